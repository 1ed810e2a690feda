package com.soltarix.android.globalmenu;

import android.content.DialogInterface;

final class SignInDialogListener implements DialogInterface.OnClickListener {
	private GlobalMenuActivity activity;

	SignInDialogListener(GlobalMenuActivity activity) {
		this.activity = activity;
	}

	/**
	 * This literal matches appEventScheme and accountAction as initially set, but does not follow
	 * later changes to them.
	 */
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		this.activity.handleUrl("appevent://account");
	}
}
