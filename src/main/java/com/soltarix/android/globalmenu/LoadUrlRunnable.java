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
        // Takes effect only while the activity is not ready; the page's product list is sent for
        // prices.
        if (!this.jsObject.activity.ready) {
            this.jsObject.activity.ready = true;
            this.jsObject.activity.menuService.onUrlLoaded(this.url);
        }
	}
}
