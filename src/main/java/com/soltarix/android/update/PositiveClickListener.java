/*
 * Forwards the update dialog's link button to the attached listener's onOpenUrl; no URL is passed,
 * and nothing happens without a listener.
 */
package com.soltarix.android.update;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
	private UpdateDialog owner;
	
    PositiveClickListener(UpdateDialog dlg)
    {
        super();
        owner = dlg;
    }

    @Override public final void onClick(DialogInterface dialog, int which)
    {
        if (owner.listener != null) {
            owner.listener.onOpenUrl();
        }
    }
}
