// Play billing stand-in: a product's details.
package com.android.billingclient.api;

public class n {
    final String id, price;

    n(String id, String price) {
        this.id = id;
        this.price = price;
    }

    public String c() {
        return id;
    }

    public String b() {
        return price;
    }
}
