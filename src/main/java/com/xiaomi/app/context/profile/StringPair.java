/*
 * Immutable pair of strings with a comma-joined text form that parse reads back; equals and
 * hashCode compare both fields null-safely.
 */
package com.xiaomi.app.context.profile;

import android.text.TextUtils;

public final class StringPair {
    public final String first;
    public final String second;

    private StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static StringPair of(String first, String second) {
        return new StringPair(first, second);
    }

    public static StringPair parse(String str) {
        if(TextUtils.isEmpty(str)){
            return null;
        }
        // String.split drops trailing empty parts, so "a," gives one part and is rejected, while
        // "a,b,c" gives three and is rejected too.
        String[] sp = str.split(",");
        if(sp.length != 2 || TextUtils.isEmpty(sp[0]) || TextUtils.isEmpty(sp[1])){
            return null;
        }
        return new StringPair(sp[0], sp[1]);
    }

    /**
     * Commas inside the fields are not checked, so only pairs whose parts are non-empty and
     * comma-free survive a round trip through parse.
     */
    public String encode() {
        return first + "," + second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringPair that = (StringPair) o;

        if (first != null ? !first.equals(that.first) : that.first != null) return false;
        if (second != null ? !second.equals(that.second) : that.second != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, matching equals, which treats two nulls as equal.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

}
