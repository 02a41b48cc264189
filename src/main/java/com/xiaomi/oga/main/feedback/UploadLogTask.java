/*
 * Gathers diagnostic data into one zip and uploads it when run as a task. compute calls
 * uploadLogs, which clears a scratch directory and copies the current log, the ANR files and the
 * app database into it. It then zips them and uploads each pending file through LogUploader.
 * createLogItem turns each path into a LogFileInfo carrying the file and its SHA-1. onResult casts
 * the computed value to Boolean and hands it to the optional callback; the pending list and last
 * item are instance state shared between the upload loop and the stored file id.
 */
package com.xiaomi.oga.main.feedback;

import android.content.Context;
import android.util.Log;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.media.LogFileInfo;
import com.xiaomi.oga.sync.media.LogUploader;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UploadLogTask extends SimpleTask {
    private static final String TAG = "Oga:UploadLogTask";

    /**
     * Paths to upload; only the zip is ever added, and only when zipping does not throw
     * FileNotFoundException.
     */
    private List<String> mPendingLogFiles = new ArrayList<String>();
    /**
     * Item from the latest loop pass; after the loop its fallback id is the one written to prefs.
     */
    private LogFileInfo mPendingItem;

    private BooleanResultCallback mCallback;

    public UploadLogTask(BooleanResultCallback callback) {
        mCallback = callback;
    }

    protected Boolean uploadLogs() {
        // Prepare log to upload
        List<String> tempLogList = new LinkedList<String>();

        // The scratch area is cleared right after lookup so files left from an earlier run are not
        // zipped again.
        String workSpace = FileUtils.getOrCreateDir("log_db_upload_temp");

        // Delete previous temporary files
        FileUtils.deleteDirectory(new File(workSpace), false);

        String currentLogFilePath = Logger.getInstance().logFilePath;
        if (currentLogFilePath != null) {
            try {
                // The live log is copied rather than zipped in place, so the zip gets a fixed
                // snapshot named logs.txt; a copy failure drops only this file.
                String currentLogFileCopyPath = FileUtils.joinPath(workSpace, "logs.txt");
                File currentLogFileCopy = new File(currentLogFileCopyPath);
                if (!currentLogFileCopy.exists()) {
                    boolean isDone = currentLogFileCopy.createNewFile();
                    Log.d(TAG, StringUtils.format("Current log create result %s", isDone));
                }
                FileUtils.copyFile(
                        new File(currentLogFilePath),
                        currentLogFileCopy);
                tempLogList.add(currentLogFileCopyPath);
            } catch (IOException e) {
                Logger.e(this, "failed to copy current log file  %s", currentLogFilePath, e);
            }
        }
        String anrLogFilePath = Logger.getInstance().anrLogFilePath;
        // The ANR log is zipped from its own path without copying, and only when the path names a
        // non-empty file.
        if (FileUtils.isNonEmptyFilePath(anrLogFilePath)) {
            tempLogList.add(anrLogFilePath);
        }
        List<String> anrExpandedLogList = FileUtils.copyAnrFiles(workSpace);
        tempLogList.addAll(anrExpandedLogList);

        // Prepare database to upload
        String dbCopyPath = FileUtils.joinPath(workSpace, "oga.db");
        Context applicationContext = AppContextHolder.getAppContext();
        File dbFile = applicationContext.getDatabasePath("oga.db");
        try {
            // A failed database copy is logged and zipping goes ahead without it.
            FileUtils.copyFile(dbFile, new File(dbCopyPath));
            tempLogList.add(dbCopyPath);
        } catch (IOException e) {
            Logger.e(this, "failed to copy db file to %s", dbCopyPath, e);
        }

        final String logMixedFilePath = FileUtils.joinPath(workSpace, "compact_log_db_anr.zip");
        try {
            Logger.d(this, "zipping files %s", Logger.ListFormatter.format(tempLogList));
            long startTimeMillis = Logger.now();
            // Every failure above only drops an entry from tempLogList, so the zip may hold any
            // subset of the files.
            FileUtils.zipFiles(tempLogList, logMixedFilePath);
            Logger.logElapsed(startTimeMillis, "zipping files, result size ",
                    new File(logMixedFilePath).length());
            mPendingLogFiles.add(logMixedFilePath);
        } catch (FileNotFoundException e) {
            Logger.e(this, "failed to zip files", e);
        }

        // Reached when zipping threw; the task still reports true.
        if (CollectionUtils.isEmpty(mPendingLogFiles)) {
            Logger.i(TAG,"upload file list is empty, log upload finish directly");
            return true;
        }
        for(String name : mPendingLogFiles) {
            Logger.d(TAG,"upload log list %s",name);
        }
        // Stays 0 unless some upload returns without throwing, which gates the prefs write below.
        long uploadFileId = 0;
        for(String name : mPendingLogFiles) {
            Logger.i(TAG,"uploading log %s", name);
            // A missing file or failed hash yields null and that file is skipped.
            mPendingItem = createLogItem(name);
            if(mPendingItem == null) {
                Logger.e(TAG,"create log item error %s", name);
                continue;
            }
            try {
                // Errors of the three caught kinds are logged and the loop moves on; none changes
                // the returned value.
                LogUploader.getInstance(AppContextHolder.getAppContext()).upload(mPendingItem, mPendingItem.getFile(), null);
                uploadFileId = mPendingItem.getFallbackId();
            } catch (InterruptedException e) {
                Logger.e(TAG,"InterruptedException", e);
            } catch (UnretriableException e) {
                Logger.e(TAG,"UnretriableException", e);
            } catch (RetriableException e) {
                Logger.e(TAG,"RetriableException", e);
            }
        }

        if(uploadFileId > 0) {
            AppPrefs.setLogFileId(AppContextHolder.getAppContext(), mPendingItem.getFallbackId());
        }
        // Every path through uploadLogs returns true, so the callback's value does not report
        // upload success.
        return true;
    }

    @Override
    protected void onResult(Object result) {
        notifyResult((Boolean) result);

    }

    /**
     * A null callback is allowed; the result is then dropped.
     */
    protected void notifyResult(Boolean result) {
        if (mCallback != null) {
            mCallback.onResult(result);
        }
    }

    /**
     * Returns null when the path does not exist or SHA-1 hashing throws; otherwise the item holds
     * the hash and the File.
     */
    private LogFileInfo createLogItem(String name) {
        File file = new File(name);
        if(!file.exists()) {
            return null;
        }

        LogFileInfo item = new LogFileInfo();
        try {
            item.setSha1(PhotoUtils.computeSha1(file));
        } catch (IOException e) {
            Logger.e(TAG,"get sha1 for %s failed IOException %s", name, e);
            return null;
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG,"get sha1 for %s failed NoSuchAlgorithmException %s", name, e);
            return null;
        }
        item.setFile(file);
        return item;
    }

    @Override
    protected Object compute() {
        return uploadLogs();
    }
}
