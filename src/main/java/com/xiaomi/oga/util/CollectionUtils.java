/*
 * Helpers that treat a null collection, map, array or string as empty with size 0. The index
 * checks are built on these sizes, and the factories make HashMap and HashSet instances with a
 * given initial capacity.
 */
package com.xiaomi.oga.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

    /**
     * Expected size of a new map or set; a small one starts at the default capacity.
     */
    public enum MapCapacity {
        /**
         * SIZE_UNKNOWN uses the same 16 as the small case. The large case starts at 1024, which
         * with HashMap's 0.75 load factor holds 768 entries before the first resize.
         */
        SIZE_LESS_THAN_1000(16), SIZE_NOT_LESS_THAN_1000(1024), SIZE_UNKNOWN(16);

        final int capacity;

        MapCapacity(int capacity) {
            this.capacity = capacity;
        }
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static <T> boolean isEmpty(T[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(float[] a) {
        return a == null || a.length == 0;
    }

    /**
     * The float-array version of size, with the same null-as-0 rule.
     */
    public static int size(float[] a) {
        return a == null ? 0 : a.length;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static <T> boolean isNotEmpty(T[] a) {
        return !isEmpty(a);
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    public static <T> int size(T[] a) {
        return a == null ? 0 : a.length;
    }

    /**
     * An index is valid only when 0 <= index < size: with 3 elements, index 3 is invalid. A null
     * collection has size 0, so every index is invalid for it.
     */
    public static boolean isInvalidIndex(int index, Collection<?> c) {
        return index < 0 || index >= size(c);
    }

    public static <T> boolean isInvalidIndex(int index, T[] a) {
        return index < 0 || index >= size(a);
    }

    /**
     * Returns null for a null list, an empty list, or a list whose first element is null; callers
     * cannot tell these cases apart.
     */
    public static <T> T firstOrNull(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    public static <K, V> Map<K, V> newMap(MapCapacity capacity) {
        return new HashMap<>(capacity.capacity);
    }

    public static <K, V> Map<K, V> newMap(int capacity) {
        // A negative capacity is clamped to 0, because HashMap throws IllegalArgumentException on
        // a negative initial capacity.
        return new HashMap<>(Math.max(capacity, 0));
    }

    public static <T> Set<T> newSet(MapCapacity capacity) {
        return new HashSet<>(capacity.capacity);
    }

    /**
     * The same clamp as newMap, because HashSet also rejects a negative capacity.
     */
    public static <T> Set<T> newSet(int capacity) {
        return new HashSet<>(Math.max(capacity, 0));
    }
}
