// Stands in for the Galaxy SDS table client: records are rows of the HBase client, the key columns
// encoded in order into the row key, each other attribute a cell of its column family.
package com.xiaomi.infra.galaxy.sds.store.client.impl;

import com.xiaomi.infra.galaxy.sds.core.model.DeleteRequest;
import com.xiaomi.infra.galaxy.sds.core.model.PutRequest;
import com.xiaomi.infra.galaxy.sds.core.model.PutResult;
import com.xiaomi.infra.galaxy.sds.core.model.ScanRequest;
import com.xiaomi.infra.galaxy.sds.core.model.ScanResult;
import com.xiaomi.infra.galaxy.sds.core.model.SimpleCondition;
import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;
import com.xiaomi.infra.galaxy.sds.core.schema.types.Terminator;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.util.Bytes;

public class TableAccessClientImpl implements TableAccessClient {
    private final HBaseClientInterface client;

    public TableAccessClientImpl(HBaseClientInterface client) {
        this.client = client;
    }

    private static Class<?> typeOf(TableSchema s, String column) {
        Class<?> t = s.fields.get(column).getType();
        return t.isPrimitive() ? (t == int.class ? Integer.class : t == long.class ? Long.class
                : t == boolean.class ? Boolean.class : Double.class) : t;
    }

    /** Longs and ints with the sign bit flipped so that bytes sort like numbers; strings end with 0. */
    static byte[] encodeKey(TableSchema s, Map<String, Object> key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String c : s.keyColumns) {
            Object v = key.get(c);
            if (v == null) {
                break;
            }
            if (v == Terminator.MAX) {
                byte[] max = new byte[9];
                Arrays.fill(max, (byte) 0xFF);
                out.write(max, 0, max.length);
                break;
            }
            Class<?> t = typeOf(s, c);
            byte[] b = t == Long.class ? Bytes.toBytes(((Number) v).longValue() ^ Long.MIN_VALUE)
                    : t == Integer.class ? Bytes.toBytes(((Number) v).intValue() ^ Integer.MIN_VALUE)
                    : t == String.class ? Bytes.add(Bytes.toBytes((String) v), new byte[1]) : (byte[]) v;
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    static Map<String, Object> decodeKey(TableSchema s, byte[] row) {
        Map<String, Object> key = new HashMap<>();
        ByteBuffer in = ByteBuffer.wrap(row);
        for (String c : s.keyColumns) {
            Class<?> t = typeOf(s, c);
            if (t == Long.class) {
                key.put(c, in.getLong() ^ Long.MIN_VALUE);
            } else if (t == Integer.class) {
                key.put(c, in.getInt() ^ Integer.MIN_VALUE);
            } else if (t == String.class) {
                int start = in.position();
                while (in.get() != 0) {
                    // up to the terminating 0
                }
                key.put(c, Bytes.toString(row, start, in.position() - start - 1));
            } else {
                byte[] rest = new byte[in.remaining()];
                in.get(rest);
                key.put(c, rest);
            }
        }
        return key;
    }

    private static byte[] encodeValue(Object v) {
        if (v instanceof Long) return Bytes.toBytes((Long) v);
        if (v instanceof Integer) return Bytes.toBytes((Integer) v);
        if (v instanceof Boolean) return Bytes.toBytes((Boolean) v);
        if (v instanceof Double) return Bytes.toBytes((Double) v);
        if (v instanceof String) return Bytes.toBytes((String) v);
        return (byte[]) v;
    }

    private static Object decodeValue(Class<?> t, byte[] b) {
        if (t == Long.class) return Bytes.toLong(b);
        if (t == Integer.class) return Bytes.toInt(b);
        if (t == Boolean.class) return Bytes.toBoolean(b);
        if (t == Double.class) return Bytes.toDouble(b);
        if (t == String.class) return Bytes.toString(b);
        return b;
    }

    private static Map<String, Object> toRecord(TableSchema s, Result r) {
        Map<String, Object> record = decodeKey(s, r.getRow());
        for (KeyValue kv : r.raw()) {
            String c = Bytes.toString(kv.getQualifier());
            if (s.fields.containsKey(c)) {
                record.put(c, decodeValue(typeOf(s, c), kv.getValue()));
            }
        }
        return record;
    }

    public PutResult put(PutRequest request) {
        TableSchema s = request.schema;
        byte[] row = encodeKey(s, request.record);
        Put put = new Put(row);
        for (Map.Entry<String, Object> e : request.record.entrySet()) {
            if (e.getValue() != null && !s.keyColumns.contains(e.getKey())) {
                put.add(Bytes.toBytes(s.families.get(e.getKey())), Bytes.toBytes(e.getKey()), encodeValue(e.getValue()));
            }
        }
        SimpleCondition c = request.condition;
        if (c == null) {
            client.put(s.name, put);
            return new PutResult(true);
        }
        return new PutResult(client.checkAndPut(s.name, row, Bytes.toBytes(s.families.get(c.column)),
                Bytes.toBytes(c.column), c.op, encodeValue(c.value), put));
    }

    public void delete(DeleteRequest request) {
        client.delete(request.schema.name, new Delete(encodeKey(request.schema, request.key)));
    }

    public Map<String, Object> get(TableSchema schema, Map<String, Object> key) {
        Result r = client.get(schema.name, new Get(encodeKey(schema, key)));
        return r.isEmpty() ? null : toRecord(schema, r);
    }

    public ScanResult scan(ScanRequest request) {
        TableSchema s = request.schema;
        List<Result> rows = client.scan(s.name, new Scan(encodeKey(s, request.beginKey), encodeKey(s, request.endKey)),
                request.limit + 1);
        List<Map<String, Object>> records = new ArrayList<>();
        Map<String, Object> next = null;
        for (Result r : rows) {
            if (records.size() == request.limit) {
                next = decodeKey(s, r.getRow());
                break;
            }
            records.add(toRecord(s, r));
        }
        return new ScanResult(records, next);
    }
}
