/*
 * Converts objects to and from bytes with Java serialization. toBytes writes the object through an
 * ObjectOutputStream. fromBytes reads one back through a stream whose resolveClass refuses any
 * class that is not a primitive array, in the thrift package or in ALLOWED_CLASSES. Both methods
 * log IO failures and return null instead of throwing, so callers must check for null.
 */
package com.xiaomi.micloud.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BinaryConverter<T> implements IConverter<T>, Serializable {

  private static Logger logger = LoggerFactory.getLogger(BinaryConverter.class);

  /**
   * fromBytes reads only what the producers write: the Thrift structs and enums of com.xiaomi.micloud.thrift,
   * the boxes, strings and collections their fields hold, and arrays of these or of primitives.
   */
  private static final Set<String> ALLOWED_CLASSES = new HashSet<>(Arrays.asList("java.lang.Boolean",
      "java.lang.Byte", "java.lang.Short", "java.lang.Integer", "java.lang.Long", "java.lang.Double",
      "java.lang.Number", "java.lang.String", "java.lang.Enum", "java.util.ArrayList", "java.util.Arrays$ArrayList",
      "java.util.HashMap", "java.util.HashSet", "java.util.BitSet"));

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
      // closeQuietly ignores null and close errors, so cleanup also runs when stream creation
      // failed.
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
      // bytes must be non-null; a null array throws NullPointerException here, which the catch
      // below does not handle.
      byteArrayInputStream = new ByteArrayInputStream(bytes);
      inputStream = new ObjectInputStream(byteArrayInputStream) {
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
          // Strips array brackets and the "L...;" wrapper to get the element class name, e.g.
          // "[[Ljava.lang.String;" becomes "java.lang.String"; plain class names pass through
          // unchanged.
          String element = desc.getName().replaceFirst("^\\[+L", "").replaceFirst(";$", "");
          // Every class descriptor in the stream, superclasses included, comes through here, which
          // is why java.lang.Number and java.lang.Enum are in the set. Primitive arrays such as
          // "[I" or "[[B" pass the first test. Any other name is rejected with
          // InvalidClassException unless it is a thrift class or in the set.
          if (!desc.getName().matches("\\[+[ZBCSIJFD]") && !element.startsWith("com.xiaomi.micloud.thrift.")
              && !ALLOWED_CLASSES.contains(element)) {
            throw new InvalidClassException(desc.getName(), "not a class the producers write");
          }
          return super.resolveClass(desc);
        }
      };
      // The cast to T is unchecked, so a stream holding some other type only fails where the
      // caller uses the result.
      obj = (T) inputStream.readObject();
    } catch (IOException|ClassNotFoundException e) {
      // Rejected classes arrive here as IOException, so they are logged and give null like any
      // other read failure.
      logger.error("Convert Bytes to Java obj failed: ", e);
    } finally {
      IOUtils.closeQuietly(inputStream);
      IOUtils.closeQuietly(byteArrayInputStream);
    }
    return obj;
  }
}
