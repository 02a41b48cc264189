/*
 * Shows a login web page and turns its events into results for the caller. onCreate checks the
 * device, and startFlow requires a recorded uuid for the launch intent, adds phone operator data
 * when the locale's country is China, and shows the web view full screen. The web view's listener
 * sends pass-token login, notification auth and cancel to the matching methods. Pass-token login
 * runs two chained requests: a token login, then an auth-token request built from its LoginResult.
 * Each pending request sits in a field that blocks a duplicate and is cancelled in onDestroy.
 */
package com.xiaomi.passport.ui;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.xiaomi.sdk.account.data.LoginRequest;
import com.xiaomi.sdk.account.data.LoginRequest.LoginRequestBuilder;
import com.xiaomi.sdk.account.data.LoginResult;
import com.xiaomi.sdk.account.data.NotificationAuthResult;
import com.xiaomi.sdk.account.data.PhoneInfo;
import com.xiaomi.sdk.account.data.TokenBuilder;
import com.xiaomi.sdk.account.exception.IllegalDeviceIdException;
import com.xiaomi.sdk.account.exception.NeedNotificationException;
import com.xiaomi.sdk.account.exception.UserNotExistException;
import com.xiaomi.sdk.account.exception.WrongPasswordException;
import com.xiaomi.sdk.request.AccessDeniedException;
import com.xiaomi.sdk.request.InvalidResponseException;
import com.xiaomi.sdk.utils.DeviceChecker;
import com.xiaomi.sdk.utils.Logger;
import com.xiaomi.sdk.utils.RecordManager;
import com.xiaomi.passport.R;
import com.xiaomi.passport.login.AccountIntents;
import com.xiaomi.passport.login.AccountIntents.IntentExtra;
import com.xiaomi.passport.login.AccountIntents.LoginWebViewBuilder;
import com.xiaomi.passport.login.LoginRequestManager;
import com.xiaomi.passport.login.LoginWebViewCallbacks.LoginWebViewListener;
import com.xiaomi.passport.login.future.AuthTokenCallback;
import com.xiaomi.passport.login.future.AuthTokenFuture;
import com.xiaomi.passport.login.future.NotificationAuthCallback;
import com.xiaomi.passport.login.future.NotificationAuthFuture;
import com.xiaomi.passport.login.future.TokenLoginCallback;
import com.xiaomi.passport.login.future.TokenLoginFuture;
import com.xiaomi.passport.utils.AccountAuthenticatorHelper;
import com.xiaomi.passport.utils.ResultBuilder;
import com.xiaomi.passport.utils.SmsReceiver;
import com.xiaomi.passport.v2.utils.AccountInfoHelper;
import com.xiaomi.passport.widget.PassportDialog.DialogBuilder;
import com.xiaomi.passport.widget.SmsCodeListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Has no uuid, web page or result of its own until startFlow runs; all outcomes leave through
 * setResult plus finish.
 */
public class NotificationActivity extends BaseActivity {
    /**
     * Set only when the built web view reports ready; onBackPressed walks its history before
     * leaving.
     */
    private WebView webView;

    /**
     * Non-null only while a pass-token login is pending; its callback clears it in a finally
     * block.
     */
    private TokenLoginFuture loginFuture;
    private NotificationAuthFuture notificationAuthFuture;
    /**
     * Second-stage request started by handleLoginResult; unlike the other two futures it is not
     * cleared when done, only in onDestroy.
     */
    private AuthTokenFuture authTokenFuture;
    /**
     * Registered in onResume and unregistered in onPause, so it stays non-null only while the
     * activity is in the foreground.
     */
    private SmsReceiver smsReceiver;
    /**
     * Created only by putOperatorInfo, so it stays null outside China and onDestroy then has
     * nothing to release.
     */
    private AccountInfoHelper accountInfoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DeviceChecker deviceChecker = new DeviceChecker();

        if (!deviceChecker.checkDevice(this)) {
            // Replacing the intent with an empty one means later reads of getIntent find none of
            // the launch extras.
            setIntent(new Intent());
            finish();
            return;
        }

