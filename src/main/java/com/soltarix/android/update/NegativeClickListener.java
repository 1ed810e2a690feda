/*
 * Forwards the update dialog's close button to the listener's onCancel, and does nothing when no
 * listener was attached.
 */
package com.soltarix.android.update;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener
{
	private UpdateDialog owner;
	
	NegativeClickListener(UpdateDialog dlg) {
		owner = dlg;
	}
	
	@Override public final void onClick(DialogInterface dialog, int which) {		
		if (owner.listener != null) {
			owner.listener.onCancel();
		}
	}
}
