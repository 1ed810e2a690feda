/*
 * Gesture callbacks for a Knob; KnobTouchListener passes every event here and returns the result
 * as its own. Only a double tap acts, calling the knob's onReleased.
 */
package com.soltarix.android.amplitube.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class KnobGestureListener extends
        GestureDetector.SimpleOnGestureListener {

    private Knob knob;

    public KnobGestureListener(Knob knob) {
        super();
        this.knob = knob;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        knob.onReleased();
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Returning true consumes DOWN, and a view that does not consume DOWN gets no further events
     * of that gesture, so knob dragging depends on it.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                  float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