        startFlow(savedInstanceState);
    }

    void startFlow(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }

        // The launch intent must carry a uuid that the shared record already knows; without it the
        // page never loads.
        if (!getRecordManager().containsUuid(this, intent)) {
            Logger.info("NotificationActivity", "Notification Activity started but without uuid in record. Quit.");
            finish();
            return;
        }

        // Bridges the web page's three events into this activity's request methods, which guard
        // against duplicates themselves.
        LoginWebViewListener listener = new LoginWebViewListener() {
            @Override
            public void onPassTokenLogin(String userId, String passToken) {
                loginWithPassToken(userId, passToken);
            }

            @Override
            public void onNotificationAuth(String notificationUrl) {
                loginWithNotificationAuth(notificationUrl);
            }

            @Override
            public void onCancel() {
                cancelLogin();
            }
        };

        IntentExtra extra = AccountIntents.parseIntent(intent);
        // Must run before the builder, since it writes phone extras into the same IntentExtra the
        // web view is built from.
        putOperatorInfo(extra);
        AccountIntents accountIntents = new LoginWebViewBuilder()
                .withContext(this)
                .withExtra(extra)
                .withListener(listener)
                .build();

        if (accountIntents.isReady()) {
            // The assignment proves the built AccountIntents is itself a WebView; if it is not
            // ready, the activity finishes with no result set.
            webView = accountIntents;
            setContentView(buildContentLayout(webView));
        } else {
            finish();
        }
    }

    // Operator info is only passed on when the default locale's country is China.
    private void putOperatorInfo(IntentExtra extra) {
        if (!TextUtils.equals(Locale.getDefault().getCountry(), Locale.CHINA.getCountry())) {
            return;
        }
        accountInfoHelper = new AccountInfoHelper(this);
        Map<String, String> extras = new HashMap<String, String>();
        List<PhoneInfo> phoneInfos = accountInfoHelper.getPhoneInfos();
        // The list index gives each key's suffix: index 0 has none and later ones get "_i". For
        // three phones the keys are "hash", "hash_1", "hash_2". A skipped entry still uses up its
        // index, so if entry 1 has no token only "hash" and "hash_2" appear.
        for (int i = 0; i < phoneInfos.size(); i++) {
            String index = "";
            if (i != 0) {
                index = "_" + i;
            }
            PhoneInfo phoneInfo = phoneInfos.get(i);
            if (phoneInfo != null && phoneInfo.activatorToken != null) {
                extras.put("activatorToken" + index, phoneInfo.activatorToken);
                extras.put("hash" + index, phoneInfo.hash);
                extras.put("operator" + index, encodeBase64(phoneInfo.operator));
                extras.put("operatorLink" + index, phoneInfo.operatorLink);
            }
        }
        // Runs even when no phone qualifies, in which case the extras map is empty.
        extra.setExtras(extras);
    }

    private String encodeBase64(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // NO_WRAP keeps the value on one line with no trailing newline; getBytes uses the platform
        // default charset.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Package-private so the uuid check in startFlow reads the record through one place.
     */
    RecordManager getRecordManager() {
        return RecordManager.getInstance();
    }

    private View buildContentLayout(WebView webView) {
        LinearLayout contentView = new LinearLayout(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The SMS listener is wanted only when the caller asked for the skip-login option;
        // otherwise nothing is registered.
        if (getIntent().getBooleanExtra("extra_show_skip_login", false)) {
            final IntentFilter intentFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            smsReceiver = new SmsReceiver(new SmsCodeListener(this));
            this.registerReceiver(smsReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        if (smsReceiver != null) {
            // Nulling it lets the next onResume register a fresh receiver and keeps a second
            // onPause from unregistering twice.
            this.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels with interruption allowed and drops each reference, so no request is left
        // attached to a destroyed activity.
        if (loginFuture != null) {
            loginFuture.cancel(true);
            loginFuture = null;
        }

        if (notificationAuthFuture != null) {
            notificationAuthFuture.cancel(true);
            notificationAuthFuture = null;
        }

        if (authTokenFuture != null) {
            authTokenFuture.cancel(true);
            authTokenFuture = null;
        }

        if (accountInfoHelper != null) {
            accountInfoHelper.release();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected void cancelLogin() {
        // No data intent goes with the cancel, so callers see only the result code.
        this.setResult(Activity.RESULT_CANCELED);
        finish();
    }

    protected void loginWithPassToken(String userId, String passToken) {
        // Ignores a second request while one is still pending; a finished future is simply
        // replaced.
        if (loginFuture != null && (!loginFuture.isDone())) {
            Logger.warning("NotificationActivity", "passToken login has not finished");
            return;
        }

        final LoginRequest loginRequest = new LoginRequestBuilder()
                .setUserId(userId)
                .setServiceId(getIntent().getStringExtra("service_id"))
                .setPassToken(passToken)
                .build();

        final TokenLoginCallback callback = new TokenLoginCallback() {
            @Override
            protected void onFinished(TokenLoginFuture future) {
                // -1 means no error dialog; each failure case below picks a message for
                // showLoginError.
                int messageResId = -1;
                try {
                    final LoginResult loginResult = future.get();
                    handleLoginResult(loginResult);
                } catch (InterruptedException e) {
                    Logger.error("NotificationActivity", "interrupted", e);
                    messageResId = R.string.passport_error_unknown;
                } catch (ExecutionException e) {
                    try {
                        // Rethrows the cause of the failed request as its own typed exception so
                        // each catch can map it to a message.
                        future.handleException(e);
                    } catch (IOException ee) {
                        Logger.error("NotificationActivity", "network error", ee);
                        messageResId = R.string.passport_error_network;
                    } catch (UserNotExistException ee) {
                        Logger.error("NotificationActivity", "nonExist user name", ee);
                        messageResId = R.string.passport_error_user_name;
                    } catch (InvalidResponseException ee) {
                        Logger.error("NotificationActivity", "invalid response", ee);
                        messageResId = R.string.passport_error_server;
                    } catch (AccessDeniedException ee) {
                        Logger.error("NotificationActivity", "access denied", ee);
                        messageResId = R.string.passport_access_denied;
                    } catch (WrongPasswordException ee) {
                        Logger.error("NotificationActivity", "wrong password", ee);
                        messageResId = R.string.passport_bad_authentication;
                    } catch (NeedNotificationException ee) {
                        Logger.error("NotificationActivity", "need notification", ee);
                        messageResId = R.string.passport_error_server;
                        return;
                    } catch (IllegalDeviceIdException ee) {
                        Logger.error("NotificationActivity", "illegal device id ", ee);
                        messageResId = R.string.passport_error_device_id;
                    } catch (RemoteException ee) {
                        Logger.error("NotificationActivity", "remote exception", ee);
                        messageResId = R.string.passport_error_unknown;
                    }
                } finally {
                    // Clearing the field in finally lets a new pass-token login start whether this
                    // one passed or failed.
                    loginFuture = null;
                }

                if (messageResId != -1) {
                    showLoginError(messageResId);
                }
            }
        };

        this.loginFuture = LoginRequestManager
                .getInstance(this)
                .login(loginRequest, callback);

    }

    /**
     * A null result ends silently: no dialog, no result and the activity stays open.
     */
    private void handleLoginResult(final LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }

        // The callback checks the future for failure. Once the request succeeds, it builds the token
        // from loginResult and returns it both through the authenticator response and the activity
        // result.
        final AuthTokenCallback cb = new AuthTokenCallback() {
            @Override
            protected void onFinished(AuthTokenFuture future) {
                try {
                    // The value is not used; only whether the request failed matters, and the
                    // token comes from the first LoginResult.
                    future.get();
                } catch (InterruptedException e) {
                    Logger.error("NotificationActivity", "interrupted", e);
                    showLoginError(R.string.passport_error_unknown);
                    return;
                } catch (ExecutionException e) {
                    Logger.error("NotificationActivity", "auth token request failed", e);
                    showLoginError(R.string.passport_error_unknown);
                    return;
                }
                final String authToken = TokenBuilder.create(loginResult.getSecurity(), loginResult.getServiceToken())
                        .build();
                // The same user id and token go out twice: to the account manager response and as
                // extras in the activity result.
                setAuthenticatorResult(ResultBuilder.buildResult(RESULT_OK, loginResult.getUserId(), authToken));

                Intent intent = new Intent();
                intent.putExtra("extra_user_id", loginResult.getUserId());
                intent.putExtra("extra_authtoken", authToken);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        this.authTokenFuture = LoginRequestManager.getInstance(this)
                .login(loginResult, cb);
    }

    private void showLoginError(int messageResId) {
        // The OK button has no listener, so closing the dialog leaves the user on the web page to
        // retry.
        final DialogBuilder dialogFragment = new DialogBuilder(this);
        dialogFragment.setTitle(R.string.passport_login_failed);
        dialogFragment.setMessage(messageResId);
        dialogFragment.setPositiveButton(android.R.string.ok, null);
        dialogFragment.show();
    }

    protected void loginWithNotificationAuth(String notificationUrl) {
        // Same duplicate guard as pass-token login: a pending request makes new calls no-ops.
        if (notificationAuthFuture != null
                && (!notificationAuthFuture.isDone())) {
            Logger.warning("NotificationActivity", "notification auth future has not finished");
            return;
        }

        final NotificationAuthCallback callback = new NotificationAuthCallback() {
            @Override
            protected void onFinished(NotificationAuthFuture future) {
                // Failures show an error dialog; no result is set and the activity stays open.
                try {
                    final NotificationAuthResult authRes = future.get();
                    Intent intent = new Intent();
                    // The whole NotificationAuthResult is returned as one extra under
                    // "notification_auth_end".
                    intent.putExtra("notification_auth_end", authRes);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    showLoginError(R.string.passport_error_unknown);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    showLoginError(R.string.passport_error_unknown);
                } finally {
                    notificationAuthFuture = null;
                }

            }
        };

        this.notificationAuthFuture = LoginRequestManager.getInstance(this)
                .login(notificationUrl, callback);
    }

    private void setAuthenticatorResult(Bundle result) {
        final Intent intent = getIntent();
        // Reads the AccountAuthenticatorResponse parcelable from the launch intent and hands it
        // the result bundle; with no intent nothing is sent.
        if (intent != null) {
            AccountAuthenticatorHelper.applyResponse(intent.<AccountAuthenticatorResponse>getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE), result);
        }
    }
}
