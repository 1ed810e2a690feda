/*
 * Sets up the views of a CabMicSlotFragment for effect 28. It stacks three images: background,
 * knob background and a mask, each loaded from a path that AppHelpers derives from the effect id.
 * It then binds five knobs to parameters 156 to 160, plus a switch and an LED that both use
 * parameter 57. releaseBackground clears all three images, and onGlobalUpdate ignores every call.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class Fender59BassmanPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;
	/**
	 * Third image layer, loaded from AppHelpers.maskPath. It is null until initViews runs.
	 */
	private RecycleImageView maskView;

	public Fender59BassmanPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_fender_59bassman;
	}
	
	@Override
	public void onGlobalUpdate(int param, float value) {
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Must match the 28 that getEffectId returns. Both are plain literals, so they must be
		// edited together.
		final int effectId = 28;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);
	    
	    // The mask path is derived from the same effect id as the two background paths before it.
	    final String maskBg = AppHelpers.maskPath(app, effectId);
	    maskView = (RecycleImageView) rootView.findViewById(R.id.mask);
	    maskView.setImageFromPath(maskBg);
	
		// knobs
	    bindKnob(R.id.amp_59bassman_knob1, effectId, 156);
		// knobN maps to parameter 155 + N, so knob2 is 157 and knob5 is 160.
		bindKnob(R.id.amp_59bassman_knob2, effectId, 157);
		bindKnob(R.id.amp_59bassman_knob3, effectId, 158);
		bindKnob(R.id.amp_59bassman_knob4, effectId, 159);
		bindKnob(R.id.amp_59bassman_knob5, effectId, 160);
		
		// switch1 and led1 both receive parameter 57, so the switch and the LED are bound to one
		// parameter. bindSwitch here receives the down image first and the up image second.
		bindSwitch(R.id.amp_59bassman_switch1, R.drawable.phone_switch_fender_59bassman_downswitch2x, R.drawable.phone_switch_fender_59bassman_upswitch2x, 57);
		bindLedAmp(R.id.amp_59bassman_led1, R.drawable.phone_switch_fender_59bassman_ledon2x, R.drawable.phone_switch_fender_59bassman_ledoff2x, 57);
	}
	
	@Override
	public int getEffectId() {
		return 28;
	}

	@Override
	public void releaseBackground() {
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
		// Any image view that initViews fills needs a matching clear here, as maskView has.
		// Otherwise its image stays referenced after release.
		if (maskView != null) {
			maskView.setImageDrawable(null);
		}
	}
}
