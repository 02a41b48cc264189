/*
 * Maps one baby album to an ORMLite table, to Gson JSON and to an Android Parcel, so one object
 * can be loaded from the database, parsed from JSON and passed between components. The members
 * exist in two forms: a list used in code and its JSON text stored in a single string column.
 * getMembers parses the text lazily and caches the list, setMembers writes both forms, and the
 * relation helpers read and rewrite members only through those two methods. Identity for equals
 * and hashCode is the album id alone, which is also the table's primary key.
 */
package com.xiaomi.oga.repo.tables.definition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NumberUtils;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = BabyAlbumRecord.TABLE_NAME)
public class BabyAlbumRecord implements Parcelable {

    public static final long ORIG_ALBUM_ID = 0;
    /**
     * Persisted and parcelled like the other columns; both copy and updateFromLocalAlbumRecord
     * carry it to another record.
     */
    @DatabaseField(columnName = DOWNLOAD_FACES_WATERMARK)
    public long mDownloadFacesWaterMark;

    /**
     * Android rebuilds records from a parcel through this creator; createFromParcel delegates to
     * the protected constructor, which reads fields in the order writeToParcel wrote them.
     */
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
     * Returns 0 because none of the values written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back exactly, so adding,
     * removing or reordering one write without the matching read shifts every later value. Members
     * travel only as their JSON string, and neither the cached list nor the default avatar is
     * written, so a received record rebuilds its list on the first getMembers call and has no
     * default avatar.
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

    public static final String TABLE_NAME = "baby_album_record";
    public static final String OWNER_ID_COLUMN_NAME = "owner_id";
    public static final String ALBUM_ID_COLUMN_NAME = "album_id";
    public static final String STATUS_COLUMN_NAME = "status";
    public static final String CREATE_TIME_COLUMN_NAME = "create_time";
    public static final String LAST_UPDATE_TIME_COLUMN_NAME = "last_update_time";
    public static final String TAG_COLUMN_NAME = "tag";
    public static final String MEMBER_COLUMN_NAME = "members";
    public static final String NAME_COLUMN_NAME = "name";
    public static final String BIRTHDAY_COLUMN_NAME = "birthday";
    public static final String GENDER_COLUMN_NAME = "gender";
    public static final String AVATAR_ID_COLUMN = "avatar_id";
    public static final String AVATAR_PATH_COLUMN = "avatar_path";
    public static final String COVER_IMG_ID_COLUMN_NAME = "cover_image_id";
    public static final String COVER_IMG_PATH_COLUMN_NAME = "cover_image_path";
    public static final String ALBUM_SYNC_WATERMARK = "album_sync_watermark";
    public static final String ALBUM_SYNC_EXTRAINFO = "album_sync_extrainfo";
    public static final String ALBUM_IS_CURRENT = "album_is_current";
    public static final String DOWNLOAD_FACES_WATERMARK = "download_faces_watermark";

    public static final String BABY_ALBUM_CUSTOMED = "custom";
    public static final String BABY_ALBUM_DELETED = "deleted";
    public static final String BABY_ALBUM_QUITED = "quit";
    public static final String BABY_ALBUM_HIDDEN = "hidden";

    @DatabaseField(columnName = OWNER_ID_COLUMN_NAME)
    @SerializedName("ownerId")
    private long mOwnerId;

