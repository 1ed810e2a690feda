/* Stand-in: a Samsung IAP SDK purchase (see helper.SamsungIapHelper). */
package com.sec.android.iap.lib.vo;

public class PurchaseVo {
    private String itemId;

    public String getItemId() {
        return itemId;
    }
}
