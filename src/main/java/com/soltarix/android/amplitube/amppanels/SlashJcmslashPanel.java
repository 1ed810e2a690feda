/*
 * Builds the panel for effect 33. initViews loads background and knobs-background images from
 * AppHelpers paths for 33, then binds seven knobs and one switch. releaseBackground clears the two
 * images, skipping any field that initViews has not yet set.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class SlashJcmslashPanel extends CabMicSlotFragment{

    private RecycleImageView background8;
    private RecycleImageView knobsBackground;
    
    public SlashJcmslashPanel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_slash_jcmslash;
    }

    /**
     * The literal 33 returned here is repeated in each AppHelpers and bindKnob call of initViews.
     */
    @Override
    public final int getEffectId() {
        return 33;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
    	String path = AppHelpers.backgroundPath(MainApp.getInstance(), 33);
        background8 = (RecycleImageView)rootView.findViewById(R.id.background);
        background8.setImageFromPath(path);
        
        String knobPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 33);
        knobsBackground = (RecycleImageView)rootView.findViewById(R.id.knobs_background);
        knobsBackground.setImageFromPath(knobPath);
        
        // Knob parameters run from 189 to 195 in knob order, and the switch follows at 196, one
        // past the last knob.
        bindKnob(R.id.amp_jcmslash_knob1, 33, 189);
        bindKnob(R.id.amp_jcmslash_knob2, 33, 190);
        bindKnob(R.id.amp_jcmslash_knob3, 33, 191);
        bindKnob(R.id.amp_jcmslash_knob4, 33, 192);
        bindKnob(R.id.amp_jcmslash_knob5, 33, 193);
        bindKnob(R.id.amp_jcmslash_knob6, 33, 194);
        bindKnob(R.id.amp_jcmslash_knob7, 33, 195);
        // This switch takes the on image first, then the off image, the same pair used by the
        // AFD100 panel, with its own parameter instead of 57.
        bindSwitch(R.id.amp_jcmslash_switch1,R.drawable.phone_switch_slash_switchon2x,R.drawable.phone_switch_slash_switchoff2x,196);
    }

    @Override
    public final void releaseBackground() {
        // The field is null until initViews runs, so it is checked before clearing.
        if (background8 != null) {
            background8.setImageDrawable(null);
        }
        if(knobsBackground != null) {
        	knobsBackground.setImageDrawable(null);
        }
    }

}
