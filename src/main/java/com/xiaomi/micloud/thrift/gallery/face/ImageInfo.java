/*
 * Holds the face data for one image as a Thrift struct: an image flag string, a face version, a
 * face count, an algorithm version and a list of FaceInfo structs. Values come in through
 * read(TProtocol) or the setters, and go out through write(TProtocol) or the getters. Each field
 * is optional. The string and the list count as present when they are non-null, and the three ints
 * count as present through bits in a shared BitSet. equals, compareTo, toString and write all look
 * at presence first and only then at values, so a field that is not set is left out of each of
 * them.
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
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class ImageInfo implements Serializable, Cloneable, TBase<ImageInfo, ImageInfo._Fields> {
    /**
     * Bit positions in __isset_bit_vector for the three int fields. The accessors below use the
     * literals 0, 1 and 2, which match these constants, so the two must be changed together.
     */
    private static final int __ALGOVERSION_ISSET_ID = 2;
    private static final int __FACENUM_ISSET_ID = 1;
    private static final int __FACEVERSION_ISSET_ID = 0;
    /**
     * Wire descriptors that pair each field name with its Thrift type and id. write emits them,
     * and their ids and types must agree with the cases in read and findByThriftId, or the field
     * would be skipped when it is read back.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ImageInfo");
    private static final TField ALGO_VERSION_FIELD_DESC = new TField("algoVersion", TType.I32, (short) 5);
    private static final TField FACE_INFOS_FIELD_DESC = new TField("faceInfos", TType.LIST, (short) 4);
    private static final TField FACE_NUM_FIELD_DESC = new TField("faceNum", TType.I32, (short) 3);
    private static final TField FACE_VERSION_FIELD_DESC = new TField("faceVersion", TType.I32, (short) 2);
    private static final TField IMAGE_FLAG_FIELD_DESC = new TField("imageFlag", TType.STRING, (short) 1);
    /**
     * Filled once in the static block below and read-only after that. Every entry is OPTIONAL.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    private int algoVersion;
    private List<FaceInfo> faceInfos;
    private int faceNum;
    private int faceVersion;
    private String imageFlag;
    /**
     * Presence for the int fields, which have no null to mark absence: bit 0 is faceVersion, bit 1
     * is faceNum and bit 2 is algoVersion. imageFlag and faceInfos have no bit.
     */
    private BitSet __isset_bit_vector;

    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        IMAGE_FLAG((short) 1, "imageFlag"),
        FACE_VERSION((short) 2, "faceVersion"),
        FACE_NUM((short) 3, "faceNum"),
        FACE_INFOS((short) 4, "faceInfos"),
        ALGO_VERSION((short) 5, "algoVersion");

        /**
         * Filled in the static block from every constant's wire name, so findByName answers in one
         * map lookup.
         */
        private static final Map<String, _Fields> byName = new HashMap();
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

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        /**
         * Maps the ids 1 to 5 to their constants. Any other id, such as 0 or 6, yields null rather
         * than an exception.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;
            switch (fieldId) {
                case 1:
                    fields = IMAGE_FLAG;
                    break;
                case 2:
                    fields = FACE_VERSION;
                    break;
                case 3:
                    fields = FACE_NUM;
                    break;
                case 4:
                    fields = FACE_INFOS;
                    break;
                case 5:
                    fields = ALGO_VERSION;
                    break;
                default:
                    fields = null;
                    break;
            }
            return fields;
        }

        /**
         * For an id of 6 this throws IllegalArgumentException with the message "Field 6 doesn't
         * exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields field = findByThriftId(fieldId);
            if (field != null) {
                return field;
            }
            throw new IllegalArgumentException(new StringBuilder().append("Field ").append(fieldId).append(" doesn't exist!").toString());
        }

        /**
         * Matches on the wire name, for example "faceNum", and not on the constant name FACE_NUM.
         * An unknown name returns null.
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }
    }

    static {
        // EnumMap keeps the entries in declaration order. The map is wrapped as unmodifiable
        // before it is published and registered with FieldMetaData under ImageInfo.class.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.IMAGE_FLAG, new org.apache.thrift.meta_data.FieldMetaData("imageFlag", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.FACE_VERSION, new org.apache.thrift.meta_data.FieldMetaData("faceVersion", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.FACE_NUM, new org.apache.thrift.meta_data.FieldMetaData("faceNum", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.FACE_INFOS, new org.apache.thrift.meta_data.FieldMetaData("faceInfos", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceInfo.class))));
        tmpMap.put(_Fields.ALGO_VERSION, new org.apache.thrift.meta_data.FieldMetaData("algoVersion", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ImageInfo.class, metaDataMap);
    }

    public ImageInfo() {
        // A BitSet starts with all bits clear, so a new instance has no field set: the ints hold 0
        // and the references hold null.
        this.__isset_bit_vector = new BitSet(3);
    }

    public ImageInfo(ImageInfo other) {
        this.__isset_bit_vector = new BitSet(3);
        this.__isset_bit_vector.clear();
        // Copies all three presence bits at once, so each int field is present in the copy exactly
        // when it is present in other.
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetImageFlag()) {
            this.imageFlag = other.imageFlag;
        }
        // The ints are copied whether or not they are set. Their presence comes only from the bits
        // copied above.
        this.faceVersion = other.faceVersion;
        this.faceNum = other.faceNum;
        if (other.isSetFaceInfos()) {
            // Builds a new list that holds a FaceInfo constructed from each of other's elements,
            // so adding to or removing from one instance's list does not change the other's.
            List<FaceInfo> __this__faceInfos = new ArrayList();
            for (FaceInfo other_element : other.faceInfos) {
                __this__faceInfos.add(new FaceInfo(other_element));
            }
            this.faceInfos = __this__faceInfos;
        }
        this.algoVersion = other.algoVersion;
    }

    public ImageInfo deepCopy() {
        return new ImageInfo(this);
    }

    /**
     * Resets every field to not set. The ints are also zeroed, so a later getter returns 0 instead
     * of a stale value.
     */
    public void clear() {
        this.imageFlag = null;
        setFaceVersionIsSet(false);
        this.faceVersion = 0;
        setFaceNumIsSet(false);
        this.faceNum = 0;
        this.faceInfos = null;
        setAlgoVersionIsSet(false);
        this.algoVersion = 0;
    }

    public String getImageFlag() {
        return this.imageFlag;
    }

    /**
     * Passing null leaves imageFlag not set, because presence is tested as non-null.
     */
    public ImageInfo setImageFlag(String imageFlag) {
        this.imageFlag = imageFlag;
        return this;
    }

    public void unsetImageFlag() {
        this.imageFlag = null;
    }

    public boolean isSetImageFlag() {
        return this.imageFlag != null;
    }

    /**
     * Passing true does nothing. This field only becomes present by being given a non-null value.
     */
    public void setImageFlagIsSet(boolean value) {
        if (!value) {
            this.imageFlag = null;
        }
    }

    public int getFaceVersion() {
        return this.faceVersion;
    }

    /**
     * Stores the value and raises bit 0 together. Returns this, so setter calls can be chained.
     */
    public ImageInfo setFaceVersion(int faceVersion) {
        this.faceVersion = faceVersion;
        setFaceVersionIsSet(true);
        return this;
    }

    /**
     * Only clears the bit. The stored number stays, and getFaceVersion still returns it, but
     * equals, compareTo, toString and write ignore it.
     */
    public void unsetFaceVersion() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetFaceVersion() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Passing true marks whatever value is stored as present, which is 0 on a fresh instance.
     */
    public void setFaceVersionIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public int getFaceNum() {
        return this.faceNum;
    }

    public ImageInfo setFaceNum(int faceNum) {
        this.faceNum = faceNum;
        setFaceNumIsSet(true);
        return this;
    }

    public void unsetFaceNum() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetFaceNum() {
        return this.__isset_bit_vector.get(1);
    }

    public void setFaceNumIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    /**
     * An unset list reports size 0, the same as an empty list that is set.
     */
    public int getFaceInfosSize() {
        return this.faceInfos == null ? 0 : this.faceInfos.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is not set, so callers must check
     * before iterating.
     */
    public Iterator<FaceInfo> getFaceInfosIterator() {
        return this.faceInfos == null ? null : this.faceInfos.iterator();
    }

    /**
     * Creates the list on the first add, so adding one element also makes the field count as set.
     */
    public void addToFaceInfos(FaceInfo elem) {
        if (this.faceInfos == null) {
            this.faceInfos = new ArrayList();
        }
        this.faceInfos.add(elem);
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this instance.
     */
    public List<FaceInfo> getFaceInfos() {
        return this.faceInfos;
    }

    /**
     * Keeps the reference it is given. Passing null makes the field not set.
     */
    public ImageInfo setFaceInfos(List<FaceInfo> faceInfos) {
        this.faceInfos = faceInfos;
        return this;
    }

    public void unsetFaceInfos() {
        this.faceInfos = null;
    }

    public boolean isSetFaceInfos() {
        return this.faceInfos != null;
    }

    /**
     * Like setImageFlagIsSet: only false has an effect, and it drops the list.
     */
    public void setFaceInfosIsSet(boolean value) {
        if (!value) {
            this.faceInfos = null;
        }
    }

    public int getAlgoVersion() {
        return this.algoVersion;
    }

    /**
     * Stores the value and raises bit 2, then returns this.
     */
    public ImageInfo setAlgoVersion(int algoVersion) {
        this.algoVersion = algoVersion;
        setAlgoVersionIsSet(true);
        return this;
    }

    public void unsetAlgoVersion() {
        this.__isset_bit_vector.clear(2);
    }

    public boolean isSetAlgoVersion() {
        return this.__isset_bit_vector.get(2);
    }

    public void setAlgoVersionIsSet(boolean value) {
        this.__isset_bit_vector.set(2, value);
    }

    /**
     * A null value unsets the field. Any other value is cast to the field's Java type, so passing
     * a Long for FACE_NUM, for example, throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case IMAGE_FLAG:
                if (value == null) {
                    unsetImageFlag();
                    return;
                } else {
                    setImageFlag((String) value);
                    return;
                }
            case FACE_VERSION:
                if (value == null) {
                    unsetFaceVersion();
                    return;
                } else {
                    setFaceVersion(((Integer) value).intValue());
                    return;
                }
            case FACE_NUM:
                if (value == null) {
                    unsetFaceNum();
                    return;
                } else {
                    setFaceNum(((Integer) value).intValue());
                    return;
                }
            case FACE_INFOS:
                if (value == null) {
                    unsetFaceInfos();
                    return;
                } else {
                    setFaceInfos((List) value);
                    return;
                }
            case ALGO_VERSION:
                if (value == null) {
                    unsetAlgoVersion();
                    return;
                } else {
                    setAlgoVersion(((Integer) value).intValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The int fields are boxed even when not set, so an unset faceNum comes back as 0 or as its
     * last value. Callers who need presence must ask isSet.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case IMAGE_FLAG:
                return getImageFlag();
            case FACE_VERSION:
                return new Integer(getFaceVersion());
            case FACE_NUM:
                return new Integer(getFaceNum());
            case FACE_INFOS:
                return getFaceInfos();
            case ALGO_VERSION:
                return new Integer(getAlgoVersion());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field throws IllegalArgumentException instead of returning false.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case IMAGE_FLAG:
                    return isSetImageFlag();
                case FACE_VERSION:
                    return isSetFaceVersion();
                case FACE_NUM:
                    return isSetFaceNum();
                case FACE_INFOS:
                    return isSetFaceInfos();
                case ALGO_VERSION:
                    return isSetAlgoVersion();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Any object that is not an ImageInfo, null included, compares unequal.
     */
    public boolean equals(Object that) {
        return (that != null && (that instanceof ImageInfo)) ? equals((ImageInfo) that) : false;
    }

    /**
     * Works field by field in id order: a field set on only one side makes the result false, and a
     * field unset on both sides is skipped. For example, two instances that both have faceVersion
     * unset but hold 3 and 7 internally are still equal.
     */
    public boolean equals(ImageInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_imageFlag = isSetImageFlag();
        boolean that_present_imageFlag = that.isSetImageFlag();
        if (this_present_imageFlag || that_present_imageFlag) {
            if (!this_present_imageFlag || !that_present_imageFlag) {
                return false;
            }
            // Dereferencing is only reached when both sides are set, and being set means non-null
            // here.
            if (!this.imageFlag.equals(that.imageFlag)) {
                return false;
            }
        }
        boolean this_present_faceVersion = isSetFaceVersion();
        boolean that_present_faceVersion = that.isSetFaceVersion();
        if (this_present_faceVersion || that_present_faceVersion) {
            if (!this_present_faceVersion || !that_present_faceVersion) {
                return false;
            }
            if (this.faceVersion != that.faceVersion) {
                return false;
            }
        }
        boolean this_present_faceNum = isSetFaceNum();
        boolean that_present_faceNum = that.isSetFaceNum();
        if (this_present_faceNum || that_present_faceNum) {
            if (!this_present_faceNum || !that_present_faceNum) {
                return false;
            }
            if (this.faceNum != that.faceNum) {
                return false;
            }
        }
        boolean this_present_faceInfos = isSetFaceInfos();
        boolean that_present_faceInfos = that.isSetFaceInfos();
        if (this_present_faceInfos || that_present_faceInfos) {
            if (!this_present_faceInfos || !that_present_faceInfos) {
                return false;
            }
            // Uses List equality, so the lists must have the same length and their elements must
            // be equal in order, by FaceInfo.equals.
            if (!this.faceInfos.equals(that.faceInfos)) {
                return false;
            }
        }
        boolean this_present_algoVersion = isSetAlgoVersion();
        boolean that_present_algoVersion = that.isSetAlgoVersion();
        if (this_present_algoVersion || that_present_algoVersion) {
            if (!this_present_algoVersion || !that_present_algoVersion) {
                return false;
            }
            if (this.algoVersion != that.algoVersion) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals whatever fields are set.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by field id. For each field, presence is compared first, and a value is compared only
     * when both sides have it. A null other throws NullPointerException at getClass.
     */
    public int compareTo(ImageInfo other) {
        if (getClass().equals(other.getClass())) {
            // Boolean order puts false before true, so when only this has imageFlag set, the
            // result is 1 and the unset instance sorts first.
            int lastComparison = Boolean.valueOf(isSetImageFlag()).compareTo(Boolean.valueOf(other.isSetImageFlag()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetImageFlag()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imageFlag, other.imageFlag);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFaceVersion()).compareTo(Boolean.valueOf(other.isSetFaceVersion()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFaceVersion()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceVersion, other.faceVersion);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFaceNum()).compareTo(Boolean.valueOf(other.isSetFaceNum()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFaceNum()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceNum, other.faceNum);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetFaceInfos()).compareTo(Boolean.valueOf(other.isSetFaceInfos()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFaceInfos()) {
                // The list order is delegated entirely to TBaseHelper.compareTo.
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceInfos, other.faceInfos);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetAlgoVersion()).compareTo(Boolean.valueOf(other.isSetAlgoVersion()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetAlgoVersion()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.algoVersion, other.algoVersion);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        // Instances of different classes are ordered by their class names, not by field values.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Returns null for an unknown id, in the same way as findByThriftId.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fields are assigned onto this instance without clearing it first, so any field absent from
     * the input keeps its earlier value; call clear() before reusing an instance. An id outside 1
     * to 5, or a known id arriving with a byte other than the one checked for it below, goes to
     * TProtocolUtil.skip instead of failing the read.
     */
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        // Reads one field per pass until the STOP marker.
        while (true) {
            TField field = iprot.readFieldBegin();
            // Only the STOP marker ends the loop. validate runs after the struct end has been
            // read.
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case 1:
                    if (field.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // Overwrites any earlier value. A duplicate field 1 in the input keeps the
                        // last one read.
                        this.imageFlag = iprot.readString();
                        break;
                    }
                case 2:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.faceVersion = iprot.readI32();
                        setFaceVersionIsSet(true);
                        break;
                    }
                case 3:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.faceNum = iprot.readI32();
                        setFaceNumIsSet(true);
                        break;
                    }
                case 4:
                    if (field.type != TType.LIST) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // Always replaces faceInfos with a new list, so elements read earlier are
                        // dropped and not appended to. Each element is read in turn by
                        // FaceInfo.read from the same stream.
                        org.apache.thrift.protocol.TList _list104 = iprot.readListBegin();
                        this.faceInfos = new ArrayList(_list104.size);
                        for (int _i105 = 0; _i105 < _list104.size; _i105++) {
                            FaceInfo _elem106 = new FaceInfo();
                            _elem106.read(iprot);
                            this.faceInfos.add(_elem106);
                        }
                        iprot.readListEnd();
                        break;
                    }
                case 5:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.algoVersion = iprot.readI32();
                        setAlgoVersionIsSet(true);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Runs after every field, whether it was stored or skipped.
            iprot.readFieldEnd();
        }
    }

    /**
     * Writes only the fields that are present, in id order 1 to 5. For example, an instance with
     * only faceNum 2 set writes a single I32 field with id 3, then STOP.
     */
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.imageFlag != null && isSetImageFlag()) {
            oprot.writeFieldBegin(IMAGE_FLAG_FIELD_DESC);
            oprot.writeString(this.imageFlag);
            oprot.writeFieldEnd();
        }
        if (isSetFaceVersion()) {
            oprot.writeFieldBegin(FACE_VERSION_FIELD_DESC);
            oprot.writeI32(this.faceVersion);
            oprot.writeFieldEnd();
        }
        if (isSetFaceNum()) {
            oprot.writeFieldBegin(FACE_NUM_FIELD_DESC);
            oprot.writeI32(this.faceNum);
            oprot.writeFieldEnd();
        }
        if (this.faceInfos != null && isSetFaceInfos()) {
            oprot.writeFieldBegin(FACE_INFOS_FIELD_DESC);
            // The list header records the STRUCT element type and the current size. The same
            // number of FaceInfo.write calls must follow for the reader's loop to match.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.faceInfos.size()));
            for (FaceInfo _iter107 : this.faceInfos) {
                _iter107.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (isSetAlgoVersion()) {
            oprot.writeFieldBegin(ALGO_VERSION_FIELD_DESC);
            oprot.writeI32(this.algoVersion);
            oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the field loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only the fields that are present. The flag first decides whether a ", " separator is
     * needed, so with only faceNum 2 set the result is "ImageInfo(faceNum:2)".
     */
    public String toString() {
        boolean first;
        StringBuilder sb = new StringBuilder("ImageInfo(");
        if (isSetImageFlag()) {
            sb.append("imageFlag:");
            if (this.imageFlag == null) {
                sb.append("null");
            } else {
                sb.append(this.imageFlag);
            }
            first = false;
        } else {
            first = true;
        }
        if (isSetFaceVersion()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("faceVersion:");
            sb.append(this.faceVersion);
            first = false;
        }
        if (isSetFaceNum()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("faceNum:");
            sb.append(this.faceNum);
            first = false;
        }
        if (isSetFaceInfos()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("faceInfos:");
            if (this.faceInfos == null) {
                sb.append("null");
            } else {
                sb.append(this.faceInfos);
            }
            first = false;
        }
        if (isSetAlgoVersion()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("algoVersion:");
            // first is not updated here because no field follows algoVersion.
            sb.append(this.algoVersion);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks nothing, since every field is OPTIONAL. read calls it after the struct end, and write
     * calls it before writing anything.
     */
    public void validate() {
    }
}
