/*
 * Builds, stores and queries album photo rows through the album-photo DAO from DatabaseManager. A
 * row starts from a clustered picture or a face feature and gets its content SHA-1, taken date,
 * day bucket, selected face box, remote id 0 and media status "custom"; rows with remote id 0 are
 * what getUnUploadedPhotoRecords hands out for upload. After upload, MediaInfo is merged in by
 * updateRemoteInfo or insertAlbumPhotoRecordAfterUpload, and the remote path helpers fill in where
 * the server copy lives. The pair of sha1 and album id serves as the duplicate key for inserts,
 * while removal only sets the status to "deleted" so status-filtered queries skip the row.
 * Database failures are logged and reported as false or null instead of being thrown.
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.xiaomi.oga.face.FaceFeature;
import com.xiaomi.oga.repo.DatabaseManager;
import com.xiaomi.oga.repo.dao.RecordDao;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.model.protocal.Cluster;
import com.xiaomi.oga.repo.model.protocal.MediaInfo;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.utils.DigestUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.utils.StringUtils3;
import com.xiaomi.oga.utils.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no instance state and every member is static, so each database call takes the Context it
 * needs to reach DatabaseManager.
 */
public class AlbumPhotoModel {
    private static final String TAG = "Oga:AlbumPhotoModel";

    /**
     * Builds an unsaved record from a clustered picture, keyed by the SHA-1 that
     * DigestUtils.sha1OfPath gives for the image path. When CollectionUtils2.isEmpty reports that
     * digest empty, no record is made and null returns, so callers must null-check before
     * inserting.
     */
    public static AlbumPhotoRecord createAlbumPhotoRecord(Cluster.ClusterPicItem item) {
        String sha1 = DigestUtils.sha1OfPath(item.getImagePath());
        if (CollectionUtils2.isEmpty(sha1)) {
            return null;
        }

        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setDateTaken(DateUtils.getDateTaken(item.getImagePath()));
        // dayTime is derived from dateTaken, so it has to be set after it; getPhotoByDayTime later
        // selects on this bucket value.
        record.setDayTime(DateUtils.getDayTime(record.getDateTaken()));
        record.setLocalPath(item.getImagePath());
        record.setSha1(sha1);
        record.setSelectFaceInfo(item.getFaceX(), item.getFaceY(), item.getFaceW(), item.getFaceH());
        // Remote id 0 marks the photo as not yet uploaded; getUnUploadedPhotoRecords selects on
        // exactly this value.
        record.setRemoteId(0);
        // Status "custom" makes the row visible to the custom, day and unuploaded queries;
        // removeAlbumPhotoRecord later turns it into "deleted".
        record.setMediaStatus("custom");

        return record;
    }

    /**
     * Produces the same record shape as the cluster variant, but hashes the file itself through
     * DigestUtils.sha1OfFile. An empty path or a hashing exception returns null.
     */
    public static AlbumPhotoRecord createAlbumPhotoRecord(FaceFeature item) {
        if (StringUtils3.isEmpty(item.getFilePath())) {
            Logger2.error(TAG, "empty file path %s", item);
            return null;
        }

        File file = new File(item.getFilePath());
        String sha1 = "";
        try {
            sha1 = DigestUtils.sha1OfFile(file);
        } catch (NoSuchAlgorithmException | IOException e) {
            // Logging whether the file exists separates a missing file from a read or algorithm
            // failure.
            Logger2.error(TAG, "failed to calculate sha1, file existed %B", file.exists(), e);
            return null;
        }
        // An empty digest here is only logged; the record is still built, and
        // insertOrUpdateAlbumPhotoRecord will later refuse it because its sha1 is empty.
        if (StringUtils3.isEmpty(sha1)) {
            Logger2.error(TAG, "failed to calculate sha1 %s", item);
        }

        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setDateTaken(DateUtils.getDateTaken(item.getFilePath()));
        record.setDayTime(DateUtils.getDayTime(record.getDateTaken()));
        record.setLocalPath(item.getFilePath());
        record.setSha1(sha1);
        record.setSelectFaceInfo(item.getFaceX(), item.getFaceY(), item.getFaceW(), item.getFaceH());
        record.setRemoteId(0);
        record.setMediaStatus("custom");

        return record;
    }

