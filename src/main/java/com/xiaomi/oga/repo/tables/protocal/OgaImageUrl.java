package com.xiaomi.oga.repo.tables.protocal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a media id with its download URL. It is Parcelable so it can travel between Android
 * components.
 */
public class OgaImageUrl implements Parcelable {


    @SerializedName(value = "mediaId")
    private long mediaId;

    /**
     * 图片下载地址
     */
    @SerializedName(value = "imageUrl")
    private String imageUrl;


    /**
     * Instantiates a new Oga image url from a parcel.
     */
    protected OgaImageUrl(Parcel in) {
        // Reads in exactly the order writeToParcel writes: the long first, then the string. A new
        // field must be added at the same position in both places.
        mediaId = in.readLong();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mediaId);
        dest.writeString(imageUrl);
    }

    /**
     * The constant CREATOR.
     */
    public static final Creator<OgaImageUrl> CREATOR = new Creator<OgaImageUrl>() {
        @Override
        public OgaImageUrl createFromParcel(Parcel in) {
            return new OgaImageUrl(in);
        }

        @Override
        public OgaImageUrl[] newArray(int size) {
            return new OgaImageUrl[size];
        }
    };

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets media id.
     *
     * @return the media id
     */
    public long getMediaId() {
        return mediaId;
    }

    /**
     * Sets media id.
     *
     * @param mediaId the media id
     */
    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Gets image url.
     *
     * @return the image url
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Sets image url.
     *
     * @param imageUrl the image url
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "mediaId= " + getMediaId() + " imageUrl=" + getImageUrl();
    }
}
