package com.soltarix.android.globalmenu;

import android.content.DialogInterface;
import android.net.Uri;

/**
 * Dialog button that turns the rate-app action into a URL with resolveUrl and opens it through
 * openInBrowser, whichever button index is passed.
 */
final class RateAppClickListener implements DialogInterface.OnClickListener {
	private GlobalMenuActivity activity;

	RateAppClickListener(GlobalMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		String url = this.activity.resolveUrl(Constants.rateAppAction);
		this.activity.openInBrowser(Uri.parse(url));
	}
}
