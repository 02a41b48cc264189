/*
 * Runs one-time data migrations on a background thread: moving pictures from a stale directory
 * into the download directory, resetting sync watermarks, and deleting cached thumbnails. Each
 * step checks its own boolean preference first and sets it when done, so a step that finished is
 * never repeated. The three steps run one after another in the same task.
 */
package com.xiaomi.oga.util;

import android.content.Context;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UpgradeFixHelper {
    /**
     * Package-level entry that lets other classes in this package run this step alone.
     */
    static void runMoveDownloadedPictures() {
        moveDownloadedPictures();
    }

    static void runClearPhotoCache() {
        clearPhotoCache();
    }

    public static void runUpgradeFixes() {
        // All three steps run sequentially in one background task, off the calling thread.
        ThreadPoolManager.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                runMoveDownloadedPictures();
                clearSyncWatermarks();
                runClearPhotoCache();
            }
        });
    }

    /**
     * 1.1.55 fix : copy the picture downloaded from oga_picture to
     * aiyababay directory.
     */
    private static void moveDownloadedPictures() {
        if (AppPrefs.getBoolean(AppContextHolder.getAppContext(), "upgradeTo1_1_55")) {
            return;
        }
        Logger.info("UpgradeFixHelper", "upgrade to 1.1.55 fix : " +
                "move user downloaded picture from oga_picture to aiyababay");
        String stalePictureDir = FileUtils.getStalePicDir();
        // An empty, missing or non-directory source, or a directory with no files, returns without
        // setting the flag, so the check runs again on the next launch.
        if (CollectionUtils.isEmpty(stalePictureDir)) {
            return;
        }
        File oldSourceDir = new File(stalePictureDir);
        if (!oldSourceDir.isDirectory()) {
            return;
        }
        File[] pictures = oldSourceDir.listFiles();
        if (CollectionUtils.isEmpty(pictures)) {
            return;
        }
        String downloadPictureDir = FileUtils.getDownloadPicDir();
        for (File picture : pictures) {
            try {
                File destFile = new File(downloadPictureDir, picture.getName());
                // An existing target file is copied over. A file that cannot be created is skipped
                // and its source is left in place.
                if (!destFile.exists() && !destFile.createNewFile()) {
                    continue;
                }
                FileUtils.copyFile(picture, destFile);
                // The source is deleted only after copyFile returns. An IOException logs and moves
                // on to the next picture.
                picture.delete();
            } catch (IOException e) {
                Logger.e("UpgradeFixHelper", "upgrade to 1.1.55 failed ", e);
            }
        }
        oldSourceDir.delete();
        // The flag is set even if some pictures failed, so they are not tried again.
        AppPrefs.putBoolean(AppContextHolder.getAppContext(), "upgradeTo1_1_55", true);
    }

    private static void clearSyncWatermarks() {
        Context context = AppContextHolder.getAppContext();
        if (AppPrefs.getBoolean(context, "upgradeTo1_2_60")) {
            return;
        }
        Logger.info("UpgradeFixHelper", "Upgrade to 1.2.60 fix : clear sync media watermark "
                + "to re-sync the missing video data");
        List<BabyAlbumRecord> babyAlbumRecords = BabyAlbumTable.getAll();
        // With no albums there is nothing to reset, so the step is marked done right away.
        if (CollectionUtils.isEmpty(babyAlbumRecords)) {
            Logger.debug("UpgradeFixHelper", "Empty baby album list, return");
            AppPrefs.putBoolean(context, "upgradeTo1_2_60", true);
            return;
        }
        for (BabyAlbumRecord babyAlbumRecord : babyAlbumRecords) {
            babyAlbumRecord.setSyncWaterMark(0L);
            // A failed save returns without setting the flag, so the next run zeroes every record
            // again, including those already saved.
            if (!BabyAlbumTable.save(babyAlbumRecord)) {
                Logger.e("UpgradeFixHelper", "upgrade to 1.2.60 failed");
                return;
            }
        }
        AppPrefs.putBoolean(context, "upgradeTo1_2_60", true);
    }

    private static void clearPhotoCache() {
        Context context = AppContextHolder.getAppContext();
        if (AppPrefs.getBoolean(context, "upgradeTo1_2_71")) {
            return;
        }
        Logger.info("UpgradeFixHelper", "Upgrade to 1.2.71 fix : clear local photo cache to remove the clipped photo ");
        String  thumbnailCacheDir = FileUtils.getThumbnailCacheDir();
        // Only direct files are deleted, and a failed delete is ignored.
        if (CollectionUtils.isNotEmpty(thumbnailCacheDir)) {
            File cacheDir = new File(thumbnailCacheDir);
            if (cacheDir.isDirectory()) {
                File[] cachedFiles = cacheDir.listFiles();
                if (CollectionUtils.isNotEmpty(cachedFiles)) {
                    for (File cachedFile : cachedFiles) {
                        cachedFile.delete();
                    }
                }
            }
        }
        // Set whether or not the cache directory existed, unlike the picture move, which retries
        // when its source is missing.
        AppPrefs.putBoolean(context, "upgradeTo1_2_71", true);
    }
}
