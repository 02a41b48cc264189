// Stand-in for the account SDK's user info request: the signed-in user's core info.
package com.xiaomi.app.context;

import com.xiaomi.app.context.profile.p;
import com.xiaomi.passport.standin.PassportStandIn;

public class g {
    /** Only a serviceToken this service issued to the user gets the user's info. */
    public static p a(com.xiaomi.app.context.profile.g passport) {
        String userId = PassportStandIn.userIdOf(passport.getServiceToken());
        if (userId == null || !userId.equals(passport.getUserId())) {
            throw new IllegalStateException("invalid service token");
        }
        return new p(userId, PassportStandIn.nickname(userId));
    }
}
