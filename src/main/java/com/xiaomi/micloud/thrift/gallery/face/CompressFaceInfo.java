/*
 * Holds up to three optional values (a list of 64-bit integers, a FacePosition and a
 * FaceExtraInfo) and converts them to and from a Thrift protocol stream. A field counts as set
 * exactly when its reference is non-null. These set flags drive copying, equality, ordering, the
 * string form and which fields write emits. read fills fields by numeric id until a STOP marker
 * and skips ids and types it does not expect, while write emits only set fields, in id order 1, 2,
 * 3, followed by STOP. The _Fields enum and the static metaDataMap describe the same three ids for
 * generic access through setFieldValue, getFieldValue and isSet.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Instances are mutable and use no synchronization; setters return this so calls can be chained.
 */
public class CompressFaceInfo implements Serializable, Cloneable, TBase<CompressFaceInfo, CompressFaceInfo._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("CompressFaceInfo");
    /**
     * The ids 1, 2 and 3 and the type codes here must match the ones read() switches on; a stream
     * that carries field 1 with another type code has that field skipped rather than parsed.
     */
    private static final TField DATA_FIELD_DESC = new TField("data", TType.LIST, (short) 1);
    private static final TField FACE_POS_FIELD_DESC = new TField("facePos", TType.STRUCT, (short) 2);
    private static final TField FACE_EXTRA_INFO_FIELD_DESC = new TField("faceExtraInfo", TType.STRUCT, (short) 3);
    /**
     * Maps each _Fields constant to its name, OPTIONAL requirement and value type; it is filled
     * once in the static block below.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Null means unset; an empty list still counts as set and is written as a zero-length list.
     */
    private List<Long> data;
    private FacePosition facePos;
    private FaceExtraInfo faceExtraInfo;

    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        DATA((short) 1, "data"),
        FACE_POS((short) 2, "facePos"),
        FACE_EXTRA_INFO((short) 3, "faceExtraInfo");
        
        /**
         * Filled once in the static block from every constant's field name, so
         * findByName("facePos") returns FACE_POS and an unknown or differently cased name returns
         * null.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            Iterator it = EnumSet.allOf(_Fields.class).iterator();
            while (it.hasNext()) {
                _Fields field = (_Fields) it.next();
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id outside 1 to 3, such as 0 or 4; callers that need a constant use
         * findByThriftIdOrThrow instead.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return DATA;
                case 2:
                    return FACE_POS;
                case 3:
                    return FACE_EXTRA_INFO;
                default:
                    return null;
            }
        }

        /**
         * For example, id 7 throws with the message "Field 7 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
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
        // Runs at class initialisation. The map is made read-only before it is published as
        // metaDataMap and passed to org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // The data entry declares a list whose elements are i64; the other two entries name the
        // struct classes.
        tmpMap.put(_Fields.DATA, new org.apache.thrift.meta_data.FieldMetaData("data", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64))));
        tmpMap.put(_Fields.FACE_POS, new org.apache.thrift.meta_data.FieldMetaData("facePos", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, FacePosition.class)));
        tmpMap.put(_Fields.FACE_EXTRA_INFO, new org.apache.thrift.meta_data.FieldMetaData("faceExtraInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, FaceExtraInfo.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(CompressFaceInfo.class, metaDataMap);
    }

    public CompressFaceInfo() {
    }

    /**
     * The list is copied into a new ArrayList element by element, so later adds to either list do
     * not affect the other; the Long elements are shared, which is harmless because Long is
     * immutable. The two structs are copied through their own copy constructors, and unset fields
     * stay null. Passing null throws NullPointerException at other.isSetData().
     */
    public CompressFaceInfo(CompressFaceInfo other) {
        if (other.isSetData()) {
            List<Long> __this__data = new ArrayList();
            for (Long other_element : other.data) {
                __this__data.add(other_element);
            }
            this.data = __this__data;
        }
        if (other.isSetFacePos()) {
            this.facePos = new FacePosition(other.facePos);
        }
        if (other.isSetFaceExtraInfo()) {
            this.faceExtraInfo = new FaceExtraInfo(other.faceExtraInfo);
        }
    }

    public CompressFaceInfo deepCopy() {
        return new CompressFaceInfo(this);
    }

    /**
     * Unsets all three fields, leaving an object equal to a newly constructed one.
     */
    public void clear() {
        this.data = null;
        this.facePos = null;
        this.faceExtraInfo = null;
    }

    /**
     * Returns 0 both when the list is unset and when it is empty, so it cannot tell the two apart;
     * use isSetData for that.
     */
    public int getDataSize() {
        return this.data == null ? 0 : this.data.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is unset.
     */
    public Iterator<Long> getDataIterator() {
        return this.data == null ? null : this.data.iterator();
    }

    /**
     * Creates the list lazily, so the first call also marks data as set; for example, calls with 5
     * and then 9 on a fresh object give data [5, 9].
     */
    public void addToData(long elem) {
        if (this.data == null) {
            this.data = new ArrayList();
        }
        this.data.add(Long.valueOf(elem));
    }

    public List<Long> getData() {
        return this.data;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * here; passing null unsets the field.
     */
    public CompressFaceInfo setData(List<Long> data) {
        this.data = data;
        return this;
    }

    public void unsetData() {
        this.data = null;
    }

    public boolean isSetData() {
        return this.data != null;
    }

    /**
     * Only false has an effect, clearing the field; true leaves it unchanged because set-ness
     * comes from the reference being non-null.
     */
    public void setDataIsSet(boolean value) {
        if (!value) {
            this.data = null;
        }
    }

    public FacePosition getFacePos() {
        return this.facePos;
    }

    public CompressFaceInfo setFacePos(FacePosition facePos) {
        this.facePos = facePos;
        return this;
    }

    public void unsetFacePos() {
        this.facePos = null;
    }

    public boolean isSetFacePos() {
        return this.facePos != null;
    }

    public void setFacePosIsSet(boolean value) {
        if (!value) {
            this.facePos = null;
        }
    }

    public FaceExtraInfo getFaceExtraInfo() {
        return this.faceExtraInfo;
    }

    public CompressFaceInfo setFaceExtraInfo(FaceExtraInfo faceExtraInfo) {
        this.faceExtraInfo = faceExtraInfo;
        return this;
    }

    public void unsetFaceExtraInfo() {
        this.faceExtraInfo = null;
    }

    public boolean isSetFaceExtraInfo() {
        return this.faceExtraInfo != null;
    }

    public void setFaceExtraInfoIsSet(boolean value) {
        if (!value) {
            this.faceExtraInfo = null;
        }
    }

    /**
     * A null value unsets the field; otherwise the value is cast to the field's type, so a value
     * of the wrong type throws ClassCastException. The List cast is unchecked, so elements that
     * are not Long are only noticed later, for instance in write.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case DATA:
                if (value == null) {
                    unsetData();
                    return;
                } else {
                    setData((List) value);
                    return;
                }
            case FACE_POS:
                if (value == null) {
                    unsetFacePos();
                    return;
                } else {
                    setFacePos((FacePosition) value);
                    return;
                }
            case FACE_EXTRA_INFO:
                if (value == null) {
                    unsetFaceExtraInfo();
                    return;
                } else {
                    setFaceExtraInfo((FaceExtraInfo) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the stored reference, which is null when the field is unset; a null field argument
     * throws NullPointerException at the switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case DATA:
                return getData();
            case FACE_POS:
                return getFacePos();
            case FACE_EXTRA_INFO:
                return getFaceExtraInfo();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getFieldValue, a null field argument is rejected explicitly with
     * IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case DATA:
                return isSetData();
            case FACE_POS:
                return isSetFacePos();
            case FACE_EXTRA_INFO:
                return isSetFaceExtraInfo();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof CompressFaceInfo)) {
            return false;
        }
        return equals((CompressFaceInfo) that);
    }

    /**
     * For each field, two objects match when both leave it unset, or both set it and the values
     * are equal; one set and one unset is a mismatch. For example, data [] and unset data differ,
     * because an empty list still counts as set.
     */
    public boolean equals(CompressFaceInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_data = isSetData();
        boolean that_present_data = that.isSetData();
        if ((this_present_data || that_present_data) && !(this_present_data && that_present_data && this.data.equals(that.data))) {
            return false;
        }
        boolean this_present_facePos = isSetFacePos();
        boolean that_present_facePos = that.isSetFacePos();
        if ((this_present_facePos || that_present_facePos) && !(this_present_facePos && that_present_facePos && this.facePos.equals(that.facePos))) {
            return false;
        }
        boolean this_present_faceExtraInfo = isSetFaceExtraInfo();
        boolean that_present_faceExtraInfo = that.isSetFaceExtraInfo();
        if ((this_present_faceExtraInfo || that_present_faceExtraInfo) && !(this_present_faceExtraInfo && that_present_faceExtraInfo && this.faceExtraInfo.equals(that.faceExtraInfo))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Compares fields in id order. For each field, an unset one sorts before a set one (Boolean
     * false is less than true), and only when both are set are the values compared through
     * TBaseHelper. The first nonzero result wins, and objects of different runtime classes are
     * ordered by class name. A null other throws NullPointerException.
     */
    public int compareTo(CompressFaceInfo other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison = Boolean.valueOf(isSetData()).compareTo(Boolean.valueOf(other.isSetData()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetData()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.data, other.data);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFacePos()).compareTo(Boolean.valueOf(other.isSetFacePos()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFacePos()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.facePos, other.facePos);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFaceExtraInfo()).compareTo(Boolean.valueOf(other.isSetFaceExtraInfo()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFaceExtraInfo()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceExtraInfo, other.faceExtraInfo);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields until STOP. A field that appears twice replaces its earlier value, and a field
     * absent from the stream keeps whatever value the object already had, because read does not
     * clear first. validate runs only after the struct end has been read.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            org.apache.thrift.protocol.TList _list0;
            switch (schemeField.id) {
                case (short) 1:
                    // A known id with a type code other than the one written for it is passed to
                    // TProtocolUtil.skip and not parsed, so the field keeps its earlier value.
                    if (schemeField.type != TType.LIST) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        _list0 = iprot.readListBegin();
                        // The list is presized from the count in the stream, and each element is
                        // read as an i64 and boxed.
                        this.data = new ArrayList(_list0.size);
                        for (int _i3 = 0; _i3 < _list0.size; _i3++) {
                            this.data.add(Long.valueOf(iprot.readI64()));
                        }
                        iprot.readListEnd();
                        break;
                    }
                case (short) 2:
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // A fresh FacePosition is created before reading, so any previous value is
                        // replaced rather than merged; the same holds for faceExtraInfo below.
                        this.facePos = new FacePosition();
                        this.facePos.read(iprot);
                        break;
                    }
                case (short) 3:
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.faceExtraInfo = new FaceExtraInfo();
                        this.faceExtraInfo.read(iprot);
                        break;
                    }
                // Ids other than 1 to 3 also go to TProtocolUtil.skip, so they do not end the loop.
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            // readFieldEnd follows every field, including skipped ones, which keeps the protocol's
            // per-field framing balanced.
            iprot.readFieldEnd();
        }
    }

    /**
     * Fields are written in id order, each only when set, and unset fields produce no bytes at
     * all. The list header carries type I64 and the element count; for example, data [5, 9] is
     * written as a list of 2 i64 values. writeFieldStop ends the struct so a reader's loop
     * terminates. A null element in data throws NullPointerException at longValue.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.data != null && isSetData()) {
            oprot.writeFieldBegin(DATA_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.I64, this.data.size()));
            for (Long other_element : this.data) {
                oprot.writeI64(other_element.longValue());
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.facePos != null && isSetFacePos()) {
            oprot.writeFieldBegin(FACE_POS_FIELD_DESC);
            this.facePos.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.faceExtraInfo != null && isSetFaceExtraInfo()) {
            oprot.writeFieldBegin(FACE_EXTRA_INFO_FIELD_DESC);
            this.faceExtraInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only the set fields, separated by ", "; for example, data [5] with facePos and
     * faceExtraInfo unset gives "CompressFaceInfo(data:[5])". The first flag prevents a leading
     * comma when data is unset.
     */
    public String toString() {
        boolean first = true;
        StringBuilder sb = new StringBuilder("CompressFaceInfo(");
        if (isSetData()) {
            sb.append("data:");
            if (this.data == null) {
                sb.append("null");
            } else {
                sb.append(this.data);
            }
            first = false;
        }
        if (isSetFacePos()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("facePos:");
            if (this.facePos == null) {
                sb.append("null");
            } else {
                sb.append(this.facePos);
            }
            first = false;
        }
        if (isSetFaceExtraInfo()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("faceExtraInfo:");
            if (this.faceExtraInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.faceExtraInfo);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called at the end of read and at the start of write. Its body is empty, so any mix of set
     * and unset fields passes, consistent with all three fields being declared OPTIONAL.
     */
    public void validate() {
    }

}
