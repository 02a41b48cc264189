/*
 * Plain holder of a tag consumer's status, times, success counters and a version string. Every
 * field is private and reachable only through getters and setters. equals, hashCode and toString
 * each use all seven fields.
 */
package com.xiaomi.micloud.hbase.columndata;

/**
 * This class does not implement Serializable and does not extend FaceTaggingColumnData, unlike the
 * face tagging column data classes.
 */
public class TagConsumerColumnData {
    private Integer status;


    private Long firstTime;
    private Long beginTime;
    private Long endTime;
    private Long successTag;
    private Integer successImageNum;
    private String version;

    /**
     * All seven fields stay null here.
     */
    public TagConsumerColumnData() {

    }

    /**
     * firstTime and version are not parameters, so they stay null until their setters are called.
     */
    public TagConsumerColumnData(Integer status, Long beginTime, Long endTime, Long successTag, Integer successImageNum) {
        this.status = status;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.successTag = successTag;
        this.successImageNum = successImageNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(Long firstTime) {
        this.firstTime = firstTime;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getSuccessTag() {
        return successTag;
    }

    public void setSuccessTag(Long successTag) {
        this.successTag = successTag;
    }

    public Integer getSuccessImageNum() {
        return successImageNum;
    }

    public void setSuccessImageNum(Integer successImageNum) {
        this.successImageNum = successImageNum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime class must match, so a subclass instance never compares equal to this
        // one.
        if (o == null || getClass() != o.getClass()) return false;

        TagConsumerColumnData that = (TagConsumerColumnData) o;

        // Null-safe comparison of all seven fields: two nulls match, and null against a value does
        // not.
        return !(status != null ? !status.equals(that.status) : that.status != null)
                && !(firstTime != null ? !firstTime.equals(that.firstTime) : that.firstTime != null)
                && !(beginTime != null ? !beginTime.equals(that.beginTime) : that.beginTime != null)
                && !(endTime != null ? !endTime.equals(that.endTime) : that.endTime != null)
                && !(successTag != null ? !successTag.equals(that.successTag) : that.successTag != null)
                && !(successImageNum != null ? !successImageNum.equals(that.successImageNum) : that.successImageNum != null)
                && !(version != null ? !version.equals(that.version) : that.version != null);

    }

    @Override
    public int hashCode() {
        // The hash uses the same seven fields as equals, in a fixed order with multiplier 31, so
        // equal objects hash alike. A null field adds 0.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (firstTime != null ? firstTime.hashCode() : 0);
        result = 31 * result + (beginTime != null ? beginTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (successTag != null ? successTag.hashCode() : 0);
        result = 31 * result + (successImageNum != null ? successImageNum.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The version field is printed under the label "versions". Null fields print as "null".
        return "TagConsumerColumnData{"
                + "status=" + status
                + ", firstTime=" + firstTime
                + ", beginTime=" + beginTime
                + ", endTime=" + endTime
                + ", successTag=" + successTag
                + ", successImageNum=" + successImageNum
                + ", versions=" + version
                + '}';
    }
}
