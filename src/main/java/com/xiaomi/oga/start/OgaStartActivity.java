/*
 * Splash screen that checks runtime permissions and then routes the user. Storage permission is
 * required, and phone state and accounts are also requested. Once the checks pass, goToMain either
 * opens the main screen or starts the SIM login task. hasChecked makes the check run once each
 * time the screen is shown; onStop resets it and cancels any pending delayed navigation.
 */
package com.xiaomi.oga.start;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.PhoneSimLoginTask;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.MainThreadHandler;
import com.xiaomi.oga.util.PermissionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.DefaultActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * the start activity of oga.
 */

public class OgaStartActivity extends DefaultActivity {

    /**
     * True once checkPermissions has run for the current showing; cleared in onStop so that coming
     * back from settings or another app checks again.
     */
    private boolean hasChecked = false;

    /**
     * Held in a field so that onStop can remove the exact instance that was posted with a delay.
     */
    private final Runnable goToMainRunnable = () -> goToMain();

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hasChecked = false;
        // Drops a pending delayed navigation, so the app does not jump to the main screen after
        // the user has left this one.
        MainThreadHandler.getMainHandler().removeCallbacks(goToMainRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasChecked) {
            hasChecked = true;
            checkPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the login screen is reported and then handled like a passed check;
        // because goToMain still sees no login, it starts the SIM login task again.
        if (requestCode == OgaLoginActivity.activityId && resultCode == Activity.RESULT_CANCELED) {
            StatisUtil.getInstance().reportEvent("PressBackOnLogin", null);
            goToMain();
        }
    }

    public void checkPermissions() {
        Logger.debug(OgaStartActivity.class.getSimpleName(), "before check get external read&write&read_phone_state permission");
        // Three outcomes: missing storage asks for all four permissions; storage granted but phone
        // state or accounts missing asks for those two; all granted waits 1000 ms, then goes to
        // main. Both requests share request code 11.
        if (missingStoragePermission()) {
            Logger.debug(OgaStartActivity.class.getSimpleName(), "requesting get external read&write&read_phone_state permission");
            PermissionUtils.requestPermissions(11, this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_PHONE_STATE", "android.permission.GET_ACCOUNTS"});
        } else if (!(PermissionUtils.hasPhoneStatePermission(this) && PermissionUtils.hasAccountsPermission(this))) {
            PermissionUtils.requestPermissions(11, this,
                    new String[]{"android.permission.READ_PHONE_STATE", "android.permission.GET_ACCOUNTS"});
        } else {
            MainThreadHandler.getMainHandler().postDelayed(goToMainRunnable, 1000);
        }
    }

    private boolean missingStoragePermission() {
        return !PermissionUtils.hasReadStoragePermission(this) || !PermissionUtils.hasWriteStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger.debug(OgaStartActivity.class.getSimpleName(), "Enter onRequestPermission");
        // Only storage decides the outcome: a user who grants storage but denies phone state or
        // accounts still goes to main, while missing storage shows the settings alert.
        if (requestCode == 11) {
            if (missingStoragePermission()) {
                Logger.debug(OgaStartActivity.class.getSimpleName(),
                        "not get read & write permission");
                showPermissionAlert();
            } else {
                goToMain();
            }
        }
    }

    /**
     * Shows up permission dialog to guide user open certain permissions.
     */
    private void showPermissionAlert() {
        // Confirming opens the app settings page and finishes; cancelling only finishes. Either
        // way this screen closes, and a fresh launch checks again in onResume.
        UiUtils.showDefaultDialog(this, R.layout.permission_get_alert, null,
                ResourceUtils.getString(R.string.permissions_alert_hint), v -> {
                    CommonUtils.openAppSettings();
                    finish();
                }, v -> finish());
    }

    private void goToMain() {
        // When the pref enables it, the file observer service starts on every pass through here,
        // whether the user is logged in or not.
        if (AppPrefs.isFileObserverEnabled(this)) {
            FileObserverService.start(this);
        }
        if (!AppPrefs.isLoggedIn(this)) {
            //Only direct to login if there is no login
            PhoneSimLoginTask phoneSimLoginTask = PhoneSimLoginTask.start(this);
            phoneSimLoginTask.execute();
        } else {
            CommonUtils.startActivity(this,
                    new Intent(this, OgaMainActivity.class),
                    ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out).toBundle());
            // Finishing here keeps back navigation from the main screen from returning to the
            // splash.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessMessage(LoginSuccessEvent msg) {
        Logger.debug(this, "oga navi activity receives LoginResultSuccessMsg");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oga_start;
    }
}
