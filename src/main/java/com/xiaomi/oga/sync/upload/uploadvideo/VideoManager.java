package com.xiaomi.oga.sync.upload.uploadvideo;

import java.util.List;

/**
 * Contract for scanning videos and folders, choosing a folder, loading its videos and tracking
 * selected items with a fullness check. Scan results and errors come back through the two callback
 * interfaces.
 */
public interface VideoManager {

    void release();

    void scanMedia(VideoListCallback videoCallback, FolderListCallback folderCallback);

    void setFolder(VideoFolder folder);

    List<VideoItem> loadVideos(VideoFolder folder);

    int getSelectedCount();

    void addSelection(VideoItem item);

    void removeSelection(VideoItem item);

    boolean isSelected(VideoItem item);

    boolean isSelectionFull();

    /**
     * Receives the scanned video list, or an error in its place.
     */
    interface VideoListCallback {
        void onVideos(List<VideoItem> videos);

        void onError();
    }

    /**
     * Receives the scanned folder list, or an error in its place.
     */
    interface FolderListCallback {
        void onFolders(List<VideoFolder> folders);

        void onError();
    }
}
