/*
 * Carries a required isTotalSuccess flag plus two optional lists, successResults of
 * FaceRecognitionPutResult and failedRecords of FailedFaceRecord, and moves them over a Thrift
 * TProtocol. Because the flag is a primitive boolean, its presence lives in bit 0 of
 * __isset_bit_vector, while each list counts as set whenever it is non-null. read fills fields in
 * any order, hands each list element to that element type's own read, and then rejects data
 * lacking field 1. write always emits field 1 and emits each list only when present. The copy
 * constructor, and so deepCopy, rebuilds both lists with copies of their elements.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class DeleteFacesResult
  implements Serializable, Cloneable, TBase<DeleteFacesResult, DeleteFacesResult._Fields>
{
  private static final TStruct STRUCT_DESC = new TStruct("DeleteFacesResult");
  private static final TField IS_TOTAL_SUCCESS_FIELD_DESC = new TField("isTotalSuccess", TType.BOOL, (short)1);
  private static final TField SUCCESS_RESULTS_FIELD_DESC = new TField("successResults", TType.LIST, (short)2);

  private static final TField FAILED_RECORDS_FIELD_DESC = new TField("failedRecords", TType.LIST, (short)3);

  /**
   * Bit index of isTotalSuccess in __isset_bit_vector; the accessors below use the literal 0,
   * which must stay equal to this.
   */
  private static final int __ISTOTALSUCCESS_ISSET_ID = 0;
  /**
   * Needed because a boolean cannot be null: without this bit, a flag set to false could not be
   * told apart from one never set.
   */
  private BitSet __isset_bit_vector = new BitSet(1);
  private boolean isTotalSuccess;
  private List<FaceRecognitionPutResult> successResults;
  private List<FailedFaceRecord> failedRecords;
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  static
  {
    Map localMap = new EnumMap(_Fields.class);
    // Only isTotalSuccess is REQUIRED; both lists are OPTIONAL and describe their elements as
    // structs of the listed classes.
    localMap.put(_Fields.IS_TOTAL_SUCCESS, new org.apache.thrift.meta_data.FieldMetaData("isTotalSuccess", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));

    localMap.put(_Fields.SUCCESS_RESULTS, new org.apache.thrift.meta_data.FieldMetaData("successResults", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceRecognitionPutResult.class))));

    localMap.put(_Fields.FAILED_RECORDS, new org.apache.thrift.meta_data.FieldMetaData("failedRecords", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FailedFaceRecord.class))));

    metaDataMap = Collections.unmodifiableMap(localMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(DeleteFacesResult.class, metaDataMap);
  } 

  public DeleteFacesResult() {
  }

  /**
   * The isset bits are copied by clear-then-or so presence matches other exactly; each list is
   * rebuilt through the element copy constructors, so later edits to this copy's elements do not
   * reach other's.
   */
  public DeleteFacesResult(DeleteFacesResult other) {
    this.__isset_bit_vector.clear();
    this.__isset_bit_vector.or(other.__isset_bit_vector);
    this.isTotalSuccess = other.isTotalSuccess;
    if (other.isSetSuccessResults()) {
      List __this__successResults = new ArrayList();
      for (FaceRecognitionPutResult other_element : other.successResults) {
        __this__successResults.add(new FaceRecognitionPutResult(other_element));
      }
      this.successResults = __this__successResults;
    }
    if (other.isSetFailedRecords()) {
      List __this__failedRecords = new ArrayList();
      for (FailedFaceRecord other_element : other.failedRecords) {
        __this__failedRecords.add(new FailedFaceRecord(other_element));
      }
      this.failedRecords = __this__failedRecords;
    }
  }

  /**
   * Marks the flag as set, so this instance passes the presence check that read applies; both
   * lists stay null.
   */
  public DeleteFacesResult(boolean isTotalSuccess)
  {
    this();
    this.isTotalSuccess = isTotalSuccess;
    setIsTotalSuccessIsSet(true);
  }

  public DeleteFacesResult deepCopy()
  {
    return new DeleteFacesResult(this);
  }

  /**
   * Resets both the isset bit and the value to false, and nulls both lists.
   */
  public void clear()
  {
    setIsTotalSuccessIsSet(false);
    this.isTotalSuccess = false;
    this.successResults = null;
    this.failedRecords = null;
  }

  /**
   * Returns false both when the flag is unset and when it was set to false; isSetIsTotalSuccess
   * tells the two apart.
   */
  public boolean isIsTotalSuccess()
  {
    return this.isTotalSuccess;
  }

  public DeleteFacesResult setIsTotalSuccess(boolean isTotalSuccess)
  {
    this.isTotalSuccess = isTotalSuccess;
    setIsTotalSuccessIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the stored boolean stays as it was, and write still emits it.
   */
  public void unsetIsTotalSuccess()
  {
    this.__isset_bit_vector.clear(0);
  }

  public boolean isSetIsTotalSuccess()
  {
    return this.__isset_bit_vector.get(0);
  }

  public void setIsTotalSuccessIsSet(boolean value) {
    this.__isset_bit_vector.set(0, value);
  }

  /**
   * Returns 0 for a null list as well, so a size of 0 cannot tell an unset list from an empty one.
   */
  public int getSuccessResultsSize() {
    return this.successResults == null ? 0 : this.successResults.size();
  }

  /**
   * Returns null rather than an empty iterator when the list is unset.
   */
  public Iterator<FaceRecognitionPutResult> getSuccessResultsIterator() {
    return this.successResults == null ? null : this.successResults.iterator();
  }

  /**
   * The list is created on the first add, which also makes the field count as set.
   */
  public void addToSuccessResults(FaceRecognitionPutResult elem) {
    if (this.successResults == null) {
      this.successResults = new ArrayList();
    }
    this.successResults.add(elem);
  }

  public List<FaceRecognitionPutResult> getSuccessResults() {
    return this.successResults;
  }

  /**
   * Stores the caller's list by reference, so later changes the caller makes to it show up here
   * and in write.
   */
  public DeleteFacesResult setSuccessResults(List<FaceRecognitionPutResult> successResults) {
    this.successResults = successResults;
    return this;
  }

  public void unsetSuccessResults() {
    this.successResults = null;
  }

  public boolean isSetSuccessResults()
  {
    return this.successResults != null;
  }

  /**
   * Passing true does not create a list; only false changes state.
   */
  public void setSuccessResultsIsSet(boolean value) {
    if (!value)
      this.successResults = null;
  }

  public int getFailedRecordsSize()
  {
    return this.failedRecords == null ? 0 : this.failedRecords.size();
  }

  public Iterator<FailedFaceRecord> getFailedRecordsIterator() {
    return this.failedRecords == null ? null : this.failedRecords.iterator();
  }

  public void addToFailedRecords(FailedFaceRecord elem) {
    if (this.failedRecords == null) {
      this.failedRecords = new ArrayList();
    }
    this.failedRecords.add(elem);
  }

  public List<FailedFaceRecord> getFailedRecords() {
    return this.failedRecords;
  }

  public DeleteFacesResult setFailedRecords(List<FailedFaceRecord> failedRecords) {
    this.failedRecords = failedRecords;
    return this;
  }

  public void unsetFailedRecords() {
    this.failedRecords = null;
  }

  public boolean isSetFailedRecords()
  {
    return this.failedRecords != null;
  }

  public void setFailedRecordsIsSet(boolean value) {
    if (!value)
      this.failedRecords = null;
  }

  /**
   * A null value unsets the chosen field; otherwise the value is unboxed from Boolean or cast to
   * List, and a wrong type fails with ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field)
    {
    case IS_TOTAL_SUCCESS:
      if (value == null)
      {
        unsetIsTotalSuccess();
        break;
      }

      setIsTotalSuccess(((Boolean)value).booleanValue());
      break;
    case SUCCESS_RESULTS:
      if (value == null)
      {
        unsetSuccessResults();
        break;
      }

      setSuccessResults((List)value);
      break;
    case FAILED_RECORDS:
      if (value == null)
      {
        unsetFailedRecords();
        break;
      }

      setFailedRecords((List)value);
      break;
    default:
      break;
    }

  }

  public Object getFieldValue(_Fields field)
  {
    switch (field)
    {
    case IS_TOTAL_SUCCESS:
      // The primitive flag is boxed into a new Boolean on every call.
      return new Boolean(isIsTotalSuccess());
    case SUCCESS_RESULTS:
      return getSuccessResults();
    case FAILED_RECORDS:
      return getFailedRecords();
    default:
      break;
    }

    throw new IllegalStateException();
  }

  public boolean isSet(_Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field)
    {
    case IS_TOTAL_SUCCESS:
      return isSetIsTotalSuccess();
    case SUCCESS_RESULTS:
      return isSetSuccessResults();
    case FAILED_RECORDS:
      return isSetFailedRecords();
    default:
      break;
    }
    throw new IllegalStateException();
  }

  public boolean equals(Object that)
  {
    if ((that == null) || (!(that instanceof DeleteFacesResult)))
      return false;
    return equals((DeleteFacesResult)that);
  }

  /**
   * isTotalSuccess is compared by value without consulting the isset bit, so an unset instance and
   * one set to false match on that field; each list must be present on both sides or absent on
   * both, and then List.equals is applied.
   */
  public boolean equals(DeleteFacesResult that)
  {
    if (that == null) {
      return false;
    }
    if (this.isTotalSuccess != that.isTotalSuccess) {
      return false;
    }
    boolean this_present_successResults = isSetSuccessResults();
    boolean that_present_successResults = that.isSetSuccessResults();
    if ((this_present_successResults) || (that_present_successResults)) {
      if ((!this_present_successResults) || (!that_present_successResults))
        return false;
      if (!this.successResults.equals(that.successResults)) {
        return false;
      }
    }
    boolean this_present_failedRecords = isSetFailedRecords();
    boolean that_present_failedRecords = that.isSetFailedRecords();
    if ((this_present_failedRecords) || (that_present_failedRecords)) {
      if ((!this_present_failedRecords) || (!that_present_failedRecords))
        return false;
      if (!this.failedRecords.equals(that.failedRecords)) {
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
   * Compares field by field in id order, presence first and then value; e.g. when both flags are
   * set, true against false gives a positive result and stops the comparison there.
   */
  public int compareTo(DeleteFacesResult other)
  {
    int lastComparison;
    if (!getClass().equals(other.getClass()))
      return getClass().getName().compareTo(other.getClass().getName());

    lastComparison = Boolean.valueOf(isSetIsTotalSuccess()).compareTo(Boolean.valueOf(other.isSetIsTotalSuccess()));
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (isSetIsTotalSuccess()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isTotalSuccess, other.isTotalSuccess);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSuccessResults()).compareTo(Boolean.valueOf(other.isSetSuccessResults()));
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (isSetSuccessResults()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.successResults, other.successResults);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFailedRecords()).compareTo(Boolean.valueOf(other.isSetFailedRecords()));
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (isSetFailedRecords()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.failedRecords, other.failedRecords);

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

  public void read(TProtocol iprot)
    throws org.apache.thrift.TException
  {
    // Fields may come in any order; a known id with an unexpected wire type is skipped rather than
    // stored.
    iprot.readStructBegin();
    while (true)
    {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      switch (field.id) {
      case 1:
        if (field.type == TType.BOOL) {
          this.isTotalSuccess = iprot.readBool();
          setIsTotalSuccessIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2:
        if (field.type == TType.LIST) {
          // The element count from the list header sizes the ArrayList, and exactly that many
          // elements are read, each through the element's own read.
          org.apache.thrift.protocol.TList _list4 = iprot.readListBegin();
          this.successResults = new ArrayList(_list4.size);
          for (int _i5 = 0; _i5 < _list4.size; _i5++) {
            FaceRecognitionPutResult _elem6 = new FaceRecognitionPutResult();
            _elem6.read(iprot);
            this.successResults.add(_elem6);
          }
          iprot.readListEnd();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 3:
        if (field.type == TType.LIST) {
          org.apache.thrift.protocol.TList _list7 = iprot.readListBegin();
          this.failedRecords = new ArrayList(_list7.size);
          for (int _i8 = 0; _i8 < _list7.size; _i8++) {
            FailedFaceRecord _elem9 = new FailedFaceRecord();
            _elem9.read(iprot);
            this.failedRecords.add(_elem9);
          }
          iprot.readListEnd();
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

    // Presence is judged by the isset bit rather than the value, since false is a legitimate
    // value; the check runs only after the whole struct has been consumed.
    if (!isSetIsTotalSuccess())
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'isTotalSuccess' was not found in serialized data! Struct: " + toString());

    validate();
  }

  public void write(TProtocol oprot)
    throws org.apache.thrift.TException
  {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // Field 1 is written unconditionally, with whatever boolean is stored, even if its isset bit
    // is clear.
    oprot.writeFieldBegin(IS_TOTAL_SUCCESS_FIELD_DESC);
    oprot.writeBool(this.isTotalSuccess);
    oprot.writeFieldEnd();
    // The null test and isSetSuccessResults check the same thing; an empty but non-null list is
    // still written, with size 0.
    if ((this.successResults != null) && (isSetSuccessResults())) {
      oprot.writeFieldBegin(SUCCESS_RESULTS_FIELD_DESC);
      // The element count is taken from the list before iterating, so the list must not change
      // while it is being written.
      oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.successResults.size()));
      for (FaceRecognitionPutResult _iter10 : this.successResults) {
        _iter10.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    if ((this.failedRecords != null) && (isSetFailedRecords())) {
      oprot.writeFieldBegin(FAILED_RECORDS_FIELD_DESC);
      oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.failedRecords.size()));
      for (FailedFaceRecord _iter11 : this.failedRecords) {
        _iter11.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * The flag is always printed; each list appears only when set, and its text comes from the
   * elements' toString.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("DeleteFacesResult(");
    sb.append("isTotalSuccess:");
    sb.append(this.isTotalSuccess);
    if (isSetSuccessResults()) {
      sb.append(", ");
      sb.append("successResults:");
      if (this.successResults == null)
        sb.append("null");
      else {
        sb.append(this.successResults);
      }
    }
    if (isSetFailedRecords()) {
      sb.append(", ");
      sb.append("failedRecords:");
      if (this.failedRecords == null)
        sb.append("null");
      else {
        sb.append(this.failedRecords);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate()
    throws org.apache.thrift.protocol.TProtocolException
  {
  }

  /**
   * The ids here must match the cases in read and the field headers used by write.
   */
  public static enum _Fields
    implements org.apache.thrift.TFieldIdEnum
  {
    IS_TOTAL_SUCCESS((short)1, "isTotalSuccess"),
    SUCCESS_RESULTS((short)2, "successResults"),
    FAILED_RECORDS((short)3, "failedRecords");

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
     * Returns null for any id outside 1 to 3; fieldForId passes that null straight to its caller.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1:
        return IS_TOTAL_SUCCESS;
      case 2:
        return SUCCESS_RESULTS;
      case 3:
        return FAILED_RECORDS;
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