    /**
     * Writes through ORMLite createOrUpdate, which inserts when the record's id is absent or
     * unknown and updates the row otherwise. Returns true only when at least one row changed; an
     * empty sha1 skips the database entirely and gives false, as does a SQLException.
     */
    public static boolean insertOrUpdateAlbumPhotoRecord(final Context context, final AlbumPhotoRecord record) {
        boolean isSucc = false;
        if (StringUtils3.isEmpty(record.getSha1())) {
            Logger2.error(TAG, "sha1 is empty in record %s", record);
        } else {
            try {
                RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
                Dao.CreateOrUpdateStatus status = recordDao.createOrUpdate(record);
                isSucc =  status.getNumLinesChanged() > 0;
                Logger2.info(TAG, "insert or update album record result %s, %s, %s, %s", record, status.getNumLinesChanged(), status.isCreated(), status.isUpdated());
            } catch (SQLException e) {
                Logger2.error(TAG, "insert album photos failed ", e);
            }
        }

        return isSucc;
    }

    /**
     * Inserts a scanned photo only when getPhotoBySha1 finds no row with the same sha1 and album
     * id; an existing row, whatever its status, is left untouched and false returns.
     */
    public static boolean insertLocalScanPhotoRecord(final Context context, final AlbumPhotoRecord record) {
        AlbumPhotoRecord oldRecord = getPhotoBySha1(context, record.getSha1(), record.getAlbumId());
        if (oldRecord != null) {
            Logger2.error(TAG, "exist record, not insert again %s", oldRecord);
            return false;
        }
        return insertOrUpdateAlbumPhotoRecord(context, record);
    }

    /**
     * Sets remote_path on the row with this auto_id. True only when the update matched a row, so
     * an unknown id and a SQL error both give false.
     */
    public static boolean updateAlbumPhotoRecordRemotePath(final Context context, final long autoId, String remotePath) {
        boolean isSucc = true;
        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            UpdateBuilder<AlbumPhotoRecord, Long> updateBuilder = recordDao.updateBuilder();
            updateBuilder.updateColumnValue("remote_path", remotePath).where().eq("auto_id", autoId);
            isSucc = recordDao.update(updateBuilder.prepare()) > 0;
        } catch (SQLException e) {
            Logger2.error(TAG, "update album photo record remote path failed ", e);
            isSucc = false;
        }

