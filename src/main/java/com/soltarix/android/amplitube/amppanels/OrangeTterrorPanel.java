/*
 * Builds the panel for effect 26. initViews loads background and knobs-background images from
 * AppHelpers paths for 26. It then binds three knobs, a plain switch, an inverted switch and an
 * LED. releaseBackground clears the two images, skipping any field that initViews has not yet set.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class OrangeTterrorPanel extends CabMicSlotFragment{

    private RecycleImageView background5;
    private RecycleImageView knobsBackground;

    public OrangeTterrorPanel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_orange_tterror;
    }

    /**
     * The literal 26 returned here is repeated in the AppHelpers and bindKnob calls of initViews.
     */
    @Override
    public final int getEffectId() {
        return 26;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
    	String path = AppHelpers.backgroundPath(MainApp.getInstance(), 26);
        background5 = (RecycleImageView)rootView.findViewById(R.id.background);
        background5.setImageFromPath(path);
        
        String knobPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 26);
        knobsBackground = (RecycleImageView)rootView.findViewById(R.id.knobs_background);
        knobsBackground.setImageFromPath(knobPath);
        
        // Knob parameters run from 147 to 149, and the inverted switch below continues the run
        // with 150.
        bindKnob(R.id.amp_tterror_knob1, 26, 147);
        bindKnob(R.id.amp_tterror_knob2, 26, 148);
        bindKnob(R.id.amp_tterror_knob3, 26, 149);
        // This switch takes the down image first and shares 57 with the LED bound two lines below.
        bindSwitch(R.id.amp_tterror_switch1,R.drawable.phone_switch_orange_downswitch2x,R.drawable.phone_switch_orange_upswitch2x,57);
        // This call receives the up image first, the reverse of the switch above, plus parameter
        // 150 and a true flag. Unlike bindKnob, it is not given the effect number.
        bindInvertedSwitch(R.id.amp_tterror_switch2, R.drawable.phone_switch_orange_upswitch2x, R.drawable.phone_switch_orange_downswitch2x, 150, true);
        bindLedAmp(R.id.amp_tterror_led1, R.drawable.phone_switch_orange_ledon2x, R.drawable.phone_switch_orange_ledoff2x, 57);
    }

    @Override
    public final void releaseBackground() {
        // Both image fields are null until initViews runs, hence the guards.
        if (background5 != null) {
            background5.setImageDrawable(null);
        }
        if(knobsBackground != null) {
        	knobsBackground.setImageDrawable(null);
        }
    }
}
