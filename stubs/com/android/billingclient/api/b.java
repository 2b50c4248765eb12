// Play billing stand-in: the listener of an acknowledgement.
package com.android.billingclient.api;

public interface b {
    void a(g billingResult);
}
