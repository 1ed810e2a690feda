/*
 * Builds the panel for effect 39 from the layout given by getLayoutId and binds its controls in
 * initViews, which reads rootView and so needs the layout to exist. Three knobs share base
 * resource 39 and map to parameters 239, 240 and 241, while the LED and the footswitch share
 * parameter 57. Each control reports to this panel as delegate and is registered with it.
 * releaseBackground frees the background image.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class DelayStomp extends BasePanel
{

    public DelayStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_delay;
    }

    @Override
    protected final void initViews()
    {
		// The background path, the knob base resources and getEffectId all use 39; they have to
		// stay equal.
		String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 39);
		background = (RecycleImageView)rootView.findViewById(R.id.background);
		background.setImageFromPath(s);
		firstKnob = (Knob)rootView.findViewById(R.id.delay_knob1);
		firstKnob.setBaseResource(39);
		firstKnob.setParameter(239);
		firstKnob.setDelegate(this);
		registerControl(firstKnob);
		secondKnob = (Knob)rootView.findViewById(R.id.delay_knob2);
		secondKnob.setBaseResource(39);
		secondKnob.setParameter(240);
		secondKnob.setDelegate(this);
		registerControl(secondKnob);
		thirdKnob = (Knob)rootView.findViewById(R.id.delay_knob3);
		thirdKnob.setBaseResource(39);
		thirdKnob.setParameter(241);
		thirdKnob.setDelegate(this);
		registerControl(thirdKnob);
		// The LED takes its delegate before its parameter, while the footswitch below gets them in
		// the reverse order.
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
        return 39;
    }

    @Override
    public final void releaseBackground()
    {
        // Guards against a release before initViews has assigned background.
        if(background != null)
            background.setImageDrawable(null);
    }

    private RecycleImageView background;
    private Knob firstKnob;
    private Knob secondKnob;
    private Knob thirdKnob;
}
