/*
 * Sets up the views of a CabMicSlotFragment for effect 20. initViews loads a background and a knob
 * background from paths that AppHelpers builds from the effect id, then binds six knobs to
 * parameters 89 to 94; this panel binds no switches. releaseBackground clears both images, and
 * onGlobalUpdate ignores every call.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class AmpegPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public AmpegPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_ampeg;
	}

	@Override
	public void onGlobalUpdate(int param, float value) {
	}
	
	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Kept equal to the 20 that getEffectId returns. The two literals are independent, so both
		// must change together.
		final int effectId = 20;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

		// knobs
	    bindKnob(R.id.amp_ampeg_knob1, effectId, 89);
		// knobN maps to parameter 88 + N, so knob1 is 89 and knob6 is 94.
		bindKnob(R.id.amp_ampeg_knob2, effectId, 90);
		bindKnob(R.id.amp_ampeg_knob3, effectId, 91);
		bindKnob(R.id.amp_ampeg_knob4, effectId, 92);
		bindKnob(R.id.amp_ampeg_knob5, effectId, 93);
		bindKnob(R.id.amp_ampeg_knob6, effectId, 94);
	}
	
	@Override
	public int getEffectId() {
		return 20;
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
