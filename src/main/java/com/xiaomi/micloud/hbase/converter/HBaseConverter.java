/*
 * Contract for turning an HBase Result row into a typed column-data object.
 */
package com.xiaomi.micloud.hbase.converter;

import org.apache.hadoop.hbase.client.Result;

public interface HBaseConverter<T> {
	T convert(Result result);
}
