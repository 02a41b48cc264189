/*
 * Stores and reads per-user face feature records in a single HBase table through a client obtained
 * from HBaseClientFactory. It keeps two kinds of rows. A feature row is keyed by user, an optional
 * algorithm value, the "f" marker and frd. It holds feature columns, image-id columns, a tag and a
 * version. A tag index row is keyed by user, the "t" marker and tag, and stores frd so it points
 * back to its feature row. insert writes both rows in one batch and deleteRecord removes both,
 * conditioned on the feature row's stored tag; getNewFaceInfos walks the index from a tag onward
 * and then reads each feature row it names. Scans page forward by restarting at the last row key
 * seen, and parseResult turns any feature row into a FaceDataContainer.
 */
package com.xiaomi.micloud.hbase;

import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HBaseClientUtil;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.infra.hbase.client.InternalHBaseClient;
import com.xiaomi.micloud.common.ExceptionHelper;
import com.xiaomi.micloud.common.GeneralErrorCode;
import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;
import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.micloud.util.FaceCommonBiz;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.client.Condition;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Mutation;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.util.Bytes;

/**
 * Each instance is bound to one client and one table name, set in its constructor, and every read
 * and write below goes to that table.
 */
public class FaceFeatureDao implements Serializable {
    private static final String DEFAULT_FACE_FEATURE_DATA_TABLE_NAME = Constants.FACE_FEATURE_TABLE_NAME;
    /**
     * The "f" and "t" markers sit between delimiters, so a user's V1 feature rows ("…-f-") and tag
     * index rows ("…-t-") fall under distinct key prefixes and can be scanned separately.
     */
    private static String suffix = "f";
    private static String tagSuffix = "t";
    /**
     * parseResult recovers frd as the text after the last delimiter, so an frd containing "-" is
     * read back as only its final piece.
     */
    public static final String ROWKEY_DELIMITER = "-";

    private final HBaseClientInterface client;
    private final String dataTableName;
    public static final byte[] columnFamilyFeatures = Bytes.toBytes(Constants.FACE_FEATURE_CF_FEATURES);
    public static final byte[] columnFamilyImages = Bytes.toBytes(Constants.FACE_FEATURE_CF_IMAGES);
    /**
     * The tag family is shared by both row kinds: on a feature row the "t" qualifier holds the tag
     * as an 8-byte long and "v" holds the version as an int; on a tag index row "t" holds the frd
     * string.
     */
    public static final byte[] columnFamilyTag = Bytes.toBytes(Constants.FACE_FEATURE_CF_TAG);
    public static final byte[] columnFamilyTagQualifier = Bytes.toBytes("t");
    public static final byte[] columnFamilyVersionQualifier = Bytes.toBytes("v");
    /**
     * Assigned only by the String constructor; the Configuration constructors leave it null.
     */
    private String hbaseConfigZkUri;

    /**
     * rowkey in face table
     */
    private static byte[] constructPrimaryKey(long userId, String imageId) {
        // Example: user 42 with frd "abc" gives the text reverseLong(42) + "-f-abc", stored as its
        // UTF-8 bytes.
        return Bytes.toBytes(HBaseClientUtil.reverseLong(userId) + ROWKEY_DELIMITER + suffix + ROWKEY_DELIMITER + imageId);
    }

    private static byte[] constructPrimaryKey(long userId, String imageId, AlgorithmType algorithmType) {
        // V1 keys carry no algorithm part, while other algorithms insert getValue() after the user
        // part. For instance, a type whose value is 2 gives reverseLong(42) + "-2-f-abc", so each
        // algorithm's rows form their own prefix range.
        if ( algorithmType == AlgorithmType.XIAOMI_V1 ) {
            return constructPrimaryKey(userId, imageId);
        } else {
            return Bytes.toBytes(HBaseClientUtil.reverseLong(userId) + ROWKEY_DELIMITER + algorithmType.getValue() +
                    ROWKEY_DELIMITER + suffix + ROWKEY_DELIMITER + imageId);
        }
    }

    private static byte[] constructPrefixPrimaryKey(long userId) {
        // Used as a scan start row; the matching stop row comes from
        // HBaseClientUtil.getStopRowByPrefixForForwardScan on this same prefix.
        return Bytes.toBytes(HBaseClientUtil.reverseLong(userId) + ROWKEY_DELIMITER + suffix + ROWKEY_DELIMITER);
    }

