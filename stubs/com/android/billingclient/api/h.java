// Play billing stand-in: the parameters of a consume.
package com.android.billingclient.api;

/**
 * Builds even without a token; Play Billing throws.
 */
public class h {
    final String token;

    h(String token) {
        this.token = token;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        String token;

        public Builder a(String token) {
            this.token = token;
            return this;
        }

        public h a() {
            return new h(token);
        }
    }
}
