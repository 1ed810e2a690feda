/*
 * Shows a pedal as one of a set of frame images found on disk and hands touches to its touch
 * listener. setBaseResource must run before setValue, because it builds the list of existing frame
 * indexes that setValue picks from.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class Pedal extends ImageView implements ParameterControl {

	private int parameter;
	private int frameCount;
	private String resourcePattern;
	ParameterListener delegate;
	float value;
	float touchStartValue, touchStartY;
	private ArrayList availableFrames;


	public Pedal(Context context) {
		super(context);
		initialize(context);
	}

	
	
	public Pedal(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	
	
	public Pedal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	
	
	private void initialize(Context context)
	{
		availableFrames = new ArrayList();
		setOnTouchListener(new PedalTouchListener(this));
	}
	
	
	protected String getBaseResources()
	{
		return resourcePattern;
	}


	public int getParameter()
	{
		return parameter;
	}


	public void setBaseResource(int resid)
	{
		resourcePattern = android.support.v4.app.AppHelpers.framePattern( getContext(), resid );
		
		// compute how many frames are available
		frameCount = 0;
		availableFrames.clear();
		
		if ( resourcePattern != null ) {
			// Probes indexes 0 to 64 and keeps only those whose file exists, so gaps in the
			// sequence are skipped.
			for (int i = 0; i < 65; i++) {
				if (new File(String.format(resourcePattern, i)).exists()) {	
					availableFrames.add(i);
					frameCount++;
				}
			}
		}
	}
	

	public void setDelegate(ParameterListener listener)
	{
		delegate = listener;
	}
	

	public void setParameter(int param)
	{
		parameter = param;
	}
	
	
	public void setValue(float newValue)
	{
		value = newValue;
		
		// The value is spread over the frames found, not over 65. With frames {0, 16, 32, 48, 64},
		// value 0.6 gives (int)(0.6 * 4) = 2, so frame 32 is loaded; 1.0 gives the last frame.
		int frameIndex = (int)(value * (float)(frameCount - 1));
		
		Bitmap frame = BitmapFactory.decodeFile( String.format( resourcePattern, availableFrames.get(frameIndex) ) );		
		setImageBitmap( frame );
	}
}
