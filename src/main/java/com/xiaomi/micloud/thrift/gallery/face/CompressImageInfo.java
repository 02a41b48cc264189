/*
 * Holds a Thrift struct with five optional fields (a string, three 32-bit ints and a list of
 * CompressFaceInfo structs) and moves it to and from a TProtocol. Presence of the string and the
 * list is their being non-null. Presence of each int is a bit in a three-bit BitSet, raised by the
 * fluent setters and by read and lowered by the unset methods and clear. read fills fields from
 * the stream and then calls validate; write calls validate and then emits only the present fields,
 * in id order, ending with a stop marker. equals, compareTo and toString all walk the fields in id
 * order, checking presence before values, while metaDataMap and the nested _Fields enum let
 * generic Thrift code address fields by id or name.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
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

public class CompressImageInfo implements Serializable, Cloneable, TBase<CompressImageInfo, CompressImageInfo._Fields>
{
    /**
     * Struct name passed to writeStructBegin; each descriptor below pairs a field's wire name with
     * its type code and id, and write emits it before that field's value.
     */
    private static final TStruct STRUCT_DESC = new TStruct("CompressImageInfo");

    private static final TField IMAGE_FLAG_FIELD_DESC = new TField("imageFlag",
            TType.STRING, (short)1);
    private static final TField FACE_VERSION_FIELD_DESC = new TField("faceVersion",
            TType.I32, (short)2);
    private static final TField FACE_NUM_FIELD_DESC = new TField("faceNum",
            TType.I32, (short)3);
    private static final TField FEATURE_INFO_FIELD_DESC = new TField("featureInfo",
            TType.LIST, (short)4);
    private static final TField ALGO_VERSION_FIELD_DESC = new TField("algoVersion",
            TType.I32, (short)5);
    /**
     * Bit indexes into __isset_bit_vector for the three int fields; the accessors below use the
     * literals 0, 1 and 2 directly, so these constants and those literals have to stay in step.
     */
    private static final int __FACEVERSION_ISSET_ID = 0;
    private static final int __FACENUM_ISSET_ID = 1;
    private static final int __ALGOVERSION_ISSET_ID = 2;
    /**
     * Presence flags for the int fields, which cannot hold null; a clear bit means absent even
     * when the int still holds a number, and write, equals, compareTo and toString all go by the
     * bit.
     */
    private BitSet __isset_bit_vector = new BitSet(3);
    private String imageFlag;
    private int faceVersion;
    private int faceNum;
    private List<CompressFaceInfo> featureInfo;
    private int algoVersion;
    /**
     * Read-only EnumMap from each field to its metadata, filled once in the static block; every
     * entry is marked OPTIONAL.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    /**
     * Builds the per-field metadata once at class load. The map is wrapped read-only before it is
     * published or handed to FieldMetaData.addStructMetaDataMap.
     */
    static
    {
        Map map = new EnumMap(_Fields.class);

        map.put(_Fields.IMAGE_FLAG, new org.apache.thrift.meta_data.FieldMetaData("imageFlag", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        map.put(_Fields.FACE_VERSION,
                new org.apache.thrift.meta_data.FieldMetaData("faceVersion", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        map.put(_Fields.FACE_NUM,
                new org.apache.thrift.meta_data.FieldMetaData("faceNum", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        // The list's element metadata names CompressFaceInfo as a struct type, matching the
        // elements that read builds and write emits.
        map.put(_Fields.FEATURE_INFO,
                new org.apache.thrift.meta_data.FieldMetaData("featureInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new ListMetaData(TType.LIST,
                                new StructMetaData(TType.STRUCT,
                                        CompressFaceInfo.class))));
        map.put(_Fields.ALGO_VERSION,
                new org.apache.thrift.meta_data.FieldMetaData("algoVersion", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));

        metaDataMap = Collections.unmodifiableMap(map);

        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
                CompressImageInfo.class, metaDataMap);
    }

    public CompressImageInfo()
    {
    }

    /**
     * Copies the presence bits first, then the values; the ints are copied whatever their bits
     * say. The string reference is shared, as strings are immutable, while the list is rebuilt
     * with each element passed through CompressFaceInfo's copy constructor, so adding to or
     * removing from either list does not affect the other.
     */
    public CompressImageInfo(CompressImageInfo other)
    {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetImageFlag()) {
            this.imageFlag = other.imageFlag;
        }
        this.faceVersion = other.faceVersion;
        this.faceNum = other.faceNum;
        if (other.isSetFeatureInfo()) {
            ArrayList list = new ArrayList();
            for (CompressFaceInfo faceInfo : other.featureInfo) {
                list.add(new CompressFaceInfo(faceInfo));
            }
            this.featureInfo = list;
        }
        this.algoVersion = other.algoVersion;
    }

    /**
     * Delegates to the copy constructor.
     */
    public CompressImageInfo deepCopy()
    {
        return new CompressImageInfo(this);
    }

    /**
     * Lowering the three bits is what makes the ints absent; zeroing them only resets the stored
     * numbers.
     */
    public void clear()
    {
        this.imageFlag = null;
        setFaceVersionIsSet(false);
        this.faceVersion = 0;
        setFaceNumIsSet(false);
        this.faceNum = 0;
        this.featureInfo = null;
        setAlgoVersionIsSet(false);
        this.algoVersion = 0;
    }

    public String getImageFlag()
    {
        return this.imageFlag;
    }

    /**
     * Passing null makes the field absent, since its presence is its non-null value.
     */
    public CompressImageInfo setImageFlag(String imageFlag)
    {
        this.imageFlag = imageFlag;
        return this;
    }

    public void unsetImageFlag()
    {
        this.imageFlag = null;
    }

    public boolean isSetImageFlag()
    {
        return this.imageFlag != null;
    }

    /**
     * Only false has an effect, by nulling the string; true does nothing because presence cannot
     * be raised without a value.
     */
    public void setImageFlagIsSet(boolean value)
    {
        if (!value) {
            this.imageFlag = null;
        }
    }

    public int getFaceVersion()
    {
        return this.faceVersion;
    }

    /**
     * Raises bit 0 along with the value, so a 0 set this way counts as present and is written,
     * unlike the default 0 left by the constructor.
     */
    public CompressImageInfo setFaceVersion(int faceVersion)
    {
        this.faceVersion = faceVersion;
        setFaceVersionIsSet(true);
        return this;
    }

    /**
     * Lowers only the flag; the old number stays, so getFaceVersion still returns it while
     * isSetFaceVersion reports false.
     */
    public void unsetFaceVersion()
    {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetFaceVersion()
    {
        return this.__isset_bit_vector.get(0);
    }

    public void setFaceVersionIsSet(boolean value)
    {
        this.__isset_bit_vector.set(0, value);
    }

    public int getFaceNum()
    {
        return this.faceNum;
    }

    /**
     * Raises bit 1 with the value; unsetFaceNum below lowers it and leaves the number in place.
     */
    public CompressImageInfo setFaceNum(int faceNum)
    {
        this.faceNum = faceNum;
        setFaceNumIsSet(true);
        return this;
    }

    public void unsetFaceNum()
    {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetFaceNum()
    {
        return this.__isset_bit_vector.get(1);
    }

    public void setFaceNumIsSet(boolean value)
    {
        this.__isset_bit_vector.set(1, value);
    }

    /**
     * An absent list counts as size 0, so size alone does not tell absent from empty.
     */
    public int getFeatureInfoSize()
    {
        return this.featureInfo == null ? 0 : this.featureInfo.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is absent.
     */
    public Iterator<CompressFaceInfo> getFeatureInfoIterator()
    {
        return this.featureInfo == null ? null : this.featureInfo.iterator();
    }

    /**
     * Creates the list on the first add, which also makes the field present.
     */
    public void addToFeatureInfo(CompressFaceInfo faceInfo)
    {
        if (this.featureInfo == null) {
            this.featureInfo = new ArrayList();
        }
        this.featureInfo.add(faceInfo);
    }

    public List<CompressFaceInfo> getFeatureInfo()
    {
        return this.featureInfo;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here and in what write emits.
     */
    public CompressImageInfo setFeatureInfo(List<CompressFaceInfo> featureInfo)
    {
        this.featureInfo = featureInfo;
        return this;
    }

    public void unsetFeatureInfo()
    {
        this.featureInfo = null;
    }

    public boolean isSetFeatureInfo()
    {
        return this.featureInfo != null;
    }

    /**
     * As with setImageFlagIsSet, only false acts, by dropping the list.
     */
    public void setFeatureInfoIsSet(boolean value)
    {
        if (!value) {
            this.featureInfo = null;
        }
    }

    public int getAlgoVersion()
    {
        return this.algoVersion;
    }

    /**
     * Raises bit 2 with the value, so even 0 is written once set here.
     */
    public CompressImageInfo setAlgoVersion(int algoVersion)
    {
        this.algoVersion = algoVersion;
        setAlgoVersionIsSet(true);
        return this;
    }

    public void unsetAlgoVersion()
    {
        this.__isset_bit_vector.clear(2);
    }

    public boolean isSetAlgoVersion()
    {
        return this.__isset_bit_vector.get(2);
    }

    public void setAlgoVersionIsSet(boolean value)
    {
        this.__isset_bit_vector.set(2, value);
    }

    /**
     * Generic setter: a null value unsets the field, otherwise the value is cast to the field's
     * type, so the int fields need an Integer and featureInfo a List, or a ClassCastException
     * follows.
     */
    public void setFieldValue(_Fields field, Object value)
    {
        switch (field) {
            case IMAGE_FLAG:
                if (value == null)
                    unsetImageFlag();
                else {
                    setImageFlag((String)value);
                }
                break;
            case FACE_VERSION:
                if (value == null)
                    unsetFaceVersion();
                else {
                    setFaceVersion(((Integer)value).intValue());
                }
                break;
            case FACE_NUM:
                if (value == null)
                    unsetFaceNum();
                else {
                    setFaceNum(((Integer)value).intValue());
                }
                break;
            case FEATURE_INFO:
                if (value == null)
                    unsetFeatureInfo();
                else {
                    setFeatureInfo((List)value);
                }
                break;
            case ALGO_VERSION:
                if (value == null)
                    unsetAlgoVersion();
                else
                    setAlgoVersion(((Integer)value).intValue());
                break;
        }
    }

    /**
     * Boxes the ints and returns the stored number even when its bit is clear, e.g. after
     * setFaceNum(7) then unsetFaceNum() this still returns 7 for FACE_NUM.
     */
    public Object getFieldValue(_Fields field)
    {
        switch (field) {
            case IMAGE_FLAG:
                return getImageFlag();
            case FACE_VERSION:
                return new Integer(getFaceVersion());
            case FACE_NUM:
                return new Integer(getFaceNum());
            case FEATURE_INFO:
                return getFeatureInfo();
            case ALGO_VERSION:
                return new Integer(getAlgoVersion());
        }
        throw new IllegalStateException();
    }

    /**
     * A null field is rejected with IllegalArgumentException before the switch.
     */
    public boolean isSet(_Fields field)
    {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case IMAGE_FLAG:
                return isSetImageFlag();
            case FACE_VERSION:
                return isSetFaceVersion();
            case FACE_NUM:
                return isSetFaceNum();
            case FEATURE_INFO:
                return isSetFeatureInfo();
            case ALGO_VERSION:
                return isSetAlgoVersion();
        }
        throw new IllegalStateException();
    }

    /**
     * Anything that is not a CompressImageInfo is unequal; otherwise the typed overload decides.
     */
    public boolean equals(Object other) {
        if (other == null) return false;
        if ((other instanceof CompressImageInfo)) return equals((CompressImageInfo)other);
        return false;
    }

    /**
     * For each field in id order, presence must match and, when both sides have it, so must the
     * value; an absent field's stored number is ignored, so two objects with faceNum unset but
     * holding 3 and 9 are still equal. The lists compare with List.equals, element by element in
     * order.
     */
    public boolean equals(CompressImageInfo other) {
        if (other == null) return false;

        boolean thisPresent = isSetImageFlag();
        boolean otherPresent = other.isSetImageFlag();
        if ((thisPresent != otherPresent) || ((thisPresent) && (!this.imageFlag.equals(other.imageFlag))))
            return false;
        thisPresent = isSetFaceVersion();
        otherPresent = other.isSetFaceVersion();
        if ((thisPresent != otherPresent) || ((thisPresent) && (this.faceVersion != other.faceVersion)))
            return false;
        thisPresent = isSetFaceNum();
        otherPresent = other.isSetFaceNum();
        if ((thisPresent != otherPresent) || ((thisPresent) && (this.faceNum != other.faceNum)))
            return false;
        thisPresent = isSetFeatureInfo();
        otherPresent = other.isSetFeatureInfo();
        if ((thisPresent != otherPresent) || ((thisPresent) && (!this.featureInfo.equals(other.featureInfo))))
            return false;
        thisPresent = isSetAlgoVersion();
        otherPresent = other.isSetAlgoVersion();
        if ((thisPresent != otherPresent) || ((thisPresent) && (this.algoVersion != other.algoVersion)))
            return false;
        return true;
    }

    public int hashCode()
    {
        return 0;
    }

    /**
     * Differing classes order by class name; otherwise fields are compared in id order, an absent
     * field sorting before a present one (false before true), values only when both are present,
     * and the first non-zero result decides. Example: equal imageFlag on both sides, then
     * faceVersion 2 against 3 gives a negative result without looking at faceNum.
     */
    public int compareTo(CompressImageInfo other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int result = 0;

        result = Boolean.valueOf(isSetImageFlag()).compareTo(Boolean.valueOf(other.isSetImageFlag()));
        if (result != 0) return result;
        if (isSetImageFlag()) {
            result = org.apache.thrift.TBaseHelper.compareTo(this.imageFlag, other.imageFlag);
            if (result != 0) return result;
        }
        result = Boolean.valueOf(isSetFaceVersion()).compareTo(Boolean.valueOf(other.isSetFaceVersion()));
        if (result != 0) return result;
        if (isSetFaceVersion()) {
            result = org.apache.thrift.TBaseHelper.compareTo(this.faceVersion, other.faceVersion);
            if (result != 0) return result;
        }
        result = Boolean.valueOf(isSetFaceNum()).compareTo(Boolean.valueOf(other.isSetFaceNum()));
        if (result != 0) return result;
        if (isSetFaceNum()) {
            result = org.apache.thrift.TBaseHelper.compareTo(this.faceNum, other.faceNum);
            if (result != 0) return result;
        }
        result = Boolean.valueOf(isSetFeatureInfo()).compareTo(Boolean.valueOf(other.isSetFeatureInfo()));
        if (result != 0) return result;
        if (isSetFeatureInfo()) {
            result = org.apache.thrift.TBaseHelper.compareTo(this.featureInfo, other.featureInfo);
            if (result != 0) return result;
        }
        result = Boolean.valueOf(isSetAlgoVersion()).compareTo(Boolean.valueOf(other.isSetAlgoVersion()));
        if (result != 0) return result;
        if (isSetAlgoVersion()) {
            result = org.apache.thrift.TBaseHelper.compareTo(this.algoVersion, other.algoVersion);
            if (result != 0) return result;
        }
        return 0;
    }
    /**
     * Returns null for an unknown id rather than throwing.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields until the stop marker; see the existing comment in the loop. Fields may arrive
     * in any order. A field is stored only when its type code equals the one in its *_FIELD_DESC.
     * An unmatched type or an unknown id goes to TProtocolUtil.skip instead.
     */
    public void read(TProtocol protocol) throws TException {
        // Fields missing from the stream are not reset, so reading into a reused object keeps
        // their earlier values and presence.
        protocol.readStructBegin();
        while (true)
        {
            TField field = protocol.readFieldBegin();
            // a field type of 0 marks the end of the struct
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == TType.STRING) {
                        // The string has no bit; assigning it makes it present.
                        this.imageFlag = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 2:
                    if (field.type == TType.I32) {
                        this.faceVersion = protocol.readI32();
                        setFaceVersionIsSet(true);
                    } else {
                        TProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 3:
                    if (field.type == TType.I32) {
                        this.faceNum = protocol.readI32();
                        setFaceNumIsSet(true);
                    } else {
                        TProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 4:
                    // A new list sized from the header replaces any previous one, and each element
                    // is read in sequence into a fresh CompressFaceInfo.
                    if (field.type == TType.LIST) {
                        org.apache.thrift.protocol.TList list = protocol.readListBegin();
                        this.featureInfo = new ArrayList(list.size);
                        for (int index = 0; index < list.size; index++) {
                            CompressFaceInfo faceInfo = new CompressFaceInfo();
                            faceInfo.read(protocol);
                            this.featureInfo.add(faceInfo);
                        }
                        protocol.readListEnd();
                    } else {
                        TProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 5:
                    if (field.type == TType.I32) {
                        this.algoVersion = protocol.readI32();
                        setAlgoVersionIsSet(true);
                    } else {
                        TProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                // Ids other than 1 to 5 are skipped by type, so a stream carrying extra fields is
                // still read through.
                default:
                    TProtocolUtil.skip(protocol, field.type);
            }

            // Called after every field, including skipped ones, to keep the protocol's field
            // framing balanced.
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();

        // validate has an empty body, so any subset of fields is accepted.
        validate();
    }

    /**
     * Absent fields are left off the wire entirely; a reader then sees them as unset.
     */
    public void write(TProtocol protocol) throws TException {
        validate();

        protocol.writeStructBegin(STRUCT_DESC);
        if ((this.imageFlag != null) && (isSetImageFlag())) {
            protocol.writeFieldBegin(IMAGE_FLAG_FIELD_DESC);
            protocol.writeString(this.imageFlag);
            protocol.writeFieldEnd();
        }
        if (isSetFaceVersion()) {
            protocol.writeFieldBegin(FACE_VERSION_FIELD_DESC);
            protocol.writeI32(this.faceVersion);
            protocol.writeFieldEnd();
        }
        if (isSetFaceNum()) {
            protocol.writeFieldBegin(FACE_NUM_FIELD_DESC);
            protocol.writeI32(this.faceNum);
            protocol.writeFieldEnd();
        }
        if ((this.featureInfo != null) && (isSetFeatureInfo())) {
            protocol.writeFieldBegin(FEATURE_INFO_FIELD_DESC);
            // The header declares STRUCT elements and the current size, which must equal the
            // number of elements written after it, so the list must not change while write runs.
            protocol.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.featureInfo.size()));
            for (CompressFaceInfo faceInfo : this.featureInfo) {
                faceInfo.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        if (isSetAlgoVersion()) {
            protocol.writeFieldBegin(ALGO_VERSION_FIELD_DESC);
            protocol.writeI32(this.algoVersion);
            protocol.writeFieldEnd();
        }
        // The stop marker ends the reader's field loop.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Lists only present fields, using first to decide whether a ", " separator is needed.
     * Example: with only faceNum 2 and algoVersion 1 set, the result is
     * "CompressImageInfo(faceNum:2, algoVersion:1)".
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder("CompressImageInfo(");
        int first = 1;
        if (isSetImageFlag()) {
            builder.append("imageFlag:");
            if (this.imageFlag == null)
                builder.append("null");
            else {
                builder.append(this.imageFlag);
            }
            first = 0;
        }
        if (isSetFaceVersion()) {
            if (first == 0) {
                builder.append(", ");
            }
            builder.append("faceVersion:");
            builder.append(this.faceVersion);
            first = 0;
        }
        if (isSetFaceNum()) {
            if (first == 0) {
                builder.append(", ");
            }
            builder.append("faceNum:");
            builder.append(this.faceNum);
            first = 0;
        }
        if (isSetFeatureInfo()) {
            if (first == 0) {
                builder.append(", ");
            }
            builder.append("featureInfo:");
            if (this.featureInfo == null)
                builder.append("null");
            else {
                builder.append(this.featureInfo);
            }
            first = 0;
        }
        if (isSetAlgoVersion()) {
            if (first == 0) {
                builder.append(", ");
            }
            builder.append("algoVersion:");
            builder.append(this.algoVersion);
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * No checks: every field is optional, so any combination passes both read and write.
     */
    public void validate() {
    }

    /**
     * Each constant carries the field's Thrift id and wire name; ids 1 to 5 match the descriptors
     * above and the cases in read.
     */
    public static enum _Fields implements org.apache.thrift.TFieldIdEnum {
        IMAGE_FLAG((short)1, "imageFlag"), FACE_VERSION((short)2, "faceVersion"), FACE_NUM((short)3, "faceNum"), FEATURE_INFO((short)4, "featureInfo"), ALGO_VERSION((short)5, "algoVersion");

        /**
         * Filled by the enum's static block once all constants exist.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for any id outside 1 to 5.
         */
        public static _Fields findByThriftId(int fieldId)
        {
            switch (fieldId) {
                case 1:
                    return IMAGE_FLAG;
                case 2:
                    return FACE_VERSION;
                case 3:
                    return FACE_NUM;
                case 4:
                    return FEATURE_INFO;
                case 5:
                    return ALGO_VERSION;
            }
            return null;
        }

        /**
         * Same lookup, but an unknown id raises IllegalArgumentException naming that id.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId)
        {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Matches the exact wire name such as "faceNum"; returns null for an unknown name.
         */
        public static _Fields findByName(String name)
        {
            return (_Fields)byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId()
        {
            return this._thriftId;
        }

        public String getFieldName()
        {
            return this._fieldName;
        }

        /**
         * Registers each constant under its field name for findByName.
         */
        static
        {
            Iterator iterator = EnumSet.allOf(_Fields.class).iterator();
            while (iterator.hasNext()) {
                _Fields fields = (_Fields)iterator.next();
                byName.put(fields.getFieldName(), fields);
            }
        }
    }
}
