/*
 * A Thrift struct with two optional fields, a string key (field id 1) and a binary payload (field
 * id 2), which a Thrift protocol can read and write. A field counts as set exactly when it is
 * non-null, so clearing or unsetting a field just assigns null, and equals, compareTo, toString
 * and write all treat null fields as absent. read walks the incoming fields, dispatching on field
 * id, and write emits each set field in id order followed by a stop marker. The nested _Fields
 * enum maps ids and names to fields for the generic accessors, and a static block at the end
 * builds and registers the field metadata.
 */
package com.xiaomi.micloud.thrift.gallery.storm;

import java.io.Serializable;
import java.nio.ByteBuffer;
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

public class CommonStoreResult implements TBase<CommonStoreResult, CommonStoreResult._Fields>, Serializable, Cloneable {
    /**
     * Descriptors that write places before each field; both use TType.STRING because Thrift sends
     * binary data under the string wire type.
     */
    private static final TStruct STRUCT_DESC = new TStruct("CommonStoreResult");
    private static final TField STO_ID_KEY_FIELD_DESC = new TField("stoIdKey", TType.STRING, (short) 1);
    private static final TField STORE_DATA_FIELD_DESC = new TField("storeData", TType.STRING, (short) 2);
    /**
     * Unmodifiable map filled once by the static block at the end of the class.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    private String stoIdKey;
    private ByteBuffer storeData;

    public enum _Fields implements TFieldIdEnum {
        STO_ID_KEY((short) 1, "stoIdKey"),
        STORE_DATA((short) 2, "storeData");
        
        /**
         * Filled by the static initializer below from every enum constant; findByName returns null
         * for a name it does not hold.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for an unknown id; fieldForId passes that null straight through, while
         * findByThriftIdOrThrow turns it into an exception.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return STO_ID_KEY;
                case 2:
                    return STORE_DATA;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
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
    }

    public CommonStoreResult() {
    }

    /**
     * The key string is assigned directly, while the buffer goes through TBaseHelper.copyBinary;
     * unset fields in other stay null here.
     */
    public CommonStoreResult(CommonStoreResult other) {
        if (other.isSetStoIdKey()) {
            this.stoIdKey = other.stoIdKey;
        }
        if (other.isSetStoreData()) {
            this.storeData = TBaseHelper.copyBinary(other.storeData);
        }
    }

    public CommonStoreResult deepCopy() {
        return new CommonStoreResult(this);
    }

    public void clear() {
        this.stoIdKey = null;
        this.storeData = null;
    }

    public String getStoIdKey() {
        return this.stoIdKey;
    }

