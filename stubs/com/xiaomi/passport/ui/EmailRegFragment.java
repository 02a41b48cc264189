// Stand-in for the passport SDK's register-by-email form: an email address and a password make a
// new account (no mail leaves this machine, so the address is not verified).
package com.xiaomi.passport.ui;

import com.xiaomi.passport.R;
import com.xiaomi.passport.standin.PassportStandIn;

public class EmailRegFragment extends FormFragment {
    @Override
    protected void submit() {
        String email = text(user);
        if (!email.contains("@") || text(password).isEmpty()) {
            message.setText(R.string.passport_error_user_name);
        } else if (PassportStandIn.resolve(email) != null) {
            message.setText(R.string.passport_account_exists);
        } else {
            String userId = PassportStandIn.register(email);
            PassportStandIn.setPassword(userId, text(password));
            signedIn(userId);
        }
    }
}
