/*
 * Converts between an HBase Result and FaceTaggingUserStatusColumnData for the user-status column
 * family, reading or writing three qualifiers: Status and TagStatus as ints, IncreSuccessTag as a
 * long. The Put direction uses the same encodings, so values it writes decode correctly on read.
 */
package com.xiaomi.micloud.hbase.converter;

import static com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema.UserStatusQualifier.*;

import com.xiaomi.micloud.hbase.columndata.FaceTaggingUserStatusColumnData;
import com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema;

import java.util.List;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

public class FaceTaggingUserStatusConverter
		implements HBaseConverter<FaceTaggingUserStatusColumnData>, HBasePutConverter<FaceTaggingUserStatusColumnData> {

	private static final byte[] columnFamily = FaceTaggingColumnSchema.columnFamilyUserStatus;

	@Override
	public FaceTaggingUserStatusColumnData convert(Result result) {
		// Null or empty rows return null instead of an empty object.
		if (result == null || result.isEmpty())
			return null;

		FaceTaggingUserStatusColumnData data = new FaceTaggingUserStatusColumnData();
		// Each qualifier is read from the first cell returned for it and stays unset when its
		// column is absent. For example, a row holding only TagStatus bytes 00 00 00 02 yields
		// tagStatus 2, with status and increSuccessTag unset.
		List<KeyValue> status = result.getColumn(columnFamily, Status.getValue());
		if (status != null && !status.isEmpty()) {
			data.setStatus(Bytes.toInt(status.get(0).getValue()));
		}

		List<KeyValue> tagStatus = result.getColumn(columnFamily, TagStatus.getValue());
		if (tagStatus != null && !tagStatus.isEmpty()) {
			data.setTagStatus(Bytes.toInt(tagStatus.get(0).getValue()));
		}

		List<KeyValue> increSuccessTag = result.getColumn(columnFamily, IncreSuccessTag.getValue());
		if (increSuccessTag != null && !increSuccessTag.isEmpty()) {
			data.setIncreSuccessTag((Bytes.toLong(increSuccessTag.get(0).getValue())));
		}

		return data;
	}

	@Override
	public Put convert(FaceTaggingUserStatusColumnData columnData, Put put) {
		if (columnData == null || put == null)
			return put;

		// Null fields are skipped, so the Put carries no cell for them and existing stored values
		// for those columns stay as they are.
		if (columnData.getStatus() != null) {
			put.add(columnFamily, Status.getValue(), Bytes.toBytes(columnData.getStatus()));
		}

		if (columnData.getTagStatus() != null) {
			put.add(columnFamily, TagStatus.getValue(), Bytes.toBytes(columnData.getTagStatus()));
		}

		if (columnData.getIncreSuccessTag() != null) {
			put.add(columnFamily, IncreSuccessTag.getValue(), Bytes.toBytes(columnData.getIncreSuccessTag()));
		}
		
		return put;
	}

}
