/*
 * Records for each partition how far Kafka messages have been handed out, and stores that position
 * in ZooKeeper so reading can resume later. getData works out the next range from a cached or
 * stored KafkaMeta and the partition's earliest offset. It returns the messages together with a
 * KafkaMeta describing them. commit writes a KafkaMeta to the partition's znode and updates the
 * in-memory cache. When getData returns messages it leaves the cache unchanged, so until
 * commit(toCommit) is called, repeated calls return the same range.
 */
package com.xiaomi.micloud.kafka;

import com.xiaomi.micloud.kafka.exception.KafkaException;
import com.xiaomi.micloud.kafka.exception.KafkaInitializeException;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.micloud.util.ZKSerializeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.serialize.BytesPushThroughSerializer;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * Use for commit consuming message start offset to zookeeper,
 * and determine the start of remaining data fetch.
 * </pre>
 */
public class KafkaOffsetManager {

    private static Logger logger = LoggerFactory.getLogger(KafkaOffsetManager.class);

    private ZkClient client;
    private Kafka kafka;
    private int zkOptRetry = 5;
    /**
     * Cache of the last known position per partition. It is filled from ZooKeeper on first use and
     * by commit.
     */
    private Map<Integer, KafkaMeta> partitionMeta = new HashMap<Integer, KafkaMeta>();
    private String zkPathPrefix = "";
    private String PATH_SEPERATOR = "/";

    public KafkaOffsetManager(Map conf) {
        kafka = new Kafka(conf);

        if (conf.containsKey(Constants.KAFKA_OFFSET_MANAGER_PREFIX_PATH)) {
            zkPathPrefix = (String) conf.get(Constants.KAFKA_OFFSET_MANAGER_PREFIX_PATH);
            // A trailing "/" is stripped here so getRealPath can always join the prefix and the
            // partition with one separator.
            if (zkPathPrefix.endsWith(PATH_SEPERATOR)) {
                zkPathPrefix = zkPathPrefix.substring(0, zkPathPrefix.length() - 1);
            }
        }

        Object zkServers = conf.get(Constants.KAFKA_OFFSET_MANAGER_ZOOKEEPER_SERVERS);
        if (zkServers == null) {
            throw new KafkaInitializeException(
                    String.format("KafkaOffsetManager config doesn't contain [%s] info, which is a MUST!",
                            Constants.KAFKA_OFFSET_MANAGER_ZOOKEEPER_SERVERS));
        }
        // Values are stored as raw bytes, because BytesPushThroughSerializer passes them
        // unchanged. ZKSerializeHelper turns them into Properties.
        client = getClient((String) zkServers);
    }

    public Map<Integer, KafkaDataAndMetaContainer> getData(Set<Integer> partitionSet) {
        Map<Integer, KafkaDataAndMetaContainer> pMsgsAndMeta = new HashMap<Integer, KafkaDataAndMetaContainer>();
        for (Integer p : partitionSet) {
            KafkaDataAndMetaContainer msgsAndMeta = getData(p);
            pMsgsAndMeta.put(p, msgsAndMeta);
        }
        return pMsgsAndMeta;
    }

    /**
     * <pre>
     * Take the [fetchIndex, lastestIndex] data in kafka from <br>
     * specified partition.<br>
     * fetchIndex = KafkaMeta.beginOffset + KafkaMeta.toTake
     * </pre>
     */
    public KafkaDataAndMetaContainer getData(int partition) {

        // On a cache miss the stored position is loaded once and cached. A partition with no znode
        // keeps meta null.
        KafkaMeta meta = partitionMeta.get(partition);

        if (meta == null) {
            String partitionPath = getRealPath(String.valueOf(partition));
            boolean exist = client.exists(partitionPath);
            if (exist) {
                Properties props = getProperties(partitionPath);
                if (props != null) {
                    meta = new KafkaMeta(props);
                    partitionMeta.put(partition, meta);
                }
            }
        }

        boolean expired = false;
        // The earliest offset Kafka still holds. It is used as is when there is no stored position
        // or the stored one has expired.
        long offset = kafka.getStartOffSet(partition);
        if (meta != null) {
            long lastEnd = meta.beginOffset + meta.toTake;
            // Example: begin 100 and toTake 50 give lastEnd 150. A start of 120 resumes at 150,
            // but a start of 200 means offsets 150 to 199 are gone, so reading resumes at 200.
            if (lastEnd < offset) {
                expired = true;
                logger.error("Data expired between {} to {}, reset the start index to {}", new Object[] {lastEnd, offset, offset});
            } else {
                offset = meta.beginOffset + meta.toTake;
            }
        }

        long toFetchCount = kafka.getToFetchCount(partition, offset);

        if (logger.isDebugEnabled()) {
        	logger.debug(String.format("[%d] start: %d, num: %d", partition, offset, toFetchCount));        
        }
        
        List<Object> datas = null;
        // Describes the returned batch. It is not committed here; the caller must pass it to
        // commit to advance.
        KafkaMeta toCommit = new KafkaMeta(partition, offset, toFetchCount);

        if (toFetchCount == 0) {
            // If the position is already known and still valid, nothing is read or written.
            // Otherwise the position is saved with toTake 0, so the next call starts at this
            // offset.
            if (partitionMeta.containsKey(partition) && !expired) {
                datas = null;
            } else {
                KafkaMeta metaTmp = new KafkaMeta(partition, offset, toFetchCount);

                // Put not stored or expired data's KafkaMeta into partitionMeta
                partitionMeta.put(partition, metaTmp);
                toCommit = metaTmp;
                commit(metaTmp);
            }
        } else if (toFetchCount < 0) {
            logger.error("Data in Partition: " + partition + " has been reset!");
            // A negative count moves the position back. For example, offset 150 with count -30
            // commits begin 120 and toTake 0, and no data is returned.
            KafkaMeta metaTmp = new KafkaMeta(partition, offset + toFetchCount, 0L);
            toCommit = metaTmp;
            commit(metaTmp);
        } else {
            datas = kafka.takeBatch(partition, offset, toFetchCount);
        }
        return new KafkaDataAndMetaContainer(datas, toCommit);
    }

