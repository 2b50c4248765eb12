// Play billing stand-in: the parameters of an acknowledgement.
package com.android.billingclient.api;

/**
 * Builds even without a token; Play Billing throws.
 */
public class a_2 {
    final String token;

    a_2(String token) {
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

        public a_2 a() {
            return new a_2(token);
        }
    }
}
