/*
 * Holds one Thrift struct with two required fields, a string faceId (id 1) and a boolean retryable
 * (id 2), and converts it to and from a TProtocol stream. faceId counts as set when it is
 * non-null. retryable is a primitive, so its set state lives in bit 0 of a BitSet. read fills the
 * fields from the stream, then demands the retryable bit and calls validate, which demands a
 * non-null faceId; write calls validate before emitting anything. The nested _Fields enum maps ids
 * and names to fields for the generic get, set and isSet calls and for the static metadata map.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.BitSet;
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

public class FailedFaceRecord
  implements Serializable, Cloneable, TBase<FailedFaceRecord, FailedFaceRecord._Fields>
{
  private static final TStruct STRUCT_DESC = new TStruct("FailedFaceRecord");
  private static final TField FACE_ID_FIELD_DESC = new TField("faceId", TType.STRING, (short)1);
  private static final TField RETRYABLE_FIELD_DESC = new TField("retryable", TType.BOOL, (short)2);
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  private String faceId;
  private boolean retryable;
  /**
   * Index of retryable's bit in __isset_bit_vector, which every set and unset path for retryable
   * reads or writes.
   */
  private static final int __RETRYABLE_ISSET_ID = 0;
  private BitSet __isset_bit_vector = new BitSet(1);
  
  public FailedFaceRecord() {}
  
  /**
   * Marks retryable as set, but faceId may still be null here, in which case write's validate
   * throws.
   */
  public FailedFaceRecord(String faceId, boolean retryable)
  {
    this();
    this.faceId = faceId;
    this.retryable = retryable;
    setRetryableIsSet(true);
  }
  

  /**
   * Clearing and then or-ing the bit vector makes this object's set state match other's exactly.
   * faceId shares the same String reference, and retryable's value is copied whether or not its
   * bit is set.
   */
  public FailedFaceRecord(FailedFaceRecord other)
  {
    this.__isset_bit_vector.clear();
    this.__isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetFaceId()) {
      this.faceId = other.faceId;
    }
    this.retryable = other.retryable;
  }
  
  public FailedFaceRecord deepCopy()
  {
    return new FailedFaceRecord(this);
  }
  
  /**
   * Leaves both fields unset: faceId null, retryable's bit cleared and its value back to false.
   */
  public void clear()
  {
    this.faceId = null;
    setRetryableIsSet(false);
    this.retryable = false;
  }
  
  public String getFaceId()
  {
    return this.faceId;
  }
  
  public FailedFaceRecord setFaceId(String faceId)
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
   * Passing true does nothing, because faceId's set state is only its non-null value; only false
   * has an effect.
   */
  public void setFaceIdIsSet(boolean value)
  {
    if (!value) {
      this.faceId = null;
    }
  }
  
  public boolean isRetryable()
  {
    return this.retryable;
  }
  
  public FailedFaceRecord setRetryable(boolean retryable)
  {
    this.retryable = retryable;
    setRetryableIsSet(true);
    return this;
  }
  
  /**
   * Clears only the bit, so isRetryable keeps returning the previous value afterwards.
   */
  public void unsetRetryable()
  {
    this.__isset_bit_vector.clear(0);
  }
  



  public boolean isSetRetryable()
  {
    return this.__isset_bit_vector.get(0);
  }
  
  public void setRetryableIsSet(boolean value)
  {
    this.__isset_bit_vector.set(0, value);
  }
  
  /**
   * A null value unsets the field; any other value is cast, so a wrong type throws
   * ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field) {
    case FACE_ID: 
      if (value == null) {
        unsetFaceId();
      } else {
        setFaceId((String)value);
      }
      break;
    
    case RETRYABLE: 
      if (value == null) {
        unsetRetryable();
      } else {
        setRetryable(((Boolean)value).booleanValue());
      }
      
      break;
    }
    
  }
  
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case FACE_ID: 
      return getFaceId();
    
    case RETRYABLE: 
      // Returns the boxed value even when retryable's bit is unset.
      return new Boolean(isRetryable());
    }
    
    throw new IllegalStateException();
  }
  
  public boolean isSet(_Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    
    switch (field) {
    case FACE_ID: 
      return isSetFaceId();
    case RETRYABLE: 
      return isSetRetryable();
    }
    throw new IllegalStateException();
  }
  

  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof FailedFaceRecord))
      return equals((FailedFaceRecord)that);
    return false;
  }
  
  public boolean equals(FailedFaceRecord that) {
    if (that == null) {
      return false;
    }
    boolean this_present_faceId = isSetFaceId();
    boolean that_present_faceId = that.isSetFaceId();
    // faceId must be unset on both sides or equal on both; retryable is compared by value only,
    // ignoring its set bit, so two freshly cleared records are equal.
    return (((!this_present_faceId) && (!that_present_faceId)) || ((this_present_faceId) && (that_present_faceId) && (this.faceId.equals(that.faceId)))) && (this.retryable == that.retryable);
  }
  

  public int hashCode()
  {
    return 0;
  }
  
  /**
   * Orders first by whether faceId is set (unset sorts first because false < true), then by
   * faceId, then by retryable's set bit and value. For faceId "a" versus "b", the result is
   * negative, and retryable is never consulted.
   */
  public int compareTo(FailedFaceRecord other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    
    int lastComparison = 0;
    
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
    lastComparison = Boolean.valueOf(isSetRetryable()).compareTo(Boolean.valueOf(other.isSetRetryable()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRetryable()) {
      lastComparison = TBaseHelper.compareTo(this.retryable, other.retryable);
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
   * Only fields present in the stream are overwritten. A field missing from the input keeps
   * whatever value this object held before the call.
   */
  public void read(TProtocol iprot) throws org.apache.thrift.TException
  {
    iprot.readStructBegin();
    
    for (;;)
    {
      TField field = iprot.readFieldBegin();
      // The loop ends only when field.type is 0. Ids other than 1 and 2, and a type code that differs
      // from the descriptors above, take the TProtocolUtil.skip path and leave this object's fields alone.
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
      case 2: 
        if (field.type == TType.BOOL) {
          this.retryable = iprot.readBool();
          setRetryableIsSet(true);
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
    // The bit is not cleared at the start of read, so an object whose retryable was set earlier
    // passes this check even if the stream lacked field 2.
    if (!isSetRetryable()) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'retryable' was not found in serialized data! Struct: " + toString());
    }
    
    // Runs last so the faceId requirement is checked after the whole struct has been consumed.
    validate();
  }
  
  /**
   * Validating first means a record with a null faceId throws before any bytes reach oprot.
   */
  public void write(TProtocol oprot) throws org.apache.thrift.TException {
    validate();
    
    oprot.writeStructBegin(STRUCT_DESC);
    if (this.faceId != null) {
      oprot.writeFieldBegin(FACE_ID_FIELD_DESC);
      oprot.writeString(this.faceId);
      oprot.writeFieldEnd();
    }
    // retryable is written unconditionally, so an unset retryable goes out as its current value,
    // false after clear.
    oprot.writeFieldBegin(RETRYABLE_FIELD_DESC);
    oprot.writeBool(this.retryable);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder("FailedFaceRecord(");
    boolean first = true;
    
    sb.append("faceId:");
    if (this.faceId == null) {
      sb.append("null");
    } else {
      sb.append(this.faceId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("retryable:");
    sb.append(this.retryable);
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Called at the end of read and the start of write. TProtocolException is checked, so it leaves
   * through sneakyThrow, and the method needs no throws clause.
   */
  public void validate()
  {
    try {
      if (this.faceId == null) {
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'faceId' was not present! Struct: " + toString());
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
  
  /**
   * Registers both fields as REQUIRED, with their wire types, in an unmodifiable map that
   * FieldMetaData can look up by class.
   */
  static
  {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
    tmpMap.put(_Fields.FACE_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.RETRYABLE, new org.apache.thrift.meta_data.FieldMetaData("retryable", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FailedFaceRecord.class, metaDataMap);
  }
  


  /**
   * Binds each field to its wire id and its name; write's descriptors and read's switch use the
   * same ids, 1 and 2.
   */
  public static enum _Fields
    implements TFieldIdEnum
  {
    FACE_ID((short)1, "faceId"), 
    
    RETRYABLE((short)2, "retryable");
    
    private static final Map<String, _Fields> byName;
    
    static {
      // Filled once from every constant, keyed by the name passed to its constructor.
      byName = new HashMap();
      
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
    



    /**
     * Returns null for unknown ids, and fieldForId passes that null on unchanged.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1: 
        return FACE_ID;
      case 2: 
        return RETRYABLE;
      }
      return null;
    }
    






    /**
     * Same lookup, but an unknown id such as 3 throws IllegalArgumentException naming that id.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }
    






    /**
     * Returns null for any name not in byName, including null.
     */
    public static _Fields findByName(String name)
    {
      return (_Fields)byName.get(name);
    }
    
    private final short _thriftId;
    private final String _fieldName;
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
