/*
 * Keeps one process-wide server address, created lazily through a holder class; resolveAddress
 * returns it in place of any URL that StringUtils.isNotEmpty rejects.
 */
package com.xiaomi.oga.repo;

import com.xiaomi.oga.util.StringUtils;

public class ServerAddressHolder {
    private String serverAddress;

    public static ServerAddressHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String resolveAddress(String serverUrl) {
        if (!StringUtils.isNotEmpty(serverUrl)) {
            return serverAddress;
        } else {
            return serverUrl;
        }
    }

    /**
     * Loaded on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final ServerAddressHolder INSTANCE = new ServerAddressHolder();
    }
}
