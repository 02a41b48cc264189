/*
 * Orders cluster tags in ascending numeric order; comparing unboxes both values, so a null tag
 * throws.
 */
package com.xiaomi.micloud.util;

import java.util.Comparator;

public class ClusterTagComparator implements Comparator<Long> {

    @Override
    public int compare(Long tag1, Long tag2) {
        return tag1 < tag2 ? -1 : tag1.equals(tag2) ? 0 : 1;
    }
}
