/*
 * Shows a microphone image for a parameter value and hands clicks to its click listener, which
 * receives the view itself.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soltarix.android.amplitubeuachina.R;

public class Mic extends ImageView implements ParameterControl {

	private int parameter;
	ParameterListener delegate;
	/**
	 * Package-visible, like delegate, so classes in this package can reach them.
	 */
	float value;
	
	
	public Mic(Context context) {
		super(context);
		initClickListener();
	}
	
	
	
	public Mic(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClickListener();
	}
	
	
	
	public Mic(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClickListener();
	}
	
	
	
	private void initClickListener() {
		setOnClickListener(new MicClickListener(this));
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
	
	
	
	public void setValue(float newValue) {
		value = newValue;		
		// Only the exact value 232 selects the mic3 image; every other value, including an unset
		// 0, falls back to mic1.
		if (value == 232) 
			setImageResource(R.drawable.phone_mics_mic3_2x);
		else
			setImageResource(R.drawable.phone_mics_mic1_2x);
	}
}
