/*
 * Stores raw byte values in Redis hashes, one hash per collection. A StringConverter turns the
 * String collection name and row names into bytes before each call, and getAll turns row names
 * back into Strings. Values pass through untouched in both directions. Each method maps to one
 * Redis hash command on a single connection opened in the constructor, so all calls share that
 * connection.
 */
package com.xiaomi.micloud.adapter;

import com.xiaomi.micloud.serializer.StringConverter;
import com.xiaomi.micloud.util.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.BinaryJedis;
import redis.clients.jedis.Jedis;

public class RedisBinaryDataPersistAdapter implements DataPersistAdapter<String, byte[]> {

    private static Logger logger = LoggerFactory.getLogger(RedisStringDataPersistAdapter.class);

    private StringConverter stringConverter = new StringConverter();

    /**
     * Declared as BinaryJedis but built as a Jedis, which extends it, so only the byte[] command
     * overloads are reachable here.
     */
    private BinaryJedis jedis;

    public RedisBinaryDataPersistAdapter(String host, int port, int timeout) {
        jedis = new Jedis(host, port, timeout);
    }

    public RedisBinaryDataPersistAdapter(String host, int port) {
        this(host, port, Constants.DEFAULT_REDIS_CONNECTION_TIMEOUT_MILLISECONDS);
    }

    @Override
    public long put(String collection, String row, byte[] value) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        byte[] bytesRow = stringConverter.toBytes(row);
        // HSET returns 1 when the row is new to the hash and 0 when it overwrote an existing
        // value.
        return jedis.hset(bytesCollection, bytesRow, value);
    }

    @Override
    public byte[] get(String collection, String row) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        byte[] bytesRow = stringConverter.toBytes(row);
        return jedis.hget(bytesCollection, bytesRow);
    }

    @Override
    public boolean mput(String collection, Map<String, byte[]> keyValues) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        // Keys are byte arrays, which HashMap compares by identity; each row gets a freshly
        // encoded array, so every row stays a separate entry.
        Map<byte[], byte[]> bytesKeyValues = new HashMap();
        for (String row : keyValues.keySet()) {
            bytesKeyValues.put(stringConverter.toBytes(row), keyValues.get(row));
        }
        String result = jedis.hmset(bytesCollection, bytesKeyValues);
        logger.info("Redis mput result: " + result);
        // HMSET replies with the status string OK on success, so any other reply gives false; the
        // reply is logged either way.
        return result.equals("OK");
    }

    @Override
    public List<byte[]> mget(String collection, String... rows) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        byte[][] bytesRows = new byte[rows.length][];
        int i = 0;
        for (String row : rows) {
            bytesRows[i++] = stringConverter.toBytes(row);
        }
        // The reply lists values in the same order as rows, with null for each row that is not in
        // the hash.
        return jedis.hmget(bytesCollection, bytesRows);
    }

    @Override
    public long getLength(String collection) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        return jedis.hlen(bytesCollection);
    }

    @Override
    public boolean exist(String collection, String row) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        byte[] bytesRow = stringConverter.toBytes(row);
        return jedis.hexists(bytesCollection, bytesRow);
    }

    @Override
    public long delete(String collection, String... rows) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        byte[][] bytesRows = new byte[rows.length][];
        int i = 0;
        for (String row : rows) {
            bytesRows[i++] = stringConverter.toBytes(row);
        }
        // Returns how many of the given rows existed and were removed; absent rows are not
        // counted.
        return jedis.hdel(bytesCollection, bytesRows);
    }

    @Override
    public long deleteAll(String collection) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        // Deletes the whole hash key, returning 1 if it existed and 0 otherwise.
        return jedis.del(bytesCollection);
    }

    @Override
    public Map<String, byte[]> getAll(String collection) {
        byte[] bytesCollection = stringConverter.toBytes(collection);
        // A missing collection yields an empty map, so the converted result is then empty too.
        Map<byte[], byte[]> bytesKeyValues = jedis.hgetAll(bytesCollection);
        Map<String, byte[]> result = new HashMap<>();
        for (Map.Entry<byte[], byte[]> bytesRowValue : bytesKeyValues.entrySet()) {
            result.put(stringConverter.fromBytes(bytesRowValue.getKey()), bytesRowValue.getValue());
        }
        return result;
    }


}
