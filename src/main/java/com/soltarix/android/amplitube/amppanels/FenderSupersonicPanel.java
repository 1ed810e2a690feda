/*
 * Sets up the views of a CabMicSlotFragment for effect 30. initViews loads a background and a knob
 * background from paths that AppHelpers derives from the id. It then binds seven knobs to
 * parameters 169 to 175, plus a switch and an LED that share parameter 57. releaseBackground
 * clears both images, and onGlobalUpdate ignores every call.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class FenderSupersonicPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public FenderSupersonicPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_fender_supersonic;
	}
	
	@Override
	public void onGlobalUpdate(int param, float value) {
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Must match the 30 that getEffectId returns. The literals are separate, so changing only
		// one leaves the images and bindings on a different id from the one reported.
		final int effectId = 30;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

	
		// knobs
	    bindKnob(R.id.amp_supersonic_knob1, effectId, 169);
		// knobN maps to parameter 168 + N, so knob2 is 170 and knob7 is 175.
		bindKnob(R.id.amp_supersonic_knob2, effectId, 170);
		bindKnob(R.id.amp_supersonic_knob3, effectId, 171);
		bindKnob(R.id.amp_supersonic_knob4, effectId, 172);
		bindKnob(R.id.amp_supersonic_knob5, effectId, 173);
		bindKnob(R.id.amp_supersonic_knob6, effectId, 174);
		bindKnob(R.id.amp_supersonic_knob7, effectId, 175);
		
		// The switch and the LED on the next line both take parameter 57. Each uses its own ssonic
		// on and off drawables.
		bindSwitch(R.id.amp_supersonic_switch1, R.drawable.phone_switch_fender_ssonic_switchon2x, R.drawable.phone_switch_fender_ssonic_switchoff2x, 57);
		bindLedAmp(R.id.amp_supersonic_led1, R.drawable.phone_switch_fender_ssonic_ledon2x, R.drawable.phone_switch_fender_ssonic_ledoff2x, 57);
	}
	
	@Override
	public int getEffectId() {
		return 30;
	}

	@Override
	public void releaseBackground() {
		// The null checks cover a release made before initViews has run.
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
	}	
}
