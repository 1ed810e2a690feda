package com.soltarix.android.globalmenu;

import com.norsarix.http.client.i;

import org.apache.http.Header;
import org.json.JSONObject;

final class ConfigResponseHandler extends i {
    private StoreInstaller owner;

    ConfigResponseHandler(StoreInstaller installer) {
        super();
        this.owner = installer;
    }

    @Override
    public final void a(int statusCode, Header[] headers, String content, Throwable error) {
        super.a(statusCode, headers, content, error);
    }

    @Override
    public final void a(JSONObject response) {
        this.owner.settings.userId = response.optString("appmd5");
        this.owner.settings.productId = response.optString("appurl");
        this.owner.settings.appId = response.optString("storemd5");
        this.owner.settings.hardwareId = response.optString("storeurl");
        this.owner.ensureMenuZip();
        super.a(response);
    }
}
