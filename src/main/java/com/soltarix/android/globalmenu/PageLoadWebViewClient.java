/*
 * Drives the menu web page once it loads and routes its link clicks. When a page finishes loading,
 * it runs a fixed series of script statements: the debug flag, the platform, the activity's addon
 * source, the device country, the purchased items script and the price list script. It then calls
 * the page's populate_page, init and populate_title functions, so those functions can read the
 * values set before them. Afterwards it shows the web view, hides the progress bar, refreshes the
 * title and tabs, and sets pageLoaded before calling attachStoreIfReady. For link clicks, any
 * address that handleUrl accepts is kept out of the WebView.
 */
package com.soltarix.android.globalmenu;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageLoadWebViewClient extends WebViewClient {
	private GlobalMenuActivity activity;

	PageLoadWebViewClient(GlobalMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
        // The country comes from the configured locale, so a "US" locale produces the statement
        // "javascript:app_country = 'US';".
        String countryStr = this.activity.getResources().getConfiguration().locale.getCountry();
        String appCountry = String.format("javascript:app_country = '%s';", countryStr);
        String priceListScript = this.activity.menuApi.getPriceListScript();
        String purchasedItemsScript = this.activity.menuApi.getPurchasedItemsScript();
        // evaluateJavascript is available only from API 19; older devices run the same statements,
        // in the same order, as javascript: URLs through loadUrl.
        if (Build.VERSION.SDK_INT >= 19) {
            view.evaluateJavascript("javascript: debug_mode = false;", null);
            view.evaluateJavascript(String.format("javascript: app_platform = '%s';", new Object[]{this.activity.platform}), null);
            view.evaluateJavascript("javascript: " + this.activity.addonSource, null);
            view.evaluateJavascript(appCountry, null);
            // purchasedItemsScript and priceListScript run as script text as they stand, so each must be a valid
            // JavaScript statement.
            view.evaluateJavascript("javascript: " + purchasedItemsScript, null);
            view.evaluateJavascript("javascript: " + priceListScript, null);
            view.evaluateJavascript("javascript: populate_page();", null);
            view.evaluateJavascript("javascript: init();", null);
            view.evaluateJavascript("javascript: GlobalMenu.populate_title(ik_products_menu_data.title);", null);
        } else {
            view.loadUrl("javascript: debug_mode = false;");
            view.loadUrl(String.format("javascript: app_platform = '%s';", new Object[]{this.activity.platform}));
            view.loadUrl("javascript: " + this.activity.addonSource);
            view.loadUrl(appCountry);
            view.loadUrl("javascript: " + purchasedItemsScript);
            view.loadUrl("javascript: " + priceListScript);
            view.loadUrl("javascript: populate_page();");
            view.loadUrl("javascript: init();");
            view.loadUrl("javascript: GlobalMenu.populate_title(ik_products_menu_data.title);");
        }
        view.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.updateTitleAndTabs();
        // pageLoaded must be set before attachStoreIfReady runs, so that method sees the page as
        // ready.
        this.activity.pageLoaded = true;
        this.activity.attachStoreIfReady();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.activity.handleUrl(url)) {
            this.activity.updateTitleAndTabs();
            return true;
        } else {
            // The base WebViewClient returns false here, which lets the WebView load the address
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
