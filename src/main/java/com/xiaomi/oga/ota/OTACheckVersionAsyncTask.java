/*
 * Checks a remote version index and, when it lists a newer version code for this build's channel,
 * offers the update in a dialog. doInThread first asks DownloadManager whether the download id
 * saved in AppPrefs is still pending, running or paused. If so, it only restarts the progress UI
 * and returns null, which makes onResult do nothing. Otherwise it fetches the daily or stable
 * index and parses the JSON into channel-to-VersionElement entries. onResult then compares the
 * entry for the OTA_TYPE channel with the installed version code. Confirming the dialog starts
 * DownloadNewVersionAsyncTask, and its installer is forwarded to mListener.
 */
package com.xiaomi.oga.ota;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.ota.VersionInfo.Note;
import com.xiaomi.oga.ota.VersionInfo.VersionElement;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.HttpClients;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.widget.AlertDialogBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OTACheckVersionAsyncTask extends HostBoundTask<Context, VersionInfo> {
    /**
     * When true, a toast says the app is up to date whenever an index was fetched but no update
     * dialog is shown.
     */
    private boolean mShowLatestNotification;
    /**
     * Receives the installer from a download started by the dialog; may be null.
     */
    private DownloadNewVersionAsyncTask.OnDownloadApkListener mListener;

    public OTACheckVersionAsyncTask(Context context, boolean showNotification,
                                    DownloadNewVersionAsyncTask.OnDownloadApkListener listener) {
        super(context);
        mShowLatestNotification = showNotification;
        mListener = listener;
    }

    @Override
    protected VersionInfo doInThread(Context context) {
        // Avoids a second download: an active one only gets its UI updater restarted with a null
        // installer, and the null result ends onResult early.
        if (isNewVersionBeingDownloaded()) {
            Logger.d(this, "OTA : A newer version is already being downloaded");

            long downloadId = AppPrefs.getDownloadId(context);
            new UpdateOTAUIAsyncTask(context, downloadId, null).execute();
            return null;
        }
        return getVersionInfo();
    }

    @Override
    protected void onResult(Context context, VersionInfo element) {
        if (element == null) {
            return;
        }

        // The OTA_TYPE manifest entry, default dev, selects which entry of the index map applies;
        // flavor is only logged.
        String channel = ManifestDataUtil.getMetaData("OTA_TYPE", "dev");
        String flavor = ManifestDataUtil.getPublishChannel();
        boolean depDailyChannel = StringUtils.equals(channel, "daily_build_test");
        // Builds still tagged daily_build_test are pointed at the stable entry.
        if (depDailyChannel) {
            Logger.i(this, "regard deprecated daily channel as stable -- to upgrade to stable");
            channel = "stable";
        }

        Logger.d(this, "OTA : Current channel %s, flavor %s", channel, flavor);

        VersionElement currentElement = null;
        if (CollectionUtils.isNotEmpty(element.map)) {
            currentElement = element.map.get(channel);
        }
        if (currentElement != null) {
            // The index stores the version as a string and it is compared numerically. For
            // example, installed 120 against index 121 shows the dialog, while 121 against 121
            // falls through to the latest-version hint.
            int newVersionCode = Integer.valueOf(currentElement.version);
            int currentVersionCode = ManifestDataUtil.getVersionCode();

            Logger.d(this, "OTA : Current element is : %s, versionCode is : %s", currentElement,
                    currentVersionCode);

            if (currentVersionCode < newVersionCode) {
                Note[] notes = currentElement.note;
                List<String> datas = new ArrayList<>();
                // Each note's data string becomes one dialog line; a missing or empty notes array
                // gives an empty list.
                if (CollectionUtils.isNotEmpty(notes)) {
                    for (int i = 0; i < notes.length; i++) {
                        Note note = notes[i];
                        datas.add(note.data);
                    }
                }

                final VersionElement needUpdateElement = currentElement;
                // The show() call casts the task's context, so that context must be an Activity
                // whenever an update is found.
                new AlertDialogBuilder()
                        .setTitle(ResourceUtils.getString(R.string.ota_title))
                        .setItems(datas)
                        .setConfirmListener((v) -> {
                                    // The download task reuses this task's context and forwards
                                    // its installer to mListener, which may be null.
                                    new DownloadNewVersionAsyncTask(context, needUpdateElement.url, (installer) -> {
                                                if (mListener != null) {
                                                    mListener.onDone(installer);
                                                }
                                            }
                                    ).execute();

                                }
                        )
                        .show((Activity) context);
                // Returning here skips the latest-version hint once the dialog is shown.
                return;
            }
        }
        if (mShowLatestNotification) {
            ToastUtils.showToast(R.string.latest_version_hint);
        }
    }

    /**
     * Picks the daily or stable index via AppUtils.isDailyV2 and passes the URL through
     * RequestParams.server. It reads the whole body line by line and parses it with Gson. Any
     * exception from the request, reading or parsing is logged and turns into null, so onResult
     * does nothing.
     */
    private VersionInfo getVersionInfo() {
        BufferedReader reader = null;
        try {
            boolean isDaily = AppUtils.isDailyV2();
            String url;
            if (isDaily) {
                url = "https://ota.example/test/apks/daily_version_index.txt";
            } else {
                url = "https://ota.example/android/apks/stable_version_index.txt";
            }
            url = RequestParams.server(url);

            Logger.d(this, "OTA : Starting to get version info for daily ? : %s", isDaily, url);
            InputStream input = HttpClients.get(url, null).body().byteStream();
            reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }

            reader.close();

            VersionInfo versionInfo = new VersionInfo();
            Logger.d(this, "OTA : raw version string is %s", builder.toString());
            Gson g = new Gson();
            // The JSON must be an object whose keys are channel names and whose values map onto
            // VersionElement.
            versionInfo.map = g.fromJson(builder.toString(), new TypeToken<Map<String,
                    VersionInfo.VersionElement>>() {
            }.getType());

            Logger.d(this, "OTA : Version info is %s", versionInfo);
            return versionInfo;
        } catch (Exception e) {
            Logger.e(this, "OTA : Error geting version info", e);
            return null;
        } finally {
            FileUtils.closeReader(reader);
        }
    }

    /**
     * A negative saved id means no download was recorded. Only pending, running and paused count
     * as in progress. Successful, failed, any other status, a missing row and a null cursor all
     * return false.
     */
    private boolean isNewVersionBeingDownloaded() {
        DownloadManager dm = (DownloadManager) AppContextHolder.getAppContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);

        long downloadId = AppPrefs.getDownloadId(AppContextHolder.getAppContext());
        Logger.d(this, "OTA : downloadId %s", downloadId);

        if (downloadId < 0) {
            return false;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = dm.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndexOrThrow
                            (DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING: {
                            return true;
                        }
                        case DownloadManager.STATUS_SUCCESSFUL: {
                            return false;
                        }
                        case DownloadManager.STATUS_FAILED: {
                            return false;
                        }
                    }
                }
            } finally {
                // Closes the cursor on every path out of the switch, including the early returns.
                c.close();
            }
        }
        return false;
    }
}
