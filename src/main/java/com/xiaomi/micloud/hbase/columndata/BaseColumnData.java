package com.xiaomi.micloud.hbase.columndata;

/**
 *
 * 所有表继承此类。
 *
 */

public abstract class BaseColumnData<T> {

}
