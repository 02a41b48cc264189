/*
 * Maps one album photo or video to a row of the ORMLite table "albumphotorecord", and lets it pass
 * between Android components as a Parcelable. Server data comes in through updateFromMediaInfo,
 * which copies the MediaInfo fields and stores image, video and face data as JSON strings.
 * getDuration and getSelectedFaceRect parse those strings with Gson on each call. The parcel
 * constructor and writeToParcel must handle the same fields in the same order. Equality and
 * hashing use sha1 first and fall back to remoteId, and AlbumPhotoComparator sorts records newest
 * first by dateTaken.
 */
package com.xiaomi.oga.repo.tables.definition;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.repo.tables.protocal.SimpleFaceInfo;
import com.xiaomi.oga.repo.tables.protocal.VideoContent;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.Comparator;

/**
 * The table name comes from TABLE_NAME, so queries that name the table as a string and this
 * annotation stay in step.
 */
@DatabaseTable(tableName = AlbumPhotoRecord.TABLE_NAME)
public class AlbumPhotoRecord implements Parcelable {

    public final static String TABLE_NAME = "albumphotorecord";

    private static final String TAG_COLUMN_NAME = "tag";
    /**
     * The public column names let callers build ORMLite queries against these columns without
     * repeating the literals.
     */
    public static final String MEDIA_TYPE_COLUMN_NAME = "media_type";
    /**
     * These are the known values of mediaAddType; only "serverAuto" changes behaviour here,
     * because it makes updateFromMediaInfo take the orientation-adjusted face string.
     */
    public static final String MEDIA_ADD_TYPE_SERVER_AUTO = "serverAuto";
    public static final String MEDIA_ADD_TYPE_CLIENT_AUTO = "clientAuto";
    public static final String MEDIA_ADD_TYPE_RECOMMEND = "recommend";
    public static final String MEDIA_ADD_TYPE_MANUAL = "upload";

    private static final String NICKNAME_COLUMN_NAME = "nickname";
    public static final String ID_COLUMN_NAME = "auto_id";
    public static final String ALBUM_ID_COLUMN_NAME = "album_id";
    public static final String SHA1_COLUMN_NAME = "sha1";
    public static final String REMOTE_ID_COLUMN_NAME = "remote_id";
    public static final String DAY_TIME_COLUMN_NAME = "day_time";
    public static final String MEDIA_STATUS_COLUMN_NAME = "media_status";
    public static final String OWNER_ID_COLUMN_NAME = "owner_id";
    private static final String UPLOADER_ID_COLUMN_NAME = "uploader_id";
    public static final String REMOTE_PATH_COLUMN_NAME = "remote_path";
    public static final String LOCAL_PATH_COLUMN_NAME = "local_path";
    private static final String GROUP_ID_COLUMN_NAME = "group_id";
    public static final String DATE_TAKEN_COLUMN_NAME = "date_taken";
    private static final String MEDIA_ADD_TYPE_COLUMN_NAME = "media_add_type";
    private static final String CREATE_TIME_COLUMN_NAME = "create_time";
    private static final String LAST_UPDATE_TIME_COLUMN_NAME = "last_update_time";
    private static final String IMAGE_CONTENT_COLUMN_NAME = "image_content";
    public static final String VIDEO_CONTENT_COLUMN_NAME = "video_content";
    private static final String PHOTO_FEATURE_COLUMN_NAME = "photo_feature";
    private static final String SELECTED_FEATURE_COLUMN_NAME = "selected_feature";
    private static final String FACE_POSITION_COLUMN_NAME = "face_position";
    private static final String VERSION_COLUMN_NAME = "version";

    /**
     * Holds -1 on a record made with the no-arg constructor until ORMLite writes the generated key
     * back after an insert; updateFromMediaInfo never touches it.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true, index = true)
    private long auto_id = -1;

    @DatabaseField(columnName = SHA1_COLUMN_NAME, index = true)
    private String sha1;

    /**
     * Zero means the record has no server copy; isRemotePhoto tests exactly this, and equals and
     * hashCode fall back to it when sha1 is null.
     */
    @DatabaseField(columnName = REMOTE_ID_COLUMN_NAME, index = true)
    private long remoteId;

