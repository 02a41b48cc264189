/*
 * Static helpers over the baby album table, each reaching the DAO through
 * OgaDatabaseHelper.getInstance(). Most methods are synchronized on the class, so the per-column
 * updates, setCurrentAlbum and the member read-modify-write methods never interleave with each
 * other; insertOrUpdate, queryAll and the id and name helpers are not synchronized. Each column
 * update is a single-column UPDATE keyed by album_id, and its boolean result comes from the row
 * count of the last statement it runs. SQLException is caught, logged and turned into false or
 * null instead of being thrown. setCurrentAlbum moves the album_is_current flag from one row to
 * another, and getCurrentAlbum reads back the first row flagged 1.
 */
package com.xiaomi.oga.repo.tables;

import android.support.annotation.Nullable;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class BabyAlbumTable {
    private static final String TAG = "BabyAlbumTable";

    /**
     * These names go straight into update builders and queryForEq, so each must match the column
     * name declared for the corresponding BabyAlbumRecord field.
     */
    private static final String BABY_ALBUM_ID_COLUMN = "album_id";
    private static final String BABY_ALBUM_IS_CURRENT_COLUMN = "album_is_current";
    private static final String BABY_ALBUM_COVER_ID_COLUMN = "cover_image_id";
    private static final String BABY_ALBUM_COVER_PATH_COLUMN = "cover_image_path";
    private static final String BABY_ALBUM_AVATAR_ID_COLUMN = "avatar_id";
    private static final String BABY_ALBUM_AVATAR_PATH_COLUMN = "avatar_path";
    private static final String BABY_ALBUM_BIRTHDAY_COLUMN = "birthday";
    private static final String BABY_ALBUM_NAME_COLUMN = "name";
    private static final String BABY_ALBUM_GENDER_COLUMN = "gender";
    private static final String BABY_ALBUM_SYNC_WATERMARK_COLUMN = "album_sync_watermark";
    private static final String BABY_ALBUM_SYNC_WATERMARK_EXTRAINFO_COLUMN = "album_sync_extrainfo";
    private static final String BABY_ALBUM_DOWNLOAD_FACES_WATERMARK = "download_faces_watermark";

    /**
     * Compared by getDefaultId and isDefaultId; for example, isDefaultId(0) is true and
     * isDefaultId(5) is false.
     */
    private static final long DEFAULT_ALBUM_ID = 0L;

    /**
     * This is the locked entry point. updateMemberInfo and removeMember call it while they already
     * hold the class lock, which works because Java monitors are reentrant.
     */
    public synchronized static boolean save(BabyAlbumRecord babyAlbum) {
        return insertOrUpdate(babyAlbum);
    }

    /**
     * ORMLite's createOrUpdate inserts when no row has the record's id and updates that row
     * otherwise. The method returns true when the reported line count is positive, and false on
     * zero lines or on SQLException.
     */
    public static boolean insertOrUpdate(BabyAlbumRecord babyAlbum) {
        try {
            int result = OgaDatabaseHelper.getInstance().getBabyAlbumDao().createOrUpdate(babyAlbum).getNumLinesChanged();
            return (result > 0);
        } catch (SQLException e) {
            Logger.e(TAG, "insert or update error ", e);
        }
        return false;
    }

    /**
     * deleteById reports how many rows were removed, so an id that has no row gives 0 and the
     * method returns false.
     */
    public synchronized static boolean deleteBabyAlbum(long albumId) {
        try {
            return OgaDatabaseHelper.getInstance().getBabyAlbumDao().deleteById(albumId) > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "delete baby album error ", e);
        }
        return false;
    }

    /**
     * Returns false without writing when the album query fails, when the target is null, or when
     * the target already carries the flag. For example, with album 7 current and target 9, row 7
     * gets 0 and row 9 gets 1 in one commit; with target 7 nothing is written.
     */
    public synchronized static boolean setCurrentAlbum(BabyAlbumRecord targetAlbum) {
        List<BabyAlbumRecord> albums = getAll();
        if (albums == null) {
            Logger.d(TAG, "Failed to query albums, quit changing");
            return false;
        }
        BabyAlbumRecord origAlbum = null;
        // The loop has no break. If several rows are flagged, origAlbum ends up as the last one in
        // query order, and only that row is cleared below.
        for (BabyAlbumRecord album : albums) {
            if (album.getIsCurrent()) {
                origAlbum = album;
            }
        }
        if (targetAlbum == null) {
            Logger.d(TAG, "Empty target album, quit changing");
            return false;
        }
        // Albums are matched by id rather than by reference, because targetAlbum is usually a
        // different object from the queried row.
        if (origAlbum != null && origAlbum.getAlbumId() == targetAlbum.getAlbumId()) {
            Logger.d(TAG, "Same album, quit changing");
            return false;
        }
        ConnectionSource connectionSource = null;
        DatabaseConnection connection = null;
        Savepoint savepoint = null;
        try {
            connectionSource = OgaDatabaseHelper.getInstance().getConnectionSource();
            // Both updates run on this one read-write connection with auto-commit off, so they
            // commit together at the savepoint or roll back together.
            connection = connectionSource.getReadWriteConnection(BabyAlbumRecord.TABLE_NAME);
            if (connection != null) {
                savepoint = connection.setSavePoint("setCurrentAlbum");
                connection.setAutoCommit(false);
                TypedDao<BabyAlbumRecord, Long> babyAlbumDao = OgaDatabaseHelper.getInstance().getBabyAlbumDao();
                // When no album is flagged yet, only the target row is updated.
                if (origAlbum != null) {
                    UpdateBuilder<BabyAlbumRecord, Long> origAlbumUpdateBuilder = babyAlbumDao.updateBuilder();
                    origAlbumUpdateBuilder.updateColumnValue(BABY_ALBUM_IS_CURRENT_COLUMN, 0).
                        where().eq(BABY_ALBUM_ID_COLUMN, origAlbum.getAlbumId());
                    babyAlbumDao.update(origAlbumUpdateBuilder.prepare());
                }
                UpdateBuilder<BabyAlbumRecord, Long> targetAlbumUpdateBuilder = babyAlbumDao.updateBuilder();
                targetAlbumUpdateBuilder.updateColumnValue(BABY_ALBUM_IS_CURRENT_COLUMN, 1)
                    .where().eq(BABY_ALBUM_ID_COLUMN, targetAlbum.getAlbumId());
                babyAlbumDao.update(targetAlbumUpdateBuilder.prepare());
                // The row count of the target update is not checked, so the method returns true
                // once the commit succeeds.
                connection.commit(savepoint);
                return true;
            } else {
                Logger.i(TAG, "Failed to get database connection, quit changing");
                return false;
            }
        } catch (Exception e) {
            Logger.d(TAG, "Failed to set current album %s", e);
            try {
                if (connection != null) {
                    connection.rollback(savepoint);
                }
            } catch (SQLException e1) {
                Logger.d(TAG, "Failed to roll back ", e1);
            }

            return false;
        } finally {
            // This runs after the commit, after the rollback, and after the early return for a
            // null connection, so the connection goes back to its source on every path once
            // connectionSource is set.
            try {
                if (connectionSource != null) {
                    connectionSource.releaseConnection(connection);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null, not an empty list, when the query fails. setCurrentAlbum relies on that to
     * tell a failed query apart from an empty table.
     */
    public synchronized static List<BabyAlbumRecord> getAll() {
        return queryAll();
    }

    /**
     * This is the unsynchronized form of getAll. An empty table yields an empty list.
     */
    public static List<BabyAlbumRecord> queryAll() {
        try {
            return OgaDatabaseHelper.getInstance().getBabyAlbumDao().queryForAll();
        } catch (SQLException e) {
            Logger.e(TAG, "get all baby album error ", e);
        }
        return null;
    }

    public static long getDefaultId() {
        return DEFAULT_ALBUM_ID;
    }

    public static boolean isDefaultId(long albumId) {
        return albumId == DEFAULT_ALBUM_ID;
    }

    /**
     * Writes the cover id and then the cover path as two separate statements with no transaction
     * around them, so an exception in the second leaves the new id already stored. The result
     * reflects only the path update; an albumId with no row returns false.
     */
    public synchronized static boolean updateCover(long albumId, long coverId, String coverPath) {
        try {
            TypedDao<BabyAlbumRecord, Long> babyAlbumDao = OgaDatabaseHelper.getInstance().getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateCoverIdBuilder = babyAlbumDao.updateBuilder();
            updateCoverIdBuilder.updateColumnValue(BABY_ALBUM_COVER_ID_COLUMN, coverId).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            babyAlbumDao.update(updateCoverIdBuilder.prepare());

            UpdateBuilder<BabyAlbumRecord, Long> updateCoverPathBuilder = babyAlbumDao.updateBuilder();
            updateCoverPathBuilder.updateColumnValue(BABY_ALBUM_COVER_PATH_COLUMN, coverPath).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            int result = babyAlbumDao.update(updateCoverPathBuilder.prepare());
            return result > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "update baby album cover ", e);
        }
        return false;
    }

    /**
     * Follows the same two-step pattern as updateCover for the avatar id and path, and its result
     * comes from the path statement.
     */
    public synchronized static boolean updateAvatar(long albumId, long avatarId, String avatarPath) {
        try {
            TypedDao<BabyAlbumRecord, Long> babyAlbumDao = OgaDatabaseHelper.getInstance().getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateAvatarIdBuilder = babyAlbumDao.updateBuilder();
            updateAvatarIdBuilder.updateColumnValue(BABY_ALBUM_AVATAR_ID_COLUMN, avatarId).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            babyAlbumDao.update(updateAvatarIdBuilder.prepare());

            UpdateBuilder<BabyAlbumRecord, Long> updateAvatarPathBuilder = babyAlbumDao.updateBuilder();
            updateAvatarPathBuilder.updateColumnValue(BABY_ALBUM_AVATAR_PATH_COLUMN, avatarPath).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            int result = babyAlbumDao.update(updateAvatarPathBuilder.prepare());
            return result > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "update baby album cover ", e);
        }
        return false;
    }

    /**
     * Stores birthDay unchanged in the birthday column of the matching row. The result is false
     * when no row has albumId.
     */
    public synchronized static boolean updateBirthday(long albumId, long birthDay) {
        try {
            TypedDao<BabyAlbumRecord, Long> babyAlbumDao = OgaDatabaseHelper.getInstance().getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateBirthDayBuilder = babyAlbumDao.updateBuilder();
            updateBirthDayBuilder.updateColumnValue(BABY_ALBUM_BIRTHDAY_COLUMN, birthDay).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            int result = babyAlbumDao.update(updateBirthDayBuilder.prepare());
            return result > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "update baby album birthday ", e);
        }
        return false;
    }

    /**
     * Writes newName as given, with no empty-string check. The display fallback for an empty name
     * is applied later, in getDisplayName.
     */
    public synchronized static boolean updateName(long albumId, String newName) {
        try {
            TypedDao<BabyAlbumRecord, Long> babyAlbumDao = OgaDatabaseHelper.getInstance().getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateNameBuilder = babyAlbumDao.updateBuilder();
            updateNameBuilder.updateColumnValue(BABY_ALBUM_NAME_COLUMN, newName).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            int result = babyAlbumDao.update(updateNameBuilder.prepare());
            return result > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "update baby album name ", e);
        }
        return false;
    }

    /**
     * Writes newGender as given, with no check against a set of allowed values.
     */
    public synchronized static boolean updateGender(long albumId, String newGender) {
        try {
            TypedDao<BabyAlbumRecord, Long> babyAlbumDao = OgaDatabaseHelper.getInstance().getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateGenderBuilder = babyAlbumDao.updateBuilder();
            updateGenderBuilder.updateColumnValue(BABY_ALBUM_GENDER_COLUMN, newGender).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            int result = babyAlbumDao.update(updateGenderBuilder.prepare());
            return result > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "update baby album gender ", e);
        }
        return false;
    }

    /**
     * Writes the watermark and then its extra info as two statements. The result comes from the
     * extra-info update, so it is true only if that second statement matched a row.
     */
    public synchronized static boolean updateSyncWatermark(long albumId, long watermark, String extraInfo) {
        try {
            TypedDao<BabyAlbumRecord, Long> babyAlbumDao = OgaDatabaseHelper.getInstance().getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateWaterMarkBuilder = babyAlbumDao.updateBuilder();
            updateWaterMarkBuilder.updateColumnValue(BABY_ALBUM_SYNC_WATERMARK_COLUMN, watermark).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            babyAlbumDao.update(updateWaterMarkBuilder.prepare());
            UpdateBuilder<BabyAlbumRecord, Long> updateWaterMarkExtraInfoBuilder = babyAlbumDao.updateBuilder();
            updateWaterMarkExtraInfoBuilder.updateColumnValue(BABY_ALBUM_SYNC_WATERMARK_EXTRAINFO_COLUMN, extraInfo).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            int result = babyAlbumDao.update(updateWaterMarkExtraInfoBuilder.prepare());
            return result > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "update baby album watermark ", e);
        }
        return false;
    }

    /**
     * Updates only the face-download watermark, a column separate from the sync watermark written
     * by updateSyncWatermark.
     */
    public synchronized static boolean updateFacesWatermark(long albumId, long watermark) {
        try {
            TypedDao<BabyAlbumRecord, Long> babyAlbumDao = OgaDatabaseHelper.getInstance().getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateFacesWatermark = babyAlbumDao.updateBuilder();
            updateFacesWatermark.updateColumnValue(BABY_ALBUM_DOWNLOAD_FACES_WATERMARK, watermark).
                where().eq(BABY_ALBUM_ID_COLUMN, albumId);
            int result = babyAlbumDao.update(updateFacesWatermark.prepare());
            return result > 0;
        } catch (SQLException e) {
            Logger.e(TAG, "update baby album watermark ", e);
        }
        return false;
    }

    /**
     * Loads the album, merges one member matched by userId, and saves the whole record. A match
     * gets only its nickname replaced; no match appends albumMember; a null or empty list becomes
     * a one-element list. The return value of save is ignored, so the returned record holds the
     * merged list even if saving failed. A missing album gives null.
     */
    public synchronized static BabyAlbumRecord updateMemberInfo(long albumId, AlbumMember albumMember) {
        BabyAlbumRecord babyAlbum = findById(albumId);
        if (babyAlbum != null) {
            List<AlbumMember> members = babyAlbum.getMembers();
            if (CollectionUtils.isNotEmpty(members)) {
                boolean found = false;
                // Only the first member with the same userId is updated; any later duplicates keep
                // their old nickname.
                for (AlbumMember member : members) {
                    if (albumMember.getUserId() == member.getUserId()) {
                        Logger.i(BabyAlbumTable.class, "Update Member Info : member found, update nickname");
                        found = true;
                        member.setNickName(albumMember.getNickName());
                        break;
                    }
                }
                if (!found) {
                    Logger.i(BabyAlbumTable.class, "Update Member Info : member not found but member list not null, insert new member");
                    members.add(albumMember);
                }
                babyAlbum.setMembers(members);
                save(babyAlbum);
            } else {
                Logger.i(BabyAlbumTable.class, "Update Member Info : member not found but member list null, create list and insert new member");
                members = new ArrayList<>();
                members.add(albumMember);
                babyAlbum.setMembers(members);
                save(babyAlbum);
            }
        }
        return babyAlbum;
    }

    /**
     * Re-reads the album by babyAlbum's id so the removal applies to the stored member list, not
     * to the caller's copy; babyAlbum itself must be non-null. Only the first entry with the same
     * userId is removed. The result is false when the album is missing, the list is empty or no
     * entry matches; otherwise it is the result of save.
     */
    public synchronized static boolean removeMember(AlbumMember member, BabyAlbumRecord babyAlbum) {
        BabyAlbumRecord realAlbum = findById(babyAlbum.getAlbumId());
        if (realAlbum != null) {
            boolean removed = false;
            List<AlbumMember> members = realAlbum.getMembers();
            if (CollectionUtils.isNotEmpty(members)) {
                int index = -1;
                for (int i = 0; i < members.size(); i ++) {
                    if (members.get(i).getUserId() == member.getUserId()) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    members.remove(index);
                    removed = true;
                }
            }
            if (removed) {
                realAlbum.setMembers(members);
                return save(realAlbum);
            }
            return false;
        }
        return false;
    }

    /**
     * A missing row and a failed query both give null, so callers cannot tell the two apart.
     */
    public synchronized static BabyAlbumRecord findById(long id) {
        try {
            return OgaDatabaseHelper.getInstance().getBabyAlbumDao().queryForId(id);
        } catch (SQLException e) {
            Logger.e(TAG, "get all baby record error ", e);
        }
        return null;
    }

    /**
     * Returns the first row whose flag equals 1 when any are found. It returns null when no row is
     * flagged or the query fails.
     */
    public synchronized static BabyAlbumRecord getCurrentAlbum() {
        try {
            List<BabyAlbumRecord> currentAlbums = OgaDatabaseHelper.getInstance().getBabyAlbumDao().
                    queryForEq(BABY_ALBUM_IS_CURRENT_COLUMN, 1);
            if (!CollectionUtils.isEmpty(currentAlbums)) {
                return currentAlbums.get(0);
            }
        } catch (SQLException e) {
            Logger.e(TAG, "get all baby record error ", e);
        }
        return null;
    }

    /**
     * False when record is null or no album is current; otherwise the two are compared by album
     * id.
     */
    public static boolean isCurrentAlbum(BabyAlbumRecord record) {
        return  isSameAlbum(record, getCurrentAlbum());
    }

    public static boolean isSameAlbum (BabyAlbumRecord one, BabyAlbumRecord another) {
        if (one == null || another == null) {
            return false;
        } else {
            return one.getAlbumId() == another.getAlbumId();
        }
    }

    /**
     * Falls back to the localized R.string.baby text when record is null or StringUtils.isEmpty
     * reports its name as empty.
     */
    public static String getDisplayName(@Nullable BabyAlbumRecord record) {
        String nickName = record == null ? null : record.getName();
        return StringUtils.isEmpty(nickName) ? ResourceUtils.getString(R.string.baby) : nickName;
    }

    /** When this table last synced; BabyAlbumModel.clearAllCaches sets it back to 0. */
    private static volatile long lastSyncTime;

    /**
     * The field is volatile, so this unsynchronized write is seen by other threads without taking
     * the class lock.
     */
    public static void setLastSyncTime(long time) {
        lastSyncTime = time;
    }
}
