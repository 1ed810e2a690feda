/*
 * Forwards each press on the wah slider knob to WahStomp.cycleWahPosition.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.MotionEvent;
import android.view.View;

final class WahTouchListener implements View.OnTouchListener {
	private WahStomp wah;

    WahTouchListener(WahStomp wah) {
        this.wah = wah;
    }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true consumes the down event, so the view's own onTouchEvent is skipped
            // for it.
            case MotionEvent.ACTION_DOWN : {
				wah.cycleWahPosition();
                return true;
            }
        }
        return false;
    }
}
