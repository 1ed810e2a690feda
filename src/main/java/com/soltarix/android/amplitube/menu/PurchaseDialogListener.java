/*
 * Handles the purchase dialog's result. Only the positive button acts, starting a view intent for
 * a store web page from the activity given at construction; every other button does nothing.
 */
package com.soltarix.android.amplitube.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soltarix.android.dialog.ButtonType;
import com.soltarix.android.dialog.DialogCallback;
import com.soltarix.android.dialog.DialogResult;

final class PurchaseDialogListener implements DialogCallback {
	private Activity activity;

	PurchaseDialogListener(GlobalMenuHandler owner, Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(DialogResult result) {
		// result must not be null, since getButton is called on it directly.
		if (result.getButton() == ButtonType.POSITIVE) {
			Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https:///www.store.example/remote_apps_interactions/router.php?R=SHOPPIN&A=com.example.app&V=1.0&D=asdf"));
			activity.startActivity(open);
		}
	}

}
