// Stand-in for the passport SDK's quick login: the password form for the account named in the
// arguments ("userId").
package com.xiaomi.passport.ui;

import com.xiaomi.passport.v2.ui.PassportLoginFragment;

public class QuickLoginFragment extends PassportLoginFragment {
}
