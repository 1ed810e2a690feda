/*
 * Sets up the views of a CabMicSlotFragment for effect 16. initViews loads a background and a knob
 * background from paths that AppHelpers derives from the id, then binds eight knobs to parameters
 * 62 to 69. The view named amp_fender_knob9 is bound as a switch on parameter 57.
 * releaseBackground clears both images, and onGlobalUpdate ignores every call.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class FenderPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public FenderPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_fender;
	}

	@Override
	public void onGlobalUpdate(int param, float value) {
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Kept equal to the 16 returned by getEffectId. Both are literals, so an edit to one needs
		// the same edit to the other.
		final int effectId = 16;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

		// knobs
		bindKnob(R.id.amp_fender_knob1, effectId, 62);
		// knobN maps to parameter 61 + N, so knob2 is 63 and knob8 is 69.
		bindKnob(R.id.amp_fender_knob2, effectId, 63);
		bindKnob(R.id.amp_fender_knob3, effectId, 64);
		bindKnob(R.id.amp_fender_knob4, effectId, 65);
		bindKnob(R.id.amp_fender_knob5, effectId, 66);
		bindKnob(R.id.amp_fender_knob6, effectId, 67);
		bindKnob(R.id.amp_fender_knob7, effectId, 68);
		
		bindKnob(R.id.amp_fender_knob8, effectId, 69);
		
		// Despite its knob id, this view is passed to bindSwitch with parameter 57. It borrows the
		// b15 up and down switch drawables.
		bindSwitch(R.id.amp_fender_knob9, R.drawable.phone_switch_b15_upswitch2x, R.drawable.phone_switch_b15_downswitch2x, 57);
	}
	
	@Override
	public int getEffectId() {
		return 16;
	}

	@Override
	public void releaseBackground() {
		// A null drawable drops the view's hold on the image. The checks make a call made before
		// initViews do nothing.
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
	}	
}
