/*
 * Callbacks through which the upload-video presenter reports loaded folders, videos, selection
 * changes, upload failure and end of list to its screen.
 */
package com.xiaomi.oga.sync.upload.uploadvideo;

import java.util.List;

public interface UploadVideoView {

    void onVideosLoaded(List<VideoItem> videoItems);

    void onNoMoreVideos();

    void onFoldersLoaded(List<VideoFolder> folders);

    void onVideoListEnd();

    void closePage();

    void onUploadFailed();

    void updateSelection(int count, boolean refresh);
}
