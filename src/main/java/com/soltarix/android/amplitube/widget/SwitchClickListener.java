/*
 * Each click flips a Switch's value, 0 becoming 1 and any other value 0, then reports it to the
 * delegate if one is set.
 */
package com.soltarix.android.amplitube.widget;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
    private Switch toggle;

    SwitchClickListener(Switch toggle) {
        this.toggle = toggle;
    }

    public final void onClick(View view) {
        if (toggle.value == 0)
            toggle.value = 1;
        else
            toggle.value = 0;

        if (toggle.delegate != null)
            toggle.delegate.onValueChanged(toggle, toggle.value);
    }
}
