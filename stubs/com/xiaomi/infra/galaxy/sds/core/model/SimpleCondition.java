// Stands in for the Galaxy SDS condition on one stored attribute.
package com.xiaomi.infra.galaxy.sds.core.model;

import org.apache.hadoop.hbase.filter.CompareFilter.CompareOp;

public class SimpleCondition {
    public final Object value;
    public final CompareOp op;
    public final String column;

    private SimpleCondition(Object value, CompareOp op, String column) {
        this.value = value;
        this.op = op;
        this.column = column;
    }

    public static SimpleCondition predicate(Object value, CompareOp op, String column) {
        return new SimpleCondition(value, op, column);
    }
}
