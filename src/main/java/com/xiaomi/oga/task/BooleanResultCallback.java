/*
 * Reports the outcome of an operation as one success flag.
 */
package com.xiaomi.oga.task;

public interface BooleanResultCallback {
    void onResult(boolean success);
}
