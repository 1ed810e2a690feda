/*
 * Sets up the views of a CabMicSlotFragment for effect 35. initViews loads a background and a knob
 * background from paths that AppHelpers derives from the id. It then binds seven knobs to
 * parameters 204 to 210, an inverted switch to 211, and a plain switch and an LED that share
 * parameter 57. releaseBackground clears both images, and onGlobalUpdate ignores every call.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class JhFenderDualPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public JhFenderDualPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_jh_fender_dual;
	}

	@Override
	public void onGlobalUpdate(int param, float value) {
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Must stay equal to the 35 returned by getEffectId. Both are literals and need changing
		// together.
		final int effectId = 35;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

		// knobs
	    bindKnob(R.id.amp_fender_dual_knob1, effectId, 204);
		// knobN maps to parameter 203 + N, so knob2 is 205 and knob7 is 210.
		bindKnob(R.id.amp_fender_dual_knob2, effectId, 205);
		bindKnob(R.id.amp_fender_dual_knob3, effectId, 206);
		bindKnob(R.id.amp_fender_dual_knob4, effectId, 207);
		bindKnob(R.id.amp_fender_dual_knob5, effectId, 208);
		bindKnob(R.id.amp_fender_dual_knob6, effectId, 209);
		bindKnob(R.id.amp_fender_dual_knob7, effectId, 210);
		// Parameter 211 continues directly after knob7's 210. The inverted switch takes a trailing
		// true, and both switches reuse the fender_65twin drawables.
		bindInvertedSwitch(R.id.amp_fender_dual_switch1, R.drawable.phone_switch_fender_65twin_switchon2x, R.drawable.phone_switch_fender_65twin_switchoff2x, 211, true);
		bindSwitch(R.id.amp_fender_dual_switch2, R.drawable.phone_switch_fender_65twin_switchon2x, R.drawable.phone_switch_fender_65twin_switchoff2x, 57);
	
		// The LED uses its own fender_dual images but the same parameter 57 as switch2.
		bindLedAmp(R.id.amp_fender_dual_led1, R.drawable.phone_switch_fender_dual_ledon2x, R.drawable.phone_switch_fender_dual_ledoff2x, 57);
	}
	
	@Override
	public int getEffectId() {
		return 35;
	}

	@Override
	public void releaseBackground() {
		// Clearing the drawables drops the loaded images. The null checks make a call made before
		// initViews do nothing.
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
	}	
}
