// Stand-in for the passport SDK's phone query request (phone and hashed device id).
package com.xiaomi.app.context.profile;

public class k {
    public final b_2 phone;
    public final String deviceId;

    k(b_2 phone, String deviceId) {
        this.phone = phone;
        this.deviceId = deviceId;
    }

    public static class a_2 {
        private b_2 phone;
        private String deviceId;

        public a_2 a(b_2 phone) {
            this.phone = phone;
            return this;
        }

        public a_2 a(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public k a() {
            return new k(phone, deviceId);
        }
    }
}
