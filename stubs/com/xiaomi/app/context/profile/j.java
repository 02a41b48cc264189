// Stand-in for the passport SDK's register-by-phone request.
package com.xiaomi.app.context.profile;

public class j {
    public final b_2 phone;

    j(b_2 phone) {
        this.phone = phone;
    }

    public static class a_2 {
        private b_2 phone;

        public a_2 a(b_2 phone) {
            this.phone = phone;
            return this;
        }

        public j a() {
            return new j(phone);
        }
    }
}
