/*
 * Host callbacks: shouldOverrideUrl claims URLs in GlobalMenuLauncher.handleUrl, and reloadPage
 * refreshes the page.
 */
package com.soltarix.android.globalmenu;

public interface NavigationListener {
    boolean shouldOverrideUrl(String url);
    void reloadPage();
}
