/*
 * Holds a user's status, tag status and incremental success tag as nullable, serializable fields
 * on top of the generic FaceTaggingColumnData. The three constructors each fill one more of these
 * fields in order, and any field not given stays null. equals, hashCode and toString cover all
 * three fields.
 */
package com.xiaomi.micloud.hbase.columndata;

import java.io.Serializable;

/**
 * Definition Of FaceTagging User Status Column Data Structure
 */
public class FaceTaggingUserStatusColumnData
        extends FaceTaggingColumnData<FaceTaggingUserStatusColumnData>
        implements Serializable {

    /**
     * Changing this value stops Java serialization from reading instances written with the old
     * one.
     */
    private static final long serialVersionUID = -612426493329718040L;

    Integer status;
    Integer tagStatus;
    Long increSuccessTag;

    /**
     * All three fields remain null after this constructor.
     */
    public FaceTaggingUserStatusColumnData() {

    }

    public FaceTaggingUserStatusColumnData(Integer status) {
        this.status = status;
    }

    public FaceTaggingUserStatusColumnData(Integer status, Integer tagStatus) {
        this.status = status;
        this.tagStatus = tagStatus;
    }

    public FaceTaggingUserStatusColumnData(Integer status, Integer tagStatus, Long increSuccessTag) {
        this.status = status;
        this.tagStatus = tagStatus;
        this.increSuccessTag = increSuccessTag;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(Integer tagStatus) {
        this.tagStatus = tagStatus;
    }

    public Long getIncreSuccessTag() {
        return increSuccessTag;
    }

    public void setIncreSuccessTag(Long increSuccessTag) {
        this.increSuccessTag = increSuccessTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Unlike the getClass-free test in FaceTaggingUserConsumerColumnData, this check needs the
        // exact same runtime class. A subclass instance is therefore never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        FaceTaggingUserStatusColumnData that = (FaceTaggingUserStatusColumnData) o;

        // Each clause treats two nulls as equal. For example, (1, null, null) equals (1, null,
        // null) but not (1, 0, null).
        return !(status != null ? !status.equals(that.status) : that.status != null)
                && !(tagStatus != null ? !tagStatus.equals(that.tagStatus) : that.tagStatus != null)
                && !(increSuccessTag != null ? !increSuccessTag.equals(that.increSuccessTag) : that.increSuccessTag != null);

    }

    @Override
    public int hashCode() {
        // The hash is built from the same three fields as equals, with multiplier 31, and a null
        // field adds 0. For example, status 1 with the other two null gives 1 times 31 times 31,
        // which is 961.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (tagStatus != null ? tagStatus.hashCode() : 0);
        result = 31 * result + (increSuccessTag != null ? increSuccessTag.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FaceTaggingUserStatusColumnData{"
                + "status=" + status
                + ", tagStatus=" + tagStatus
                + ", increSuccessTag=" + increSuccessTag
                + '}';
    }
}
