/*
 * Sets up the views of a CabMicSlotFragment for effect 34. initViews loads a background and a knob
 * background from paths that AppHelpers derives from the id, then binds six knobs to parameters
 * 197 to 202. It also binds two switches, on 203 and 57, and an LED on 57. releaseBackground
 * clears both images. The class does not override onGlobalUpdate, so the inherited version handles
 * those calls.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class JhMarshallGoldPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public JhMarshallGoldPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_jh_marshall_gold;
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Must match the 34 returned by getEffectId. The literals are independent, so both must
		// change together.
		final int effectId = 34;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);
	    
	    bindKnob(R.id.amp_marshall_gold_knob1, effectId, 197);
		// knobN maps to parameter 196 + N, so knob2 is 198 and knob6 is 202.
		bindKnob(R.id.amp_marshall_gold_knob2, effectId, 198);
		bindKnob(R.id.amp_marshall_gold_knob3, effectId, 199);
		bindKnob(R.id.amp_marshall_gold_knob4, effectId, 200);
		bindKnob(R.id.amp_marshall_gold_knob5, effectId, 201);
		bindKnob(R.id.amp_marshall_gold_knob6, effectId, 202);
		
		// Parameter 203 follows knob6's 202 but goes through bindSwitch, not bindInvertedSwitch,
		// and no effect id is passed.
		bindSwitch(R.id.amp_marshall_gold_switch1, R.drawable.phone_switch_marshall_gold_switchon2x, R.drawable.phone_switch_marshall_gold_switchoff2x, 203);
		bindSwitch(R.id.amp_marshall_gold_switch2, R.drawable.phone_switch_marshall_gold_switchon2x, R.drawable.phone_switch_marshall_gold_switchoff2x, 57);
		// The LED shares parameter 57 with switch2, so both are bound to one value.
		bindLedAmp(R.id.amp_marshall_gold_led1, R.drawable.phone_switch_marshall_gold_ledon2x, R.drawable.phone_switch_marshall_gold_ledoff2x, 57);
	}
	
	@Override
	public int getEffectId() {
		return 34;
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
