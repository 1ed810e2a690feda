/* Stand-in: the billing helper's setup listener (see d). */
package com.a.a.a.a;

public interface i {
    void a(k result);
}
