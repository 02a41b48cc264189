// Stand-in for the passport UI's SNS provider names.
package com.xiaomi.passport.ui.internal;

public final class SnsProviderNames {
    public static final SnsProviderNames INSTANCE = new SnsProviderNames();

    public String getWeibo() {
        return "weibo";
    }

    public String getQq() {
        return "qq";
    }
}
