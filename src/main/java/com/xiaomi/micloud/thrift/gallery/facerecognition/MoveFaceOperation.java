/*
 * Carries three required string identifiers, a source people id, a face id and a destination
 * people id, as a Thrift struct that can be read from and written to any TProtocol. Each field is
 * set exactly when it is non-null, and every setter, unset method, equals, compareTo and write
 * relies on that instead of flag bits. The nested _Fields enum binds ids 1, 2 and 3 to the field
 * names, and the static block publishes the same layout as REQUIRED metadata when the class loads.
 * read stores fields by id until STOP and then runs validate, while write runs validate first, so
 * all three ids must be present for either to succeed.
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

public class MoveFaceOperation implements Serializable, Cloneable, TBase<MoveFaceOperation, MoveFaceOperation._Fields> {
    /**
     * Descriptors used only by write; their ids 1, 2 and 3 must match findByThriftId and the cases
     * in read, or a value written under one id would be skipped or land in the wrong field on
     * read.
     */
    private static final TStruct STRUCT_DESC = new TStruct("MoveFaceOperation");
    private static final TField SRC_PEOPLE_ID_FIELD_DESC = new TField("srcPeopleId", TType.STRING, (short) 1);
    private static final TField FACE_ID_FIELD_DESC = new TField("faceId", TType.STRING, (short) 2);
    private static final TField DEST_PEOPLE_ID_FIELD_DESC = new TField("destPeopleId", TType.STRING, (short) 3);
    /**
     * Unmodifiable per-field metadata, with all three entries REQUIRED, built once by the static
     * block below.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * The three fields are declared out of id order, but nothing depends on declaration order:
     * read, write, equals, compareTo and validate all handle them in id order 1, 2, 3. Null means
     * unset for each.
     */
    private String destPeopleId;
    private String faceId;
    private String srcPeopleId;

    public enum _Fields implements TFieldIdEnum {
        SRC_PEOPLE_ID((short) 1, "srcPeopleId"),
        FACE_ID((short) 2, "faceId"),
        DEST_PEOPLE_ID((short) 3, "destPeopleId");
        
        /**
         * Populated by the static block below once every constant exists; names are matched
         * exactly, so findByName("faceid") returns null.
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
         * Ids outside 1 to 3, such as 0 or 4, give null rather than an exception.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return SRC_PEOPLE_ID;
                case 2:
                    return FACE_ID;
                case 3:
                    return DEST_PEOPLE_ID;
                default:
                    return null;
            }
        }

        /**
         * Wraps findByThriftId and turns its null into IllegalArgumentException, e.g. "Field 4
         * doesn't exist!" for id 4.
         */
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

        private _Fields(short id, String name) {
            this._thriftId = id;
            this._fieldName = name;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    static {
        // Entries go in by enum order, and EnumMap keeps that order, so metaDataMap iterates
        // srcPeopleId, faceId, destPeopleId.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.SRC_PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("srcPeopleId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.FACE_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.DEST_PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("destPeopleId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Makes the metadata findable through Thrift's global registry by this class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(MoveFaceOperation.class, metaDataMap);
    }

    public MoveFaceOperation() {
    }

    /**
     * Takes the arguments in id order (source, face, destination) and stores them unchecked; a
     * null here only fails later, in validate.
     */
    public MoveFaceOperation(String srcPeopleId, String faceId, String destPeopleId) {
        this();
        this.srcPeopleId = srcPeopleId;
        this.faceId = faceId;
        this.destPeopleId = destPeopleId;
    }

    /**
     * Copies each field only if set on other, sharing the immutable String references; unset
     * fields stay null, which is the same as leaving them unset.
     */
    public MoveFaceOperation(MoveFaceOperation other) {
        if (other.isSetSrcPeopleId()) {
            this.srcPeopleId = other.srcPeopleId;
        }
        if (other.isSetFaceId()) {
            this.faceId = other.faceId;
        }
        if (other.isSetDestPeopleId()) {
            this.destPeopleId = other.destPeopleId;
        }
    }

    /**
     * Built on the copy constructor, so the copy equals this and later setter calls on either
     * object do not affect the other.
     */
    public MoveFaceOperation deepCopy() {
        return new MoveFaceOperation(this);
    }

    /**
     * Clears all three required fields; write then fails in validate until each is assigned again.
     */
    public void clear() {
        this.srcPeopleId = null;
        this.faceId = null;
        this.destPeopleId = null;
    }

    public String getSrcPeopleId() {
        return this.srcPeopleId;
    }

    public MoveFaceOperation setSrcPeopleId(String srcPeopleId) {
        this.srcPeopleId = srcPeopleId;
        return this;
    }

    public void unsetSrcPeopleId() {
        this.srcPeopleId = null;
    }

    public boolean isSetSrcPeopleId() {
        return this.srcPeopleId != null;
    }

    /**
     * A true argument does nothing, because a field is set only by holding a value; false clears
     * the field. The same holds for setFaceIdIsSet and setDestPeopleIdIsSet.
     */
    public void setSrcPeopleIdIsSet(boolean value) {
        if (!value) {
            this.srcPeopleId = null;
        }
    }

    public String getFaceId() {
        return this.faceId;
    }

    /**
     * Returns this to allow chaining; passing null here is the same as calling unsetFaceId.
     */
    public MoveFaceOperation setFaceId(String faceId) {
        this.faceId = faceId;
        return this;
    }

    public void unsetFaceId() {
        this.faceId = null;
    }

    public boolean isSetFaceId() {
        return this.faceId != null;
    }

    public void setFaceIdIsSet(boolean value) {
        if (!value) {
            this.faceId = null;
        }
    }

    public String getDestPeopleId() {
        return this.destPeopleId;
    }

    public MoveFaceOperation setDestPeopleId(String destPeopleId) {
        this.destPeopleId = destPeopleId;
        return this;
    }

    public void unsetDestPeopleId() {
        this.destPeopleId = null;
    }

    public boolean isSetDestPeopleId() {
        return this.destPeopleId != null;
    }

    public void setDestPeopleIdIsSet(boolean value) {
        if (!value) {
            this.destPeopleId = null;
        }
    }

    /**
     * Null values unset the chosen field; non-null values are cast to String, so for example an
     * Integer throws ClassCastException with the field left unchanged. A null field throws
     * NullPointerException at the switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case SRC_PEOPLE_ID:
                if (value == null) {
                    unsetSrcPeopleId();
                    return;
                } else {
                    setSrcPeopleId((String) value);
                    return;
                }
            case FACE_ID:
                if (value == null) {
                    unsetFaceId();
                    return;
                } else {
                    setFaceId((String) value);
                    return;
                }
            case DEST_PEOPLE_ID:
                if (value == null) {
                    unsetDestPeopleId();
                    return;
                } else {
                    setDestPeopleId((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the raw String, which is null for an unset field; the default branch is unreachable
     * while the enum has only these three constants.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case SRC_PEOPLE_ID:
                return getSrcPeopleId();
            case FACE_ID:
                return getFaceId();
            case DEST_PEOPLE_ID:
                return getDestPeopleId();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Throws IllegalArgumentException for a null field and otherwise reports whether that field is
     * non-null.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case SRC_PEOPLE_ID:
                    return isSetSrcPeopleId();
                case FACE_ID:
                    return isSetFaceId();
                case DEST_PEOPLE_ID:
                    return isSetDestPeopleId();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Anything that is not a MoveFaceOperation, null included, is unequal; the rest is handled by
     * the typed overload.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof MoveFaceOperation)) {
            return false;
        }
        return equals((MoveFaceOperation) that);
    }

    /**
     * Checks srcPeopleId, faceId and destPeopleId in turn and stops at the first mismatch.
     * Presence must agree before values are compared: ("s", "f", null) equals another ("s", "f",
     * null) but not ("s", "f", "d").
     */
    public boolean equals(MoveFaceOperation that) {
        if (that == null) {
            return false;
        }
        boolean this_present_srcPeopleId = isSetSrcPeopleId();
        boolean that_present_srcPeopleId = that.isSetSrcPeopleId();
        // The && chain only reaches srcPeopleId.equals after both sides are known to be set, so an
        // unset field is never dereferenced.
        if ((this_present_srcPeopleId || that_present_srcPeopleId) && !(this_present_srcPeopleId && that_present_srcPeopleId && this.srcPeopleId.equals(that.srcPeopleId))) {
            return false;
        }
        boolean this_present_faceId = isSetFaceId();
        boolean that_present_faceId = that.isSetFaceId();
        if (this_present_faceId || that_present_faceId) {
            if (!this_present_faceId || !that_present_faceId || !this.faceId.equals(that.faceId)) {
                return false;
            }
        }
        boolean this_present_destPeopleId = isSetDestPeopleId();
        boolean that_present_destPeopleId = that.isSetDestPeopleId();
        if (this_present_destPeopleId || that_present_destPeopleId) {
            if (!this_present_destPeopleId || !that_present_destPeopleId || !this.destPeopleId.equals(that.destPeopleId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The constant 0 means equal instances always share a hash code, as the equals contract
     * requires.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Compares srcPeopleId, then faceId, then destPeopleId, stopping at the first nonzero result.
     * For each field, presence is compared first, where unset sorts below set, and only when both
     * are set are the Strings compared through TBaseHelper. Tracing ("s", "f1", "d") against ("s",
     * "f2", null): srcPeopleId is set on both and equal, faceId is set on both and "f1" < "f2", so
     * the result is negative before destPeopleId is examined.
     */
    public int compareTo(MoveFaceOperation other) {
        int lastComparison = 0;
        if (getClass().equals(other.getClass())) {
            lastComparison = Boolean.valueOf(isSetSrcPeopleId()).compareTo(Boolean.valueOf(other.isSetSrcPeopleId()));
            if (lastComparison == 0) {
                if (isSetSrcPeopleId()) {
                    lastComparison = TBaseHelper.compareTo(this.srcPeopleId, other.srcPeopleId);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(isSetFaceId()).compareTo(Boolean.valueOf(other.isSetFaceId()));
                if (lastComparison == 0) {
                    if (isSetFaceId()) {
                        lastComparison = TBaseHelper.compareTo(this.faceId, other.faceId);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    lastComparison = Boolean.valueOf(isSetDestPeopleId()).compareTo(Boolean.valueOf(other.isSetDestPeopleId()));
                    if (lastComparison == 0) {
                        if (isSetDestPeopleId()) {
                            lastComparison = TBaseHelper.compareTo(this.destPeopleId, other.destPeopleId);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }
                        return 0;
                    }
                }
            }
            // Holds the nonzero presence result from whichever field's set-ness differed first.
            return lastComparison;
        }
        // Only reached when other's runtime class differs, for instance a subclass; class names
        // then decide the order.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Does not reset fields first, so an input lacking a field leaves the old value in place, and
     * a repeated id keeps only its last value. validate runs once STOP is reached, so a throw
     * there can leave the object partly filled.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type != TType.STOP) {
                switch (field.id) {
                    case (short) 1:
                        // An id-1 field whose b is not the 11 used in SRC_PEOPLE_ID_FIELD_DESC
                        // goes to TProtocolUtil.skip and is not stored. The same rule holds for ids 2 and 3
                        // below.
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.srcPeopleId = iprot.readString();
                        break;
                    case (short) 2:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.faceId = iprot.readString();
                        break;
                    case (short) 3:
                        if (field.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.destPeopleId = iprot.readString();
                        break;
                    // Any other id also goes to TProtocolUtil.skip without being stored, and reading continues
                    // with the next field.
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Closes every field, read or skipped, to keep field framing balanced for the
                // protocol.
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                // Raises TProtocolException naming the first required id, in id order, that is
                // still null after reading.
                validate();
                return;
            }
        }
    }

    /**
     * validate runs before writeStructBegin, so a missing field throws before any part of this
     * struct reaches the output.
     */
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // Once validate has passed, each of these null checks holds; fields are emitted in id
        // order, then the STOP marker that ends read's loop.
        if (this.srcPeopleId != null) {
            oprot.writeFieldBegin(SRC_PEOPLE_ID_FIELD_DESC);
            oprot.writeString(this.srcPeopleId);
            oprot.writeFieldEnd();
        }
        if (this.faceId != null) {
            oprot.writeFieldBegin(FACE_ID_FIELD_DESC);
            oprot.writeString(this.faceId);
            oprot.writeFieldEnd();
        }
        if (this.destPeopleId != null) {
            oprot.writeFieldBegin(DEST_PEOPLE_ID_FIELD_DESC);
            oprot.writeString(this.destPeopleId);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Builds text such as MoveFaceOperation(srcPeopleId:s, faceId:null, destPeopleId:d), printing
     * unset fields as null; validate appends it to its error messages.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("MoveFaceOperation(");
        sb.append("srcPeopleId:");
        if (this.srcPeopleId == null) {
            sb.append("null");
        } else {
            sb.append(this.srcPeopleId);
        }
        sb.append(", ");
        sb.append("faceId:");
        if (this.faceId == null) {
            sb.append("null");
        } else {
            sb.append(this.faceId);
        }
        sb.append(", ");
        sb.append("destPeopleId:");
        if (this.destPeopleId == null) {
            sb.append("null");
        } else {
            sb.append(this.destPeopleId);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The else-if chain reports a single missing field, the first in id order: with only
     * destPeopleId set, the message names srcPeopleId, not faceId.
     */
    public void validate() throws org.apache.thrift.protocol.TProtocolException {
        if (this.srcPeopleId == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'srcPeopleId' was not present! Struct: " + toString());
        } else if (this.faceId == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'faceId' was not present! Struct: " + toString());
        } else if (this.destPeopleId == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'destPeopleId' was not present! Struct: " + toString());
        }
    }
}
