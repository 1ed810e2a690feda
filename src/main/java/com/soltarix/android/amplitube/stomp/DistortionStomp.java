/*
 * Sets up the four-knob panel for effect 40. After BasePanel inflates the layout from getLayoutId,
 * initViews loads the background for 40. It binds the knobs to parameters 242 through 245 with
 * base resource 40, and binds the LED and the footswitch to parameter 57. Every control takes this
 * panel as delegate and is handed to registerControl. releaseBackground drops the background
 * drawable.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class DistortionStomp extends BasePanel
{

    public DistortionStomp(LayoutInflater inflater, int slot)
    {
        super(inflater, slot);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.stomp_distortion;
    }

    @Override
    protected final void initViews()
    {
		// 40 appears in the background path, in each of the four setBaseResource calls and in
		// getEffectId; changing the effect number means changing all six places.
		String s = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), 40);
		background = (RecycleImageView)rootView.findViewById(R.id.background);
		background.setImageFromPath(s);
		// Each cast requires the layout to declare that id with the matching widget type,
		// otherwise it throws ClassCastException; a missing id makes findViewById return null, and
		// the next call fails.
		firstKnob = (Knob)rootView.findViewById(R.id.distortion_knob1);
		firstKnob.setBaseResource(40);
		firstKnob.setParameter(242);
		firstKnob.setDelegate(this);
		registerControl(firstKnob);
		secondKnob = (Knob)rootView.findViewById(R.id.distortion_knob2);
		secondKnob.setBaseResource(40);
		secondKnob.setParameter(243);
		secondKnob.setDelegate(this);
		registerControl(secondKnob);
		thirdKnob = (Knob)rootView.findViewById(R.id.distortion_knob3);
		thirdKnob.setBaseResource(40);
		thirdKnob.setParameter(244);
		thirdKnob.setDelegate(this);
		registerControl(thirdKnob);
		fourthKnob = (Knob)rootView.findViewById(R.id.distortion_knob4);
		fourthKnob.setBaseResource(40);
		fourthKnob.setParameter(245);
		fourthKnob.setDelegate(this);
		registerControl(fourthKnob);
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
        return 40;
    }

    @Override
    public final void releaseBackground()
    {
        // background is null until initViews assigns it.
        if(background != null)
            background.setImageDrawable(null);
    }

    private RecycleImageView background;
    private Knob firstKnob;
    private Knob secondKnob;
    private Knob thirdKnob;
    private Knob fourthKnob;
}
