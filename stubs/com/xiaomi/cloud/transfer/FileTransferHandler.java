// Stands in for the file-transfer SDK's handler: the app's hooks give the urls and params of the
// create, commit and download calls and read their answers; the calls go through CloudApi (signed).
package com.xiaomi.cloud.transfer;

import android.content.Context;

import com.xiaomi.cloud.exception.AuthenticationException;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.UploadCommitInfo;
import com.xiaomi.cloud.file.model.UploadRequestInfo;
import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.net.core.AuthException;
import com.xiaomi.net.core.HttpStatusException;
import com.xiaomi.net.core.ResponseException;

import java.io.IOException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileTransferHandler {
    public FileTransferHandler(Context context) {
    }

    protected abstract String getRequestUploadUrl(Object task, UploadRequestInfo info);

    protected abstract Map getRequestUploadParams(Object task, UploadRequestInfo info) throws JSONException;

    protected abstract Object handleRequestUploadResult(Object task, JSONObject res) throws UnretriableException;

    protected abstract String getCommitUploadUrl(Object task, UploadCommitInfo info);

    protected abstract Map getCommitUploadParams(Object task, UploadCommitInfo info) throws JSONException;

    protected abstract Object handleCommitUploadResult(Object task, JSONObject res) throws UnretriableException;

    protected abstract String getRequestDownloadUrl(Object task);

    protected abstract Map getRequestDownloadParams(Object task);

    protected abstract boolean handleRequestDownloadResult(Object task, JSONObject res) throws UnretriableException;

    public JSONObject executeRequestUpload(Object task, UploadRequestInfo info)
            throws AuthenticationException, RetriableException, UnretriableException {
        try {
            return call(true, getRequestUploadUrl(task, info), getRequestUploadParams(task, info));
        } catch (JSONException e) {
            throw new UnretriableException(e);
        }
    }

    public JSONObject executeCommitUpload(Object task, UploadCommitInfo info)
            throws AuthenticationException, RetriableException, UnretriableException {
        try {
            return call(true, getCommitUploadUrl(task, info), getCommitUploadParams(task, info));
        } catch (JSONException e) {
            throw new UnretriableException(e);
        }
    }

    public JSONObject executeRequestDownload(Object task)
            throws AuthenticationException, RetriableException, UnretriableException {
        return call(false, getRequestDownloadUrl(task), getRequestDownloadParams(task));
    }

    @SuppressWarnings("unchecked")
    private static JSONObject call(boolean post, String url, Map params)
            throws AuthenticationException, RetriableException, UnretriableException {
        if (url == null || params == null) {
            throw new UnretriableException("no url or params");
        }
        String body;
        try {
            body = post ? CloudApi.post(url, params) : CloudApi.get(url, params);
        } catch (AuthException e) {
            throw new AuthenticationException(e.getMessage());
        } catch (ResponseException | HttpStatusException e) {
            throw new UnretriableException(e);
        } catch (IOException e) {
            throw new RetriableException("network: " + e, RetriableException.NETWORK_RETRY_DELAY);
        }
        if (body == null) {
            throw new RetriableException("no response from " + url, RetriableException.NETWORK_RETRY_DELAY);
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new UnretriableException(body);
        }
    }
}