        return isSucc;
    }

    /**
     * Locates the row by album_id and remote_id together instead of auto_id; both must match for
     * the path to be written.
     */
    public static boolean updateAlbumPhotoRecordRemotePath(final Context context, final long albumId, final long remoteId, final String remotePath) {
        boolean isSucc = true;

        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            UpdateBuilder<AlbumPhotoRecord, Long> updateBuilder = recordDao.updateBuilder();
            updateBuilder.updateColumnValue("remote_path", remotePath).where().eq("album_id", albumId)
                    .and().eq("remote_id", remoteId);

            isSucc = recordDao.update(updateBuilder.prepare()) > 0;
        } catch (SQLException e) {
            Logger2.error(TAG, "update album photo record remote path failed ", e);
            isSucc = false;
        }

        return isSucc;
    }

    /**
     * Keys the update on both the record's id and its album id, so a record whose album changed in
     * the database since it was read updates nothing and returns false.
     */
    public static boolean updateAlbumPhotoRecordUrl(final Context context, final AlbumPhotoRecord record, String remotePath) {
        boolean isSucc = true;

        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            UpdateBuilder<AlbumPhotoRecord, Long> updateBuilder = recordDao.updateBuilder();
            updateBuilder.updateColumnValue("remote_path", remotePath).where().eq("auto_id", record.getId())
                    .and().eq("album_id", record.getAlbumId());

            isSucc = recordDao.update(updateBuilder.prepare()) > 0;
        } catch (SQLException e) {
            Logger2.error(TAG, "update album photos failed ", e);
            isSucc = false;
        }

        return isSucc;
    }

    /**
     * Moves every photo of one album to another by rewriting album_id. Example: old 5, new 9 with
     * three rows changes three rows and returns true; an album with no photos returns false
     * although nothing failed.
     */
    public static boolean updateAlbumPhotoRecordAlbumId(final Context context, final long oldAlbumId, final long newAlbumId) {
        boolean isSucc = true;

        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            UpdateBuilder<AlbumPhotoRecord, Long> updateBuilder = recordDao.updateBuilder();
            updateBuilder.updateColumnValue("album_id", newAlbumId).where().eq("album_id", oldAlbumId);

            isSucc = recordDao.update(updateBuilder.prepare()) > 0;
        } catch (SQLException e) {
            Logger2.error(TAG, "update album photos failed ", e);
            isSucc = false;
        }

        return isSucc;
    }

    /**
     * Removes the album's rows outright, unlike removeAlbumPhotoRecord which only marks them. An
     * album without rows returns false.
     */
    public static boolean deleteAlbumPhotoWithAlbumId(final Context context, long albumId) {
        boolean isSucc = true;
        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            DeleteBuilder<AlbumPhotoRecord, Long> deleteBuilder = recordDao.deleteBuilder();
            deleteBuilder.where().eq("album_id", albumId);

            isSucc = recordDao.delete(deleteBuilder.prepare()) > 0;
        } catch (SQLException e) {
            Logger2.error(TAG, "delete album photos failed ", e);
            isSucc = false;
        }

        return isSucc;
    }

    /**
     * Stores an uploaded photo, replacing a non-custom row with the same sha1 in the target album.
     * The album to check comes from info when it is given, else from the record itself.
     */
    public static boolean insertAlbumPhotoRecordAfterUpload(final Context context, final AlbumPhotoRecord record, MediaInfo info) {
        boolean isSucc = true;
        RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();

        AlbumPhotoRecord oldRecord = getPhotoBySha1(context, record.getSha1(), info != null ? info.getAlbumId() : record.getAlbumId());
        if (oldRecord != null) {
            // A row still marked custom is kept and the new record is dropped, returning false.
            if ("custom".equals(oldRecord.getMediaStatus())) {
                Logger2.error(TAG, "exist record, not insert again %s", oldRecord);
                return false;
            }
            try {
                // Deleting the old row first leaves one row for this sha1 and album after the
                // createOrUpdate below; a failed delete stops before anything is written.
                recordDao.deleteById(oldRecord.getId());
            } catch (SQLException e) {
                Logger2.error(TAG, "delete photo record failed %s", oldRecord);
                return false;
            }
        }


        try {
            // Merging MediaInfo before the write lets the stored row carry the server fields; with
            // null info the record is written as passed in.
            if(info != null) {
                record.updateFromMediaInfo(info);
            }
            isSucc = recordDao.createOrUpdate(record).getNumLinesChanged() > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "insert album photos with mediainfo failed ", e);
            isSucc = false;
            e.printStackTrace();
        }

        return isSucc;
    }

    /**
     * Returns every custom row across all albums. Null means a query error, while an empty list
     * means no rows, so callers must treat the two apart.
     */
    public static List<AlbumPhotoRecord> getAllCustomAlbumPhotoRecords(final Context context) {
        List<AlbumPhotoRecord> oldRecords = null;

        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            oldRecords = recordDao.queryForEq("media_status", "custom");
        } catch (SQLException e) {
            Logger2.error(TAG, "query album photos failed", e);
            oldRecords = null;
        }

        return oldRecords;
    }

    /**
     * Same status filter as the method above, limited to one album.
     */
    public static List<AlbumPhotoRecord> getCustomAlbumPhotoRecords(final Context context, long albumId) {
        List<AlbumPhotoRecord> oldRecords = null;

        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = recordDao.queryBuilder();
            queryBuilder.where().eq("media_status", "custom").and()
                    .eq("album_id", albumId);
            oldRecords = recordDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            Logger2.error(TAG, "query album photos failed", e);
            oldRecords = null;
        }

        return oldRecords;
    }

    /**
     * Returns the first row matching album and sha1, or null when none matches or the query fails;
     * among duplicates the one chosen follows the database's row order.
     */
    public static AlbumPhotoRecord getAlbumPhotoRecord(final Context context, String sha1, long albumId) {
        AlbumPhotoRecord oldRecords = null;

        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = recordDao.queryBuilder();
            queryBuilder.where().eq("album_id", albumId)
                    .and().eq("sha1", sha1);
            List<AlbumPhotoRecord> records = recordDao.query(queryBuilder.prepare());
            oldRecords = (records != null) && (records.size() > 0) ? records.get(0) : null;
        } catch (SQLException e) {
            Logger2.error(TAG, "query album photo failed", e);
            oldRecords = null;
        }

        return oldRecords;
    }

    /**
     * Soft delete: matching rows get status "deleted" rather than being removed, so
     * status-filtered queries stop returning them while getPhotoBySha1, getRecordsBySha1 and
     * getPhotoByRemoteId still find them. Because the row stays, insertLocalScanPhotoRecord keeps
     * treating the photo as present and will not add it again.
     */
    public static boolean removeAlbumPhotoRecord(final Context context, String sha1, long albumId) {
        boolean isSucc = true;
        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            UpdateBuilder<AlbumPhotoRecord, Long> updateBuilder = recordDao.updateBuilder();
            updateBuilder.updateColumnValue("media_status", "deleted").where()
                    .eq("sha1", sha1)
                    .and().eq("album_id", albumId);

            isSucc = recordDao.update(updateBuilder.prepare()) > 0;
            Logger2.debug(TAG, "removing %s, %s", sha1, isSucc);
        } catch (SQLException e) {
            Logger2.error(TAG, "update album photos failed ", e);
            isSucc = false;
        }

        return isSucc;
    }

    /**
     * Selects the album's photos that still need uploading: a local path is set, remote_id is
     * still the 0 given at creation, and the status is custom.
     */
    public static List<AlbumPhotoRecord> getUnUploadedPhotoRecords(final Context context, long albumId) {
        List<AlbumPhotoRecord> oldRecords = null;

        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = recordDao.queryBuilder();
            queryBuilder.where().isNotNull("local_path").and()
                    .eq("album_id", albumId).and()
                    .eq("remote_id", 0).and()
                    .eq("media_status", "custom");

            oldRecords = recordDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            Logger2.error(TAG, "query album photos failed", e);
            oldRecords = null;
        }

        return oldRecords;
    }

    /**
     * All fields come from updateFromMediaInfo; nothing is read from disk or the database here,
     * and the record is not saved.
     */
    public static AlbumPhotoRecord createFromMediaInfo(MediaInfo mediaInfo) {
        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.updateFromMediaInfo(mediaInfo);
        return record;
    }

    /**
     * Merges mediaInfo into the passed object before writing, so the in-memory record changes even
     * if the write fails. ORMLite update matches on the record's id, so a record never stored
     * changes no row and returns false.
     */
    public static boolean updateRemoteInfo(final Context context, AlbumPhotoRecord record, MediaInfo mediaInfo) {
        record.updateFromMediaInfo(mediaInfo);
        boolean result = true;

        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            int num = recordDao.update(record);
            result = num > 0;

            if (result) {
                Logger2.debug(TAG, "Update local succ, record=%s", record);
            } else {
                Logger2.debug(TAG, "Update local failed");
            }
        } catch (SQLException e) {
            Logger2.error(TAG, "delete album photos failed", e);
            result = false;
        }

        return result;
    }

    /**
     * Looks up by remote id across all albums and returns the first match, or null when none
     * matches or the query fails. Unuploaded rows share remote id 0, so passing 0 yields whichever
     * of them comes first.
     */
    public static AlbumPhotoRecord getPhotoByRemoteId(final Context context, long remoteId) {
        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            List<AlbumPhotoRecord> records = recordDao.queryForEq("remote_id", remoteId);
            if (CollectionUtils2.isNotEmpty(records)) {
                return records.get(0);
            }
        } catch (SQLException e) {
            Logger2.error(TAG, "get photo by remoteId failed", e);
        }

        return null;
    }

    /**
     * Like getPhotoBySha1, but rows not marked custom are ignored, so a soft-deleted photo reads
     * as absent here.
     */
    public static AlbumPhotoRecord getCustomPhotoBySha1(Context context, String sha1, long albumId) {
       try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = recordDao.queryBuilder();
           queryBuilder.where().eq("sha1", sha1)
                   .and().eq("album_id", albumId)
                   .and().eq("media_status", "custom");

           List<AlbumPhotoRecord> records = recordDao.query(queryBuilder.prepare());
            if (CollectionUtils2.isNotEmpty(records)) {
                return records.get(0);
            }
        } catch (SQLException e) {
            Logger2.error(TAG, "get photo by remoteId failed", e);
        }

        return null;
    }

    /**
     * Returns every row with this sha1 in any album and any status; null means the query threw.
     */
    public static List<AlbumPhotoRecord> getRecordsBySha1(final Context context, String sha1) {
        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = recordDao.queryBuilder();
            queryBuilder.where().eq("sha1", sha1);
            return recordDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            Logger2.error(TAG, "get photo by sha1 failed", sha1, e);
        }

        return null;

    }

    /**
     * Duplicate check behind insertLocalScanPhotoRecord and insertAlbumPhotoRecordAfterUpload: it
     * matches sha1 and album with no status filter, so custom, deleted and uploaded rows all count
     * as existing.
     */
    public static AlbumPhotoRecord getPhotoBySha1(final Context context, String sha1, long albumId) {
        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = recordDao.queryBuilder();
            queryBuilder.where().eq("sha1", sha1)
                    .and().eq("album_id", albumId);

            List<AlbumPhotoRecord> records = recordDao.query(queryBuilder.prepare());
            if (CollectionUtils2.isNotEmpty(records)) {
                return records.get(0);
            }
        } catch (SQLException e) {
            Logger2.error(TAG, "get photo by remoteId failed", e);
        }

        return null;
    }

    /**
     * Lists one day's custom photos of an album, newest first by date_taken. dayTime must be a
     * value produced by DateUtils.getDayTime, as stored when the record was created.
     */
    public static List<AlbumPhotoRecord> getPhotoByDayTime(final Context context, long dayTime, long albumId) {
        List<AlbumPhotoRecord> oldRecords = null;
        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = recordDao.queryBuilder();

            queryBuilder.orderBy("date_taken", false);
            queryBuilder.where().eq("day_time", dayTime)
                    .and().eq("album_id", albumId)
                    .and().eq("media_status", "custom");

            oldRecords = recordDao.query(queryBuilder.prepare());
        } catch (SQLException e) {
            Logger2.error(TAG, "get photo by remoteId failed", e);
            oldRecords = null;
        }

        return oldRecords;
    }


    /**
     * Returns at once and saves on a TaskExecutor thread with the application context, so the
     * caller gets no result and the list is read later on that thread. When
     * CollectionUtils2.isNotEmpty rejects the list, nothing is scheduled.
     */
    public static void saveAllLocalAlbumPhotoRecords(final List<AlbumPhotoRecord> recordsList) {
        if (CollectionUtils2.isNotEmpty(recordsList)) {
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    saveBatchedAlbumPhotoRecordsSmart(AppContextHolder.getAppContext(), recordsList);
                }
            });
        }
    }

    /**
     * callBatchTasks runs every insert as one ORMLite batch. Each insert still looks up sha1 and
     * album first, so duplicates inside the list are skipped after the first one. Per-record
     * results are ignored; an exception is logged and gives false.
     */
    private static boolean saveBatchedAlbumPhotoRecordsSmart(final Context context, final List<AlbumPhotoRecord> recordsList) {
        try {
            RecordDao<AlbumPhotoRecord, Long> recordDao = DatabaseManager.getInstance(context).getAlbumPhotoDao();
            // Runs the loop through the DAO's batch call, letting ORMLite group the many small
            // inserts rather than committing each on its own.
            recordDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (AlbumPhotoRecord record : recordsList) {
                        insertLocalScanPhotoRecord(context, record);
                    }
                    return null;
                }
            });
            // True only means the batch finished without throwing; it says nothing about how many
            // rows were written.
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "save batched album photos failed ", e);
        }
        return false;
    }

    /**
     * The batch helper catches its own exceptions and returns false for them, so only failures
     * thrown outside it reach this catch.
     */
    public static boolean saveBatchedAlbumPhotoRecords(final Context context, final List<AlbumPhotoRecord> recordList) {
        boolean isSucc = true;
        Logger2.verbose(TAG, "save batch album photo records, input album photo records size %s", CollectionUtils2.size(recordList));

        try {
            // The batch runs on the calling thread here, unlike saveAllLocalAlbumPhotoRecords, so
            // the caller blocks until every record has been checked and inserted.
            isSucc = saveBatchedAlbumPhotoRecordsSmart(context, recordList);
        } catch (Exception e) {
            Logger2.error(TAG, "save batched album photos failed ", e);
            isSucc = false;
        }

        return isSucc;
    }

    /**
     * Builds a path under FileUtils.getBaseDir() named by album and remote id; album 7 and remote
     * 42 give origin-image-7-42.jpg. The name depends on the remote id, so it is meant for records
     * that already carry one from upload.
     */
    public static String getOriginalRemotePath(AlbumPhotoRecord record) {
        return FileUtils.joinPath(FileUtils.getBaseDir(), "origin-image-" + record.getAlbumId() + "-" + record.getRemoteId() + ".jpg");
    }

    /**
     * Returns a bare file name with no directory, built from the same two ids: album 7 and remote
     * 42 give 7_42.jpg.tmp.
     */
    public static String getLocalCacheName(AlbumPhotoRecord record) {
        return record.getAlbumId() + "_" + record.getRemoteId() + ".jpg" + ".tmp";
    }

}
