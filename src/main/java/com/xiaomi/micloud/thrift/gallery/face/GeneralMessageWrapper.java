/*
 * A Thrift struct that carries a binary payload, a required 64-bit start time and an optional
 * DetectTraceInfo struct, under field ids 1, 2 and 3. The buffer and the nested struct count as
 * present when their reference is non-null. The primitive time records its presence in bit 0 of a
 * BitSet. read fills the fields from a protocol, skipping anything it does not recognise, and then
 * enforces both required fields. write runs validate before emitting anything. The _Fields enum
 * and metaDataMap let generic Thrift code reach each field by id or by name.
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
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class GeneralMessageWrapper implements Serializable, Cloneable,
        TBase<GeneralMessageWrapper, GeneralMessageWrapper._Fields> {
    /**
     * Descriptors pairing each field's wire name, type and id; write emits them, while read
     * matches incoming fields by id and type only.
     */
    private static final TStruct STRUCT_DESC =
            new TStruct("GeneralMessageWrapper");
    private static final TField ORIGIN_INFO_FIELD_DESC =
            new TField("originInfo", TType.STRING,
                    (short) 1);
    private static final TField START_PROCESS_TIME_FIELD_DESC =
            new TField("startProcessTime", TType.I64,
                    (short) 2);
    private static final TField DETECT_TRACE_INFO_FIELD_DESC =
            new TField("detectTraceInfo", TType.STRUCT,
                    (short) 3);

    /**
     * Bit index of startProcessTime in the presence BitSet; the accessors below use the literal 0,
     * which must stay equal to this.
     */
    private static final int __STARTPROCESSTIME_ISSET_ID = 0;
    private BitSet __isset_bit_vector = new BitSet(1);

    public static enum _Fields
            implements org.apache.thrift.TFieldIdEnum {
        ORIGIN_INFO((short) 1, "originInfo"),
        START_PROCESS_TIME((short) 2, "startProcessTime"),
        DETECT_TRACE_INFO((short) 3, "detectTraceInfo"),;

        /**
         * Filled once by the static block below during class initialisation, keyed by the wire
         * names such as "startProcessTime".
         */
        private static final Map<String, _Fields> byName =
                new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for an unknown id, so fieldForId also yields null rather than throwing;
         * read does its own id switch and does not use this.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return ORIGIN_INFO;
                case 2:
                    return START_PROCESS_TIME;
                case 3:
                    return DETECT_TRACE_INFO;
            }
            return null;
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException(
                        "Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Exact, case-sensitive lookup on wire names; unknown names give null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return this._thriftId;
        }

        @Override
        public String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Assigned by the static block at the end of the class, as an unmodifiable EnumMap.
     */
    public static final Map<_Fields,
            org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    private ByteBuffer originInfo;
    private long startProcessTime;
    private DetectTraceInfo detectTraceInfo;

    public GeneralMessageWrapper() {
    }

    /**
     * Sets both required fields and marks the time present, so with a non-null buffer the result
     * passes validate; detectTraceInfo stays null.
     */
    public GeneralMessageWrapper(ByteBuffer originInfo,
            long startProcessTime) {
        this();
        this.originInfo = originInfo;
        this.startProcessTime = startProcessTime;
        setStartProcessTimeIsSet(true);
    }

    /**
     * The presence bits are copied first so that isSetStartProcessTime matches the source. The
     * buffer goes through copyBinary and the nested struct through its copy constructor, so the
     * copy does not share either object with the source.
     */
    public GeneralMessageWrapper(GeneralMessageWrapper other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetOriginInfo())
            this.originInfo = TBaseHelper.copyBinary(other.originInfo);

        this.startProcessTime = other.startProcessTime;
        if (other.isSetDetectTraceInfo())
            this.detectTraceInfo = new DetectTraceInfo(other.detectTraceInfo);

    }

    @Override
    public GeneralMessageWrapper deepCopy() {
        return new GeneralMessageWrapper(this);
    }

    @Override
    public void clear() {
        // Returns the object to its freshly constructed state; validate and write then throw until
        // originInfo is set again.
        this.originInfo = null;
        setStartProcessTimeIsSet(false);
        this.startProcessTime = 0L;
        this.detectTraceInfo = null;
    }

    // Replaces the buffer with a right-sized copy so that array() holds exactly the payload.
    public byte[] getOriginInfo() {
        setOriginInfo(
                TBaseHelper.rightSize
                        (this.originInfo));
        return this.originInfo == null ? null : this.originInfo.array();
    }

    /**
     * Returns the stored buffer as it is, without the right-sizing that getOriginInfo applies.
     */
    public ByteBuffer BufferForOriginInfo() {
        return this.originInfo;
    }

    /**
     * ByteBuffer.wrap does not copy, so later changes to the caller's array show through in this
     * field.
     */
    public GeneralMessageWrapper setOriginInfo(byte[] originInfo)
    {
        setOriginInfo(ByteBuffer.wrap(originInfo));
        return this;
    }

    public GeneralMessageWrapper setOriginInfo(ByteBuffer originInfo)
    {
        this.originInfo = originInfo;
        return this;
    }

    public void unsetOriginInfo() {
        this.originInfo = null;
    }

    public boolean isSetOriginInfo() {
        return this.originInfo != null;
    }

    /**
     * Only false has an effect; presence here follows the reference being non-null, so true
     * changes nothing.
     */
    public void setOriginInfoIsSet(boolean value) {
        if (!value)
            this.originInfo = null;
    }

    public long getStartProcessTime() {
        return this.startProcessTime;
    }

    /**
     * Marks the field present so that isSet, compareTo and read's required check all treat it as
     * supplied.
     */
    public GeneralMessageWrapper setStartProcessTime(long startProcessTime)
    {
        this.startProcessTime = startProcessTime;
        setStartProcessTimeIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored value stays, and write emits startProcessTime
     * whatever the bit says.
     */
    public void unsetStartProcessTime() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetStartProcessTime() {
        return this.__isset_bit_vector.get(0);
    }

    public void setStartProcessTimeIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public DetectTraceInfo getDetectTraceInfo() {
        return this.detectTraceInfo;
    }

    public GeneralMessageWrapper setDetectTraceInfo(DetectTraceInfo detectTraceInfo)
    {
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
        if (!value)
            this.detectTraceInfo = null;
    }

    /**
     * Null unsets the field. Otherwise ORIGIN_INFO needs a ByteBuffer (a byte[] fails the cast)
     * and START_PROCESS_TIME needs a Long.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ORIGIN_INFO:
                if (value == null)
                    unsetOriginInfo();
                else {
                    setOriginInfo((ByteBuffer) value);
                }

                break;
            case START_PROCESS_TIME:
                if (value == null)
                    unsetStartProcessTime();
                else {
                    setStartProcessTime(((Long) value).longValue());
                }

                break;
            case DETECT_TRACE_INFO:
                if (value == null)
                    unsetDetectTraceInfo();
                else {
                    setDetectTraceInfo((DetectTraceInfo) value);
                }

                break;
        }
    }

    /**
     * For ORIGIN_INFO this returns a byte[] through getOriginInfo, not the ByteBuffer that
     * setFieldValue takes, and it right-sizes the stored buffer as a side effect.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case ORIGIN_INFO:
                return getOriginInfo();
            case START_PROCESS_TIME:
                return Long.valueOf(getStartProcessTime());
            case DETECT_TRACE_INFO:
                return getDetectTraceInfo();
        }
        throw new IllegalStateException();
    }

    /**
     * A null field throws at once, before the switch is reached.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case ORIGIN_INFO:
                return isSetOriginInfo();
            case START_PROCESS_TIME:
                return isSetStartProcessTime();
            case DETECT_TRACE_INFO:
                return isSetDetectTraceInfo();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if ((that instanceof GeneralMessageWrapper)) {
            return equals((GeneralMessageWrapper) that);
        }
        return false;
    }

    /**
     * Absent on both sides counts as equal and absent on one side counts as unequal.
     * ByteBuffer.equals compares only the remaining bytes. startProcessTime is compared by value,
     * whatever its presence bit says.
     */
    public boolean equals(GeneralMessageWrapper that) {
        if (that == null) {
            return false;
        }

        boolean this_present_originInfo = isSetOriginInfo();
        boolean that_present_originInfo = that.isSetOriginInfo();
        if ((this_present_originInfo) || (that_present_originInfo)) {
            if ((!this_present_originInfo) || (!that_present_originInfo)) {
                return false;
            }
            if (!this.originInfo.equals(that.originInfo)) {
                return false;
            }
        }

        if (this.startProcessTime != that.startProcessTime) {
            return false;
        }

        boolean this_present_detectTraceInfo = isSetDetectTraceInfo();
        boolean that_present_detectTraceInfo = that.isSetDetectTraceInfo();
        if ((this_present_detectTraceInfo) || (that_present_detectTraceInfo)) {
            if ((!this_present_detectTraceInfo) ||
                    (!that_present_detectTraceInfo)) {
                return false;
            }
            if (!this.detectTraceInfo.equals(that.detectTraceInfo)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Objects of different classes are ordered by class name. Otherwise fields are compared in id
     * order, presence first. Boolean false sorts before true, so an object without originInfo
     * comes before one with it, whatever else they hold.
     */
    @Override
    public int compareTo(GeneralMessageWrapper other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetOriginInfo()).compareTo(
                Boolean.valueOf(other.isSetOriginInfo()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOriginInfo()) {
            lastComparison = TBaseHelper.compareTo(this.originInfo,
                    other.originInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStartProcessTime()).compareTo(
                Boolean.valueOf(other.isSetStartProcessTime()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStartProcessTime()) {
            lastComparison = TBaseHelper.compareTo(this.startProcessTime,
                    other.startProcessTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDetectTraceInfo()).compareTo(
                Boolean.valueOf(other.isSetDetectTraceInfo()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDetectTraceInfo()) {
            lastComparison = TBaseHelper.compareTo(this.detectTraceInfo,
                    other.detectTraceInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Reads fields until the STOP marker. An unknown id, or a known id with the wrong wire type,
     * is skipped, so data from a wider schema still parses.
     */
    @Override
    public void read(TProtocol iprot)
            throws org.apache.thrift.TException {

        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == TType.STRING) {
                        // Presence of field 1 is not tracked separately; if it never arrives the
                        // reference stays null and validate rejects the struct.
                        this.originInfo = iprot.readBinary();
                    } else
                        TProtocolUtil.skip(iprot, field.type);
                    break;

                case 2:
                    // The presence bit is set only when the type matches; an id 2 field of the
                    // wrong type is skipped and then fails the required check below.
                    if (field.type == TType.I64) {
                        this.startProcessTime = iprot.readI64();
                        setStartProcessTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == TType.STRUCT) {
                        // A fresh instance is created each time, so a repeated id 3 replaces any
                        // earlier value rather than merging into it.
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
        iprot.readStructEnd();

        // Checked only after readStructEnd, so the whole struct has been consumed from the
        // protocol before the exception is raised.
        if (!isSetStartProcessTime()) {
            throw new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'startProcessTime' was not found in serialized data! Struct: " +
                            toString());
        }

        validate();
    }

    @Override
    public void write(TProtocol oprot)
            throws org.apache.thrift.TException {
        // Running validate first means a struct without originInfo throws before any bytes reach
        // the protocol.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (this.originInfo != null) {
            oprot.writeFieldBegin(ORIGIN_INFO_FIELD_DESC);
            oprot.writeBinary(this.originInfo);
            oprot.writeFieldEnd();
        }

        // startProcessTime is written unconditionally, even when its presence bit is clear.
        oprot.writeFieldBegin(START_PROCESS_TIME_FIELD_DESC);
        oprot.writeI64(this.startProcessTime);
        oprot.writeFieldEnd();
        // The optional struct is emitted only when non-null, so readers see it absent otherwise.
        if ((this.detectTraceInfo != null) && (isSetDetectTraceInfo())) {
            oprot.writeFieldBegin(DETECT_TRACE_INFO_FIELD_DESC);
            this.detectTraceInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // The buffer is rendered by TBaseHelper.toString. detectTraceInfo appears only when set,
        // so its "null" branch below is not reached.
        StringBuilder sb = new StringBuilder("GeneralMessageWrapper(");

        sb.append("originInfo:");
        if (this.originInfo == null) {
            sb.append("null");
        } else {
            TBaseHelper.toString(this.originInfo, sb);
        }
        sb.append(", ");
        sb.append("startProcessTime:");
        sb.append(this.startProcessTime);
        if (isSetDetectTraceInfo()) {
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
     * Only originInfo is checked here; the startProcessTime requirement is enforced in read alone,
     * so write accepts an unset time and sends its stored value.
     */
    public void validate()

            throws org.apache.thrift.protocol.TProtocolException {
        if (this.originInfo == null)
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'originInfo' was not present! Struct: " +
                    toString());
    }

    static {
        // Builds the per-field metadata: originInfo and startProcessTime are REQUIRED, and
        // detectTraceInfo is OPTIONAL with its struct class. The unmodifiable map is then
        // registered with FieldMetaData so generic Thrift code can look it up by this class.
        Map tmpMap =
                new EnumMap(
                        GeneralMessageWrapper._Fields.class);
        tmpMap.put(_Fields.ORIGIN_INFO, new org.apache.thrift.meta_data.FieldMetaData("originInfo", org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.START_PROCESS_TIME, new org.apache.thrift.meta_data.FieldMetaData("startProcessTime", org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.DETECT_TRACE_INFO, new org.apache.thrift.meta_data.FieldMetaData("detectTraceInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new StructMetaData(TType.STRUCT,
                        DetectTraceInfo.class)));

        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
                GeneralMessageWrapper.class, metaDataMap);
    }
}
