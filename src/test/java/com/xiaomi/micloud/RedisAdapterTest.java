/*
 * Starts a local Redis process on a free port once for the whole class, checks
 * RedisStringDataPersistAdapter's hash operations against it, and destroys the process after all
 * tests.
 */
package com.xiaomi.micloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.xiaomi.micloud.adapter.RedisStringDataPersistAdapter;
import com.xiaomi.micloud.example.LocalServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RedisAdapterTest {
    private static Process redis;
    private static int port;

    @BeforeClass
    public static void startRedis() throws Exception {
        port = LocalServices.freePort();
        redis = LocalServices.startRedis(port);
    }

    @AfterClass
    public static void stopRedis() {
        redis.destroy();
    }

    @Test
    public void storesLoadsAndDeletesHashFields() {
        RedisStringDataPersistAdapter adapter = new RedisStringDataPersistAdapter("localhost", port);
        Map<String, String> values = new HashMap<>();
        values.put("a", "1");
        values.put("b", "2");
        adapter.mput("c", values);
        // mget answers in the order of the requested fields, with null for x, which was never
        // stored.
        assertEquals(Arrays.asList("2", null, "1"), adapter.mget("c", "b", "x", "a"));
        // delete counts only fields that existed, so a plus the absent x gives 1; deleteAll then
        // removes the whole hash as one key, after which b reads as null.
        assertEquals(1, adapter.delete("c", "a", "x"));
        assertFalse(adapter.exist("c", "a"));
        assertEquals(1, adapter.deleteAll("c"));
        assertNull(adapter.get("c", "b"));
    }
}
