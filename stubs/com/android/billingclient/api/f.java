// Play billing stand-in: the parameters of a billing flow.
package com.android.billingclient.api;

/**
 * Builds without product details; Play Billing throws.
 */
public class f {
    final n product;

    f(n product) {
        this.product = product;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        n product;

        public Builder a(n product) {
            this.product = product;
            return this;
        }

        public f a() {
            return new f(product);
        }
    }
}
