/*
 * Handles the Samsung IAP inbox reply, which lists items the user already bought. Each item is
 * merged into the owning SamsungIapStore as a purchased product with a known price. The collected
 * ids are then saved to the StoreCache preferences, so the store constructor can restore ownership
 * offline, and the store listener is told whether the call succeeded.
 */
package com.soltarix.android.iap;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.iap.lib.listener.OnGetInboxListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.InboxVo;

import java.util.ArrayList;
import java.util.Iterator;

final class InboxCallback implements OnGetInboxListener {
    private SamsungIapStore owner;
    /**
     * Kept for the life of the callback and never cleared, so each reply appends to it. The saved
     * cache therefore also lists ids from earlier replies, possibly more than once.
     */
    private ArrayList inboxItemIds;

    InboxCallback(SamsungIapStore owner) {
        this.owner = owner;
        this.inboxItemIds = new ArrayList();
    }

    @Override
    public final void onGetItemInbox(ErrorVo errorVo, ArrayList items) {
        boolean success = false;

        // Success needs a returned error object whose code is 0.
        if(errorVo != null && errorVo.getErrorCode() == 0) {
            success = true;

            if(items != null && items.size() > 0) {
                for (Object o : items) {
                    InboxVo item = (InboxVo)o;
                    Product p = owner.findProduct(item.getItemId());
                    // An unknown id gets a new Product; a known one keeps its object, which is
                    // overwritten with the inbox data.
                    if(p == null) {
                        p = new Product();
                    }
                    p.id = item.getItemId();
                    p.price = item.getItemPrice().toString() + " " + item.getCurrencyUnit();
                    p.label = item.getItemName();
                    p.purchased = true;
                    p.priceKnown = true;
                    owner.addOrReplaceProduct(p);

                    this.inboxItemIds.add(p.id);
                }
            }

            if(this.inboxItemIds != null) {
                Iterator iter = this.inboxItemIds.iterator();
                String value = "";
                while(iter.hasNext()) {
                    // Produces "id1;id2;" with a trailing separator, which the split in the
                    // SamsungIapStore constructor handles.
                    value = value + (String)iter.next() + ";";
                }
                SharedPreferences prefs = owner.getContext().getSharedPreferences("StoreCache", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("cache", value);
                // commit writes synchronously on this thread, before the listener is notified.
                editor.commit();
            }

        } else {
            String error = "SamsungStore: Error code " + errorVo.getErrorCode() + " - " + errorVo.getErrorString() + " - " + errorVo.getExtraString();
        }

        owner.listener.notifyStatusChanged(success, owner.getProducts());
    }
}
