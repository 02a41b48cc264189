/*
 * Adds or removes a comment on a group in the background and reports the outcome through
 * CommentCallback. compute checks the group's remote id, the album, the login and the network,
 * then sends a comment or uncomment request, chosen by isComment and parsed by CommentParser.
 * After the request, whether it succeeded or not, comment holds either the server's returned
 * record or one built from the constructor's values. That record is written to GroupTable before
 * onResult passes the result and the record to the callback. A failed precheck returns false with
 * no table write and a null comment.
 */
package com.xiaomi.oga.main.detail;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCommentTask extends SimpleTask {
    private final String tag = "UploadCommentsTask";
    private Context context;
    private GroupRecord group;
    private boolean isComment;
    private long replyTo;
    private long groupRemoteId;
    private long commentId;
    private BabyAlbumRecord album;
    private String content;
    private CommentCallback callback;
    /**
     * Set on the worker thread by uploadComment and sendRequest, and read on the main thread by
     * notifyCallback.
     */
    CommentRecord comment;

    public UploadCommentTask(GroupRecord group,
                             long replyTo,
                             long commentId,
                             String content,
                             boolean isComment,
                             CommentCallback callback,
                             BabyAlbumRecord album) {
        context = AppContextHolder.getAppContext();

        this.group = group;
        // The remote id is read once here; a zero value makes uploadComment return false.
        this.groupRemoteId = group.getRemoteId();
        this.replyTo = replyTo;
        this.content = content;
        this.isComment = isComment;
        this.commentId = commentId;
        this.callback = callback;
        this.album = album;
    }

    @Override
    protected void onResult(Object object) {
        notifyCallback((Boolean) object);
    }

    @Override
    protected Object compute() {
        return uploadComment();
    }

    protected Boolean uploadComment() {
        if (groupRemoteId == 0 || album == null) {
            Logger.error(tag, "group id & album id is invalid");
            return false;
        }
        if (!AppPrefs.isLoggedIn(context)) {
            Logger.error(tag, "user not logged in, don't do delete");
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.error(tag, "network is not available, don't do delete");
            return false;
        }

        boolean result = sendRequest();

        // Build the local record when the server did not return one
        if (comment == null) {
            // Only a successful comment request sets comment in sendRequest, so an uncomment
            // request reaches this branch and gets a record built from commentId, replyTo and
            // content.
            comment = new CommentRecord(album);
            comment.setId(commentId);
            comment.setReplyTo(replyTo);
            comment.setContent(content);
        }

        // The table is updated even when the request failed, using the locally built record in
        // that case.
        GroupTable.updateComment(group, album, comment, isComment);

        return result;
    }

    protected void notifyCallback(Boolean result) {
        // A null callback or a null result skips notification.
        if (callback == null || result == null) {
            return;
        }
        callback.onCommentResult(result, comment);
    }

    private boolean sendRequest() {
        // A comment request sends content and replyTo, while an uncomment request sends commentId
        // instead.
        RequestParams params = isComment ?
                RequestParams.forMediaComment(context, album, groupRemoteId, content, replyTo) :
                RequestParams.forMediaUnComment(context,
                        album,
                        groupRemoteId,
                        commentId);

        boolean result = false;
        try {
            CommentResponse response = (CommentResponse) HttpUtil.requestFromXiaomi(params, new CommentParser());
            if (response.success) {
                Logger.debug(tag, "upload comments successfully!");
                result = true;
                // Only a comment request takes the server's comment, which is null when the
                // response carried none.
                if (isComment) {
                    comment = response.comment;
                    Logger.debug(tag, "get comments %s, %s!", comment, comment == null ? null : comment.getId());
                }
            } else {
                Logger.debug(tag, "upload comments failed!");
            }
        } catch (InterruptedException e) {
            Logger.error(tag, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error(tag, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.error(tag, "RetriableException", e);
        }
        return result;
    }

    public static class CommentParser implements JsonParser {
        @Override
        public Object parse(JSONObject object) throws UnretriableException {
            return parseComment(object);
        }

        /**
         * Expects a "data" object holding a required boolean "success" and an optional "comment"
         * object. A missing "data" or "success" raises a JSONException, which is rethrown as an
         * UnretriableException carrying the raw JSON text.
         */
        public CommentResponse parseComment(JSONObject object) throws UnretriableException {
            CommentResponse response = new CommentResponse();

            JSONObject data = null;
            try {
                data = object.getJSONObject("data");

                JSONObject comment = data.optJSONObject("comment");
                if (comment != null) {
                    Gson gson = new Gson();
                    // Gson maps the comment object onto CommentRecord from its string form.
                    response.comment = gson.fromJson(comment.toString(), CommentRecord.class);
                }

                response.success = data.getBoolean("success");

                return response;
            } catch (JSONException e) {
                throw new UnretriableException(object.toString());
            }
        }
    }

    /**
     * CommentParser fills these fields one by one.
     */
    private static class CommentResponse {
        @SerializedName("success")
        public boolean success;
        @SerializedName("comment")
        public CommentRecord comment;
    }
}
