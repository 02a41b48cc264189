/*
 * Runs a four-box SMS code sign-in screen. onCreate reads the parcelable extra into
 * phoneActivator, binds the views, wires the input watchers and the resend countdown, and asks
 * passportClient to send a code. When all four boxes hold a code, verifyCode sends a query.
 * queryListener then routes to registerPhone or loginWithCode, and the code saved in the code
 * field carries the entered value to loginWithCode. Success in login or register starts
 * LoginResultTask and closes the screen; most failures go back to LoginWithUsernameActivity. The
 * resend countdown lives on resendView, and onDestroy cancels the pending tick through the shared
 * countdownTick field.
 */
package com.xiaomi.oga.sync.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.app.context.profile.b_2;
import com.xiaomi.app.context.profile.i;
import com.xiaomi.app.context.profile.j;
import com.xiaomi.app.context.profile.k;
import com.xiaomi.app.context.profile.l;
import com.xiaomi.app.context.profile.m;
import com.xiaomi.b.c.c_2;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.tasks.LoginResultTask;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.Locale;

public class VerificationCodeActivity extends TitlebarActivity {
    /**
     * Filled from the "key_start_login_phone_activator" extra in onCreate and passed into every
     * request built here; onCreate dereferences it at once, so the extra must be present.
     */
    b_2 phoneActivator;
    private EditText[] codeInputs;
    private TextView cancelView;
    private TextView infoView;
    private TextView resendView;

    /**
     * Created in onCreate; all four requests go through its a(request, listener) overloads, and
     * their outcomes arrive only through the listener fields below.
     */
    private com.xiaomi.passport.d.b_2 passportClient;
    /**
     * Keeps the last submitted code between verifyCode and loginWithCode, because the query
     * callbacks that trigger the login do not receive it.
     */
    private String code = "0000";
    /**
     * Always the most recently posted tick; each tick replaces it before posting the next one, so
     * removing this one in onDestroy stops the whole chain.
     */
    private Runnable countdownTick;

    /**
     * Outcomes of sendTicket. Only success and the generic failure show a toast; the other
     * outcomes are only logged and leave the screen as it is.
     */
    com.xiaomi.passport.d.b_2.f sendTicketListener = new com.xiaomi.passport.d.b_2.f() {
        @Override
        public void a(int expireTime) {
            Logger.debug("Oga:Login", "onSentSuccess send ticket success");
            ToastUtils.showToast(R.string.login_verification_code_info);
        }

        @Override
        public void a(String captchaUrl) {
            Logger.debug("Oga:Login", "onNeedCaptchaCode");

        }

        @Override
        public void a() {
            Logger.debug("Oga:Login", "onActivatorTokenExpired");
        }

        @Override
        public void b() {
            Logger.debug("Oga:Login", "onSMSReachLimit");

        }

        @Override
        public void c() {
            Logger.debug("Oga:Login", "onPhoneNumInvalid");
        }

        @Override
        public void a(com.xiaomi.passport.d.b_2.a_2 errorCode, String failedReason) {
            Logger.debug("Oga:Login", "onSentFailed " + errorCode + "," + failedReason);
            ToastUtils.showToast(R.string.login_verification_code_send_failed);
        }
    };

    /**
     * Outcomes of the query from verifyCode: a() with a result goes to registration, the other two
     * result callbacks log in with the stored code, and the three error callbacks show a toast and
     * return to username login.
     */
    com.xiaomi.passport.d.b_2.d_2 queryListener = new com.xiaomi.passport.d.b_2.d_2() {
        @Override
        public void a(l phoneQueryResult) {
            Logger.debug("Oga:Login", "onRecycledOrNotRegisteredPhone");
            registerPhone();
        }

        @Override
        public void b(l phoneQueryResult) {
            Logger.debug("Oga:Login", "onNotRecycledRegisteredPhone");
            loginWithCode();
        }

        @Override
        public void c(l phoneQueryResult) {
            Logger.debug("Oga:Login", "onProbablyRecycleRegisteredPhone");
            loginWithCode();
        }

        @Override
        public void a() {
            Logger.debug("Oga:Login", "onPhoneNumInvalid");
            ToastUtils.showToast(R.string.login_query_phone_invalid);
            backToUsernameLogin();
        }

        @Override
        public void b() {
            Logger.debug("Oga:Login", "onTicketOrTokenInvalid");
            ToastUtils.showToast(R.string.login_query_ticket_invalid);
            backToUsernameLogin();
        }

        @Override
        public void a(com.xiaomi.passport.d.b_2.a_2 errorCode, String failedReason) {
            Logger.debug("Oga:Login", "onQueryFailed");
            ToastUtils.showToast(R.string.login_query_failed);
            backToUsernameLogin();
        }
    };

