/*
 * Uploads a log file to the server in two requests, a create followed by a commit, through a
 * FileTransferClient that uses this class as its handler. upload wraps each attempt in a
 * RetryWrapper, checks the loose request condition, and turns an authentication failure into a
 * token refresh plus a retriable error. The handler callbacks build the create request from the
 * LogFileInfo and store the server's fallback id on it. They then build the commit request that
 * sends that id back, so the create step must finish on a task before its commit. Network failures
 * become retriable errors, and malformed JSON becomes an unretriable one.
 */
package com.xiaomi.oga.sync.media;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.cloud.exception.AuthenticationException;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.TransferListener;
import com.xiaomi.cloud.file.model.UploadCommitInfo;
import com.xiaomi.cloud.file.model.UploadRequestInfo;
import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.transfer.FileTransferClient;
import com.xiaomi.cloud.transfer.FileTransferHandler;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.api.SyncApiFactory;
import com.xiaomi.oga.sync.request.RequestCondition;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.RetryWrapper;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;


import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader extends FileTransferHandler {
    private static LogUploader instance = null;

    private Context context;
    private FileTransferClient<LogFileInfo> uploader;

    /**
     * Each override casts the untyped task to LogFileInfo and forwards it to the matching typed
     * method below. The transfer client must therefore be given only LogFileInfo tasks; any other
     * type fails with ClassCastException.
     */
    @Override
    protected Object handleRequestUploadResult(Object task, JSONObject res) throws UnretriableException {
        return checkUploadResult((LogFileInfo) task, res);
    }

    @Override
    public JSONObject executeRequestDownload(Object task) throws AuthenticationException, RetriableException, UnretriableException {
        return requestDownload((LogFileInfo) task);
    }

    @Override
    public JSONObject executeCommitUpload(Object task, UploadCommitInfo commitUploadResponse) throws RetriableException, UnretriableException {
        return commitUpload((LogFileInfo) task, commitUploadResponse);
    }

    @Override
    public JSONObject executeRequestUpload(Object task, UploadRequestInfo createUploadResponse) throws RetriableException, UnretriableException {
        return requestUpload((LogFileInfo) task, createUploadResponse);
    }

    @Override
    protected Object handleCommitUploadResult(Object task, JSONObject commitUploadRes) throws UnretriableException {
        return checkCommitResult((LogFileInfo) task, commitUploadRes);
    }

    @Override
    protected String getRequestDownloadUrl(Object task) {
        return getDownloadUrl((LogFileInfo) task);
    }

    @Override
    protected String getCommitUploadUrl(Object task, UploadCommitInfo commitUploadResponse) {
        return getCommitUrl((LogFileInfo) task, commitUploadResponse);
    }

    @Override
    protected String getRequestUploadUrl(Object task, UploadRequestInfo createUploadResponse) {
        return getCreateUrl((LogFileInfo) task, createUploadResponse);
    }

    @Override
    protected Map getRequestDownloadParams(Object task) {
        return getDownloadParams((LogFileInfo) task);
    }

    @Override
    protected Map getCommitUploadParams(Object task, UploadCommitInfo commitUploadResponse) throws JSONException {
        return getCommitParams((LogFileInfo) task, commitUploadResponse);
    }

    @Override
    protected Map getRequestUploadParams(Object task, UploadRequestInfo createUploadResponse) throws JSONException {
        return getCreateParams((LogFileInfo) task, createUploadResponse);
    }

    @Override
    protected boolean handleRequestDownloadResult(Object task, JSONObject res) {
        return checkDownloadResult((LogFileInfo) task, res);
    }

    /**
     * Registers this instance as the handler of its own FileTransferClient, so uploads made
     * through uploader call back into the methods of this class. The constructor is public, so
     * instances other than the shared one can exist.
     */
    public LogUploader(Context context) {
        super(context);
        this.context = context;
        uploader = new FileTransferClient<LogFileInfo>(this.context, this);
    }

    /**
     * Creates the shared instance on first use. The context matters only on that first call and is
     * ignored afterwards.
     */
    public synchronized static LogUploader getInstance(Context context) {
        if(instance == null) {
            instance = new LogUploader(context);
        }
        return instance;
    }

    /**
     * The file argument is what gets transferred, but the request parameters read info.getFile().
     * info must therefore already hold a file, or getCreateParams fails with a
     * NullPointerException. A null or missing file fails at once, without any retry.
     */
    public void upload(final LogFileInfo info, final File file, final TransferListener callback) throws UnretriableException, InterruptedException {
        if (file == null || !file.exists()) {
            throw new UnretriableException("local file is not existed");
        }

        // The condition is fetched once but checked again at the start of every attempt, so each
        // retry re-tests it before transferring.
        final RequestCondition condition = RequestParams.getRequestConditionLoose();
        new RetryWrapper() {
            @Override
            protected void doRetriableTask() throws RetriableException, UnretriableException, InterruptedException {
                try {
                    condition.check(context);
                    uploader.upload(info, file, callback);
                } catch (AuthenticationException e) {
                    Logger.error(this, "upload log authentation exception");
                    // Refreshing the token before throwing RetriableException lets the next
                    // attempt run with new credentials instead of failing for good.
                    CloudApi.refreshToken();
                    throw new RetriableException("refresh token and retry", RetriableException.DEFAULT_RETRY_DELAY);
                } catch (InterruptedException e) {
                    Logger.error(this, "upload log interrupte exception");
                    // An interrupt ends the job.
                    throw e;
                }
            }
        }.doJob();
    }

    /**
     * Builds the create endpoint around the logged-in user's id, falling back to "0" when nobody
     * is logged in, and passes it through RequestParams.server.
     */
    protected String getCreateUrl(LogFileInfo object, UploadRequestInfo result) {
        String userId = "0";
        if(AppPrefs.isLoggedIn(context)) {
            userId = AppPrefs.getLogInUserId(context);
        }
        return RequestParams.server(String.format("http://api.example/public/v1/user/%s/logfile/create", userId));
    }

    /**
     * Collects the form fields for the create call. storage is a JSON string that nests the kss
     * object taken from the upload request info. For example, a 2048-byte file app.log gives
     * storage the fields filename app.log, mimeType text, the sha1, size 2048 and kss, and a
     * logged-out user sends userId "0". A missing kss key throws JSONException, which
     * requestUpload reports as unretriable.
     */
    protected Map<String,String> getCreateParams(LogFileInfo object, UploadRequestInfo result) throws JSONException {
        String userId = "0";
        if(AppPrefs.isLoggedIn(context)) {
            userId = AppPrefs.getLogInUserId(context);
        }
        Map<String,String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("deviceId", CommonUtils.getRawDeviceId());
        params.put("fileName", object.getFile().getName());
        params.put("clientOS", "0");
        params.put("sha1",object.getSha1());
        JSONObject content = new JSONObject();
        content.put("filename",object.getFile().getName());
        content.put("mimeType","text");
        content.put("sha1",object.getSha1());
        content.put("size",object.getFile().length());
        content.put("kss",result.toJson().getJSONObject("kss"));
        params.put("storage",content.toString());
        Logger.debug(this, "upload log params %s", params);

        return params;
    }

    /**
     * Validates the URL and the parameters, then calls createLogfile and blocks on its future
     * until the response body arrives. The fourth argument is the literal 0, not the clientOS map
     * entry. The id at data.info.id in the reply becomes the task's fallback id for the later
     * commit. The body is then parsed again into a fresh JSONObject for the return value. A null
     * body skips all of this and returns null.
     */
    public JSONObject requestUpload(LogFileInfo task, UploadRequestInfo result) throws RetriableException, UnretriableException {
        Logger.debug(this, "requesting upload log params  ");

        String url = getCreateUrl(task, result);
        if (TextUtils.isEmpty(url)) {
            throw new UnretriableException("requestUploadUrl is null or empty.");
        }

        try {
            Map params = getCreateParams(task, result);
            if (params == null) {
                throw new UnretriableException("getRequestUploadParams() can't return null.");
            }

            String jsonStr = SyncApiFactory.createSyncApi().createLogfile((String)params.get("userId"),
                    (String)params.get("deviceId"), (String)params.get("fileName"), 0,
                    (String)params.get("sha1"), (String)params.get("storage")).toFuture().get().string();
            Logger.debug("OGA:LogUploader", "upload log response body " + jsonStr);
            if(jsonStr!= null) {
                JSONObject entry = new JSONObject(jsonStr);
                // A reply without data.info.id throws JSONException here, which is reported as
                // unretriable before the fallback id is set.
                long fallbackId = entry.getJSONObject("data").getJSONObject("info").getLong("id");
                task.setFallbackId(fallbackId);
                Logger.debug("OGA:LogUploader", "upload log fallback id %s", fallbackId);
                return new JSONObject(jsonStr);
            }

        } catch (JSONException e) {
            throw new UnretriableException("error in getRequestUploadParams():" + e);
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so it has to be caught first to
            // get its own branch. Timeouts retry with the default delay, while other I/O errors
            // use the network delay.
            throw new RetriableException("socket timeout", RetriableException.DEFAULT_RETRY_DELAY);
        }catch (InterruptedException e) {
            // Future.get clears the interrupt flag when it throws, so the flag is set again here.
            // The interruption is then reported as retriable instead of being propagated as
            // InterruptedException.
            Thread.currentThread().interrupt();
            throw new RetriableException("InterruptedException", RetriableException.DEFAULT_RETRY_DELAY);
        } catch (ExecutionException e) {
            throw new RetriableException("ExecutionException", RetriableException.DEFAULT_RETRY_DELAY);
        } catch (IOException e) {
            throw new RetriableException("IOException", RetriableException.NETWORK_RETRY_DELAY);
        }

        return null;
    }

    /**
     * With code 0, the method returns the task when data.exists is true and null when it is false.
     * Any other code throws UnretriableException carrying the whole reply and its code.
     */
    protected LogFileInfo checkUploadResult(LogFileInfo object, JSONObject response) throws UnretriableException {
        Logger.debug(this, "upload log result json %s", response);
        try {
            int code = response.getInt("code");
            // data is read before code is tested, so a non-zero reply that lacks a data object
            // takes the JSONException branch and is thrown without the code.
            JSONObject data = response.getJSONObject("data");

            if (code != 0) {
                throw new UnretriableException(response.toString(), code);
            }

            if(data.getBoolean("exists")) {
                Logger.debug("OGA:LogUploader", "upload log has exists in server");
                return object;
            }

            return null;
        }catch (JSONException e) {
            throw new UnretriableException(response.toString());
        }
    }

    /**
     * Uses the same user id rule as getCreateUrl, but for the commit endpoint.
     */
    protected String getCommitUrl(LogFileInfo object, UploadCommitInfo commitUrl) {
        String userId = "0";
        if(AppPrefs.isLoggedIn(context)) {
            userId = AppPrefs.getLogInUserId(context);
        }
        return RequestParams.server(String.format("http://api.example/public/v1/user/%s/logfile/commit", userId));
    }

    /**
     * Sends back the fallback id stored by requestUpload as a decimal string, together with the
     * commit info serialized to JSON. If requestUpload never ran on this task, the id sent is 0.
     */
    protected Map<String,String> getCommitParams(LogFileInfo object, UploadCommitInfo commitUploadResult) throws JSONException {
        String userId = "0";
        if(AppPrefs.isLoggedIn(context)) {
            userId = AppPrefs.getLogInUserId(context);
        }

        Map<String,String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("fallbackId", object.getFallbackId()+"");
        params.put("storage", commitUploadResult.toJson().toString());
        Logger.debug(this, "upload log commit params %s", params);
        return params;
    }

    /**
     * Follows the same flow and exception mapping as requestUpload, except that ExecutionException
     * retries with the network delay instead of the default one.
     */
    public JSONObject commitUpload(LogFileInfo task, UploadCommitInfo commitUploadResult) throws RetriableException, UnretriableException {
        String url = getCommitUrl(task, commitUploadResult);
        if (TextUtils.isEmpty(url)) {
            throw new UnretriableException("commitUploadUrl is null or empty.");
        }

        try {
            Map params = getCommitParams(task, commitUploadResult);

            if (params == null) {
                throw new UnretriableException("getCommitUploadParams() can't return null.");
            }
            String jsonStr = SyncApiFactory.createSyncApi().commitLogfile((String)params.get("userId"),
                    (String)params.get("fallbackId"), (String)params.get("storage")).toFuture().get().string();
            Logger.debug("OGA:LogUploader", "upload log commit response body " + jsonStr);
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            throw new UnretriableException("error in getCommitUploadParams():" + e);
        } catch (SocketTimeoutException e) {
            throw new RetriableException("socket timeout", RetriableException.DEFAULT_RETRY_DELAY);
        }catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RetriableException("InterruptedException", RetriableException.DEFAULT_RETRY_DELAY);
        } catch (ExecutionException e) {
            throw new RetriableException("ExecutionException", RetriableException.NETWORK_RETRY_DELAY);
        } catch (IOException e) {
            throw new RetriableException("IOException", RetriableException.NETWORK_RETRY_DELAY);
        }
    }


    /**
     * Only the code field matters. Code 0 returns the task; any other code throws
     * UnretriableException with the whole reply. A reply without a code throws an
     * UnretriableException that wraps the JSONException.
     */
    protected LogFileInfo checkCommitResult(LogFileInfo object, JSONObject response) throws UnretriableException {
        try {
            int code = response.getInt("code");
            if (code != 0) {
                Logger.debug("OGA:LogUploader", "upload log commit error result is null");
                throw new UnretriableException(response.toString());
            }

            Logger.debug("OGA:LogUploader", "upload log commit ok");
            return object;
        }catch (JSONException e) {
            throw new UnretriableException(e);
        }
    }

    public JSONObject requestDownload(LogFileInfo info) throws AuthenticationException, RetriableException, UnretriableException {
        return super.executeRequestDownload(info);
    }

    protected String getDownloadUrl(LogFileInfo info) {
        return null;
    }

    protected Map<String, String> getDownloadParams(LogFileInfo info) {
        return null;
    }

    protected boolean checkDownloadResult(LogFileInfo info, JSONObject res) {
        return false;
    }
}
