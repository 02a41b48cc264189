// Part of the HBaseClientInterface stand-in: tables kept in memory, with real gets, puts, scans,
// deletes, increments and conditional writes over HBase 0.94 client types.
package com.xiaomi.infra.hbase.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.TreeMap;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HConstants;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Condition;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Increment;
import org.apache.hadoop.hbase.client.Mutation;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.Row;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.CompareFilter.CompareOp;
import org.apache.hadoop.hbase.filter.Filter;
import org.apache.hadoop.hbase.util.Bytes;

class MemoryHBaseClient implements HBaseClientInterface {
    private final Configuration conf;
    /**
     * Each row, family and qualifier holds a single cell here, so unlike HBase no older versions
     * are kept and a get or scan sees only the last write.
     */
    private final Map<String, TreeMap<byte[], TreeMap<byte[], TreeMap<byte[], KeyValue>>>> tables = new TreeMap<>();

    MemoryHBaseClient(Configuration conf) {
        this.conf = conf;
    }

    private static <V> TreeMap<byte[], V> newMap() {
        return new TreeMap<>(Bytes.BYTES_COMPARATOR);
    }

    private TreeMap<byte[], TreeMap<byte[], TreeMap<byte[], KeyValue>>> table(String name) {
        // A table that was never written is created empty on first use, whereas an HBase cluster
        // throws for a table that does not exist.
        return tables.computeIfAbsent(name, n -> newMap());
    }

    private static Result toResult(byte[] row, TreeMap<byte[], TreeMap<byte[], KeyValue>> cells,
                                   Map<byte[], NavigableSet<byte[]>> columns) {
        List<KeyValue> kvs = new ArrayList<>();
        if (cells != null) {
            for (Map.Entry<byte[], TreeMap<byte[], KeyValue>> fam : cells.entrySet()) {
                NavigableSet<byte[]> wanted = null;
                if (columns != null && !columns.isEmpty()) {
                    if (!columns.containsKey(fam.getKey())) {
                        continue;
                    }
                    wanted = columns.get(fam.getKey());
                }
                for (Map.Entry<byte[], KeyValue> cell : fam.getValue().entrySet()) {
                    if (wanted == null || wanted.isEmpty() || wanted.contains(cell.getKey())) {
                        kvs.add(cell.getValue());
                    }
                }
            }
        }
        return new Result(kvs);
    }

    private static Map<byte[], NavigableSet<byte[]>> sorted(Map<byte[], NavigableSet<byte[]>> m) {
        TreeMap<byte[], NavigableSet<byte[]>> s = newMap();
        s.putAll(m);
        return s;
    }

    public Configuration getConfiguration() {
        return conf;
    }

    public synchronized Result get(String t, Get get) {
        return toResult(get.getRow(), table(t).get(get.getRow()), sorted(get.getFamilyMap()));
    }

    public synchronized Result[] get(String t, List<Get> gets) {
        Result[] out = new Result[gets.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = get(t, gets.get(i));
        }
        return out;
    }

    public Result[] parallelGet(String t, List<Get> gets) {
        return get(t, gets);
    }

    public synchronized List<Result> scan(String t, Scan scan, int limit) {
        NavigableMap<byte[], TreeMap<byte[], TreeMap<byte[], KeyValue>>> rows = table(t);
        if (scan.getStartRow().length > 0) {
            rows = rows.tailMap(scan.getStartRow(), true);
        }
        if (scan.getStopRow().length > 0) {
            rows = rows.headMap(scan.getStopRow(), false);
        }
        Map<byte[], NavigableSet<byte[]>> columns = sorted(scan.getFamilyMap());
        Filter filter = scan.getFilter();
        List<Result> out = new ArrayList<>();
        for (Map.Entry<byte[], TreeMap<byte[], TreeMap<byte[], KeyValue>>> row : rows.entrySet()) {
            if (limit > 0 && out.size() >= limit) {
                break;
            }
            Result r = toResult(row.getKey(), row.getValue(), columns);
            if (filter != null && !passes(filter, row.getKey(), r)) {
                continue;
            }
            // The filter only decides whether the row is kept, so the Result added still holds
            // every selected cell, not just the cells the filter includes as an HBase scan would
            // return.
            if (!r.isEmpty()) {
                out.add(r);
            }
        }
        return out;
    }

    private static boolean passes(Filter filter, byte[] row, Result r) {
        filter.reset();
        if (filter.filterRowKey(row, 0, row.length)) {
            return false;
        }
        List<KeyValue> kept = new ArrayList<>();
        for (KeyValue kv : r.raw()) {
            Filter.ReturnCode code = filter.filterKeyValue(kv);
            if (code == Filter.ReturnCode.INCLUDE) {
                kept.add(kv);
            } else if (code == Filter.ReturnCode.NEXT_ROW) {
                break;
            }
        }
        filter.filterRow(kept);
        return !filter.filterRow() && !kept.isEmpty();
    }

    public synchronized void put(String t, Put put) {
        TreeMap<byte[], TreeMap<byte[], KeyValue>> cells = table(t).computeIfAbsent(put.getRow(), r -> newMap());
        for (Map.Entry<byte[], List<KeyValue>> fam : put.getFamilyMap().entrySet()) {
            for (KeyValue kv : fam.getValue()) {
                store(cells, put.getRow(), kv.getFamily(), kv.getQualifier(), kv.getTimestamp(), kv.getValue());
            }
        }
    }

