package com.xiaomi.micloud.thrift.gallery.facerecognition;

/**
 * Client operation type.
 */
public enum ClientOpType {
  CREATE_PEOPLE(0),
  MOVE_FACE(1),
  MERGE_PEOPLE(2),
  SET_PEOPLE_NAME(3),
  DELETE_FACE(4),
  PURGE_FACE(5),
  SET_PEOPLE_COVER(6),
  SET_REJECT_PEOPLE(7),
  TRIGGER_RE_CLUSTER(8);

  /**
   * Each constant's code must stay distinct, because findByValue maps each code back to exactly
   * one constant.
   */
  private final int value;

  private ClientOpType(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find the enum type by its integer value.
   * @return null if the value is not found.
   */
  public static ClientOpType findByValue(int value) { 
    // Codes 0 to 8 map one-to-one to the constants above. Any other value, including negatives,
    // yields null, so callers must check the result.
    switch (value) {
      case 0:
        return CREATE_PEOPLE;
      case 1:
        return MOVE_FACE;
      case 2:
        return MERGE_PEOPLE;
      case 3:
        return SET_PEOPLE_NAME;
      case 4:
        return DELETE_FACE;
      case 5:
        return PURGE_FACE;
      case 6:
        return SET_PEOPLE_COVER;
      case 7:
        return SET_REJECT_PEOPLE;
      case 8:
        return TRIGGER_RE_CLUSTER;
      default:
        return null;
    }
  }
}
