/*
 * Uploads one local image as an album avatar. execute checks the path and album id, finds the
 * album, builds an UploadTask from the file's size, capture time, SHA-1 and EXIF data, and passes
 * it with the file to UploadAvatarManager. If the given id is not found, it falls back to the
 * current album. It returns false only for bad input, no album, or a failure while building the
 * item; once the upload call is made it returns true, even if that call throws
 * InterruptedException or UnretriableException.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.sync.media.UploadAvatarManager;
import com.xiaomi.oga.sync.media.UploadTask;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageContent;
import com.xiaomi.oga.repo.tables.protocal.ImageExifInfo;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

public class UploadAvatarTask implements Callable {
    private static final String TAG = "Oga:UploadAvatar";
    private Context context;
    private String localPath;
    private long albumId;
    private long photoId = -1;
    private UploadParams params;
    private AlbumPhotoRecord photoRecord;
    private BabyAlbumRecord album;
    private File avatarFile;

    @Override
    public Object call() {
        return execute();
    }

    public UploadAvatarTask(Context context, Object params) {
        this.context = context;
        this.params = (UploadParams) params;
    }

    public Boolean execute() {
        if (params == null) {
            Logger.error(TAG, "upload avatar params null");
            return false;
        }
        localPath = params.path;
        albumId = params.albumId;
        // An album id of 0 is rejected, as is a null path.
        if (localPath == null || albumId == 0) {
            Logger.error(TAG, "upload avatar params error %s,%s", localPath, albumId);
            return false;
        }
        album = BabyAlbumTable.findById(albumId);
        if (album == null) {
            Logger.error(TAG, "get album error for %s", albumId);
            album = BabyAlbumTable.getCurrentAlbum();
            if (album == null)
                return false;
        }
        Logger.debug(TAG, "Upload Avatar : Enter : %s", localPath);
        photoRecord = new AlbumPhotoRecord();
        photoRecord.setLocalPath(localPath);
        avatarFile = new File(localPath);
        // A missing file is only logged, and the run goes on to createSyncItem.
        if (!avatarFile.exists()) {
            Logger.error(TAG, "File not exist!");
        }
        UploadTask item;
        try {
            item = createSyncItem();
        } catch (UnretriableException e) {
            Logger.warn(TAG, "error create sync item : %s", e);
            return false;
        }
        if (item == null) {
            Logger.warn(TAG, "error create sync item : empty sync item");
            return false;
        }
        // Exceptions from the upload are caught and logged inside uploadItem, so this path always
        // returns true.
        uploadItem(item);
        return true;
    }

    private void uploadItem(UploadTask item) {
        try {
            Logger.debug(TAG, "Upload Avatar : Enter upload");
            UploadAvatarManager.getInstance().upload(item, avatarFile, null);
        } catch (InterruptedException e) {
            Logger.error(TAG, "Upload Avatar : InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error(TAG, "Upload Avatar : UnretriableException", e);
        }
    }

    /**
     * Turns NumberFormatException, NoSuchAlgorithmException and IOException into
     * UnretriableException, so execute has a single failure path. The item's dateTime comes from
     * the EXIF date time, while the content's date taken comes from PhotoDates, so the two values
     * come from separate sources.
     */
    private UploadTask createSyncItem() throws UnretriableException {
        try {
            Logger.debug(TAG, "Image path : %s", avatarFile.getAbsolutePath());
            ImageExifInfo exifInfo = ImageExifInfo.create(avatarFile.getAbsolutePath());
            long dateTaken = PhotoDates.getPhotoTime(avatarFile.getAbsolutePath());
            ImageContent content = new ImageContent();
            content.setSize(avatarFile.length());
            content.setDateTaken(dateTaken);
            content.setSha1(PhotoUtils.computeSha1(avatarFile));
            content.setExifInfo(exifInfo);
            UploadTask item = new UploadTask();
            item.setFile(avatarFile);
            item.setBabyAlbum(album);
            item.setImageContent(content);
            item.setRemotePath("image");
            item.setDateTime(content.getExifInfo().getDateTime());
            item.setSource("upload");
            return item;
        } catch (NumberFormatException | NoSuchAlgorithmException | IOException e) {
            throw new UnretriableException(e);
        }
    }

    public static class UploadParams {
        public String path;
        public long albumId;

        public UploadParams(String path, long albumId) {
            this.path = path;
            this.albumId = albumId;
        }
    }
}
