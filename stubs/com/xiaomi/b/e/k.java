// Stand-in for MiStat's event parameter map (not served by any registry), under the short name
// the app calls: a string map with a chaining put.
package com.xiaomi.b.e;

import java.util.HashMap;

public class k extends HashMap<String, String> {
    public k b(String key, String value) {
        put(key, value);
        return this;
    }
}
