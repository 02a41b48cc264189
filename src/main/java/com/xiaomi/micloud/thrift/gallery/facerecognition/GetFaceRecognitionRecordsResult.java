/*
 * Wraps an optional list of FaceRecognitionRecord structs (field id 1) for a Thrift TProtocol
 * stream. The list's null state is its only set flag: null means unset, while an empty list counts
 * as set. read builds the list by creating one FaceRecognitionRecord per element and letting it
 * read itself. write sends a list header with the element count and then calls each element's
 * write. validate checks nothing, so any state, including an unset list, can be written.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.ArrayList;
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

public class GetFaceRecognitionRecordsResult
  implements Serializable, Cloneable, TBase<GetFaceRecognitionRecordsResult, GetFaceRecognitionRecordsResult._Fields>
{
  private static final TStruct STRUCT_DESC = new TStruct("GetFaceRecognitionRecordsResult");
  private static final TField RECORDS_FIELD_DESC = new TField("records", TType.LIST, (short)1);
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  /**
   * Null means unset; an empty list is set and goes out as a zero-length list.
   */
  private List<FaceRecognitionRecord> records;
  
  public GetFaceRecognitionRecordsResult() {}
  
  /**
   * Builds a new ArrayList and copies each element through FaceRecognitionRecord's copy
   * constructor, so neither the list nor its elements are shared with other. An unset source
   * leaves this list null.
   */
  public GetFaceRecognitionRecordsResult(GetFaceRecognitionRecordsResult other)
  {
    if (other.isSetRecords()) {
      List<FaceRecognitionRecord> __this__records = new ArrayList();
      for (FaceRecognitionRecord other_element : other.records) {
        __this__records.add(new FaceRecognitionRecord(other_element));
      }
      this.records = __this__records;
    }
  }
  
  public GetFaceRecognitionRecordsResult deepCopy()
  {
    return new GetFaceRecognitionRecordsResult(this);
  }
  
  public void clear()
  {
    this.records = null;
  }
  
  /**
   * Reports 0 for both an unset and an empty list, so callers cannot tell the two apart from this
   * value.
   */
  public int getRecordsSize()
  {
    return this.records == null ? 0 : this.records.size();
  }
  
  /**
   * Returns null rather than an empty iterator when the list is unset.
   */
  public Iterator<FaceRecognitionRecord> getRecordsIterator() {
    return this.records == null ? null : this.records.iterator();
  }
  
  /**
   * Creates the list on first use, so adding to an unset result also makes records set.
   */
  public void addToRecords(FaceRecognitionRecord elem) {
    if (this.records == null) {
      this.records = new ArrayList();
    }
    this.records.add(elem);
  }
  
  /**
   * Returns the live list, so changes made through it change this object. setRecords likewise
   * stores the caller's list without copying it.
   */
  public List<FaceRecognitionRecord> getRecords() {
    return this.records;
  }
  
  public GetFaceRecognitionRecordsResult setRecords(List<FaceRecognitionRecord> records) {
    this.records = records;
    return this;
  }
  
  public void unsetRecords()
  {
    this.records = null;
  }
  



  public boolean isSetRecords()
  {
    return this.records != null;
  }
  
  /**
   * true has no effect, because the set state is only the list's non-null value.
   */
  public void setRecordsIsSet(boolean value)
  {
    if (!value) {
      this.records = null;
    }
  }
  
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field) {
    case RECORDS: 
      if (value == null) {
        unsetRecords();
      } else {
        // Unchecked cast: the elements are not checked to be FaceRecognitionRecord at this point.
        setRecords((List)value);
      }
      
      break;
    }
  }
  
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case RECORDS: 
      return getRecords();
    }
    throw new IllegalStateException();
  }
  
  public boolean isSet(_Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    
    switch (field) {
    case RECORDS: 
      return isSetRecords();
    }
    throw new IllegalStateException();
  }
  

  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof GetFaceRecognitionRecordsResult))
      return equals((GetFaceRecognitionRecordsResult)that);
    return false;
  }
  
  public boolean equals(GetFaceRecognitionRecordsResult that) {
    if (that == null) {
      return false;
    }
    boolean this_present_records = isSetRecords();
    boolean that_present_records = that.isSetRecords();
    // List.equals compares elements pairwise in order, so the same records in a different order
    // are unequal.
    return ((!this_present_records) && (!that_present_records)) || ((this_present_records) && (that_present_records) && (this.records.equals(that.records)));
  }
  

  public int hashCode()
  {
    return 0;
  }
  
  /**
   * An unset list sorts before a set one, and two set lists are then ordered by
   * TBaseHelper.compareTo.
   */
  public int compareTo(GetFaceRecognitionRecordsResult other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    
    int lastComparison = 0;
    
    lastComparison = Boolean.valueOf(isSetRecords()).compareTo(Boolean.valueOf(other.isSetRecords()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecords()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.records, other.records);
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
   * A records field in the stream replaces any list already held, while a stream without field 1
   * leaves the current list in place.
   */
  public void read(TProtocol iprot) throws TException
  {
    iprot.readStructBegin();
    
    for (;;)
    {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      switch (field.id) {
      case 1: 
        if (field.type == TType.LIST) {
          org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
          // The element count from the list header sizes the new ArrayList, and exactly that many
          // structs are read. For a header of 3, three FaceRecognitionRecord objects are read and
          // added in stream order.
          this.records = new ArrayList(_list0.size);
          for (int _i1 = 0; _i1 < _list0.size; _i1++) {
            FaceRecognitionRecord _elem2 = new FaceRecognitionRecord();
            _elem2.read(iprot);
            this.records.add(_elem2);
          }
          iprot.readListEnd();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      // Unknown ids, and id 1 with a non-LIST type, are skipped so the stream stays aligned on the
      // next field.
      default: 
        TProtocolUtil.skip(iprot, field.type);
      }
      
      iprot.readFieldEnd();
    }
    
    iprot.readStructEnd();
    
    validate();
  }
  
  public void write(TProtocol oprot) throws TException {
    validate();
    
    oprot.writeStructBegin(STRUCT_DESC);
    // Both tests check for non-null, so an unset list is left out of the output entirely.
    if ((this.records != null) && (isSetRecords())) {
      oprot.writeFieldBegin(RECORDS_FIELD_DESC);
      // The header declares STRUCT elements and the current size, which read uses as its loop
      // count.
      oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.records.size()));
      for (FaceRecognitionRecord _iter3 : this.records) {
        _iter3.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  /**
   * When records is unset the output has nothing between the parentheses:
   * "GetFaceRecognitionRecordsResult()".
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("GetFaceRecognitionRecordsResult(");
    if (isSetRecords()) {
      sb.append("records:");
      if (this.records == null) {
        sb.append("null");
      } else {
        sb.append(this.records);
      }
    }
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * No checks are made, because the only field is optional.
   */
  public void validate() {}
  
  static
  {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
    // Records the field as OPTIONAL: a list whose elements are FaceRecognitionRecord structs.
    tmpMap.put(_Fields.RECORDS, new org.apache.thrift.meta_data.FieldMetaData("records", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceRecognitionRecord.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(GetFaceRecognitionRecordsResult.class, metaDataMap);
  }
  


  /**
   * One constant, RECORDS, bound to wire id 1 and the name "records".
   */
  public static enum _Fields
    implements org.apache.thrift.TFieldIdEnum
  {
    RECORDS((short)1, "records");
    
    private static final Map<String, _Fields> byName;
    
    static {
      byName = new HashMap();
      
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
    



    /**
     * Returns null for any id other than 1, which fieldForId passes on.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1: 
        return RECORDS;
      }
      return null;
    }
    






    /**
     * Turns the null from findByThriftId into an IllegalArgumentException naming the missing id.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }
    






    /**
     * Looks names up in byName, which the static block fills from every constant. Unknown names
     * give null.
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
