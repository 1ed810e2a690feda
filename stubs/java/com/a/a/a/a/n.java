/* Stand-in: billing SKU details (see d). */
package com.a.a.a.a;

public class n {
    private String sku;
    private String price;

    public String a() {
        return sku;
    }

    public String b() {
        return price;
    }
}