    /** A cell written without a timestamp gets the time of the write, as a region server gives it. */
    private static void store(TreeMap<byte[], TreeMap<byte[], KeyValue>> cells, byte[] row, byte[] family,
                              byte[] qualifier, long ts, byte[] value) {
        long stamp = ts == HConstants.LATEST_TIMESTAMP ? System.currentTimeMillis() : ts;
        // The new cell replaces the stored one even when its timestamp is older, whereas HBase
        // would keep returning the newer version.
        cells.computeIfAbsent(family, f -> newMap()).put(qualifier, new KeyValue(row, family, qualifier, stamp, value));
    }

    public synchronized void delete(String t, Delete delete) {
        TreeMap<byte[], TreeMap<byte[], TreeMap<byte[], KeyValue>>> rows = table(t);
        TreeMap<byte[], TreeMap<byte[], KeyValue>> cells = rows.get(delete.getRow());
        if (cells == null) {
            return;
        }
        if (delete.getFamilyMap().isEmpty()) {
            rows.remove(delete.getRow());
            return;
        }
        for (List<KeyValue> kvs : delete.getFamilyMap().values()) {
            for (KeyValue kv : kvs) {
                // Each column delete drops the cell outright without comparing the delete's
                // timestamp with the cell's, which HBase does.
                if (kv.getType() == KeyValue.Type.DeleteFamily.getCode()) {
                    cells.remove(kv.getFamily());
                } else if (cells.containsKey(kv.getFamily())) {
                    cells.get(kv.getFamily()).remove(kv.getQualifier());
                }
            }
        }
        cells.values().removeIf(Map::isEmpty);
        if (cells.isEmpty()) {
            rows.remove(delete.getRow());
        }
    }

    private void increment(String t, Increment inc) {
        TreeMap<byte[], TreeMap<byte[], KeyValue>> cells = table(t).computeIfAbsent(inc.getRow(), r -> newMap());
        for (Map.Entry<byte[], NavigableMap<byte[], Long>> fam : inc.getFamilyMap().entrySet()) {
            TreeMap<byte[], KeyValue> f = cells.get(fam.getKey());
            for (Map.Entry<byte[], Long> c : fam.getValue().entrySet()) {
                KeyValue old = f == null ? null : f.get(c.getKey());
                store(cells, inc.getRow(), fam.getKey(), c.getKey(), HConstants.LATEST_TIMESTAMP,
                        Bytes.toBytes((old == null ? 0L : Bytes.toLong(old.getValue())) + c.getValue()));
            }
        }
    }

    public synchronized void batch(String t, List<? extends Row> actions) {
        for (Row action : actions) {
            if (action instanceof Put) {
                put(t, (Put) action);
            } else if (action instanceof Delete) {
                delete(t, (Delete) action);
            } else if (action instanceof Increment) {
                increment(t, (Increment) action);
            } else {
                throw new HException("unsupported batch action " + action.getClass().getName());
            }
        }
    }

    /** HBase's rule: the expected value is compared with the stored one; null expects no cell. */
    private boolean holds(String t, byte[] row, byte[] family, byte[] qualifier, CompareOp op, byte[] expected) {
        TreeMap<byte[], TreeMap<byte[], KeyValue>> cells = table(t).get(row);
        KeyValue cell = cells == null || !cells.containsKey(family) ? null : cells.get(family).get(qualifier);
        byte[] current = cell == null ? null : cell.getValue();
        if (expected == null || current == null) {
            return expected == null && current == null;
        }
        int c = Bytes.compareTo(expected, current);
        switch (op) {
            case LESS: return c < 0;
            case LESS_OR_EQUAL: return c <= 0;
            case EQUAL: return c == 0;
            case NOT_EQUAL: return c != 0;
            case GREATER_OR_EQUAL: return c >= 0;
            case GREATER: return c > 0;
            default: return false;
        }
    }

    public synchronized boolean checkAndPut(String t, byte[] row, byte[] family, byte[] qualifier, byte[] value, Put put) {
        return checkAndPut(t, row, family, qualifier, CompareOp.EQUAL, value, put);
    }

    public synchronized boolean checkAndPut(String t, byte[] row, byte[] family, byte[] qualifier, CompareOp op,
                                            byte[] value, Put put) {
        if (!holds(t, row, family, qualifier, op, value)) {
            return false;
        }
        put(t, put);
        return true;
    }

    public boolean checkNullAndPut(String t, byte[] row, byte[] family, byte[] qualifier, CompareOp op,
                                   byte[] value, Put put) {
        return checkAndPut(t, row, family, qualifier, op, value, put);
    }

    public synchronized List<Condition> batchMutatesWithConditions(String t, List<? extends Mutation> mutations,
                                                                   List<Condition> conditions) {
        List<Condition> failed = new ArrayList<>();
        for (Condition c : conditions) {
            if (!holds(t, c.row, c.family, c.qualifier, c.op, c.value)) {
                failed.add(c);
            }
        }
        if (failed.isEmpty()) {
            batch(t, mutations);
        }
        return failed;
    }
}
