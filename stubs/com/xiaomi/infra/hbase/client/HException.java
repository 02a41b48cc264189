// Stands in for Xiaomi's infra HBase client exception (com.xiaomi.infra.hbase.client.HException).
package com.xiaomi.infra.hbase.client;

public class HException extends RuntimeException {
    public HException(String message) {
        super(message);
    }
}
