/*
 * Two-valued flag with fixed integer codes; findByValue maps 0 and 1 back to the constants and
 * returns null for any other code.
 */
package com.xiaomi.micloud.thrift.gallery;

public enum FaceTraceFlag {
  UNCONFIRMED(0),
  CONFIRMED(1);

  private final int value;

  private FaceTraceFlag(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static FaceTraceFlag findByValue(int value) {
    FaceTraceFlag res = null;
    switch (value) {
      case 0:
        res = UNCONFIRMED;
        break;
      case 1:
        res = CONFIRMED;
    }
    return res;
  }
}
