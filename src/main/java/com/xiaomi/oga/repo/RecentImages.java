/*
 * Reads recent photo rows from a MediaStore query cursor and keeps only rows whose file has a size
 * and is an image. Each kept row becomes an ImageItem tagged with the given album id and the
 * file's sha1. When skipCustomSelect is set, items that AlbumPhotoTable already holds as custom
 * photos in that album are dropped.
 */
package com.xiaomi.oga.repo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.util.BitmapUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecentImages {

  /**
   * Returns null when the query gives no cursor or no rows, but an empty list when rows exist and
   * every one is skipped.
   */
  public static List<ImageItem> loadRecentImages(final Context context, int limit,
                                          boolean skipCustomSelect, long albumId) {
    Cursor cursor = FileUtils.queryRecentPhotos(context, 50, limit);
    try {
      // The HashSet merges items that ImageItem's equals treats as the same, and its iteration
      // order does not follow the cursor's order.
      Set<ImageItem> modifyPhotos = new HashSet<>();
      if (cursor == null || cursor.getCount() == 0) {
        return null;
      }
      int dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
      int pathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
      int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
      int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
      while (cursor.moveToNext()) {
        String imagePath = cursor.getString(pathColumn);
        // Rows whose path has no size or is not an image file are skipped before any hashing or
        // database work.
        if (FileUtils.getPathSize(imagePath) <= 0 || !BitmapUtils.isImageFile(imagePath)) {
          continue;
        }
        ImageItem item = new ImageItem();
        item.setPath(imagePath);
        long dateTaken = cursor.getLong(dateTakenColumn);
        item.setUri(imagePath);
        item.setTakenTime(DateUtils.formatDateText(dateTaken));
        item.setTakenTimeMillis(dateTaken);
        item.setSection(DateUtils.toDateInt(dateTaken));
        item.setBucketId(cursor.getInt(bucketIdColumn));
        item.setBucketName(cursor.getString(bucketNameColumn));
        item.setAlbumId(albumId);
        // The sha1 is computed for every kept row before the skipCustomSelect branch, because that
        // branch looks the record up by it.
        String sha1 = PhotoUtils.sha1OfFile(new File(item.getPath()));
        item.setSha1(sha1);
        // With skipCustomSelect set, each row costs one database lookup by sha1, album id and
        // custom status.
        if (!skipCustomSelect) {
          modifyPhotos.add(item);
        } else {
          // Skip items that are already custom-selected in this album
          AlbumPhotoRecord record = AlbumPhotoTable.findCustomBySha1InAlbum(sha1, albumId);
          if (record == null) {
            modifyPhotos.add(item);
          }
        }
      }
      return new ArrayList<>(modifyPhotos);
    } finally {
      // The cursor is closed on every path, including the early null return.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Returns the same 50 that loadRecentImages passes as the second argument to queryRecentPhotos.
   */
  public static int getQueryLimit() {
    return 50;
  }

}
