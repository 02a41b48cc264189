package com.xiaomi.micloud.thrift.gallery.storm;

import org.apache.thrift.TEnum;

public enum ProcessType implements TEnum {
  /**
   * findByValue returns null for any value other than 0 or 1, so callers must handle null.
   */
  FACE_DETECT(0),
  TAG_LABEL(1);

  private final int value;

  ProcessType(int value) {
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
  public static ProcessType findByValue(int value) { 
    switch (value) {
      case 0:
        return FACE_DETECT;
      case 1:
        return TAG_LABEL;
      default:
        return null;
    }
  }
}
