/*
 * Pages through the device's video store on a background task and drops any video that is already
 * recorded for the current album, already in the album by SHA-1, unreadable, or 3:01 or longer.
 * Each video that passes goes to the list callback one at a time on the UI thread. Passing videos
 * are also grouped by bucket id into per-folder counts and lists, with a synthetic "all" folder
 * (id -1) that sums every bucket. Selections are kept in a set, and isSelectionFull removes
 * duplicate content, reports analytics and hands the rest to ManualUploadManager. loadVideos only
 * returns what a scan has already gathered, and currentAlbum stays null until a scan has run.
 */
package com.xiaomi.oga.sync.upload.uploadvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LongSparseArray;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.MediaStatisHelper;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.UploadMediaTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.VideoExifInfo;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.MainThreadHandler;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class UploadVideoBizImpl implements VideoManager {
    private static final String TAG = "UploadVideoBizImpl";
    /**
     * Relies on VideoItem equality (file path plus album id), so selecting the same file twice
     * keeps one entry.
     */
    private Set<VideoItem> selectedVideos;
    /**
     * Bucket id to the videos that passed the filter; written only by updateFolders.
     */
    private LongSparseArray<List<VideoItem>> folderVideos;
    /**
     * Holds every bucket folder plus the synthetic all folder under allFolderId.
     */
    private LongSparseArray<VideoFolder> folders;
    /**
     * Upper bound, exclusive: a video whose duration is at least this long is rejected by
     * filterVideos.
     */
    private final long minDurationMillis;

    /**
     * Key of the synthetic folder; onProgressUpdate and loadVideos treat this id as "every
     * bucket".
     */
    private final int allFolderId = -1;
    private final String allFolderName = ResourceUtils.getString(R.string.all_video);
    private AsyncTask<Void, List<VideoItem>, Void> fetchTask;
    /**
     * Decides which newly found videos onProgressUpdate forwards to the list callback.
     */
    private VideoFolder currentFolder;
    private Set<VideoItem> fetchedVideos;
    /**
     * Assigned inside doInBackground, so it is null until a scan has started; isSelectionFull
     * returns false while it is null.
     */
    private BabyAlbumRecord currentAlbum;

    public UploadVideoBizImpl() {
        // 3 * 60000 + 1000 = 181000 ms; a 180999 ms video passes, and a 181000 ms one does not.
        minDurationMillis = TimeUnit.MINUTES.toMillis(3) + TimeUnit.SECONDS.toMillis(1); //短于3分1秒的视频才能上传
        folderVideos = new LongSparseArray<>();
        folders = new LongSparseArray<>();
        selectedVideos = new HashSet<>();
        fetchedVideos = Collections.synchronizedSet(CollectionUtils.newSet(CollectionUtils.MapCapacity.SIZE_UNKNOWN));
    }

    @Override
    public void release() {
        if (fetchTask != null) {
            fetchTask.cancel(true);
            fetchTask = null;
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void scanMedia(final VideoListCallback videoListCallback, final FolderListCallback folderCallback) {
        // Only a task that is still running blocks a new scan; a finished task is replaced by a
        // fresh one.
        if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.d(TAG, "Already started fetching data, return directly");
            return;
        }

        // The all folder is created once and announced at once, so the UI has an entry before any
        // video arrives; it becomes currentFolder only if none was set.
        if (folders.indexOfKey((long) allFolderId) < 0) {
            VideoFolder allFolder = new VideoFolder(allFolderName, allFolderId, 0, null);
            folders.put(allFolderId, allFolder);
            if (folderCallback != null) {
                List<VideoFolder> allFolderList = new ArrayList<>();
                allFolderList.add(allFolder);
                folderCallback.onFolders(allFolderList);
            }
            if (currentFolder == null) {
                currentFolder = allFolder;
            }
        }

        fetchedVideos.clear();
        fetchTask = new AsyncTask<Void, List<VideoItem>, Void>() {
            // Count of published videos; it is incremented on the worker thread and read in
            // onPostExecute, which runs after doInBackground returns.
            private int foundCount = 0;

            @Override
            protected Void doInBackground(Void... voids) {
                Logger.d(TAG, "Do in background");
                Context context = AppContextHolder.getAppContext();
                // The album lookup runs off the main thread; when there is no album, -1 is passed
                // as the album id to the queries and the filters.
                currentAlbum = BabyAlbumTable.getCurrentAlbum();
                long albumId = (currentAlbum != null) ? currentAlbum.getAlbumId() : -1;

                // Pages of 50 (offsets 0, 50, 100, ...). The loop ends on cancel or when
                // queryVideos returns null for an empty page. A page where every row was skipped
                // still comes back as a non-null empty list, so paging continues.
                int limit = 50;
                int offset = 0;
                while (!isCancelled()) {
                    List<VideoItem> videoList = queryVideos(context, limit, offset, albumId);
                    if (videoList == null) {
                        break;
                    }

                    fetchedVideos.addAll(videoList);
                    Logger.d(TAG, "Video Data : Fetched video size %s", CollectionUtils.size(videoList));
                    offset += limit;
                    if (CollectionUtils.isNotEmpty(videoList)) {
                        filterVideos(videoList, albumId);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Errors are reported only when no video at all passed the filter; a scan with at
                // least one result ends silently.
                if (foundCount == 0) {
                    if (videoListCallback != null) {
                        videoListCallback.onError();
                    }
                    if (folderCallback != null) {
                        folderCallback.onError();
                    }
                }
                Logger.d(TAG, "onPostExecute");
            }

            @Override
            protected void onProgressUpdate(List<VideoItem>... values) {
                Logger.d(TAG, "onProgressUpdate");
                if (values == null || values[0] == null) {
                    Logger.d(TAG, "Empty parameters");
                    return;
                }

                List<VideoItem> newVideos = values[0];
                // newVideos is one element long when it comes from filterVideos, so this usually
                // yields a single bucket.
                LongSparseArray<List<VideoItem>> videoArray = groupByFolder(newVideos);
                Logger.d(TAG, "Video Data : Formatted video size %s", videoArray.size());
                if (videoListCallback != null && currentFolder != null) {
                    // With the all folder current, every new video is forwarded; otherwise only
                    // the current bucket's videos are, and a null result for other buckets is
                    // absorbed by isNotEmpty.
                    List<VideoItem> videos = (currentFolder.getFolderId() == allFolderId) ? newVideos : videoArray.get(currentFolder.getFolderId());
                    Logger.d(TAG, "Video Data : Current folder video size %s", CollectionUtils.size(videos));
                    if (CollectionUtils.isNotEmpty(videos)) {
                        videoListCallback.onVideos(videos);
                    }
                }

                // The folder state is updated after the list callback, and the whole folder list,
                // including the all folder, is resent on every update.
                updateFolders(videoArray);

                if (folderCallback != null) {
                    ArrayList<VideoFolder> allFolders = new ArrayList<>();
                    for (int i = 0; i < folders.size(); i++) {
                        allFolders.add(folders.valueAt(i));
                    }
                    folderCallback.onFolders(allFolders);
                }
                super.onProgressUpdate(values);
            }

            // Checks run in order: upload record by path, album record by SHA-1, readable
            // metadata, duration. Each video that passes is published as its own one-element list,
            // so the UI fills in video by video while the scan continues. The hash is computed
            // before the path check, so every video is hashed.
            private void filterVideos(List<VideoItem> videoList, long albumId) {
                for (VideoItem item : videoList) {
                    String videoFilePath = item.getFilePath();
                    String sha1 = PhotoUtils.sha1OfFile(new File(videoFilePath));
                    if (UploadMediaTable.hasRecord(albumId, videoFilePath)) {
                        continue;
                    }

                    AlbumPhotoRecord albumPhotoRecord = AlbumPhotoTable.findCustomBySha1InAlbum(sha1, albumId);
                    Logger.d(this, "filter check path %s, sha1 %s, found %B", videoFilePath, sha1, albumPhotoRecord != null);
                    if (albumPhotoRecord != null) {
                        continue;
                    }

                    VideoExifInfo videoExifInfo;
                    try {
                        // An IllegalArgumentException here is treated as an unreadable video,
                        // which is skipped.
                        videoExifInfo = VideoExifInfo.create(videoFilePath);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    if (videoExifInfo.getDuration() >= minDurationMillis) {
                        continue;
                    }
                    // The duration and SHA-1 are stored on the item only once it has passed;
                    // isSelectionFull later depends on the SHA-1.
                    item.setDuration(videoExifInfo.getDuration());

                    LinkedList<VideoItem> filteredVideoList = new LinkedList<VideoItem>();
                    item.setSha1(sha1);

                    filteredVideoList.add(item);

                    foundCount += 1;

                    // Queues the item for onProgressUpdate, which runs later on the UI thread.
                    publishProgress(filteredVideoList);
                }
            }
        };

        // Runs on the shared pool rather than AsyncTask's serial executor.
        fetchTask.executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }

    /**
     * Adds a batch to the per-bucket counts and lists and to the all folder. A new folder takes
     * its name, id and cover from the batch's first video. For example, 2 videos in bucket 7 add 2
     * to folder 7 and 2 to folder -1. The all folder must already exist, which scanMedia ensures
     * before any batch is published.
     */
    private void updateFolders(LongSparseArray<List<VideoItem>> videoArray) {
        for (int i = 0; i < videoArray.size(); i++) {
            long folderId = videoArray.keyAt(i);
            List<VideoItem> videos = videoArray.get(folderId);
            VideoItem firstVideo = videos.get(0);
            VideoFolder videoFolder = folders.get(folderId, new VideoFolder(firstVideo.getFolderName(), firstVideo.getFolderId(), 0, firstVideo.getFilePath()));
            videoFolder.setCount(videoFolder.getCount() + videos.size());
            folders.put(folderId, videoFolder);

            List<VideoItem> folderVideoItems = folderVideos.get(folderId, new ArrayList<>());
            folderVideoItems.addAll(videos);
            folderVideos.put(folderId, folderVideoItems);

            VideoFolder allFolder = folders.get(allFolderId);
            // The all folder takes the cover of the first folder that is processed while its own
            // cover is still empty.
            if (CollectionUtils.isEmpty(allFolder.getCoverPath())) {
                allFolder.setCoverPath(videoFolder.getCoverPath());
            }
            allFolder.setCount(allFolder.getCount() + CollectionUtils.size(videos));
            folders.put(allFolderId, allFolder);
        }
    }

    /**
     * Keeps the input order within each bucket.
     */
    private LongSparseArray<List<VideoItem>> groupByFolder(List<VideoItem> newVideos) {
        LongSparseArray<List<VideoItem>> videoArray;
        videoArray = new LongSparseArray<>();
        for (VideoItem video : newVideos) {
            List<VideoItem> videos = videoArray.get(video.getFolderId(), new ArrayList<>());
            videos.add(video);
            videoArray.put(video.getFolderId(), videos);
        }
        return videoArray;
    }

    @Override
    public void setFolder(VideoFolder folder) {
        currentFolder = folder;
    }

    @Override
    public List<VideoItem> loadVideos(VideoFolder folder) {
        if (folder == null) {
            return null;
        }
        // For the all folder, every bucket's list is concatenated in folderVideos key order into a
        // new list. Any other folder gets the stored list object itself, or null for a bucket with
        // no videos.
        if (folder.equals(folders.get(allFolderId))) {
            List<VideoItem> videos = new ArrayList<>();
            for (int i = 0; i < folderVideos.size(); i++) {
                videos.addAll(folderVideos.valueAt(i));
            }
            return videos;
        } else {
            return folderVideos.get(folder.getFolderId());
        }
    }

    @Override
    public void addSelection(VideoItem videoItem) {
        selectedVideos.add(videoItem);
    }

    @Override
    public void removeSelection(VideoItem videoItem) {
        selectedVideos.remove(videoItem);
    }

    @Override
    public boolean isSelected(VideoItem videoItem) {
        return selectedVideos.contains(videoItem);
    }

    @Override
    public int getSelectedCount() {
        return selectedVideos.size();
    }

    @Override
    public boolean isSelectionFull() {
        // Returns false when nothing is selected or no album is known. Otherwise it deduplicates,
        // reports, starts the upload and returns true.
        if (CollectionUtils.isEmpty(selectedVideos) || currentAlbum == null) {
            return false;
        } else {
            List<VideoItem> removeVideoList = new ArrayList<>();
            Set<String> recordShaSet = new HashSet<>();
            // Videos with the same SHA-1 count as duplicates even when their paths differ; the
            // first one met in set iteration order is kept. A VideoLength event, in whole seconds,
            // is sent for each kept video.
            for (VideoItem item : selectedVideos) {
                if (recordShaSet.contains(item.getSha1())) {
                    removeVideoList.add(item);
                } else {
                    recordShaSet.add(item.getSha1());
                    Map<String, String> userAction = new HashMap<>();
                    userAction.put("VideoLength", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(item.getDuration())));
                    StatisUtil.getInstance().reportEvent("VideoLength", userAction);
                }
            }
            if (removeVideoList.size() > 0) {
                // The toast is posted to the main handler, and the removal count is taken from the
                // list of removed items.
                MainThreadHandler.getMainHandler().post(() -> ToastUtils.showLongToast(StringUtils.format(ResourceUtils.getString(R.string.removed_repeated_video), removeVideoList.size())));
                selectedVideos.removeAll(removeVideoList);
            }
            Map<String, String> userAction = new HashMap<>();
            userAction.put("UploadVideoSize", CollectionUtils.size(selectedVideos) + "");
            userAction.put("dateNum", String.valueOf(countShootingDays(selectedVideos)));
            StatisUtil.getInstance().reportEvent("ConfirmUploadInUploadVideo", userAction);
            // Copies are passed, so later changes to the selection set do not alter the upload
            // batch or the statistics list.
            ManualUploadManager.getInstance().uploadVideos(new ArrayList<>(selectedVideos), currentAlbum.getAlbumId());
            reportUploadStatis(new ArrayList<>(selectedVideos));
            return true;
        }
    }

    private void reportUploadStatis(ArrayList<VideoItem> videos) {
        if (currentAlbum == null) {
            Logger.e(this, "No album to statis");
            return;
        }
        MediaStatisHelper.reportMediaStatis(currentAlbum.getAlbumId(), toStatisIterator(videos), true,
                "UploadVideoManual");
    }

    /**
     * A lazy adapter that wraps each VideoItem only as the statistics helper iterates.
     */
    private static Iterator<MediaStatisHelper.MediaIdProvider> toStatisIterator(final Collection<VideoItem> videos) {
        return new Iterator<MediaStatisHelper.MediaIdProvider>() {
            Iterator<VideoItem> items = videos.iterator();
            @Override
            public boolean hasNext() {
                return items.hasNext();
            }

            @Override
            public MediaStatisHelper.MediaIdProvider next() {
                VideoItem videoItem = items.next();
                return VideoStatisItem.wrap(videoItem);
            }

        };
    }

    /**
     * Counts gaps of at least 24 hours between consecutive sorted shooting times, not calendar
     * days. For example, 0h, 25h and 30h give one gap of 25h, so the result is 2. An empty or
     * single-item set gives 1.
     */
    private static int countShootingDays(Set<VideoItem> selectedVideos) {
        List<VideoItem> list = new ArrayList<>(selectedVideos);
        Collections.sort(list, new Comparator<VideoItem>() {
            @Override
            public int compare(VideoItem item, VideoItem item2) {
                // Never returns 0, so equal times are ordered arbitrarily; this does not affect
                // the gap sums.
                if (item.getShootingTimeInMillis() > item2.getShootingTimeInMillis()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        int dayCount = 1;
        for (int i = 1; i < list.size(); i ++) {
            VideoItem videoItem = list.get(i);
            VideoItem previousItem = list.get(i - 1);
            // 1000 * 60 * 60 * 24 = 86400000 ms, one full day.
            if (videoItem.getShootingTimeInMillis() - previousItem.getShootingTimeInMillis() >= 1000 * 60 * 60 * 24) {
                dayCount ++;
            }
        }
        return dayCount;
    }

    /**
     * Returns null only when the cursor is null or has no rows, which is the paging stop signal.
     * Otherwise it returns a list, possibly empty, because rows with an empty path, and rows whose
     * item building throws, are dropped. Column indices are looked up once per page.
     */
    public static List<VideoItem> queryVideos(Context context, int limit, int offset, long albumId) {
        List<VideoItem> videoList = new LinkedList<>();
        Cursor cursor = FileUtils.queryRecentVideos(context, limit, offset);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        try {
            Logger.d(TAG, "Raw cursor size %s", cursor.getCount());
            int shootingTimeIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
            int pathIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int folderIdIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
            int folderNameIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                if (CollectionUtils.isEmpty(path)) {
                    continue;
                }

                try {
                    long size = getFileSize(path);

                    VideoItem videoItem = new VideoItem();
                    videoItem.setFilePath(path);
                    long shootingTimeInMillis = cursor.getLong(shootingTimeIndex);
                    videoItem.setShootingDateStr(DateUtils.formatDateText(shootingTimeInMillis));
                    videoItem.setShootingTimeInMillis(shootingTimeInMillis);
                    videoItem.setShootingDate(DateUtils.toDateInt(shootingTimeInMillis));
                    // BUCKET_ID is read as an int and becomes the grouping key for folders.
                    videoItem.setFolderId(cursor.getInt(folderIdIndex));
                    videoItem.setFolderName(cursor.getString(folderNameIndex));
                    videoItem.setSize(size);
                    videoItem.setAlbumId(albumId);

                    videoList.add(videoItem);
                } catch (Exception e) {
                    // invalid video
                    Logger.d(TAG, "Invalid video file %s, ignore", path);
                }
            }
        } finally {
            // Closes the cursor whether or not building an item threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoList;
    }

    private static long getFileSize(String path) {
        long size = FileUtils.getPathSize(path);
        // The size is logged in whole megabytes by integer division; 5,500,000 bytes logs as 5.
        Logger.d(TAG, "Video size %sMB", size / 1024 / 1024);
        return size;
    }
}
