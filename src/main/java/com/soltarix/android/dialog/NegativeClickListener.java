/*
 * Reports NEGATIVE through the owning ConfirmDialog's reportResult when the negative button is
 * clicked; the DialogInterface and which arguments are ignored.
 */
package com.soltarix.android.dialog;

import android.content.DialogInterface;

/**
 * 
 * @Description <b>NegativeClickListener<b>
 *
 * <p>Negative button click listener
 * 
 */
final class NegativeClickListener implements DialogInterface.OnClickListener
	{
		private ConfirmDialog dialog;

		NegativeClickListener(ConfirmDialog dialog) {
			this.dialog = dialog;
		}
		@Override
		public final void onClick(DialogInterface dialog, int which)
		{
			this.dialog.reportResult(ButtonType.NEGATIVE);
		}		
	}
