/*
 * Receives the JSON config reply that StoreInstaller.startConfigFetch requests. It copies the menu
 * and store checksums and download URLs into the installer's shared settings, then starts the menu
 * zip check.
 */
package com.soltarix.android.globalmenu;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class ConfigResponseHandler extends JsonHttpResponseHandler {
    private StoreInstaller owner;

    ConfigResponseHandler(StoreInstaller installer) {
        super();
        this.owner = installer;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        super.onFailure(statusCode, headers, content, error);
    }

    @Override
    public final void onSuccess(JSONObject response) {
        this.owner.settings.menuMd5 = response.optString("appmd5");
        this.owner.settings.menuUrl = response.optString("appurl");
        this.owner.settings.storeMd5 = response.optString("storemd5");
        this.owner.settings.storeUrl = response.optString("storeurl");
        // This must run after the four fields above are set, because ensureMenuZip and
        // ensureStoreZip read them.
        this.owner.ensureMenuZip();
        super.onSuccess(response);
    }
}
