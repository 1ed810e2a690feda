/*
 * Scrolls a ButtonGroup's scroll view to 104 × (index − 1) × display scale, which with
 * default-width buttons leaves one button left of the target; index 3 at scale 2 gives 416.
 */
package com.soltarix.android.amplitube.widget;

import com.soltarix.android.amplitube.activity.MainApp;

final class ScrollRunnable implements Runnable {

    private ButtonGroup group;
    private int index;

    ScrollRunnable(ButtonGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    public final void run() {
        int smoothScrollTo = (int) (104 * (index - 1) * MainApp.getInstance()
                .getDisplayInfo().getScale());
        group.scrollView.scrollTo(smoothScrollTo, 0);
    }
}
