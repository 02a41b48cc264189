// Stands in for Xiaomi's infra HBase client factory; the singleton client keeps its tables in memory.
package com.xiaomi.infra.hbase.client;

import org.apache.hadoop.conf.Configuration;

public class HBaseClientFactory {
    private static HBaseClientInterface client;

    static {
        // HBase 0.94's ClassSize only knows "1.x" java.version strings; load it once under that form.
        String version = System.getProperty("java.version");
        System.setProperty("java.version", "1.8.0");
        try {
            Class.forName("org.apache.hadoop.hbase.util.ClassSize");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.version", version);
        }
    }

    public static synchronized HBaseClientInterface getSingletonClient(String zkUri, boolean a, boolean b) {
        return getSingletonClient(InternalHBaseClient.loadConfiguration(zkUri));
    }

    public static synchronized HBaseClientInterface getSingletonClient(Configuration conf) {
        if (client == null) {
            client = new MemoryHBaseClient(conf);
        }
        return client;
    }

    public static synchronized void closeSingletonClient() {
        client = null;
    }
}
