/*
 * Uploads a list of local videos into one album, one video at a time, and reports progress to an
 * optional listener. compute first drops the items from the upload-fail list. For each video it
 * compresses when needed, while ProgressTicker sends simulated progress, then calls
 * uploadSingleVideo. That method builds an UploadTask and a VideoContent, uploads through
 * OgaUploadManager with byte progress mapped from 0.4 to 1.0, saves the album record and posts a
 * PhotoUploadTask. Successful uploads are recorded in UploadMediaTable, and failed ones go back to
 * UploadFailManager. A logged-out state stops the run and returns false.
 */
package com.xiaomi.oga.sync.task;

import android.annotation.SuppressLint;
import android.content.Context;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.TransferListener;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.UploadMediaTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.repo.tables.protocal.VideoContent;
import com.xiaomi.oga.repo.tables.protocal.VideoExifInfo;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadTask;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.task.PhotoUploadTask;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailManager;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.UriUtil;
import com.xiaomi.oga.video.VideoUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 线程上传视频
 */
public class UploadVideoTask implements Callable<Boolean>{

    private List<VideoItem> videoItems;
    private long albumId;
    private ManualUploadManager.ProgressListener uploadListener;
    private Context context;
    private long startTime;

    @SuppressLint("StaticFieldLeak")
    @Override
    public Boolean call() {
        return compute();
    }

    public UploadVideoTask(List<VideoItem> videoItems, long albumId, ManualUploadManager.ProgressListener uploadListener) {
        this.context = AppContextHolder.getAppContext();
        this.videoItems = videoItems;
        this.albumId = albumId;
        // Fixed at construction and passed as the first argument to every progress and finish
        // callback.
        this.startTime = System.currentTimeMillis();
        this.uploadListener = uploadListener;

    }

    public long getStartTime(){
        return this.startTime;
    }

    @SuppressLint("StaticFieldLeak")
    public  Boolean compute() {
        // Runs first so that only videos that fail in this run are re-added to the fail list
        // inside the loop.
        UploadFailManager.getInstance().removeVideos(videoItems);
        int length = videoItems.size();
        int success = 0;
        for (int i = 0; i < length; i++) {
            VideoItem videoItem = videoItems.get(i);
            String videoPath = videoItem.getFilePath();
            String videoUploadingFilePath;
            if (VideoUtils.needsCompression(videoPath)) {
                // 模拟压缩过程的进度。
                ProgressTicker ticker =
                        new ProgressTicker(startTime, i + 1, length, albumId, -1L, uploadListener);
                // The video's duration value scales the tick interval. For example, 60000 gives
                // 60000 * 2500 / 180000 = 833 ms per tick.
                ticker.setIntervalMillis(videoItem.getDuration());
                ticker.execute();
                videoUploadingFilePath =
                        VideoUtils.compressVideo(context, videoPath, FileUtils.getUploadVideoTmpDir());
                // compressVideo returns only after compression ends, so stopping the ticker here
                // and sending a fixed 0.4 marks the compression share of progress as complete.
                ticker.cancel(true);
                //compressVideo是同步调用，所以这里直接设置压缩成功的进度
                Logger.debug(this, "on upload progress update 0.4");
                if (uploadListener != null) {
                    uploadListener.onProgressUpdate(startTime, i + 1, length, 0.4, albumId, -1L);
                }
            } else {
                videoUploadingFilePath = videoPath;
            }
            // This check runs only when a listener exists, unlike the check after upload.
            // Returning false skips the remaining videos and onFinish.
            if(uploadListener != null && !AppPrefs.isLoggedIn(context)){
                //如果登录退出或者session过期
                Logger.warn(this,"not logined");
                return false;
            }
            // A null path skips this video without counting it and without adding it to the fail
            // list.
            if (videoUploadingFilePath == null) {
                Logger.warn(this, "no compressed path");
            } else {
                boolean uploadSuccess = uploadSingleVideo(i, length, videoUploadingFilePath, videoPath);
                if (!AppPrefs.isLoggedIn(context)) {//如果登录退出或者session过期
                    Logger.warn(this, "not logined");
                    return false;
                }
                if (uploadSuccess) {
                    Logger.debug(this, "uploaded %s items", success);
                    // Records the original file path, not the compressed copy.
                    UploadMediaTable.insertRecord(albumId,  videoItem.getFilePath(),true);

                    success++;
                } else {
                    Logger.error(this, "failed to upload video %s", videoPath);
                    UploadFailManager.getInstance().addVideo(videoItems.get(i));
                }
            }
        }
        if (uploadListener != null) {
            if (!AppPrefs.isLoggedIn(context)) {
                return false;
            }
            // Reports the total number of items and whether at least one succeeded. compute still
            // returns true when every upload failed.
            uploadListener.onFinish(startTime, albumId, videoItems.size(), success > 0);
        }
        return true;
    }
    //显示假进度的类定义
    private static class ProgressTicker extends SimpleTask<Void> {

