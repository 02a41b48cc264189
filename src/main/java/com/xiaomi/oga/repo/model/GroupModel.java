/*
 * Stores and looks up group rows through the group DAO from DatabaseHelper, matching rows by local
 * id together with album id, or by remote id within an album. createGroupRecord turns a MediaInfo
 * into an unsaved GroupRecord. insertOrUpdateGroupRecord writes whole records, and both
 * saveAllGroupRecords and checkSaveSpecificGroup go through it. The like and comment updaters
 * first edit the list held on a GroupRecord, then rewrite only that row's text column, while the
 * description, album id and delete methods act through column filters. Each database method
 * catches its exception, logs it and returns false, null or zero, so a failure looks the same as
 * an empty result.
 */
package com.xiaomi.oga.repo.model;

import a.a.a.d.t;

import android.content.Context;

import com.a.b.f;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.xiaomi.oga.R;
import com.xiaomi.oga.repo.DatabaseHelper;
import com.xiaomi.oga.repo.dao.BaseDao;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.model.definition.GroupRecord;
import com.xiaomi.oga.repo.model.protocal.MediaInfo;
import com.xiaomi.oga.repo.model.protocal.UserLike;
import com.xiaomi.oga.start.AppContext;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.utils.CheckUtils;
import com.xiaomi.oga.utils.LogUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.utils.ThreadUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Random;

public class GroupModel {
    private static final String TAG = "Oga: GroupModel";
    /**
     * Shared by getRandomGroupDescrition to pick an index into the cached description array.
     */
    private static final Random RANDOM = new Random();
    /**
     * Loaded once when the class initialises and then reused by getRandomGroupDescrition, whereas
     * createGroupRecord loads the same array resource again on each call.
     */
    private static String[] sDescriptionContent = ResourceUtils.getStringArray(R.array.desc_content);
    /**
     * Cached length used as the exclusive bound for RANDOM.nextInt; an empty array would make
     * nextInt throw, because its bound must be positive.
     */
    private static int sDescriptionLen = sDescriptionContent.length;

    /**
     * Builds an unsaved GroupRecord and returns null for null input; ids are always copied, while
     * last action, likes, comments and description are filled only when groupContent is present.
     */
    public static GroupRecord createGroupRecord(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return null;
        }

        GroupRecord groupRecord = new GroupRecord();
        groupRecord.setRemoteId(mediaInfo.remoteId);
        // The local id is the media's date time value, and that is what getGroupRecord and the
        // like and comment updaters match on together with the album id.
        groupRecord.setLocalId(mediaInfo.getDateTime());
        groupRecord.setAlbumId(mediaInfo.albumId);

        if (mediaInfo.groupContent != null) {
            groupRecord.setLastActionTime(mediaInfo.groupContent.getLastActionTime());
            groupRecord.setLastActionUserId(mediaInfo.groupContent.getLastActionUserId());

            List<UserLike> userLikeList = mediaInfo.groupContent.getLikeList();
            // A missing or empty like list leaves likesString unset instead of storing the string
            // form of an empty list.
            if (CheckUtils.isNotEmpty(userLikeList)) {
                // The list is turned into one string by f's a method; updateGroupLike later writes
                // this same kind of string to the like column.
                String likeString = new f().a(userLikeList);
                groupRecord.setLikesString(likeString);
            }

            List<CommentRecord> comments = mediaInfo.groupContent.getCommentList();
            // Comments follow the same rule as likes: the field is set only for a non-empty list.
            if (CheckUtils.isNotEmpty(comments)) {
                String commentString = new f().a(comments);
                groupRecord.setCommentsString(commentString);
            }
            String description = mediaInfo.groupContent.getDescription();
            // A missing or empty description is replaced by an entry of desc_content, indexed by
            // t.a() modulo the array length; this path does not use RANDOM.
            if (CheckUtils.isEmpty(description)) {
                String[] descriptionArr = ResourceUtils.getStringArray(R.array.desc_content);
                description = descriptionArr[t.a() % descriptionArr.length];
            }
            // With groupContent present the record always ends up with a description, but a
            // MediaInfo without groupContent gives a record with none.
            groupRecord.setDescription(description);

        }

