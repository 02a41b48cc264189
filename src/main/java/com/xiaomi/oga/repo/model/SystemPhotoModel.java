/*
 * Pages through the system image store fifty rows at a time and turns each row with a valid image
 * path into an ImageItem carrying its path, uri, taken time, day section and bucket. When
 * checkAdded is set, items whose file SHA-1 is already among the custom album's photo records are
 * dropped. That check uses a static lookup map that is filled on first use and discarded by
 * destroy().
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;
import android.database.Cursor;

import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.DateFormatUtils;
import com.xiaomi.oga.utils.DigestUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.model.protocal.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemPhotoModel {
    private static final int QUERY_LIMIT = 50;
    // Keyed by the SHA-1 of photos already in the custom album; built lazily and cleared by destroy().
    private static Map<String, Boolean> sAddedFilePath = null;

    /**
     * Returns null when the cursor is null or empty; a non-null list may still be empty when every
     * row is filtered out. The finally block closes the cursor on every path.
     */
    public static List<ImageItem> getImageItem(Context context, int offset, boolean checkAdded, long albumId) {
        List<ImageItem> images;
        Cursor cursor = FileUtils.queryImages(context, QUERY_LIMIT, offset);
        try {
            Date date = new Date();
            SimpleDateFormat sdfFull = DateFormatUtils.newFormat("yyyy-MM-dd");
            SimpleDateFormat sdfFullSection = DateFormatUtils.newFormat("yyyyMMdd");
            ImageItem image;
            Set<ImageItem> imageSet = new HashSet();

            if (cursor == null || cursor.getCount() == 0) {
                images = null;
            } else {
                int dateIndex = cursor.getColumnIndex("datetaken");
                int uriIndex = cursor.getColumnIndex("_data");
                int bucketIdIndex = cursor.getColumnIndex("bucket_id");
                int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");

                while (cursor.moveToNext()) {
                    // Column 0 supplies the path checked by isValidImagePath, while the uri comes
                    // from the _data column.
                    String pathSystemPhoto = cursor.getString(0);
                    if (BitmapUtils.isValidImagePath(pathSystemPhoto)) {
                        image = new ImageItem();
                        image.setPath(pathSystemPhoto);
                        long takeTime = cursor.getLong(dateIndex);
                        date.setTime(takeTime);
                        image.setUri(cursor.getString(uriIndex));
                        image.setTakenTime(sdfFull.format(date));
                        image.setTakenTimeMillis(takeTime);
                        // The section is the taken date as an eight-digit yyyyMMdd number, so
                        // later days compare greater as integers.
                        image.setSection(Integer.parseInt(sdfFullSection.format(date)));
                        image.setBucketId(cursor.getInt(bucketIdIndex));
                        image.setBucketName(cursor.getString(bucketNameIndex));
                        if (checkAdded) {
                            if (!hasPhotoBeenAdded(context, image, albumId)) {
                                imageSet.add(image);
                            }
                        } else {
                            imageSet.add(image);
                        }
                    }
                }
                // Copying from the HashSet drops duplicates by ImageItem equality and does not
                // keep the cursor's order.
                images = new ArrayList(imageSet);
            }
            return images;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static int getQueryLimit() {
        return QUERY_LIMIT;
    }

    /**
     * Synchronized together with hasPhotoBeenAdded, so the map is not cleared while a lookup is
     * building or reading it.
     */
    public static synchronized void destroy() {
        Logger2.info(SystemPhotoModel.class, "Photo path : destroy");
        if (sAddedFilePath != null) {
            sAddedFilePath.clear();
        }
        sAddedFilePath = null;
    }

    /**
     * The map is filled from the custom album of the albumId passed on the first call. Later calls
     * reuse it whatever albumId they pass, until destroy() sets it to null. Each check looks up
     * DigestUtils.sha1OfFile of the item's file.
     */
    private static synchronized boolean hasPhotoBeenAdded(Context context, ImageItem item, long albumId) {
        if (sAddedFilePath == null) {
            sAddedFilePath = new HashMap();
            List<AlbumPhotoRecord> records = AlbumPhotoModel.getCustomAlbumPhotoRecords(context, albumId);
            if (CollectionUtils2.isNotEmpty(records)) {
                for (AlbumPhotoRecord photo : records) {
                    if (photo.getSha1() != null) {
                        sAddedFilePath.put(photo.getSha1(), true);
                    }
                }
            }
        }
        return sAddedFilePath.containsKey(DigestUtils.sha1OfFile(new File(item.getPath())));
    }
}
