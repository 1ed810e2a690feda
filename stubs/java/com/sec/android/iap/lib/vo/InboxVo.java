/* Stand-in: a Samsung IAP SDK store item (see helper.SamsungIapHelper). */
package com.sec.android.iap.lib.vo;

public class InboxVo {
    private String itemId;
    private String itemName;
    private Double itemPrice;
    private String currencyUnit;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }
}
