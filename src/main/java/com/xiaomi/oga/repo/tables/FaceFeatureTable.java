/*
 * Static helpers that read and write face feature rows through the DAO fetched from
 * OgaDatabaseHelper on each call. The writers either replace rows that match a photo and an exact
 * face rectangle, or update rows that match a photo SHA-1 and an overlapping face. The readers
 * page by offset and limit, or filter by cluster, path hash or id, and every reader that returns
 * records passes them through loadFaceFeatures first. Both writing methods are static
 * synchronized, so they share the class lock. Errors are logged rather than thrown: readers then
 * return null, a default or 0, and writers return false or nothing.
 */
package com.xiaomi.oga.repo.tables;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.xiaomi.oga.face.ModelUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.StringUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class FaceFeatureTable {
    private static final String TAG = "Oga: FaceFeatureTable";

    /**
     * Runs the whole list inside one callBatchTasks call. Any exception, including an SQLException
     * from a single record, ends the batch and is only logged. The callable's Boolean result is
     * discarded, so the caller learns nothing of failures.
     */
    public static synchronized void insertOrUpdateList(final List<FaceFeatureRecord> records){
        try {
            TypedDao<FaceFeatureRecord, Long> faceFeatureDao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            faceFeatureDao.callBatchTasks(new Callable() {
                @Override
                public Object call() throws SQLException {
                    return insertOrUpdateAll();
                }
                public Boolean insertOrUpdateAll() throws SQLException {
                    // One map is reused for every record; each iteration overwrites the same five
                    // keys, so no value carries over from the previous record.
                    Map<String, Object> queryMap = CollectionUtils.newMap(5);
                    boolean result = true;
                    for (FaceFeatureRecord record : records) {
                        // Records without a path or with an empty feature are skipped rather than
                        // stored, and they do not turn the result false.
                        if (StringUtils.isEmpty(record.getPhotoFilePath()) || record.isEmptyFaceFeature()) {
                            Logger.warn(this, "ignore insert or update, empty photo file path or invalid feature. %s", record);
                            continue;
                        }

                        // A stored md5 is preferred; otherwise the path is hashed with
                        // StringUtils.hashOf, the same hash getByLocalFilePath and
                        // hasByLocalFilePath use for lookups.
                        String photoFilePathHash = StringUtils.isNotEmpty(record.getPhotoFilePathMd5()) ?
                                record.getPhotoFilePathMd5() : StringUtils.hashOf(record.getPhotoFilePath());
                        queryMap.put("photo_file_path_md5", photoFilePathHash);
                        queryMap.put("face_x", record.getFacex());
                        queryMap.put("face_y", record.getFacey());
                        queryMap.put("face_w", record.getFacew());
                        queryMap.put("face_h", record.getFaceh());
                        // records with the same face rect are replaced by the new one
                        synchronized (FaceFeatureTable.class) {
                            // Every row with the same photo hash and the exact same face x, y, w
                            // and h is deleted before the new record is written, so repeating a
                            // rectangle replaces rows instead of adding them. For example, two
                            // stale matches are both deleted before one createOrUpdate.
                            List<FaceFeatureRecord> records = faceFeatureDao.queryForFieldValues(queryMap);
                            if (CollectionUtils.isNotEmpty(records)) {
                                faceFeatureDao.delete(records);
                            }
                            Dao.CreateOrUpdateStatus status = faceFeatureDao.createOrUpdate(record);

                            // Zero changed lines only marks the batch result false; later records
                            // are still processed.
                            if (status.getNumLinesChanged() <= 0) {
                                result = false;
                                Logger.error(this, "failed to create to create or update %s", record);
                            }
                        }
                    }
                    return result;
                }
            });
        } catch (Exception e) {
            Logger.error(TAG, "insertOrUpdateFaceFeatureRecordList", e);
        }
    }

    /**
     * return insert or update result
     */
    public static synchronized boolean insertOrUpdate(FaceFeatureRecord record) {
        // Matches by photo SHA-1 and face overlap (ModelUtils.isFaceOverlapping), not by the exact
        // rectangle as insertOrUpdateList does. Returns true whenever no SQLException occurs,
        // whether it updated one row, updated several or created one.
        boolean result = false;
        try {
            TypedDao<FaceFeatureRecord, Long> faceFeatureDao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            List<FaceFeatureRecord> records = faceFeatureDao.queryForEq("sha1", record.getPhotoFileSha1());
            int insertOrUpdateCount = 0;
            if (CollectionUtils.isNotEmpty(records)) {
                for (FaceFeatureRecord beforeRecord : records) {
                    // Every overlapping row is updated, not just the first. With overlapping rows
                    // of ids 7 and 9, both receive the record's contents, the record ends with id
                    // 9, and the count of 2 takes the warning branch without creating a row.
                    if (ModelUtils.isFaceOverlapping(beforeRecord, record)) {
                        // The id is copied only for an overlapping row, so update() writes onto
                        // beforeRecord's row and the record keeps the id of the row it updated.
                        record.setDbId(beforeRecord.getDbId());
                        Logger.verbose(TAG, "update face feature record %s", record.getPhotoFilePath());
                        faceFeatureDao.update(record);
                        insertOrUpdateCount++;
                    }
                }
            }

            if (insertOrUpdateCount > 1) {
                Logger.warn(TAG, "multiple face feature records %s, input %s", records, record);
            } else if (insertOrUpdateCount == 0) {
                // A new row is created only when nothing overlapped; with no rows for this SHA-1,
                // records is empty and the count stays 0.
                faceFeatureDao.create(record);
            } else {
                Logger.info(TAG, "update feature record %s, cluster as %s", record.getPhotoFilePath(), record.getClusterId());
            }
            result = true;
        } catch (SQLException e) {
            Logger.error(TAG, "insertOrUpdateFaceFeatureRecord", e);
        }

        return result;
    }

    /**
     * Counts all rows. An error also yields 0, so callers cannot tell a failed query from an empty
     * table.
     */
    public static long getCount() {
        long count = 0;
        try {
            TypedDao<FaceFeatureRecord, Long> faceFeatureDao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            QueryBuilder<FaceFeatureRecord, Long> faceFeatureRecordLongQueryBuilder = faceFeatureDao.queryBuilder();
            count = faceFeatureRecordLongQueryBuilder.countOf();
        } catch (SQLException e) {
            Logger.error(TAG, "getAllFaceFeatureRecordsCount", e);
        }

        return count;
    }

    /**
     * Pages in the database's default row order, since no orderBy is set; from is the number of
     * rows skipped and count is the page size. Returns null on error rather than an empty list.
     */
    public static List<FaceFeatureRecord> getByLimit(final long from, final long count) {
        List<FaceFeatureRecord> records = null;
        try {
            TypedDao<FaceFeatureRecord, Long> dao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            QueryBuilder<FaceFeatureRecord, Long> builder = dao.queryBuilder();
            builder.offset(from); // skip from
            builder.limit(count); // first count
            records = builder.query();
            loadFaceFeatures(records);
        } catch (SQLException e) {
            Logger.error(TAG, "getAllFaceFeatureRecordsByLimit %s %s", from, count, e);
        }

        return records;
    }

    /**
     * Same paging as getByLimit, but restricted to rows whose cluster_id equals clusterId.
     */
    public static List<FaceFeatureRecord> getInClusterByLimit(String clusterId, long from, long count) {
        List<FaceFeatureRecord> records = null;
        try {
            TypedDao<FaceFeatureRecord, Long> dao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            QueryBuilder<FaceFeatureRecord, Long> builder = dao.queryBuilder();
            builder.offset(from); // skip from
            builder.limit(count); // first count
            Where<FaceFeatureRecord, Long> where = builder.where();
            where.eq("cluster_id", clusterId);
            PreparedQuery<FaceFeatureRecord> query = builder.prepare();
            records = dao.query(query);
            loadFaceFeatures(records);
        } catch (SQLException e) {
            Logger.error(TAG, "getFaceFeatureInClusterByLimit %s %s %s", clusterId, from, count, e);
        }

        return records;
    }

    public static List<FaceFeatureRecord> getByLocalFilePath(String localFilePath) {
        List<FaceFeatureRecord> records = null;
        try {
            TypedDao<FaceFeatureRecord, Long> dao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            // The path is hashed the same way insertOrUpdateList hashes a record's path when it
            // has no stored md5, so only hashes are compared, never raw paths.
            records = dao.queryForEq("photo_file_path_md5", StringUtils.hashOf(localFilePath));
            loadFaceFeatures(records);
        } catch (SQLException e) {
            Logger.error(TAG, "getFaceFeatureByLocalFilePath", e);
        }

        return records;
    }

    public static FaceFeatureRecord getByLocalId(long localId) {
        List<FaceFeatureRecord> records = null;
        try {
            TypedDao<FaceFeatureRecord, Long> dao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            // Looks up the local_id column. firstOrNull returns the first match, or null when
            // there is none; an error also returns null.
            records = dao.queryForEq("local_id", localId);
            loadFaceFeatures(records);
        } catch (SQLException e) {
            Logger.error(TAG, "getFaceFeatureByLocalFilePath", e);
            return null;
        }

        return CollectionUtils.firstOrNull(records);
    }

    /**
     * defaultResult is returned only when the count query fails, letting the caller decide whether
     * an unreadable table counts as present or absent.
     */
    public static boolean hasByLocalFilePath(String picturePath, boolean defaultResult) {
        boolean found = false;
        try {
            TypedDao<FaceFeatureRecord, Long> dao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            QueryBuilder<FaceFeatureRecord, Long> builder = dao.queryBuilder();

            Where<FaceFeatureRecord, Long> where = builder.where();
            where.eq("photo_file_path_md5", StringUtils.hashOf(picturePath));
            if (where.countOf() > 0) {
                found = true;
            } else {
                found = false;
            }
        } catch (SQLException e) {
            Logger.error(TAG, "hasFaceFeatureByLocalFilePath", picturePath, e);
            found = defaultResult;
        }
        return found;
    }

    public static void updateFlag(FaceFeatureRecord record, int flag) {

        try {
            TypedDao<FaceFeatureRecord, Long> dao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            UpdateBuilder<FaceFeatureRecord, Long> builder = dao.updateBuilder();
            // Writes only the flag column, on the row whose local_id equals the record's db id;
            // the passed record object is not changed. A row that is not found is logged, not
            // reported to the caller.
            builder.updateColumnValue("flag", flag)
                    .where()
                    .eq("local_id", record.getDbId())
            ;
            int result = dao.update(builder.prepare());

            if (result <= 0) {
                Logger.error(TAG, "failed to update face feature record %s flag to %s", record, flag);
            }
        } catch (SQLException e) {
            Logger.error(TAG, "updateFaceFeatureFlag", e);
        }
    }

    public static List<FaceFeatureRecord> getUnClassified() {
        // First page of 100 unclassified records, newest first.
        return getUnClassifiedByLimit(0, 100);
    }

    public static List<FaceFeatureRecord> getUnClassifiedByLimit(long from, long count) {
        List<FaceFeatureRecord> results = null;
        try {
            TypedDao<FaceFeatureRecord, Long> dao = OgaDatabaseHelper.getInstance().getFaceFeatureDao();
            QueryBuilder<FaceFeatureRecord, Long> builder = dao.queryBuilder();
            // unclassified records have an empty cluster id
            builder.offset(from).limit(count).orderBy("data_taken", false).where().eq("cluster_id", "");
            results = builder.query();
            loadFaceFeatures(results);
            Logger.debug(TAG, "UnClassifiedFFRec %s from %s , limit %s", CollectionUtils.size(results), from, count);
        } catch (SQLException e) {
            Logger.error(TAG, "getUnClassified", e);
        }
        return results;
    }

    /**
     * Calls getFaceFeature(false) on each record and discards the value, so whatever that getter
     * prepares is done before the list reaches the caller. A null or empty list is left alone.
     */
    private static void loadFaceFeatures(List<FaceFeatureRecord> records) {
        if (CollectionUtils.isNotEmpty(records)) {
            for (FaceFeatureRecord record : records) {
                record.getFaceFeature(false);
            }
        }
    }
}
