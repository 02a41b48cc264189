/*
 * Contract for adding a typed column-data object's fields to an HBase Put.
 */
package com.xiaomi.micloud.hbase.converter;

import org.apache.hadoop.hbase.client.Put;

public interface HBasePutConverter<T> {
	Put convert(T columnData, Put put);
}
