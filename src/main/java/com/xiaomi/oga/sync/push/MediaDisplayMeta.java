/*
 * Gson-mapped description of one media item. Identity rests on the url alone: equals and hashCode
 * look only at url. So two items with different ids but the same url count as one in sets and
 * maps, and two items whose urls are both null are equal as well.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class MediaDisplayMeta {

    @SerializedName("id") private long id;

    @SerializedName("dateTime") private long dateTime;

    @SerializedName("url") private String url;

    private String localPath;

    @SerializedName("uploaderId") private long uploaderId;

    @SerializedName("status") private String status;

    @SerializedName("type") private String type;

    public long getId() {
        return id;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getUploaderId() {
        return uploaderId;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * type is the only field left out of this text.
     */
    @Override
    public String toString() {
        return "MediaDisplayMeta{" +
                "id=" + id +
                ", dateTime=" + dateTime +
                ", url='" + url + '\'' +
                ", localPath='" + localPath + '\'' +
                ", uploaderId=" + uploaderId +
                ", status='" + status + '\'' +
                '}';
    }


    /** Two metas are equal when they point to the same url. */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaDisplayMeta)) return false;

        MediaDisplayMeta that = (MediaDisplayMeta) o;

        return url != null ? url.equals(that.url) : that.url == null;
    }

    /**
     * Uses only url, to stay consistent with equals. A null url hashes to 0.
     */
    @Override public int hashCode() {
        int result;
        result = url != null ? url.hashCode() : 0;
        return result;
    }
}
