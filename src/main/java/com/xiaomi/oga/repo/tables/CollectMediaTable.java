/*
 * Static helpers over the collected-media table, reaching the DAO through
 * OgaDatabaseHelper.getInstance() and matching rows by media_id rather than by the record's
 * primary key. The read methods return an empty map, false or null when the query throws
 * SQLException. saveCollect upserts one record by media id inside a DAO batch, and saveCollects
 * walks a list, deleting or upserting each record. None of these methods is synchronized.
 */
package com.xiaomi.oga.repo.tables;

import android.util.LongSparseArray;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.CollectMediaRecord;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * description: 收藏的图片表
 */
public class CollectMediaTable {
    private static final String TAG = "Oga:CollectMediaTable";

    private static final String MEDIA_ID = "media_id";

    /**
     * Groups every row by album id. For example, rows (album 1, media 10), (album 1, media 11) and
     * (album 2, media 12) give {1: [10, 11], 2: [12]}. A failed query leaves the map empty.
     */
    public static LongSparseArray<List<CollectMediaRecord>> getAllGroupedByAlbum() {
        LongSparseArray<List<CollectMediaRecord>> collectedMediaGroupedByAlbum = new LongSparseArray<>();
        try {
            TypedDao<CollectMediaRecord, Long> collectMediaDao = OgaDatabaseHelper.getInstance().getCollectMediaDao();
            List<CollectMediaRecord> allCollectedMediaRecordList = collectMediaDao.queryBuilder().query();
            for (CollectMediaRecord collectMediaRecord : allCollectedMediaRecordList) {
                long albumId = collectMediaRecord.getAlbumId();
                // get returns the stored list for a known album, or the new empty list for an
                // unseen one. put then stores it, which is a no-op for a known album because it
                // puts the same list back.
                List<CollectMediaRecord> mediaWithSameAlbumId = collectedMediaGroupedByAlbum.get(albumId, new ArrayList<CollectMediaRecord>());
                mediaWithSameAlbumId.add(collectMediaRecord);
                collectedMediaGroupedByAlbum.put(albumId, mediaWithSameAlbumId);
            }
        } catch (SQLException e) {
            Logger.e(TAG, "query all collect photos failed");
        }
        return collectedMediaGroupedByAlbum;
    }

    public static boolean isMediaCollected(long mediaId) {
        try {
            TypedDao<CollectMediaRecord, Long> collectMediaDao = OgaDatabaseHelper.getInstance().getCollectMediaDao();
            QueryBuilder<CollectMediaRecord, Long> collectMediaQuery = collectMediaDao.queryBuilder();
            collectMediaQuery.where().eq(MEDIA_ID, mediaId);
            // Counts the rows with this media id, so one or more matching rows give true.
            return collectMediaQuery.countOf() > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "query media %s collect photos failed", mediaId);
        }
        return false;
    }

    public static CollectMediaRecord findByMediaId(long mediaId) {
        try {
            TypedDao<CollectMediaRecord, Long> collectMediaDao = OgaDatabaseHelper.getInstance().getCollectMediaDao();
            QueryBuilder<CollectMediaRecord, Long> collectMediaQuery = collectMediaDao.queryBuilder();
            collectMediaQuery.where().eq(MEDIA_ID, mediaId);
            // Returns the first row with this media id, or null when none matches.
            return collectMediaQuery.queryForFirst();
        } catch (SQLException e) {
            Logger.e(TAG, "query media %s collect photos failed", mediaId);
        }
        return null;
    }

    public static boolean saveCollect(final CollectMediaRecord record) {
        // Rejects a null record and any media id of zero or below before touching the database.
        if (record == null || record.getMediaId() <= 0) {
            Logger.i(record, "insert collect record = %s is error", record);
            return false;
        }
        try {
            final TypedDao<CollectMediaRecord, Long> collectDao = OgaDatabaseHelper.getInstance().getCollectMediaDao();
            collectDao.callBatchTasks(
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws SQLException {
                        // findByMediaId returns null on SQLException as well as when nothing
                        // matches, so a failed lookup leads to the create branch.
                        CollectMediaRecord dbCollectRecord = findByMediaId(record.getMediaId());
                        if (dbCollectRecord == null) {
                            collectDao.create(record);
                        } else {
                            // Copies the incoming values onto the stored row and updates that row,
                            // so its primary key stays the same instead of a second row being
                            // created.
                            dbCollectRecord.updateForRecord(record);
                            collectDao.update(dbCollectRecord);
                        }
                        return true;
                    }
                });
            // Returns true once the batch finishes. Any exception from the DAO or from inside the
            // callable lands in the catch below and gives false.
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "insert collect photo failed ", e);
        }
        return false;
    }

    public static boolean deleteByMediaId(long mediaId) {
        try {
            TypedDao<CollectMediaRecord, Long> collectMediaDao = OgaDatabaseHelper.getInstance().getCollectMediaDao();
            DeleteBuilder<CollectMediaRecord, Long> collectMediaDeleter = collectMediaDao.deleteBuilder();
            collectMediaDeleter.where().eq(MEDIA_ID, mediaId);
            // Removes every row with this media id. No match still counts as success; only
            // SQLException returns false.
            collectMediaDao.delete(collectMediaDeleter.prepare());
        } catch (SQLException e) {
            Logger.e(TAG, "delete collect photo failed ", e);
            return false;
        }
        return true;
    }

    /**
     * Each record is deleted or upserted according to needDelete. Failures of single records are
     * logged inside those helpers and don't stop the loop or change the result. A null list throws
     * and yields false. No batch around the loop: saveCollect runs its own, and ORMLite 5.1 on
     * Android leaves a nested batch's transaction open, holding the database connection.
     */
    public static boolean saveCollects(final List<CollectMediaRecord> records) {
        try {
            // A null element throws at needDelete. Records before it stay written, and the method
            // returns false.
            for (CollectMediaRecord record : records) {
                if (record.needDelete()) {
                    deleteByMediaId(record.getMediaId());
                } else {
                    saveCollect(record);
                }
            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "save collect media records failed ", e);
        }
        return false;
    }
}
