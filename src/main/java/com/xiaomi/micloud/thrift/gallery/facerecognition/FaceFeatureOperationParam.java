/*
 * Holds the parameters of one face-feature operation as a Thrift struct with seven optional
 * fields: a version, an algorithm type, a string key, an image tag, a set of image ids, a map from
 * face id to ClusterFaceInfo and a force-update flag. Callers fill it through the chained setters
 * or through setFieldValue, and read() and write() move it across a TProtocol. Both use the field
 * ids 1 to 7, which are held in the TField descriptors and in the _Fields enum. Set-ness is
 * tracked two ways: the three primitive fields use bits in __isset_bit_vector, and the object
 * fields count as set when they are non-null. equals, compareTo, toString and write all go through
 * those set checks, so an unset field is ignored whatever value it still holds.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;
import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.SetMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Copies are made by deepCopy, which goes through the copy constructor. TBase, parameterised with
 * _Fields, lets generic Thrift code reach each field by enum through setFieldValue, getFieldValue
 * and isSet.
 */
public class FaceFeatureOperationParam implements
        Serializable,
        Cloneable,
        TBase<FaceFeatureOperationParam, FaceFeatureOperationParam._Fields> {
    /**
     * 版本号
     */
    private int version;
    /**
     * 算法类型
     */
    private AlgorithmType algorithmType;
    /**
     * Null means unset and no isset bit is kept for this field, so setStoIdKey(null) leaves it
     * unset.
     */
    private String stoIdKey;
    /**
     * Primitive, so 0 cannot stand for "no value"; whether it was ever assigned is kept in bit
     * __IMAGETAG_ISSET_ID.
     */
    private long imageTag;
    /**
     * 图片id的集合
     */
    private Set<Long> imgIds;
    /**
     * faceId -> ClusterFaceInfo
     */
    private Map<String, ClusterFaceInfo> faceIdToFeature;
    /**
     * False is also the default value, so only bit __FORCEUPDATETAG_ISSET_ID tells an explicit
     * false apart from no value.
     */
    private boolean forceUpdateTag;
    /**
     * Name passed to writeStructBegin at the start of each serialised struct.
     */
    private static final TStruct STRUCT_DESC =
            new TStruct("FaceFeatureOperationParam");
    /**
     * Ids and type codes in these descriptors must match the _Fields ids and the type code read()
     * checks for each id. On a mismatch the reader passes the field to TProtocolUtil.skip instead of assigning
     * it.
     */
    private static final TField VERSION_FIELD_DESC =
            new TField("version", TType.I32, (short) 1);
    /**
     * The enum travels as its integer value: write() sends algorithmType.getValue(), and read()
     * turns the integer back through AlgorithmType.findByValue.
     */
    private static final TField ALGORITHM_TYPE_FIELD_DESC =
            new TField("algorithmType", TType.I32, (short) 2);
    private static final TField STO_ID_KEY_FIELD_DESC =
            new TField("stoIdKey", TType.STRING, (short) 3);
    /**
     * I64 here matches the readI64 and writeI64 calls used for imageTag.
     */
    private static final TField IMAGE_TAG_FIELD_DESC =
            new TField("imageTag", TType.I64, (short) 4);
    /**
     * The SET type marks the field as a whole; the I64 element type goes separately into the TSet
     * header that write() builds.
     */
    private static final TField IMG_IDS_FIELD_DESC =
            new TField("imgIds", TType.SET, (short) 5);
    /**
     * The map header written by write() declares STRING keys and STRUCT values, and
     * ClusterFaceInfo.write serialises each value.
     */
    private static final TField FACE_ID_TO_FEATURE_FIELD_DESC =
            new TField("faceIdToFeature", TType.MAP, (short) 6);
    private static final TField FORCE_UPDATE_TAG_FIELD_DESC =
            new TField("forceUpdateTag", TType.BOOL, (short) 7);
    /**
     * Bit positions in __isset_bit_vector, one for each primitive field; they must stay distinct
     * or two fields would share one set flag.
     */
    private static final int __VERSION_ISSET_ID = 0;
    private static final int __IMAGETAG_ISSET_ID = 1;
    private static final int __FORCEUPDATETAG_ISSET_ID = 2;
    /**
     * The copy constructor ORs the other instance's bits into this vector, and clear() resets each
     * bit one by one.
     */
    private BitSet __isset_bit_vector = new BitSet(3);
    /**
     * Filled once in the static block below and wrapped as unmodifiable, so callers can read it
     * but cannot change it.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Leaves every field unset: all bits are clear and all references are null.
     */
    public FaceFeatureOperationParam() {
    }
    /**
     * Copies the isset bits first, so the primitive fields have the same set state as other even
     * though their values are copied without any check. imgIds gets a new HashSet holding the same
     * Long values. faceIdToFeature gets a new HashMap whose values are built with new
     * ClusterFaceInfo(value), so adding or removing entries on the copy does not change other's
     * collections. References that are null in other stay null here.
     */
    public FaceFeatureOperationParam(
            FaceFeatureOperationParam other) {
        // Clearing before the OR makes the result equal to other's bits; without it, any bit
        // already set here would survive the copy.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.version = other.version;
        if (other.isSetAlgorithmType()) {
            this.algorithmType = other.algorithmType;
        }
        if (other.isSetStoIdKey()) {
            this.stoIdKey = other.stoIdKey;
        }
        this.imageTag = other.imageTag;
        // Long elements are immutable, so putting the same references into a new set still gives
        // an independent collection.
        if (other.isSetImgIds()) {
            Set<Long> __this__imgIds =
                    new HashSet<Long>();
            for (Long other_element : other.imgIds) {
                __this__imgIds.add(other_element);
            }
            this.imgIds = __this__imgIds;
        }
        if (other.isSetFaceIdToFeature()) {
            Map<String, ClusterFaceInfo> __this__faceIdToFeature =
                    new HashMap<String, ClusterFaceInfo>();
            for (Map.Entry<String, ClusterFaceInfo> other_element :
                    other.faceIdToFeature.entrySet()) {
                String other_element_key =
                        other_element.getKey();
                ClusterFaceInfo other_element_value =
                        other_element.getValue();
                String __this__faceIdToFeature_copy_key =
                        other_element_key;
                // A new ClusterFaceInfo is built for each entry instead of reusing the reference
                // held in other's map.
                ClusterFaceInfo __this__faceIdToFeature_copy_value =
                        new ClusterFaceInfo(
                                other_element_value);
                __this__faceIdToFeature.put(
                        __this__faceIdToFeature_copy_key,
                        __this__faceIdToFeature_copy_value);
            }
            this.faceIdToFeature = __this__faceIdToFeature;
        }
        this.forceUpdateTag = other.forceUpdateTag;
    }
    /**
     * Same result as the copy constructor; deepCopy is how TBase callers reach it.
     */
    public FaceFeatureOperationParam deepCopy() {
        return new FaceFeatureOperationParam(this);
    }
    @Override
    public void clear() {
        setVersionIsSet(false);
        this.version = 0;
        this.algorithmType = null;
        this.stoIdKey = null;
        setImageTagIsSet(false);
        this.imageTag = 0;
        this.imgIds = null;
        this.faceIdToFeature = null;
        setForceUpdateTagIsSet(false);
        this.forceUpdateTag = false;
    }
    public int getVersion() {
        return this.version;
    }
    /**
     * Also sets the version bit and returns this, so calls can be chained, for example new
     * FaceFeatureOperationParam().setVersion(2).setImageTag(5L).
     */
    public FaceFeatureOperationParam setVersion(int version) {
        this.version = version;
        setVersionIsSet(true);
        return this;
    }
    /**
     * Only clears the bit. getVersion still returns the stored int, but isSetVersion reports
     * false, and equals, compareTo, write and toString then skip the field.
     */
    public void unsetVersion() {
        this.__isset_bit_vector.clear(__VERSION_ISSET_ID);
    }

    public boolean isSetVersion() {
        return this.__isset_bit_vector.get(__VERSION_ISSET_ID);
    }

    public void setVersionIsSet(boolean value) {
        this.__isset_bit_vector.set(__VERSION_ISSET_ID, value);
    }
    public AlgorithmType getAlgorithmType() {
        return this.algorithmType;
    }
    public FaceFeatureOperationParam setAlgorithmType(
            AlgorithmType algorithmType) {
        this.algorithmType = algorithmType;
        return this;
    }
    public void unsetAlgorithmType() {
        this.algorithmType = null;
    }
    /**
     * Here set-ness is just non-null; unlike version, there is no bit for this field.
     */
    public boolean isSetAlgorithmType() {
        return this.algorithmType != null;
    }
    /**
     * Passing true does nothing: algorithmType counts as set only when it is non-null, so it
     * cannot be marked set without a value.
     */
    public void setAlgorithmTypeIsSet(boolean value) {
        if (!value) {
            this.algorithmType = null;
        }
    }
    public String getStoIdKey() {
        return this.stoIdKey;
    }

    /**
     * Passing null unsets the field, because isSetStoIdKey checks only for null.
     */
    public FaceFeatureOperationParam setStoIdKey(String stoIdKey) {
        this.stoIdKey = stoIdKey;
        return this;
    }
    public void unsetStoIdKey() {
        this.stoIdKey = null;
    }
    public boolean isSetStoIdKey() {
        return this.stoIdKey != null;
    }
    public void setStoIdKeyIsSet(boolean value) {
        if (!value) {
            this.stoIdKey = null;
        }
    }
    public long getImageTag() {
        return this.imageTag;
    }
    public FaceFeatureOperationParam setImageTag(
            long imageTag) {
        this.imageTag = imageTag;
        setImageTagIsSet(true);
        return this;
    }
    public void unsetImageTag() {
        this.__isset_bit_vector.clear(__IMAGETAG_ISSET_ID);
    }
    public boolean isSetImageTag() {
        return this.__isset_bit_vector.get(__IMAGETAG_ISSET_ID);
    }
    public void setImageTagIsSet(boolean value) {
        this.__isset_bit_vector.set(__IMAGETAG_ISSET_ID, value);
    }
    /**
     * Returns 0 both when the set is empty and when it is unset; use isSetImgIds to tell the two
     * apart.
     */
    public int getImgIdsSize() {
        return (this.imgIds == null) ? 0 : this.imgIds.size();
    }
    /**
     * Returns null, not an empty iterator, when imgIds is unset, so callers must check for null
     * before using it.
     */
    public Iterator<Long> getImgIdsIterator() {
        return (this.imgIds == null) ?
                null : this.imgIds.iterator();
    }
    /**
     * Creates the set on first use, so a single call on a fresh instance leaves imgIds = {elem}
     * and marks the field set. Adding an id that is already present leaves the size unchanged.
     */
    public void addToImgIds(long elem) {
        if (this.imgIds == null) {
            this.imgIds = new HashSet<Long>();
        }
        this.imgIds.add(elem);
    }

    public Set<Long> getImgIds() {
        return this.imgIds;
    }
    /**
     * Keeps the caller's set itself, so later changes made through either reference are seen by
     * both; deepCopy gives a detached copy.
     */
    public FaceFeatureOperationParam setImgIds(
            Set<Long> imgIds) {
        this.imgIds = imgIds;
        return this;
    }
    public void unsetImgIds() {
        this.imgIds = null;
    }
    public boolean isSetImgIds() {
        return this.imgIds != null;
    }
    public void setImgIdsIsSet(boolean value) {
        if (!value) {
            this.imgIds = null;
        }
    }
    public int getFaceIdToFeatureSize() {
        return (this.faceIdToFeature == null)
                ? 0 : this.faceIdToFeature.size();
    }
    /**
     * Creates the HashMap on first use; putting a key that already exists replaces its
     * ClusterFaceInfo.
     */
    public void putToFaceIdToFeature(String key,
                                     ClusterFaceInfo val) {
        if (this.faceIdToFeature == null) {
            this.faceIdToFeature =
                    new HashMap<String, ClusterFaceInfo>();
        }
        this.faceIdToFeature.put(key, val);
    }

    public Map<String, ClusterFaceInfo>
        getFaceIdToFeature() {
        return this.faceIdToFeature;
    }
    /**
     * Stores the caller's map reference as it is, the same way setImgIds does.
     */
    public FaceFeatureOperationParam setFaceIdToFeature(
            Map<String, ClusterFaceInfo> faceIdToFeature) {
        this.faceIdToFeature = faceIdToFeature;
        return this;
    }
    public void unsetFaceIdToFeature() {
        this.faceIdToFeature = null;
    }
    public boolean isSetFaceIdToFeature() {
        return this.faceIdToFeature != null;
    }
    public void setFaceIdToFeatureIsSet(boolean value) {
        if (!value) {
            this.faceIdToFeature = null;
        }
    }
    public boolean isForceUpdateTag() {
        return this.forceUpdateTag;
    }
    public FaceFeatureOperationParam setForceUpdateTag(
            boolean forceUpdateTag) {
        this.forceUpdateTag = forceUpdateTag;
        setForceUpdateTagIsSet(true);
        return this;
    }
    public void unsetForceUpdateTag() {
        this.__isset_bit_vector.clear(__FORCEUPDATETAG_ISSET_ID);
    }
    public boolean isSetForceUpdateTag() {
        return this.__isset_bit_vector.get(__FORCEUPDATETAG_ISSET_ID);
    }
    public void setForceUpdateTagIsSet(boolean value) {
        this.__isset_bit_vector.set(__FORCEUPDATETAG_ISSET_ID, value);
    }
    /**
     * Generic setter keyed by _Fields. Null unsets the field; any other value is cast to the
     * field's boxed or collection type and passed to the typed setter. For example,
     * setFieldValue(VERSION, 3) stores 3 and sets the version bit, while setFieldValue(VERSION,
     * null) clears only the bit.
     */
    public void setFieldValue(_Fields field,
                              Object value) {
        switch (field) {
            case VERSION:
                if (value == null) {
                    unsetVersion();
                } else {
                    // Unboxing needs an Integer here; a Long or Short value throws
                    // ClassCastException.
                    setVersion(((Integer) value).intValue());
                }
                break;
            case ALGORITHM_TYPE:
                if (value == null) {
                    unsetAlgorithmType();
                } else {
                    setAlgorithmType((AlgorithmType) value);
                }
                break;
            case STO_ID_KEY:
                if (value == null) {
                    unsetStoIdKey();
                } else {
                    setStoIdKey((String) value);
                }
                break;
            case IMAGE_TAG:
                if (value == null) {
                    unsetImageTag();
                } else {
                    setImageTag(((Long) value).longValue());
                }
                break;
            case IMG_IDS:
                if (value == null) {
                    unsetImgIds();
                } else {
                    // The cast checks only that the value is a Set; its element types are not
                    // checked here.
                    setImgIds(
                            (Set<Long>) value);
                }
                break;
            case FACE_ID_TO_FEATURE:
                if (value == null) {
                    unsetFaceIdToFeature();
                } else {
                    setFaceIdToFeature(
                            (Map<String, ClusterFaceInfo>) value);
                }
                break;
            case FORCE_UPDATE_TAG:
                if (value == null) {
                    unsetForceUpdateTag();
                } else {
                    setForceUpdateTag(((Boolean) value).booleanValue());
                }
                break;
        }
    }
    /**
     * Primitives are boxed even when unset, so VERSION on a fresh instance returns 0; use isSet to
     * tell a real 0 from no value. Object fields come back as null when unset.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case VERSION:
                return new Integer(getVersion());
            case ALGORITHM_TYPE:
                return getAlgorithmType();
            case STO_ID_KEY:
                return getStoIdKey();
            case IMAGE_TAG:
                return new Long(getImageTag());
            case IMG_IDS:
                return getImgIds();
            case FACE_ID_TO_FEATURE:
                return getFaceIdToFeature();
            case FORCE_UPDATE_TAG:
                return new Boolean(isForceUpdateTag());
        }
        // Reached only for a constant that has no case above; a null field throws
        // NullPointerException at the switch before getting here.
        throw new IllegalStateException();
    }
    /**
     * Delegates to each field's own isSet method: version, imageTag and forceUpdateTag use a bit,
     * and the other fields test for non-null.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case VERSION:
                return isSetVersion();
            case ALGORITHM_TYPE:
                return isSetAlgorithmType();
            case STO_ID_KEY:
                return isSetStoIdKey();
            case IMAGE_TAG:
                return isSetImageTag();
            case IMG_IDS:
                return isSetImgIds();
            case FACE_ID_TO_FEATURE:
                return isSetFaceIdToFeature();
            case FORCE_UPDATE_TAG:
                return isSetForceUpdateTag();
        }
        throw new IllegalStateException();
    }
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof FaceFeatureOperationParam) {
            return this.equals(
                    (FaceFeatureOperationParam) that);
        }
        return false;
    }
    /**
     * Walks the seven fields in id order. A field is compared only if it is set on at least one
     * side, and then it must be set on both with equal values. For example, two instances whose
     * version bits are both clear are equal even if, after unsetVersion, one still holds 5 and the
     * other 7. Collections are compared with Set.equals and Map.equals, so element order does not
     * matter.
     */
    public boolean equals(FaceFeatureOperationParam that) {
        if (that == null) {
            return false;
        }
        boolean __this__version_isset = this.isSetVersion();
        boolean __that__version_isset = that.isSetVersion();
        if (__this__version_isset || __that__version_isset) {
            if (!(__this__version_isset && __that__version_isset)) {
                return false;
            }
            if (this.version != that.version) {
                return false;
            }
        }
        boolean __this__algorithmType_isset = this.isSetAlgorithmType();
        boolean __that__algorithmType_isset = that.isSetAlgorithmType();
        if (__this__algorithmType_isset || __that__algorithmType_isset) {
            if (!(__this__algorithmType_isset
                    && __that__algorithmType_isset)) {
                return false;
            }
            if (!this.algorithmType.equals(that.algorithmType)) {
                return false;
            }
        }
        boolean __this__stoIdKey_isset = this.isSetStoIdKey();
        boolean __that__stoIdKey_isset = that.isSetStoIdKey();
        if (__this__stoIdKey_isset || __that__stoIdKey_isset) {
            if (!(__this__stoIdKey_isset
                    && __that__stoIdKey_isset)) {
                return false;
            }
            if (!this.stoIdKey.equals(that.stoIdKey)) {
                return false;
            }
        }
        boolean __this__imageTag_isset = this.isSetImageTag();
        boolean __that__imageTag_isset = that.isSetImageTag();
        if (__this__imageTag_isset || __that__imageTag_isset) {
            if (!(__this__imageTag_isset
                    && __that__imageTag_isset)) {
                return false;
            }
            if (this.imageTag != that.imageTag) {
                return false;
            }
        }
        boolean __this__imgIds_isset = this.isSetImgIds();
        boolean __that__imgIds_isset = that.isSetImgIds();
        if (__this__imgIds_isset || __that__imgIds_isset) {
            if (!(__this__imgIds_isset && __that__imgIds_isset)) {
                return false;
            }
            if (!this.imgIds.equals(that.imgIds)) {
                return false;
            }
        }
        boolean __this__faceIdToFeature_isset =
                this.isSetFaceIdToFeature();
        boolean __that__faceIdToFeature_isset =
                that.isSetFaceIdToFeature();
        if (__this__faceIdToFeature_isset
                || __that__faceIdToFeature_isset) {
            if (!(__this__faceIdToFeature_isset
                    && __that__faceIdToFeature_isset)) {
                return false;
            }
            if (!this.faceIdToFeature.equals(
                    that.faceIdToFeature)) {
                return false;
            }
        }
        boolean __this__forceUpdateTag_isset =
                this.isSetForceUpdateTag();
        boolean __that__forceUpdateTag_isset =
                that.isSetForceUpdateTag();
        if (__this__forceUpdateTag_isset
                || __that__forceUpdateTag_isset) {
            if (!(__this__forceUpdateTag_isset
                    && __that__forceUpdateTag_isset)) {
                return false;
            }
            if (this.forceUpdateTag != that.forceUpdateTag) {
                return false;
            }
        }
        return true;
    }
    @Override
    public int hashCode() {
        return 0;
    }
    @Override
    public int compareTo(FaceFeatureOperationParam other) {
        int lastComparison = 0;
        // When other is of a different class, the result depends only on the two class names and
        // no fields are compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(
                    other.getClass().getName());
        }
        lastComparison = Boolean.valueOf(isSetVersion()).compareTo(
                Boolean.valueOf(other.isSetVersion()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = TBaseHelper.compareTo(
                    this.version, other.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlgorithmType()).compareTo(
                Boolean.valueOf(other.isSetAlgorithmType()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlgorithmType()) {
            lastComparison = TBaseHelper.compareTo(
                    this.algorithmType, other.algorithmType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStoIdKey()).compareTo(
                Boolean.valueOf(other.isSetStoIdKey()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoIdKey()) {
            lastComparison = TBaseHelper.compareTo(
                    this.stoIdKey, other.stoIdKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImageTag()).compareTo(
                Boolean.valueOf(other.isSetImageTag()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImageTag()) {
            lastComparison = TBaseHelper.compareTo(
                    this.imageTag, other.imageTag);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImgIds()).compareTo(
                Boolean.valueOf(other.isSetImgIds()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImgIds()) {
            lastComparison = TBaseHelper.compareTo(
                    this.imgIds, other.imgIds);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceIdToFeature()).compareTo(
                Boolean.valueOf(other.isSetFaceIdToFeature()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceIdToFeature()) {
            lastComparison = TBaseHelper.compareTo(
                    this.faceIdToFeature, other.faceIdToFeature);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetForceUpdateTag()).compareTo(
                Boolean.valueOf(other.isSetForceUpdateTag()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetForceUpdateTag()) {
            lastComparison = TBaseHelper.compareTo(
                    this.forceUpdateTag, other.forceUpdateTag);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }
    /**
     * Returns null for any id outside 1 to 7.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
        org.apache.thrift.protocol.TField field;
        iprot.readStructBegin();
        while (true) {
            // Each call returns the next field header; its id selects the case below, and its type
            // must match before the value is read.
            field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1: // VERSION
                    if (field.type == TType.I32) {
                        // Primitive fields must have their bit set explicitly here; object fields
                        // become set simply by becoming non-null.
                        this.version = iprot.readI32();
                        setVersionIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // ALGORITHM_TYPE
                    if (field.type == TType.I32) {
                        this.algorithmType =
                                AlgorithmType.findByValue(iprot.readI32());
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: // STO_ID_KEY
                    if (field.type == TType.STRING) {
                        this.stoIdKey = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4: // IMAGE_TAG
                    if (field.type == TType.I64) {
                        this.imageTag = iprot.readI64();
                        setImageTagIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5: // IMG_IDS
                    if (field.type == TType.SET) {
                        {
                            TSet _set235 =
                                    iprot.readSetBegin();
                            // The initial capacity is twice the announced count. For 3 ids it asks
                            // for 6, which HashSet rounds up to a table of 8 with a 0.75 load
                            // threshold of 6, so filling the set causes no rehash. The new set
                            // replaces any previous imgIds rather than merging with it.
                            this.imgIds = new HashSet<Long>(2 * _set235.size);
                            for (int _i236 = 0; _i236 < _set235.size; ++_i236) {
                                long _elem237;
                                _elem237 = iprot.readI64();
                                this.imgIds.add(_elem237);
                            }
                            iprot.readSetEnd();
                        }
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6: // FACE_ID_TO_FEATURE
                    if (field.type == TType.MAP) {
                        {
                            org.apache.thrift.protocol.TMap _map238 =
                                    iprot.readMapBegin();
                            this.faceIdToFeature =
                                    new HashMap<String, ClusterFaceInfo>(
                                            2 * _map238.size);
                            for (int _i239 = 0; _i239 < _map238.size; ++_i239) {
                                String _key240;
                                ClusterFaceInfo _val241;
                                _key240 = iprot.readString();
                                // Each value is a nested struct, read in place by
                                // ClusterFaceInfo.read from the same protocol, so its bytes must
                                // come straight after its key.
                                _val241 = new ClusterFaceInfo();
                                _val241.read(iprot);
                                this.faceIdToFeature.put(_key240, _val241);
                            }
                            iprot.readMapEnd();
                        }
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 7: // FORCE_UPDATE_TAG
                    if (field.type == TType.BOOL) {
                        this.forceUpdateTag = iprot.readBool();
                        setForceUpdateTagIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Unknown ids, such as an 8 sent by a peer with more fields, are consumed and
                    // dropped.
                    TProtocolUtil.skip(iprot, field.type);
            }
            // readFieldEnd also runs after skipped fields, which keeps the protocol aligned for
            // the next readFieldBegin.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // validate performs no checks, so any combination of present fields is accepted.
        validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (isSetVersion()) {
            oprot.writeFieldBegin(VERSION_FIELD_DESC);
            oprot.writeI32(this.version);
            oprot.writeFieldEnd();
        }
        // For the object fields, the null test and the isSet test both come down to non-null.
        if (this.algorithmType != null) {
            if (isSetAlgorithmType()) {
                oprot.writeFieldBegin(ALGORITHM_TYPE_FIELD_DESC);
                oprot.writeI32(this.algorithmType.getValue());
                oprot.writeFieldEnd();
            }
        }
        if (this.stoIdKey != null) {
            if (isSetStoIdKey()) {
                oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
                oprot.writeString(this.stoIdKey);
                oprot.writeFieldEnd();
            }
        }
        if (isSetImageTag()) {
            oprot.writeFieldBegin(IMAGE_TAG_FIELD_DESC);
            oprot.writeI64(this.imageTag);
            oprot.writeFieldEnd();
        }
        if (this.imgIds != null) {
            if (isSetImgIds()) {
                oprot.writeFieldBegin(IMG_IDS_FIELD_DESC);
                {
                    // The header declares element type I64 and the count, which must equal the
                    // number of writeI64 calls that follow.
                    oprot.writeSetBegin(new TSet(
                            TType.I64,
                            this.imgIds.size()));
                    for (long _iter36 : this.imgIds) {
                        oprot.writeI64(_iter36);
                    }
                    oprot.writeSetEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (this.faceIdToFeature != null) {
            if (isSetFaceIdToFeature()) {
                oprot.writeFieldBegin(FACE_ID_TO_FEATURE_FIELD_DESC);
                {
                    // The count comes from size() and must match the number of key and value pairs
                    // written below, since the reader loops exactly that many times.
                    oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(
                            org.apache.thrift.protocol.TType.STRING,
                            org.apache.thrift.protocol.TType.STRUCT,
                            this.faceIdToFeature.size()));
                    for (Map.Entry<String, ClusterFaceInfo>
                            _iter36 : this.faceIdToFeature.entrySet()) {
                        oprot.writeString(_iter36.getKey());
                        // Each value writes itself as a nested struct straight after its key,
                        // which is the order read() expects.
                        _iter36.getValue().write(oprot);
                    }
                    oprot.writeMapEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (isSetForceUpdateTag()) {
            oprot.writeFieldBegin(FORCE_UPDATE_TAG_FIELD_DESC);
            oprot.writeBool(this.forceUpdateTag);
            oprot.writeFieldEnd();
        }
        // The STOP field is what ends the read() loop on the receiving side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuilder sb =
                new StringBuilder("FaceFeatureOperationParam(");
        boolean first = true;
        if (isSetVersion()) {
            sb.append("version:");
            sb.append(this.version);
            first = false;
        }
        if (isSetAlgorithmType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("algorithmType:");
            if (this.algorithmType == null) {
                sb.append("null");
            } else {
                sb.append(this.algorithmType);
            }
            first = false;
        }
        if (isSetStoIdKey()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("stoIdKey:");
            if (this.stoIdKey == null) {
                sb.append("null");
            } else {
                sb.append(this.stoIdKey);
            }
            first = false;
        }
        if (isSetImageTag()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("imageTag:");
            sb.append(this.imageTag);
            first = false;
        }
        if (isSetImgIds()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("imgIds:");
            if (this.imgIds == null) {
                sb.append("null");
            } else {
                sb.append(this.imgIds);
            }
            first = false;
        }
        if (isSetFaceIdToFeature()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("faceIdToFeature:");
            if (this.faceIdToFeature == null) {
                sb.append("null");
            } else {
                sb.append(this.faceIdToFeature);
            }
            first = false;
        }
        if (isSetForceUpdateTag()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("forceUpdateTag:");
            sb.append(this.forceUpdateTag);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * No checks: every field is declared OPTIONAL in metaDataMap, so read and write accept any
     * state.
     */
    public void validate() {
    }

    static {
        // An EnumMap keeps its entries in _Fields order. The wrapped map is registered under this
        // class so that Thrift's FieldMetaData can look up this struct's field descriptions.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap =
                new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.VERSION,
                new org.apache.thrift.meta_data.FieldMetaData("version",
                        org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(
                                org.apache.thrift.protocol.TType.I32)));
        // EnumMetaData records that algorithmType holds an AlgorithmType enum, even though its
        // TField descriptor gives I32 as the wire type.
        tmpMap.put(_Fields.ALGORITHM_TYPE,
                new org.apache.thrift.meta_data.FieldMetaData("algorithmType",
                        org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new EnumMetaData(
                                TType.ENUM, AlgorithmType.class)));
        tmpMap.put(_Fields.STO_ID_KEY,
                new org.apache.thrift.meta_data.FieldMetaData("stoIdKey",
                        org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(
                                org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.IMAGE_TAG,
                new org.apache.thrift.meta_data.FieldMetaData("imageTag",
                        org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(
                                org.apache.thrift.protocol.TType.I64)));
        // Records the element type I64 inside the set description, matching the TSet header that
        // write() emits.
        tmpMap.put(_Fields.IMG_IDS,
                new org.apache.thrift.meta_data.FieldMetaData("imgIds",
                        org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new SetMetaData(
                                TType.SET,
                                new org.apache.thrift.meta_data.FieldValueMetaData(
                                        org.apache.thrift.protocol.TType.I64))));
        // Describes STRING keys and ClusterFaceInfo struct values, the same pair of types that
        // write() puts in the map header.
        tmpMap.put(_Fields.FACE_ID_TO_FEATURE,
                new org.apache.thrift.meta_data.FieldMetaData("faceIdToFeature",
                        org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new MapMetaData(
                                TType.MAP,
                                new org.apache.thrift.meta_data.FieldValueMetaData(
                                        org.apache.thrift.protocol.TType.STRING),
                                new StructMetaData(
                                        TType.STRUCT, ClusterFaceInfo.class))));
        tmpMap.put(_Fields.FORCE_UPDATE_TAG,
                new org.apache.thrift.meta_data.FieldMetaData("forceUpdateTag",
                        org.apache.thrift.TFieldRequirementType.OPTIONAL,
                        new org.apache.thrift.meta_data.FieldValueMetaData(
                                org.apache.thrift.protocol.TType.BOOL)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
                FaceFeatureOperationParam.class, metaDataMap);
    }
    /**
     * Maps each field to its wire id and name; the ids here must equal those in the TField
     * descriptors and in the read() cases.
     */
    public enum _Fields
            implements org.apache.thrift.TFieldIdEnum {
        /**
         * 版本号
         */
        VERSION((short) 1, "version"),

        /**
         * 算法类型
         */
        ALGORITHM_TYPE((short) 2, "algorithmType"),

        STO_ID_KEY((short) 3, "stoIdKey"),

        IMAGE_TAG((short) 4, "imageTag"),

        /**
         * 图片id的集合
         */
        IMG_IDS((short) 5, "imgIds"),

        /**
         * faceId -> faceInfo
         */
        FACE_ID_TO_FEATURE((short) 6, "faceIdToFeature"),

        FORCE_UPDATE_TAG((short) 7, "forceUpdateTag");
        /**
         * Keyed by the wire field name, such as "imgIds". It is filled when the enum class
         * initialises, after all constants already exist.
         */
        private static final Map<String, _Fields>
                byName = new HashMap<String, _Fields>();
        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }
        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1: // VERSION
                    return VERSION;
                case 2: // ALGORITHM_TYPE
                    return ALGORITHM_TYPE;
                case 3: // STO_ID_KEY
                    return STO_ID_KEY;
                case 4: // IMAGE_TAG
                    return IMAGE_TAG;
                case 5: // IMG_IDS
                    return IMG_IDS;
                case 6: // FACE_ID_TO_FEATURE
                    return FACE_ID_TO_FEATURE;
                case 7: // FORCE_UPDATE_TAG
                    return FORCE_UPDATE_TAG;
                default:
                    return null;
            }
        }
        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(
                int fieldId) {
            // Reuses the switch in findByThriftId and turns its null into an exception that names
            // the id, for example "Field 9 doesn't exist!".
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }
        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Lookup is by exact wire name: "stoIdKey" finds STO_ID_KEY, but the constant name
            // "STO_ID_KEY" returns null.
            return byName.get(name);
        }

        private final short _thriftId;

        private final String _fieldName;
        /**
         * The id and name are fixed per constant and are returned unchanged by the two getters
         * below.
         */
        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }
}
