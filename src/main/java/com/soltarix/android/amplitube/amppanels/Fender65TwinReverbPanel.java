/*
 * Sets up the views of a CabMicSlotFragment for effect 29. initViews loads a background and a knob
 * background from paths that AppHelpers derives from the id. It then binds seven knobs to
 * parameters 161 to 167, an inverted switch to 168, and a plain switch and an LED that share
 * parameter 57. releaseBackground clears both images, and onGlobalUpdate ignores every call.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class Fender65TwinReverbPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public Fender65TwinReverbPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_fender_65twinreverb;
	}
	
	@Override
	public void onGlobalUpdate(int param, float value) {
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Must match the 29 that getEffectId returns. The two literals are independent and must be
		// changed together.
		final int effectId = 29;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

	
		// knobs
	    bindKnob(R.id.amp_65twinreverb_knob1, effectId, 161);
		// knobN maps to parameter 160 + N, so knob2 is 162 and knob7 is 167.
		bindKnob(R.id.amp_65twinreverb_knob2, effectId, 162);
		bindKnob(R.id.amp_65twinreverb_knob3, effectId, 163);
		bindKnob(R.id.amp_65twinreverb_knob4, effectId, 164);
		bindKnob(R.id.amp_65twinreverb_knob5, effectId, 165);
		bindKnob(R.id.amp_65twinreverb_knob6, effectId, 166);
		bindKnob(R.id.amp_65twinreverb_knob7, effectId, 167);
		
		// Parameter 168 continues directly after knob7's 167. bindInvertedSwitch takes a trailing
		// true, while bindSwitch on the next line takes parameter 57 and no effect id.
		bindInvertedSwitch(R.id.amp_65twinreverb_switch1, R.drawable.phone_switch_fender_65twin_switchon2x, R.drawable.phone_switch_fender_65twin_switchoff2x, 168, true);
		bindSwitch(R.id.amp_65twinreverb_switch2, R.drawable.phone_switch_fender_65twin_switchon2x, R.drawable.phone_switch_fender_65twin_switchoff2x, 57);
		// The LED gets the same parameter 57 as switch2, tying the two to one value.
		bindLedAmp(R.id.amp_65twinreverb_led1, R.drawable.phone_switch_fender_65twin_ledon2x, R.drawable.phone_switch_fender_65twin_ledoff2x, 57);
	}
	
	@Override
	public int getEffectId() {
		return 29;
	}

	@Override
	public void releaseBackground() {
		// The null checks cover a call made before initViews has assigned the fields.
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
	}
}
