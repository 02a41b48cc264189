/*
 * Static helpers for the app's file work: building and creating app directories, querying the
 * MediaStore for images and videos outside certain folders, and copying, zipping, sizing and
 * deleting files. Most directory getters build on getStorageRoot, which caches its result.
 * getOrCreateDir nests every folder under getLogDir, which is the root plus Acme/Oga. Each
 * MediaStore query pairs buildExcludeSelection with an argument array of the same length, holding
 * one "%name%" pattern per excluded folder. saveBitmapAsync runs saveBitmapAsJpeg inside a
 * SimpleTask and reports the outcome through SaveCallback.
 */
package com.xiaomi.oga.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * Root cached by getStorageRoot; null until the first call, then kept for the life of the
     * process even if the mount state changes later.
     */
    private static String externalStoragePath;
    /**
     * Used under the app's internal files directory, not under the storage root, so the cover and
     * avatar folders exist even without external storage.
     */
    private static final String coverDirName = "oga" + File.separator + "cover";
    private static final String avatarDirName = "oga" + File.separator + "avatar";

    /**
     * A null argument is ignored, and an IOException from close is printed, not rethrown, so
     * callers can use this in finally blocks.
     */
    public static void closeQuietly(Closeable res) {
        try {
            if (res != null) {
                res.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Borrows a 4096-byte buffer from BufferPoolUtils and releases it in finally, so it goes back
     * to the pool even when opening, reading or writing throws. Both streams are closed by
     * try-with-resources, and dst is created or truncated by FileOutputStream.
     */
    public static void copyFile(File src, File dst) throws IOException {
        byte[] buf = BufferPoolUtils.getBuffer(4096);
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst);) {
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            BufferPoolUtils.releaseBuffer(buf);
        }
    }

    /**
     * Filled by scanPhotos; isValid needs both a found path and a non-zero row count.
     */
    public static class PhotoScanResult {
        public String path;
        public int count;
        public boolean isValid() {
            return count > 0 && path != null;
        }
    }

    private static final String[] photoProjection = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.SIZE};

    private static final String[] videoProjection = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.SIZE};


    /**
     * Each name becomes a "%name%" LIKE pattern matched against the whole DATA path, so it
     * excludes any row whose path contains the text anywhere, including in a file name.
     */
    private static final String[] photoExcludedDirs = new String[]{
            "oga",
            "debug_log",
            "aiyababy",
            "thumb",
            "Screenshots",
            "screenrecorder",
            "Oga"
    };
    private static final String[] videoExcludedDirs = new String[]{
            "oga",
            "debug_log",
    };

    //排除的路径
    private static String buildExcludeSelection(@NonNull String[] excludeStrList) {
        // The iterator reads only the array's length and ignores its values: it yields one "DATA
        // not like ?" clause per element, and TextUtils.join links them with "and". For two
        // entries the result is "DATA not like ?  and DATA not like ? ". The values are bound
        // later as selectionArgs, so this array and the args array must be the same length. An
        // empty array gives an empty string.
        Iterable<String> excludes = () -> new Iterator<String>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < excludeStrList.length;
            }

            @Override
            public String next() {
                // Advancing index is what ends the loop: hasNext turns false once index reaches
                // the array length.
                index++;
                return MediaStore.Images.Media.DATA + " not like ? ";
            }
        };
        return TextUtils.join(" and ", excludes);
    }

    /**
     * Wraps each excluded name in % wildcards, e.g. "thumb" becomes "%thumb%", matching the
     * clauses built by buildExcludeSelection one for one.
     */
    private static String[] buildPhotoExcludeArgs() {
        String[] res = new String[photoExcludedDirs.length];
        for (int i = 0; i < photoExcludedDirs.length; i++) {
            res[i] = "%" + photoExcludedDirs[i] + "%";
        }
        return res;
    }

    private static String[] buildVideoExcludeArgs() {
        String[] res = new String[videoExcludedDirs.length];
        for (int i = 0; i < videoExcludedDirs.length; i++) {
            res[i] = "%" + videoExcludedDirs[i] + "%";
        }
        return res;
    }

    /**
     * get all photos except those in excluded dirs,order by take time desc
     *
     * @param ctx context
     * @return Cursor
     */
    private static Cursor queryImages(Context ctx) {

        String[] projection = photoProjection;
        //排除 oga 和 debug_log 以及 aiyababy
        String[] excludes = buildPhotoExcludeArgs();
        // The same excludes array is passed as both the clause template and the selectionArgs, so
        // with the seven photo names there are seven clauses and seven bound values.
        String selection = buildExcludeSelection(excludes);
        Logger.info("FileUtils", "selection is [%s] , args [%s]",
                selection, excludes);

        //datetaken降排序
        String sortByDayDesc = MediaStore.Images.Media.DATE_TAKEN + " desc";
        // ContentResolver.query can return null, which scanPhotos checks for; newest DATE_TAKEN
        // comes first.
        return ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                excludes,
                sortByDayDesc
        );
    }

    //获取最近photos
    public static Cursor queryRecentPhotos(Context ctx,int limit, int offset) {
        // Takes its patterns from the shorter video list, so paths containing aiyababy, thumb,
        // Screenshots or screenrecorder are returned here, unlike in queryImages.
        String[] projection = photoProjection;
        //排除 oga 和 debug_log
        String[] excludes = buildVideoExcludeArgs();
        String selection = buildExcludeSelection(excludes);
        Logger.info("FileUtils", "selection is [%s] , args [%s]",
                selection, excludes);

        // Paging is appended to the sort order text, so the provider must pass sortOrder through
        // to SQL unchanged. With limit 20 and offset 40 this reads "DATE_TAKEN desc limit 20
        // offset 40", which returns rows 41 to 60.
        String sortByDayDesc =
                MediaStore.Images.Media.DATE_TAKEN + " desc"
                        + " limit " + limit + " offset " + offset;
        return ctx.getContentResolver()
                .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        excludes,
                        sortByDayDesc);
    }

    //获取最近video
    public static Cursor queryRecentVideos(Context ctx, int limit, int offset) {
        String[] projection = videoProjection;
        // exclude 特定dir
        String[] excludes = buildVideoExcludeArgs();
        String selection = buildExcludeSelection(excludes);
        Logger.info("FileUtils", "selection is [%s] , args [%s]",
                selection, excludes);

        // Same paging scheme as queryRecentPhotos, but run against the video table.
        String sortByDayDesc =
                MediaStore.Images.Media.DATE_TAKEN + " desc"
                        + " limit " + limit + " offset " + offset;
        return ctx.getContentResolver()
                .query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        excludes,
                        sortByDayDesc);
    }

    @NonNull
    public static PhotoScanResult scanPhotos(Context ctx) {
        //读取collection
        final PhotoScanResult result = new PhotoScanResult();
        // Walks the rows newest first and stops at the first path that is an existing, non-empty
        // file. count is the cursor's total row count, not the number of usable files. For
        // example, with 50 rows where the first two files are missing on disk, path is the third
        // row and count is 50. If no row qualifies, count stays 0 and path stays null, so isValid
        // is false.
        Cursor mediaPhotos = queryImages(ctx);
        if (mediaPhotos == null) {
            return result;
        }
        // The finally block closes the cursor on every exit, including the early return inside the
        // loop.
        try {
            int index = mediaPhotos.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            while (mediaPhotos.moveToNext()) {
                String curr = mediaPhotos.getString(index);
                if (isNonEmptyFilePath(curr)) {
                    result.count = mediaPhotos.getCount();
                    result.path = curr;
                    return result;
                }
            }

        } catch (IllegalStateException e) {
            Logger.error("FileUtils", "failed to get all photo map", e);
        } finally {
            mediaPhotos.close();
        }
        return result;
    }

    /**
     * Uses the external storage directory when it is mounted, and otherwise the app's internal
     * files directory. The first answer is cached, and nothing locks it, so concurrent first calls
     * may each compute the value before one of them stores it.
     */
    public static String getStorageRoot() {
        if (externalStoragePath != null) {
            return externalStoragePath;
        }
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            externalStoragePath = getAppContext().getFilesDir().getAbsolutePath();
        }
        return externalStoragePath;
    }

    private static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    /**
     * Resolves to root/Acme/Oga/oga/downloaded_pic and creates it if needed.
     */
    public static String getDownloadedPicDir() {
        return getOrCreateDir("oga", "downloaded_pic");
    }

    public static String getUploadVideoTmpDir() {
        return getOrCreateDir("upload_video_tmp");
    }

    /**
     * The .nomedia marker hides this folder from media scanners; ensureNoMediaFile adds it only
     * when it is missing.
     */
    public static String getClusterDownloadPicDir() {
        String dir = getOrCreateDir("oga", "cluster_download_pic");
        //must have no media file to hide it from gallery
        ensureNoMediaFile(dir);
        return dir;
    }

    /**
     * Opening and closing a FileWriter is enough to create the empty marker file. An existing
     * marker is left untouched, and a failure is only logged.
     */
    private static void ensureNoMediaFile(String dir) {
        final File noMediaFile = new File(dir, ".nomedia");
        if (noMediaFile.exists()) {
            return;
        }
        try {
            new FileWriter(noMediaFile).close();
        } catch (IOException e) {
            Logger.error("FileUtils", "failed to set as no media");
        }
    }

    /**
     * Gives the same path as getOrCreateDir("oga", "thumbnail_cache") but does not create the
     * directory.
     */
    public static String getThumbnailCacheDir() {
        return joinPaths(getStorageRoot(), "Acme", "Oga", "oga", "thumbnail_cache");
    }

    /**
     * Deletes the whole tree and then recreates an empty directory. The recreation runs even if
     * deleteRecursively stopped partway.
     */
    public static void deleteThumbnailCache() {
        deleteRecursively(new File(getThumbnailCacheDir()));
        getOrCreateDir("oga", "thumbnail_cache");
    }

    /**
     * Returns the text between the last separator and the last dot, e.g. "/a/b/photo.jpg" gives
     * "photo". It returns null for a path ending in a separator. The name needs a dot after its
     * last separator, or substring throws StringIndexOutOfBoundsException.
     */
    static String getFileNameWithoutExt(final String fileName) {
        if (fileName == null) {
            return null;
        }
        final int sep = fileName.lastIndexOf(File.separator);
        final int dot = fileName.lastIndexOf('.');
        final int length = fileName.length();
        if (sep >= length - 1 || dot > length) {
            return null;
        }
        return fileName.substring(sep + 1, dot);
    }

    /**
     * Returns root/aiyababy/ with a trailing separator, creating it when absent. The path is
     * returned even if mkdirs fails; the failure is only logged.
     */
    public static String getDownloadPicDir() {
        String path = getStorageRoot() + File.separator + "aiyababy" + File.separator;
        Logger.debug("FileUtils", "download picture path:" + path);
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            Logger.error("FileUtils", "failed to create dir %s", path);
        }
        return path;
    }

    /**
     * Only checks for the folder and never creates it; null means it does not exist.
     */
    static String getStalePicDir() {
        String path = getStorageRoot() + File.separator + "oga_picture" + File.separator;
        Logger.debug("FileUtils", "stale download picture path: %s", path);
        File file = new File(path);
        return file.exists() ? path : null;
    }

    /**
     * Returns filesDir/oga/cover/ with a trailing separator, creating it if missing; the path is
     * returned even when creation fails.
     */
    public static String getCoverDir() {
        String path = getAppContext().getFilesDir().getAbsolutePath()
                + File.separator + coverDirName + File.separator;
        Logger.debug("FileUtils", "download cover path: %s", path);
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            Logger.error("FileUtils", "failed to create dir %s", path);
        }
        return path;
    }

    public static String getAvatarDir() {
        String path = getAppContext().getFilesDir().getAbsolutePath()
                + File.separator + avatarDirName + File.separator;
        Logger.debug("FileUtils", "download avatar path:%s", path);
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            Logger.error("FileUtils", "failed to create dir %s", path);
        }
        return path;
    }

    /**
     * Registers an already existing file by its path (source.getPath()) as a JPEG row, and reuses
     * name as the bucket display name. Returns the URI of the new row as produced by
     * ContentResolver.insert.
     */
    public static Uri insertImage(ContentResolver cr, Uri source, String title, String description,
                                  String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, source.getPath());
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Base for every getOrCreateDir path: root/Acme/Oga. It tries to create the folder, checks
     * again, and logs if the folder is still missing, but returns the path either way.
     */
    private static String getLogDir() {
        String logDir = joinPath(joinPaths(getStorageRoot(), "Acme"), "Oga");
        if (!isExistingDirPath(logDir)) {
            ensureDir(logDir);
            if (!isExistingDirPath(logDir)) {
                Logger.error("FileUtils", "Failed to create LogHelper directory");
            }
        }
        return logDir;
    }

    /**
     * Avoids a doubled separator only on the parent's side: ("a/", "b") and ("a", "b") both give
     * "a/b". A leading separator on child is kept.
     */
    public static String joinPath(String parent, String child) {
        if (parent.endsWith(File.separator)) {
            return parent + child;
        }
        return parent + File.separator + child;
    }

    /**
     * Folds joinPath from left to right, so ("r", "x", "y") gives "r/x/y"; an empty array gives
     * "".
     */
    private static String joinPaths(String... paths) {
        if (CollectionUtils.isEmpty(paths)) {
            return "";
        }

        String basePath = paths[0];
        for (int i = 1; i < paths.length; ++i) {
            basePath = joinPath(basePath, paths[i]);
        }
        return basePath;
    }

    /**
     * Returns dir whether or not mkdirs succeeds, so callers that need certainty must check for
     * the directory themselves. If a regular file occupies the path, mkdirs fails and the failure
     * is logged. A null dir passes through as null.
     */
    public static String ensureDir(String dir) {
        if (dir == null) {
            return null;
        }
        File dirFile = new File(dir);
        if (!dirFile.isDirectory()) {
            if (!dirFile.mkdirs()) {
                Logger.error("FileUtils", "failed to create directories %s", dir);
            }
        }
        return dir;
    }

    /**
     * 根据currentFolder, 返回可用的文件夹
     *
     * @param currentFolder currentFolder
     * @return dir
     */
    public static String getOrCreateDir(String... currentFolder) {
        String logDir = getLogDir();
        if (CollectionUtils.isNotEmpty(currentFolder)) {
            for (String subDir : currentFolder) {
                logDir = joinPath(logDir, subDir);
            }
        }
        return ensureDir(logDir);
    }

    /**
     * A zero-length file counts as absent; scanPhotos relies on this to skip empty entries.
     */
    public static boolean isNonEmptyFile(File file) {
        return file != null && file.exists() && file.isFile() && file.length() > 0L;
    }

    public static boolean isNonEmptyFilePath(String filePath) {
        return filePath != null && isNonEmptyFile(new File(filePath));
    }

    public static boolean isExistingDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean isExistingDirPath(String dirPath) {
        return dirPath != null && isExistingDir(new File(dirPath));
    }

    /**
     * A missing file is skipped silently, and a failed delete only logs a warning. For a
     * directory, File.delete succeeds only when it is empty.
     */
    public static void deleteFile(File file) {
        if (file != null) {
            //只删除存在文件
            if (file.exists() && !file.delete()) {
                Logger.warn("FileUtils", "failed to delete file %s", file);
            }
        }
    }

    /**
     * Goes one level deep: each child is passed to deleteFile, so a non-empty subdirectory stays
     * in place. With deleteSelf set, the directory delete then fails and logs a warning.
     */
    public static void deleteDirectory(File directory, boolean deleteSelf) {
        if (directory != null && directory.isDirectory()) {
            File[] fileList = directory.listFiles();
            if (CollectionUtils.isNotEmpty(fileList)) {
                for (File file : fileList) {
                    deleteFile(file);
                }
            }
            if (deleteSelf && !directory.delete()) {
                Logger.warn("FileUtils", "failed to delete file %s", directory);
            }
        }
    }

    /**
     * Returns null and shows a toast when external storage is not mounted. Otherwise it returns a
     * File object under root/Acme/Oga/temp_img without creating the file itself. The name comes
     * from the current time in milliseconds, so two calls in the same millisecond get the same
     * name.
     */
    public static File createTempImageFile() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            String noSdCardWarning = ResourceUtils.getString(R.string.no_sdcard_warning);
            ToastUtils.showToast(noSdCardWarning);
            Logger.warn("FileUtils", noSdCardWarning);
            return null;
        }
        File dir = new File(getOrCreateDir("temp_img"));
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.warn(getAppContext(), "Create directory failed!");
        }
        return new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Calling this creates the temp_img and upload_video_tmp directories as a side effect; the
     * thumbnail cache directory is only named, not created.
     */
    public static File[] getTempFiles() {
        return new File[]{
                new File(getOrCreateDir("temp_img")),
                new File(getOrCreateDir("upload_video_tmp")),
                new File(getThumbnailCacheDir())
        };
    }

    /**
     * Writes at JPEG quality 100 and overwrites any existing file. It returns false for a null
     * bitmap, when compress reports failure, or on an IOException, including FileNotFoundException
     * from opening the file. The stream is closed in finally.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream outputStream = null;
        boolean result = true;
        try {
            outputStream = new FileOutputStream(file);
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            Logger.error("FileUtils", "failed to compress bitmap for %s", e);
            result = false;
        } finally {
            closeQuietly(outputStream);
        }
        return result;
    }

    /**
     * onStart is called from onPreRun and onSuccess or onFailure from onResult; the thread each
     * runs on depends on SimpleTask. A null callback is allowed, and the save still runs.
     */
    public static void saveBitmapAsync(final Bitmap bitmap, final File file, final SaveCallback callback) {
        new SimpleTask<Boolean>() {
            @Override
            protected void onPreRun() {
                super.onPreRun();
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected Boolean compute() {
                return saveBitmap();
            }

            @Override
            protected void onResult(Boolean result) {
                handleResult(result);
            }

            protected Boolean saveBitmap() {
                return saveBitmapAsJpeg(bitmap, file);
            }

            protected void handleResult(Boolean result) {
                if (callback != null) {
                    if (result) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            }
        }.execute();
    }

    public interface SaveCallback {
        void onStart();

        void onSuccess();

        void onFailure();
    }

    public static void closeReader(Reader reader) {
        closeQuietly(reader);
    }

    /**
     * Returns the text after the last separator, or the whole string when there is none;
     * "/a/b.jpg" gives "b.jpg", and an empty or null path gives "".
     */
    public static String getFileName(String path) {
        return StringUtils.isNotEmpty(path) ? path.substring(path.lastIndexOf(File.separator) + 1) : "";
    }

    /**
     * 获取文件或文件夹的大小
     */
    public static long getPathSize(String path) {
        return getSize(new File(path));
    }

    /**
     * Recursively adds up the lengths of regular files. A missing path counts as 0, and so does a
     * directory whose listFiles returns null.
     */
    public static long getSize(@NonNull File file) {
        long size = 0L;
        if (!file.exists()) {
            return 0;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return 0L;
            }
            for (File f : files) {
                size += getSize(f);
            }
        } else {
            size += file.length();
        }
        return size;
    }

    /**
     * Deletes depth first and stops at the first child that cannot be deleted, returning false and
     * leaving the remaining entries. A path that does not exist counts as success.
     */
    public static boolean deleteRecursively(@NonNull File f) {
        if (!f.exists()) {
            return true;
        }
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    if (!deleteRecursively(c)) {
                        return false;
                    }
                }
            }
        }
        return f.delete();
    }

    /**
     * Does nothing except log a warning when the list or the zip path is empty. Each entry is
     * named by the text after the last "/", so files with the same name in different folders
     * clash. ZipOutputStream then throws ZipException, an IOException that is caught for that
     * file, and the loop continues with the next file. A FileNotFoundException from opening the
     * zip or an input file propagates after the outer finally closes the zip and releases the 8
     * KiB buffer.
     */
    public static void zipFiles(List<String> files, String zipFile) throws FileNotFoundException {
        if (CollectionUtils.isEmpty(files) || StringUtils.isEmpty(zipFile)) {
            Logger.warn("FileUtils", "no files to zip");
            return;
        }
        byte[] tmpBuffer = BufferPoolUtils.getBuffer(1024 * 8);

        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            for (String file : files) {
                // Null entries in the list are skipped instead of failing the whole archive.
                if (file == null) {
                    continue;
                }

                FileInputStream fi = new FileInputStream(file);
                BufferedInputStream origin = new BufferedInputStream(fi, 1024 * 8);
                try {
                    zos.putNextEntry(new ZipEntry(file.substring(file.lastIndexOf("/") + 1)));
                    int count;
                    while ((count = origin.read(tmpBuffer, 0, 1024 * 8)) != -1) {
                        zos.write(tmpBuffer, 0, count);
                    }
                } catch (IOException e) {
                    Logger.error("FileUtils",
                            "zip failed % %s",
                            Logger.ListFormatter.format(files), zipFile, e);
                } finally {
                    closeQuietly(origin);
                }
            }
        } finally {
            closeQuietly(zos);
            BufferPoolUtils.releaseBuffer(tmpBuffer);
        }
    }

    /**
     * Copies each file in /data/anr whose absolute path contains the app's package name into the
     * directory zipFilePath, which must already exist, and returns the copied paths. Any
     * exception, including one from copyFile, ends the scan, and the paths copied so far are
     * returned.
     */
    public static List<String> copyAnrFiles(String zipFilePath) {
        List<String> files = new LinkedList<>();
        try {
            String packageName = getAppContext().getPackageName();
            File anrPath = new File("/data/anr/");
            File[] fileList = anrPath.listFiles();
            if (CollectionUtils.isNotEmpty(fileList)) {
                for (File file : fileList) {
                    Logger.info("FileUtils", "processing anr files %s, %s", file.getName(), packageName);
                    if (file.getAbsolutePath().contains(packageName)) {
                        File dst = new File(zipFilePath, file.getName());
                        copyFile(file, dst);
                        files.add(dst.getPath());
                    }
                }
            } else {
                Logger.info("FileUtils", "no anr files");
            }
        } catch (Exception e) {
            Logger.error("FileUtils", "anr files process error, ignore %s", e);
        }
        return files;
    }
}
