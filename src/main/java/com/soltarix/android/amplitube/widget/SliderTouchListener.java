/*
 * Maps vertical touch drags onto the slider's 0–1 value. A down stores the start point and the
 * value at that moment, and each move adds the distance dragged divided by the slider height,
 * clamps the sum, notifies any delegate and repositions the slider. Any other action clears the
 * lock.
 */
package com.soltarix.android.amplitube.widget;

import android.view.MotionEvent;
import android.view.View;

final class SliderTouchListener implements View.OnTouchListener
{
	private VerticalSlider slider;
	
	SliderTouchListener(VerticalSlider slider)
	{
		this.slider = slider;
	}

	@Override public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		
		case MotionEvent.ACTION_DOWN:
            slider.dragStart = event.getY() + slider.getY();
            slider.dragOrigin = slider.value;
            slider.locked = true;
			break;
		case MotionEvent.ACTION_MOVE:
			slider.locked = true;
            float dragEnd = event.getY() + slider.getY();
            
            float pos = dragEnd - slider.dragStart;
            // Example: with height 200 and origin 0.5, a 50 px downward drag gives 0.75, while a
            // 150 px drag gives 1.25, which is clamped to 1.
            slider.value = ((slider.dragOrigin + pos / (float) slider.height) < 0) ? 0
                        : (slider.dragOrigin + pos / (float) slider.height) > 1.0f ? 1.0f
                        : (slider.dragOrigin + pos / (float) slider.height);
			
			if (slider.delegate != null) {
				slider.delegate.onValueChanged(slider, slider.value);
			}
			slider.updatePosition();
			break;
		default:
			// any other action ends the drag
			slider.locked = false;
			break;
		}
		return true;
	}


}
