/*
 * Starts ZooKeeper, a Kafka broker and redis-server on free local ports, then runs six demo steps
 * in a fixed order: serialization, face id mapping, topic distribution, Kafka produce and consume,
 * redis adapters, and the DAOs. The steps share only the service addresses passed to them and the
 * micloud.zk.servers property, which main sets before any service starts. A throwable from the
 * broker, redis or any step stops the run. The finally block then stops whatever came up, and the
 * exit code reports the failure.
 */
package com.xiaomi.micloud.example;

import com.xiaomi.micloud.adapter.RedisBinaryDataPersistAdapter;
import com.xiaomi.micloud.adapter.RedisCommonDataPersistAdapter;
import com.xiaomi.micloud.adapter.RedisStringDataPersistAdapter;
import com.xiaomi.micloud.face.KafkaClusterMessageProducer;
import com.xiaomi.micloud.face.KafkaStoreMessageProducer;
import com.xiaomi.micloud.face.WhiteListClusterDistributer;
import com.xiaomi.micloud.face.idmap.DefaultFaceIdMappingAlgorithm;
import com.xiaomi.micloud.face.idmap.FaceIDMappingResult;
import com.xiaomi.micloud.hbase.CommonDeduplicateDao;
import com.xiaomi.micloud.hbase.FaceClusterDao;
import com.xiaomi.micloud.hbase.FaceFeatureDao;
import com.xiaomi.micloud.hbase.clientoperation.ClientOperationDAO;
import com.xiaomi.micloud.hbase.columndata.CommonDeduplicateColumnData;
import com.xiaomi.micloud.hbase.rowkey.MappingIdImageIdMap;
import com.xiaomi.micloud.hbase.taginfo.TagDuplicateWithIndexDao;
import com.xiaomi.micloud.hbase.taginfo.TagInfoDeduplicateColumnData;
import com.xiaomi.micloud.hbase.useralgswitchoperation.UserAlgSwitchOperationDAO;
import com.xiaomi.micloud.hbase.userselect.TagConsumerDao;
import com.xiaomi.micloud.hbase.userselect.UserSelectHBaseDao;
import com.xiaomi.micloud.kafka.KafkaMeta;
import com.xiaomi.micloud.kafka.KafkaOffsetManager;
import com.xiaomi.micloud.kafka.KafkaTopicManager;
import com.xiaomi.micloud.kafka.distributer.DefaultMessageDistributer;
import com.xiaomi.micloud.kafka.distributer.MultiTopicEvenDistributer;
import com.xiaomi.micloud.serializer.BinaryConverter;
import com.xiaomi.micloud.serializer.ThriftConverter;
import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;
import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;
import com.xiaomi.micloud.thrift.gallery.face.ClusterNodeInfo;
import com.xiaomi.micloud.thrift.gallery.face.ClusterNodeRecommendation;
import com.xiaomi.micloud.thrift.gallery.face.DeduplicateStatus;
import com.xiaomi.micloud.thrift.gallery.face.FaceClusterMessage;
import com.xiaomi.micloud.thrift.gallery.face.FaceExtraInfo;
import com.xiaomi.micloud.thrift.gallery.face.FacePosition;
import com.xiaomi.micloud.thrift.gallery.face.FaceStoreMessage;
import com.xiaomi.micloud.thrift.gallery.face.SwitchAlgTypeStatus;
import com.xiaomi.micloud.thrift.gallery.face.UserClusterInfo;
import com.xiaomi.micloud.thrift.gallery.face.UserStatus;
import com.xiaomi.micloud.thrift.gallery.facerecognition.ClientOpType;
import com.xiaomi.micloud.thrift.gallery.facerecognition.UserOpInfo;
import com.xiaomi.micloud.util.Constants;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kafka.server.KafkaServerStartable;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.serialize.BytesPushThroughSerializer;
import org.apache.zookeeper.server.ServerCnxnFactory;

/**
 * Runs the micloud jobs on data made here, against a redis-server, a ZooKeeper server and a Kafka
 * broker started on this machine, and prints what each job got back.
 */
public class MicloudExample {
    /**
     * Each line begins with its step label in brackets, and what is printed through string
     * concatenation, so null prints as null.
     */
    static void print(String job, Object what) {
        System.out.println("[" + job + "] " + what);
    }

    /**
     * The chained Thrift setters return the same FacePosition, so one expression builds the whole
     * box.
     */
    public static FacePosition box(int x, int y, int w, int h) {
        return new FacePosition().setFaceX(x).setFaceY(y).setFaceW(w).setFaceH(h);
    }