    @DatabaseField(columnName = GROUP_ID_COLUMN_NAME)
    private long groupId;

    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME)
    private long albumId;

    @DatabaseField(columnName = OWNER_ID_COLUMN_NAME)
    private long ownerId;

    @DatabaseField(columnName = UPLOADER_ID_COLUMN_NAME)
    private long uploaderId;

    @DatabaseField(columnName = LOCAL_PATH_COLUMN_NAME)
    private String localPath;

    @DatabaseField(columnName = REMOTE_PATH_COLUMN_NAME)
    private String remotePath;

    @DatabaseField(columnName = DATE_TAKEN_COLUMN_NAME)
    private long dateTaken;

    /**
     * Indexed and filled from MediaInfo.getDateTime(), unlike dateTaken, which comes from the
     * image or video content.
     */
    @DatabaseField(columnName = DAY_TIME_COLUMN_NAME, index = true)
    private long dayTime;

    @DatabaseField(columnName = MEDIA_TYPE_COLUMN_NAME)
    private String mediaType;

    @DatabaseField(columnName = MEDIA_ADD_TYPE_COLUMN_NAME)
    private String mediaAddType;

    @DatabaseField(columnName = CREATE_TIME_COLUMN_NAME)
    private long createTime;

    @DatabaseField(columnName = LAST_UPDATE_TIME_COLUMN_NAME)
    private long lastUpdateTime;

    /**
     * The image and video columns hold JSON text, or an empty string after updateFromMediaInfo
     * when the server sent no content of that kind.
     */
    @DatabaseField(columnName = IMAGE_CONTENT_COLUMN_NAME)
    private String imageContent;

    @DatabaseField(columnName = VIDEO_CONTENT_COLUMN_NAME)
    private String videoContent;

    @DatabaseField(columnName = MEDIA_STATUS_COLUMN_NAME)
    private String mediaStatus;

    @DatabaseField(columnName = PHOTO_FEATURE_COLUMN_NAME)
    private String photoFeatures;

    @DatabaseField(columnName = SELECTED_FEATURE_COLUMN_NAME)
    private String selectedFeature;

    /**
     * JSON of a SimpleFaceInfo, written by setSelectFaceInfo or copied from the server, and parsed
     * back by getSelectedFaceRect.
     */
    @DatabaseField(columnName = FACE_POSITION_COLUMN_NAME)
    private String facePosition;

    @DatabaseField(columnName = VERSION_COLUMN_NAME)
    private String version;

    @DatabaseField(columnName = TAG_COLUMN_NAME)
    private long tag;

    @DatabaseField(columnName = NICKNAME_COLUMN_NAME)
    private String nickname;

    private int age;

    /**
     * Android uses this creator to rebuild records and arrays of records from a Parcel; it hands
     * each one to the protected parcel constructor.
     */
    public final static Parcelable.Creator<AlbumPhotoRecord> CREATOR = new Parcelable.Creator<AlbumPhotoRecord>() {

        @Override
        public AlbumPhotoRecord createFromParcel(Parcel source) {
            return new AlbumPhotoRecord(source);
        }

        @Override
        public AlbumPhotoRecord[] newArray(int size) {
            return new AlbumPhotoRecord[size];
        }
    };

    public AlbumPhotoRecord() {
    }

    /**
     * Reads must follow writeToParcel field for field, long against long and string against
     * string. If one field is added, dropped or moved in only one of the two methods, every later
     * field shifts and gets the wrong value.
     */
    protected AlbumPhotoRecord(Parcel source) {
        auto_id = source.readLong();
        sha1 = source.readString();
        remoteId = source.readLong();
        groupId = source.readLong();
        albumId = source.readLong();
        ownerId = source.readLong();
        uploaderId = source.readLong();
        localPath = source.readString();
        remotePath = source.readString();
        dateTaken = source.readLong();
        dayTime = source.readLong();
        mediaType = source.readString();
        mediaAddType = source.readString();
        createTime = source.readLong();
        lastUpdateTime = source.readLong();
        imageContent = source.readString();
        videoContent = source.readString();
        mediaStatus = source.readString();
        photoFeatures = source.readString();
        selectedFeature = source.readString();
        facePosition = source.readString();
        version = source.readString();
        tag = source.readLong();
        nickname = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here sets the wire format that the parcel constructor reads back. Keep the two
        // lists aligned when adding a column.
        dest.writeLong(auto_id);
        dest.writeString(sha1);
        dest.writeLong(remoteId);
        dest.writeLong(groupId);
        dest.writeLong(albumId);
        dest.writeLong(ownerId);
        dest.writeLong(uploaderId);
        dest.writeString(localPath);
        dest.writeString(remotePath);
        dest.writeLong(dateTaken);
        dest.writeLong(dayTime);
        dest.writeString(mediaType);
        dest.writeString(mediaAddType);
        dest.writeLong(createTime);
        dest.writeLong(lastUpdateTime);
        dest.writeString(imageContent);
        dest.writeString(videoContent);
        dest.writeString(mediaStatus);
        dest.writeString(photoFeatures);
        dest.writeString(selectedFeature);
        dest.writeString(facePosition);
        dest.writeString(version);
        dest.writeLong(tag);
        dest.writeString(nickname);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public long getId() {
        return auto_id;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(long uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaAddType() {
        return mediaAddType;
    }

    public void setMediaAddType(String mediaAddType) {
        this.mediaAddType = mediaAddType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public String getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(String mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public String getPhotoFeatures() {
        return photoFeatures;
    }

    public void setPhotoFeatures(String photoFeatures) {
        this.photoFeatures = photoFeatures;
    }

    public String getSelectedFeature() {
        return selectedFeature;
    }

    /**
     * Parses the stored video JSON on every call and returns its duration. It returns 0 when the
     * string is empty under CollectionUtils.isEmpty or when Gson yields null. Parse errors are not
     * caught here, so they reach the caller.
     */
    public long getDuration() {
        if (CollectionUtils.isEmpty(videoContent)) {
            return 0;
        }
        VideoContent videoContent = new Gson().fromJson(this.videoContent, VideoContent.class);
        if (videoContent == null) {
            return 0;
        }
        return videoContent.getDuration();
    }

    public void setSelectedFeature(String selectedFeature) {
        this.selectedFeature = selectedFeature;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public String getSelectedFaceString() {
        return facePosition;
    }

    /**
     * Returns null when no face is stored, when the JSON has no facePos, or when Gson throws
     * IllegalStateException or JsonParseException while parsing.
     */
    public RectF getSelectedFaceRect() {
        if (facePosition == null) {
            return null;
        }
        SimpleFaceInfo simpleFaceInfo;
        try {
            simpleFaceInfo = new Gson().fromJson(facePosition, SimpleFaceInfo.class);
            if (simpleFaceInfo == null || simpleFaceInfo.facePos == null) {
                return null;
            }
        } catch (IllegalStateException e) {
            Logger.e(this, "failed to parse face position as JSON %s", facePosition, e);
            return null;
        } catch (JsonParseException e) {
            Logger.e(this, "failed to parse face position as JSON %s", facePosition, e);
            return null;
        }
        return simpleFaceInfo.facePos.getRect();
    }

    /**
     * Serializes the four values into a new SimpleFaceInfo JSON and replaces any earlier
     * facePosition. getSelectedFaceRect later turns it back into a RectF.
     */
    public void setSelectFaceInfo(float xPos, float yPos, float width, float height) {
        SimpleFaceInfo simpleFaceInfo = new SimpleFaceInfo(xPos, yPos, width, height);
        facePosition = new Gson().toJson(simpleFaceInfo);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    /**
     * A fresh record has remoteId 0 and so counts as local until a server id is set, for example
     * by updateFromMediaInfo.
     */
    public boolean isRemotePhoto() {
        return remoteId != 0;
    }

    /**
     * Case-sensitive match on "video"; a null or any other mediaType gives false, so such records
     * count as non-video.
     */
    public boolean isVideo() {
        return "video".equals(mediaType);
    }

    /**
     * Overwrites every server-sourced field from mediaInfo. It leaves auto_id, localPath,
     * remotePath, photoFeatures, selectedFeature, version and nickname as they were, so a row
     * found in the database can be refreshed in place. A missing sha1 is only logged, and the null
     * or empty value is still stored.
     */
    public void updateFromMediaInfo(MediaInfo mediaInfo) {
        sha1 = mediaInfo.getSha1();
        if (StringUtils.isEmpty(sha1)) {
            Logger.e(this, "sha1 missing from server %s", mediaInfo);
        }
        remoteId = mediaInfo.getRemoteId();
        groupId = mediaInfo.getGroupId();
        albumId = mediaInfo.getAlbumId();
        ownerId = mediaInfo.getOwnerId();
        uploaderId = mediaInfo.getUploaderId();
        dayTime = mediaInfo.getDateTime();
        // Image content wins over video content for dateTaken. When the server sent neither, the
        // earlier dateTaken is kept rather than reset.
        if (mediaInfo.getImageContent() != null) {
            dateTaken = mediaInfo.imageContent.getDateTaken();
        } else if (mediaInfo.getVideoContent() != null) {
            dateTaken = mediaInfo.getVideoContent().getDateTaken();
        }
        mediaType = mediaInfo.getType();
        mediaAddType = mediaInfo.getAddType();
        createTime = mediaInfo.getCreateTime();
        lastUpdateTime = mediaInfo.getLastUpdateTime();
        // Absent content becomes an empty string, not null, so getDuration sees an empty value and
        // returns 0.
        imageContent = (mediaInfo.getImageContent() == null) ? "" : mediaInfo.getImageContent().toJSONObject().toString();
        videoContent = (mediaInfo.getVideoContent() == null) ? "" :mediaInfo.getVideoContent().toJSONObject().toString();
        // For "serverAuto" additions the face string is taken after adjusting for image
        // orientation; for every other add type, including null, the raw string is used. Without
        // image content facePosition becomes null either way.
        if (mediaAddType != null && mediaAddType.equals(MEDIA_ADD_TYPE_SERVER_AUTO)) {
            facePosition = (mediaInfo.getImageContent() != null ? mediaInfo.getImageContent().getSelectedFaceStringAccordingOrientation() : null);
        } else {
            facePosition = (mediaInfo.getImageContent() != null ? mediaInfo.getImageContent().getSelectedFaceString() : null);
        }
        mediaStatus = mediaInfo.getStatus();
        tag = mediaInfo.getTag();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlbumPhotoRecord)) {
            return false;
        }
        AlbumPhotoRecord that = (AlbumPhotoRecord) o;
        // When either record has a sha1, only a record with the same sha1 is equal. When both
        // have none, remoteId alone decides.
        if (sha1 != null || that.sha1 != null) {
            return sha1 != null && sha1.equals(that.sha1);
        }
        return remoteId == that.remoteId;
    }

    @Override
    public int hashCode() {
        // Matches equals: with a sha1 the hash comes from it, otherwise from the low 32 bits of
        // remoteId. So two records with sha1 null and remoteId 7 both hash to 7 and compare equal.
        return sha1 != null ? sha1.hashCode() : (int)remoteId;
    }

    @Override
    public String toString() {
        return "AlbumPhotoRecord{" +
                "auto_id='" + auto_id + '\'' +
                ", sha1='" + sha1 + '\'' +
                ", remoteId=" + remoteId +
                ", groupId=" + groupId +
                ", albumId=" + albumId +
                ", ownerId=" + ownerId +
                ", uploaderId=" + uploaderId +
                ", localPath='" + localPath + '\'' +
                ", remotePath='" + remotePath + '\'' +
                ", dateTaken=" + dateTaken +
                ", mediaType='" + mediaType + '\'' +
                ", mediaAddType='" + mediaAddType + '\'' +
                ", createTime=" + createTime +
                ", lastUpdateTime=" + lastUpdateTime +
                ", imageContent='" + imageContent + '\'' +
                ", videoContent='" + videoContent + '\'' +
                ", mediaStatus='" + mediaStatus + '\'' +
                ", photoFeatures='" + photoFeatures + '\'' +
                ", selectedFeature='" + selectedFeature + '\'' +
                ", facePosition='" + facePosition + '\'' +
                ", version='" + version + '\'' +
                ", tag=" + tag +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    public int getAge() {
        return age;
    }

    public void setAge(final int age) {
        this.age = age;
    }

    /**
     * True only when a local path is set and FileUtils accepts it as a non-empty file path.
     */
    public boolean verifyLocal() {
        String localPath = getLocalPath();
        return CollectionUtils.isNotEmpty(localPath) && FileUtils.isNonEmptyFilePath(localPath);
    }

    /**
     * Orders records newest first. For lhs.dateTaken 100 and rhs.dateTaken 200 the difference is
     * 100 and signum gives 1, so lhs sorts after rhs. Equal dates give 0 and keep their relative
     * order in a stable sort.
     */
    public static class AlbumPhotoComparator implements Comparator<AlbumPhotoRecord> {

        @Override
        public int compare(AlbumPhotoRecord lhs, AlbumPhotoRecord rhs) {
            return Long.signum(rhs.dateTaken - lhs.dateTaken);
        }
    }
}
