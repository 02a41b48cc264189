/*
 * Tracks which local files are queued for upload per album. createRecord builds a row from a path
 * and insertRecord stores it. getRecord, hasRecord and deleteRecord find rows by album id plus the
 * StringUtils.hashOf value of the given path, matched against the PathMd5 column. Every method
 * gets its DAO from the OgaDatabaseHelper singleton and logs database failures instead of throwing
 * them.
 */
package com.xiaomi.oga.repo.tables;

import android.support.annotation.Nullable;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.UploadMediaRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadMediaTable {
    private static final String TAG = "UploadMediaTable";

    /**
     * Returns null for any path that FileUtils.isNonEmptyFilePath rejects. Otherwise it fills in
     * the album, the path, the PhotoUtils.sha1OfPath value, and a media type of 1 for video or 0
     * for anything else.
     */
    @Nullable private static UploadMediaRecord createRecord(long albumId, String filePath, boolean isVideo) {
        if (!FileUtils.isNonEmptyFilePath(filePath)) {
            return null;
        }

        UploadMediaRecord record = new UploadMediaRecord();
        record.setAlbumId(albumId);
        record.setPath(filePath);
        record.setSha1(PhotoUtils.sha1OfPath(filePath));
        record.setMediaType(isVideo ? 1 : 0);
        return record;
    }

    public static void insertRecord(long albumId, String filePath, boolean isVideo) {
        UploadMediaRecord record = createRecord(albumId, filePath, isVideo);
        TypedDao<UploadMediaRecord, Long> daoRef = OgaDatabaseHelper.getInstance().getUploadMediaDao();
        try {
            // createIfNotExists leaves an existing row with the same id in place rather than
            // failing on it.
            daoRef.createIfNotExists(record);
        } catch (SQLException | android.database.SQLException e) {
            Logger.error(TAG, "failed to insertOrUpdateRecord record %s %s video %B", albumId, filePath, isVideo, e);
        }
    }

    public static void deleteRecord(long albumId, String filePath) {
        TypedDao<UploadMediaRecord, Long> dao = OgaDatabaseHelper.getInstance().getUploadMediaDao();
        DeleteBuilder<UploadMediaRecord, Long> deleteBuilder = dao.deleteBuilder();
        try {
            // Both conditions must hold, so only this album's row for the path is removed; the
            // same path filed under another album stays.
            deleteBuilder.where().eq("AlbumId", albumId).and().eq("PathMd5", StringUtils.hashOf(filePath));
            int ret = deleteBuilder.delete();
            Logger.info(TAG, "deleteRecord %s, %s, suc ? %B", albumId, filePath, ret > 0);
        } catch (SQLException | android.database.SQLException e) {
            Logger.error(TAG, "failed to deleteRecord %s %s", albumId, filePath);
        }
    }

    public static boolean hasRecord(long albumId, String filePath) {
        // Uses the non-strict lookup, so duplicate rows still count as a record being present.
        return getRecord(albumId, filePath, false) != null;
    }

    /**
     * When more than one row matches, strict mode logs an error and returns null, while non-strict
     * mode logs a warning and returns the first row. For example, two matches give null with
     * strict true and ret.get(0) with strict false. No match or a database error gives null either
     * way.
     */
    @Nullable public static UploadMediaRecord getRecord(long albumId, String filePath, boolean strict) {
        TypedDao<UploadMediaRecord, Long> daoRef = OgaDatabaseHelper.getInstance().getUploadMediaDao();
        try {
            Map<String, Object> conditions = new HashMap<>();
            conditions.put("PathMd5", StringUtils.hashOf(filePath));
            conditions.put("AlbumId", albumId);
            List<UploadMediaRecord> ret = daoRef.queryForFieldValues(conditions);
            int count = CollectionUtils.size(ret);

            if (count > 1) {
                if (strict) {
                    Logger.error(TAG, "multiple record for %s %s", albumId, filePath);
                    return null;
                } else {
                    Logger.warn(TAG, "warning : multiple record for %s %s", albumId, filePath);
                }
            }

            return count > 0 ? ret.get(0) : null;
        } catch (android.database.SQLException | SQLException e) {
            Logger.error(TAG, "failed to get record %s %s", albumId, filePath, e);
            return null;
        }
    }
}
