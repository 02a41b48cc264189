// Stand-in for the passport UI's base of auth results.
package com.xiaomi.passport.ui.internal;

public abstract class AuthResultBase {
}
