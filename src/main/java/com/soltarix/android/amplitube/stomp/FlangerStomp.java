/*
 * Wires the four-knob panel for effect 41. BasePanel inflates the layout named by getLayoutId,
 * then initViews loads the background for 41 and gives knobs one to four base resource 41 and
 * parameters 246 to 249. The LED and the footswitch are bound to parameter 57. Each control gets
 * this panel as delegate and is registered with registerControl. releaseBackground clears the
 * background image.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class FlangerStomp extends BasePanel
{

    public FlangerStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_flanger;
    }

    @Override
    protected final void initViews()
    {
		// The effect number 41 recurs in the background path, all four base resources and
		// getEffectId; keep them equal.
		String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 41);
		background = (RecycleImageView)rootView.findViewById(R.id.background);
		background.setImageFromPath(s);
		firstKnob = (Knob)rootView.findViewById(R.id.flanger_knob1);
		firstKnob.setBaseResource(41);
		firstKnob.setParameter(246);
		firstKnob.setDelegate(this);
		registerControl(firstKnob);
		secondKnob = (Knob)rootView.findViewById(R.id.flanger_knob2);
		secondKnob.setBaseResource(41);
		secondKnob.setParameter(247);
		secondKnob.setDelegate(this);
		registerControl(secondKnob);
		thirdKnob = (Knob)rootView.findViewById(R.id.flanger_knob3);
		thirdKnob.setBaseResource(41);
		thirdKnob.setParameter(248);
		thirdKnob.setDelegate(this);
		registerControl(thirdKnob);
		fourthKnob = (Knob)rootView.findViewById(R.id.flanger_knob4);
		fourthKnob.setBaseResource(41);
		fourthKnob.setParameter(249);
		fourthKnob.setDelegate(this);
		registerControl(fourthKnob);
		// The LED gets its delegate before its parameter and the footswitch gets its parameter
		// first; both end up registered.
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
        return 41;
    }

    @Override
    public final void releaseBackground()
    {
        // Skipped when initViews never ran.
        if(background != null)
            background.setImageDrawable(null);
    }

    private RecycleImageView background;
    private Knob firstKnob;
    private Knob secondKnob;
    private Knob thirdKnob;
    private Knob fourthKnob;
}
