/*
 * Reports POSITIVE through the owning dialog's reportResult, which adds the edit text or, for id
 * 10001, switches to SYNC_PURCHASE.
 */
package com.soltarix.android.dialog;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
	private ConfirmDialog dialog;

	PositiveClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.dialog.reportResult(ButtonType.POSITIVE);
	}
}
