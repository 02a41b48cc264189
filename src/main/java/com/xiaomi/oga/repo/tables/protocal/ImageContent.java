/*
 * ImageContent holds image metadata that Gson maps to fixed JSON keys through SerializedName,
 * including nested EXIF info and a selected face. The selected face can be set from a JSON string
 * and read back as JSON, either unchanged or with its rectangle adjusted to the EXIF orientation.
 * toJSONObject turns the whole object into an org.json JSONObject by way of Gson's string output.
 */
package com.xiaomi.oga.repo.tables.protocal;

import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;
import com.xiaomi.oga.util.ExifRectUtils;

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
    @SerializedName("exifInfo")
    protected ImageExifInfo exifInfo;
    @SerializedName("sourceUserAgent")
    protected String sourceUserAgent;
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

    public void setSelectedFace(SimpleFaceInfo selectedFace) {
        this.selectedFace = selectedFace;
    }

    /**
     * Parses the JSON into a new SimpleFaceInfo and replaces the current one; the old value is not
     * merged in.
     */
    public void setSelectedFace(String selectedFace) {
        Gson gson = new Gson();
        this.selectedFace = gson.fromJson(selectedFace, SimpleFaceInfo.class);
    }

    public SimpleFaceInfo getSelectedFace() {
        return selectedFace;
    }

    public String getSelectedFaceString() {
        Gson gson = new Gson();
        // When no face is set, Gson renders null as the text "null" rather than returning null.
        return gson.toJson(selectedFace);
    }

    /**
     * Serializes a copy of selectedFace whose facePos is the rect transformed by the EXIF
     * orientation; selectedFace itself is left as it was, so each call gives the same output.
     * Without EXIF info or a face position, the output is the same as getSelectedFaceString.
     */
    public String getSelectedFaceStringAccordingOrientation() {
        SimpleFaceInfo face = selectedFace;
        // Without EXIF info, or without a face position, the original face object is serialized
        // unchanged.
        if (exifInfo != null) {
            if(selectedFace != null && selectedFace.facePos != null) {
                RectF origin = selectedFace.facePos.getRect();
                RectF target = ExifRectUtils.transformRect(exifInfo.orientation, origin);
                // Turns the transformed rectangle back into left, top, width and height, the same
                // form the original position used.
                face = new SimpleFaceInfo(new BabyFacePos(target.left, target.top,
                        target.width(), target.height()));
                // Carries faceExtra over so that only the position differs from the original face.
                face.faceExtra = selectedFace.faceExtra;
            }
        }
        Gson gson = new Gson();
        return gson.toJson(face);
    }

    /**
     * Serializes this object with Gson, so every field appears under its SerializedName key. The
     * string is then reparsed as an org.json object.
     */
    public JSONObject toJSONObject() {
        Gson gson = new Gson();
        JSONObject json;
        try{
            json = new JSONObject(gson.toJson(this));
        }catch (JSONException e){
            // If the Gson output fails to parse, the method returns an empty JSONObject instead of
            // throwing.
            json = new JSONObject();
        }
        return json;
    }


}
