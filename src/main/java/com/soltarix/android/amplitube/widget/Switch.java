/*
 * A footswitch image with a click listener attached. setValue picks one of two drawables, which
 * default to the footswitch on and off images.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soltarix.android.amplitubeuachina.R;

public class Switch extends ImageView implements ParameterControl {

	private int parameter;
	ParameterListener delegate;
	/**
	 * Package-visible, like delegate, so classes in this package can read and set them.
	 */
	float value;
	private int onResource;
	private int offResource;
	
	
	public Switch(Context context) {
		super(context);
		initialize();
	}
	
	
	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	
	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	
	
	private void initialize() {
		onResource = R.drawable.phone_stomps_footswitchon_2x;
		offResource = R.drawable.phone_stomps_footswitchoff_2x;
		setOnClickListener(new SwitchClickListener(this));
	}
	
	
	
	/**
	 * The arguments are on then off, the reverse of LedAmp.setResources.
	 */
	public final void setResources( int onres, int offres ) {
		onResource = onres;
		offResource = offres;
	}
	
	
	
	public int getParameter() {
		return parameter;
	}
	

	
	public void setDelegate(ParameterListener listener) {
		delegate = listener;
	}

	
	
	public void setParameter(int param) {
		parameter = param;
	}
	
	
	
	public void setValue(float value) {
		this.value = value;
		// Exactly 0 selects onResource and any other value selects offResource; for example, 1.0
		// shows the off image.
		if (this.value == 0f) {
			setImageResource( onResource );
		}
		else {
			setImageResource( offResource );
		}
	}
}
