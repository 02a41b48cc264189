/*
 * Content provider that serves no data and runs PassportUI initialization with its context when
 * the platform creates it. Each data method does nothing: query, insert and getType return null,
 * and update and delete return zero.
 */
package com.xiaomi.passport.ui.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PassportUIInitProvider extends ContentProvider {
    /**
     * Holds no members; a single instance is created in the static initializer.
     */
    public static final Companion Companion;
    private static final String TAG;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    static {
        TAG = "PassportUIInitProvider";
        Companion = new Companion(null);
    }

    // Initializes the PassportUI SDK automatically when the provider is created
    @Override
    public boolean onCreate() {
        try {
            // Any exception from init is logged at info level and swallowed, not thrown out of
            // onCreate.
            PassportUI.INSTANCE.init(getContext());
        } catch (Exception e) {
            Log.i(TAG, "Failed to auto initialize the PassportUI SDK", e);
        }
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
