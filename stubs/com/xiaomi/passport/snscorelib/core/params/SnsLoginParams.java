// Stand-in for the passport SNS library's login parameters.
package com.xiaomi.passport.snscorelib.core.params;

public class SnsLoginParams {
    public final String code;
    public final String token;
    public final String sid;
    public final String appId;

    SnsLoginParams(Builder b) {
        code = b.code;
        token = b.token;
        sid = b.sid;
        appId = b.appId;
    }

    public static class Builder {
        private String code;
        private String token;
        private String sid;
        private String appId;

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder sid(String sid) {
            this.sid = sid;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public SnsLoginParams build() {
            return new SnsLoginParams(this);
        }
    }
}
