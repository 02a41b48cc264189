/*
 * Schedules a periodic background job through the android-job library, and each run starts an
 * incremental picture scan. schedule registers the creator that maps the job tag to
 * ScanPictureJob. Guarded by a stored flag, it also installs the library logger and submits the
 * periodic request. Each run does nothing while the app is in the foreground or a scan was too
 * recent. Otherwise it stores the run time in AppPrefs and starts FileObserverService's increment
 * scan.
 */
package com.xiaomi.oga.scan.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobLogger;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppForegroundMonitor;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.concurrent.TimeUnit;

public class PictureScanJobManager {

    /**
     * Every 4 hours, with an 8-minute flex window; half of the interval, 2 hours, is the minimum
     * spacing isRecentlyScanned enforces.
     */
    private static final long DEFAULT_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(4);
    private static final long FLEX_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(8);

    private static class ScanJobManagerHolder {

        private static final PictureScanJobManager instance = new PictureScanJobManager();
    }

    public static PictureScanJobManager getInstance() {
        return ScanJobManagerHolder.instance;
    }

    /**
     * The job creator is registered on every call, as each process needs it to create the job.
     * The rest is guarded by a persisted flag, so it runs at most once while app data lasts. The
     * flag is set before the setup below, so a failure there is not retried by a later call.
     */
    public void schedule(Context context) {
        JobManager.create(context).addJobCreator(new ScanJobCreator());
        // schedule only once
        if (AppPrefs.isJobScheduled(context)) {
            return;
        }
        AppPrefs.markJobScheduled(context);

        // Sits after the flag check, so only the run that first passes it forwards library log
        // lines: every line goes to Logger.info, and a throwable also goes to Logger.error.
        JobConfig.addLogger(new JobLogger() {
            @Override
            public void log(int priority, @NonNull String tag, @NonNull String message, @Nullable Throwable t) {
                Logger.info(tag, message);
                if (t != null) {
                    Logger.error(tag, "evernote job failure exception %s", message, t);
                }
            }
        });
        Logger.info(this, "initialize job manager");
        // The tag must match the one ScanJobCreator checks; setUpdateCurrent replaces a pending
        // request with the same tag instead of adding a second one.
        new JobRequest.Builder("scan_picture_background").setPeriodic(DEFAULT_INTERVAL_MILLIS, FLEX_INTERVAL_MILLIS)
                .setUpdateCurrent(true)
                .setRequirementsEnforced(true)
                .build().schedule();
        Logger.info(this, "scheduleScanPictureJob");
    }

    private static void recordScanTime() {
        AppPrefs.setLastScanJobTimeMillis(AppContextHolder.getAppContext(), System.currentTimeMillis());
    }

    /**
     * Example with the 2-hour threshold: a job scheduled 3 hours ago is skipped if the last
     * recorded scan was 1 hour ago, and runs if it was 2.5 hours ago. Math.abs makes times in the
     * future count as recent too.
     */
    private static boolean isRecentlyScanned(long backgroundScheduleTime) {
        long nowTime = System.currentTimeMillis();
        // too soon when either the scheduled time or the last scan lies within half the interval
        final long TOO_SHORT_INTERVAL = DEFAULT_INTERVAL_MILLIS / 2;
        if (Math.abs(backgroundScheduleTime - nowTime) < TOO_SHORT_INTERVAL) {
            return true;
        }
        return Math.abs(nowTime - AppPrefs.getLastScanJobTimeMillis(AppContextHolder.getAppContext())) < DEFAULT_INTERVAL_MILLIS / 2;
    }

    static void updateLastScanTime() {
        recordScanTime();
    }

    private static class ScanJobCreator implements JobCreator {

        @Override
        public Job create(String tag) {
            // Logs and returns null for any tag other than scan_picture_background.
            Job result = null;
            if (StringUtils.equals(tag, "scan_picture_background")) {
                result = new ScanPictureJob();
            } else {
                Logger.error(this, "not implemented type %s", tag);
            }
            return result;
        }
    }

    private static class ScanPictureJob extends Job {

        @NonNull
        @Override
        protected Result onRunJob(Params params) {
            Logger.info(this, "job called on thread %s, is main thread ? %s", Thread.currentThread().getName(), CommonUtils.isMainThread());
            // Every exit returns SUCCESS, so the job library sees a skipped run the same as a
            // finished scan.
            if (isRecentlyScanned(params.getScheduledAt())) {
                Logger.debug(this, "ignore scan pictures : too short a period");
                return Result.SUCCESS;
            }
            if (AppForegroundMonitor.getInstance().isInForeground()) {
                Logger.info(this, "do not scan pictures while oga is foreground");
                return Result.SUCCESS;
            }
            // The time is recorded before the scan starts, so another run within 2 hours is
            // skipped whatever this scan's outcome.
            updateLastScanTime();
            runIncrementScan();
            return Result.SUCCESS;
        }

        private void runIncrementScan() {
            Context context = AppContextHolder.getAppContext();
            checkContext(context);
            FileObserverService.startIncrementScan(context);
            Logger.info(this, "run scan picture job : increment scan");
        }

        private void checkContext(Context context) {
            if (context == null) {
                Logger.error(this, "Context is null");
            }
        }
    }
}
