/*
 * Lets the account obtained in onCreate set a password, sending an SMS code and opening a verify
 * page when the server asks for phone verification. onCreate adds a VcodeFragment, which calls
 * back through submitPassword and sendVerificationCode. Each of these builds its input on a
 * background executor and then, in onPostExecute, sends a request through RequestSender whose
 * callbacks drive a single shared progress dialog and error dialogs. The task and request fields
 * are kept so that onDestroy can cancel whatever is still running. A successful set adds the
 * account through LoginRequestManager and reports RESULT_OK.
 */
package com.xiaomi.passport.v2.ui;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.core.account.data.LoginResult;
import com.xiaomi.core.account.data.PassportClient;
import com.xiaomi.core.account.data.TokenBuilder;
import com.xiaomi.core.account.data.TokenRequest;
import com.xiaomi.core.log.Logger;
import com.xiaomi.passport.R;
import com.xiaomi.passport.accountmanager.AccountManagerHelper;
import com.xiaomi.passport.client.PassportClientLoader;
import com.xiaomi.passport.request.LoginCallbacks;
import com.xiaomi.passport.request.LoginRequestManager;
import com.xiaomi.passport.request.PendingRequest;
import com.xiaomi.passport.request.RequestSender;
import com.xiaomi.passport.utils.ActivityUtils;
import com.xiaomi.passport.utils.ExecutorHolder;
import com.xiaomi.passport.utils.FragmentUtils;
import com.xiaomi.passport.utils.ResultBuilder;
import com.xiaomi.passport.ui.BaseActivity;
import com.xiaomi.passport.ui.MessageDialog;
import com.xiaomi.passport.v2.Errors;

public class SetPasswordActivity extends BaseActivity implements VerifyUrls.PasswordListener, VcodeFragment.SendListener{

    private static final String TAG = "SetPasswordActivity";

    /**
     * Fixed service id used to load the PassportClient and to tag the TokenRequest; sending a code
     * falls back to it when no service_id extra was given.
     */
    private static final String SERVICE_ID_DEFAULT = "passportapi";