    /**
     * Primary key of the table and the "id" key in JSON; equals and hashCode look only at this
     * value.
     */
    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME, id = true)
    @SerializedName("id")
    private long mAlbumId;

    /**
     * Cached list form of the members, filled by Gson from the "members" key or by getMembers and
     * setMembers; it has no column of its own.
     */
    @SerializedName(MEMBER_COLUMN_NAME)
    private List<AlbumMember> mLocalMember;
    /**
     * JSON text of the member list as stored in the database; setMembers writes it and sets it to
     * null when the list is null or empty.
     */
    @DatabaseField(columnName = MEMBER_COLUMN_NAME, dataType = DataType.STRING)
    private String mMembers;

    @DatabaseField(columnName = STATUS_COLUMN_NAME)
    @SerializedName("status")
    private String mStatus;
    @DatabaseField(columnName = CREATE_TIME_COLUMN_NAME)
    @SerializedName("createTime")
    private long mCreateTime;
    @DatabaseField(columnName = LAST_UPDATE_TIME_COLUMN_NAME)
    @SerializedName("lastUpdateTime")
    private long mLastUpdateTime;
    @DatabaseField(columnName = TAG_COLUMN_NAME)
    @SerializedName("tag")
    private long mTag;
    @DatabaseField(columnName = BIRTHDAY_COLUMN_NAME)
    @SerializedName("birth")
    private long mBirthday;
    @DatabaseField(columnName = GENDER_COLUMN_NAME)
    @SerializedName("gender")
    private String mGender;
    @DatabaseField(columnName = NAME_COLUMN_NAME)
    @SerializedName("name")
    private String mName = "";
    @DatabaseField(columnName = AVATAR_ID_COLUMN)
    @SerializedName("avatarId")
    private long mAvatarId;

    @DatabaseField(columnName = AVATAR_PATH_COLUMN)
    private String mAvatarPath;

    @DatabaseField(columnName = COVER_IMG_ID_COLUMN_NAME)
    @SerializedName("coverImageId")
    private long mCoverImageId;
    @DatabaseField(columnName = COVER_IMG_PATH_COLUMN_NAME)
    private String mCoverImagePath;
    /**
     * Kept as an int because setIsCurrent writes 1 or 0; getIsCurrent treats any nonzero value as
     * true.
     */
    @DatabaseField(columnName = ALBUM_IS_CURRENT)
    public int mIsCurrent;
    @DatabaseField(columnName = ALBUM_SYNC_WATERMARK)
    public long mSyncWaterMark;
    @DatabaseField(columnName = ALBUM_SYNC_EXTRAINFO)
    public String mSyncExtraInfo;

    /**
     * Held only in memory: it has no column, is not parcelled, and copy hands the same reference
     * to the target.
     */
    private AlbumPhotoRecord mDefaultAvatar;

    public BabyAlbumRecord() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; mLocalMember stays null here and is rebuilt
     * from mMembers on demand.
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
        mCoverImageId = in.readLong();
        mCoverImagePath = in.readString();
        mIsCurrent = in.readInt();
        mSyncWaterMark = in.readLong();
        mSyncExtraInfo = in.readString();
        mDownloadFacesWaterMark = in.readLong();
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

    public void setCoverImagePath(String coverImagePath) {
        mCoverImagePath = coverImagePath;
    }

    public String getCoverImagePath() {
        return mCoverImagePath;
    }

    public void setSyncWaterMark(long syncWaterMark) {
        mSyncWaterMark = syncWaterMark;
    }

    public long getSyncWaterMark() {
        return mSyncWaterMark;
    }

    public void setSyncExtrainfo(String syncExtraInfo) {
        mSyncExtraInfo = syncExtraInfo;
    }

    public String getSyncExtrainfo() {
        return mSyncExtraInfo;
    }

    public long getDownloadFacesWaterMark() {
        return mDownloadFacesWaterMark;
    }

    public void setDownloadFacesWatermark(long downloadFacesWatermark) {
        mDownloadFacesWaterMark =  downloadFacesWatermark;
    }

    public AlbumPhotoRecord getDefaultAvatar() {
        return mDefaultAvatar;
    }

    public void setDefaultAvatar(AlbumPhotoRecord photo) {
        mDefaultAvatar = photo;
    }

    /**
     * Returns the cached list when present; otherwise it parses mMembers as a JSON array of
     * AlbumMember and caches the result. It returns null without caching when
     * CollectionUtils.isEmpty or NumberUtils.isNumeric accepts the stored string, so such text is
     * never passed to Gson. The list returned is the cached instance itself, so edits to it are
     * seen by later calls but reach mMembers only through setMembers.
     */
    public List<AlbumMember> getMembers() {
        if (mLocalMember == null) {
            if (CollectionUtils.isEmpty(mMembers) || NumberUtils.isNumeric(mMembers)) {
                return null;
            }
            mLocalMember = new Gson().fromJson(mMembers, new TypeToken<List<AlbumMember>>(){}.getType());
        }
        return mLocalMember;
    }

    /**
     * Replaces the cached list and rewrites the JSON column from it. A null or empty list clears
     * the column, but the cache still keeps the argument, so after setMembers(emptyList)
     * getMembers returns that empty list rather than null.
     */
    public void setMembers(List<AlbumMember> member) {
        mLocalMember = member;
        if (CollectionUtils.isEmpty(member)) {
            mMembers = null;
            return;
        }

        mMembers = new Gson().toJson(member);
    }

    /**
     * Returns the nickname of the first member whose user id matches, or null when there are no
     * members or none matches.
     */
    public String getMemberRelation(long userId) {
        List<AlbumMember> members = getMembers();
        if (CollectionUtils.isEmpty(members)) {
            return null;
        }

        for (AlbumMember member : members) {
            if (member.getUserId() == userId) {
                return member.getNickName();
            }
        }
        return null;
    }

    /**
     * Inserts or updates a member by user id, then re-serialises through setMembers so the JSON
     * column matches the list. Example: with members [{1,"mom"}], setMemberRelation(2, "dad")
     * finds no id 2, appends it and stores a two-entry JSON array, while setMemberRelation(1,
     * "mum") renames the existing entry instead. With no members a new one-entry list is created.
     */
    public void setMemberRelation(long userId, String relation) {
        List<AlbumMember> members = getMembers();
        if (CollectionUtils.isEmpty(members)) {
            members = new ArrayList<>();
            members.add(new AlbumMember(userId, relation));
            setMembers(members);
            return;
        }

        // Only the first entry with the given id is renamed, since the loop returns right after
        // it.
        for (AlbumMember member : members) {
            if (member.getUserId() == userId) {
                member.setNickName(relation);
                setMembers(members);
                return;
            }
        }

        members.add(new AlbumMember(userId, relation));
        setMembers(members);
    }

    public long getAvatarId() {
        return mAvatarId;
    }

    public void setAvatarId(long avatarId) {
        mAvatarId = avatarId;
    }

    public String getAvatarPath() {
        return mAvatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        mAvatarPath = avatarPath;
    }

    /**
     * Derived from the album id alone so it agrees with equals; XOR-ing the high 32 bits into the
     * low ones keeps large ids apart. For id 5 the result is 37 * 17 + 5 = 634.
     */
    @Override
    public int hashCode() {
        int seed = 37;
        int hash = 17;
        hash = seed * hash + (int)(mAlbumId ^ (mAlbumId >>> 32));
        return hash;
    }

    private int membersHashCode() {
        List<AlbumMember> members = new Gson().fromJson(mMembers, new TypeToken<List<AlbumMember>>(){}.getType());
        int seed = 37;
        int hash = 17;
        for (AlbumMember member : members) {
            hash = seed * hash + member.hashCode();
        }

        return hash;
    }

    /**
     * Takes the current flag and the faces watermark from the given record and leaves every other
     * field unchanged.
     */
    public void updateFromLocalAlbumRecord(BabyAlbumRecord record) {
        mIsCurrent = record.mIsCurrent;
        mDownloadFacesWaterMark = record.mDownloadFacesWaterMark;
    }

    /**
     * Two records are equal whenever their album ids match, whatever their other fields hold, in
     * line with hashCode and the table's primary key.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof  BabyAlbumRecord)) {
            return false;
        }

        BabyAlbumRecord record = (BabyAlbumRecord) o;
        return mAlbumId == record.getAlbumId();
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

    /**
     * Copies this record into the argument, not the other way round, and does nothing when the
     * argument is null. Each field is set through the target's setter; the default avatar is
     * passed by reference, and members go through setMembers so the target's JSON column is
     * regenerated from this record's list.
     */
    public void copy(BabyAlbumRecord record) {
        if (record == null) {
            return ;
        }

        record.setAlbumId(getAlbumId());
        record.setSyncWaterMark(getSyncWaterMark());
        record.setAvatarId(getAvatarId());
        record.setAvatarPath(getAvatarPath());
        record.setBirthday(getBirthday());
        record.setCoverImageId(getCoverImageId());
        record.setCoverImagePath(getCoverImagePath());
        record.setCreateTime(getCreateTime());
        record.setOwnerId(getOwnerId());
        record.setIsCurrent(getIsCurrent());
        record.setStatus(getStatus());
        record.setLastUpdateTime(getLastUpdateTime());
        record.setTag(getTag());
        record.setName(getName());
        record.setGender(getGender());
        record.setSyncExtrainfo(getSyncExtrainfo());
        record.setDownloadFacesWatermark(getDownloadFacesWaterMark());
        record.setDefaultAvatar(getDefaultAvatar());

        // The target receives the same list instance this record caches; when getMembers returns
        // null, the target's list and column are both cleared.
        record.setMembers(getMembers());
    }
}
