/*
 * Gives a generic Redis-hash store whose row and value encoding is left to subclasses through four
 * abstract conversion methods. Collection names become hash keys via HBase Bytes.toBytes, which
 * encodes them as UTF-8. On the way in, rows and values pass through convertFieldToBinary and
 * convertValueToBinary; replies come back through convertBinaryToField and convertBinaryToValue.
 * All operations run on one Jedis connection created in the constructor.
 */
package com.xiaomi.micloud.adapter;

import com.xiaomi.micloud.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.util.Bytes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;

public abstract class RedisCommonDataPersistAdapter<K, V> implements DataPersistAdapter<K, V> {

    private static Logger logger = LoggerFactory.getLogger(RedisCommonDataPersistAdapter.class);

    private Jedis jedis;

    public RedisCommonDataPersistAdapter(String host, int port) {
        this(host, port, Constants.DEFAULT_REDIS_CONNECTION_TIMEOUT_MILLISECONDS);
    }

    public RedisCommonDataPersistAdapter(String host, int port, int timeout) {
        jedis = new Jedis(host, port, timeout);
    }

    @Override
    public long put(String collection, K row, V value) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        return jedis.hset(bytesCollection, convertFieldToBinary(row), convertValueToBinary(value));
    }

    @Override
    public V get(String collection, K row) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        // hget returns null when the row is missing, and that null is handed to
        // convertBinaryToValue, so implementations must accept a null argument.
        return convertBinaryToValue(jedis.hget(bytesCollection, convertFieldToBinary(row)));
    }

    @Override
    public boolean mput(String collection, Map<K, V> keyValues) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        // Each row gets its own encoded array, and HashMap compares arrays by identity, so no two
        // rows collapse into one entry before HMSET.
        Map<byte[], byte[]> bytesKeyValues = new HashMap();
        for (K row : keyValues.keySet()) {
            bytesKeyValues.put(convertFieldToBinary(row), convertValueToBinary(keyValues.get(row)));
        }
        String result = jedis.hmset(bytesCollection, bytesKeyValues);
        logger.info("Redis mput result: " + result);
        return result.equals("OK");
    }

    @Override
    public List<V> mget(String collection, K... rows) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        byte[][] bytesRows = new byte[rows.length][];
        int i = 0;
        for (K row : rows) {
            bytesRows[i++] = convertFieldToBinary(row);
        }
        // Each reply slot matches the row at the same index, and a missing row gives null, which
        // is converted like any other value. objList therefore keeps the size and order of rows.
        List<byte[]> values = jedis.hmget(bytesCollection, bytesRows);
        List<V> objList = new ArrayList<>();
        for (byte[] value : values) {
            objList.add(convertBinaryToValue(value));
        }
        return objList;
    }

    @Override
    public long getLength(String collection) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        return jedis.hlen(bytesCollection);
    }

    @Override
    public boolean exist(String collection, K row) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        return jedis.hexists(bytesCollection, convertFieldToBinary(row));
    }

    @Override
    public long delete(String collection, K... rows) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        byte[][] bytesRows = new byte[rows.length][];
        int i = 0;
        for (K row : rows) {
            bytesRows[i++] = convertFieldToBinary(row);
        }
        // Counts only the rows that were present and removed.
        return jedis.hdel(bytesCollection, bytesRows);
    }

    @Override
    public long deleteAll(String collection) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        return jedis.del(bytesCollection);
    }

    @Override
    public Map<K, V> getAll(String collection) {
        byte[] bytesCollection = Bytes.toBytes(collection);
        Map<byte[], byte[]> bytesKeyValues = jedis.hgetAll(bytesCollection);
        Map<K, V> result = new HashMap<>();
        for (Map.Entry<byte[], byte[]> bytesRowValue : bytesKeyValues.entrySet()) {
            // Both field and value bytes from HGETALL are decoded, so key equality in the result
            // is that of K as built by convertBinaryToField.
            result.put(convertBinaryToField(bytesRowValue.getKey()), convertBinaryToValue(bytesRowValue.getValue()));
        }
        return result;
    }

    /**
     * For getAll to return the rows that were put, this must undo convertFieldToBinary; the value
     * pair must likewise round-trip for get and mget.
     */
    public abstract K convertBinaryToField(byte[] binaryKey);

    public abstract byte[] convertFieldToBinary(K field);

    /**
     * Receives the stored value bytes, or null when the requested row is absent from the hash.
     */
    public abstract V convertBinaryToValue(byte[] binaryKey);

    public abstract byte[] convertValueToBinary(V value);


}
