/*
 * Holds four optional numeric fields, three int counts and one long time, and moves them through
 * an Apache Thrift protocol as a struct. Each field has a primitive value plus one bit in a shared
 * BitSet that records whether it is set. Setters turn the bit on and unset methods clear only the
 * bit. read turns on the bit of each field it decodes, and write, toString, equals and compareTo
 * all consult the bits before looking at values. The nested _Fields enum maps wire ids and names
 * to constants, and metaDataMap registers each field's wire type with Thrift's metadata registry
 * when the class loads.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

public class FaceClusterDetail implements java.io.Serializable, java.lang.Cloneable, org.apache.thrift.TBase<FaceClusterDetail, FaceClusterDetail._Fields>
{
    /**
     * Struct name passed to writeStructBegin; it carries no field data itself.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("FaceClusterDetail");

    /**
     * Each descriptor pairs a wire name, a wire type and a field id. The id and type must match
     * the corresponding case in read, or values emitted by write would be skipped on decode.
     */
    private static final org.apache.thrift.protocol.TField TOTAL_MEDIA_COUNT_FIELD_DESC = new org.apache.thrift.protocol.TField("totalMediaCount", org.apache.thrift.protocol.TType.I32, (short)1);

    private static final org.apache.thrift.protocol.TField CLUSTER_MEDIA_COUNT_FIELD_DESC = new org.apache.thrift.protocol.TField("clusterMediaCount", org.apache.thrift.protocol.TType.I32, (short)2);
    private static final org.apache.thrift.protocol.TField CLUSTER_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("clusterTime", org.apache.thrift.protocol.TType.I64, (short)3);
    private static final org.apache.thrift.protocol.TField CLUSTER_MEDIA_WITH_FACE_COUNT_FIELD_DESC = new org.apache.thrift.protocol.TField("clusterMediaWithFaceCount", org.apache.thrift.protocol.TType.I32, (short)4);

    /**
     * Plain primitives default to 0, so a stored value means something only while its bit in
     * __isset_bit_vector is on.
     */
    private int totalMediaCount;
    private int clusterMediaCount;
    private long clusterTime;
    private int clusterMediaWithFaceCount;

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public static enum _Fields implements org.apache.thrift.TFieldIdEnum
    {
        TOTAL_MEDIA_COUNT((short)1, "totalMediaCount"),
        CLUSTER_MEDIA_COUNT((short)2, "clusterMediaCount"),
        CLUSTER_TIME((short)3, "clusterTime"),
        CLUSTER_MEDIA_WITH_FACE_COUNT((short)4, "clusterMediaWithFaceCount");

        /**
         * Filled by the static block below, keyed by each constant's wire name. Lookups are exact
         * and case-sensitive.
         */
        private static final java.util.Map<java.lang.String, _Fields> byName = new java.util.HashMap<java.lang.String, _Fields>();
        private final short _thriftId;
        private final java.lang.String _fieldName;

        static {
            // Java initializes enum constants before running this block, so getFieldName already
            // returns the name passed to each constructor.
            for (_Fields field : java.util.EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // The case labels repeat the ids given to the constants above. An id with no constant,
            // such as 5 or 0, falls to default and yields null.
            switch(fieldId) {
                case 1:
                    // TOTAL_MEDIA_COUNT
                    return TOTAL_MEDIA_COUNT;
                case 2:
                    // CLUSTER_MEDIA_COUNT
                    return CLUSTER_MEDIA_COUNT;
                case 3:
                    // CLUSTER_TIME
                    return CLUSTER_TIME;
                case 4:
                    // CLUSTER_MEDIA_WITH_FACE_COUNT
                    return CLUSTER_MEDIA_WITH_FACE_COUNT;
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
            // Turns a null lookup into an exception, for example "Field 9 doesn't exist!" when
            // fieldId is 9.
            if (fields == null) throw new java.lang.IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(java.lang.String name) {
            // A name with no constant, including null, yields null from HashMap.get.
            return byName.get(name);
        }

        private _Fields(short thriftId, java.lang.String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public java.lang.String getFieldName() {
            return _fieldName;
        }
    }

    // isset id assignments
    private static final int __TOTALMEDIACOUNT_ISSET_ID = 0;
    /**
     * Together with __TOTALMEDIACOUNT_ISSET_ID, these are bit positions 0 to 3 in
     * __isset_bit_vector, one per field. Each setter, unset, isSet and setXIsSet method for a
     * field must use the same index.
     */
    private static final int __CLUSTERMEDIACOUNT_ISSET_ID = 1;
    private static final int __CLUSTERTIME_ISSET_ID = 2;
    private static final int __CLUSTERMEDIAWITHFACECOUNT_ISSET_ID = 3;
    /**
     * The constructor argument of 4 is only an initial size hint, and every bit starts clear, so a
     * new instance has all four fields unset.
     */
    private java.util.BitSet __isset_bit_vector = new java.util.BitSet(4);

    public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        // An EnumMap keeps entries in _Fields declaration order. It is wrapped unmodifiable so
        // callers cannot alter the published metadata.
        java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        // All four fields are OPTIONAL, which is why validate has nothing to check and write may
        // omit any of them.
        tmpMap.put(_Fields.TOTAL_MEDIA_COUNT, new org.apache.thrift.meta_data.FieldMetaData("totalMediaCount", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.CLUSTER_MEDIA_COUNT, new org.apache.thrift.meta_data.FieldMetaData("clusterMediaCount", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.CLUSTER_TIME, new org.apache.thrift.meta_data.FieldMetaData("clusterTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.CLUSTER_MEDIA_WITH_FACE_COUNT, new org.apache.thrift.meta_data.FieldMetaData("clusterMediaWithFaceCount", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class so generic Thrift metadata lookups can find the field
        // types without an instance.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceClusterDetail.class, metaDataMap);
    }

    /**
     * Leaves every value at 0 and every bit clear.
     */
    public FaceClusterDetail() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public FaceClusterDetail(FaceClusterDetail other) {
        // Clearing and then OR-ing makes this object's bits an exact copy of other's. Because
        // every field is a primitive, copying the four values completes a full copy, and a null
        // other throws NullPointerException here.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.totalMediaCount = other.totalMediaCount;
        this.clusterMediaCount = other.clusterMediaCount;
        this.clusterTime = other.clusterTime;
        this.clusterMediaWithFaceCount = other.clusterMediaWithFaceCount;
    }

    /**
     * Returns an independent instance; later setters on either object do not affect the other.
     */
    public FaceClusterDetail deepCopy() {
        return new FaceClusterDetail(this);
    }

    @Override
    public void clear() {
        // Each bit is cleared and its value zeroed, so afterwards getters return 0 and nothing is
        // written, printed or compared for any field.
        setTotalMediaCountIsSet(false);
        this.totalMediaCount = 0;
        setClusterMediaCountIsSet(false);
        this.clusterMediaCount = 0;
        setClusterTimeIsSet(false);
        this.clusterTime = 0;
        setClusterMediaWithFaceCountIsSet(false);
        this.clusterMediaWithFaceCount = 0;
    }

    public int getTotalMediaCount() {
        return this.totalMediaCount;
    }

    /**
     * Assigning any value, including 0, marks the field set; the returned this allows chained
     * setters.
     */
    public FaceClusterDetail setTotalMediaCount(int totalMediaCount) {
        this.totalMediaCount = totalMediaCount;
        setTotalMediaCountIsSet(true);
        return this;
    }

    /**
     * Only the bit is cleared, and the stored number stays. After setTotalMediaCount(7) then
     * unsetTotalMediaCount(), getTotalMediaCount still returns 7, but write and equals treat the
     * field as absent.
     */
    public void unsetTotalMediaCount() {
        __isset_bit_vector.clear(__TOTALMEDIACOUNT_ISSET_ID);
    }

    /**
     * Returns true if field totalMediaCount is set (has been assigned a value) and false otherwise
     */
    public boolean isSetTotalMediaCount() {
        return __isset_bit_vector.get(__TOTALMEDIACOUNT_ISSET_ID);
    }

    /**
     * Changes presence without touching the value. Turning the bit on for a never-assigned field
     * makes it be written as 0.
     */
    public void setTotalMediaCountIsSet(boolean value) {
        __isset_bit_vector.set(__TOTALMEDIACOUNT_ISSET_ID, value);
    }

    public int getClusterMediaCount() {
        return this.clusterMediaCount;
    }

    /**
     * Same pattern as setTotalMediaCount, using bit 1.
     */
    public FaceClusterDetail setClusterMediaCount(int clusterMediaCount) {
        this.clusterMediaCount = clusterMediaCount;
        setClusterMediaCountIsSet(true);
        return this;
    }

    public void unsetClusterMediaCount() {
        __isset_bit_vector.clear(__CLUSTERMEDIACOUNT_ISSET_ID);
    }

    /**
     * Returns true if field clusterMediaCount is set (has been assigned a value) and false otherwise
     */
    public boolean isSetClusterMediaCount() {
        return __isset_bit_vector.get(__CLUSTERMEDIACOUNT_ISSET_ID);
    }

    public void setClusterMediaCountIsSet(boolean value) {
        __isset_bit_vector.set(__CLUSTERMEDIACOUNT_ISSET_ID, value);
    }

    public long getClusterTime() {
        return this.clusterTime;
    }

    /**
     * Same pattern, using bit 2; this is the only long-valued field.
     */
    public FaceClusterDetail setClusterTime(long clusterTime) {
        this.clusterTime = clusterTime;
        setClusterTimeIsSet(true);
        return this;
    }

    public void unsetClusterTime() {
        __isset_bit_vector.clear(__CLUSTERTIME_ISSET_ID);
    }

    /**
     * Returns true if field clusterTime is set (has been assigned a value) and false otherwise
     */
    public boolean isSetClusterTime() {
        return __isset_bit_vector.get(__CLUSTERTIME_ISSET_ID);
    }

    public void setClusterTimeIsSet(boolean value) {
        __isset_bit_vector.set(__CLUSTERTIME_ISSET_ID, value);
    }

    public int getClusterMediaWithFaceCount() {
        return this.clusterMediaWithFaceCount;
    }

    /**
     * Same pattern, using bit 3.
     */
    public FaceClusterDetail setClusterMediaWithFaceCount(int clusterMediaWithFaceCount) {
        this.clusterMediaWithFaceCount = clusterMediaWithFaceCount;
        setClusterMediaWithFaceCountIsSet(true);
        return this;
    }

    public void unsetClusterMediaWithFaceCount() {
        __isset_bit_vector.clear(__CLUSTERMEDIAWITHFACECOUNT_ISSET_ID);
    }

    /**
     * Returns true if field clusterMediaWithFaceCount is set (has been assigned a value) and false otherwise
     */
    public boolean isSetClusterMediaWithFaceCount() {
        return __isset_bit_vector.get(__CLUSTERMEDIAWITHFACECOUNT_ISSET_ID);
    }

    public void setClusterMediaWithFaceCountIsSet(boolean value) {
        __isset_bit_vector.set(__CLUSTERMEDIAWITHFACECOUNT_ISSET_ID, value);
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field but leaves its stored number,
     * and a non-null value must be the exact boxed type or the cast throws ClassCastException. For
     * example, an Integer passed for CLUSTER_TIME fails because that case casts to Long.
     */
    public void setFieldValue(_Fields field, java.lang.Object value) {
        switch (field) {
        case TOTAL_MEDIA_COUNT:
            if (value == null) {
                unsetTotalMediaCount();
            } else {
                setTotalMediaCount((java.lang.Integer)value);
            }
            break;

        case CLUSTER_MEDIA_COUNT:
            if (value == null) {
                unsetClusterMediaCount();
            } else {
                setClusterMediaCount((java.lang.Integer)value);
            }
            break;

        case CLUSTER_TIME:
            if (value == null) {
                unsetClusterTime();
            } else {
                setClusterTime((java.lang.Long)value);
            }
            break;

        case CLUSTER_MEDIA_WITH_FACE_COUNT:
            if (value == null) {
                unsetClusterMediaWithFaceCount();
            } else {
                setClusterMediaWithFaceCount((java.lang.Integer)value);
            }
            break;

        }
    }

    /**
     * Boxes the stored primitive without checking its bit, so an unset field still returns its old
     * number, or 0 after clear().
     */
    public java.lang.Object getFieldValue(_Fields field) {
        switch (field) {
        case TOTAL_MEDIA_COUNT:
            return new java.lang.Integer(getTotalMediaCount());

        case CLUSTER_MEDIA_COUNT:
            return new java.lang.Integer(getClusterMediaCount());

        case CLUSTER_TIME:
            return new java.lang.Long(getClusterTime());

        case CLUSTER_MEDIA_WITH_FACE_COUNT:
            return new java.lang.Integer(getClusterMediaWithFaceCount());

        }
        // Reached only if the switch matches no case. A null field never gets here, because
        // switching on a null enum throws NullPointerException first.
        throw new java.lang.IllegalStateException();
    }

    /**
     * Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise
     */
    public boolean isSet(_Fields field) {
        // A null field is rejected with IllegalArgumentException rather than reaching the switch.
        if (field == null) {
            throw new java.lang.IllegalArgumentException();
        }

        switch (field) {
        case TOTAL_MEDIA_COUNT:
            return isSetTotalMediaCount();
        case CLUSTER_MEDIA_COUNT:
            return isSetClusterMediaCount();
        case CLUSTER_TIME:
            return isSetClusterTime();
        case CLUSTER_MEDIA_WITH_FACE_COUNT:
            return isSetClusterMediaWithFaceCount();
        }
        throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
        // Only another FaceClusterDetail can be equal; any other type or null gives false.
        if (that == null)
            return false;
        if (that instanceof FaceClusterDetail)
            return this.equals((FaceClusterDetail)that);
        return false;
    }

    public boolean equals(FaceClusterDetail that) {
        if (that == null)
            return false;

        boolean this_present_totalMediaCount = true && this.isSetTotalMediaCount();
        boolean that_present_totalMediaCount = true && that.isSetTotalMediaCount();
        // A field counts only if at least one side has it set. Two unset fields are equal whatever
        // their stored numbers, while set on one side and unset on the other is unequal. For
        // example, both sides unset with values 3 and 9 still pass this check.
        if (this_present_totalMediaCount || that_present_totalMediaCount) {
            if (!(this_present_totalMediaCount && that_present_totalMediaCount))
                return false;
            if (this.totalMediaCount != that.totalMediaCount)
                return false;
        }

        boolean this_present_clusterMediaCount = true && this.isSetClusterMediaCount();
        boolean that_present_clusterMediaCount = true && that.isSetClusterMediaCount();
        if (this_present_clusterMediaCount || that_present_clusterMediaCount) {
            if (!(this_present_clusterMediaCount && that_present_clusterMediaCount))
                return false;
            if (this.clusterMediaCount != that.clusterMediaCount)
                return false;
        }

        boolean this_present_clusterTime = true && this.isSetClusterTime();
        boolean that_present_clusterTime = true && that.isSetClusterTime();
        if (this_present_clusterTime || that_present_clusterTime) {
            if (!(this_present_clusterTime && that_present_clusterTime))
                return false;
            if (this.clusterTime != that.clusterTime)
                return false;
        }

        boolean this_present_clusterMediaWithFaceCount = true && this.isSetClusterMediaWithFaceCount();
        boolean that_present_clusterMediaWithFaceCount = true && that.isSetClusterMediaWithFaceCount();
        if (this_present_clusterMediaWithFaceCount || that_present_clusterMediaWithFaceCount) {
            if (!(this_present_clusterMediaWithFaceCount && that_present_clusterMediaWithFaceCount))
                return false;
            if (this.clusterMediaWithFaceCount != that.clusterMediaWithFaceCount)
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to the same constant, which keeps hashCode consistent with equals
        // whatever the bits and values are. A null other in compareTo throws NullPointerException
        // at other.getClass().
        return 0;
    }

    @Override
    public int compareTo(FaceClusterDetail other) {
        // Objects of different runtime classes are ordered by class name before any field is
        // examined.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Presence is compared before value, and Boolean orders false before true, so an unset
        // field sorts first. If this lacks totalMediaCount and other has it set to 5, the result
        // is negative without looking at 5.
        lastComparison = java.lang.Boolean.valueOf(isSetTotalMediaCount()).compareTo(other.isSetTotalMediaCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when both sides are set, since the presence check above has
        // already returned for any mismatch. The fields are compared in id order, and the first
        // difference decides.
        if (isSetTotalMediaCount()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.totalMediaCount, other.totalMediaCount);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = java.lang.Boolean.valueOf(isSetClusterMediaCount()).compareTo(other.isSetClusterMediaCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusterMediaCount()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterMediaCount, other.clusterMediaCount);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = java.lang.Boolean.valueOf(isSetClusterTime()).compareTo(other.isSetClusterTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusterTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterTime, other.clusterTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = java.lang.Boolean.valueOf(isSetClusterMediaWithFaceCount()).compareTo(other.isSetClusterMediaWithFaceCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusterMediaWithFaceCount()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterMediaWithFaceCount, other.clusterMediaWithFaceCount);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Same null-for-unknown rule as findByThriftId; it does not throw.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
        org.apache.thrift.protocol.TField field;
        // The fields already set on this object are not cleared first. A field missing from the
        // input keeps its previous value and bit, so a reused instance can mix old and new data.
        iprot.readStructBegin();
        while (true)
        {
            field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == TType.STOP) { 
                break;
            }
            // Matching is by numeric id, not name, so a renamed field still decodes as long as its
            // id is unchanged.
            switch (field.id) {
                case 1: // TOTAL_MEDIA_COUNT
                    if (field.type == TType.I32) {
                        this.totalMediaCount = iprot.readI32();
                        setTotalMediaCountIsSet(true);
                    } else { 
                        // A known id with an unexpected wire type is skipped rather than rejected;
                        // the field stays unset and the stream stays aligned.
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // CLUSTER_MEDIA_COUNT
                    if (field.type == TType.I32) {
                        this.clusterMediaCount = iprot.readI32();
                        setClusterMediaCountIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: // CLUSTER_TIME
                    if (field.type == TType.I64) {
                        this.clusterTime = iprot.readI64();
                        setClusterTimeIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4: // CLUSTER_MEDIA_WITH_FACE_COUNT
                    if (field.type == TType.I32) {
                        this.clusterMediaWithFaceCount = iprot.readI32();
                        setClusterMediaWithFaceCountIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Ids this struct does not define, such as 7, are consumed and dropped so the
                    // loop can continue to the next field.
                    TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }

        iprot.readStructEnd();

        // Called once the whole struct has been consumed. With no required fields, it never
        // throws.
        validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
        // Checked before anything is written, so any failure there would leave the output
        // untouched.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // Only set fields are emitted, so an unset field is absent on the wire, not sent as 0.
        if (isSetTotalMediaCount()) {
            oprot.writeFieldBegin(TOTAL_MEDIA_COUNT_FIELD_DESC);
            oprot.writeI32(this.totalMediaCount);
            oprot.writeFieldEnd();
        }
        if (isSetClusterMediaCount()) {
            oprot.writeFieldBegin(CLUSTER_MEDIA_COUNT_FIELD_DESC);
            oprot.writeI32(this.clusterMediaCount);
            oprot.writeFieldEnd();
        }
        if (isSetClusterTime()) {
            oprot.writeFieldBegin(CLUSTER_TIME_FIELD_DESC);
            oprot.writeI64(this.clusterTime);
            oprot.writeFieldEnd();
        }
        if (isSetClusterMediaWithFaceCount()) {
            oprot.writeFieldBegin(CLUSTER_MEDIA_WITH_FACE_COUNT_FIELD_DESC);
            oprot.writeI32(this.clusterMediaWithFaceCount);
            oprot.writeFieldEnd();
        }
        // The stop marker ends the field list; a reader's field loop breaks only when it sees it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public java.lang.String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder("FaceClusterDetail(");
        // Tracks whether a field has been appended yet, so that ", " goes only between fields.
        // With nothing set the result is "FaceClusterDetail()", and with only clusterTime 12 set
        // it is "FaceClusterDetail(clusterTime:12)".
        boolean first = true;

        if (isSetTotalMediaCount()) {
            sb.append("totalMediaCount:");
            sb.append(this.totalMediaCount);
            first = false;
        }
        if (isSetClusterMediaCount()) {
            if (!first) sb.append(", ");
            sb.append("clusterMediaCount:");
            sb.append(this.clusterMediaCount);
            first = false;
        }
        if (isSetClusterTime()) {
            if (!first) sb.append(", ");
            sb.append("clusterTime:");
            sb.append(this.clusterTime);
            first = false;
        }
        if (isSetClusterMediaWithFaceCount()) {
            if (!first) sb.append(", ");
            sb.append("clusterMediaWithFaceCount:");
            sb.append(this.clusterMediaWithFaceCount);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called by both read and write. Every field is OPTIONAL, so there is nothing to enforce, and
     * no combination of set or unset fields is rejected.
     */
    public void validate() {
        // no required fields
    }

}
