/*
 * Builds the panel for effect 21. initViews loads the background and knobs-background images from
 * AppHelpers paths for 21, then binds six knobs, nine sliders and one switch. releaseBackground
 * clears the two images. Knobs and sliders together cover parameter numbers 95 through 109 without
 * a gap.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class RandallPanel extends CabMicSlotFragment{

    private RecycleImageView background6;
    private RecycleImageView knobsBackground;

    public RandallPanel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_randall;
    }

    /**
     * The literal 21 returned here is repeated in the AppHelpers and bindKnob calls of initViews.
     */
    @Override
    public final int getEffectId() {
		return 21;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
    	String path = AppHelpers.backgroundPath(MainApp.getInstance(), 21);
        background6 = (RecycleImageView)rootView.findViewById(R.id.background);
        background6.setImageFromPath(path);
        
        String knobPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 21);
        knobsBackground = (RecycleImageView)rootView.findViewById(R.id.knobs_background);
        knobsBackground.setImageFromPath(knobPath);
        
        // Knobs take parameters 95 to 100, each paired with effect number 21.
        bindKnob(R.id.amp_randall_knob1, 21, 95);
        bindKnob(R.id.amp_randall_knob2, 21, 96);
        bindKnob(R.id.amp_randall_knob3, 21, 97);
        bindKnob(R.id.amp_randall_knob4, 21, 98);
        bindKnob(R.id.amp_randall_knob5, 21, 99);
        bindKnob(R.id.amp_randall_knob6, 21, 100);
        // Sliders continue at 101 and end at 109. Each one passes 60 and true, and, unlike
        // bindKnob, no effect number.
        bindSlider(R.id.amp_randall_slider1, 101, 60, true);
        bindSlider(R.id.amp_randall_slider2, 102, 60, true);
        bindSlider(R.id.amp_randall_slider3, 103,   60, true);
        bindSlider(R.id.amp_randall_slider4, 104,   60, true);
        bindSlider(R.id.amp_randall_slider5, 105,   60, true);
        bindSlider(R.id.amp_randall_slider6, 106,   60, true);
        bindSlider(R.id.amp_randall_slider7, 107,   60, true);
        bindSlider(R.id.amp_randall_slider8, 108,   60, true);
        bindSlider(R.id.amp_randall_slider9, 109,   60, true);
        // The switch takes its on image before its off image and uses 57. This panel binds no LED.
        bindSwitch(R.id.amp_randall_switch1,R.drawable.phone_switch_randall_switchon2x,R.drawable.phone_switch_randall_switchoff2x,57);
    }

    @Override
    public final void releaseBackground() {
        // Both fields stay null until initViews has run, so each is checked first.
        if (background6 != null) {
            background6.setImageDrawable(null);
        }
        if(knobsBackground != null) {
        	knobsBackground.setImageDrawable(null);
        }
    }
}
