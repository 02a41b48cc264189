// Stand-in for the passport SDK's service token result (ServiceTokenResult).
package com.xiaomi.passport.c;

public class h {
    public final String a;
    /** serviceToken */
    public final String b;
    /** ssecurity */
    public final String c;
    public final b_2 d;
    /** slh */
    public final String h_2;
    /** ph */
    public final String i;
    /** user id */
    public final String j;

    h(a_2 builder) {
        a = builder.sid;
        b = builder.token;
        c = builder.security;
        d = builder.error;
        h_2 = builder.slh;
        i = builder.ph;
        j = builder.userId;
    }

    public enum b_2 {
        ERROR_NONE, ERROR_USER_INTERACTION_NEEDED, ERROR_AUTHENTICATOR_ERROR, ERROR_IOERROR
    }

    public static class a_2 {
        final String sid;
        String token;
        String security;
        String slh;
        String ph;
        String userId;
        b_2 error = b_2.ERROR_NONE;

        public a_2(String sid) {
            this.sid = sid;
        }

        public a_2 a(String serviceToken) {
            token = serviceToken;
            return this;
        }

        public a_2 b(String ssecurity) {
            security = ssecurity;
            return this;
        }

        public a_2 c(String userId) {
            this.userId = userId;
            return this;
        }

        public a_2 d(String slh, String ph) {
            this.slh = slh;
            this.ph = ph;
            return this;
        }

        public a_2 a(b_2 error) {
            this.error = error;
            return this;
        }

        public h a() {
            return new h(this);
        }
    }
}
