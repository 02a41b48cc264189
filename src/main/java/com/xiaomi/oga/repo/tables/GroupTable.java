/*
 * Maps remote media information to group rows, then stores, edits and reads those rows through the
 * group DAO from OgaDatabaseHelper. A group is identified by local_id together with album_id, and
 * ensureGroup takes local_id from a photo's day time, so photos of one day share a group. Likes
 * and comments are stored as Gson JSON strings in single columns. updateLike and updateComment
 * edit the decoded list, set it back on the record, then update only that column. A missing
 * description is filled with a random entry from the desc_content string array, and failures are
 * logged and returned as false or null.
 */
package com.xiaomi.oga.repo.tables;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.repo.tables.protocal.UserLike;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.RandomUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Random;

/*
    Group Table To Store Group's Info, description, like and comment
 */
public class GroupTable {
    private static final String TAG = "Oga: GroupTable";
    private static final Random random = new Random();
    /**
     * Loaded once when the class initialises; descCount caches its length for randomDescription.
     */
    private static String[] descContents = ResourceUtils.getStringArray(R.array.desc_content);
    private static int descCount = descContents.length;
    /**
     * Returns null for null input. local_id comes from the media's date time; when groupContent is
     * null the record carries only remote id, local id and album id, with no description.
     */
    public static GroupRecord fromMediaInfo(MediaInfo mediaInfo) {
        if(mediaInfo==null){
            return null;
        }
        GroupRecord groupRecord = new GroupRecord();
        groupRecord.setRemoteId(mediaInfo.remoteId);
        groupRecord.setLocalId(mediaInfo.getDateTime());
        groupRecord.setAlbumId(mediaInfo.albumId);

        if(mediaInfo.groupContent==null){
            return groupRecord;
        }else{
            groupRecord.setLastActionTime(mediaInfo.groupContent.getLastActionTime());
            groupRecord.setLastActionUserId(mediaInfo.groupContent.getLastActionUserId());

            List<UserLike> likes = mediaInfo.groupContent.getLikeList();
            // A null or empty like list, and likewise a comment list, leaves its string column
            // unset instead of storing an empty JSON array.
            if(CollectionUtils.isNotEmpty(likes)){
                groupRecord.setLikesString(new Gson().toJson(likes));
            }

            List<CommentRecord> comments = mediaInfo.groupContent.getCommentList();
            if(CollectionUtils.isNotEmpty(comments)){
                groupRecord.setCommentsString(new Gson().toJson(comments));
            }

            String desc = mediaInfo.groupContent.getDescription();

            // Reads the resource array afresh here instead of using descContents. The modulo keeps
            // the index in range: with 5 entries and a value of 12, the index is 12 % 5 = 2, and
            // the non-negative value keeps the index from going negative.
            if(CollectionUtils.isEmpty(desc)){
                String[] descs = ResourceUtils.getStringArray(R.array.desc_content);
                int count = descs.length;
                desc = descs[RandomUtils.nextNonNegativeInt()%count];
            }
            groupRecord.setDescription(desc);
        }
        return groupRecord;
    }

    public static boolean insert(GroupRecord groupRecord){
        boolean result = false;
        try {
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            // Tries createOrUpdate up to three times and stops as soon as a call reports a changed
            // line. For example, 0 then 1 changed lines gives two attempts and true. An exception
            // ends all attempts and returns false.
            int retry = 3;
            while(!result&&retry>0){
                Dao.CreateOrUpdateStatus status = groupDao.createOrUpdate(groupRecord);
                result = status.getNumLinesChanged() > 0;
                retry--;
                Logger.info(TAG, "insert or update group record result %s, %s, %s, %s",
                        groupRecord, status.getNumLinesChanged(), status.isCreated(), status.isUpdated());
            }
        } catch (Exception e) {
            Logger.error(TAG, "insert group failed", e);
        }
        return result;
    }

    public static boolean deleteByAlbumId(long id){
        boolean result = false;
        try {
        TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
        DeleteBuilder<GroupRecord, Long> deleteBuilder = groupDao.deleteBuilder();
        // Removes every group of the album; returns false when none existed, as well as on error.
        deleteBuilder.where().eq("album_id", id);
        int ret = groupDao.delete(deleteBuilder.prepare());
        if(ret>0){
            result = true;
        }
    } catch (SQLException e) {
        Logger.error(TAG, "update group record failed ", e);
    }
    return result;
    }

