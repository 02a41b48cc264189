/*
 * Declares named integer result codes, with OK defined as zero.
 */
package com.xiaomi.oga.sync.request;

public class ErrorCode {
    public static final int OK = 0;
    public static final int UPDATE_CONFLICT = 86005;
    public static final int DUPLICATE_CREATE_MEDIA = 86007;
}
