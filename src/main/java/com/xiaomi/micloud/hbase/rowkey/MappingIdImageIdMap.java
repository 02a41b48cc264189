/*
 * Pairs a mapping id with an image id and encodes them as the plain-decimal row key
 * "mappingId-imageId", so 12 and 345 give "12-345". The byte[] constructor parses that form back
 * into the two ids.
 */
package com.xiaomi.micloud.hbase.rowkey;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.hadoop.hbase.util.Bytes;

public class MappingIdImageIdMap implements Serializable {

    /**
     * Serialized instances can only be read back while this value still matches.
     */
    private static final long serialVersionUID = -8045889881366332136L;

    Long mappingId;
    Long imageId;

    public MappingIdImageIdMap(Long mappingId, Long imageId) {
        this.mappingId = mappingId;
        this.imageId = imageId;
    }

    public MappingIdImageIdMap(byte[] bytes) {
        Validate.notNull(bytes);
        String key = Bytes.toString(bytes);
        int splitIndex = StringUtils.indexOf(key, "-");
        // The first "-" must exist and must not be the first character. A negative mappingId such
        // as "-5-7" is rejected, while a negative imageId, as in "5--7", parses as -7.
        Validate.isTrue(splitIndex > 0);
        this.mappingId = Long.parseLong(StringUtils.substring(key, 0, splitIndex));
        this.imageId = Long.parseLong(StringUtils.substring(key, splitIndex + 1));
    }

    public Long getMappingId() {
        return mappingId;
    }

    public void setMappingId(Long mappingId) {
        this.mappingId = mappingId;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MappingIdImageIdMap that = (MappingIdImageIdMap) o;
        if (!imageId.equals(that.imageId)) {
            return false;
        }
        return mappingId.equals(that.mappingId);
    }

    @Override
    public int hashCode() {
        // Ids 1 and 2 hash to 31 * 1 + 2 = 33; a null id makes this method and equals throw
        // NullPointerException.
        return 31 * mappingId.hashCode() + imageId.hashCode();
    }

    @Override
    public String toString() {
        return "MappingIdImageIdMap{" +
                "mappingId=" + mappingId +
                ", imageId=" + imageId +
                '}';
    }

    public byte[] toKey() {
        return Bytes.toBytes(mappingId.longValue() + "-" + imageId.longValue());
    }
}