    public static boolean updateDescription(GroupRecord record){
        boolean result = false;
        try {
            Logger.debug(TAG, "start update group description %s", record);
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            UpdateBuilder<GroupRecord, Long> updateBuilder = groupDao.updateBuilder();
            // Only the desc column is written, on the row that matches both local_id and album_id;
            // the method returns true only if at least one row changed.
            updateBuilder.updateColumnValue("desc", record.getDescription())
                    .where()
                    .eq("local_id", record.getLocalId())
                    .and()
                    .eq("album_id", record.getAlbumId())
            ;
            int ret = groupDao.update(updateBuilder.prepare());
            if(ret>0){
                result = true;
            }else{
                result = false;
            }
            Logger.debug(TAG, "update group description result %s", result);
        } catch (Exception e) {
            Logger.error(TAG,"update group description failed", e);
        }
        return result;
    }

    public static boolean updateLike(GroupRecord record, BabyAlbumRecord babyAlbumRecord , UserLike like , boolean isAdd){
        if(record==null){
            Logger.debug(TAG, "update group like but group is null!");
            return false;
        }
        // Likes are matched by user id only. Adding a user who already likes, or removing one who
        // does not, returns true without touching the database.
        int position = -1;
        List<UserLike> origin = record.getLikesRecord(babyAlbumRecord);
        if(CollectionUtils.isNotEmpty(origin)){
            for(int i=0;i<origin.size();i++){
                if(origin.get(i).getUserId()==like.getUserId()){
                    position = i;
                    break;
                }
            }
        }

        if(isAdd){
            if(position>=0){
                Logger.error(TAG, "adding group like but found in original like, not add !");
                return true;
            }
            origin.add(like);
        }else{
            if(position<0){
                Logger.error(TAG, "removing group like but not found in original like, not remve !");
                return true;
            }
            origin.remove(position);
        }
        // The record is changed before the write, so if the update fails the in-memory record
        // already holds the new list while the row does not.
        record.setLikeList(origin);
        boolean result = false;
        try {
            Logger.debug(TAG, "start update group like %s", record);
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            UpdateBuilder<GroupRecord, Long> updateBuilder = groupDao.updateBuilder();
            updateBuilder.updateColumnValue("like", record.getLikesString())
            .where()
                    .eq("local_id", record.getLocalId())
                    .and()
                    .eq("album_id", record.getAlbumId())
            ;
            int ret = groupDao.update(updateBuilder.prepare());
            if(ret>0){
                result = true;
            }else{
                result = false;
            }
            Logger.debug(TAG, "update group like result %s", result);
        } catch (Exception e) {
            Logger.error(TAG,"update group like failed", e);
        }

        return result;
    }

    public static boolean updateComment(GroupRecord record , BabyAlbumRecord babyAlbumRecord , CommentRecord comment , boolean isAdd){
        if(record==null||comment==null){
            Logger.error(TAG,"updaget group comments failed because null %s,%s,%s ", record, comment, isAdd);
            return false;
        }
        List<CommentRecord> origin = record.getCommentsRecord(babyAlbumRecord );
        // Adding appends without checking for an existing comment with the same id. Removal
        // matches by id and returns false for an unknown id; when the list is empty nothing is
        // removed, but the column is still written.
        if(isAdd){
            origin.add(comment);
        }else{
            CommentRecord target = null;
            if(CollectionUtils.isNotEmpty(origin)){
                for (CommentRecord commentRecord : origin) {
                    if (commentRecord.getId() == comment.getId()) {
                        target = commentRecord;
                        break;
                    }
                }
                if(target==null){
                    return false;
                }else{
                    origin.remove(target);
                }
            }
        }
        record.setCommentList(origin);
        boolean result = false;
        try {
            Logger.debug(TAG, "start update group comments %s", comment);
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            UpdateBuilder<GroupRecord, Long> updateBuilder = groupDao.updateBuilder();
            // Writes the record's serialized comments into the comment column of the row that
            // matches local_id and album_id.
            updateBuilder.updateColumnValue("comment", record.getCommentsString())
                    .where()
                    .eq("local_id", record.getLocalId())
                    .and()
                    .eq("album_id", record.getAlbumId())
            ;
            int ret = groupDao.update(updateBuilder.prepare());
            if(ret>0){
                result = true;
            }else{
                result = false;
            }
            Logger.debug(TAG, "update group comments result %s", result);
        } catch (Exception e) {
            Logger.error(TAG,"update group comments failed", e);
        }

        return result;
    }
    public static GroupRecord getByLocalId(long id , long albumId){
        try {
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            // The pair of album_id and local_id picks a group. If several rows match, the first
            // one returned is used; null means none was found or an error occurred.
            queryBuilder.where().eq("album_id",albumId).and().eq("local_id",id);
            // prepare our sql statement
            PreparedQuery<GroupRecord> preparedQuery = queryBuilder.prepare();
            List<GroupRecord> records = groupDao.query(preparedQuery);
            if(CollectionUtils.isNotEmpty(records)){
                return records.get(0);
            }

        }catch (Exception e){
            Logger.error(TAG, "query group failed", e);
        }
    return null;
    }

