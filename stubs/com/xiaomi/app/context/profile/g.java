// Stand-in for the account SDK's XMPassportInfo: account, user id, service id, serviceToken and
// ssecurity of one signed-in service.
package com.xiaomi.app.context.profile;

import android.content.Context;

import com.xiaomi.passport.accountmanager.e_2;
import com.xiaomi.passport.c.h;

public class g {
    private final String account;
    private final String userId;
    private final String sid;
    private volatile String serviceToken;
    private volatile String security;

    public g(String account, String userId, String sid, String serviceToken, String security) {
        this.account = account;
        this.userId = userId;
        this.sid = sid;
        this.serviceToken = serviceToken;
        this.security = security;
    }

    public String a() {
        return userId;
    }

    /** The encoded user id; this service sends the plain one. */
    public String b() {
        return null;
    }

    public String c() {
        return sid;
    }

    public String d() {
        return serviceToken;
    }

    public String e() {
        return security;
    }

    public void a(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void b(String security) {
        this.security = security;
    }

    public String getAccount() {
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public String getCUserId() {
        return b();
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSecurity() {
        return security;
    }

    /** Drops the current serviceToken and takes a fresh one. Not for the main thread. */
    public void refresh(Context context) {
        e_2 manager = e_2.a(context);
        manager.a(context, new h.a_2(sid).a(serviceToken).b(security).a()).a();
        h result = manager.a(context, sid).a();
        if (result != null && result.d == h.b_2.ERROR_NONE) {
            a(result.b);
            b(result.c);
        }
    }
}
