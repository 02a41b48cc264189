/*
 * Pairs a fetched batch of messages with the KafkaMeta giving its partition, start offset and
 * count, so both travel together when serialized.
 */
package com.xiaomi.micloud.kafka;

import java.io.Serializable;
import java.util.List;

public class KafkaDataAndMetaContainer implements Serializable {
    private List<Object> data; // must be serializable
    private KafkaMeta meta;
    public KafkaDataAndMetaContainer(List<Object> data, KafkaMeta meta) {
        this.data = data;
        this.meta = meta;
    }

    public KafkaMeta getMeta() {
        return meta;
    }

    public List<Object> getData() {
        return data;
    }
}
