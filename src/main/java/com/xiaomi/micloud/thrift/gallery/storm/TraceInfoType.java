package com.xiaomi.micloud.thrift.gallery.storm;

import org.apache.thrift.TEnum;

public enum TraceInfoType implements TEnum {
  /**
   * These numbers are what DetectTraceInfo writes and reads. Renumbering one makes stored data
   * decode as a different type or as null.
   */
  ONLINE(0),
  OFFLINE(1),
  VIP(2);

  private final int value;

  TraceInfoType(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static TraceInfoType findByValue(int value) { 
    switch (value) {
      case 0:
        return ONLINE;
      case 1:
        return OFFLINE;
      case 2:
        return VIP;
      default:
        return null;
    }
  }
}