    private static byte[] constructPrefixPrimaryKey(long userId, AlgorithmType algorithmType) {
        if ( algorithmType == AlgorithmType.XIAOMI_V1 ) {
            return constructPrefixPrimaryKey(userId);
        } else {
            return Bytes.toBytes(HBaseClientUtil.reverseLong(userId) + ROWKEY_DELIMITER + algorithmType.getValue()
                    + ROWKEY_DELIMITER + suffix + ROWKEY_DELIMITER);
        }
    }

    /**
     * rowkey of the image tag record
     */
    private static byte[] constructImgTagKey(long userId, long tag) {
        // The tag is written as decimal text, so index rows sort lexically rather than
        // numerically: "…-t-10" sorts before "…-t-9". Tags with equal digit counts still compare
        // in numeric order.
        return Bytes.toBytes(HBaseClientUtil.reverseLong(userId) + ROWKEY_DELIMITER + tagSuffix + ROWKEY_DELIMITER + tag);
    }

    private static byte[] constructImgTagPrefixKey(long userId) {
        return Bytes.toBytes(HBaseClientUtil.reverseLong(userId) + ROWKEY_DELIMITER + tagSuffix + ROWKEY_DELIMITER);
    }

    public FaceFeatureDao() {
        this(Constants.HBASE_MICLOUD_FACE_TAGGING_NODE);
    }