    public CommonStoreResult setStoIdKey(String stoIdKey) {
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
     * Passing true changes nothing: a field only becomes set when a non-null value is assigned.
     */
    public void setStoIdKeyIsSet(boolean value) {
        if (!value) {
            this.stoIdKey = null;
        }
    }

    /**
     * Replaces the stored buffer with the result of TBaseHelper.rightSize before returning its backing array, so a
     * read changes what BufferForStoreData later returns. ByteBuffer.array throws if the buffer is
     * read-only or has no backing array.
     */
    public byte[] getStoreData() {
        setStoreData(TBaseHelper.rightSize(this.storeData));
        return this.storeData == null ? null : this.storeData.array();
    }

    public ByteBuffer BufferForStoreData() {
        return this.storeData;
    }

    /**
     * ByteBuffer.wrap throws NullPointerException on a null array, so clear the field with
     * unsetStoreData instead.
     */
    public CommonStoreResult setStoreData(byte[] storeData) {
        setStoreData(ByteBuffer.wrap(storeData));
        return this;
    }

    public CommonStoreResult setStoreData(ByteBuffer storeData) {
        this.storeData = storeData;
        return this;
    }

    public void unsetStoreData() {
        this.storeData = null;
    }

    public boolean isSetStoreData() {
        return this.storeData != null;
    }

    public void setStoreDataIsSet(boolean value) {
        if (!value) {
            this.storeData = null;
        }
    }

    /**
     * A STORE_DATA value must be a ByteBuffer, so the byte[] returned by getFieldValue cannot be
     * passed back here without a ClassCastException; null unsets either field.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case STO_ID_KEY:
                if (value == null) {
                    unsetStoIdKey();
                    return;
                } else {
                    setStoIdKey((String) value);
                    return;
                }
            case STORE_DATA:
                if (value == null) {
                    unsetStoreData();
                    return;
                } else {
                    setStoreData((ByteBuffer) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * For STORE_DATA this goes through getStoreData, so it returns a byte[] and right-sizes the
     * stored buffer as a side effect.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case STO_ID_KEY:
                return getStoIdKey();
            case STORE_DATA:
                return getStoreData();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException rather than returning false.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case STO_ID_KEY:
                return isSetStoIdKey();
            case STORE_DATA:
                return isSetStoreData();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof CommonStoreResult)) {
            return false;
        }
        return equals((CommonStoreResult) that);
    }

    /**
     * Each field matches when both sides leave it unset, or both set it to equal values. The key
     * is checked first and returns early; the payload uses ByteBuffer.equals, which compares only
     * the bytes between position and limit. For example, two instances with null keys and equal
     * payload bytes are equal.
     */
    public boolean equals(CommonStoreResult that) {
        boolean this_present_stoIdKey;
        boolean that_present_stoIdKey;
        boolean this_present_storeData;
        boolean that_present_storeData;
        boolean equal = true;
        if (that == null) {
            return false;
        }
        if (isSetStoIdKey()) {
            this_present_stoIdKey = true;
        } else {
            this_present_stoIdKey = false;
        }
        if (that.isSetStoIdKey()) {
            that_present_stoIdKey = true;
        } else {
            that_present_stoIdKey = false;
        }
        if (this_present_stoIdKey || that_present_stoIdKey) {
            if (!this_present_stoIdKey || !that_present_stoIdKey || !this.stoIdKey.equals(that.stoIdKey)) {
                return false;
            }
        }
        if (isSetStoreData()) {
            this_present_storeData = true;
        } else {
            this_present_storeData = false;
        }
        if (that.isSetStoreData()) {
            that_present_storeData = true;
        } else {
            that_present_storeData = false;
        }
        if (this_present_storeData || that_present_storeData) {
            if (!(this_present_storeData && that_present_storeData)) {
                equal = false;
            } else if (!this.storeData.equals(that.storeData)) {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals because equal objects always
     * get equal hashes.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Compares the key, then the payload. For each field, unset sorts before set because Boolean
     * false orders before true. For example, if this has no key and other has one,
     * false.compareTo(true) gives -1, so this sorts first. A null other throws at getClass.
     */
    public int compareTo(CommonStoreResult other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetStoIdKey()).compareTo(Boolean.valueOf(other.isSetStoIdKey()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoIdKey()) {
            lastComparison = TBaseHelper.compareTo(this.stoIdKey, other.stoIdKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStoreData()).compareTo(Boolean.valueOf(other.isSetStoreData()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoreData()) {
            lastComparison = TBaseHelper.compareTo(this.storeData, other.storeData);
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
     * Reads until the STOP field. Unknown ids and fields with an unexpected wire type are skipped
     * rather than rejected. Fields missing from the input keep whatever value this instance
     * already held, because read never clears them first.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                // The struct end must be consumed before validate and return, so the protocol is
                // left just past this struct.
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.stoIdKey = iprot.readString();
                        break;
                    }
                case 2:
                    if (schemeField.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // The buffer comes straight from the protocol, and its position and limit
                        // mark the payload bytes.
                        this.storeData = iprot.readBinary();
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * Runs validate before any output, so a failing check writes nothing. Null fields are left out
     * entirely, which a reader sees as unset.
     */
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.stoIdKey != null && isSetStoIdKey()) {
            oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
            oprot.writeString(this.stoIdKey);
            oprot.writeFieldEnd();
        }
        if (this.storeData != null && isSetStoreData()) {
            oprot.writeFieldBegin(STORE_DATA_FIELD_DESC);
            oprot.writeBinary(this.storeData);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the reading loop in read; without it, a reader would run on
        // into whatever bytes follow.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Unset fields are left out, and a separator is added only after a field has been printed. For
     * example, with only storeData set the result is "CommonStoreResult(storeData:...)" with no
     * leading comma, since first is still true. The payload text comes from TBaseHelper.toString.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("CommonStoreResult(");
        boolean first = true;
        if (isSetStoIdKey()) {
            sb.append("stoIdKey:");
            if (this.stoIdKey == null) {
                sb.append("null");
            } else {
                sb.append(this.stoIdKey);
            }
            first = false;
        }
        if (isSetStoreData()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("storeData:");
            if (this.storeData == null) {
                sb.append("null");
            } else {
                TBaseHelper.toString(this.storeData, sb);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * No field is required, so there is nothing to check; read calls this after the STOP field and
     * write calls it before any output.
     */
    public void validate() {
    }

    static {
        // Keyed by _Fields in an EnumMap, with both fields marked OPTIONAL and typed as STRING,
        // matching the descriptors above.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.STO_ID_KEY, new org.apache.thrift.meta_data.FieldMetaData("stoIdKey", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.STORE_DATA, new org.apache.thrift.meta_data.FieldMetaData("storeData", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers this class's metadata with Thrift's FieldMetaData so it can be looked up by
        // struct class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(CommonStoreResult.class, metaDataMap);
    }
}