    /**
     * Outcomes of loginWithCode: success hands the profile to LoginResultTask and closes the
     * screen, b() only clears the boxes so the user can retype on this screen, and every other
     * outcome returns to username login.
     */
    com.xiaomi.passport.d.b_2.g loginListener = new com.xiaomi.passport.d.b_2.g() {

        @Override
        public void a(com.xiaomi.b.a.a.a_2 profile) {
            Logger.info("Oga:Login", "onLoginSuccess");
            ToastUtils.showToast(R.string.login_success);
            new LoginResultTask(true, profile, VerificationCodeActivity.this).execute();
            finish();
        }

        @Override
        public void a(String userId, String userName) {
            Logger.info("Oga:Login", "onNeedNotification");
            ToastUtils.showToast(R.string.login_failed);
            backToUsernameLogin();
        }

        @Override
        public void a() {
            Logger.info("Oga:Login", "onPhoneNumInvalid");
            ToastUtils.showToast(R.string.login_failed);
            backToUsernameLogin();
        }

        @Override
        public void b() {
            Logger.info("Oga:Login", "onTicketOrTokenInvalid");
            ToastUtils.showToast(R.string.wrong_ticket_hint);
            clearCodeInputs();
        }

        @Override
        public void a(com.xiaomi.passport.d.b_2.a_2 errorCode, String errorMsg, boolean isValidateInfo) {
            Logger.info("Oga:Login", "onLoginFailed");
            ToastUtils.showToast(R.string.login_failed);
            backToUsernameLogin();
        }
    };

