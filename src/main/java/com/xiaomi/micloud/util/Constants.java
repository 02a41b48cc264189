/*
 * Shared names and values for the face-tagging jobs: HBase table names and the property keys for
 * them, key-center sids, and Kafka, Redis and distributer property keys. It also holds
 * single-letter column families, size and timeout limits, and Thrift converters for the stored
 * structures. Every field is static. AESKeyWrapper reads KEYCENTER_FACE_TRAINING_SID, and
 * ClusterResultStoreStrategy serializes results with USER_CLUSTER_INFO_TC.
 */
package com.xiaomi.micloud.util;

import com.xiaomi.micloud.serializer.StringConverter;
import com.xiaomi.micloud.serializer.ThriftConverter;
import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;
import com.xiaomi.micloud.thrift.gallery.face.ClusterNodeInfo;
import com.xiaomi.micloud.thrift.gallery.face.CompressFaceInfo;
import com.xiaomi.micloud.thrift.gallery.face.CompressImageInfo;
import com.xiaomi.micloud.thrift.gallery.face.UserClusterInfo;
import com.xiaomi.micloud.thrift.gallery.storm.ImageExifInfo;

import java.nio.charset.Charset;

public class Constants {
    /**
     * Charset.forName resolves UTF-8 once, at class load. Every Java platform must support UTF-8,
     * so this lookup cannot fail.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    /**
     * Literal table names. The *_TABLE_NAME_KEY constants below are a separate set that holds
     * configuration keys, not table names.
     */
    public static final String USER_STATUS_TABLE_NAME = "facetagging_userstatus";
    public static final String USER_CONSUMER_TABLE_NAME = "facetagging_userconsumer";
    public static final String FACE_FEATURE_TABLE_NAME  = "facetagging_facefeature";
    public static final String FACE_USER_PROCESSING_INFO_TABLE_NAME  = "facetagging_userprocessinfo";
    public static final String USER_CLUSTER_IMG_MAX_TAG_TABLE_NAME  = "facetagging_userclustermaxtag";
    public static final String FACE_CLUSTER_RESULT_TABLE_NAME  = "facetagging_clusterresult";
    public static final String IMAGE_TIME_OUT_TABLE_NAME  = "facetagging_timeouthandle";
    public static final String FACE_FEATURE_ANALYSIS_TABLE_NAME = "facetagging_userfaceanalysisstate";
    public static final String STOID_DEDUPLICATE_TABLE_NAME = "facetagging_stoidduplicate";
    public static final String GALLERY_DUPLICATE_TABLE_NAME = "gallery_deduplicate";
    public static final String GALLERY_TAGINFO_DUPLICATE_TABLE_NAME = "gallery_taginfo_deduplicate";
    public static final String GALLERY_TAGINFO_DUPLICATE_INDEX_TABLE_NAME = "gallery_taginfo_deduplicate_index";
    public static final String FACE_ALGO_SWITCH_DETAILS_TABLE_NAME = "facetagging_algoswitchdetails";

    /**
     * TAG_INFO_CONSUMER_TABLE_NAME_KEY has no matching literal above, and the three gallery tables
     * have no key here.
     */
    public static final String USER_STATUS_TABLE_NAME_KEY = "micloud.user.status.datatable.name";
    public static final String USER_CONSUMER_TABLE_NAME_KEY = "micloud.user.consumer.datatable.name";
    public static final String FACE_FEATURE_DATA_TABLE_NAME_KEY = "micloud.face.feature.datatable.name";
    public static final String FACE_USER_PROCESS_INFO_TABLE_NAME_KEY = "micloud.face.user.process.datatable.name";
    public static final String USER_CLUSTER_IMG_MAX_TAG_TABLE_NAME_KEY = "micloud.user.cluster.image.max.tag.datatable.name";
    public static final String TAG_INFO_CONSUMER_TABLE_NAME_KEY = "micloud.user.tag.info.consumer.datatable.name";
    public static final String FACE_CLUSTER_RESULT_TABLE_NAME_KEY = "micloud.face.cluster.result.datatable.name";
    public static final String IMAGE_TIME_OUT_TABLE_NAME_KEY = "micloud.stoid.image.time.out.name";
    public static final String STOID_DEDUPLICATE_TABLE_NAME_KEY = "micloud.stoid.deduplicate.datatable.name";
    public static final String FACE_FEATURE_ANALYSIS_TABLE_NAME_KEY = "micloud.face.feature.analysis.datatable.name";
    public static final String FACE_ALGO_SWITCH_DETAILS_TABLE_NAME_KEY = "micloud.face.algo.switch.details.datatable.name";

