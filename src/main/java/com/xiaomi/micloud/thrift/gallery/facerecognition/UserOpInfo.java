/*
 * Holds one user operation record (a 64-bit user id, a 64-bit sequence number, a 32-bit type code
 * and an opaque byte payload) as an Apache Thrift struct, and moves it to and from a TProtocol.
 * The three numeric fields record their presence in a shared bit vector, while the payload counts
 * as present when it is non-null. read fills the fields from the wire and then rejects the record
 * if any of the four is missing. write calls validate first and then emits the fields in id order
 * 1 to 4. The generic setFieldValue, getFieldValue and isSet calls dispatch on _Fields to the
 * typed accessors.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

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
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The numeric fields cannot use 0 to mean absent, so each has its own presence bit. opContent has
 * no bit and uses null to mean absent.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UserOpInfo implements Serializable, Cloneable, TBase<UserOpInfo, UserOpInfo._Fields> {

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
        /**
         * These ids are what appear on the wire and must match the case labels in read and the
         * descriptors used by write; the names are the keys for findByName.
         */
        USER_ID((short) 1, "userId"),
        OP_SEQ((short) 2, "opSeq"),
        OP_TYPE((short) 3, "opType"),
        OP_CONTENT((short) 4, "opContent");

        /**
         * Filled by the static block below once every constant exists. Lookup is exact and
         * case-sensitive, and an unknown name returns null.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        /**
         * An unknown id returns null rather than throwing; for example, 5 yields null. fieldForId
         * relies on this behaviour.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return USER_ID;
                case 2:
                    return OP_SEQ;
                case 3:
                    return OP_TYPE;
                case 4:
                    return OP_CONTENT;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id such as 7 raises IllegalArgumentException with a message
         * naming the id.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public String getFieldName() {
            return _fieldName;
        }

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }
    }

    // Bit positions within __isset_bit_vector, one per numeric field.
    private static final int __USERID_ISSET_ID = 0;
    private static final int __OPSEQ_ISSET_ID = 1;
    private static final int __OPTYPE_ISSET_ID = 2;
    // Cleared, then OR-ed with the source's bits in the copy constructor, so a copy reproduces
    // presence exactly.
    private BitSet __isset_bit_vector = new BitSet(3);

    // Every field is marked REQUIRED here. The map is read-only and is registered with
    // FieldMetaData under this class.
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    private static final TStruct STRUCT_DESC = new TStruct("UserOpInfo");

    // The wire types here must agree with the type checks in read (I64, I64, I32, STRING);
    // otherwise a round trip would skip the field and fail the required checks.
    private static final TField USER_ID_FIELD_DESC = new TField("userId", TType.I64, (short) 1);
    private static final TField OP_SEQ_FIELD_DESC = new TField("opSeq", TType.I64, (short) 2);
    private static final TField OP_TYPE_FIELD_DESC = new TField("opType", TType.I32, (short) 3);
    private static final TField OP_CONTENT_FIELD_DESC = new TField("opContent", TType.STRING, (short) 4);

    private long userId;
    private long opSeq;
    private int opType;
    private ByteBuffer opContent;

    static {
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.USER_ID, new org.apache.thrift.meta_data.FieldMetaData("userId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.OP_SEQ, new org.apache.thrift.meta_data.FieldMetaData("opSeq", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.OP_TYPE, new org.apache.thrift.meta_data.FieldMetaData("opType", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.OP_CONTENT, new org.apache.thrift.meta_data.FieldMetaData("opContent", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(UserOpInfo.class, metaDataMap);
    }

    public UserOpInfo() {
    }

    // Marks the three numeric fields present. The payload's presence follows from opContent being
    // non-null, so passing null leaves it unset and a later write or read-time validate will
    // throw.
    public UserOpInfo(long userId, long opSeq, int opType, ByteBuffer opContent) {
        this();
        this.userId = userId;
        setUserIdIsSet(true);
        this.opSeq = opSeq;
        setOpSeqIsSet(true);
        this.opType = opType;
        setOpTypeIsSet(true);
        this.opContent = opContent;
    }

    // The presence bits and numbers are copied directly. The payload goes through
    // TBaseHelper.copyBinary instead of assigning o's reference, and only when o has one.
    public UserOpInfo(UserOpInfo o) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(o.__isset_bit_vector);
        this.userId = o.userId;
        this.opSeq = o.opSeq;
        this.opType = o.opType;
        if (o.isSetOpContent()) {
            this.opContent = TBaseHelper.copyBinary(o.opContent);
        }
    }

    @Override
    public UserOpInfo deepCopy() {
        return new UserOpInfo(this);
    }

    // Returns the object to its just-constructed state: numbers are zero, every presence bit is
    // off, and there is no payload.
    public void clear() {
        setUserIdIsSet(false);
        this.userId = 0;
        setOpSeqIsSet(false);
        this.opSeq = 0;
        setOpTypeIsSet(false);
        this.opType = 0;
        this.opContent = null;
    }

    public long getUserId() {
        return this.userId;
    }

    // Returns this so that setters can be chained. Setting any value, including 0, marks the field
    // present.
    public UserOpInfo setUserId(long userId) {
        this.userId = userId;
        setUserIdIsSet(true);
        return this;
    }

    // Only the bit is cleared and the stored value stays. getUserId still returns it, and write
    // still emits it.
    public void unsetUserId() {
        __isset_bit_vector.clear(__USERID_ISSET_ID);
    }

    public boolean isSetUserId() {
        return __isset_bit_vector.get(__USERID_ISSET_ID);
    }

    public void setUserIdIsSet(boolean value) {
        __isset_bit_vector.set(__USERID_ISSET_ID, value);
    }

    public long getOpSeq() {
        return this.opSeq;
    }

    public UserOpInfo setOpSeq(long opSeq) {
        this.opSeq = opSeq;
        setOpSeqIsSet(true);
        return this;
    }

    public void unsetOpSeq() {
        __isset_bit_vector.clear(__OPSEQ_ISSET_ID);
    }

    public boolean isSetOpSeq() {
        return __isset_bit_vector.get(__OPSEQ_ISSET_ID);
    }

    public void setOpSeqIsSet(boolean value) {
        __isset_bit_vector.set(__OPSEQ_ISSET_ID, value);
    }

    public int getOpType() {
        return this.opType;
    }

    public UserOpInfo setOpType(int opType) {
        this.opType = opType;
        setOpTypeIsSet(true);
        return this;
    }

    public void unsetOpType() {
        __isset_bit_vector.clear(__OPTYPE_ISSET_ID);
    }

    public boolean isSetOpType() {
        return __isset_bit_vector.get(__OPTYPE_ISSET_ID);
    }

    public void setOpTypeIsSet(boolean value) {
        __isset_bit_vector.set(__OPTYPE_ISSET_ID, value);
    }

    // rightSize trims the buffer to its remaining bytes and the result replaces the field, so
    // array() yields exactly the content bytes. Note that a getter call can therefore change the
    // stored buffer.
    public byte[] getOpContent() {
        setOpContent(TBaseHelper.rightSize(this.opContent));
        return this.opContent == null ? null : this.opContent.array();
    }

    public ByteBuffer BufferForOpContent() {
        return opContent;
    }

    // ByteBuffer.wrap shares the caller's array, so later edits to that array show up here. A null
    // array makes wrap throw NullPointerException rather than unsetting the field.
    public UserOpInfo setOpContent(byte[] opContent) {
        this.setOpContent(ByteBuffer.wrap(opContent));
        return this;
    }

    public UserOpInfo setOpContent(ByteBuffer opContent) {
        this.opContent = opContent;
        return this;
    }

    public void unsetOpContent() {
        this.opContent = null;
    }

    public boolean isSetOpContent() {
        return this.opContent != null;
    }

    // Only false has an effect. Presence cannot be switched on without supplying a buffer.
    public void setOpContentIsSet(boolean value) {
        if (!value) {
            this.opContent = null;
        }
    }

    // A null value unsets the field. Otherwise the value must be boxed as Long, Long, Integer or
    // ByteBuffer respectively, or the cast throws ClassCastException. A byte[] passed for
    // OP_CONTENT is not accepted.
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case USER_ID:
                if (value == null) {
                    unsetUserId();
                } else {
                    setUserId((Long) value);
                }
                break;

            case OP_SEQ:
                if (value == null) {
                    unsetOpSeq();
                } else {
                    setOpSeq((Long) value);
                }
                break;

            case OP_TYPE:
                if (value == null) {
                    unsetOpType();
                } else {
                    setOpType((Integer) value);
                }
                break;

            case OP_CONTENT:
                if (value == null) {
                    unsetOpContent();
                } else {
                    setOpContent((ByteBuffer) value);
                }
                break;

        }
    }

    // Values are returned whether or not their field is set. OP_CONTENT goes through getOpContent,
    // so it returns a byte[] and right-sizes the stored buffer as a side effect.
    @Override
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case USER_ID:
                return new Long(getUserId());

            case OP_SEQ:
                return new Long(getOpSeq());

            case OP_TYPE:
                return new Integer(getOpType());

            case OP_CONTENT:
                return getOpContent();

        }
        throw new IllegalStateException();
    }

    // A null field is rejected up front. The final throw is only reached if the enum gains a
    // constant that has no case here.
    @Override
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case USER_ID:
                return isSetUserId();
            case OP_SEQ:
                return isSetOpSeq();
            case OP_TYPE:
                return isSetOpType();
            case OP_CONTENT:
                return isSetOpContent();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof UserOpInfo)
            return this.equals((UserOpInfo) that);
        return false;
    }

    // The three numbers are compared by value without consulting their presence bits. Payloads
    // match when both are null, or when ByteBuffer.equals finds identical remaining bytes.
    public boolean equals(UserOpInfo that) {
        if (that == null)
            return false;

        if (this.userId != that.userId)
            return false;

        if (this.opSeq != that.opSeq)
            return false;

        if (this.opType != that.opType)
            return false;

        boolean this_present_opContent = this.isSetOpContent();
        boolean that_present_opContent = that.isSetOpContent();
        if (this_present_opContent || that_present_opContent) {
            if (!(this_present_opContent && that_present_opContent))
                return false;
            if (!this.opContent.equals(that.opContent))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    // Compares the class name first, then each field in id order: presence before value, with
    // unset ordered before set. The first nonzero result wins. Example: if this has userId unset
    // and other has it set, false versus true gives -1.
    @Override
    public int compareTo(UserOpInfo other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetUserId()).compareTo(other.isSetUserId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUserId()) {
            lastComparison = TBaseHelper.compareTo(this.userId, other.userId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOpSeq()).compareTo(other.isSetOpSeq());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOpSeq()) {
            lastComparison = TBaseHelper.compareTo(this.opSeq, other.opSeq);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOpType()).compareTo(other.isSetOpType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOpType()) {
            lastComparison = TBaseHelper.compareTo(this.opType, other.opType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOpContent()).compareTo(other.isSetOpContent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOpContent()) {
            lastComparison = TBaseHelper.compareTo(this.opContent, other.opContent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    // Loops over fields until STOP. Field order on the wire does not matter, and a repeated id
    // simply overwrites the earlier value.
    @Override
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true) {
            schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                break;
            }
            // Known ids with the expected type are stored; any other id or type is handed to TProtocolUtil.skip
            // instead of being kept.
            switch (schemeField.id) {
                case 1: // USER_ID
                    if (schemeField.type == TType.I64) {
                        this.userId = iprot.readI64();
                        setUserIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // OP_SEQ
                    if (schemeField.type == TType.I64) {
                        this.opSeq = iprot.readI64();
                        setOpSeqIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3: // OP_TYPE
                    if (schemeField.type == TType.I32) {
                        this.opType = iprot.readI32();
                        setOpTypeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4: // OP_CONTENT
                    if (schemeField.type == TType.STRING) {
                        // No presence bit is set for the payload; being non-null is what later
                        // satisfies validate.
                        this.opContent = iprot.readBinary();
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
        // These checks run after the whole struct has been consumed, so the protocol stays
        // positioned past the struct even when one of them throws.
        if (!isSetUserId()) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'userId' was not found in serialized data! Struct: " + toString());
        }
        if (!isSetOpSeq()) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'opSeq' was not found in serialized data! Struct: " + toString());
        }
        if (!isSetOpType()) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'opType' was not found in serialized data! Struct: " + toString());
        }
        // Covers the payload, which the three checks above do not test.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        // Runs before anything is written, so a missing payload throws without emitting a partial
        // struct.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(USER_ID_FIELD_DESC);
        oprot.writeI64(this.userId);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(OP_SEQ_FIELD_DESC);
        oprot.writeI64(this.opSeq);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(OP_TYPE_FIELD_DESC);
        oprot.writeI32(this.opType);
        oprot.writeFieldEnd();
        // Absent payloads are skipped, so the struct ends directly after opType.
        if (this.opContent != null) {
            oprot.writeFieldBegin(OP_CONTENT_FIELD_DESC);
            oprot.writeBinary(this.opContent);
            oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the reader's field loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    // Prints the stored numbers even when their bits are off, so an unset field reads as its
    // leftover value, for example 0.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserOpInfo(");

        sb.append("userId:");
        sb.append(this.userId);
        sb.append(", ");
        sb.append("opSeq:");
        sb.append(this.opSeq);
        sb.append(", ");
        sb.append("opType:");
        sb.append(this.opType);
        sb.append(", ");
        sb.append("opContent:");
        if (this.opContent == null) {
            sb.append("null");
        } else {
            TBaseHelper.toString(this.opContent, sb);
        }
        sb.append(")");
        return sb.toString();
    }

    // Checks only the payload. The numeric fields are verified solely in read, so write accepts
    // numbers that were never set and sends them as 0.
    public void validate() {
        if (opContent == null) {
            throw sneakyThrow(new org.apache.thrift.protocol.TProtocolException("Required field 'opContent' was not present! Struct: " + toString()));
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the checked TProtocolException
        // passes through validate unchanged without a throws clause.
        throw (T) thrown;
    }
}
