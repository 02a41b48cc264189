/*
 * Downloads a new APK through the system DownloadManager and then drives its installation.
 * doInThread deletes any earlier copy in the app's external Downloads folder, enqueues the URL,
 * stores the download id in AppPrefs and builds an OgaApkInstaller bound to that id. onResult
 * hands that installer to the listener. OgaApkInstaller then either opens the downloaded file with
 * the package installer right away or first asks for the install-unknown-apps permission or opens
 * its settings screen. The choice depends on API level, granted permissions and a device check.
 */
package com.xiaomi.oga.ota;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.PermissionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.widget.BaseActivity;

import java.io.File;

public class DownloadNewVersionAsyncTask extends HostBoundTask<Context, Void> {
    /**
     * MIME type of an APK; sillyInstall sets it on the ACTION_VIEW intent so the system hands the
     * file to the package installer.
     */
    private static final String APPLICATION_VND_ANDROID_PACKAGE_ARCHIVE = "application/vnd.android" +
            ".package-archive";
    /**
     * Fixed file name, so each download lands at the same path; downloadAPKFile removes an
     * existing copy there first.
     */
    private static final String APK_NAME = "aiyababy.apk";
    private String mUrl;
    private OnDownloadApkListener mListener;
    /**
     * On API 26 and up this holds REQUEST_INSTALL_PACKAGES; below that it holds one empty string.
     * OgaApkInstaller uses the same array for both the permission check and the permission
     * request.
     */
    static final String[] INSTALL_PERMISSIONS = {isAtLeastO() ? Manifest.permission.REQUEST_INSTALL_PACKAGES : ""};
    /**
     * Set by downloadAPKFile during doInThread and read in onResult, so onResult relies on running
     * after doInThread; it stays null when no download was enqueued.
     */
    private OgaApkInstaller mInstaller;

    /**
     * Actions handed to the caller through OnDownloadApkListener; OgaApkInstaller is the
     * implementation built here.
     */
    public interface ApkInstaller {
        void installOrEnterSettings();

        void onDownloadReady();

        void onDownloadFailed();
    }

    /**
     * Receives the installer after the enqueue step; the installer may be null when the URL check
     * failed.
     */
    public interface OnDownloadApkListener {
        void onDone(ApkInstaller installer);
    }


    DownloadNewVersionAsyncTask(Context context, String url, OnDownloadApkListener listener) {
        super(context);
        mUrl = url;
        mListener = listener;
    }

    @Override
    protected Void doInThread(Context context) {
        // When the URL check fails, nothing is enqueued and mInstaller stays null.
        if (CollectionUtils.isNotEmpty(mUrl)) {
            downloadAPKFile(context, mUrl, APK_NAME);
        }
        return null;
    }

    @Override
    protected void onResult(Context context, Void result) {
        // A null listener is allowed; the installer is then simply dropped.
        if (mListener != null) {
            mListener.onDone(mInstaller);
        }
    }