    /**
     * Kept so that submitPassword can refuse a second submit while this task is pending or
     * running, and so that onDestroy can cancel it.
     */
    private AsyncTask<Void, Void, TokenRequest> setPasswordTask;
    /**
     * Reassigned on every sendVerificationCode call, so only the most recent task is reachable for
     * cancellation.
     */
    private AsyncTask<Void, Void, PassportClient> sendVcodeTask;
    private Account account;
    private String serviceId;
    /**
     * At most one progress dialog is tracked; showProgress dismisses the previous one before
     * creating another.
     */
    private MessageDialog progressDialog;
    private PendingRequest<String> sendVcodeRequest;
    private PendingRequest<String> setPasswordRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an account nothing is set up: the activity finishes, no fragment is added, and
        // serviceId stays null.
        account = ResultBuilder.getAccount(this);
        if(account == null) {
            this.finish();
            return;
        }
        VcodeFragment vcodeFragment = new VcodeFragment();
        vcodeFragment.setArguments(getIntent().getExtras());
        // On recreation the fragment manager restores the fragment that was added earlier, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(getFragmentManager(), android.R.id.content, vcodeFragment);
        }
        // May be null or empty; sendVerificationCode then sends the code under SERVICE_ID_DEFAULT.
        serviceId = getIntent().getStringExtra("service_id");

    }

    @Override
    protected void onDestroy() {
        finish();
        // Tasks and requests still in flight are cancelled so their callbacks do not go on to show or
        // dismiss dialogs for an activity being torn down.
        if (setPasswordTask != null) {
            setPasswordTask.cancel(true);
        }
        if (sendVcodeTask != null) {
            sendVcodeTask.cancel(true);
        }
        if (setPasswordRequest != null && !setPasswordRequest.isDone()) {
            setPasswordRequest.cancel(true);
        }
        if(sendVcodeRequest != null && !sendVcodeRequest.isDone()) {
            sendVcodeRequest.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void submitPassword(String password, String verifyPassword) {
        final String finalPassword = password;
        final String finalVerifyPassword = verifyPassword;
        final Context context = this.getApplicationContext();
        // A submit arriving while the previous task is PENDING or RUNNING is only logged; once
        // that task is FINISHED, a new one replaces it.
        if(setPasswordTask != null && setPasswordTask.getStatus() != AsyncTask.Status.FINISHED) {
            Logger.warn(TAG, "set pwd params task is running");
            return;
        }
        // The cached-token lookup and the client load run on the executor, while onPostExecute
        // runs on the main thread, where the dialogs are shown.
        setPasswordTask = new AsyncTask<Void, Void, TokenRequest>() {
            @Override
            protected TokenRequest doInBackground(Void... params) {
                return buildRequest(params);
            }

            @Override
            protected void onPostExecute(TokenRequest request) {
                runRequest(request);
            }

            protected TokenRequest buildRequest(Void... params) {
                // userId is null when there is no cached token or it cannot be parsed; the service
                // id is always the default, not the service_id extra.
                return new TokenRequest.Builder(account.name)
                        .password(finalPassword)
                        .verifyPassword(finalVerifyPassword)
                        .userId(getCachedUserId(context))
                        .serviceId(SERVICE_ID_DEFAULT)
                        .client(PassportClientLoader.load(context, SERVICE_ID_DEFAULT))
                        .build();
            }

            protected void runRequest(TokenRequest request) {
                runSetPasswordRequest(request);
            }
        };
        setPasswordTask.executeOnExecutor(ExecutorHolder.getExecutor());
    }

    private void runSetPasswordRequest(final TokenRequest request) {
        // Every callback branch below dismisses this dialog, either directly or through
        // showErrorDialog.
        showProgress(getString(R.string.passport_setting));
        setPasswordRequest = new RequestSender()
                .setPassword(request, new RequestSender.SetPasswordCallback() {
            @Override
            public void onSuccess(String token) {
                Logger.info(TAG, "set success");
                // The new token is wrapped as a LoginResult marked as having a password and handed
                // to LoginRequestManager. RESULT_OK is set only when that add reports back, while
                // the progress dialog is dismissed straight away.
                LoginResult setResult = new LoginResult.Builder()
                        .accountName(account.name)
                        .token(token)
                        .hasPassword(true)
                        .build();
                LoginRequestManager.get(getApplicationContext()).addAccount(setResult, new LoginCallbacks.AuthTokenCallback(){

                    @Override
                    protected void onResult(LoginCallbacks.AuthTokenFuture future) {
                        SetPasswordActivity.this.setActivityResult(Activity.RESULT_OK);
                    }
                });
                dismissProgress();
            }

            @Override
            public void onPasswordAlreadySet() {
                dismissProgress();
                Logger.warn(TAG, "has set password");
                // A password that is already set is reported with the generic server-error
                // message.
                showErrorDialog(R.string.passport_reset_fail_title, Errors.ErrorCode.ERROR_SERVER.detailResId);
            }

            @Override
            public void onNeedVerifyPhone() {
                dismissProgress();
                // Without a phone ticket, send an SMS code first and then open the verify page
                if (TextUtils.isEmpty(request.phoneTicket)) {
                    sendVerificationCode(new VerifyUrls.VcodeCallback() {
                        @Override
                        public void onVcodeSent(String token) {
                            // The string delivered to onVcodeSent is passed as the token, together
                            // with the request's url, to build the verify page address.
                            openVerifyUrl(request.url, token);
                        }
                    });
                } else {
                    // If a phone ticket was already supplied and verification is still demanded,
                    // the ticket is reported as invalid instead of sending another code.
                    showErrorDialog(R.string.passport_reset_fail_title,
                            Errors.ErrorCode.ERROR_PHONE_TICKET.detailResId);
                }
            }

            @Override
            public void onAuthFailed() {
                dismissProgress();
                showErrorDialog(R.string.passport_reset_fail_title,
                        Errors.ErrorCode.ERROR_AUTH_FAIL.detailResId);
            }

            @Override
            public void onError(RequestSender.RequestError error, String detail) {
                dismissProgress();
                Logger.error(TAG, detail);
                // The RequestError is mapped to a message resource by
                // Errors.ErrorCode.getDetailResId.
                showErrorDialog(R.string.passport_reset_fail_title, Errors.ErrorCode.getDetailResId(error));
            }
        });
    }

    @Override
    public void sendVerificationCode(final VerifyUrls.VcodeCallback callback) {
        final Context context = getApplicationContext();
        // Unlike submitPassword, there is no running check here, so repeated taps start parallel
        // sends.
        sendVcodeTask = new AsyncTask<Void, Void, PassportClient>() {
            @Override
            protected PassportClient doInBackground(Void... params) {
                return buildClient(params);
            }

            @Override
            protected void onPostExecute(PassportClient client) {
                runClient(client);
            }

            protected PassportClient buildClient(Void... params) {
                return PassportClientLoader.load(context, SERVICE_ID_DEFAULT);
            }

            protected void runClient(PassportClient client) {
                showProgress(getString(R.string.passport_sending_vcode));
                sendVcodeRequest = new RequestSender()
                        .sendPhoneVcode(client, TextUtils.isEmpty(serviceId) ? SERVICE_ID_DEFAULT : serviceId , new RequestSender.SendVcodeCallback() {
                            @Override
                            public void onSuccess(String url) {
                                dismissProgress();
                                // The callback may be null, in which case only the success toast
                                // is shown.
                                if (callback != null) {
                                    callback.onVcodeSent(url);
                                }
                                Toast.makeText(context, R.string.passport_sms_send_success, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onReachLimit() {
                                dismissProgress();
                                // Hitting the server's send limit gets its own message instead of
                                // the generic error mapping.
                                showErrorDialog(R.string.passport_send_vcode_failed,
                                        Errors.ErrorCode.ERROR_SEND_PHONE_VCODE_REACH_LIMIT.detailResId);
                            }

                            @Override
                            public void onError(RequestSender.RequestError error, String detail) {

                                dismissProgress();
                                Logger.error(TAG, detail);
                                showErrorDialog(R.string.passport_send_vcode_failed,
                                        Errors.ErrorCode.getDetailResId(error));
                            }
                        });
            }
        }.executeOnExecutor(ExecutorHolder.getExecutor());
    }

    private void openVerifyUrl(String url, String openToken) {
        // VerifyUrls combines the token and the server-supplied url, and the result is opened
        // through ActivityUtils.openUrl.
        String urlWithToken = VerifyUrls.buildVerifyUrl(openToken, url);
        ActivityUtils.openUrl(this, urlWithToken, false);
    }

    private String getCachedUserId(Context context) {
        // Returns null when the account has no cached token or TokenBuilder.parse yields null;
        // otherwise it returns the parsed userId.
        String cacheToken = AccountManagerHelper.get(context).getCacheToken(account);
        if (TextUtils.isEmpty(cacheToken)) {
            return null;
        }
        TokenBuilder tokenBuilder = TokenBuilder.parse(cacheToken);
        return tokenBuilder != null ? tokenBuilder.userId : null;
    }

    private void showProgress(String msg) {
        if (progressDialog != null) {
            // If the old dialog cannot be dismissed because its activity is gone or finishing, the
            // reference is simply overwritten below.
            dismissProgress();
        }
        progressDialog = new MessageDialog.Builder(2).setMessage(msg).create();
        progressDialog.showAllowingStateLoss(getFragmentManager(), TAG);
    }

    private void dismissProgress() {
        // The dialog is only dismissed while attached to a live, non-finishing activity; otherwise
        // the field keeps its reference. A second call after a successful dismiss does nothing
        // because the field is null.
        if (progressDialog != null && progressDialog.getActivity() != null && !progressDialog.getActivity().isFinishing()) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    private void showErrorDialog(int titleResId, int detailResId) {
        // Callers often dismiss first as well; the repeated call is harmless because the field was
        // already cleared.
        dismissProgress();
        MessageDialog dialog = new MessageDialog.Builder(1)
                .setTitle(getString(titleResId))
                .setMessage(getString(detailResId))
                .create();
        // The OK button has no listener, so it only closes the dialog and the activity stays where
        // it is.
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.showAllowingStateLoss(getFragmentManager(), "detail message");
    }
}
