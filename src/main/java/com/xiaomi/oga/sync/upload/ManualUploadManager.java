/*
 * Singleton that runs manual photo and video uploads on the IO executor and folds each task's
 * callbacks into one combined progress message per album on the event bus. Each upload call
 * registers its task's start time under the album in albumTasks and adds the item count. The
 * task's ProgressListener stores its latest snapshot in progressMap under the same start time.
 * notifyProgress then sums every registered task of the album. When onTaskFinished removes the
 * album's last task id, it posts an end message and drops the album state. Registration,
 * aggregation and completion all run under the instance lock.
 */
package com.xiaomi.oga.sync.upload;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.task.UpSelectedPhotosTask;
import com.xiaomi.oga.sync.task.UploadVideoTask;
import com.xiaomi.oga.sync.upload.task.UploadProgressMessage;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailManager;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ManualUploadManager {
    /**
     * Shared IO pool; submit returns at once and the task runs on a pool thread.
     */
    private ExecutorService executor = ThreadPoolManager.getIoExecutor();
    /**
     * Keyed by album id; each entry holds the start-time ids of the album's unfinished tasks and
     * their combined item count.
     */
    private ConcurrentHashMap<Long, AlbumTaskState> albumTasks = new ConcurrentHashMap<>();
    /**
     * Keyed by task start time; holds the latest progress snapshot reported by each task.
     */
    private ConcurrentHashMap<Long, TaskProgress> progressMap = new ConcurrentHashMap<>();

    private ManualUploadManager() {
    }

    /**
     * Holder idiom: the instance is built on the first call, and the JVM's class initialisation
     * makes that thread-safe.
     */
    public static ManualUploadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds the listener and the task, then registers the task under the lock before submitting
     * it. Because of this order, the first progress callback already finds the album state.
     */
    public void uploadImages(List<ImageItem> images, final long albumId) {
        // 创建进度更新的监听器
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgressUpdate(long startTime, int remainSize, int totalSize, double curProgress, long albumId, long dayTime) {
                Logger.debug("ManualUploadMediaTaskManager", "onUploadProgressUpdate");

                TaskProgress taskProgress = new TaskProgress();

                taskProgress.progress = curProgress;
                // notifyProgress adds this to curProgress, so remainSize 3 with curProgress 0.4
                // contributes 2.4.
                taskProgress.remaining = remainSize - 1;

                // Replaces the task's previous snapshot, so only its latest report counts in the
                // sum.
                progressMap.put(startTime, taskProgress);

                // Values of -1 or less become -1, which notifyProgress takes as no day to record.
                if (dayTime > -1) {
                    dayTime = dayTime;
                } else {
                    dayTime = -1;
                }
                // Image uploads pass false, which becomes the message's finished flag.
                notifyProgress(albumId, dayTime, false);
            }

            @Override
            public void onFinish(long startTime, long albumId, int totalSize, boolean isFromResume) {
                Logger.debug("ManualUploadMediaTaskManager", "onFinish");
                onTaskFinished(startTime, albumId, totalSize, isFromResume);
            }
        };

        UpSelectedPhotosTask uploadTask;

        // The task must exist first because its start time is the id registered for the album.
        uploadTask = new UpSelectedPhotosTask(images, albumId, progressListener);

        // The lock makes the get, create and put one step, so two uploads for the same album
        // cannot each create a fresh state and lose the other's count.
        synchronized (this) {
            AlbumTaskState albumTaskState = albumTasks.get(albumId);

            if (null == albumTaskState) {
                albumTaskState = new AlbumTaskState();
                albumTaskState.taskIds = new HashSet<>();
                albumTaskState.totalCount = 0;
            }

            // Tasks with equal start times collapse into one set entry.
            albumTaskState.taskIds.add(uploadTask.getStartTime());
            // Counts accumulate across calls: uploads of 5 and then 3 images to one album give 8.
            albumTaskState.totalCount += images.size();

            albumTasks.put(albumId, albumTaskState);
        }

        executor.submit(uploadTask);
    }

    /**
     * Drops all tracking without taking the lock, then posts a size-unknown message with dayTime
     * -1 for the current baby album. Tasks still running find no album state, so their later
     * callbacks return early.
     */
    public void clearUploads() {
        if (CollectionUtils.isNotEmpty(albumTasks)) {
            albumTasks.clear();
        }

        if (CollectionUtils.isNotEmpty(progressMap)) {
            progressMap.clear();
        }

        BabyAlbumRecord album = BabyAlbumHolder.getInstance().getBabyAlbum();

        // With no current album, nothing is posted.
        if (album == null) {
            return;
        }

        UploadProgressMessage progressMsg = UploadProgressMessage.of(album.getAlbumId()).setDayTime(-1).markSizeUnknown();

        EventBusProvider.getEventBus().post(progressMsg);
    }

    /**
     * Same flow as uploadImages, but every progress message is built with a finished flag of true.
     */
    public void uploadVideos(List<VideoItem> videos, final long albumId) {
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgressUpdate(long startTime, int remainSize, int totalSize, double curProgress, long albumId, long dayTime) {
                Logger.debug("ManualUploadMediaTaskManager", "onUploadProgressUpdate");

                TaskProgress taskProgress = new TaskProgress();

                taskProgress.progress = curProgress;
                taskProgress.remaining = remainSize - 1;

                progressMap.put(startTime, taskProgress);

                if (dayTime > -1) {
                    dayTime = dayTime;
                } else {
                    dayTime = -1;
                }

                notifyProgress(albumId, dayTime, true);
            }

            @Override
            public void onFinish(long startTime, long albumId, int totalSize, boolean isFromResume) {
                Logger.debug("ManualUploadMediaTaskManager", "onFinish");
                onTaskFinished(startTime, albumId, totalSize, isFromResume);
            }
        };

        UploadVideoTask uploadVideoTask;

        uploadVideoTask = new UploadVideoTask(videos, albumId, progressListener);
        synchronized (this) {
            AlbumTaskState albumTaskState = albumTasks.get(albumId);

            if (null == albumTaskState) {
                albumTaskState = new AlbumTaskState();
                albumTaskState.taskIds = new HashSet<>();
                albumTaskState.totalCount = 0;
            }

            albumTaskState.taskIds.add(uploadVideoTask.getStartTime());
            albumTaskState.totalCount += videos.size();

            albumTasks.put(albumId, albumTaskState);
        }
        executor.submit(uploadVideoTask);
    }

    /**
     * Sums remaining plus progress over the album's tasks and posts that sum divided by the album
     * size. Tasks with no snapshot yet are skipped.
     */
    private synchronized void notifyProgress(long albumId, long dayTime, boolean fromVideoTask) {
        AlbumTaskState albumTaskInfo = albumTasks.get(albumId);
        if (albumTaskInfo == null) {
            return;
        }
        Set<Long> taskIds = albumTaskInfo.taskIds;
        if (CollectionUtils.isEmpty(taskIds)) {
            return;
        }
        double totalProgress = 0;
        for (long taskId : taskIds) {
            TaskProgress taskProgress = progressMap.get(taskId);
            if (taskProgress != null) {
                double progress = taskProgress.progress;
                int remain = taskProgress.remaining;
                // Negative sums are skipped: remainSize 0 is stored as -1, and with progress 0.5
                // it gives -0.5, which is left out.
                if (remain + progress >= 0) {
                    totalProgress += remain + progress;
                }
            }
        }
        int totalSize = albumTaskInfo.totalCount;
        // The size grows when the summed progress passes it: count 4 with sum 5.0 gives size 9 and
        // percent 5/9.
        if (totalSize < totalProgress) {
            totalSize = (int) (totalSize + totalProgress);
        }

        // Only a real day is stored, so the last known day survives until a video resume's end
        // message reads it.
        if (dayTime != -1) {
            albumTaskInfo.dayTime = dayTime;
        }


        UploadProgressMessage progressMsg = new UploadProgressMessage(albumId, totalSize, totalProgress / totalSize);

        progressMsg.setFinished(fromVideoTask);

        EventBusProvider.getEventBus().post(progressMsg);

    }

    /**
     * Removes the finished task and subtracts its size. When no tasks remain, it posts an end
     * message with percent 0 and unknown size, then removes the album state. The UploadFailManager
     * check runs after every finish, not only the last.
     */
    private synchronized void onTaskFinished(long startTime, long albumId, int deltaSize, boolean isFromVideoResume) {
        AlbumTaskState albumTaskState = albumTasks.get(albumId);

        if (null == albumTaskState) {
            return;
        }

        Set<Long> taskIds = albumTaskState.taskIds;
        if (null == taskIds) {
            return;
        }

        //1. 先将当前结束的任务从任务列表移除
        taskIds.remove(startTime);
        // deltaSize is the finishing task's totalSize: 8 registered minus 5 leaves 3.
        albumTaskState.totalCount -= deltaSize;
        Logger.debug("ManualUploadMediaTaskManager", "Task set size %s", CollectionUtils.size(taskIds));
        //2. 如果任务列表为空则发送结束消息
        if (CollectionUtils.isEmpty(taskIds)) {
            // dayTime carries the stored day only for a video resume, otherwise -1.
            UploadProgressMessage progressMsg = UploadProgressMessage.of(albumId).setPercent(0.d).setDayTime(isFromVideoResume ? albumTaskState.dayTime : -1).markSizeUnknown();
            EventBusProvider.getEventBus().post(progressMsg);
            //3. 清除当前任务的状态
            albumTaskState.taskIds.clear();
            albumTaskState.taskIds = null;
            // Removing the entry lets the next upload for this album start its count from 0.
            albumTasks.remove(albumId);
        }
        UploadFailManager uploadFailManager = UploadFailManager.getInstance();
        if (uploadFailManager.getCount() > 0) {
            uploadFailManager.notifyObservers();
            Logger.debug(this, "notify uploads fail");
        } else {
            Logger.debug(this, "all uploads succeeded");
        }
    }


    /**
     * Latest snapshot from one task, as written by its listener.
     */
    private static class TaskProgress {
        int remaining;
        double progress;
    }

    /**
     * dayTime -1 means no day has been recorded for the album.
     */
    private static class AlbumTaskState {
        Set<Long> taskIds;
        long dayTime = -1;
        int totalCount;
    }

    private static class InstanceHolder {
        private static final ManualUploadManager INSTANCE = new ManualUploadManager();
    }

    /**
     * The taskid argument is the task's start time, used as the key in both maps. onFinish's
     * totalCount is what gets subtracted from the album count.
     */
    public interface ProgressListener {
        void onProgressUpdate(long taskid, int remainCount, int totalCount, double progress, long albumId, long dayTime);

        void onFinish(long taskid, long albumId, int totalCount, boolean isFromVideoResumes);
    }
}
