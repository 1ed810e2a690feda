/*
 * An LED that swaps between two image resources instead of hiding, keeping LedStomp's parameter
 * handling.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LedAmp extends LedStomp {

	private int onResource;
	private int offResource;
	private float value;
	
	
	
	public LedAmp(Context context) {
		super(context);
	}
	
	
	
	public LedAmp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	public LedAmp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	
	/**
	 * The arguments are off then on. Call this before setValue, since unset ids are 0.
	 */
	public final void setResources( int offres, int onres ) {
		offResource = offres;
		onResource = onres;
	}
	
	
	
	public void setValue(float newValue) {
		value = newValue;
		
		// Exactly 0 shows the off image; any other value, including 0.5, shows the on image.
		if ( value == 0f ) {
			setImageResource(offResource);
		}
		else {
			setImageResource(onResource);
		}
	}
}
