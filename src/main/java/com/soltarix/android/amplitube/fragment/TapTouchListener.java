/*
 * Swaps the tap button between its pressed and released images on touch down and up; nothing
 * reaches the engine from here.
 */
package com.soltarix.android.amplitube.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.soltarix.android.amplitubeuachina.R;

final class TapTouchListener implements View.OnTouchListener {
	private ToolFragment fragment;
	
	TapTouchListener(final ToolFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {	
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.tapButton.setBackgroundResource(R.drawable.tool_tap_on);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP) {
			fragment.tapButton.setBackgroundResource(R.drawable.tool_tap_off);
		}
		
		// Returning false leaves the event to the button's own handling.
		return false;
	}
}
