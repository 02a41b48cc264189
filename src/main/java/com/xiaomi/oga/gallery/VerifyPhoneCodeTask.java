/*
 * Checks a phone verification code with the server and, on success, runs a forced GrantGalleryTask
 * before reporting. The callback gets true only when both the code check and the grant that
 * follows succeed. compute runs the check, and onResult passes the Boolean to notifyResult, which
 * either chains the grant or reports failure directly.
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

public class VerifyPhoneCodeTask extends SimpleTask {
    private Context context;
    private BooleanResultCallback callback;
    private String phoneNumber;
    private String verificationCode;

    public VerifyPhoneCodeTask(Context context, String phoneNumber, String code,
                               BooleanResultCallback callback) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.verificationCode = code;
        this.callback = callback;
    }

    protected Boolean verifyInBackground() {
        return verifyCode(phoneNumber, verificationCode);
    }

    protected void notifyResult(Boolean success) {
        // A correct code is followed by a grant request with force set to true, so the caller
        // learns whether access was actually granted and not only whether the code matched.
        if (success.booleanValue()) {
            // This grant reports to the inner callback only; unlike
            // GalleryAuthHelper.grantGallery, it posts no GalleryGrantEvent.
            new GrantGalleryTask(this.context, true, new GrantGalleryTask.ResultCallback() {
                @Override
                public void onResult(GrantResult result, String phoneNumber) {
                    if (VerifyPhoneCodeTask.this.callback != null) {
                        // Only VERIFIED counts; PHONE_AVAILABLE, NO_PHONE or a null result all
                        // report false.
                        if (result == GrantResult.VERIFIED) {
                            VerifyPhoneCodeTask.this.callback.onResult(true);
                        } else {
                            VerifyPhoneCodeTask.this.callback.onResult(false);
                        }
                    }
                }
            }).execute();
        } else if (this.callback != null) {
            this.callback.onResult(success);
        }
    }

    @Override
    protected void onResult(Object o) {
        Boolean success = (Boolean) o;
        notifyResult(success);
    }

    @Override
    protected Object compute() {
        return verifyInBackground();
    }

    private boolean verifyCode(String number, String code) {
        Logger.debug(this, "verifying phone ticket!");
        RequestParams params = RequestParams.forVerifyPhoneCode(this.context, number, code);
        try {
            // The code is checked with the same data.success rule used for sending codes.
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
