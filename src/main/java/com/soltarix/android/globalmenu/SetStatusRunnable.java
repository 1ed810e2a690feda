/*
 * Runnable that, when run, copies its captured int into the activity's registerStatus field
 * through the given JsObject.
 */
package com.soltarix.android.globalmenu;

final class SetStatusRunnable implements Runnable {
	private GlobalMenuActivity.JsObject jsObject;
	private int value;

	SetStatusRunnable(GlobalMenuActivity.JsObject jsObject, int value) {
		this.jsObject = jsObject;
		this.value = value;
	}

	@Override
	public final void run() {
		this.jsObject.activity.registerStatus = this.value;
	}
}
