// Stand-in for the passport SDK's BaseActivity: an account-authenticator screen that answers the
// AccountAuthenticatorResponse it was started with (the add-account flow of the account stand-in).
package com.xiaomi.passport.ui;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.passport.standin.PassportStandIn;
import com.xiaomi.passport.utils.AccountAuthenticatorHelper;

public class BaseActivity extends Activity {
    private AccountAuthenticatorResponse response;
    private Bundle result;

    /** Screens that draw their own top bar hide the action bar. */
    protected boolean shouldShowActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!shouldShowActionBar() && getActionBar() != null) {
            getActionBar().hide();
        }
        response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (response != null) {
            response.onRequestContinued();
        }
    }

    void setAccountResult(Bundle result) {
        this.result = result;
    }

    /** An account already signed in inside the app needs no login: it is answered at once. */
    protected boolean shouldSkipLogin() {
        String userId = PassportStandIn.localAccount(this);
        if (userId == null || !PassportStandIn.checkPassToken(this, userId)) {
            return false;
        }
        finishWithResult(RESULT_OK, userId, PassportStandIn.passToken(userId));
        return true;
    }

    /** A setup screen is skipped when its account is already signed in here. */
    protected boolean shouldSkipSetup() {
        return shouldSkipLogin();
    }

    /** Ends the screen; a success answers with the account now signed in here. */
    public void setActivityResult(int resultCode) {
        String userId = PassportStandIn.localAccount(this);
        if (resultCode == RESULT_OK && userId != null && PassportStandIn.checkPassToken(this, userId)) {
            finishWithResult(RESULT_OK, userId, PassportStandIn.passToken(userId));
        } else {
            finishWithResult(resultCode);
        }
    }

    public void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    public void finishWithResult(int resultCode, String userId, String passToken) {
        if (resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, userId);
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, PassportStandIn.ACCOUNT_TYPE);
            bundle.putString(AccountManager.KEY_PASSWORD, passToken);
            setAccountResult(bundle);
        }
        finishWithResult(resultCode);
    }

    @Override
    public void finish() {
        AccountAuthenticatorHelper.applyResponse(response, result);
        response = null;
        super.finish();
    }
}
