/*
 * Runs the pass-token sign-in handed over by NotificationActivity as a background StsTask and
 * returns the resulting STS URL to the caller. createIntent packs the phone and service id into
 * the intent. When the superclass calls loginWithPassToken, the service id is read back and
 * startTask runs one task on the shared executor. The task hands its StsResult to putOperatorInfo,
 * which sets the activity result and finishes. onDestroy cancels any task still held.
 */
package com.xiaomi.passport.LocalFeatures;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.xiaomi.sdk.account.data.LoginResult;
import com.xiaomi.sdk.account.exception.NeedNotificationException;
import com.xiaomi.sdk.account.exception.UserNotExistException;
import com.xiaomi.sdk.account.exception.WrongPasswordException;
import com.xiaomi.sdk.request.AccessDeniedException;
import com.xiaomi.sdk.request.InvalidResponseException;
import com.xiaomi.sdk.request.ServerException;
import com.xiaomi.sdk.utils.RecordManager;
import com.xiaomi.passport.data.StsResult;
import com.xiaomi.passport.intent.AccountIntents;
import com.xiaomi.passport.utils.ExecutorHolder;
import com.xiaomi.passport.utils.ResultBuilder;
import com.xiaomi.passport.ui.AsyncRequestTask;
import com.xiaomi.passport.ui.NotificationActivity;

import java.io.IOException;

public class GetStsUrlNotificationActivity extends NotificationActivity {
    private AsyncRequestTask task;

    /**
     * The phone travels as an AccountIntents extra with a true flag. The service id is a plain
     * "service_id" string extra that loginWithPassToken later reads back.
     */
    public static Intent createIntent(Context context, String phone, String serviceId) {
        Intent intent = new Intent(context, GetStsUrlNotificationActivity.class);
        AccountIntents.addExtra(intent, new AccountIntents.IntentExtra(phone, true));
        intent.putExtra("service_id", serviceId);
        RecordManager.getInstance().record(context, intent);
        return intent;
    }

    @Override
    protected void loginWithPassToken(final String phone, final String passToken) {
        final Intent intent = getIntent();
        final String serviceId = intent.getStringExtra("service_id");
        startTask(phone, serviceId, passToken);
    }

    @Override
    protected void cancelLogin() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels with interruption allowed, so a running request is not left to deliver into a
        // finishing activity. The reference is then cleared.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.onDestroy();
    }

    protected void startTask(final String phone, final String serviceId, final String passToken) {
        // A new task starts only when none exists or the last one has FINISHED. Calls made while
        // one is pending or running are ignored.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new StsTask(phone, serviceId, passToken);
            task.executeOnExecutor(ExecutorHolder.getExecutor());
        }
    }

    public void putOperatorInfo(StsResult result) {
        // A null result neither sets a result nor finishes, so the activity stays open.
        if (result == null) return;
        LoginResult loginResult = result.getLoginResult();
        // With a LoginResult the caller gets RESULT_OK and its STS URL under "sts_url". Without
        // one the caller gets RESULT_CANCELED.
        if (loginResult != null) {
            Intent intent = new Intent();
            String stsUrl = loginResult.getStsUrl();
            intent.putExtra("sts_url", stsUrl);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private class StsTask extends AsyncRequestTask {
        private final String serviceId;
        public StsTask(String phone, String serviceId, String passToken) {
            super(GetStsUrlNotificationActivity.this, phone, passToken);
            this.serviceId = serviceId;
        }

        /**
         * Builds the LoginResult from the phone, service id and pass token. Any of the declared
         * exceptions propagates to AsyncRequestTask.
         */
        @Override
        protected LoginResult fetchStsUrl() throws WrongPasswordException, UserNotExistException, NeedNotificationException, AccessDeniedException, ServerException, InvalidResponseException, IOException {
            return ResultBuilder.build(phone, serviceId, passToken);
        }

        @Override
        protected void deliverResult(StsResult result) {
            putOperatorInfo(result);
        }
    }

}
