package com.xiaomi.micloud.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import org.apache.a.c.a_2;
import org.apache.a.c_2;
import org.apache.a.d.b_2;
import org.apache.a.f;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thrift结构的编解码
 */
public class ThriftConverter<T extends c_2> implements IConverter<T>, Serializable {

  public interface TBaseCreator<T extends c_2> {
    T create();
  }

  private static Logger logger = LoggerFactory.getLogger(ThriftConverter.class);

  private TBaseCreator<T> creator;

  public ThriftConverter(TBaseCreator<T> creator) {
    this.creator = creator;
  }

  @Override
  public byte[] toBytes(T t) {
    if (t == null) {
      return new byte[0];
    }
    byte[] bytes = null;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    a_2 oprot = new a_2(new b_2(byteArrayOutputStream));
    try {
      t.write(oprot);
      bytes = byteArrayOutputStream.toByteArray();
    } catch (f e) {
      logger.error("Convert Thrift obj to Bytes failed: ", e);
    } finally {
      IOUtils.closeQuietly(byteArrayOutputStream);
    }
    return bytes;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T fromBytes(byte[] bytes) {
    if (bytes == null || bytes.length == 0) {
      return null;
    }
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
    a_2 iprot = new a_2(new b_2(byteArrayInputStream));
    T obj = (T) creator.create();
    try {
      obj.read(iprot);
    } catch (f e) {
      logger.error("Convert Bytes to Thrift obj failed: ", e);
      obj = null;
    } finally {
      IOUtils.closeQuietly(byteArrayInputStream);
    }
    return obj;
  }
}
