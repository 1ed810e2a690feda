/*
 * Sets up the rotary stomp panel for effect id 43 with three knobs and a two-position switch
 * image, in place of the LED and footswitch. The switch position is held in state and kept in step
 * with parameter 287 in two ways. A touch on the image runs toggleState, which flips state, writes
 * it to the engine for this slot and redraws the image. onSlotParameter copies incoming values of
 * 287 back into state.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.LayoutInflater;
import android.widget.ImageView;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitubeuachina.R;

public final class RotaryPanel extends BasePanel {

    private RecycleImageView backgroundImage;
    private Knob firstKnob, secondKnob, thirdKnob;
    private ImageView switchImage;
    /**
     * Switch position. It starts at 0, so the left image shows until the position changes, and
     * toggleState always leaves it at 0 or 1.
     */
    private int state;

    public RotaryPanel(LayoutInflater inflater, int slot) {
        super(inflater, slot);
    }
	
	// Two-position switch: 0 shows the left image, 1 the right one.
	private void updateSwitchImage() {
		// Values other than 0 or 1 leave the current image unchanged.
		if (state == 0)
			switchImage.setImageResource(R.drawable.stomp_switch_hendrix_univ_left);
		else if (state == 1)
			switchImage.setImageResource(R.drawable.stomp_switch_hendrix_univ_right);
	}
	
	protected final void toggleState() {
		// The step flips 0 to 1 and 1 to 0. Any other stored value, such as 3, becomes (3+1)%2 =
		// 0.
		state =	(state + 1) % 2;
		// The new position is written to the engine for this panel's slot, and then the image is
		// redrawn.
		MainApp.getInstance().getEngine().setSlotParameter(slot, 287, state);
		updateSwitchImage();
	}
	
	@Override
	public final void onSlotParameter(int slot, int param, float fValue) {
		// Only parameter 287 for this panel's own slot moves the switch. The cast truncates, so
		// 1.0f gives 1 and 0.6f gives 0.
		if (slot == this.slot && param == 287) {
			state = (int)fValue;
			updateSwitchImage();
		}
		
		// Every value, including 287, is still passed on to BasePanel.
		super.onSlotParameter(slot, param, fValue);
	}

    @Override
    public final int getEffectId() {
        return 43;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.stomp_rotary;
    }

    @Override
    protected final void initViews() {
        int effect = getEffectId();

        String bkImagePath = android.support.v4.app.AppHelpers.backgroundPath(MainApp.getInstance(), effect);
        backgroundImage = (RecycleImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageFromPath(bkImagePath);

        // Knob order differs from parameter order: knob1 is 288, knob2 is 286 and knob3 is 289.
        // Parameter 287 belongs to the switch.
        firstKnob = (Knob) rootView.findViewById(R.id.univ_knob1);
        firstKnob.setBaseResource(effect);
        firstKnob.setParameter(288);
        firstKnob.setDelegate(this);
        registerControl(firstKnob);

        secondKnob = (Knob) rootView.findViewById(R.id.univ_knob2);
        secondKnob.setBaseResource(effect);
        secondKnob.setParameter(286);
        secondKnob.setDelegate(this);
        registerControl(secondKnob);

        thirdKnob = (Knob) rootView.findViewById(R.id.univ_knob3);
        thirdKnob.setBaseResource(effect);
        thirdKnob.setParameter(289);
        thirdKnob.setDelegate(this);
        registerControl(thirdKnob);
		
		// switchImage must be assigned before updateSwitchImage runs. The image is drawn from the
		// current state, and after that the touch listener toggles it.
		switchImage = (ImageView)rootView.findViewById(R.id.imageView3);
		updateSwitchImage();
		switchImage.setOnTouchListener(new RotaryTouchListener(this));
	    switchImage.setOnClickListener(new RotaryClickListener(this));
    }
	
	@Override
	public final void releaseBackground() {
		if (backgroundImage != null)
			backgroundImage.setImageDrawable(null);
	}
}
