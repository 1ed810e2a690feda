/*
 * Each click flips a Mic's value between 232 and 233, with any other value becoming 232, and
 * reports it to the delegate, which must be set.
 */
package com.soltarix.android.amplitube.widget;

import android.view.View;

final class MicClickListener implements View.OnClickListener {

    private Mic mic;

    MicClickListener(Mic mic) {
        this.mic = mic;
    }

    public final void onClick(View view) {
        if (mic.value == 232f) {
            mic.value = 233f;
        } else {
            mic.value = 232f;
        }
        mic.delegate.onValueChanged(mic, mic.value);
    }

}
