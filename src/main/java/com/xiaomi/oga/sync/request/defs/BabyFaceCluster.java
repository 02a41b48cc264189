/*
 * Gson-mapped face cluster: a numeric cluster id, a client-side cluster id string, a client OS
 * that starts as "Android", a creation time, a creator id and a list of core faces.
 */
package com.xiaomi.oga.sync.request.defs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BabyFaceCluster {

    @SerializedName("clusterId")
    public long clusterId;
    @SerializedName("clientClusterId")
    public String clientClusterId;
    @SerializedName("clientOS")
    public String clientOS = "Android";
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("creatorId")
    public long creatorId;
    @SerializedName("coreFaces")
    public List<BabyFaceInfo> coreFaces;
}
