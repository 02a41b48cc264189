/*
 * Carries a required boolean flag and two optional lists of result records as a Thrift struct, and
 * converts it to and from a TProtocol stream. The _Fields enum maps wire ids 1 to 3 and wire names
 * to fields, and metaDataMap describes the same fields for Thrift's metadata helpers. read fills
 * the fields from the stream, skips ids it does not know, and then insists the flag was seen.
 * write emits the fields in id order and leaves out null lists. The flag's set state is a bit in
 * __isset_bit_vector, while a list counts as set when it is non-null, and compareTo and toString
 * branch on these states.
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
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

 public class MoveFacesResult implements  Serializable, Cloneable, TBase<MoveFacesResult, MoveFacesResult._Fields>   {
  private static final TStruct STRUCT_DESC = new TStruct("MoveFacesResult");

  /**
   * Field headers used by write; the short ids 1, 2 and 3 must match the case labels in read and
   * in _Fields.findByThriftId, since the wire identifies fields by id, not by name.
   */
  private static final TField IS_TOTAL_SUCCESS_FIELD_DESC = new TField("isTotalSuccess", TType.BOOL, (short)1);
  private static final TField SUCCESS_RESULTS_FIELD_DESC = new TField("successResults", TType.LIST, (short)2);
  private static final TField FAILED_RECORDS_FIELD_DESC = new TField("failedRecords", TType.LIST, (short)3);
  
  public enum _Fields implements org.apache.thrift.TFieldIdEnum
   {
      IS_TOTAL_SUCCESS((short)1, "isTotalSuccess"),  
      SUCCESS_RESULTS((short)2, "successResults"),  
      FAILED_RECORDS((short)3, "failedRecords");
    
  

    /**
     * Name lookup for findByName, filled once by the static block below from each constant's wire
     * name; an unknown name yields null.
     */
    private static final Map<String, _Fields> byName = new HashMap();
     static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
     /**
      * Unknown ids return null rather than throwing; findByThriftIdOrThrow wraps this for callers
      * that need a constant.
      */
     public static _Fields findByThriftId(int fieldId) {
      switch(fieldId)
       {
         case 1:
           return IS_TOTAL_SUCCESS;
             case 2:
           return SUCCESS_RESULTS;
             case 3:
           return FAILED_RECORDS;
         default:
          return null;
       }
    }

    
    public static _Fields findByThriftIdOrThrow(int fieldId)
     {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null)
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }
    
     public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName)
     {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    
     public short getThriftFieldId()
     {
      return this._thriftId;
    }
    
     public String getFieldName() {
      return this._fieldName;
    }
  }

  /**
   * Bit index in __isset_bit_vector for isTotalSuccess; a primitive boolean cannot be null, so
   * this bit alone records whether it was assigned.
   */
  private static final int __ISTOTALSUCCESS_ISSET_ID = 0;
  private BitSet __isset_bit_vector = new BitSet(1);

   private boolean isTotalSuccess;
   private List<FaceRecognitionPutResult> successResults;
   private List<FailedFaceRecord> failedRecords;
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  static {
    // isTotalSuccess is REQUIRED and both lists are OPTIONAL lists of structs; the map is made
    // read-only and registered under MoveFacesResult.class so Thrift's metadata lookups can find
    // it.
    Map<_Fields,org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.IS_TOTAL_SUCCESS, new org.apache.thrift.meta_data.FieldMetaData("isTotalSuccess", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    tmpMap.put(_Fields.SUCCESS_RESULTS, new org.apache.thrift.meta_data.FieldMetaData("successResults", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceRecognitionPutResult.class))));
    tmpMap.put(_Fields.FAILED_RECORDS, new org.apache.thrift.meta_data.FieldMetaData("failedRecords", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FailedFaceRecord.class))));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(MoveFacesResult.class, metaDataMap);
  }

  public MoveFacesResult() {}

  /**
   * Sets the flag and marks it assigned; both lists stay null, that is, unset.
   */
  public MoveFacesResult( boolean isTotalSuccess)
  {
    this();
    this.isTotalSuccess = isTotalSuccess;
    setIsTotalSuccessIsSet(true);
  
  }
  
  /**
   * Deep copy: the isset bits are copied by clearing and OR-ing, and each list element is rebuilt
   * through its own copy constructor, so later changes to other's elements do not reach this
   * object; an unset list stays null here too.
   */
  public MoveFacesResult(MoveFacesResult other) {
    this.__isset_bit_vector.clear();
    this.__isset_bit_vector.or(other.__isset_bit_vector);

    this.isTotalSuccess = other.isTotalSuccess;
    if (other.isSetSuccessResults()) {
      List<FaceRecognitionPutResult> __this__successResults = new ArrayList();
      for (FaceRecognitionPutResult other_element : other.successResults) {
        __this__successResults.add(new FaceRecognitionPutResult(other_element));
      }
      this.successResults = __this__successResults;
    }
    if (other.isSetFailedRecords()) {
      List<FailedFaceRecord> __this__failedRecords = new ArrayList();
      for (FailedFaceRecord other_element : other.failedRecords) {
        __this__failedRecords.add(new FailedFaceRecord(other_element));
      }
      this.failedRecords = __this__failedRecords;
    }
  }
  
  
  public MoveFacesResult deepCopy()
  {
    return new MoveFacesResult(this);
  }

  
  /**
   * Returns the object to its just-constructed state: bit cleared, flag false, both lists null.
   */
  public void clear()
  {
    setIsTotalSuccessIsSet(false);
    this.isTotalSuccess = false;
    this.successResults = null;
    this.failedRecords = null;
  }

  
  public boolean isIsTotalSuccess()
  {
    return this.isTotalSuccess;
  }
  
  public MoveFacesResult setIsTotalSuccess( boolean isTotalSuccess)
  {
    this.isTotalSuccess = isTotalSuccess;
    setIsTotalSuccessIsSet(true);
    return this;
  }
  
  public void unsetIsTotalSuccess() {
    this.__isset_bit_vector.clear(__ISTOTALSUCCESS_ISSET_ID);
  }
  
  public boolean isSetIsTotalSuccess()
  {
    return this.__isset_bit_vector.get(__ISTOTALSUCCESS_ISSET_ID);
  }
  
  public void setIsTotalSuccessIsSet(boolean value) {
    this.__isset_bit_vector.set(__ISTOTALSUCCESS_ISSET_ID, value);
  }

  /**
   * Reports 0 both for an unset list and an empty one, while getSuccessResultsIterator returns
   * null when unset, so callers must check before iterating.
   */
  public int getSuccessResultsSize()
  {
    return this.successResults == null ? 0 : this.successResults.size();
  }
  
  
  public Iterator<FaceRecognitionPutResult> getSuccessResultsIterator()
  {
    return this.successResults == null ? null : this.successResults.iterator();
  }
  
  /**
   * Creates the list lazily on first add, which also makes isSetSuccessResults true from then on.
   */
  public void addToSuccessResults(FaceRecognitionPutResult elem) {
    if (this.successResults == null) {
      this.successResults = new ArrayList();
    }
    this.successResults.add(elem);
  }
  
  public List<FaceRecognitionPutResult> getSuccessResults()
  {
    return this.successResults;
  }
  
  /**
   * Keeps the caller's list reference as given, so later changes through either reference are
   * shared; passing null unsets the field.
   */
  public MoveFacesResult setSuccessResults( List<FaceRecognitionPutResult> successResults)
  {
    this.successResults = successResults;
    return this;
  }
  
  public void unsetSuccessResults() {
    this.successResults = null;
  }
  
  public boolean isSetSuccessResults() {
    return this.successResults != null;
  }
  
  /**
   * Only false has an effect (it nulls the list); true leaves the field untouched, because a list
   * counts as set only when it is non-null.
   */
  public void setSuccessResultsIsSet(boolean value) {
    if (!value)
      this.successResults = null;
  }
  
  public int getFailedRecordsSize()
  {
    return this.failedRecords == null ? 0 : this.failedRecords.size();
  }
  
  
  public Iterator<FailedFaceRecord> getFailedRecordsIterator()
  {
    return this.failedRecords == null ? null : this.failedRecords.iterator();
  }
  
  /**
   * Same lazy creation as addToSuccessResults, so the first add marks failedRecords as set.
   */
  public void addToFailedRecords(FailedFaceRecord elem) {
    if (this.failedRecords == null) {
      this.failedRecords = new ArrayList();
    }
    this.failedRecords.add(elem);
  }
  
  
  public List<FailedFaceRecord> getFailedRecords()
  {
    return this.failedRecords;
  }
  
  public MoveFacesResult setFailedRecords( List<FailedFaceRecord> failedRecords)
  {
    this.failedRecords = failedRecords;
    return this;
  }
  
  public void unsetFailedRecords() {
    this.failedRecords = null;
  }
  
  public boolean isSetFailedRecords() {
    return this.failedRecords != null;
  }
  
  public void setFailedRecordsIsSet(boolean value) {
    if (!value)
      this.failedRecords = null;
  }

  /**
   * Generic setter keyed by _Fields: null unsets the field, otherwise the value is cast, so a
   * non-Boolean for IS_TOTAL_SUCCESS throws ClassCastException, and the list casts are unchecked.
   */
  public void setFieldValue(_Fields field, Object value)
   {
    switch (field)
     {
        case IS_TOTAL_SUCCESS: 
        if (value == null) {
          unsetIsTotalSuccess();
        } else {
          setIsTotalSuccess(((Boolean)value).booleanValue());
        }
        break;
      
      case SUCCESS_RESULTS: 
        if (value == null) {
          unsetSuccessResults();
        } else {
          setSuccessResults((List)value);
        }
        break;
      
      case FAILED_RECORDS: 
        if (value == null) {
          unsetFailedRecords();
        } else {
          setFailedRecords((List)value);
        }
        break;
    }
  }

  /**
   * Returns the flag boxed even when its bit is clear (then it is false), and for the list fields
   * the list itself or null.
   */
  public Object getFieldValue(_Fields field)
   {
    switch (field)
     {
    
      case IS_TOTAL_SUCCESS: 
        return new Boolean(isIsTotalSuccess());
      
      case SUCCESS_RESULTS: 
        return getSuccessResults();
      
      case FAILED_RECORDS: 
        return getFailedRecords();
    }
    
    throw new IllegalStateException();
  }

  
  /**
   * A null field throws IllegalArgumentException before the switch is reached.
   */
  public boolean isSet(_Fields field)
   {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    
    switch (field) {
      case IS_TOTAL_SUCCESS: 
        return isSetIsTotalSuccess();
      case SUCCESS_RESULTS: 
        return isSetSuccessResults();
      case FAILED_RECORDS: 
        return isSetFailedRecords();
    }
    throw new IllegalStateException();
  }

  
  public boolean equals(Object that)
   {
    if ((that == null) || (!(that instanceof MoveFacesResult)))
      return false;
    return equals((MoveFacesResult)that);
  }
  
  
  /**
   * The flag is compared by value whatever its isset bit says; each list must be unset on both
   * sides, or set on both and equal element by element through List.equals.
   */
  public boolean equals(MoveFacesResult that)
   {
    if (that == null)
      return false;
    
    boolean this_present_isTotalSuccess = true;
    boolean that_present_isTotalSuccess = true;
    if ((this_present_isTotalSuccess) || (that_present_isTotalSuccess)) {
      if (!(this_present_isTotalSuccess) || !(that_present_isTotalSuccess))
        return false;
      if (this.isTotalSuccess != that.isTotalSuccess)
        return false;
    }
    boolean this_present_successResults = isSetSuccessResults();
    boolean that_present_successResults = that.isSetSuccessResults();
    if ((this_present_successResults) || (that_present_successResults)) {
      if (!(this_present_successResults) || !(that_present_successResults))
        return false;
      if (!this.successResults.equals(that.successResults))
        return false;
    }
    boolean this_present_failedRecords = isSetFailedRecords();
    boolean that_present_failedRecords = that.isSetFailedRecords();
    if ((this_present_failedRecords) || (that_present_failedRecords)) {
      if (!(this_present_failedRecords) || !(that_present_failedRecords))
        return false;
      if (!this.failedRecords.equals(that.failedRecords))
        return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    return 0;
  }
  
  /**
   * Orders by class name when the classes differ, then field by field in id order. For each field
   * an unset value sorts before a set one (Boolean false before true), and values are compared
   * only when both are set. Example: if this has no successResults and other has, the result is
   * negative before failedRecords is looked at. Unlike equals, the isset bit of isTotalSuccess
   * takes part here.
   */
  public int compareTo(MoveFacesResult other)
   {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    
    int lastComparison = 0;
    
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
  
  /**
   * Reads fields until a STOP header, matching each by id and type; a known id with an unexpected
   * type, or an unknown id, is skipped, so unrecognised fields are consumed without error. Fields
   * absent from the stream keep whatever this object already held, including a previously set
   * isTotalSuccess bit.
   */
  public void read( TProtocol iprot) throws TException
     {
    try
    {
      iprot.readStructBegin();
      for (;;)
      {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id)
        {
        case 1: 
          // Accepted only when b matches the code 2 that IS_TOTAL_SUCCESS_FIELD_DESC was built
          // with. Any other header goes to TProtocolUtil.skip.
          if (schemeField.type == TType.BOOL)
          {
            this.isTotalSuccess = iprot.readBool();
            setIsTotalSuccessIsSet(true);
          } else {
             TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: 
          // 15 matches the code in both list descriptors. Any other header goes to TProtocolUtil.skip.
          if (schemeField.type == TType.LIST)
          {
            // Sized from the list header, then each element reads itself from the same protocol in
            // turn; this replaces any list already held.
            org.apache.thrift.protocol.TList _list16 = iprot.readListBegin();
            this.successResults = new ArrayList(_list16.size);
            for (int _i17 = 0; _i17 < _list16.size; _i17++)
            {
              FaceRecognitionPutResult _elem18 = new FaceRecognitionPutResult();
              _elem18.read(iprot);
              this.successResults.add(_elem18);
            }
            iprot.readListEnd();
          } else {
             TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: 
          if (schemeField.type == TType.LIST)
          {
            org.apache.thrift.protocol.TList _list19 = iprot.readListBegin();
            this.failedRecords = new ArrayList(_list19.size);
            for (int _i20 = 0; _i20 < _list19.size; _i20++)
            {
              FailedFaceRecord _elem21 = new FailedFaceRecord();
              _elem21.read(iprot);
              this.failedRecords.add(_elem21);
            }
            iprot.readListEnd();
          } else {
             TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default: 
           TProtocolUtil.skip(iprot, schemeField.type);
        }
        
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      
      // Runs after readStructEnd, so the whole struct has been consumed before the required flag
      // is checked; toString in the message shows what was read.
      if (!isSetIsTotalSuccess()) {
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'isTotalSuccess' was not found in serialized data! Struct: " + toString());
      }
      validate();
    } catch(Throwable ex) {
      // Any Throwable, including the TProtocolException above, is rethrown as is rather than
      // wrapped.
      sneakyThrow(ex);
      return;
    }
  }
  
  /**
   * Calls validate, then writes isTotalSuccess unconditionally (its bit is not consulted) and each
   * list only when non-null. A list is written as its element count followed by each element
   * writing itself, and writeFieldStop ends the struct so read's loop terminates.
   */
  public void write( TProtocol oprot) throws TException
     {

    validate();
    
    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(IS_TOTAL_SUCCESS_FIELD_DESC);
    oprot.writeBool(this.isTotalSuccess);
    oprot.writeFieldEnd();
    if ((this.successResults != null) && (isSetSuccessResults())) {
      oprot.writeFieldBegin(SUCCESS_RESULTS_FIELD_DESC);
      oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.successResults.size()));
      for (FaceRecognitionPutResult _iter22 : this.successResults)
      {
        _iter22.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    if ((this.failedRecords != null) && (isSetFailedRecords())) {
      oprot.writeFieldBegin(FAILED_RECORDS_FIELD_DESC);
      oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.failedRecords.size()));
      for (FailedFaceRecord _iter23 : this.failedRecords)
      {
        _iter23.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  /**
   * Always prints the flag, then only the set lists, separated by commas, e.g.
   * MoveFacesResult(isTotalSuccess:true, failedRecords:[...]) when successResults is unset.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("MoveFacesResult(");
    boolean first = true;
    
    sb.append("isTotalSuccess:");
    sb.append(this.isTotalSuccess);
    first = false;
    if (isSetSuccessResults()) {
      if (!first) sb.append(", ");
      sb.append("successResults:");
      if (this.successResults == null) {
        sb.append("null");
      } else {
        sb.append(this.successResults);
      }
      first = false;
    }
    if (isSetFailedRecords()) {
      if (!first) sb.append(", ");
      sb.append("failedRecords:");
      if (this.failedRecords == null) {
        sb.append("null");
      } else {
        sb.append(this.failedRecords);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Performs no checks; the required-flag check exists only at the end of read, so write never
   * rejects an object whose flag bit is clear.
   */
  public void validate()
   {}
  
  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable)
    throws T
  {
    throw (T) throwable;
  }
}
