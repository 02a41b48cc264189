/*
 * Defines a Thrift struct that holds five optional 64-bit time values and an optional
 * TraceInfoType. It provides per-field accessors, generic access keyed by the nested _Fields enum,
 * equality, ordering, a text form, and reading and writing through a TProtocol. Each long field's
 * presence is tracked in a shared BitSet indexed by the *_ISSET_ID constants, while the enum field
 * counts as present whenever it is non-null. read fills fields by their numeric id and write emits
 * only present fields, so a round trip keeps the same set of present fields. equals, compareTo and
 * toString also look only at present fields.
 */
package com.xiaomi.micloud.thrift.gallery.storm;

import java.io.Serializable;
import java.util.BitSet;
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
 * Implements the TBase contract, so generic Thrift code can copy, clear, compare and serialize it
 * through _Fields without knowing the concrete field names.
 */
public class DetectTraceInfo implements Serializable, Cloneable, TBase<DetectTraceInfo, DetectTraceInfo._Fields> {
  /**
   * Passed to writeStructBegin as the struct header; read never compares the incoming struct name
   * against it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("DetectTraceInfo");

  /**
   * Each descriptor pairs a wire id with a type code, and write emits them in that form; read
   * matches incoming fields by id and then checks the type code, so the name string plays no part
   * in decoding.
   */
  private static final TField TRIGER_TIME_FIELD_DESC = new TField("trigerTime", TType.I64, (short)1);
  private static final TField FEATURE_START_TIME_FIELD_DESC = new TField("featureStartTime", TType.I64, (short)2);
  private static final TField FEATURE_END_TIME_FIELD_DESC = new TField("featureEndTime", TType.I64, (short)3);
  private static final TField STORE_START_TIME_FIELD_DESC = new TField("storeStartTime", TType.I64, (short)4);
  private static final TField STORE_END_TIME_FIELD_DESC = new TField("storeEndTime", TType.I64, (short)5);
  private static final TField TRACE_INFO_TYPE_FIELD_DESC = new TField("traceInfoType", TType.I32, (short)6);

    /**
     * A primitive long cannot express absence, so whether it counts as set is kept in bit 0 of the
     * BitSet below, not in the value.
     */
    private long trigerTime; // optional
    /**
     * One bit per long field, at indexes 0 to 4; traceInfoType has no bit because null already
     * marks it absent.
     */
    private BitSet __isset_bit_vector = new BitSet(5);
    private long featureStartTime; // optional
    private long featureEndTime; // optional
    private long storeStartTime; // optional
    private long storeEndTime; // optional
    /**
     * 
     * @see TraceInfoType
     */
    private TraceInfoType traceInfoType; // optional

    // isset id assignments
    private static final int __TRIGERTIME_ISSET_ID = 0;
    /**
     * Each constant is the BitSet index for one long field; if two fields shared an index, setting
     * one would also mark the other present.
     */
    private static final int __FEATURESTARTTIME_ISSET_ID = 1;
    private static final int __FEATUREENDTIME_ISSET_ID = 2;
    private static final int __STORESTARTTIME_ISSET_ID = 3;
    private static final int __STOREENDTIME_ISSET_ID = 4;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        /**
         * The id and name of each constant must match the field descriptors above, the cases in
         * findByThriftId and the cases in read, or lookups and decoding disagree.
         */
        TRIGER_TIME((short)1, "trigerTime"),
    FEATURE_START_TIME((short)2, "featureStartTime"),
    FEATURE_END_TIME((short)3, "featureEndTime"),
    STORE_START_TIME((short)4, "storeStartTime"),
    STORE_END_TIME((short)5, "storeEndTime"),
    /**
     * 
     * @see TraceInfoType
     */
    TRACE_INFO_TYPE((short)6, "traceInfoType");

