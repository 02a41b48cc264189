/*
 * Entry screen for login. After a device check and the skip-login check, it picks a login fragment
 * from intent flags and the default locale, shows it, records the login and starts LoginHelper.
 * Work that may need permissions runs through a LoginRunnableWrapper built on the main thread.
 * Only the most recent wrapper is kept, and it receives permission results. A successful login
 * ends the activity with RESULT_OK plus the user id and pass token.
 */
package com.xiaomi.passport.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.sdk.utils.DeviceChecker;
import com.xiaomi.passport.BuildConfig;
import com.xiaomi.passport.R;
import com.xiaomi.passport.data.LoginTracker;
import com.xiaomi.passport.task.StsFetchTask;
import com.xiaomi.passport.utils.ActivityUtils;
import com.xiaomi.passport.utils.ExecutorHolder;
import com.xiaomi.passport.utils.FragmentUtils;
import com.xiaomi.passport.utils.LoginHelper;
import com.xiaomi.passport.utils.LoginRunnableWrapper;
import com.xiaomi.passport.v2.ui.AutoLoginFragment;
import com.xiaomi.passport.v2.ui.PassportLoginFragment;

import java.util.Locale;

public class LoginActivity extends BaseActivity implements LoginFragment.Callback {
    /**
     * Type passed to every LoginRunnableWrapper this activity builds.
     */
    private final int wrapperType = 1;
    private LoginRunnableWrapper loginWrapper;

    /**
     * Set on login success. While false, onResume still consults shouldSkipLogin.
     */
    private boolean loginStarted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DeviceChecker deviceChecker = new DeviceChecker();
        if (!deviceChecker.check(this)) {
            finish();
            return;
        }

        // When shouldSkipLogin is true, onCreate returns without a title, fragment, tracking or
        // LoginHelper.
        if (shouldSkipLogin()) {
            return;
        }
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.passport_login_title);
        }

        showLoginFragment();
        LoginTracker.trackLogin(null);

        new LoginHelper(this).start();
    }

    private void showLoginFragment() {
        // Starts the STS prefetch through a wrapper before the fragment is created, so it runs on
        // each showLoginFragment call.
        prefetchRegion();

        LoginFragment fragment = createLoginFragment();

        Bundle arguments = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so an empty bundle is used to
        // carry the region.
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Passes the default locale's country code, for example "CN", to the fragment as
        // "extra_build_region_info".
        arguments.putString("extra_build_region_info", Locale.getDefault().getCountry());
        fragment.setArguments(arguments);
        ((LoginFragment) FragmentUtils.attachFragment(getFragmentManager(), android.R.id.content, fragment))
                .setCallback(this);
    }

    /**
     * 根据页面类型和地区信息创建对应的LoginFragment
     */
    protected LoginFragment createLoginFragment() {
        // The order matters: auto login wins over the registered-phone screen, and both win over
        // the locale-based choice.
        if (isAutoLogin()) {
            return new AutoLoginFragment();
        }

        if (isRegisteredButNotRecycled()) {
            return new RegisteredPhoneFragment();
        }

        // no auto login, no registered_but_not_recycled
        // GlobalLoginFragment or PassportLoginFragment
        if (!TextUtils.equals(Locale.getDefault().getCountry(), Locale.CHINA.getCountry())) {
            return new GlobalLoginFragment();
        } else {
            return new PassportLoginFragment();
        }
    }

    private boolean isAutoLogin() {
        return getIntent().getBooleanExtra("extra_auto_login", false);
    }

    private boolean isRegisteredButNotRecycled() {
        boolean result = getIntent().getBooleanExtra("registered_but_not_recycled_phone", false);
        // 只需要使用一次, 需要remove掉
        getIntent().removeExtra("registered_but_not_recycled_phone");

        return result;
    }

    private void prefetchRegion() {
        runWithLoginWrapper(new Runnable() {
            @Override
            public void run() {
                // The fetch itself runs on the shared executor. Only the submission is wrapped.
                ExecutorHolder.getExecutor().execute(new StsFetchTask(getApplication()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until a login has succeeded, a skipped login also skips the orientation adjustment.
        if (!loginStarted && shouldSkipLogin()) {
            return;
        }
        if (!BuildConfig.isPad) {
            ActivityUtils.adjustOrientation(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (loginWrapper != null) {
            loginWrapper = null;
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the latest wrapper hears permission results. One replaced by a later
        // wrapLoginRunnable call gets none.
        if (loginWrapper != null) {
            loginWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void finishLogin(String userId, String passToken) {
        finishWithResult(RESULT_OK, userId, passToken);
    }

    @Override
    public void onLoginResult(LoginFragment.LoginResult result) {
    }


    @Override
    public void onLoginSuccess(String userId, String passToken, boolean isRegistered) {
        // Set before finishing so a following onResume does not go back to shouldSkipLogin.
        loginStarted = true;
        finishLogin(userId, passToken);
    }

    @Override
    public void runCallback(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }


    public void runWithLoginWrapper(Runnable listener) {
        // Builds a fresh wrapper and runs it at once, so this must also be called on the main
        // thread.
        wrapLoginRunnable(listener).run();
    }

    private LoginRunnableWrapper wrapLoginRunnable(Runnable listener) {
        // Called off the main thread, this throws IllegalStateException, because the loginWrapper
        // field is replaced here.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("newLoginRunnableWrapper should only be called from main thread.");
        }
        if (loginWrapper != null) {
            loginWrapper = null;
        }

        loginWrapper = new LoginRunnableWrapper.Builder()
                .setType(wrapperType)
                .setRunnable(listener)
                .setActivity(this)
                .build();
        return loginWrapper;
    }
}
