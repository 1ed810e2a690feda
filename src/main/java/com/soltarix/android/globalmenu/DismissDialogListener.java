/*
 * Dialog button listener that ignores the activity passed in and takes no action on click.
 */
package com.soltarix.android.globalmenu;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(GlobalMenuActivity globalMenuActivity) {

	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
