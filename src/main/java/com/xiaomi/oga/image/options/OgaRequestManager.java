/*
 * Subclasses Glide's request manager so the builders it creates are OgaRequestBuilder and the
 * options it stores are OgaRequestOptions. a(Class) is the one place here that constructs
 * builders. The narrower f(), g() and a(String) only cast what the superclass returns, so their
 * casts hold only if the superclass builds through the overridden a(Class).
 */
package com.xiaomi.oga.image.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.b.h;
import com.bumptech.glide.b.m;
import com.bumptech.glide.e.g;
import com.bumptech.glide.l;

public class OgaRequestManager extends l {

    public OgaRequestManager(@NonNull com.bumptech.glide.e_2 glide,
                             @NonNull h treeNode,
                             @NonNull m targetTracker,
                             @NonNull Context context) {
        super(glide, treeNode, targetTracker, context);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> OgaRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Passes the inherited fields a and b through unchanged, together with this manager.
        return new OgaRequestBuilder<>(a, this, resourceClass, b);
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<Bitmap> f() {
        return (OgaRequestBuilder<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<Drawable> g() {
        return (OgaRequestBuilder<Drawable>) super.g();
    }

    @CheckResult
    @NonNull
    @Override
    public OgaRequestBuilder<Drawable> a(@Nullable String s) {
        return (OgaRequestBuilder<Drawable>) super.a(s);
    }

    /**
     * Options of another type are merged into a new OgaRequestOptions via its a(g) before being
     * passed up, so the superclass receives only OgaRequestOptions from this method.
     */
    @Override
    protected void a(@NonNull g requestOptions) {
        if (requestOptions instanceof OgaRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new OgaRequestOptions().a(requestOptions));
        }
    }
}
