/*
 * AlbumMember is a Parcelable value holding a member's user id and nickname; Gson maps the fields
 * to the JSON keys "userId" and "nickname". The Parcel constructor and writeToParcel must handle
 * the fields in the same order, and equals and hashCode both depend on id and nickname together.
 */
package com.xiaomi.oga.repo.tables.protocal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AlbumMember implements Parcelable {
    @SerializedName("userId")
    protected long mUserId;
    @SerializedName("nickname")
    protected String mNickName;

    public AlbumMember(long userId, String nickName) {
        this.mUserId = userId;
        this.mNickName = nickName;
    }

    /**
     * Reads in the same order writeToParcel writes, the long first and then the string, so
     * reordering either side breaks unparceling.
     */
    public AlbumMember(Parcel p) {
        mUserId = p.readLong();
        mNickName = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mUserId);
        out.writeString(mNickName);
    }

    public static final Parcelable.Creator<AlbumMember> CREATOR
            = new Parcelable.Creator<AlbumMember>() {
        public AlbumMember[] newArray(int size) {
            return new AlbumMember[size];
        }

        public AlbumMember createFromParcel(Parcel p) {
            return new AlbumMember(p);
        }
    };

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, then mixes in the
        // nickname hash. Example: id 5 with a null nickname gives 37*17+5 = 634, then 37*634+0 =
        // 23458.
        final int prime = 37;
        int result = 17;
        result = prime * result + (int)(mUserId ^ (mUserId >>> 32));
        result = prime * result + (mNickName == null ? 0 : mNickName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof AlbumMember) {
            AlbumMember account = (AlbumMember)object;
            // TextUtils.equals treats two null nicknames as equal, which matches hashCode using 0
            // for a null nickname.
            return mUserId == account.mUserId && TextUtils.equals(mNickName, account.getNickName());
        }
        return false;
    }

    @Override
    public String toString() {
        return "id=" + getUserId() + ", nickname=" + getNickName();
    }
}
