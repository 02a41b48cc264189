/*
 * Encodes Thrift structs with the compact protocol and decodes them into a fresh instance from the
 * supplied creator. An empty array stands for null both ways: toBytes(null) gives zero bytes, and
 * fromBytes of null or empty gives null. Thrift errors are logged and null is returned.
 */
package com.xiaomi.micloud.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thrift结构的编解码
 */
public class ThriftConverter<T extends TBase> implements IConverter<T>, Serializable {

  /**
   * Supplies an empty struct to decode into, since the generic type cannot be instantiated
   * directly.
   */
  public interface TBaseCreator<T extends TBase> {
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
    TCompactProtocol oprot = new TCompactProtocol(new TIOStreamTransport(byteArrayOutputStream));
    try {
      t.write(oprot);
      bytes = byteArrayOutputStream.toByteArray();
    } catch (TException e) {
      logger.error("Convert Thrift obj to Bytes failed: ", e);
    } finally {
      IOUtils.closeQuietly(byteArrayOutputStream);
    }
    return bytes;
  }

  @Override
  public T fromBytes(byte[] bytes) {
    if (bytes == null || bytes.length == 0) {
      return null;
    }
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
    TCompactProtocol iprot = new TCompactProtocol(new TIOStreamTransport(byteArrayInputStream));
    // read fills the instance the creator returns, so the creator should hand out a new struct on
    // each call.
    T obj = creator.create();
    try {
      obj.read(iprot);
    } catch (TException e) {
      logger.error("Convert Bytes to Thrift obj failed: ", e);
      // Drops the partly filled struct so callers get null rather than a half-read object.
      obj = null;
    } finally {
      IOUtils.closeQuietly(byteArrayInputStream);
    }
    return obj;
  }
}
