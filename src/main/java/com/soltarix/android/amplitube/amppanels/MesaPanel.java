/*
 * Sets up the views of a CabMicSlotFragment for effect 19. initViews loads a background and a knob
 * background from paths that AppHelpers derives from the id, then binds seven knobs to parameters
 * 82 to 88. releaseBackground clears both images. The class overrides no onGlobalUpdate, so the
 * inherited behavior stays in force.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class MesaPanel extends CabMicSlotFragment {

	private RecycleImageView backgroundView;
	private RecycleImageView knobsBackgroundView;

	public MesaPanel(LayoutInflater inflater, int position) {
		super(inflater, position);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.amp_mesa;
	}

	@Override
	protected void initViews() {
		initBaseViews();
		final MainApp app = MainApp.getInstance();
		// Must match the 19 returned by getEffectId. The two literals are independent.
		final int effectId = 19;

		final String backgroundPath = AppHelpers.backgroundPath(app, effectId);

		backgroundView = (RecycleImageView) rootView.findViewById(R.id.background);
	    backgroundView.setImageFromPath(backgroundPath);

	    final String knobsBg = AppHelpers.knobsBackgroundPath(app, effectId);
	    knobsBackgroundView = (RecycleImageView) rootView.findViewById(R.id.knobs_background);
	    knobsBackgroundView.setImageFromPath(knobsBg);

		// knobs
	    bindKnob(R.id.amp_mesa_knob1, effectId, 82);
		// knobN maps to parameter 81 + N, so knob2 is 83 and knob7 is 88. The range sits between
		// MarshallPanel's 75 to 81 and AmpegPanel's 89 to 94.
		bindKnob(R.id.amp_mesa_knob2, effectId, 83);
		bindKnob(R.id.amp_mesa_knob3, effectId, 84);
		bindKnob(R.id.amp_mesa_knob4, effectId, 85);
		bindKnob(R.id.amp_mesa_knob5, effectId, 86);
		bindKnob(R.id.amp_mesa_knob6, effectId, 87);
		bindKnob(R.id.amp_mesa_knob7, effectId, 88);
	}
	
	@Override
	public int getEffectId() {
		return 19;
	}

	@Override
	public void releaseBackground() {
		// A null drawable releases the image, and the checks cover a call made before initViews.
		if (backgroundView != null) {
			backgroundView.setImageDrawable(null);
		}
		
		if (knobsBackgroundView != null) {
			knobsBackgroundView.setImageDrawable(null);
		}
	}
}
