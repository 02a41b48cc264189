// Stand-in for the passport SDK's session cleaner: drops SMS codes left by a registration screen.
package com.xiaomi.passport.ui;

import com.xiaomi.passport.standin.PassportStandIn;

public class SessionCleaner {
    public static void clean() {
        PassportStandIn.clearTickets();
    }
}
