// Stand-in for the passport SDK's login-by-SMS-ticket request.
package com.xiaomi.app.context.profile;

public class i {
    public final b_2 phone;
    public final String ticket;
    public final String sid;
    public final String deviceId;

    i(b_2 phone, String ticket, String sid, String deviceId) {
        this.phone = phone;
        this.ticket = ticket;
        this.sid = sid;
        this.deviceId = deviceId;
    }

    public static class a_2 {
        private b_2 phone;
        private String ticket;
        private String sid;
        private String deviceId;

        public a_2 a(b_2 phone, String ticket) {
            this.phone = phone;
            this.ticket = ticket;
            return this;
        }

        public a_2 b(String sid) {
            this.sid = sid;
            return this;
        }

        public a_2 a(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public i a() {
            return new i(phone, ticket, sid, deviceId);
        }
    }
}
