/*
 * Carries two required strings, peopleId and peopleName, and moves them to and from a Thrift
 * protocol. The setters, the getters and the generic setFieldValue and getFieldValue paths all act
 * on the same two fields, where null marks a field as unset. validate rejects a struct that is
 * missing either string. It runs at the end of read and at the start of write, so a half-filled
 * object can be built and changed freely but cannot be written, and a stream missing a field
 * cannot be read. The static metaDataMap and the nested _Fields enum map ids 1 and 2, and the two
 * field names, to these fields for generic Thrift code.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class CreatePeopleOperation implements Serializable, Cloneable, TBase<CreatePeopleOperation, CreatePeopleOperation._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("CreatePeopleOperation");
  private static final TField PEOPLE_ID_FIELD_DESC = new TField("peopleId", TType.STRING, (short)1);
  private static final TField PEOPLE_NAME_FIELD_DESC = new TField("peopleName", TType.STRING, (short)2);
  /**
   * Null means unset; it must be non-null by the time validate runs in write or read.
   */
  private String peopleId;
  private String peopleName;
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  public CreatePeopleOperation() {
  }

  /**
   * Stores both values as given without validating, so a null passed here fails only later, in
   * write.
   */
  public CreatePeopleOperation(String peopleId, String peopleName) {
    this();
    this.peopleId = peopleId;
    this.peopleName = peopleName;
  }

  /**
   * Copies the two references; since String is immutable, this is enough for deepCopy to be
   * independent of the source.
   */
  public CreatePeopleOperation(CreatePeopleOperation other) {
    if(other.isSetPeopleId()) {
      this.peopleId = other.peopleId;
    }

    if(other.isSetPeopleName()) {
      this.peopleName = other.peopleName;
    }

  }

  public CreatePeopleOperation deepCopy() {
    return new CreatePeopleOperation(this);
  }

  /**
   * Leaves both fields null, so write throws until both are set again.
   */
  public void clear() {
    this.peopleId = null;
    this.peopleName = null;
  }

  public String getPeopleId() {
    return this.peopleId;
  }

  public CreatePeopleOperation setPeopleId(String peopleId) {
    this.peopleId = peopleId;
    return this;
  }

  public void unsetPeopleId() {
    this.peopleId = null;
  }

  public boolean isSetPeopleId() {
    return this.peopleId != null;
  }

  /**
   * Only false has an effect; true leaves the field unchanged, since null is the only unset
   * marker.
   */
  public void setPeopleIdIsSet(boolean value) {
    if(!value) {
      this.peopleId = null;
    }

  }

  public String getPeopleName() {
    return this.peopleName;
  }

  public CreatePeopleOperation setPeopleName(String peopleName) {
    this.peopleName = peopleName;
    return this;
  }

  public void unsetPeopleName() {
    this.peopleName = null;
  }

  public boolean isSetPeopleName() {
    return this.peopleName != null;
  }

  public void setPeopleNameIsSet(boolean value) {
    if(!value) {
      this.peopleName = null;
    }

  }

  /**
   * A null value unsets the chosen field; any other value is cast to String, so a non-string value
   * throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch(field) {
    case PEOPLE_ID:
      if(value == null) {
        this.unsetPeopleId();
      } else {
        this.setPeopleId((String)value);
      }
      break;
    case PEOPLE_NAME:
      if(value == null) {
        this.unsetPeopleName();
      } else {
        this.setPeopleName((String)value);
      }
    }

  }

  public Object getFieldValue(_Fields field) {
    switch(field) {
    case PEOPLE_ID:
      return this.getPeopleId();
    case PEOPLE_NAME:
      return this.getPeopleName();
    default:
      throw new IllegalStateException();
    }
  }

  public boolean isSet(_Fields field) {
    if(field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
      case PEOPLE_ID:
        return this.isSetPeopleId();
      case PEOPLE_NAME:
        return this.isSetPeopleName();
      default:
        throw new IllegalStateException();
      }
    }
  }

  public boolean equals(Object that) {
    return that != null?(that instanceof CreatePeopleOperation?this.equals((CreatePeopleOperation)that):false):false;
  }

  /**
   * Checks peopleId first and returns false as soon as it differs; each field matches when both
   * sides are unset, or both are set with equal strings.
   */
  public boolean equals(CreatePeopleOperation that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_peopleId = this.isSetPeopleId();
      boolean that_present_peopleId = that.isSetPeopleId();
      if(!this_present_peopleId && !that_present_peopleId || this_present_peopleId && that_present_peopleId && this.peopleId.equals(that.peopleId)) {
        boolean this_present_peopleName = this.isSetPeopleName();
        boolean that_present_peopleName = that.isSetPeopleName();
        return !this_present_peopleName && !that_present_peopleName || this_present_peopleName && that_present_peopleName && this.peopleName.equals(that.peopleName);
      } else {
        return false;
      }
    }
  }

  public int hashCode() {
    return 0;
  }

  /**
   * Orders by class name, then by peopleId, then by peopleName. For each field an unset value
   * sorts before a set one, and two set values are compared with TBaseHelper.compareTo. For
   * example, ids "a" and "b" give a negative result without looking at the names; equal ids fall
   * through to compare the names.
   */
  public int compareTo(CreatePeopleOperation other) {
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = Boolean.valueOf(this.isSetPeopleId()).compareTo(Boolean.valueOf(other.isSetPeopleId()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetPeopleId()) {
          lastComparison = TBaseHelper.compareTo(this.peopleId, other.peopleId);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = Boolean.valueOf(this.isSetPeopleName()).compareTo(Boolean.valueOf(other.isSetPeopleName()));
        if(lastComparison != 0) {
          return lastComparison;
        } else {
          if(this.isSetPeopleName()) {
            lastComparison = TBaseHelper.compareTo(this.peopleName, other.peopleName);
            if(lastComparison != 0) {
              return lastComparison;
            }
          }

          return 0;
        }
      }
    }
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Reads fields until STOP and only then validates, so a stream missing field 1 or 2 is fully
   * consumed before the TProtocolException is thrown.
   */
  public void read(TProtocol iprot) throws org.apache.thrift.TException {
    TField schemeField;
    iprot.readStructBegin();
    while(true) {
      schemeField = iprot.readFieldBegin();
      if(schemeField.type == TType.STOP) {
        iprot.readStructEnd();
        this.validate();
        return;
      }

      switch(schemeField.id) {
      case 1:
        // A matching id with a type other than 11 is not stored and goes to TProtocolUtil.skip. A repeated id
        // overwrites the earlier value.
        if(schemeField.type == TType.STRING) {
          this.peopleId = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 2:
        if(schemeField.type == TType.STRING) {
          this.peopleName = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      // Unknown ids are skipped by their declared type, which consumes the value and keeps the
      // stream aligned for the next field header.
      default:
        TProtocolUtil.skip(iprot, schemeField.type);
      }

      // Closes each field, whether stored or skipped, before the next readFieldBegin.
      iprot.readFieldEnd();
    }
  }

  /**
   * validate runs before writeStructBegin, so a missing field throws before any part of this
   * struct is written.
   */
  public void write(TProtocol oprot) throws org.apache.thrift.TException {
    this.validate();
    oprot.writeStructBegin(STRUCT_DESC);
    // After validate these null checks always pass, so both fields are always written, id 1 before
    // id 2.
    if(this.peopleId != null) {
      oprot.writeFieldBegin(PEOPLE_ID_FIELD_DESC);
      oprot.writeString(this.peopleId);
      oprot.writeFieldEnd();
    }

    if(this.peopleName != null) {
      oprot.writeFieldBegin(PEOPLE_NAME_FIELD_DESC);
      oprot.writeString(this.peopleName);
      oprot.writeFieldEnd();
    }

    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Always prints both fields and shows null for an unset one, e.g.
   * CreatePeopleOperation(peopleId:p1, peopleName:null); validate puts this text into its error
   * messages.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("CreatePeopleOperation(");
    sb.append("peopleId:");
    if(this.peopleId == null) {
      sb.append("null");
    } else {
      sb.append(this.peopleId);
    }

    sb.append(", ");

    sb.append("peopleName:");
    if(this.peopleName == null) {
      sb.append("null");
    } else {
      sb.append(this.peopleName);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * peopleId is checked first, so when both fields are missing the message names only peopleId.
   */
  public void validate() throws org.apache.thrift.protocol.TProtocolException {
    if(this.peopleId == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field \'peopleId\' was not present! Struct: " + this.toString());
    } else if(this.peopleName == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field \'peopleName\' was not present! Struct: " + this.toString());
    }
  }

  static {
    EnumMap tmpMap = new EnumMap(_Fields.class);
    // Both fields are marked REQUIRED, which matches the checks in validate.
    tmpMap.put(_Fields.PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("peopleId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.PEOPLE_NAME, new org.apache.thrift.meta_data.FieldMetaData("peopleName", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(CreatePeopleOperation.class, metaDataMap);
  }

  public static enum _Fields implements TFieldIdEnum {
    PEOPLE_ID((short)1, "peopleId"),
    PEOPLE_NAME((short)2, "peopleName");

    /**
     * Filled by the static block at the end of the enum with peopleId and peopleName.
     */
    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Maps 1 to PEOPLE_ID and 2 to PEOPLE_NAME; any other id returns null.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return PEOPLE_ID;
      case 2:
        return PEOPLE_NAME;
      default:
        return null;
      }
    }

    /**
     * Turns an unknown id into an IllegalArgumentException naming the id, instead of returning
     * null.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return fields;
      }
    }

    /**
     * Returns null for any name other than the two field names.
     */
    public static _Fields findByName(String name) {
      return (_Fields)byName.get(name);
    }

    private _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return this._thriftId;
    }

    public String getFieldName() {
      return this._fieldName;
    }

    static {
      Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

      while(iterator.hasNext()) {
        _Fields field = (_Fields)iterator.next();
        byName.put(field.getFieldName(), field);
      }

    }
  }
}
