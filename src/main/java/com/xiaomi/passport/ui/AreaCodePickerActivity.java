/*
 * Hosts an AreaCodePickerFragment that receives the intent's extras, after a device check that
 * finishes the activity on failure. It uses a dialog theme on pads and is locked to portrait
 * otherwise.
 */
package com.xiaomi.passport.ui;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.xiaomi.sdk.utils.DeviceChecker;
import com.xiaomi.passport.BuildConfig;
import com.xiaomi.passport.R;
import com.xiaomi.passport.utils.FragmentUtils;

public class AreaCodePickerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and orientation are set before super.onCreate so the window is created with them.
        if (BuildConfig.isPad) {
            setTheme(R.style.Passport_Theme_Light_Dialog);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        DeviceChecker deviceChecker = new DeviceChecker();
        if (!deviceChecker.check(this)) {
            finish();
            return;
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.passport_area_code_title);
        }

        Bundle arguments = getIntent().getExtras();
        AreaCodePickerFragment fragment = new AreaCodePickerFragment();
        fragment.setArguments(arguments);
        // The fragment is added only on a first start. After recreation the manager restores the
        // earlier one, and the new instance stays unused.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(getFragmentManager(), android.R.id.content, fragment);
        }
    }

}
