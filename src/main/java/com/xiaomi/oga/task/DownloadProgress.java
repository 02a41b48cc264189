/*
 * Mutable progress pair of current and total; HostBoundTask.publishTaskProgress hands it to the
 * main thread. Both start at 0, so a caller that divides must handle a total of 0.
 */
package com.xiaomi.oga.task;

public class DownloadProgress {
    private long current;
    private long total;

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
