/*
 * Downloads the original file of an album photo or video to local storage. As an AsyncTask, it
 * reports the start, progress as a fraction, and the final path or error to a DownloadListener on
 * the UI thread, then removes itself from DownloadTaskManager after reporting the outcome. The
 * work is done by the static downloadOriginalFile, which downloadPhotoSafely also calls. That
 * method builds a download task from the record, writes into a .tmp file and checks its size
 * against the total the transfer reported. It then renames the file into place and can add it to
 * the gallery and the database.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.TransferListener;
import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ElapsedTimer;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.crossday.DownloadTaskManager;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.sync.media.AlbumDownloadManager;
import com.xiaomi.oga.sync.media.UploadTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;

import java.io.File;

public class DownloadOriginalImageTask extends AsyncTask<Void, Float, String>{
    private DownloadListener listener;
    private AlbumPhotoRecord photo;
    /**
     * Static, so there is one value for all downloads in the process. downloadOriginalFile keeps
     * its own per-call expected size instead.
     */
    private static long expectedSize = -1;
    /**
     * Set from the exception message when the background download throws, so a null result without
     * an exception leaves it null.
     */
    private String errorMessage;

    public interface DownloadListener {
        void onDownloadStart();
        void onProgress(float progress);
        void onDownloadSuccess(String path);
        void onDownloadCancelled();
        void onDownloadFailed(String errorHint);
    }

    public DownloadOriginalImageTask(Context context, AlbumPhotoRecord photo,
                                     DownloadListener listener){
        this.photo = photo;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null){
            listener.onDownloadStart();
        }
    }



    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        handleResult(result);
    }

    /**
     * A non-empty path counts as success, and a null or empty result is reported as a failure with
     * errorMessage.
     */
    protected void handleResult(String result){
        if(listener == null){
            return;
        }
        if(CollectionUtils.isNotEmpty(result)){
            listener.onDownloadSuccess(result);
        } else {
            listener.onDownloadFailed(errorMessage);
        }
        DownloadTaskManager.getInstance().removeTask(this);
    }

    @Override
    public void onCancelled(String result) {
        super.onCancelled(result);
        handleCancel(result);
    }

    public void handleCancel(String result) {
        if (listener != null){
            listener.onDownloadCancelled();
        }
        DownloadTaskManager.getInstance().removeTask(this);
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        handleProgress(values);
    }

    protected void handleProgress(Float... values){
        // Only the first value is passed on, since publishProgress here sends one value per call.
        if(values == null || values.length == 0){
            return;
        }
        if (listener != null){
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return downloadOriginal(params);
    }

    protected String downloadOriginal(Void... params){
        Logger.debug("DownloadOriginalImage", "begin download original media");
        TransferListener progressListener = new TransferListener() {
            long lastBytes = 0;
            @Override
            public void onUploadProgress(long bytes, long total) {

            }

            @Override
            public void onDownloadProgress(long downloadedBytes, long totalBytes) {
                // publish only when at least 2% more has arrived
                if (downloadedBytes - lastBytes >= (totalBytes*0.02F)) {
                    publishProgress(downloadedBytes/(float)totalBytes);
                    lastBytes = downloadedBytes;
                }
            }
        };

        try {
            // Passes no explicit path and turns on both the database update and the gallery
            // insert, and an existing file is reused rather than downloaded again.
            return downloadOriginalFile(null, photo, progressListener,
                    true, true, false);
        } catch (Exception e) {
            // Any failure becomes a null result, which handleResult turns into onDownloadFailed
            // with this message.
            errorMessage = e.getMessage();
            return null;
        }
    }

    @Nullable
    public static String downloadPhotoSafely(@Nullable String originLocalPath,
                                              @NonNull AlbumPhotoRecord record,
                                              @Nullable TransferListener progressListener, boolean updateDb,
                                              boolean insertGallery,
                                              boolean forceDownload) {
        try {
            // Swallows every exception and logs the record, so callers get either a path or null.
            return downloadOriginalFile(originLocalPath, record, progressListener, updateDb, insertGallery, forceDownload);
        } catch (Exception ignore) {
            Logger.error("DownloadOriginalImage", "failed to download %s", record);
        }
        return null;
    }

    // Default download to "<download pic dir>/origin-albumId-remoteId.jpg" (".mp4" for videos)
    @Nullable
    public static String downloadOriginalFile(@Nullable String localPath,
                                              @NonNull AlbumPhotoRecord photo,
                                              @Nullable TransferListener listener,
                                              boolean updateDb,
                                              boolean insertGallery,
                                              boolean forceDownload)
            throws RetriableException, UnretriableException, InterruptedException {
        // The album record and media info carry only the album id, owner id and remote id, which
        // is all the download call is given. The remote id also serves as the task id.
        UploadTask task = new UploadTask();
        BabyAlbumRecord babyAlbum = new BabyAlbumRecord();
        babyAlbum.setAlbumId(photo.getAlbumId());
        babyAlbum.setOwnerId(photo.getOwnerId());
        task.setBabyAlbum(babyAlbum);
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setRemoteId(photo.getRemoteId());
        mediaInfo.setAlbumId(photo.getAlbumId());
        mediaInfo.setOwnerId(babyAlbum.getOwnerId());
        Logger.debug("DownloadOriginalImage", "download media info %s", mediaInfo);
        task.setMediaInfo(mediaInfo);
        task.setTaskId(String.valueOf(photo.getRemoteId()));
        // For album 7, remote id 12345 and media type video, the default is origin-7-12345.mp4 in
        // the download directory, and any other media type gets .jpg.
        final String targetPath = StringUtils.isNotEmpty(localPath) ? localPath :
                FileUtils.joinPath(
                        FileUtils.getDownloadPicDir(),
                        String.format("origin-%s-%s%s",
                                photo.getAlbumId(),
                                photo.getRemoteId(),
                                ("video".equals(photo.getMediaType())) ? ".mp4": ".jpg"));
        // file exists, return exists path
        File file = new File(targetPath);
        // Without forceDownload, a file already at the target is returned without checking its
        // size.
        if (!forceDownload && file.exists()) {
            return targetPath;
        }

        // Writing to a .tmp sibling keeps a partial download from ever appearing at the target
        // path.
        File tmpFile = new File(targetPath + ".tmp");
        // A one-element array, since the anonymous listener can only capture effectively final
        // locals. It records the totalBytes of the first progress callback.
        final long[] expectedTotal = {-1};
        TransferListener progressListener = new TransferListener() {

            @Override
            public void onUploadProgress(long uploadedBytes, long totalBytes) {
                if (listener != null) {
                    listener.onUploadProgress(uploadedBytes, totalBytes);
                }
            }

            @Override
            public void onDownloadProgress(long downloadedBytes, long totalBytes) {
                if(listener != null){
                    listener.onDownloadProgress(downloadedBytes, totalBytes);
                }
                if (expectedTotal[0] == -1) {
                    expectedTotal[0] = totalBytes;
                }
            }
        };

        try {
            ElapsedTimer timer = new ElapsedTimer();
            AlbumDownloadManager.getInstance().download(task, tmpFile,
                    progressListener);
            // The elapsed time is reported before the size check, so downloads that then fail that
            // check are still timed.
            StatisUtil.getInstance().reportEvent("DownloadOriginPic",
                    new ParamBuilder().putLong("SECS",
                            timer.getElapsedSeconds()).getParams());
            long downloadedSize = FileUtils.getPathSize(tmpFile.getAbsolutePath());
            // If no progress callback ever ran, expectedTotal stays -1 and the file is discarded.
            if (downloadedSize >= expectedTotal[0] && expectedTotal[0] != -1) {
                Logger.debug("DownloadOriginalImage", "tmpFile %s downloaded %s",
                        tmpFile, tmpFile.exists());
                if (tmpFile.renameTo(new File(targetPath))) {
                    String appName = ResourceUtils.getString(R.string.app_name);
                    // file still names the target path, so after the rename its URI points at the
                    // downloaded content.
                    Uri localUri = Uri.fromFile(file);
                    Context context = AppContextHolder.getAppContext();
                    if (insertGallery) {
                        FileUtils.insertImage(context.getContentResolver(), localUri,
                                appName, appName, appName);
                        context.sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
                    }
                    // The record is written only when its local copy does not verify, so a valid
                    // local path already on the record is not replaced.
                    if (updateDb && photo != null && !photo.verifyLocal()) {
                        photo.setLocalPath(targetPath);
                        AlbumPhotoTable.saveRecord(photo);
                    }
                    return targetPath;
                } else {
                    tmpFile.delete();
                    return null;
                }
            } else {
                // downloaded file size is less than expected
                Logger.debug("DownloadOriginalImage", "Downloaded size doesn't match total");
                tmpFile.delete();
                return null;
            }
        } catch (InterruptedException | RetriableException | UnretriableException e) {
            Logger.debug("DownloadOriginalImage", "file downloaded exception %s", e);
            throw e;
        } finally {
            // delete tmp file
            if(tmpFile.exists()){
                tmpFile.delete();
            }
        }
    }
}
