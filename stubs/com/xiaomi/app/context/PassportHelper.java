// Stand-in for the account SDK's profile request (the unshortened name MeFragment calls).
package com.xiaomi.app.context;

import com.xiaomi.app.context.profile.PassportProfile;
import com.xiaomi.app.context.profile.p;

public class PassportHelper {
    public static PassportProfile fetchProfile(com.xiaomi.app.context.profile.g passport) {
        p info = g.a(passport);
        return new PassportProfile(info.a(), info.b());
    }
}
