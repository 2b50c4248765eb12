// Play billing stand-in: the listener of a product details query.
package com.android.billingclient.api;

import java.util.List;

public interface p {
    void a(g billingResult, List<n> list);
}
