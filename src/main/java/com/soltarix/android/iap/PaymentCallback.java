/*
 * Handles the result of a Samsung IAP payment started by SamsungIapStore.purchase. A zero error
 * code marks the item owned, records it in the StoreCache preferences and reports the product.
 * Code 1 and any other code report failure with no product.
 */
package com.soltarix.android.iap;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.PurchaseVo;

final class PaymentCallback implements OnPaymentListener {

    private SamsungIapStore owner;

    PaymentCallback(SamsungIapStore owner) {
        this.owner = owner;
    }

    @Override
    public final void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {
        if(errorVo != null && errorVo.getErrorCode() == 0) {
            Product p = owner.markOwned(purchaseVo.getItemId());

            SharedPreferences prefs = owner.getContext().getSharedPreferences("StoreCache", Context.MODE_PRIVATE);
            String cache = prefs.getString("cache", "");
            // Appending ";id" leaves a leading separator when the cache is empty, for example ""
            // becomes ";item"; the store constructor skips the empty pieces when splitting.
            cache = cache + ";" + purchaseVo.getItemId();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("cache", cache);
            editor.commit();

            if(owner.listener != null)
                owner.listener.notifyItemChanged(true, p);
        } else if(errorVo != null && errorVo.getErrorCode() == 1) {
            // Payment canceled
            if(owner.listener != null)
                owner.listener.notifyItemChanged(false, null);
        } else {
            if(owner.listener != null)
                owner.listener.notifyItemChanged(false, null);

            String error = "SamsungStore: Error code " + errorVo.getErrorCode() + " - " + errorVo.getErrorString() + " - " + errorVo.getExtraString();
        }
    }
}
