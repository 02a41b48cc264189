/*
 * Uploads a user-chosen list of local images to one baby album, one at a time, and reports
 * progress to an optional listener. execute drives the loop. For each item, createRecord builds an
 * upload description and a local record, uploadFile sends the file, and saveUploaded stores the
 * server's media info and posts an event. These steps share the fields record, file, uploadItem
 * and album, which are overwritten for every item, so they must run in that order. Items whose
 * upload returns false are put on the failure list, and a logout at any checkpoint ends the run
 * with false.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;

import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageContent;
import com.xiaomi.oga.repo.tables.protocal.ImageExifInfo;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadTask;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.task.PhotoUploadTask;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailManager;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.TransferListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class UpSelectedPhotosTask implements Callable {

    @Override
    public Object call() {
        return execute();
    }

    /**
     * startTime is captured once, exposed by getStartTime, and passed with every listener callback
     * of this run.
     */
    public UpSelectedPhotosTask(List<ImageItem> items, long albumId, ManualUploadManager.ProgressListener listener) {
        super();
        this.items = items;
        this.albumId = albumId;
        this.startTime = System.currentTimeMillis();
        this.listener = listener;
    }

    public long getStartTime() {
        return startTime;
    }

    public Boolean execute() {

        // An albumId of 0 counts as missing. An empty list passes this check and goes straight to
        // onFinish with a false success flag.
        if ((items == null) || (albumId == 0)) {
            Logger.e("UpSelectedPhotos", "upload params error upload list or albumId %s", albumId);
            return false;
        }
        final Context context = AppContextHolder.getAppContext();
        // 1-based index of the item being uploaded
        int count = 1;
        int success = 0;
        // The items are taken off the failure list before the run. Only those whose upload returns
        // false are added back inside the loop.
        UploadFailManager.getInstance().removeImages(items);
        album = BabyAlbumTable.findById(albumId);
        if (album == null) {
            Logger.e("UpSelectedPhotos", "remote album is null, return directly");
            return false;
        }


        for (ImageItem item : items) {
            String localPath = item.getPath();
            file = new File(localPath);
            record = new AlbumPhotoRecord();
            record.setLocalPath(localPath);

            // createRecord must run before uploadFile and saveUploaded, because both read the
            // uploadItem and record fields it fills for the current item.
            try {
                createRecord();
            } catch (Exception e) {
                Logger.d("UpSelectedPhotos", "error create sync item : %s", e);
                count ++;
                if (listener != null) {
                    if (!AppPrefs.isLoggedIn(context)) {
                        return false;
                    }
                    listener.onProgressUpdate(startTime, count, items.size(), 0f, albumId, record.getDayTime());
                }

                continue;
            }
            Logger.d("UpSelectedPhotos", "start uploading %s", file.getAbsolutePath());
            boolean result = uploadFile(count);

            // Logging out during an upload ends the whole run with false, and no onFinish is sent.
            if (!AppPrefs.isLoggedIn(context)) {
                return false;
            }

            if (result) {
                // success counts every upload that returned true, even when saveUploaded finds no
                // media info and saves nothing.
                saveUploaded(count);
                success ++;
            } else {
                UploadFailManager.getInstance().addImage(item);
            }
            Logger.d("UpSelectedPhotos", "Upload msg sent");
            count ++;

            if (listener != null) {
                if (!AppPrefs.isLoggedIn(context)) {
                    return false;
                }
                listener.onProgressUpdate(startTime, count, items.size(), 0f, albumId, record.getDayTime());
            }
        }

        Logger.d("UpSelectedPhotos", "finish progress msg sent");
        if (listener != null) {
            if (!AppPrefs.isLoggedIn(context)) {
                return false;
            }
            // The flag is success > 0, so a batch in which one upload out of ten succeeds still
            // reports success. execute returns true however many uploads failed.
            listener.onFinish(startTime, albumId, items.size(), success > 0);
        }
        return true;
    }

    private boolean uploadFile(final int count) {
        final Context context = AppContextHolder.getAppContext();
        try {
            // Returns the upload manager's own result. Any exception becomes false, so the caller
            // puts the item on the failure list.
            return OgaUploadManager.getInstance().upload(uploadItem, file, new TransferListener() {
                private double progress = 0;
                @Override public void onUploadProgress(long bytes, long total) {
                    // The fraction runs from 0 to 1. With total 1000: bytes 150 gives 0.15, which
                    // is reported; 240 gives a step of 0.09, which is skipped; 260 gives 0.11,
                    // which is reported.
                    final double p = 1.0 * bytes / total;
                    // only report steps larger than 10%
                    if ((p - progress) > 0.1) {
                        progress = p;
                        if (listener != null) {
                            if (!AppPrefs.isLoggedIn(context)) {
                                return;
                            }
                            // record is read from the field when the callback fires, so its day
                            // time is that of the item currently uploading.
                            listener.onProgressUpdate(startTime, count, items.size(), progress, albumId,
                                    record.getDayTime());
                        }
                    }
                }

                @Override
                public void onDownloadProgress(long bytes, long total) {

                }
            });
        } catch (Exception e) {
            Logger.d("UpSelectedPhotos", "Exception when upload media %s", e);
            return false;
        }
    }

    private void saveUploaded(int count) {
        Logger.d("UpSelectedPhotos", "Parallel test : Start for save %s", count);
        // Without media info, nothing is saved and no event is posted, although execute already
        // counts the item as a success.
        if (uploadItem.getMediaInfo() == null) {
            return;
        }
        // The local row is written from the server's media info first, then its group is ensured,
        // and only then is the event posted with state 1.
        AlbumPhotoTable.saveFromMediaInfo(record, uploadItem.getMediaInfo());
        GroupTable.ensureGroup(record);
        PhotoUploadTask uploadTask = new PhotoUploadTask(true, record);
        uploadTask.setState(1);
        EventBusProvider.getEventBus().post(uploadTask);
        Logger.d("UpSelectedPhotos", "upload selected successfully :%s", record);
    }

    private void createRecord()  throws UnretriableException {
        try {
            // Only NumberFormatException is wrapped as UnretriableException. Any other exception
            // reaches the catch in execute unchanged.
            ImageExifInfo exifInfo = ImageExifInfo.create(file.getAbsolutePath());
            long dateTaken = PhotoDates.getPhotoTime(file.getAbsolutePath());
            ImageContent imageContent = new ImageContent();
            imageContent.setSize(file.length());
            imageContent.setFileName(file.getAbsolutePath());
            imageContent.setDateTaken(dateTaken);
            imageContent.setExifInfo(exifInfo);
            uploadItem = new UploadTask();
            uploadItem.setFile(file);
            uploadItem.setBabyAlbum(album);
            uploadItem.setImageContent(imageContent);
            uploadItem.setRemotePath("image");
            uploadItem.setDateTime(imageContent.getExifInfo().getDateTime());
            uploadItem.setSource("upload");

            // The day index is derived from the photo time, and it is the day time every progress
            // update carries.
            long day = PhotoDates.getDayIndex(dateTaken);
            record.setDayTime(day);
            record.setDateTaken(dateTaken);
            // The new record starts with remote id 0 and status "custom" until saveUploaded writes
            // it from the server's media info.
            record.setRemoteId(0L);
            record.setMediaStatus("custom");

            record.setSha1(PhotoUtils.sha1OfPath(record.getLocalPath()));
        } catch (NumberFormatException e) {
            throw new UnretriableException(e);
        }
    }

    private List<ImageItem> items;
    private long albumId;
    /**
     * record, file and uploadItem describe only the current item and are replaced on every loop
     * pass.
     */
    private AlbumPhotoRecord record;
    private File file;
    private UploadTask uploadItem;
    private BabyAlbumRecord album;
    private long startTime;
    private ManualUploadManager.ProgressListener listener;
}
