/*
 * Sets up the overdrive stomp panel for effect id 46. initViews first loads the effect's
 * background image. It then wires three knobs to consecutive parameters and binds an LED and a
 * footswitch to the shared parameter 57, giving every control this panel as delegate and passing
 * it to registerControl. releaseBackground clears the background image afterward.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class OverdrivePanel extends BasePanel { 

    private RecycleImageView backgroundImage;
    private Knob firstKnob, secondKnob, thirdKnob;

    public OverdrivePanel(LayoutInflater inflater, int slot) {
        super(inflater, slot);
    }

    @Override
    public final int getEffectId() {
        return 46;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_overdrive;
    }

    @Override
    protected final void initViews() {
        // The effect id chooses the background file and is also set as each knob's base resource,
        // so both change together.
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);


        // The knobs map in layout order to consecutive parameters: knob1 to 253, knob2 to 254 and
        // knob3 to 255.
        firstKnob = (Knob) rootView.findViewById(R.id.overdrive_knob1);
        firstKnob.setBaseResource(effect);
        firstKnob.setParameter(253);
        firstKnob.setDelegate(this);
        registerControl(firstKnob);

        secondKnob = (Knob) rootView.findViewById(R.id.overdrive_knob2);
        secondKnob.setBaseResource(effect);
        secondKnob.setParameter(254);
        secondKnob.setDelegate(this);
        registerControl(secondKnob);

        thirdKnob = (Knob) rootView.findViewById(R.id.overdrive_knob3);
        thirdKnob.setBaseResource(effect);
        thirdKnob.setParameter(255);
        thirdKnob.setDelegate(this);
        registerControl(thirdKnob);

        // The LED and the footswitch are both bound to parameter 57.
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
		// The null check covers a call before initViews has assigned backgroundImage.
		if (backgroundImage != null)
			backgroundImage.setImageDrawable(null);
	}
}
