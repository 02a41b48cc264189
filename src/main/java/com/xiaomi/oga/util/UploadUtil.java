package com.xiaomi.oga.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageContent;
import com.xiaomi.oga.repo.tables.protocal.ImageExifInfo;
import com.xiaomi.oga.repo.tables.protocal.SimpleFaceInfo;
import com.xiaomi.oga.sync.media.UploadTask;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * util class for upload
 * to create UploadTask
 */
public class UploadUtil {

    /**
     * create UploadTask with face
     * @param babyRecord babyRecord to upload
     * @param file the file to be uploaded
     * @param selectedFaceInfo associated selected face info of the upload photo
     * @param source uploading source
     * @return UploadTask
     */
    @Nullable
    public static UploadTask createUploadTaskWithFace(@NonNull BabyAlbumRecord babyRecord,
            @NonNull File file,
            @NonNull final SimpleFaceInfo selectedFaceInfo,
            @NonNull String source) {
        // The face is attached through the callback after the task is fully built. It is skipped
        // when the task has no image content.
        return createUploadTask(babyRecord, file, source, new UploadCallback() {
            @Override
            public void onTaskCreated(UploadTask uploadTask) {
                ImageContent imageContent = uploadTask.getImageContent();
                if (imageContent != null) {
                    imageContent.setSelectedFace(selectedFaceInfo);
                }
            }
        });
    }

    /**
     * create UploadTask
     * @param babyRecord babyRecord to upload
     * @param file the file to be uploaded
     * @param source uploading source
     * @param callback callback will be invoked after upload task is created successful
     * @return UploadTask
     */
    @Nullable
    public static UploadTask createUploadTask(@NonNull BabyAlbumRecord babyRecord,
                                               @NonNull File file, @NonNull String source,
                                               @Nullable UploadCallback callback) {
        // Returns null when EXIF reading or SHA-1 hashing fails. The callback then never runs.
        // File.length gives 0 for a missing file.
        String path = file.getAbsolutePath();
        ImageExifInfo imageExifInfo;
        try {
            imageExifInfo = ImageExifInfo.create(path);
        } catch (UnretriableException e) {
            Logger.e("UploadUtil", "failed to create ImageExifInfo for %s", path, e);
            return null;
        }
        ImageContent imageContent = new ImageContent();
        imageContent.setSize(file.length());
        imageContent.setDateTaken(PhotoDates.getPhotoTime(path));
        imageContent.setFileName(path);
        try {
            imageContent.setSha1(PhotoUtils.computeSha1(file));
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger.e("UploadUtil", "failed to get SHA1 for %s", file, e);
            return null;
        }
        imageContent.setExifInfo(imageExifInfo);
        imageContent.setMimeType(BitmapUtils.getMimeType(path));
        UploadTask uploadTask = new UploadTask();
        uploadTask.setFile(file);
        uploadTask.setBabyAlbum(babyRecord);
        uploadTask.setImageContent(imageContent);
        uploadTask.setRemotePath("image");
        uploadTask.setDateTime(imageContent.getExifInfo().getDateTime());
        uploadTask.setSource(source);
        // The callback sees every field already set and may still change the task.
        if (callback != null) {
            callback.onTaskCreated(uploadTask);
        }
        return uploadTask;
    }

    /**
     * Because this interface is private, callers outside this class can only pass null as the
     * callback.
     */
    private interface UploadCallback {
        void onTaskCreated(UploadTask uploadTask);
    }
}
