/*
 * Stand-in for the Samsung IAP SDK's helper, with only the calls SamsungIapStore makes. No Samsung
 * store is reached: the item list and the inbox are empty and a payment is never completed.
 * Results are posted to the main thread through the listeners, as the SDK delivers them.
 */
package com.sec.android.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sec.android.iap.lib.listener.OnGetInboxListener;
import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.InboxVo;
import com.sec.android.iap.lib.vo.ItemVo;

import java.util.ArrayList;

public class SamsungIapHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private SamsungIapHelper() {
    }

    /**
     * Context and mode are ignored and each call returns a new helper, whereas the SDK's
     * getInstance keeps one shared helper and updates its context and mode.
     */
    public static SamsungIapHelper getInstance(Context context, int mode) {
        return new SamsungIapHelper();
    }

    public void startPayment(String itemGroupId, String itemId, boolean showSuccessDialog, final OnPaymentListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onPayment(new ErrorVo(1, "Payment canceled"), null);
            }
        });
    }

    public void getItemInboxList(String itemGroupId, int startNum, int endNum, String startDate, String endDate, final OnGetInboxListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onGetItemInbox(new ErrorVo(0, ""), new ArrayList<InboxVo>());
            }
        });
    }

    public void getItemList(String itemGroupId, int startNum, int endNum, String itemType, int mode, final OnGetItemListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onGetItem(new ErrorVo(0, ""), new ArrayList<ItemVo>());
            }
        });
    }
}
