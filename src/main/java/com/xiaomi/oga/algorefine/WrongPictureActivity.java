/*
 * Shows a dialog-styled consent screen for the user experience program. The OK button follows the
 * checkbox state, and a tappable span inside the hint text opens UserExperimentActivity. The views
 * and the three click handlers are wired by ButterKnife through WrongPictureActivity_ViewBinding,
 * so the handlers run only after onCreate has bound the views.
 */
package com.xiaomi.oga.algorefine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.sync.login.tasks.SetExperimentTask;
import com.xiaomi.oga.main.privacy.UserExperimentActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.widget.DefaultActivity;

/**
 * Consent screen for the user experience program. OK records consent and starts a
 * SetExperimentTask, Cancel clears any stored consent, and Close only leaves.
 */
public class WrongPictureActivity extends DefaultActivity {

    @BindView(R.id.user_experiment_check)
    CheckBox mUserExperimentCheck;
    @BindView(R.id.user_experiment_text)
    TextView mUserExperimentText;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tx_cancel)
    TextView mBtnCancel;
    @BindView(R.id.btn_close)
    ImageButton mBtnClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wrong_picture;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature can only be requested before content is attached, so this call and the
        // transparent background come ahead of super.onCreate and the binding.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        // Fills the annotated fields and attaches the click listeners that call onBtnOkClick,
        // onBtnCancelClick and onBtnCloseClick.
        ButterKnife.bind(this);

        // The listener fires only when the checked state changes, so the button's enabled state
        // before the first change comes from the layout.
        mUserExperimentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBtnOk.setEnabled(true);
                } else {
                    mBtnOk.setEnabled(false);
                }
            }
        });

        String hints = ResourceUtils.getString(R.string.user_experiment_hint);
        String title = ResourceUtils.getString(R.string.user_experiment_title);
        SpannableString spannableString = new SpannableString(hints);
        // The hint string must contain the title text: indexOf returns -1 otherwise, and setSpan
        // rejects a negative start.
        int pos = hints.indexOf(title);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtils.startActivity(WrongPictureActivity.this,
                        new Intent(WrongPictureActivity.this, UserExperimentActivity.class));
            }
        }, pos, pos + title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mUserExperimentText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not open anything.
        mUserExperimentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.btn_ok)
    void onBtnOkClick() {
        // Consent is stored before the task is started and the screen is closed.
        AppPrefs.setUserExperiment(this, true);
        new SetExperimentTask(this, null).execute();
        finish();
    }

    @OnClick(R.id.tx_cancel)
    void onBtnCancelClick() {
        AppPrefs.setUserExperiment(this, false);
        finish();
    }

    @OnClick(R.id.btn_close)
    void onBtnCloseClick() {
        finish();
    }
}
