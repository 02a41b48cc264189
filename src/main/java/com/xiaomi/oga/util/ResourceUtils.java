/*
 * Resolves strings, drawables, colours, dimensions, bitmaps and display metrics through the
 * application context from AppContextHolder, so callers need no Context of their own.
 * getResourceName maps a numeric view id back to its name by reflection over the generated R.id
 * class.
 */
package com.xiaomi.oga.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;

import java.lang.reflect.Field;

public class ResourceUtils {

    /**
     * Typed as Object because it is only passed to Logger as the log tag.
     */
    private static final Object TAG = "ResourceUtils";

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        // Uses the theme-less Resources overload, as getColor below also does.
        return getContext().getResources().getDrawable(resId);
    }

    public static int getColor(int colorResId) {
        return getContext().getResources().getColor(colorResId);
    }

    public static float getDimension(int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        return getContext().getResources().getDimensionPixelOffset(resId);
    }

    @SuppressWarnings("WeakerAccess")
    public static DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    public static Bitmap decodeBitmap(int resId) {
        return BitmapFactory.decodeResource(getContext().getResources(), resId);
    }

    private static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static String getResourceName(int id) {
        try {
            // Finds the R.id class by name. If it is absent, ClassNotFoundException reaches the
            // catch and null is returned.
            Class<?> rClass = Class.forName("com.xiaomi.oga.R$id");
            String resourceName = findResourceName(id, rClass.getFields());
            // Public fields are searched first. Declared fields, which also include non-public
            // ones, are searched only when that first pass finds nothing.
            if (StringUtils.isNotEmpty(resourceName)) {
                return resourceName;
            } else {
                return findResourceName(id, rClass.getDeclaredFields());
            }
        } catch (Exception e) {
            // Any failure is logged and reported as null, the same result as an id that matches no
            // field.
            Logger.e(TAG, "failed to get resource name for id %s", id, e);
            return null;
        }
    }

    @Nullable
    private static String findResourceName(int id, Field[] fields) throws IllegalAccessException {
        if (CollectionUtils.isEmpty(fields)) {
            return null;
        }
        for (Field field : fields) {
            // getInt(null) reads a static int field. A field that is not a static int, or one that
            // is not accessible, throws, and getResourceName's catch turns that into null.
            int fieldValue = field.getInt(null);
            if (fieldValue == id) {
                // The first match wins, so when two names share a value, the name listed first in
                // the array is returned.
                return field.getName();
            }
        }
        return null;
    }

}
