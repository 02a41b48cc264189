/*
 * Phone-number login screen. onCreate looks up the views, then wires the listeners. The confirm
 * button is enabled only while the policy checkbox is ticked, and the policy sentence gets two
 * tappable links. One shared click listener opens the verification-code screen on confirm and
 * closes this screen for the username-login and cancel entries.
 */
package com.xiaomi.oga.sync.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.widget.BaseActivity;

public class LoginWithPhoneActivity extends BaseActivity {
    private TextView cancelView;
    private TextView wechatLoginView;
    private TextView usernameLoginView;
    private CheckBox policyCheckBox;
    private TextView policyTextView;
    private Button confirmButton;
    private EditText phoneInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initListeners uses the fields it assigns and would
        // fail with a NullPointerException on unset ones.
        initViews();
        initListeners();
    }

    /**
     * findViewById returns null for any id that is not in the activity's layout, which shows up
     * later as a NullPointerException when the listeners are set.
     */
    public void initViews() {
        cancelView = (TextView) findViewById(R.id.tx_cancel);
        wechatLoginView = (TextView) findViewById(R.id.wechat_login);
        usernameLoginView = (TextView) findViewById(R.id.username_login);
        phoneInput = (EditText) findViewById(R.id.phone);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        policyCheckBox = (CheckBox) findViewById(R.id.policy_check);
        policyTextView = (TextView) findViewById(R.id.policy_check_text);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(ResourceUtils.getString(R.string.login_by_phone_title));
    }

    private void initListeners() {
        // Ticking enables the confirm button and unticking disables it. The state before the first
        // tick comes from the layout.
        policyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        String policy = ResourceUtils.getString(R.string.login_policy);
        String userContact = ResourceUtils.getString(R.string.user_contract);
        String privacyPolicy = ResourceUtils.getString(R.string.privacy_policy);
        // indexOf returns -1 when the link text does not occur in the sentence, and setSpan then
        // throws IndexOutOfBoundsException. For "Agree to A and B" with link text "A", start is 9
        // and end is 10.
        int url_mark_start_user = policy.indexOf(userContact);
        SpannableString s = new SpannableString(policy);
        URLSpan userLicenceSpan = new URLSpan("https://agreement.example/useragreement.htm?lang=zh_cn");
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the range joins the link, but
        // text inserted at its end does not.
        s.setSpan(userLicenceSpan, url_mark_start_user, url_mark_start_user + userContact.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second link is found the same way, so both strings must occur in the sentence. If a
        // string occurs more than once, only its first occurrence is linked.
        int url_mark_start_p = policy.indexOf(privacyPolicy);
        URLSpan privacySpan = new URLSpan("http://privacy.example/res/doc/privacy/cn.html");
        s.setSpan(privacySpan, url_mark_start_p, url_mark_start_p + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        policyTextView.setText(s);
        // Without LinkMovementMethod the URLSpans would be drawn but taps on them would do
        // nothing.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // One listener serves all four views and picks the action by view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        Intent intent = new Intent(LoginWithPhoneActivity.this, VerificationCodeActivity.class);
                        startActivity(intent);
                        break;
                    // The username-login and cancel entries both close this screen and return to
                    // the previous one.
                    case R.id.username_login:
                    case R.id.tx_cancel:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        confirmButton.setOnClickListener(clickListener);
        wechatLoginView.setOnClickListener(clickListener);
        usernameLoginView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_with_phone_activity;
    }
}
