/*
 * Drives the login entry flow through messages on a Handler. onCreate finishes at once when
 * already logged in; otherwise it queues a permission check. A granted READ_PHONE_STATE permission
 * queues the login action, and every path from there ends in startSystemLogin. A denied permission
 * shows a dialog whose buttons both finish the activity. The login result returns through
 * onAccountAdded, which runs AddAccountTask: doInThread reads the result bundle and builds the
 * account info, then onResult stores state and posts a success or failure event, and in both cases
 * finishes the activity.
 */
package com.xiaomi.oga.sync.login;

import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.cloud.request.CloudApi;
import android.Manifest;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.account.AccountLoginHelper;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.events.LoginCancelEvent;
import com.xiaomi.oga.sync.login.events.LoginFailedEvent;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.DefaultActivity;
import com.xiaomi.passport.accountmanager.e_2;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * login entrance
 */

public class LoginWithUsernameActivity extends DefaultActivity {
    private static final String TAG = "Oga:Login";

    /**
     * Used both for the login request and for OgaPassportInfo.build in AddAccountTask, so the two
     * calls work on the same token type.
     */
    private static final String LOGIN_AUTH_TOKEN_TYPE = "micloud_oga";
    //先检查权限申请读取电话状态
    //拉起系统登录界面
    private static final int MSG_PERMISSION_CHECK = 1;
    private static final int MSG_LOGIN_ACTION = 2;
    private static final int MSG_REFRESH_ACCOUNT = 3;
    /**
     * Only this request code is handled in onRequestPermissionsResult; results for any other code
     * are ignored.
     */
    private static final int REQ_CODE_PERMISSION_READ_PHONE_STATE = 12;

    private e_2 accountManager;

    /**
     * Built with the activity itself but holds it only through a WeakReference, so queued messages
     * cannot keep a finished activity in memory.
     */
    LoginHandler handler = new LoginHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before accountManager is set and before any message is queued, so a logged-in
        // user never reaches the handler chain.
        if (AppPrefs.isLoggedIn(this)) {
            finish();
            Logger.debug(TAG, "starting sync service in onCreate");
            return;
        }

        accountManager = e_2.a(AppContextHolder.getAppContext());
        com.xiaomi.b.a.d_2.d().a(new com.xiaomi.passport.c_2(
                getApplicationContext()));

