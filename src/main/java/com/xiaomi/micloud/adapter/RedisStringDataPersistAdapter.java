/*
 * Stores String values in Redis hashes by calling the Jedis String overloads directly, with one
 * hash per collection and one connection for all calls. No conversion step sits between the caller
 * and Redis.
 */
package com.xiaomi.micloud.adapter;

import com.xiaomi.micloud.util.Constants;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;

public class RedisStringDataPersistAdapter implements DataPersistAdapter<String, String> {

    private static Logger logger = LoggerFactory.getLogger(RedisStringDataPersistAdapter.class);

    private Jedis jedis;

    public RedisStringDataPersistAdapter(String host, int port) {
        this(host, port, Constants.DEFAULT_REDIS_CONNECTION_TIMEOUT_MILLISECONDS);
    }

    public RedisStringDataPersistAdapter(String host, int port, int timeout) {
        jedis = new Jedis(host, port, timeout);
    }

    @Override
    public long put(String collection, String row, String value) {
        return jedis.hset(collection, row, value);
    }

    @Override
    public String get(String collection, String row) {
        return jedis.hget(collection, row);
    }

    @Override
    public boolean mput(String collection, Map<String, String> keyValues) {
        // Returns true only if HMSET replies OK; the reply is logged either way.
        String result = jedis.hmset(collection, keyValues);
        logger.info("Redis mput result: " + result);
        return result.equals("OK");
    }

    @Override
    public List<String> mget(String collection, String... rows) {
        // Values come back in row order, with null for rows absent from the hash.
        return jedis.hmget(collection, rows);
    }

    @Override
    public long getLength(String collection) {
        return jedis.hlen(collection);
    }

    @Override
    public boolean exist(String collection, String row) {
        return jedis.hexists(collection, row);
    }

    @Override
    public long delete(String collection, String... rows) {
        // Returns the number of rows actually removed; rows that are not present are not counted.
        return jedis.hdel(collection, rows);
    }

    @Override
    public long deleteAll(String collection) {
        // Removes the entire hash, returning 1 if it existed and 0 if not.
        return jedis.del(collection);
    }

    @Override
    public Map<String,String> getAll(String collection) {
        return jedis.hgetAll(collection);
    }

}
