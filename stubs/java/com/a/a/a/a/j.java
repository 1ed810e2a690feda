/* Stand-in: the billing helper's inventory listener (see d). */
package com.a.a.a.a;

public interface j {
    void a(k result, l inventory);
}
