/*
 * Turns a press on a view into one call to TremoloPanel.toggleState.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.MotionEvent;
import android.view.View;

final class StompTouchListener implements View.OnTouchListener {
	private TremoloPanel controller;

    StompTouchListener(TremoloPanel controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_DOWN toggles and returns true, so each tap toggles once; every other
            // action returns false.
            case MotionEvent.ACTION_DOWN : {
                controller.toggleState();
                return true;
            }
        }

        return false;
    }
}
