/*
 * Sets up the phaser stomp panel for effect id 42. initViews loads the effect's background image,
 * wires one knob to parameter 250, and registers a footswitch and an LED, both bound to parameter
 * 57 with this panel as delegate. releaseBackground clears the image.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class PhaserPanel extends BasePanel {

    private RecycleImageView backgroundImage;
    private Knob knob;

    public PhaserPanel(LayoutInflater inflater, int slot) {
        super(inflater, slot);
    }

    @Override
    public final int getEffectId() {
        return 42;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_phaser;
    }

    @Override
    protected final void initViews() {
        // The effect id selects the background path and is also the knob's base resource.
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);

        // The single knob gets the effect id, parameter 250 and this panel as delegate before
        // registerControl.
        knob = (Knob) rootView.findViewById(R.id.phaser_knob1);
        knob.setBaseResource(effect);
        knob.setParameter(250);
        knob.setDelegate(this);
        registerControl(knob);

        // The footswitch and the LED are both bound to parameter 57.
        Switch footSwitch = (Switch) rootView.findViewById(R.id.stomp_footswitch);
        footSwitch.setParameter(57);
        footSwitch.setDelegate(this);
        registerControl(footSwitch);

        LedStomp ledStomp = (LedStomp) rootView.findViewById(R.id.stomp_led);
        ledStomp.setDelegate(this);
        ledStomp.setParameter(57);
        registerControl(ledStomp);
    }
	
	@Override
	public final void releaseBackground() {
		// The null check covers a release before initViews has run.
		if (backgroundImage != null)
			backgroundImage.setImageDrawable(null);
	}
}
