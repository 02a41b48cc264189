/*
 * Represents one baby album in three forms: an ORMLite row in baby_album_record, a Gson-mapped
 * object through the @SerializedName fields, and an Android Parcelable. Members exist twice:
 * mMembers is the JSON text that the database stores and the parcel carries, and mLocalMember is
 * the parsed list. getMembers fills the list lazily from the text, and setMembers rewrites both so
 * they stay in step. Equality and hashing use only the album id. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.xiaomi.oga.repo.model.definition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.StringUtils2;
import com.xiaomi.oga.repo.model.protocal.AlbumMember;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@DatabaseTable(tableName = BabyAlbumRecord.TABLE_NAME)
public class BabyAlbumRecord implements Parcelable {

    /**
     * Primary key of the table (id = true), filled from the JSON key "id"; equals and hashCode
     * look only at this value.
     */
    @SerializedName(value = "id")
    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME, id = true)
    private long mAlbumId;
    @SerializedName(value = "ownerId")
    @DatabaseField(columnName = OWNER_ID_COLUMN_NAME)
    private long mOwnerId;
    /**
     * Member list kept as JSON text so it fits one string column; it changes only through
     * setMembers or the parcel constructor.
     */
    @DatabaseField(columnName = MEMBER_COLUMN_NAME, dataType = DataType.STRING)
    private String mMembers;
    @DatabaseField(columnName = ALBUM_SYNC_WATERMARK)
    public long mSyncWaterMark;
    @DatabaseField(columnName = ALBUM_SYNC_EXTRAINFO)
    public String mSyncExtraInfo;
    /**
     * Stored as an int because setIsCurrent writes 1 or 0; getIsCurrent treats any nonzero value
     * as true.
     */
    @DatabaseField(columnName = ALBUM_IS_CURRENT)
    public int mIsCurrent;
    @SerializedName(value = STATUS_COLUMN_NAME)
    @DatabaseField(columnName = STATUS_COLUMN_NAME)
    private String mStatus;
    @SerializedName(value = "createTime")
    @DatabaseField(columnName = CREATE_TIME_COLUMN_NAME)
    private long mCreateTime;
    @SerializedName(value = "lastUpdateTime")
    @DatabaseField(columnName = LAST_UPDATE_TIME_COLUMN_NAME)
    private long mLastUpdateTime;
    @SerializedName(value = TAG_COLUMN_NAME)
    @DatabaseField(columnName = TAG_COLUMN_NAME)
    private long mTag;
    @SerializedName(value = NAME_COLUMN_NAME)
    @DatabaseField(columnName = NAME_COLUMN_NAME)
    private String mName = "";
    @SerializedName(value = "birth")
    @DatabaseField(columnName = BIRTHDAY_COLUMN_NAME)
    private long mBirthday;
    @SerializedName(value = GENDER_COLUMN_NAME)
    @DatabaseField(columnName = GENDER_COLUMN_NAME)
    private String mGender;
    @SerializedName(value = "avatarId")
    @DatabaseField(columnName = AVATAR_ID_COLUMN)
    private long mAvatarId;
    @DatabaseField(columnName = AVATAR_PATH_COLUMN)
    private String mAvatarPath;
    @SerializedName(value = "coverImageId")
    @DatabaseField(columnName = COVER_IMG_ID_COLUMN_NAME)
    private long mCoverImageId;
    /**
     * Parsed member list, filled directly by Gson from the JSON key "members" and not a database
     * column. A record parsed this way keeps mMembers unchanged until setMembers is called, so the
     * stored column does not follow the list by itself.
     */
    @SerializedName(value = MEMBER_COLUMN_NAME)
    private List<AlbumMember> mLocalMember;
    @DatabaseField(columnName = COVER_IMG_PATH_COLUMN_NAME)
    private String mCoverImagePath;

    @DatabaseField(columnName = DOWNLOAD_FACES_WATERMARK)
    public long mDownloadFacesWaterMark;

    /**
     * Not a database column and not written to the parcel, so it is null after a record is loaded
     * from either one.
     */
    private AlbumPhotoRecord mDefaultAvatar;


    public BabyAlbumRecord() {
    }

    /**
     * database table
     */
    public static final String TABLE_NAME = "baby_album_record";
    public static final String OWNER_ID_COLUMN_NAME = "owner_id";
    public static final String ALBUM_ID_COLUMN_NAME = "album_id";
    public static final String ALBUM_SYNC_WATERMARK = "album_sync_watermark";
    public static final String ALBUM_SYNC_EXTRAINFO = "album_sync_extrainfo";
    public static final String ALBUM_IS_CURRENT = "album_is_current";
    public static final String STATUS_COLUMN_NAME = "status";
    public static final String CREATE_TIME_COLUMN_NAME = "create_time";
    public static final String LAST_UPDATE_TIME_COLUMN_NAME = "last_update_time";
    public static final String TAG_COLUMN_NAME = "tag";
    public static final String NAME_COLUMN_NAME = "name";
    public static final String GENDER_COLUMN_NAME = "gender";
    public static final String BIRTHDAY_COLUMN_NAME = "birthday";
    public static final String MEMBER_COLUMN_NAME = "members";
    public static final String COVER_IMG_ID_COLUMN_NAME = "cover_image_id";
    public static final String COVER_IMG_PATH_COLUMN_NAME = "cover_image_path";
    public static final String DOWNLOAD_FACES_WATERMARK = "download_faces_watermark";
    public static final String AVATAR_ID_COLUMN = "avatar_id";
    public static final String AVATAR_PATH_COLUMN = "avatar_path";

    public static final long ORIG_ALBUM_ID = 0;

    public static final String BABY_ALBUM_CUSTOMED = "custom";
    public static final String BABY_ALBUM_HIDDEN = "hidden";
    public static final String BABY_ALBUM_QUITED = "quit";
    public static final String BABY_ALBUM_BANNED = "banned";
    public static final String BABY_ALBUM_DELETED = "deleted";

    public static final Creator<BabyAlbumRecord> CREATOR = new Creator<BabyAlbumRecord>() {
        @Override
        public BabyAlbumRecord createFromParcel(Parcel in) {
            return new BabyAlbumRecord(in);
        }

        @Override
        public BabyAlbumRecord[] newArray(int size) {
            return new BabyAlbumRecord[size];
        }
    };

    /**
     * Reads values in the same order writeToParcel writes them; any change to one method must be
     * mirrored in the other, or fields will be read into the wrong slots. mLocalMember is not read
     * here and is rebuilt on demand from mMembers by getMembers.
     */
    protected BabyAlbumRecord(Parcel in) {
        mOwnerId = in.readLong();
        mAlbumId = in.readLong();
        mMembers = in.readString();
        mStatus = in.readString();
        mCreateTime = in.readLong();
        mLastUpdateTime = in.readLong();
        mTag = in.readLong();
        mName = in.readString();
        mBirthday = in.readLong();
        mGender = in.readString();
        mAvatarId = in.readLong();
        mAvatarPath = in.readString();
        mCoverImageId= in.readLong();
        mCoverImagePath = in.readString();
        mIsCurrent = in.readInt();
        mSyncWaterMark = in.readLong();
        mSyncExtraInfo = in.readString();
        mDownloadFacesWaterMark = in.readLong();
    }

    /**
     * Writes the raw member JSON rather than the parsed list, so the receiving side parses it
     * again on its first getMembers call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mOwnerId);
        dest.writeLong(mAlbumId);
        dest.writeString(mMembers);
        dest.writeString(mStatus);
        dest.writeLong(mCreateTime);
        dest.writeLong(mLastUpdateTime);
        dest.writeLong(mTag);
        dest.writeString(mName);
        dest.writeLong(mBirthday);
        dest.writeString(mGender);
        dest.writeLong(mAvatarId);
        dest.writeString(mAvatarPath);
        dest.writeLong(mCoverImageId);
        dest.writeString(mCoverImagePath);
        dest.writeInt(mIsCurrent);
        dest.writeLong(mSyncWaterMark);
        dest.writeString(mSyncExtraInfo);
        dest.writeLong(mDownloadFacesWaterMark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(long ownerId) {
        mOwnerId = ownerId;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public void setIsCurrent(boolean isCurrent) {
        mIsCurrent = isCurrent ? 1 : 0;
    }

    public boolean getIsCurrent() {
        return mIsCurrent != 0;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        mLastUpdateTime = lastUpdateTime;
    }

    public long getTag() {
        return mTag;
    }

    public void setTag(long tag) {
        mTag = tag;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public long getCoverImageId() {
        return mCoverImageId;
    }

    public void setCoverImageId(long coverImageId) {
        mCoverImageId = coverImageId;
    }

    public void setCoverImagePath(String path){
        mCoverImagePath = path;
    }

    public String getCoverImagePath(){
        return mCoverImagePath;
    }

    public void setSyncWaterMark(long waterMark){
        mSyncWaterMark = waterMark;
    }

    public long getSyncWaterMark(){
        return mSyncWaterMark;
    }
    public void setSyncExtrainfo(String syncExtrainfo){
        mSyncExtraInfo = syncExtrainfo;
    }

    public String getSyncExtrainfo(){
        return mSyncExtraInfo;
    }


    public long getDownloadFacesWaterMark() {
        return mDownloadFacesWaterMark;
    }

    public void setDownloadFacesWatermark(long mDownloadFacesWatermark) {
        this.mDownloadFacesWaterMark = mDownloadFacesWatermark;
    }

    public AlbumPhotoRecord getDefaultAvatar() {
        return mDefaultAvatar;
    }

    public void setDefaultAvatar(AlbumPhotoRecord defaultAvatar) {
        mDefaultAvatar = defaultAvatar;
    }

    /**
     * Parses mMembers once and caches the result; later calls return the same list instance. When
     * the text is null or empty it returns null without caching, so each later call checks the
     * text again. Callers that change the returned list must pass it to setMembers, or mMembers
     * and the database column keep the old JSON.
     */
    public List<AlbumMember> getMembers() {
        if (null == mLocalMember) {
            if (CollectionUtils2.isEmpty(mMembers) || StringUtils2.isEmpty(mMembers)) {
                return null;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<AlbumMember>>() {
            }.getType();
            List<AlbumMember> members = gson.fromJson(mMembers, listType);
            mLocalMember = members;
        }
        return mLocalMember;
    }

    /**
     * Caches the given list and serializes it. An empty list sets mMembers to null but stays
     * cached, so getMembers then returns that empty list, not null.
     */
    public void setMembers(List<AlbumMember> localMembers) {
        mLocalMember = localMembers;
        if (CollectionUtils2.isEmpty(localMembers)) {
            mMembers = null;
        } else {
            Gson gson = new Gson();
            mMembers = gson.toJson(localMembers).toString();
        }
    }

    /**
     * Linear scan of the parsed members; returns the nickname of the first member with this user
     * id, or null when there is no match or no member list.
     */
    public String getMemberRelation(long userId) {
        List<AlbumMember> members = getMembers();
        if (!CollectionUtils2.isEmpty(members)) {
            for (AlbumMember member : members) {
                if (member.getUserId() == userId) {
                    return member.getNickName();
                }
            }
        }
        return null;
    }

    /**
     * Inserts or updates one member's nickname and then calls setMembers so the JSON column is
     * rewritten. For example, with members [(1,"a")], calling setMemberRelation(2,"b") appends
     * (2,"b"), and calling setMemberRelation(1,"c") renames the existing entry. With no members,
     * it starts a new one-element list.
     */
    public void setMemberRelation(long userId, String nickName) {
        List<AlbumMember> members = getMembers();
        if (!CollectionUtils2.isEmpty(members)) {
            Iterator iterator = members.iterator();
            while (true) {
                // Reaching the end of the list without a match means the user is new, so it
                // appends an entry.
                if (!iterator.hasNext()) {
                    members.add(new AlbumMember(userId, nickName));
                    setMembers(members);
                    break;
                }
                AlbumMember member = (AlbumMember) iterator.next();
                if (member.getUserId() == userId) {
                    member.setNickName(nickName);
                    setMembers(members);
                    break;
                }
            }

        } else {
            members = new ArrayList<AlbumMember>();
            members.add(new AlbumMember(userId, nickName));
            setMembers(members);
        }
    }

    public long getAvatarId() {
        return mAvatarId;
    }

    public void setAvatarId(long avatarId) {
        mAvatarId = avatarId;
    }

    public String getAvatarPath(){
        return mAvatarPath;
    }

    public void setAvatarPath(String path){
        mAvatarPath = path;
    }

    /**
     * Uses only the album id, folding its high and low 32 bits together, to match equals. For
     * example, an id of 5 gives 37 * 17 + 5 = 634.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + (int) (mAlbumId ^ (mAlbumId >>> 32));
        return result;
    }

    /**
     * Parses mMembers again on each call instead of using the cache, then combines the members'
     * hash codes in list order. Null or empty text leaves the seed value of 17.
     */
    private int membersHashCode() {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<AlbumMember>>() {
        }.getType();
        List<AlbumMember> members = gson.fromJson(mMembers, listType);
        int result = 17;
        if (members != null) {
            for (AlbumMember member : members) {
                result = 37 * result + member.hashCode();
            }
        }
        return result;
    }

    /**
     * Copies only the current-album flag from the stored row; every other field keeps the value
     * already in this object.
     */
    public void updateFromLocalAlbumRecord(BabyAlbumRecord dbAlbum) {
        mIsCurrent = dbAlbum.mIsCurrent;
    }

    /**
     * Two records with the same album id are equal even when their names, members or status
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BabyAlbumRecord) {
            BabyAlbumRecord other = (BabyAlbumRecord) o;
            return mAlbumId == other.getAlbumId();
        }
        return false;
    }

    @Override
    public String toString() {
        return "BabyAlbumRecord{" +
                "mOwnerId=" + mOwnerId +
                ", mAlbumId=" + mAlbumId +
                ", mMembers='" + mMembers + '\'' +
                ", localMember=" + mLocalMember +
                ", mStatus='" + mStatus + '\'' +
                ", mCreateTime=" + mCreateTime +
                ", mLastUpdateTime=" + mLastUpdateTime +
                ", mTag=" + mTag +
                ", mName='" + mName + '\'' +
                ", mBirthday=" + mBirthday +
                ", mGender='" + mGender + '\'' +
                ", mAvatarId='" + mAvatarId + '\'' +
                ", mAvatarPath='" + mAvatarPath + '\'' +
                ", mCoverImageId=" + mCoverImageId +
                ", mCoverImagePath=" + mCoverImagePath +
                ", mSyncWaterMark=" + mSyncWaterMark +
                ", mSyncExtraInfo=" + mSyncExtraInfo +
                ", mIsCurrent=" + mIsCurrent +
                '}';
    }

}
