/*
 * Footer button handler that passes the fixed accessories footer address to the activity's
 * handleUrl, the same method that page link clicks go through.
 */
package com.soltarix.android.globalmenu;

import android.view.View;

final class FooterAccessoriesClickListener implements View.OnClickListener {
	private GlobalMenuActivity activity;

	FooterAccessoriesClickListener(GlobalMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        this.activity.handleUrl(Constants.storeFooterAccessoriesUrl);
	}
}
