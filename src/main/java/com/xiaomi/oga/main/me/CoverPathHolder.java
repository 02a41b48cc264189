/*
 * Simple wrapper holding a single cover path string.
 */
package com.xiaomi.oga.main.me;

public class CoverPathHolder {
    private String coverPath;

    public CoverPathHolder(String coverPath) {
        this.coverPath = coverPath;
    }
}
