/*
 * Holds an optional people type and gender for one face as a Thrift struct, and converts it to and
 * from a Thrift protocol stream. A field counts as present exactly when its reference is non-null,
 * so the setters, unsetters, equals, compareTo, toString and write all decide presence through
 * that same null test. read fills fields by wire ids 1 and 2, and write emits only the present
 * fields followed by a stop marker. The _Fields enum and metaDataMap let generic Thrift code
 * address the two fields by id or by name.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * 表示一张人脸中的人的类型和性别信息
 * 
 */

public class PeopleInfo implements Serializable, Cloneable, TBase<PeopleInfo, PeopleInfo._Fields>{
  /**
   * Struct name passed to writeStructBegin; the field descriptors below carry the ids (1 and 2)
   * and the I32 type that read checks for, so changing either makes written data be skipped when
   * it is read back.
   */
  private static final TStruct STRUCT_DESC = new TStruct("PeopleInfo");

  private static final TField PEOPLE_TYPE_FIELD_DESC = new TField("peopleType", TType.I32, (short)1);
  private static final TField GENDER_FIELD_DESC = new TField("gender", TType.I32, (short)2);

  /**
   * Null means unset; there is no separate isset bit, so passing null to setPeopleType clears the
   * field just as unsetPeopleType does.
   */
  private PeopleType peopleType;
  private Gender gender;

  /**
   * 该结构体中的field都是可选的。
   */
  public enum _Fields implements TFieldIdEnum {

    /**
     * 
     * @see PeopleType
     */
    PEOPLE_TYPE((short)1, "peopleType"),

    /**
     * 
     * @see Gender
     */
    GENDER((short)2, "gender");

    /**
     * Filled once in the static block from every constant, keyed by wire field name, so
     * findByName("gender") returns GENDER and an unknown or differently cased name returns null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Any id other than 1 or 2 gives null; fieldForId delegates here, while read switches on the
      // same ids itself, so a new field needs a case in both places.
      switch(fieldId) {
        case 1: // PEOPLE_TYPE
          return PEOPLE_TYPE;
        case 2: // GENDER
          return GENDER;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      // For example, an id of 3 fails with the message "Field 3 doesn't exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // The EnumMap keeps entries in _Fields declaration order, and it is wrapped unmodifiable
    // before being published as the shared metadata.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.PEOPLE_TYPE, new org.apache.thrift.meta_data.FieldMetaData("peopleType", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, PeopleType.class)));
    tmpMap.put(_Fields.GENDER, new org.apache.thrift.meta_data.FieldMetaData("gender", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, Gender.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's per-class registry so generic code can look up PeopleInfo's
    // fields by class; both fields are declared OPTIONAL with enum-typed values.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PeopleInfo.class, metaDataMap);
  }

  public PeopleInfo() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PeopleInfo(PeopleInfo other) {
    // Only the enum references are copied, so the copy shares the same constants as other; a field
    // unset in other stays null here.
    if (other.isSetPeopleType()) {
      this.peopleType = other.peopleType;
    }
    if (other.isSetGender()) {
      this.gender = other.gender;
    }
  }

  public PeopleInfo deepCopy() {
    return new PeopleInfo(this);
  }

  /**
   * Returns the object to the state the no-argument constructor gives, with both fields unset.
   */
  public void clear() {
    this.peopleType = null;
    this.gender = null;
  }

  /**
   * 
   * @see PeopleType
   */
  public PeopleType getPeopleType() {
    return this.peopleType;
  }

  /**
   * 
   * @see PeopleType
   */
  public PeopleInfo setPeopleType(PeopleType peopleType) {
    this.peopleType = peopleType;
    return this;
  }

  public void unsetPeopleType() {
    this.peopleType = null;
  }

  /** Returns true if field peopleType is set (has been assigned a value) and false otherwise */
  public boolean isSetPeopleType() {
    return this.peopleType != null;
  }

  /**
   * Passing true has no effect because presence is the non-null value itself; only false clears
   * the field.
   */
  public void setPeopleTypeIsSet(boolean value) {
    if (!value) {
      this.peopleType = null;
    }
  }

  /**
   * 
   * @see Gender
   */
  public Gender getGender() {
    return this.gender;
  }

  /**
   * 
   * @see Gender
   */
  public PeopleInfo setGender(Gender gender) {
    this.gender = gender;
    return this;
  }

  public void unsetGender() {
    this.gender = null;
  }

