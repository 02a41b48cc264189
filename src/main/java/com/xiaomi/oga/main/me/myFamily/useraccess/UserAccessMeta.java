/*
 * Gson maps the JSON keys "count" and "lastTime" onto this holder, and absent keys leave 0; it
 * exposes only getters and a toString for logging.
 */
package com.xiaomi.oga.main.me.myFamily.useraccess;

import com.google.gson.annotations.SerializedName;

public class UserAccessMeta {
    @SerializedName("count")
    int mCount;
    @SerializedName("lastTime")
    long mLastTime;

    public UserAccessMeta() {
    }

    public int getCount() {
        return mCount;
    }

    public long getLastTime() {
        return mLastTime;
    }

    @Override
    public String toString() {
        return "UserAccessMeta{" +
                "mCount=" + mCount +
                ", mLastTime=" + mLastTime +
                '}';
    }
}