        private int index;
        private int total;
        private long startTime;
        private long albumId;
        private long remoteId;
        private ManualUploadManager.ProgressListener listener;
        // 统计展示的进度间隔，视频预计压缩或上传消耗的时间
        private long intervalMillis = TimeUnit.MINUTES.toMillis(3);

        ProgressTicker(long startTime, int index, int total, long albumId, long remoteId, ManualUploadManager.ProgressListener listener) {
            this.startTime = startTime;
            // Receives i + 1 from compute, so the index is 1-based.
            this.index = index;
            this.total = total;
            this.albumId = albumId;
            this.remoteId = remoteId;
            this.listener = listener;
        }

        public void setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        @Override
        protected Void compute() {
            // Without a listener the ticker ends at once and sends nothing.
            if (listener == null) {
                return null;
            }
            // This local shadows the field and holds the scaled per-tick delay.
            long intervalMillis = computeIntervalMillis();
            final Context context = AppContextHolder.getAppContext();
            // Ticks report 0.01 * i, which runs from 0.00 to 0.39, so simulated progress stays
            // below the 0.4 that compute sends after compression.
            for (int i = 0; i < 40; ++i) {
                if (listener != null) {
                    if (!AppPrefs.isLoggedIn(context)) {//如果登录退出或者session过期
                        return null;
                    }
                    listener.onProgressUpdate(startTime, index, total, 0.01 * i, albumId, remoteId);

                    try {
                        Thread.sleep(intervalMillis);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep ends the ticker, which lets a cancel that
                        // interrupts the thread stop it early.
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onResult(Void result) {
        }

        private long computeIntervalMillis() {
            // 每次进度更新的间隔，按预计时长缩放
            return intervalMillis * 2500 / TimeUnit.MINUTES.toMillis(3);
        }
    }

    private boolean uploadSingleVideo(int index, int total, String videoUploadingFilePath, String videoFilePath) {
        // Fails when fileToUri returns null or albumId is not positive, so each video fails on its
        // own rather than the whole run.
        if (!isValidVideoPath(videoFilePath)) {
            Logger.debug("UploadSingleVideo", "Invalid video path %s or album id %s", videoFilePath, albumId);
            return false;
        }

        final File file = new File(videoUploadingFilePath);
        BabyAlbumRecord record = BabyAlbumTable.findById(albumId);
        UploadTask uploadTask;
        try {
            uploadTask = createSyncItem(file, record);
        } catch (UnretriableException e) {
            Logger.debug("UploadSingleVideo", "Error creating sync item");
            e.printStackTrace();
            return false;
        }
        VideoContent videoContent;
        try {
            videoContent = createVideoContent(file, videoFilePath);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // One timestamp drives the content date, the formatted EXIF date string and the dayTime.
        long dateTaken = PhotoDates.getPhotoTime(videoFilePath);
        videoContent.setDateTaken(dateTaken);

        uploadTask.setVideoContent(videoContent);
        uploadTask.setDateTime(PhotoUtils.formatExifDate(dateTaken));

        AlbumPhotoRecord photoRecord = new AlbumPhotoRecord();

        long dayTime = PhotoDates.toDateInt(dateTaken);
        Logger.debug("UploadSingleVideo", "Video date taken %s",  dayTime);
        // dayTime is also passed to uploadSyncItem as photoId, so progress callbacks carry it in
        // the remote id position.
        photoRecord.setDayTime(dayTime);

        photoRecord.setDateTaken(dateTaken);
        photoRecord.setRemoteId(0);
        photoRecord.setMediaStatus("custom");
        // Holds the upload file path during the upload and is switched to the original path only
        // after success, before the record is saved.
        photoRecord.setLocalPath(videoUploadingFilePath);
        try {
            int sendIndex = index + 1;
            if (uploadSyncItem(uploadTask, file, dayTime, sendIndex, total)) {
                photoRecord.setLocalPath(videoFilePath);
                photoRecord.setSha1(videoContent.getSha1());
                // postUploadResult returns quietly when the task has no MediaInfo, and this method
                // still reports success in that case.
                postUploadResult(uploadTask, photoRecord);
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.warn("UploadSingleVideo", "Exception happened during uploading video", e);
            return false;
        }
        Logger.debug("UploadSingleVideo", "finish progress msg sent");
        return true;
    }

    private boolean isValidVideoPath(String videoPath) {
        return UriUtil.fileToUri(new File(videoPath)) != null &&
                albumId > 0;
    }

    private boolean uploadSyncItem(UploadTask uploadTask, File videoFile, final long photoId, final int index, final int total)
            throws UnretriableException, InterruptedException {
        return OgaUploadManager.getInstance().upload(uploadTask, videoFile, new TransferListener() {
            float lastProgress = 0F;

            @Override
            public void onUploadProgress(long sent, long totalBytes) {
                // Reports only when progress has grown by more than 0.05 since the last report,
                // and maps it to 0.4 + 0.6 * p. For example, 30 of 100 bytes gives p = 0.3 and a
                // reported 0.58.
                final float progress = sent * 1F / totalBytes;
                if (progress - lastProgress > 0.05F) {
                    lastProgress = progress;
                    if (uploadListener != null) {
                        uploadListener.onProgressUpdate(startTime, index, total, lastProgress * 0.6F + 0.4F,
                                albumId, photoId);
                    }
                }
            }

            @Override
            public void onDownloadProgress(long bytes, long total) {

            }
        });
    }
    private void postUploadResult(UploadTask uploadTask, AlbumPhotoRecord photoRecord) {
        Logger.debug("UploadSingleVideo", "upload selected successfully :%s", photoRecord);
        MediaInfo mediaInfo = uploadTask.getMediaInfo();
        if (mediaInfo == null) {
            return;
        }
        AlbumPhotoTable.saveFromMediaInfo(photoRecord, mediaInfo);
        // Runs after the photo record is saved from the MediaInfo, then the result is broadcast on
        // the EventBus as a PhotoUploadTask.
        GroupTable.ensureGroup(photoRecord);
        PhotoUploadTask task = new PhotoUploadTask(true, photoRecord);
        task.setState(1);
        EventBusProvider.getEventBus().post(task);
    }
    private UploadTask createSyncItem(File videoFile, BabyAlbumRecord record) throws UnretriableException {
        UploadTask item = new UploadTask();
        item.setFile(videoFile);
        item.setBabyAlbum(record);
        item.setRemotePath("video");
        item.setSource("upload");
        return item;
    }
    //创建VideoContent
    private VideoContent createVideoContent(File videoFile, String fileName) {
        // The EXIF data is read from the original path. The file size comes from the file actually
        // uploaded, which may be the compressed copy.
        VideoExifInfo exifInfo = VideoExifInfo.create(fileName);
        VideoContent videoContent = new VideoContent();
        videoContent.setSize(videoFile.length());
        videoContent.setFileName(fileName);
        videoContent.setExifInfo(exifInfo);
        // The cast narrows the EXIF duration to int.
        videoContent.setDuration((int) exifInfo.getDuration());
        return videoContent;
    }
}
