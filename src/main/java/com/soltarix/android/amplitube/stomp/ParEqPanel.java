/*
 * Sets up the parametric EQ stomp panel for effect id 54. initViews loads the effect's background
 * image, wires four knobs to consecutive parameters, and binds an LED and a footswitch to
 * parameter 57. Every control gets this panel as delegate and is passed to registerControl.
 * releaseBackground clears the background image once the panel no longer needs it.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class ParEqPanel extends BasePanel{
    private RecycleImageView backgroundImage;
    private Knob firstKnob, secondKnob, thirdKnob, fourthKnob;

    public ParEqPanel(LayoutInflater inflater,int slot) {
        super(inflater, slot);
    }

    @Override
    public final int getEffectId() {
        return 54;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_par_eq;
    }

    @Override
    protected final void initViews() {
        // The single effect id drives both the background path lookup and every knob's
        // setBaseResource call.
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);

        // The knobs follow layout order through parameters 272 to 275: knob1 is 272, knob2 is 273,
        // knob3 is 274 and knob4 is 275.
        firstKnob = (Knob) rootView.findViewById(R.id.par_eq_knob1);
        firstKnob.setBaseResource(effect);
        firstKnob.setParameter(272);
        firstKnob.setDelegate(this);
        registerControl(firstKnob);

        secondKnob = (Knob) rootView.findViewById(R.id.par_eq_knob2);
        secondKnob.setBaseResource(effect);
        secondKnob.setParameter(273);
        secondKnob.setDelegate(this);
        registerControl(secondKnob);

        thirdKnob = (Knob) rootView.findViewById(R.id.par_eq_knob3);
        thirdKnob.setBaseResource(effect);
        thirdKnob.setParameter(274);
        thirdKnob.setDelegate(this);
        registerControl(thirdKnob);

        fourthKnob = (Knob) rootView.findViewById(R.id.par_eq_knob4);
        fourthKnob.setBaseResource(effect);
        fourthKnob.setParameter(275);
        fourthKnob.setDelegate(this);
        registerControl(fourthKnob);

        // The LED and the footswitch share parameter 57, and both use this panel as delegate.
        LedStomp ledStomp = (LedStomp) rootView.findViewById(R.id.stomp_led);
        ledStomp.setDelegate(this);
        ledStomp.setParameter(57);
        registerControl(ledStomp);
        Switch footSwitch = (Switch) rootView.findViewById(R.id.stomp_footswitch);
        footSwitch.setParameter(57);
        footSwitch.setDelegate(this);
        registerControl(footSwitch);
    }
	
	@Override
	public final void releaseBackground() {
		// This guards a call made before initViews has set backgroundImage. Otherwise it clears
		// the shown image.
		if (backgroundImage != null)
			backgroundImage.setImageDrawable(null);
	}
}
