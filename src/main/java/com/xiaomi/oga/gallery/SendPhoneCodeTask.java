/*
 * Asks the server to send a verification code to the given phone number and reports success as a
 * Boolean. compute calls sendInBackground, and onResult casts the value and passes it to
 * notifyResult. Success is read by SuccessResponseParser, and any interruption or server exception
 * is reported as false.
 */
package com.xiaomi.oga.gallery;

import android.content.Context;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.task.SimpleTask;

public class SendPhoneCodeTask extends SimpleTask {
    private Context context;
    private BooleanResultCallback callback;
    private String phoneNumber;

    public SendPhoneCodeTask(Context context, String phoneNumber, BooleanResultCallback callback) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
    }

    protected Boolean sendInBackground() {
        return sendCode(phoneNumber);
    }

    protected void notifyResult(Boolean success) {
        // With a null callback the result is dropped.
        if (callback != null) {
            callback.onResult(success);
        }
    }

    @Override
    protected void onResult(Object o) {
        Boolean success = (Boolean) o;
        notifyResult(success);
    }

    @Override
    protected Object compute() {
        return sendInBackground();
    }

    private boolean sendCode(String number) {
        Logger.debug(this, "Sending phone ticket!");
        // The number is sent as given, with no check of its format here.
        RequestParams params = RequestParams.forSendPhoneCode(this.context, number);
        try {
            // The parser's Boolean is unboxed; it is true only when the reply's data.success is
            // true.
            return ((Boolean) HttpUtil.requestFromXiaomi(params, new SuccessResponseParser())).booleanValue();
        } catch (InterruptedException e) {
            Logger.error(this, "InterruptedException", e);
            return false;
        } catch (UnretriableException e) {
            Logger.error(this, "UnretriableException", e);
            return false;
        } catch (RetriableException e) {
            Logger.error(this, "RetriableException", e);
            return false;
        }
    }
}
