/*
 * Builds the panel for effect 24, the only panel in this set with two knobs-background images.
 * initViews fills one path pattern with 1 and with 2 to load them, then binds ten knobs, two
 * switches and an LED. releaseBackground clears the background and both knob images, each guarded
 * because the fields are null until initViews runs.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class OrangeTverb200Panel extends CabMicSlotFragment{

    private RecycleImageView background4;
    private RecycleImageView knobsBackground1;
	private RecycleImageView knobsBackground2;

    public OrangeTverb200Panel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_orange_tverb200;
    }

    @Override
    public final int getEffectId() {
        // The literal 24 returned here is repeated in every AppHelpers and bindKnob call of
        // initViews.
        return 24;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
        String path = AppHelpers.backgroundPath(MainApp.getInstance(), 24);
        background4 = (RecycleImageView)rootView.findViewById(R.id.background);
        background4.setImageFromPath(path);
        
        // The knobs background path is a format pattern filled with the part number
        String knobsPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 24);
        knobsBackground1 = (RecycleImageView)rootView.findViewById(R.id.knobs_background_1);
        // String.format places the number into the pattern, so part 1 and part 2 give two
        // different paths. If the pattern had no placeholder, the extra argument would be ignored
        // and both views would load the same file.
        knobsBackground1.setImageFromPath(String.format(knobsPath, 1));
        knobsBackground2 = (RecycleImageView)rootView.findViewById(R.id.knobs_background_2);
        knobsBackground2.setImageFromPath(String.format(knobsPath, 2));
        
        // Knob parameters run from 130 through 139, one per knob, and the first switch continues
        // the sequence with 140.
        bindKnob(R.id.amp_tverb200_knob1, 24, 130);
        bindKnob(R.id.amp_tverb200_knob2, 24, 131);
        bindKnob(R.id.amp_tverb200_knob3, 24, 132);
        bindKnob(R.id.amp_tverb200_knob4, 24, 133);
        bindKnob(R.id.amp_tverb200_knob5, 24, 134);
        bindKnob(R.id.amp_tverb200_knob6, 24, 135);
        bindKnob(R.id.amp_tverb200_knob7, 24, 136);
        bindKnob(R.id.amp_tverb200_knob8, 24, 137);
        bindKnob(R.id.amp_tverb200_knob9, 24, 138);
        bindKnob(R.id.amp_tverb200_knob10, 24, 139);
        // This switch passes the up image first, while the second switch below passes the down
        // image first.
        bindSwitch(R.id.amp_tverb200_switch1,R.drawable.phone_switch_orange_upswitch2x,R.drawable.phone_switch_orange_downswitch2x,140);
        // The second switch and the LED share 57 as their last argument.
        bindSwitch(R.id.amp_tverb200_switch2,R.drawable.phone_switch_orange_downswitch2x,R.drawable.phone_switch_orange_upswitch2x,57);
        bindLedAmp(R.id.amp_tverb200_led1, R.drawable.phone_switch_orange_ledon2x, R.drawable.phone_switch_orange_ledoff2x, 57);
    }

    @Override
    public final void releaseBackground() {
        if (background4 != null) {
            background4.setImageDrawable(null);
        }
        
        // Each knob layer is cleared on its own, so one being null does not stop the other from
        // being released.
        if(knobsBackground1 != null)
        {
        	knobsBackground1.setImageDrawable(null);
        }
        
        if(knobsBackground2 != null)
        {
        	knobsBackground2.setImageDrawable(null);
        }
    }

}
