/*
 * Click handler that turns store.html into a URL with resolveUrl and loads it straight into the
 * web view, without going through handleUrl.
 */
package com.soltarix.android.globalmenu;

import android.view.View;

final class StoreClickListener implements View.OnClickListener {
	private GlobalMenuActivity activity;

	StoreClickListener(GlobalMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String storeUrl = this.activity.resolveUrl(Constants.storePage);
        this.activity.webView.loadUrl(storeUrl);
	}
}
