/*
 * Sets a baby album's avatar image and records the change locally. execute either uploads a local
 * image, using prepareUploadItem and then uploadAvatarImage, or takes an existing remote id from
 * the params. It then asks the server to use that id through updateAvatar, and only after the
 * server accepts does it write the album table. Uploads and server calls are retried up to three
 * times on exceptions, but only while the user stays logged in and the network is connected.
 * imageId, set by either branch, is the state every later step depends on.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;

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

public class UploadBabyAvatarTask implements Callable {


    private Context context;

    @Override
    public Object call() {
        return execute();
    }

    public UploadBabyAvatarTask(Context context, Object params) {
        this.context = context;
        // The untyped params must be an UploadBabyAvatarParams; any other type fails with
        // ClassCastException here.
        this.params = (UploadBabyAvatarParams) params;
    }

    public Boolean execute() {
        if (params == null) {
            Logger.e("Oga:UploadCoverTask", "upload baby avatar params is null, return false");
            return false;
        }

        album = params.album;
        if (album == null) {
            Logger.e("Oga:UploadCoverTask", "upload baby avatar baby album is null, return false");
            return false;
        }

        path = params.path;
        long coverId = params.coverId;

        // A local path means the image has to be uploaded first; otherwise the given remote id is used
        if (CollectionUtils.isNotEmpty(path)) {
            Logger.i("Oga:UploadCoverTask", "uploading baby avatar path %s", path);
            // If preparation fails, the short-circuit returns false without attempting the upload.
            boolean prepare = prepareUploadItem();
            if (prepare && !uploadAvatarImage()) {
                return false;
            } else if (!prepare) {
                return false;
            }
        } else {
            // Without a path, only a positive id set through setCoverId is accepted. The default
            // of 0 returns false.
            if (coverId > 0) {
                this.imageId = coverId;
            } else {
                return false;
            }
        }

        // The local table is changed only after the server accepted the new avatar, and its result
        // becomes the task's result.
        boolean updateResult = updateAvatar();
        if (updateResult) {
            return BabyAlbumTable.updateAvatar(album.getAlbumId(), imageId, path);
        } else {
            return false;
        }
    }

    private boolean uploadAvatarImage() {
        // Only exceptions use up one of the 3 attempts. A logout or a lost connection exits the
        // loop early with false.
        int count = 0;
        while (AppPrefs.isLoggedIn(context) && NetworkUtil.isNetworkConnected(context) &&
                count < 3) {
            try {
                Logger.d("Oga:UploadCoverTask", "starting to upload %s",path);
                // The upload's return value is ignored, and success is judged only by the media
                // info left on uploadItem.
                OgaUploadManager.getInstance().upload(uploadItem, new File(path), null);

                // Missing media info after an upload ends with false at once, without a retry.
                if (uploadItem.getMediaInfo() == null) {
                    return false;
                }

                Logger.d("Oga:UploadCoverTask", "get upload media info %s",
                        uploadItem.getMediaInfo());
                imageId = uploadItem.getMediaInfo().getRemoteId();
                return true;
            } catch (Exception e) {
                count ++;
                Logger.e("Oga:UploadCoverTask", "upload baby avatar image failed, continue to retry",
                        e);
            }
        }
        Logger.e("Oga:UploadCoverTask", "upload baby avatar image for times %d", count);
        return false;
    }

    private boolean updateAvatar() {
        // imageId is 0 when neither the upload nor the params supplied an id.
        if (imageId == 0) {
            Logger.e("Oga:UploadCoverTask", "baby avatar image id is invalid");
            return false;
        }

        // retryCount is a field, so attempts are counted across calls on the same instance. A
        // response that isn't a success returns false at once, and only exceptions are retried.
        while (
                AppPrefs.isLoggedIn(context) && NetworkUtil.isNetworkConnected(context) && retryCount <
                        3) {
            RequestParams requestParams = RequestParams.forUpdateBabyAvatar(context, album, imageId);
            try {
                if (!HttpUtil.requestFromXiaomi(requestParams, new UpdateAlbumParser()).isSuccess()) {
                    return false;
                }

                Logger.d("Oga:UploadCoverTask", "update baby avatar successfully!");
                return true;
            } catch (Exception e) {
                Logger.e("Oga:UploadCoverTask", "upload baby avatar image Exception", e);
                retryCount ++;
            }
        }
        Logger.e("Oga:UploadCoverTask", "upload baby avatar op for times %d", retryCount);
        return false;
    }

    /**
     * Uses file size, modification time as date taken, SHA-1, EXIF data, a fixed image/jpeg type
     * and force upload. Any of the four caught exceptions yields false; other runtime exceptions
     * escape execute.
     */
    private boolean prepareUploadItem() {
        try {
            File file = new File(path);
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

    private UploadBabyAvatarParams params;
    private UploadTask uploadItem;
    private BabyAlbumRecord album;
    private long imageId;
    private String path;
    private int retryCount = 0;

    /**
     * path and coverId are package-private, and coverId can only be set after construction through
     * setCoverId.
     */
    public static class UploadBabyAvatarParams {
        public BabyAlbumRecord album;
        String path;
        long coverId;

        public UploadBabyAvatarParams(BabyAlbumRecord babyAlbumRecord, String coverPath) {
            super();
            this.album = babyAlbumRecord;
            this.path = coverPath;
        }

        public void setCoverId(long coverId) {
            this.coverId = coverId;
        }
    }
}
