/*
 * Turns vertical drags on a Knob into a value from 0 to 1, writing the drag state straight into
 * the knob's fields and notifying its delegate on each DOWN and MOVE. Every event also goes to the
 * knob's gesture detector, whose result decides whether the event is consumed.
 */
package com.soltarix.android.amplitube.widget;

import android.view.MotionEvent;
import android.view.View;

final class KnobTouchListener implements View.OnTouchListener {

    private Knob knob;

    KnobTouchListener(Knob knob) {
        this.knob = knob;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        float newValue;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                knob.valueStartY = event.getY();
                knob.startValue = knob.value;
                knob.axisStartX = event.getX();
                knob.axisStartY = event.getY();
                // -1 means the drag axis is not decided yet; 2 is vertical and 1 is horizontal.
                knob.dragAxis = -1;
                if (knob.delegate != null) {
                    knob.delegate.onValueChanged(knob, knob.startValue);
                    break;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (knob.dragAxis == -1) {
                    final float newX = event.getX();
                    // The first move beyond sensitivity fixes dragAxis, and vertical is checked
                    // first. Only a vertical drag stops the parent from intercepting, so a
                    // scrolling parent can still take a horizontal drag.
                    if (Math.abs(event.getY() - knob.axisStartY) > knob.sensitivity) {
                        knob.getParent().requestDisallowInterceptTouchEvent(true);
                        knob.dragAxis = 2;
                    } else if (Math.abs(newX - knob.axisStartX) > knob.sensitivity) {
                        knob.dragAxis = 1;
                    }
                }
                float y = event.getY();
                // The value follows the finger on every MOVE, whatever dragAxis holds. 500 px of
                // travel spans the full range, and moving up raises the value. Example: start 0.5
                // and the finger 100 px higher give 0.5 + 0.2 = 0.7.
                newValue = knob.startValue
                        - ((y - knob.valueStartY) * .002f);
                if (newValue < 0) {
                    newValue = 0;
                }
                if (newValue > 1) {
                    newValue = 1;
                }
                new StringBuilder("mCurrentValue = ")
                        .append(knob.value)
                        .append("; vNewValue = ").append(newValue);
                knob.value = newValue;
                if (knob.delegate != null) {
                    knob.delegate.onValueChanged(knob, knob.value);
                }
                break;

            default:
                // UP, CANCEL and any other action let the parent intercept again.
                knob.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return knob.gestureDetector.onTouchEvent(event);
    }
}