    /**
     * Every face made here carries the same three-number feature and the same extra info. Its
     * image storage id is the face id with sto- in front, so face("f1", ...) gets sto-f1, and two
     * faces differ only by id and position.
     */
    public static ClusterFaceInfo face(String id, FacePosition pos) {
        ClusterFaceInfo f = new ClusterFaceInfo();
        f.setFaceId(id);
        f.setImgStoId("sto-" + id);
        f.setFeature(Arrays.asList(0.25, -0.5, 0.75));
        f.setFacePos(pos);
        f.setFaceExtraInfo(new FaceExtraInfo().setAge((short) 3).setGenderResult((short) 1));
        return f;
    }

    /**
     * Builds one user, mapping id 1001, with a single cluster c1 named baby. The cluster holds
     * face f1 (image sto-f1) and recommends c2 at score 0.8 with face f2. Each call returns a new
     * object with the same content, which lets daos compare a fresh copy against what it read
     * back.
     */
    public static UserClusterInfo userClusters() {
        ClusterNodeInfo node = new ClusterNodeInfo();
        node.setClusterId("c1");
        node.setClusterName("baby");
        node.setIncludeFace(new HashMap<>(Collections.singletonMap("f1", "sto-f1")));
        node.setClusterRecommendations(Arrays.asList(new ClusterNodeRecommendation().setClusterId("c2")
                .setSimilarityScore(0.8).setRecommendFaces(Arrays.asList("f2"))));
        node.setCoreFaceFeatureSet(new HashSet<>(Arrays.asList(face("f1", box(10, 20, 100, 100)))));
        UserClusterInfo info = new UserClusterInfo();
        info.setMappingId(1001L);
        info.setUpdateTime(1700000000000L);
        info.setClusters(Arrays.asList(node));
        return info;
    }

    /**
     * Round-trips the sample first through the Thrift converter from Constants, then through Java
     * serialization with BinaryConverter. Each print shows whether equals holds between the
     * original and the copy read back.
     */
    static void thriftRoundTrip() {
        UserClusterInfo info = userClusters();
        ThriftConverter<UserClusterInfo> tc = Constants.USER_CLUSTER_INFO_TC;
        byte[] bytes = tc.toBytes(info);
        UserClusterInfo back = tc.fromBytes(bytes);
        print("1 thrift", bytes.length + " bytes, equal after read: " + info.equals(back) + ": " + back);
        BinaryConverter<UserClusterInfo> bc = new BinaryConverter<>();
        print("1 binary", "java serialization equal after read: " + info.equals(bc.fromBytes(bc.toBytes(info))));
    }

    /**
     * Reading position as corner and size, old face a (0,0,100,100) and new1 (20,0,100,100) share
     * an 80 by 100 strip, 8000 of a's 10000 pixels. New2 at (600,600) overlaps neither a nor old b
     * at (300,300,80,80). The prints show which pairs DefaultFaceIdMappingAlgorithm keeps.
     */
    static void idMapping() {
        List<ClusterFaceInfo> old = Arrays.asList(face("a", box(0, 0, 100, 100)), face("b", box(300, 300, 80, 80)));
        List<ClusterFaceInfo> now = Arrays.asList(face("new1", box(20, 0, 100, 100)), face("new2", box(600, 600, 50, 50)));
        FaceIDMappingResult r = new DefaultFaceIdMappingAlgorithm().map(old, now);
        for (Map.Entry<ClusterFaceInfo, String> e : r.getFaceInfoMapped().entrySet()) {
            print("2 idmap", e.getKey().getFaceId() + " keeps id " + e.getValue());
        }
        // get(0) reads only the first unmapped face on each side and throws
        // IndexOutOfBoundsException if either list is empty. Main's catch turns that into exit
        // code 1.
        print("2 idmap", "new faces not mapped: " + r.getNewFaceInfoNotMapped().get(0).getFaceId()
                + ", old faces gone: " + r.getOldFaceInfoNotMapped().get(0).getFaceId());
    }

