/*
 * Holds three optional values, two FaceRecognitionRecord structs (record and conflictRecord) and a
 * conflictType string, and moves them to and from any Apache Thrift TProtocol. A field counts as
 * set exactly when it is non-null, so the unset methods, setXIsSet(false) and clear all work by
 * nulling references, and read, write, equals, compareTo and toString all branch on the same isSet
 * checks. The nested _Fields enum maps wire ids 1 to 3 and field names to constants, which the
 * generic setFieldValue, getFieldValue and isSet switch on. The static block registers per-field
 * metadata with Thrift's global struct metadata registry. read accepts fields in whatever order
 * the stream gives them, while write emits the set ones in id order and ends with a stop marker.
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
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Instances are mutable and not synchronized; setters return this so calls can be chained, as in
 * new FaceRecognitionPutResult().setRecord(r).setConflictType(t).
 */
public class FaceRecognitionPutResult implements Serializable, Cloneable, TBase<FaceRecognitionPutResult, FaceRecognitionPutResult._Fields> {
    /**
     * These descriptors are used only by write; each field's id and type must match the case
     * labels in read and the ids in _Fields, or written data will be skipped on reading.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceRecognitionPutResult");
    private static final TField RECORD_FIELD_DESC = new TField("record", TType.STRUCT, (short)1);
    private static final TField CONFLICT_RECORD_FIELD_DESC = new TField("conflictRecord", TType.STRUCT, (short)2);
    private static final TField CONFLICT_TYPE_FIELD_DESC = new TField("conflictType", TType.STRING, (short)3);
    
    /**
     * Null means unset for all three fields; there is no separate isset bit, so a field cannot be
     * present with a null value.
     */
    private FaceRecognitionRecord record;
    private FaceRecognitionRecord conflictRecord;
    private String conflictType;
    
    /**
     * Unmodifiable map built in the static block, with one entry per _Fields constant marking the
     * field OPTIONAL and recording its type.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    
    public FaceRecognitionPutResult() {
    }
    
    /**
     * The two records are copied through FaceRecognitionRecord's own copy constructor, so this
     * object does not hold the same record instances as other; the String is shared, which is
     * harmless because strings are immutable. Unset fields stay null, and a null other throws
     * NullPointerException at the first isSet call.
     */
    public FaceRecognitionPutResult(FaceRecognitionPutResult other) {
        if (other.isSetRecord()) {
            this.record = new FaceRecognitionRecord(other.record);
        }
        if (other.isSetConflictRecord()) {
            this.conflictRecord = new FaceRecognitionRecord(other.conflictRecord);
        }
        if (other.isSetConflictType()) {
            this.conflictType = other.conflictType;
        }
    }
    
    public FaceRecognitionPutResult deepCopy() {
        return new FaceRecognitionPutResult(this);
    }
    
    /**
     * Leaves the object in the same state as the no-argument constructor, with every field unset.
     */
    public void clear() {
        this.record = null;
        this.conflictRecord = null;
        this.conflictType = null;
    }
    
    public FaceRecognitionRecord getRecord() {
        return this.record;
    }
    
    /**
     * Passing null has the same effect as unsetRecord, since presence is judged by non-null.
     */
    public FaceRecognitionPutResult setRecord(FaceRecognitionRecord record) {
        this.record = record;
        return this;
    }
    
    public void unsetRecord() {
        this.record = null;
    }
    
    public boolean isSetRecord() {
        return this.record != null;
    }
    
    /**
     * Only false has an effect; true cannot mark the field set without a value, so setting it
     * needs setRecord with a non-null argument. The two other setXIsSet methods follow the same
     * rule.
     */
    public void setRecordIsSet(boolean value) {
        if (!value) {
            this.record = null;
        }
    }
    
    public FaceRecognitionRecord getConflictRecord() {
        return this.conflictRecord;
    }
    
    public FaceRecognitionPutResult setConflictRecord(FaceRecognitionRecord conflictRecord) {
        this.conflictRecord = conflictRecord;
        return this;
    }
    
    public void unsetConflictRecord() {
        this.conflictRecord = null;
    }
    
    public boolean isSetConflictRecord() {
        return this.conflictRecord != null;
    }
    
    public void setConflictRecordIsSet(boolean value) {
        if (!value) {
            this.conflictRecord = null;
        }
    }
    
    public String getConflictType() {
        return this.conflictType;
    }
    
    public FaceRecognitionPutResult setConflictType(String conflictType) {
        this.conflictType = conflictType;
        return this;
    }
    
    public void unsetConflictType() {
        this.conflictType = null;
    }
    
    public boolean isSetConflictType() {
        return this.conflictType != null;
    }
    
    public void setConflictTypeIsSet(boolean value) {
        if (!value) {
            this.conflictType = null;
        }
    }
    
