/*
 * Handles the Samsung IAP item-list reply by writing price, currency and name into the owning
 * store's products. It then reports success or failure to the store listener through
 * notifyProductsLoaded.
 */
package com.soltarix.android.iap;

import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.ItemVo;

import java.util.ArrayList;

final class ItemListCallback implements OnGetItemListener {

    private SamsungIapStore owner;

    ItemListCallback(SamsungIapStore owner) {
        this.owner = owner;
    }

    @Override
    public final void onGetItem(ErrorVo errorVo, ArrayList items) {
        boolean success = false;

        if(errorVo != null && errorVo.getErrorCode() == 0) {
            success = true;
            if(items != null && items.size() > 0) {
                for (Object o : items) {
                    ItemVo item = (ItemVo) o;
                    Product p = owner.findProduct(item.getItemId());
                    // Only new products are forced unpurchased. An existing product keeps its
                    // purchased flag, so ownership restored from the cache or the inbox survives a
                    // price refresh.
                    if(p == null) {
                        p = new Product();
                        p.purchased = false;
                    }
                    p.id = item.getItemId();
                    // The price text is the amount, a space and the currency unit; for example,
                    // 0.99 and USD give "0.99 USD".
                    p.price = item.getItemPrice().toString() + " " + item.getCurrencyUnit();
                    p.label = item.getItemName();
                    p.priceKnown = true;

                    owner.addOrReplaceProduct(p);
                }
            }
        } else {
            String error = "SamsungStore: Error code " + errorVo.getErrorCode() + " - " + errorVo.getErrorString() + " - " + errorVo.getExtraString();
        }

        if(owner.listener != null)
            owner.listener.notifyProductsLoaded(success, owner.getProducts());
    }
}
