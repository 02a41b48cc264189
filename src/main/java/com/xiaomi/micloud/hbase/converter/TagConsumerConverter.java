/*
 * Converts between an HBase Result and TagConsumerColumnData for the tag-consumer column family,
 * covering seven qualifiers. Status and SuccessImageNum are stored as 4-byte ints and Version as a
 * string. FirstTime, BeginTime, EndTime and SuccessTag are stored as 8-byte longs. The read and
 * Put directions use the same encodings, so a written row decodes back to the same values.
 */
package com.xiaomi.micloud.hbase.converter;

import static com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema.TagConsumerQualifier.*;

import com.xiaomi.micloud.hbase.columndata.TagConsumerColumnData;
import com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema;

import java.util.List;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

public class TagConsumerConverter
		implements HBaseConverter<TagConsumerColumnData>, HBasePutConverter<TagConsumerColumnData> {

	private static final byte[] columnFamily = FaceTaggingColumnSchema.cFTagConsumer;

	@Override
	public TagConsumerColumnData convert(Result result) {
		// Returns null, not an empty object, for a missing or cell-less row.
		if (result == null || result.isEmpty())
			return null;

		TagConsumerColumnData data = new TagConsumerColumnData();
		// Every field takes the first cell returned for its qualifier and stays unset when that
		// column is absent.
		List<KeyValue> status = result.getColumn(columnFamily, Status.getValue());
		if (status != null && !status.isEmpty()) {
			data.setStatus(Bytes.toInt(status.get(0).getValue()));
		}

		List<KeyValue> firstTime = result.getColumn(columnFamily, FirstTime.getValue());
		if (firstTime != null && !firstTime.isEmpty()) {
			data.setFirstTime(Bytes.toLong(firstTime.get(0).getValue()));
		}

		List<KeyValue> beginTime = result.getColumn(columnFamily, BeginTime.getValue());
		if (beginTime != null && !beginTime.isEmpty()) {
			data.setBeginTime(Bytes.toLong(beginTime.get(0).getValue()));
		}

		List<KeyValue> endTime = result.getColumn(columnFamily, EndTime.getValue());
		if (endTime != null && !endTime.isEmpty()) {
			data.setEndTime(Bytes.toLong(endTime.get(0).getValue()));
		}

		List<KeyValue> successTag = result.getColumn(columnFamily, SuccessTag.getValue());
		if (successTag != null && !successTag.isEmpty()) {
			data.setSuccessTag(Bytes.toLong(successTag.get(0).getValue()));
		}

		List<KeyValue> successImageNum = result.getColumn(columnFamily, SuccessImageNum.getValue());
		if (successImageNum != null && !successImageNum.isEmpty()) {
			data.setSuccessImageNum(Bytes.toInt(successImageNum.get(0).getValue()));
		}
		
		List<KeyValue> version = result.getColumn(columnFamily, Version.getValue());
		if (version != null && !version.isEmpty()) {
			// Bytes.toString decodes UTF-8, matching the Bytes.toBytes(String) encoding used when
			// the version is written.
			data.setVersion(Bytes.toString(version.get(0).getValue()));
		}
		
		return data;
	}

	@Override
	public Put convert(TagConsumerColumnData columnData, Put put) {
		// A null Put or null data returns the Put unchanged without adding cells.
		if (columnData == null || put == null)
			return put;

		// Each field becomes a cell only when it is non-null, so a Put built from a partly filled
		// object writes just those columns. For example, setting only endTime adds one 8-byte cell
		// under EndTime.
		if (columnData.getStatus() != null) {
			put.add(columnFamily, Status.getValue(), Bytes.toBytes(columnData.getStatus()));
		}

		if (columnData.getFirstTime() != null) {
			put.add(columnFamily, FirstTime.getValue(), Bytes.toBytes(columnData.getFirstTime()));
		}

		if (columnData.getBeginTime() != null) {
			put.add(columnFamily, BeginTime.getValue(), Bytes.toBytes(columnData.getBeginTime()));
		}

		if (columnData.getEndTime() != null) {
			put.add(columnFamily, EndTime.getValue(), Bytes.toBytes(columnData.getEndTime()));
		}

		if (columnData.getSuccessTag() != null) {
			put.add(columnFamily, SuccessTag.getValue(), Bytes.toBytes(columnData.getSuccessTag()));
		}
		
		if (columnData.getSuccessImageNum() != null) {
			put.add(columnFamily, SuccessImageNum.getValue(), Bytes.toBytes(columnData.getSuccessImageNum()));
		}

		if (columnData.getVersion() != null) {
			put.add(columnFamily, Version.getValue(), Bytes.toBytes(columnData.getVersion()));
		}
		return put;
	}
}
