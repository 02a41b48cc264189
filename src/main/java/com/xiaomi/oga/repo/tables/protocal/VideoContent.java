/*
 * Gson model of a video's metadata with setters for the upload side and getters for values read
 * back. toJSONObject turns it into an org.json object for requests.
 */
package com.xiaomi.oga.repo.tables.protocal;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videoContent of a media: size, file name, exif, duration and date taken, as sent on upload
 * and read back from the server.
 */
public class VideoContent {
    @SerializedName("size")
    private long size;
    @SerializedName("fileName")
    private String fileName;
    /**
     * sha1 has a getter but no setter, so it is set only when Gson fills the object from JSON.
     */
    @SerializedName("sha1")
    private String sha1;
    @SerializedName("exifInfo")
    private VideoExifInfo exifInfo;
    @SerializedName("duration")
    private int duration;
    @SerializedName("dateTaken")
    private long dateTaken;

    public void setSize(long size) {
        this.size = size;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setExifInfo(VideoExifInfo exifInfo) {
        this.exifInfo = exifInfo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getSha1() {
        return sha1;
    }

    /**
     * Serializes with Gson and then parses the text again, so the keys are the SerializedName
     * names and null fields are left out (Gson's default).
     */
    public JSONObject toJSONObject() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            // A parse failure gives an empty object instead of an exception, so callers never see
            // JSONException.
            return new JSONObject();
        }
    }
}
