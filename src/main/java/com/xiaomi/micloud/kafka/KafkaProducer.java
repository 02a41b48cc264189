/*
 * Wraps the Kafka producer, building its Properties from fixed defaults and the caller's config,
 * and retrying failed sends. Both constructors merge settings and then call init. init picks the
 * broker list and creates the Producer. Every send method goes through one of the two
 * sendWithRetry overloads, which throw KafkaProducerSendFailedException once the retry limit is
 * reached.
 */
package com.xiaomi.micloud.kafka;

import com.xiaomi.micloud.kafka.exception.KafkaInitializeException;
import com.xiaomi.micloud.kafka.exception.KafkaProducerSendFailedException;
import com.xiaomi.micloud.util.Constants;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;
import kafka.producer.ProducerConfig;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KafkaProducer<K, V> {

    protected static Logger logger = LoggerFactory.getLogger(KafkaProducer.class);

    /**
     * Shared base settings copied into every producer. Keys in this table also decide which Map
     * entries the Map constructor accepts.
     */
    private static Properties defaultSettings = new Properties();
    static {
        // serialize the msg with byte[]
        defaultSettings.put(Constants.KAFKA_SERIALIZE_CLASS, "kafka.serializer.DefaultEncoder");
        // request timeout the client would wait until giving up
        defaultSettings.put(Constants.KAFKA_REQUEST_TIMEOUT_MS, "100000");
        // async mode
        defaultSettings.put(Constants.KAFKA_PRODUCER_TYPE, "async");
        // max wait time when sending
        defaultSettings.put(Constants.KAFKA_QUEUE_BUFFERING_MAX_MS, "5000");
        // max msgs buffered
        defaultSettings.put(Constants.KAFKA_QUEUE_BUFFERING_MAX_MESSAGES, "10000");
        // max batch number when sending batch messages
        defaultSettings.put(Constants.KAFKA_BATCH_NUM_MESSAGES, "200");
        // ack setting
        defaultSettings.put(Constants.KAFKA_REQUEST_REQUIRED_ACKS, "1");
    }
    private Producer<K, V> producer = null;

    /**
     * Only keys that have a default are copied from the map, plus the two broker-list keys. Any
     * other Kafka setting passed this way is ignored. Values must be Strings because of the cast.
     */
    public KafkaProducer(Map<String, Object> conf) {
        Properties props = new Properties();
        props.putAll(defaultSettings);

        if (conf != null) {
            for (Map.Entry<String, Object> entry : conf.entrySet()) {
                if (defaultSettings.containsKey(entry.getKey())) {
                    props.put(entry.getKey(), (String) entry.getValue());
                }
            }
            // metadata.broker.list is copied only when present, because Properties rejects a null value.
            if (conf.get(Constants.KAFKA_METADATA_BROKER_LIST) != null) {
                props.put(Constants.KAFKA_METADATA_BROKER_LIST,
                        conf.get(Constants.KAFKA_METADATA_BROKER_LIST));
            }
            
            if(conf.containsKey(Constants.KAFKA_PRODUCER_BROKER_LIST)){
                props.put(Constants.KAFKA_PRODUCER_BROKER_LIST,
                        conf.get(Constants.KAFKA_PRODUCER_BROKER_LIST));
            }
        }

        init(props);
    }

    /**
     * Unlike the Map constructor, every entry in the given Properties is copied over the defaults.
     */
    public KafkaProducer(Properties conf) {
        Properties props = new Properties();
        props.putAll(defaultSettings);

        if (conf != null) {
            props.putAll(conf);
        }

        init(props);
    }

    private void init(Properties props) {

        String serialBrokerList = props.getProperty(Constants.KAFKA_METADATA_BROKER_LIST);

        
        // The producer-specific broker list takes precedence over metadata.broker.list. It is
        // removed so it is not passed to ProducerConfig.
        if(props.containsKey(Constants.KAFKA_PRODUCER_BROKER_LIST)){
            serialBrokerList = props.getProperty(Constants.KAFKA_PRODUCER_BROKER_LIST);
            // the producer Properties should not contain the Prod Broker List
            props.remove(Constants.KAFKA_PRODUCER_BROKER_LIST);
        }
        
        // check the kafka broker MUST exists
        makeSureExist(serialBrokerList, Constants.KAFKA_METADATA_BROKER_LIST);

        // replace the metadata.broker.list with the chosen broker list
        props.put(Constants.KAFKA_METADATA_BROKER_LIST, serialBrokerList);

        // The producer is created once per instance and reused by all send calls until close.
        ProducerConfig config = new ProducerConfig(props);
        producer = new Producer<K, V>(config);
    }

    private void makeSureExist(String value, String configKey) {
        if (StringUtils.isBlank(value)) {
            throw new KafkaInitializeException(String.format(
                    "Kafka Producer config doesn't contain [%s] info, which is a MUST!", configKey));
        }
    }

    /**
     * send a message without key and part key
     */
    public void send(String topic, V message) {
        sendWithRetry(topic, null, null, message);
    }

    /**
     * send a message with partKey
     */
    public void send(String topic, Object partKey, V message) {
        sendWithRetry(topic, null, partKey, message);
    }

    /**
     * send a message with key and partKey
     */
    public void send(String topic, K key, Object partKey, V message) {
        sendWithRetry(topic, key, partKey, message);
    }

    /**
     * Send a Batch Of Messages to kafka
     */
    public void batchSend(List<KeyedMessage<K, V>> messages) {
        sendWithRetry(messages);
    }

    /**
     * Sends the whole list in one call. On failure the whole list is resent. After
     * Constants.KAFKA_RETRY_TIMES failed attempts, the last exception is wrapped and thrown.
     */
    protected void sendWithRetry(List<KeyedMessage<K, V>> messages) {
        int retryTimes = 0;
        while (retryTimes < Constants.KAFKA_RETRY_TIMES) {
            try {
                producer.send(messages);
                break;
            } catch (Exception e) {
                retryTimes++;
                if (retryTimes == Constants.KAFKA_RETRY_TIMES) {
                    throw new KafkaProducerSendFailedException(e);
                }
            }
        }
    }

    /**
     * The loop ends on a successful send, or by throwing once the failure count equals
     * Constants.KAFKA_RETRY_TIMES.
     */
    @SuppressWarnings("unchecked")
    protected void sendWithRetry(String topic, K key, Object partKey, V message) {
        int retryTimes = 0;
        while (true) {
            try {
                // Without a partKey the message is built from topic and message alone, so a key
                // passed with a null partKey is not sent.
                if (partKey == null) {
                    producer.send(new KeyedMessage<K, V>(topic, message));
                } else {
                    producer.send(new KeyedMessage(topic, key, partKey, message));
                }
                break;
            } catch (Exception e) {
                retryTimes++;
                if (retryTimes == Constants.KAFKA_RETRY_TIMES) {
                    throw new KafkaProducerSendFailedException(e);
                }
            }
        }
    }

    public Producer<K, V> getProducer() {
        return producer;
    }

    /**
     * Setting producer to null makes a second close do nothing.
     */
    public void close() {
        if (producer != null) {
            producer.close();
            producer = null;
        }
    }
}
