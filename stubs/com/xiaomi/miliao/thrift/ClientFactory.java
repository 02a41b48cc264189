// Stands in for Xiaomi's miliao Thrift client factory, which finds service hosts through its own
// registry; no such service runs here, so asking for a client fails.
package com.xiaomi.miliao.thrift;

public class ClientFactory {
    public static Object getClient(Class<?> iface, long routeKey, int timeout) {
        return getClient(iface, timeout);
    }

    public static Object getClient(Class<?> iface, int timeout) {
        throw new IllegalStateException("no service registry here for " + iface.getName());
    }
}
