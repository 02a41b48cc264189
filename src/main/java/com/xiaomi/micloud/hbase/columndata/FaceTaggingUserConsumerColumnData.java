/*
 * Holds one nullable, serializable consumer record of eight fields, and extends the generic
 * FaceTaggingColumnData with itself as the type argument. The four-argument constructor sets
 * status, scan media id, processing time and retry time from its arguments and gives the other
 * four fields fixed starting values. The no-argument constructor leaves every field null. equals,
 * hashCode and toString all read the same eight fields, so two records match only when every field
 * matches.
 */
package com.xiaomi.micloud.hbase.columndata;

import java.io.Serializable;

/**
 * Definition Of FaceTagging userId Consumer Column Data Structure
 */
public class FaceTaggingUserConsumerColumnData
        extends FaceTaggingColumnData<FaceTaggingUserConsumerColumnData>
        implements Serializable {

    /**
     * Changing this value makes Java serialization reject instances that were written with the old
     * value, throwing InvalidClassException.
     */
    private static final long serialVersionUID = -6310218206997140954L;

    /**
     * These fields are package-private, so classes in the same package can read or write them
     * directly without going through the setters.
     */
    Long handleMediaId;
    Integer status;
    Long scanMediaId;
    Long processingTime;
    Integer retryTime;
    Long successTag;
    Long minSuccessTag;
    Long startScanTime;

    /**
     * Every field stays null here, so each getter may return null until its setter is called.
     */
    public FaceTaggingUserConsumerColumnData() {

    }

    public FaceTaggingUserConsumerColumnData(Integer status, Long scanMediaId, Long processingTime, Integer retryTime) {
        this.status = status;
        this.scanMediaId = scanMediaId;
        this.processingTime = processingTime;
        this.retryTime = retryTime;

        // These four fields start with values, not null, so a record built with this constructor
        // has no null counters. startScanTime begins at Long.MAX_VALUE, the largest long.
        handleMediaId = 0L;
        successTag = 0L;
        minSuccessTag = 0L;
        startScanTime = Long.MAX_VALUE;
    }

    public Long getHandleMediaId() {
        return handleMediaId;
    }

    public void setHandleMediaId(Long handleMediaId) {
        this.handleMediaId = handleMediaId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getScanMediaId() {
        return scanMediaId;
    }

    public void setScanMediaId(Long scanMediaId) {
        this.scanMediaId = scanMediaId;
    }

    public Long getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(Long processingTime) {
        this.processingTime = processingTime;
    }

    public Integer getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(Integer retryTime) {
        this.retryTime = retryTime;
    }

    public Long getSuccessTag() {
        return successTag;
    }

    public void setSuccessTag(Long successTag) {
        this.successTag = successTag;
    }

    public Long getMinSuccessTag() {
        return minSuccessTag;
    }

    public Long getStartScanTime() {
        return startScanTime;
    }

    public void setStartScanTime(Long startScanTime) {
        this.startScanTime = startScanTime;
    }

    public void setMinSuccessTag(Long minSuccessTag) {
        this.minSuccessTag = minSuccessTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so no separate null check is needed. It also accepts
        // subclass instances, unlike the getClass test in FaceTaggingUserStatusColumnData.
        if (!(o instanceof FaceTaggingUserConsumerColumnData)) return false;

        FaceTaggingUserConsumerColumnData that = (FaceTaggingUserConsumerColumnData) o;

        // Each clause is a null-safe field comparison: two nulls count as equal, and one null
        // against a value does not. For example, status 1 against status 1 passes, while status
        // null against 1 fails.
        return !(status != null ? !status.equals(that.status) : that.status != null)
                && !(scanMediaId != null ? !scanMediaId.equals(that.scanMediaId) : that.scanMediaId != null)
                && !(handleMediaId != null ? !handleMediaId.equals(that.handleMediaId) : that.handleMediaId != null)
                && !(processingTime != null ? !processingTime.equals(that.processingTime) : that.processingTime != null)
                && !(successTag != null ? !successTag.equals(that.successTag) : that.successTag != null)
                && !(retryTime != null ? !retryTime.equals(that.retryTime) : that.retryTime != null)
                && !(minSuccessTag != null ? !minSuccessTag.equals(that.minSuccessTag) : that.minSuccessTag != null)
                && !(startScanTime != null ? !startScanTime.equals(that.startScanTime) : that.startScanTime != null);

    }

    @Override
    public int hashCode() {
        // The hash combines the fields in a fixed order with multiplier 31, and a null field adds
        // 0. It reads the same fields as equals, so equal records get equal hashes. A record with
        // all fields null hashes to 0.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (scanMediaId != null ? scanMediaId.hashCode() : 0);
        result = 31 * result + (handleMediaId != null ? handleMediaId.hashCode() : 0);
        result = 31 * result + (processingTime != null ? processingTime.hashCode() : 0);
        result = 31 * result + (successTag != null ? successTag.hashCode() : 0);
        result = 31 * result + (retryTime != null ? retryTime.hashCode() : 0);
        result = 31 * result + (minSuccessTag != null ? minSuccessTag.hashCode() : 0);
        result = 31 * result + (startScanTime != null ? startScanTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null". The order of fields here differs from the order
        // used in equals.
        return "FaceTaggingUserConsumerColumnData{"
                + "handleMediaId=" + handleMediaId
                + ", status=" + status
                + ", scanMediaId=" + scanMediaId
                + ", processingTime=" + processingTime
                + ", successTag=" + successTag
                + ", retryTime=" + retryTime
                + ", minSuccessTag=" + minSuccessTag
                + ", startScanTime=" + startScanTime
                + '}';
    }
}
