/*
 * Serializable holder for one row of the feature analysis table: a mapping id plus total and
 * processed counts, the last update time in milliseconds, and two incremental counters.
 * FeatureAnalysisDao.convert builds it with the one-argument constructor and fills each present
 * column through the setters, so unset fields stay 0. The mapping id has no setter and is fixed at
 * construction.
 */
package com.xiaomi.micloud.hbase;

import java.io.Serializable;

@Deprecated
public class ImageAnalysis implements Serializable {
    private long mappingId;
    private long total;
    private long processed;
    private long lastUpdate;
    private int increTimes;
    private int increAccumulated;

    public ImageAnalysis(long mappingId) {
        this.mappingId = mappingId;
    }

    public ImageAnalysis(long mappingId, long total, long processed, long lastUpdate, int increTimes, int increAccumulated) {
        this.mappingId = mappingId;
        this.total = total;
        this.processed = processed;
        this.lastUpdate = lastUpdate;
        this.increTimes = increTimes;
        this.increAccumulated = increAccumulated;
    }

    public long getMappingId() {
        return mappingId;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProcessed() {
        return processed;
    }

    public void setProcessed(long processed) {
        this.processed = processed;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getIncreTimes() {
        return increTimes;
    }

    public void setIncreTimes(int increTimes) {
        this.increTimes = increTimes;
    }

    public int getIncreAccumulated() {
        return increAccumulated;
    }

    public void setIncreAccumulated(int increAccumulated) {
        this.increAccumulated = increAccumulated;
    }

    @Override
    public String toString() {
        // For example, id 7, total 10, processed 4, last update 1000 and counters 2 and 3 give
        // "[7----(10, 4)----1000-----(2, 3)]".
        return String.format("[%d----(%d, %d)----%d-----(%d, %d)]",
                mappingId, total, processed, lastUpdate, increTimes, increAccumulated);
    }
}
