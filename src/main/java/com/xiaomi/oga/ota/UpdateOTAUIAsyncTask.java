/*
 * Watches one DownloadManager download and mirrors its progress in a progress dialog. doInThread
 * re-queries the download's row in a loop and publishes DownloadProgress objects.
 * onProgressPublished turns those objects into dialog updates. When the download succeeds or
 * fails, it posts to the main thread to notify the ApkInstaller and dismiss the dialog, and the
 * loop returns.
 */
package com.xiaomi.oga.ota;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.task.DownloadProgress;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.MainThreadHandler;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.ProgressDialog2;

public class UpdateOTAUIAsyncTask extends HostBoundTask<Context, Void> {
    /**
     * Milliseconds to sleep between polls while the download is paused or pending.
     */
    private static final int WAIT_INTERVAL = 1000;
    private static final int WAITING_LIMIT = 100;

    /**
     * DownloadManager id to track; a negative value ends the poll at once with false.
     */
    private long mDownloadId;
    private ProgressDialog2 mDialog;
    /**
     * May be null; each use in a posted callback checks it first.
     */
    private DownloadNewVersionAsyncTask.ApkInstaller mApkInstaller;

    UpdateOTAUIAsyncTask(Context context, long downloadId, DownloadNewVersionAsyncTask.ApkInstaller apkInstaller) {
        super(context);
        mDownloadId = downloadId;
        mApkInstaller = apkInstaller;
    }

    @Override
    protected Void doInThread(Context context) {
        if(!updateDownloadProgress(context)) {
            Logger.e(this, "failed to ");
        }
        return null;
    }

    @Override
    protected void onProgressPublished(Context context, DownloadProgress progress) {
        int current = (int) progress.getCurrent();
        int total = (int) progress.getTotal();
        Logger.d(this, "OTA : progress %s total %s", current, total);
        // The first report only creates and shows the dialog. Max and current values are applied
        // from the second report on, so the first report's numbers are not shown.
        if (mDialog == null) {
            mDialog = UiUtils.createLoadingDialog(context);
            mDialog.show();
        } else {
            mDialog.setMaxProgress(total);
            mDialog.updateProgress(current);
        }
    }

    @Override
    protected void onResult(Context context, Void aVoid) {
    }

    /**
     * Returns true only when the status reaches STATUS_SUCCESSFUL. It returns false when there is
     * no service, the id is negative, the cursor is null, the row is missing, or the download
     * failed. Each pass opens a fresh cursor, and the finally block closes it on every exit,
     * including returns and continue.
     */
    private boolean updateDownloadProgress(Context ctx) {
        DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            Logger.e(this, "no download manager service");
            return false;
        }
        long downloadId = mDownloadId;
        Logger.d(this, "OTA : downloadId %s", mDownloadId);
        if (downloadId < 0) {
            return false;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        if (query == null)
            return false;

        // There is no iteration cap; the loop leaves only through one of its return statements.
        while (true) {
            Cursor cursor = manager.query(query);
            if (cursor == null) {
                return false;
            }
            try {
                int downloadProgressIdx =
                        cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalSizeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    // Paused and pending sleep WAIT_INTERVAL and then fall through to publish
                    // progress. Running publishes and re-queries with no wait. Any other status
                    // skips publishing and re-queries.
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_PENDING:
                            SystemClock.sleep(WAIT_INTERVAL);
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // The installer callback and dialog dismissal are posted to the main
                            // thread, so the dialog and installer are touched there rather than on
                            // the polling thread.
                            MainThreadHandler.getMainHandler().post(() -> {
                                if (mApkInstaller != null)
                                    mApkInstaller.onDownloadReady();
                                dismissProgressDialog();
                            });
                            return true;
                        case DownloadManager.STATUS_FAILED:
                            MainThreadHandler.getMainHandler().post(() -> {
                                if (mApkInstaller != null)
                                    mApkInstaller.onDownloadFailed();
                                dismissProgressDialog();
                            });
                            return false;
                        default:
                            continue;
                    }

                    int downloadSize = cursor.getInt(downloadProgressIdx);
                    int totalSize = cursor.getInt(totalSizeIdx);
                    DownloadProgress downloadProgress = new DownloadProgress();
                    downloadProgress.setCurrent(downloadSize);
                    downloadProgress.setTotal(totalSize);
                    this.publishTaskProgress(downloadProgress);
                } else {
                    MainThreadHandler.getMainHandler().post(this::dismissProgressDialog);
                    return false;
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Clearing mDialog means a later progress report would build and show a new dialog.
     */
    private void dismissProgressDialog() {
        UiUtils.dismissDialogSafely(mDialog);
        mDialog = null;
    }
}
