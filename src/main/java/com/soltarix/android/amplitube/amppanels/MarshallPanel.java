/*
 * Sets up the views of a CabMicSlotFragment for effect 18. initViews loads a background and a knob
 * background from paths that AppHelpers derives from the id, then binds seven knobs to parameters
 * 75 to 81 and no switches. releaseBackground clears both images. With no onGlobalUpdate override
 * here, the inherited one applies.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class MarshallPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public MarshallPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_marshall;
	}

	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Kept equal to the 18 that getEffectId returns. Both are literals, so they must be
		// changed together.
		final int effectId = 18;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

		// knobs
	    bindKnob(R.id.amp_marshall_knob1, effectId, 75);
		// knobN maps to parameter 74 + N, so knob2 is 76 and knob7 is 81.
		bindKnob(R.id.amp_marshall_knob2, effectId, 76);
		bindKnob(R.id.amp_marshall_knob3, effectId, 77);
		bindKnob(R.id.amp_marshall_knob4, effectId, 78);
		bindKnob(R.id.amp_marshall_knob5, effectId, 79);
		bindKnob(R.id.amp_marshall_knob6, effectId, 80);
		bindKnob(R.id.amp_marshall_knob7, effectId, 81);
	}
	
	@Override
	public int getEffectId() {
		return 18;
	}

	@Override
	public void releaseBackground() {
		// The null checks make a release made before initViews do nothing.
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
	}
}
