/*
 * Sends to one topic at a time, picked from a comma-separated list, and moves to the next topic
 * once a set interval has passed. Each constructor checks the topic setting before the parent is
 * built, splits it into the list and reads an optional interval. After construction the list does
 * not change. getTopic keeps the rotation state in selectIndex and startMills, and only advances
 * it when it is called.
 */
package com.xiaomi.micloud.kafka;

import com.xiaomi.micloud.util.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Producer rotates through the topic list from the config, with <br>
 * each TOPIC lasting certain milliseconds.
 */

public class KafkaMultiTopicProducer extends KafkaCommonProducer {

    /**
     * Topics in config order. StringUtils.split drops empty tokens, so "a,,b" gives [a, b].
     */
    private List<String> topics;

    // each TOPIC will be held a certain intervals of time
    private long topicChangeIntervalInMillis = 60000L;
    /**
     * Position in topics of the current topic. It is only read relative to the list size, so it
     * wraps rather than growing.
     */
    private int selectIndex = 0;
    /**
     * Stays -1 until the first getTopic call, then holds the time the current topic was chosen.
     */
    private long startMills = -1L;

    public KafkaMultiTopicProducer(Map<String, Object> conf) {
        // The check lives in a static helper because the parent constructor call must come first,
        // so a blank topic is rejected before the parent is built.
        super(requireTopic(conf));

        String topicValues = (String) conf.get(Constants.KAFKA_PRODUCER_TOPIC);
        Validate.notBlank(topicValues,
                "Producer topic(s) must be provided via config parameter: %s", Constants.KAFKA_PRODUCER_TOPIC);

        String[] topicsValue = StringUtils.split(topicValues, ",");

        topics = new ArrayList<String>();
        for (String t : topicsValue) {
            topics.add(t);
        }

        if (conf.containsKey(Constants.KAFKA_PRODUCER_TOPIC_CHANGE_INTERVAL_MILLIS)) {
            // The value is cast to String, so the interval must be stored as text, e.g. "30000".
            topicChangeIntervalInMillis =
                    Long.parseLong((String) conf.get(Constants.KAFKA_PRODUCER_TOPIC_CHANGE_INTERVAL_MILLIS));
        }
    }

    private static Map<String, Object> requireTopic(Map<String, Object> conf) {
        Validate.notBlank((String) conf.get(Constants.KAFKA_PRODUCER_TOPIC),
                "Producer topic(s) must be provided via config parameter: %s", Constants.KAFKA_PRODUCER_TOPIC);
        return conf;
    }

    private static Properties requireTopic(Properties config) {
        Validate.notBlank((String) config.get(Constants.KAFKA_PRODUCER_TOPIC),
                "Producer topic(s) must be provided via config parameter: %s", Constants.KAFKA_PRODUCER_TOPIC);
        return config;
    }

    public KafkaMultiTopicProducer(Properties config) {
        super(requireTopic(config));

        String topicValues = (String) config.get(Constants.KAFKA_PRODUCER_TOPIC);
        Validate.notBlank(topicValues,
                "Producer topic(s) must be provided via config parameter: %s", Constants.KAFKA_PRODUCER_TOPIC);

        String[] topicsValue = StringUtils.split(topicValues, ",");

        topics = new ArrayList<String>();
        for (String t : topicsValue) {
            topics.add(t);
        }

        if (config.containsKey(Constants.KAFKA_PRODUCER_TOPIC_CHANGE_INTERVAL_MILLIS)) {
            topicChangeIntervalInMillis =
                    Long.parseLong(config.getProperty(Constants.KAFKA_PRODUCER_TOPIC_CHANGE_INTERVAL_MILLIS));
        }

    }

    /**
     * Takes at most one step per call. With [a, b, c] and 60000 ms: a call at 0 gives a, at 70000
     * gives b and restarts the clock, and at 300000 gives c rather than skipping further.
     */
    @Override
    public String getTopic() {
        if (startMills == -1L) {
            startMills = System.currentTimeMillis();
            selectIndex = 0;
        } else {
            if (System.currentTimeMillis() - startMills >= topicChangeIntervalInMillis) {
                // The modulo wraps from the last topic back to index 0.
                selectIndex = (selectIndex + 1) % topics.size();
                startMills = System.currentTimeMillis();
            }
        }

        return topics.get(selectIndex);
    }

}
