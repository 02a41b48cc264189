/*
 * Hosts a QRCodeScanResultFragment that receives the intent's extras, after a device check that
 * finishes the activity on failure.
 */
package com.xiaomi.passport.ui;

import android.os.Bundle;

import com.xiaomi.sdk.utils.DeviceChecker;
import com.xiaomi.passport.utils.FragmentUtils;

public class LoginQRCodeScanResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceChecker deviceChecker = new DeviceChecker();
        if (!deviceChecker.check(this)) {
            finish();
            return;
        }

        Bundle arguments = getIntent().getExtras();
        QRCodeScanResultFragment fragment = new QRCodeScanResultFragment();
        fragment.setArguments(arguments);
        // Added only on a first start; after recreation the manager restores the earlier fragment.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(getFragmentManager(), android.R.id.content, fragment);
        }
    }
}
