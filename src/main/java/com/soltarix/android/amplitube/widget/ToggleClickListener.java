/*
 * Flips the two-state button on each click and reports 1 or 0 to its delegate; without a delegate
 * the button redraws its own image instead.
 */
package com.soltarix.android.amplitube.widget;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
    private TwoStateButton button;
    
    ToggleClickListener(TwoStateButton toggle)
    {
        button = toggle;
    }
    
    @Override public final void onClick(View v)
    {
        button.on = !button.on;
        if (button.delegate != null) {
            button.delegate.onValueChanged(button, button.on ? 1.0f : 0.0f);
        }
        else {
            button.updateImage();
        }
    }
}
