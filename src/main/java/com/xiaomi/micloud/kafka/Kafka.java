/*
 * Reads one topic through the low-level SimpleConsumer API. The constructors parse settings and
 * seed brokers, then fetch partition metadata from the first seed broker that answers. getConsumer
 * opens and caches one connection per partition leader from that metadata, and getOffset and
 * takeBatch run their requests on it. When a request fails, they close the connection, drop it
 * from the cache and refresh metadata, so the next getConsumer call connects to whatever leader
 * the brokers now report. The three maps keyed by partition id hold this shared state between
 * calls.
 */
package com.xiaomi.micloud.kafka;

import com.xiaomi.micloud.kafka.exception.KafkaException;
import com.xiaomi.micloud.kafka.exception.KafkaInitializeException;
import com.xiaomi.micloud.util.Constants;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kafka.api.FetchRequest;
import kafka.api.FetchRequestBuilder;
import kafka.api.OffsetRequest;
import kafka.api.PartitionOffsetRequestInfo;
import kafka.common.ErrorMapping;
import kafka.common.TopicAndPartition;
import kafka.javaapi.FetchResponse;
import kafka.javaapi.OffsetResponse;
import kafka.javaapi.PartitionMetadata;
import kafka.javaapi.TopicMetadata;
import kafka.javaapi.TopicMetadataRequest;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.message.MessageAndOffset;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Kafka {

    public static Logger LOG = LoggerFactory.getLogger(Kafka.class);
    /**
     * True when the schema-list key is present at all, whatever its value.
     */
    private boolean isSchemaList = false;
    private String topic;
    private Map<String, Integer> seedBrokers;
    /**
     * Filled by refreshAllPartitionMetadata; entries are overwritten on refresh but never removed.
     */
    private Map<Integer, PartitionMetadata> partitionToMeta = new HashMap<Integer, PartitionMetadata>();
    /**
     * Holds one open SimpleConsumer per partition. An entry is closed and removed when a request
     * through it fails in getOffset, or fails with an out-of-range or not-leader code in
     * takeBatch.
     */
    private Map<Integer, SimpleConsumer> partitionToConsumer = new HashMap<Integer, SimpleConsumer>();
    /**
     * Latest offset seen when getToFetchCount had to cap a backlog; it is written only there.
     */
    private Map<Integer, Long> partitionToLatestOffset = new HashMap<Integer, Long>();
    private int connectionTimeOut = 100000; // 100 secs
    private int consumerBufferSize = 64 * 1024;
    /**
     * Attempt limit shared by getOffset and takeBatch.
     */
    private int consumerMaxRetry = 3;

    /**
     * Bytes asked for in each fetch request; cast to int when the request is built.
     */
    private long fetchSize;
    /**
     * Cap on the number of messages getToFetchCount hands out for one batch.
     */
    private long maxFetchCount;

    /**
     * Throws KafkaInitializeException naming the key when the value is null, empty or whitespace.
     */
    private void makeSureExist(String property, String key) {
        if (StringUtils.isBlank(property)) {
            throw new KafkaInitializeException(String.format("Kafka Consumer config doesn't contain [%s] info, which is a MUST!", key));
        }
    }

    /**
     * Absent settings fall back to Constants defaults or the field initialisers; a present but
     * non-numeric value throws NumberFormatException. The constructor ends with a metadata fetch
     * over the network.
     */
    public Kafka(Properties properties){
        topic = properties.getProperty(Constants.KAFKA_CONSUMER_TOPIC);
        makeSureExist(topic, Constants.KAFKA_CONSUMER_TOPIC);

        isSchemaList = properties.containsKey(Constants.KAFKA_SCHEMA_LIST);

        String fetchSize = properties.getProperty(Constants.KAFKA_CONSUMER_FETCH_SIZE);
        this.fetchSize = Constants.KAFKA_FETCH_SIZE;
        if (fetchSize != null) {
            this.fetchSize = Long.parseLong(fetchSize);
        }
        this.maxFetchCount = Constants.KAFKA_MAX_FETCH_COUNT;
        String maxFetchCount = properties.getProperty(Constants.KAFKA_CONSUMER_MAX_FETCH_COUNT);
        if (maxFetchCount != null) {
            this.maxFetchCount = Long.parseLong(maxFetchCount);
        }

        seedBrokers = new HashMap<String, Integer>();
        // The consumer broker list wins; the metadata broker list is only the fallback.
        String brokers = properties.getProperty(Constants.KAFKA_CONSUMER_BROKER_LIST, properties.getProperty(Constants.KAFKA_METADATA_BROKER_LIST));
        parseSeedBrokers(brokers);

        String connectionTimeOutStr = properties.getProperty(Constants.KAFKA_CONSUMER_CONNECTION_TIMEOUT);
        if (connectionTimeOutStr != null) {
            connectionTimeOut = Integer.parseInt(connectionTimeOutStr);
        }
        if (properties.getProperty(Constants.KAFKA_CONSUMER_BUFFER_SIZE) != null){
            consumerBufferSize = Integer.parseInt(properties.getProperty(Constants.KAFKA_CONSUMER_BUFFER_SIZE));
        }
        if (properties.getProperty(Constants.KAFKA_CONSUMER_MAX_RETRY) != null){
            consumerMaxRetry = Integer.parseInt(properties.getProperty(Constants.KAFKA_CONSUMER_MAX_RETRY));
        }
        // A fetch size under the minimum is replaced by the default rather than rejected.
        if (this.fetchSize < Constants.MIN_KAFKA_FETCH_SIZE) {
            LOG.error("Fetch size is smaller than 1024!");
            this.fetchSize = Constants.KAFKA_FETCH_SIZE;
        }

        initialize();
    }

    /**
     * Mirrors the Properties constructor for a map of objects. Numeric values are read through
     * toString, while the topic and broker lists must be Strings or the cast throws
     * ClassCastException.
     */
    public Kafka(Map<String, Object> conf) {
        topic = (String) conf.get(Constants.KAFKA_CONSUMER_TOPIC);
        makeSureExist(topic, Constants.KAFKA_CONSUMER_TOPIC);

        isSchemaList = conf.containsKey(Constants.KAFKA_SCHEMA_LIST);

        Object fetchSize = conf.get(Constants.KAFKA_CONSUMER_FETCH_SIZE);
        this.fetchSize = Constants.KAFKA_FETCH_SIZE;
        if (fetchSize != null) {
            this.fetchSize = Long.parseLong(fetchSize.toString());
        }
        this.maxFetchCount = Constants.KAFKA_MAX_FETCH_COUNT;
        Object maxFetchCount = conf.get(Constants.KAFKA_CONSUMER_MAX_FETCH_COUNT);
        if (maxFetchCount != null) {
            this.maxFetchCount = Long.parseLong(maxFetchCount.toString());
        }

        seedBrokers = new HashMap<String, Integer>();
        String brokers = (String) conf.get(Constants.KAFKA_METADATA_BROKER_LIST);
        Object consumerBrokers = conf.get(Constants.KAFKA_CONSUMER_BROKER_LIST);
        // Same priority as the Properties constructor: consumer brokers over metadata brokers.
        brokers = consumerBrokers != null ? (String) consumerBrokers : brokers;

        parseSeedBrokers(brokers);

        Object connectionTimeOutStr = conf.get(Constants.KAFKA_CONSUMER_CONNECTION_TIMEOUT);
        if (connectionTimeOutStr != null) {
            connectionTimeOut = Integer.parseInt(connectionTimeOutStr.toString());
        }
        Object consumerBufferSizeStr = conf.get(Constants.KAFKA_CONSUMER_BUFFER_SIZE);
        if (consumerBufferSizeStr != null) {
            consumerBufferSize = Integer.parseInt(consumerBufferSizeStr.toString());
        }
        Object consumerMaxRetryStr = conf.get(Constants.KAFKA_CONSUMER_MAX_RETRY);
        if (consumerMaxRetryStr != null) {
            consumerMaxRetry = Integer.parseInt(consumerMaxRetryStr.toString());
        }
        if (this.fetchSize < Constants.MIN_KAFKA_FETCH_SIZE) {
            LOG.error("Fetch size is smaller than 1024!");
            this.fetchSize = Constants.KAFKA_FETCH_SIZE;
        }
        initialize();
    }

    /**
     * Example: "h1:9092, ,h2:9093" gives h1→9092 and h2→9093; the blank middle entry is skipped
     * and each host part is trimmed. An entry without exactly one colon throws
     * KafkaInitializeException, and a repeated host keeps its last port.
     */
    private void parseSeedBrokers(String brokers) {
        makeSureExist(brokers ,Constants.KAFKA_METADATA_BROKER_LIST);

        for (String broker: brokers.split(",")) {
            if (StringUtils.isBlank(broker)) continue;
            String[] bp = broker.split(":");
            if (bp.length != 2) {
                throw new KafkaInitializeException(String.format("Invalidate schema for Kafka config property [%s]!", broker));
            }
            seedBrokers.put(bp[0].trim(), Integer.parseInt(bp[1]));
        }
    }

    /**
     * Only a metadata refresh. If no seed broker answers, errors are just logged and the instance
     * starts with no partition metadata, so getConsumer later throws.
     */
    private void initialize() {
        refreshAllPartitionMetadata();
    }

    public boolean isSchemaList() {
        return isSchemaList;
    }

    /**
     * Returns the cached connection for the partition, or builds one to the leader recorded in
     * partitionToMeta. Missing metadata triggers one refresh, and if it is still missing a
     * RuntimeException is thrown. The client id is "fetchClient_" plus topic plus partition; for
     * example, topic t and partition 3 give fetchClient_t3.
     */
    public SimpleConsumer getConsumer(int partition) {
        LOG.debug("getConsumer for partition: " + partition);
        SimpleConsumer consumer;
        if (partitionToConsumer.containsKey(partition)) {
            consumer = partitionToConsumer.get(partition);
        } else {
            PartitionMetadata md = partitionToMeta.get(partition);
            if (md == null) {
                refreshAllPartitionMetadata();
                md = partitionToMeta.get(partition);
                if (md == null) {
                    throw new RuntimeException(String.format("Can't get PartitionMetadata for Partition: %d, please check if" +
                            " the kafka server is normal!", partition));
                }
            }
            consumer = new SimpleConsumer(md.leader().host(),
                    md.leader().port(),
                    connectionTimeOut,
                    consumerBufferSize,
                    "fetchClient_" + topic + (partition));
            partitionToConsumer.put(partition, consumer);
        }
        return consumer;
    }

    /**
     * Example with maxFetchCount 1000: offset 500 and latest 2000 give 1500, which is capped to
     * 1000, and 2000 is cached. A later call at offset 800 finds a cached gap of at least 1000 and
     * returns 1000 without asking the broker. At offset 1500 the cached gap is 500, so the broker
     * is asked again. When offset is at or past the latest, the result is zero or negative.
     */
    public long getToFetchCount(int partition, long offset){
        if (partitionToLatestOffset.containsKey(partition) &&
                partitionToLatestOffset.get(partition) - offset >= maxFetchCount){
            return maxFetchCount;
        }
        long lastest = getLatestOffsite(partition);
        long fetchCount = lastest - offset;
        if (fetchCount > maxFetchCount){
            fetchCount = maxFetchCount;
            partitionToLatestOffset.put(partition, lastest);
        }
        return fetchCount;
    }

    public long getStartOffSet(int partition){
        return getOffset(partition, OffsetRequest.EarliestTime());
    }

    public long getLatestOffsite(int partition) {
        return getOffset(partition, OffsetRequest.LatestTime());
    }

    /**
     * time is a timestamp or the Earliest/Latest sentinel; only one offset is requested.
     */
    public long getOffset(int partition, long time) {
        // Stays -1 only if the loop never runs and no exception follows, which happens when
        // consumerMaxRetry is negative.
        long offset = -1;
        TopicAndPartition topicAndPartition = new TopicAndPartition(topic, partition);
        Map<TopicAndPartition, PartitionOffsetRequestInfo> requestInfo = new HashMap<TopicAndPartition, PartitionOffsetRequestInfo>();
        // The 1 asks the broker for a single offset, read back as element 0.
        requestInfo.put(topicAndPartition, new PartitionOffsetRequestInfo(time, 1));
        LOG.debug("Fetch partition " + partition + " Offset for time " + time);
        int i = 0;
        Exception cause = null;
        while (i < consumerMaxRetry) {
            // Fetched again on every attempt, so after a failure a fresh connection to the
            // refreshed leader is built. An exception from getConsumer itself is outside the try
            // and ends the method.
            SimpleConsumer consumer = getConsumer(partition);
            kafka.javaapi.OffsetRequest request = new kafka.javaapi.OffsetRequest(
                    requestInfo, OffsetRequest.CurrentVersion(), consumer.clientId());
            try {
                OffsetResponse response = consumer.getOffsetsBefore(request);

                if (response.hasError()) {
                    short errorCode = response.errorCode(topic, partition);
                    LOG.error("Error fetching Offset from Broker. Reason: " + errorCode);
                    i ++;
                    cause = new Exception("Error fetching Offset from Broker. Reason: " + errorCode);
                    // Closing and dropping the cached connection before refreshing is what lets
                    // the next attempt reach a moved leader.
                    consumer.close();
                    partitionToConsumer.remove(partition);
                    refreshAllPartitionMetadata();
                } else {
                    offset = response.offsets(topic, partition)[0];
                    break;
                }
            } catch (Exception e) {
                cause = e;
                LOG.error("Error fetching Offset from Broker. Error: ", e);
                i ++;
                consumer.close();
                partitionToConsumer.remove(partition);
                refreshAllPartitionMetadata();
            }
        }

        // Reached after consumerMaxRetry failed attempts, with the last error as cause; with a
        // limit of zero it throws with a null cause and sends no request.
        if (i == consumerMaxRetry) {
            throw new KafkaException(String.format("Get Offset for partition [%d] with timestamp [%d] failed " +
                    "after %d retries!", partition, time, consumerMaxRetry), cause);
        }
        LOG.debug("response offset: " + offset);
        return offset;
    }

    /**
     * Returns up to num payloads as byte[], starting at offset. Fewer are returned if this
     * throws or if fetches stop returning new messages.
     */
    public List<Object> takeBatch(int partition, long offset, long num) {
        // Each payload is copied into its own byte array, so the list holds byte[] objects.
        List<Object> ret = new ArrayList<Object>();
        LOG.info("Read " + num + " messages from partition " + partition + " starting at offset " + offset);

        // Counts messages added to ret, not bytes.
        int bytes = 0;
        long toFetch = num;
        int retry = 0;

        // Error responses and fetches that return no new messages count toward the retry limit.
        while (bytes < toFetch && retry < consumerMaxRetry) {
            SimpleConsumer consumer = getConsumer(partition);
            FetchRequest req = new FetchRequestBuilder()
                    .clientId(consumer.clientId())
                    .addFetch(topic, partition, offset, (int)fetchSize)
                    .build();

            // An exception thrown by fetch is not caught here and leaves the method, discarding
            // the messages gathered so far.
            FetchResponse fetchResponse = consumer.fetch(req);

            if (fetchResponse.hasError()) {
                short code = fetchResponse.errorCode(topic, partition);
                LOG.error("Error fetching data from Broker " + partitionToMeta.get(partition).leader().host() + ". Reason: " + code);
                retry++;
                // Throws only when this error uses up the last attempt. With a limit of 3, two
                // errors followed by a good fetch carry on; a third error throws.
                if (retry == consumerMaxRetry && bytes < toFetch) {
                    LOG.error("takeBatch maximum retry reached");
                    throw new KafkaException(String.format("Fetch data from kafka partition [%d] failed after %d retries, expected: %d, " +
                            "actual fetched: %d. Error Code: %d", partition, retry, num, bytes, code));
                }
                // Only these error codes rebuild the consumer; other errors retry on the same
                // connection.
                if (code == ErrorMapping.OffsetOutOfRangeCode()
                        || code == ErrorMapping.NotLeaderForPartitionCode()) {
                    consumer.close();
                    partitionToConsumer.remove(partition);
                    refreshAllPartitionMetadata();
                }
                continue;
            }
            long startOffset = offset;
            // The broker can return messages before the requested offset, for example from a
            // compressed set; these are skipped.
            for (MessageAndOffset messageAndOffset : fetchResponse.messageSet(topic, partition)) {
                long currentOffset = messageAndOffset.offset();
                if (currentOffset < offset) {
                    LOG.error("Found an old offset: " + currentOffset + " Expecting: " + offset);
                    continue;
                }
                // offset moves to each message's next offset, so the following fetch resumes from
                // there.
                offset = messageAndOffset.nextOffset();
                ByteBuffer payload = messageAndOffset.message().payload();
                byte[] bytesData = new byte[payload.remaining()];
                payload.get(bytesData, 0, bytesData.length);
                if (bytes >= toFetch){
                    break;
                }
                ret.add(bytesData);
                bytes++;
            }
            // A fetch that moved offset by nothing counts as a failed attempt. Example: with num
            // 100, a limit of 3 and only 40 messages present, one fetch returns 40, then three
            // empty fetches follow, and 40 are returned without an exception.
            if (offset == startOffset) {
                retry++;
            }
        }
        LOG.info("Read " + ret.size() + " messages");
        return ret;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * Refreshes over the network on each call, then counts the partition ids seen so far.
     */
    public int getPartitionNum() {
        refreshAllPartitionMetadata();
        return partitionToMeta.size();
    }

    /**
     * Closes each cached connection; the map keeps its entries.
     */
    public void close() {
        if (partitionToConsumer != null) {
            for (SimpleConsumer consumer : partitionToConsumer.values()) {
                consumer.close();
            }
        }
    }

    /**
     * Asks seed brokers one at a time, in HashMap order, for the topic's metadata through a
     * short-lived connection that is closed in finally. A broker that throws is logged and the
     * next one is tried; if none answer, the method returns quietly and the old metadata stays. A
     * broker that answers ends the loop even if it lists no partitions.
     */
    public void refreshAllPartitionMetadata() {
        LOG.info("refreshPartitionMeta");
        for (Map.Entry<String, Integer> entry : seedBrokers.entrySet()) {
            SimpleConsumer consumer = null;
            try {
                consumer = new SimpleConsumer(entry.getKey(), entry.getValue(), connectionTimeOut,
                        consumerBufferSize, "refreshPartitionMeta");
                // One-element list holding the topic, built with an anonymous subclass and an
                // instance initializer.
                List<String> topics = new ArrayList<String>() {
                    {
                        add(topic);
                    }
                };
                TopicMetadataRequest req = new TopicMetadataRequest(topics);
                kafka.javaapi.TopicMetadataResponse resp;
                resp = consumer.send(req);
                for (TopicMetadata metadata : resp.topicsMetadata()) {
                    for (PartitionMetadata part : metadata.partitionsMetadata()) {
                        partitionToMeta.put(part.partitionId(), part);
                        LOG.info(part.partitionId() + ":" + part.leader().host() + ":" + part.leader().port());
                    }
                }
                // the first broker that answers is enough
                break;
            } catch (Exception e) {
                LOG.error("Error communicating with Broker [" + entry + "] to refresh PartitionMeta for [" + topic + "] Reason: " + e);
            } finally {
                if (consumer != null) {
                    consumer.close();
                }
            }
        }
    }
}
