/*
 * Holds an optional 64-bit dateTaken value and an optional sha1Base64 string, and moves them to
 * and from an Apache Thrift protocol as a struct with field ids 1 and 2. dateTaken is a primitive
 * long, so its presence is tracked separately in bit 0 of a BitSet, while sha1Base64 is unset
 * exactly when it is null. Presence drives equals, compareTo, toString and write, so those ignore
 * an unset dateTaken whatever number the field still holds. validate checks nothing, so any
 * combination of set and unset fields is read and written.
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
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceImageBaseData implements
        Serializable, Cloneable, TBase<FaceImageBaseData, FaceImageBaseData._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("FaceImageBaseData");

    private static final TField DATE_TAKEN_FIELD_DESC = new TField("dateTaken",
            TType.I64, (short) 1);
    private static final TField SHA1_BASE64_FIELD_DESC = new TField("sha1Base64",
            TType.STRING, (short) 2);

    /**
     * The value alone says nothing about presence, since 0 may be a real value or the default. Bit
     * 0 of __isset_bit_vector decides.
     */
    private long dateTaken;
    private String sha1Base64;

    /**
     * Maps ids 1 and 2, and the wire names, to the two fields. For any other id, findByThriftId
     * gives null and findByThriftIdOrThrow throws IllegalArgumentException. The static block fills
     * byName for findByName.
     */
    public enum _Fields implements TFieldIdEnum {
        DATE_TAKEN((short) 1, "dateTaken"), SHA1_BASE64((short) 2, "sha1Base64");

        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        private final short _thriftId;
        private final String _fieldName;

        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return DATE_TAKEN;
                case 2:
                    return SHA1_BASE64;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException("Field " + fieldId
                        + " doesn't exist!");
            return fields;
        }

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
     * Both fields are marked OPTIONAL, which matches the empty validate. The map is read-only and
     * registered under FaceImageBaseData.class.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> temp = new EnumMap(_Fields.class);
        temp.put(_Fields.DATE_TAKEN, 
                new org.apache.thrift.meta_data.FieldMetaData("dateTaken", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        temp.put(_Fields.SHA1_BASE64, 
                new org.apache.thrift.meta_data.FieldMetaData("sha1Base64", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(temp);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceImageBaseData.class, metaDataMap);
    }

    /**
     * Index of the dateTaken flag. The accessors below address the same bit with the literal 0, so
     * the two must stay equal.
     */
    private static final int __DATETAKEN_ISSET_ID = 0;
    private BitSet __isset_bit_vector = new BitSet(1);

    public FaceImageBaseData() {
    }

    /**
     * Replaces this object's flags with the other's, then copies dateTaken even when it is unset,
     * so a stale number carries over. sha1Base64 is copied only when set, and because String is
     * immutable, sharing the reference acts as a copy.
     */
    public FaceImageBaseData(FaceImageBaseData other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.dateTaken = other.dateTaken;
        if (other.isSetSha1Base64()) {
            this.sha1Base64 = other.sha1Base64;
        }
    }

    public FaceImageBaseData deepCopy() {
        return new FaceImageBaseData(this);
    }

    /**
     * Unlike unsetDateTaken, this also zeros the stored number, so getDateTaken returns 0
     * afterwards.
     */
    public void clear() {
        setDateTakenIsSet(false);
        this.dateTaken = 0L;

        this.sha1Base64 = null;
    }

    /**
     * Returns the stored number even when the field is unset: 0 for a new object, or the last
     * value after unsetDateTaken. Check isSetDateTaken first.
     */
    public long getDateTaken() {
        return this.dateTaken;
    }

    /**
     * Setting 0L still marks the field set, so write sends it and equals compares it.
     */
    public FaceImageBaseData setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
        setDateTakenIsSet(true);
        return this;
    }

    /**
     * Clears only the flag and leaves the number, so setDateTakenIsSet(true) brings the old value
     * back.
     */
    public void unsetDateTaken() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetDateTaken() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Passing true marks whatever number the field holds as present, without changing it.
     */
    public void setDateTakenIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public String getSha1Base64() {
        return this.sha1Base64;
    }

    /**
     * Passing null has the same effect as unsetSha1Base64.
     */
    public FaceImageBaseData setSha1Base64(String sha1Base64) {
        this.sha1Base64 = sha1Base64;
        return this;
    }

    public void unsetSha1Base64() {
        this.sha1Base64 = null;
    }

    public boolean isSetSha1Base64() {
        return this.sha1Base64 != null;
    }

    /**
     * Presence follows the value, so true has no effect and false clears the string.
     */
    public void setSha1Base64IsSet(boolean value) {
        if (!value) {
            this.sha1Base64 = null;
        }
    }

    /**
     * For dateTaken, a non-null value must be a Long because the cast unboxes it; an Integer such
     * as 5 throws ClassCastException. Null unsets the field, which for dateTaken keeps the old
     * number.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case DATE_TAKEN:
                if (value == null) {
                    unsetDateTaken();
                } else {
                    setDateTaken((Long) value);
                }
                break;
            case SHA1_BASE64:
                if (value == null) {
                    unsetSha1Base64();
                } else {
                    setSha1Base64((String) value);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Boxes dateTaken whether or not it is set, so an unset field still yields a Long rather than
     * null. sha1Base64 yields null when unset.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case DATE_TAKEN:
                return new Long(getDateTaken());
            case SHA1_BASE64:
                return getSha1Base64();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case DATE_TAKEN:
                return isSetDateTaken();
            case SHA1_BASE64:
                return isSetSha1Base64();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if ((that instanceof FaceImageBaseData))
            return equals((FaceImageBaseData) that);
        return false;
    }

    /**
     * dateTaken numbers are compared only when both sides have the flag set, so two objects with
     * dateTaken unset are equal even if one holds 5 and the other 0. One set and one unset are
     * unequal, and the same rule applies to sha1Base64.
     */
    public boolean equals(FaceImageBaseData that) {
        if (that == null) {
            return false;
        }
        boolean this_present_dateTaken = isSetDateTaken();
        boolean that_present_dateTaken = that.isSetDateTaken();
        if ((this_present_dateTaken) || (that_present_dateTaken)) {
            if ((!this_present_dateTaken) || (!that_present_dateTaken)) {
                return false;
            }
            if (this.dateTaken != that.dateTaken) {
                return false;
            }
        }
        boolean this_present_sha1Base64 = isSetSha1Base64();
        boolean that_present_sha1Base64 = that.isSetSha1Base64();
        if ((this_present_sha1Base64) || (that_present_sha1Base64)) {
            if ((!this_present_sha1Base64) || (!that_present_sha1Base64)) {
                return false;
            }
            if (!this.sha1Base64.equals(that.sha1Base64)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * For each field, unset sorts before set, then the values decide: dateTaken numerically, then
     * sha1Base64 as strings. Example: an object with dateTaken 10 sorts after one with dateTaken
     * unset and before one with 20.
     */
    public int compareTo(FaceImageBaseData other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName()
                    .compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetDateTaken()).compareTo(
                Boolean.valueOf(other.isSetDateTaken()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDateTaken()) {
            lastComparison = TBaseHelper.compareTo(this.dateTaken, other.dateTaken);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSha1Base64()).compareTo(
                Boolean.valueOf(other.isSetSha1Base64()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSha1Base64()) {
            lastComparison = TBaseHelper.compareTo(this.sha1Base64, other.sha1Base64);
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
     * Unknown ids and mismatched type bytes go to TProtocolUtil.skip. A repeated id overwrites the earlier value.
     */
    public void read(TProtocol iprot) throws TException {
        // Fields absent from the stream keep their earlier values and flags, because nothing is
        // cleared first. The empty validate means no field is ever demanded.
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                break;
            }
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == TType.I64) {
                        this.dateTaken = iprot.readI64();
                        // readI64 fills only the number, so the flag must be set here too. Without
                        // it, equals, toString and write would ignore the value just read.
                        setDateTakenIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == TType.STRING) {
                        this.sha1Base64 = iprot.readString();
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
     * Writes only the fields that are set, dateTaken before sha1Base64, then the stop marker. When
     * neither is set, the struct holds just the stop marker.
     */
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (isSetDateTaken()) {
            oprot.writeFieldBegin(DATE_TAKEN_FIELD_DESC);
            oprot.writeI64(this.dateTaken);
            oprot.writeFieldEnd();
        }
        if ((this.sha1Base64 != null) && (isSetSha1Base64())) {
            oprot.writeFieldBegin(SHA1_BASE64_FIELD_DESC);
            oprot.writeString(this.sha1Base64);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Leaves out unset fields and adds the comma only when dateTaken was printed. Examples:
     * FaceImageBaseData(dateTaken:5, sha1Base64:abc), FaceImageBaseData(sha1Base64:abc), or
     * FaceImageBaseData() when nothing is set.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceImageBaseData(");
        boolean first = true;
        if (isSetDateTaken()) {
            sb.append("dateTaken:");
            sb.append(this.dateTaken);
            first = false;
        }
        if (isSetSha1Base64()) {
            if (!first)
                sb.append(", ");
            sb.append("sha1Base64:");
            if (this.sha1Base64 == null) {
                sb.append("null");
            } else {
                sb.append(this.sha1Base64);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Makes no checks, because both fields are optional, so read and write accept any combination.
     */
    public void validate() {
    }
}
