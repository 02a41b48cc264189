/*
 * Subclasses Glide's request builder so that chained calls keep returning OgaRequestBuilder
 * instead of the base type. Each override passes its arguments unchanged to the superclass and
 * casts the result. A cast succeeds only while the superclass returns this builder or another
 * OgaRequestBuilder; otherwise it throws ClassCastException. Instances are created by
 * OgaRequestManager.a(Class), which passes itself as the manager.
 */
package com.xiaomi.oga.image.options;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e.f;
import com.bumptech.glide.e.g;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

public class OgaRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package, such as OgaRequestManager, can create
     * builders.
     */
    OgaRequestBuilder(@NonNull com.bumptech.glide.e_2 glide, @NonNull l requestManager,
                      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<TranscodeType> a(@NonNull g requestOptions) {
        return (OgaRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<TranscodeType> a(@NonNull m<?, ? super TranscodeType> transitionOptions) {
        return (OgaRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<TranscodeType> a(@Nullable f<TranscodeType> requestListener) {
        return (OgaRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<TranscodeType> b(@Nullable f<TranscodeType> requestListener) {
        return (OgaRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<TranscodeType> a(@Nullable Object model) {
        return (OgaRequestBuilder<TranscodeType>) super.a(model);
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<TranscodeType> a(@Nullable String string) {
        return (OgaRequestBuilder<TranscodeType>) super.a(string);
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<TranscodeType> a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (OgaRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    /**
     * b() is the copy that clone() delegates to, so both yield an OgaRequestBuilder.
     */
    @CheckResult
    @Override
    public OgaRequestBuilder<TranscodeType> b() {
        return (OgaRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * Satisfies Cloneable through b() instead of Object.clone().
     */
    @CheckResult
    @Override
    public Object clone() {
        return b();
    }
}
