/*
 * Builds FaceStoreMessage objects from a message id plus optional feature bytes, start time or
 * trace info, and hands each one to the inherited send with a tag. Every overload creates a fresh
 * message, so any field that overload does not set keeps whatever the FaceStoreMessage constructor
 * gave it.
 */
package com.xiaomi.micloud.face;

import com.xiaomi.micloud.kafka.KafkaThriftDataProducer;
import com.xiaomi.micloud.thrift.gallery.face.FaceStoreMessage;
import com.xiaomi.micloud.thrift.gallery.storm.DetectTraceInfo;

import java.util.Map;
import java.util.Properties;

public class KafkaStoreMessageProducer extends KafkaThriftDataProducer {
    public KafkaStoreMessageProducer(Properties props) {
        super(props);
    }

    public KafkaStoreMessageProducer(Map<String, Object> map) {
        super(map);
    }

    /**
     * A null feature leaves the feature data unset, while startProcessTime is always set, even
     * when it is zero.
     */
    public void send(String messageId, byte[] feature, long startProcessTime, Object tag) {
        FaceStoreMessage msg = new FaceStoreMessage(messageId);
        if (feature != null) {
            msg.setFeatureData(feature);
        }
        msg.setStartProcessTime(startProcessTime);
        send(msg, tag);
    }

    public void send(String messageId, byte[] feature, DetectTraceInfo detectTraceInfo, Object tag) {
        FaceStoreMessage msg = new FaceStoreMessage(messageId);
        if (feature != null) {
            msg.setFeatureData(feature);
        }
        if (detectTraceInfo != null) {
            msg.setDetectTraceInfo(detectTraceInfo);
        }
        send(msg, tag);
    }

    public void send(String messageId, byte[] feature, Object tag) {
        FaceStoreMessage msg = new FaceStoreMessage(messageId);
        if (feature != null) {
            msg.setFeatureData(feature);
        }
        send(msg, tag);
    }

    /**
     * Delegates with a null tag and no trace info or start time.
     */
    public void send(String messageId, byte[] feature) {
        send(messageId, feature, null);
    }

    public String getTopic() {
        return producer.getTopic();
    }
}
