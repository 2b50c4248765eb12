// Play billing stand-in: the listener of a consume.
package com.android.billingclient.api;

public interface i {
    void a(g billingResult, String outToken);
}
