/*
 * Writes and checks recommendation rows through the recommend DAO. One method stores a photo's
 * recommendation for an album with its time and choice, and the other tells whether any row exists
 * for a given sha1.
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;

import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.repo.DatabaseManager;
import com.xiaomi.oga.repo.dao.RecordDao;
import com.xiaomi.oga.repo.model.definition.RecommendRecord;

import java.sql.SQLException;
import java.util.List;

public class RecommendModel {
    public static final String TAG = "RecommendModel";

    public static void addRecommendRecord(final Context appContext, final String localPath, final long albumId,
                                          final boolean isChosen) {
        final RecommendRecord record = new RecommendRecord();
        record.setLocalPath(localPath);
        record.setAlbumId(albumId);
        record.setRecommendTime(System.currentTimeMillis());
        // Choice is stored as 1 when the photo was chosen and 2 otherwise.
        record.setChoice(isChosen ? 1 : 2);
        try {
            RecordDao<RecommendRecord, Long> recommendDao = DatabaseManager.getInstance(appContext).getRecommendDao();
            recommendDao.createOrUpdate(record);
        } catch (SQLException e) {
            Logger2.error(TAG, "addRecommendRecord result error for %s", localPath);
        }
    }

    public static boolean hasBeenRecommended(final Context appContext, final String sha1) {
        boolean hasBeenRecommended = false;
        try {
            RecordDao<RecommendRecord, Long> recommendDao = DatabaseManager.getInstance(appContext).getRecommendDao();
            List<RecommendRecord> records = recommendDao.queryForEq("sha1", sha1);
            hasBeenRecommended = CollectionUtils2.isNotEmpty(records);
        } catch (SQLException e) {
            // A failed query is logged and leaves the result false, so it reads as not
            // recommended.
            Logger2.error(TAG, "hasBeenRecommended result error for %s", sha1);
        }
        return hasBeenRecommended;
    }
}
