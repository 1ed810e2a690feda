/* Stand-in: a billing purchase (see d). */
package com.a.a.a.a;

public class m {
    private String sku;

    public String a() {
        return sku;
    }
}
