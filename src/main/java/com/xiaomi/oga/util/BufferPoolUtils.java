/*
 * Gives shared access to one ByteArrayPool, built lazily through the holder class on the first
 * getPool call. getBuffer borrows a buffer from that pool and releaseBuffer hands one back.
 */
package com.xiaomi.oga.util;

public class BufferPoolUtils {

    static ByteArrayPool getPool() {
        return InstanceHolder.POOL;
    }

    public static byte[] getBuffer(int capacity) {
        return getPool().getBuffer(capacity);
    }

    public static void releaseBuffer(byte[] buffer) {
        getPool().returnBuffer(buffer);
    }

    private static class InstanceHolder {
        /**
         * Built with 80 * 1024 = 81920 as its constructor argument.
         */
        private static final ByteArrayPool POOL = new ByteArrayPool(80 * 1024);
    }

}
