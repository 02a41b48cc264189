/*
 * Holds image metadata that Gson maps to and from JSON under the @SerializedName keys. The
 * selected face can be set as an object or as JSON, and read back as JSON either as stored or
 * rotated by the EXIF orientation. toJSONObject serializes the whole object with Gson and parses
 * the text into an org.json JSONObject.
 */
package com.xiaomi.oga.repo.model.protocal;

import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.h.OrientationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageContent {

    @SerializedName("size")
    protected long size;

    @SerializedName("dateModified")
    protected long dateModified;

    @SerializedName("dateTaken")
    protected long dateTaken;

    @SerializedName("mimeType")
    protected String mimeType;

    @SerializedName("title")
    protected String title;

    @SerializedName("description")
    protected String description;

    @SerializedName("fileName")
    protected String fileName;

    @SerializedName("sha1")
    protected String sha1;

    /**
     * Its orientation drives the rotation in getSelectedFaceStringAccordingOrientation; when it is
     * null the face is serialized unrotated.
     */
    @SerializedName("exifInfo")
    protected ImageExifInfo exifInfo;

    @SerializedName("sourceUserAgent")
    protected String sourceUserAgent;

    /**
     * Has no object getter; it is read back only as JSON through the two string getters.
     */
    @SerializedName("selectedFace")
    protected SimpleFaceInfo selectedFace;

    public long getSize() {
        return size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSha1() {
        return sha1;
    }

    public ImageExifInfo getExifInfo() {
        return exifInfo;
    }

    public String getSourceUserAgent() {
        return sourceUserAgent;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setExifInfo(ImageExifInfo exifInfo) {
        this.exifInfo = exifInfo;
    }

    public void setSourceUserAgent(String sourceUserAgent) {
        this.sourceUserAgent = sourceUserAgent;
    }

    public void setSelectedFace(SimpleFaceInfo info) {
        selectedFace = info;
    }

    /**
     * Replaces any face set before with a new SimpleFaceInfo parsed by Gson.
     */
    public void setSelectedFace(String json) {
        Gson gson = new Gson();
        selectedFace = gson.fromJson(json, SimpleFaceInfo.class);
    }

    /**
     * Gson turns a null face into the text "null" rather than returning null.
     */
    public String getSelectedFaceString() {
        Gson gson = new Gson();
        String json = gson.toJson(selectedFace);
        return json;
    }

    /**
     * Serializes a copy of selectedFace with the face rectangle rotated by the EXIF orientation;
     * selectedFace itself is left as it was, so each call gives the same output and
     * getSelectedFaceString still returns the stored value. Without EXIF info or a face position,
     * the face is serialized unchanged.
     */
    public String getSelectedFaceStringAccordingOrientation() {
        SimpleFaceInfo face = selectedFace;
        if (exifInfo != null
                && selectedFace != null
                && selectedFace.facePos != null) {
            RectF dstRect = OrientationUtils.rotateRect(exifInfo.orientation,
                    selectedFace.facePos.getRect());
            face = new SimpleFaceInfo(dstRect.left, dstRect.top, dstRect.width(), dstRect.height());
            face.faceExtra = selectedFace.faceExtra;
        }
        Gson gson = new Gson();
        String json = gson.toJson(face);
        return json;
    }

    public JSONObject toJSONObject() {
        JSONObject result;
        Gson gson = new Gson();
        try {
            result = new JSONObject(gson.toJson(this));
        } catch (JSONException e) {
            result = new JSONObject();
        }
        return result;
    }


}
