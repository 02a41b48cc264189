/*
 * Collects request parameters as string key/value pairs through chained put calls that each return
 * the same builder. Every value is converted to its text form, and a key that is put again
 * replaces its earlier value.
 */
package com.xiaomi.oga.util;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Convenient util class to transform field into {@code Map<String, String>}
 */

public class ParamBuilder {

    /**
     * Backing map for every put call. getParams hands out this same instance, so puts made after
     * that call are visible to the caller.
     */
    private Map<String, String> params = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);

    @NonNull
    public static ParamBuilder create() {
        return new ParamBuilder();
    }

    public ParamBuilder putBoolean(@NonNull String key, boolean value) {
        params.put(key, Boolean.toString(value));
        return this;
    }

    public ParamBuilder putString(@NonNull String key, @NonNull String value) {
        params.put(key, value);
        return this;
    }

    public ParamBuilder putInt(@NonNull String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamBuilder putLong(@NonNull String key, long value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    @NonNull
    public Map<String, String> getParams() {
        // Returns the live map, not a copy. Putting {"id", 5L} and then {"id", 7L} leaves the
        // single entry id → "7".
        return params;
    }
}
