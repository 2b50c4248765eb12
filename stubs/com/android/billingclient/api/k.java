// Play billing stand-in: a purchase of one product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class k {
    /**
     * A random UUID token here; Play issues purchase tokens.
     */
    final String id, token = UUID.randomUUID().toString();
    boolean acknowledged;

    public k(String id) {
        this.id = id;
    }

    /** 1 purchased: the stand-in holds no pending purchase. */
    public int a() {
        return 1;
    }

    public String c() {
        return token;
    }

    public List<String> e() {
        return Collections.singletonList(id);
    }

    public boolean f() {
        return acknowledged;
    }
}