    /**
     * Generic setter keyed by _Fields: null unsets the field, otherwise the value is cast to the
     * field's type, so passing an Integer for CONFLICT_TYPE throws ClassCastException. A null
     * field throws NullPointerException from the switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RECORD:
                if (value == null) {
                    unsetRecord();
                } else {
                    setRecord((FaceRecognitionRecord)value);
                }
                break;
            case CONFLICT_RECORD:
                if (value == null) {
                    unsetConflictRecord();
                } else {
                    setConflictRecord((FaceRecognitionRecord)value);
                }
                break;
            case CONFLICT_TYPE:
                if (value == null) {
                    unsetConflictType();
                } else {
                    setConflictType((String)value);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Returns the raw field, so an unset field comes back as null rather than throwing; a null
     * field throws NullPointerException from the switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case RECORD:
                return getRecord();
            case CONFLICT_RECORD:
                return getConflictRecord();
            case CONFLICT_TYPE:
                return getConflictType();
            default:
                throw new IllegalStateException();
        }
    }
    
    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    public boolean isSet(_Fields field) {
        // A null field is reported as IllegalArgumentException here, before the switch could throw
        // NullPointerException.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case RECORD:
                return isSetRecord();
            case CONFLICT_RECORD:
                return isSetConflictRecord();
            case CONFLICT_TYPE:
                return isSetConflictType();
            default:
                throw new IllegalStateException();
        }
    }
    
    /**
     * Delegates to the typed overload; an object that is not a FaceRecognitionPutResult is never
     * equal.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof FaceRecognitionPutResult) {
            return equals((FaceRecognitionPutResult)that);
        }
        return false;
    }
    
    public boolean equals(FaceRecognitionPutResult that) {
        if (that == null) {
            return false;
        }
        
        // Each field is checked in three cases: both unset counts as equal, exactly one set
        // returns false, and both set compares values with equals. Two results with equal records
        // and no conflict fields are therefore equal even when they are different objects.
        boolean this_present_record = isSetRecord();
        boolean that_present_record = that.isSetRecord();
        if (this_present_record || that_present_record) {
            if (!(this_present_record && that_present_record)) {
                return false;
            }
            if (!this.record.equals(that.record)) {
                return false;
            }
        }
        
        boolean this_present_conflictRecord = isSetConflictRecord();
        boolean that_present_conflictRecord = that.isSetConflictRecord();
        if (this_present_conflictRecord || that_present_conflictRecord) {
            if (!(this_present_conflictRecord && that_present_conflictRecord)) {
                return false;
            }
            if (!this.conflictRecord.equals(that.conflictRecord)) {
                return false;
            }
        }
        
        boolean this_present_conflictType = isSetConflictType();
        boolean that_present_conflictType = that.isSetConflictType();
        if (this_present_conflictType || that_present_conflictType) {
            if (!(this_present_conflictType && that_present_conflictType)) {
                return false;
            }
            if (!this.conflictType.equals(that.conflictType)) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Every instance hashes to 0, which stays consistent with equals because equal objects always
     * share that hash.
     */
    public int hashCode() {
        return 0;
    }
    
