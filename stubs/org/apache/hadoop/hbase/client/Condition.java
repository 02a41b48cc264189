// Stands in for the Condition of Xiaomi's HBase fork: a cell compared with a value before a batch is applied.
package org.apache.hadoop.hbase.client;

import org.apache.hadoop.hbase.filter.CompareFilter.CompareOp;

public class Condition {
    public final byte[] row;
    public final byte[] family;
    public final byte[] qualifier;
    public final CompareOp op;
    public final byte[] value;

    public Condition(byte[] row, byte[] family, byte[] qualifier, CompareOp op, byte[] value) {
        this.row = row;
        this.family = family;
        this.qualifier = qualifier;
        this.op = op;
        this.value = value;
    }
}
