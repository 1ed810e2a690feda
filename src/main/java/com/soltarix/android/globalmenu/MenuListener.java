/*
 * Callbacks GlobalMenuActivity implements for loading its entry page and page readiness.
 */
package com.soltarix.android.globalmenu;

public interface MenuListener {
	
	void loadEntryUrl(String path);
	void onPageReady();
}