    /**
     * Runs its steps in a fixed order: remove the earlier file at the fixed path, enqueue the
     * request, persist the id, then create the installer and start UpdateOTAUIAsyncTask with that
     * same id. The persisted id is what OTACheckVersionAsyncTask reads to detect a download in
     * progress.
     */
    private void downloadAPKFile(Context context, String apkUrl, String apkName) {
        File apkFile = new File(context.getExternalFilesDir(Environment
                .DIRECTORY_DOWNLOADS), apkName);
        if (apkFile.exists()) {
            // A failed delete is not treated as an error; only a successful one is logged.
            if (apkFile.delete()) {
                Logger.d(this, "OTA : delete old download path %s", apkFile.getAbsolutePath());
            }
        }

        DownloadManager dm = (DownloadManager) context.getSystemService(Context
                .DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(apkUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
        request.setTitle(ResourceUtils.getString(R.string.app_name));
        request.setDescription(ResourceUtils.getString(R.string.app_desc));
        // A progress notification is shown, and metered and roaming networks are both allowed, so
        // the download is not held back waiting for Wi-Fi.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setAllowedOverMetered(true);
        request.setAllowedOverRoaming(true);
        long downloadId = dm.enqueue(request);
        AppPrefs.setDownloadId(context, downloadId);
        mInstaller = OgaApkInstaller.create(context, dm, downloadId);
        new UpdateOTAUIAsyncTask(context, downloadId, mInstaller).execute();
    }

    private static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Policy returned by getInstallOption when the install permission is not granted.
     */
    public enum InstallOption {
        GO_TO_SETTINGS_IF_DENIED,
        FORCE_INSTALL,
    }

    /**
     * Installs the APK identified by downloadId. isInstallPermissionAlreadyRequested lets
     * smartInstall request the runtime permission only once per instance; later calls go to the
     * settings screen instead.
     */
    public static class OgaApkInstaller implements ApkInstaller {

        private Context context;
        private DownloadManager downloadManager;
        private long downloadId;
        private boolean isInstallPermissionAlreadyRequested;

        public static OgaApkInstaller create(Context context, DownloadManager downloadManager, long downloadId) {
            return new OgaApkInstaller(context, downloadManager, downloadId);
        }

        private OgaApkInstaller(Context context, DownloadManager downloadManager, long downloadId) {
            this.context = context;
            this.downloadManager = downloadManager;
            this.downloadId = downloadId;
        }

        @Override
        public void onDownloadReady() {
            installOrEnterSettings();
        }

        @Override
        public void installOrEnterSettings() {
            if (PermissionUtils.hasAllPermissions(AppContextHolder.getAppContext(), INSTALL_PERMISSIONS)) {
                Logger.d(this, "permission granted and silly install");
                sillyInstall();
            } else {
                InstallOption simpleInstallOption = getInstallOption();
                if (simpleInstallOption == InstallOption.FORCE_INSTALL) {
                    Logger.d(this, "permission not granted, force install");
                    sillyInstall();
                } else {
                    Logger.d(this, "permission not granted, smart install");
                    smartInstall();
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        private void startInstallPermissionSettingActivity(int requestId) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            CommonUtils.startActivity(getActivity(), intent, true, requestId);
        }

        @Override
        public void onDownloadFailed() {
            ToastUtils.showToast(R.string.download_fail);
        }

        /**
         * Below API 26 there is no per-app install permission, so the file is opened directly.
         * From API 26 on, canRequestPackageInstalls decides. If installs are allowed, the file is
         * opened. Otherwise the first call with an Activity available requests the permission. Any
         * later call, or one without an Activity, shows a toast and opens the settings screen.
         */
        private void smartInstall() {
            if (!isAtLeastO()) {
                sillyInstall();
            } else {
                boolean unknownSourceApkInstallable = AppContextHolder.getAppContext().getPackageManager()
                        .canRequestPackageInstalls();
                if (unknownSourceApkInstallable) {
                    sillyInstall();
                } else {
                    Activity activity = getActivity();
                    if (!isInstallPermissionAlreadyRequested && activity != null) {
                        // 12: request code for the install permission
                        PermissionUtils.requestPermissions(12,
                                activity, INSTALL_PERMISSIONS);
                        isInstallPermissionAlreadyRequested = true;
                    } else {
                        ToastUtils.showLongToast(ResourceUtils.getString(R.string.install_permission_required));
                        // 13: request code for the unknown sources settings screen
                        startInstallPermissionSettingActivity(13);
                    }
                }
            }
        }

        /**
         * Prefers the stored context when it is an Activity, then BaseActivity.getCurrent(). It
         * returns null when neither is an Activity, and smartInstall then skips the permission
         * request.
         */
        @Nullable
        private Activity getActivity() {
            if (UiUtils.isActivityContext(context)) {
                return (Activity) context;
            }
            BaseActivity current = BaseActivity.getCurrent();
            if (UiUtils.isActivityContext(current)) {
                return current;
            }
            return null;
        }

        private InstallOption getInstallOption() {
            return CommonUtils.isXiaomiDevice() ? InstallOption.FORCE_INSTALL : InstallOption
                    .GO_TO_SETTINGS_IF_DENIED;
        }

        /**
         * Opens the finished download with ACTION_VIEW. It returns quietly when there is no
         * DownloadManager or when the download has no file URI, which is the case until it
         * completes successfully.
         */
        private void sillyInstall() {
            if (downloadManager == null) {
                return;
            }

            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            if (uri == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APPLICATION_VND_ANDROID_PACKAGE_ARCHIVE);
            // From API 24 the receiving app must be granted read access to the content URI, so the
            // flag is added on the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            CommonUtils.startActivity(AppContextHolder.getAppContext(), intent);
        }
    }
}