    /**
     * Orders field by field in id order: unset sorts before set, since Boolean false compares
     * below true, and values are compared only when both sides are set, returning the first
     * nonzero result. A result with only conflictType set sorts before one with a record set,
     * because the record presence check decides first with -1.
     */
    public int compareTo(FaceRecognitionPutResult other) {
        // Objects of different runtime classes are ordered by class name instead of by fields; a
        // null other throws NullPointerException here.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        
        int lastComparison = 0;
        
        lastComparison = Boolean.valueOf(isSetRecord()).compareTo(Boolean.valueOf(other.isSetRecord()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecord()) {
            lastComparison = TBaseHelper.compareTo(this.record, other.record);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetConflictRecord()).compareTo(Boolean.valueOf(other.isSetConflictRecord()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConflictRecord()) {
            lastComparison = TBaseHelper.compareTo(this.conflictRecord, other.conflictRecord);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetConflictType()).compareTo(Boolean.valueOf(other.isSetConflictType()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConflictType()) {
            lastComparison = TBaseHelper.compareTo(this.conflictType, other.conflictType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }
    
    /**
     * Returns null for any id outside 1 to 3 instead of throwing.
     */
    public _Fields fieldForId(int thriftId) {
        return _Fields.findByThriftId(thriftId);
    }
    
    /**
     * Loops until the STOP marker, so fields absent from the stream keep whatever value this
     * object already held; reading into a reused object without clear can mix old and new values.
     * Unknown ids are skipped, so data with extra fields still reads.
     */
    public void read(TProtocol iprot) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true) {
            schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                break;
            }
            switch (schemeField.id) {
                case 1: // RECORD
                    // A field is decoded only if its type byte matches the one in its descriptor:
                    // 12 for both record fields and 11 for conflictType. A mismatched type, like
                    // an unknown id, goes to TProtocolUtil.skip instead of failing the read.
                    if (schemeField.type == TType.STRUCT) {
                        // A fresh FaceRecognitionRecord is created for each occurrence, so if id 1
                        // appears twice the last one wins.
                        this.record = new FaceRecognitionRecord();
                        this.record.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // CONFLICT_RECORD
                    if (schemeField.type == TType.STRUCT) {
                        this.conflictRecord = new FaceRecognitionRecord();
                        this.conflictRecord.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3: // CONFLICT_TYPE
                    if (schemeField.type == TType.STRING) {
                        this.conflictType = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
            }
            // Called after every field, skipped ones included, to keep the protocol's field
            // framing balanced.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // validate has an empty body, so a struct with all three fields absent reads without
        // error.
        validate();
    }
    
    /**
     * Writes only set fields, in id order 1, 2, 3, then the stop marker that read loops on; an
     * empty object produces a struct holding only that marker.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.record != null && isSetRecord()) {
            oprot.writeFieldBegin(RECORD_FIELD_DESC);
            this.record.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.conflictRecord != null && isSetConflictRecord()) {
            oprot.writeFieldBegin(CONFLICT_RECORD_FIELD_DESC);
            this.conflictRecord.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.conflictType != null && isSetConflictType()) {
            oprot.writeFieldBegin(CONFLICT_TYPE_FIELD_DESC);
            oprot.writeString(this.conflictType);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
    
    /**
     * Lists set fields only, with the first flag adding ", " before every field after the first.
     * With only conflictType "x" set the result is FaceRecognitionPutResult(conflictType:x), and
     * with nothing set it is FaceRecognitionPutResult().
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceRecognitionPutResult(");
        boolean first = true;
        if (isSetRecord()) {
            sb.append("record:");
            if (this.record == null) {
                sb.append("null");
            } else {
                sb.append(this.record);
            }
            first = false;
        }
        if (isSetConflictRecord()) {
            if (!first) sb.append(", ");
            sb.append("conflictRecord:");
            if (this.conflictRecord == null) {
                sb.append("null");
            } else {
                sb.append(this.conflictRecord);
            }
            first = false;
        }
        if (isSetConflictType()) {
            if (!first) sb.append(", ");
            sb.append("conflictType:");
            if (this.conflictType == null) {
                sb.append("null");
            } else {
                sb.append(this.conflictType);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Every field is OPTIONAL, so there is nothing to check before write or after read.
     */
    public void validate() {
    }
    
    static {
        // EnumMap keeps entries in _Fields declaration order; the map is wrapped as unmodifiable
        // before being published and registered with FieldMetaData, where Thrift's reflection
        // helpers can look it up by class.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.RECORD, new org.apache.thrift.meta_data.FieldMetaData("record",
            org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new StructMetaData(TType.STRUCT ,
            FaceRecognitionRecord.class)));
        tmpMap.put(_Fields.CONFLICT_RECORD, new org.apache.thrift.meta_data.FieldMetaData("conflictRecord",
            org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new StructMetaData(TType.STRUCT,
            FaceRecognitionRecord.class)));
        tmpMap.put(_Fields.CONFLICT_TYPE, new org.apache.thrift.meta_data.FieldMetaData("conflictType",
            org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceRecognitionPutResult.class, metaDataMap);
    }
    
    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        /**
         * Each constant pairs the wire id used by read and write with the field name used by
         * findByName.
         */
        RECORD((short)1, "record"),
        CONFLICT_RECORD((short)2, "conflictRecord"),
        CONFLICT_TYPE((short)3, "conflictType");
        
        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Ids are matched by a switch, so 2 gives CONFLICT_RECORD while 0 or 4 give null.
            switch (fieldId) {
                case 1: // RECORD
                    return RECORD;
                case 2: // CONFLICT_RECORD
                    return CONFLICT_RECORD;
                case 3: // CONFLICT_TYPE
                    return CONFLICT_TYPE;
                default:
                    return null;
            }
        }
        
        /**
         * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Same lookup as findByThriftId, but a miss becomes IllegalArgumentException naming
            // the id, such as "Field 7 doesn't exist!".
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }
        
        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Matching is exact and case-sensitive: "conflictType" finds CONFLICT_TYPE but
            // "conflict_type" returns null.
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
        /**
         * Written only in the static block below and only read afterwards.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        
        static {
            // EnumSet.allOf visits every constant, so each of the three distinct names gets an
            // entry.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }
    }
    
}
