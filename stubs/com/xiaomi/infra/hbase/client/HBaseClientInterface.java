// Stands in for Xiaomi's infra HBase client interface (the calls the DAOs make).
package com.xiaomi.infra.hbase.client;

import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.client.Condition;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Mutation;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.Row;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.CompareFilter.CompareOp;

public interface HBaseClientInterface {
    Configuration getConfiguration();

    Result get(String table, Get get);

    Result[] get(String table, List<Get> gets);

    Result[] parallelGet(String table, List<Get> gets);

    List<Result> scan(String table, Scan scan, int limit);

    void put(String table, Put put);

    void delete(String table, Delete delete);

    void batch(String table, List<? extends Row> actions);

    boolean checkAndPut(String table, byte[] row, byte[] family, byte[] qualifier, byte[] value, Put put);

    boolean checkAndPut(String table, byte[] row, byte[] family, byte[] qualifier, CompareOp op, byte[] value, Put put);

    boolean checkNullAndPut(String table, byte[] row, byte[] family, byte[] qualifier, CompareOp op, byte[] value, Put put);

    /** Applies every mutation when every condition holds; returns the conditions that failed. */
    List<Condition> batchMutatesWithConditions(String table, List<? extends Mutation> mutations, List<Condition> conditions);
}
