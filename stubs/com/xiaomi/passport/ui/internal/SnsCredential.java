// Stand-in for the passport UI's SNS credential (provider, app id, service id).
package com.xiaomi.passport.ui.internal;

public class SnsCredential extends BaseCredential {
    private final String appId;

    public SnsCredential(String provider, String appId, String sid) {
        super(provider, sid);
        this.appId = appId;
    }

    public final String getAppId() {
        return appId;
    }
}
