/*
 * Runnable that, when run, writes its captured string into the userStatus field of the activity
 * reached through the given JsObject.
 */
package com.soltarix.android.globalmenu;

final class SetCurrentUrlRunnable implements Runnable {
	private GlobalMenuActivity.JsObject jsObject;
	private String value;

	SetCurrentUrlRunnable(GlobalMenuActivity.JsObject jsObject, String value) {
		this.jsObject = jsObject;
		this.value = value;
	}

	@Override
	public final void run() {
        this.jsObject.activity.userStatus = this.value;
	}
}
