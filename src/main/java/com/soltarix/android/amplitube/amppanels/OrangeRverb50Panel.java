/*
 * Builds the panel for effect 25. initViews sets the background and knobs-background images from
 * AppHelpers paths keyed by 25, then binds six knobs, a switch and an LED. releaseBackground
 * clears the two images that initViews loaded. Unlike the AD30 panel there is no mask layer, so
 * only two image fields exist.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class OrangeRverb50Panel extends CabMicSlotFragment{

    private RecycleImageView background3;
    private RecycleImageView knobsBackground;


    public OrangeRverb50Panel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_orange_rverb50;
    }

    /**
     * This returns the same value as the literal 25 used throughout initViews; keep them in step.
     */
    @Override
    public final int getEffectId() {
        return 25;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
    	String path = AppHelpers.backgroundPath(MainApp.getInstance(), 25);
        background3 = (RecycleImageView)rootView.findViewById(R.id.background);
        background3.setImageFromPath(path);
        
        String knobPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 25);
        knobsBackground = (RecycleImageView)rootView.findViewById(R.id.knobs_background);
        knobsBackground.setImageFromPath(knobPath);
        
        // Knob parameter numbers run from 141 to 146, one per knob in layout order.
        bindKnob(R.id.amp_rverb50_knob1, 25, 141);
        bindKnob(R.id.amp_rverb50_knob2, 25, 142);
        bindKnob(R.id.amp_rverb50_knob3, 25, 143);
        bindKnob(R.id.amp_rverb50_knob4, 25, 144);
        bindKnob(R.id.amp_rverb50_knob5, 25, 145);
        bindKnob(R.id.amp_rverb50_knob6, 25, 146);
        // The switch and the LED share 57 as their last argument, and the switch takes the down
        // image first.
        bindSwitch(R.id.amp_rverb50_switch1,R.drawable.phone_switch_orange_downswitch2x,R.drawable.phone_switch_orange_upswitch2x,57);
        bindLedAmp(R.id.amp_rverb50_led1, R.drawable.phone_switch_orange_ledon2x, R.drawable.phone_switch_orange_ledoff2x, 57);
    }

    @Override
    public final void releaseBackground() {
        // Both fields stay null until initViews runs, so each is checked before its image is
        // cleared.
        if (background3 != null) {
            background3.setImageDrawable(null);
        }
        if(knobsBackground != null) {
        	knobsBackground.setImageDrawable(null);
        }
    }
}
