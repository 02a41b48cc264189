/*
 * Result of an album update: the returned album, plus success and errorCode inherited from
 * ResponseBriefData, filled through setters by UpdateAlbumParser.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.defs.ResponseBriefData;

public class UpdateAlbumResult extends ResponseBriefData {
    @SerializedName("album")
    protected BabyAlbumRecord album;

    public BabyAlbumRecord getAlbum() {
        return album;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Stays 0 after a successful update, because the parser sets it only on failure.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setAlbum(BabyAlbumRecord album) {
        this.album = album;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
