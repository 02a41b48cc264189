/*
 * Uploads a task's media to its album through a FileTransferClient whose handler is MediaSyncer.
 * The manager is a singleton that init must create before getInstance returns anything but null.
 * Each attempt inside RetryWrapper re-checks the loose request condition and uploads. An
 * authentication failure refreshes the token and retries with the default delay. When the job ends
 * with an unretriable failure whose description is JSON carrying the duplicate-media error code,
 * the upload is reported as successful instead of throwing.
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
import com.xiaomi.oga.sync.request.ErrorCode;
import com.xiaomi.oga.sync.request.RequestCondition;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.RetryWrapper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class OgaUploadManager {

    private static OgaUploadManager instance = null;

    private Context context;
    private FileTransferClient<UploadTask> uploader;

    private OgaUploadManager(Context context) {
        this.context = context;
        uploader = new FileTransferClient<UploadTask>(this.context, new MediaSyncer(context));
    }

    /**
     * Synchronized so that concurrent first calls build only one manager. Later calls keep the
     * first context.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new OgaUploadManager(context);
        }
    }

    public static OgaUploadManager getInstance() {
        return instance;
    }

    /**
     * Unlike the other managers, a task with no album, or a null or missing file, returns false
     * instead of throwing. Otherwise the result is whatever doJob reports, unless the catch below
     * turns a duplicate into true.
     */
    public boolean upload(final UploadTask task, final File file, final TransferListener callback)
            throws UnretriableException, InterruptedException {
        if (task.getBabyAlbum() == null || file == null || !file.exists()) {
            return false;
        }

        final RequestCondition condition = RequestParams.getRequestConditionLoose();
        try {
            return new RetryWrapper() {
                @Override
                protected void doRetriableTask() throws RetriableException, UnretriableException, InterruptedException {
                    try {
                        condition.check(context);
                        uploader.upload(task, file, callback);
                    } catch (AuthenticationException e) {
                        CloudApi.refreshToken();
                        throw new RetriableException("refresh token and retry", RetriableException.DEFAULT_RETRY_DELAY);
                    } catch (InterruptedException e) {
                        // An interruption ends the job instead of being retried.
                        throw e;
                    }
                }
            }.doJob();
        } catch (UnretriableException ex) {
            // The exception's description is parsed as JSON. optInt yields 0 when code is absent,
            // and a description that is not JSON is ignored. In every case except the duplicate
            // code, the original exception is rethrown unchanged.
            String desc = ex.getDescription();
            Logger.debug("OgaUploadManager", "desc %s", desc);
            try {
                JSONObject desJson = new JSONObject(desc);
                int code = desJson.optInt("code");
                // error code 86007 counts as a successful upload
                if (code == ErrorCode.DUPLICATE_CREATE_MEDIA) {
                    return true;
                }
            } catch (JSONException e) {
                //ignored
            }
            throw ex;
        }
    }

}
