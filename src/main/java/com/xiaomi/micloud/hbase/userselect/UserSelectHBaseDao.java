/*
 * Reads and writes face-tagging rows in four HBase tables through one shared client: a per-user
 * status table, a per-user-and-algorithm consumer table that tracks scan progress, a
 * per-stoId-and-algorithm deduplicate table that maps media/image id pairs onto one record, and a
 * stub table keyed by the same bytes as the deduplicate row. Each method builds its row key from a
 * row-key class, then issues a Get, Put, Delete or conditional put, and converters turn Results
 * into column-data objects. New consumer and deduplicate records are created only when their
 * status column is absent, so concurrent callers can race safely on the insert. Deduplicate status
 * changes keep the stub table in step: PROCESSING or BAD writes a stub row, and success or removal
 * of the last mapping deletes it.
 */
package com.xiaomi.micloud.hbase.userselect;

import static com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema.*;
import static org.apache.hadoop.hbase.filter.CompareFilter.CompareOp.EQUAL;

import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.infra.hbase.client.InternalHBaseClient;
import com.xiaomi.micloud.common.ExceptionHelper;
import com.xiaomi.micloud.common.GeneralErrorCode;
import com.xiaomi.micloud.hbase.columndata.FaceTaggingImageProcessingStubColumnData;
import com.xiaomi.micloud.hbase.columndata.FaceTaggingStoIdDeduplicateColumnData;
import com.xiaomi.micloud.hbase.columndata.FaceTaggingUserConsumerColumnData;
import com.xiaomi.micloud.hbase.columndata.FaceTaggingUserStatusColumnData;
import com.xiaomi.micloud.hbase.converter.FaceTaggingImageProcessingStubConverter;
import com.xiaomi.micloud.hbase.converter.FaceTaggingStoIdDeduplicateConverter;
import com.xiaomi.micloud.hbase.converter.FaceTaggingUserConsumerConverter;
import com.xiaomi.micloud.hbase.converter.FaceTaggingUserStatusConverter;
import com.xiaomi.micloud.hbase.rowkey.FaceTaggingStoIdDeduplicateRowKey;
import com.xiaomi.micloud.hbase.rowkey.FaceTaggingUserConsumerRowKey;
import com.xiaomi.micloud.hbase.rowkey.FaceTaggingUserStatusRowKey;
import com.xiaomi.micloud.hbase.rowkey.MappingIdImageIdMap;
import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;
import com.xiaomi.micloud.thrift.gallery.face.DeduplicateStatus;
import com.xiaomi.micloud.thrift.gallery.face.DeduplicateStatusValue;
import com.xiaomi.micloud.thrift.gallery.face.FullHandleStatus;
import com.xiaomi.micloud.thrift.gallery.face.UserStatus;
import com.xiaomi.micloud.thrift.gallery.facerecognition.FaceImageBaseData;
import com.xiaomi.micloud.thrift.gallery.storm.ImageExifInfo;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import java.io.Serializable;
import java.util.Map;
import java.util.NavigableMap;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data-access object with no mutable state after construction; every method works directly against
 * HBase, so all coordination between callers relies on the conditional puts below.
 */
public class UserSelectHBaseDao implements Serializable {
    
    /**
     * Used only to report a rejected status before insertUserConsumerRecord throws.
     */
    private static final Logger LOGGER= LoggerFactory.getLogger(UserSelectHBaseDao.class);

    /**
     * Fallback table names, used when the loaded configuration has no entry under the matching
     * Constants key.
     */
    private static final String DefaultUserStatusTableName = Constants.USER_STATUS_TABLE_NAME;
    private static final String DefaultUserConsumerTableName = Constants.USER_CONSUMER_TABLE_NAME;
    private static final String DefaultStoIdDeduplicateTableName = Constants.STOID_DEDUPLICATE_TABLE_NAME;
    private static final String DefaultImageTimeOutTableName = Constants.IMAGE_TIME_OUT_TABLE_NAME;

    /**
     * Converters translate between HBase Results or Puts and the column-data types; one is kept
     * per table and reused by every call.
     */
    private FaceTaggingStoIdDeduplicateConverter stoIdDeduplicateConverter;

    private FaceTaggingUserStatusConverter userStatusConverter;

    private FaceTaggingUserConsumerConverter consumerConverter;

    /**
     * Shared HBase client obtained from the factory's singleton lookup; every read and write in
     * this class goes through it.
     */
    private HBaseClientInterface faceTaggingClient;

    private FaceTaggingImageProcessingStubConverter imageOutConverter;

    /**
     * Effective table names, resolved once in the constructor from configuration and then used by
     * all methods.
     */
    private String userStatusTableName;
    private String userConsumerTableName;
    private String stoIdDeduplicateTableName;
    private String imageTimeOutTableName;

    /**
     * Uses the default business node name, so it resolves to the same client and tables as passing
     * Constants.HBASE_MICLOUD_FACE_TAGGING_NODE explicitly.
     */
    public UserSelectHBaseDao() {
        this(Constants.HBASE_MICLOUD_FACE_TAGGING_NODE);
    }

