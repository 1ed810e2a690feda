/*
 * Sets up the reverb stomp panel for effect id 53. initViews loads the effect's background image
 * into the background view. It wires three knobs to consecutive parameters and binds an LED and a
 * footswitch to the shared parameter 57. Every control gets this panel as delegate and is passed
 * to registerControl. releaseBackground clears the background image.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class ReverbPanel extends BasePanel {

    private RecycleImageView backgroundImage;
    private Knob firstKnob, secondKnob, thirdKnob;

    public ReverbPanel(LayoutInflater inflater, int slot) {
        super(inflater, slot);
    }

    @Override
    public final int getEffectId() {
        return 53;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_reverb;
    }

    @Override
    protected final void initViews() {
        // Changing getEffectId changes both the background file and each knob's base resource,
        // because both come from this one value.
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);

        // The knobs map in layout order to parameters 269, 270 and 271.
        firstKnob = (Knob) rootView.findViewById(R.id.reverb_knob1);
        firstKnob.setBaseResource(effect);
        firstKnob.setParameter(269);
        firstKnob.setDelegate(this);
        registerControl(firstKnob);

        secondKnob = (Knob) rootView.findViewById(R.id.reverb_knob2);
        secondKnob.setBaseResource(effect);
        secondKnob.setParameter(270);
        secondKnob.setDelegate(this);
        registerControl(secondKnob);

        thirdKnob = (Knob) rootView.findViewById(R.id.reverb_knob3);
        thirdKnob.setBaseResource(effect);
        thirdKnob.setParameter(271);
        thirdKnob.setDelegate(this);
        registerControl(thirdKnob);

        // The LED and the footswitch are bound to the same parameter 57.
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
		// The null check covers a call made before initViews has assigned backgroundImage.
		if (backgroundImage != null)
			backgroundImage.setImageDrawable(null);
	}
}
