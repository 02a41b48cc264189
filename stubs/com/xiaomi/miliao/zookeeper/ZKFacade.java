// Stands in for Xiaomi's miliao ZooKeeper facade; the servers come from the micloud.zk.servers setting.
package com.xiaomi.miliao.zookeeper;

public class ZKFacade {
    private static ZKClient client;

    public static class ZKSettings {
        public String getZKServers() {
            return System.getProperty("micloud.zk.servers", "localhost:2181");
        }
    }

    public static ZKSettings getZKSettings() {
        return new ZKSettings();
    }

    public static synchronized ZKClient getAbsolutePathClient() {
        if (client == null) {
            client = new ZKClient(getZKSettings().getZKServers());
        }
        return client;
    }
}
