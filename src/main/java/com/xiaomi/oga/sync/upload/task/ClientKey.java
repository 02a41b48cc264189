package com.xiaomi.oga.sync.upload.task;

/**
 * There is no equals or hashCode, so two keys compare by identity.
 */
public class ClientKey {
    private String clientId;
    private long timestamp;

    public ClientKey(String clientId, long timestamp) {
        this.clientId = clientId;
        this.timestamp = timestamp;
    }
}
