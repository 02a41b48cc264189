/*
 * Shows the unactivated-account screen as an UnactivatedFragment, after a device check that
 * finishes the activity on failure. Three extras are read once in onCreate. Two of them, the
 * skip-login flag and the package name, are passed on as fragment arguments. The third decides
 * whether the back key may cancel. Both back and the home button end the activity with
 * RESULT_CANCELED.
 */
package com.xiaomi.passport.ui;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.xiaomi.sdk.utils.DeviceChecker;
import com.xiaomi.passport.BuildConfig;
import com.xiaomi.passport.R;
import com.xiaomi.passport.utils.ActivityUtils;

/**
 * 未激活帐号
 */
public class AccountUnactivatedActivity extends BaseActivity {
    /**
     * Set from "extra_disable_back_key"; when true, the back key does nothing.
     */
    private boolean disableBackKey;
    private String packageName;
    private boolean showSkipLogin;

    @Override
    public void onCreate(final Bundle bundle) {
        // The pad theme must be applied before super.onCreate so it takes effect for the window.
        if (BuildConfig.isPad) {
            setTheme(R.style.Passport_Theme_Light_Dialog_FixedSize);
        }
        super.onCreate(bundle);

        DeviceChecker deviceChecker = new DeviceChecker();
        // On a failed device check the activity finishes before any extras are read or a fragment
        // is added.
        if (!deviceChecker.check(this)) {
            finish();
            return;
        }
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.passport_title_reg);
        }
        final Intent intent = getIntent();
        this.disableBackKey = intent.getBooleanExtra("extra_disable_back_key", false);
        this.packageName = intent.getStringExtra("androidPackageName");
        this.showSkipLogin = intent.getBooleanExtra("extra_show_skip_login", false);

        final FragmentManager manager = getFragmentManager();
        showUnactivatedFragment(manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!BuildConfig.isPad) {
            ActivityUtils.adjustOrientation(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras. The fields
        // set in onCreate are not re-read here.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult(RESULT_CANCELED);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With the back key disabled the press is swallowed; super.onBackPressed is never called.
        if (!disableBackKey) {
            finishWithResult(RESULT_CANCELED);
        }
    }

    /**
     * A new fragment is created and swapped in under the "unactivated" tag on each call, with
     * arguments rebuilt from the fields.
     */
    private void showUnactivatedFragment(final FragmentManager manager) {
        Fragment fragment = new UnactivatedFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("extra_show_skip_login", showSkipLogin);
        arguments.putString("androidPackageName", packageName);
        fragment.setArguments(arguments);
        manager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(android.R.id.content, fragment, "unactivated").commit();
    }
}
