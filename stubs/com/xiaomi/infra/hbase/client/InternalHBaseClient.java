// Stands in for Xiaomi's infra HBase client's configuration loader; settings come from system properties here.
package com.xiaomi.infra.hbase.client;

import java.util.Map;

import org.apache.hadoop.conf.Configuration;

public class InternalHBaseClient {
    public static Configuration loadConfiguration(String zkUri) {
        Configuration conf = new Configuration(false);
        conf.set("hbase.client.config.uri", zkUri);
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            if (String.valueOf(e.getKey()).startsWith("micloud.")) {
                conf.set(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return conf;
    }
}
