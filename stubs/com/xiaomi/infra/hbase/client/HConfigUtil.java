// Stands in for Xiaomi's infra HBase config helper: builds the ZooKeeper URI of a business's HBase settings.
package com.xiaomi.infra.hbase.client;

import com.xiaomi.miliao.zookeeper.ZKFacade;

public class HConfigUtil {
    public static String getBusinessConfigZkUriDirectly(String zkServers, String business) {
        return "zk://" + zkServers + "/" + business;
    }

    public static String getBusinessConfigZkUri(String business) {
        return getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(), business);
    }
}
