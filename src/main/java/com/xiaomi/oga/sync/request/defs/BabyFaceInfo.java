/*
 * Gson-mapped record of one face: a sha1 string, client OS, creation time, a nested BabyFacePos, a
 * BabyFaceExtra and a feature string.
 */
package com.xiaomi.oga.sync.request.defs;

import com.google.gson.annotations.SerializedName;

public class BabyFaceInfo {

    @SerializedName("sha1")
    public String sha1;
    @SerializedName("clientOS")
    public String clientOS;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("facePos")
    public BabyFacePos facePos;
    @SerializedName("faceExtraInfo")
    public BabyFaceExtra faceExtraInfo;
    @SerializedName("feature")
    public String feature;
}