    /**
     * These are not final, so they can be reassigned at run time. AESKeyWrapper reads the training
     * sid only once, when its static wrapper is built, so a later reassignment does not reach that
     * wrapper.
     */
    public static String KEYCENTER_FACE_QUEUE_SID = "micloud_face_queue";
    public static String KEYCENTER_FACE_TRAINING_SID = "micloud_face_training";

    /**
     * Public, static and not final, like the converters below, so this one instance is shared by
     * every caller and can be replaced.
     */
    public static StringConverter STRING_CONVERTER = new StringConverter();

    /**
     * Most of these keys carry a kafka. prefix, but fetch.size, consumer.fetch.count.max,
     * consumer.topic, producer.topic and metadata.broker.list do not.
     */
    public static final String KAFKA_SCHEMA_LIST = "kafka.schema.list";
    public static final String KAFKA_CONSUMER_BROKER_LIST = "kafka.consumer.broker.list";
    public static final String KAFKA_CONSUMER_BUFFER_SIZE = "kafka.consumer.buffer.size";
    public static final String KAFKA_CONSUMER_FETCH_SIZE = "fetch.size";
    public static final String KAFKA_CONSUMER_CONNECTION_TIMEOUT = "kafka.consumer.connection.timeout";
    public static final String KAFKA_CONSUMER_MAX_FETCH_COUNT = "consumer.fetch.count.max";
    public static final String KAFKA_CONSUMER_MAX_RETRY = "kafka.consumer.max.retry";
    public static final String KAFKA_METADATA_BROKER_LIST = "metadata.broker.list";
    public static final String KAFKA_REQUEST_REQUIRED_ACKS = "request.required.acks";
    public static final String KAFKA_PRODUCER_TOPIC_CHANGE_INTERVAL_MILLIS = "kafka.producer.topic.change.interval.millis";
    public static final String KAFKA_START_OFFSET = "kafka.start.offset";
    public static final String KAFKA_PARTITION = "kafka.partition";
    public static final String KAFKA_PRODUCER_BROKER_LIST = "kafka.producer.broker.list";
    public static final String KAFKA_CONSUMER_TOPIC = "consumer.topic";
    public static final String KAFKA_PRODUCER_TOPIC = "producer.topic";
    public static final String KAFKA_BATCH_NUM = "kafka.batch.num";
    public static final String KAFKA_OFFSET_MANAGER_ZOOKEEPER_SERVERS = "kafka.offsetmanager.zookeeper.server";
    public static final String KAFKA_OFFSET_MANAGER_PREFIX_PATH = "kafka.offset.manager.prefix.path";

    /**
     * Several of these unprefixed names, such as serializer.class, producer.type,
     * partitioner.class and queue.buffering.max.ms, are the legacy Kafka producer's own property
     * names.
     */
    public static final String KAFKA_SERIALIZE_CLASS = "serializer.class";
    public static final String KAFKA_REQUEST_TIMEOUT_MS = "request.timeout.ms";
    public static final String KAFKA_PRODUCER_TYPE = "producer.type";
    public static final String KAFKA_PARTITIONER_CLASS = "partitioner.class";
    public static final String KAFKA_PRODUCER_KEY_INDEXES = "key.indexes";
    public static final String KAFKA_QUEUE_BUFFERING_MAX_MS = "queue.buffering.max.ms";
    public static final String KAFKA_QUEUE_BUFFERING_MAX_MESSAGES = "queue.buffering.max.messages";
    public static final String KAFKA_BATCH_NUM_MESSAGES = "batch.num.messages";
    public static final String KAFKA_PRODUCER_PRIORITY_TOPIC = "producer.priority.topic";

    public static final String KAFKA_STREAM_ID = "kafka";

    public static final String REDIS_SERVER = "redis.server";
    public static final String REDIS_CONNECTION_TIMEOUT = "redis.connection.timeout";

    public static final String MESSAGE_DISTRIBUTER_CLASS = "message.distributer.class";
    public static final String MESSAGE_DISTRIBUTER_ZK_CONFIG_PATH = "message.distributer.zk.config.path";

    /**
     * A slash-separated node path, not a property key.
     */
    public static final String HBASE_MICLOUD_FACE_TAGGING_NODE = "micloud/gallery_facetagging";

    /**
     * Single-letter HBase column family names. HBase repeats the family name in every stored cell,
     * so a short name keeps each cell small.
     */
    public static final String FACE_FEATURE_CF_FEATURES = "F";

