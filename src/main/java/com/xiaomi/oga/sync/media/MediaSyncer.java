/*
 * Album media case of the same BaseUploader create, upload and commit flow, for images and videos
 * in the task's baby album. Create and commit send albumOwnerId and albumId from the BabyAlbum.
 * The final media URL takes its album id from the album and its params from the returned
 * MediaInfo. The task's remote path serves as the media type and chooses whether image or video
 * content is sent. Non-zero codes and unreadable replies become UnretriableException throughout.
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

class MediaSyncer extends BaseUploader<UploadTask> {

    MediaSyncer(Context context) {
        super(context);
    }

    @Override
    protected String buildCreateUrl(UploadTask task, KssRequestInfo kssInfo) {
        // The album id goes into the path; for example, album 42 gives .../album/42/media/create
        // before RequestParams.server is applied.
        return RequestParams.server(String.format("https://photo-service.example/mic/oga/user/v1/album/%s/media/create",
                task.getBabyAlbum().getAlbumId()));
    }

    @Override
    protected Map<String, String> buildCreateParams(UploadTask task, KssRequestInfo kssInfo) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("albumOwnerId", String.valueOf(task.getBabyAlbum().getOwnerId()));
        params.put("albumId", String.valueOf(task.getBabyAlbum().getAlbumId()));
        JSONObject data = new JSONObject();
        //storage
        JSONObject storage = new JSONObject();
        storage.put("filename", task.getFile().getName());
        // sha1 comes from the image content if present, else the video content, else null.
        // org.json's put with a null value removes the key, so in that last case the storage block
        // has no sha1 at all.
        storage.put("sha1", task.getImageContent() != null ?
                task.getImageContent().getSha1() :
                task.getVideoContent() != null ?
                task.getVideoContent().getSha1() : null);
        storage.put("size", task.getFile().length());
        storage.put("kss", kssInfo.getData().getJSONObject("kss"));
        data.put("storage", storage);
        // The remote path is sent as the type. Only the exact string image sends imageContent; any
        // other value sends videoContent, so such a task must have video content set.
        data.put("type", task.getRemotePath());
        if (task.getRemotePath().equals("image")) {
            data.put("imageContent", task.getImageContent().toJSONObject());
        } else {
            data.put("videoContent", task.getVideoContent().toJSONObject());
        }
        data.put("dateTime",
                PhotoUtils.parseExifDateToLong(task.getDateTime()));
        data.put("addType", task.getSource());
        // Forced uploads are created hidden; otherwise no status field is sent.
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
            int code = result.getInt("code");
            // data is fetched before code is checked, so a failure reply without data throws
            // without its code.
            JSONObject data = result.getJSONObject("data");
            if (code == 0) {
                // If exists is true, the server's info is stored as MediaInfo and the task is
                // returned. Otherwise only the returned id is stored and the method returns null.
                if (data.getBoolean("exists")) {
                    MediaInfo mediaInfo = new Gson().fromJson(result.getJSONObject("data")
                            .getJSONObject("info").toString(), MediaInfo.class);
                    task.setMediaInfo(mediaInfo);
                    return task;
                } else {
                    task.setTaskId(data.getJSONObject("info").getString("id"));
                }
            } else {
                throw new UnretriableException(result.toString(), code);
            }
        } catch (JSONException e) {
            throw new UnretriableException(result.toString());
        }
        return null;
    }

    @Override
    protected String buildCommitUrl(UploadTask task, CommitStorageInfo storageInfo) {
        return RequestParams.server(String.format("https://photo-service.example/mic/oga/user/v1/album/%s/media/commit",
                task.getBabyAlbum().getAlbumId()));
    }

    @Override
    protected Map<String, String> buildCommitParams(UploadTask task,
                                                    CommitStorageInfo storageInfo) throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("albumOwnerId", String.valueOf(task.getBabyAlbum().getOwnerId()));
        params.put("albumId", String.valueOf(task.getBabyAlbum().getAlbumId()));
        // mediaId is the id kept by parseCreateResult, and the album owner and id repeat those of
        // the create request.
        params.put("mediaId", task.getTaskId());
        params.put("storage", storageInfo.getStorageData().toString());
        return params;
    }

    @Override
    protected UploadTask parseCommitResult(UploadTask task,
                                           JSONObject result) throws UnretriableException {
        try {
            int code = result.getInt("code");
            // Success builds MediaInfo from data.info. A non-zero code throws with the full reply,
            // and a JSON error wraps the exception itself.
            if (code == 0) {
                MediaInfo mediaInfo = new Gson().fromJson(result.getJSONObject("data")
                        .getJSONObject("info").toString(), MediaInfo.class);
                Logger.debug(this, "MediaInfo %s", mediaInfo);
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
        // Needs the baby album for the path's album id and a MediaInfo for the media's remote id.
        return RequestParams.server(String.format("https://photo-service.example/mic/oga/user/v1/album/%s/media/%s",
                task.getBabyAlbum().getAlbumId(),
                task.getMediaInfo().getRemoteId()));
    }

    @Override
    protected Map<String, String> buildMediaParams(UploadTask task) {
        Map<String, String> params = new HashMap<>();
        params.put("albumOwnerId", String.valueOf(task.getMediaInfo().getOwnerId()));
        params.put("albumId", String.valueOf(task.getMediaInfo().getAlbumId()));
        params.put("mediaId", String.valueOf(task.getMediaInfo().getRemoteId()));
        return params;
    }

    @Override
    protected boolean checkResult(UploadTask task, JSONObject result) throws UnretriableException {
        // Logs the task's MediaInfo and the raw reply before checking the code. It returns true
        // only for code 0 and otherwise throws, so false is never returned.
        Logger.debug(this, "download result %s %s",task.getMediaInfo(), result);
        try {
            int code = result.getInt("code");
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
