// Stand-in for the passport SDK's form for a number that may belong to an old account: the SMS code
// proves the number, then the account that holds it signs in.
package com.xiaomi.passport.v2.ui;

import com.xiaomi.passport.R;
import com.xiaomi.passport.standin.PassportStandIn;

public class RecycledPhoneFragment extends PhoneRegFragment {
    @Override
    protected void submit() {
        String phone = text(user);
        String userId = PassportStandIn.resolve(phone);
        if (userId != null && PassportStandIn.checkTicket(phone, text(code))) {
            signedIn(userId);
        } else if (userId == null) {
            super.submit();
        } else {
            message.setText(R.string.passport_wrong_vcode);
        }
    }
}