    public static final String FACE_FEATURE_CF_IMAGES = "I";

    public static final String FACE_FEATURE_CF_TAG = "T";

    public static final String FACE_CLUSTER_CF_RESULT = "R";

    public static final String FACE_CLUSTER_CF_VERSION = "V";

    public static final String FACE_CLUSTER_CF_NEXT_RESULT = "N";

    public static final String FACE_USER_PROCESS_CF_COMMON = "C";

    public static final String FACE_USER_PROCESS_CF_EXTENTION = "E";

    public static final String FACE_USER_PROCESS_CF_OTHER = "O";

    /**
     * These reuse the letters C and E from the process-info families. A family name only has to be
     * unique within its own table.
     */
    public static final String FACE_ALGO_SWITCH_DETAILS_CF_COMMON = "C";

    public static final String FACE_ALGO_SWITCH_DETAILS_CF_EXTENTION = "E";

    public static final long FORCE_CLUSTER_IMAGE_TAG = -1;

    /**
     * 10 * 1024 * 1024 = 10,485,760, the 10M of the trailing comment. MIN_KAFKA_FETCH_SIZE is
     * 1,024, which is 1/10,240 of it.
     */
    public static final int KAFKA_FETCH_SIZE = 10 * 1024 * 1024; //10M
    public static final int MIN_KAFKA_FETCH_SIZE = 1024;
    public static final int KAFKA_RETRY_TIMES = 5;
    public static final int KAFKA_MAX_FETCH_COUNT = 1000;
    public static final int HBASE_OP_LIMIT = 400;

    /**
     * 30 * 1000 = 30,000, the same value as SESSION_TIMEOUT and
     * DEFAULT_REDIS_CONNECTION_TIMEOUT_MILLISECONDS.
     */
    public static final int CONNECTION_TIMEOUT = 30 * 1000;

    public static final int SESSION_TIMEOUT = 30 * 1000;

    public static final int DEFAULT_REDIS_CONNECTION_TIMEOUT_MILLISECONDS = 30000;

    /**
     * Each converter gets a creator that returns a new, empty Thrift struct, because erasure
     * leaves a generic class no way to instantiate its type parameter itself. These fields are
     * public static but not final, so any caller can replace them.
     */
    public static ThriftConverter<CompressFaceInfo> FEATURE_DATA_TC =
            new ThriftConverter<CompressFaceInfo>(new ThriftConverter.TBaseCreator<CompressFaceInfo>() {
                @Override
                public CompressFaceInfo create() {
                    return new CompressFaceInfo();
                }
            });

    public static ThriftConverter<CompressImageInfo> IMAGE_FEATURES_TC =
            new ThriftConverter<CompressImageInfo>(
                    new ThriftConverter.TBaseCreator<CompressImageInfo>() {
                        @Override
                        public CompressImageInfo create() {
                            return new CompressImageInfo();
                        }
                    });

    public static ThriftConverter<ClusterFaceInfo> FACE_INFO_DATA_TC =
            new ThriftConverter<ClusterFaceInfo>(new ThriftConverter.TBaseCreator<ClusterFaceInfo>() {
                @Override
                public ClusterFaceInfo create() {
                    return new ClusterFaceInfo();
                }
            });

    public static ThriftConverter<ClusterNodeInfo> CLUSTER_NODE_INFO_TC =
            new ThriftConverter<ClusterNodeInfo>(new ThriftConverter.TBaseCreator<ClusterNodeInfo>() {
                @Override
                public ClusterNodeInfo create() {
                    return new ClusterNodeInfo();
                }
            });

    /**
     * ClusterResultStoreStrategy uses this to serialize the cluster result before splitting it
     * into cells.
     */
    public static ThriftConverter<UserClusterInfo> USER_CLUSTER_INFO_TC =
            new ThriftConverter<UserClusterInfo>(new ThriftConverter.TBaseCreator<UserClusterInfo>() {
                @Override
                public UserClusterInfo create() {
                    return new UserClusterInfo();
                }
            });

    /**
     * This uses the diamond form. The type argument is inferred from the declared field type, with
     * the same effect as the explicit forms above.
     */
    public static ThriftConverter<ImageExifInfo> IMAGE_EXIF_TC =
            new ThriftConverter<>(new ThriftConverter.TBaseCreator<ImageExifInfo>() {
                @Override
                public ImageExifInfo create() {
                    return new ImageExifInfo();
                }
            });

    public static final int DEFAULT_ALGO_VERSION = 100;

}
