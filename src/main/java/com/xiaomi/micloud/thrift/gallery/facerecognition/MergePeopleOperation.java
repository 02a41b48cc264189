package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.a.c.b_2;
import org.apache.a.c.f;
import org.apache.a.c.i;
import org.apache.a.c.k;
import org.apache.a.c_2;
import org.apache.a.d_2;
import org.apache.a.g;

/**
 * Holds two ids that validate requires to be non-null before write and after read. Both may be
 * null while the object is being built.
 */
public class MergePeopleOperation implements Serializable, Cloneable, c_2<MergePeopleOperation, MergePeopleOperation._Fields> {
    private static final k STRUCT_DESC = new k("MergePeopleOperation");
    private static final b_2 SRC_PEOPLE_ID_FIELD_DESC = new b_2("srcPeopleId", (byte) 11, (short) 1);
    private static final b_2 DEST_PEOPLE_ID_FIELD_DESC = new b_2("destPeopleId", (byte) 11, (short) 2);
    public static final Map<_Fields, org.apache.a.b.b_2> metaDataMap;
    private String srcPeopleId;
    private String destPeopleId;

    public c_2 deepCopy() {
        return deepCopy_2();
    }

    public _Fields fieldForId(int fieldId) {
        return fieldForId_2(fieldId);
    }

    /**
     * Casts to _Fields, so a g of any other type throws ClassCastException.
     */
    public Object getFieldValue(g field) {
        return getFieldValue((_Fields) field);
    }

    public boolean isSet(g field) {
        return isSet((_Fields) field);
    }

    public void setFieldValue(g field, Object obj) {
        setFieldValue((_Fields) field, obj);
    }

    /**
     * These ids must match the short ids in the FIELD_DESC constants, the switch in findByThriftId
     * and the cases in read.
     */
    public enum _Fields implements g {
        SRC_PEOPLE_ID((short) 1, "srcPeopleId"),
        DEST_PEOPLE_ID((short) 2, "destPeopleId");
        
        private static final Map<String, _Fields> byName = new HashMap<>();

        private final String _fieldName;

        private final short _thriftId;

        private _Fields(short id, String name) {
            this._thriftId = id;
            this._fieldName = name;
        }

