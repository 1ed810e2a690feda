/*
 * Sets up the octave stomp panel for effect id 48. initViews loads the effect's background image,
 * wires two knobs to parameters 258 and 259, and registers a footswitch and an LED, both bound to
 * parameter 57 with this panel as delegate. releaseBackground clears the image, and is guarded for
 * the case where the view was never assigned.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class OctavePanel extends BasePanel {

    private RecycleImageView backgroundImage;
    private Knob firstKnob, secondKnob;

    public OctavePanel(LayoutInflater inflater, int slot) {
        super(inflater, slot);
    }

    @Override
    public final int getEffectId() {
        return 48;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_octave;
    }

    @Override
    protected final void initViews() {
        // The effect id is used twice: for the background path and as each knob's base resource.
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);

        // Each knob is configured the same way, with the effect id, its parameter and this panel
        // as delegate, then registered. knob1 maps to 258 and knob2 to 259.
        firstKnob = (Knob) rootView.findViewById(R.id.octave_knob1);
        firstKnob.setBaseResource(effect);
        firstKnob.setParameter(258);
        firstKnob.setDelegate(this);
        registerControl(firstKnob);

        secondKnob = (Knob) rootView.findViewById(R.id.octave_knob2);
        secondKnob.setBaseResource(effect);
        secondKnob.setParameter(259);
        secondKnob.setDelegate(this);
        registerControl(secondKnob);

        // The footswitch and the LED are bound to the same parameter 57.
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
		// The null check avoids a failure if this runs before initViews.
		if (backgroundImage != null)
			backgroundImage.setImageDrawable(null);
	}
}