    /**
     * Prints the topic that the default and the even two-topic distributers pick for key 7. Then
     * it drives WhiteListClusterDistributer from a ZooKeeper node and shows its picks for keys 42
     * and 7 before and after the node changes.
     */
    static void distribution(String zk) throws InterruptedException {
        print("3 distribute", "default -> " + new DefaultMessageDistributer<Long>("face-cluster").getTopic(7L));
        print("3 distribute", "even -> " + new MultiTopicEvenDistributer<Long>(Arrays.asList("t0", "t1")).getTopic(7L));
        String path = "/micloud/face-cluster-whitelist";
        // BytesPushThroughSerializer stores byte arrays as given, so the node holds the plain
        // properties text written below. createPersistent with true also creates the missing
        // parent nodes.
        ZkClient zkClient = new ZkClient(zk, 30000, 30000, new BytesPushThroughSerializer());
        zkClient.createPersistent(path, true);
        // The property key ends in face-cluster-vip, the topic the loop below waits for, and its
        // value lists keys 42 and 43.
        zkClient.writeData(path, "whitelist.face-cluster-vip=42,43\n".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> conf = new HashMap<>();
        conf.put("producer.topic", "face-cluster");
        conf.put("message.distributer.zk.config.path", path);
        WhiteListClusterDistributer d = new WhiteListClusterDistributer(conf);
        print("3 distribute", "white list: 42 -> " + d.getTopic(42L) + ", 7 -> " + d.getTopic(7L));
        // Nothing here waits for the distributer to see the new list. The loop polls getTopic(7)
        // every 100 ms, at most 50 times or about 5 seconds, and the print runs whether or not the
        // change arrived.
        zkClient.writeData(path, "whitelist.face-cluster-vip=7\n".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 50 && !"face-cluster-vip".equals(d.getTopic(7L)); i++) {
            Thread.sleep(100);
        }
        print("3 distribute", "after the white list changed in ZooKeeper: 42 -> " + d.getTopic(42L) + ", 7 -> " + d.getTopic(7L));
        zkClient.close();
    }

    /**
     * Creates two topics with one partition and one replica each, and sends two cluster messages
     * and one store message. It then reads each topic from partition 0 through KafkaOffsetManager,
     * commits, and checks that nothing newer remains.
     */
    static void kafka(String zk, String broker) throws InterruptedException {
        KafkaTopicManager topics = new KafkaTopicManager(zk);
        topics.createKafkaTopic("face-cluster", 1, 1, new Properties());
        topics.createKafkaTopic("face-store", 1, 1, new Properties());
        print("4 kafka", "topics: " + topics.getAllTopics() + ", face-cluster exists: " + topics.topicExist("face-cluster"));
        // Creating a topic only writes to ZooKeeper, and the broker picks the new topics up on its
        // own. This one-second pause gives it time before the first send.
        Thread.sleep(1000);

        // One Properties object serves both producers. producer.topic is overwritten only after
        // the cluster producer is built and closed, so each producer is built with its own topic.
        Properties p = new Properties();
        p.put("metadata.broker.list", broker);
        p.put("producer.type", "sync");
        p.put("producer.topic", "face-cluster");
        KafkaClusterMessageProducer clusterProducer = new KafkaClusterMessageProducer(p);
        clusterProducer.send(1001L, 1L);
        clusterProducer.send(1002L, 2L, "user-1002");
        clusterProducer.close();
        p.put("producer.topic", "face-store");
        KafkaStoreMessageProducer storeProducer = new KafkaStoreMessageProducer(p);
        storeProducer.send("sto-f1", new byte[]{1, 2, 3}, 1700000000000L, null);
        storeProducer.close();

        // Each converter gets a factory for the empty message it reads into. The loop picks one by
        // topic name, and the byte[] cast expects raw message bytes.
        ThriftConverter<FaceClusterMessage> clusterTc = new ThriftConverter<>(FaceClusterMessage::new);
        ThriftConverter<FaceStoreMessage> storeTc = new ThriftConverter<>(FaceStoreMessage::new);
        for (String topic : Arrays.asList("face-cluster", "face-store")) {
            Map<String, Object> conf = new HashMap<>();
            conf.put("consumer.topic", topic);
            conf.put("metadata.broker.list", broker);
            conf.put("kafka.offsetmanager.zookeeper.server", zk);
            // A separate offset path per topic keeps face-cluster's committed position apart from
            // face-store's.
            conf.put("kafka.offset.manager.prefix.path", "/micloud/offsets/" + topic + "/");
            KafkaOffsetManager offsets = new KafkaOffsetManager(conf);
            List<Object> data = offsets.getData(0).getData();
            for (Object bytes : data) {
                print("4 kafka", topic + " read back: "
                        + (topic.equals("face-cluster") ? clusterTc.fromBytes((byte[]) bytes) : storeTc.fromBytes((byte[]) bytes)));
            }
            // The committed meta ends at data.size(), which is 2 for face-cluster and 1 for
            // face-store as sent above. The second getData runs after the commit, and the print
            // counts a null data list as nothing new.
            offsets.commit(new KafkaMeta(0, 0, data.size()));
            print("4 kafka", topic + " committed in ZooKeeper: " + offsets.getLastCommited(0)
                    + ", nothing new after it: " + (offsets.getData(0).getData() == null));
            offsets.close();
        }
    }

    /**
     * All three adapters use the same redis-server under different keys. The anonymous subclass
     * supplies the four conversions the common adapter needs: fields as UTF-8 text, values as
     * Thrift bytes through FACE_INFO_DATA_TC.
     */
    static void redis(int port) {
        RedisStringDataPersistAdapter strings = new RedisStringDataPersistAdapter("localhost", port);
        strings.put("names", "f1", "baby");
        print("5 redis", "string: " + strings.get("names", "f1") + ", all: " + strings.getAll("names"));
        RedisBinaryDataPersistAdapter binary = new RedisBinaryDataPersistAdapter("localhost", port);
        binary.put("features", "f1", new byte[]{9, 8, 7});
        print("5 redis", "binary: " + Arrays.toString(binary.get("features", "f1")) + ", length " + binary.getLength("features"));
        RedisCommonDataPersistAdapter<String, ClusterFaceInfo> faces = new RedisCommonDataPersistAdapter<String, ClusterFaceInfo>("localhost", port) {
            public String convertBinaryToField(byte[] b) { return new String(b, StandardCharsets.UTF_8); }
            public byte[] convertFieldToBinary(String f) { return f.getBytes(StandardCharsets.UTF_8); }
            public ClusterFaceInfo convertBinaryToValue(byte[] b) { return Constants.FACE_INFO_DATA_TC.fromBytes(b); }
            public byte[] convertValueToBinary(ClusterFaceInfo v) { return Constants.FACE_INFO_DATA_TC.toBytes(v); }
        };
        faces.put("faces", "f1", face("f1", box(1, 2, 3, 4)));
        // String concatenation evaluates left to right, so get and exist run before delete removes
        // the field.
        print("5 redis", "common (Thrift values): " + faces.get("faces", "f1") + ", exists: " + faces.exist("faces", "f1")
                + ", deleted: " + faces.delete("faces", "f1"));
    }

    /**
     * Writes sample records for mapping id 1001 and storage id sto-1 through each DAO and prints
     * what reading them back gives.
     */
    static void daos() {
        String business = "micloud/gallery_facerecognition";
        FaceClusterDao clusters = new FaceClusterDao(business);
        clusters.insertOrUpdateResult(1, AlgorithmType.XIAOMI_V1, userClusters(), 5L, 9L);
        UserClusterInfo stored = clusters.getUserClusterInfo(1001L, AlgorithmType.XIAOMI_V1);
        // A fresh userClusters() copy is compared by content, and only the cluster lists are
        // compared. The stored update time is printed on its own.
        print("6 hbase", "FaceClusterDao clusters read back equal: " + userClusters().getClusters().equals(stored.getClusters())
                + ", update time is the write time: " + stored.getUpdateTime() + ", exists: " + clusters.recordExist(1001L, AlgorithmType.XIAOMI_V1));

        FaceFeatureDao features = new FaceFeatureDao(business);
        features.insertOrUpdate(1001L, 1, AlgorithmType.XIAOMI_V1, "frd-1", 7L, "f1",
                Constants.FACE_INFO_DATA_TC.toBytes(face("f1", box(1, 2, 3, 4))), new HashSet<>(Arrays.asList(11L)), true);
        print("6 hbase", "FaceFeatureDao tag: " + features.getTag(1001L, "frd-1", AlgorithmType.XIAOMI_V1)
                + ", face ids: " + features.getAllFaceIdForOneImage(1001L, AlgorithmType.XIAOMI_V1, "frd-1")
                + ", first face: " + features.getAllFaceInfoForOneImage(1001L, AlgorithmType.XIAOMI_V1, "frd-1").getFaces().get(0).getFaceInfo().getFacePos());

        CommonDeduplicateDao dedup = new CommonDeduplicateDao(null, null);
        CommonDeduplicateColumnData d = new CommonDeduplicateColumnData();
        d.setSha1Base16("ab12");
        d.setMappingIdImageIdMaps(new HashMap<>(Collections.singletonMap(new MappingIdImageIdMap(1001L, 11L), 1)));
        dedup.insertDeduplicateData("sto-1", d);
        print("6 hbase", "CommonDeduplicateDao sha1: " + dedup.getCommonDeduplicateData("sto-1", true).getSha1Base16());

        UserSelectHBaseDao users = new UserSelectHBaseDao();
        // The three puts run left to right on one record: first expecting no record, then
        // expecting none again, then expecting WAIT. getUserStatus then reads what they left
        // behind.
        print("6 hbase", "UserSelectHBaseDao first put: " + users.checkNullAndPutUserStatusRecord(1001L, UserStatus.WAIT, null)
                + ", put expecting nothing again: " + users.checkNullAndPutUserStatusRecord(1001L, UserStatus.QUALIFIED, null)
                + ", put expecting WAIT: " + users.checkNullAndPutUserStatusRecord(1001L, UserStatus.QUALIFIED, UserStatus.WAIT)
                + ", status now: " + users.getUserStatus(1001L).getStatus());
        TagConsumerDao consumers = new TagConsumerDao();
        consumers.insertOrUpdateTagConsumerRecord(1001L, "v1");
        consumers.updateTagAndSuccessNum(1001L, 12L, 3);
        print("6 hbase", "TagConsumerDao: " + consumers.getTagConsumerRecord(1001L));

        TagDuplicateWithIndexDao tags = new TagDuplicateWithIndexDao();
        TagInfoDeduplicateColumnData t = new TagInfoDeduplicateColumnData();
        t.setStatus(DeduplicateStatus.PROCESSING.getValue());
        t.setStartTime(1700000000000L);
        t.setVersionSet(new HashSet<>(Arrays.asList("v1")));
        tags.insertOrUpdateDeduplicateData("sto-1", t);
        print("6 hbase", "TagDuplicateWithIndexDao status: " + tags.getDeduplicateData("sto-1", false).getStatus()
                + ", versions: " + tags.getDeduplicateData("sto-1", false).getVersionSet());

        ClientOperationDAO ops = new ClientOperationDAO();
        // Sequence numbers 1 to 3 with contents op1 to op3 let each scanned entry be matched to
        // its number in the printout.
        for (long seq = 1; seq <= 3; seq++) {
            ops.put(1001L, seq, ClientOpType.MOVE_FACE, ("op" + seq).getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder sb = new StringBuilder();
        for (UserOpInfo op : ops.scanAll(1001L, 0, 2)) {
            // Decodes with UTF-8, the charset used when writing, so the contents print back
            // unchanged.
            sb.append(op.getOpSeq()).append('=').append(new String(op.getOpContent(), StandardCharsets.UTF_8)).append(' ');
        }
        print("6 sds", "ClientOperationDAO scanned in pages of 2: " + sb.toString().trim());

        UserAlgSwitchOperationDAO switches = new UserAlgSwitchOperationDAO();
        switches.insertOrUpdateUserAlgTypeRecord(1001L, AlgorithmType.XIAOMI_V1, AlgorithmType.XIAOMI_V1, SwitchAlgTypeStatus.FULL_HANDLE);
        switches.updateStatus(1001L, SwitchAlgTypeStatus.SWITCHING);
        print("6 sds", "UserAlgSwitchOperationDAO: " + switches.getAlgSwitchResult(1001L));
    }

    public static void main(String[] args) throws Exception {
        // Sets the root log4j level to ERROR so broker and ZooKeeper logging does not bury the
        // step output.
        org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.ERROR);
        int zkPort = LocalServices.freePort();
        int kafkaPort = LocalServices.freePort();
        int redisPort = LocalServices.freePort();
        String zk = "localhost:" + zkPort;
        // The property is set before ZooKeeper, Kafka or any step starts.
        System.setProperty("micloud.zk.servers", zk);
        // ZooKeeper starts outside the try, so a failure here leaves main by the exception with
        // nothing else to stop. The broker and redis start inside it, which is why the finally
        // block checks each for null before stopping it.
        ServerCnxnFactory zkServer = LocalServices.startZooKeeper(zkPort);
        KafkaServerStartable broker = null;
        Process redis = null;
        boolean failed = false;
        try {
            broker = LocalServices.startKafka(kafkaPort, zk);
            redis = LocalServices.startRedis(redisPort);
            thriftRoundTrip();
            idMapping();
            distribution(zk);
            kafka(zk, "localhost:" + kafkaPort);
            redis(redisPort);
            daos();
        } catch (Throwable t) {
            t.printStackTrace();
            failed = true;
        } finally {
            // Stops in reverse start order: redis, then the broker, and ZooKeeper last because the
            // broker was started against it.
            if (redis != null) {
                redis.destroy();
            }
            if (broker != null) {
                broker.shutdown();
            }
            zkServer.shutdown();
        }
        // Exit code 1 if starting the broker or redis, or any step, threw, and 0 otherwise.
        System.exit(failed ? 1 : 0);
    }
}
