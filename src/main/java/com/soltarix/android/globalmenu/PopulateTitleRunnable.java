/*
 * Sets the activity's action bar title to the given text when run, and does nothing if the
 * activity has no action bar.
 */
package com.soltarix.android.globalmenu;

final class PopulateTitleRunnable implements Runnable {
    private GlobalMenuActivity.JsObject jsObject;
    private String title;

    PopulateTitleRunnable(GlobalMenuActivity.JsObject jsObject, String title) {
        this.jsObject = jsObject;
        this.title = title;
    }

    @Override
    public final void run() {
        new StringBuilder("populate_title: ").append(this.title);

        if (this.jsObject.activity.getActionBar() != null) {
            this.jsObject.activity.getActionBar().setTitle(this.title);
        }
    }
}
