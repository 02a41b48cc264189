// Stands in for the upload SDK's BaseUploader: typed build/parse hooks over FileTransferHandler.
package com.xiaomi.upload.uploader;

import android.content.Context;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.file.model.UploadCommitInfo;
import com.xiaomi.cloud.file.model.UploadRequestInfo;
import com.xiaomi.cloud.transfer.FileTransferHandler;
import com.xiaomi.upload.storage.info.CommitStorageInfo;
import com.xiaomi.upload.storage.info.KssRequestInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class BaseUploader<T> extends FileTransferHandler {
    public BaseUploader(Context context) {
        super(context);
    }

    protected abstract String buildCreateUrl(T task, KssRequestInfo kssInfo);

    protected abstract Map<String, String> buildCreateParams(T task, KssRequestInfo kssInfo) throws JSONException;

    protected abstract T parseCreateResult(T task, JSONObject result) throws UnretriableException;

    protected abstract String buildCommitUrl(T task, CommitStorageInfo storageInfo);

    protected abstract Map<String, String> buildCommitParams(T task, CommitStorageInfo storageInfo) throws JSONException;

    protected abstract T parseCommitResult(T task, JSONObject result) throws UnretriableException;

    protected abstract String buildMediaUrl(T task);

    protected abstract Map<String, String> buildMediaParams(T task);

    protected abstract boolean checkResult(T task, JSONObject result) throws UnretriableException;

    @Override
    protected String getRequestUploadUrl(Object task, UploadRequestInfo info) {
        return buildCreateUrl((T) task, (KssRequestInfo) info);
    }

    @Override
    protected Map getRequestUploadParams(Object task, UploadRequestInfo info) throws JSONException {
        return buildCreateParams((T) task, (KssRequestInfo) info);
    }

    @Override
    protected Object handleRequestUploadResult(Object task, JSONObject res) throws UnretriableException {
        return parseCreateResult((T) task, res);
    }

    @Override
    protected String getCommitUploadUrl(Object task, UploadCommitInfo info) {
        return buildCommitUrl((T) task, (CommitStorageInfo) info);
    }

    @Override
    protected Map getCommitUploadParams(Object task, UploadCommitInfo info) throws JSONException {
        return buildCommitParams((T) task, (CommitStorageInfo) info);
    }

    @Override
    protected Object handleCommitUploadResult(Object task, JSONObject res) throws UnretriableException {
        return parseCommitResult((T) task, res);
    }

    @Override
    protected String getRequestDownloadUrl(Object task) {
        return buildMediaUrl((T) task);
    }

    @Override
    protected Map getRequestDownloadParams(Object task) {
        return buildMediaParams((T) task);
    }

    @Override
    protected boolean handleRequestDownloadResult(Object task, JSONObject res) throws UnretriableException {
        return checkResult((T) task, res);
    }
}
