/*
 * Carries one required string, faceId, as a Thrift struct and converts it to and from a Thrift
 * protocol. read consumes fields until the STOP marker, keeps field 1 when it arrives as a string,
 * skips everything else, and then calls validate. write calls validate before emitting anything,
 * then writes the field and a stop marker. The _Fields enum ties id 1 and the name "faceId" to
 * that field, and the static block registers it as required in Thrift's metadata registry. A null
 * faceId means the field is unset, so clear, unsetFaceId and setFaceIdIsSet(false) all set it to
 * null.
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

public class PurgeFaceOperation implements Serializable, Cloneable, TBase<PurgeFaceOperation, PurgeFaceOperation._Fields> {
    /**
     * write emits these descriptors, and read's case 1 expects the same id and STRING type, so the
     * two must change together.
     */
    private static final TStruct STRUCT_DESC = new TStruct("PurgeFaceOperation");
    private static final TField FACE_ID_FIELD_DESC = new TField("faceId", TType.STRING, (short) 1);
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    private String faceId;

    public enum _Fields implements TFieldIdEnum {
        FACE_ID((short) 1, "faceId");
        
        /**
         * Filled in the static block from every constant; findByName returns null for a name not
         * in it.
         */
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            byName = new HashMap();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Unknown ids return null rather than throwing; for example, 2 gives null, and fieldForId
         * passes that null on to its caller.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return FACE_ID;
                default:
                    return null;
            }
        }

        /**
         * For id 2, this throws IllegalArgumentException with the message "Field 2 doesn't
         * exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            StringBuilder stringBuilder = new StringBuilder(
                    "Field ");
            stringBuilder.append(fieldId);
            stringBuilder.append(" doesn't exist!");
            throw new IllegalArgumentException(stringBuilder.toString());
        }

        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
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

    static {
        // The EnumMap is wrapped as unmodifiable before it is published, so later puts through
        // metaDataMap fail, and the same map is registered under this class.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.FACE_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PurgeFaceOperation.class, metaDataMap);
    }

    public PurgeFaceOperation() {
    }

    public PurgeFaceOperation(String faceId) {
        this();
        this.faceId = faceId;
    }

    /**
     * The reference is copied only when set; sharing it is harmless because Java strings are
     * immutable.
     */
    public PurgeFaceOperation(PurgeFaceOperation other) {
        if (other.isSetFaceId()) {
            this.faceId = other.faceId;
        }
    }

    public PurgeFaceOperation deepCopy() {
        return new PurgeFaceOperation(this);
    }

    public void clear() {
        this.faceId = null;
    }

    public String getFaceId() {
        return this.faceId;
    }

    public PurgeFaceOperation setFaceId(String faceId) {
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
     * Passing true does nothing, because presence comes from the value itself and there is no
     * separate flag to raise.
     */
    public void setFaceIdIsSet(boolean value) {
        if (!value) {
            this.faceId = null;
        }
    }

    /**
     * A null value unsets the field. Any other value is cast to String, so a value of another type
     * throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case FACE_ID:
                if (value == null) {
                    unsetFaceId();
                    return;
                } else {
                    setFaceId((String) value);
                    return;
                }
            default:
                return;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_ID:
                return getFaceId();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException before the switch runs.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case FACE_ID:
                    return isSetFaceId();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    public boolean equals(Object that) {
        if (that != null && (that instanceof PurgeFaceOperation)) {
            return equals((PurgeFaceOperation) that);
        }
        return false;
    }

    /**
     * Two instances are equal when both are unset, or when both are set with equal strings; if
     * only one is set, the result is false.
     */
    public boolean equals(PurgeFaceOperation that) {
        if (that == null) {
            return false;
        }
        boolean this_present_faceId = isSetFaceId();
        boolean that_present_faceId = that.isSetFaceId();
        if (!this_present_faceId && !that_present_faceId) {
            return true;
        }
        if (this_present_faceId && that_present_faceId && this.faceId.equals(that.faceId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Unset sorts before set because Boolean false compares below true; for example, an unset
     * instance against one holding "a" gives a negative result. Objects of different runtime
     * classes are ordered by class name.
     */
    public int compareTo(PurgeFaceOperation other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison = Boolean.valueOf(isSetFaceId()).compareTo(Boolean.valueOf(other.isSetFaceId()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (!isSetFaceId()) {
                return 0;
            }
            lastComparison = TBaseHelper.compareTo(this.faceId, other.faceId);
            if (lastComparison != 0) {
                return lastComparison;
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fields may arrive in any order, and unknown ids are skipped, so input with extra fields
     * still parses. If field 1 arrives with a type other than STRING, it is skipped and faceId
     * keeps its prior value, which can make validate throw at the end.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            } else {
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.faceId = iprot.readString();
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Validation runs before writeStructBegin, so a missing faceId throws before anything is
     * written to the protocol.
     */
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.faceId != null) {
            oprot.writeFieldBegin(FACE_ID_FIELD_DESC);
            oprot.writeString(this.faceId);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * An unset field prints as "PurgeFaceOperation(faceId:null)"; validate puts this text into its
     * error message.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("PurgeFaceOperation(");
        sb.append("faceId:");
        if (this.faceId == null) {
            sb.append("null");
        } else {
            sb.append(this.faceId);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Throws TProtocolException when faceId is null; read and write both call this, so an instance
     * without faceId can be neither read successfully nor written.
     */
    public void validate() throws org.apache.thrift.protocol.TProtocolException {
        if (this.faceId == null) {
            StringBuilder stringBuilder = new StringBuilder("Required field 'faceId' was not present! Struct: ");
            stringBuilder.append(toString());
            throw new org.apache.thrift.protocol.TProtocolException(stringBuilder.toString());
        }
    }
}
