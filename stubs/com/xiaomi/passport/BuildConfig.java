// Stand-in for the passport SDK's BuildConfig.
package com.xiaomi.passport;

public final class BuildConfig {
    public static final boolean isPad = false;
}
