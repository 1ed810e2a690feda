/*
 * Builds the panel for effect 49. getLayoutId names the layout BasePanel inflates, and initViews
 * then loads the background for 49 and binds three knobs to parameters 260, 261 and 262, all with
 * base resource 49. The LED and the footswitch are both bound to parameter 57. Each control gets
 * this panel as delegate and is registered through registerControl. releaseBackground clears the
 * background drawable.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class EnvFilterStomp extends BasePanel
{

    public EnvFilterStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_env_filter;
    }

    @Override
    protected final void initViews()
    {
		// 49 is repeated in the background path, the three base resources and getEffectId, which
		// must all agree.
		String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 49);
		background = (RecycleImageView)rootView.findViewById(R.id.background);
		background.setImageFromPath(s);
		// A missing id makes findViewById return null and the next call throw; a wrong widget type
		// fails the cast.
		firstKnob = (Knob)rootView.findViewById(R.id.env_filter_knob1);
		firstKnob.setBaseResource(49);
		firstKnob.setParameter(260);
		firstKnob.setDelegate(this);
		registerControl(firstKnob);
		secondKnob = (Knob)rootView.findViewById(R.id.env_filter_knob2);
		secondKnob.setBaseResource(49);
		secondKnob.setParameter(261);
		secondKnob.setDelegate(this);
		registerControl(secondKnob);
		thirdKnob = (Knob)rootView.findViewById(R.id.env_filter_knob3);
		thirdKnob.setBaseResource(49);
		thirdKnob.setParameter(262);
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
        return 49;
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
    private Knob thirdKnob;
}
