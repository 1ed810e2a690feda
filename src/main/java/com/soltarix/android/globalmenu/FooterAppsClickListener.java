/*
 * Footer button handler that passes the fixed apps footer address to handleUrl, the same method
 * the web client uses for page links.
 */
package com.soltarix.android.globalmenu;

import android.view.View;

final class FooterAppsClickListener implements View.OnClickListener {
	private GlobalMenuActivity activity;

	FooterAppsClickListener(GlobalMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        this.activity.handleUrl(Constants.storeFooterAppsUrl);
	}
}
