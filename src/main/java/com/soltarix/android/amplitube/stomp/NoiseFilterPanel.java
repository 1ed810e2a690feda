/*
 * Sets up the noise filter stomp panel for effect id 50. initViews loads the effect's background
 * image, wires a single knob to parameter 263, and registers a footswitch and an LED, both on
 * parameter 57, with this panel as their delegate. releaseBackground clears the background image
 * again.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class NoiseFilterPanel extends BasePanel {

    private Knob knob;
    private RecycleImageView backgroundImage;

    public NoiseFilterPanel(LayoutInflater inflater, int slot) {
        super(inflater, slot);
    }

    @Override
    public final int getEffectId() {
        return 50;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_noise_filter;
    }

    @Override
    protected final void initViews() {
        // One effect id drives both the background path lookup and the knob's base resource.
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);

        // The knob is given the effect id, parameter 263 and this panel as delegate before
        // registerControl.
        knob = (Knob) rootView.findViewById(R.id.noise_filter_knob1);
        knob.setBaseResource(effect);
        knob.setParameter(263);
        knob.setDelegate(this);
        registerControl(knob);

        // The footswitch and the LED use the same parameter 57.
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
