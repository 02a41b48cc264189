/*
 * Builds the list of image file paths that still need scanning. collectScanPaths joins paths from
 * two sources: the MediaStore image table, filtered in SQL against EXCLUDED_DIRS, and a recursive
 * walk of DCIM/Camera. It then drops small cloud-cache files. getScanList removes paths already
 * recorded by PhotoTable or buffered in the shared ScanResultHandler, then appends recorded photos
 * that have no face-feature row yet. The single instance comes from a lazily loaded holder class,
 * so every caller shares its handler.
 */
package com.xiaomi.oga.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.PhotoTable;
import com.xiaomi.oga.repo.tables.definition.PhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MediaScanner {

    /**
     * Matched as substrings anywhere in the full path, by isExcludedPath with String.contains and
     * by the MediaStore query through %name% LIKE patterns, so "thumb" also excludes a folder
     * named thumbnails.
     */
    private static final String[] EXCLUDED_DIRS = new String[]{"oga", "Oga", "aiyababy", "debug_log", "thumb", "Screenshots", "screenrecorder"};
    private static final String[] DATA_COLUMN = new String[]{MediaStore.Images.Media.DATA};
    private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first calls getInstance, and that thread must have a looper; getScanList subtracts its
     * buffered paths.
     */
    private ScanResultHandler scanHandler = new ScanResultHandler();

    private MediaScanner() {
    }

    /**
     * The JVM initializes this class, and with it the instance, on the first getInstance call, and
     * does so only once even when calls run at the same time.
     */
    private static class MediaScannerHolder {

        private static MediaScanner instance = new MediaScanner();
    }

    public static MediaScanner getInstance() {
        return MediaScannerHolder.instance;
    }

    /**
     * Lower-cases the path first, so "/MIUI/Gallery/cloud/" matches as well; collectScanPaths
     * skips such files unless they are large.
     */
    private static boolean isCloudCache(File file) {
        return file != null && file.getPath().toLowerCase().contains("/miui/gallery/cloud/");
    }

    /**
     * 400 * 1024 = 409,600 bytes; File.length returns 0 for a missing file, so a vanished file
     * counts as small.
     */
    private static boolean isLargeFile(File file) {
        return file != null && file.length() >= 400 * 1024;
    }

    /**
     * A null or empty path counts as excluded, which also stops collectFiles from descending into
     * it.
     */
    private boolean isExcludedPath(File file) {
        if (file == null) {
            return true;
        }
        String path = file.getPath();
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        for (String excluded : EXCLUDED_DIRS) {
            if (path.contains(excluded)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The %name% patterns are the selection arguments, one per "not like ?" placeholder, so both
     * arrays must stay the same length; both derive from EXCLUDED_DIRS.
     */
    private Cursor queryImages(Context context) {
        String[] noLikeSelections = buildLikePatterns();
        String likeSelections = buildNotLikeSelection(noLikeSelections);
        return context.getContentResolver().query(IMAGE_URI, DATA_COLUMN, likeSelections, noLikeSelections, null);
    }

    /**
     * Yields the "DATA not like ?" clause once per pattern and joins them with "and"; 7 patterns
     * give seven clauses and six ands. The lambda returns one shared iterator, which
     * TextUtils.join walks once.
     */
    private String buildNotLikeSelection(String[] noLikeSelections) {
        Iterator iterator = new Iterator() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < noLikeSelections.length;
            }

            @Override
            public Object next() {
                index++;
                return MediaStore.Images.Media.DATA + " not like ? ";
            }
        };
        return TextUtils.join(" and ", () -> iterator);
    }

    /**
     * Wraps each excluded name in % wildcards, e.g. "thumb" becomes "%thumb%", which matches the
     * name at any position.
     */
    private String[] buildLikePatterns() {
        String[] noLikeSelections = new String[EXCLUDED_DIRS.length];
        for (int i = 0; i < EXCLUDED_DIRS.length; i++) {
            noLikeSelections[i] = "%" + EXCLUDED_DIRS[i] + "%";
        }
        return noLikeSelections;
    }

    /**
     * Returns an empty list when the resolver gives no cursor. If the DATA column is missing,
     * getColumnIndexOrThrow throws IllegalArgumentException, which is swallowed, leaving the list
     * empty. The cursor is closed on every path.
     */
    private List<String> queryDataPaths(Context context) {
        List<String> dataPaths = new ArrayList<>();
        Cursor c = queryImages(context);
        if (c == null) {
            return dataPaths;
        }
        try {
            int dataIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String dataPath;
            while (c.moveToNext()) {
                dataPath = c.getString(dataIndex);
                // Rows whose DATA value FileUtils.isNonEmptyFilePath rejects are skipped.
                if (FileUtils.isNonEmptyFilePath(dataPath)) {
                    dataPaths.add(dataPath);
                }
            }
        } catch (IllegalArgumentException e) {
            // ignore
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return dataPaths;
    }

    /**
     * cameraDirectory returns null when external storage is not mounted; the list stays empty
     * whenever FileUtils.isExistingDir rejects the result.
     */
    private List<String> scanCameraDir() {
        List<String> cameraFilePaths = new ArrayList<>();
        File cameraDir = cameraDirectory();
        if (!FileUtils.isExistingDir(cameraDir)) {
            return cameraFilePaths;
        }
        collectFiles(cameraDir, cameraFilePaths);
        return cameraFilePaths;
    }

    private static File cameraDirectory() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        // The Camera folder lies under the public DCIM directory, e.g. <storage>/DCIM/Camera.
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(fileDir.getPath(), "Camera");
    }

    /**
     * Depth-first walk that adds every regular file regardless of extension; an excluded directory
     * prunes its whole subtree. listFiles returns null on an I/O error, which is treated like an
     * empty folder.
     */
    private void collectFiles(File cameraDir, List<String> cameraFilePaths) {
        if (cameraDir == null) {
            return;
        }
        if (isExcludedPath(cameraDir)) {
            return;
        }
        if (cameraDir.isFile()) {
            cameraFilePaths.add(cameraDir.getPath());
        } else if (cameraDir.isDirectory()) {
            File[] files = cameraDir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File file : files) {
                collectFiles(file, cameraFilePaths);
            }
        }
    }

    /**
     * Removals come before the append, so recorded photos without face features come back even
     * though PhotoTable lists them as scanned; removeAll drops every occurrence of a path.
     */
    public List<String> getScanList(Context context) {
        List<String> scanList = collectScanPaths(context);
        List<String> scannedPaths = PhotoTable.getScannedFilePaths();
        scanList.removeAll(scannedPaths);
        scanList.removeAll(scanHandler.getPaths());
        List<String> photos = loadLocalPhotos();
        if (photos != null) {
            scanList.addAll(photos);
        }
        return scanList;
    }

    /**
     * Returns null, not an empty list, when PhotoTable has no scanned records. Otherwise it
     * returns each record's local path for which FaceFeatureTable.hasByLocalFilePath(path, false)
     * is false.
     */
    private static List<String> loadLocalPhotos() {
        List<PhotoRecord> scannedPhotos = PhotoTable.getScannedPhotoRecords();
        if (CollectionUtils.isEmpty(scannedPhotos)) {
            return null;
        }
        List<String> photoPaths = new LinkedList<>();
        for (PhotoRecord photo : scannedPhotos) {
            if (!FaceFeatureTable.hasByLocalFilePath(photo.getLocalFilePath(), false)) {
                photoPaths.add(photo.getLocalFilePath());
            }
        }
        return photoPaths;
    }

    /**
     * Returns an empty list for a null context or when read-storage permission is missing. The
     * HashSet merges paths found by both sources, so the output order is not stable between calls.
     */
    public List<String> collectScanPaths(Context context) {
        List<String> scanPaths = new ArrayList<>();
        if (context == null) {
            return scanPaths;
        }
        if (!PermissionUtils.hasReadStoragePermission(context)) {
            return scanPaths;
        }
        Set<String> allPaths = new HashSet<>();
        allPaths.addAll(queryDataPaths(context));
        allPaths.addAll(scanCameraDir());
        for (String path : allPaths) {
            File scanFile = new File(path);
            // Example: a 300 KB file under /miui/gallery/cloud/ is skipped, a 500 KB one there is
            // kept, and files outside that folder are always kept.
            if (isCloudCache(scanFile) && !isLargeFile(scanFile)) {
                continue;
            }
            scanPaths.add(path);
        }
        return scanPaths;
    }
}