    /**
     * Resolves connection settings per business: the ZooKeeper servers come from ZKFacade, and the
     * business name selects the config location beneath them.
     */
    public UserSelectHBaseDao(String business) {
        stoIdDeduplicateConverter = new FaceTaggingStoIdDeduplicateConverter();
        userStatusConverter = new FaceTaggingUserStatusConverter();
        consumerConverter = new FaceTaggingUserConsumerConverter();
        imageOutConverter = new FaceTaggingImageProcessingStubConverter();
        String zkUri = HConfigUtil.getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(), business);
        // The factory returns a singleton client for this URI, so several DAOs built for the same
        // business share one client.
        faceTaggingClient = HBaseClientFactory.getSingletonClient(zkUri, true, true);
        // Table names are read from the configuration stored at the same ZooKeeper URI, so a
        // deployment can redirect tables without code changes.
        Configuration config = InternalHBaseClient.loadConfiguration(zkUri);
        userStatusTableName = config.get(Constants.USER_STATUS_TABLE_NAME_KEY, DefaultUserStatusTableName);
        userConsumerTableName = config.get(Constants.USER_CONSUMER_TABLE_NAME_KEY, DefaultUserConsumerTableName);
        stoIdDeduplicateTableName = config.get(Constants.STOID_DEDUPLICATE_TABLE_NAME_KEY, DefaultStoIdDeduplicateTableName);
        imageTimeOutTableName = config.get(Constants.IMAGE_TIME_OUT_TABLE_NAME_KEY, DefaultImageTimeOutTableName);
    }
    
    /**
     * Skips ZooKeeper lookup entirely; both the client and the table names come from the supplied
     * configuration.
     */
    public UserSelectHBaseDao(Configuration config) {
        stoIdDeduplicateConverter = new FaceTaggingStoIdDeduplicateConverter();
        userStatusConverter = new FaceTaggingUserStatusConverter();
        consumerConverter = new FaceTaggingUserConsumerConverter();
        imageOutConverter = new FaceTaggingImageProcessingStubConverter();
        faceTaggingClient = HBaseClientFactory.getSingletonClient(config);
        userStatusTableName = config.get(Constants.USER_STATUS_TABLE_NAME_KEY, DefaultUserStatusTableName);
        userConsumerTableName = config.get(Constants.USER_CONSUMER_TABLE_NAME_KEY, DefaultUserConsumerTableName);
        stoIdDeduplicateTableName = config.get(Constants.STOID_DEDUPLICATE_TABLE_NAME_KEY, DefaultStoIdDeduplicateTableName);
        imageTimeOutTableName = config.get(Constants.IMAGE_TIME_OUT_TABLE_NAME_KEY, DefaultImageTimeOutTableName);
    }

    /**
     * put user record to user status table, only if the status column equals the expected status
     * (or is absent when the expected status is null)
     * @return true if the record was put
     */
    public boolean checkNullAndPutUserStatusRecord(long userId, UserStatus userStatus, UserStatus expectExistUserStatus) {
        // The Put carries only the Status column, so the other columns of the user row are left
        // untouched when the check passes.
        FaceTaggingUserStatusRowKey rowKey = new FaceTaggingUserStatusRowKey(userId);
        Put put = new Put(rowKey.toKey());
        put.add(columnFamilyUserStatus, UserStatusQualifier.Status.getValue(),
                Bytes.toBytes(userStatus.getValue()));

        // A null expected status stays a null expected value, which turns the call into an
        // insert-if-absent; any non-null status is compared byte-for-byte against its int
        // encoding.
        byte[] expectValue = null;
        if (expectExistUserStatus != null) {
            expectValue = Bytes.toBytes(expectExistUserStatus.getValue());
        }
        return faceTaggingClient.checkNullAndPut(userStatusTableName, rowKey.toKey(),
                columnFamilyUserStatus, UserStatusQualifier.Status.getValue(), EQUAL, expectValue, put);
    }

    /**
     * put user tag status to user status table, only if the tag status column equals the expected status
     * (or is absent when the expected status is null)
     * @return true if the record was put
     */
    public boolean checkNullAndPutUserTagStatusRecord(long userId, UserStatus userTagStatus, UserStatus expectExistUserTagStatus) {
        // Same check-then-put pattern as the Status method, applied to the TagStatus column of the
        // same user row.
        FaceTaggingUserStatusRowKey rowKey = new FaceTaggingUserStatusRowKey(userId);
        Put put = new Put(rowKey.toKey());
        put.add(columnFamilyUserStatus, UserStatusQualifier.TagStatus.getValue(),
                Bytes.toBytes(userTagStatus.getValue()));

        // Null expected status means the write succeeds only while TagStatus has never been set
        // for this user.
        byte[] expectValue = null;
        if (expectExistUserTagStatus != null) {
            expectValue = Bytes.toBytes(expectExistUserTagStatus.getValue());
        }
        return faceTaggingClient.checkNullAndPut(userStatusTableName, rowKey.toKey(),
                columnFamilyUserStatus, UserStatusQualifier.TagStatus.getValue(), EQUAL, expectValue, put);
    }

    /**
     * conditionally update the success tag column of the user status table; inserts it when the column is absent
     * @return true if update row
     */
    public boolean checkAndPutSuccessTag(long userId, long successTag) {
        // The tag is stored as an 8-byte big-endian long, so byte-wise comparison follows numeric
        // order only while tags are non-negative.
        FaceTaggingUserStatusRowKey rowKey = new FaceTaggingUserStatusRowKey(userId);
        Put put = new Put(rowKey.toKey());
        byte[] successTagB = Bytes.toBytes(successTag);
        put.add(columnFamilyUserStatus, UserStatusQualifier.IncreSuccessTag.getValue(), successTagB);
        // conditional update against the stored success tag
        boolean ret = faceTaggingClient.checkAndPut(userStatusTableName, rowKey.toKey(),
                columnFamilyUserStatus, UserStatusQualifier.IncreSuccessTag.getValue(), CompareFilter.CompareOp.GREATER,
                successTagB, put);
        // The GREATER check fails when the column is missing, so a first-time write needs this
        // second, absent-column check; for a user with no stored tag, the first call returns false
        // and this one writes the value.
        if (!ret) {
            // to deal with the column not existed scenario, we still should insert successTag
            ret = faceTaggingClient.checkAndPut(userStatusTableName, rowKey.toKey(),
                    columnFamilyUserStatus, UserStatusQualifier.IncreSuccessTag.getValue(), EQUAL,
                    null, put);
        }
        // False means neither check passed: the column exists and the comparison with the stored
        // tag did not hold.
        return ret;
    }

    /**
     * Fetches the whole user row; the converter decides how a missing row is represented.
     */
    public FaceTaggingUserStatusColumnData getUserStatus(long userId) {
        FaceTaggingUserStatusRowKey rowKey = new FaceTaggingUserStatusRowKey(userId);
        Get get = new Get(rowKey.toKey());
        Result result = faceTaggingClient.get(userStatusTableName, get);
        return userStatusConverter.convert(result);
    }

    /**
     * Removes the entire user row, including Status, TagStatus and IncreSuccessTag.
     */
    public void deleteUserStatusRecord(long userId) {
        FaceTaggingUserStatusRowKey rowKey = new FaceTaggingUserStatusRowKey(userId);
        Delete delete = new Delete(rowKey.toKey());
        faceTaggingClient.delete(userStatusTableName, delete);
    }

    /**
     * when user select starts handling, insert a record into consumer table, if the userId and algorithmType exists, will not insert
     * @param userId
     * @param algorithmType
     * @return true if not exist this algorithm for this user
     */
    public boolean insertUserConsumerRecord(long userId, AlgorithmType algorithmType, FullHandleStatus status) {
        // Only PENDING and PROCESSING may start a consumer record; any other value, including
        // null, is logged and rejected with a bad-request exception before HBase is touched.
        if (status != FullHandleStatus.PENDING && status != FullHandleStatus.PROCESSING) {
            LOGGER.error("status param error. status:{}", status);
            throw ExceptionHelper.buildOpBadRequestException(GeneralErrorCode.ParameterError,
                    "status param error");
        }
        byte[] rowKey = new FaceTaggingUserConsumerRowKey(userId, algorithmType).toKey();
        Put put = new Put(rowKey);
        byte[] doingStatus = Bytes.toBytes(status.getValue());
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.Status.getValue(), doingStatus);
        // Scan, handle and success ids all start at 0, so later updates that only write positive
        // ids can advance them from a known base.
        byte[] scanStartId = Bytes.toBytes(0L);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.ScanId.getValue(), scanStartId);
        byte[] createTime = Bytes.toBytes(System.currentTimeMillis());
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.ProcessingTime.getValue(), createTime);

        byte[] handleId = Bytes.toBytes(0L);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.HandleId.getValue(), handleId);

        byte[] successTag = Bytes.toBytes(0L);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.SuccessTag.getValue(), successTag);

        byte[] minSuccessTag = Bytes.toBytes(0L);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.MinSuccessTag.getValue(), minSuccessTag);

        // RetryTimes is written as a 4-byte int here and in the update methods, unlike the 8-byte
        // long columns around it.
        byte[] doneTime = Bytes.toBytes(0);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.RetryTimes.getValue(), doneTime);

        // -1 marks that no scan has started yet; updateUserConsumerStatusRetryTimesAndTime
        // overwrites it unconditionally.
        byte[] startScanTime = Bytes.toBytes(-1L);// initial value set to invalid
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.StartScanTime.getValue(), startScanTime);

        // The condition is on Status alone, so an existing record keeps all its progress columns
        // and the call returns false instead of resetting them.
        return faceTaggingClient.checkNullAndPut(userConsumerTableName, rowKey,
                columnFamilyUserConsumer, UserConsumerQualifier.Status.getValue(), EQUAL, null, put);
    }


    /**
     * Records scan progress for one user and algorithm: ScanId is always overwritten, while
     * HandleId and SuccessTag change only for positive values. For example, lastId 120, handleId 0
     * and successId 95 write ScanId 120 and SuccessTag 95 and leave HandleId as stored.
     */
    public void updateUserConsumerMediaId(long userId, AlgorithmType algorithmType, long lastId, long handleId,
                                          long successId) {
        FaceTaggingUserConsumerRowKey rowKey = new FaceTaggingUserConsumerRowKey(userId, algorithmType);
        Put put = new Put(rowKey.toKey());
        byte[] timestamp = Bytes.toBytes(lastId);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.ScanId.getValue(), timestamp);

        // Zero or negative means no new handle id, so the stored one is kept.
        if (handleId > 0) {
            byte[] handleIdB = Bytes.toBytes(handleId);
            put.add(columnFamilyUserConsumer, UserConsumerQualifier.HandleId.getValue(), handleIdB);
        }

        if (successId > 0) {
            byte[] successIdB = Bytes.toBytes(successId);
            put.add(columnFamilyUserConsumer, UserConsumerQualifier.SuccessTag.getValue(), successIdB);
        }
        faceTaggingClient.put(userConsumerTableName, put);
    }
    
    /**
     * Unconditional put of ProcessingTime, RetryTimes, Status and StartScanTime; SuccessTag and
     * MinSuccessTag are written only when positive, so callers pass 0 to keep the stored values.
     */
    public void updateUserConsumerStatusRetryTimesAndTime(long userId, AlgorithmType algorithmType,
                                                          long updateTime, int retryTimes, long successId,
                                                          FullHandleStatus status, long minSuccessTag, long startScanTime) {
        FaceTaggingUserConsumerRowKey rowKey = new FaceTaggingUserConsumerRowKey(userId, algorithmType);
        Put put = new Put(rowKey.toKey());
        byte[] timestamp = Bytes.toBytes(updateTime);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.ProcessingTime.getValue(), timestamp);
        byte[] doneTimesB = Bytes.toBytes(retryTimes);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.RetryTimes.getValue(), doneTimesB);
        byte[] statusB = Bytes.toBytes(status.getValue());
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.Status.getValue(), statusB);

        // Non-positive success ids are skipped rather than written, so progress cannot be reset to
        // 0 through this method.
        if (successId > 0) {
            byte[] doneIdB = Bytes.toBytes(successId);
            put.add(columnFamilyUserConsumer, UserConsumerQualifier.SuccessTag.getValue(), doneIdB);
        }

        if (minSuccessTag > 0) {
            byte[] minSuccessTagB = Bytes.toBytes(minSuccessTag);
            put.add(columnFamilyUserConsumer, UserConsumerQualifier.MinSuccessTag.getValue(), minSuccessTagB);
        }

        // Written even when negative, which lets callers restore the -1 "not started" marker.
        byte[] startScanTimeB = Bytes.toBytes(startScanTime);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.StartScanTime.getValue(), startScanTimeB);

        faceTaggingClient.put(userConsumerTableName, put);
    }

    /**
     * Touches only the RetryTimes column, keeping the 4-byte int encoding used elsewhere.
     */
    public void updateUserConsumerRetryTimes(long userId, AlgorithmType algorithmType,
                                                          int retryTimes) {
        FaceTaggingUserConsumerRowKey rowKey = new FaceTaggingUserConsumerRowKey(userId, algorithmType);
        Put put = new Put(rowKey.toKey());

        byte[] doneTimesB = Bytes.toBytes(retryTimes);
        put.add(columnFamilyUserConsumer, UserConsumerQualifier.RetryTimes.getValue(), doneTimesB);
        faceTaggingClient.put(userConsumerTableName, put);
    }
    
    public void updateUserConsumerHandleId(long userId, AlgorithmType algorithmType, long handleId) {
        FaceTaggingUserConsumerRowKey rowKey = new FaceTaggingUserConsumerRowKey(userId, algorithmType);
        Put put = new Put(rowKey.toKey());
        
        // With a non-positive handleId no put is issued at all, so the call does nothing.
        if (handleId > 0) {
            byte[] handleIdB = Bytes.toBytes(handleId);
            put.add(columnFamilyUserConsumer, UserConsumerQualifier.HandleId.getValue(), handleIdB);
            faceTaggingClient.put(userConsumerTableName, put);
        }
    }

    /**
     * Point lookup of one consumer row; the converter handles the case where the row does not
     * exist.
     */
    public FaceTaggingUserConsumerColumnData getUserConsumerRecord(long userId, AlgorithmType algorithmType) {
        FaceTaggingUserConsumerRowKey rowKey = new FaceTaggingUserConsumerRowKey(userId, algorithmType);
        Get get = new Get(rowKey.toKey());
        Result result = faceTaggingClient.get(userConsumerTableName, get);
        return consumerConverter.convert(result);
    }

    /**
     * Deletes the whole consumer row, so a following insertUserConsumerRecord can succeed again
     * with fresh zeroed columns.
     */
    public void deleteConsumerRecord(long userId, AlgorithmType algorithmType) {
        FaceTaggingUserConsumerRowKey rowKey = new FaceTaggingUserConsumerRowKey(userId, algorithmType);
        Delete delete = new Delete(rowKey.toKey());
        faceTaggingClient.delete(userConsumerTableName, delete);
    }

    /**
     * Adds one media/image mapping to the deduplicate record for this stoId and algorithm,
     * creating the record if it does not exist yet. Returns true when either the create or the
     * add-mapping write succeeded.
     */
    public boolean insertDeduplicateRecord(String stoId, AlgorithmType algorithmType,
                                           long mediaId, long imageId, ImageExifInfo exifInfo, FaceImageBaseData baseData) {
        FaceTaggingStoIdDeduplicateRowKey rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType);
        MappingIdImageIdMap mappingKey = new MappingIdImageIdMap(mediaId, imageId);
        byte[] resultRowKey = rowKey.toKey();
        // The first caller for a stoId wins this insert-if-absent write and also writes the stub
        // row; any later caller falls through to adding just its mapping.
        boolean ret = insertDeduplicateMainRecord(resultRowKey, mappingKey, exifInfo, baseData);
        // A false result means the record already had a status, so only the mapping column and
        // base data are written, guarded by the current status.
        if (!ret) {
            ret = insertIdMapWithCheck(resultRowKey, mappingKey, baseData);
        }
        return ret;
    }

    /**
     * Restarts timing for a record still in PROCESSING: CreateTime becomes now and DetectTime 0,
     * which getStartDetectTime reports the same as an absent value. Records in any other status
     * are left alone and false is returned.
     */
    public boolean resetDeduplicateRecordTime(String stoId, AlgorithmType algorithmType) {
        byte[] resultRowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Put put = new Put(resultRowKey);

        long createTime = System.currentTimeMillis();
        put.add(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.CreateTime.getValue(),
                Bytes.toBytes(createTime));
        put.add(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.DetectTime.getValue(),
                Bytes.toBytes(0L));
        return faceTaggingClient.checkAndPut(stoIdDeduplicateTableName, resultRowKey,
                columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue(),
                Bytes.toBytes(DeduplicateStatus.PROCESSING.getValue()), put);
    }

    /**
     * Builds the full initial row: the caller's mapping marked OTHER_STATUS_VALUE, Status
     * PROCESSING, CreateTime now, the serialized EXIF info and any base data fields present.
     */
    private boolean insertDeduplicateMainRecord(byte[] rowKey, MappingIdImageIdMap mappingKey, ImageExifInfo exifInfo, FaceImageBaseData baseData) {
        Put realPut = new Put(rowKey);
        // The mapping key itself is the column qualifier, so each media/image pair is one column
        // of the relationship family.
        realPut.add(columnFamilyStoIdDeduplicateRelationShip, mappingKey.toKey(),
                Bytes.toBytes(DeduplicateStatusValue.OTHER_STATUS_VALUE.getValue()));
        byte[] status = StoIdDeduplicateQualifier.Status.getValue();
        byte[] createStatus = Bytes.toBytes(DeduplicateStatus.PROCESSING.getValue());
        realPut.add(columnFamilyStoIdDeduplicateStatus, status, createStatus);
        long createTime = System.currentTimeMillis();
        realPut.add(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.CreateTime.getValue(),
                Bytes.toBytes(createTime));
        // A null exifInfo is stored as an empty byte array rather than leaving the column out.
        byte[] exitInfoC = new byte[0];
        if (exifInfo != null) {
            exitInfoC = Constants.IMAGE_EXIF_TC.toBytes(exifInfo);
        }
        realPut.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.ExifInfos.getValue(),
                exitInfoC);
        if (baseData != null && baseData.isSetDateTaken()) {
            realPut.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.DateTaken.getValue(),
                    Bytes.toBytes(baseData.getDateTaken()));
        }
        if (baseData != null && baseData.isSetSha1Base64()) {
            realPut.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.Sha1Base64.getValue(),
                    Bytes.toBytes(baseData.getSha1Base64()));
        }
        // Passing null as the expected value makes this an insert-if-absent on Status, so two
        // concurrent creators cannot both write the initial row.
        boolean ret = faceTaggingClient.checkAndPut(stoIdDeduplicateTableName, rowKey,
                columnFamilyStoIdDeduplicateStatus, status, null, realPut);
        // The stub row reuses the deduplicate row key and the same CreateTime, so both tables
        // record the same start time.
        if (ret) {
            insertImageProcessingStubRecord(rowKey, DeduplicateStatus.PROCESSING, createTime);
        }
        return ret;
    }

    /**
     * Adds the mapping to an existing record in two attempts, each conditional on Status so the
     * mapping value matches the record's state at write time.
     */
    private boolean insertIdMapWithCheck(byte[] resultRowKey, MappingIdImageIdMap mappingKey, FaceImageBaseData baseData) {
        Put put2 = new Put(resultRowKey);
        byte[] statusStoring = Bytes.toBytes(DeduplicateStatus.STORING.getValue());
        byte[] statusOther = Bytes.toBytes(DeduplicateStatusValue.OTHER_STATUS_VALUE.getValue());
        // Default mapping value for records that are not in STORING.
        put2.add(columnFamilyStoIdDeduplicateRelationShip, mappingKey.toKey(), statusOther);

        if (baseData != null && baseData.isSetDateTaken()) {
            put2.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.DateTaken.getValue(),
                    Bytes.toBytes(baseData.getDateTaken()));
        }
        if (baseData != null && baseData.isSetSha1Base64()) {
            put2.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.Sha1Base64.getValue(),
                    Bytes.toBytes(baseData.getSha1Base64()));
        }

        // First attempt: applies the Put while Status is anything but STORING.
        boolean ret = faceTaggingClient.checkAndPut(stoIdDeduplicateTableName, resultRowKey,
                columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue(),
                CompareFilter.CompareOp.NOT_EQUAL, statusStoring, put2);
        // Second attempt covers records in STORING: the same Put also gets STORING_VALUE for the
        // mapping column and is applied only if Status equals STORING. If Status changes between
        // the two checks, both fail and false is returned.
        if (!ret) {
            byte[] statusStoreValue = Bytes.toBytes(DeduplicateStatusValue.STORING_VALUE.getValue());
            put2.add(columnFamilyStoIdDeduplicateRelationShip, mappingKey.toKey(), statusStoreValue);
            ret = faceTaggingClient.checkAndPut(stoIdDeduplicateTableName, resultRowKey,
                    columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue(),
                    EQUAL, statusStoring, put2);
        }
        return ret;
    }

    /**
     * Convenience overload that builds the mapping key from the two ids.
     */
    public void insertIdMap(String stoId, AlgorithmType algorithmType, long mediaId, long imageId, int imgStatus) {
        MappingIdImageIdMap mappingKey = new MappingIdImageIdMap(mediaId, imageId);
        insertIdMap(stoId, algorithmType, mappingKey, imgStatus);
    }

    /**
     * Unconditional write of one mapping column with the caller's status value; unlike
     * insertDeduplicateRecord it does not create the Status column or a stub row.
     */
    public void insertIdMap(String stoId, AlgorithmType algorithmType, MappingIdImageIdMap mappingKey, int imgStatus) {
        byte[] rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Put put = new Put(rowKey);
        put.add(columnFamilyStoIdDeduplicateRelationShip, mappingKey.toKey(), Bytes.toBytes(imgStatus));
        faceTaggingClient.put(stoIdDeduplicateTableName, put);
    }

    /**
     * Writes every mapping in one Put, so all columns land in a single row mutation.
     */
    public void insertIdMapBatch(String stoId, AlgorithmType algorithmType, Map<MappingIdImageIdMap, Integer> keyModeMap) {
        byte[] rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Put put = new Put(rowKey);
        for (MappingIdImageIdMap mappingKey: keyModeMap.keySet()) {
            // Each map value is unboxed with intValue(), so a null value throws
            // NullPointerException before anything is written.
            put.add(columnFamilyStoIdDeduplicateRelationShip, mappingKey.toKey(),Bytes.toBytes(keyModeMap.get(mappingKey).intValue()));
        }
        faceTaggingClient.put(stoIdDeduplicateTableName, put);
    }

    /**
     * Reads every family of the deduplicate row and hands the Result to the converter.
     */
    public FaceTaggingStoIdDeduplicateColumnData getDeduplicateRecord(String stoId, AlgorithmType algorithmType) {
        FaceTaggingStoIdDeduplicateRowKey rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType);
        Get get = new Get(rowKey.toKey());
        Result result = faceTaggingClient.get(stoIdDeduplicateTableName, get);
        return stoIdDeduplicateConverter.convert(result);
    }

    /**
     * Fetches only the Status column to keep the read small.
     */
    public int getDeduplicateRecordStatus(String stoId, AlgorithmType algorithmType) {
        FaceTaggingStoIdDeduplicateRowKey rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType);
        Get get = new Get(rowKey.toKey());
        get.addColumn(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue());
        Result result = faceTaggingClient.get(stoIdDeduplicateTableName, get);
        byte[] statusB = result.getValue(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue());
        // -1 stands for a missing Status column; stored statuses are decoded as 4-byte ints.
        return statusB == null ? -1 : Bytes.toInt(statusB);
    }

    /**
     * Delegates with null base data, so only the status (and, for PROCESSING, CreateTime) is
     * written.
     */
    public void updateDeduplicateStatus(String stoId, AlgorithmType algorithmType, DeduplicateStatus status) {
        updateDeduplicateStatus(stoId, algorithmType, status, null);
    }
    
    /**
     * Unconditionally sets the record's status and then brings the stub table in line with it. The
     * HBase put always happens before any stub change.
     */
    public void updateDeduplicateStatus(String stoId, AlgorithmType algorithmType, DeduplicateStatus status, FaceImageBaseData baseData) {
        byte[] rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Put put = new Put(rowKey);
        put.add(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue(), Bytes.toBytes(status.getValue()));
        long time = System.currentTimeMillis();
        // Only PROCESSING restarts CreateTime; the same timestamp is reused for the stub row
        // below.
        if (status == DeduplicateStatus.PROCESSING) {
            put.add(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.CreateTime.getValue(),
                    Bytes.toBytes(time));
        }
        if (baseData != null && baseData.isSetDateTaken()) {
            put.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.DateTaken.getValue(),
                    Bytes.toBytes(baseData.getDateTaken()));
        }
        if (baseData != null && baseData.isSetSha1Base64()) {
            put.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.Sha1Base64.getValue(),
                    Bytes.toBytes(baseData.getSha1Base64()));
        }
        // Plain put: it overwrites Status whatever its previous value and creates the row if
        // absent.
        faceTaggingClient.put(stoIdDeduplicateTableName, put);

        // PROCESSING and BAD keep a stub row holding the status and time; STORING and any other
        // status leave the stub table unchanged.
        if (status == DeduplicateStatus.PROCESSING || status == DeduplicateStatus.BAD) {
            insertImageProcessingStubRecord(rowKey, status, time);
        }
        // Both success outcomes finish the record, so its stub row is removed.
        if (status == DeduplicateStatus.SUCCESSWITHFACE
                || status == DeduplicateStatus.SUCCESSWITHOUTFACE) {
            deleteImageProcessingStubRecord(rowKey);
        }
    }

    /**
     * Overwrites DetectTime for the record; it is read back by getStartDetectTime and zeroed by
     * resetDeduplicateRecordTime.
     */
    public void inseretStartDetectTime(String stoId, AlgorithmType algorithmType, long detectTime) {
        byte[] rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Put put = new Put(rowKey);
        put.add(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.DetectTime.getValue(),
                Bytes.toBytes(detectTime));
        faceTaggingClient.put(stoIdDeduplicateTableName, put);
    }

    /**
     * Returns the stored DetectTime, or 0 when it is absent or stored as an empty value.
     */
    public long getStartDetectTime(String stoId, AlgorithmType algorithmType) {
        byte[] rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Get get = new Get(rowKey);
        get.addColumn(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.DetectTime.getValue());
        Result result = faceTaggingClient.get(stoIdDeduplicateTableName, get);
        byte[] detectTimeB =
                result.getValue(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.DetectTime.getValue());
        // An empty array would make Bytes.toLong throw, so it is mapped to 0 along with null.
        return (detectTimeB == null || detectTimeB.length == 0) ? 0 : Bytes.toLong(detectTimeB);
    }

    /**
     * Removes one mapping from a deduplicate record; when it is the record's only mapping, the
     * whole row and its stub row are deleted instead. Nothing happens when the mapping is not
     * present.
     */
    public void deleteDeduplicateRecord(String stoId, AlgorithmType algorithmType, long mediaId, long imageId) {
        FaceTaggingStoIdDeduplicateRowKey rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType);
        MappingIdImageIdMap mappingKey = new MappingIdImageIdMap(mediaId, imageId);
        byte[] resultRowKey = rowKey.toKey();
        Get get = new Get(resultRowKey);
        // Reads only the relationship family, so the map size counts mappings only.
        get.addFamily(columnFamilyStoIdDeduplicateRelationShip);
        Result result = faceTaggingClient.get(stoIdDeduplicateTableName, get);
        NavigableMap<byte[], byte[]> map = result.getFamilyMap(columnFamilyStoIdDeduplicateRelationShip);

        // The family map from Result is ordered by byte content, so containsKey matches on the key
        // bytes rather than array identity.
        if (map != null && map.containsKey(mappingKey.toKey())) {
            Delete delete = new Delete(resultRowKey);
            boolean deteleStubRecord = true;
            // Other mappings remain, so only this column is deleted; a Delete with no columns
            // added removes the entire row.
            if (map.size() > 1) {
                delete.deleteColumns(columnFamilyStoIdDeduplicateRelationShip, mappingKey.toKey());
                deteleStubRecord = false;
            }
            faceTaggingClient.delete(stoIdDeduplicateTableName, delete);
            // Reached only when the deleted mapping was the last one, so the stub row goes with
            // the record.
            if (deteleStubRecord) {
                deleteImageProcessingStubRecord(resultRowKey);
            }
        }
    }

    /**
     * Deletes one mapping column without reading first, so the row and its stub row stay even if
     * this was the last mapping.
     */
    public void deleteOneImageColumn(String stoId, AlgorithmType algorithmType, long mediaId, long imageId) {
        FaceTaggingStoIdDeduplicateRowKey rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType);
        MappingIdImageIdMap mappingKey = new MappingIdImageIdMap(mediaId, imageId);
        byte[] resultRowKey = rowKey.toKey();

        Delete delete = new Delete(resultRowKey).
                deleteColumns(columnFamilyStoIdDeduplicateRelationShip, mappingKey.toKey());
        faceTaggingClient.delete(stoIdDeduplicateTableName, delete);
    }

    /**
     * Reads only DateTaken; result.value() then gives that single cell as a long. A missing row or
     * column yields 0.
     */
    @Deprecated
    public Long queryImageDateTaken(String stoId, AlgorithmType algorithmType) {
        byte[] resultRowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Get get = new Get(resultRowKey);
        get.addColumn(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.DateTaken.getValue());
        Result result = faceTaggingClient.get(stoIdDeduplicateTableName, get);
        if (result == null || result.isEmpty()) {
            return 0L;
        } else {
            return Bytes.toLong(result.value());
        }
    }

    /**
     * Reads DateTaken and Sha1Base64 together; null means neither column exists, otherwise only
     * the fields found are set on the returned object.
     */
    public FaceImageBaseData queryImageBaseData(String stoId, AlgorithmType algorithmType) {
        byte[] resultRowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Get get = new Get(resultRowKey);
        get.addColumn(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.DateTaken.getValue());
        get.addColumn(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.Sha1Base64.getValue());
        Result result = faceTaggingClient.get(stoIdDeduplicateTableName, get);

        if (result == null || result.isEmpty()) {
            return null;
        } else {
            // A result with just one of the two columns gives a partly filled object, so callers
            // should check isSetDateTaken and isSetSha1Base64.
            FaceImageBaseData baseData = new FaceImageBaseData();
            KeyValue keyValue = result.getColumnLatest(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.DateTaken.getValue());
            if (keyValue != null && keyValue.getValue() != null) {
                baseData.setDateTaken(Bytes.toLong(keyValue.getValue()));
            }
            keyValue = result.getColumnLatest(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.Sha1Base64.getValue());
            if (keyValue != null && keyValue.getValue() != null) {
                baseData.setSha1Base64(Bytes.toString(keyValue.getValue()));
            }
            return baseData;
        }
    }

    /**
     * The stored bytes, which may be empty or absent, are passed straight to the EXIF
     * deserializer.
     */
    public ImageExifInfo getImageExifInfo(String stoId, AlgorithmType algorithmType) {
        byte[] resultRowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
        Get get = new Get(resultRowKey);
        get.addColumn(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.ExifInfos.getValue());
        Result result = faceTaggingClient.get(stoIdDeduplicateTableName, get);
        byte[] exifB = result.getValue(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.ExifInfos.getValue());
        return  Constants.IMAGE_EXIF_TC.fromBytes(exifB);
    }

    /**
     * Updates DateTaken and Sha1Base64 on an existing record without changing its status; a null
     * baseData does nothing.
     */
    public void updateDeduplicateImageBaseData(String stoId, AlgorithmType algorithmType, FaceImageBaseData baseData) {
        if (baseData != null) {
            byte[] rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType).toKey();
            Put put = new Put(rowKey);
            if (baseData.isSetDateTaken()) {
                put.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.DateTaken.getValue(),
                        Bytes.toBytes(baseData.getDateTaken()));
            }
            if (baseData.isSetSha1Base64()) {
                put.add(columnFamilyStoIdDeduplicateExifInfo, StoIdDeduplicateQualifier.Sha1Base64.getValue(),
                        Bytes.toBytes(baseData.getSha1Base64()));
            }
            // The current status is read first and then used as the expected value, so the put
            // lands only if the record still exists and its status has not changed since the read.
            Get get = new Get(rowKey);
            get.addColumn(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue());
            Result result = faceTaggingClient.get(stoIdDeduplicateTableName, get);
            byte[] statusB = result.getValue(columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue());
            // With no stored status the record is treated as missing and nothing is written; the
            // conditional put's result is ignored.
            if (statusB != null && statusB.length > 0) {
                faceTaggingClient.checkAndPut(stoIdDeduplicateTableName, rowKey,
                        columnFamilyStoIdDeduplicateStatus, StoIdDeduplicateQualifier.Status.getValue(),
                        EQUAL, statusB, put);
            }
        }
    }

    /**
     * Writes the stub row under the deduplicate row key, with the status and time packed by the
     * converter.
     */
    void insertImageProcessingStubRecord(byte[] rowKey, DeduplicateStatus status, long time) {
        FaceTaggingImageProcessingStubColumnData stubColumnData = new FaceTaggingImageProcessingStubColumnData(status.getValue(), time);
        Put put = new Put(rowKey);
        put = imageOutConverter.convert(stubColumnData, put);
        faceTaggingClient.put(imageTimeOutTableName, put);
    }

    /**
     * Deletes the stub row for the given deduplicate row key; it is called whenever a record
     * finishes or its last mapping goes.
     */
    public void deleteImageProcessingStubRecord(byte[] rowKey) {
        Delete delete = new Delete(rowKey);
        faceTaggingClient.delete(imageTimeOutTableName, delete);
    }

    /**
     * Rebuilds the deduplicate row key so the stub row can be looked up directly by stoId and
     * algorithm.
     */
    FaceTaggingImageProcessingStubColumnData getImageProcessingStubRecord(String stoId, AlgorithmType algorithmType) {
        FaceTaggingStoIdDeduplicateRowKey rowKey = new FaceTaggingStoIdDeduplicateRowKey(stoId, algorithmType);
        Get get = new Get(rowKey.toKey());
        Result result = faceTaggingClient.get(imageTimeOutTableName, get);
        return imageOutConverter.convert(result);
    }

}
