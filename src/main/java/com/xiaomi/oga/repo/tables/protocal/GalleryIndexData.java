/*
 * Holds one public flag, open, with no behaviour of its own.
 */
package com.xiaomi.oga.repo.tables.protocal;

public class GalleryIndexData {
    public boolean open;
}
