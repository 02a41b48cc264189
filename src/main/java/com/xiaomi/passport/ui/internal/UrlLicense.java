/*
 * Immutable value describing a license link: text to show, the URL it opens, and a key. equals,
 * hashCode and toString all use all three fields, so licenses with equal text, URL and key behave
 * as one in sets and as map keys.
 */
package com.xiaomi.passport.ui.internal;

import kotlin.jvm.internal.Intrinsics;

public final class UrlLicense {
    
    private final String readableText;
    private final String url;
    private final String key;

    public UrlLicense(String readableText, String url, String key) {
        Intrinsics.checkParameterIsNotNull(readableText, "readableText");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.readableText = readableText;
        this.url = url;
        this.key = key;
    }

    // The key defaults to the readable text when its mask bit is set
    public UrlLicense(String readableText, String url, String key, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 4 with readableText "Terms" sets key to "Terms" whatever key was passed;
        // mask 0 keeps the given key. marker is not read.
        this(readableText, url, (mask & 4) != 0 ? readableText : key);
    }

    public final String getReadableText() {
        return this.readableText;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal; anything not a UrlLicense, including null, is not.
        if (this != other) {
            if (other instanceof UrlLicense) {
                UrlLicense license = (UrlLicense) other;
                if (Intrinsics.areEqual(this.readableText, license.readableText) && Intrinsics.areEqual(this.url, license.url) && Intrinsics.areEqual(this.key, license.key)) {
                    return true;
                }
            }
            return false;
        } else
            return true;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes as (text * 31 + url) * 31 + key, so equal licenses by
        // equals get equal hashes.
        int hash = this.readableText != null ? this.readableText.hashCode() : 0;
        int result = (hash * 31 + (this.url != null ? this.url.hashCode() : 0)) * 31;
        return result + (this.key != null ? this.key.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label reads URLLicense, not the class name, so logs show that prefix.
        return "URLLicense(readableText=" + this.readableText + ", url=" + this.url + ", key=" + this.key + ")";
    }
}
