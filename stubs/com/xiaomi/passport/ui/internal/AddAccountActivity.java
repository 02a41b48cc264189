// Stand-in for the passport UI's add-account screen: the password form first, other pages (web,
// SNS bind) as fragments; a signed-in account is kept and answers the authenticator response.
package com.xiaomi.passport.ui.internal;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.standin.PassportStandIn;
import com.xiaomi.passport.ui.LoginFragment;
import com.xiaomi.passport.utils.AccountAuthenticatorHelper;
import com.xiaomi.passport.utils.AccountStorage;
import com.xiaomi.passport.utils.ResultBuilder;
import com.xiaomi.passport.v2.ui.PassportLoginFragment;

public class AddAccountActivity extends AppCompatActivity implements LoginFragmentNavigator {
    private final LoadingHelper loading = new LoadingHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PassportLoginFragment form = new PassportLoginFragment();
            form.setCallback(new LoginFragment.Callback() {
                @Override
                public void onLoginResult(LoginFragment.LoginResult result) {
                }

                @Override
                public void onLoginSuccess(String userId, String passToken, boolean isRegistered) {
                    String sid = getIntent().getStringExtra("service_id");
                    String token = PassportStandIn.serviceToken(userId, sid);
                    onAccountInfo(new AccountInfo(userId, passToken, sid, token, PassportStandIn.securityOf(token)));
                }

                @Override
                public void runCallback(Runnable runnable) {
                    runnable.run();
                }
            });
            getFragmentManager().beginTransaction().replace(android.R.id.content, form).commit();
        }
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            loading.show(this);
        } else {
            loading.hide();
        }
    }

    @Override
    public void onAccountInfo(AccountInfo accountInfo) {
        loading.hide();
        if (!AccountStorage.save(this, accountInfo)) {
            return;
        }
        Bundle result = ResultBuilder.buildResult(RESULT_OK, accountInfo.userId,
                accountInfo.serviceToken + "," + accountInfo.security);
        result.putString(AccountManager.KEY_PASSWORD, accountInfo.token);
        AccountAuthenticatorHelper.applyResponse(getIntent().<AccountAuthenticatorResponse>getParcelableExtra(
                AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE), result);
        setResult(RESULT_OK, getIntent().putExtra("extra_user_id", accountInfo.userId));
        finish();
    }

    @Override
    public void gotoFragment(Fragment fragment, boolean addToStack) {
        android.support.v4.app.FragmentTransaction tx = getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment);
        if (addToStack) {
            tx.addToBackStack(null);
        }
        tx.commit();
    }
}