  /** Returns true if field gender is set (has been assigned a value) and false otherwise */
  public boolean isSetGender() {
    return this.gender != null;
  }

  public void setGenderIsSet(boolean value) {
    if (!value) {
      this.gender = null;
    }
  }

  /**
   * A null value unsets the chosen field; a value of the wrong type throws ClassCastException at
   * the cast, and a null field throws NullPointerException from the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PEOPLE_TYPE:
      if (value == null) {
        unsetPeopleType();
      } else {
        setPeopleType((PeopleType)value);
      }
      break;

    case GENDER:
      if (value == null) {
        unsetGender();
      } else {
        setGender((Gender)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PEOPLE_TYPE:
      return getPeopleType();

    case GENDER:
      return getGender();

    }
    // Reached only if a constant is added to _Fields without a matching case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike setFieldValue and getFieldValue, a null field is rejected explicitly with
    // IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PEOPLE_TYPE:
      return isSetPeopleType();
    case GENDER:
      return isSetGender();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof PeopleInfo)
      return this.equals((PeopleInfo)that);
    return false;
  }

  /**
   * Each field must be either unset in both objects or set to equal values in both; for example,
   * one with only peopleType ADULT is not equal to one with ADULT plus a gender.
   */
  public boolean equals(PeopleInfo that) {
    if (that == null)
      return false;

    boolean this_present_peopleType = true && this.isSetPeopleType();
    boolean that_present_peopleType = true && that.isSetPeopleType();
    if (this_present_peopleType || that_present_peopleType) {
      if (!(this_present_peopleType && that_present_peopleType))
        return false;
      if (!this.peopleType.equals(that.peopleType))
        return false;
    }

    boolean this_present_gender = true && this.isSetGender();
    boolean that_present_gender = true && that.isSetGender();
    if (this_present_gender || that_present_gender) {
      if (!(this_present_gender && that_present_gender))
        return false;
      if (!this.gender.equals(that.gender))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(PeopleInfo other) {
    // Objects of different runtime classes are ordered by class name before any field is
    // inspected.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an instance with peopleType unset sorts before
    // one with it set; set values are then compared, and gender is consulted only when peopleType
    // ties.
    lastComparison = Boolean.valueOf(isSetPeopleType()).compareTo(other.isSetPeopleType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPeopleType()) {
      lastComparison = TBaseHelper.compareTo(this.peopleType, other.peopleType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGender()).compareTo(other.isSetGender());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGender()) {
      lastComparison = TBaseHelper.compareTo(this.gender, other.gender);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (schemeField.type == TType.STOP) {
        break;
      }
      switch (schemeField.id) {
        case 1: // PEOPLE_TYPE
          // A field whose wire type is not I32 is skipped rather than rejected, and an integer
          // that PeopleType.findByValue does not recognise yields null, leaving peopleType unset.
          if (schemeField.type == TType.I32) {
            this.peopleType = PeopleType.findByValue(iprot.readI32());
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // GENDER
          if (schemeField.type == TType.I32) {
            this.gender = Gender.findByValue(iprot.readI32());
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          // Unknown field ids are skipped whole, so data written with extra fields can still be
          // read.
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    // validate runs before writing and after reading; its body is empty, so neither field is
    // required.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // Unset fields are left out of the stream entirely rather than written as null, and each enum
    // is sent as its integer value.
    if (this.peopleType != null) {
      if (isSetPeopleType()) {
        oprot.writeFieldBegin(PEOPLE_TYPE_FIELD_DESC);
        oprot.writeI32(this.peopleType.getValue());
        oprot.writeFieldEnd();
      }
    }
    if (this.gender != null) {
      if (isSetGender()) {
        oprot.writeFieldBegin(GENDER_FIELD_DESC);
        oprot.writeI32(this.gender.getValue());
        oprot.writeFieldEnd();
      }
    }
    // The stop marker ends the struct and is what the STOP check in read looks for.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("PeopleInfo(");
    boolean first = true;

    // Only set fields are printed, and first decides whether a separator is needed, so peopleType
    // ADULT alone prints PeopleInfo(peopleType:ADULT).
    if (isSetPeopleType()) {
      sb.append("peopleType:");
      if (this.peopleType == null) {
        sb.append("null");
      } else {
        sb.append(this.peopleType);
      }
      first = false;
    }
    if (isSetGender()) {
      if (!first) sb.append(", ");
      sb.append("gender:");
      if (this.gender == null) {
        sb.append("null");
      } else {
        sb.append(this.gender);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() {
  }

}
