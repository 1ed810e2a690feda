/*
 * Turns horizontal drags on a LevelSlider into a level from 0 to 1, writing the drag state into
 * the slider's package fields and reporting each new value to its listener. A double tap sends 0.5
 * through notifyListener.
 */
package com.soltarix.android.amplitube.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class LevelGestureListener extends
        GestureDetector.SimpleOnGestureListener {

    private LevelSlider slider;

    public LevelGestureListener(LevelSlider slider) {
        super();
        this.slider = slider;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        slider.notifyListener();
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            slider.dragStartValue = slider.currentValue;
            slider.dragStartX = e.getX();
            // The parent is kept from intercepting for the whole drag; a fling and the UP case of
            // onScroll hand control back.
            slider.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        slider.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                  float distanceY) {
        if (e2.getAction() == MotionEvent.ACTION_MOVE) {
            slider.currentValue = slider.dragStartValue
                    + ((e2.getX() - slider.dragStartX) / slider.trackLength);
            if (slider.currentValue > 1f)
                slider.currentValue = 1f;
            if (slider.currentValue < 0f)
                slider.currentValue = 0f;
            // listener is called without a null check, so dragging needs a listener set. Only
            // currentValue changes here; the drawn level and handle follow only when setLevelValue
            // is called.
            slider.listener.onLevelChanged(slider, slider.currentValue);
        } else if (e2.getAction() == MotionEvent.ACTION_UP) {
            slider.getParent().requestDisallowInterceptTouchEvent(false);
        }

        return true;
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
