package com.soltarix.android.globalmenu;

final class LoadUrlRunnable implements Runnable {
	private GlobalMenuActivity.JsObject jsObject;
	private String skus;

	LoadUrlRunnable(GlobalMenuActivity.JsObject jsObject, String skus) {
		this.jsObject = jsObject;
		this.skus = skus;
	}

	@Override
	public final void run() {
        // Takes effect only while no prices were requested yet; the page's product list is sent for
        // prices.
        if (!this.jsObject.activity.pricesRequested) {
            this.jsObject.activity.pricesRequested = true;
            this.jsObject.activity.menuApi.requestPrices(this.skus);
        }
	}
}
