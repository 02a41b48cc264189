/*
 * Asks the server to grant gallery access and reduces the reply to a GrantResult. compute calls
 * grantInBackground, which calls requestGrant, and onResult casts the value back and passes it to
 * notifyResult, which calls the callback. requestGrant stores phoneNumber as it runs, so the
 * number passed to the callback comes from that earlier step. Every failure (a null response, an
 * interruption, or either server exception) maps to NO_PHONE.
 */
package com.xiaomi.oga.gallery;

import android.content.Context;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.JsonParser;
import com.xiaomi.oga.task.SimpleTask;

import org.json.JSONObject;

public class GrantGalleryTask extends SimpleTask {
    private Context context;
    private ResultCallback callback;
    private boolean force;
    /**
     * Set only when the reply is PHONE_AVAILABLE; otherwise it stays null when passed to the
     * callback.
     */
    private String phoneNumber;

    public GrantGalleryTask(Context context, final boolean force, ResultCallback callback) {
        this.context = context;
        this.force = force;
        this.callback = callback;
    }

    protected GrantResult grantInBackground() {
        return requestGrant();
    }

    protected void notifyResult(GrantResult result) {
        if (callback != null) {
            callback.onResult(result, phoneNumber);
        }
    }

    @Override
    protected void onResult(Object o) {
        GrantResult result = (GrantResult) o;
        notifyResult(result);
    }

    @Override
    protected Object compute() {
        return grantInBackground();
    }

    private GrantResult requestGrant() {
        Logger.debug(this, "granting gallery!");
        // The force flag only shapes the request parameters; it does not change how the reply is
        // read.
        RequestParams params = RequestParams.forGrantGallery(this.context, this.force);
        try {
            GrantResponse grantResponse = (GrantResponse) HttpUtil.requestFromXiaomi(params, new GrantResponseParser());
            // A null response is treated like NO_PHONE, which sends the activity to its last page.
            if (grantResponse == null) {
                Logger.error(this, "gallery grant result is null!");
                return GrantResult.NO_PHONE;
            }
            if (grantResponse.result == GrantResult.PHONE_AVAILABLE) {
                this.phoneNumber = grantResponse.phoneNumber;
            }
            Logger.debug(this, "Granting gallery result : %s, %s", this.phoneNumber, grantResponse.result);
            return grantResponse.result;
        } catch (InterruptedException e) {
            Logger.error(this, "InterruptedException", e);
            return GrantResult.NO_PHONE;
        } catch (UnretriableException e) {
            Logger.error(this, "UnretriableException", e);
            return GrantResult.NO_PHONE;
        } catch (RetriableException e) {
            Logger.error(this, "RetriableException", e);
            return GrantResult.NO_PHONE;
        }
    }

    public interface ResultCallback {
        void onResult(GrantResult result, String phoneNumber);
    }

    private static class GrantResponse {
        GrantResult result;
        String phoneNumber;
    }

    private static class GrantResponseParser implements JsonParser {
        @Override
        public Object parse(JSONObject json) {
            return parseGrantResponse(json);
        }

        public GrantResponse parseGrantResponse(JSONObject jsonObject) {
            GrantResponse grantResponse = new GrantResponse();
            Logger.debug(this, "Grant Gallery Raw : %s", jsonObject);
            // A missing JSON body yields NO_PHONE.
            if (jsonObject == null) {
                grantResponse.result = GrantResult.NO_PHONE;
                return grantResponse;
            }
            JSONObject dataJSONObject = jsonObject.optJSONObject("data");
            // Without a data object, the response comes back with its result still null.
            if (dataJSONObject == null) {
                return grantResponse;
            }
            // Example: {"data":{"success":true}} gives VERIFIED, and the phone number stays null.
            if (dataJSONObject.optBoolean("success")) {
                grantResponse.result = GrantResult.VERIFIED;
                return grantResponse;
            }
            // Any data object without a true success value counts as PHONE_AVAILABLE; optString
            // gives an empty string when "phone" is absent.
            grantResponse.result = GrantResult.PHONE_AVAILABLE;
            grantResponse.phoneNumber = dataJSONObject.optString("phone");
            return grantResponse;
        }
    }
}
