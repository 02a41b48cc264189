/*
 * Implements the avatar case of BaseUploader's create, upload and commit flow against the user
 * avatar endpoints. Create sends the file name, sha1, size and the kss block; parseCreateResult
 * either keeps the existing media info or keeps the returned id, which buildCommitParams later
 * sends as mediaId. Every result parser and checkResult turn a non-zero code or malformed JSON
 * into UnretriableException. The media URL and params read their ids from the task once a
 * MediaInfo is set.
 */
package com.xiaomi.oga.sync.media;

import android.content.Context;

import com.google.gson.Gson;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.upload.storage.info.CommitStorageInfo;
import com.xiaomi.upload.storage.info.KssRequestInfo;
import com.xiaomi.upload.uploader.BaseUploader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类功能：
 * 完成头像保存功能
 * 首先通过网络create接口通知服务器上传一个照片。服务器通过sha1可以返回两种结果，一：不需要上传文件直接返回照片，二：
 * 返回taskId，然后客户端执行上传文件然后commit.
 */

public class AvatarUploader extends BaseUploader<UploadTask> {

    public AvatarUploader(Context context) {
        super(context);
    }

    @Override
    protected String buildCreateUrl(UploadTask task, KssRequestInfo kssInfo) {
        Logger.debug(this, "Upload Avatar : get request url");
        return RequestParams.server("https://photo-service.example/mic/oga/user/v1/user/avatar/create");
    }

    @Override
    protected Map<String, String> buildCreateParams(UploadTask task, KssRequestInfo kssInfo) throws JSONException {
        Logger.debug(this, "Upload Avatar : get request params");
        Map<String, String> params = new HashMap<>();
        JSONObject data = new JSONObject();
        //storage
        JSONObject storage = new JSONObject();
        // mimeType and type are fixed to image, so the task must carry image content;
        // getImageContent is read here without a null check.
        storage.put("filename", task.getFile().getName());
        storage.put("mimeType", "image");
        storage.put("sha1", task.getImageContent().getSha1());
        storage.put("size", task.getFile().length());
        // The kss object is copied from the KssRequestInfo data; if it is absent, getJSONObject
        // throws a JSONException that goes to the caller.
        storage.put("kss", kssInfo.getData().getJSONObject("kss"));
        data.put("storage", storage);
        data.put("type", "image");
        data.put("imageContent", task.getImageContent().toJSONObject());
        data.put("dateTime",
                PhotoUtils.parseExifDateToLong(task.getDateTime()));
        data.put("addType", task.getSource());
        // Forced uploads are created with status hidden; without the flag, no status field is
        // sent.
        if (task.isForceUpload()) {
            data.put("status", "hidden");
        }
        params.put("data", data.toString());
        return params;
    }

    @Override
    protected UploadTask parseCreateResult(UploadTask task,
                                           JSONObject result) throws UnretriableException {
        try {
            Logger.debug(this, "Upload Avatar : handle request upload result");
            // data is read before the code check, so an error reply without a data object becomes
            // an UnretriableException without the code.
            int code = result.getInt("code");
            JSONObject data = result.getJSONObject("data");
            if (code != 0) {
                throw new UnretriableException(result.toString(), code);
            } else {
                // If exists is true, the server's info becomes the task's MediaInfo and the task
                // is returned. Otherwise only the id is stored, the method returns null, and the
                // task has no MediaInfo until commit.
                if (data.getBoolean("exists")) {
                    MediaInfo mediaInfo = new Gson().fromJson(result.getJSONObject("data")
                            .getJSONObject("info").toString(), MediaInfo.class);
                    task.setMediaInfo(mediaInfo);
                    return task;
                } else {
                    task.setTaskId(data.getJSONObject("info").getString("id"));
                }
            }
        } catch (JSONException e) {
            throw new UnretriableException(result.toString());

        }
        return null;
    }

    @Override
    protected String buildCommitUrl(UploadTask task, CommitStorageInfo storageInfo) {
        Logger.debug(this, "Upload Avatar : get commit url");
        return RequestParams.server("https://photo-service.example/mic/oga/user/v1/user/avatar/commit");
    }

    @Override
    protected Map<String, String> buildCommitParams(UploadTask task,
                                                    CommitStorageInfo storageInfo) throws JSONException {
        Logger.debug(this, "Upload Avatar : get commit params");
        Map<String, String> params = new HashMap<>();
        // mediaId is the id that parseCreateResult stored from the create reply.
        params.put("mediaId", task.getTaskId());
        params.put("storage", storageInfo.getStorageData().toString());
        return params;
    }

    @Override
    protected UploadTask parseCommitResult(UploadTask task,
                                           JSONObject result) throws UnretriableException {
        try {
            Logger.debug(this, "Upload Avatar : handle commit result");
            int code = result.getInt("code");
            // Only code 0 yields a MediaInfo; any other code throws with the whole reply but
            // without the code.
            if (code == 0) {
                MediaInfo mediaInfo = new Gson().fromJson(result.getJSONObject("data")
                        .getJSONObject("info").toString(), MediaInfo.class);
                task.setMediaInfo(mediaInfo);
                return task;
            } else {
                throw new UnretriableException(result.toString());
            }
        } catch (JSONException e) {
            throw new UnretriableException(e);
        }
    }

    @Override
    protected String buildMediaUrl(UploadTask task) {
        // Needs both a baby album and a MediaInfo on the task: the album id comes from the album,
        // and the media id is MediaInfo's remote id.
        return RequestParams.server(String.format("https://photo-service.example/mic/oga/user/v1/album/%s/media/%s",
                task.getBabyAlbum().getAlbumId(),
                task.getMediaInfo().getRemoteId()));
    }

    @Override
    protected Map<String, String> buildMediaParams(UploadTask task) {
        Map<String, String> params = new HashMap<>();
        // Unlike the URL, all these ids come from MediaInfo, so the album id here is the one the
        // server returned.
        params.put("albumOwnerId", String.valueOf(task.getMediaInfo().getOwnerId()));
        params.put("albumId", String.valueOf(task.getMediaInfo().getAlbumId()));
        params.put("mediaId", String.valueOf(task.getMediaInfo().getRemoteId()));
        return params;
    }

    @Override
    protected boolean checkResult(UploadTask task, JSONObject result) throws UnretriableException {
        try {
            int code = result.getInt("code");
            // Never returns false: success is code 0, and anything else, including a missing code,
            // throws.
            if (code == 0) {
                return true;
            } else {
                throw new UnretriableException(result.toString());
            }
        } catch (JSONException e) {
            throw new UnretriableException(result.toString());
        }
    }
}