    public FaceFeatureDao(String hbaseConfigUrl) {
        // Resolves the business config URI from the ZooKeeper servers and the given node, takes
        // the factory's singleton client for it, and reads the table name from the loaded
        // configuration, falling back to the default constant.
        this.hbaseConfigZkUri = HConfigUtil.getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(), hbaseConfigUrl);
        this.client = HBaseClientFactory.getSingletonClient(hbaseConfigZkUri, true, true);
        this.dataTableName = InternalHBaseClient.loadConfiguration(hbaseConfigZkUri).get(Constants.FACE_FEATURE_DATA_TABLE_NAME_KEY,
                DEFAULT_FACE_FEATURE_DATA_TABLE_NAME);
    }

    public FaceFeatureDao(Configuration configuration) {
        this.client = HBaseClientFactory.getSingletonClient(configuration);
        this.dataTableName = configuration.get(Constants.FACE_FEATURE_DATA_TABLE_NAME_KEY, DEFAULT_FACE_FEATURE_DATA_TABLE_NAME);
    }

    /**
     * Uses the given table name as is, without consulting the configuration key.
     */
    public FaceFeatureDao(Configuration configuration, String datatable) {
        this.client = HBaseClientFactory.getSingletonClient(configuration);
        this.dataTableName = datatable;
    }

    public void close() {
        // Closes the client through the factory's singleton close rather than through this
        // instance's field.
        HBaseClientFactory.closeSingletonClient();
    }

    public boolean insertOrUpdate(long id, int version, AlgorithmType algoType, String frd, long tag, String frdCol,
            byte[] frdData, Set<Long> imgSet, boolean overrideExist) {
        // Wraps the single feature column into a one-entry map so the batch path handles both
        // cases.
        Map<String, byte[]> features = new HashMap<String, byte[]>();
        features.put(frdCol, frdData);
        return insertOrUpdateBatch(id, version, algoType, frd, tag, imgSet, features, overrideExist);
    }

    /**
     * Returns false, without writing, only when the row exists, overrideExist is false and the row
     * already lists at least one image id. A missing row is inserted fresh. In any other case the
     * existing row is replaced through a tag-conditioned delete followed by insert, or, if that
     * delete fails, merged in place. Both of those paths return true.
     */
    public boolean insertOrUpdateBatch(long id, int version, AlgorithmType algoType, String frd, long tag,
            Set<Long> imgSet, Map<String, byte[]> features, boolean overrideExist) {
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        byte[] imgTagKey = constructImgTagKey(id, tag);
        Get get = new Get(rowKey);
        // Reads the whole row, so the image family and the stored tag come from this single Get.
        Result result = client.get(this.dataTableName, get);
        boolean res;
        if (result == null || result.isEmpty()) {
            res = insert(rowKey, imgTagKey, frd, version, tag, features, imgSet);
        } else {
            NavigableMap<byte[], byte[]> face_map = result.getFamilyMap(columnFamilyImages);
            if (overrideExist || face_map == null || face_map.isEmpty()) {
                // Long.MIN_VALUE stands for "no stored tag". The delete condition then compares
                // against that value's bytes, and the tag index key is built from it as well.
                long currentTag = Long.MIN_VALUE;
                if (result != null) {
                    byte[] tagValue = result.getValue(columnFamilyTag, columnFamilyTagQualifier);
                    if (tagValue != null) {
                        currentTag = Bytes.toLong(tagValue);
                    }
                }

                // delete the old one then insert the new coming one
                if (deleteRecord(rowKey, constructImgTagKey(id, currentTag), currentTag)) {
                    res = insert(rowKey, imgTagKey, frd, version, tag, features, imgSet);
                } else {
                    // conditional delete failed: only update the tag and add the image ids
                    Put put = new Put(rowKey);
                    put.add(columnFamilyTag, columnFamilyTagQualifier, Bytes.toBytes(tag));
                    for (long imgId : imgSet) {
                        put.add(columnFamilyImages, Bytes.toBytes(imgId), new byte[0]);
                    }
                    client.put(this.dataTableName, put);
                    res = true;
                }
            } else {
                res = false;
            }
        }
        return res;
    }

    /**
     * Always returns true; the outcome of the batch call does not affect the result. Image ids are
     * stored as 8-byte long qualifiers with empty values, so only their presence carries meaning.
     */
    private boolean insert(byte[] rowKey, byte[] imgTagKey, String frd, int version, long tag,
            Map<String, byte[]> features, Set<Long> imgSet) {
        List<Put> actions = new ArrayList<Put>();
        Put put = new Put(rowKey);
        for (String frdCol: features.keySet()) {
            byte[] frdCol_byte = Bytes.toBytes(frdCol);
            put.add(columnFamilyFeatures, frdCol_byte, features.get(frdCol));
        }
        for (long imgId : imgSet) {
            put.add(columnFamilyImages, Bytes.toBytes(imgId), new byte[0]);
        }
        put.add(columnFamilyTag, columnFamilyTagQualifier, Bytes.toBytes(tag));
        put.add(columnFamilyTag, columnFamilyVersionQualifier, Bytes.toBytes(version));
        // The index row maps tag to frd, which lets getNewFaceInfos find this feature row from a
        // tag.
        Put put2 = new Put(imgTagKey);
        put2.add(columnFamilyTag, columnFamilyTagQualifier, Bytes.toBytes(frd));
        actions.add(put);
        actions.add(put2);
        client.batch(this.dataTableName, actions);
        return true;
    }

    /**
     * Merges a new feature set into an existing row by column name. Names only in the old row are
     * deleted, names only in the new map are written, and names in both are left with their stored
     * bytes. Example: old {a, b} and new {b, c} deletes a, puts c, and keeps b's old value. Image
     * ids are only added; the tag, the version and the tag index row are not touched.
     */
    public void updateFeature(long id, AlgorithmType algoType, String frd, Map<String, byte[]> features, Set<Long> imgSet) {
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        Get get = new Get(rowKey);
        Result result = client.get(this.dataTableName, get);
        Map<String, byte[]> old_frd_map = new HashMap<String, byte[]>();
        if (result != null && !result.isEmpty()) {
            NavigableMap<byte[], byte[]> face_map = result.getFamilyMap(columnFamilyFeatures);
            for (byte[] col : face_map.keySet()) {
                old_frd_map.put(Bytes.toString(col), face_map.get(col));
            }
        }
        // Collects the names present both before and after; these are neither deleted nor
        // rewritten.
        Set<String> frdNotChanged = new HashSet<String>();
        for (String frd_name : old_frd_map.keySet()) {
            if (features.containsKey(frd_name)) {
                frdNotChanged.add(frd_name);
            }
        }
        List<Mutation> actions = new ArrayList<Mutation>();
        // The Delete is added to the batch only when the row had feature columns. It is placed
        // ahead of the Put in the same actions list.
        if (old_frd_map.size() > 0) {
            Delete del = new Delete(rowKey);
            for (String frdCol : old_frd_map.keySet()) {
                if (!frdNotChanged.contains(frdCol)) {
                    byte [] frdCol_byte = Bytes.toBytes(frdCol);
                    del.deleteColumns(columnFamilyFeatures, frdCol_byte);
                }
            }
            actions.add(del);
        }
        Put put = new Put(rowKey);
        for (String frdCol : features.keySet()) {
            if (!frdNotChanged.contains(frdCol)) {
                byte [] frdCol_byte = Bytes.toBytes(frdCol);
                put.add(columnFamilyFeatures, frdCol_byte, features.get(frdCol));
            }
        }
        for (long imgId : imgSet) {
            put.add(columnFamilyImages, Bytes.toBytes(imgId), new byte[0]);
        }
        actions.add(put);
        client.batch(this.dataTableName, actions);
    }

    /**
     * Returns Long.MIN_VALUE when the row or its tag column is absent. The Get asks for that one
     * column only.
     */
    public long getTag(long id, String frd, AlgorithmType algoType) {
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        Get get = new Get(rowKey);
        get.addColumn(columnFamilyTag, columnFamilyTagQualifier);
        long tag = Long.MIN_VALUE;
        Result result = client.get(this.dataTableName, get);
        if (result != null) {
            byte[] tagValue = result.getValue(columnFamilyTag, columnFamilyTagQualifier);
            if (tagValue != null) {
                tag = Bytes.toLong(tagValue);
            }
        }
        return tag;
    }


    /**
     * True only when the row has at least one column in the feature family.
     */
    protected boolean featureExist(long id, String frd, AlgorithmType algoType) {
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        Get get = new Get(rowKey);
        get.addFamily(columnFamilyFeatures);
        Result result = client.get(this.dataTableName, get);
        if (result == null || result.isEmpty()) {
            return false;
        }
        NavigableMap<byte[], byte[]> face_map = result.getFamilyMap(columnFamilyFeatures);
        if (face_map == null || face_map.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * When srcId equals dstId, only dstImgId is added to the source row's image family, and the
     * method returns true. For another user, the default mode reuses destination features that
     * already exist and just adds the image id. writeOnly first clears the destination's feature
     * and tag families, keeping its image ids, and then copies.
     */
    public boolean copyFeatureData(long srcId, long dstId, AlgorithmType algoType, String frd, long dstImgId, boolean writeOnly) {
        byte[] rowKey = constructPrimaryKey(srcId, frd, algoType);
        if (srcId == dstId) {
            Put put = new Put(rowKey);
            byte[] newImgId = Bytes.toBytes(dstImgId);
            put.add(columnFamilyImages, newImgId, new byte[0]);
            client.put(this.dataTableName, put);
        } else {
            byte[] newRowKey = constructPrimaryKey(dstId, frd, algoType);
            if (!writeOnly) {
                if (featureExist(dstId, frd, algoType)) {
                    Put put = new Put(newRowKey);
                    byte[] newImgId = Bytes.toBytes(dstImgId);
                    put.add(columnFamilyImages, newImgId, new byte[0]);
                    client.put(this.dataTableName, put);
                    return true;
                }
            } else {
                Delete delete = new Delete(newRowKey);
                delete.deleteFamily(columnFamilyFeatures);
                delete.deleteFamily(columnFamilyTag);
                client.delete(this.dataTableName, delete);
            }
            // The copy needs the source features and version only, so the Get limits itself to
            // those. A source without features yields false and writes nothing more.
            Get get = new Get(rowKey);
            get.addFamily(columnFamilyFeatures);
            get.addColumn(columnFamilyTag, columnFamilyVersionQualifier);
            Result result = client.get(this.dataTableName, get);
            NavigableMap<byte[], byte[]> face_map = result.getFamilyMap(columnFamilyFeatures);
            if (face_map == null || face_map.size() == 0) {
                return false;
            }
            Put put = new Put(newRowKey);
            // The copy gets a fresh tag from the current time in milliseconds, and its index row
            // uses that same tag.
            long tag = System.currentTimeMillis();
            byte[] newTagKey = constructImgTagKey(dstId, tag);
            for (byte[] frdCol : face_map.keySet()) {
                // Each copied feature is stored under a new id from FaceCommonBiz.generaterId. The
                // serialized ClusterFaceInfo is decoded, its faceId set to that id and re-encoded,
                // so the column name and the embedded id agree.
                String newFid = FaceCommonBiz.generaterId();
                byte[] newFrdCol = Bytes.toBytes(newFid);
                byte[] frdDataBeforeCopy = face_map.get(frdCol);
                ClusterFaceInfo clusterFaceInfo = Constants.FACE_INFO_DATA_TC.fromBytes(frdDataBeforeCopy);
                clusterFaceInfo.setFaceId(newFid);
                byte[] frdDataAfterCopy = Constants.FACE_INFO_DATA_TC.toBytes(clusterFaceInfo);
                put.add(columnFamilyFeatures, newFrdCol, frdDataAfterCopy);
            }
            byte[] newImgId = Bytes.toBytes(dstImgId);
            put.add(columnFamilyImages, newImgId, new byte[0]);
            byte[] versionValue = result.getValue(columnFamilyTag, columnFamilyVersionQualifier);
            if(versionValue != null) {
                put.add(columnFamilyTag, columnFamilyVersionQualifier, versionValue);
            }
            byte[] tagValue = Bytes.toBytes(tag);
            put.add(columnFamilyTag, columnFamilyTagQualifier, tagValue);
            // Writes only if the destination row has no tag yet. After the writeOnly delete that
            // holds unless another writer got there first, in which case false is returned and no
            // index row is written.
            boolean casPut = client.checkNullAndPut(this.dataTableName, newRowKey, columnFamilyTag,
                    columnFamilyTagQualifier, CompareFilter.CompareOp.EQUAL, null, put);
            if (casPut == false) {
                return false;
            }
            // The index row is written by a separate put after the conditional put, not in the
            // same call.
            Put put2 = new Put(newTagKey);
            put2.add(columnFamilyTag, columnFamilyTagQualifier, Bytes.toBytes(frd));
            client.put(this.dataTableName, put2);
            return true;
        }
        return true;
    }

    public boolean copyFeatureData(long srcId, long dstId, AlgorithmType algoType, String frd, long dstImgId) {
        return copyFeatureData(srcId, dstId, algoType, frd, dstImgId, false);
    }

    /**
     * The map's keys are used as feature column names and its values as frd. It is inverted so one
     * Get per frd row fetches all requested columns. Example: {c1→x, c2→x, c3→y} becomes two Gets,
     * row x with c1 and c2 and row y with c3. Returns null for a null or empty map.
     */
    public List<FaceDataContainer> getFaceInfo(long id, AlgorithmType algoType, Map<String, String> img2frd) {
        List<FaceDataContainer> faceDataContainers = null;
        if (img2frd == null || img2frd.size() == 0) {
            return null;
        }

        if (img2frd != null && img2frd.size() != 0) {
            List<Get> actions = new ArrayList<Get>();
            Map<String, Set<String>> frd2img = new HashMap<String, Set<String>>();
            for (Map.Entry<String, String> e : img2frd.entrySet()) {
                Set<String> img_set = frd2img.get(e.getValue());
                if (img_set == null) {
                    img_set = new HashSet<String>();
                    frd2img.put(e.getValue(), img_set);
                }
                img_set.add(e.getKey());
            }
            for (Map.Entry<String, Set<String>> e : frd2img.entrySet()) {
                byte[] rowkey = constructPrimaryKey(id, e.getKey(), algoType);
                Get get = new Get(rowkey);
                // Image and tag families are fetched in full because parseResult needs the image
                // map and reads tag and version from the tag family.
                get.addFamily(columnFamilyImages);
                get.addFamily(columnFamilyTag);
                Set<String> frdCols = e.getValue();
                for (String frdCol : frdCols) {
                    byte[] frdCol_byte = Bytes.toBytes(frdCol);
                    get.addColumn(columnFamilyFeatures, frdCol_byte);
                }
                actions.add(get);
            }

            Result[] results = client.get(this.dataTableName, actions);
            faceDataContainers = new ArrayList<FaceDataContainer>();
            for (Result result: results) {
                FaceDataContainer faceDataContainer = parseResult(result);
                // Rows for which parseResult returns null are left out, so the list can be shorter
                // than the number of distinct frd values.
                if (faceDataContainer != null) {
                    faceDataContainers.add(faceDataContainer);
                }
            }
        }
        return faceDataContainers;
    }

    public FaceDataContainer getAllFaceInfoForOneImage(long id, AlgorithmType algoType, String frd) {
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        Get get = new Get(rowKey);
        // Reads the whole row; the result is null whenever parseResult finds the feature or image
        // family map null.
        return parseResult(client.get(this.dataTableName, get));
    }

    /**
     * Returns null, not an empty list, when the row is missing or has no feature columns;
     * otherwise returns the feature column names as strings.
     */
    public List<String> getAllFaceIdForOneImage(long id, AlgorithmType algoType, String frd) {
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        Get get = new Get(rowKey);
        get.addFamily(columnFamilyFeatures);
        Result result =  client.get(this.dataTableName, get);
        if (result == null || result.isEmpty()) {
            return null;
        } else {
            NavigableMap<byte[], byte[]> face_map = result.getFamilyMap(columnFamilyFeatures);
            if (face_map == null || face_map.isEmpty()) {
                return null;
            } else {
                List<String> frd_list = new ArrayList<String>();
                for (byte[] b : face_map.keySet()) {
                    frd_list.add(Bytes.toString(b));
                }
                return frd_list;
            }
        }
    }

    /**
     * Deletes the whole feature row and the tag index row together, guarded by one condition that
     * the feature row's stored tag equals tag. An empty list back from the client counts as
     * success. Example: with stored tag 100, a call with 100 removes both rows, while a call with
     * 200 removes nothing and returns false.
     */
    private boolean deleteRecord(byte[] rowKey, byte[] imgTagKey, long tag) {
        Delete del = new Delete(rowKey);
        Delete del2 = new Delete(imgTagKey);
        List<Mutation> mutations = new ArrayList<Mutation>();
        mutations.add(del);
        mutations.add(del2);
        List<Condition> conditions = new ArrayList<Condition>();
        Condition con = new Condition(rowKey, columnFamilyTag, columnFamilyTagQualifier, CompareFilter.CompareOp.EQUAL, Bytes.toBytes(tag));
        conditions.add(con);
        return client.batchMutatesWithConditions(this.dataTableName, mutations, conditions).size() == 0;
    }

    public void deleteImageFeature(long id, AlgorithmType algoType, String frd) {
        // Removes the feature row unconditionally; any tag index row pointing at it remains.
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        Delete del = new Delete(rowKey);
        client.delete(this.dataTableName, del);
    }

    public boolean deleteImageFeature(long id, AlgorithmType algoType, String frd, long tag) {
        boolean deleteImageTagRet=true;

        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        // A positive tag takes the conditional two-row delete. Zero or negative, including the
        // Long.MIN_VALUE that getTag returns for "no tag", falls back to the unconditional
        // single-row delete and reports true.
        if (tag > 0) {
            byte[] imgTagKey = constructImgTagKey(id, tag);
            deleteImageTagRet = deleteRecord(rowKey, imgTagKey, tag);
        } else {
            deleteImageFeature(id, algoType, frd);
        }

        return deleteImageTagRet;
    }

    /**
     * Removes every version of one image-id column. The row stays even if no image ids are left;
     * isImageIdSetEmpty can check for that.
     */
    public void deleteImageId(long id, AlgorithmType algoType, String frd, long imgId) {
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        Delete del = new Delete(rowKey);
        byte[] imgId_byte = Bytes.toBytes(imgId);
        del.deleteColumns(columnFamilyImages, imgId_byte);
        client.delete(this.dataTableName, del);
    }

    /**
     * True when the row is missing or lists no image ids.
     */
    public boolean isImageIdSetEmpty(long id, AlgorithmType algoType, String frd) {
        boolean res = true;
        byte[] rowKey = constructPrimaryKey(id, frd, algoType);
        Get get = new Get(rowKey);
        get.addFamily(columnFamilyImages);
        Result result = client.get(this.dataTableName, get);
        if (result != null && !result.isEmpty()) {
            NavigableMap<byte[], byte[]> face_map = result.getFamilyMap(columnFamilyImages);
            if (face_map != null && face_map.size() != 0) {
                res = false;
            }
        }
        return res;
    }

    public List<FaceDataContainer> getAllFaceInfoForOneUser(long id, AlgorithmType algoType) {
        return getAllFaceInfoForOneUser(id, algoType, Constants.HBASE_OP_LIMIT);
    }

    /**
     * Reads every feature row of the user for one algorithm, pageSize rows per request. A page
     * shorter than pageSize ends the loop. Each later scan restarts at the last row seen,
     * inclusive, so that row comes back first and is dropped. Example: pageSize 3 over r1..r5
     * reads r1 to r3, then r3 to r5 keeping r4 and r5, then only r5, which is dropped and ends the
     * loop.
     */
    public List<FaceDataContainer> getAllFaceInfoForOneUser(long id, AlgorithmType algoType, int pageSize) {
        byte[] startKey = constructPrefixPrimaryKey(id, algoType);
        byte[] stopKey =  HBaseClientUtil.getStopRowByPrefixForForwardScan(startKey);
        Scan scan = new Scan();
        scan.setStartRow(startKey);
        scan.setStopRow(stopKey);
        boolean scanFinished=false;
        List<FaceDataContainer> res = new ArrayList<FaceDataContainer>();
        byte[] lastRowKeyByte = null;
        while (!scanFinished) {
            List<Result> resultList = client.scan(this.dataTableName, scan, pageSize);
            if (resultList.size() < pageSize) {
                scanFinished = true;
            }
            if (lastRowKeyByte != null) {
                resultList= resultList.subList(1, resultList.size());
            }
            for (Result result: resultList){
                FaceDataContainer faceDataContainer = parseResult(result);
                if(faceDataContainer!=null){
                    res.add(faceDataContainer);
                }
                // Updated for every row, including those parseResult rejects, so the next page
                // always starts after the last row actually scanned.
                lastRowKeyByte = result.getRow();
            }
            if(!scanFinished){
                scan = new Scan(lastRowKeyByte, stopKey);
            }
        }
        return res;
    }


    /**
     * Despite its name, maxResultCount is the page size. The loop keeps scanning until a short
     * page, so the returned list is not capped by it. Each index row with an frd costs one extra
     * Get for its feature row. That Get uses the given algorithmType, since index rows do not
     * record which algorithm wrote them.
     */
    public List<FaceDataContainer> getNewFaceInfos(long id, AlgorithmType algorithmType, long nextTag,
            int maxResultCount) {
        // Negative tags start from 0, and counts outside 2..400 become 400.
        if(nextTag<0){
            nextTag = 0;
        }

        if(maxResultCount<2||maxResultCount>Constants.HBASE_OP_LIMIT){
            maxResultCount = Constants.HBASE_OP_LIMIT;
        }
        // Because index keys compare as text, the start key for nextTag 5 skips "…-t-40" ('4'
        // sorts before '5') yet includes "…-t-6" and "…-t-50".
        byte[] startKey = constructImgTagKey(id, nextTag);
        byte[] stopKey = HBaseClientUtil.getStopRowByPrefixForForwardScan(constructImgTagPrefixKey(id));
        Scan scan = new Scan();
        scan.setStartRow(startKey);
        scan.setStopRow(stopKey);
        boolean scanFinished = false;
        byte[] lastRowKeyByte = null;
        List<FaceDataContainer> res = new ArrayList<FaceDataContainer>();
        while (!scanFinished) {
            List<Result> resultList = client.scan(this.dataTableName, scan, maxResultCount);
            if (resultList.size() < maxResultCount) {
                scanFinished = true;
            }
            // From the second page on, the first row repeats the previous page's last row and is
            // dropped. The size check keeps an empty page from failing here.
            if (lastRowKeyByte != null && resultList.size()>0) {
                resultList= resultList.subList(1, resultList.size());
            }
            for (Result result: resultList){
                byte[] frd_byte = result.getValue(columnFamilyTag, columnFamilyTagQualifier);
                if (frd_byte != null) {
                    FaceDataContainer faceDataContainer = getAllFaceInfoForOneImage(id, algorithmType, Bytes.toString(frd_byte));
                    if(faceDataContainer!=null){
                        res.add(faceDataContainer);
                    }
                }
                lastRowKeyByte = result.getRow();
            }
            if(!scanFinished){
                scan = new Scan(lastRowKeyByte, stopKey);
            }
        }
        return res;
    }

    /**
     * Returns one page per call. The cursor is the hex of the last row key returned, and the next
     * call resumes at that row inclusive, dropping it. hasMore is true whenever the scan filled
     * the page. Example: pageSize 3 with a cursor reads three rows, returns two, and sets hasMore
     * true even if nothing follows.
     */
    public FaceDataSyncResult syncFaceInfo(long id, AlgorithmType algoType, String currentCursor, int pageSize) {
        byte[] cloudPrefix = constructPrefixPrimaryKey(id, algoType);
        byte[] cloudSuffix = HBaseClientUtil.getStopRowByPrefixForForwardScan(cloudPrefix);

        byte[] startRowKey = cloudPrefix;
        if (StringUtils.isNoneBlank(currentCursor)) {
            try {
                // A non-blank cursor must be the hex of a row key of this range, as produced
                // below; anything else is rejected as a bad request.
                startRowKey = Hex.decodeHex(currentCursor.toCharArray());
                // Only the lower bound is checked: a decoded key below the user's prefix is
                // rejected through the same bad-request path as malformed hex.
                if (Bytes.compareTo(startRowKey, cloudPrefix) < 0) {
                    throw new DecoderException("cursor out of range");
                }
            } catch (DecoderException e) {
                throw ExceptionHelper.buildOpBadRequestException(GeneralErrorCode.ParameterError, "cursor is not valid.", e);
            }
        }
        // A page size outside 2..400 becomes 400.
        if (pageSize<2||pageSize>Constants.HBASE_OP_LIMIT){
            pageSize = Constants.HBASE_OP_LIMIT;
        }
        Scan scan = new Scan();
        scan.setStartRow(startRowKey);
        scan.setStopRow(cloudSuffix);
        FaceDataSyncResult faceDataSyncResult = new FaceDataSyncResult();
        List<Result> resultList = client.scan(this.dataTableName, scan, pageSize);
        boolean hasMore = resultList.size() < pageSize ? false : true;
        byte[] lastRowKeyByte = null;
        // The repeated cursor row is dropped only when a cursor was given; on the first call the
        // prefix itself is the start row and nothing is dropped.
        if (StringUtils.isNotBlank(currentCursor) && resultList.size() > 0) {
            resultList = resultList.subList(1, resultList.size());
        }
        for (Result r: resultList) {
            FaceDataContainer faceDataContainer = parseResult(r);
            if(faceDataContainer!=null){
                faceDataSyncResult.addToFaceDataContainers(faceDataContainer);
            }
            lastRowKeyByte = r.getRow();
        }
        // With no rows returned, setCursor is not called, so the result keeps FaceDataSyncResult's
        // own default cursor. Rows that parseResult rejects still advance the cursor.
        if (lastRowKeyByte != null) {
            faceDataSyncResult.setCursor(Hex.encodeHexString(lastRowKeyByte));
        }
        faceDataSyncResult.setHasMore(hasMore);
        return faceDataSyncResult;
    }

    /**
     * Returns null unless both the feature and image family maps are non-null. Image ids are
     * decoded from their 8-byte qualifiers, and each feature becomes a FaceData of column name and
     * stored bytes.
     */
    private FaceDataContainer parseResult(Result result) {
        List<FaceData> faceDatas = new ArrayList<FaceData>();
        NavigableMap<byte[], byte[]> faceFamilyMap = result.getFamilyMap(columnFamilyFeatures);
        NavigableMap<byte[], byte[]> imageFamilyMap = result.getFamilyMap(columnFamilyImages);
        if (faceFamilyMap != null && imageFamilyMap != null) {
            Set<Long> imageIdset = new HashSet<Long>();
            for (byte[] imageIdByte : imageFamilyMap.keySet()) {
                imageIdset.add(Bytes.toLong(imageIdByte));
            }
            for (byte[] frAvro : faceFamilyMap.keySet()) {
                faceDatas.add(new FaceData(Bytes.toString(frAvro), faceFamilyMap.get(frAvro)));
            }
            byte[] row = result.getRow();
            String rowKey = Bytes.toString(row);
            String[] splits = rowKey.split(ROWKEY_DELIMITER);
            // frd is the last delimiter-separated piece of the key: "<user>-2-f-abc" yields "abc".
            String frd = splits[splits.length - 1];
            byte[] tagByte = result.getValue(columnFamilyTag, columnFamilyTagQualifier);
            // A missing tag becomes -1 here, unlike getTag, which reports Long.MIN_VALUE. A
            // missing version falls back to Constants.DEFAULT_ALGO_VERSION.
            long tag = -1;
            if (tagByte != null) {
                tag = Bytes.toLong(tagByte);
            }
            int version = Constants.DEFAULT_ALGO_VERSION;
            byte[] versionValue = result.getValue(columnFamilyTag, columnFamilyVersionQualifier);
            if (versionValue != null) {
                version = Bytes.toInt(versionValue);
            }
            return new FaceDataContainer(frd, faceDatas, imageIdset, tag, version);
        }
        return null;
    }

}
