/*
 * Defines a hash-style store in which each collection names one map of rows to values. It offers
 * single and batch put, get and delete, a size count, an existence check and a whole-map fetch.
 */
package com.xiaomi.micloud.adapter;

import java.util.List;
import java.util.Map;

public interface DataPersistAdapter<K, V> {
    public long put(String collection, K row, V value);
    public V get(String collection, K row);
    public boolean mput(String collection, Map<K, V> keyValues);
    public List<V> mget(String collection, K... rows);
    public long getLength(String collection);
    public boolean exist(String collection, K row);
    public long delete(String collection, K... rows);
    public long deleteAll(String collection);
    public Map<K, V> getAll(String collection);

}
