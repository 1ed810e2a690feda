/*
 * Runnable that, when run, writes its captured string into the activity's registrationKey field,
 * reaching the activity through the given JsObject.
 */
package com.soltarix.android.globalmenu;

final class SetLabelRunnable implements Runnable {
	private GlobalMenuActivity.JsObject jsObject;
	private String value;

	SetLabelRunnable(GlobalMenuActivity.JsObject jsObject, String value) {
		this.jsObject = jsObject;
		this.value = value;
	}

	@Override
	public final void run() {
		this.jsObject.activity.registrationKey = this.value;
	}
}
