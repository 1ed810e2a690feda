/*
 * Runnable that, when run, copies its captured int into the activity's hwRegistered field through
 * the JsObject it was given.
 */
package com.soltarix.android.globalmenu;

final class SetIndexRunnable implements Runnable {
	private GlobalMenuActivity.JsObject jsObject;
	private int value;

	SetIndexRunnable(GlobalMenuActivity.JsObject jsObject, int value) {
		this.jsObject = jsObject;
		this.value = value;
	}

	@Override
	public final void run() {
		this.jsObject.activity.hwRegistered = this.value;
	}
}
