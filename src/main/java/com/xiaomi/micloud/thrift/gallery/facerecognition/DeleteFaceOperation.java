/*
 * Holds one faceId string and moves it to and from any Thrift TProtocol. The string is its own
 * presence marker: null means unset, so the isset helpers, equals, compareTo and write all test it
 * against null. faceId is marked REQUIRED in metaDataMap and enforced by validate, so both read
 * and write throw TProtocolException when it is absent. Reflective callers reach the field through
 * _Fields, which maps id 1 and the name "faceId" to FACE_ID.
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
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class DeleteFaceOperation
  implements Serializable, Cloneable, TBase<DeleteFaceOperation, DeleteFaceOperation._Fields>
{
  /**
   * Headers written by write; id 1 and type STRING here must match the case that read dispatches
   * on, or a written value would be skipped when read back.
   */
  private static final TStruct STRUCT_DESC = new TStruct("DeleteFaceOperation");
  private static final TField FACE_ID_FIELD_DESC = new TField("faceId", TType.STRING, (short)1);
  private String faceId;
  /**
   * Built once in the static block, then registered with the Thrift FieldMetaData registry under
   * this class; the map is unmodifiable.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  static
  {
    Map localMap = new EnumMap(_Fields.class);
    localMap.put(_Fields.FACE_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(localMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(DeleteFaceOperation.class, metaDataMap);
  }

  public DeleteFaceOperation()
  {
  }

  public DeleteFaceOperation(String faceId)
  {
    this();
    this.faceId = faceId;
  }

  /**
   * The String reference is shared, which is enough for deepCopy because Strings are immutable; an
   * unset faceId in other leaves this one null too.
   */
  public DeleteFaceOperation(DeleteFaceOperation other)
  {
    if (other.isSetFaceId())
      this.faceId = other.faceId;
  }

  public DeleteFaceOperation deepCopy()
  {
    return new DeleteFaceOperation(this);
  }

  public void clear()
  {
    this.faceId = null;
  }

  public String getFaceId()
  {
    return this.faceId;
  }

  public DeleteFaceOperation setFaceId(String faceId)
  {
    this.faceId = faceId;
    return this;
  }

  public void unsetFaceId()
  {
    this.faceId = null;
  }

  public boolean isSetFaceId()
  {
    return this.faceId != null;
  }

  /**
   * There is no separate flag, so passing true has no effect; only false changes state, by nulling
   * the value.
   */
  public void setFaceIdIsSet(boolean value)
  {
    if (!value)
      this.faceId = null;
  }

  /**
   * A null value unsets the field; any non-String value fails with ClassCastException at the cast.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
    case FACE_ID:
      if (value == null)
      {
        unsetFaceId();
        break;
      }

      setFaceId((String)value);
      break;
    default:
      break;
    }
  }

  public Object getFieldValue(_Fields field)
  {
    switch (field)
    {
    case FACE_ID:
      return getFaceId();
    default:
      break;
    }

    throw new IllegalStateException();
  }

  /**
   * A null field is rejected with IllegalArgumentException before the switch; with only FACE_ID
   * defined, the trailing throw is reached only if a constant is added without a case.
   */
  public boolean isSet(_Fields field)
  {
    if (field == null)
      throw new IllegalArgumentException();

    switch (field)
    {
    case FACE_ID:
      return isSetFaceId();
    default:
      break;
    }

    throw new IllegalStateException();
  }

  public boolean equals(Object that)
  {
    if ((that == null) || (!(that instanceof DeleteFaceOperation)))
      return false;
    return equals((DeleteFaceOperation)that);
  }

  /**
   * Two instances that both lack faceId are equal; if exactly one has it, they differ; otherwise
   * the strings are compared with String.equals.
   */
  public boolean equals(DeleteFaceOperation that)
  {
    if (that == null)
      return false;

    boolean this_present_faceId = isSetFaceId();
    boolean that_present_faceId = that.isSetFaceId();
    if ((this_present_faceId) || (that_present_faceId)) {
      if ((!this_present_faceId) || (!that_present_faceId))
        return false;
      if (!this.faceId.equals(that.faceId)) {
        return false;
      }
    }

    return true;
  }

  public int hashCode()
  {
    return 0;
  }

  /**
   * Orders first by presence, where unset sorts before set (Boolean false < true), then lexically
   * by faceId; e.g. an unset instance against one holding "a" gives a negative result.
   */
  public int compareTo(DeleteFaceOperation other)
  {
    int lastComparison;
    if (!getClass().equals(other.getClass()))
      return getClass().getName().compareTo(other.getClass().getName());

    lastComparison = Boolean.valueOf(isSetFaceId()).compareTo(Boolean.valueOf(other.isSetFaceId()));
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (isSetFaceId()) {
      lastComparison = TBaseHelper.compareTo(this.faceId, other.faceId);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Fields are consumed until one has b equal to 0. Unknown ids, or id 1 with a different b, go to
   * TProtocolUtil.skip instead of being stored. A repeated id 1 overwrites the earlier value.
   */
  public void read(TProtocol iprot) throws org.apache.thrift.TException {
    iprot.readStructBegin();
    while (true)
    {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      switch (field.id) {
      case 1:
        if (field.type == TType.STRING) {
          this.faceId = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      default:
        TProtocolUtil.skip(iprot, field.type);
      }

      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs only after the whole struct, including its STOP field, has been consumed, so a missing
    // id 1 throws with the stream already past this struct.
    validate();
  }

  public void write(TProtocol oprot) throws org.apache.thrift.TException
  {
    // Validation comes before any bytes go out, so a null faceId throws without a partial struct
    // being written.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    if (this.faceId != null) {
      oprot.writeFieldBegin(FACE_ID_FIELD_DESC);
      oprot.writeString(this.faceId);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  public String toString()
  {
    // Also used for the message that validate throws.
    StringBuilder sb = new StringBuilder("DeleteFaceOperation(");
    sb.append("faceId:");
    if (this.faceId == null) {
      sb.append("null");
    } else {
      sb.append(this.faceId);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws org.apache.thrift.protocol.TProtocolException
  {
    if (this.faceId == null)
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'faceId' was not present! Struct: " + toString());
  }

  public static enum _Fields
    implements TFieldIdEnum
  {
    FACE_ID((short)1, "faceId");

    /**
     * Filled once in the static block from every constant; findByName returns null for names not
     * in it.
     */
    private static final Map<String, _Fields> byName;
    private final short _thriftId;
    private final String _fieldName;

    static
    {
      byName = new HashMap();

      for (_Fields field : EnumSet.allOf(_Fields.class))
        byName.put(field.getFieldName(), field);
    }

    /**
     * Any id other than 1 yields null; findByThriftIdOrThrow turns that null into
     * IllegalArgumentException.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1:
        return FACE_ID;
      }
      return null;
    }

    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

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
  }
}
