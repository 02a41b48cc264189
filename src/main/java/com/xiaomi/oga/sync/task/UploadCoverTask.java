/*
 * Sets a baby album's cover image and records the change locally. execute either uploads a local
 * image, using prepareUploadItem and then uploadImage, or takes a remote id from the params. It
 * then asks the server to use that id through updateCover, and only on success writes the album
 * table. A successful server update also sends message 1 to the given Handler before the table is
 * written. Uploads and server calls retry up to three times on exceptions while the user is logged
 * in and connected, and the coverId field carries the chosen id between these steps.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageContent;
import com.xiaomi.oga.repo.tables.protocal.ImageExifInfo;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadTask;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.UpdateAlbumParser;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.cloud.exception.UnretriableException;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

public class UploadCoverTask implements Callable {
    private Handler handler;
    private Context context;

    @Override
    public Object call() {
        return execute();
    }

    /**
     * handler is used only after the server accepts the cover, and params must be an
     * UploadCoverParams or the cast throws.
     */
    public UploadCoverTask(Context context, Handler handler, Object params) {
        super();

        this.handler = handler;
        this.context = context;
        this.params = (UploadCoverParams) params;
    }

    public Boolean execute() {
        if (params == null) {
            Logger.e("Oga:UploadCoverTask", "upload cover params is null, return false");
            return false;
        }

        album = params.album;
        if (album == null) {
            Logger.e("Oga:UploadCoverTask", "upload cover baby album is null, return false");
            return false;
        }

        coverPath = params.path;
        Logger.i("Oga:UploadCoverTask", "uploading cover path %s", coverPath);
        // This local coverId hides the field. The field is set below, either from this value or
        // from the uploaded image's remote id.
        long coverId = params.coverId;

        // A local path means the image has to be uploaded first; otherwise the given remote id is used
        if (CollectionUtils.isNotEmpty(coverPath)) {
            // A failed preparation returns false before any upload is tried.
            boolean prepare = prepareUploadItem();
            if (prepare && !uploadImage()) {
                return false;
            } else if (!prepare) {
                return false;
            }
        } else {
            // With no path, a cover id of 0 or less means there is nothing to set, so the task
            // fails.
            if (coverId > 0) {
                this.coverId = coverId;
            } else {
                return false;
            }
        }

        // The table receives this.coverId and the path, which is null or empty when an existing
        // remote image was chosen.
        boolean updateResult = updateCover();
        if (updateResult) {
            return BabyAlbumTable.updateCover(album.getAlbumId(), this.coverId, coverPath);
        } else {
            return false;
        }
    }

    private boolean uploadImage() {
        // At most 3 attempts, and only thrown exceptions count. A logout or network loss stops
        // retrying and returns false.
        int count = 0;
        while (AppPrefs.isLoggedIn(context) && NetworkUtil.isNetworkConnected(context) &&
                count < 3) {
            try {
                Logger.d("Oga:UploadCoverTask", "starting to upload " + coverPath);
                // The upload's return value is ignored, and success is read from the media info
                // left on uploadItem.
                OgaUploadManager.getInstance().upload(uploadItem, new File(coverPath), null);

                if (uploadItem.getMediaInfo() == null) {
                    return false;
                }

                Logger.d("Oga:UploadCoverTask", "get upload media info " + uploadItem
                        .getMediaInfo().toString());
                // The field is overwritten with the server's id for the uploaded image, and
                // updateCover sends that id.
                coverId = uploadItem.getMediaInfo().getRemoteId();
                return true;
            } catch (Exception e) {
                count ++;
                Logger.e("Oga:UploadCoverTask", "upload cover image failed, continue to retry", e);
            }
        }
        Logger.e("Oga:UploadCoverTask", "upload cover image for times %d", count);
        return false;
    }

    private boolean updateCover() {
        // An id of 0 means neither branch produced an image, so no request is made.
        if (coverId == 0) {
            Logger.e("Oga:UploadCoverTask", "cover image id is invalid");
            return false;
        }

        // retryCount lives on the instance, so its budget of 3 is not reset between calls on the
        // same task.
        while (
            AppPrefs.isLoggedIn(context) && NetworkUtil.isNetworkConnected(context) && retryCount <
                3) {
            RequestParams requestParams = RequestParams.forUpdateCover(context, album, coverId);
            try {
                // A reply that isn't a success fails at once without a retry. Only exceptions from
                // the request lead to another attempt.
                if (!HttpUtil.requestFromXiaomi(requestParams, new UpdateAlbumParser()).isSuccess()) {
                    return false;
                }

                Logger.d("Oga:UploadCoverTask", "update cover successfully!");
                // The handler gets what 1 with a SyncParams(false, 0L) object. This happens before
                // execute updates the local table, and it requires a non-null handler.
                final Message message = handler.obtainMessage(1);
                BabyAlbumSyncTask.SyncParams cover = new BabyAlbumSyncTask.SyncParams(false, 0L);
                message.obj = cover;
                message.sendToTarget();
                return true;
            } catch (Exception e) {
                Logger.e("Oga:UploadCoverTask", "upload cover image Exception", e);
                retryCount ++;
            }
        }
        Logger.e("Oga:UploadCoverTask", "upload cover op for times %d", retryCount);
        return false;
    }

    /**
     * Uses size, modification time as date taken, SHA-1, EXIF data, a fixed image/jpeg type and
     * force upload. The four caught exceptions become false; others propagate out of execute.
     */
    private boolean prepareUploadItem() {
        try {
            File file = new File(coverPath);
            ImageExifInfo exifInfo = ImageExifInfo.create(file.getAbsolutePath());

            ImageContent imageContent = new ImageContent();
            imageContent.setSize(file.length());
            imageContent.setDateTaken(file.lastModified());
            imageContent.setFileName(file.getAbsolutePath());
            imageContent.setSha1(PhotoUtils.computeSha1(file));
            imageContent.setExifInfo(exifInfo);
            imageContent.setMimeType("image/jpeg");
            uploadItem = new UploadTask();
            uploadItem.setForceUpload(true);
            uploadItem.setFile(file);
            uploadItem.setBabyAlbum(album);
            uploadItem.setImageContent(imageContent);
            uploadItem.setRemotePath("image");
            uploadItem.setDateTime(imageContent.getExifInfo().getDateTime());
            uploadItem.setSource("upload");
            return true;
        } catch (NumberFormatException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (UnretriableException e) {
            return false;
        }
    }

    /**
     * These fields are package-private and are filled by execute, not by the constructor.
     */
    int retryCount = 0;
    UploadCoverParams params;
    BabyAlbumRecord album;
    private String coverPath;
    private long coverId;
    private UploadTask uploadItem;

    /**
     * coverId stays 0 unless setCoverId is called, which makes the no-path branch of execute fail.
     */
    public static class UploadCoverParams {
        public BabyAlbumRecord album;
        public String path;
        public long coverId;

        public UploadCoverParams(BabyAlbumRecord babyAlbumRecord, String coverPath) {
            super();
            this.album = babyAlbumRecord;
            this.path = coverPath;
        }

        public void setCoverId(long coverId) {
            this.coverId = coverId;
        }

        /**
         * Used only to describe the params in text form.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("UploadCoverParams{");
            sb.append("mBabyAlbumRecord=").append(album);
            sb.append(", mCoverPath='").append(path).append('\'');
            sb.append(", mCoverId=").append(coverId);
            sb.append('}');
            return sb.toString();
        }
    }
}
