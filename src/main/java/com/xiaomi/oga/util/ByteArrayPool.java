package com.xiaomi.oga.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Recycles byte arrays up to a total of maxSize bytes. lruList and sizeSortedList always hold the
 * same buffers, and currentSize is the sum of their lengths.
 */
public class ByteArrayPool {

    /**
     * The buffer pool, arranged both by last use and by buffer size
     */
    private List<byte[]> lruList = new LinkedList<byte[]>();
    private List<byte[]> sizeSortedList = new ArrayList<byte[]>(64);
    private int currentSize = 0;
    private final int maxSize;

    /**
     * @param maxSizeInBytes the maximum size of the pool, in bytes
     */
    public ByteArrayPool(int maxSizeInBytes) {
        this.maxSize = maxSizeInBytes;
    }

    /**
     * Returns a buffer from the pool if one is available in the requested size, or allocates a new one if a pooled one
     * is not available.
     * @param len the minimum size, in bytes, of the requested buffer. The returned buffer may be larger.
     * @return a byte[] buffer is always returned.
     */
    public synchronized byte[] getBuffer(int len) {
        // The list is sorted by ascending length, so the first match is the smallest pooled buffer
        // that is large enough. Its old contents are not cleared.
        for (int i = 0; i < sizeSortedList.size(); i++) {
            byte[] buf = sizeSortedList.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sizeSortedList.remove(i);
                lruList.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    /**
     * Returns a buffer to the pool, throwing away old buffers if the pool would exceed its allotted size.
     * @param buf the buffer to return to the pool.
     */
    public synchronized void returnBuffer(byte[] buf) {
        // A buffer larger than the whole pool is never kept.
        if (buf == null || buf.length > maxSize) {
            return;
        }
        lruList.add(buf);
        int pos = Collections.binarySearch(sizeSortedList, buf, SIZE_COMPARATOR);
        if (pos < 0) {
            // binarySearch returns -(insertion point) - 1 when there is no equal length, so this
            // recovers the insertion point.
            pos = -pos - 1;
        }
        sizeSortedList.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    /**
     * Removes buffers from the pool until it is under its maximum size.
     */
    private synchronized void trimToSize() {
        while (currentSize > maxSize) {
            // Evicts the buffers returned longest ago first.
            byte[] buf = lruList.remove(0);
            sizeSortedList.remove(buf);
            currentSize -= buf.length;
        }
    }

    /**
     * Comparator that sorts byte[] by length, for use in the sorted size list.
     */
    protected static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        public int compare(byte[] l, byte[] r) {
            // Lengths are never negative, so the subtraction cannot overflow.
            return l.length - r.length;
        }
    };
}
