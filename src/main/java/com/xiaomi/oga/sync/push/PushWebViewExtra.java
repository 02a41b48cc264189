/*
 * Gson-mapped payload of a WebView push: the page uri and the needToken flag.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class PushWebViewExtra extends PushExtra {
    @SerializedName("needToken")
    public boolean needToken;
    @SerializedName("uri")
    public String uri;

    /**
     * Throws because this payload has no album; PushInfo never calls it, since WebView falls to
     * its 0 default.
     */
    @Override
    public long getAlbumId() {
        throw new RuntimeException("Get album id not supported!");
    }
}
