/*
 * Lets the user pick one of two phone identities and start code verification with the chosen one,
 * next to links for username login and the policy and user-experience texts. setupContent runs
 * from onViewCreated. The two info rows share one listener: it checks the adapter, the network and
 * the policy box, saves the user-experience choice, and sends the primary or secondary credential
 * to VerificationCodeActivity according to the tapped row. setIdentityAdapter only stores the
 * adapter. The row labels are therefore filled only when the adapter is set before the view is
 * created, but the click handler reads the current adapter on every tap.
 */
package com.xiaomi.oga.sync.login.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.privacy.UserExperimentActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.sync.login.LoginWithUsernameActivity;
import com.xiaomi.oga.sync.login.VerificationCodeActivity;
import com.xiaomi.oga.sync.login.adapter.LoginIdentityAdapter;

public class LoginTwoIdentityFragment extends Fragment {
    private TextView chooseTitle;
    private TextView infoText1;
    private TextView infoText2;
    private LinearLayout info1;
    private LinearLayout info2;
    private CheckBox policyCheck;
    private TextView policyCheckText;
    private CheckBox userExperimentCheck;
    private TextView userExperimentText;
    private TextView loginWithOther;
    private TextView register;
    /**
     * Package-private and null until setIdentityAdapter is called. The click handler and
     * setupContent both read it.
     */
    LoginIdentityAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment_with_two_identity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // Runs each time the view is created. The title and row labels are filled only if the
        // adapter was already set.
        setupContent();
    }

    private void initViews(View view) {
        chooseTitle = (TextView) view.findViewById(R.id.choose_title);
        infoText1 = (TextView) view.findViewById(R.id.info_text1);
        infoText2 = (TextView) view.findViewById(R.id.info_text2);
        info1 = (LinearLayout) view.findViewById(R.id.info1);
        info2 = (LinearLayout) view.findViewById(R.id.info2);
        policyCheck = (CheckBox) view.findViewById(R.id.policy_check);
        policyCheckText = (TextView) view.findViewById(R.id.policy_check_text);
        userExperimentCheck = (CheckBox) view.findViewById(R.id.user_experiment_check);
        userExperimentText = (TextView) view.findViewById(R.id.user_experiment_text);
        loginWithOther = (TextView) view.findViewById(R.id.login_with_other);
        register = (TextView) view.findViewById(R.id.register);
    }

    private void setupContent() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, because the adapter can arrive after the listener is
                // attached.
                if(adapter == null) {
                    Logger.error(this, "adapter not set yet.");
                    return;
                }

                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    ToastUtils.showToast(R.string.network_error);
                    return;
                }
                // The user-experience choice is saved before the policy check, so it is stored
                // even when the tap is then refused with the policy notice.
                AppPrefs.setUserExperiment(getContext(), userExperimentCheck.isChecked());
                if (policyCheck.isChecked()) {
                    if (adapter == null) {
                        throw new IllegalStateException("No data set");
                    }

                    int id = v.getId();
                    Intent intent = new Intent(getContext(), VerificationCodeActivity.class);
                    // Passes on the host intent's next_activity extra, or 0 when the host has
                    // none.
                    intent.putExtra("next_activity", getActivity().getIntent().getIntExtra("next_activity", 0));
                    // info1 maps to primaryCredential and info2 to secondaryCredential. An ACCOUNT
                    // identity gets a toast on either row and starts nothing, so this path handles
                    // phones only.
                    if(id == R.id.info1){
                        if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.ACCOUNT) {
                            ToastUtils.showToast("Not Support Multi-account Here");
                            return;
                        } else {
                            intent.putExtra("key_start_login_phone_activator", adapter.primaryCredential);
                        }
                    } else if(id == R.id.info2) {
                        if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.ACCOUNT) {
                            ToastUtils.showToast("Not Support Multi-account Here");
                            return;
                        } else {
                            intent.putExtra("key_start_login_phone_activator", adapter.secondaryCredential);
                        }
                    }
                    // Only info1 and info2 use this listener, so for a PHONE identity exactly one
                    // credential extra is set by this point.
                    startActivity(intent);
                    // The host activity is finished, so back does not return to this chooser after
                    // verification starts.
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(R.string.login_check_policy_notice);
                }
            }
        };
        info1.setOnClickListener(listener);
        info2.setOnClickListener(listener);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Both links open username login with FLAG_ACTIVITY_FORWARD_RESULT, so a result
                // this activity owes goes back to its own caller.
                if (id == R.id.register || id == R.id.login_with_other) {
                    Intent intent = new Intent(getActivity(), LoginWithUsernameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtra("next_activity", getActivity().getIntent().getIntExtra("next_activity", 0));
                    startActivity(intent);
                }
            }
        };
        loginWithOther.setOnClickListener(clickListener);
        register.setOnClickListener(clickListener);
        String policy = ResourceUtils.getString(R.string.login_policy);
        String userContract = ResourceUtils.getString(R.string.user_contract);
        String privacyPolicy = ResourceUtils.getString(R.string.privacy_policy);
        String userExperimentHint = ResourceUtils.getString(R.string.user_experiment_hint);
        String userExperimentTitle = ResourceUtils.getString(R.string.user_experiment_title);
        SpannableString policySpannableString = new SpannableString(policy);
        int userContractIndex = policy.indexOf(userContract);
        policySpannableString.setSpan(new URLSpan("https://agreement.example/useragreement.htm?lang=zh_cn"), userContractIndex,
                userContractIndex + userContract.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The privacy-policy phrase is located the same way and must also be present in the policy
        // text.
        int pp2Index = policy.indexOf(privacyPolicy);
        policySpannableString.setSpan(
                new URLSpan("http://privacy.example/res/doc/privacy/cn.html"), pp2Index,
                pp2Index + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString userExperimentSpannableString = new SpannableString(userExperimentHint);
        int userExperimentIndex = userExperimentHint.indexOf(userExperimentTitle);
        // Tapping the title phrase inside the hint opens UserExperimentActivity instead of a web
        // page.
        userExperimentSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Context context = getContext();
                CommonUtils.startActivity(context, new Intent(context, UserExperimentActivity.class));
            }
        }, userExperimentIndex, userExperimentIndex + userExperimentTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        policyCheckText.setText(policySpannableString);
        // Without LinkMovementMethod, taps on the spans would not reach their handlers.
        policyCheckText.setMovementMethod(LinkMovementMethod.getInstance());

        userExperimentText.setText(userExperimentSpannableString);
        userExperimentText.setMovementMethod(LinkMovementMethod.getInstance());

        // With no adapter yet, the title and the two rows keep their layout text.
        if(adapter == null) {
            return;
        }

        if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.PHONE) {
            chooseTitle.setText(ResourceUtils.getString(R.string.login_choose_phone));
            // Exactly two rows exist. Extra phones beyond the first two are not shown, and fewer
            // than two throw.
            if(adapter.getPhoneCount() < 2) {
                throw new IllegalStateException("There aren't two phones!");
            }

            String subString1 = adapter.getPhoneLabel(0);
            infoText1.setText(subString1);
            String subString2 = adapter.getPhoneLabel(1);
            infoText2.setText(subString2);
        } else {
            chooseTitle.setText(ResourceUtils.getString(R.string.login_choose_account));
            // The account branch also needs at least two entries, one for each row.
            if (adapter.getAccountCount() < 2) {
                throw new IllegalStateException("There aren't two accounts!");
            }
            StringBuffer subsubText1 = new StringBuffer();
            // Each account row puts its label into the login_username format string.
            subsubText1.append(String.format(ResourceUtils.getString(R.string.login_username), adapter.getAccountLabel(0)));
            infoText1.setText(subsubText1.toString());

            StringBuffer subsubText2 = new StringBuffer();
            subsubText2.append(String.format(ResourceUtils.getString(R.string.login_username), adapter.getAccountLabel(1)));
            infoText2.setText(subsubText2.toString());
        }
    }

    /**
     * Only stores the adapter and does not refresh the views. Call it before the view is created
     * if the labels should show, but a later call still affects taps.
     */
    public void setIdentityAdapter(LoginIdentityAdapter adapter) {
        this.adapter = adapter;
    }
}
