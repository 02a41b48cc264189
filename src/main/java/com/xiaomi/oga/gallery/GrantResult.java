/*
 * The three outcomes a gallery grant request can produce.
 */
package com.xiaomi.oga.gallery;

public enum GrantResult {
    VERIFIED,
    PHONE_AVAILABLE,
    NO_PHONE
}
