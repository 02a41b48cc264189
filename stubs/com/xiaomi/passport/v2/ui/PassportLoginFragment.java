// Stand-in for the passport SDK's id/password login form: the password is checked by the account
// stand-in (PassportStandIn); a wrong one shows the error and stays.
package com.xiaomi.passport.v2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.passport.R;
import com.xiaomi.passport.standin.PassportStandIn;
import com.xiaomi.passport.ui.BaseActivity;
import com.xiaomi.passport.ui.LoginFragment;
import com.xiaomi.passport.utils.ExecutorHolder;

public class PassportLoginFragment extends LoginFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.passport_login_standin, container, false);
        final EditText user = view.findViewById(R.id.passport_user);
        if (getArguments() != null && getArguments().getString("userId") != null) {
            user.setText(getArguments().getString("userId"));
        }
        final EditText password = view.findViewById(R.id.passport_password);
        final TextView error = view.findViewById(R.id.passport_error);
        view.findViewById(R.id.passport_login).setOnClickListener(v -> {
            final String id = user.getText().toString().trim();
            final String pw = password.getText().toString();
            error.setText(null);
            ExecutorHolder.getExecutor().execute(() -> {
                final String userId = PassportStandIn.checkPassword(id, pw) ? PassportStandIn.resolve(id) : null;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    if (userId == null) {
                        error.setText(PassportStandIn.resolve(id) == null
                                ? R.string.passport_error_user_name : R.string.passport_bad_authentication);
                        if (getCallback() != null) {
                            getCallback().onLoginResult(new LoginResult(id, false));
                        }
                    } else {
                        onSignedIn(userId, PassportStandIn.passToken(userId));
                    }
                });
            });
        });
        return view;
    }

    /** Reports to the host's callback, or else answers the host screen's authenticator response. */
    protected void onSignedIn(String userId, String passToken) {
        if (getCallback() != null) {
            getCallback().onLoginResult(new LoginResult(userId, true));
            getCallback().onLoginSuccess(userId, passToken, false);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).finishWithResult(Activity.RESULT_OK, userId, passToken);
        }
    }
}
