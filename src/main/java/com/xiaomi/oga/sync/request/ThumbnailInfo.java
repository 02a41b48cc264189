/*
 * Gson model of a thumbnail, where isUrl tells whether data is a URL.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.annotations.SerializedName;

public class ThumbnailInfo {
    @SerializedName("isUrl")
    protected boolean isUrl;

    @SerializedName("data")
    protected String data;

    public boolean isUrl() {
        return isUrl;
    }

    public String getData() {
        return data;
    }
}