    public static GroupRecord getByRemoteId(long id , long albumId){
        try {
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            // Same as getByLocalId, but keyed on remote_id, which fromMediaInfo copies from
            // MediaInfo.remoteId.
            queryBuilder.where().eq("album_id",albumId).and().eq("remote_id",id);
            // prepare our sql statement
            PreparedQuery<GroupRecord> preparedQuery = queryBuilder.prepare();
            List<GroupRecord> records = groupDao.query(preparedQuery);
            if(CollectionUtils.isNotEmpty(records)){
                return records.get(0);
            }

        }catch (Exception e){
            Logger.error(TAG, "query group failed", e);
        }
        return null;
    }

    public static List<GroupRecord> getByAlbumId(long albumId){
        try {
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            // Sorted by local_id descending, so the group with the largest local id comes first.
            // Returns null on error, and an empty list when the album has no groups.
            queryBuilder.orderBy("local_id",false).where().eq("album_id" , albumId);
            // prepare our sql statement
            PreparedQuery<GroupRecord> preparedQuery = queryBuilder.prepare();
            return groupDao.query(preparedQuery);

        }catch (Exception e){
            Logger.error(TAG, "query group failed", e);
        }
        return null;
    }

    public static List<GroupRecord> getByAlbumIdByLimit(long albumId , long from , long size){
        try {
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            // Same ordering as getByAlbumId, skipping from rows and returning at most size rows.
            queryBuilder.orderBy("local_id",false).offset(from).limit(size).where().eq("album_id" , albumId);
            // prepare our sql statement
            PreparedQuery<GroupRecord> preparedQuery = queryBuilder.prepare();
            return groupDao.query(preparedQuery);
        }catch (Exception e){
            Logger.error(TAG, "query group failed", e);
        }
        return null;
    }

    public static void ensureGroup(AlbumPhotoRecord photoRecord) {
        try {
            TypedDao<GroupRecord, Long> groupDao = OgaDatabaseHelper.getInstance().getGroupDao();
            QueryBuilder<GroupRecord, Long> queryBuilder = groupDao.queryBuilder();
            // Looks for the group of the photo's day. Only if none exists is a new one created
            // with a random description through insert, whose result is not checked.
            queryBuilder.where().eq("local_id",photoRecord.getDayTime()).and()
                    .eq("album_id" , photoRecord.getAlbumId());
            // prepare our sql statement
            PreparedQuery<GroupRecord> preparedQuery = queryBuilder.prepare();
            List<GroupRecord> groupRecords = groupDao.query(preparedQuery);
            if(CollectionUtils.isEmpty(groupRecords)){
                GroupRecord record = new GroupRecord();
                record.setLocalId(photoRecord.getDayTime());
                record.setAlbumId(photoRecord.getAlbumId());
                record.setDescription(randomDescription());
                insert(record);
            }

        }catch (Exception e){
            Logger.error(TAG, "query group failed", e);
        }
    }
    /**
     * Picks uniformly from the array loaded at class initialisation; nextInt throws
     * IllegalArgumentException if that array is empty.
     */
    public static String randomDescription() {
        return descContents[random.nextInt(descCount)];
    }

    /** When this table last synced; BabyAlbumModel.clearAllCaches sets it back to 0. */
    private static volatile long lastSyncTime;

    /**
     * Writes the volatile field, so the new time is visible to other threads without locking.
     */
    public static void setLastSyncTime(long time) {
        lastSyncTime = time;
    }
}