        // Flow runs permission check, then login action, then possibly a refresh, and ends in
        // startSystemLogin, which opens the system login.
        handler.sendEmptyMessage(MSG_PERMISSION_CHECK);
    }

    //先检查权限申请读取电话状态
    public void checkPhonePermission() {
        Logger.debug(TAG, "before check read phone state permission");
        final String phoneStatePermission = Manifest.permission.READ_PHONE_STATE;
        // If the permission is already granted, the flow moves straight to MSG_LOGIN_ACTION.
        // Otherwise it continues only once the system calls onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, phoneStatePermission)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.debug(TAG, "requesting read phone state permission");
            ActivityCompat
                    .requestPermissions(this, new String[]{phoneStatePermission},
                            REQ_CODE_PERMISSION_READ_PHONE_STATE);
        } else {
            Logger.debug(TAG, "has got phone state permissions");
            handler.sendEmptyMessage(MSG_LOGIN_ACTION);
        }
    }

    //处理权限申请结果，读取电话状态权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQ_CODE_PERMISSION_READ_PHONE_STATE: {
                // An empty grantResults array counts as a denial and leads to the settings dialog.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.debug(TAG, "get read phone state permission");
                    handler.sendEmptyMessage(MSG_LOGIN_ACTION);
                } else {
                    Logger.debug(TAG, "not get read phone state permission, try other");
                    //提示并引导用户进入设置页
                    UiUtils.showDefaultDialog(this, R.layout.permission_get_alert, null,
                            ResourceUtils.getString(R.string.read_phone_state_alert_hint),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The positive button opens the app settings page and then
                                    // finishes. The other button only finishes. In neither case is
                                    // login attempted.
                                    CommonUtils.openAppSettings();
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();

                                }
                            });
                }
            }
        }
    }

    //拉起系统登录界面
    private void startSystemLogin() {
        Bundle options = new Bundle();
        // Passed inside the options Bundle so that the login screen opens on the ID and password
        // provider.
        options.putString("default_auth_provider", "ID_PSW_AUTH_PROVIDER");
        // The activity is passed as the host, and the callback hands the future to onAccountAdded.
        accountManager.a("com.xiaomi",
                LOGIN_AUTH_TOKEN_TYPE,
                null, //features
                options,
                LoginWithUsernameActivity.this,
                future -> onAccountAdded(future), null);
    }

    //处理登录结果
    private void onAccountAdded(AccountManagerFuture<Bundle> future) {
        // Posted for every result, success or failure. OgaLoginAccountActivity finishes itself
        // when it receives this event.
        EventBusProvider.getEventBus().post(new LoginCancelEvent());
        new AddAccountTask(this, future).execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_framelayout_transbg;
    }

    //创建登录有效信息上下文结果
    //成功则记录登录userId
    private static class AddAccountResult {
        /**
         * Starts false with account null, which is the result returned when the bundle is missing,
         * its flag is false, or an exception is caught.
         */
        boolean success;
        OgaPassportInfo account;
        LocalRequestEnv userInfo;
    }
    //执行有效信息上下文结果创建
    private static class AddAccountTask extends ActivityTask<LoginWithUsernameActivity, AddAccountResult> {

        private final AccountManagerFuture<Bundle> accountFuture;

        AddAccountTask(LoginWithUsernameActivity activity, AccountManagerFuture<Bundle> future) {
            super(activity);
            this.accountFuture = future;
        }

        @Override
        protected AddAccountResult doInThread(LoginWithUsernameActivity activity) {
            AddAccountResult result = new AddAccountResult();
            try {
                // AccountManagerFuture.getResult waits until the result is available. A null
                // bundle or a false "booleanResult" leaves the result unsuccessful.
                Bundle bundle = accountFuture.getResult();
                if (bundle != null && bundle.getBoolean("booleanResult")) {
                    result.account = OgaPassportInfo.build(AppContextHolder.getAppContext(), LOGIN_AUTH_TOKEN_TYPE);
                    result.success = true;
                    result.userInfo = new LocalRequestEnv(result.account);
                }
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                Logger.error(TAG, "%s failure", "add account", e);
                com.xiaomi.b.e.e_2.h(TAG, "add account", e);
            }
            return result;
        }

        @Override
        protected void onResult(LoginWithUsernameActivity activity, AddAccountResult result) {
            // Both conditions are checked, so a result flagged as successful but carrying no
            // account is still treated as a failure.
            if (!result.success || result.account == null) {
                ToastUtils.showToast(R.string.add_account_failed_unfinish);
                Logger.error(TAG, "Add account failed or not finished!");
                EventBusProvider.getEventBus().post(new LoginFailedEvent());
            } else {
                AppPrefs.setLogInUserId(activity, result.account.a());
                // CloudApi.init runs before setEnv, and the env comes from the same account whose
                // value was just stored in the prefs.
                CloudApi.init(AppContextHolder.getAppContext());
                CloudApi.setEnv(result.userInfo);
                OgaLoginActivity.launchNextActivity(activity);
                Logger.debug(TAG, "login success");
                EventBusProvider.getEventBus().post(new LoginSuccessEvent());
            }
            // Runs on both branches, so this activity never outlives one login attempt.
            activity.finish();
        }
    }

    private static class LoginHandler extends Handler {
        /**
         * Messages that arrive after the activity has been collected find null and are dropped.
         */
        private WeakReference<LoginWithUsernameActivity> activityRef;
        public LoginHandler(LoginWithUsernameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginWithUsernameActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == MSG_PERMISSION_CHECK) {
                        activity.checkPhonePermission();
                } else if (msg.what == MSG_LOGIN_ACTION) {
                    // Both branches end in startSystemLogin. A ready account just goes through one
                    // more queued message first.
                    activity.accountManager.d();
                    if (!AccountLoginHelper.isAccountReady()) {
                        activity.startSystemLogin();
                    } else {
                        sendEmptyMessage(MSG_REFRESH_ACCOUNT);
                    }
                } else if (msg.what == MSG_REFRESH_ACCOUNT) {
                    activity.startSystemLogin();
                }
            }

        }
    }
}
