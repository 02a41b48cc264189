/*
 * Holds one album member: a user id and a nickname, each tagged with a c_2 annotation carrying the
 * keys userId and nickname. Members pass between Android components as a Parcel, written by
 * writeToParcel and rebuilt through CREATOR and the Parcel constructor. equals and hashCode both
 * use the id and the nickname.
 */
package com.xiaomi.oga.repo.model.protocal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.a.b.a.c_2;

public class AlbumMember implements Parcelable {

    @c_2(a = "userId")
    protected long mUserId;

    @c_2(a = "nickname")
    protected String mNickName;

    public AlbumMember(long userId, String nickName) {
        mUserId = userId;
        mNickName = nickName;
    }

    /**
     * Reads the long and then the string, in the same order writeToParcel writes them; changing
     * one order without the other corrupts the member.
     */
    public AlbumMember(Parcel in) {
        this.mUserId = in.readLong();
        this.mNickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUserId);
        dest.writeString(mNickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        int result = 17;
        // Folds the 64-bit id into 32 bits by XORing its high and low halves; for example, id 1
        // gives 37*17+1 = 630 before the nickname step.
        result = 37 * result + (int) (mUserId ^ mUserId >>> 32);
        // A null nickname adds 0, which matches equals, where TextUtils.equals treats two null
        // nicknames as equal.
        result = 37 * result + (mNickName == null ? 0 : mNickName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        // instanceof is false for null, so comparing with null returns false.
        if (obj instanceof AlbumMember) {
            AlbumMember otherMember = (AlbumMember) obj;
            equals = mUserId == otherMember.mUserId && TextUtils.equals(mNickName, otherMember.getNickName());
        }
        return equals;
    }

    @Override
    public String toString() {
        return "id=" + getUserId() + ", nickname=" + getNickName();
    }

    /**
     * Rebuilds members from a Parcel by delegating to the Parcel constructor.
     */
    public static final Creator<AlbumMember> CREATOR = new Creator<AlbumMember>() {
        @Override
        public AlbumMember createFromParcel(Parcel in) {
            return new AlbumMember(in);
        }

        @Override
        public AlbumMember[] newArray(int size) {
            return new AlbumMember[size];
        }
    };
}
