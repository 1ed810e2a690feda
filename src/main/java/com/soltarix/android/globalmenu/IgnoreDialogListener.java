/*
 * Dialog button listener that drops the activity it is given and does nothing when pressed.
 */
package com.soltarix.android.globalmenu;

import android.content.DialogInterface;

final class IgnoreDialogListener implements DialogInterface.OnClickListener {
	IgnoreDialogListener(GlobalMenuActivity globalMenuActivity) {

	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
