/*
 * Static helpers store, find, delete and flag face feature rows through the face feature DAO from
 * DatabaseManager, logging each SQLException and returning false or null in its place. A face is
 * matched by its photo path's MD5 plus its x, y, w and h box. The batch insert deletes rows that
 * match that key before writing each record, and getFaceFeatureByLocalFilePath hashes a path the
 * same way to look rows up. None of these methods is synchronized.
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.xiaomi.oga.util.CollectionUtils2;
import com.xiaomi.oga.util.Logger2;
import com.xiaomi.oga.util.StringUtils3;
import com.xiaomi.oga.repo.DatabaseManager;
import com.xiaomi.oga.repo.dao.RecordDao;
import com.xiaomi.oga.repo.model.definition.FaceFeatureRecord;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceFeatureModel {

    private static final String TAG = "Oga: FaceFeatureModel";

    /**
     * insert or update multiple face feature
     * @param context context
     * @param recordList face feature list to be inserted
     * @return true if insert or update is successful, otherwise false
     */
    public static boolean insertOrUpdateFaceFeatureRecordList(final Context context,
                                                              final List<FaceFeatureRecord> recordList) {
        // An AtomicBoolean lets the anonymous Callable change the result, since a captured local
        // must be effectively final. It starts true and is only ever set to false.
        final AtomicBoolean suc = new AtomicBoolean(true);
        try {
            final RecordDao<FaceFeatureRecord, Long> faceFeatureDao = DatabaseManager.getInstance(context)
                    .getFaceFeatureDao();
            // callBatchTasks runs the callable in ORMLite's batch mode. Its own return value is
            // ignored, and the result is read from suc.
            faceFeatureDao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    // One map is reused for every record; each pass overwrites all five keys, so
                    // no value carries over from the previous record.
                    Map<String, Object> paramMap = CollectionUtils2.newMap(5);
                    for (FaceFeatureRecord faceFeatureRecord : recordList) {
                        // Records with no photo path or an empty feature are skipped without
                        // touching suc, so a list holding only such records returns true.
                        if (StringUtils3.isEmpty(faceFeatureRecord.getPhotoFilePath())
                                || faceFeatureRecord.isEmptyFaceFeature()) {
                            Logger2.d(this, "ignore insert or update, empty photo file path "
                                    + "or invalid feature. %s", faceFeatureRecord);
                            continue;
                        }
                        // The record's stored MD5 is used when present; otherwise the path is
                        // hashed here, the same way getFaceFeatureByLocalFilePath hashes paths for
                        // lookup.
                        paramMap.put("photo_file_path_md5",
                                StringUtils3.isNotEmpty(faceFeatureRecord.getPhotoFilePathMd5()) ?
                                faceFeatureRecord.getPhotoFilePathMd5() :
                                StringUtils3.md5(faceFeatureRecord.getPhotoFilePath()));
                        paramMap.put("face_x", faceFeatureRecord.getFacex());
                        paramMap.put("face_y", faceFeatureRecord.getFacey());
                        paramMap.put("face_w", faceFeatureRecord.getFacew());
                        paramMap.put("face_h", faceFeatureRecord.getFaceh());
                        // Earlier rows for the same photo and face box are deleted first, so
                        // writing a face again replaces them instead of adding a duplicate. For
                        // example, a face at x 10, y 20, w 50, h 50 in one photo keeps only the
                        // newest row.
                        List<FaceFeatureRecord> oldRecords = faceFeatureDao.queryForFieldValues(paramMap);
                        if (CollectionUtils2.isNotEmpty(oldRecords)) {
                            faceFeatureDao.delete(oldRecords);
                        }
                        // A record that changes no lines sets suc to false, but the loop goes on
                        // with the rest of the list.
                        CreateOrUpdateStatus statusLocal = faceFeatureDao.createOrUpdate(faceFeatureRecord);
                        if (statusLocal.getNumLinesChanged() <= 0) {
                            suc.set(false);
                            Logger2.e(this,
                                    "failed to create to create or update %s",
                                    faceFeatureRecord);
                        }
                    }
                    return suc.get();
                }
            });

        } catch (Exception e) {
            Logger2.e(TAG, "insertOrUpdateFaceFeatureRecordList", e);
            suc.set(false);
        }
        return suc.get();
    }

    /**
     * insert or update single face feature
     * @param context context
     * @param faceFeatureRecord face feature record
     * @return true if insert or update successfully, otherwise false
     */
    public static boolean insertOrUpdateFaceFeatureRecord(Context context, FaceFeatureRecord faceFeatureRecord) {
        // Unlike the list version, this writes the record as given: there is no empty-path check
        // and no removal of earlier rows for the same face.
        boolean suc = true;
        try {
            RecordDao<FaceFeatureRecord, Long> faceFeatureDao = DatabaseManager.getInstance(context)
                    .getFaceFeatureDao();
            CreateOrUpdateStatus status = faceFeatureDao.createOrUpdate(faceFeatureRecord);
            if (status.getNumLinesChanged() <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "insertOrUpdateFaceFeatureRecord", e);
            suc = false;
        }
        return suc;
    }

    /**
     * fetch all stored face feature from database
     * @param context context
     * @return all face feature stored in db
     */
    public static List<FaceFeatureRecord> getAllFaceFeatureRecords(Context context) {
        // Null means the query failed; an empty table gives an empty list.
        List<FaceFeatureRecord> faceFeatureRecordList = null;
        try {
            RecordDao<FaceFeatureRecord, Long> faceFeatureDao = DatabaseManager.getInstance(context)
                    .getFaceFeatureDao();
            faceFeatureRecordList = faceFeatureDao.queryForAll();
        } catch (SQLException e) {
            Logger2.e(TAG, "getAllFaceFeatureRecords", e);
        }
        return faceFeatureRecordList;
    }

    /**
     * Null means the query failed; a cluster id with no rows gives an empty list.
     */
    public static List<FaceFeatureRecord> getFaceFeatureByCluster(Context context, String clusterId) {
        List<FaceFeatureRecord> faceFeatureRecordList = null;
        try {
            RecordDao<FaceFeatureRecord, Long> faceFeatureDao = DatabaseManager.getInstance(context)
                    .getFaceFeatureDao();
            faceFeatureRecordList = faceFeatureDao.queryForEq("cluster_id", clusterId);
        } catch (SQLException e) {
            Logger2.e(TAG, "getFaceFeatureByCluster", e);
        }
        return faceFeatureRecordList;
    }

    /**
     * The caller passes the plain path, which is hashed before the lookup, so rows are found by
     * photo_file_path_md5.
     */
    public static List<FaceFeatureRecord> getFaceFeatureByLocalFilePath(Context context, String photoFilePath) {
        List<FaceFeatureRecord> faceFeatureRecordList = null;
        try {
            RecordDao<FaceFeatureRecord, Long> faceFeatureDao = DatabaseManager.getInstance(context)
                    .getFaceFeatureDao();
            faceFeatureRecordList = faceFeatureDao.queryForEq("photo_file_path_md5",
                                                              StringUtils3.md5(photoFilePath));
        } catch (SQLException e) {
            Logger2.e(TAG, "getFaceFeatureByLocalFilePath", e);
        }
        return faceFeatureRecordList;
    }

    /**
     * delete face feature records by cluster id
     * @param context context
     * @param clusterId cluster id
     * @return true if remove successfully, otherwise false
     */
    public static boolean deleteClusterFaceFeatureRecords(Context context, String clusterId) {
        // Deleting a cluster that has no rows returns false, the same as a database error.
        boolean suc = true;
        try {
            RecordDao<FaceFeatureRecord, Long> faceFeatureDao = DatabaseManager.getInstance(context)
                    .getFaceFeatureDao();
            DeleteBuilder<FaceFeatureRecord, Long> builder = faceFeatureDao.deleteBuilder();
            builder.where().eq("cluster_id", clusterId);
            int numLines = faceFeatureDao.delete(builder.prepare());
            if (numLines <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "deleteClusterFaceFeatureRecords", e);
            suc = false;
        }
        return suc;
    }

    /**
     * update flag of face feature
     * @param context context
     * @param faceFeatureRecord other fields will be ignored except Db Id.
     * @param flag flag wanted to be updated
     * @return true if update successfully, otherwise false
     */
    public static boolean updateFaceFeatureFlag(Context context, FaceFeatureRecord faceFeatureRecord, int flag) {
        // Only the record's db id is read, matched against local_id. False means no row has that
        // id or the update threw.
        boolean suc = true;
        try {
            RecordDao<FaceFeatureRecord, Long> faceFeatureDao =
                    DatabaseManager.getInstance(context).getFaceFeatureDao();
            UpdateBuilder<FaceFeatureRecord, Long> updateBuilder = faceFeatureDao.updateBuilder();
            updateBuilder.updateColumnValue("flag", flag).where().eq("local_id", faceFeatureRecord.getDbId());
            int numLines = faceFeatureDao.update(updateBuilder.prepare());
            if (numLines <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "updateFaceFeatureFlag", e);
            suc = false;
        }
        return suc;
    }
}