    /**
     * Outcomes of registerPhone: success is handled the same way as a login success, and every
     * failure shows its own toast and returns to username login.
     */
    com.xiaomi.passport.d.b_2.c_2 registerListener = new com.xiaomi.passport.d.b_2.c_2() {
        @Override
        public void a(com.xiaomi.b.a.a.a_2 profile) {
            Logger.info("Oga:Login", "onRegisterSuccess");
            ToastUtils.showToast(R.string.register_success);
            new LoginResultTask(true, profile, VerificationCodeActivity.this).execute();
            finish();
        }

        @Override
        public void a() {
            Logger.info("Oga:Login", "onRegisterReachLimit");
            ToastUtils.showToast(R.string.register_times_exceed);
            backToUsernameLogin();
        }

        @Override
        public void b() {
            Logger.info("Oga:Login", "onTokenExpired");
            ToastUtils.showToast(R.string.register_ticket_invalid);
            backToUsernameLogin();
        }

        @Override
        public void a(com.xiaomi.passport.d.b_2.a_2 errorCode, String errorMsg) {
            Logger.info("Oga:Login", "onRegisterFailed");
            ToastUtils.showToast(R.string.register_failed);
            backToUsernameLogin();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passportClient = new com.xiaomi.passport.d.b_2();
        phoneActivator = getIntent().getParcelableExtra("key_start_login_phone_activator");
        Logger.debug("Oga:Login", "phone num %s", phoneActivator.a);
        // The views must be bound before setUpListeners, which writes to them and attaches
        // watchers to them.
        bindViews();
        setUpListeners();
        sendTicket();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so no countdown code runs on resendView after the activity is
        // gone.
        resendView.removeCallbacks(countdownTick);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_login_verification_code_activity;
    }

    /**
     * Builds the send request from phoneActivator and the fixed "micloud_oga" value; it is called
     * once from onCreate and again each time the resend link is tapped.
     */
    final void sendTicket() {
        m request = new m.a_2().a(phoneActivator)
                .b("micloud_oga").a();
        passportClient.a(request, sendTicketListener);

        Logger.debug("Oga:Login", "has called send ticket");
    }

    private void bindViews() {
        cancelView = findViewById(R.id.tx_cancel);
        infoView = findViewById(R.id.code_info);
        resendView = findViewById(R.id.resend_countdown);
        TextView titleView = findViewById(R.id.title);
        titleView.setText(ResourceUtils.getString(R.string.login_by_phone_title));

        // The index order is the entry order: the watchers move focus forward by index as boxes
        // fill and back by index as they empty, and fillCode writes by index.
        codeInputs = new EditText[4];
        codeInputs[0] = findViewById(R.id.code1);
        codeInputs[1] = findViewById(R.id.code2);
        codeInputs[2] = findViewById(R.id.code3);
        codeInputs[3] = findViewById(R.id.code4);
    }

    /**
     * Accepts only exactly four characters; anything else is logged and ignored. Each setText
     * fires that box's watcher. For "1234", writing "1" into box 0 clears and focuses box 1, and
     * so on through "3". Writing "4" into box 3 joins "1234" and calls verifyCode, so one call
     * also submits the code.
     */
    public void fillCode(String code) {
        if (CollectionUtils.isEmpty(code) || code.length() != 4) {
            Logger.debug(this, "Wrong ticket format");
        } else {
            codeInputs[0].setText(String.valueOf(code.charAt(0)));
            codeInputs[1].setText(String.valueOf(code.charAt(1)));
            codeInputs[2].setText(String.valueOf(code.charAt(2)));
            codeInputs[3].setText(String.valueOf(code.charAt(3)));
        }
    }

    private void setUpListeners() {
        // Formats the hint with phoneActivator.a using Locale.CHINA.
        infoView.setText(String.format(Locale.CHINA,
                ResourceUtils.getString(R.string.gallery_auth_ticket_hint), phoneActivator.a));
        cancelView.setOnClickListener(v -> finish());
        // The first visible value, 60, appears one second from now, because every tick is posted
        // with a delay.
        startCountdown(60);

        codeInputs[0].requestFocus();

        codeInputs[0].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is either a four-character paste, which tryAutoFill handles, or
                // one typed character, after which the next box is emptied and focused so the next
                // key lands there. Box 0 has no else branch because there is no earlier box to
                // return to.
                if (CollectionUtils.isNotEmpty(s)) {
                    if (tryAutoFill(s)) {
                        return;
                    }
                    codeInputs[1].setText("");
                    codeInputs[1].requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInputs[1].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (CollectionUtils.isNotEmpty(s)) {
                    if (tryAutoFill(s)) {
                        return;
                    }
                    codeInputs[2].setText("");
                    codeInputs[2].requestFocus();
                } else {
                    // Emptying a box sends focus back one box, so repeated deletes walk backwards.
                    codeInputs[0].requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInputs[2].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (CollectionUtils.isNotEmpty(s)) {
                    if (tryAutoFill(s)) {
                        return;
                    }
                    codeInputs[3].setText("");
                    codeInputs[3].requestFocus();
                } else {
                    codeInputs[1].requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInputs[3].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (CollectionUtils.isNotEmpty(s)) {
                    if (tryAutoFill(s)) {
                        return;
                    }
                    // This is the last field, so a character here submits the joined contents of
                    // all four inputs, once all four are filled, instead of moving focus.
                    String code = codeInputs[0].getText().toString() +
                            codeInputs[1].getText().toString() +
                            codeInputs[2].getText().toString() +
                            codeInputs[3].getText().toString();
                    // For example, if box 1 is empty the join is "1"+""+"3"+"4", which has length
                    // 3, so nothing is sent.
                    if (code.length() == 4) {
                        verifyCode(code);
                    }
                } else {
                    codeInputs[2].requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A box holding exactly four characters, for example after a paste, is spread over all four
     * boxes. Returning true stops the calling watcher from also moving focus; any other length
     * falls through to the one-character handling.
     */
    private boolean tryAutoFill(CharSequence sequence) {
        if (sequence.length() == 4) {
            fillCode(sequence.toString());
            return true;
        }
        return false;
    }

    /**
     * Clearing fires each watcher with empty text, which moves focus backwards; the final
     * requestFocus leaves focus on box 0 either way.
     */
    private void clearCodeInputs() {
        for (int i = 0; i < 4; i++) {
            codeInputs[i].startAnimation(AnimationFactory.shakeAnimation());
            codeInputs[i].setText("");
        }
        codeInputs[0].requestFocus();
    }

    /**
     * This does not log in directly. It sends a query built from phoneActivator and the value from
     * c_2(...).b(), and queryListener decides whether to register or log in.
     */
    private void verifyCode(String code) {
        this.code = code;
        k queryRequest = new k.a_2()
                .a(phoneActivator)
                .a(new c_2(AppContextHolder.getAppContext()).b())
                .a();
        passportClient.a(queryRequest, queryListener);
    }

    /**
     * Reached only from queryListener, after verifyCode has stored the entered code.
     */
    private void loginWithCode() {
        i request = new i.a_2().a(phoneActivator, code)
                .b("micloud_oga")
                .a(new c_2(AppContextHolder.getAppContext()).b())
                .a();
        passportClient.a(request, loginListener);
    }

    private void backToUsernameLogin() {
        // Passes the "next_activity" extra on, using 0 when it is absent, then closes this screen
        // so it does not stay on the back stack.
        startActivity(new Intent(this, LoginWithUsernameActivity.class)
                .putExtra("next_activity", getIntent().getIntExtra("next_activity", 0)));
        finish();
    }

    /**
     * The registration request is built from phoneActivator alone and carries no entered code.
     */
    private void registerPhone() {
        j request = new j.a_2().a(phoneActivator).a();
        passportClient.a(request, registerListener);
    }

    /**
     * Each call posts one tick for one second later. While countDownSec is above 0, the tick shows
     * it and calls startCountdown with one less. So startCountdown(60) shows 60 at 1 s and 1 at 60
     * s, and at 61 s the tick with 0 turns the text into a resend link.
     */
    private void startCountdown(int countDownSec) {
        countdownTick = () -> {
            String resendStr = ResourceUtils.getString(R.string.login_verification_code_countdown);
            if (countDownSec > 0) {
                String display = String.format(resendStr, String.valueOf(countDownSec));
                resendView.setText(display);
                // This re-posts rather than recursing on the stack: startCountdown returns right
                // after posting, so the stack does not grow across ticks.
                startCountdown(countDownSec - 1);
            } else {
                String unclickableResendText = ResourceUtils.getString(R.string.login_verification_code_resend);
                final int highlightStart = 0;
                // The clickable span covers the whole resend text, from index 0 to its length.
                final int highlightEnd = highlightStart + unclickableResendText.length();
                SpannableString clickableString = new SpannableString(unclickableResendText);

                ClickableSpan regularSpan = new UnderlinelessClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        sendTicket();
                        // A tap sends a new code and restarts the visible count at 60; the new
                        // ticks overwrite the link text.
                        startCountdown(60);
                    }
                };

                clickableString.setSpan(regularSpan, highlightStart,
                        highlightEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                resendView.setText(clickableString);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan,
                // and the link would do nothing.
                resendView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        };
        resendView.postDelayed(countdownTick, 1000);
    }

    /**
     * Keeps the default link drawing but removes the underline. It is abstract so each use
     * supplies its own onClick, and it is an inner class so onClick can call this activity's
     * methods.
     */
    abstract class UnderlinelessClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); //不设置下划线
        }
    }
}
