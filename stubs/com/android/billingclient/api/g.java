// Play billing stand-in: a billing result.
package com.android.billingclient.api;

public class g {
    final int code;

    g(int code) {
        this.code = code;
    }

    /** 0 OK, 1 user cancelled. */
    public int a() {
        return code;
    }
}
