/*
 * Touch handler for the rotary switch image. It calls RotaryPanel.toggleState on each ACTION_DOWN
 * and reports only that event as handled.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.MotionEvent;
import android.view.View;

final class RotaryTouchListener implements View.OnTouchListener {
	
	private RotaryPanel panel;
	
	RotaryTouchListener(RotaryPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent evt) {
		boolean handled = false;
		
		// Only the press toggles, so one tap flips the switch once. Returning true here keeps the
		// view's own onTouchEvent from receiving the down event.
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			panel.toggleState();
			handled = true;
		}
		
		return handled;
	}
}
