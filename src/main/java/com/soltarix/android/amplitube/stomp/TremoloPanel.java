/*
 * Builds the tremolo stomp view on top of BasePanel. initViews binds three knobs to parameters 283
 * to 285 and both the LED and the footswitch to parameter 57, then gives the foot image touch and
 * click listeners. The foot image reflects state: toggleState flips it and sends it to the engine,
 * onSlotParameter sets it from engine updates, and updateFootImage redraws it in both cases.
 */
package com.soltarix.android.amplitube.stomp;

import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.Knob;
import com.soltarix.android.amplitube.widget.LedStomp;
import com.soltarix.android.amplitube.widget.RecycleImageView;
import com.soltarix.android.amplitube.widget.Switch;
import com.soltarix.android.amplitubeuachina.R;

/**
 * Panel for effect 44. Besides the bound knobs, LED and footswitch, parameter 58 selects the foot
 * image state.
 */
public final class TremoloPanel extends BasePanel
{
	/**
	 * These fields are assigned in initViews, which runs inside BasePanel's constructor; they keep
	 * those values because they have no initializers.
	 */
	private RecycleImageView background;
	/**
	 * Normally 0 or 1; onSlotParameter stores the truncated engine value, so 0.7 becomes 0.
	 */
	private int state;
	private ImageView footImage;
	private Knob knob1;
	private Knob knob2;
	private Knob knob3;

	public TremoloPanel(LayoutInflater inflater, int slot) 
	{
		super(inflater, slot);
	}

	@Override
	public final void onSlotParameter(int slot, int parameter, float value)
	{
		// The value is truncated to int. super still runs, so any control bound to 58 is updated
		// as well.
		if ((slot == this.slot) && (parameter == 58))
		{
			this.state = (int)value;
			updateFootImage();
		}
		super.onSlotParameter(slot, parameter, value);
	}

	private void updateFootImage()
	{
		// Any state other than 0 or 1 leaves the current image unchanged.
		if (this.state == 0)
			this.footImage.setImageResource(R.drawable.stomp_wahslider_knob_0000);
		else if (this.state == 1)
			this.footImage.setImageResource(R.drawable.stomp_wahslider_knob_0002);
	}

	@Override
	final protected int getLayoutId()
	{
		return R.layout.stomp_the_shaker_tremolo;
	}

	@Override
	final protected void initViews()
	{
		// BasePanel's constructor sets this same background view again right after initViews
		// returns, using getEffectId, which is also 44.
		String path = AppHelpers.backgroundPath(MainApp.getInstance(), 44);
		this.background = (RecycleImageView)this.rootView.findViewById(R.id.background);
        this.background.setImageFromPath(path);
		
		this.knob1 = (Knob)this.rootView.findViewById(R.id.chorus_knob1);
		this.knob1.setBaseResource(44);
		this.knob1.setParameter(283);
		this.knob1.setDelegate(this);
		registerControl(this.knob1);
		
		this.knob2 = (Knob)this.rootView.findViewById(R.id.chorus_knob2);
		this.knob2.setBaseResource(44);
		this.knob2.setParameter(284);
		this.knob2.setDelegate(this);
		registerControl(this.knob2);
		
		this.knob3 = (Knob)this.rootView.findViewById(R.id.chorus_knob3);
		this.knob3.setBaseResource(44);
		this.knob3.setParameter(285);
		this.knob3.setDelegate(this);
		registerControl(this.knob3);
		
		LedStomp led = (LedStomp)this.rootView.findViewById(R.id.stomp_led);
		led.setDelegate(this);
		led.setParameter(57);
		registerControl(led);

		// The footswitch and the LED share parameter 57, so an engine update for it moves both.
		Switch footswitch = (Switch)this.rootView.findViewById(R.id.stomp_footswitch);
		footswitch.setParameter(57);
		footswitch.setDelegate(this);
		registerControl(footswitch);

		this.footImage = ((ImageView)this.rootView.findViewById(R.id.imageView3));
		// Shows state 0 until an engine update or a toggle changes it.
		updateFootImage();

		footImage.setOnTouchListener(new StompTouchListener(this));
		footImage.setOnClickListener(new StompClickListener(this));
	}

	@Override
	public final int getEffectId()
	{
		return 44;
	}

	protected final void toggleState()
	{
		// Flips between 0 and 1: 0 gives 1, 1 gives 0, and a stored 2 gives 1. The new state is
		// sent as 0.0 or 1.0 to parameter 58 of this slot.
		this.state = (this.state + 1) % 2;
		MainApp.getInstance().getEngine().setSlotParameter(this.slot, 58, this.state);
		updateFootImage();
	}

	@Override
	final public void releaseBackground()
	{
		// Drops the image from the background view while leaving the view in the layout.
		if (this.background != null)
			this.background.setImageDrawable(null);
	}
}
