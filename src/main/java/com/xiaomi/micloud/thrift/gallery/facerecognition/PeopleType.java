package com.xiaomi.micloud.thrift.gallery.facerecognition;

import org.apache.thrift.TEnum;

public enum PeopleType implements TEnum {
  /**
   * 宝宝
   */
  BABY(0),
  /**
   * 大人
   */
  ADULT(1);
  private final int value;
  private PeopleType(int value) {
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
  public static PeopleType findByValue(int value) { 
    // Values other than 0 and 1 return null, which PeopleInfo.read() stores as an unset
    // peopleType.
    switch (value) {
      case 0:
        return BABY;
      case 1:
        return ADULT;
      default:
        return null;
    }
  }

}
