/*
 * Builds the two-knob panel for effect 47. initViews runs on the layout inflated from getLayoutId
 * and loads the background for 47. It binds the knobs to parameters 256 and 257 with base resource
 * 47, and binds the LED and the footswitch to parameter 57. Each control takes this panel as
 * delegate and is registered. releaseBackground clears the background drawable.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class FuzzStomp extends BasePanel
{

    public FuzzStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_fuzz;
    }

    @Override
    protected final void initViews()
    {
		// 47 also feeds both base resources and getEffectId, so all four uses must match.
		String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 47);
		background = (RecycleImageView)rootView.findViewById(R.id.background);
		background.setImageFromPath(s);
		// The layout must give fuzz_knob1 and fuzz_knob2 as Knob views; a missing id returns null
		// and the next call throws.
		firstKnob = (Knob)rootView.findViewById(R.id.fuzz_knob1);
		firstKnob.setBaseResource(47);
		firstKnob.setParameter(256);
		firstKnob.setDelegate(this);
		registerControl(firstKnob);
		secondKnob = (Knob)rootView.findViewById(R.id.fuzz_knob2);
		secondKnob.setBaseResource(47);
		secondKnob.setParameter(257);
		secondKnob.setDelegate(this);
		registerControl(secondKnob);
		LedStomp ledstomp = (LedStomp)rootView.findViewById(R.id.stomp_led);
		ledstomp.setDelegate(this);
		ledstomp.setParameter(57);
		registerControl(ledstomp);
		Switch switchbtn = (Switch)rootView
		.findViewById(R.id.stomp_footswitch);
        switchbtn.setParameter(57);
        switchbtn.setDelegate(this);
        registerControl(switchbtn);
    }

    @Override
    public final int getEffectId()
    {
        return 47;
    }

    @Override
    public final void releaseBackground()
    {
        if(background != null)
            background.setImageDrawable(null);
    }

    private RecycleImageView background;
    private Knob firstKnob;
    private Knob secondKnob;
}
