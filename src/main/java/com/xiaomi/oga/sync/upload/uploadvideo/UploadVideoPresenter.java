/*
 * Connects an UploadVideoView to a VideoManager. It forwards scan results, folder switches and
 * selection changes to the view, and runs the upload through a task whose result closes the page
 * or reports failure. shutdown clears the view references so that late scan or upload callbacks
 * are dropped, then releases the manager.
 */
package com.xiaomi.oga.sync.upload.uploadvideo;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.task.SimpleTask;

import java.util.List;

public class UploadVideoPresenter {
    UploadVideoPresenter(UploadVideoView uploadVideoView) {
        view = uploadVideoView;
        biz = new UploadVideoBizImpl();
    }

    private UploadVideoView view;
    private VideoManager biz;
    private UploadTask uploadTask;

    void shutdown() {
        Logger.d("UploadVideoPresenter", "UploadVideoPresenter shutdown");
        view = null;
        // Detaches the running upload task's view as well, because the task keeps its own
        // reference.
        if (uploadTask != null) uploadTask.view = null;
        biz.release();
    }
    public void loadVideos(){
        // Each callback checks for a null view so results arriving after shutdown are ignored.
        // Video errors map to onNoMoreVideos, and folder errors map to onVideoListEnd.
        biz.scanMedia(new VideoManager.VideoListCallback() {
            @Override
            public void onVideos(List<VideoItem> videoList) {
                if(view == null) return ;
                view.onVideosLoaded(videoList);
            }

            @Override
            public void onError() {
                if(view == null) return ;
                view.onNoMoreVideos();
            }
        }, new VideoManager.FolderListCallback() {
            @Override
            public void onFolders(List<VideoFolder> folderList) {
                if(view == null) return ;
                view.onFoldersLoaded(folderList);
            }

            @Override
            public void onError() {
                if(view == null) return ;
                view.onVideoListEnd();
            }
        });
    }

    public void selectFolder(VideoFolder folder) {
        // The folder is set first so that later progress updates are filtered by it; the view then
        // gets only what was gathered so far. There is no null check on the view here.
        biz.setFolder(folder);
        List<VideoItem> videoList = biz.loadVideos(folder);
        view.onVideosLoaded(videoList);
    }

    public void selectVideo(VideoItem videoItem, boolean isFirstVideo) {
        biz.addSelection(videoItem);
        view.updateSelection(biz.getSelectedCount(), isFirstVideo);
    }

    public void deselectVideo(VideoItem videoItem, boolean isLastVideo) {
        biz.removeSelection(videoItem);
        view.updateSelection(biz.getSelectedCount(), isLastVideo);
    }

    public void upload() {
        // Each call builds a new task; the field keeps the latest one so shutdown can detach it.
        uploadTask = new UploadTask(biz, view);
        uploadTask.execute();
    }

    // at most 6 videos can be selected
    public boolean canSelectMore() {
        // True for counts 0 through 5.
        return biz.getSelectedCount() < 6;
    }

    public int getSelectedCount() {
        return biz.getSelectedCount();
    }

    public boolean isVideoSelected(VideoItem videoItem) {
        return biz.isSelected(videoItem);
    }

    /**
     * compute calls isSelectionFull, which also starts the upload; true closes the page and false
     * reports a failure.
     */
    private static class UploadTask extends SimpleTask<Boolean> {
        private VideoManager biz;
        private UploadVideoView view;

        UploadTask(VideoManager biz, UploadVideoView view) {
            this.biz = biz;
            this.view = view;
        }

        @Override
        protected void onPreRun() {
            super.onPreRun();
        }

        @Override
        protected Boolean compute() {
            return checkUploadable();
        }

        @Override
        protected void onResult(Boolean result) {
            dispatchResult(result);
        }

        protected Boolean checkUploadable() {
            return biz.isSelectionFull();
        }

        protected void dispatchResult(Boolean result) {
            // The view is null after shutdown, so the result is dropped.
            if (view == null) return;
            if (result) {
                view.closePage();
            } else {
                view.onUploadFailed();
            }
        }
    }
}
