/*
 * Holds two string identifiers, a source people id and a destination people id, as a Thrift struct
 * in which both fields are required, and moves it to and from any TProtocol. A field counts as set
 * exactly when it is non-null, so the setters, the unset methods, equals, compareTo and write all
 * test for null rather than keeping separate flags. The nested _Fields enum binds each field to
 * its wire id and name, and the static block registers the same pairs with Thrift's FieldMetaData
 * when the class loads. read fills fields by id until a STOP marker and then calls validate, and
 * write calls validate before emitting anything, so a struct missing either id can neither finish
 * a read nor be written.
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

public class MergePeopleOperation implements Serializable, Cloneable, TBase<MergePeopleOperation, MergePeopleOperation._Fields> {
    /**
     * Descriptors used only by write; ids 1 and 2 must stay in step with findByThriftId and the
     * cases in read, or a value written here would be skipped when read back.
     */
    private static final TStruct STRUCT_DESC = new TStruct("MergePeopleOperation");
    private static final TField SRC_PEOPLE_ID_FIELD_DESC = new TField("srcPeopleId", TType.STRING, (short) 1);
    private static final TField DEST_PEOPLE_ID_FIELD_DESC = new TField("destPeopleId", TType.STRING, (short) 2);
    /**
     * Per-field metadata keyed by _Fields, with both fields marked REQUIRED; it is filled once in
     * the static block below and wrapped unmodifiable.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Null means unset; there is no separate isset flag, so storing null by any path is the same
     * as unsetting the field.
     */
    private String srcPeopleId;
    private String destPeopleId;

    public enum _Fields implements TFieldIdEnum {
        SRC_PEOPLE_ID((short) 1, "srcPeopleId"),
        DEST_PEOPLE_ID((short) 2, "destPeopleId");
        
        /**
         * Filled by the enum's static block once all constants exist; lookup is case-sensitive, so
         * findByName("srcpeopleid") returns null.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();

        private final String _fieldName;

        private final short _thriftId;

        private _Fields(short id, String name) {
            this._thriftId = id;
            this._fieldName = name;
        }

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null rather than throwing for an unknown id such as 3; read does not call this
         * and switches on the raw id instead.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return SRC_PEOPLE_ID;
                case 2:
                    return DEST_PEOPLE_ID;
                default:
                    return null;
            }
        }

        /**
         * An unknown id such as 7 raises IllegalArgumentException with the message "Field 7
         * doesn't exist!".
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

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    static {
        // EnumMap iterates in enum order, so metaDataMap yields srcPeopleId before destPeopleId.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.SRC_PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("srcPeopleId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.DEST_PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("destPeopleId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global struct metadata under this class, so library code
        // can find it by class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(MergePeopleOperation.class, metaDataMap);
    }

    public MergePeopleOperation() {
    }

    /**
     * Stores both values unchecked; nulls are accepted here and are only rejected later by
     * validate during read or write.
     */
    public MergePeopleOperation(String srcPeopleId, String destPeopleId) {
        this();
        this.srcPeopleId = srcPeopleId;
        this.destPeopleId = destPeopleId;
    }

    /**
     * Copies only the fields set on other, sharing the immutable String references. A null
     * argument throws NullPointerException on the first isSet call.
     */
    public MergePeopleOperation(MergePeopleOperation other) {
        if (other.isSetSrcPeopleId()) {
            this.srcPeopleId = other.srcPeopleId;
        }
        if (other.isSetDestPeopleId()) {
            this.destPeopleId = other.destPeopleId;
        }
    }

    public MergePeopleOperation deepCopy() {
        return new MergePeopleOperation(this);
    }

    /**
     * Leaves both required fields unset, so write fails in validate until both are assigned again.
     */
    public void clear() {
        this.srcPeopleId = null;
        this.destPeopleId = null;
    }

    public String getSrcPeopleId() {
        return this.srcPeopleId;
    }

    /**
     * Returns this so setters can be chained, e.g. new
     * MergePeopleOperation().setSrcPeopleId(a).setDestPeopleId(b).
     */
    public MergePeopleOperation setSrcPeopleId(String srcPeopleId) {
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
     * Passing true has no effect, because being set just means being non-null and there is no
     * value to mark; only false changes state, by clearing the field.
     */
    public void setSrcPeopleIdIsSet(boolean value) {
        if (!value) {
            this.srcPeopleId = null;
        }
    }

    public String getDestPeopleId() {
        return this.destPeopleId;
    }

    public MergePeopleOperation setDestPeopleId(String destPeopleId) {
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
     * A null value unsets the field; any other value is cast to String, so a value of another type
     * throws ClassCastException and leaves the field unchanged. A null field throws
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
     * Returns null for an unset field; the default branch cannot be reached with the two current
     * constants.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case SRC_PEOPLE_ID:
                return getSrcPeopleId();
            case DEST_PEOPLE_ID:
                return getDestPeopleId();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field is rejected with IllegalArgumentException before the switch; otherwise reports
     * whether the matching field is non-null.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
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

    /**
     * Null and any object that is not a MergePeopleOperation compare unequal; everything else goes
     * to the typed overload.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof MergePeopleOperation)) {
            return false;
        }
        return equals((MergePeopleOperation) that);
    }

    /**
     * Compares fields in id order and returns false at the first difference. A field unset on both
     * sides matches, but one set on only one side does not: ("a", null) equals ("a", null) but not
     * ("a", "b").
     */
    public boolean equals(MergePeopleOperation that) {
        if (that == null) {
            return false;
        }
        boolean this_present_srcPeopleId = isSetSrcPeopleId();
        boolean that_present_srcPeopleId = that.isSetSrcPeopleId();
        // String.equals runs only once both presence flags are true, so it never dereferences
        // null.
        if ((this_present_srcPeopleId || that_present_srcPeopleId) && !(this_present_srcPeopleId && that_present_srcPeopleId && this.srcPeopleId.equals(that.srcPeopleId))) {
            return false;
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
     * Every instance returns 0, so equal objects always share a hash code as the equals contract
     * requires.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by srcPeopleId, then destPeopleId. Within each field an unset value sorts before a
     * set one, since false compares below true, and two set values compare as Strings through
     * TBaseHelper. For example, (null, "x") sorts before ("a", "x"), and ("a", "b") sorts before
     * ("a", "c").
     */
    public int compareTo(MergePeopleOperation other) {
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
            return lastComparison;
        }
        // Reached only when other has a different runtime class, such as a subclass; the order
        // then falls back to class names.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads without clearing first, so a field missing from the input keeps the value the object
     * already held, and a repeated id overwrites the earlier value. Because validate runs only
     * after the whole struct is consumed, a failed read can leave partly read values behind.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type != TType.STOP) {
                switch (field.id) {
                    case (short) 1:
                        // An id-1 field whose b differs from the 11 in SRC_PEOPLE_ID_FIELD_DESC is
                        // passed to TProtocolUtil.skip and not stored, so srcPeopleId keeps its previous value.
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
                        this.destPeopleId = iprot.readString();
                        break;
                    // Fields with any other id are also passed to TProtocolUtil.skip and not stored, and the loop
                    // continues.
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Runs after every field, skipped ones included, so that each readFieldBegin is
                // matched.
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                // Throws TProtocolException if either required id neither arrived nor was already
                // set.
                validate();
                return;
            }
        }
    }

    /**
     * Validating before writeStructBegin means a missing field throws before any bytes of this
     * struct are written.
     */
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // After validate succeeds both null checks always pass; fields go out in id order and end
        // with the STOP marker that read waits for.
        if (this.srcPeopleId != null) {
            oprot.writeFieldBegin(SRC_PEOPLE_ID_FIELD_DESC);
            oprot.writeString(this.srcPeopleId);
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
     * Produces, e.g., MergePeopleOperation(srcPeopleId:a, destPeopleId:null); validate embeds this
     * text in its error messages.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("MergePeopleOperation(");
        sb.append("srcPeopleId:");
        if (this.srcPeopleId == null) {
            sb.append("null");
        } else {
            sb.append(this.srcPeopleId);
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
     * Checks in id order and reports only the first missing field: with both unset, the message
     * names srcPeopleId.
     */
    public void validate() throws org.apache.thrift.protocol.TProtocolException {
        if (this.srcPeopleId == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'srcPeopleId' was not present! Struct: " + toString());
        } else if (this.destPeopleId == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'destPeopleId' was not present! Struct: " + toString());
        }
    }
}