        /**
         * Filled once when the enum class loads, keyed by the wire name of each field.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            // Runs after all constants exist, so every constant, all six, gets an entry.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Only ids 1 to 6 map to a constant; 0, negative or larger ids return null.
            switch(fieldId) {
                case 1: // TRIGER_TIME
                    return TRIGER_TIME;
        case 2: // FEATURE_START_TIME
                    return FEATURE_START_TIME;
        case 3: // FEATURE_END_TIME
                    return FEATURE_END_TIME;
        case 4: // STORE_START_TIME
                    return STORE_START_TIME;
        case 5: // STORE_END_TIME
                    return STORE_END_TIME;
        case 6: // TRACE_INFO_TYPE
                    return TRACE_INFO_TYPE;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            // For example, findByThriftIdOrThrow(7) throws with the message "Field 7 doesn't
            // exist!" instead of returning null.
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // An exact, case-sensitive HashMap lookup, so "trigerTime" finds TRIGER_TIME but
            // "TrigerTime" returns null.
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

    /**
     * Describes each field as OPTIONAL with its Thrift type, for generic tools that inspect
     * structs at run time.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        // An EnumMap iterates in the declaration order of _Fields, so the metadata lists fields in
        // id order.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.TRIGER_TIME, new org.apache.thrift.meta_data.FieldMetaData("trigerTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.FEATURE_START_TIME, new org.apache.thrift.meta_data.FieldMetaData("featureStartTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.FEATURE_END_TIME, new org.apache.thrift.meta_data.FieldMetaData("featureEndTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.STORE_START_TIME, new org.apache.thrift.meta_data.FieldMetaData("storeStartTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.STORE_END_TIME, new org.apache.thrift.meta_data.FieldMetaData("storeEndTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        // The enum field is described by its Java enum class rather than as a plain I32, even
        // though it travels as an I32 on the wire.
        tmpMap.put(_Fields.TRACE_INFO_TYPE, new org.apache.thrift.meta_data.FieldMetaData("traceInfoType", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new EnumMetaData(TType.ENUM, TraceInfoType.class)));
        // Wrapped as unmodifiable before publication, so callers reading the public map cannot
        // change it.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global metadata registry under this class, where it can be
        // looked up by class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(DetectTraceInfo.class, metaDataMap);
    }

    /**
     * Starts with every bit clear, every long at 0 and the enum null, so no field is present.
     */
    public DetectTraceInfo() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public DetectTraceInfo(DetectTraceInfo other) {
        // Clearing before the OR copy makes this object's presence bits exactly equal to the
        // other's, so presence carries over as well as values.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        // The longs are copied even when unset, so a stale value behind a cleared bit is carried
        // into the copy too.
        this.trigerTime = other.trigerTime;
        this.featureStartTime = other.featureStartTime;
        this.featureEndTime = other.featureEndTime;
        this.storeStartTime = other.storeStartTime;
        this.storeEndTime = other.storeEndTime;
        // The enum reference is shared; when the other's field is null, this one simply stays
        // null.
        if (other.isSetTraceInfoType()) {
            this.traceInfoType = other.traceInfoType;
        }
    }

    /**
     * Delegates to the copy constructor, so the copy has the same values and the same presence
     * bits.
     */
    public DetectTraceInfo deepCopy() {
        return new DetectTraceInfo(this);
    }

    @Override
    public void clear() {
        // Each long gets its bit cleared and its value reset to 0, so after clear a getter returns
        // 0 rather than an old value.
        setTrigerTimeIsSet(false);
        this.trigerTime = 0;
        setFeatureStartTimeIsSet(false);
        this.featureStartTime = 0;
        setFeatureEndTimeIsSet(false);
        this.featureEndTime = 0;
        setStoreStartTimeIsSet(false);
        this.storeStartTime = 0;
        setStoreEndTimeIsSet(false);
        this.storeEndTime = 0;
        // Nulling the enum is all it takes to mark it absent.
        this.traceInfoType = null;
    }

