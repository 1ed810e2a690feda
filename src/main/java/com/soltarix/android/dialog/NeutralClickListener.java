/*
 * Reports NEUTRAL through the owning ConfirmDialog's reportResult when the neutral button is
 * clicked.
 */
package com.soltarix.android.dialog;

import android.content.DialogInterface;

final class NeutralClickListener implements DialogInterface.OnClickListener
{
	private ConfirmDialog dialog;

	NeutralClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.dialog.reportResult(ButtonType.NEUTRAL);
	}
}