        static {
            // Runs once after all constants exist. byName is only filled here.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for an unknown id instead of throwing; findByThriftIdOrThrow is the
         * throwing form.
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
        // The EnumMap keeps entries in field id order, and it is wrapped as unmodifiable before
        // being published.
        Map<_Fields, org.apache.a.b.b_2> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.SRC_PEOPLE_ID, new org.apache.a.b.b_2("srcPeopleId", (byte) 1, new org.apache.a.b.c_2((byte) 11)));
        tmpMap.put(_Fields.DEST_PEOPLE_ID, new org.apache.a.b.b_2("destPeopleId", (byte) 1, new org.apache.a.b.c_2((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.a.b.b_2.a(MergePeopleOperation.class, metaDataMap);
    }

    public MergePeopleOperation() {
    }

    public MergePeopleOperation(String srcPeopleId, String destPeopleId) {
        this();
        this.srcPeopleId = srcPeopleId;
        this.destPeopleId = destPeopleId;
    }

    /**
     * Copies references only. Strings are immutable, so the copy shares no mutable state with
     * other. Unset fields stay null.
     */
    public MergePeopleOperation(MergePeopleOperation other) {
        if (other.isSetSrcPeopleId()) {
            this.srcPeopleId = other.srcPeopleId;
        }
        if (other.isSetDestPeopleId()) {
            this.destPeopleId = other.destPeopleId;
        }
    }

    public MergePeopleOperation deepCopy_2() {
        return new MergePeopleOperation(this);
    }

    public void clear() {
        this.srcPeopleId = null;
        this.destPeopleId = null;
    }

    public String getSrcPeopleId() {
        return this.srcPeopleId;
    }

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
     * Presence means the value is non-null, so passing true does nothing and false clears the
     * value.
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
     * A null value unsets the field. A non-String value throws ClassCastException, and a null
     * field throws NullPointerException from the switch.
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
     * A null field throws IllegalArgumentException here, whereas getFieldValue throws
     * NullPointerException for it.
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

    public boolean equals(Object that) {
        if (that == null || !(that instanceof MergePeopleOperation)) {
            return false;
        }
        return equals((MergePeopleOperation) that);
    }

    public boolean equals(MergePeopleOperation that) {
        if (that == null) {
            return false;
        }
        boolean this_present_srcPeopleId = isSetSrcPeopleId();
        boolean that_present_srcPeopleId = that.isSetSrcPeopleId();
        // A field absent on both sides counts as equal. A field absent on only one side makes the
        // objects unequal.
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

    public int hashCode() {
        return 0;
    }

    /**
     * Orders by srcPeopleId, then destPeopleId. Within a field, an unset value sorts before a set
     * one because false compares below true. Objects of different classes are ordered by class
     * name, and a null other throws NullPointerException.
     */
    public int compareTo(MergePeopleOperation other) {
        int lastComparison = 0;
        if (getClass().equals(other.getClass())) {
            lastComparison = Boolean.valueOf(isSetSrcPeopleId()).compareTo(Boolean.valueOf(other.isSetSrcPeopleId()));
            if (lastComparison == 0) {
                if (isSetSrcPeopleId()) {
                    lastComparison = d_2.a(this.srcPeopleId, other.srcPeopleId);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(isSetDestPeopleId()).compareTo(Boolean.valueOf(other.isSetDestPeopleId()));
                if (lastComparison == 0) {
                    if (isSetDestPeopleId()) {
                        lastComparison = d_2.a(this.destPeopleId, other.destPeopleId);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    return 0;
                }
            }
            return lastComparison;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public _Fields fieldForId_2(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields until one whose b is 0, then checks the required fields. A missing id therefore
     * fails only after the whole struct has been consumed. A field that repeats its id overwrites
     * the earlier value.
     */
    public void read(f iprot) throws org.apache.a.c.g {
        iprot.i();
        while (true) {
            b_2 field = iprot.k();
            if (field.b != (byte) 0) {
                switch (field.c) {
                    case (short) 1:
                        // An id-1 field whose b differs from the 11 in SRC_PEOPLE_ID_FIELD_DESC is
                        // passed to i.a and not stored, so srcPeopleId keeps its previous value.
                        if (field.b != (byte) 11) {
                            i.a(iprot, field.b);
                            break;
                        }
                        this.srcPeopleId = iprot.u();
                        break;
                    case (short) 2:
                        if (field.b != (byte) 11) {
                            i.a(iprot, field.b);
                            break;
                        }
                        this.destPeopleId = iprot.u();
                        break;
                    // Fields with any other id are also passed to i.a and not stored, and the loop
                    // continues.
                    default:
                        i.a(iprot, field.b);
                        break;
                }
                // Runs after every field, whether it was stored or not.
                iprot.x();
            } else {
                iprot.j();
                validate();
                return;
            }
        }
    }

    public void write(f oprot) throws org.apache.a.c.g {
        // Validation comes first, so nothing is written when either id is null. The null checks
        // below then always pass.
        validate();
        oprot.a(STRUCT_DESC);
        if (this.srcPeopleId != null) {
            oprot.a(SRC_PEOPLE_ID_FIELD_DESC);
            oprot.a(this.srcPeopleId);
            oprot.g();
        }
        if (this.destPeopleId != null) {
            oprot.a(DEST_PEOPLE_ID_FIELD_DESC);
            oprot.a(this.destPeopleId);
            oprot.g();
        }
        oprot.b();
        oprot.a();
    }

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
     * Checks run in field order, and only the first missing field is reported. The toString in the
     * message prints the absent one as "null".
     */
    public void validate() throws org.apache.a.c.g {
        if (this.srcPeopleId == null) {
            throw new org.apache.a.c.g("Required field 'srcPeopleId' was not present! Struct: " + toString());
        } else if (this.destPeopleId == null) {
            throw new org.apache.a.c.g("Required field 'destPeopleId' was not present! Struct: " + toString());
        }
    }
}
