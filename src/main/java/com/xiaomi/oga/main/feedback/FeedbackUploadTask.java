/*
 * Sends a feedback question and contact to the server as a SimpleTask and reports success as a
 * boolean to an optional callback. compute runs the upload, which builds request parameters from
 * the app context and calls HttpUtil with a JSON parser that produces an UploadResult. onResult
 * casts the returned Boolean and passes it to the listener. A null result, an unsuccessful result
 * or a caught request exception all end as false.
 */
package com.xiaomi.oga.main.feedback;

import android.accounts.AuthenticatorException;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.task.SimpleTask;

import org.json.JSONObject;

public class FeedbackUploadTask extends SimpleTask {
    private BooleanResultCallback listener;
    private String content;
    private String contact;
    private static class UploadResult {
        boolean succeeded;
        String  message;
    }

    @Override
    protected Object compute() {
        return runUpload();
    }

    @Override
    protected void onResult(Object result) {
        // The cast relies on compute returning runUpload's Boolean.
        notifyResult((Boolean) result);
    }

    public FeedbackUploadTask(String content, String contact, BooleanResultCallback listener) {
        this.listener = listener;
        this.content = content;
        this.contact = contact;
    }

    protected Boolean runUpload() {
        return upload(content);
    }

    protected void notifyResult(Boolean result) {
        // A null listener is allowed, in which case the result is dropped.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    private boolean upload(String content) {
        Logger.debug(this, "Upload Feedback : Start uploading!");
        RequestParams params = RequestParams.forRequestFeeback(AppContextHolder.getAppContext(), content, contact);

        try {
            // The parser returns null for a null JSON object, which lands in the first branch
            // below.
            UploadResult result = (UploadResult) HttpUtil.requestForFeedBack(params, new FeedbackResponseParser());
            if (result == null) {
                Logger.error(this, "Upload Feedback : result is null!");
                return false;
            } else if (result.succeeded) {
                Logger.debug(this, "Upload Feedback : upload succeed!");
                return true;
            } else {
                Logger.debug(this, "Upload Feedback : upload failed!");
                return false;
            }
        } catch (InterruptedException e) {
            Logger.error(this, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error(this, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.error(this, "RetriableException", e);
        }
        return false;
    }

    private static class FeedbackResponseParser implements JsonParser {
        @Override
        public Object parse(JSONObject json) {
            return parseResult(json);
        }

        public UploadResult parseResult(JSONObject json) {
            if (json == null) {
                return null;
            }
            Logger.debug(this, "Upload Feedback : result is : %s", json);
            UploadResult uploadResult = new UploadResult();
            int code = json.optInt("result");
            // Any nonzero result code counts as success and zero as failure. A missing result key
            // reads as 0, so {"result":1} succeeds while {} fails.
            uploadResult.succeeded = code == 0 ? false : true;
            uploadResult.message = json.optString("content");
            return uploadResult;
        }
    }
}
