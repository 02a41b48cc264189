// Stand-in for the passport SDK's set-password form: an SMS code to the account's phone, checked by
// PassportStandIn, then the new password twice.
package com.xiaomi.passport.v2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.xiaomi.passport.R;
import com.xiaomi.passport.standin.PassportStandIn;
import com.xiaomi.passport.ui.FormFragment;

public class VcodeFragment extends FormFragment {
    public interface SendListener {
        void sendVerificationCode(VerifyUrls.VcodeCallback callback);
    }

    private String phone;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        user.setHint(R.string.passport_password_again_hint);
        user.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        view.findViewById(R.id.passport_form_send).setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity instanceof SendListener) {
                ((SendListener) activity).sendVerificationCode(sent -> phone = sent);
            }
        });
    }

    @Override
    protected void submit() {
        if (phone == null || !PassportStandIn.checkTicket(phone, text(code))) {
            message.setText(R.string.passport_wrong_vcode);
        } else if (getActivity() instanceof VerifyUrls.PasswordListener) {
            ((VerifyUrls.PasswordListener) getActivity()).submitPassword(text(password), text(user));
        }
    }
}
