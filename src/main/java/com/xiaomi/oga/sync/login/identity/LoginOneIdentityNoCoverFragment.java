/*
 * Shows a compact one-identity login screen: a login button, a link to username login, and a label
 * with the single account or phone. setupContent runs from onViewCreated and again from
 * setIdentityAdapter whenever the view exists. It wires both listeners and, once an adapter is
 * present, shows the first account label for ACCOUNT or the first phone label for anything else. A
 * login tap either starts a LoginResultTask after matching the device account to the first account
 * label, or sends the primary credential to VerificationCodeActivity and finishes the host
 * activity.
 */
package com.xiaomi.oga.sync.login.identity;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.account.AccountUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginWithUsernameActivity;
import com.xiaomi.oga.sync.login.VerificationCodeActivity;
import com.xiaomi.oga.sync.login.adapter.LoginIdentityAdapter;
import com.xiaomi.oga.sync.login.tasks.LoginResultTask;
import com.xiaomi.passport.accountmanager.e_2;

public class LoginOneIdentityNoCoverFragment extends Fragment {
    private Button loginButton;
    private TextView loginOtherWay;
    private TextView accountName;
    private boolean accountLoginStarted = false;
    LoginIdentityAdapter adapter;
    private boolean initialized = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment_with_one_identity_no_coverview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // Runs whether or not the adapter is set. Without an adapter it only wires the listeners,
        // and the name keeps its layout text.
        setupContent();
    }

    private void initViews(View view) {
        loginButton = (Button) view.findViewById(R.id.btn_login);
        accountName = (TextView) view.findViewById(R.id.account_name);
        loginOtherWay = (TextView) view.findViewById(R.id.login_other_way);
    }

    private void onLoginClick() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtils.showToast(R.string.network_error);
            return;
        }
        // Taps made before the adapter arrives are ignored without a message.
        if (adapter == null) {
            return;
        }
        if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.ACCOUNT) {
            loginWithAccount();
        } else {
            Intent intent = new Intent(getActivity(), VerificationCodeActivity.class);
            // Only the primary credential is sent, because this screen offers a single identity.
            intent.putExtra("key_start_login_phone_activator", adapter.primaryCredential);
            intent.putExtra("next_activity", getActivity().getIntent().getIntExtra("next_activity", 0));
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    private void loginWithAccount() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtils.showToast(R.string.network_error);
            return;
        }
        e_2.a(AppContextHolder.getAppContext()).c();
        Account account = AccountUtils.getAccount(AppContextHolder.getAppContext());
        if (account == null) {
            ToastUtils.showToast(R.string.login_failed);
            Logger.error("Oga:Login", "getting account error no xiaomi account");
            return;
        }
        if(accountLoginStarted) {
            return;
        }
        accountLoginStarted = true;
        // Login proceeds only when the device account name equals the first account label. The
        // flag above blocks repeated starts while a login is in progress.
        if (account.name.equals(adapter.getAccountLabel(0))) {
            (new LoginResultTask(false, null, getActivity())).execute();
        } else {
            // Reset on a mismatch, so the user can tap again after the failure toast.
            accountLoginStarted = false;
            ToastUtils.showToast(R.string.login_failed);
            Logger.error("Oga:Login", "device account does not match account label");
        }
    }

    private void setupContent() {
        // setOnClickListener replaces the previous listener, so calling this method again does not
        // stack handlers.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        loginOtherWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginWithUsernameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                // Passes on the host intent's next_activity extra, or 0 when the host has none.
                intent.putExtra("next_activity", getActivity().getIntent().getIntExtra("next_activity", 0));
                startActivity(intent);
            }
        });
        if (adapter == null) {
            return;
        }
        // Any identity other than ACCOUNT, including PHONE, shows the first phone label.
        String name = "";
        if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.ACCOUNT) {
            name = adapter.getAccountLabel(0);
        } else {
            name = adapter.getPhoneLabel(0);
        }
        accountName.setText(name);
    }

    public void setIdentityAdapter(LoginIdentityAdapter adapter) {
        this.adapter = adapter;
        Logger.debug("Oga:Login","identity adapter " + adapter.getIdentity());
        if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.PHONE){
            Logger.debug("Oga:Login","get state phone in LoginOneIdentityFragment");
        }else if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.ACCOUNT) {
            Logger.debug("Oga:Login","get state account in LoginOneIdentityFragment");
        }else {
            Logger.error("Oga:Login","get state null in LoginOneIdentityFragment");
        }

        // initialized is set only in this method. setupContent reruns only when the views exist;
        // otherwise onViewCreated fills them later.
        if (getView() != null) {
            setupContent();
        }
        initialized = true;
    }
}
