/*
 * Stand-in for Google Play's in-app billing helper (IabHelper), under the names PlayStore calls.
 * No billing service is reached: setup succeeds, the inventory holds no purchase and every
 * purchase flow ends unpaid. Results are posted to the main thread, as the service's would be.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class d {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both arguments are ignored and no purchase signature is ever checked, whereas IabHelper
     * keeps the key to verify purchases.
     */
    public d(Context context, String base64PublicKey) {
    }

    /** Debug logging: nothing is logged here. */
    public void a(boolean enable) {
    }

    /** Starts setup; it always succeeds. */
    public void a(final i listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.a(new k(0, "Setup successful"));
            }
        });
    }

    /** Purchase flow: no payment can be made here, so the user is reported as having cancelled. */
    public void a(Activity activity, String sku, String itemType, int requestCode, final h listener, String extraData) {
        handler.post(new Runnable() {
            public void run() {
                listener.a(new k(1, "User canceled"), null);
            }
        });
    }

    /** Inventory query: no SKU details and no purchase are known. */
    public void a(boolean querySkuDetails, List moreSkus, final j listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.a(new k(0, "Inventory refresh successful"), new l());
            }
        });
    }

    /** No purchase flow is ever waiting for an activity result. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
