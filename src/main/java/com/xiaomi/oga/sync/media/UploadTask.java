/*
 * Carries one media upload job: the local file, its media info, its image or video content, the
 * target album record, a task id and a date string. Most fields are plain getters and setters with
 * null defaults. forceUpload starts false, and source starts as "upload" and is normalized when
 * set.
 */
package com.xiaomi.oga.sync.media;

import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageContent;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.repo.tables.protocal.VideoContent;

import java.io.File;

public class UploadTask {
    private File file;
    private MediaInfo mediaInfo;

    private String remotePath;
    private ImageContent imageContent;

    private VideoContent videoContent;

    private String dateTime;
    private BabyAlbumRecord babyAlbum;

    private String taskId;
    private boolean forceUpload;
    private String source;

    public UploadTask() {
        forceUpload = false;
        source = "upload";
    }

    public File getFile() {
        return file;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public ImageContent getImageContent() {
        return imageContent;
    }

    public String getDateTime() {
        return dateTime;
    }

    public BabyAlbumRecord getBabyAlbum() {
        return babyAlbum;
    }

    public String getTaskId() {
        return taskId;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setImageContent(ImageContent imageContent) {
        this.imageContent = imageContent;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setBabyAlbum(BabyAlbumRecord babyAlbum) {
        this.babyAlbum = babyAlbum;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSource() {
        return source;
    }

    /**
     * A source that StringUtils.isEmpty reports as empty leaves the current value in place.
     * "recommend" is stored as "clientAuto", and any other value is kept as given. For example,
     * setSource("recommend") makes getSource() return "clientAuto", and a later setSource("")
     * still leaves "clientAuto".
     */
    public void setSource(String source) {
        if(StringUtils.isEmpty(source)) {
            return ;
        }
        this.source = source.equals("recommend") ? "clientAuto" :  source ;
    }

    public VideoContent getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(VideoContent videoContent) {
        this.videoContent = videoContent;
    }
}
