// Stand-in for the passport SDK's register-by-phone form: the SMS code must match, and the number
// must not have an account yet.
package com.xiaomi.passport.v2.ui;

import com.xiaomi.passport.R;
import com.xiaomi.passport.standin.PassportStandIn;
import com.xiaomi.passport.ui.FormFragment;

public class PhoneRegFragment extends FormFragment {
    @Override
    protected void submit() {
        String phone = text(user);
        if (!PassportStandIn.checkTicket(phone, text(code))) {
            message.setText(R.string.passport_wrong_vcode);
        } else if (PassportStandIn.resolve(phone) != null) {
            message.setText(R.string.passport_account_exists);
        } else {
            String userId = PassportStandIn.register(phone);
            if (!text(password).isEmpty()) {
                PassportStandIn.setPassword(userId, text(password));
            }
            signedIn(userId);
        }
    }
}
