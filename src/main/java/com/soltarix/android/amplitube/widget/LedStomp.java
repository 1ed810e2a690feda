/*
 * An LED image that reflects a parameter through its visibility and never reports changes back.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LedStomp extends ImageView implements ParameterControl {

	private int parameter;

	
	
	public LedStomp(Context context) {
		super(context);
	}
	
	
	
	public LedStomp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	public LedStomp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	
	public int getParameter() {
		return parameter;
	}
	
	
		
	/**
	 * The listener is discarded, because the LED only displays.
	 */
	public void setDelegate(ParameterListener listener) {
	}



	public void setParameter(int param) {
		parameter = param;
	}
	
	
	
	public void setValue(float value) {
		// Only exactly 1.0 hides the view and removes it from layout; any other value, such as
		// 0.99, shows it.
		if ( value == 1f ) {
			setVisibility(View.GONE);
		}
		else {
			setVisibility(View.VISIBLE);
		}
	}
}
