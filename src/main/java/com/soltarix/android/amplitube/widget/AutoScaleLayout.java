/*
 * Scales its whole inflated view tree once, by the display scale factor the app reports.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.soltarix.android.amplitube.activity.MainApp;

public class AutoScaleLayout extends RelativeLayout {

	private boolean scaled = false;

	
	
	public AutoScaleLayout(Context context) {
		super(context);
	}

	
	
	public AutoScaleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	
	public AutoScaleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	
	/**
	 * Stays true when the scale is 1.0 or in edit mode, because scaling is then skipped and the
	 * flag is never set.
	 */
	public final boolean needsScaling() {
		return !scaled;
	}
	
	
	
	public void setSelector(int resid)
	{
	}

	
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	
	
	public void setDragSelector(int resid)
	{
	}



	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		float scaleBy = MainApp.getInstance().getDisplayInfo().getScale();
		// Edit mode and a scale of exactly 1.0 skip scaling. The scaled flag stops a second pass;
		// applying 1.5 twice would give 2.25.
		if ( !isInEditMode() && scaleBy != 1.0f && !scaled) {
			android.support.v4.app.AppHelpers.scaleViewTree(this, scaleBy, scaleBy);
			scaled = true;
		}
	}
}
