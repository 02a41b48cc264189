/*
 * Maps three record kinds to the fixed integer codes 0, 1 and 2; findByValue turns a code back
 * into its constant and returns null for any other code.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import org.apache.thrift.TEnum;

public enum RecordType implements TEnum {
  PEOPLE(0),
  FACE(1),
  TAG(2);

  private final int value;

  private RecordType(int value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }

  public static RecordType findByValue(int value) {
    switch(value) {
    case 0:
      return PEOPLE;
    case 1:
      return FACE;
    case 2:
      return TAG;
    default:
      return null;
    }
  }
}
