/*
 * Sets up the views of a CabMicSlotFragment for effect 23. getLayoutId names the layout to use.
 * initViews loads two images from paths that AppHelpers derives from the effect id, then binds six
 * knobs and four switches to parameter numbers. releaseBackground clears both images again. The
 * two image fields are the only state of their own: initViews fills them and releaseBackground
 * reads them. onGlobalUpdate ignores every call.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class AmpegB15Panel extends CabMicSlotFragment {

	/**
	 * Both image fields stay null until initViews assigns them, so releaseBackground tests them
	 * before use.
	 */
	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public AmpegB15Panel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_ampeg_b15;
	}

	@Override
	public void onGlobalUpdate(int param, float value) {
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Must stay equal to the 23 that getEffectId returns. The two literals are written
		// separately, so changing one without the other makes the images and knob bindings
		// disagree with the reported effect id.
		final int effectId = 23;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		// The cast throws ClassCastException if the layout's view with this id is not a
		// RecycleImageView. If the id is absent, findViewById gives null and the next line throws
		// NullPointerException.
		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

		// knobs
		bindKnob(R.id.amp_ampeg_b15_knob1, effectId, 121);
		// Knob parameters follow the view number: knobN gets 120 + N, so knob2 is 122 and knob6 is
		// 126.
		bindKnob(R.id.amp_ampeg_b15_knob2, effectId, 122);
		bindKnob(R.id.amp_ampeg_b15_knob3, effectId, 123);
		bindKnob(R.id.amp_ampeg_b15_knob4, effectId, 124);
		bindKnob(R.id.amp_ampeg_b15_knob5, effectId, 125);
		bindKnob(R.id.amp_ampeg_b15_knob6, effectId, 126);
		
		// switch1 to switch3 continue the run at 127, 128 and 129 through bindInvertedSwitch with
		// a trailing true. switch4 instead goes through bindSwitch with parameter 57, and no
		// effect id is passed.
		bindInvertedSwitch(R.id.amp_ampeg_b15_switch1, R.drawable.phone_switch_b15_onbutton2x, R.drawable.phone_switch_b15_offbutton2x, 127, true);
		bindInvertedSwitch(R.id.amp_ampeg_b15_switch2, R.drawable.phone_switch_b15_onbutton2x, R.drawable.phone_switch_b15_offbutton2x, 128, true);
		bindInvertedSwitch(R.id.amp_ampeg_b15_switch3, R.drawable.phone_switch_b15_upswitch2x, R.drawable.phone_switch_b15_downswitch2x, 129, true);
		bindSwitch(R.id.amp_ampeg_b15_switch4, R.drawable.phone_switch_b15_upswitch2x, R.drawable.phone_switch_b15_downswitch2x, 57);
	}
	
	@Override
	public int getEffectId() {
		return 23;
	}

	@Override
	public void releaseBackground() {
		// Setting a null drawable drops the view's reference to the loaded image. Because of the
		// null checks, a call made before initViews does nothing.
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
	}
}
