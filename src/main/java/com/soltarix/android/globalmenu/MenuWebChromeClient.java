/*
 * A WebChromeClient with no overrides; its constructor ignores the activity it is given.
 */
package com.soltarix.android.globalmenu;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the menu's web view; the page's dialogs and progress use the defaults.
 */
final class MenuWebChromeClient extends WebChromeClient {
	MenuWebChromeClient(GlobalMenuActivity activity) {
	}
}
