/*
 * Wraps the inherited Thrift producer so callers can send a FaceClusterMessage built from a
 * cluster id and a message signature, with or without a tag, and can read the underlying
 * producer's topic.
 */
package com.xiaomi.micloud.face;

import com.xiaomi.micloud.kafka.KafkaThriftDataProducer;
import com.xiaomi.micloud.thrift.gallery.face.FaceClusterMessage;

import java.util.Map;
import java.util.Properties;

public class KafkaClusterMessageProducer extends KafkaThriftDataProducer {

    public KafkaClusterMessageProducer(Properties props) {
        super(props);
    }

    public KafkaClusterMessageProducer(Map<String, Object> map) {
        super(map);
    }

    public void send(long clusterId, long messageSignature, Object tag) {
        send(new FaceClusterMessage(clusterId, messageSignature), tag);
    }

    /**
     * Passes a null tag.
     */
    public void send(long clusterId, long messageSignature) {
        send(clusterId, messageSignature, null);
    }

    public String getTopic() {
        return producer.getTopic();
    }
}
