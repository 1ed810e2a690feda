/* Stand-in: the billing inventory, always empty here (see d). */
package com.a.a.a.a;

public class l {
    /** SKU details of a product; none are known. */
    public n a(String sku) {
        return null;
    }

    /** The purchase of a product; none is ever made. */
    public m b(String sku) {
        return null;
    }
}
