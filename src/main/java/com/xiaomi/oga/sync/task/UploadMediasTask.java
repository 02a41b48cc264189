/*
 * Uploads a list of existing local photo records to one baby album and then refreshes the album's
 * core faces. A static flag lets only one execute run at a time across all instances, and every
 * exit path through the checks and loop clears it. For each record, prepareItem builds the upload
 * description, uploadFile sends it, and saveRemoteRecord writes the server's media info onto the
 * matching local row. These steps share currentRecord, localFile and uploadItem, which are
 * replaced on each loop pass.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageContent;
import com.xiaomi.oga.repo.tables.protocal.ImageExifInfo;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadTask;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.cloud.exception.UnretriableException;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadMediasTask implements Callable {
    private Context context;
    /**
     * The flag is static, so it blocks concurrent uploads from every instance of this task, not
     * just this one.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);

    @Override
    public Object call() {
        return execute();
    }

    public UploadMediasTask(Context context, Object params) {
        super();
        this.context = context;
        this.params = (UploadMediasParams) params;
    }

    public Boolean execute() {
        // A call made while another upload runs returns true without uploading anything, so
        // callers can't tell it apart from a finished batch.
        if (!uploading.compareAndSet(false, true)) {
            Logger.d("Oga:UploadMediasTask", "Already uploading, ignore");
            return true;
        }

        uploading.set(true);

        records = params.records;
        albumId = params.albumId;

        // Each early exit clears the flag again; otherwise no later task could ever start.
        if ((records == null) || (albumId == 0)) {
            Logger.e("Oga:UploadMediasTask", "upload params error upload list or albumId %s",
                albumId);
            uploading.set(false);
            return false;
        }

        remoteAlbum = BabyAlbumTable.findById(albumId);
        if (remoteAlbum == null) {
            Logger.e("Oga:UploadMediasTask", "remote album is null, return directly");
            uploading.set(false);
            return false;
        }

        for (AlbumPhotoRecord record : records) {
            currentRecord = record;
            localFile = new File(record.getLocalPath());
            try {
                // false skips just this record. An UnretriableException instead abandons the
                // remaining records and returns false.
                if (!prepareItem()) {
                    Logger.w(this, "Ignore upload item %s %s", record.getAlbumId(),
                        record.getLocalPath());
                    continue;
                }
            } catch (UnretriableException e) {
                uploading.set(false);
                return false;
            }
            Logger.d("Oga:UploadMediasTask", "start uploading %s", localFile.getAbsolutePath());
            // uploadFile only logs failures, so saveRemoteRecord always runs next and itself skips
            // records that got no media info.
            uploadFile();
            saveRemoteRecord();
        }
        // Core faces are refreshed for the album once per batch, whether or not any upload
        // succeeded.
        OgaSyncService.uploadCoreFaces(context, albumId);
        uploading.set(false);
        return true;
    }

    private void uploadFile() {
        try {
            OgaUploadManager.getInstance().upload(uploadItem, localFile, null);
        } catch (InterruptedException e) {
            Logger.e("Oga:UploadMediasTask", "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.e("Oga:UploadMediasTask", "UnretriableException", e);
        }
    }

    private void saveRemoteRecord() {
        if (uploadItem.getMediaInfo() == null) {
            return;
        }

        Logger.d("Oga:UploadMediasTask", "upload successfully :%s", currentRecord.getLocalPath());

        // The local row is found by the SHA-1 and album id that the server returned, not by
        // currentRecord, and is then updated with that media info.
        AlbumPhotoRecord item = AlbumPhotoTable.findBySha1InAlbum(
            uploadItem.getMediaInfo().getSha1(), uploadItem.getMediaInfo().getAlbumId());
        AlbumPhotoTable.updateRecord(item, uploadItem.getMediaInfo());
    }

    private boolean prepareItem() throws UnretriableException {
        String localPath = localFile.getAbsolutePath();
        ImageExifInfo exifInfo;
        try {
            // An image whose EXIF data can't be read is skipped with false instead of failing the
            // batch.
            exifInfo = ImageExifInfo.create(localPath);
        } catch (UnretriableException e) {
            Logger.e(this, "failed to create ImageExifInfo for %s", localPath, e);
            return false;
        }

        ImageContent imageContent = new ImageContent();
        imageContent.setSize(localFile.length());
        imageContent.setDateTaken(PhotoDates.getPhotoTime(localPath));
        imageContent.setFileName(localPath);
        imageContent.setExifInfo(exifInfo);
        // Unlike the single-image tasks, the selected face, the MIME type from the file, and the
        // source from the record's add type are sent with the upload.
        imageContent.setSelectedFace(currentRecord.getSelectedFaceString());
        imageContent.setMimeType(BitmapUtils.getMimeType(localPath));
        uploadItem = new UploadTask();
        uploadItem.setFile(localFile);
        uploadItem.setBabyAlbum(remoteAlbum);
        uploadItem.setImageContent(imageContent);
        uploadItem.setRemotePath("image");
        uploadItem.setDateTime(imageContent.getExifInfo().getDateTime());
        uploadItem.setSource(currentRecord.getMediaAddType());
        return true;
    }

    private UploadMediasParams params;
    private List<AlbumPhotoRecord> records;
    private AlbumPhotoRecord currentRecord;
    private long albumId;
    private File localFile;
    private UploadTask uploadItem;
    private BabyAlbumRecord remoteAlbum;

    /**
     * records and albumId are read once at the start of execute; a null list or an albumId of 0
     * makes the task fail.
     */
    public static class UploadMediasParams {
        public List<AlbumPhotoRecord> records;
        public long albumId;

        public UploadMediasParams(List<AlbumPhotoRecord> list, long albumId) {
            super();
            this.records = list;
            this.albumId = albumId;
        }
    }
}
