// Stand-in for the passport SDK's send-SMS-ticket request (phone and service id).
package com.xiaomi.app.context.profile;

public class m {
    public final b_2 phone;
    public final String sid;

    m(b_2 phone, String sid) {
        this.phone = phone;
        this.sid = sid;
    }

    public static class a_2 {
        private b_2 phone;
        private String sid;

        public a_2 a(b_2 phone) {
            this.phone = phone;
            return this;
        }

        public a_2 b(String sid) {
            this.sid = sid;
            return this;
        }

        public m a() {
            return new m(phone, sid);
        }
    }
}
