// Stands in for the Galaxy SDS key terminator: MAX sorts after every value of a key column.
package com.xiaomi.infra.galaxy.sds.core.schema.types;

public enum Terminator {
    MAX
}
