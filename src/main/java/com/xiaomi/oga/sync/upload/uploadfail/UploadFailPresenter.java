/*
 * Mediates between UploadFailView and the shared failure list. loadUploadItems takes all stored
 * items out of UploadFailManager and passes them to the view, or reports failure when there are
 * none. groupAndUpload splits the chosen items by media type and album, submits one batch per
 * album to ManualUploadManager, and then tells the view it is done.
 */
package com.xiaomi.oga.sync.upload.uploadfail;

import android.util.LongSparseArray;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

public class UploadFailPresenter {
    private final String tag = "UploadFailPresenter";
    private UploadFailView view;

    UploadFailPresenter(UploadFailView view) {
        this.view = view;
    }

    public void loadUploadItems() {
        List<UploadItem> uploadList = UploadFailManager.getInstance().getItems();
        // Clearing right after the snapshot hands each item over once. A second load in the same
        // process finds nothing unless new failures were added, and reports onLoadFailed.
        UploadFailManager.getInstance().clearItems();
        if (CollectionUtils.isEmpty(uploadList)) {
            Logger.log(tag, "Empty upload failed data");
            view.onLoadFailed();
            return;
        }
        view.onDataReady(uploadList);
    }

    void groupAndUpload(List<UploadItem> items) {
        // Group the items by album id so each album is uploaded in one batch.
        LongSparseArray<List<ImageItem>> imageList = new LongSparseArray<>();
        LongSparseArray<List<VideoItem>> videoList = new LongSparseArray<>();
        for (UploadItem item : items) {
            // Any type other than IMAGE, including a null type, goes to the video branch.
            if (item.getType() == UploadItem.MediaType.IMAGE) {
                ImageItem image = item.getImage();
                if (image != null) {
                    List<ImageItem> list = imageList.get(image.getAlbumId());
                    if (list == null) {
                        list = new LinkedList<>();
                    }
                    list.add(image);
                    imageList.put(image.getAlbumId(), list);
                }
            } else {
                VideoItem video = item.getVideo();
                if (video != null) {
                    List<VideoItem> list = videoList.get(video.getAlbumId());
                    if (list == null) {
                        list = new LinkedList<>();
                    }
                    list.add(video);
                    videoList.put(video.getAlbumId(), list);
                }
            }
        }
        Logger.log(tag, "Image List size %s, Video List size %s", imageList.size(), videoList.size());
        AppContextHolder.getAppContext();
        for (int i = 0; i < imageList.size(); i++) {
            List<ImageItem> list = imageList.valueAt(i);
            // Each list holds at least one item, because a list is created only right before an
            // add, so get(0) supplies the album id. For example, images a and b in album 7 and
            // image c in album 9 give two calls.
            ManualUploadManager.getInstance().uploadImages(list, list.get(0).getAlbumId());
        }

        for (int i = 0; i < videoList.size(); i++) {
            List<VideoItem> list = videoList.valueAt(i);
            ManualUploadManager.getInstance().uploadVideos(list, list.get(0).getAlbumId());
        }
        view.onUploadsSubmitted();
    }
}
