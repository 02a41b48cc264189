/*
 * Builds PhotoRecord objects from files on disk and stores or reads them through the photo DAO
 * from DatabaseManager. The record factories differ in how much they fill in. The simple one
 * copies the given values only. The path-based ones hash the file and return null for a missing
 * file. Only the decoding branch reads image bounds, size, times and EXIF data.
 * insertOrUpdatePhotoToDB keys rows by local path and date taken, and the query helpers return
 * null rather than throw when the database fails.
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.DigestUtils;
import com.xiaomi.oga.utils.HashManager;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.repo.DatabaseManager;
import com.xiaomi.oga.repo.dao.RecordDao;
import com.xiaomi.oga.repo.model.definition.PhotoRecord;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PhotoModel {
    private static final String TAG = "Oga: PhotoModel";

    /**
     * Copies the three values as given, with no file access, hashing or existence check, so it
     * also works for paths that are not on disk.
     */
    public static PhotoRecord createSimplePhotoRecord(final String path, final String sha1, final long dateTaken) {
        final PhotoRecord photoRecord = new PhotoRecord();
        photoRecord.setLocalFilePath(path);
        photoRecord.setSha1(sha1);
        photoRecord.setDateTaken(dateTaken);
        return photoRecord;
    }

    public static PhotoRecord createPhotoRecord(String path) {
        return createPhotoRecord(path, true);
    }

    /**
     * usePathLength picks DigestUtils.sha1OfPath; otherwise the whole file is hashed by
     * HashManager after init(). Either way the record is built without decoding, so width, height,
     * size and EXIF fields stay unset, and a missing file gives null.
     */
    public static PhotoRecord createPhotoRecord(final String path, final boolean usePathLength) {
        String sha1;
        if (usePathLength) {
            sha1 = DigestUtils.sha1OfPath(path);
        } else {
            HashManager.getInstance().init();
            sha1 = HashManager.getInstance().sha1OfFile(new File(path));
        }
        return createPhotoRecord(path, sha1, false);
    }

    /**
     * Returns null when path is null, when the file does not exist, or, with shouldDecode, when
     * the bounds decode gives no positive width or height. An empty sha1 is filled by hashing the file;
     * if hashing throws, the error is logged and the sha1 stays empty.
     */
    public static PhotoRecord createPhotoRecord(final String path, final String sha1, final boolean shouldDecode) {
        PhotoRecord photoRecord = null;
        if (path == null) {
            return photoRecord;
        }
        File file = new File(path);
        if (!file.exists()) {
            return photoRecord;
        }
        photoRecord = new PhotoRecord();
        photoRecord.setLocalFilePath(path);
        photoRecord.setSha1(sha1);
        if (shouldDecode) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image header is read, so outWidth and outHeight are filled without
            // allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // If decode file failed, assume it's not a photo file.
            if (options.outHeight <= 0 || options.outWidth <= 0) {
                photoRecord = null;
            } else {
                photoRecord.setWidth(options.outWidth);
                photoRecord.setHeight(options.outHeight);
                photoRecord.setSize(file.length());
                photoRecord.setModifyTime(file.lastModified());
                photoRecord.setInsertToDbTime(System.currentTimeMillis());
                // A sha1 supplied by the caller is kept; the whole file is hashed only when the
                // sha1 is empty.
                if (TextUtils.isEmpty(photoRecord.getSha1())) {
                    try {
                        photoRecord.setSha1(DigestUtils.computeSha1(file));
                    } catch (NoSuchAlgorithmException e) {
                        Logger2.error(TAG, "NoSuchAlgorithmException", e);
                    } catch (IOException e) {
                        Logger2.error(TAG, "IOException", e);
                    }
                }
                ExifInterface exifInterface = null;
                try {
                    exifInterface = new ExifInterface(path);
                } catch (IOException e) {
                    Logger2.error(TAG, "IOException", e);
                }
                // When the EXIF reader could not be created, orientation falls back to 0 and the
                // taken date to 0L; a missing orientation tag also gives 0.
                photoRecord.setOrientation(exifInterface != null ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0);
                photoRecord.setDateTaken(exifInterface != null ? DigestUtils.parseExifDate(exifInterface.getAttribute(ExifInterface.TAG_DATETIME)) : 0L);
            }
        } else if (TextUtils.isEmpty(photoRecord.getSha1())) {
            try {
                photoRecord.setSha1(DigestUtils.computeSha1(file));
            } catch (NoSuchAlgorithmException e) {
                Logger2.error(TAG, "NoSuchAlgorithmException", e);
            } catch (IOException e) {
                Logger2.error(TAG, "IOException", e);
            }
        }
        return photoRecord;
    }

    /**
     * Returns true only when createOrUpdate reports changed rows. Any exception, including one
     * from the DAO lookup, is logged and gives false.
     */
    public static boolean insertOrUpdatePhotoToDB(Context appContext, PhotoRecord photoRecord) {
        boolean result = false;
        try {
            RecordDao<PhotoRecord, Long> photoDao = DatabaseManager.getInstance(appContext).getPhotoDao();

            // A probe record carrying the input's path and date taken is used to find existing
            // rows for the same photo.
            PhotoRecord photo = new PhotoRecord();
            photo.setDbId(0L);
            photo.setDateTaken(photoRecord.getDateTaken());
            photo.setLocalFilePath(photoRecord.getLocalFilePath());

            List<PhotoRecord> queryResult = photoDao.queryForMatchingArgs(photo);

            if (CollectionUtils2.isEmpty(queryResult)) {
                CreateOrUpdateStatus status = photoDao.createOrUpdate(photoRecord);
                result = status.getNumLinesChanged() > 0;
            } else {
                // Reusing the first match's id makes createOrUpdate overwrite that row instead of
                // inserting a new one.
                photoRecord.setDbId(queryResult.get(0).getDbId());
                CreateOrUpdateStatus status = photoDao.createOrUpdate(photoRecord);
                result = status.getNumLinesChanged() > 0;
            }

            // Surplus matches are removed so that one row is left per path and date. With three
            // matches, the row at index 0 is updated and those at 1 and 2 are deleted.
            if (CollectionUtils2.size(queryResult) > 1) {
                List<PhotoRecord> records = new ArrayList();
                for (int i = 1; i < CollectionUtils2.size(queryResult); i++) {
                    records.add(queryResult.get(i));
                }
                photoDao.delete(records);
            }

        } catch (Exception e) {
            Logger2.error(TAG, "insertOrUpdatePhotoToDB", e);
        }
        return result;
    }

    /**
     * Returns the first row whose sha1 column equals the argument, or null when none matches or
     * the query throws.
     */
    public static PhotoRecord getPhotoBySha1FromDB(Context appContext, String sha1) {
        PhotoRecord record = null;
        try {
            RecordDao<PhotoRecord, Long> photoDao = DatabaseManager.getInstance(appContext).getPhotoDao();
            List<PhotoRecord> records = photoDao.queryForEq("sha1", sha1);
            if (records != null && records.size() > 0) {
                record = records.get(0);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "getPhotoBySha1FromDB", e);
        }
        return record;
    }

    /**
     * Returns every stored photo row; null, not an empty list, signals a failed query.
     */
    public static List<PhotoRecord> getScannedPhotoRecords(Context appContext) {
        List<PhotoRecord> localPhotos = null;
        try {
            RecordDao<PhotoRecord, Long> photoDao = DatabaseManager.getInstance(appContext).getPhotoDao();
            localPhotos = photoDao.queryForAll();
        } catch (Exception e) {
            Logger2.error(TAG, "getScannedPhotoRecords", e);
        }
        return localPhotos;
    }
}
