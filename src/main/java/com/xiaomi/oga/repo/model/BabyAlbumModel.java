/*
 * Static helpers read and write baby album rows through the album DAO from DatabaseManager, and
 * each one logs a SQLException and returns false or null in its place. Most public methods are
 * static synchronized, so they all take the BabyAlbumModel class lock; the Unlocked variants do
 * the same work without that lock. Java monitors are reentrant, so setCurrentAlbum and
 * updateMemberInfo can call other synchronized members here without deadlocking. Single-column
 * changes use ORMLite UpdateBuilder statements keyed on album_id, while setCurrentAlbum puts its
 * two updates under one savepoint so the current flag moves from one album to another together.
 * Member changes read the whole record, edit its member list in memory and write the record back
 * with createOrUpdate.
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.xiaomi.oga.util.CollectionUtils2;
import com.xiaomi.oga.util.Logger2;
import com.xiaomi.oga.repo.DatabaseManager;
import com.xiaomi.oga.repo.dao.RecordDao;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.model.protocal.AlbumMember;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class BabyAlbumModel {

    private static final String TAG = "BabyAlbumModel";

    /**
     * The lock is the BabyAlbumModel class monitor, which every synchronized method in this class
     * shares, so this write cannot interleave with setCurrentAlbum or the member edits.
     */
    public static synchronized boolean insertOrUpdateBabyAlbumRecord(Context context, BabyAlbumRecord record) {
        return insertOrUpdateBabyAlbumRecordUnlocked(context, record);
    }

    /**
     * ORMLite's createOrUpdate inserts when the record's id has no row and updates it otherwise.
     * Zero changed lines gives false, the same as a thrown SQLException, so callers cannot tell a
     * write that changed nothing from a database error.
     */
    public static boolean insertOrUpdateBabyAlbumRecordUnlocked(Context context, BabyAlbumRecord record) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            CreateOrUpdateStatus status = albumDao.createOrUpdate(record);
            if (status.getNumLinesChanged() <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "insert or update error ", e);
            suc = false;
        }
        return suc;
    }

    /**
     * deleteById returns the number of deleted rows, so an albumId with no row gives false without
     * throwing.
     */
    public static synchronized boolean deleteBabyAlbumRecord(Context context, long albumId) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            int numLines = albumDao.deleteById(albumId);
            if (numLines <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "delete baby album error ", e);
            suc = false;
        }
        return suc;
    }

    /**
     * Moves the current flag to targetAlbum. It first reads all albums to find the flagged one,
     * and returns false on a failed query, a null target or a target that is already current. It
     * then clears the old flag and sets the new one under one savepoint, so a failure rolls both
     * back.
     */
    public static synchronized boolean setCurrentAlbum(Context context, BabyAlbumRecord targetAlbum) {
        List<BabyAlbumRecord> babyAlbumRecordList = getAllAlbum(context);
        if (babyAlbumRecordList == null) {
            Logger2.d(TAG, "Failed to query albums, quit changing");
            return false;
        }
        // If several rows carry the flag, the loop keeps the last one, and only that row has its
        // flag cleared below.
        BabyAlbumRecord currentAlbum = null;
        for (BabyAlbumRecord record : babyAlbumRecordList) {
            if (record.getIsCurrent()) {
                currentAlbum = record;
            }
        }
        if (targetAlbum == null) {
            Logger2.d(TAG, "Empty target album, quit changing");
            return false;
        }
        // Albums are compared by album id, so passing the album that is already current returns
        // false, just like a failure does.
        if (currentAlbum != null && currentAlbum.getAlbumId() == targetAlbum.getAlbumId()) {
            Logger2.d(TAG, "Same album, quit changing");
            return false;
        }

        ConnectionSource connectionSource = null;
        DatabaseConnection dataBaseConnection = null;
        Savepoint savepoint = null;

        try {
            connectionSource = DatabaseManager.getInstance(context).getConnectionSource();
            dataBaseConnection = connectionSource.getReadWriteConnection();

            if (dataBaseConnection == null) {
                Logger2.i(TAG, "Failed to get database connection, quit changing");
                return false;
            }

            // Both commit and rollback target this savepoint. Auto-commit is switched off so the
            // two updates below are not committed one at a time.
            savepoint = dataBaseConnection.setSavePoint("setCurrentAlbum");
            dataBaseConnection.setAutoCommit(false);
            RecordDao<BabyAlbumRecord, Long> dao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            // With no album flagged yet, for example when the first album is chosen, only the set
            // step runs.
            if (currentAlbum != null) {
                UpdateBuilder<BabyAlbumRecord, Long> updateBuilder = dao.updateBuilder();
                updateBuilder.updateColumnValue("album_is_current", 0).where()
                        .eq("album_id", currentAlbum.getAlbumId());
                dao.update(updateBuilder.prepare());

            }

            // The row count of this update is not read, so success here means only that no
            // exception was thrown.
            UpdateBuilder<BabyAlbumRecord, Long> updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue("album_is_current", 1).where().eq("album_id", targetAlbum.getAlbumId());
            dao.update(updateBuilder.prepare());

            dataBaseConnection.commit(savepoint);
        } catch (Exception e) {
            Logger2.d(TAG, "Failed to set current album %s", e);
            if (dataBaseConnection != null) {
                try {
                    dataBaseConnection.rollback(savepoint);
                } catch (SQLException e2) {
                    Logger2.d(TAG, "Failed to roll back ", e2);
                }
            }
            return false;
        } finally {
            if (connectionSource != null) {
                try {
                    connectionSource.releaseConnection(dataBaseConnection);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Writes 1 or 0 to album_is_current for one row without touching any other album, so unlike
     * setCurrentAlbum it can leave no album flagged or several flagged.
     */
    public static synchronized boolean updateAlbumCurrent(Context context, BabyAlbumRecord record, boolean isCurrent) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateBuilder = albumDao.updateBuilder();
            updateBuilder.updateColumnValue("album_is_current", isCurrent ? 1 : 0).where()
                    .eq("album_id", record.getAlbumId());
            if (albumDao.update(updateBuilder.prepare()) <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "update current album error ", e);
            suc = false;
        }
        return suc;
    }

    /**
     * Returns null, not an empty list, when the query throws; setCurrentAlbum treats that null as
     * its cue to stop. An empty table gives an empty list.
     */
    public static synchronized List<BabyAlbumRecord> getAllAlbum(Context context) {
        return getAllAlbumUnlocked(context);
    }
    public static List<BabyAlbumRecord> getAllAlbumUnlocked(Context context) {
        List<BabyAlbumRecord> babyAlbumRecordList = null;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            babyAlbumRecordList = albumDao.queryForAll();
        } catch (SQLException e) {
            Logger2.e(TAG, "get all baby album error ", e);
        }
        return babyAlbumRecordList;
    }

    /**
     * Null means either that no row has this id (queryForId finds nothing) or that the query threw
     * and was caught.
     */
    public static synchronized BabyAlbumRecord getBabyAlbumRecord(Context context, long id) {
        BabyAlbumRecord record = null;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            record = albumDao.queryForId(id);
        } catch (SQLException e) {
            Logger2.e(TAG, "get all baby record error ", e);
        }
        return record;
    }

    /**
     * Takes the first row whose flag is 1. If several rows are flagged, which one comes first
     * depends on the query's row order; if none is flagged, the result is null.
     */
    public static synchronized BabyAlbumRecord getCurrentBabyAlbumRecord(Context context) {
        BabyAlbumRecord record = null;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            List<BabyAlbumRecord> recordList = albumDao.queryForEq("album_is_current", 1);
            if (!CollectionUtils2.isEmpty(recordList)) {
                record = recordList.get(0);
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "get all baby record error ", e);
        }
        return record;
    }

    /**
     * The id and the path are written in two separate statements with no transaction around them.
     * Only the second update's row count decides the result, so for example an unknown album id
     * makes both updates change 0 lines and returns false.
     */
    public static synchronized boolean updateBabyAlbumCover(Context context, long id, long coverImageID,
                                                            String coverImagePath) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> imageUpdateBuilder1 = albumDao.updateBuilder();
            imageUpdateBuilder1.updateColumnValue("cover_image_id", coverImageID).where().eq("album_id", id);
            albumDao.update(imageUpdateBuilder1.prepare());

            UpdateBuilder<BabyAlbumRecord, Long> imageUpdateBuilder2 = albumDao.updateBuilder();
            imageUpdateBuilder2.updateColumnValue("cover_image_path", coverImagePath).where().eq("album_id", id);
            if (albumDao.update(imageUpdateBuilder2.prepare()) <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "update baby album cover ", e);
            suc = false;
        }
        return suc;
    }

    /**
     * Follows the same two-step pattern as the cover update: avatar_id first, then avatar_path.
     * The result is taken from the second update's row count alone.
     */
    public static synchronized boolean updateBabyAvatar(Context context, long id, long avatarId, String avatarPath) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> imageUpdateBuilder1 = albumDao.updateBuilder();
            imageUpdateBuilder1.updateColumnValue("avatar_id", avatarId).where().eq("album_id", id);
            albumDao.update(imageUpdateBuilder1.prepare());

            UpdateBuilder<BabyAlbumRecord, Long> imageUpdateBuilder2 = albumDao.updateBuilder();
            imageUpdateBuilder2.updateColumnValue("avatar_path", avatarPath).where().eq("album_id", id);
            if (albumDao.update(imageUpdateBuilder2.prepare()) <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "update baby album cover ", e);
            suc = false;
        }
        return suc;
    }

    /**
     * False means no row has this id, since the update then changes 0 lines, or that the update
     * threw.
     */
    public static synchronized boolean updateBabyAlbumBirthday(Context context, long id, long birthday) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateBuilder = albumDao.updateBuilder();
            updateBuilder.updateColumnValue("birthday", birthday).where().eq("album_id", id);
            if (albumDao.update(updateBuilder.prepare()) <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "update baby album birthday ", e);
            suc = false;
        }
        return suc;
    }

    public static synchronized boolean updateBabyAlbumName(Context context, long id, String name) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateBuilder = albumDao.updateBuilder();
            updateBuilder.updateColumnValue("name", name).where().eq("album_id", id);
            if (albumDao.update(updateBuilder.prepare()) <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "update baby album name ", e);
            suc = false;
        }
        return suc;
    }

    public static synchronized boolean updateBabyAlbumGender(Context context, long id, String gender) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateBuilder = albumDao.updateBuilder();
            updateBuilder.updateColumnValue("gender", gender).where().eq("album_id", id);
            if (albumDao.update(updateBuilder.prepare()) <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "update baby album gender ", e);
            suc = false;
        }
        return suc;
    }

    /**
     * The sync watermark and its extra info go out in two statements. If the second one throws,
     * the first has already been applied, and the result reflects only the second update.
     */
    public static synchronized boolean updateBabyAlbumWaterMark(Context context, long id, long waterMark,
                                                                String extraInfo) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> imageUpdateBuilder1 = albumDao.updateBuilder();
            imageUpdateBuilder1.updateColumnValue("album_sync_watermark", waterMark).where().eq("album_id", id);
            albumDao.update(imageUpdateBuilder1.prepare());

            UpdateBuilder<BabyAlbumRecord, Long> imageUpdateBuilder2 = albumDao.updateBuilder();
            imageUpdateBuilder2.updateColumnValue("album_sync_extrainfo", extraInfo).where().eq("album_id", id);
            if (albumDao.update(imageUpdateBuilder2.prepare()) <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "update baby album watermark ", e);
            suc = false;
        }
        return suc;
    }

    /**
     * Writes only the download faces watermark. An unknown album id changes 0 lines and returns
     * false.
     */
    public static synchronized boolean updateDownloadFacesWaterMark(Context context, long id, long waterMark) {
        boolean suc = true;
        try {
            RecordDao<BabyAlbumRecord, Long> albumDao = DatabaseManager.getInstance(context).getBabyAlbumDao();
            UpdateBuilder<BabyAlbumRecord, Long> updateBuilder = albumDao.updateBuilder();
            updateBuilder.updateColumnValue("download_faces_watermark", waterMark).where().eq("album_id", id);
            if (albumDao.update(updateBuilder.prepare()) <= 0) {
                suc = false;
            }
        } catch (SQLException e) {
            Logger2.e(TAG, "update baby album watermark ", e);
            suc = false;
        }
        return suc;
    }

    /**
     * Adds a member or renames one, matching on user id. A match only copies the new nickname into
     * the stored member; no match appends the given member. The record is written back through
     * insertOrUpdateBabyAlbumRecord, whose result is not checked. The edited record is returned
     * either way, or null when no album has babyAlbumId.
     */
    public static synchronized BabyAlbumRecord updateMemberInfo(Context context, long babyAlbumId,
                                                                AlbumMember member) {
        BabyAlbumRecord record = getBabyAlbumRecord(context, babyAlbumId);
        if (record != null) {
            List<AlbumMember> babyAlbumMembers = record.getMembers();
            if (CollectionUtils2.isNotEmpty(babyAlbumMembers)) {
                boolean memberFound = false;
                // The loop stops at the first member with the same user id, so any later entries
                // with that id keep their old nicknames.
                for (AlbumMember albumMember : babyAlbumMembers) {
                    if (member.getUserId() == albumMember.getUserId()) {
                        Logger2.i(BabyAlbumModel.class, "Update Member Info : member found, update nickname");
                        memberFound = true;
                        albumMember.setNickName(member.getNickName());
                        record.setMembers(babyAlbumMembers);
                        insertOrUpdateBabyAlbumRecord(context, record);
                        break;
                    }
                }
                if (!memberFound) {
                    Logger2.i(BabyAlbumModel.class,
                              "Update Member Info : member not found but member list not null, insert new member");
                    babyAlbumMembers.add(member);
                    record.setMembers(babyAlbumMembers);
                    insertOrUpdateBabyAlbumRecord(context, record);
                }
            } else {
                // For a null or empty member list, a new list holding just this member takes its
                // place.
                Logger2.i(BabyAlbumModel.class,
                          "Update Member Info : member not found but member list null, create list and insert new member");
                List<AlbumMember> members = new ArrayList<AlbumMember>();
                members.add(member);
                record.setMembers(members);
                insertOrUpdateBabyAlbumRecord(context, record);
            }
        }
        return record;
    }

    /**
     * Removes the first member whose user id matches. The album is looked up again by the id of
     * the passed record rather than using that object itself. Returns true only when a member was
     * found and the rewritten record changed at least one line.
     */
    public static synchronized boolean removeMember(Context context, AlbumMember member, BabyAlbumRecord babyAlbumId) {
        boolean memberFound = false;
        BabyAlbumRecord record = getBabyAlbumRecord(context, babyAlbumId.getAlbumId());
        if (record != null) {
            List<AlbumMember> babyAlbumMembers = record.getMembers();
            if (CollectionUtils2.isNotEmpty(babyAlbumMembers)) {
                for (int i = 0; i < babyAlbumMembers.size(); ++i) {
                    AlbumMember m = babyAlbumMembers.get(i);
                    if (m.getUserId() == member.getUserId()) {
                        memberFound = true;
                        // Removing by index inside the loop does not skip entries here, because
                        // the loop breaks right after.
                        babyAlbumMembers.remove(i);
                        break;
                    }
                }
            }
            if (memberFound) {
                record.setMembers(babyAlbumMembers);
                memberFound = insertOrUpdateBabyAlbumRecord(context, record);
            }
        }
        return memberFound;
    }
}
