/*
 * Sends the locally stored user-experiment flag to the server and stores the server's answer as
 * the new flag. compute calls fetchExperimentResult, which reads the flag from AppPrefs, builds
 * the request with RequestParams and parses the reply through ExperimentParser. onResult then
 * writes the Boolean back to AppPrefs and passes it to the optional callback. The context and
 * callback come from the constructor and are kept for both steps.
 */
package com.xiaomi.oga.sync.login.tasks;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.cloud.exception.RetriableException;
import android.content.Context;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.util.AppPrefs;

import org.json.JSONObject;

public class SetExperimentTask extends com.xiaomi.oga.task.SimpleTask{

    private Context context;
    private BooleanResultCallback callback;

    @Override
    protected Object compute() {
        return requestExperiment();
    }

    @Override
    protected void onResult(Object result) {
        // The cast cannot meet null, because compute always returns a primitive boolean boxed into
        // Boolean.
        saveExperimentResult((Boolean)result);
    }

    public SetExperimentTask(Context context, BooleanResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    protected Boolean requestExperiment() {
        return fetchExperimentResult();
    }

    protected void saveExperimentResult(Boolean result) {
        Logger.info(this, "Set User Experiment : result %s", result);
        // The server result overwrites the local flag; a failed request hands back the local flag.
        AppPrefs.setUserExperiment(context, result);
        // The flag is saved even when no callback was given.
        if(callback != null) {
            callback.onResult(result);
        }
    }


    /**
     * Returns the parsed server answer. When any of the three caught exceptions is thrown, it
     * returns the flag it just read and sent instead.
     */
    private boolean fetchExperimentResult() {
        //读取本地Pref
        boolean mIsExperiment = AppPrefs.isUserExperiment(context);
        //拼接传给服务器的参数
        RequestParams params = RequestParams.forSetUserExperiment(context, mIsExperiment);
        try {
            // Each caught exception is logged and falls through to the local flag, so
            // saveExperimentResult stores it unchanged.
            return HttpUtil.requestFromXiaomi(params, new ExperimentParser()).booleanValue();
        } catch (InterruptedException e) {
            Logger.error(this, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error(this, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.error(this, "RetriableException", e);
        }
        return mIsExperiment;
    }



    private static class ExperimentParser implements JsonParser<Boolean> {
        @Override
        public Boolean parse(JSONObject data) {
            return parseExperimentResult(data);
        }

        /**
         * The reply counts as success only when a "data" object exists and its "success" flag is
         * true. A null reply, a missing object or a missing flag all give false. For example,
         * {"data":{"success":true}} gives true, while {"data":{}} gives false.
         */
        public Boolean parseExperimentResult(JSONObject data) {
            Logger.info(this, "Set User Experiment : raw result is %s", data);
            if (data == null) {
                return false;
            }

            JSONObject resultObj = data.optJSONObject("data");

            if (resultObj == null || !resultObj.optBoolean("success")) {
                return false;
            }
            return true;
        }
    }

}
