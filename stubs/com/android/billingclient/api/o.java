// Play billing stand-in: the parameters of a product details query.
package com.android.billingclient.api;

import java.util.List;

public class o {
    final List<String> ids;

    o(List<String> ids) {
        this.ids = ids;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        List<String> ids;

        public Builder a(List<String> ids) {
            this.ids = ids;
            return this;
        }

        /** The product type: the stand-in sells in-app products alone. */
        public Builder a(String type) {
            return this;
        }

        public o a() {
            return new o(ids);
        }
    }
}
