/*
 * Builds the panel for effect 27 as a CabMicSlotFragment. getLayoutId picks the layout. initViews
 * loads three image layers from paths that AppHelpers derives from the effect number, then wires
 * five knobs, one switch and one LED. releaseBackground clears those three images again. The image
 * fields are set only in initViews, so releaseBackground has nothing to clear until initViews has
 * run.
 */
package com.soltarix.android.amplitube.amppanels;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.fragment2.CabMicSlotFragment;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class OrangeAd30Panel extends CabMicSlotFragment{

    private RecycleImageView background;
    private RecycleImageView knobsBackground;
	private RecycleImageView mask;

    public OrangeAd30Panel(LayoutInflater layoutInflater, int slotId) {
        super(layoutInflater, slotId);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.amp_orange_ad30;
    }

    /**
     * The literal 27 returned here is repeated in every AppHelpers and bindKnob call in initViews,
     * so change all of them together.
     */
    @Override
    public final int getEffectId() {
    	
        return 27;
    }

    @Override
    protected final void initViews() {
        initBaseViews();
    	String path = AppHelpers.backgroundPath(MainApp.getInstance(), 27);
        background = (RecycleImageView)rootView.findViewById(R.id.background);
        background.setImageFromPath(path);
        
        String knobPath = AppHelpers.knobsBackgroundPath(MainApp.getInstance(), 27);
        knobsBackground = (RecycleImageView)rootView.findViewById(R.id.knobs_background);
        knobsBackground.setImageFromPath(knobPath);
        
        String maskpath=AppHelpers.maskPath(MainApp.getInstance(), 27);
        mask=(RecycleImageView)rootView.findViewById(R.id.mask);
        mask.setImageFromPath(maskpath);
        // Each knob gets the effect number plus its own parameter number, counting up by one from
        // 151 to 155 in knob order.
        bindKnob(R.id.amp_ad30_knob1, 27, 151);
        bindKnob(R.id.amp_ad30_knob2, 27, 152);
        bindKnob(R.id.amp_ad30_knob3, 27, 153);
        bindKnob(R.id.amp_ad30_knob4, 27, 154);
        bindKnob(R.id.amp_ad30_knob5, 27, 155);
        // The switch and the LED both receive 57 as their last argument, so they are tied to the
        // same number. The switch takes its down image before its up image.
        bindSwitch(R.id.amp_ad30_switch1,R.drawable.phone_switch_orange_downswitch2x,R.drawable.phone_switch_orange_upswitch2x,57);
        bindLedAmp(R.id.amp_ad30_led1, R.drawable.phone_switch_orange_ledon2x, R.drawable.phone_switch_orange_ledoff2x, 57);
    }

    @Override
    public final void releaseBackground() {
        // The null checks cover a call made before initViews has assigned the fields. A non-null
        // view only has its image cleared; the view itself stays in the layout.
        if (background != null) {
            background.setImageDrawable(null);
        }
        if(knobsBackground != null) {
        	knobsBackground.setImageDrawable(null);
        }
        if(mask != null) {
        	mask.setImageDrawable(null);
        }
    }

}
