/*
 * Uploads a task's file through a FileTransferClient whose handler is AvatarUploader. The manager
 * is a singleton that init creates once, and getInstance returns null until init has run. upload
 * rejects a null or missing file up front, then retries through RetryWrapper. Each attempt
 * re-checks the loose request condition. An authentication failure refreshes the token and retries
 * with the default delay, while an interruption ends the job.
 */
package com.xiaomi.oga.sync.media;

import android.content.Context;

import com.xiaomi.cloud.exception.AuthenticationException;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.TransferListener;
import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.transfer.FileTransferClient;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.request.RequestCondition;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.RetryWrapper;

import java.io.File;

public class UploadAvatarManager {

    private static UploadAvatarManager instance = null;

    private Context context;
    private FileTransferClient<UploadTask> uploader;

    private UploadAvatarManager(Context context) {
        this.context = context;
        uploader = new FileTransferClient<UploadTask>(this.context, new AvatarUploader(context));
    }

    /**
     * Synchronized so that concurrent first calls build only one manager. The context passed on
     * any later call is ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            Logger.debug(UploadAvatarManager.class, "Upload Avatar : new UploadAvatarManager");
            instance = new UploadAvatarManager(context);
        }
    }

    /**
     * Not synchronized, and writes a debug line on every call. It returns null if init has not run
     * yet.
     */
    public static UploadAvatarManager getInstance() {
        Logger.debug(UploadAvatarManager.class, "Upload Avatar : get avatar manager instance");
        return instance;
    }

    /**
     * A null or missing file throws UnretriableException before any network work. Unlike
     * OgaUploadManager, this method does not check the task's album.
     */
    public void upload(final UploadTask task, final File file, final TransferListener callback) throws UnretriableException, InterruptedException {
        Logger.debug(this, "Upload Avatar : Enter upload in UploadManager");
        if (file == null || !file.exists()) {
            Logger.warn(this, "Upload Avatar : Empty file!");
            throw new UnretriableException("local file is not existed");
        }

        final RequestCondition condition = RequestParams.getRequestConditionLoose();
        new RetryWrapper() {
            @Override
            protected void doRetriableTask() throws RetriableException, UnretriableException, InterruptedException {
                try {
                    Logger.debug(this, "Upload Avatar : prepare to upload in AvatarUploadManager");
                    condition.check(context);
                    Logger.debug(this, "Upload Avatar : passed condition check");
                    uploader.upload(task, file, callback);
                } catch (AuthenticationException e) {
                    CloudApi.refreshToken();
                    throw new RetriableException("refresh token and retry", RetriableException.DEFAULT_RETRY_DELAY);
                } catch (InterruptedException e) {
                    throw e;
                }
            }
        }.doJob();
    }

}
