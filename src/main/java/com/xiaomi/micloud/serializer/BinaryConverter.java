package com.xiaomi.micloud.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BinaryConverter<T> implements IConverter<T>, Serializable {

  private static Logger logger = LoggerFactory.getLogger(BinaryConverter.class);

  @Override
  public byte[] toBytes(T t) {
    byte[] bytes = null;
    ByteArrayOutputStream byteArrayOutputStream = null;
    ObjectOutputStream out = null;
    try {
      byteArrayOutputStream = new ByteArrayOutputStream();
      out = new ObjectOutputStream(byteArrayOutputStream);
      out.writeObject(t);
      bytes = byteArrayOutputStream.toByteArray();
    } catch (IOException e) {
      logger.error("Convert Java obj to Bytes failed: ", e);
    } finally {
      IOUtils.closeQuietly(out);
      IOUtils.closeQuietly(byteArrayOutputStream);
    }
    return bytes;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T fromBytes(byte[] bytes) {
    ByteArrayInputStream byteArrayInputStream = null;
    ObjectInputStream inputStream = null;
    T obj = null;
    try {
      byteArrayInputStream = new ByteArrayInputStream(bytes);
      inputStream = new ObjectInputStream(byteArrayInputStream);
      obj = (T) inputStream.readObject();
    } catch (IOException|ClassNotFoundException e) {
      logger.error("Convert Bytes to Java obj failed: ", e);
    } finally {
      IOUtils.closeQuietly(inputStream);
      IOUtils.closeQuietly(byteArrayInputStream);
    }
    return obj;
  }
}
