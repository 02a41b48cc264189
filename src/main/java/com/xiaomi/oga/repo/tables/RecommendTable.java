/*
 * Keeps recommendation rows, looked up by photo sha1, that hold the photo's path, album, cluster
 * name, feature record id, choice and time. insertOrUpdateRecommendRecord validates the choice,
 * then in one DAO batch either creates a row or rewrites the matching one in place. Pending rows
 * can be listed or cleared per album. Choices passed in must be accepted, pending or rejected,
 * while rows read back may also hold the unknown choice.
 */
package com.xiaomi.oga.repo.tables;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.RecommendRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class RecommendTable {

    /**
     * Returns the album's rows still waiting for a choice (3). Null on SQL failure.
     */
    public static List<RecommendRecord> getPendingRecords(long albumId) {
        QueryBuilder<RecommendRecord, Long> queryBuilder =
                OgaDatabaseHelper.getInstance().getRecommendDao().queryBuilder();
        try {
            Where<RecommendRecord, Long> where = queryBuilder.where();
            return where.eq("album_id", albumId).and().eq("choice", RecommendRecord.CHOICE_PENDING).query();
        } catch (SQLException e) {
            Logger.error("RecommendTable", "get pending records error %s", albumId, e);
            return null;
        }
    }

    /**
     * Deletes only the album's pending rows, so accepted and rejected choices survive. Failures
     * are logged, not reported.
     */
    public static void clearPendingRecordsOfAlbum(long albumId) {
        TypedDao<RecommendRecord, Long> recommendRecordDao = OgaDatabaseHelper.getInstance().getRecommendDao();
        DeleteBuilder<RecommendRecord, Long> deleteBuilder = recommendRecordDao.deleteBuilder();
        try {
            Where<RecommendRecord, Long> where = deleteBuilder.where();
            where.eq("album_id", albumId).and().eq(
                    "choice", RecommendRecord.CHOICE_PENDING);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Logger.error("RecommendTable", "clearPendingRecordsOfAlbum error %s", albumId, e);
        }
    }

    /**
     * An invalid choice throws IllegalArgumentException to the caller before any database work,
     * since the check sits outside the try. Inside the batch, a file whose sha1 cannot be computed
     * is skipped. An unknown sha1 adds a new row; a known one is rewritten only when album,
     * choice, cluster name or feature id differ.
     */
    public static void insertOrUpdateRecommendRecord(
            final String path, final long featureRecordId, final long albumId,
            final String clusterName, final int choice) {
        validateInputChoice(choice);
        try {
            OgaDatabaseHelper.getInstance().getRecommendDao().callBatchTasks(() -> {
                String sha1 = PhotoUtils.sha1OfPath(path);
                if (StringUtils.isEmpty(sha1)) {
                    return false;
                }

                RecommendRecord recommendRecord = getRecommendedRecord(sha1);
                if (recommendRecord == null) {
                    addRecommendRecord(path, featureRecordId, albumId, clusterName, choice);
                } else if (recommendRecord.getAlbumId() != albumId
                        || recommendRecord.getChoice() != choice
                        || !StringUtils.equals(clusterName, recommendRecord.getClusterName())
                        || recommendRecord.getFeatureRecordId() != featureRecordId) {
                    // The path is not part of the comparison above, so a row whose other four
                    // fields already match keeps its old path and recommend time.
                    recommendRecord.setLocalPath(path);
                    recommendRecord.setAlbumId(albumId);
                    recommendRecord.setChoice(choice);
                    recommendRecord.setClusterName(clusterName);
                    recommendRecord.setFeatureRecordId(featureRecordId);
                    recommendRecord.setRecommendTime(System.currentTimeMillis());
                    recommendRecord.setSha1(PhotoUtils.sha1OfPath(path));
                    try {
                        TypedDao<RecommendRecord, Long> recommendRecordDao =
                                OgaDatabaseHelper.getInstance().getRecommendDao();

                        //一定要走到insertOrUpdate的update分支中, 因为这里传入的recommendRecord对象有数据库中的
                        //recordRecord的id，update是针对这个id的
                        boolean insertAction = recommendRecordDao
                                .createOrUpdate(recommendRecord).isCreated();
                        if (insertAction) {
                            Logger.warn("RecommendTable", "Unexpected, should be update not create");
                        }
                    } catch (SQLException e) {
                        Logger.error("RecommendTable", "insertOrUpdateRecommendRecord result error for %s",
                                path, e);
                    }

                }
                return null;
            });
        } catch (Exception e) {
            // Exceptions from inside the batch land here and are logged, not rethrown. This
            // includes the IllegalArgumentException from validateOutputChoice when a stored row
            // holds an unrecognized choice.
            Logger.error("RecommendTable", "insertOrUpdateRecommendRecord result error for %s %s %s",
                    path, albumId, choice, e);
        }
    }

    /**
     * Inserts a fresh row with the current time and a recomputed sha1. A SQL failure is only
     * logged, so the caller cannot tell whether the row was written.
     */
    private static void addRecommendRecord(
            String path, long featureRecordId, long albumId, String clusterName, int choice) {
        RecommendRecord recommendRecord = new RecommendRecord();
        recommendRecord.setLocalPath(path);
        recommendRecord.setFeatureRecordId(featureRecordId);
        recommendRecord.setAlbumId(albumId);
        recommendRecord.setClusterName(clusterName);
        recommendRecord.setChoice(choice);
        recommendRecord.setRecommendTime(System.currentTimeMillis());
        recommendRecord.setSha1(PhotoUtils.sha1OfPath(path));
        try {
            TypedDao<RecommendRecord, Long> recommendRecordDao =
                    OgaDatabaseHelper.getInstance().getRecommendDao();
            recommendRecordDao.create(recommendRecord);
        } catch (SQLException e) {
            Logger.error("RecommendTable", "addRecommendRecord result error for %s", path, e);
        }
    }

    /**
     * Allows only the three choices a caller may store.
     */
    private static void validateInputChoice(int choice) {
        if (choice == RecommendRecord.CHOICE_ACCEPTED
                || choice == RecommendRecord.CHOICE_PENDING
                || choice == RecommendRecord.CHOICE_REJECTED) {
            return;
        }
        throw new IllegalArgumentException("input choice invalid " + choice);
    }

    /**
     * Also allows CHOICE_UNKNOWN, which callers may not pass in but stored rows may hold; any
     * other value throws.
     */
    private static void validateOutputChoice(int choice) {
        if (choice == RecommendRecord.CHOICE_ACCEPTED
                || choice == RecommendRecord.CHOICE_PENDING
                || choice == RecommendRecord.CHOICE_REJECTED
                || choice == RecommendRecord.CHOICE_UNKNOWN) {
            return;
        }
        throw new IllegalArgumentException("output choice invalid " + choice);
    }

    /**
     * True when any row has this sha1, whatever its choice; false both when none does and when the
     * query fails.
     */
    public static boolean hasBeenRecommended(String sha1) {
        boolean res = false;
        try {
            List<RecommendRecord> matchingRecords =  OgaDatabaseHelper.getInstance().
                    getRecommendDao().queryForEq("sha1", sha1);
            res = CollectionUtils.isNotEmpty(matchingRecords);
        } catch (SQLException e) {
            Logger.error("RecommendTable", "hasBeenRecommended result error for %s", sha1, e);
        }
        return res;
    }

    /**
     * Returns the first row with this sha1 after checking its stored choice. On SQL failure it
     * returns null, which makes insertOrUpdateRecommendRecord take the add path.
     */
    private static RecommendRecord getRecommendedRecord(String sha1) {
        RecommendRecord res = null;
        try {
            List<RecommendRecord> matchingRecords =  OgaDatabaseHelper.getInstance().
                    getRecommendDao().queryForEq("sha1", sha1);
            res = CollectionUtils.firstOrNull(matchingRecords);
            if (res != null) {
                validateOutputChoice(res.getChoice());
            }
        } catch (SQLException e) {
            Logger.error("RecommendTable", "getRecommended result error for %s", sha1, e);
        }
        return res;
    }
}
