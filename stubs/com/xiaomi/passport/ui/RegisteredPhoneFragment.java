// Stand-in for the passport SDK's RegisteredPhoneFragment; this service signs in with id (or phone) and password.
package com.xiaomi.passport.ui;

import com.xiaomi.passport.v2.ui.PassportLoginFragment;

public class RegisteredPhoneFragment extends PassportLoginFragment {
}