        return groupRecord;
    }

    /**
     * Writes the record through createOrUpdate and retries while no row is reported changed;
     * returns true as soon as a pass changes at least one row.
     */
    public static boolean insertOrUpdateGroupRecord(Context context, GroupRecord record) {
        boolean result = false;
        try {
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(context).getGroupDao();
            // Attempt counter: starting at 3, the body runs at most three times, e.g. zero changed
            // rows on every pass gives passes at i=3, 2 and 1, then the loop stops and false is
            // returned.
            int i = 3;
            do {
                Dao.CreateOrUpdateStatus ret = groupDao.createOrUpdate(record);
                result =  ret.getNumLinesChanged() > 0;
                LogUtils.info(TAG, "insert or update group record result %s, %s, %s, %s",
                        record, ret.getNumLinesChanged(), ret.isCreated(), ret.isUpdated());
                i -- ;
            }while (!result && i > 0);

        } catch (Exception e) {
            // An exception on any attempt ends the retries, and result is then false, since the
            // loop only repeats after a pass that changed nothing.
            LogUtils.error(TAG, "insert group failed", e);
        }

        return result;
    }

    /**
     * Moves every group row from oldAlbumId to newAlbumId in one UPDATE; true if at least one row
     * moved, false if none matched or a SQLException was caught.
     */
    public static boolean updateGroupRecordAlbumId(Context context, long oldAlbumId, long newAlbumId) {
        boolean result = false;
        try {
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(context).getGroupDao();
            UpdateBuilder<GroupRecord, Long> updateBuilder = groupDao.updateBuilder();
            updateBuilder.updateColumnValue("album_id", newAlbumId)
                    .where()
                    .eq("album_id", oldAlbumId);
            // update returns the number of affected rows, so an album with no groups gives false
            // here even though nothing failed.
            result = groupDao.update(updateBuilder.prepare()) > 0;

        } catch (SQLException e) {
            LogUtils.error(TAG, "update group record failed ", e);
        }

        return result;
    }

    /**
     * Deletes all group rows of the album; false both when the album had no rows and when the
     * delete threw a SQLException.
     */
    public static boolean deleteGroupRecordWithAlbumId(Context context, long albumId) {
        boolean result = false;
        try {
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(context).getGroupDao();
            DeleteBuilder<GroupRecord, Long> deleteBuilder = groupDao.deleteBuilder();
            deleteBuilder.where()
                    .eq("album_id", albumId);
            result = groupDao.delete(deleteBuilder.prepare()) > 0;

        } catch (SQLException e) {
            LogUtils.error(TAG, "update group record failed ", e);
        }

        return result;

    }

    /**
     * Rewrites only the desc column of the row with the record's local id and album id; no other
     * field is written, and a record without a stored row gives false rather than an insert.
     */
    public static boolean updateGroupDescription(GroupRecord record) {
        boolean result = false;
        try {
            LogUtils.debug(TAG, "start update group description %s", record);
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(AppContext.getContext()).getGroupDao();
            UpdateBuilder<GroupRecord, Long> updateBuilder = groupDao.updateBuilder();
            updateBuilder.updateColumnValue("desc", record.getDescription())
                    .where()
                    .eq("local_id", record.getLocalId())
                    .and()
                    .eq("album_id", record.getAlbumId());
            result = groupDao.update(updateBuilder.prepare()) > 0;
            LogUtils.debug(TAG, "update group description result %s", result);
        } catch (Exception e) {
            LogUtils.error(TAG, "update group description failed", e);
        }

        return result;
    }

    /**
     * Adds or removes one user's like, then rewrites the like column of the row with the same
     * local id and album id. A null group gives false. A like already present when adding, or
     * absent when removing, gives true without any database write.
     */
    public static boolean updateGroupLike(GroupRecord groupRecord, BabyAlbumRecord albumRecord, UserLike like, boolean addLike) {
        boolean result = false;
        if (groupRecord == null) {
            LogUtils.debug(TAG, "update group like but group is null!");
            return result;
        }

        // The album record is passed to getLikesRecord to build the current list; this list is
        // edited and then stored back on groupRecord.
        List<UserLike> originalLikes = groupRecord.getLikesRecord(albumRecord);

        //contains the userLike
        int index  = -1;
        if (CheckUtils.isNotEmpty(originalLikes)) {
            for (int i = 0; i < originalLikes.size(); i++) {
                UserLike userLike = originalLikes.get(i);
                // Users are compared by getUserId and the scan stops at the first match; index
                // stays -1 for an empty list or an absent user.
                if (userLike.getUserId() == like.getUserId()) {
                    index = i;
                    break;
                }
            }
        }
        if (addLike) {
            if (index >= 0) {
                LogUtils.error(TAG, "adding group like but found in original like, not add !");
                // Returns true although nothing changed, since the like is already in the
                // requested state.
                return true;
            }
            originalLikes.add(like);
        } else {
            if (index < 0) {
                LogUtils.error(TAG, "removing group like but not found in original like, not remve !");
                return true;
            }
            originalLikes.remove(index);
        }
        // Must come before the update, because the value written is read back through
        // getLikesString.
        groupRecord.setLikeList(originalLikes);
        try {
            LogUtils.debug(TAG, "start update group like %s", groupRecord);
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(AppContext.getContext()).getGroupDao();
            UpdateBuilder<GroupRecord, Long> updateBuilder = groupDao.updateBuilder();
            updateBuilder.updateColumnValue("like", groupRecord.getLikesString())
                    .where()
                    .eq("local_id", groupRecord.getLocalId())
                    .and()
                    .eq("album_id", groupRecord.getAlbumId());
            // Success means a matching row existed; the record's other columns in the database are
            // left as they were.
            result = groupDao.update(updateBuilder.prepare()) > 0;
            LogUtils.debug(TAG, "update group like result %s", result);
        } catch (Exception e) {
            LogUtils.error(TAG, "update group like failed", e);
        }

        return result;
    }

    /**
     * Appends or removes a comment in the group's comment list, then writes the comment column of
     * the row with the same local id and album id; a null group or comment gives false.
     */
    public static boolean updateGroupComments(GroupRecord groupRecord, BabyAlbumRecord albumRecord, CommentRecord comment, boolean add) {
        boolean result = false;
        if (groupRecord == null || comment == null) {
            LogUtils.error(TAG, "updaget group comments failed because null %s,%s,%s ", groupRecord, comment, add);
            return result;
        }

        List<CommentRecord> originalComments = groupRecord.getCommentsRecord(albumRecord);
        if (add) {
            // Adding does not look for an existing comment with the same id, so adding the same
            // comment twice stores it twice.
            originalComments.add(comment);
        } else {
            // On removal an empty list skips the search and still goes on to the write below.
            if (CheckUtils.isNotEmpty(originalComments)) {
                CommentRecord deleteComment = null;
                for (CommentRecord record : originalComments) {
                    // Comments are compared by getId, and only the first match is removed.
                    if (record.getId() == comment.getId()) {
                        deleteComment = record;
                        break;
                    }
                }
                if (deleteComment == null) {
                    // An id missing from a non-empty list returns false with no write, whereas
                    // updateGroupLike returns true in the same case.
                    return result;
                }
                originalComments.remove(deleteComment);
            }
        }

        // Stored back first, because the update reads the column value through getCommentsString.
        groupRecord.setCommentList(originalComments);
        try {
            LogUtils.debug(TAG, "start update group comments %s", comment);
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(AppContext.getContext()).getGroupDao();
            UpdateBuilder<GroupRecord, Long> updateBuilder = groupDao.updateBuilder();
            updateBuilder.updateColumnValue("comment", groupRecord.getCommentsString())
                    .where()
                    .eq("local_id", groupRecord.getLocalId())
                    .and()
                    .eq("album_id", groupRecord.getAlbumId());
            result = groupDao.update(updateBuilder.prepare()) > 0;
            LogUtils.debug(TAG, "update group comments result %s", result);
        } catch (Exception e) {
            LogUtils.error(TAG, "update group comments failed", e);
        }

        return result;
    }

    /**
     * Returns the first row matching both album id and local id, or null when none matches or the
     * query throws.
     */
    public static GroupRecord getGroupRecord(Context context, long localId, long albumId) {
        try {
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(context).getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            queryBuilder.where()
                    .eq("album_id", albumId)
                    .and()
                    .eq("local_id", localId);
            List<GroupRecord> result = groupDao.query(queryBuilder.prepare());
            if (CheckUtils.isNotEmpty(result)) {
                return result.get(0);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "query group failed", e);
        }

        return null;
    }

    /**
     * Same lookup as getGroupRecord, but by remote id within the album.
     */
    public static GroupRecord getGroupRecordWithRemoteId(Context context, long remoteId, long albumId) {

        try {
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(context).getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            queryBuilder.where()
                    .eq("album_id", albumId)
                    .and()
                    .eq("remote_id", remoteId);
            List<GroupRecord> result = groupDao.query(queryBuilder.prepare());
            if (CheckUtils.isNotEmpty(result)) {
                return result.get(0);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "query group failed", e);
        }

        return null;
    }

    /**
     * Lists the album's groups; null on failure, otherwise the query result, which may be an empty
     * list.
     */
    public static List<GroupRecord> getAlbumGroupRecord(Context context, long albumId) {
        List<GroupRecord> result = null;
        try {
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(context).getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            // orderBy with false sorts descending, so rows with larger local ids, which come from
            // date values, come first.
            queryBuilder.orderBy("local_id", false)
                     .where()
                     .eq("album_id", albumId);

            result = groupDao.query(queryBuilder.prepare());
        } catch (Exception e) {
            LogUtils.error(TAG, "query group failed", e);
        }

        return result;
    }

    /**
     * Counts rows with a SQL count instead of loading them; returns 0 both for an empty album and
     * on error.
     */
    public static long getAlbumGroupSize(Context context, long albumId) {
        long result = 0;
        try {
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(context).getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            result = queryBuilder
                     .where()
                     .eq("album_id", albumId)
                     .countOf();
        } catch (Exception e) {
            LogUtils.error(TAG, "query group failed", e);
        }

        return result;
    }

    /**
     * Submits one task to ThreadUtils' executor and returns at once, so the records may not be
     * stored yet when this returns; null or empty lists are ignored.
     */
    public static void saveAllGroupRecords(final List<GroupRecord> recordList) {
        if (CheckUtils.isNotEmpty(recordList)) {
            ThreadUtils.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (GroupRecord record : recordList) {
                        // Records are written one by one in list order, each with its own retries;
                        // the context comes from AppContext, as there is no Context parameter.
                        insertOrUpdateGroupRecord(AppContext.getContext(), record);
                    }

                }
            });
        }
    }

    // creates a group with a random description when none exists for the photo's day
    public static void checkSaveSpecificGroup(Context context, AlbumPhotoRecord photoRecord) {
        try {
            BaseDao<GroupRecord, Long> groupDao = DatabaseHelper.getInstance(context).getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            // The photo's day time serves as local id; an existing row for that day and album is
            // left alone, whatever its description.
            queryBuilder.where()
                    .eq("local_id", photoRecord.getDayTime())
                    .and()
                    .eq("album_id", photoRecord.getAlbumId());
            List<GroupRecord> result = groupDao.query(queryBuilder.prepare());
            if (CheckUtils.isEmpty(result)) {
                GroupRecord newRecord = new GroupRecord();
                newRecord.setLocalId(photoRecord.getDayTime());
                newRecord.setAlbumId(photoRecord.getAlbumId());
                // Uses the cached array and RANDOM, unlike the t.a() fallback in
                // createGroupRecord.
                newRecord.setDescription(getRandomGroupDescrition());
                insertOrUpdateGroupRecord(context, newRecord);
            }
        } catch (Exception e) {
            // insertOrUpdateGroupRecord catches its own errors, so exceptions reaching here come
            // from the lookup, including a null photoRecord.
            LogUtils.error(TAG, "query group failed", e);
        }
    }

    /**
     * Picks an index in the range from 0 up to sDescriptionLen, excluding the bound, e.g. with 5
     * entries nextInt(5) yields 0 to 4.
     */
    public static String getRandomGroupDescrition() {
        int dexValue = RANDOM.nextInt(sDescriptionLen);

        return sDescriptionContent[dexValue];
    }
}
