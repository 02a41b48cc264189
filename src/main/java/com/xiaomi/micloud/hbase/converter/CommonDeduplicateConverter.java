/*
 * Translates between one HBase row and CommonDeduplicateColumnData, in both directions. Reading
 * takes the newest exif, date-taken and SHA-1 cells from the base-info family, and the create time
 * from the relation family. Every other relation qualifier is parsed as a MappingIdImageIdMap key
 * with an int start offset. Writing adds a cell for each non-null field and for each map entry to
 * the caller's Put. Reading undoes writing: longs are 8 bytes, offsets 4 bytes, strings go through
 * Bytes, and exif goes through Constants.IMAGE_EXIF_TC.
 */
package com.xiaomi.micloud.hbase.converter;

import com.xiaomi.micloud.hbase.columndata.CommonDeduplicateColumnData;
import com.xiaomi.micloud.hbase.rowkey.MappingIdImageIdMap;
import com.xiaomi.micloud.hbase.schema.CommonColumnSchema;
import com.xiaomi.micloud.util.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

/**
 * HBase Converter For CommonDeduplicateColumnData
 */
public class CommonDeduplicateConverter implements
        HBaseConverter<CommonDeduplicateColumnData>,
        HBasePutConverter<CommonDeduplicateColumnData> {

    /**
     * The relation family holds both the create-time column and the mapping columns. The read loop
     * below has to tell them apart.
     */
    private static final byte[] columnFamilyRelationship = CommonColumnSchema.columnFamilyRelation;
    private static final byte[] columnFamilyBaseInfo = CommonColumnSchema.columnFamilyBaseInfo;

    @Override
    public CommonDeduplicateColumnData convert(Result result) {
        // A missing or empty row gives null, not an empty object, so callers must check for null.
        if (result == null || result.isEmpty()) {
            return null;
        }
        CommonDeduplicateColumnData columnData = new CommonDeduplicateColumnData();

        // getColumnLatest returns only the newest version of the cell. The isEmptyColumn test
        // leaves the field null when the stored value has zero length, instead of decoding it.
        KeyValue columnExifInfo = result.getColumnLatest(columnFamilyBaseInfo,
                CommonColumnSchema.BaseInfoQualifier.Exif.getValue());
        if (columnExifInfo != null && !columnExifInfo.isEmptyColumn()) {
            columnData.setExifInfo(Constants.IMAGE_EXIF_TC.fromBytes(columnExifInfo.getValue()));
        }

        KeyValue columnDateTaken = result.getColumnLatest(columnFamilyBaseInfo,
                CommonColumnSchema.BaseInfoQualifier.DateTaken.getValue());
        if (columnDateTaken != null && !columnDateTaken.isEmptyColumn()) {
            // Bytes.toLong reads the 8-byte big-endian form that Bytes.toBytes(long) writes in the
            // Put path.
            columnData.setDateTaken(Bytes.toLong(columnDateTaken.getValue()));
        }

        KeyValue columnSha1 = result.getColumnLatest(columnFamilyBaseInfo,
                CommonColumnSchema.BaseInfoQualifier.Sha1Base16.getValue());
        if (columnSha1 != null && !columnSha1.isEmptyColumn()) {
            columnData.setSha1Base16(Bytes.toString(columnSha1.getValue()));
        }

        KeyValue columnCreateTime = result.getColumnLatest(columnFamilyRelationship,
                CommonColumnSchema.RelationQualifier.CreateTime.getValue());
        if (columnCreateTime != null && !columnCreateTime.isEmptyColumn()) {
            columnData.setCreateTime(Bytes.toLong(columnCreateTime.getValue()));
        }

        // A fresh map is set even when the row has no mappings, so after a non-null result the
        // mapping getter returns an empty map, not null.
        columnData.setMappingIdImageIdMaps(new HashMap<MappingIdImageIdMap, Integer>());
        Map<byte[], byte[]> mappingIdImageIdMaps = result.getFamilyMap(columnFamilyRelationship);
        for (Map.Entry<byte[], byte[]> entry : mappingIdImageIdMaps.entrySet()) {
            // Byte arrays compare by identity under equals, so the create-time qualifier is
            // matched by content with Arrays.equals.
            byte[] qualifier = entry.getKey();
            // the relation family also holds the create time column, which is no mapping
            if (Arrays.equals(qualifier, CommonColumnSchema.RelationQualifier.CreateTime.getValue())) {
                continue;
            }
            // The raw qualifier bytes become the map key. The Put path writes them back with
            // toKey.
            MappingIdImageIdMap mappingIdImageIdMap = new MappingIdImageIdMap(qualifier);
            // Bytes.toInt reads the 4-byte value written by Bytes.toBytes(int) in the Put path.
            Integer startOffset = Bytes.toInt(entry.getValue());
            columnData.getMappingIdImageIdMaps().put(mappingIdImageIdMap, startOffset);
        }

        return columnData;
    }

    @Override
    public Put convert(CommonDeduplicateColumnData columnData, Put put) {
        // If either argument is null, the Put comes back unchanged, possibly null, with no cells
        // added.
        if (columnData == null || put == null) {
            return put;
        }
        // Only non-null fields become cells. A Put only adds cells, so a null field leaves any
        // stored value in the table as it is.
        if (columnData.getExifInfo() != null) {
            put.add(columnFamilyBaseInfo,
                    CommonColumnSchema.BaseInfoQualifier.Exif.getValue(),
                    Constants.IMAGE_EXIF_TC.toBytes(columnData.getExifInfo()));
        }
        if (columnData.getDateTaken() != null) {
            put.add(columnFamilyBaseInfo,
                    CommonColumnSchema.BaseInfoQualifier.DateTaken.getValue(),
                    Bytes.toBytes(columnData.getDateTaken().longValue()));
        }
        if (columnData.getSha1Base16() != null) {
            put.add(columnFamilyBaseInfo,
                    CommonColumnSchema.BaseInfoQualifier.Sha1Base16.getValue(),
                    Bytes.toBytes(columnData.getSha1Base16()));
        }
        if (columnData.getCreateTime() != null) {
            put.add(columnFamilyRelationship,
                    CommonColumnSchema.RelationQualifier.CreateTime.getValue(),
                    Bytes.toBytes(columnData.getCreateTime().longValue()));
        }
        // A null or empty map adds no mapping cells.
        Map<MappingIdImageIdMap, Integer> mappingIdImageIdMaps = columnData.getMappingIdImageIdMaps();
        if (mappingIdImageIdMaps != null && !mappingIdImageIdMaps.isEmpty()) {
            for (Map.Entry<MappingIdImageIdMap, Integer> entry : mappingIdImageIdMaps.entrySet()) {
                // Each entry becomes its own relation-family column, named by its key's toKey
                // bytes. Values must not be null, because intValue is called on each one.
                put.add(columnFamilyRelationship,
                        entry.getKey().toKey(),
                        Bytes.toBytes(entry.getValue().intValue()));
            }
        }
        return put;
    }

}
