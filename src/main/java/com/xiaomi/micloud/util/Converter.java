/*
 * Packs lists of byte arrays, longs or strings into one length-prefixed byte array and unpacks
 * them, and round-trips Serializable objects through Java serialization. ListBytesToBytes and
 * BytesToListBytes define the format: a 4-byte big-endian element count, then a 4-byte length and
 * the bytes of each element. The long and string variants convert each element with HBase Bytes
 * before or after that step. writeInt and readInt are the shared big-endian helpers.
 */
package com.xiaomi.micloud.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.hbase.util.Bytes;

public class Converter {
      // ============================= ListBytes to Bytes ===============================//

      public static byte[] ListBytesToBytes(List<byte[]> listBytes){
          // The total is 4 bytes for the count plus, per element, 4 for its length and then its
          // bytes. Example: ["ab", null] gives 4 + (4 + 2) + 4 = 14 bytes: 00 00 00 02, 00 00 00
          // 02 'a' 'b', then 7F FF FF FF.
          int allLen ;
          int listLen = listBytes.size();
          allLen = 4;
          for (byte[] bytes : listBytes) {
              allLen += 4;
              // a null element only takes its length marker
              if (bytes != null){
                  allLen += bytes.length;
              }
          }
          byte[] ret = new byte[allLen];
          int bPos;
          bPos = writeInt(ret, 0, listLen);

          for (int i = 0; i < listLen; i++) {
              byte[] bytes = listBytes.get(i);
              if (bytes == null){
                  // Integer.MAX_VALUE marks a null element and has no payload after it;
                  // BytesToListBytes maps it back to null.
                  bPos = writeInt(ret, bPos, Integer.MAX_VALUE);
              }else {
                  bPos = writeInt(ret, bPos, bytes.length);
                  for (int j = 0; j < bytes.length; j++) {
                      ret[bPos++] = bytes[j];
                  }
              }
          }
          return ret;
      }

      // ============================= LONG LIST to Bytes ===============================//
      public static byte[] listLongToBytes(List<Long> listLong){
          byte[] ret = null;
          // A null or empty list yields null, not an encoded count of zero. Each Long becomes 8
          // bytes, so two values encode to 4 + 2 × (4 + 8) = 28 bytes, and a null element throws
          // when unboxed.
          if (listLong != null && !listLong.isEmpty()){
              List<byte[]> listBytes = new ArrayList<>();
              for (Long l : listLong) {
                  listBytes.add(Bytes.toBytes(l));
              }
              ret = ListBytesToBytes(listBytes);
          }
          return ret;
      }

      // ============================= STRING LIST to Bytes ===============================//
      public static byte[] listStringToBytes(List<String> listString){
          byte[] ret = null;
          if (listString != null && !listString.isEmpty()){
              List<byte[]> listBytes = new ArrayList<>();
              for (String s : listString) {
                  // Bytes.toBytes(String) writes UTF-8, which Bytes.toString reads back in
                  // bytesToListString.
                  listBytes.add(Bytes.toBytes(s));
              }
              ret = ListBytesToBytes(listBytes);
          }
          return ret;
      }

      // ============================= Bytes to ListBytes ===============================//

     public static List<byte[]> BytesToListBytes(byte[] bytes){
         int listLen,bytesLen;
         int pos = 0;
         List<byte[]> ret;

         if (bytes == null){
             return null;
         }
         // No length checks are made. Truncated input ends in an array index exception rather than
         // a partial list, and a negative count makes the ArrayList constructor throw.
         listLen = readInt(bytes, 0);

         pos += 4;
         ret = new ArrayList<>(listLen);
         for (int i = 0;i < listLen; i++){
             bytesLen = readInt(bytes,pos);
             pos += 4;
             if (bytesLen == Integer.MAX_VALUE){
                 ret.add(null);
             }else {
                 byte[] onebytes = new byte[bytesLen];
                 for (int j = 0 ; j < bytesLen; j++){
                     onebytes[j] = bytes[pos];
                     pos++;
                 }
                 ret.add(onebytes);
             }
         }
         return ret;
     }

    // ============================= Bytes to LONG LIST ===============================//
    public static List<Long> bytesToListLong(byte[] bytes){
        List<byte[]> listBytes = BytesToListBytes(bytes);
        List<Long> ret = null;
        // A count of zero gives null, as null input does, matching listLongToBytes, which never
        // encodes an empty list.
        if (listBytes != null && !listBytes.isEmpty()){
            ret = new ArrayList<>();
            for (byte[] b : listBytes) {
                ret.add(Bytes.toLong(b));
            }
        }
        return ret;
    }

    // ============================= Bytes to STRING LIST ===============================//
    public static List<String> bytesToListString(byte[] bytes){
        List<byte[]> listBytes = BytesToListBytes(bytes);
        List<String> ret = null;
        if (listBytes != null && !listBytes.isEmpty()){
            ret = new ArrayList<>();
            for (byte[] b : listBytes) {
                ret.add(Bytes.toString(b));
            }
        }
        return ret;
    }

    /**
     * Returns the offset just past the four written bytes, so successive calls chain.
     */
    private static int writeInt(byte[] bytes,int offset, int value){
       bytes[offset++] = (byte) ((value >> 24) & 0xFF);
       bytes[offset++] = (byte) ((value >> 16) & 0xFF);
       bytes[offset++] = (byte) ((value >> 8) & 0xFF);
       bytes[offset++] = (byte) (value & 0xFF);
       return offset;
    }

    private static int readInt(byte[] bytes, int offset){
        // Shifts bind tighter than |, so the four masked bytes combine big-endian; 00 00 01 02
        // reads as 258.
        return (bytes[offset++] & 0xFF) << 24
                | (bytes[offset++] & 0xFF) << 16
                | (bytes[offset++] & 0xFF) << 8
                | (bytes[offset++] & 0xFF);
    }

    /**
     * convert an object to byte array
     * @param obj the object to be converted
     * @return byte array representation of the object
     * @throws java.io.IOException if any error occurs during convert
     */
    public static byte[] convertSerializeableObject(Serializable obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bos);
        byte[] bytes;
        try {
            out.writeObject(obj);
            bytes = bos.toByteArray();
        }finally {
            out.close();
        }

        return bytes;
    }

    /**
     * Convert byte array to an object
     * @param bytes the byte array to be converted
     * @return the object converted from byte array
     * @throws IOException if any error occurs during convert
     * @throws ClassNotFoundException if any error occurs during convert
     */
    public static Object convertSerializeableObject(byte[] bytes) throws IOException, ClassNotFoundException {
        // Null or empty input returns null without creating a stream, so a null result can mean
        // either no input or a serialized null.
        if (null == bytes || bytes.length == 0) {
            return null;
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ObjectInputStream in = new ObjectInputStream(bis);

        return in.readObject();
    }
}
