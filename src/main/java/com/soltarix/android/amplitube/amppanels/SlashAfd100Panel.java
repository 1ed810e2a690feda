/*
 * Builds the panel for effect 32. initViews loads background and knobs-background images from
 * AppHelpers paths for 32, then binds six knobs and one switch. releaseBackground clears both
 * images, skipping any field that initViews has not yet set.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class SlashAfd100Panel extends CabMicSlotFragment{

    private RecycleImageView background7;
    private RecycleImageView knobsBackground;

    
    public SlashAfd100Panel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_slash_afd100;
    }

    /**
     * The literal 32 returned here is repeated in each AppHelpers and bindKnob call of initViews.
     */
    @Override
    public final int getEffectId() {
        return 32;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
    	String path = AppHelpers.backgroundPath(MainApp.getInstance(), 32);
        background7 = (RecycleImageView)rootView.findViewById(R.id.background);
        background7.setImageFromPath(path);
        
        String knobPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 32);
        knobsBackground = (RecycleImageView)rootView.findViewById(R.id.knobs_background);
        knobsBackground.setImageFromPath(knobPath);
        
        // Knob parameters run from 182 to 187, and the switch continues with 188.
        bindKnob(R.id.amp_afd100_knob1, 32, 182);
        bindKnob(R.id.amp_afd100_knob2, 32, 183);
        bindKnob(R.id.amp_afd100_knob3, 32, 184);
        bindKnob(R.id.amp_afd100_knob4, 32, 185);
        bindKnob(R.id.amp_afd100_knob5, 32, 186);
        bindKnob(R.id.amp_afd100_knob6, 32, 187);
        // Unlike the orange panels, this switch gets its own parameter 188 rather than 57, and no
        // LED is bound. It takes the on image before the off image.
        bindSwitch(R.id.amp_afd100_switch1,R.drawable.phone_switch_slash_switchon2x,R.drawable.phone_switch_slash_switchoff2x,188);
    }

    @Override
    public final void releaseBackground() {
        // This guard covers a release before initViews has assigned the field.
        if (background7 != null) {
            background7.setImageDrawable(null);
        }
        if(knobsBackground != null) {
        	knobsBackground.setImageDrawable(null);
        }
    }
}
