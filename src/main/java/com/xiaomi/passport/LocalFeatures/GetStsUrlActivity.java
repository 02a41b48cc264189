/*
 * Initializes the account SDK with the application, then shows one StsUrlFragment built from the
 * launching intent's extras. The fragment is looked up by its "sts_url" tag first.
 */
package com.xiaomi.passport.LocalFeatures;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.xiaomi.sdk.account.SdkInitializer;

public class GetStsUrlActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SdkInitializer.init(getApplication());

        FragmentManager manager = getFragmentManager();
        StsUrlFragment stsUrlFragment = (StsUrlFragment) manager.findFragmentByTag("sts_url");

        // A fragment the manager restored after recreation keeps that tag, so it is reused instead
        // of a second copy being placed over it.
        if (stsUrlFragment == null) {
            stsUrlFragment = new StsUrlFragment();
            stsUrlFragment.setArguments(getIntent().getExtras());
            manager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(android.R.id.content, stsUrlFragment, "sts_url").commit();
        }
    }
}
