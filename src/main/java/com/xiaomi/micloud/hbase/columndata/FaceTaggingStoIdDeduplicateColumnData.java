/*
 * Serializable record of one image's deduplication state: the mapping-id/image-id pairs it appears
 * under, its processing status, its request and detection times, and its EXIF info. Equality,
 * hashing and toString all cover these five fields.
 */
package com.xiaomi.micloud.hbase.columndata;

import com.xiaomi.micloud.hbase.rowkey.MappingIdImageIdMap;
import com.xiaomi.micloud.thrift.gallery.storm.ImageExifInfo;

import java.io.Serializable;
import java.util.Map;

public class FaceTaggingStoIdDeduplicateColumnData extends FaceTaggingColumnData<FaceTaggingStoIdDeduplicateColumnData> implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across builds of this class as
     * long as the value stays the same.
     */
    private static final long serialVersionUID = -3556832062199561801L;
    /**
     * 出现该tableId、imageId的Map<MappingIdImageIdMap,tableId>
     */
    private Map<MappingIdImageIdMap, Integer> mappingIdImageIdMaps;
    /**
     * 图片处理状态
     */
    private Integer status;
    /**
     * 图片请求创建时间时间 单位ms
     */
    private Long createTime;
    /**
     * 图片分析完成时间 单位ms
     */
    private Long detectTime;
    /**
     * exif信息
     */
    private ImageExifInfo exifInfo;

    /**
     * Returns the internal map reference, not a copy.
     */
    public Map<MappingIdImageIdMap, Integer> getMappingIdImageIdMaps() {
        return mappingIdImageIdMaps;
    }

    /**
     * Keeps the given map reference, so later changes the caller makes are visible here.
     */
    public void setMappingIdImageIdMaps(Map<MappingIdImageIdMap, Integer> mappingIdImageIdMaps) {
        this.mappingIdImageIdMaps = mappingIdImageIdMaps;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getDetectTime() {
        return detectTime;
    }

    public void setDetectTime(Long detectTime) {
        this.detectTime = detectTime;
    }

    public ImageExifInfo getExifInfo() {
        return exifInfo;
    }

    public void setExifInfo(ImageExifInfo exifInfo) {
        this.exifInfo = exifInfo;
    }

    /**
     * The instanceof check lets subclass instances compare equal, unlike
     * CommonDeduplicateColumnData, which requires the exact class. Each field is compared
     * null-safely, and two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FaceTaggingStoIdDeduplicateColumnData)) return false;

        FaceTaggingStoIdDeduplicateColumnData that = (FaceTaggingStoIdDeduplicateColumnData) o;

        if (mappingIdImageIdMaps != null ? !mappingIdImageIdMaps.equals(that.mappingIdImageIdMaps) : that.mappingIdImageIdMaps != null)
            return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null) return false;
        if (detectTime != null ? !detectTime.equals(that.detectTime) : that.detectTime != null) return false;
        return !(exifInfo != null ? !exifInfo.equals(that.exifInfo) : that.exifInfo != null);

    }

    /**
     * Hashes the same five fields as equals, in the order map, status, createTime, detectTime,
     * exifInfo, with 31 as the multiplier and 0 for null. With only status set to 2, the result
     * grows 2, 62, 1922, 59582.
     */
    @Override
    public int hashCode() {
        int result = mappingIdImageIdMaps != null ? mappingIdImageIdMaps.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (detectTime != null ? detectTime.hashCode() : 0);
        result = 31 * result + (exifInfo != null ? exifInfo.hashCode() : 0);
        return result;
    }

    /**
     * Prints createTime first rather than in field order.
     */
    @Override
    public String toString() {
        return "FaceTaggingStoIdDeduplicateColumnData{" +
                "createTime=" + createTime +
                ", mappingIdImageIdMaps=" + mappingIdImageIdMaps +
                ", status=" + status +
                ", detectTime=" + detectTime +
                ", exifInfo=" + exifInfo +
                '}';
    }
}
