/*
 * Opens one of several registration or password screens chosen from the launch intent, after a
 * device check and an early exit when shouldSkipSetup is true. The "register_type_index" extra is
 * an ordinal into RegisterType that picks the fragment and, for RESET_PASSWORD only, the title.
 * The "extra_disable_back_key" flag blocks back navigation, including the action bar's home
 * button, which goes through onBackPressed.
 */
package com.xiaomi.passport.ui;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.xiaomi.sdk.utils.DeviceChecker;
import com.xiaomi.passport.R;
import com.xiaomi.passport.RegisterType;
import com.xiaomi.passport.utils.ActivityUtils;
import com.xiaomi.passport.utils.FragmentUtils;
import com.xiaomi.passport.v2.ui.PhoneRegFragment;
import com.xiaomi.passport.v2.ui.RecycledPhoneFragment;

public class RegisterAccountActivity extends BaseActivity {
    private boolean disableBackKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DeviceChecker deviceChecker = new DeviceChecker();
        if (!deviceChecker.checkDevice(this)) {
            finish();
            return;
        }
        if (shouldSkipSetup()) {
            return;
        }
        ActivityUtils.initActivity(this);

        Intent intent = getIntent();
        this.disableBackKey = intent.getBooleanExtra("extra_disable_back_key", false);
        int regType = intent.getIntExtra("register_type_index", 0);
        // The extra must be a valid ordinal of RegisterType; it defaults to 0, the first constant.
        RegisterType type = RegisterType.values()[regType];

        int titleRes = R.string.passport_title_reg;
        ActionBar actionBar = this.getActionBar();
        // PhoneRegFragment is the default, so any type not matched below also gets the phone
        // registration screen.
        Fragment fragment = new PhoneRegFragment();
        if (type == RegisterType.DOWN_LINK_PHONE) {
            fragment = new PhoneRegFragment();
        } else if (type == RegisterType.SET_PASSWORD) {
            fragment = new PasswordFragment();
        } else if (type == RegisterType.RESET_PASSWORD) {
            titleRes = R.string.passport_reset_password_title;
            fragment = new PasswordFragment();
        } else if (type == RegisterType.POSSIBLY_RECYCLED_PHONE) {
            fragment = new RecycledPhoneFragment();
        } else if (type == RegisterType.EMAIL_REG) {
            fragment = new EmailRegFragment();
        }
        if (actionBar != null) {
            actionBar.setTitle(titleRes);
        }
        // On recreation the fragment manager restores the earlier fragment, so the new one is only
        // added on a first launch.
        if (savedInstanceState == null) {
            fragment.setArguments(getIntent().getExtras());
            FragmentUtils.replaceFragment(getFragmentManager(), android.R.id.content, fragment);
        }
    }

    @Override
    public void onBackPressed() {
        if (!disableBackKey) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Runs on every pause, before the superclass call.
        SessionCleaner.clean();

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home goes through onBackPressed so the disable-back-key flag also applies to it.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldSkipSetup()) {
            return;
        }
    }
}
