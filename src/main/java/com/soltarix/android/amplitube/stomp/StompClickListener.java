/*
 * Takes a TremoloPanel without keeping it; its click handler has an empty body.
 */
package com.soltarix.android.amplitube.stomp;

import android.view.View;

final class StompClickListener implements View.OnClickListener {

    StompClickListener(TremoloPanel panel) {
    }

    @Override
    public final void onClick(View v) {
    }
}
