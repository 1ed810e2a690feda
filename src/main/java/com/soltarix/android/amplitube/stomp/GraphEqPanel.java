/*
 * Builds the graphic EQ stomp panel. getLayoutId names the layout whose views initViews looks up
 * in rootView. initViews loads the background image chosen by effect id 55, binds seven sliders,
 * and ties the LED and footswitch to one parameter. releaseBackground later clears the image.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

public final class GraphEqPanel extends BasePanel {

    private RecycleImageView backgroundImage;

    public GraphEqPanel(LayoutInflater inflater,int slot) {
        super(inflater, slot);
    }

    @Override
    public final int getEffectId() {
        return 55;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_grapheq;
    }

    @Override
    protected final void initViews() {
        // The effect id picks the background file through AppHelpers.backgroundPath, so changing
        // getEffectId changes which image loads.
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);

        // The sliders map to consecutive parameter numbers: slider1 to 276 and so on up to slider7
        // to 282. Every call passes the same 95 and true.
        this.bindSlider(R.id.grapheq_slider1, 276, 95, true);
        this.bindSlider(R.id.grapheq_slider2, 277, 95, true);
        this.bindSlider(R.id.grapheq_slider3, 278, 95, true);
        this.bindSlider(R.id.grapheq_slider4, 279, 95, true);
        this.bindSlider(R.id.grapheq_slider5, 280, 95, true);
        this.bindSlider(R.id.grapheq_slider6, 281, 95, true);
        this.bindSlider(R.id.grapheq_slider7, 282, 95, true);

        // The LED and the footswitch are both bound to parameter 57, and both get this panel as
        // delegate before registration.
        LedStomp ledStomp = (LedStomp) rootView.findViewById(R.id.stomp_led);
        ledStomp.setDelegate(this);
        ledStomp.setParameter(57);
        registerControl(ledStomp);
        Switch footSwitch = (Switch) rootView.findViewById(R.id.stomp_footswitch);
        footSwitch.setParameter(57);
        footSwitch.setDelegate(this);
        registerControl(footSwitch);
    }
	
	@Override
	public final void releaseBackground() {
		// The null check covers a call made before initViews has assigned the view. Setting a null
		// drawable clears the shown image.
		if (backgroundImage != null)
			backgroundImage.setImageDrawable(null);
	}
}
