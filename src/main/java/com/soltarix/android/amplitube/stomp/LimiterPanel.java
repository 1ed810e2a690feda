/*
 * Sets up the limiter stomp panel for effect id 52. initViews loads the effect's background image
 * into the layout's background view. It then wires two knobs to their parameters and binds the LED
 * and footswitch to parameter 57, registering each control through registerControl.
 * releaseBackground clears the background image when it is called.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class LimiterPanel extends BasePanel {

    private RecycleImageView backgroundImage;
    private Knob firstKnob, secondKnob;

    public LimiterPanel(LayoutInflater inflater, int slot) {
        super(inflater, slot);
    }

    @Override
    public final int getEffectId() {
        return 52;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_limiter;
    }

    @Override
    protected final void initViews() {
        // The same effect id feeds both the background path and each knob's setBaseResource, so
        // both follow getEffectId.
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);

        // Each knob receives the effect id, its parameter number and this panel as delegate, and
        // is then passed to registerControl. knob1 maps to 267 and knob2 to 268.
        firstKnob = (Knob) rootView.findViewById(R.id.limiter_knob1);
        firstKnob.setBaseResource(effect);
        firstKnob.setParameter(267);
        firstKnob.setDelegate(this);
        registerControl(firstKnob);

        secondKnob = (Knob) rootView.findViewById(R.id.limiter_knob2);
        secondKnob.setBaseResource(effect);
        secondKnob.setParameter(268);
        secondKnob.setDelegate(this);
        registerControl(secondKnob);

        // The LED and the footswitch share parameter 57.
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
		// This guards against a call made before initViews has set backgroundImage.
		if (backgroundImage != null)
			backgroundImage.setImageDrawable(null);
	}
}
