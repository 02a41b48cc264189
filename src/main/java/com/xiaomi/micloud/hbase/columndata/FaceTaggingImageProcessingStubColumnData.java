/*
 * Serializable holder for an image's processing status and start time, with value equality over
 * both fields.
 */
package com.xiaomi.micloud.hbase.columndata;

import java.io.Serializable;

public class FaceTaggingImageProcessingStubColumnData extends FaceTaggingColumnData<FaceTaggingImageProcessingStubColumnData> implements Serializable{

    /**
     * 处理状态
     */
    private Integer status;
    /**
     * 开始处理时间
     */
    private Long StartTime;

    public FaceTaggingImageProcessingStubColumnData(){
    }

    /**
     * Takes status and start time as boxed values, so either may be null.
     */
    public FaceTaggingImageProcessingStubColumnData(Integer status, Long startTime) {
        this.status = status;
        StartTime = startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getStartTime() {
        return StartTime;
    }

    public void setStartTime(Long startTime) {
        StartTime = startTime;
    }

    /**
     * Uses instanceof, so an instance of a subclass with equal fields counts as equal. Fields are
     * compared null-safely, StartTime first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FaceTaggingImageProcessingStubColumnData)) return false;

        FaceTaggingImageProcessingStubColumnData that = (FaceTaggingImageProcessingStubColumnData) o;

        if (StartTime != null ? !StartTime.equals(that.StartTime) : that.StartTime != null) return false;
        return !(status != null ? !status.equals(that.status) : that.status != null);

    }

    /**
     * Hashes status and then StartTime with 31 as the multiplier and 0 for null, matching the
     * fields equals compares.
     */
    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (StartTime != null ? StartTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FaceTaggingImageProcessingStubColumnData{" +
                "status=" + status +
                ", StartTime=" + StartTime +
                '}';
    }
}