    public long getLastestOffset(int partition) {
        return kafka.getLatestOffsite(partition);
    }

    public long getStartOffset(int partition) {
        return kafka.getStartOffSet(partition);
    }

    /**
     * <pre>
     * Commit the kafka KafkaMeta info to zookeeper with path: <br>
     * zkPathPrefix + "/" + meta.partition <br>
     * and value equals to meta.toProperties.
     * </pre>
     */
    public void commit(KafkaMeta meta) {

        // The znode path is prefix plus partition number, e.g. "/app/3".
        String partitionPath = getRealPath(String.valueOf(meta.partition));

        boolean committed = false;
        // Up to zkOptRetry attempts, creating missing parent nodes as needed. Only write failures
        // are caught and retried. Errors from exists or createPersistent propagate.
        for (int i = 0; i < zkOptRetry; i++) {
            boolean exist = client.exists(partitionPath);
            if (exist) {
                committed = updatePersistent(partitionPath, meta.toProperties());
            } else {
                client.createPersistent(partitionPath, true);
                committed = updatePersistent(partitionPath, meta.toProperties());
            }
            if (committed) {
                // The cache changes only after the write succeeds, so it never runs ahead of
                // ZooKeeper.
                partitionMeta.put(meta.partition, meta);
                break;
            }
        }
        if (!committed) {
            throw new KafkaException(String.format("Save kafka metadata [%s] to Zookeeper failed after %d retries!", meta, zkOptRetry));
        }
    }

    /**
     * Get last commited kafka metadata of the partition
     */
    public KafkaMeta getLastCommited(int partition) {
        String partitionPath = getRealPath(String.valueOf(partition));
        boolean exist = client.exists(partitionPath);
        if (exist) {
            Properties props = getProperties(partitionPath);
            if (props != null) {
                return new KafkaMeta(props);
            }
        }
        return null;
    }

    /**
     * Get last commited kafka metadata for all partitions
     */
    public Map<Integer, KafkaMeta> getAllCommited() {
        // Partitions are assumed to be numbered 0 to partitionNum - 1. A partition with nothing
        // committed maps to null.
        int partitionNum = kafka.getPartitionNum();
        Map<Integer, KafkaMeta> metas = new HashMap<Integer, KafkaMeta>();
        for (int i = 0; i < partitionNum; i++) {
            KafkaMeta meta = getLastCommited(i);
            metas.put(i, meta);
        }
        return metas;
    }

    /**
     * <pre>
     * Clear lastest committed metadata.<br>
     * When use this, MUST stop the system!
     * </pre>
     */
    public void clearLastCommitted(int partition) {
        String partitionPath = getRealPath(String.valueOf(partition));
        boolean exist = client.exists(partitionPath);
        if (exist) {
            // Deletes only the znode. Any entry in partitionMeta stays, so a running instance
            // keeps its cached position.
            client.delete(partitionPath);
        }
    }

    public void clearAll() {
        int partitionNum = kafka.getPartitionNum();
        for (int i = 0; i < partitionNum; i++) {
            clearLastCommitted(i);
        }
    }

    public void close() {
        if (client != null) {
            client.close();
        }
    }

    private ZkClient getClient(String zkServers) {
        return new ZkClient(zkServers, Constants.SESSION_TIMEOUT, Constants.CONNECTION_TIMEOUT, new BytesPushThroughSerializer());
    }

    /**
     * With prefix "/app", both "3" and "/3" give "/app/3", and a blank path gives "/app". Without
     * a prefix, a missing leading "/" is added and a trailing "/" is removed.
     */
    private String getRealPath(String originPath) {

        String fixPath = originPath;

        if (StringUtils.isBlank(fixPath)) {
            fixPath = zkPathPrefix;
        } else {
            if (!StringUtils.isEmpty(zkPathPrefix)) {
                if (fixPath.startsWith(PATH_SEPERATOR)) {
                    fixPath = zkPathPrefix + fixPath;
                } else {
                    fixPath = zkPathPrefix + PATH_SEPERATOR + fixPath;
                }
            } else if (!fixPath.startsWith(PATH_SEPERATOR)) {
                fixPath = PATH_SEPERATOR + fixPath;
            }
            if (!fixPath.equals("/"))
                fixPath = StringUtils.removeEnd(fixPath, PATH_SEPERATOR); // remove the last "/"
        }

        return fixPath;
    }

    private Properties getProperties(final String path) {
        // Returns null when the node holds no data. The caller then treats the partition as having
        // no stored position.
        byte[] data = client.readData(path);
        if (null == data) {
            return null;
        } else {
            return (Properties) ZKSerializeHelper.find(Properties.class).deserialize(data);
        }
    }

    /**
     * Reports any serialization or write exception as false, so commit can retry.
     */
    private boolean updatePersistent(String path, Properties data) {
        try {

            byte[] propsBytes4Stored = ZKSerializeHelper.find(Properties.class).serialize(data);

            client.writeData(path, propsBytes4Stored);
        } catch (Exception e) {
            logger.error("updatePersistent {} failed.", path, e);
            return false;
        }

        return true;
    }
}
