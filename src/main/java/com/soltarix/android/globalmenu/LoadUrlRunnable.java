package com.soltarix.android.globalmenu;

final class LoadUrlRunnable implements Runnable {
	private GlobalMenuActivity.JsObject jsObject;
	private String url;

	LoadUrlRunnable(GlobalMenuActivity.JsObject jsObject, String url) {
		this.jsObject = jsObject;
		this.url = url;
	}

	@Override
	public final void run() {
        // Takes effect only while the activity is not ready; the stored value is saved as the user
        // id.
        if (!this.jsObject.activity.ready) {
            this.jsObject.activity.ready = true;
            this.jsObject.activity.menuService.setUserId(this.url);
        }
	}
}
