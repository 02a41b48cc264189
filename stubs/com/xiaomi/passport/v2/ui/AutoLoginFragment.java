// Stand-in for the passport SDK's auto-login form; this service always asks for the password.
package com.xiaomi.passport.v2.ui;

public class AutoLoginFragment extends PassportLoginFragment {
}
