// Part of the passport SDK stand-in: the form its registration and password screens share (user,
// SMS code, password), with the SMS codes PassportStandIn issues.
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.passport.R;
import com.xiaomi.passport.standin.PassportStandIn;

public abstract class FormFragment extends Fragment {
    protected EditText user;
    protected EditText code;
    protected EditText password;
    protected TextView message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_form_standin, container, false);
        user = view.findViewById(R.id.passport_form_user);
        code = view.findViewById(R.id.passport_form_code);
        password = view.findViewById(R.id.passport_form_password);
        message = view.findViewById(R.id.passport_form_message);
        view.findViewById(R.id.passport_form_send).setOnClickListener(v -> {
            String phone = phoneToVerify(text(user));
            if (phone == null) {
                message.setText(R.string.passport_send_vcode_failed);
            } else {
                PassportStandIn.sendTicket(phone);
                message.setText(R.string.passport_sms_send_success);
            }
        });
        view.findViewById(R.id.passport_form_ok).setOnClickListener(v -> submit());
        return view;
    }

    protected static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /** The number the SMS code goes to, or null when there is none. */
    protected String phoneToVerify(String user) {
        return user.isEmpty() ? null : user;
    }

    protected abstract void submit();

    protected void signedIn(String userId) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).finishWithResult(Activity.RESULT_OK, userId, PassportStandIn.passToken(userId));
        } else if (activity != null) {
            activity.finish();
        }
    }
}
