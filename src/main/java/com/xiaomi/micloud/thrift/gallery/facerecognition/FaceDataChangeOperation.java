/*
 * Holds three optional strings, carried as Thrift fields 1, 2 and 3 of one struct, and reads and
 * writes them through any TProtocol. A field counts as set exactly when its Java reference is
 * non-null, so unsetting, clear and setXIsSet(false) all just assign null and no separate flag
 * bits exist. The nested _Fields enum maps wire ids and names to fields, and setFieldValue,
 * getFieldValue and isSet dispatch on it to the typed getters and setters. write emits only the
 * non-null fields in id order. equals and compareTo treat an unset field as distinct from any set
 * one.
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
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceDataChangeOperation implements Serializable, Cloneable, TBase<FaceDataChangeOperation, FaceDataChangeOperation._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("FaceDataChangeOperation");
    /**
     * Each descriptor pairs a wire id with TType.STRING; write uses them as field headers, and
     * read stores an incoming value only when both its id and its type code match one of these.
     */
    private static final TField FACE_ID_FIELD_DESC = new TField("faceId", TType.STRING, (short) 1);
    private static final TField SRC_PEOPLE_ID_FIELD_DESC = new TField("srcPeopleId", TType.STRING, (short) 2);
    private static final TField DEST_PEOPLE_ID_FIELD_DESC = new TField("destPeopleId", TType.STRING, (short) 3);
    private String faceId;

    /**
     * Names each field by its Thrift id and its name; the ids here must agree with the TField
     * descriptors above and with the id tests in read.
     */
    public enum _Fields implements TFieldIdEnum {
        FACE_ID((short) 1, "faceId"),
        SRC_PEOPLE_ID((short) 2, "srcPeopleId"),
        DEST_PEOPLE_ID((short) 3, "destPeopleId");
        
        /**
         * Filled once by the static block below from every constant's field name, so findByName is
         * a plain map lookup and an unknown name yields null.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                byName.put(fields.getFieldName(), fields);
            }
        }

        /**
         * Fixed mapping: 1 gives FACE_ID, 2 gives SRC_PEOPLE_ID, 3 gives DEST_PEOPLE_ID; any other
         * id, such as 0 or 4, falls through to null rather than an error.
         */
        public static _Fields findByThriftId(int thriftId) {
            if (thriftId == 1) {
                return FACE_ID;
            }
            if (thriftId != 2) {
                return thriftId != 3 ? null : DEST_PEOPLE_ID;
            }
            return SRC_PEOPLE_ID;
        }

        /**
         * Same lookup, but an unknown id such as 7 ends in IllegalArgumentException with the
         * message "Field 7 doesn't exist!" instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int thriftId) {
            _Fields fields = findByThriftId(thriftId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + thriftId + " doesn't exist!");
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        _Fields(short thriftId, String fieldName) {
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

    private String srcPeopleId;
    private String destPeopleId;
    /**
     * Records all three fields as OPTIONAL strings. The static block builds it, wraps it
     * unmodifiable and registers it with FieldMetaData under this class, so the registration
     * happens when the class is initialised.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> enumMap = new EnumMap<>(_Fields.class);
        enumMap.put(_Fields.FACE_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.SRC_PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("srcPeopleId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.DEST_PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("destPeopleId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceDataChangeOperation.class, metaDataMap);
    }

    public FaceDataChangeOperation() {
    }

    /**
     * Copies each non-null field from other; Java strings are immutable, so sharing the references
     * is enough for deepCopy. Fields unset in other stay null here, and other itself must not be
     * null.
     */
    public FaceDataChangeOperation(FaceDataChangeOperation other) {
        String otherFaceId = other.faceId;
        if (otherFaceId != null) {
            this.faceId = otherFaceId;
        }
        String otherSrcPeopleId = other.srcPeopleId;
        if (otherSrcPeopleId != null) {
            this.srcPeopleId = otherSrcPeopleId;
        }
        String otherDestPeopleId = other.destPeopleId;
        if (otherDestPeopleId != null) {
            this.destPeopleId = otherDestPeopleId;
        }
    }

    @Override // org.apache.thrift.TBase
    public FaceDataChangeOperation deepCopy() {
        return new FaceDataChangeOperation(this);
    }

    /**
     * Returns all three fields to the unset state by nulling them.
     */
    public void clear() {
        this.faceId = null;
        this.srcPeopleId = null;
        this.destPeopleId = null;
    }

    public String getFaceId() {
        return this.faceId;
    }

    /**
     * Returns this so setter calls can be chained; passing null leaves the field unset, the same
     * as unsetFaceId.
     */
    public FaceDataChangeOperation setFaceId(String faceId) {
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
     * Passing true changes nothing, because a field only becomes set by receiving a value; passing
     * false nulls it like unsetFaceId. The srcPeopleId and destPeopleId versions follow the same
     * rule.
     */
    public void setFaceIdIsSet(boolean value) {
        if (value) {
            return;
        }
        this.faceId = null;
    }

    public String getSrcPeopleId() {
        return this.srcPeopleId;
    }

    public FaceDataChangeOperation setSrcPeopleId(String srcPeopleId) {
        this.srcPeopleId = srcPeopleId;
        return this;
    }

    public void unsetSrcPeopleId() {
        this.srcPeopleId = null;
    }

    public boolean isSetSrcPeopleId() {
        return this.srcPeopleId != null;
    }

    public void setSrcPeopleIdIsSet(boolean value) {
        if (value) {
            return;
        }
        this.srcPeopleId = null;
    }

    public String getDestPeopleId() {
        return this.destPeopleId;
    }

    public FaceDataChangeOperation setDestPeopleId(String destPeopleId) {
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
        if (value) {
            return;
        }
        this.destPeopleId = null;
    }

    /**
     * Routes a generic value to the typed setter: null unsets the field, and any other value must
     * be a String or the cast throws ClassCastException. A null field makes the switch throw
     * NullPointerException.
     */
    @Override // org.apache.thrift.TBase
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case FACE_ID:
                if (value == null) {
                    unsetFaceId();
                } else {
                    setFaceId((String) value);
                }
                break;
            case SRC_PEOPLE_ID:
                if (value == null) {
                    unsetSrcPeopleId();
                } else {
                    setSrcPeopleId((String) value);
                }
                break;
            case DEST_PEOPLE_ID:
                if (value == null) {
                    unsetDestPeopleId();
                } else {
                    setDestPeopleId((String) value);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the raw field, which is null when unset; as with setFieldValue, a null field makes
     * the switch throw NullPointerException.
     */
    @Override // org.apache.thrift.TBase
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_ID:
                return getFaceId();
            case SRC_PEOPLE_ID:
                return getSrcPeopleId();
            case DEST_PEOPLE_ID:
                return getDestPeopleId();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike the two generic accessors above, a null field is rejected explicitly with
     * IllegalArgumentException.
     */
    @Override // org.apache.thrift.TBase
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case FACE_ID:
                    return isSetFaceId();
                case SRC_PEOPLE_ID:
                    return isSetSrcPeopleId();
                case DEST_PEOPLE_ID:
                    return isSetDestPeopleId();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FaceDataChangeOperation)) {
            return false;
        }
        return equals((FaceDataChangeOperation) obj);
    }

    /**
     * Each field must be unset on both sides, or set on both with equal strings. For example
     * faceId "a" against an unset faceId returns false, while two unset faceIds count as a match.
     * Fields are checked in id order and the first mismatch returns false.
     */
    public boolean equals(FaceDataChangeOperation other) {
        if (other == null) {
            return false;
        }
        boolean isSetFaceId = isSetFaceId();
        boolean isSetFaceId2 = other.isSetFaceId();
        if ((isSetFaceId || isSetFaceId2) && !(isSetFaceId && isSetFaceId2 && this.faceId.equals(other.faceId))) {
            return false;
        }
        boolean isSetSrcPeopleId = isSetSrcPeopleId();
        boolean isSetSrcPeopleId2 = other.isSetSrcPeopleId();
        if ((isSetSrcPeopleId || isSetSrcPeopleId2) && !(isSetSrcPeopleId && isSetSrcPeopleId2 && this.srcPeopleId.equals(other.srcPeopleId))) {
            return false;
        }
        boolean isSetDestPeopleId = isSetDestPeopleId();
        boolean isSetDestPeopleId2 = other.isSetDestPeopleId();
        return !(isSetDestPeopleId || isSetDestPeopleId2) || (isSetDestPeopleId && isSetDestPeopleId2 && this.destPeopleId.equals(other.destPeopleId));
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals because equal objects then
     * always share a hash code.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by faceId, then srcPeopleId, then destPeopleId. For each field the set flags are
     * compared first, and false sorts before true, so an object with faceId unset is less than one
     * with faceId "a". Only when both are set are the strings compared through
     * TBaseHelper.compareTo. other must not be null, since getClass is called on it.
     */
    @Override // java.lang.Comparable
    public int compareTo(FaceDataChangeOperation other) {
        int compareTo;
        int compareTo2;
        if (getClass().equals(other.getClass())) {
            int compareTo4 = Boolean.valueOf(isSetFaceId()).compareTo(Boolean.valueOf(other.isSetFaceId()));
            if (compareTo4 == 0) {
                if (isSetFaceId()) {
                    int compareTo5 = TBaseHelper.compareTo(this.faceId, other.faceId);
                    if (compareTo5 != 0) {
                        return compareTo5;
                    }
                }
                int compareTo6 = Boolean.valueOf(isSetSrcPeopleId()).compareTo(Boolean.valueOf(other.isSetSrcPeopleId()));
                if (compareTo6 == 0) {
                    if (isSetSrcPeopleId() && (compareTo = TBaseHelper.compareTo(this.srcPeopleId, other.srcPeopleId)) != 0) {
                        return compareTo;
                    }
                    int compareTo7 = Boolean.valueOf(isSetDestPeopleId()).compareTo(Boolean.valueOf(other.isSetDestPeopleId()));
                    if (compareTo7 == 0) {
                        if (isSetDestPeopleId() && (compareTo2 = TBaseHelper.compareTo(this.destPeopleId, other.destPeopleId)) != 0) {
                            return compareTo2;
                        }
                        return 0;
                    }
                    return compareTo7;
                }
                return compareTo6;
            }
            return compareTo4;
        }
        // Objects of different classes, such as a subclass instance, are ordered by fully
        // qualified class name.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    @Override // org.apache.thrift.TBase
    public _Fields fieldForId(int thriftId) {
        return _Fields.findByThriftId(thriftId);
    }

    /**
     * Consumes one struct from protocol field by field, calling readFieldEnd after each so the
     * protocol stays in step. validate runs after readStructEnd and, with its empty body, rejects
     * nothing.
     */
    @Override // org.apache.thrift.TBase
    public void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            byte type = field.type;
            // The STOP marker is the only way out of this loop.
            if (type == TType.STOP) {
                protocol.readStructEnd();
                validate();
                return;
            }
            short id = field.id;
            // A value is stored only for ids 1 to 3 with the type code given in the matching field
            // descriptor. Anything else goes to TProtocolUtil.skip and leaves the field as it was. Fields absent
            // from the input also keep their prior values, so read into a cleared object to get a
            // fresh result.
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        TProtocolUtil.skip(protocol, type);
                    } else if (type == TType.STRING) {
                        this.destPeopleId = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, type);
                    }
                } else if (type == TType.STRING) {
                    this.srcPeopleId = protocol.readString();
                } else {
                    TProtocolUtil.skip(protocol, type);
                }
            } else if (type == TType.STRING) {
                this.faceId = protocol.readString();
            } else {
                TProtocolUtil.skip(protocol, type);
            }
            protocol.readFieldEnd();
        }
    }

    /**
     * Writes the fields in id order, each only when non-null, then the field stop marker that read
     * needs to end its loop. The null test and the isSet test are the same condition, so an unset
     * field is simply left out of the output.
     */
    @Override // org.apache.thrift.TBase
    public void write(TProtocol protocol) throws TException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (this.faceId != null && isSetFaceId()) {
            protocol.writeFieldBegin(FACE_ID_FIELD_DESC);
            protocol.writeString(this.faceId);
            protocol.writeFieldEnd();
        }
        if (this.srcPeopleId != null && isSetSrcPeopleId()) {
            protocol.writeFieldBegin(SRC_PEOPLE_ID_FIELD_DESC);
            protocol.writeString(this.srcPeopleId);
            protocol.writeFieldEnd();
        }
        if (this.destPeopleId != null && isSetDestPeopleId()) {
            protocol.writeFieldBegin(DEST_PEOPLE_ID_FIELD_DESC);
            protocol.writeString(this.destPeopleId);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override // java.lang.Object
    public String toString() {
        // Lists only the set fields, for example FaceDataChangeOperation(faceId:f1,
        // destPeopleId:p2) when srcPeopleId is unset; first decides whether a ", " separator comes
        // before the next field.
        StringBuilder sb = new StringBuilder("FaceDataChangeOperation(");
        boolean first = true;
        if (isSetFaceId()) {
            sb.append("faceId:");
            if (this.faceId == null) {
                sb.append("null");
            } else {
                sb.append(this.faceId);
            }
            first = false;
        }
        if (isSetSrcPeopleId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("srcPeopleId:");
            if (this.srcPeopleId == null) {
                sb.append("null");
            } else {
                sb.append(this.srcPeopleId);
            }
            first = false;
        }
        // first is not updated after this field because nothing is appended after it.
        if (isSetDestPeopleId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("destPeopleId:");
            if (this.destPeopleId == null) {
                sb.append("null");
            } else {
                sb.append(this.destPeopleId);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called at the start of write and at the end of read; its body is empty, so no field is
     * required in either direction.
     */
    public void validate() {
    }
}
