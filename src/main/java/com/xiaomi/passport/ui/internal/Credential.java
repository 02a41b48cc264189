/*
 * Holds the provider name and sid fixed at construction, plus an optional captcha code and ick.
 * The captcha pair starts null and is only set together through setCaptcha.
 */
package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public class Credential {
    
    /**
     * Both captcha fields stay null until setCaptcha runs, so their getters return null before
     * then.
     */
    private String captchaCode;
    private String captchaIck;
    private String provider;
    private final String sid;

    @NonNull
    public final Credential setCaptcha(@NonNull String captchaCode, @NonNull String captchaIck) {
        Intrinsics.checkParameterIsNotNull(captchaCode, "captchaCode");
        Intrinsics.checkParameterIsNotNull(captchaIck, "captchaIck");
        this.captchaCode = captchaCode;
        this.captchaIck = captchaIck;
        return this;
    }

    @Nullable
    public final String getCaptchaCode() {
        return this.captchaCode;
    }

    @Nullable
    public final String getCaptchaIck() {
        return this.captchaIck;
    }

    @NonNull
    public final String getProvider() {
        return this.provider;
    }

    @NonNull
    public final String getSid() {
        return this.sid;
    }

    public Credential(@NonNull String provider, @NonNull String sid) {
        Intrinsics.checkParameterIsNotNull(provider, "provider");
        Intrinsics.checkParameterIsNotNull(sid, "sid");
        this.provider = provider;
        this.sid = sid;
    }
}
