/*
 * Sets up the views of a CabMicSlotFragment for effect 31. initViews loads a background and a knob
 * background from paths that AppHelpers derives from the id. It then binds six knobs to parameters
 * 176 to 181, plus a switch and an LED that share parameter 57. releaseBackground clears both
 * images, and onGlobalUpdate ignores every call.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class Fender65DeluxeReverbPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public Fender65DeluxeReverbPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_fender_65deluxereverb;
	}
	
	@Override
	public void onGlobalUpdate(int param, float value) {
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Must stay equal to the 31 returned by getEffectId. The literals are separate, so
		// changing only one splits the bindings from the reported id.
		final int effectId = 31;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

	
		// knobs
	    bindKnob(R.id.amp_65deluxereverb_knob1, effectId, 176);
		// knobN maps to parameter 175 + N, so knob2 is 177 and knob6 is 181.
		bindKnob(R.id.amp_65deluxereverb_knob2, effectId, 177);
		bindKnob(R.id.amp_65deluxereverb_knob3, effectId, 178);
		bindKnob(R.id.amp_65deluxereverb_knob4, effectId, 179);
		bindKnob(R.id.amp_65deluxereverb_knob5, effectId, 180);
		bindKnob(R.id.amp_65deluxereverb_knob6, effectId, 181);
		
		// The switch and the LED below both take parameter 57. They use the fender_65twin drawable
		// set rather than images named for this layout.
		bindSwitch(R.id.amp_65deluxereverb_switch1, R.drawable.phone_switch_fender_65twin_switchon2x, R.drawable.phone_switch_fender_65twin_switchoff2x, 57);
		bindLedAmp(R.id.amp_65deluxereverb_led1, R.drawable.phone_switch_fender_65twin_ledon2x, R.drawable.phone_switch_fender_65twin_ledoff2x, 57);
	}
	
	@Override
	public int getEffectId() {
		return 31;
	}

	@Override
	public void releaseBackground() {
		// The null checks make a call made before initViews do nothing.
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
	}
}
