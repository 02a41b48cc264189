// Stands in for the cloud SDK's com.xiaomi.net.util.Params: a map with a chaining add.
package com.xiaomi.net.util;

import java.util.HashMap;

public class Params<K, V> extends HashMap<K, V> {
    public Params<K, V> add(K key, V value) {
        if (value != null) {
            put(key, value);
        }
        return this;
    }
}
