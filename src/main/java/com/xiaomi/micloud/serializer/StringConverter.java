/*
 * Encodes and decodes strings with the shared default charset from Constants, so both producer and
 * consumer must use that charset.
 */
package com.xiaomi.micloud.serializer;

import com.xiaomi.micloud.util.Constants;

import java.io.Serializable;

/**
 * 字符串消息转换器
 */
public class StringConverter implements IConverter<String>, Serializable {

  @Override
  public byte[] toBytes(String s) {
    return s.getBytes(Constants.DEFAULT_CHARSET);
  }

  @Override
  public String fromBytes(byte[] bytes) {
    return new String(bytes, Constants.DEFAULT_CHARSET);
  }
}
