/*
 * Creates, lists, deletes, recreates and extends Kafka topics through ZooKeeper, using Kafka's
 * AdminUtils and ZkUtils. It shares one ZkClient whose serializer stores znode data as UTF-8
 * strings. clearKafkaTopicData works by deleting the topic, waiting until its path disappears,
 * then creating it again with the given settings.
 */
package com.xiaomi.micloud.kafka;

import com.xiaomi.micloud.util.Constants;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Properties;

import kafka.admin.AdminUtils;
import kafka.log.LogConfig;
import kafka.utils.ZkUtils;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.serialize.ZkSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.collection.JavaConversions;

/**
 * Use for create Kafka Topic
 */
public class KafkaTopicManager {

    private static Logger logger = LoggerFactory.getLogger(KafkaTopicManager.class);

    private ZkClient client;

    public KafkaTopicManager(String zkServers) {
        // The string serializer makes znode data readable as the text that AdminUtils and ZkUtils
        // read and write.
        client = new ZkClient(zkServers, Constants.SESSION_TIMEOUT, Constants.CONNECTION_TIMEOUT, new ZKStringSerializer());
    }

    /**
     * Create Kafka Topic with specified properties
     */
    public void createKafkaTopic(String topics, int partitions, int replicas, Properties props) {
        // Invalid topic settings are rejected before any existence check or creation.
        LogConfig.validate(props);

        // An existing topic is left as is, even if its partitions or replicas differ from the
        // arguments.
        if (!topicExist(topics)) {
            AdminUtils.createTopic(client, topics, partitions, replicas, props);
        }
    }

    public boolean topicExist(String topics) {
        return client.exists(ZkUtils.getTopicPath(topics));
    }

    public void deleteTopic(String topics) {
        AdminUtils.deleteTopic(client, topics);
    }

    public List<String> getAllTopics() {
        scala.collection.Seq<String> allTopics = ZkUtils.getAllTopics(client);

        return JavaConversions.asJavaList(allTopics);
    }

    /**
     * Clear all messages from specified topics
     */
    public void clearKafkaTopicData(String topics, int partitions, int replicas, Properties props) {
        if (topicExist(topics)) {
            deleteTopic(topics);
            // Deletion is asynchronous, so wait up to 30 s until the topic is gone.
            for (int i = 0; i < 300 && topicExist(topics); i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        // If the topic still exists after the wait, createKafkaTopic does nothing and the old
        // topic remains.
        createKafkaTopic(topics, partitions, replicas, props);
    }

    /**
     * Add new partitions to specified topics
     */
    public void alterKafkaTopic(String topic, int newPartitionsNum) {
        // Passes an empty replica assignment string, so AdminUtils chooses where the partitions
        // go.
        AdminUtils.addPartitions(client, topic, newPartitionsNum, "");
    }

    /**
     * clear all message from specified topic with default settings, <br>
     * partition is 4 and replication is 1
     */
    public void clearKafkaTopicData(String topics) {
        // Recreates the topic with 4 partitions, 1 replica and empty settings, whatever it had
        // before.
        int partition = 4;
        int replication = 1;
        Properties props = new Properties();
        clearKafkaTopicData(topics, partition, replication, props);
    }


    /**
     * override the ZK serializer, to avoid using default serializer
     *
     */
    public class ZKStringSerializer implements ZkSerializer {

        /**
         * A null value is stored as null data. Any value that is not a String fails the cast.
         */
        public byte[] serialize(Object data) {
            byte[] bytes = null;
            if (data == null)
                return null;
            try {
                bytes = ((String) data).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.error("Object serialized failed!", e);
            }
            return bytes;
        }

        public Object deserialize(byte[] bytes) {
            String data = null;
            // Null data reads back as a null string, matching serialize.
            if (bytes != null) {
                try {
                    data = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    logger.error("Deserialized byte[] to Object failed!", e);
                }
            }
            return data;
        }
    }

}
