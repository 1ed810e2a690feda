package com.soltarix.android.globalmenu;

import android.content.DialogInterface;

final class SignInPromptListener implements DialogInterface.OnClickListener {
	private GlobalMenuActivity activity;

	SignInPromptListener(GlobalMenuActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same account event as SignInDialogListener, sent through handleUrl as a page link would be.
	 */
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		this.activity.handleUrl("appevent://account");
	}
}
