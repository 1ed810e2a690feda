/*
 * Builds the panel for effect 51 out of the layout BasePanel inflates from getLayoutId, then wires
 * its controls in initViews. Three knobs take base resource 51 and parameters 264, 265 and 266;
 * each gets this panel as delegate and is registered through registerControl. The LED and the
 * footswitch are both bound to parameter 57. releaseBackground lets the background image go while
 * the panel stays in place.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class BigPigStomp extends BasePanel
{

    public BigPigStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_big_pig;
    }

    @Override
    protected final void initViews()
    {
		// The same 51 selects the background path, the knob base resource and the value
		// getEffectId returns, so a change has to be made in all of them together.
		String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 51);
		background = (RecycleImageView)rootView.findViewById(R.id.background);
		background.setImageFromPath(s);
		firstKnob = (Knob)rootView.findViewById(R.id.bigpig_knob1);
		firstKnob.setBaseResource(51);
		firstKnob.setParameter(264);
		firstKnob.setDelegate(this);
		registerControl(firstKnob);
		secondKnob = (Knob)rootView.findViewById(R.id.bigpig_knob2);
		secondKnob.setBaseResource(51);
		secondKnob.setParameter(265);
		secondKnob.setDelegate(this);
		registerControl(secondKnob);
		thirdKnob = (Knob)rootView.findViewById(R.id.bigpig_knob3);
		thirdKnob.setBaseResource(51);
		thirdKnob.setParameter(266);
		thirdKnob.setDelegate(this);
		registerControl(thirdKnob);
		LedStomp ledstomp = (LedStomp)rootView.findViewById(R.id.bigpig_led);
		ledstomp.setDelegate(this);
		ledstomp.setParameter(57);
		registerControl(ledstomp);
		Switch switchbtn = (Switch)rootView
		.findViewById(R.id.chorus_footswitch);
        switchbtn.setParameter(57);
        switchbtn.setDelegate(this);
        registerControl(switchbtn);
    }

    @Override
    public final int getEffectId()
    {
        return 51;
    }

    @Override
    public final void releaseBackground()
    {
        // background stays null until initViews runs, hence the check.
        if(background != null)
            background.setImageDrawable(null);
    }

    private RecycleImageView background;
    private Knob firstKnob;
    private Knob secondKnob;
    private Knob thirdKnob;
}
