/*
 * Gson-mapped success flag and error code, readable from subclasses and this package.
 */
package com.xiaomi.oga.sync.request.defs;

import com.google.gson.annotations.SerializedName;

public class ResponseBriefData {
    @SerializedName("success")
    protected boolean success;
    @SerializedName("errorCode")
    protected int errorCode;
}
