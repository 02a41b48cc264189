/*
 * Base for producers of byte-array messages: a subclass names the topic, and callers send
 * payloads, optionally with a userId that is handed to the producer along with the topic.
 */
package com.xiaomi.micloud.kafka;

import java.util.Map;
import java.util.Properties;

public abstract class KafkaCommonProducer {

    protected KafkaProducer<byte[], byte[]> producer;

    public KafkaCommonProducer(Properties properties) {
        producer = new KafkaProducer<byte[], byte[]>(properties);
    }

    public KafkaCommonProducer(Map<String, Object> configs) {
        producer = new KafkaProducer<byte[], byte[]>(configs);
    }

    public abstract String getTopic();

    public void send(byte[] message, Object userId) {
        producer.send(getTopic(), userId, message);
    }

    /**
     * Sends with a null userId.
     */
    public void send(byte[] message) {
        send(message, null);
    }


    public void close() {
        if (producer != null) {
            producer.close();
        }
    }
}
