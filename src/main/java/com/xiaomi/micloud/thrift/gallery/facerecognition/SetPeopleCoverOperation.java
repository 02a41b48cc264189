/*
 * Carries two string ids, peopleId and faceId, both declared REQUIRED, and sends them over a
 * Thrift protocol as string fields 1 and 2. A field counts as set when its reference is non-null.
 * validate throws TProtocolException if either is null, and it runs at the end of read and at the
 * start of write, so an instance must have both ids to be written or to be read back without
 * error. The nested _Fields enum links each id and name to its field for the generic accessors and
 * the registered metadata.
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
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class SetPeopleCoverOperation implements Serializable, Cloneable, TBase<SetPeopleCoverOperation, SetPeopleCoverOperation._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("SetPeopleCoverOperation");
  private static final TField PEOPLE_ID_FIELD_DESC = new TField("peopleId", TType.STRING, (short)1);
  private static final TField FACE_ID_FIELD_DESC = new TField("faceId", TType.STRING, (short)2);
  private String peopleId;
  private String faceId;
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  public SetPeopleCoverOperation() {
  }

  /**
   * Stores both arguments without checking them; a null id only shows up later, when validate runs
   * during write.
   */
  public SetPeopleCoverOperation(String peopleId, String faceId) {
    this();
    this.peopleId = peopleId;
    this.faceId = faceId;
  }

  /**
   * Copies both references; Java strings are immutable, so sharing them between copy and source is
   * enough for a full copy.
   */
  public SetPeopleCoverOperation(SetPeopleCoverOperation other) {
    if(other.isSetPeopleId()) {
      this.peopleId = other.peopleId;
    }

    if(other.isSetFaceId()) {
      this.faceId = other.faceId;
    }

  }

  public SetPeopleCoverOperation deepCopy() {
    return new SetPeopleCoverOperation(this);
  }

  /**
   * Nulls both ids; the cleared object then fails validate until both ids are set again.
   */
  public void clear() {
    this.peopleId = null;
    this.faceId = null;
  }

  public String getPeopleId() {
    return this.peopleId;
  }

  public SetPeopleCoverOperation setPeopleId(String peopleId) {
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
   * Passing true has no effect, since only a non-null string counts as set.
   */
  public void setPeopleIdIsSet(boolean value) {
    if(!value) {
      this.peopleId = null;
    }

  }

  public String getFaceId() {
    return this.faceId;
  }

  public SetPeopleCoverOperation setFaceId(String faceId) {
    this.faceId = faceId;
    return this;
  }

  public void unsetFaceId() {
    this.faceId = null;
  }

  public boolean isSetFaceId() {
    return this.faceId != null;
  }

  public void setFaceIdIsSet(boolean value) {
    if(!value) {
      this.faceId = null;
    }

  }

  /**
   * A null value unsets the chosen field and any other value is cast to String. A null field makes
   * the enum switch throw NullPointerException.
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
    case FACE_ID:
      if(value == null) {
        this.unsetFaceId();
      } else {
        this.setFaceId((String)value);
      }
    }

  }

  /**
   * Unknown constants give IllegalStateException, which keeps this in line with isSet.
   */
  public Object getFieldValue(_Fields field) {
    switch(field) {
    case PEOPLE_ID:
      return this.getPeopleId();
    case FACE_ID:
      return this.getFaceId();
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
      case FACE_ID:
        return this.isSetFaceId();
      default:
        throw new IllegalStateException();
      }
    }
  }

  public boolean equals(Object that) {
    return that == null?false:(that instanceof SetPeopleCoverOperation?this.equals((SetPeopleCoverOperation)that):false);
  }

  /**
   * peopleId is checked first, and faceId only when peopleId matches. For example, two objects
   * that both have peopleId "p1", where only one has a faceId, are unequal.
   */
  public boolean equals(SetPeopleCoverOperation that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_peopleId = this.isSetPeopleId();
      boolean that_present_peopleId = that.isSetPeopleId();
      if(!this_present_peopleId && !that_present_peopleId || this_present_peopleId && that_present_peopleId && this.peopleId.equals(that.peopleId)) {
        boolean this_present_faceId = this.isSetFaceId();
        boolean that_present_faceId = that.isSetFaceId();
        if(!this_present_faceId && !that_present_faceId) {
          return true;
        } else {
          return this_present_faceId && that_present_faceId && this.faceId.equals(that.faceId);
        }
      } else {
        return false;
      }
    }
  }

  public int hashCode() {
    return 0;
  }

  /**
   * Compares in this order: peopleId presence, peopleId value, faceId presence, faceId value. The
   * first difference decides the result, and an unset field sorts before a set one. A null other
   * throws NullPointerException at other.getClass().
   */
  public int compareTo(SetPeopleCoverOperation other) {
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(this.isSetPeopleId()).compareTo(Boolean.valueOf(other.isSetPeopleId()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetPeopleId()) {
          lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.peopleId, other.peopleId);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = Boolean.valueOf(this.isSetFaceId()).compareTo(Boolean.valueOf(other.isSetFaceId()));
        if(lastComparison != 0) {
          return lastComparison;
        } else {
          if(this.isSetFaceId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceId, other.faceId);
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
   * read does not clear the object first, so a field missing from the stream keeps any value it
   * had before. The validate call after the stop marker still throws TProtocolException if either
   * id ends up null.
   */
  public void read(TProtocol iprot) throws org.apache.thrift.TException {
    iprot.readStructBegin();

    while(true) {
      TField schemeField = iprot.readFieldBegin();
      if(schemeField.type == TType.STOP) {
        iprot.readStructEnd();
        this.validate();
        return;
      }

      // Unknown ids, and ids 1 or 2 with a type code other than 11, are passed to TProtocolUtil.skip and leave
      // the field unchanged.
      switch(schemeField.id) {
      case 1:
        if(schemeField.type == TType.STRING) {
          // If the same id occurs more than once, the last string read wins.
          this.peopleId = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      case 2:
        if(schemeField.type == TType.STRING) {
          this.faceId = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      default:
        TProtocolUtil.skip(iprot, schemeField.type);
      }

      // Runs after every header, stored or skipped, so the next readFieldBegin starts at the right
      // place.
      iprot.readFieldEnd();
    }
  }

  /**
   * validate runs before writeStructBegin, so a missing id throws before any bytes are written.
   * Fields then go out in id order, 1 then 2, followed by the stop marker.
   */
  public void write(TProtocol oprot) throws org.apache.thrift.TException {
    this.validate();
    oprot.writeStructBegin(STRUCT_DESC);
    if(this.peopleId != null) {
      oprot.writeFieldBegin(PEOPLE_ID_FIELD_DESC);
      oprot.writeString(this.peopleId);
      oprot.writeFieldEnd();
    }

    if(this.faceId != null) {
      oprot.writeFieldBegin(FACE_ID_FIELD_DESC);
      oprot.writeString(this.faceId);
      oprot.writeFieldEnd();
    }

    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Always prints both fields and shows the literal null for an absent one, e.g.
   * "SetPeopleCoverOperation(peopleId:p1, faceId:null)". validate puts this text in its error
   * messages.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("SetPeopleCoverOperation(");
    sb.append("peopleId:");
    if(this.peopleId == null) {
      sb.append("null");
    } else {
      sb.append(this.peopleId);
    }

    sb.append(", ");

    sb.append("faceId:");
    if(this.faceId == null) {
      sb.append("null");
    } else {
      sb.append(this.faceId);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * peopleId is checked before faceId, so when both are null only peopleId is named in the
   * exception.
   */
  public void validate() throws org.apache.thrift.protocol.TProtocolException {
    if(this.peopleId == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field \'peopleId\' was not present! Struct: " + this.toString());
    } else if(this.faceId == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field \'faceId\' was not present! Struct: " + this.toString());
    }
  }

  static {
    Map tmpMap = new EnumMap(_Fields.class);
    // Both entries are marked REQUIRED with a string type, which matches what validate enforces.
    tmpMap.put(_Fields.PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("peopleId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.FACE_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(SetPeopleCoverOperation.class, metaDataMap);
  }

  /**
   * Links ids 1 and 2 and their field names to constants for fieldForId, findByName and the
   * metadata map.
   */
  public static enum _Fields implements TFieldIdEnum {
    PEOPLE_ID((short)1, "peopleId"),
    FACE_ID((short)2, "faceId");

    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Returns null for ids other than 1 and 2, so read can skip unknown fields.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return PEOPLE_ID;
      case 2:
        return FACE_ID;
      default:
        return null;
      }
    }

    /**
     * Turns a null lookup result into an IllegalArgumentException whose message names the missing
     * id.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return fields;
      }
    }

    public static _Fields findByName(String name) {
      return byName.get(name);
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
      // Fills byName from every constant once the enum has loaded, so findByName works for both
      // field names as soon as the class is initialized.
      Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

      while(iterator.hasNext()) {
        _Fields field = (_Fields)iterator.next();
        byName.put(field.getFieldName(), field);
      }

    }
  }
}
