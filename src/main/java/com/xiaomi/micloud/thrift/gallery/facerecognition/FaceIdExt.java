/*
 * Holds two string values, faceId and stoIdKey, and moves them to and from an Apache Thrift
 * protocol as a struct with field ids 1 and 2. A null value means the field is unset, and there
 * are no separate presence flags. Both fields are required: validate throws unless both are
 * non-null, and read and write each call it, so a struct missing either field can be neither
 * decoded nor encoded. The nested _Fields enum maps ids and names to fields for the generic
 * accessors setFieldValue, getFieldValue and isSet. metaDataMap publishes the same two fields,
 * with their types, to the Thrift metadata registry.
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
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceIdExt implements
        Serializable, Cloneable, TBase<FaceIdExt, FaceIdExt._Fields> {
    /**
     * Struct and field descriptors that write passes to the protocol. The ids 1 and 2 here must
     * match the case labels in read and in _Fields.findByThriftId.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceIdExt");

    private static final TField FACE_ID_FIELD_DESC = new TField("faceId",
            TType.STRING, (short) 1);
    private static final TField STO_ID_KEY_FIELD_DESC = new TField("stoIdKey",
            TType.STRING, (short) 2);

    /**
     * Null means unset for both fields, and isSetFaceId and isSetStoIdKey test exactly that.
     */
    private String faceId;

    private String stoIdKey;

    /**
     * Links field ids, wire names and the two fields. The static block below fills byName after
     * both constants exist, so findByName works from first use.
     */
    public enum _Fields implements TFieldIdEnum {
        FACE_ID((short) 1, "faceId"), STO_ID_KEY((short) 2, "stoIdKey");

        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for any id other than 1 or 2, for example 0 or 3. Callers that need a field
         * must handle null or use findByThriftIdOrThrow.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return FACE_ID;
                case 2:
                    return STO_ID_KEY;
                default:
                    return null;
            }
        }

        /**
         * Does the same lookup, but an unknown id such as 7 throws IllegalArgumentException with
         * the message "Field 7 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException("Field " + fieldId
                        + " doesn't exist!");
            return fields;
        }

        /**
         * Names are case sensitive and must match the wire names faceId or stoIdKey exactly. Any
         * other name gives null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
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

    /**
     * Read-only map from each field to its name, requirement and type. The static block registers
     * it with FieldMetaData under FaceIdExt.class, so code that holds only the class can find
     * these entries. Both fields are marked REQUIRED, which matches validate.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> temp = new EnumMap(_Fields.class);
        temp.put(_Fields.FACE_ID, 
                new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        temp.put(_Fields.STO_ID_KEY, 
                new org.apache.thrift.meta_data.FieldMetaData("stoIdKey", org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(temp);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceIdExt.class, metaDataMap);
    }

    public FaceIdExt() {
    }

    /**
     * Stores the arguments without checks, so a null argument leaves that field unset and a later
     * write throws from validate.
     */
    public FaceIdExt(String faceId, String stoIdKey) {
        this();
        this.faceId = faceId;

        this.stoIdKey = stoIdKey;
    }

    /**
     * Copies only the fields that are set. Java strings are immutable, so sharing the references
     * gives a copy that later setter calls on either object cannot affect.
     */
    public FaceIdExt(FaceIdExt other) {
        if (other.isSetFaceId()) {
            this.faceId = other.faceId;
        }
        if (other.isSetStoIdKey()) {
            this.stoIdKey = other.stoIdKey;
        }
    }

    public FaceIdExt deepCopy() {
        return new FaceIdExt(this);
    }

    /**
     * Returns both fields to unset. The object then fails validate until both setters are called
     * again.
     */
    public void clear() {
        this.faceId = null;

        this.stoIdKey = null;
    }

    public String getFaceId() {
        return this.faceId;
    }

    /**
     * Returns this so calls can be chained, for example new
     * FaceIdExt().setFaceId(a).setStoIdKey(b). Passing null has the same effect as unsetFaceId.
     */
    public FaceIdExt setFaceId(String faceId) {
        this.faceId = faceId;
        return this;
    }

    public void unsetFaceId() {
        this.faceId = null;
    }

    public boolean isSetFaceId() {
        return this.faceId != null;
    }

    /**
     * Presence comes only from the value, so true changes nothing. Only false has an effect, and
     * it clears the field.
     */
    public void setFaceIdIsSet(boolean value) {
        if (!value) {
            this.faceId = null;
        }
    }

    public String getStoIdKey() {
        return this.stoIdKey;
    }

    public FaceIdExt setStoIdKey(String stoIdKey) {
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

    /**
     * Null unsets the field. Any other value is cast to String, so a non-string value throws
     * ClassCastException, and a null field throws NullPointerException from the switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case FACE_ID:
                if (value == null) {
                    unsetFaceId();
                } else {
                    setFaceId((String) value);
                }
                break;
            case STO_ID_KEY:
                if (value == null) {
                    unsetStoIdKey();
                } else {
                    setStoIdKey((String) value);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for an unset field. Unlike isSet, there is no explicit null check, so a null
     * argument fails in the switch with NullPointerException.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_ID:
                return getFaceId();
            case STO_ID_KEY:
                return getStoIdKey();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case FACE_ID:
                return isSetFaceId();
            case STO_ID_KEY:
                return isSetStoIdKey();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if ((that instanceof FaceIdExt))
            return equals((FaceIdExt) that);
        return false;
    }

    /**
     * Each field is checked the same way: two unset values match, one set and one unset do not,
     * and two set values match only if the strings are equal. For example, faceId a with stoIdKey
     * unset equals another such object, but not one whose stoIdKey is b.
     */
    public boolean equals(FaceIdExt that) {
        if (that == null) {
            return false;
        }
        boolean this_present_faceId = isSetFaceId();
        boolean that_present_faceId = that.isSetFaceId();
        if ((this_present_faceId) || (that_present_faceId)) {
            if ((!this_present_faceId) || (!that_present_faceId)) {
                return false;
            }
            if (!this.faceId.equals(that.faceId)) {
                return false;
            }
        }
        boolean this_present_stoIdKey = isSetStoIdKey();
        boolean that_present_stoIdKey = that.isSetStoIdKey();
        if ((this_present_stoIdKey) || (that_present_stoIdKey)) {
            if ((!this_present_stoIdKey) || (!that_present_stoIdKey)) {
                return false;
            }
            if (!this.stoIdKey.equals(that.stoIdKey)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns 0 for every instance, which keeps it consistent with equals because equal objects
     * always get equal hashes.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by whether faceId is set, then by the faceId strings, then applies the same two
     * steps to stoIdKey. Unset sorts before set because Boolean false sorts below true. Example:
     * (x, null) sorts before (x, y), and (a, z) sorts before (b, a).
     */
    public int compareTo(FaceIdExt other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName()
                    .compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetFaceId()).compareTo(
                Boolean.valueOf(other.isSetFaceId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceId()) {
            lastComparison = TBaseHelper.compareTo(this.faceId, other.faceId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStoIdKey()).compareTo(
                Boolean.valueOf(other.isSetStoIdKey()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoIdKey()) {
            lastComparison = TBaseHelper.compareTo(this.stoIdKey, other.stoIdKey);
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
     * Fields absent from the stream keep whatever this object held before, because nothing is
     * cleared first. validate runs after the stop marker, so a missing field throws
     * TProtocolException only after the whole struct has been consumed.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // The loop ends only when the type byte of the returned TField is 0. Anything else is
            // treated as a field.
            if (schemeField.type == TType.STOP) {
                break;
            }
            // A repeated id overwrites the earlier value. An id with an unexpected type byte, or
            // an unknown id, goes to TProtocolUtil.skip and leaves the fields unchanged.
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == TType.STRING) {
                        this.faceId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == TType.STRING) {
                        this.stoIdKey = iprot.readString();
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

        validate();
    }

    /**
     * Validation comes first, so nothing reaches the protocol for an incomplete object. The null
     * checks below then always pass, and both fields are written, id 1 before id 2, followed by
     * the stop marker.
     */
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (this.faceId != null) {
            oprot.writeFieldBegin(FACE_ID_FIELD_DESC);
            oprot.writeString(this.faceId);
            oprot.writeFieldEnd();
        }
        if (this.stoIdKey != null) {
            oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
            oprot.writeString(this.stoIdKey);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Prints unset fields as null, for example FaceIdExt(faceId:abc, stoIdKey:null). validate
     * embeds this text in its error messages.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceIdExt(");

        sb.append("faceId:");
        if (this.faceId == null) {
            sb.append("null");
        } else {
            sb.append(this.faceId);
        }
        sb.append(", ");
        sb.append("stoIdKey:");
        if (this.stoIdKey == null) {
            sb.append("null");
        } else {
            sb.append(this.stoIdKey);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks faceId before stoIdKey, so when both are null the message names faceId.
     */
    public void validate() throws org.apache.thrift.protocol.TProtocolException {
        if (this.faceId == null) {
            throw new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'faceId' was not present! Struct: "
                            + toString());
        }
        if (this.stoIdKey == null)
            throw new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'stoIdKey' was not present! Struct: "
                            + toString());
    }
}
