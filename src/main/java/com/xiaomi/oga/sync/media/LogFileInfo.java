/*
 * Holds one log file to upload: the file, its SHA-1 text, and the id that the server returns from
 * the create step.
 */
package com.xiaomi.oga.sync.media;

import java.io.File;

public class LogFileInfo {
    private File file;
    private String sha1;
    /**
     * LogUploader.requestUpload sets this from the create reply, and getCommitParams sends it
     * back. It stays 0 until requestUpload has set it.
     */
    private long fallbackId;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getSha1() {
        return sha1;
    }

    public void setFallbackId(long fallbackId) {
        this.fallbackId = fallbackId;
    }

    public long getFallbackId() {
        return fallbackId;
    }
}
