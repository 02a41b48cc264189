/*
 * Holds one deduplicate record as read from or written to HBase, one field per stored column.
 * Every field may be null: TagInfoDeduplicateConverter writes only non-null fields and leaves a
 * field null when its column is absent. equals, hashCode and toString all cover the same six
 * fields.
 */
package com.xiaomi.micloud.hbase.taginfo;

import com.xiaomi.micloud.hbase.columndata.BaseColumnData;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class TagInfoDeduplicateColumnData
        extends BaseColumnData<TagInfoDeduplicateColumnData>
        implements Serializable {
    /**
     * Numeric status code; TagDuplicateWithIndexDao maps it through DeduplicateStatus.findByValue.
     */
    private Integer status;
    private Long startTime;
    private Long finishTime;
    private Integer historyStatus;
    /**
     * Version names taken from the suffixes of the version-prefixed info columns.
     */
    private Set<String> versionSet;
    /**
     * Column name to raw cell bytes from the data family; package-private, unlike the other
     * fields.
     */
    Map<String, byte[]> contentMap;

    public Integer getHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(Integer historyStatus) {
        this.historyStatus = historyStatus;
    }

    public Set<String> getVersionSet() {
        return versionSet;
    }

    public void setVersionSet(Set<String> versionSet) {
        this.versionSet = versionSet;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public Map<String, byte[]> getContentMap() {
        return contentMap;
    }

    public void setContentMap(Map<String, byte[]> contentMap) {
        this.contentMap = contentMap;
    }

    /**
     * Objects of different runtime classes never compare equal because of the getClass check.
     * contentMap values are byte arrays, which Map.equals compares by reference, so two records
     * holding the same content in separate arrays are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            TagInfoDeduplicateColumnData data = (TagInfoDeduplicateColumnData) obj;
            return (status != null ? status.equals(data.status) : data.status == null)
                && (startTime != null ? startTime.equals(data.startTime) : data.startTime == null)
                && (finishTime != null ? finishTime.equals(data.finishTime) : data.finishTime == null)
                && (historyStatus != null ? historyStatus.equals(
                        data.historyStatus) : data.historyStatus == null)
                && (versionSet != null ? versionSet.equals(data.versionSet) : data.versionSet == null)
                && (contentMap != null ? contentMap.equals(data.contentMap) : data.contentMap == null);
        }
    }

    /**
     * Folds the six fields with multiplier 31, counting null as 0; for status 1 and all else null
     * the result runs 1, 31, 961, 29791, 923521, 28629151.
     */
    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (finishTime != null ? finishTime.hashCode() : 0);
        result = 31 * result + (historyStatus != null ? historyStatus.hashCode() : 0);
        result = 31 * result + (versionSet != null ? versionSet.hashCode() : 0);
        result = 31 * result + (contentMap != null ? contentMap.hashCode() : 0);
        return result;
    }

    /**
     * contentMap values print as array identities, not their bytes.
     */
    @Override
    public String toString() {
        return "TagInfoDeduplicateColumnData{"
                + "status=" + status
                + ", startTime=" + startTime
                + ", finishTime=" + finishTime
                + ", historyStatus=" + historyStatus
                + ", versionSet=" + versionSet
                + ", contentMap=" + contentMap
                + '}';
    }
}
