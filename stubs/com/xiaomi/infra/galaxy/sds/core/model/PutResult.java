// Stands in for the Galaxy SDS put result.
package com.xiaomi.infra.galaxy.sds.core.model;

public class PutResult {
    private final boolean success;

    public PutResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
