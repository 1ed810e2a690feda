/*
 * Sets up the panel for effect 37. BasePanel inflates the layout named by getLayoutId, and
 * initViews then loads the background and binds every control in it. Knobs one to three get base
 * resource 37 and parameters 234 to 236, take this panel as delegate and are registered with it.
 * Parameter 57 is shared by the LED and the footswitch.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class ChorusStomp extends BasePanel
{

    public ChorusStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_chorus;
    }

    @Override
    protected final void initViews()
    {
		String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 37);
		// rootView already holds the inflated layout here; each cast needs the layout to declare
		// the id with that widget type, or it throws ClassCastException.
		background = (RecycleImageView)rootView.findViewById(R.id.background);
		background.setImageFromPath(s);
		firstKnob = (Knob)rootView.findViewById(R.id.chorus_knob1);
		firstKnob.setBaseResource(37);
		firstKnob.setParameter(234);
		firstKnob.setDelegate(this);
		registerControl(firstKnob);
		secondKnob = (Knob)rootView.findViewById(R.id.chorus_knob2);
		secondKnob.setBaseResource(37);
		secondKnob.setParameter(235);
		secondKnob.setDelegate(this);
		registerControl(secondKnob);
		thirdKnob = (Knob)rootView.findViewById(R.id.chorus_knob3);
		thirdKnob.setBaseResource(37);
		thirdKnob.setParameter(236);
		thirdKnob.setDelegate(this);
		registerControl(thirdKnob);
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
        return 37;
    }

    @Override
    public final void releaseBackground()
    {
        // background is only set in initViews, so this check covers a release before the views
        // exist.
        if(background != null)
            background.setImageDrawable(null);
    }

    private RecycleImageView background;
    private Knob firstKnob;
    private Knob secondKnob;
    private Knob thirdKnob;
}
