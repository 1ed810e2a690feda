/*
 * Implements the store on top of the Samsung IAP helper for one item group. The constructor picks
 * the helper's server mode from the app's purchase-mode config and rebuilds owned products from
 * the StoreCache preferences. queueProducts asks for the purchase inbox, requestPrices for the
 * item list, and purchase starts a payment. Each request is answered asynchronously by
 * InboxCallback, ItemListCallback or PaymentCallback, which update this store's products and
 * notify its listener.
 */
package com.soltarix.android.iap;

import android.content.Context;

import com.soltarix.android.buildconfiguration.AmpliTubeConfig;
import com.sec.android.iap.lib.helper.SamsungIapHelper;
import com.sec.android.iap.lib.listener.OnGetInboxListener;
import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.listener.OnPaymentListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class SamsungIapStore extends StoreBase {
    private int serverMode;

    private String itemGroupId;

    /**
     * Each callback keeps a reference to this store, so its reply can update the products and
     * reach the listener.
     */
    private OnPaymentListener paymentListener = new PaymentCallback(this);
    private OnGetItemListener itemListener = new ItemListCallback(this);
    private OnGetInboxListener inboxListener = new InboxCallback(this);

    public SamsungIapStore(Context context, String itemGroupId) {
        super(context);

        this.itemGroupId = itemGroupId;

        // Commercial mode maps to 0, test-fail to -1 and test-success to 1; any other case falls
        // back to 0.
        if(AmpliTubeConfig.getInstance(this.context).isCommercialMode())
            // Commercial mode
            serverMode = 0;
        else if(AmpliTubeConfig.getInstance(this.context).isTestFailMode())
            serverMode = -1;
        else if(AmpliTubeConfig.getInstance(this.context).isTestSuccessMode())
            // Test success mode
            serverMode = 1;
        else
            serverMode = 0;

        // Ids saved by earlier inbox and payment replies are marked purchased before any network
        // call, so ownership is known offline; empty pieces from leading or doubled separators are
        // skipped.
        String cache = getContext().getSharedPreferences("StoreCache", Context.MODE_PRIVATE).getString("cache", "");
        if(!cache.isEmpty()) {
            String[] items = cache.split(";");
            if(items != null) {
                for(int i = 0; i < items.length; i++) {
                    if(!items[i].isEmpty()) {
                        Product p = new Product();
                        p.id = items[i];
                        p.purchased = true;
                        p.priceKnown = true;
                        this.addOrReplaceProduct(p);
                    }
                }
            }
        }
    }

    @Override
    public final void purchase(String productId) {
        // Without an activity, the purchase is dropped silently and no callback fires.
        if (getActivity() == null)
            return;

        SamsungIapHelper iapHelper = SamsungIapHelper.getInstance(getContext(), serverMode);
        iapHelper.startPayment(this.itemGroupId, productId, true, this.paymentListener);
    }

    @Override
    public final void queueProducts(ArrayList productIds) {
        if(productIds != null) {
            // Duplicates are skipped here, so this path adds each id to the queue only once.
            for (String id : (ArrayList<String>) productIds) {
                if (!queue.contains(id)) {
                    queue.add(id);
                }
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date();
        String currentDate = dateFormat.format(date);

        // The page size is at least 30 and grows with the queue; for example, 5 queued ids still
        // ask for 30 entries, while 42 ask for 42.
        int numProducts = Math.max(30, queue.size());

        // The inbox range runs from a fixed start date to today, formatted yyyyMMdd in the default
        // locale.
        SamsungIapHelper iapHelper = SamsungIapHelper.getInstance(getContext(), serverMode);
        // with this API you get the list of items which were previously purchased.
        iapHelper.getItemInboxList(this.itemGroupId, 1, numProducts, "20130101", currentDate, this.inboxListener);
    }

    @Override
    public final void requestPrices(String products) {
        // Takes a comma-separated id list without trimming. Ids not yet known get a placeholder
        // Product for the item-list reply to fill, and each id is queued even if it is already
        // present.
        for(String id : products.split(",")) {
            Product p = findProduct(id);
            if(p == null)  {
                p = new Product();
                p.id = id;
                addOrReplaceProduct(p);
            }

            queue.add(id);
        }

        // The queue also holds ids from earlier calls, so leftover ids keep enlarging the page
        // size.
        if(queue.size() > 0) {
            int numProducts = Math.max(30, queue.size());

            SamsungIapHelper iapHelper = SamsungIapHelper.getInstance(getContext(), this.serverMode);
            iapHelper.getItemList(this.itemGroupId, 1, numProducts, "10", this.serverMode, this.itemListener);
        }
    }

    @Override
    public final int getStoreCode() {
        return -1;
    }
}
