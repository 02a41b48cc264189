// Stands in for Xiaomi's infra HBase client factory; the singleton client keeps its tables in memory.
package com.xiaomi.infra.hbase.client;

import org.apache.hadoop.conf.Configuration;

public class HBaseClientFactory {
    private static HBaseClientInterface client;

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
