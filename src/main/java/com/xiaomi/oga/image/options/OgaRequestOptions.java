/*
 * Subclasses Glide's request options so that each chained setter returns OgaRequestOptions and
 * callers keep the subtype through a chain. The class and its overrides are final. Each override
 * forwards its arguments unchanged to the superclass and casts the result, which succeeds only
 * while the superclass returns this instance or another OgaRequestOptions. OgaRequestManager
 * depends on this type and converts any other options with a(g) before passing them on.
 */
package com.xiaomi.oga.image.options;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.e.g;
import com.bumptech.glide.i;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.d.a.j;
import com.bumptech.glide.load.m;

public final class OgaRequestOptions extends com.bumptech.glide.e.g implements Cloneable {

    /**
     * The FloatRange annotation only lets lint flag values outside 0 to 1; nothing checks the
     * range at run time.
     */
    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(@FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        return (OgaRequestOptions) super.a(alpha);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(boolean useAnimationPool) {
        return (OgaRequestOptions) super.a(useAnimationPool);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions b(@NonNull com.bumptech.glide.load.b.i strategy) {
        return (OgaRequestOptions) super.b(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(@NonNull i priority) {
        return (OgaRequestOptions) super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(@DrawableRes int drawableId) {
        return (OgaRequestOptions) super.a(drawableId);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions b(@DrawableRes int errorId) {
        return (OgaRequestOptions) super.b(errorId);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions b(boolean skipMemoryCache) {
        return (OgaRequestOptions) super.b(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(int width, int height) {
        return (OgaRequestOptions) super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions c(int dimension) {
        return (OgaRequestOptions) super.c(dimension);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions b(@NonNull com.bumptech.glide.load.g key) {
        return (OgaRequestOptions) super.b(key);
    }

    /**
     * a() is the copy that clone() returns, so a clone stays an OgaRequestOptions.
     */
    @Override
    @CheckResult
    public final OgaRequestOptions a() {
        return (OgaRequestOptions) super.a();
    }

    @Override
    @CheckResult
    public Object clone() {
        return a();
    }

    /**
     * The type parameter ties value to the option's type, so a mismatched value fails to compile.
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> OgaRequestOptions a(@NonNull com.bumptech.glide.load.i<T> option, @NonNull T value) {
        return (OgaRequestOptions) super.a(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions b(@NonNull Class<?> resourceClass) {
        return (OgaRequestOptions) super.b(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(@NonNull b_2 decodeFormat) {
        return (OgaRequestOptions) super.a(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(@NonNull j strategy) {
        return (OgaRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions d() {
        return (OgaRequestOptions) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions e() {
        return (OgaRequestOptions) super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions f() {
        return (OgaRequestOptions) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(@NonNull m<Bitmap> transformation) {
        return (OgaRequestOptions) super.a(transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(@NonNull m<Bitmap>... transformations) {
        return (OgaRequestOptions) super.a(transformations);
    }

    /**
     * OgaRequestManager.a(g) calls this on a fresh instance to turn any options object into this
     * type.
     */
    @Override
    @CheckResult
    @NonNull
    public final OgaRequestOptions a(@NonNull g other) {
        return (OgaRequestOptions) super.a(other);
    }

    @Override
    @NonNull
    public final OgaRequestOptions g() {
        return (OgaRequestOptions) super.g();
    }

    @Override
    @NonNull
    public final OgaRequestOptions h() {
        return (OgaRequestOptions) super.h();
    }
}
