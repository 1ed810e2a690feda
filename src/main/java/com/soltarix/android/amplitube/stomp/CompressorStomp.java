/*
 * Wires the panel for effect 38, which has two knobs bound to parameters 237 and 238 with base
 * resource 38. initViews runs against the layout inflated from getLayoutId and loads the
 * background chosen by 38. It registers the footswitch before the LED, and both are bound to
 * parameter 57. releaseBackground clears the image drawable.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class CompressorStomp extends BasePanel
{

    public CompressorStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_compressor;
    }

    @Override
    protected final void initViews()
    {
		String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 38);
		background = (RecycleImageView)rootView.findViewById(R.id.background);
		background.setImageFromPath(s);
		// setParameter, setDelegate and registerControl are repeated for each control; a new
		// control needs all three to match the others.
		firstKnob = (Knob)rootView.findViewById(R.id.comp_knob1);
		firstKnob.setBaseResource(38);
		firstKnob.setParameter(237);
		firstKnob.setDelegate(this);
		registerControl(firstKnob);
		secondKnob = (Knob)rootView.findViewById(R.id.comp_knob2);
		secondKnob.setBaseResource(38);
		secondKnob.setParameter(238);
		secondKnob.setDelegate(this);
		registerControl(secondKnob);
		Switch switchbtn = (Switch)rootView
		.findViewById(R.id.stomp_footswitch);
        switchbtn.setParameter(57);
        switchbtn.setDelegate(this);
        registerControl(switchbtn);
		LedStomp ledstomp = (LedStomp)rootView.findViewById(R.id.stomp_led);
		ledstomp.setDelegate(this);
		ledstomp.setParameter(57);
		registerControl(ledstomp);
    }

    @Override
    public final int getEffectId()
    {
        // Must equal the 38 used for the background path and the knob resources.
        return 38;
    }

    @Override
    public final void releaseBackground()
    {
        // Null before initViews has run.
        if(background != null)
            background.setImageDrawable(null);
    }

    private RecycleImageView background;
    private Knob firstKnob;
    private Knob secondKnob;
}
