/*
 * Cycles the demo button through eight steps: a press advances the fragment's shared step and
 * shows its pressed image, and a release shows the idle image and sends the step to the engine as
 * global parameter 328.
 */
package com.soltarix.android.amplitube.fragment;

import android.view.MotionEvent;
import android.view.View;

final class DemoTouchListener implements View.OnTouchListener {
	private ToolFragment fragment;
	
	DemoTouchListener(final ToolFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {	
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Wraps after step 7, so step 7 becomes 0 and shows demoImages[1].
			fragment.demoStep = (fragment.demoStep + 1) % 8;
			fragment.demoButton.setBackgroundResource(fragment.demoImages[(fragment.demoStep * 2) + 1]);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP) {
			if(fragment.demoStep * 2 < fragment.demoImages.length) {
				fragment.demoButton.setBackgroundResource(fragment.demoImages[fragment.demoStep * 2]);
			}
			else {
				fragment.demoButton.setBackgroundResource(fragment.demoImages[0]);
			}
			
			fragment.engine.setGlobalParameter(328, fragment.demoStep);
		}
		
		return false;
	}
}
