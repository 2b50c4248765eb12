// Play billing stand-in: the connection's listener.
package com.android.billingclient.api;

public interface e {
    void a();

    void a(g billingResult);
}
