/*
 * Carries a record of seven fields (two strings, three longs and two booleans) and moves it to and
 * from a Thrift TProtocol, implementing the TBase contract so generic Thrift code can read, write,
 * copy, compare and reflect over it by field id. Each long and boolean records whether it has been
 * set in a shared five-bit BitSet, while the two strings count as set exactly when non-null;
 * setters, unsetters, read, the copy constructor, equals and compareTo all consult that same
 * presence state. read parses fields by id until a STOP marker, then demands createTag and,
 * through validate, stoIdKey; write calls validate first and emits only present optional fields. A
 * static block registers per-field metadata with Thrift so reflective tools see stoIdKey and
 * createTag as required and the other five as optional.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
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
 * Field ids 1 through 7 must agree across the descriptors, the _Fields constants and the cases in
 * read, because ids and type codes are what the wire format carries; field names appear only in
 * descriptors, metadata and toString.
 */
public class FaceContent
        implements Serializable, Cloneable, TBase<FaceContent, FaceContent._Fields> {

    /**
     * Only write uses this struct descriptor; read calls readStructBegin without checking a name.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceContent");
    /**
     * Each descriptor pairs the wire id with the type code write emits; read stores a field only
     * when the incoming type code equals the one listed here, so changing a type here means
     * changing the matching case in read.
     */
    private static final TField STO_ID_KEY_FIELD_DESC =
            new TField("stoIdKey", TType.STRING, (short) 1);
    private static final TField CREATE_TAG_FIELD_DESC =
            new TField("createTag", TType.I64, (short) 2);
    private static final TField IS_CLIENT_OP_FIELD_DESC =
            new TField("isClientOp", TType.BOOL, (short) 3);
    private static final TField IS_UPDATE_CREATE_TAG_FIELD_DESC =
            new TField("isUpdateCreateTag", TType.BOOL, (short) 4);

    private static final TField CLIENT_OP_TYPE_FIELD_DESC =
            new TField("clientOpType", TType.I64, (short) 5);

    private static final TField DATE_TAKEN_FIELD_DESC =
            new TField("dateTaken", TType.I64, (short) 6);
    private static final TField SHA1_BASE64_FIELD_DESC =
            new TField("sha1Base64", TType.STRING, (short) 7);

    /**
     * Bit positions in __isset_bit_vector for the five primitive fields; the accessors below use
     * the literal indices 0 to 4, which equal these constants, so renumbering one side means
     * renumbering the other.
     */
    private static final int __CREATETAG_ISSET_ID = 0;
    private static final int __ISCLIENTOP_ISSET_ID = 1;
    private static final int __ISUPDATECREATETAG_ISSET_ID = 2;
    private static final int __CLIENTOPTYPE_ISSET_ID = 3;
    private static final int __DATETAKEN_ISSET_ID = 4;
    /**
     * A primitive cannot be null, so its presence lives here: a set bit means a value was assigned
     * by a setter, by read or by copying, and a clear bit means the field counts as absent
     * whatever number is stored.
     */
    private BitSet __isset_bit_vector = new BitSet(5);

    /**
     * Filled once in the static block at the end of the class, wrapped unmodifiable and keyed by
     * _Fields.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Present exactly when non-null; validate rejects an instance where it is null, so both read
     * and write fail without it.
     */
    private String stoIdKey;
    /**
     * Required: read throws if the incoming data lacks it. Its default 0 can be told apart from an
     * assigned 0 only through bit 0.
     */
    private long createTag;
    private boolean isClientOp;
    private boolean isUpdateCreateTag;
    private long clientOpType;
    private long dateTaken;
    /**
     * Optional string; null means absent, and write then omits field 7.
     */
    private String sha1Base64;

    /**
     * Maps between wire id, wire name and enum constant, so generic code can go from an id read
     * off the wire, or from a name, to the typed accessors.
     */
    public static enum _Fields implements TFieldIdEnum {

        STO_ID_KEY((short) 1, "stoIdKey"), CREATE_TAG((short) 2, "createTag"), IS_CLIENT_OP(
                (short) 3,
                "isClientOp"), IS_UPDATE_CREATE_TAG((short) 4,
                "isUpdateCreateTag"), CLIENT_OP_TYPE((short) 5, "clientOpType"), DATE_TAKEN(
                (short) 6,
                "dateTaken"), SHA1_BASE64((short) 7,
                "sha1Base64");

        /**
         * Populated by the static block at the end of this enum, which runs as part of enum
         * initialization after every constant exists.
         */
        private static final Map<String, _Fields> byName =
                new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for any id other than 1 to 7, which is how fieldForId reports an unknown
         * field; read does not use this lookup and skips unknown ids itself.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return STO_ID_KEY;
                case 2:
                    return CREATE_TAG;
                case 3:
                    return IS_CLIENT_OP;
                case 4:
                    return IS_UPDATE_CREATE_TAG;
                case 5:
                    return CLIENT_OP_TYPE;
                case 6:
                    return DATE_TAKEN;
                case 7:
                    return SHA1_BASE64;

            }
            return null;
        }

        /**
         * Same lookup, but an unknown id such as 8 raises IllegalArgumentException with the
         * message "Field 8 doesn't exist!" instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Exact, case-sensitive match on the wire name, so "dateTaken" gives DATE_TAKEN while any
         * other string, or null, gives null.
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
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
            // Registers each of the seven constants under its wire name once.
            for (_Fields field : EnumSet.allOf(_Fields.class))
                byName.put(field.getFieldName(), field);
        }
    }

    /**
     * Leaves every field absent: both strings null and all five presence bits clear.
     */
    public FaceContent() {
    }

    /**
     * Sets the two required fields; createTag's bit is set explicitly, while stoIdKey counts as
     * present only if the argument is non-null, so passing null still yields an instance that
     * validate rejects.
     */
    public FaceContent(String stoIdKey, long createTag) {
        this();
        this.stoIdKey = stoIdKey;
        this.createTag = createTag;
        setCreateTagIsSet(true);
    }

    /**
     * Copies the presence bits by clearing then OR-ing, which leaves this BitSet an exact image of
     * the other's. Primitives are copied even when unset, which changes nothing observable because
     * the copied bits still mark them absent.
     */
    public FaceContent(FaceContent other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetStoIdKey()) {
            stoIdKey = other.stoIdKey;
        }
        createTag = other.createTag;
        isClientOp = other.isClientOp;
        isUpdateCreateTag = other.isUpdateCreateTag;
        clientOpType = other.clientOpType;
        dateTaken = other.dateTaken;
        if (other.isSetSha1Base64()) {
            sha1Base64 = other.sha1Base64;
        }
    }

    /**
     * Delegates to the copy constructor; the copy gets its own BitSet and shares only the two
     * String references, which cannot be changed in place.
     */
    public FaceContent deepCopy() {
        return new FaceContent(this);
    }

    /**
     * Returns the instance to the state of the no-argument constructor, each bit cleared and each
     * value reset to its Java default, so a later write fails validate until stoIdKey is set
     * again.
     */
    @Override
    public void clear() {
        stoIdKey = null;
        setCreateTagIsSet(false);
        createTag = 0L;
        setIsClientOpIsSet(false);
        isClientOp = false;
        setIsUpdateCreateTagIsSet(false);
        isUpdateCreateTag = false;
        setClientOpTypeIsSet(false);
        clientOpType = 0L;
        setDateTakenIsSet(false);
        dateTaken = 0L;
        sha1Base64 = null;
    }

    public String getStoIdKey() {
        return stoIdKey;
    }

    /**
     * Returns this for chaining; passing null has the same effect as unsetStoIdKey.
     */
    public FaceContent setStoIdKey(String stoIdKey) {
        this.stoIdKey = stoIdKey;
        return this;
    }

    public void unsetStoIdKey() {
        stoIdKey = null;
    }

    public boolean isSetStoIdKey() {
        return stoIdKey != null;
    }

    /**
     * Only false has an effect: a string's presence is its non-null value, so true cannot make it
     * present without a value.
     */
    public void setStoIdKeyIsSet(boolean value) {
        if (!value)
            stoIdKey = null;
    }

    public long getCreateTag() {
        return createTag;
    }

    /**
     * Stores the value and marks bit 0, so even setCreateTag(0) makes the field present.
     */
    public FaceContent setCreateTag(long createTag) {
        this.createTag = createTag;
        setCreateTagIsSet(true);
        return this;
    }

    /**
     * Clears only the bit; the old number stays in the field, is still returned by getCreateTag
     * and is still written by write, which emits createTag without consulting this bit.
     */
    public void unsetCreateTag() {
        __isset_bit_vector.clear(0);
    }

    public boolean isSetCreateTag() {
        return __isset_bit_vector.get(0);
    }

    public void setCreateTagIsSet(boolean value) {
        __isset_bit_vector.set(0, value);
    }

    /**
     * Returns the stored boolean whether or not the field is set; callers that must tell false
     * from absent check isSetIsClientOp.
     */
    public boolean isIsClientOp() {
        return isClientOp;
    }

    public FaceContent setIsClientOp(boolean isClientOp) {
        this.isClientOp = isClientOp;
        setIsClientOpIsSet(true);
        return this;
    }

    public void unsetIsClientOp() {
        __isset_bit_vector.clear(1);
    }

    public boolean isSetIsClientOp() {
        return __isset_bit_vector.get(1);
    }

    public void setIsClientOpIsSet(boolean value) {
        __isset_bit_vector.set(1, value);
    }

    public boolean isIsUpdateCreateTag() {
        return isUpdateCreateTag;
    }

    public FaceContent setIsUpdateCreateTag(boolean isUpdateCreateTag) {
        this.isUpdateCreateTag = isUpdateCreateTag;
        setIsUpdateCreateTagIsSet(true);
        return this;
    }

    public void unsetIsUpdateCreateTag() {
        __isset_bit_vector.clear(2);
    }

    public boolean isSetIsUpdateCreateTag() {
        return __isset_bit_vector.get(2);
    }

    public void setIsUpdateCreateTagIsSet(boolean value) {
        __isset_bit_vector.set(2, value);
    }

    public long getClientOpType() {
        return clientOpType;
    }

    public FaceContent setClientOpType(long clientOpType) {
        this.clientOpType = clientOpType;
        setClientOpTypeIsSet(true);
        return this;
    }

    public void unsetClientOpType() {
        __isset_bit_vector.clear(3);
    }

    public boolean isSetClientOpType() {
        return __isset_bit_vector.get(3);
    }

    public void setClientOpTypeIsSet(boolean value) {
        __isset_bit_vector.set(3, value);
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public FaceContent setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
        setDateTakenIsSet(true);
        return this;
    }

    /**
     * After this, write omits field 6 and toString leaves dateTaken out, though getDateTaken still
     * returns the stored number.
     */
    public void unsetDateTaken() {
        __isset_bit_vector.clear(4);
    }

    public boolean isSetDateTaken() {
        return __isset_bit_vector.get(4);
    }

    public void setDateTakenIsSet(boolean value) {
        __isset_bit_vector.set(4, value);
    }

    public String getSha1Base64() {
        return sha1Base64;
    }

    public FaceContent setSha1Base64(String sha1Base64) {
        this.sha1Base64 = sha1Base64;
        return this;
    }

    public void unsetSha1Base64() {
        sha1Base64 = null;
    }

    public boolean isSetSha1Base64() {
        return sha1Base64 != null;
    }

    public void setSha1Base64IsSet(boolean value) {
        if (!value)
            sha1Base64 = null;
    }

    /**
     * Generic setter for reflective Thrift code: a null value unsets the field, otherwise the
     * object is cast to the field's boxed type, so passing for example an Integer for CREATE_TAG
     * throws ClassCastException rather than converting.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case STO_ID_KEY:
                if (value == null) {
                    unsetStoIdKey();
                } else {
                    setStoIdKey((String) value);
                }
                break;
            case CREATE_TAG:
                if (value == null) {
                    unsetCreateTag();
                } else {
                    setCreateTag(((Long) value).longValue());
                }
                break;
            case IS_CLIENT_OP:
                if (value == null) {
                    unsetIsClientOp();
                } else {
                    setIsClientOp(((Boolean) value).booleanValue());
                }
                break;

            case IS_UPDATE_CREATE_TAG:
                if (value == null) {
                    unsetIsUpdateCreateTag();
                } else {
                    setIsUpdateCreateTag(((Boolean) value).booleanValue());
                }
                break;

            case CLIENT_OP_TYPE:
                if (value == null) {
                    unsetClientOpType();
                } else {
                    setClientOpType(((Long) value).longValue());
                }
                break;

            case DATE_TAKEN:
                if (value == null) {
                    unsetDateTaken();
                } else {
                    setDateTaken(((Long) value).longValue());
                }
                break;

            case SHA1_BASE64:
                if (value == null) {
                    unsetSha1Base64();
                } else
                    setSha1Base64((String) value);
                break;
        }
    }

    /**
     * Boxes primitives and returns the stored value even for an unset field, e.g. 0L for an unset
     * DATE_TAKEN, so presence must be checked through isSet. No constant reaches the trailing
     * throw; a null field fails earlier in the switch with NullPointerException.
     */
    @Override
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case STO_ID_KEY:
                return getStoIdKey();
            case CREATE_TAG:
                return Long.valueOf(getCreateTag());
            case IS_CLIENT_OP:
                return Boolean.valueOf(isIsClientOp());
            case IS_UPDATE_CREATE_TAG:
                return Boolean.valueOf(isIsUpdateCreateTag());
            case CLIENT_OP_TYPE:
                return Long.valueOf(getClientOpType());
            case DATE_TAKEN:
                return Long.valueOf(getDateTaken());
            case SHA1_BASE64:
                return getSha1Base64();
        }
        throw new IllegalStateException();
    }

    /**
     * Rejects null explicitly, unlike getFieldValue and setFieldValue, then forwards to the
     * per-field presence check.
     */
    @Override
    public boolean isSet(_Fields field) {
        if (field == null)
            throw new IllegalArgumentException();
        switch (field) {
            case STO_ID_KEY:
                return isSetStoIdKey();
            case CREATE_TAG:
                return isSetCreateTag();
            case IS_CLIENT_OP:
                return isSetIsClientOp();
            case IS_UPDATE_CREATE_TAG:
                return isSetIsUpdateCreateTag();
            case CLIENT_OP_TYPE:
                return isSetClientOpType();
            case DATE_TAKEN:
                return isSetDateTaken();
            case SHA1_BASE64:
                return isSetSha1Base64();
        }
        throw new IllegalStateException();
    }

    /**
     * Any argument that is not a FaceContent, including null, is unequal; a FaceContent goes to
     * the typed overload.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if ((that instanceof FaceContent))
            return equals((FaceContent) that);
        return false;
    }

    /**
     * Two instances are equal when each field other than createTag is either absent in both or
     * present in both with equal values; one side present and the other absent counts as different
     * even if the stored primitive matches. createTag is compared by value alone, its presence bit
     * playing no part.
     */
    public boolean equals(FaceContent that) {
        if (that == null) {
            return false;
        }
        boolean this_present_stoIdKey = isSetStoIdKey();
        boolean that_present_stoIdKey = that.isSetStoIdKey();
        // Entered when at least one side has the field; the inner check then requires both, so
        // stoIdKey.equals is never reached with a null receiver.
        if ((this_present_stoIdKey) || (that_present_stoIdKey)) {
            if ((!this_present_stoIdKey) || (!that_present_stoIdKey)) {
                return false;
            }
            if (!stoIdKey.equals(that.stoIdKey)) {
                return false;
            }
        }

        if (createTag != that.createTag) {
            return false;
        }

        boolean this_present_isClientOp = isSetIsClientOp();
        boolean that_present_isClientOp = that.isSetIsClientOp();
        if ((this_present_isClientOp) || (that_present_isClientOp)) {
            if ((!this_present_isClientOp) || (!that_present_isClientOp)) {
                return false;
            }
            if (isClientOp != that.isClientOp) {
                return false;
            }
        }

        boolean this_present_isUpdateCreateTag = isSetIsUpdateCreateTag();
        boolean that_present_isUpdateCreateTag = that.isSetIsUpdateCreateTag();
        if ((this_present_isUpdateCreateTag) || (that_present_isUpdateCreateTag)) {
            if ((!this_present_isUpdateCreateTag) || (!that_present_isUpdateCreateTag)) {
                return false;
            }
            if (isUpdateCreateTag != that.isUpdateCreateTag) {
                return false;
            }
        }

        boolean this_present_clientOpType = isSetClientOpType();
        boolean that_present_clientOpType = that.isSetClientOpType();
        if ((this_present_clientOpType) || (that_present_clientOpType)) {
            if ((!this_present_clientOpType) || (!that_present_clientOpType)) {
                return false;
            }
            if (clientOpType != that.clientOpType) {
                return false;
            }
        }
        boolean this_present_dateTaken = isSetDateTaken();
        boolean that_present_dateTaken = that.isSetDateTaken();
        if ((this_present_dateTaken) || (that_present_dateTaken)) {
            if ((!this_present_dateTaken) || (!that_present_dateTaken)) {
                return false;
            }
            if (dateTaken != that.dateTaken) {
                return false;
            }
        }

        boolean this_present_sha1Base64 = isSetSha1Base64();
        boolean that_present_sha1Base64 = that.isSetSha1Base64();
        if ((this_present_sha1Base64) || (that_present_sha1Base64)) {
            if ((!this_present_sha1Base64) || (!that_present_sha1Base64)) {
                return false;
            }
            if (!sha1Base64.equals(that.sha1Base64)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every instance hashes to 0, so equal instances always share a hash code and hashing never
     * depends on field values.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name, then field by field in id order, returning at the first
     * difference; a null other throws NullPointerException at getClass.
     */
    @Override
    public int compareTo(FaceContent other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // For each field an absent value sorts before a present one, since Boolean false compares
        // below true, and values are compared only when both sides have the field. Example: if
        // this lacks stoIdKey and other holds "a", this step yields a negative result and no later
        // field is looked at.
        lastComparison =
                Boolean.valueOf(isSetStoIdKey()).compareTo(Boolean.valueOf(other.isSetStoIdKey()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoIdKey()) {
            lastComparison = TBaseHelper.compareTo(stoIdKey, other.stoIdKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison =
                Boolean.valueOf(isSetCreateTag()).compareTo(Boolean.valueOf(other.isSetCreateTag()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCreateTag()) {
            // Longs compare numerically, so createTag 3 against 10 gives a negative result.
            lastComparison = TBaseHelper.compareTo(createTag, other.createTag);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIsClientOp())
                .compareTo(Boolean.valueOf(other.isSetIsClientOp()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsClientOp()) {
            // Booleans compare with false before true.
            lastComparison = TBaseHelper.compareTo(isClientOp, other.isClientOp);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIsUpdateCreateTag())
                .compareTo(Boolean.valueOf(other.isSetIsUpdateCreateTag()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsUpdateCreateTag()) {
            lastComparison = TBaseHelper.compareTo(isUpdateCreateTag, other.isUpdateCreateTag);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClientOpType())
                .compareTo(Boolean.valueOf(other.isSetClientOpType()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClientOpType()) {
            lastComparison = TBaseHelper.compareTo(clientOpType, other.clientOpType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDateTaken())
                .compareTo(Boolean.valueOf(other.isSetDateTaken()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDateTaken()) {
            lastComparison = TBaseHelper.compareTo(dateTaken, other.dateTaken);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = Boolean.valueOf(isSetSha1Base64())
                .compareTo(Boolean.valueOf(other.isSetSha1Base64()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSha1Base64()) {
            lastComparison = TBaseHelper.compareTo(sha1Base64, other.sha1Base64);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for ids outside 1 to 7 rather than throwing.
     */
    @Override
    public FaceContent._Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields in whatever order they arrive until a STOP field ends the loop; a known id with
     * the expected type code is stored and, for primitives, its presence bit set, while anything
     * else is skipped with TProtocolUtil.skip so unknown fields do not break parsing. Nothing is
     * cleared first, so reading into a used instance keeps fields the stream does not mention.
     */
    @Override
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        for (; ; ) {
            TField schemeField = iprot.readFieldBegin();
            // STOP ends the struct, and readFieldEnd is not called for it.
            if (schemeField.type == TType.STOP) {
                break;
            }
            switch (schemeField.id) {
                case 1:
                    // A known id arriving with an unexpected type code is not stored. It is handed
                    // to TProtocolUtil.skip like an unknown id.
                    if (schemeField.type == TType.STRING) {
                        stoIdKey = iprot.readString();
                    } else
                        TProtocolUtil.skip(iprot, schemeField.type);
                    break;
                case 2:
                    if (schemeField.type == TType.I64) {
                        // Setting the bit with the value is what lets the required check after the
                        // loop see createTag.
                        createTag = iprot.readI64();
                        setCreateTagIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3:
                    if (schemeField.type == TType.BOOL) {
                        isClientOp = iprot.readBool();
                        setIsClientOpIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 4:
                    if (schemeField.type == TType.BOOL) {
                        isUpdateCreateTag = iprot.readBool();
                        setIsUpdateCreateTagIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 5:
                    if (schemeField.type == TType.I64) {
                        clientOpType = iprot.readI64();
                        setClientOpTypeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 6:
                    if (schemeField.type == TType.I64) {
                        dateTaken = iprot.readI64();
                        setDateTakenIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 7:
                    if (schemeField.type == TType.STRING) {
                        // Strings need no bit: assigning the non-null value read here is what
                        // makes the field present.
                        sha1Base64 = iprot.readString();
                    } else
                        TProtocolUtil.skip(iprot, schemeField.type);
                    break;


                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
            }

            // Called after every non-STOP field, stored or skipped, so each readFieldBegin is
            // paired with a readFieldEnd.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // The required checks run only after readStructEnd, so the whole struct has been consumed
        // even when this throws; createTag is checked here by its bit and stoIdKey by validate
        // just after.
        if (!(isSetCreateTag())) {
            throw new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'createTag' was not found in serialized data! Struct: "
                            + toString());
        }

        validate();
    }

    /**
     * validate runs before anything is written, so an instance without stoIdKey produces no
     * partial struct. Fields go out in id order; createTag is written even when its bit is clear.
     */
    @Override
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (stoIdKey != null) {
            oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
            oprot.writeString(stoIdKey);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldBegin(CREATE_TAG_FIELD_DESC);
        oprot.writeI64(createTag);
        oprot.writeFieldEnd();


        // Optional primitives travel only when their bit is set, so a reader sees them as absent
        // rather than as a default 0 or false.
        if (isSetIsClientOp()) {
            oprot.writeFieldBegin(IS_CLIENT_OP_FIELD_DESC);
            oprot.writeBool(isClientOp);
            oprot.writeFieldEnd();
        }
        if (isSetIsUpdateCreateTag()) {
            oprot.writeFieldBegin(IS_UPDATE_CREATE_TAG_FIELD_DESC);
            oprot.writeBool(isUpdateCreateTag);
            oprot.writeFieldEnd();
        }
        if (isSetClientOpType()) {
            oprot.writeFieldBegin(CLIENT_OP_TYPE_FIELD_DESC);
            oprot.writeI64(clientOpType);
            oprot.writeFieldEnd();
        }
        if (isSetDateTaken()) {
            oprot.writeFieldBegin(DATE_TAKEN_FIELD_DESC);
            oprot.writeI64(dateTaken);
            oprot.writeFieldEnd();
        }

        if ((sha1Base64 != null) && (isSetSha1Base64())) {
            oprot.writeFieldBegin(SHA1_BASE64_FIELD_DESC);
            oprot.writeString(sha1Base64);
            oprot.writeFieldEnd();
        }


        // The stop field is what ends the loop in a reader such as read above.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Always shows stoIdKey (as "null" when absent) and createTag, then appends each optional
     * field only when present, e.g. FaceContent(stoIdKey:k, createTag:5, dateTaken:7); read and
     * validate embed this text in their exception messages.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceContent(");

        sb.append("stoIdKey:");
        if (stoIdKey == null)
            sb.append("null");
        else {
            sb.append(stoIdKey);
        }
        sb.append(", ");
        sb.append("createTag:");
        sb.append(createTag);

        if (isSetIsClientOp()) {
            sb.append(", ");
            sb.append("isClientOp:");
            sb.append(isClientOp);
        }

        if (isSetIsUpdateCreateTag()) {
            sb.append(", ");
            sb.append("isUpdateCreateTag:");
            sb.append(isUpdateCreateTag);
        }
        if (isSetClientOpType()) {
            sb.append(", ");
            sb.append("clientOpType:");
            sb.append(clientOpType);
        }
        if (isSetDateTaken()) {
            sb.append(", ");
            sb.append("dateTaken:");
            sb.append(dateTaken);
        }
        if (isSetSha1Base64()) {
            sb.append(", ");
            sb.append("sha1Base64:");
            if (sha1Base64 == null)
                sb.append("null");
            else {
                sb.append(sha1Base64);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only stoIdKey; createTag's presence is checked in read alone. The TProtocolException
     * goes out through rethrow, so this method needs no throws clause while read and write, which
     * declare TException, still receive the checked type.
     */
    public void validate() {
        if (stoIdKey == null)
            throw rethrow(new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'stoIdKey' was not present! Struct: " + toString()));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // With T inferred as RuntimeException at the call site, the erased cast lets the original
        // exception object propagate unchanged; the declared return type only lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }

    static {
        // Builds one FieldMetaData per field, marking stoIdKey and createTag REQUIRED and the
        // other five OPTIONAL, each with its wire type code.
        Map tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.STO_ID_KEY,
                new org.apache.thrift.meta_data.FieldMetaData("stoIdKey", org.apache.thrift.TFieldRequirementType.REQUIRED,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));

        tmpMap.put(_Fields.CREATE_TAG,
                new org.apache.thrift.meta_data.FieldMetaData("createTag", org.apache.thrift.TFieldRequirementType.REQUIRED,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));

        tmpMap.put(_Fields.IS_CLIENT_OP,
                new org.apache.thrift.meta_data.FieldMetaData("isClientOp", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));

        tmpMap.put(_Fields.IS_UPDATE_CREATE_TAG,
                new org.apache.thrift.meta_data.FieldMetaData("isUpdateCreateTag", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));

        tmpMap.put(_Fields.CLIENT_OP_TYPE,
                new org.apache.thrift.meta_data.FieldMetaData("clientOpType", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.DATE_TAKEN,
                new org.apache.thrift.meta_data.FieldMetaData("dateTaken", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));

        tmpMap.put(_Fields.SHA1_BASE64,
                new org.apache.thrift.meta_data.FieldMetaData("sha1Base64", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));

        // Publishes the map read-only and registers it with Thrift for FaceContent.class, so
        // reflective tools can look up this struct's fields; this runs once, when the class is
        // initialized.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceContent.class, metaDataMap);
    }
}
