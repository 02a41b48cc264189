/*
 * Converts one row of the user-consumer column family between an HBase Result and a
 * FaceTaggingUserConsumerColumnData, in both directions. convert(Result) reads eight qualifiers
 * into a data object. convert(columnData, put) adds a cell to a caller-supplied Put for each
 * non-null field. Both directions use the same family and qualifiers, storing Status and
 * RetryTimes as 4-byte ints and the rest as 8-byte longs, so a value written by one reads back
 * through the other.
 */
package com.xiaomi.micloud.hbase.converter;

import static com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema.UserConsumerQualifier.*;

import com.xiaomi.micloud.hbase.columndata.FaceTaggingUserConsumerColumnData;
import com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema;

import java.util.List;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

public class FaceTaggingUserConsumerConverter
		implements HBaseConverter<FaceTaggingUserConsumerColumnData>, HBasePutConverter<FaceTaggingUserConsumerColumnData> {

	/**
	 * Shared by both directions; every read and write in this class targets this one family.
	 */
	private static final byte[] columnFamily = FaceTaggingColumnSchema.columnFamilyUserConsumer;

	@Override
	public FaceTaggingUserConsumerColumnData convert(Result result) {
		// A null or cell-less row yields null rather than an empty data object, so callers must
		// check for null.
		if (result == null || result.isEmpty())
			return null;

		FaceTaggingUserConsumerColumnData data = new FaceTaggingUserConsumerColumnData();

		// Each field is decoded from the first cell returned for its qualifier, and a missing
		// column leaves the field unset. Status is read as a big-endian int, so cell bytes 00 00
		// 00 03 give status 3.
		List<KeyValue> status = result.getColumn(columnFamily, Status.getValue());
		if (status != null && !status.isEmpty()) {
			data.setStatus(Bytes.toInt(status.get(0).getValue()));
		}

		// Qualifier and setter names differ here: ScanId fills scanMediaId, HandleId fills
		// handleMediaId, and further down RetryTimes fills retryTime.
		List<KeyValue> scanId = result.getColumn(columnFamily, ScanId.getValue());
		if (scanId != null && !scanId.isEmpty()) {
			data.setScanMediaId(Bytes.toLong(scanId.get(0).getValue()));
		}

		List<KeyValue> handleId = result.getColumn(columnFamily, HandleId.getValue());
		if (handleId != null && !handleId.isEmpty()) {
			data.setHandleMediaId(Bytes.toLong(handleId.get(0).getValue()));
		}

		List<KeyValue> processingTime = result.getColumn(columnFamily, ProcessingTime.getValue());
		if (processingTime != null && !processingTime.isEmpty()) {
			data.setProcessingTime(Bytes.toLong(processingTime.get(0).getValue()));
		}

		List<KeyValue> successTag = result.getColumn(columnFamily, SuccessTag.getValue());
		if (successTag != null && !successTag.isEmpty()) {
			data.setSuccessTag(Bytes.toLong(successTag.get(0).getValue()));
		}

		List<KeyValue> retryTimes = result.getColumn(columnFamily, RetryTimes.getValue());
		if (retryTimes != null && !retryTimes.isEmpty()) {
			data.setRetryTime(Bytes.toInt(retryTimes.get(0).getValue()));
		}

		List<KeyValue> minSuccessTag = result.getColumn(columnFamily, MinSuccessTag.getValue());
		if (minSuccessTag != null && !minSuccessTag.isEmpty()) {
			data.setMinSuccessTag(Bytes.toLong(minSuccessTag.get(0).getValue()));
		}

		List<KeyValue> startScanTime = result.getColumn(columnFamily, StartScanTime.getValue());
		if (startScanTime != null && !startScanTime.isEmpty()) {
			data.setStartScanTime(Bytes.toLong(startScanTime.get(0).getValue()));
		}

		return data;
	}

	@Override
	public Put convert(FaceTaggingUserConsumerColumnData columnData, Put put) {
		// With no Put or no data, the input Put is returned as is (possibly null) and nothing is
		// added.
		if (put == null || columnData == null)
			return put;

		// Only non-null fields become cells, so a partly filled data object writes just those
		// columns and leaves the row's other stored columns untouched.
		if (columnData.getStatus() != null) {
			put.add(columnFamily, Status.getValue(), Bytes.toBytes(columnData.getStatus()));
		}

		if (columnData.getScanMediaId() != null) {
			put.add(columnFamily, ScanId.getValue(), Bytes.toBytes(columnData.getScanMediaId()));
		}
		
		if (columnData.getHandleMediaId() != null) {
			put.add(columnFamily, HandleId.getValue(), Bytes.toBytes(columnData.getHandleMediaId()));
		}
		
		if (columnData.getProcessingTime() != null) {
			put.add(columnFamily, ProcessingTime.getValue(), Bytes.toBytes(columnData.getProcessingTime()));
		}
		
		if (columnData.getSuccessTag() != null) {
			put.add(columnFamily, SuccessTag.getValue(), Bytes.toBytes(columnData.getSuccessTag()));
		}

		if (columnData.getRetryTime() != null) {
			put.add(columnFamily, RetryTimes.getValue(), Bytes.toBytes(columnData.getRetryTime()));
		}
		
		if (columnData.getMinSuccessTag() != null) {
			put.add(columnFamily, MinSuccessTag.getValue(), Bytes.toBytes(columnData.getMinSuccessTag()));
		}
		
		if (columnData.getStartScanTime() != null) {
			put.add(columnFamily, StartScanTime.getValue(), Bytes.toBytes(columnData.getStartScanTime()));
		}
		
		return put;
	}

}
