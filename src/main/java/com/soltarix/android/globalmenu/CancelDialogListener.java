/*
 * Dialog button listener that keeps no reference to the activity it receives and does nothing when
 * clicked.
 */
package com.soltarix.android.globalmenu;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(GlobalMenuActivity globalMenuActivity) {

	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
