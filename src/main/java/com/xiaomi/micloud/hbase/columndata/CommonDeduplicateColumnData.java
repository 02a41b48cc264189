/*
 * Holds the deduplication data for one image: the mapping-id/image-id pairs it appears under, its
 * base16 SHA-1, its EXIF info, its taken time and its creation time. It is a serializable bean
 * with getters, setters, and value equality over all five fields.
 */
package com.xiaomi.micloud.hbase.columndata;

import com.xiaomi.micloud.hbase.rowkey.MappingIdImageIdMap;
import com.xiaomi.micloud.thrift.gallery.storm.ImageExifInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * Passes itself as the type argument to BaseColumnData, which declares no members.
 */
public class CommonDeduplicateColumnData extends BaseColumnData<CommonDeduplicateColumnData> implements Serializable {
    /**
     * 出现该tableId、imageId的Map<MappingIdImageIdMap,tableId>
     */
    private Map<MappingIdImageIdMap, Integer> mappingIdImageIdMaps;
    /**
     * 图片的sha1特征值（Base16后）
     */
    private String sha1Base16;
    /**
     * exif信息
     */
    private ImageExifInfo exifInfo;
    /**
     * 图片拍摄时间 单位ms
     */
    private Long dateTaken;
    /**
     * 图片通知时间 单位ms
     */
    private Long createTime;


    /**
     * Returns the stored map reference itself, so changes the caller makes show up in this object.
     */
    public Map<MappingIdImageIdMap, Integer> getMappingIdImageIdMaps() {
        return mappingIdImageIdMaps;
    }

    /**
     * Stores the caller's map reference without copying; null is accepted and equals only another
     * null map.
     */
    public void setMappingIdImageIdMaps(Map<MappingIdImageIdMap, Integer> mappingIdImageIdMaps) {
        this.mappingIdImageIdMaps = mappingIdImageIdMaps;
    }

    public ImageExifInfo getExifInfo() {
        return exifInfo;
    }

    public void setExifInfo(ImageExifInfo exifInfo) {
        this.exifInfo = exifInfo;
    }

    public String getSha1Base16() {
        return sha1Base16;
    }

    public void setSha1Base16(String sha1Base16) {
        this.sha1Base16 = sha1Base16;
    }

    public Long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(Long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Equality requires exactly the same class, so a subclass instance never equals an instance of
     * this class. Each field is compared with null-safe equals, and two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommonDeduplicateColumnData that = (CommonDeduplicateColumnData) o;

        if (mappingIdImageIdMaps != null ? !mappingIdImageIdMaps.equals(that.mappingIdImageIdMaps) : that.mappingIdImageIdMaps != null)
            return false;
        if (exifInfo != null ? !exifInfo.equals(that.exifInfo) : that.exifInfo != null) return false;
        if (sha1Base16 != null ? !sha1Base16.equals(that.sha1Base16) : that.sha1Base16 != null) return false;
        if (dateTaken != null ? !dateTaken.equals(that.dateTaken) : that.dateTaken != null) return false;
        return !(createTime != null ? !createTime.equals(that.createTime) : that.createTime != null);

    }

    /**
     * Combines the same five fields as equals, in the same order, with 31 as the multiplier and 0
     * for null, so equal objects get equal hashes; with all fields null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = mappingIdImageIdMaps != null ? mappingIdImageIdMaps.hashCode() : 0;
        result = 31 * result + (exifInfo != null ? exifInfo.hashCode() : 0);
        result = 31 * result + (sha1Base16 != null ? sha1Base16.hashCode() : 0);
        result = 31 * result + (dateTaken != null ? dateTaken.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        return result;
    }

    /**
     * The SHA-1 value is printed inside single quotes; the other fields use their own toString.
     */
    @Override
    public String toString() {
        return "CommonDeduplicateColumnData{" +
                "mappingIdImageIdMaps=" + mappingIdImageIdMaps +
                ", exifInfo=" + exifInfo +
                ", sha1Base16='" + sha1Base16 + '\'' +
                ", dateTaken=" + dateTaken +
                ", createTime=" + createTime +
                '}';
    }
}
