/* Stand-in: a billing result, response code 0 for success (see d). */
package com.a.a.a.a;

public class k {
    private final int response;
    private final String message;

    k(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int a() {
        return response;
    }

    public boolean b() {
        return response == 0;
    }

    public boolean c() {
        return !b();
    }

    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
