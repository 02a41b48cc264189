/*
 * Multi-topic whitelist distributer whose whitelist entries are cluster ids, parsed from text as
 * long values.
 */
package com.xiaomi.micloud.face;

import com.xiaomi.micloud.kafka.distributer.MultiTopicWhiteListDistributer;

import java.util.Map;

public class WhiteListClusterDistributer extends MultiTopicWhiteListDistributer<Long> {
    public WhiteListClusterDistributer(Map<String, Object> serverTopics) {
        super(serverTopics);
    }

    /**
     * Throws NumberFormatException on non-numeric items.
     */
    @Override
    public Long parseWhiteListItem(String item) {
        return Long.parseLong(item);
    }
}
