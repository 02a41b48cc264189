/*
 * Translates between an HBase row and FaceTaggingImageProcessingStubColumnData in the image
 * processing stub family, in both directions. Reading decodes an int status and a long start time
 * when they are present. Writing adds a cell only for fields that are not null. Reading undoes
 * writing: the status is 4 bytes and the start time 8 bytes.
 */
package com.xiaomi.micloud.hbase.converter;

import com.xiaomi.micloud.hbase.columndata.FaceTaggingImageProcessingStubColumnData;
import com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema;

import java.util.List;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

public class FaceTaggingImageProcessingStubConverter implements
        HBaseConverter<FaceTaggingImageProcessingStubColumnData>,
        HBasePutConverter<FaceTaggingImageProcessingStubColumnData> {

    /**
     * Both qualifiers live in this single family.
     */
    private static final byte[] columnFamily = FaceTaggingColumnSchema.columnFamilyImageProcessingStub;

    @Override
    public FaceTaggingImageProcessingStubColumnData convert(Result result) {
        // A missing or empty row gives null instead of a data object.
        if (result == null || result.isEmpty()) {
            return null;
        }
        FaceTaggingImageProcessingStubColumnData columnData = new FaceTaggingImageProcessingStubColumnData();

        List<KeyValue> columnStatus = result.getColumn(columnFamily,
                FaceTaggingColumnSchema.ImageProcessingStubQualifier.Status.getValue());
        // getColumn returns the cell versions newest first, so element 0 is the latest value. An
        // empty list leaves the field null.
        if (columnStatus != null && !columnStatus.isEmpty()) {
            columnData.setStatus(Bytes.toInt(columnStatus.get(0).getValue()));
        }

        List<KeyValue> columnStartTime = result.getColumn(columnFamily,
                FaceTaggingColumnSchema.ImageProcessingStubQualifier.StartTime.getValue());
        if (columnStartTime != null && !columnStartTime.isEmpty()) {
            // Bytes.toLong expects the 8-byte form written by the Put path.
            columnData.setStartTime(Bytes.toLong(columnStartTime.get(0).getValue()));
        }

        return columnData;
    }

    @Override
    public Put convert(FaceTaggingImageProcessingStubColumnData columnData, Put put) {
        // If either argument is null, the Put comes back unchanged and no cells are added.
        if (columnData == null || put == null) {
            return put;
        }
        // A null field writes no cell, so an existing stored value is left untouched rather than
        // cleared.
        if (columnData.getStatus() != null) {
            put.add(columnFamily,
                    FaceTaggingColumnSchema.ImageProcessingStubQualifier.Status.getValue(),
                    Bytes.toBytes(columnData.getStatus().intValue()));
        }
        if (columnData.getStartTime() != null) {
            put.add(columnFamily,
                    FaceTaggingColumnSchema.ImageProcessingStubQualifier.StartTime.getValue(),
                    Bytes.toBytes(columnData.getStartTime().longValue()));
        }
        return put;
    }

}
