/* Stand-in: the billing helper's purchase listener (see d). */
package com.a.a.a.a;

public interface h {
    void a(k result, m purchase);
}
