// Stands in for Xiaomi's key-center exception.
package com.xiaomi.keycenter.common.iface;

public class DataProtectionException extends Exception {
    public DataProtectionException(Throwable cause) {
        super(cause);
    }
}
