// Stand-in for the passport SDK's GlobalLoginFragment; this service signs in with id (or phone) and password.
package com.xiaomi.passport.ui;

import com.xiaomi.passport.v2.ui.PassportLoginFragment;

public class GlobalLoginFragment extends PassportLoginFragment {
}
