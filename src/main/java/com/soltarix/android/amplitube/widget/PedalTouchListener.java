/*
 * Turns vertical drags on a Pedal into a value from 0 to 1, writing the drag state into the
 * pedal's fields and reporting each value to its delegate. It always returns true, so the view
 * gets the whole gesture.
 */
package com.soltarix.android.amplitube.widget;

import android.view.MotionEvent;
import android.view.View;

final class PedalTouchListener implements View.OnTouchListener {

    private Pedal pedal;
    private int touchCount;

    PedalTouchListener(Pedal pedal) {
        this.pedal = pedal;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        float newValue;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                touchCount = 0;
                pedal.touchStartY = event.getY();
                pedal.touchStartValue = pedal.value;
                break;

            case MotionEvent.ACTION_MOVE:
                touchCount++;
                // The first five MOVE events are ignored, but the value is then measured from the
                // DOWN point, so motion during them still counts. Example: start 0.3 and the
                // finger 50 px up give 0.4.
                if (touchCount > 5) {
                    pedal.getParent().requestDisallowInterceptTouchEvent(true);

                    float y = event.getY();
                    newValue = pedal.touchStartValue
                            - ((y - pedal.touchStartY) * .002f);
                    if (newValue < 0) {
                        newValue = 0;
                    }
                    if (newValue > 1) {
                        newValue = 1;
                    }
                    pedal.value = newValue;
                    if (pedal.delegate != null)
                        pedal.delegate.onValueChanged(pedal, pedal.value);
                }
                break;

            default:
                // UP, CANCEL and any other action let the parent intercept again.
                pedal.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }
}
