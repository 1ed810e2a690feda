/*
 * Builds the panel for effect 17, which has the fewest controls in this set. initViews loads
 * background and knobs-background images from AppHelpers paths for 17 and binds five knobs, with
 * no switch, slider or LED. releaseBackground clears the two images, skipping any field that
 * initViews has not yet set.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class VoxPanel extends CabMicSlotFragment{

    private RecycleImageView background10;
    private RecycleImageView knobsBackground;

    public VoxPanel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_vox;
    }

    /**
     * The literal 17 returned here is repeated in the AppHelpers and bindKnob calls of initViews.
     */
    @Override
    public final int getEffectId() {
        return 17;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
    	String path = AppHelpers.backgroundPath(MainApp.getInstance(), 17);
        background10 = (RecycleImageView)rootView.findViewById(R.id.background);
        background10.setImageFromPath(path);
        
        String knobPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 17);
        knobsBackground = (RecycleImageView)rootView.findViewById(R.id.knobs_background);
        knobsBackground.setImageFromPath(knobPath);
        
        // Knob parameters run from 70 to 74, one per knob, the lowest numbers among these panels.
        bindKnob(R.id.amp_vox_knob1, 17, 70);
        bindKnob(R.id.amp_vox_knob2, 17, 71);
        bindKnob(R.id.amp_vox_knob3, 17, 72);
        bindKnob(R.id.amp_vox_knob4, 17, 73);
        bindKnob(R.id.amp_vox_knob5, 17, 74);
        
    }

    @Override
    public final void releaseBackground() {
        // This check covers a release called before initViews has assigned the field.
        if (background10 != null) {
            background10.setImageDrawable(null);
        }
        if(knobsBackground != null) {
        	knobsBackground.setImageDrawable(null);
        }
    }

}
