// Play billing stand-in: the listener of a purchases query.
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void a(g billingResult, List<k> list);
}
