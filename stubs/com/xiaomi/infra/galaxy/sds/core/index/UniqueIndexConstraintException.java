// Stands in for the Galaxy SDS unique-index violation.
package com.xiaomi.infra.galaxy.sds.core.index;

public class UniqueIndexConstraintException extends RuntimeException {
    public UniqueIndexConstraintException(String message) {
        super(message);
    }
}
