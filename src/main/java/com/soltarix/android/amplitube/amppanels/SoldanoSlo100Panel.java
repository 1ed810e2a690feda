/*
 * Builds the panel for effect 22. initViews loads the background and knobs-background images from
 * AppHelpers paths for 22, then binds eight knobs, three inverted switches and one plain switch.
 * releaseBackground clears the two images. Parameter numbers run from 110 to 120 across the knobs
 * and inverted switches, picking up right after the Randall panel's 109.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class SoldanoSlo100Panel extends CabMicSlotFragment{

    private RecycleImageView background9;
    private RecycleImageView knobsBackground;

    public SoldanoSlo100Panel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_soldano_slo_100;
    }

    /**
     * The literal 22 returned here is repeated in the AppHelpers and bindKnob calls of initViews.
     */
    @Override
    public final int getEffectId() {
        return 22;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
        
    	String path = AppHelpers.backgroundPath(MainApp.getInstance(), 22);
        background9 = (RecycleImageView)rootView.findViewById(R.id.background);
        background9.setImageFromPath(path);
        
        String knobPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 22);
        knobsBackground = (RecycleImageView)rootView.findViewById(R.id.knobs_background);
        knobsBackground.setImageFromPath(knobPath);
        
        // Knob parameters run from 110 to 117 in knob order, each paired with effect number 22.
        bindKnob(R.id.amp_soldano_slo_100_knob1, 22, 110);
        bindKnob(R.id.amp_soldano_slo_100_knob2, 22, 111);
        bindKnob(R.id.amp_soldano_slo_100_knob3, 22, 112);
        bindKnob(R.id.amp_soldano_slo_100_knob4, 22, 113);
        bindKnob(R.id.amp_soldano_slo_100_knob5, 22, 114);
        bindKnob(R.id.amp_soldano_slo_100_knob6, 22, 115);
        bindKnob(R.id.amp_soldano_slo_100_knob7, 22, 116);
        bindKnob(R.id.amp_soldano_slo_100_knob8, 22, 117);
        // The three inverted switches take parameters 118, 119 and 120, each with the up image
        // first and a true flag. None of them receives the effect number.
        bindInvertedSwitch(R.id.amp_soldano_slo_100_switch1,R.drawable.phone_switch_slo100_upswitch2x,R.drawable.phone_switch_slo100_downswitch2x, 118, true);
        bindInvertedSwitch(R.id.amp_soldano_slo_100_switch2,R.drawable.phone_switch_slo100_upswitch2x,R.drawable.phone_switch_slo100_downswitch2x, 119, true);
        bindInvertedSwitch(R.id.amp_soldano_slo_100_switch3,R.drawable.phone_switch_slo100_upswitch2x,R.drawable.phone_switch_slo100_downswitch2x, 120, true);
        // The plain switch uses the same up-then-down images as the inverted switches, but passes
        // 57 instead of its own parameter. No LED is bound to share that number here.
        bindSwitch(R.id.amp_soldano_slo_100_switch4,R.drawable.phone_switch_slo100_upswitch2x,R.drawable.phone_switch_slo100_downswitch2x,57);
   
    }

    @Override
    public final void releaseBackground() {
        // Both image fields are null until initViews runs, hence the checks.
        if (background9 != null) {
            background9.setImageDrawable(null);
        }
        if(knobsBackground != null) {
        	knobsBackground.setImageDrawable(null);
        }
    }
}
