/*
 * Producer whose topic is the single value read from the config. It is checked as non-blank before
 * the parent is built, and getTopic always returns it.
 */
package com.xiaomi.micloud.kafka;

import com.xiaomi.micloud.util.Constants;

import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.Validate;

/**
 * Producer will choose only one topic from the config.
 */
public class KafkaSingleTopicProducer extends KafkaCommonProducer {

    private String topic;

    public KafkaSingleTopicProducer(Properties config) {
        // requireTopic is a static helper so the topic check runs before the parent constructor,
        // which must be called first.
        super(requireTopic(config));
        
        String topicValue = (String) config.get(Constants.KAFKA_PRODUCER_TOPIC);
        Validate.notBlank(topicValue,
                "Producer topic must be provided via config parameter: %s", Constants.KAFKA_PRODUCER_TOPIC);
        
        topic = topicValue;
        
    }

    public KafkaSingleTopicProducer(Map<String, Object> conf) {
        super(requireTopic(conf));
        
        String topicValue = (String) conf.get(Constants.KAFKA_PRODUCER_TOPIC);
        Validate.notBlank(topicValue,
                "Producer topic must be provided via config parameter: %s", Constants.KAFKA_PRODUCER_TOPIC);
        
        topic = topicValue;
    }

    private static Properties requireTopic(Properties config) {
        Validate.notBlank((String) config.get(Constants.KAFKA_PRODUCER_TOPIC),
                "Producer topic must be provided via config parameter: %s", Constants.KAFKA_PRODUCER_TOPIC);
        return config;
    }

    private static Map<String, Object> requireTopic(Map<String, Object> conf) {
        Validate.notBlank((String) conf.get(Constants.KAFKA_PRODUCER_TOPIC),
                "Producer topic must be provided via config parameter: %s", Constants.KAFKA_PRODUCER_TOPIC);
        return conf;
    }

    /**
     * Returns the same topic for the whole life of the instance.
     */
    @Override
    public String getTopic() {
        return topic;
    }

}
