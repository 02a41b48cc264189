/*
 * Holds one record made of a required string key, optional binary feature data, an optional long
 * start-processing time and an optional nested DetectTraceInfo, and moves it to and from a Thrift
 * protocol stream. Object fields count as present when they are non-null. The primitive time has
 * no null, so bit 0 of a BitSet marks whether it is present. write calls validate before it emits
 * anything, and read calls it after the stop marker, so both reject a record with no key. The
 * nested _Fields enum maps wire ids and names to fields for the generic accessors, and a static
 * block registers each field's requirement level and type.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import com.xiaomi.micloud.thrift.gallery.storm.DetectTraceInfo;

import java.io.Serializable;
import java.nio.ByteBuffer;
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
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceStoreMessage implements Serializable, Cloneable, TBase<FaceStoreMessage, FaceStoreMessage._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("FaceStoreMessage");
    private static final TField STO_ID_KEY_FIELD_DESC = new TField("stoIdKey", TType.STRING, (short) 1);
    private static final TField FEATURE_DATA_FIELD_DESC = new TField("featureData", TType.STRING, (short) 2);
    private static final TField START_PROCESS_TIME_FIELD_DESC = new TField("startProcessTime", TType.I64, (short) 3);
    private static final TField DETECT_TRACE_INFO_FIELD_DESC = new TField("detectTraceInfo", TType.STRUCT, (short) 4);
    /**
     * This is the bit in __isset_bit_vector that flags startProcessTime. The accessors below use
     * the literal 0 rather than this constant, so the two must stay in step.
     */
    private static final int __STARTPROCESSTIME_ISSET_ID = 0;
    /**
     * Filled once in the static block and wrapped as unmodifiable, so callers can read it but
     * cannot add or remove entries.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private String stoIdKey;
    private ByteBuffer featureData;
    /**
     * Zero is a legal stored value, so presence is read from the bit vector and never from this
     * number.
     */
    private long startProcessTime;
    private DetectTraceInfo detectTraceInfo;
    /**
     * Holds one presence bit per primitive field; with only startProcessTime being primitive, bit
     * 0 is the only one in use.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    public FaceStoreMessage() {
    }

    /**
     * Sets only the required key and leaves every optional field unset, so the new instance
     * already passes validate.
     */
    public FaceStoreMessage(String stoIdKey) {
        this();
        this.stoIdKey = stoIdKey;
    }

    /**
     * Copies field by field. The key string is shared, the feature bytes are copied through
     * TBaseHelper.copyBinary, and the nested struct is rebuilt with its own copy constructor, so
     * changing the copy's buffer or trace info leaves the source untouched.
     */
    public FaceStoreMessage(FaceStoreMessage that) {
        this.__isset_bit_vector.clear();
        // The presence bits are copied first, so startProcessTime keeps the source's set or unset
        // state even though its value is copied without any check.
        this.__isset_bit_vector.or(that.__isset_bit_vector);
        if (that.isSetStoIdKey()) {
            this.stoIdKey = that.stoIdKey;
        }

        if (that.isSetFeatureData()) {
            this.featureData = TBaseHelper.copyBinary(that.featureData);
        }

        this.startProcessTime = that.startProcessTime;
        if (that.isSetDetectTraceInfo()) {
            this.detectTraceInfo = new DetectTraceInfo(that.detectTraceInfo);
        }

    }

    public FaceStoreMessage deepCopy() {
        return new FaceStoreMessage(this);
    }

    /**
     * Returns the instance to its freshly constructed state. The time is zeroed as well as
     * unflagged, so a later setStartProcessTimeIsSet(true) exposes 0 rather than an old value.
     */
    public void clear() {
        this.stoIdKey = null;
        this.featureData = null;
        this.setStartProcessTimeIsSet(false);
        this.startProcessTime = 0L;
        this.detectTraceInfo = null;
    }

    public String getStoIdKey() {
        return this.stoIdKey;
    }

    public FaceStoreMessage setStoIdKey(String stoIdKey) {
        this.stoIdKey = stoIdKey;
        return this;
    }

    public void unsetStoIdKey() {
        this.stoIdKey = null;
    }

    public boolean isSetStoIdKey() {
        return this.stoIdKey != null;
    }

    /**
     * Passing true does nothing here, because presence of an object field depends only on a
     * non-null value; only false has an effect, which is to null the key.
     */
    public void setStoIdKeyIsSet(boolean value) {
        if (!value) {
            this.stoIdKey = null;
        }

    }

    /**
     * TBaseHelper.rightSize returns a buffer whose backing array holds exactly the remaining
     * bytes, copying them when the buffer covered only part of its array. For example, 4 remaining
     * bytes inside a 10-byte array become a new 4-byte array. That buffer replaces the stored
     * field, so this getter mutates state.
     */
    public byte[] getFeatureData() {
        this.setFeatureData(TBaseHelper.rightSize(this.featureData));
        return this.featureData == null ? null : this.featureData.array();
    }

    /**
     * Returns the stored buffer itself without right-sizing it, so its position, its limit and any
     * extra bytes in the backing array are visible to the caller.
     */
    public ByteBuffer BufferForFeatureData() {
        return this.featureData;
    }

    /**
     * ByteBuffer.wrap shares the caller's array, so later writes to that array change this field's
     * content.
     */
    public FaceStoreMessage setFeatureData(byte[] featureData) {
        this.setFeatureData(ByteBuffer.wrap(featureData));
        return this;
    }

    public FaceStoreMessage setFeatureData(ByteBuffer featureData) {
        this.featureData = featureData;
        return this;
    }

    public void unsetFeatureData() {
        this.featureData = null;
    }

    public boolean isSetFeatureData() {
        return this.featureData != null;
    }

    /**
     * As with the key, true is ignored; the bytes count as present only while the buffer is
     * non-null.
     */
    public void setFeatureDataIsSet(boolean value) {
        if (!value) {
            this.featureData = null;
        }

    }

    public long getStartProcessTime() {
        return this.startProcessTime;
    }

    public FaceStoreMessage setStartProcessTime(long startProcessTime) {
        this.startProcessTime = startProcessTime;
        this.setStartProcessTimeIsSet(true);
        return this;
    }

    /**
     * Clears only the flag. The stored number stays and getStartProcessTime still returns it, but
     * equals, compareTo, write and toString then treat the field as absent.
     */
    public void unsetStartProcessTime() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetStartProcessTime() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Flips only the presence bit and leaves the value alone; setStartProcessTime goes through
     * here with true after storing the number.
     */
    public void setStartProcessTimeIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public DetectTraceInfo getDetectTraceInfo() {
        return this.detectTraceInfo;
    }

    public FaceStoreMessage setDetectTraceInfo(DetectTraceInfo detectTraceInfo) {
        this.detectTraceInfo = detectTraceInfo;
        return this;
    }

    public void unsetDetectTraceInfo() {
        this.detectTraceInfo = null;
    }

    public boolean isSetDetectTraceInfo() {
        return this.detectTraceInfo != null;
    }

    public void setDetectTraceInfoIsSet(boolean value) {
        if (!value) {
            this.detectTraceInfo = null;
        }

    }

    /**
     * A null value unsets the field. Otherwise the value is cast to the field's type: FEATURE_DATA
     * needs a ByteBuffer, so a byte[] throws ClassCastException, and START_PROCESS_TIME needs a
     * Long, which is unboxed and flags the field as set.
     */
    public void setFieldValue(FaceStoreMessage._Fields field, Object value) {
        switch (field) {
            case STO_ID_KEY:
                if (value == null) {
                    this.unsetStoIdKey();
                } else {
                    this.setStoIdKey((String) value);
                }
                break;
            case FEATURE_DATA:
                if (value == null) {
                    this.unsetFeatureData();
                } else {
                    this.setFeatureData((ByteBuffer) value);
                }
                break;
            case START_PROCESS_TIME:
                if (value == null) {
                    this.unsetStartProcessTime();
                } else {
                    this.setStartProcessTime((Long) value);
                }
                break;
            case DETECT_TRACE_INFO:
                if (value == null) {
                    this.unsetDetectTraceInfo();
                } else {
                    this.setDetectTraceInfo((DetectTraceInfo) value);
                }
        }

    }

    /**
     * FEATURE_DATA comes back as a byte[], not the ByteBuffer that setFieldValue accepts. The time
     * is boxed even when unflagged, so this getter cannot tell an unset time from 0. A null field
     * makes the switch throw NullPointerException.
     */
    public Object getFieldValue(FaceStoreMessage._Fields field) {
        switch (field) {
            case STO_ID_KEY:
                return this.getStoIdKey();
            case FEATURE_DATA:
                return this.getFeatureData();
            case START_PROCESS_TIME:
                return new Long(this.getStartProcessTime());
            case DETECT_TRACE_INFO:
                return this.getDetectTraceInfo();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getFieldValue, this method rejects a null field with IllegalArgumentException before
     * it reaches the switch.
     */
    public boolean isSet(FaceStoreMessage._Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch (field) {
                case STO_ID_KEY:
                    return this.isSetStoIdKey();
                case FEATURE_DATA:
                    return this.isSetFeatureData();
                case START_PROCESS_TIME:
                    return this.isSetStartProcessTime();
                case DETECT_TRACE_INFO:
                    return this.isSetDetectTraceInfo();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public boolean equals(Object that) {
        return that == null ? false : (that instanceof FaceStoreMessage ? this.equals((FaceStoreMessage) that) : false);
    }

    /**
     * For each field, presence must match first. Two absent fields count as equal, and only when
     * both are present are the values compared, so an unset time that still holds a stale value
     * does not affect the result.
     */
    public boolean equals(FaceStoreMessage that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_stoIdKey = this.isSetStoIdKey();
            boolean that_present_stoIdKey = that.isSetStoIdKey();
            if (this_present_stoIdKey || that_present_stoIdKey) {
                if (!this_present_stoIdKey || !that_present_stoIdKey) {
                    return false;
                }

                if (!this.stoIdKey.equals(that.stoIdKey)) {
                    return false;
                }
            }

            boolean this_present_featureData = this.isSetFeatureData();
            boolean that_present_featureData = that.isSetFeatureData();
            if (this_present_featureData || that_present_featureData) {
                if (!this_present_featureData || !that_present_featureData) {
                    return false;
                }

                // ByteBuffer.equals compares only the bytes from position to limit, so two buffers
                // with the same remaining bytes are equal whatever their backing arrays or
                // offsets.
                if (!this.featureData.equals(that.featureData)) {
                    return false;
                }
            }

            boolean this_present_startProcessTime = this.isSetStartProcessTime();
            boolean that_present_startProcessTime = that.isSetStartProcessTime();
            if (this_present_startProcessTime || that_present_startProcessTime) {
                if (!this_present_startProcessTime || !that_present_startProcessTime) {
                    return false;
                }

                if (this.startProcessTime != that.startProcessTime) {
                    return false;
                }
            }

            boolean this_present_detectTraceInfo = this.isSetDetectTraceInfo();
            boolean that_present_detectTraceInfo = that.isSetDetectTraceInfo();
            if (this_present_detectTraceInfo || that_present_detectTraceInfo) {
                if (!this_present_detectTraceInfo || !that_present_detectTraceInfo) {
                    return false;
                }

                if (!this.detectTraceInfo.equals(that.detectTraceInfo)) {
                    return false;
                }
            }

            return true;
        }
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Objects of different classes are ordered by class name. Fields are then compared in wire-id
     * order, presence first and value second. For example, if this has a key and other does not,
     * Boolean true compared with false gives 1, so an instance with a field set sorts after one
     * without it.
     */
    public int compareTo(FaceStoreMessage other) {
        int lastComparison = 0;
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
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

                lastComparison = Boolean.valueOf(this.isSetFeatureData()).compareTo(Boolean.valueOf(other.isSetFeatureData()));
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetFeatureData()) {
                        lastComparison = TBaseHelper.compareTo(this.featureData, other.featureData);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = Boolean.valueOf(this.isSetStartProcessTime()).compareTo(Boolean.valueOf(other.isSetStartProcessTime()));
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetStartProcessTime()) {
                            lastComparison = TBaseHelper.compareTo(this.startProcessTime, other.startProcessTime);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        lastComparison = Boolean.valueOf(this.isSetDetectTraceInfo()).compareTo(Boolean.valueOf(other.isSetDetectTraceInfo()));
                        if (lastComparison != 0) {
                            return lastComparison;
                        } else {
                            if (this.isSetDetectTraceInfo()) {
                                lastComparison = TBaseHelper.compareTo(this.detectTraceInfo, other.detectTraceInfo);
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

    public FaceStoreMessage._Fields fieldForId(int fieldId) {
        return FaceStoreMessage._Fields.findByThriftId(fieldId);
    }

    /**
     * Fields already on this instance are not cleared first, so any field missing from the input
     * keeps its old value. validate runs only once the stop marker is reached.
     */
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            // Unknown ids, and known ids arriving with an unexpected wire type, are skipped with
            // TProtocolUtil.skip, so the stream stays aligned for the next field.
            switch (field.id) {
                case 1:
                    if (field.type == TType.STRING) {
                        this.stoIdKey = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == TType.STRING) {
                        this.featureData = iprot.readBinary();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == TType.I64) {
                        this.startProcessTime = iprot.readI64();
                        // A received time must raise its own presence bit; otherwise write and
                        // equals would treat it as absent.
                        this.setStartProcessTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == TType.STRUCT) {
                        // A fresh nested instance is built for each occurrence and replaces any
                        // earlier one rather than merging into it.
                        this.detectTraceInfo = new DetectTraceInfo();
                        this.detectTraceInfo.read(iprot);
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

    /**
     * validate runs before writeStructBegin, so a record with no key throws without writing any
     * partial struct to the protocol.
     */
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.stoIdKey != null) {
            oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
            oprot.writeString(this.stoIdKey);
            oprot.writeFieldEnd();
        }

        if (this.featureData != null && this.isSetFeatureData()) {
            oprot.writeFieldBegin(FEATURE_DATA_FIELD_DESC);
            oprot.writeBinary(this.featureData);
            oprot.writeFieldEnd();
        }

        // The time is written only when it is flagged, so an unset field that still holds a number
        // never reaches the wire.
        if (this.isSetStartProcessTime()) {
            oprot.writeFieldBegin(START_PROCESS_TIME_FIELD_DESC);
            oprot.writeI64(this.startProcessTime);
            oprot.writeFieldEnd();
        }

        if (this.detectTraceInfo != null && this.isSetDetectTraceInfo()) {
            oprot.writeFieldBegin(DETECT_TRACE_INFO_FIELD_DESC);
            this.detectTraceInfo.write(oprot);
            oprot.writeFieldEnd();
        }

        // The stop marker is what ends the loop in read; without it a reader would keep parsing
        // past this struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * The key is always printed, even when it is null. Optional fields are printed only when
     * present, so their inner null branches run only if presence and value disagree.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceStoreMessage(");
        sb.append("stoIdKey:");
        if (this.stoIdKey == null) {
            sb.append("null");
        } else {
            sb.append(this.stoIdKey);
        }

        if (this.isSetFeatureData()) {
            sb.append(", ");
            sb.append("featureData:");
            if (this.featureData == null) {
                sb.append("null");
            } else {
                TBaseHelper.toString(this.featureData, sb);
            }
        }

        if (this.isSetStartProcessTime()) {
            sb.append(", ");
            sb.append("startProcessTime:");
            sb.append(this.startProcessTime);
        }

        if (this.isSetDetectTraceInfo()) {
            sb.append(", ");
            sb.append("detectTraceInfo:");
            if (this.detectTraceInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.detectTraceInfo);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Only the key is required; the optional fields are not checked. The message embeds toString,
     * so it shows whatever optional fields are set.
     */
    public void validate() throws TProtocolException {
        if (this.stoIdKey == null) {
            throw new TProtocolException("Required field 'stoIdKey' was not present! Struct: " + this.toString());
        }
    }

    static {
        // An EnumMap keeps entries in the enum's declaration order, which is the wire-id order.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(FaceStoreMessage._Fields.STO_ID_KEY, new FieldMetaData("stoIdKey", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(FaceStoreMessage._Fields.FEATURE_DATA, new FieldMetaData("featureData", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(FaceStoreMessage._Fields.START_PROCESS_TIME, new FieldMetaData("startProcessTime", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.I64)));
        tmpMap.put(FaceStoreMessage._Fields.DETECT_TRACE_INFO, new FieldMetaData("detectTraceInfo", TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, DetectTraceInfo.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers this class's field metadata under FaceStoreMessage.class through
        // FieldMetaData.addStructMetaDataMap when the class is first initialized.
        FieldMetaData.addStructMetaDataMap(FaceStoreMessage.class, metaDataMap);
    }

    /**
     * Ties each field to its wire id and to the name used in byName and in the metadata map; read
     * and write use the literal ids 1 to 4, so these must match them.
     */
    public static enum _Fields implements TFieldIdEnum {
        STO_ID_KEY((short) 1, "stoIdKey"),
        FEATURE_DATA((short) 2, "featureData"),
        START_PROCESS_TIME((short) 3, "startProcessTime"),
        DETECT_TRACE_INFO((short) 4, "detectTraceInfo");

        private static final Map<String, _Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for any id outside 1 to 4; read relies instead on its own switch, which
         * skips unknown ids.
         */
        public static FaceStoreMessage._Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return STO_ID_KEY;
                case 2:
                    return FEATURE_DATA;
                case 3:
                    return START_PROCESS_TIME;
                case 4:
                    return DETECT_TRACE_INFO;
                default:
                    return null;
            }
        }

        /**
         * Turns the null from findByThriftId into an IllegalArgumentException that names the bad
         * id.
         */
        public static FaceStoreMessage._Fields findByThriftIdOrThrow(int fieldId) {
            FaceStoreMessage._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * Looks up the exact, case-sensitive field name and returns null when no field has that
         * name.
         */
        public static FaceStoreMessage._Fields findByName(String name) {
            return (FaceStoreMessage._Fields) byName.get(name);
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
            // Fills byName once, after every constant exists, keyed by each constant's field name.
            for (FaceStoreMessage._Fields field : EnumSet.allOf(FaceStoreMessage._Fields.class)) {
                byName.put(field.getFieldName(), field);
            }

        }
    }
}
