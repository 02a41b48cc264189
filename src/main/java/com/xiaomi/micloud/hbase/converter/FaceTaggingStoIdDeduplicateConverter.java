/*
 * Translates between an HBase row and FaceTaggingStoIdDeduplicateColumnData, using three families.
 * The status family holds status, create time and detect time. The exif family holds the exif
 * data, and the relationship family holds one column per mapping. Reading takes the newest version
 * of each single-value column and turns every relationship qualifier into a MappingIdImageIdMap
 * key with an int start offset. Writing adds a cell for each non-null field and each map entry to
 * the caller's Put.
 */
package com.xiaomi.micloud.hbase.converter;

import com.xiaomi.micloud.hbase.columndata.FaceTaggingStoIdDeduplicateColumnData;
import com.xiaomi.micloud.hbase.rowkey.MappingIdImageIdMap;
import com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema;
import com.xiaomi.micloud.util.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

/**
 * HBase Converter For FaceTaggingStoIdDeduplicateColumnData
 */
public class FaceTaggingStoIdDeduplicateConverter implements
        HBaseConverter<FaceTaggingStoIdDeduplicateColumnData>,
        HBasePutConverter<FaceTaggingStoIdDeduplicateColumnData> {

    /**
     * Status, create time and detect time all share this family. Exif data and mappings each have
     * a family of their own.
     */
    private static final byte[] columnFamilyStatus = FaceTaggingColumnSchema.columnFamilyStoIdDeduplicateStatus;
    private static final byte[] columnFamilyRelationship = FaceTaggingColumnSchema.columnFamilyStoIdDeduplicateRelationShip;
    private static final byte[] columnFamilyExifInfo = FaceTaggingColumnSchema.columnFamilyStoIdDeduplicateExifInfo;

    @Override
    public FaceTaggingStoIdDeduplicateColumnData convert(Result result) {
        // A missing or empty row gives null, so callers must check the result.
        if (result == null || result.isEmpty()) {
            return null;
        }
        FaceTaggingStoIdDeduplicateColumnData columnData = new FaceTaggingStoIdDeduplicateColumnData();

        // getColumn lists versions newest first, and element 0 is used. No zero-length check is
        // made here, unlike CommonDeduplicateConverter, so a present cell is always decoded.
        List<KeyValue> columnStatus = result.getColumn(columnFamilyStatus,
                FaceTaggingColumnSchema.StoIdDeduplicateQualifier.Status.getValue());
        if (columnStatus != null && !columnStatus.isEmpty()) {
            // Bytes.toInt reads the 4 bytes written by Bytes.toBytes(int) in the Put path.
            columnData.setStatus(Bytes.toInt(columnStatus.get(0).getValue()));
        }

        List<KeyValue> columnCreateTime = result.getColumn(columnFamilyStatus,
                FaceTaggingColumnSchema.StoIdDeduplicateQualifier.CreateTime.getValue());
        if (columnCreateTime != null && !columnCreateTime.isEmpty()) {
            columnData.setCreateTime(Bytes.toLong(columnCreateTime.get(0).getValue()));
        }

        List<KeyValue> columnDetectTime = result.getColumn(columnFamilyStatus,
                FaceTaggingColumnSchema.StoIdDeduplicateQualifier.DetectTime.getValue());
        if (columnDetectTime != null && !columnDetectTime.isEmpty()) {
            columnData.setDetectTime(Bytes.toLong(columnDetectTime.get(0).getValue()));
        }

        // Exif bytes are decoded with the same Constants.IMAGE_EXIF_TC used to encode them in the
        // Put path.
        List<KeyValue> columnExifInfo = result.getColumn(columnFamilyExifInfo,
                FaceTaggingColumnSchema.StoIdDeduplicateQualifier.ExifInfos.getValue());
        if (columnExifInfo != null && !columnExifInfo.isEmpty()) {
            columnData.setExifInfo(Constants.IMAGE_EXIF_TC.fromBytes(columnExifInfo.get(0).getValue()));
        }

        // A fresh map is set before the loop, so a non-null result always carries a map, which may
        // be empty.
        columnData.setMappingIdImageIdMaps(new HashMap<MappingIdImageIdMap, Integer>());
        Map<byte[], byte[]> mappingIdImageIdMaps = result.getFamilyMap(columnFamilyRelationship);
        // The Put path writes only mapping columns into this family. So, unlike
        // CommonDeduplicateConverter, no qualifier is skipped and each one is parsed as a mapping
        // key.
        for (Map.Entry<byte[], byte[]> entry : mappingIdImageIdMaps.entrySet()) {
            byte[] qualifier = entry.getKey();
            MappingIdImageIdMap mappingIdImageIdMap = new MappingIdImageIdMap(qualifier);
            // Each value is a 4-byte int start offset, written by Bytes.toBytes(int) below.
            Integer startOffset = Bytes.toInt(entry.getValue());
            columnData.getMappingIdImageIdMaps().put(mappingIdImageIdMap, startOffset);
        }

        return columnData;
    }

    @Override
    public Put convert(FaceTaggingStoIdDeduplicateColumnData columnData, Put put) {
        // If either argument is null, the Put comes back as given and no cells are added.
        if (columnData == null || put == null) {
            return put;
        }
        // Each non-null field adds one cell. A Put only adds cells, so a null field leaves any
        // value already in the table in place.
        if (columnData.getStatus() != null) {
            put.add(columnFamilyStatus,
                    FaceTaggingColumnSchema.StoIdDeduplicateQualifier.Status.getValue(),
                    Bytes.toBytes(columnData.getStatus().intValue()));
        }
        if (columnData.getCreateTime() != null) {
            put.add(columnFamilyStatus,
                    FaceTaggingColumnSchema.StoIdDeduplicateQualifier.CreateTime.getValue(),
                    Bytes.toBytes(columnData.getCreateTime().longValue()));
        }
        if (columnData.getDetectTime() != null) {
            put.add(columnFamilyStatus,
                    FaceTaggingColumnSchema.StoIdDeduplicateQualifier.DetectTime.getValue(),
                    Bytes.toBytes(columnData.getDetectTime().longValue()));
        }
        if (columnData.getExifInfo() != null) {
            put.add(columnFamilyExifInfo,
                    FaceTaggingColumnSchema.StoIdDeduplicateQualifier.ExifInfos.getValue(),
                    Constants.IMAGE_EXIF_TC.toBytes(columnData.getExifInfo()));
        }
        // A null or empty map adds no relationship cells.
        Map<MappingIdImageIdMap, Integer> mappingIdImageIdMaps = columnData.getMappingIdImageIdMaps();
        if (mappingIdImageIdMaps != null && !mappingIdImageIdMaps.isEmpty()) {
            for (Map.Entry<MappingIdImageIdMap, Integer> entry : mappingIdImageIdMaps.entrySet()) {
                // toKey gives the column qualifier, which convert(Result) turns back into a key.
                // Map values must not be null, because intValue is called on each one.
                put.add(columnFamilyRelationship,
                        entry.getKey().toKey(),
                        Bytes.toBytes(entry.getValue().intValue()));
            }
        }
        return put;
    }

}
