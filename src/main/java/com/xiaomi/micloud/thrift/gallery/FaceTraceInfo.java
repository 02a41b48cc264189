/*
 * Holds a record of five optional values (a trace status, a gallery type, a string key and two
 * 64-bit numbers) and moves it to and from a Thrift protocol stream. Presence is tracked two ways:
 * the three object fields count as set when non-null, while the two long fields use bits 0 and 1
 * of __isset_bit_vector, so setters, unset calls, read and clear must keep each long and its bit
 * in step. read fills fields by numeric id and write emits only present fields; both call
 * validate. equals, compareTo and toString all go by presence rather than raw values. The nested
 * _Fields enum maps ids and names to fields for the generic accessors setFieldValue, getFieldValue
 * and isSet.
 */
package com.xiaomi.micloud.thrift.gallery;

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

public class FaceTraceInfo implements Serializable, Cloneable, TBase<FaceTraceInfo, FaceTraceInfo._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("FaceTraceInfo");
    private static final TField TRACE_STATUS_FIELD_DESC = new TField("traceStatus", TType.I32, (short) 1);
    private static final TField TYPE_FIELD_DESC = new TField("type", TType.I32, (short) 2);
    private static final TField STO_ID_KEY_FIELD_DESC = new TField("stoIdKey", TType.STRING, (short) 3);
    private static final TField MEDIA_ID_FIELD_DESC = new TField("mediaId", TType.I64, (short) 4);
    private static final TField MODIFY_TIME_FIELD_DESC = new TField("modifyTime", TType.I64, (short) 5);
    /**
     * Bit positions in __isset_bit_vector for the two long fields. The mediaId and modifyTime
     * accessors use the literals 0 and 1, which must stay equal to these constants.
     */
    private static final int __MEDIAID_ISSET_ID = 0;
    private static final int __MODIFYTIME_ISSET_ID = 1;
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Presence flags for mediaId and modifyTime, which as primitives cannot use null to mean
     * absent. A zero value with a clear bit means unset, while zero with a set bit is a real zero.
     */
    private BitSet __isset_bit_vector;
    private FaceTraceStatus traceStatus;
    private GalleryType type;
    private String stoIdKey;
    private long mediaId;
    private long modifyTime;

    public FaceTraceInfo() {
        this.__isset_bit_vector = new BitSet(2);
    }

    /**
     * Copies the presence bits first, then the values. The three object fields are assigned by
     * reference, and the longs are copied whether or not their bits are set, so an unset long
     * carries its stale value into the copy too.
     */
    public FaceTraceInfo(FaceTraceInfo other) {
        this.__isset_bit_vector = new BitSet(2);
        this.__isset_bit_vector.clear();
        // OR-ing into an empty set copies the other's bits exactly, so a copy of an object with
        // only mediaId set reports isSetMediaId true and isSetModifyTime false.
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetTraceStatus()) {
            this.traceStatus = other.traceStatus;
        }

        if (other.isSetType()) {
            this.type = other.type;
        }

        if (other.isSetStoIdKey()) {
            this.stoIdKey = other.stoIdKey;
        }

        this.mediaId = other.mediaId;
        this.modifyTime = other.modifyTime;
    }

    public FaceTraceInfo deepCopy() {
        return new FaceTraceInfo(this);
    }

    /**
     * Returns the object to its just-constructed state. Nulls remove the object fields' presence,
     * and each long gets both its bit cleared and its value zeroed, so the getters report 0
     * afterwards.
     */
    public void clear() {
        this.traceStatus = null;
        this.type = null;
        this.stoIdKey = null;
        this.setMediaIdIsSet(false);
        this.mediaId = 0L;
        this.setModifyTimeIsSet(false);
        this.modifyTime = 0L;
    }

    public FaceTraceStatus getTraceStatus() {
        return this.traceStatus;
    }

    public FaceTraceInfo setTraceStatus(FaceTraceStatus traceStatus) {
        this.traceStatus = traceStatus;
        return this;
    }

    public void unsetTraceStatus() {
        this.traceStatus = null;
    }

    public boolean isSetTraceStatus() {
        return this.traceStatus != null;
    }

    /**
     * Passing true does nothing, since an object field becomes set only by assigning a non-null
     * value; false nulls it out.
     */
    public void setTraceStatusIsSet(boolean value) {
        if (!value) {
            this.traceStatus = null;
        }
    }

    public GalleryType getType() {
        return this.type;
    }

    public FaceTraceInfo setType(GalleryType type) {
        this.type = type;
        return this;
    }

    public void unsetType() {
        this.type = null;
    }

    public boolean isSetType() {
        return this.type != null;
    }

    public void setTypeIsSet(boolean value) {
        if (!value) {
            this.type = null;
        }
    }

    public String getStoIdKey() {
        return this.stoIdKey;
    }

    public FaceTraceInfo setStoIdKey(String stoIdKey) {
        this.stoIdKey = stoIdKey;
        return this;
    }

    public void unsetStoIdKey() {
        this.stoIdKey = null;
    }

    public boolean isSetStoIdKey() {
        return this.stoIdKey != null;
    }

    public void setStoIdKeyIsSet(boolean value) {
        if (!value) {
            this.stoIdKey = null;
        }
    }

    public long getMediaId() {
        return this.mediaId;
    }

    /**
     * Storing the value and setting bit 0 together is what makes the value visible to equals,
     * compareTo, write and toString. Assigning mediaId without the bit would be ignored by all
     * four.
     */
    public FaceTraceInfo setMediaId(long mediaId) {
        this.mediaId = mediaId;
        this.setMediaIdIsSet(true);
        return this;
    }

    /**
     * Clears only the flag. getMediaId still returns the old number until clear or a new set, but
     * that value stops counting for equality, ordering, output and toString.
     */
    public void unsetMediaId() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetMediaId() {
        return this.__isset_bit_vector.get(0);
    }

    public void setMediaIdIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public FaceTraceInfo setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        this.setModifyTimeIsSet(true);
        return this;
    }

    /**
     * As with unsetMediaId, modifyTime itself is left untouched; only bit 1 is dropped.
     */
    public void unsetModifyTime() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetModifyTime() {
        return this.__isset_bit_vector.get(1);
    }

    public void setModifyTimeIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field; anything else is cast to the
     * field's type, so a value of the wrong class fails with ClassCastException, and a null field
     * argument fails in the switch with NullPointerException. Long values are unboxed and pass
     * through setMediaId or setModifyTime, so the presence bit is set as well.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case TRACE_STATUS:
                if (value == null) {
                    this.unsetTraceStatus();
                } else {
                    this.setTraceStatus((FaceTraceStatus) value);
                }
                break;
            case TYPE:
                if (value == null) {
                    this.unsetType();
                } else {
                    this.setType((GalleryType) value);
                }
                break;
            case STO_ID_KEY:
                if (value == null) {
                    this.unsetStoIdKey();
                } else {
                    this.setStoIdKey((String) value);
                }
                break;
            case MEDIA_ID:
                if (value == null) {
                    this.unsetMediaId();
                } else {
                    this.setMediaId((Long) value);
                }
                break;
            case MODIFY_TIME:
                if (value == null) {
                    this.unsetModifyTime();
                } else {
                    this.setModifyTime((Long) value);
                }
        }
    }

    /**
     * Returns object fields as stored, which is null when unset. The longs are boxed from their
     * current values regardless of presence, so an unset mediaId after clear comes back as 0
     * rather than null.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TRACE_STATUS:
                return this.getTraceStatus();
            case TYPE:
                return this.getType();
            case STO_ID_KEY:
                return this.getStoIdKey();
            case MEDIA_ID:
                return new Long(this.getMediaId());
            case MODIFY_TIME:
                return new Long(this.getModifyTime());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Dispatches to the matching isSet method. Unlike getFieldValue, a null field is rejected up
     * front with IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch (field) {
                case TRACE_STATUS:
                    return this.isSetTraceStatus();
                case TYPE:
                    return this.isSetType();
                case STO_ID_KEY:
                    return this.isSetStoIdKey();
                case MEDIA_ID:
                    return this.isSetMediaId();
                case MODIFY_TIME:
                    return this.isSetModifyTime();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Null or any object that is not a FaceTraceInfo is unequal; otherwise the typed overload
     * decides.
     */
    public boolean equals(Object that) {
        return that != null && that instanceof FaceTraceInfo ? this.equals((FaceTraceInfo) that) : false;
    }

    /**
     * Compares fields in id order and returns false at the first mismatch. For each field, both
     * absent counts as equal, one present and one absent as unequal, and both present compares the
     * values. So two objects whose mediaId is unset are equal even if one holds a stale mediaId of
     * 7 and the other 0.
     */
    public boolean equals(FaceTraceInfo that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_traceStatus = this.isSetTraceStatus();
            boolean that_present_traceStatus = that.isSetTraceStatus();
            if ((this_present_traceStatus || that_present_traceStatus) && (!this_present_traceStatus || !that_present_traceStatus || !this.traceStatus.equals(that.traceStatus))) {
                return false;
            } else {
                boolean this_present_type = this.isSetType();
                boolean that_present_type = that.isSetType();
                if ((this_present_type || that_present_type) && (!this_present_type || !that_present_type || !this.type.equals(that.type))) {
                    return false;
                } else {
                    boolean this_present_stoIdKey = this.isSetStoIdKey();
                    boolean that_present_stoIdKey = that.isSetStoIdKey();
                    if ((this_present_stoIdKey || that_present_stoIdKey) && (!this_present_stoIdKey || !that_present_stoIdKey || !this.stoIdKey.equals(that.stoIdKey))) {
                        return false;
                    } else {
                        boolean this_present_mediaId = this.isSetMediaId();
                        boolean that_present_mediaId = that.isSetMediaId();
                        if ((this_present_mediaId || that_present_mediaId) && (!this_present_mediaId || !that_present_mediaId || this.mediaId != that.mediaId)) {
                            return false;
                        } else {
                            boolean this_present_modifyTime = this.isSetModifyTime();
                            boolean that_present_modifyTime = that.isSetModifyTime();
                            return (!this_present_modifyTime && !that_present_modifyTime) || this_present_modifyTime && that_present_modifyTime && this.modifyTime == that.modifyTime;
                        }
                    }
                }
            }
        }
    }

    /**
     * Every instance hashes to 0, which keeps hashCode consistent with equals because equal
     * objects always share this hash.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by field id. For each field an unset value sorts before a set one, because Boolean
     * false compares below true, and values are compared only when both are set. Example: if this
     * has no traceStatus and other has one, the first comparison gives -1 and nothing else is
     * examined. A null other throws NullPointerException at getClass.
     */
    public int compareTo(FaceTraceInfo other) {
        // Objects of a different runtime class, such as a subclass, are ordered by class name
        // instead.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = Boolean.valueOf(this.isSetTraceStatus()).compareTo(Boolean.valueOf(other.isSetTraceStatus()));
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetTraceStatus()) {
                    lastComparison = TBaseHelper.compareTo(this.traceStatus, other.traceStatus);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetType()).compareTo(Boolean.valueOf(other.isSetType()));
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetType()) {
                        lastComparison = TBaseHelper.compareTo(this.type, other.type);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = Boolean.valueOf(this.isSetStoIdKey()).compareTo(Boolean.valueOf(other.isSetStoIdKey()));
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetStoIdKey()) {
                            lastComparison = TBaseHelper.compareTo(this.stoIdKey, other.stoIdKey);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        lastComparison = Boolean.valueOf(this.isSetMediaId()).compareTo(Boolean.valueOf(other.isSetMediaId()));
                        if (lastComparison != 0) {
                            return lastComparison;
                        } else {
                            if (this.isSetMediaId()) {
                                lastComparison = TBaseHelper.compareTo(this.mediaId, other.mediaId);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }

                            lastComparison = Boolean.valueOf(this.isSetModifyTime()).compareTo(Boolean.valueOf(other.isSetModifyTime()));
                            if (lastComparison != 0) {
                                return lastComparison;
                            } else {
                                if (this.isSetModifyTime()) {
                                    lastComparison = TBaseHelper.compareTo(this.modifyTime, other.modifyTime);
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    }
                                }

                                return 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for any id outside 1 to 5.
     */
    public FaceTraceInfo._Fields fieldForId(int fieldId) {
        return FaceTraceInfo._Fields.findByThriftId(fieldId);
    }

    /**
     * Fields are not reset before reading, so any field missing from the stream keeps the value
     * and presence this object already had; decoding into a reused instance needs clear first to
     * get a fresh result. Fields may arrive in any order, and a repeated id overwrites the earlier
     * value.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();

        // The only normal exit is the return in the stop branch. A protocol error throws
        // TException out of read and leaves the fields decoded so far in place.
        while (true) {
            while (true) {
                TField field = iprot.readFieldBegin();
                // A field.type of 0 ends the loop. validate runs only at that point, after every
                // field has been consumed.
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    this.validate();
                    return;
                }

                // Ids 1 to 5 match the field descriptors above. A case assigns only when field.type
                // equals the second argument that field's descriptor was built with (8, 8, 11, 10,
                // 10). Any other id, or a mismatch, goes to TProtocolUtil.skip and leaves the field as it was.
                switch (field.id) {
                    case 1:
                        if (field.type == TType.I32) {
                            // findByValue yields null for an unrecognized code, which leaves
                            // traceStatus unset rather than failing and also drops any status it
                            // held before.
                            this.traceStatus = FaceTraceStatus.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == TType.I32) {
                            this.type = GalleryType.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == TType.STRING) {
                            this.stoIdKey = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == TType.I64) {
                            this.mediaId = iprot.readI64();
                            // Primitive fields need their bit set explicitly here, because
                            // assigning the field directly bypasses setMediaId.
                            this.setMediaIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 5:
                        if (field.type == TType.I64) {
                            this.modifyTime = iprot.readI64();
                            this.setModifyTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                }

                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Runs validate before emitting anything, then writes each present field in id order and
     * finishes with a field stop, which is how read finds the end of the struct. Absent fields are
     * omitted entirely, so an object with nothing set writes only the struct framing and the stop.
     */
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.traceStatus != null && this.isSetTraceStatus()) {
            oprot.writeFieldBegin(TRACE_STATUS_FIELD_DESC);
            // Enums travel as their integer codes from getValue, so FAILED is written as 100, and
            // read maps the code back with findByValue.
            oprot.writeI32(this.traceStatus.getValue());
            oprot.writeFieldEnd();
        }

        if (this.type != null && this.isSetType()) {
            oprot.writeFieldBegin(TYPE_FIELD_DESC);
            oprot.writeI32(this.type.getValue());
            oprot.writeFieldEnd();
        }

        if (this.stoIdKey != null && this.isSetStoIdKey()) {
            oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
            oprot.writeString(this.stoIdKey);
            oprot.writeFieldEnd();
        }

        if (this.isSetMediaId()) {
            oprot.writeFieldBegin(MEDIA_ID_FIELD_DESC);
            oprot.writeI64(this.mediaId);
            oprot.writeFieldEnd();
        }

        if (this.isSetModifyTime()) {
            oprot.writeFieldBegin(MODIFY_TIME_FIELD_DESC);
            oprot.writeI64(this.modifyTime);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only present fields, separated by a comma and space, with the first flag suppressing
     * the leading separator. With only mediaId 5 and modifyTime 9 set it yields
     * FaceTraceInfo(mediaId:5, modifyTime:9), and an empty object yields FaceTraceInfo().
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceTraceInfo(");
        boolean first = true;
        if (this.isSetTraceStatus()) {
            sb.append("traceStatus:");
            if (this.traceStatus == null) {
                sb.append("null");
            } else {
                sb.append(this.traceStatus);
            }
            first = false;
        }

        if (this.isSetType()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("type:");
            if (this.type == null) {
                sb.append("null");
            } else {
                sb.append(this.type);
            }
            first = false;
        }

        if (this.isSetStoIdKey()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("stoIdKey:");
            if (this.stoIdKey == null) {
                sb.append("null");
            } else {
                sb.append(this.stoIdKey);
            }
            first = false;
        }

        if (this.isSetMediaId()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("mediaId:");
            sb.append(this.mediaId);
            first = false;
        }

        if (this.isSetModifyTime()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("modifyTime:");
            // No update to first is needed after the last field, because only the closing
            // parenthesis follows.
            sb.append(this.modifyTime);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks nothing, so read and write accept an object with any combination of fields unset.
     * This matches the OPTIONAL requirement recorded for every field in metaDataMap.
     */
    public void validate() {
    }

    static {
        // Every field's metadata carries (byte) 2. Callers cannot modify metaDataMap, and it is
        // the same map handed to org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // Entries are keyed by _Fields, so iterating the EnumMap follows the enum's declaration
        // order, which is id order 1 to 5.
        tmpMap.put(FaceTraceInfo._Fields.TRACE_STATUS, new org.apache.thrift.meta_data.FieldMetaData("traceStatus", org.apache.thrift.TFieldRequirementType.OPTIONAL, new EnumMetaData(TType.ENUM, FaceTraceStatus.class)));
        tmpMap.put(FaceTraceInfo._Fields.TYPE, new org.apache.thrift.meta_data.FieldMetaData("type", org.apache.thrift.TFieldRequirementType.OPTIONAL, new EnumMetaData(TType.ENUM, GalleryType.class)));
        tmpMap.put(FaceTraceInfo._Fields.STO_ID_KEY, new org.apache.thrift.meta_data.FieldMetaData("stoIdKey", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(FaceTraceInfo._Fields.MEDIA_ID, new org.apache.thrift.meta_data.FieldMetaData("mediaId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(FaceTraceInfo._Fields.MODIFY_TIME, new org.apache.thrift.meta_data.FieldMetaData("modifyTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceTraceInfo.class, metaDataMap);
    }

    /**
     * Names each serialized field with its id and name. The ids here must match the TField
     * descriptors and the case labels in read, and findByThriftId is a switch, so adding a field
     * means updating all of them.
     */
    public static enum _Fields implements TFieldIdEnum {
        TRACE_STATUS((short) 1, "traceStatus"),
        TYPE((short) 2, "type"),
        STO_ID_KEY((short) 3, "stoIdKey"),
        MEDIA_ID((short) 4, "mediaId"),
        MODIFY_TIME((short) 5, "modifyTime");

        /**
         * Filled by the static block at the end of the enum. It runs after the constants are
         * built, so every name is present before any lookup.
         */
        private static final Map<String, FaceTraceInfo._Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        public static FaceTraceInfo._Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return TRACE_STATUS;
                case 2:
                    return TYPE;
                case 3:
                    return STO_ID_KEY;
                case 4:
                    return MEDIA_ID;
                case 5:
                    return MODIFY_TIME;
                default:
                    return null;
            }
        }

        /**
         * For callers that require a known id. For example, id 6 throws IllegalArgumentException
         * with the message Field 6 doesn't exist!
         */
        public static FaceTraceInfo._Fields findByThriftIdOrThrow(int fieldId) {
            FaceTraceInfo._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * Matches exact, case-sensitive field names such as stoIdKey; any other string gives null.
         */
        public static FaceTraceInfo._Fields findByName(String name) {
            return (FaceTraceInfo._Fields) byName.get(name);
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
            // EnumSet.allOf yields the constants in declaration order. Each field name is
            // distinct, so no entry overwrites another.
            FaceTraceInfo._Fields[] values = EnumSet.allOf(FaceTraceInfo._Fields.class).toArray(new FaceTraceInfo._Fields[0]);
            int count = values.length;

            for (int index = 0; index < count; ++index) {
                FaceTraceInfo._Fields field = values[index];
                byName.put(field.getFieldName(), field);
            }

        }
    }
}
