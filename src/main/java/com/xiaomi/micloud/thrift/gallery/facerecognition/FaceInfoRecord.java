/*
 * Holds one face record as a Thrift struct: a face id string, a FaceInfo struct and a list of
 * image ids, all required, plus an optional list of feature doubles and an optional ImageExifInfo
 * struct. A field counts as set exactly when its reference is non-null, so no separate presence
 * flags exist. read parses fields by numeric id, skips unknown or mistyped ones and then
 * validates. write validates first and then emits only the non-null fields, ending with a stop
 * marker. The _Fields enum and the static metaDataMap let generic Thrift code reach each field by
 * id or name, through setFieldValue, getFieldValue and isSet.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import com.xiaomi.micloud.thrift.gallery.storm.ImageExifInfo;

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

public class FaceInfoRecord implements Serializable, Cloneable, TBase<FaceInfoRecord, FaceInfoRecord._Fields> {
    /**
     * Struct name passed to writeStructBegin; the field descriptors below pair a wire name, a wire
     * type and an id, and ids 1 to 5 must match both the cases in read and _Fields.findByThriftId,
     * or a peer's data for that field would be skipped.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceInfoRecord");
    private static final TField FACE_ID_FIELD_DESC = new TField("faceId", TType.STRING, (short)1);
    private static final TField FACE_INFO_FIELD_DESC = new TField("faceInfo", TType.STRUCT, (short)2);
    private static final TField IMAGE_IDS_FIELD_DESC = new TField("imageIds", TType.LIST, (short)3);
    private static final TField FEATURE_FIELD_DESC = new TField("feature", TType.LIST, (short)4);
    private static final TField EXIF_INFO_FIELD_DESC = new TField("exifInfo", TType.STRUCT, (short)5);
    /**
     * Null here means unset; every accessor and the equals, compareTo, read and write paths test
     * presence through this nullness.
     */
    private String faceId;
    private FaceInfo faceInfo;
    private List<Long> imageIds;
    private List<Double> feature;
    private ImageExifInfo exifInfo;
    /**
     * Per-field requirement and type metadata, filled once in the static block and wrapped as
     * unmodifiable.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    public TBase deepCopy() {
        return this.copy();
    }

    /**
     * Returns null for an id outside 1 to 5, since it goes through findByThriftId rather than the
     * throwing variant.
     */
    public _Fields fieldForId(int id) {
        return this.findFieldForId(id);
    }

    public FaceInfoRecord() {
    }

    /**
     * Sets only the three required fields, so a record built here passes validate if all three are
     * non-null; the list is stored by reference, and feature and exifInfo stay unset.
     */
    public FaceInfoRecord(String faceId, FaceInfo faceInfo, List<Long> imageIds) {
        this();
        this.faceId = faceId;
        this.faceInfo = faceInfo;
        this.imageIds = imageIds;
    }

    /**
     * Strings are shared, since they are immutable; faceInfo and exifInfo go through their own
     * copy constructors; both lists are rebuilt as new ArrayLists holding the same boxed elements,
     * so adding to the copy's list leaves the source list unchanged. Unset fields stay null. A
     * null argument throws NullPointerException at the first isSet call.
     */
    public FaceInfoRecord(FaceInfoRecord other) {
        if (other.isSetFaceId()) {
            this.faceId = other.faceId;
        }
        if (other.isSetFaceInfo()) {
            this.faceInfo = new FaceInfo(other.faceInfo);
        }
        if (other.isSetImageIds()) {
            List<Long> imageIdsCopy = new ArrayList<Long>();
            for (Long imageId : other.imageIds) {
                imageIdsCopy.add(imageId);
            }
            this.imageIds = imageIdsCopy;
        }
        if (other.isSetFeature()) {
            List<Double> featureCopy = new ArrayList<Double>();
            for (Double value : other.feature) {
                featureCopy.add(value);
            }
            this.feature = featureCopy;
        }
        if (other.isSetExifInfo()) {
            this.exifInfo = new ImageExifInfo(other.exifInfo);
        }
    }

    public FaceInfoRecord copy() {
        return new FaceInfoRecord(this);
    }

    /**
     * After clear every isSet check returns false, and the record fails validate, and therefore
     * write, until faceId, faceInfo and imageIds are set again.
     */
    public void clear() {
        this.faceId = null;
        this.faceInfo = null;
        this.imageIds = null;
        this.feature = null;
        this.exifInfo = null;
    }

    public String getFaceId() {
        return this.faceId;
    }

    /**
     * Returns this so setters can be chained; passing null has the same effect as unsetFaceId.
     */
    public FaceInfoRecord setFaceId(String faceId) {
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
     * Passing true does nothing, because presence comes only from a non-null value; only false
     * changes state.
     */
    public void setFaceIdIsSet(boolean value) {
        if (!value) {
            this.faceId = null;
        }
    }

    public FaceInfo getFaceInfo() {
        return this.faceInfo;
    }

    public FaceInfoRecord setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
        return this;
    }

    public void unsetFaceInfo() {
        this.faceInfo = null;
    }

    public boolean isSetFaceInfo() {
        return this.faceInfo != null;
    }

    public void setFaceInfoIsSet(boolean value) {
        if (!value) {
            this.faceInfo = null;
        }
    }

    /**
     * Reports 0 both when the list is unset and when it is empty, so use isSetImageIds to tell the
     * two apart.
     */
    public int getImageIdsSize() {
        return this.imageIds == null ? 0 : this.imageIds.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check
     * before iterating.
     */
    public Iterator<Long> getImageIdsIterator() {
        return this.imageIds == null ? null : this.imageIds.iterator();
    }

    /**
     * Creates the list on first use; if the list came from setImageIds or the three-argument
     * constructor, this adds to that caller-supplied list object itself.
     */
    public void addToImageIds(long imageId) {
        if (this.imageIds == null) {
            this.imageIds = new ArrayList<Long>();
        }
        this.imageIds.add(imageId);
    }

    public List<Long> getImageIds() {
        return this.imageIds;
    }

    /**
     * Keeps the given list by reference, so later changes made through either reference are seen
     * by both.
     */
    public FaceInfoRecord setImageIds(List<Long> imageIds) {
        this.imageIds = imageIds;
        return this;
    }

    public void unsetImageIds() {
        this.imageIds = null;
    }

    public boolean isSetImageIds() {
        return this.imageIds != null;
    }

    public void setImageIdsIsSet(boolean value) {
        if (!value) {
            this.imageIds = null;
        }
    }

    public int getFeatureSize() {
        return this.feature == null ? 0 : this.feature.size();
    }

    public Iterator<Double> getFeatureIterator() {
        return this.feature == null ? null : this.feature.iterator();
    }

    /**
     * Creates the feature list on first use, which turns the optional field from unset to set.
     */
    public void addToFeature(double value) {
        if (this.feature == null) {
            this.feature = new ArrayList<Double>();
        }
        this.feature.add(value);
    }

    public List<Double> getFeature() {
        return this.feature;
    }

    public FaceInfoRecord setFeature(List<Double> feature) {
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

    public FaceInfoRecord setExifInfo(ImageExifInfo exifInfo) {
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

    /**
     * A null value unsets the field; any other value is cast to that field's type, so a wrong type
     * throws ClassCastException, and the List casts are unchecked, so wrong element types surface
     * only when the list is later read or written.
     */
    public void setFieldValue(_Fields fields, Object value) {
        switch (fields) {
            case FACE_ID: {
                if (value == null) {
                    this.unsetFaceId();
                    break;
                }
                this.setFaceId((String)value);
                break;
            }
            case FACE_INFO: {
                if (value == null) {
                    this.unsetFaceInfo();
                    break;
                }
                this.setFaceInfo((FaceInfo)value);
                break;
            }
            case IMAGE_IDS: {
                if (value == null) {
                    this.unsetImageIds();
                    break;
                }
                this.setImageIds((List)value);
                break;
            }
            case FEATURE: {
                if (value == null) {
                    this.unsetFeature();
                    break;
                }
                this.setFeature((List)value);
                break;
            }
            case EXIF_INFO: {
                if (value == null) {
                    this.unsetExifInfo();
                    break;
                }
                this.setExifInfo((ImageExifInfo)value);
            }
        }
    }

    /**
     * Returns null for an unset field; a null argument throws NullPointerException from the enum
     * switch, and the final throw is reached only for a constant no case handles.
     */
    public Object getFieldValue(_Fields fields) {
        switch (fields) {
            case FACE_ID: {
                return this.getFaceId();
            }
            case FACE_INFO: {
                return this.getFaceInfo();
            }
            case IMAGE_IDS: {
                return this.getImageIds();
            }
            case FEATURE: {
                return this.getFeature();
            }
            case EXIF_INFO: {
                return this.getExifInfo();
            }
        }
        throw new IllegalStateException();
    }

    /**
     * Unlike getFieldValue, a null argument is rejected explicitly with IllegalArgumentException.
     */
    public boolean isSet(_Fields fields) {
        if (fields == null) {
            throw new IllegalArgumentException();
        }
        switch (fields) {
            case FACE_ID: {
                return this.isSetFaceId();
            }
            case FACE_INFO: {
                return this.isSetFaceInfo();
            }
            case IMAGE_IDS: {
                return this.isSetImageIds();
            }
            case FEATURE: {
                return this.isSetFeature();
            }
            case EXIF_INFO: {
                return this.isSetExifInfo();
            }
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof FaceInfoRecord) {
            return this.equals((FaceInfoRecord)object);
        }
        return false;
    }

    /**
     * Each field agrees when both sides leave it unset, or when both set it to equal values; one
     * set and one unset means unequal. Lists compare by List.equals, so order counts: imageIds [1,
     * 2] and [2, 1] are unequal.
     */
    public boolean equals(FaceInfoRecord other) {
        if (other == null) {
            return false;
        }
        boolean thisPresent = this.isSetFaceId();
        boolean thatPresent = other.isSetFaceId();
        if (thisPresent || thatPresent) {
            if (!(thisPresent && thatPresent)) return false;
            if (!this.faceId.equals(other.faceId)) return false;
        }
        thisPresent = this.isSetFaceInfo();
        thatPresent = other.isSetFaceInfo();
        if (thisPresent || thatPresent) {
            if (!(thisPresent && thatPresent)) return false;
            if (!this.faceInfo.equals(other.faceInfo)) return false;
        }
        thisPresent = this.isSetImageIds();
        thatPresent = other.isSetImageIds();
        if (thisPresent || thatPresent) {
            if (!(thisPresent && thatPresent)) return false;
            if (!this.imageIds.equals(other.imageIds)) return false;
        }
        thisPresent = this.isSetFeature();
        thatPresent = other.isSetFeature();
        if (thisPresent || thatPresent) {
            if (!(thisPresent && thatPresent)) return false;
            if (!this.feature.equals(other.feature)) return false;
        }
        thisPresent = this.isSetExifInfo();
        thatPresent = other.isSetExifInfo();
        // Same rule for the last field folded into one expression: true when neither side sets
        // exifInfo, otherwise both must set it and the values must be equal.
        return !(thisPresent || thatPresent) || thisPresent && thatPresent && this.exifInfo.equals(other.exifInfo);
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders first by class name, then by field in id order. For each field presence is compared
     * before value, and the first difference decides. Example: faceId "a" against "b" gives a
     * negative result before faceInfo is looked at.
     */
    @Override
    public int compareTo(FaceInfoRecord other) {
        int result;
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        // Boolean ordering puts false before true, so a record whose faceId is unset sorts ahead
        // of one where it is set.
        int lastComparison = Boolean.valueOf(this.isSetFaceId()).compareTo(other.isSetFaceId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetFaceId() && (result = org.apache.thrift.TBaseHelper.compareTo(this.faceId, other.faceId)) != 0) {
            return result;
        }
        lastComparison = Boolean.valueOf(this.isSetFaceInfo()).compareTo(other.isSetFaceInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetFaceInfo() && (result = org.apache.thrift.TBaseHelper.compareTo(this.faceInfo, other.faceInfo)) != 0) {
            return result;
        }
        lastComparison = Boolean.valueOf(this.isSetImageIds()).compareTo(other.isSetImageIds());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetImageIds() && (result = org.apache.thrift.TBaseHelper.compareTo(this.imageIds, other.imageIds)) != 0) {
            return result;
        }
        lastComparison = Boolean.valueOf(this.isSetFeature()).compareTo(other.isSetFeature());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetFeature() && (result = org.apache.thrift.TBaseHelper.compareTo(this.feature, other.feature)) != 0) {
            return result;
        }
        lastComparison = Boolean.valueOf(this.isSetExifInfo()).compareTo(other.isSetExifInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetExifInfo() && (result = org.apache.thrift.TBaseHelper.compareTo(this.exifInfo, other.exifInfo)) != 0) {
            return result;
        }
        return 0;
    }

    public _Fields findFieldForId(int id) {
        return _Fields.findByThriftId(id);
    }

    /**
     * Reads fields until the STOP marker. A known id is decoded only when its wire type matches
     * and is skipped otherwise, and unknown ids are skipped too, so extra fields from a peer are
     * tolerated. read does not clear the record first, so any field absent from the input keeps
     * its previous value.
     */
    @Override
    public void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        do {
            TField field = protocol.readFieldBegin();
            if (field.type == TType.STOP) break;
            switch (field.id) {
                case 1: {
                    if (field.type == TType.STRING) {
                        this.faceId = protocol.readString();
                        break;
                    }
                    TProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 2: {
                    if (field.type == TType.STRUCT) {
                        this.faceInfo = new FaceInfo();
                        this.faceInfo.read(protocol);
                        break;
                    }
                    TProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 3: {
                    if (field.type == TType.LIST) {
                        org.apache.thrift.protocol.TList list = protocol.readListBegin();
                        // The list is presized from the count in the list header, and each element
                        // is read as a 64-bit integer.
                        this.imageIds = new ArrayList<Long>(list.size);
                        for (int index = 0; index < list.size; ++index) {
                            long imageId = protocol.readI64();
                            this.imageIds.add(imageId);
                        }
                        protocol.readListEnd();
                        break;
                    }
                    TProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 4: {
                    if (field.type == TType.LIST) {
                        org.apache.thrift.protocol.TList list = protocol.readListBegin();
                        // Same pattern as imageIds, with each element read as a double.
                        this.feature = new ArrayList<Double>(list.size);
                        for (int index = 0; index < list.size; ++index) {
                            double value = protocol.readDouble();
                            this.feature.add(value);
                        }
                        protocol.readListEnd();
                        break;
                    }
                    TProtocolUtil.skip(protocol, field.type);
                    break;
                }
                case 5: {
                    if (field.type == TType.STRUCT) {
                        this.exifInfo = new ImageExifInfo();
                        this.exifInfo.read(protocol);
                        break;
                    }
                    TProtocolUtil.skip(protocol, field.type);
                    break;
                }
                default: {
                    TProtocolUtil.skip(protocol, field.type);
                }
            }
            // Called after every field, including skipped ones, so the protocol stays in step for
            // the next readFieldBegin.
            protocol.readFieldEnd();
        } while (true);
        protocol.readStructEnd();
        // Runs only after the whole struct is consumed, so the input is already past this struct
        // even when a missing required field makes this throw.
        this.validate();
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        // Validation comes before writeStructBegin, so a record missing a required field throws
        // before anything is written for it.
        this.validate();
        protocol.writeStructBegin(STRUCT_DESC);
        // Unset fields are omitted from the output; after validate the three required ones are
        // always non-null here.
        if (this.faceId != null) {
            protocol.writeFieldBegin(FACE_ID_FIELD_DESC);
            protocol.writeString(this.faceId);
            protocol.writeFieldEnd();
        }
        if (this.faceInfo != null) {
            protocol.writeFieldBegin(FACE_INFO_FIELD_DESC);
            this.faceInfo.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.imageIds != null) {
            protocol.writeFieldBegin(IMAGE_IDS_FIELD_DESC);
            // The header carries element type I64 and the count, then each element follows; a null
            // element throws NullPointerException at longValue after the header is already
            // written.
            protocol.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.I64, this.imageIds.size()));
            for (Long imageId : this.imageIds) {
                protocol.writeI64(imageId.longValue());
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        // An unset feature list is left out entirely, while an empty one is written as a header
        // with count 0, so a reader sees the field as set.
        if (this.feature != null && this.isSetFeature()) {
            protocol.writeFieldBegin(FEATURE_FIELD_DESC);
            protocol.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.DOUBLE, this.feature.size()));
            for (Double value : this.feature) {
                protocol.writeDouble(value.doubleValue());
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        if (this.exifInfo != null && this.isSetExifInfo()) {
            protocol.writeFieldBegin(EXIF_INFO_FIELD_DESC);
            this.exifInfo.write(protocol);
            protocol.writeFieldEnd();
        }
        // The stop marker is what ends the field loop in read.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Required fields always appear, printed as null when unset; optional fields appear only when
     * set. Example: faceId x, imageIds [1, 2], no optionals gives "FaceInfoRecord(faceId:x,
     * faceInfo:..., imageIds:[1, 2])".
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("FaceInfoRecord(");
        stringBuilder.append("faceId:");
        if (this.faceId == null) {
            stringBuilder.append("null");
        } else {
            stringBuilder.append(this.faceId);
        }
        stringBuilder.append(", ");
        stringBuilder.append("faceInfo:");
        if (this.faceInfo == null) {
            stringBuilder.append("null");
        } else {
            stringBuilder.append(this.faceInfo);
        }
        stringBuilder.append(", ");
        stringBuilder.append("imageIds:");
        if (this.imageIds == null) {
            stringBuilder.append("null");
        } else {
            stringBuilder.append(this.imageIds);
        }
        if (this.isSetFeature()) {
            stringBuilder.append(", ");
            stringBuilder.append("feature:");
            if (this.feature == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.feature);
            }
        }
        if (this.isSetExifInfo()) {
            stringBuilder.append(", ");
            stringBuilder.append("exifInfo:");
            if (this.exifInfo == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.exifInfo);
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Checks the required fields in id order and reports only the first one missing, with the
     * record's toString in the message. The catch passes the checked TProtocolException through
     * sneakyThrow, so it reaches callers even though validate declares no exceptions.
     */
    public void validate() {
        try {
            if (this.faceId == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'faceId' was not present! Struct: " + this.toString());
            }
            if (this.faceInfo == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'faceInfo' was not present! Struct: " + this.toString());
            }
            if (this.imageIds == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'imageIds' was not present! Struct: " + this.toString());
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked protocol exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        // EnumMap keyed by _Fields: the three fields validate checks are marked REQUIRED and the
        // other two OPTIONAL, with element types matching what read and write use.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> map = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        map.put(_Fields.FACE_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        map.put(_Fields.FACE_INFO, new org.apache.thrift.meta_data.FieldMetaData("faceInfo", org.apache.thrift.TFieldRequirementType.REQUIRED, new StructMetaData(TType.STRUCT, FaceInfo.class)));
        map.put(_Fields.IMAGE_IDS, new org.apache.thrift.meta_data.FieldMetaData("imageIds", org.apache.thrift.TFieldRequirementType.REQUIRED, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64))));
        map.put(_Fields.FEATURE, new org.apache.thrift.meta_data.FieldMetaData("feature", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE))));
        map.put(_Fields.EXIF_INFO, new org.apache.thrift.meta_data.FieldMetaData("exifInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, ImageExifInfo.class)));
        metaDataMap = Collections.unmodifiableMap(map);
        // Registers the map under this class with Thrift's shared metadata registry, which runs
        // when the class is first initialized.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceInfoRecord.class, metaDataMap);
    }

    /**
     * Links each field's numeric wire id to its wire name, for lookup by id or by name.
     */
    public static enum _Fields implements org.apache.thrift.TFieldIdEnum
    {
        FACE_ID((short)1, "faceId"),
        FACE_INFO((short)2, "faceInfo"),
        IMAGE_IDS((short)3, "imageIds"),
        FEATURE((short)4, "feature"),
        EXIF_INFO((short)5, "exifInfo");

        private static final Map<String, _Fields> byName;
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for any id outside 1 to 5, such as 0 or 6.
         */
        public static _Fields findByThriftId(int id) {
            switch (id) {
                case 1: {
                    return FACE_ID;
                }
                case 2: {
                    return FACE_INFO;
                }
                case 3: {
                    return IMAGE_IDS;
                }
                case 4: {
                    return FEATURE;
                }
                case 5: {
                    return EXIF_INFO;
                }
            }
            return null;
        }

        /**
         * Same lookup as findByThriftId, but an unknown id throws IllegalArgumentException naming
         * that id instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int id) {
            _Fields fields = findByThriftId(id);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + id + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Exact, case-sensitive match against wire names such as "imageIds"; any other string,
         * such as "ImageIds", gives null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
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

        static {
            // Built once when the enum class initializes, with one entry per constant keyed by its
            // wire name.
            byName = new HashMap<String, _Fields>();
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                byName.put(fields.getFieldName(), fields);
            }
        }
    }
}
