/*
 * Sends Thrift objects or raw bytes through one KafkaCommonProducer chosen at construction from
 * the topic setting. Thrift objects are encoded with the compact protocol and then sent as bytes.
 */
package com.xiaomi.micloud.kafka;

import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.utils.ThriftUtil;

import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.thrift.TBase;

/**
 * Adaption of multi-Kafka-topic Producer and single-Kafka-topic Producer.
 */
public class KafkaThriftDataProducer {

    protected KafkaCommonProducer producer;

    public KafkaThriftDataProducer(Properties config) {
        String topic = (String) config.get(Constants.KAFKA_PRODUCER_TOPIC);
        // lang3 StringUtils.split drops empty tokens. So "a,b" picks the rotating producer, while
        // "a" picks the single-topic one.
        if (StringUtils.split(topic, ",").length > 1) {
            producer = new KafkaMultiTopicProducer(config);
        } else {
            producer = new KafkaSingleTopicProducer(config);
        }
    }

    public KafkaThriftDataProducer(Map<String, Object> conf) {
        String topic = (String) conf.get(Constants.KAFKA_PRODUCER_TOPIC);
        if (StringUtils.split(topic, ",").length > 1) {
            producer = new KafkaMultiTopicProducer(conf);
        } else {
            producer = new KafkaSingleTopicProducer(conf);
        }
    }

    /**
     * log is encoded with the compact protocol.
     */
    public void send(TBase<?, ?> log, Object partKey) {
        // Every object-based send ends in the byte-based send below, passing partKey through
        // unchanged.
        byte[] logBytes = ThriftUtil.convertThriftObjectToBytesCompact(log);
        this.send(logBytes, partKey);
    }

    public void send(TBase<?, ?> log) {
        // A null partKey means no partition key is given to the producer.
        this.send(log, null);
    }

    public void send(byte[] logBytes) {
        this.send(logBytes, null);
    }

    public void send(byte[] logBytes, Object partKey) {
        this.producer.send(logBytes, partKey);
    }

    public void close() {
        if (this.producer != null) {
            this.producer.close();
        }
    }
}