    public long getTrigerTime() {
        return this.trigerTime;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * DetectTraceInfo().setTrigerTime(5).setStoreEndTime(9) leaves two fields present.
     */
    public DetectTraceInfo setTrigerTime(long trigerTime) {
        this.trigerTime = trigerTime;
        setTrigerTimeIsSet(true);
        return this;
    }

    /**
     * Only the presence bit is cleared: after setTrigerTime(5) and then unsetTrigerTime(),
     * getTrigerTime() still returns 5, but equals, write and toString ignore it.
     */
    public void unsetTrigerTime() {
        __isset_bit_vector.clear(__TRIGERTIME_ISSET_ID);
    }

    /** Returns true if field trigerTime is set (has been assigned a value) and false otherwise */
    public boolean isSetTrigerTime() {
        return __isset_bit_vector.get(__TRIGERTIME_ISSET_ID);
    }

    /**
     * Passing true marks the field present without assigning it, so on a fresh object write would
     * then emit trigerTime as 0.
     */
    public void setTrigerTimeIsSet(boolean __value) {
        __isset_bit_vector.set(__TRIGERTIME_ISSET_ID, __value);
    }

    public long getFeatureStartTime() {
        return this.featureStartTime;
    }

    public DetectTraceInfo setFeatureStartTime(long featureStartTime) {
        this.featureStartTime = featureStartTime;
        setFeatureStartTimeIsSet(true);
        return this;
    }

    public void unsetFeatureStartTime() {
        __isset_bit_vector.clear(__FEATURESTARTTIME_ISSET_ID);
    }

    /** Returns true if field featureStartTime is set (has been assigned a value) and false otherwise */
    public boolean isSetFeatureStartTime() {
        return __isset_bit_vector.get(__FEATURESTARTTIME_ISSET_ID);
    }

    public void setFeatureStartTimeIsSet(boolean __value) {
        __isset_bit_vector.set(__FEATURESTARTTIME_ISSET_ID, __value);
    }

    public long getFeatureEndTime() {
        return this.featureEndTime;
    }

    public DetectTraceInfo setFeatureEndTime(long featureEndTime) {
        this.featureEndTime = featureEndTime;
        setFeatureEndTimeIsSet(true);
        return this;
    }

    public void unsetFeatureEndTime() {
        __isset_bit_vector.clear(__FEATUREENDTIME_ISSET_ID);
    }

    /** Returns true if field featureEndTime is set (has been assigned a value) and false otherwise */
    public boolean isSetFeatureEndTime() {
        return __isset_bit_vector.get(__FEATUREENDTIME_ISSET_ID);
    }

    public void setFeatureEndTimeIsSet(boolean __value) {
        __isset_bit_vector.set(__FEATUREENDTIME_ISSET_ID, __value);
    }

    public long getStoreStartTime() {
        return this.storeStartTime;
    }

    public DetectTraceInfo setStoreStartTime(long storeStartTime) {
        this.storeStartTime = storeStartTime;
        setStoreStartTimeIsSet(true);
        return this;
    }

    public void unsetStoreStartTime() {
        __isset_bit_vector.clear(__STORESTARTTIME_ISSET_ID);
    }

    /** Returns true if field storeStartTime is set (has been assigned a value) and false otherwise */
    public boolean isSetStoreStartTime() {
        return __isset_bit_vector.get(__STORESTARTTIME_ISSET_ID);
    }

    public void setStoreStartTimeIsSet(boolean __value) {
        __isset_bit_vector.set(__STORESTARTTIME_ISSET_ID, __value);
    }

    public long getStoreEndTime() {
        return this.storeEndTime;
    }

    public DetectTraceInfo setStoreEndTime(long storeEndTime) {
        this.storeEndTime = storeEndTime;
        setStoreEndTimeIsSet(true);
        return this;
    }

    public void unsetStoreEndTime() {
        __isset_bit_vector.clear(__STOREENDTIME_ISSET_ID);
    }

    /** Returns true if field storeEndTime is set (has been assigned a value) and false otherwise */
    public boolean isSetStoreEndTime() {
        return __isset_bit_vector.get(__STOREENDTIME_ISSET_ID);
    }

    public void setStoreEndTimeIsSet(boolean __value) {
        __isset_bit_vector.set(__STOREENDTIME_ISSET_ID, __value);
    }

    /**
     * Get 
     * @see TraceInfoType
     */
    public TraceInfoType getTraceInfoType() {
        return this.traceInfoType;
    }

    /**
     * Set 
     * @see TraceInfoType
     */
    public DetectTraceInfo setTraceInfoType(TraceInfoType traceInfoType) {
        // Passing null here also unsets the field, since presence is tested by non-null.
        this.traceInfoType = traceInfoType;
        return this;
    }

    public void unsetTraceInfoType() {
        this.traceInfoType = null;
    }

    /** Returns true if field traceInfoType is set (has been assigned a value) and false otherwise */
    public boolean isSetTraceInfoType() {
        return this.traceInfoType != null;
    }

    /**
     * Only false has an effect; true cannot mark the field present, because presence comes only
     * from assigning a non-null value.
     */
    public void setTraceInfoTypeIsSet(boolean __value) {
        if (!__value) {
            this.traceInfoType = null;
        }
    }

    /**
     * A null value unsets the field; anything else is cast to the field's Java type and passed to
     * the typed setter, which also marks it present.
     */
    public void setFieldValue(_Fields field, Object __value) {
        switch (field) {
            case TRIGER_TIME:
                if (__value == null) {
                    unsetTrigerTime();
                } else {
                    // The cast needs a Long, so an Integer such as 5 instead of 5L throws
                    // ClassCastException.
                    setTrigerTime((Long)__value);
                }
                break;
    case FEATURE_START_TIME:
                if (__value == null) {
                    unsetFeatureStartTime();
                } else {
                    setFeatureStartTime((Long)__value);
                }
                break;
    case FEATURE_END_TIME:
                if (__value == null) {
                    unsetFeatureEndTime();
                } else {
                    setFeatureEndTime((Long)__value);
                }
                break;
    case STORE_START_TIME:
                if (__value == null) {
                    unsetStoreStartTime();
                } else {
                    setStoreStartTime((Long)__value);
                }
                break;
    case STORE_END_TIME:
                if (__value == null) {
                    unsetStoreEndTime();
                } else {
                    setStoreEndTime((Long)__value);
                }
                break;
    case TRACE_INFO_TYPE:
                if (__value == null) {
                    unsetTraceInfoType();
                } else {
                    setTraceInfoType((TraceInfoType)__value);
                }
                break;
        }
    }

    /**
     * Boxes the long fields whether or not they are set, so an unset long comes back as 0 or a
     * stale value; only the enum returns null when unset.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TRIGER_TIME:
                return new Long(getTrigerTime());
    case FEATURE_START_TIME:
                return new Long(getFeatureStartTime());
    case FEATURE_END_TIME:
                return new Long(getFeatureEndTime());
    case STORE_START_TIME:
                return new Long(getStoreStartTime());
    case STORE_END_TIME:
                return new Long(getStoreEndTime());
    case TRACE_INFO_TYPE:
                return getTraceInfoType();
        }
        // Every _Fields constant has a case above, so this is reached only if a constant is added
        // without one here.
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // A null field is rejected here with IllegalArgumentException before the switch is
        // reached.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TRIGER_TIME:
                return isSetTrigerTime();
    case FEATURE_START_TIME:
                return isSetFeatureStartTime();
    case FEATURE_END_TIME:
                return isSetFeatureEndTime();
    case STORE_START_TIME:
                return isSetStoreStartTime();
    case STORE_END_TIME:
                return isSetStoreEndTime();
    case TRACE_INFO_TYPE:
                return isSetTraceInfoType();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        // Any object of this class, or of a subclass, goes to the typed overload; everything else,
        // including null, is unequal.
        if (that instanceof DetectTraceInfo)
            return this.equals((DetectTraceInfo)that);
        return false;
    }

    public boolean equals(DetectTraceInfo that) {
        if (that == null)
            return false;

        // The same pattern repeats for each field: unset on both sides counts as equal whatever
        // the stored values are, set on only one side is unequal, and set on both compares values.
        // E.g. both with trigerTime unset but holding 3 and 7 still match on that field.
        boolean this_present_trigerTime = true && this.isSetTrigerTime();
        boolean that_present_trigerTime = true && that.isSetTrigerTime();
        if (this_present_trigerTime || that_present_trigerTime) {
            if (!(this_present_trigerTime && that_present_trigerTime))
                return false;
            if (this.trigerTime != that.trigerTime)
                return false;
        }

        boolean this_present_featureStartTime = true && this.isSetFeatureStartTime();
        boolean that_present_featureStartTime = true && that.isSetFeatureStartTime();
        if (this_present_featureStartTime || that_present_featureStartTime) {
            if (!(this_present_featureStartTime && that_present_featureStartTime))
                return false;
            if (this.featureStartTime != that.featureStartTime)
                return false;
        }

        boolean this_present_featureEndTime = true && this.isSetFeatureEndTime();
        boolean that_present_featureEndTime = true && that.isSetFeatureEndTime();
        if (this_present_featureEndTime || that_present_featureEndTime) {
            if (!(this_present_featureEndTime && that_present_featureEndTime))
                return false;
            if (this.featureEndTime != that.featureEndTime)
                return false;
        }

        boolean this_present_storeStartTime = true && this.isSetStoreStartTime();
        boolean that_present_storeStartTime = true && that.isSetStoreStartTime();
        if (this_present_storeStartTime || that_present_storeStartTime) {
            if (!(this_present_storeStartTime && that_present_storeStartTime))
                return false;
            if (this.storeStartTime != that.storeStartTime)
                return false;
        }

        boolean this_present_storeEndTime = true && this.isSetStoreEndTime();
        boolean that_present_storeEndTime = true && that.isSetStoreEndTime();
        if (this_present_storeEndTime || that_present_storeEndTime) {
            if (!(this_present_storeEndTime && that_present_storeEndTime))
                return false;
            if (this.storeEndTime != that.storeEndTime)
                return false;
        }

        boolean this_present_traceInfoType = true && this.isSetTraceInfoType();
        boolean that_present_traceInfoType = true && that.isSetTraceInfoType();
        if (this_present_traceInfoType || that_present_traceInfoType) {
            if (!(this_present_traceInfoType && that_present_traceInfoType))
                return false;
            // Both sides are non-null here because presence was checked, and enum equality is
            // identity.
            if (!this.traceInfoType.equals(that.traceInfoType))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same constant, so equal objects always share a hash code
        // whatever fields are set.
        return 0;
    }

    public int compareTo(DetectTraceInfo other) {
        // Objects of different classes are ordered by class name; a null other throws
        // NullPointerException on getClass.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Boolean ordering puts unset before set: this unset and other set gives false compared
        // with true, -1, so this sorts first. Fields are tried in id order, and the first
        // difference decides.
        lastComparison = Boolean.valueOf(isSetTrigerTime()).compareTo(other.isSetTrigerTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTrigerTime()) {
            // Values are compared only when both sides are set, since equal presence was
            // established just above.
            lastComparison = TBaseHelper.compareTo(this.trigerTime, other.trigerTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFeatureStartTime()).compareTo(other.isSetFeatureStartTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFeatureStartTime()) {
            lastComparison = TBaseHelper.compareTo(this.featureStartTime, other.featureStartTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFeatureEndTime()).compareTo(other.isSetFeatureEndTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFeatureEndTime()) {
            lastComparison = TBaseHelper.compareTo(this.featureEndTime, other.featureEndTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStoreStartTime()).compareTo(other.isSetStoreStartTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoreStartTime()) {
            lastComparison = TBaseHelper.compareTo(this.storeStartTime, other.storeStartTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStoreEndTime()).compareTo(other.isSetStoreEndTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoreEndTime()) {
            lastComparison = TBaseHelper.compareTo(this.storeEndTime, other.storeEndTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTraceInfoType()).compareTo(other.isSetTraceInfoType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTraceInfoType()) {
            // The enum constants are compared as Comparable values, which for Java enums follows
            // their declaration order.
            lastComparison = TBaseHelper.compareTo(this.traceInfoType, other.traceInfoType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fields are written over the current state without clearing first, so a field missing from
     * the stream keeps whatever value and presence this object already had.
     */
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == TType.STOP) {
                break;
            }
            // Dispatch is by numeric id only; the field name on the wire is never checked.
            switch (field.id) {
                case 1: // TRIGER_TIME
                    // A field with the right id but a different type code goes to TProtocolUtil.skip and is not
                    // stored, so this field keeps whatever it held before.
                    if (field.type == TType.I64) {
                        this.trigerTime = iprot.readI64();
                        setTrigerTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // FEATURE_START_TIME
                    if (field.type == TType.I64) {
                        this.featureStartTime = iprot.readI64();
                        setFeatureStartTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: // FEATURE_END_TIME
                    if (field.type == TType.I64) {
                        this.featureEndTime = iprot.readI64();
                        setFeatureEndTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4: // STORE_START_TIME
                    if (field.type == TType.I64) {
                        this.storeStartTime = iprot.readI64();
                        setStoreStartTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5: // STORE_END_TIME
                    if (field.type == TType.I64) {
                        this.storeEndTime = iprot.readI64();
                        setStoreEndTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6: // TRACE_INFO_TYPE
                    if (field.type == TType.I32) {
                        // An integer with no matching constant, such as 7, makes findByValue
                        // return null, which leaves the field unset; it is then omitted on the
                        // next write.
                        this.traceInfoType = TraceInfoType.findByValue(iprot.readI32());
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Ids this struct does not know are skipped over, so data written with extra
                    // fields can still be read.
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Called after every field, whether it was stored or skipped, to keep the protocol's
            // nesting balanced.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // Runs after the whole struct is consumed, so it sees the final merged state.
        validate();
    }

    public void write(TProtocol oprot) throws TException {
        // Runs before anything is written, so a check added there would stop output before the
        // struct header is written.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // Only present fields reach the wire; a reader then sees unset fields as absent and keeps
        // them unset.
        if (isSetTrigerTime()) {
            oprot.writeFieldBegin(TRIGER_TIME_FIELD_DESC);
            oprot.writeI64(this.trigerTime);
            oprot.writeFieldEnd();
        }
        if (isSetFeatureStartTime()) {
            oprot.writeFieldBegin(FEATURE_START_TIME_FIELD_DESC);
            oprot.writeI64(this.featureStartTime);
            oprot.writeFieldEnd();
        }
        if (isSetFeatureEndTime()) {
            oprot.writeFieldBegin(FEATURE_END_TIME_FIELD_DESC);
            oprot.writeI64(this.featureEndTime);
            oprot.writeFieldEnd();
        }
        if (isSetStoreStartTime()) {
            oprot.writeFieldBegin(STORE_START_TIME_FIELD_DESC);
            oprot.writeI64(this.storeStartTime);
            oprot.writeFieldEnd();
        }
        if (isSetStoreEndTime()) {
            oprot.writeFieldBegin(STORE_END_TIME_FIELD_DESC);
            oprot.writeI64(this.storeEndTime);
            oprot.writeFieldEnd();
        }
        // The enum is written as its integer value from getValue, matching the findByValue
        // decoding in read.
        if (this.traceInfoType != null) {
            if (isSetTraceInfoType()) {
                oprot.writeFieldBegin(TRACE_INFO_TYPE_FIELD_DESC);
                oprot.writeI32(this.traceInfoType.getValue());
                oprot.writeFieldEnd();
            }
        }
        // Closes the field list so that read's loop on the other end stops.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Lists only present fields in id order; e.g. trigerTime 5 with traceInfoType ONLINE gives
        // "DetectTraceInfo(trigerTime:5, traceInfoType:ONLINE)", and an empty object gives
        // "DetectTraceInfo()".
        StringBuilder sb = new StringBuilder("DetectTraceInfo(");
        boolean first = true;

        if (isSetTrigerTime()) {
            sb.append("trigerTime:");
            sb.append(this.trigerTime);
            first = false;
        }
        if (isSetFeatureStartTime()) {
            // The first flag adds the comma separator only between entries, never before the first
            // one.
            if (!first) sb.append(", ");
            sb.append("featureStartTime:");
            sb.append(this.featureStartTime);
            first = false;
        }
        if (isSetFeatureEndTime()) {
            if (!first) sb.append(", ");
            sb.append("featureEndTime:");
            sb.append(this.featureEndTime);
            first = false;
        }
        if (isSetStoreStartTime()) {
            if (!first) sb.append(", ");
            sb.append("storeStartTime:");
            sb.append(this.storeStartTime);
            first = false;
        }
        if (isSetStoreEndTime()) {
            if (!first) sb.append(", ");
            sb.append("storeEndTime:");
            sb.append(this.storeEndTime);
            first = false;
        }
        if (isSetTraceInfoType()) {
            if (!first) sb.append(", ");
            sb.append("traceInfoType:");
            if (this.traceInfoType == null) {
                sb.append("null");
            } else {
                sb.append(this.traceInfoType);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called by both read and write. With an empty body, any mix of present fields, including none
     * at all, is accepted.
     */
    public void validate() {
    }
}
