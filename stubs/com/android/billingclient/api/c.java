// Play billing stand-in: the billing client, its own builder.
// It answers on the caller's thread and holds no purchase at start (unpaid); only tests put one in purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c {
    public final List<k> purchases = new CopyOnWriteArrayList<>();
    m purchasesListener;

    public static c a(Context context) {
        return new c();
    }

    /** Enables pending purchases: the stand-in has none. */
    public c a() {
        return this;
    }

    public c a(m listener) {
        purchasesListener = listener;
        return this;
    }

    public c b() {
        return this;
    }

    public void a(e listener) {
        listener.a(new g(0));
    }

    public void a(o params, p listener) {
        List<n> details = new ArrayList<>();
        for (String id : params.ids)
            details.add(new n(id, "$0.99"));
        listener.a(new g(0), details);
    }

    public void a(String type, l listener) {
        listener.a(new g(0), new ArrayList<>(purchases));
    }

    public void a(a_2 params, b listener) {
        for (k purchase : purchases)
            if (purchase.token.equals(params.token))
                purchase.acknowledged = true;
        listener.a(new g(0));
    }

    public void a(h params, i listener) {
        purchases.removeIf(purchase -> purchase.token.equals(params.token));
        listener.a(new g(0), params.token);
    }

    public g a(Activity activity, f params) {
        List<k> bought = new ArrayList<>();
        for (k purchase : purchases)
            if (purchase.id.equals(params.product.id))
                bought.add(purchase);
        // Shows no purchase screen: reports at once, with 1 unless a test put a matching purchase.
        g result = new g(bought.isEmpty() ? 1 : 0);
        purchasesListener.a(result, bought);
        return result;
    }
}
