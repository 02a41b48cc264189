/*
 * Holds one face record as a Thrift struct with six numbered fields: a required faceId string, an
 * optional imgStoId string, an optional list of doubles named feature, and three optional nested
 * structs for exif data, position and extra info. A field counts as set only when its reference is
 * non-null, so every isSet, unset, equals, compareTo, toString and write decision comes from null
 * checks rather than a separate bit vector. read fills the fields from a TProtocol by field id,
 * and write emits only the non-null ones; both call validate, which rejects a struct whose faceId
 * is null. The nested _Fields enum maps ids and names to fields and is what the generic
 * setFieldValue, getFieldValue and isSet dispatch on.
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

public class ClusterFaceInfo implements Serializable, Cloneable, TBase<ClusterFaceInfo, ClusterFaceInfo._Fields> {
    /**
     * Wire descriptors: the short in each TField is the field id that write emits, and it must
     * stay in step with the case labels in read and with _Fields.findByThriftId.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ClusterFaceInfo");
    private static final TField FACE_ID_FIELD_DESC = new TField("faceId", TType.STRING, (short) 1);
    private static final TField IMG_STO_ID_FIELD_DESC = new TField("imgStoId", TType.STRING, (short) 2);
    private static final TField FEATURE_FIELD_DESC = new TField("feature", TType.LIST, (short) 3);
    private static final TField EXIF_INFO_FIELD_DESC = new TField("exifInfo", TType.STRUCT, (short) 4);
    private static final TField FACE_POS_FIELD_DESC = new TField("facePos", TType.STRUCT, (short) 5);
    private static final TField FACE_EXTRA_INFO_FIELD_DESC = new TField("faceExtraInfo", TType.STRUCT, (short) 6);
    /**
     * Each field is unset exactly when it is null, so assigning null to any of them is the same as
     * unsetting it.
     */
    private String faceId;
    private String imgStoId;
    private List<Double> feature;
    private ImageExifInfo exifInfo;
    private FacePosition facePos;
    private FaceExtraInfo faceExtraInfo;
    /**
     * Read-only map from each field to its Thrift metadata; faceId is the only REQUIRED entry,
     * which matches the single check in validate.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // EnumMap iterates in _Fields declaration order, which here is also field-id order.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> map = new EnumMap<>(_Fields.class);
        map.put(_Fields.FACE_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        map.put(_Fields.IMG_STO_ID, new org.apache.thrift.meta_data.FieldMetaData("imgStoId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        map.put(_Fields.FEATURE, new org.apache.thrift.meta_data.FieldMetaData("feature", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE))));
        map.put(_Fields.EXIF_INFO, new org.apache.thrift.meta_data.FieldMetaData("exifInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, ImageExifInfo.class)));
        map.put(_Fields.FACE_POS, new org.apache.thrift.meta_data.FieldMetaData("facePos", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, FacePosition.class)));
        map.put(_Fields.FACE_EXTRA_INFO, new org.apache.thrift.meta_data.FieldMetaData("faceExtraInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, FaceExtraInfo.class)));
        metaDataMap = Collections.unmodifiableMap(map);
        // Registers the map with Thrift's global metadata registry under this class, so code that
        // holds only the class can look up its field metadata.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ClusterFaceInfo.class, metaDataMap);
    }

    /**
     * Leaves every field null, so the new instance fails validate until faceId is set.
     */
    public ClusterFaceInfo() {
    }

    /**
     * Sets only the required field and leaves every optional field unset; the result passes
     * validate as long as the argument is non-null.
     */
    public ClusterFaceInfo(String faceId) {
        this();
        this.faceId = faceId;
    }

    /**
     * Copies only the fields that are set in other. Strings are shared because they are immutable;
     * feature gets a fresh ArrayList holding the same Double objects, so a later add to either
     * list does not show in the other; the nested structs are copied through their own copy
     * constructors. A null other throws NullPointerException at the first isSet call.
     */
    public ClusterFaceInfo(ClusterFaceInfo other) {
        if (other.isSetFaceId()) {
            this.faceId = other.faceId;
        }
        if (other.isSetImgStoId()) {
            this.imgStoId = other.imgStoId;
        }
        if (other.isSetFeature()) {
            List<Double> __this__feature = new ArrayList();
            Iterator iterator = other.feature.iterator();
            while (iterator.hasNext()) {
                Double otherElement = (Double) iterator.next();
                __this__feature.add(otherElement);
            }
            this.feature = __this__feature;
        }
        if (other.isSetExifInfo()) {
            this.exifInfo = new ImageExifInfo(other.exifInfo);
        }
        if (other.isSetFacePos()) {
            this.facePos = new FacePosition(other.facePos);
        }
        if (other.isSetFaceExtraInfo()) {
            this.faceExtraInfo = new FaceExtraInfo(other.faceExtraInfo);
        }
    }

    /**
     * Delegates to the copy constructor, so it follows exactly the same per-field copying rules.
     */
    public ClusterFaceInfo deepCopy() {
        return new ClusterFaceInfo(this);
    }

    /**
     * Nulls every field, which unsets them all; afterwards write fails validate until faceId is
     * set again.
     */
    public void clear() {
        this.faceId = null;
        this.imgStoId = null;
        this.feature = null;
        this.exifInfo = null;
        this.facePos = null;
        this.faceExtraInfo = null;
    }

    public String getFaceId() {
        return this.faceId;
    }

    /**
     * Returns this so setters can be chained; passing null unsets the field, and a later write
     * then fails validate.
     */
    public ClusterFaceInfo setFaceId(String faceId) {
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
     * Presence follows the reference, so passing true does nothing and only false clears the
     * value; the other IsSet setters below behave the same way.
     */
    public void setFaceIdIsSet(boolean value) {
        if (!value) {
            this.faceId = null;
        }
    }

    public String getImgStoId() {
        return this.imgStoId;
    }

    public ClusterFaceInfo setImgStoId(String imgStoId) {
        this.imgStoId = imgStoId;
        return this;
    }

    public void unsetImgStoId() {
        this.imgStoId = null;
    }

    public boolean isSetImgStoId() {
        return this.imgStoId != null;
    }

    public void setImgStoIdIsSet(boolean value) {
        if (!value) {
            this.imgStoId = null;
        }
    }

    /**
     * Gives 0 both for an unset list and for a set but empty one, so use isSetFeature to tell the
     * two apart.
     */
    public int getFeatureSize() {
        return this.feature == null ? 0 : this.feature.size();
    }

    /**
     * Returns null rather than an empty iterator when feature is unset, so callers must check
     * before looping.
     */
    public Iterator<Double> getFeatureIterator() {
        return this.feature == null ? null : this.feature.iterator();
    }

    /**
     * Creates the list on the first add, which also makes the field count as set; each double is
     * boxed as it is stored.
     */
    public void addToFeature(double elem) {
        if (this.feature == null) {
            this.feature = new ArrayList();
        }
        this.feature.add(elem);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this struct and what
     * write emits.
     */
    public List<Double> getFeature() {
        return this.feature;
    }

    /**
     * Stores the caller's list reference as it is, so later changes by the caller show through
     * here and in write.
     */
    public ClusterFaceInfo setFeature(List<Double> feature) {
        this.feature = feature;
        return this;
    }

    public void unsetFeature() {
        this.feature = null;
    }

    public boolean isSetFeature() {
        return this.feature != null;
    }

    public void setFeatureIsSet(boolean value) {
        if (!value) {
            this.feature = null;
        }
    }

    public ImageExifInfo getExifInfo() {
        return this.exifInfo;
    }

    public ClusterFaceInfo setExifInfo(ImageExifInfo exifInfo) {
        this.exifInfo = exifInfo;
        return this;
    }

    public void unsetExifInfo() {
        this.exifInfo = null;
    }

    public boolean isSetExifInfo() {
        return this.exifInfo != null;
    }

    public void setExifInfoIsSet(boolean value) {
        if (!value) {
            this.exifInfo = null;
        }
    }

    public FacePosition getFacePos() {
        return this.facePos;
    }

    public ClusterFaceInfo setFacePos(FacePosition facePos) {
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

    public ClusterFaceInfo setFaceExtraInfo(FaceExtraInfo faceExtraInfo) {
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
     * Generic setter driven by _Fields: a null value unsets the field and anything else is cast to
     * the field's type, so a value of the wrong type throws ClassCastException. The FEATURE cast
     * is unchecked, so a list holding non-Double elements is accepted here and fails only when its
     * elements are later used as Double.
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
            case IMG_STO_ID:
                if (value == null) {
                    unsetImgStoId();
                    return;
                } else {
                    setImgStoId((String) value);
                    return;
                }
            case FEATURE:
                if (value == null) {
                    unsetFeature();
                    return;
                } else {
                    setFeature((List) value);
                    return;
                }
            case EXIF_INFO:
                if (value == null) {
                    unsetExifInfo();
                    return;
                } else {
                    setExifInfo((ImageExifInfo) value);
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
     * Returns the raw field value, which is null when the field is unset; a null field throws
     * NullPointerException from the enum switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_ID:
                return getFaceId();
            case IMG_STO_ID:
                return getImgStoId();
            case FEATURE:
                return getFeature();
            case EXIF_INFO:
                return getExifInfo();
            case FACE_POS:
                return getFacePos();
            case FACE_EXTRA_INFO:
                return getFaceExtraInfo();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getFieldValue, a null field is caught first and reported as IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case FACE_ID:
                    return isSetFaceId();
                case IMG_STO_ID:
                    return isSetImgStoId();
                case FEATURE:
                    return isSetFeature();
                case EXIF_INFO:
                    return isSetExifInfo();
                case FACE_POS:
                    return isSetFacePos();
                case FACE_EXTRA_INFO:
                    return isSetFaceExtraInfo();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object that) {
        // Any object that is not a ClusterFaceInfo, including null, is unequal.
        if (that == null || !(that instanceof ClusterFaceInfo)) {
            return false;
        }
        return equals((ClusterFaceInfo) that);
    }

    /**
     * Compares field by field in id order: for each field the two sides must be both unset, or
     * both set with equal values. For example, when both faceIds are null the first check passes
     * over them, while a null faceId against "a" returns false before any value is compared. The
     * feature lists are compared with List.equals, so length, order and every element must match.
     */
    public boolean equals(ClusterFaceInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_faceId = isSetFaceId();
        boolean that_present_faceId = that.isSetFaceId();
        if ((this_present_faceId || that_present_faceId) && (!this_present_faceId || !that_present_faceId || !this.faceId.equals(that.faceId))) {
            return false;
        }
        boolean this_present_imgStoId = isSetImgStoId();
        boolean that_present_imgStoId = that.isSetImgStoId();
        if ((this_present_imgStoId || that_present_imgStoId) && (!this_present_imgStoId || !that_present_imgStoId || !this.imgStoId.equals(that.imgStoId))) {
            return false;
        }
        boolean this_present_feature = isSetFeature();
        boolean that_present_feature = that.isSetFeature();
        if ((this_present_feature || that_present_feature) && (!this_present_feature || !that_present_feature || !this.feature.equals(that.feature))) {
            return false;
        }
        boolean this_present_exifInfo = isSetExifInfo();
        boolean that_present_exifInfo = that.isSetExifInfo();
        if ((this_present_exifInfo || that_present_exifInfo) && (!this_present_exifInfo || !that_present_exifInfo || !this.exifInfo.equals(that.exifInfo))) {
            return false;
        }
        boolean this_present_facePos = isSetFacePos();
        boolean that_present_facePos = that.isSetFacePos();
        if ((this_present_facePos || that_present_facePos) && (!this_present_facePos || !that_present_facePos || !this.facePos.equals(that.facePos))) {
            return false;
        }
        boolean this_present_faceExtraInfo = isSetFaceExtraInfo();
        boolean that_present_faceExtraInfo = that.isSetFaceExtraInfo();
        // The last field folds the check into the return: if either side has it, both must have it
        // and the values must be equal; if neither has it, the structs are equal.
        if (this_present_faceExtraInfo || that_present_faceExtraInfo) {
            return this_present_faceExtraInfo && that_present_faceExtraInfo && this.faceExtraInfo.equals(that.faceExtraInfo);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by field in id order: for each field presence is compared first, then the value, and
     * the first difference decides. Because Boolean false sorts before true, an unset field sorts
     * before a set one; if this has a faceId and other does not, the result is 1 at once. A null
     * other throws NullPointerException at getClass.
     */
    public int compareTo(ClusterFaceInfo other) {
        int lastComparison = 0;
        if (getClass().equals(other.getClass())) {
            lastComparison = Boolean.valueOf(isSetFaceId()).compareTo(Boolean.valueOf(other.isSetFaceId()));
            if (lastComparison == 0) {
                if (isSetFaceId()) {
                    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceId, other.faceId);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(isSetImgStoId()).compareTo(Boolean.valueOf(other.isSetImgStoId()));
                if (lastComparison == 0) {
                    if (isSetImgStoId()) {
                        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imgStoId, other.imgStoId);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    lastComparison = Boolean.valueOf(isSetFeature()).compareTo(Boolean.valueOf(other.isSetFeature()));
                    if (lastComparison == 0) {
                        if (isSetFeature()) {
                            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.feature, other.feature);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }
                        lastComparison = Boolean.valueOf(isSetExifInfo()).compareTo(Boolean.valueOf(other.isSetExifInfo()));
                        if (lastComparison == 0) {
                            if (isSetExifInfo()) {
                                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.exifInfo, other.exifInfo);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }
                            lastComparison = Boolean.valueOf(isSetFacePos()).compareTo(Boolean.valueOf(other.isSetFacePos()));
                            if (lastComparison == 0) {
                                if (isSetFacePos()) {
                                    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.facePos, other.facePos);
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    }
                                }
                                lastComparison = Boolean.valueOf(isSetFaceExtraInfo()).compareTo(Boolean.valueOf(other.isSetFaceExtraInfo()));
                                if (lastComparison == 0) {
                                    if (isSetFaceExtraInfo()) {
                                        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceExtraInfo, other.faceExtraInfo);
                                        if (lastComparison != 0) {
                                            return lastComparison;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Reached only when the runtime classes differ; the ordering then comes from the class
            // names and no field values are looked at.
            lastComparison = getClass().getName().compareTo(other.getClass().getName());
        }
        return lastComparison;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                iprot.readStructEnd();
                // validate runs only after the whole struct has been consumed, so a missing faceId
                // throws TProtocolException once the stream is already past this struct.
                validate();
                return;
            }
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.faceId = iprot.readString();
                        break;
                    }
                case 2:
                    if (schemeField.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.imgStoId = iprot.readString();
                        break;
                    }
                case 3:
                    if (schemeField.type != TType.LIST) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                        // Presizes from the count in the list header and replaces any earlier list
                        // instead of appending to it.
                        this.feature = new ArrayList(_list0.size);
                        for (int _i1 = 0; _i1 < _list0.size; _i1++) {
                            double _elem2 = iprot.readDouble();
                            this.feature.add(Double.valueOf(_elem2));
                        }
                        iprot.readListEnd();
                        break;
                    }
                case 4:
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // A fresh nested struct is created and then reads itself from the same
                        // protocol position.
                        this.exifInfo = new ImageExifInfo();
                        this.exifInfo.read(iprot);
                        break;
                    }
                case 5:
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.facePos = new FacePosition();
                        this.facePos.read(iprot);
                        break;
                    }
                case 6:
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        this.faceExtraInfo = new FaceExtraInfo();
                        this.faceExtraInfo.read(iprot);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            // Every field, whether handled or skipped, is closed before the next header is read.
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
    validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // validate above has ensured faceId is non-null, so this branch always runs.
        if (this.faceId != null) {
            oprot.writeFieldBegin(FACE_ID_FIELD_DESC);
            oprot.writeString(this.faceId);
            oprot.writeFieldEnd();
        }
        if (this.imgStoId != null && isSetImgStoId()) {
            oprot.writeFieldBegin(IMG_STO_ID_FIELD_DESC);
            oprot.writeString(this.imgStoId);
            oprot.writeFieldEnd();
        }
        if (this.feature != null && isSetFeature()) {
            oprot.writeFieldBegin(FEATURE_FIELD_DESC);
            // The list header carries the element type and current size, which must match the
            // number of doubles that follow; every element is unboxed, so a null element throws
            // NullPointerException partway through the write.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.DOUBLE,this.feature.size()));
            for (Double _iter3 : this.feature) {
                oprot.writeDouble(_iter3.doubleValue());
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.exifInfo != null && isSetExifInfo()) {
            oprot.writeFieldBegin(EXIF_INFO_FIELD_DESC);
            this.exifInfo.write(oprot);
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
     * faceId is always printed, as null when unset, while each optional field is appended with a
     * leading comma only when set. For example, faceId "f1" with feature [0.5] and nothing else
     * gives ClusterFaceInfo(faceId:f1, feature:[0.5]).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("ClusterFaceInfo(");
        sb.append("faceId:");
        if (this.faceId == null) {
            sb.append("null");
        } else {
            sb.append(this.faceId);
        }
        if (isSetImgStoId()) {
            sb.append(", ");
            sb.append("imgStoId:");
            if (this.imgStoId == null) {
                sb.append("null");
            } else {
                sb.append(this.imgStoId);
            }
        }
        if (isSetFeature()) {
            sb.append(", ");
            sb.append("feature:");
            if (this.feature == null) {
                sb.append("null");
            } else {
                sb.append(this.feature);
            }
        }
        if (isSetExifInfo()) {
            sb.append(", ");
            sb.append("exifInfo:");
            if (this.exifInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.exifInfo);
            }
        }
        if (isSetFacePos()) {
            sb.append(", ");
            sb.append("facePos:");
            if (this.facePos == null) {
                sb.append("null");
            } else {
                sb.append(this.facePos);
            }
        }
        if (isSetFaceExtraInfo()) {
            sb.append(", ");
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
     * Checks only the one required field; optional fields are never inspected. The message embeds
     * the toString output so the failing struct can be seen.
     */
    public void validate() {
        // TProtocolException is a checked exception, so it is caught and passed through
        // sneakyThrow, letting validate throw it without declaring throws TException.
        try {
            if (this.faceId == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'faceId' was not present! Struct: " + toString());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Links each field id and wire name to a constant; the ids must match the TField descriptors
     * and the case labels in read.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        FACE_ID((short) 1, "faceId"),
        IMG_STO_ID((short) 2, "imgStoId"),
        FEATURE((short) 3, "feature"),
        EXIF_INFO((short) 4, "exifInfo"),
        FACE_POS((short) 5, "facePos"),
        FACE_EXTRA_INFO((short) 6, "faceExtraInfo");

        /**
         * Filled once in the static block from getFieldName, so findByName returns null for any
         * name not declared here.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Ids outside 1 to 6 give null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return FACE_ID;
                case 2:
                    return IMG_STO_ID;
                case 3:
                    return FEATURE;
                case 4:
                    return EXIF_INFO;
                case 5:
                    return FACE_POS;
                case 6:
                    return FACE_EXTRA_INFO;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id throws IllegalArgumentException naming it; for example, 7
         * gives "Field 7 doesn't exist!".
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

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns the short id that write uses as the field number.
         */
        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }
}
