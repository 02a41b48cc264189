/*
 * Wraps one optional peopleId string as an Apache Thrift struct under field id 1, and provides
 * read, write, copy, compare and generic field-access methods for it. The field counts as set only
 * while peopleId is non-null, so no presence bits are kept: write omits the field when it is null,
 * and read fills it when id 1 arrives as a STRING. The nested _Fields enum maps that id and name
 * to PEOPLE_ID for the generic accessors.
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

public class TriggerReClusterOperation implements Serializable, Cloneable, TBase<TriggerReClusterOperation, TriggerReClusterOperation._Fields> {
    /**
     * Metadata for the single field, marked OPTIONAL, built once in the static block and exposed
     * read-only.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    private static final TStruct STRUCT_DESC = new TStruct("TriggerReClusterOperation");
    /**
     * Id 1 and type STRING must agree with read's case 1 and with _Fields.PEOPLE_ID.
     */
    private static final TField PEOPLE_ID_FIELD_DESC = new TField("peopleId", TType.STRING, (short) 1);
    private String peopleId;

    static {
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> enumMap = new EnumMap<>(_Fields.class);
        enumMap.put(_Fields.PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("peopleId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(TriggerReClusterOperation.class, metaDataMap);
    }

    public TriggerReClusterOperation() {
    }

    /**
     * Copying the reference is a full copy because String is immutable; an unset source leaves
     * this copy unset.
     */
    public TriggerReClusterOperation(TriggerReClusterOperation triggerReClusterOperation) {
        if (triggerReClusterOperation.isSetPeopleId()) {
            this.peopleId = triggerReClusterOperation.peopleId;
        }
    }

    public String getPeopleId() {
        return this.peopleId;
    }

    /**
     * Returns this for chaining; passing null leaves the field unset.
     */
    public TriggerReClusterOperation setPeopleId(String peopleId) {
        this.peopleId = peopleId;
        return this;
    }

    /**
     * Only false has an effect; the field becomes set only through a non-null value.
     */
    public void setPeopleIdIsSet(boolean value) {
        if (!value) {
            this.peopleId = null;
        }
    }

    /**
     * Null unsets the field; a non-String value throws ClassCastException, and a null _fields
     * makes the switch throw NullPointerException.
     */
    public void setFieldValue(_Fields _fields, Object obj) {
        switch (_fields) {
            case PEOPLE_ID:
                if (obj == null) {
                    unsetPeopleId();
                    return;
                } else {
                    setPeopleId((String) obj);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns null when the field is unset.
     */
    public Object getFieldValue(_Fields _fields) {
        switch (_fields) {
            case PEOPLE_ID:
                return getPeopleId();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field is rejected explicitly with IllegalArgumentException.
     */
    public boolean isSet(_Fields _fields) {
        if (_fields != null) {
            switch (_fields) {
                case PEOPLE_ID:
                    return isSetPeopleId();
                default:
                    throw new IllegalStateException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TriggerReClusterOperation)) {
            return false;
        }
        return equals((TriggerReClusterOperation) obj);
    }

    /**
     * Equal when both sides are unset, or both are set with equal strings; when only one side is
     * set they differ.
     */
    public boolean equals(TriggerReClusterOperation triggerReClusterOperation) {
        if (triggerReClusterOperation == null) {
            return false;
        }
        boolean thisHasPeopleId = isSetPeopleId();
        boolean thatHasPeopleId = triggerReClusterOperation.isSetPeopleId();
        if ((thisHasPeopleId || thatHasPeopleId) && !(thisHasPeopleId && thatHasPeopleId && this.peopleId.equals(triggerReClusterOperation.peopleId))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Different classes order by class name. Otherwise the unset side sorts first, so an unset id
     * against "a" gives a negative result. Two set ids are compared as strings through
     * TBaseHelper.
     */
    @Override
    public int compareTo(TriggerReClusterOperation triggerReClusterOperation) {
        int peopleIdComparison;
        if (!getClass().equals(triggerReClusterOperation.getClass())) {
            return getClass().getName().compareTo(triggerReClusterOperation.getClass().getName());
        }
        int compareTo = Boolean.valueOf(isSetPeopleId()).compareTo(Boolean.valueOf(triggerReClusterOperation.isSetPeopleId()));
        if (compareTo != 0) {
            return compareTo;
        }
        // Both unset, or both set with equal strings, returns 0.
        if (!isSetPeopleId() || (peopleIdComparison = TBaseHelper.compareTo(this.peopleId, triggerReClusterOperation.peopleId)) == 0) {
            return 0;
        }
        return peopleIdComparison;
    }

    public TriggerReClusterOperation deepCopy() {
        return new TriggerReClusterOperation(this);
    }

    /**
     * Afterwards write emits only the stop marker.
     */
    public void clear() {
        this.peopleId = null;
    }

    public boolean isSetPeopleId() {
        return this.peopleId != null;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void unsetPeopleId() {
        this.peopleId = null;
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type == TType.STOP) {
                protocol.readStructEnd();
                validate();
                return;
            }
            // Fields with an unknown id or unexpected type are skipped
            switch (field.id) {
                case 1:
                    if (field.type != TType.STRING) {
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.peopleId = protocol.readString();
                        break;
                    }
                default:
                    TProtocolUtil.skip(protocol, field.type);
                    break;
            }
            protocol.readFieldEnd();
        }
    }

    /**
     * Performs no checks, since the only field is optional.
     */
    public void validate() {
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (this.peopleId != null && isSetPeopleId()) {
            protocol.writeFieldBegin(PEOPLE_ID_FIELD_DESC);
            protocol.writeString(this.peopleId);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TriggerReClusterOperation(");
        if (isSetPeopleId()) {
            sb.append("peopleId:");
            if (this.peopleId == null) {
                sb.append("null");
            } else {
                sb.append(this.peopleId);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Links PEOPLE_ID to wire id 1 and the name peopleId for lookups by id or by name.
     */
    public enum _Fields implements TFieldIdEnum {
        PEOPLE_ID((short) 1, "peopleId");

        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns null for any id other than 1, and fieldForId passes that null on.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return PEOPLE_ID;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id throws IllegalArgumentException that names the id.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields field = findByThriftId(fieldId);
            if (field != null) {
                return field;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Returns null for an unknown or null name.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }
}
