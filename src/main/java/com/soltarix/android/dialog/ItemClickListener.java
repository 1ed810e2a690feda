package com.soltarix.android.dialog;

import android.content.DialogInterface;

/**
 * Takes the dialog but keeps no reference. A list tap closes the dialog and reports nothing.
 */
final class ItemClickListener implements DialogInterface.OnClickListener
{
	ItemClickListener(ConfirmDialog dialog) {}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// list item selection is not reported
	}
}
