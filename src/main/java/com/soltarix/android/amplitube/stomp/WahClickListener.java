/*
 * Takes a WahStomp without keeping it; its click handler has an empty body.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.View;

final class WahClickListener implements View.OnClickListener {

    WahClickListener(WahStomp wah) {}

    @Override
    public final void onClick(View v) {
    }
}
