/*
 * Holds one banner record as Gson deserializes it, with each field bound to the JSON key named in
 * its SerializedName annotation. The class has no setters, and its getters expose all fields
 * except id.
 */
package com.xiaomi.oga.banner.model;

import com.google.gson.annotations.SerializedName;

public class BannerItem {
    @SerializedName("id")
    protected long id;
    @SerializedName("position")
    protected String position;
    @SerializedName("poster")
    protected String poster;
    @SerializedName("target")
    protected String target;
    @SerializedName("startTime")
    protected long startTime;
    @SerializedName("endTime")
    protected long endTime;
    @SerializedName("needLogin")
    protected boolean needLogin;

    public String getPosition() {
        return position;
    }

    public String getPoster() {
        return poster;
    }

    public String getTarget() {
        return target;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    @Override
    public String toString() {
        // The label reads ServerBannerItem and prints only id and position; poster, target, times
        // and the login flag are left out.
        return "ServerBannerItem{" +
                "id=" + id +
                ", position='" + position + '\'' +
                '}';
    }
}
