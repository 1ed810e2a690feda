/*
 * Shows a rotary control as one frame of an image sequence and hands touches to its touch and
 * gesture listeners.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

import com.soltarix.android.amplitube.activity.MainApp;

public class Knob extends ImageView implements ParameterControl {

	private int parameter;
	private int frameCount;
	private String resourcePattern;
	ParameterListener delegate;
	float value;
	
	float sensitivity;
    GestureDetector gestureDetector;
    
	float axisStartY;
	float valueStartY, startValue;
	int dragAxis;
	float axisStartX;

	
	
	public Knob(Context context) {
		super(context);
		initialize();
	}
	
	
	
	public Knob(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	
	
	public Knob(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	
	
	/**
	 * Sensitivity grows with the display scale, for example 50 at scale 1.0 and 75 at 1.5.
	 */
	private void initialize() {
		// Set default sensitivity
		sensitivity = MainApp.getInstance().getDisplayInfo().getScale() * 50f;

        KnobGestureListener gestureListener = new KnobGestureListener(this);
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		
		// setValue maps a 0..1 value to index (int)(value * 64), so 0.5 selects frame 32.
		frameCount = 64;
        
		setOnTouchListener(new KnobTouchListener(this));
	}
	
	
	
	protected final void onReleased() {
		if ( delegate != null ) {
			// Passes the fixed value -10000f rather than the current value.
			delegate.onValueChanged(this, -10000f);
		}
	}
	
	
	
	public int getParameter() {
		return parameter;
	}
	
	
	
	public void setBaseResource(int resid){
		// This must be called before setValue, which fills this format string with the frame index
		// and decodes the resulting file path.
		resourcePattern = android.support.v4.app.AppHelpers.framePattern( getContext(), resid );
	}
	
	
	
	public void setDelegate(ParameterListener listener) {
		delegate = listener;
	}
	

	
	public void setParameter(int param) {
		parameter = param;
	}
	
	
	
	public void setValue(float newValue) {
		value = newValue;
		
		int frameIndex = (int)(value * (float)(frameCount));
		
		Bitmap frame = BitmapFactory.decodeFile( String.format( resourcePattern, frameIndex ) );		
		setImageBitmap( frame );
	}
}
