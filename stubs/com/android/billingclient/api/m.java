// Play billing stand-in: the listener of purchases made in a billing flow.
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(g billingResult, List<k> list);
}
