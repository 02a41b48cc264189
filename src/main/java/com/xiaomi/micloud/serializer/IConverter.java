/*
 * Two-way conversion between a message of type T and bytes.
 */
package com.xiaomi.micloud.serializer;

/**
 * 消息转换接口
 */
public interface IConverter<T> {
  byte[] toBytes(T t);

  T fromBytes(byte[] bytes);
}
