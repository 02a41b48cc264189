/*
 * Shows a one-identity login screen: a cover image, welcome text built from the adapter's phone
 * number, links for the policy and user-experience texts, and a login button whose enabled state
 * follows the policy checkbox. The content needs both the inflated views and a
 * LoginIdentityAdapter. Whichever of onViewCreated and setIdentityAdapter runs second calls
 * setupContent, and the shared initialized flag tells each one whether the other has already run.
 * A login tap checks the network and saves the user-experience choice. For an ACCOUNT identity it
 * then starts a LoginResultTask; for any other identity it hands the primary credential to
 * VerificationCodeActivity and finishes the host activity.
 */
package com.xiaomi.oga.sync.login.identity;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.account.AccountUtils;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.privacy.UserExperimentActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginWithUsernameActivity;
import com.xiaomi.oga.sync.login.VerificationCodeActivity;
import com.xiaomi.oga.sync.login.adapter.LoginIdentityAdapter;
import com.xiaomi.oga.sync.login.tasks.LoginResultTask;
import com.xiaomi.passport.accountmanager.e_2;

public class LoginOneIdentityFragment extends Fragment {
    private ImageView cover;
    private Button loginButton;
    private TextView familyText;
    private TextView familySubText;
    private TextView loginWithOther;
    private TextView register;
    private CheckBox policyCheck;
    private TextView policyCheckText;
    private CheckBox userExperimentCheck;
    private TextView userExperimentText;
    /**
     * Set just before the LoginResultTask is started in loginWithAccount, so later taps cannot
     * start another task.
     */
    private boolean accountLoginStarted = false;
    /**
     * Package-private and null until the host calls setIdentityAdapter.
     */
    LoginIdentityAdapter adapter;
    // Content is set up only once both the view exists and the adapter is set.
    private boolean initialized = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.login_fragment_with_one_identity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // If the adapter arrived first, initialized is already true and the content is filled now.
        // Otherwise the flag is set so that setIdentityAdapter fills the content later. Example:
        // setIdentityAdapter, then onViewCreated, results in setupContent running here.
        if (initialized) {
            setupContent();
        } else {
            initialized = true;
        }
    }

    /**
     * Only looks the views up. Listeners and text are attached in setupContent, which also needs
     * the adapter.
     */
    private void initViews(View view) {
        loginButton = (Button) view.findViewById(R.id.btn_login);
        policyCheck = (CheckBox) view.findViewById(R.id.policy_check);
        policyCheckText = (TextView) view.findViewById(R.id.policy_check_text);
        userExperimentCheck = (CheckBox) view.findViewById(R.id.user_experiment_check);
        userExperimentText = (TextView) view.findViewById(R.id.user_experiment_text);

        cover = (ImageView) view.findViewById(R.id.cover);
        familyText = (TextView) view.findViewById(R.id.text_family);
        familySubText = (TextView) view.findViewById(R.id.txt_family_sub);
        loginWithOther = (TextView) view.findViewById(R.id.login_with_other);
        register = (TextView) view.findViewById(R.id.register);
    }

    /**
     * Reached only from the login button listener set in setupContent.
     */
    private void onLoginClick() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtils.showToast(R.string.network_error);
            return;
        }

        // The user-experience choice is saved before branching, so it is stored on both paths,
        // even when loginWithAccount then returns early.
        AppPrefs.setUserExperiment(getContext(), userExperimentCheck.isChecked());
        // Only ACCOUNT logs in directly. PHONE, and any other identity value, goes to code
        // verification.
        if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.ACCOUNT) {
            loginWithAccount();
        } else {
            Intent intent = new Intent(getActivity(), VerificationCodeActivity.class);
            intent.putExtra("key_start_login_phone_activator", adapter.primaryCredential);
            // Passes on the host intent's next_activity extra, or 0 when the host has none.
            intent.putExtra("next_activity", getActivity().getIntent().getIntExtra("next_activity", 0));
            getActivity().startActivity(intent);
            // Finishing the host activity takes this screen off the back stack once verification
            // starts.
            getActivity().finish();
        }
    }

    private void loginWithAccount() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtils.showToast(R.string.network_error);
            return;
        }
        e_2.a(AppContextHolder.getAppContext()).c();
        // The device account is read after the e_2 call. When it is null, the login stops with a
        // failure toast and the flag stays unset.
        Account account = AccountUtils.getAccount(AppContextHolder.getAppContext());
        if (account == null) {
            ToastUtils.showToast(R.string.login_failed);
            Logger.error("Oga:Login", "getting account error no xiaomi account");
            return;
        }
        // The flag is never cleared in this class. After the first attempt that starts a task,
        // later taps return here.
        if(accountLoginStarted) {
            return;
        }
        // Login proceeds only when the device account name equals the adapter's first account
        // label. On a mismatch the flag stays false, so a later tap can try again.
        if (account.name.equals(adapter.getAccountLabel(0))) {
            accountLoginStarted = true;
            (new LoginResultTask(false, null, getActivity())).execute();
        } else {
            ToastUtils.showToast(R.string.login_failed);
        }
    }

    /**
     * Wires every listener and fills the cover, the link texts and the welcome texts. It is called
     * only once both the views and the adapter have been supplied.
     */
    private void setupContent() {
        // The adapter's account name is passed to the image loader as the cover URL.
        String coverUrl = adapter.getAccountName();
        ImageLoader.getInstance().loadUrl(getContext(), coverUrl, cover);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // One listener serves both links. Each opens username login with
                // FLAG_ACTIVITY_FORWARD_RESULT, so a result this activity was started for goes
                // back to its own caller.
                if (id == R.id.register || id == R.id.login_with_other) {
                    Intent intent = new Intent(getActivity(), LoginWithUsernameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtra("next_activity", getActivity().getIntent().getIntExtra("next_activity", 0));
                    startActivity(intent);
                }
            }
        };
        loginWithOther.setOnClickListener(listener);
        register.setOnClickListener(listener);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        // The button's enabled state follows each change of the policy box. Until the first
        // change, it keeps whatever state the layout gives it.
        policyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
        String policy = ResourceUtils.getString(R.string.login_policy);
        String userContract = ResourceUtils.getString(R.string.user_contract);
        String userExprimentHint = ResourceUtils.getString(R.string.user_experiment_hint);
        String userExperimentTitle = ResourceUtils.getString(R.string.user_experiment_title);
        String privacyPolicy = ResourceUtils.getString(R.string.privacy_policy);
        SpannableString policySpannableString = new SpannableString(policy);
        //noinspection ConstantConditions
        int userContractIndex = policy.indexOf(userContract);
        policySpannableString.setSpan(new URLSpan("https://agreement.example/useragreement.htm?lang=zh_cn"), userContractIndex,
                userContractIndex + userContract.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The privacy-policy phrase is located the same way and must also appear in the policy
        // text.
        int pp3Index = policy.indexOf(privacyPolicy);
        policySpannableString.setSpan(new URLSpan("http://privacy.example/res/doc/privacy/cn.html"), pp3Index,
                pp3Index + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString userExperimentSpannableString = new SpannableString(userExprimentHint);
        int userExperimentIndex = userExprimentHint.indexOf(userExperimentTitle);
        // Tapping the title phrase inside the hint opens UserExperimentActivity in the app instead
        // of a web page.
        userExperimentSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Context context = getContext();
                CommonUtils.startActivity(context, new Intent(context, UserExperimentActivity.class));
            }
        }, userExperimentIndex, userExperimentIndex + userExperimentTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        policyCheckText.setText(policySpannableString);
        // Without LinkMovementMethod, taps on the spans would not reach their click handlers.
        policyCheckText.setMovementMethod(LinkMovementMethod.getInstance());

        userExperimentText.setText(userExperimentSpannableString);
        userExperimentText.setMovementMethod(LinkMovementMethod.getInstance());

        if (adapter == null) {
            return;
        }

        // Both branches show the same welcome texts built from the phone number. They differ only
        // in which count must be at least one.
        if(adapter.getIdentity() == LoginIdentityAdapter.LoginIdentity.PHONE) {
            if (adapter.getPhoneCount() < 1) {
                // An adapter that reports PHONE but holds no phone entries is treated as a
                // programming error.
                throw new IllegalStateException("There's no phone info!");
            }

            String phone = adapter.getPhoneNumber();
            if(CollectionUtils.isEmpty(phone)) {
                // An empty number is replaced with the baby string, so the format placeholder
                // still receives text.
                phone = ResourceUtils.getString(R.string.baby);
            }
            // The one phone value fills both the main welcome line and the sub line.
            String text = StringUtils.format(ResourceUtils.getString(R.string.login_fast_welcome_hint), phone);
            String subText = StringUtils.format(ResourceUtils.getString(R.string.login_fast_welcome_hint_sub), phone);
            familyText.setText(text);
            familySubText.setText(subText);
        } else {
            if (adapter.getAccountCount() < 1) {
                throw new IllegalStateException("There's no account info!");
            }

            String nickName = StringUtils.format(ResourceUtils.getString(R.string.login_username), adapter.getAccountLabel(0));
            String phone = adapter.getPhoneNumber();
            if(CollectionUtils.isEmpty(phone)) {
                phone = ResourceUtils.getString(R.string.baby);
            }
            String text = StringUtils.format(ResourceUtils.getString(R.string.login_fast_welcome_hint), phone);
            String subText = StringUtils.format(ResourceUtils.getString(R.string.login_fast_welcome_hint_sub), phone);
            familyText.setText(text);
            familySubText.setText(subText);
        }
    }

    /**
     * Stores the adapter and logs its identity. It then fills the content now if onViewCreated
     * already ran, or marks the adapter as ready.
     */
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
        // getView() is null if the view was destroyed after initialized was set. In that case
        // onViewCreated fills the content when the view is created again.
        if(initialized && getView() != null) {
            setupContent();
        } else {
            initialized = true;
        }
    }
}
