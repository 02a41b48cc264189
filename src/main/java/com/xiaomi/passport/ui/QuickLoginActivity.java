/*
 * Hosts a quick-login fragment after a device check, with no action bar. The fragment is added
 * once under the tag "quick_login" and gets the launch extras as its arguments. Every finish,
 * including the one after a failed device check, first applies a null result to the authenticator
 * response from the launch intent.
 */
package com.xiaomi.passport.ui;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.xiaomi.sdk.utils.DeviceChecker;
import com.xiaomi.passport.utils.AccountAuthenticatorHelper;

public class QuickLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DeviceChecker dc = new DeviceChecker();
        if (!dc.checkDevice(this)) {
            finish();
            return;
        }

        final FragmentManager fm = getFragmentManager();
        final String loginTag = "quick_login";
        // After recreation the fragment manager has already restored the tagged fragment, so a new
        // one is added only when none is found.
        QuickLoginFragment loginFragment = (QuickLoginFragment) fm.findFragmentByTag(loginTag);
        if (loginFragment == null) {
            loginFragment = new QuickLoginFragment();
            loginFragment.setArguments(getIntent().getExtras());
            fm.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(android.R.id.content, loginFragment, loginTag).commit();
        }
    }

    @Override
    public void finish() {
        // Passes null, so the response gets no bundle from here.
        AccountAuthenticatorHelper.applyResponse(getIntent().<AccountAuthenticatorResponse>getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE), null);
        super.finish();
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }
}
