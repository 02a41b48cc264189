// Stand-in for the passport SDK's set/reset password form: the SMS code sent to the account's
// phone must match before the new password is set.
package com.xiaomi.passport.ui;

import com.xiaomi.passport.R;
import com.xiaomi.passport.standin.PassportStandIn;

public class PasswordFragment extends FormFragment {
    @Override
    protected String phoneToVerify(String user) {
        return PassportStandIn.phone(PassportStandIn.resolve(user));
    }

    @Override
    protected void submit() {
        String userId = PassportStandIn.resolve(text(user));
        String phone = PassportStandIn.phone(userId);
        if (phone == null || !PassportStandIn.checkTicket(phone, text(code)) || text(password).isEmpty()) {
            message.setText(R.string.passport_wrong_vcode);
            return;
        }
        PassportStandIn.setPassword(userId, text(password));
        signedIn(userId);
    }
}
