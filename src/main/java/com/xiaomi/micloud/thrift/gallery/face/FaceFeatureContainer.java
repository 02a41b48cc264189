/*
 * Holds one Thrift struct with five optional fields: a string key, a set of longs, a list of
 * ClusterFaceInfo records, a long tag and an int version. It converts the struct to and from a
 * Thrift protocol stream. read consumes fields until a STOP marker, choosing each branch by field
 * id and wire type, and write emits only the fields that are present, followed by a stop marker.
 * Presence is tracked two ways: object fields count as present when non-null, and the two
 * primitives use bits in a shared BitSet. The setters, unsetters, copy constructor, equals,
 * compareTo, toString and write all consult that presence state.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.SetMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceFeatureContainer implements Serializable, Cloneable,
        TBase<FaceFeatureContainer, FaceFeatureContainer._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct(
            "FaceFeatureContainer");
    /**
     * Field descriptors written ahead of each value; the type byte and short id here must agree
     * with the cases in read, or a peer reading the stream would skip the field.
     */
    private static final TField STO_ID_KEY_FIELD_DESC = new TField(
            "stoIdKey", TType.STRING, (short) 1);
    private static final TField IMG_IDS_FIELD_DESC = new TField(
            "imgIds", TType.SET, (short) 2);
    private static final TField CLUSTER_FACE_INFOS_FIELD_DESC = new TField(
            "clusterFaceInfos", TType.LIST, (short) 3);
    private static final TField IMAGE_TAG_FIELD_DESC = new TField(
            "imageTag", TType.I64, (short) 4);
    private static final TField VERSION_FIELD_DESC = new TField(
            "version", TType.I32, (short) 5);
    /**
     * Bit positions inside __isset_bit_vector: bit 0 records whether imageTag is present and bit 1
     * whether version is, since a primitive has no null to mark absence.
     */
    private static final int __IMAGETAG_ISSET_ID = 0;
    private static final int __VERSION_ISSET_ID = 1;
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // Builds per-field type metadata keyed by _Fields and registers it with FieldMetaData
        // under this class, so generic Thrift code can look up field names and types without an
        // instance. Every field is declared OPTIONAL.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.STO_ID_KEY, new org.apache.thrift.meta_data.FieldMetaData("stoIdKey", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.IMG_IDS, new org.apache.thrift.meta_data.FieldMetaData("imgIds", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new SetMetaData(TType.SET, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64))));
        tmpMap.put(_Fields.CLUSTER_FACE_INFOS, new org.apache.thrift.meta_data.FieldMetaData("clusterFaceInfos", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT,
                        ClusterFaceInfo.class))));
        tmpMap.put(_Fields.IMAGE_TAG, new org.apache.thrift.meta_data.FieldMetaData("imageTag", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.VERSION, new org.apache.thrift.meta_data.FieldMetaData("version", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceFeatureContainer.class, metaDataMap);
    }

    public FaceFeatureContainer() {
    }

    /**
     * Copies presence bits first so the primitive fields keep their set or unset state. imageTag
     * and version are then copied unconditionally, because the bits, not the values, decide
     * presence.
     */
    public FaceFeatureContainer(
            FaceFeatureContainer other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetStoIdKey()) {
            this.stoIdKey = other.stoIdKey;
        }
        if (other.isSetImgIds()) {
            // Builds a fresh HashSet so later changes to either object's set do not show in the
            // other; the Long elements themselves are immutable and are shared.
            Set<Long> __this__imgIds = new HashSet<Long>();
            for (Long other_element : other.imgIds) {
                __this__imgIds.add(other_element);
            }
            this.imgIds = __this__imgIds;
        }
        if (other.isSetClusterFaceInfos()) {
            List<ClusterFaceInfo> __this__clusterFaceInfos = new ArrayList<ClusterFaceInfo>();
            for (ClusterFaceInfo other_element : other.clusterFaceInfos) {
                // Each element goes through ClusterFaceInfo's copy constructor and is placed in a
                // new list, rather than the same element objects being added to it.
                __this__clusterFaceInfos.add(new ClusterFaceInfo(other_element));
            }
            this.clusterFaceInfos = __this__clusterFaceInfos;
        }
        this.imageTag = other.imageTag;
        this.version = other.version;
    }

    public FaceFeatureContainer deepCopy() {
        return new FaceFeatureContainer(this);
    }

    /**
     * Resets every field to absent. Zeroing imageTag and version also clears their stored values,
     * which unsetImageTag and unsetVersion alone do not do.
     */
    public void clear() {
        this.stoIdKey = null;
        this.imgIds = null;
        this.clusterFaceInfos = null;
        setImageTagIsSet(false);
        this.imageTag = 0;
        setVersionIsSet(false);
        this.version = 0;
    }

    /**
     * Sized for the two primitive presence bits; the object fields need no bit because null
     * already means absent.
     */
    private BitSet __isset_bit_vector = new BitSet(2);
    private String stoIdKey;
    private Set<Long> imgIds;
    private List<ClusterFaceInfo> clusterFaceInfos;
    private long imageTag;
    private int version;

    public String getStoIdKey() {
        return this.stoIdKey;
    }

    /**
     * Stores the reference as given; passing null makes the field absent, exactly like
     * unsetStoIdKey.
     */
    public FaceFeatureContainer setStoIdKey(String stoIdKey) {
        this.stoIdKey = stoIdKey;
        return this;
    }

    public void unsetStoIdKey() {
        this.stoIdKey = null;
    }

    /**
     * Returns true if field stoIdKey is set (has been assigned a value) and false otherwise
     */
    public boolean isSetStoIdKey() {
        return this.stoIdKey != null;
    }

    /**
     * Passing true has no effect, since an object field counts as set only by holding a non-null
     * value; only false changes anything, by dropping the value.
     */
    public void setStoIdKeyIsSet(boolean value) {
        if (!value) {
            this.stoIdKey = null;
        }
    }

    /**
     * Returns 0 both when the set is absent and when it is present but empty; use isSetImgIds to
     * tell those apart, which matters because write sends an empty set but omits an absent one.
     */
    public int getImgIdsSize() {
        return (this.imgIds == null) ? 0 : this.imgIds.size();
    }

    /**
     * Returns null rather than an empty iterator when the set is absent, so callers must check
     * before iterating.
     */
    public Iterator<Long> getImgIdsIterator() {
        return (this.imgIds == null) ? null : this.imgIds.iterator();
    }

    /**
     * Creates the set lazily on first add. Adding an id already present leaves the set unchanged,
     * so adding 5 twice yields size 1.
     */
    public void addToImgIds(long elem) {
        if (this.imgIds == null) {
            this.imgIds = new HashSet<Long>();
        }
        this.imgIds.add(elem);
    }

    /**
     * Returns the live set, not a copy; changes made through it alter this object and what write
     * later sends.
     */
    public Set<Long> getImgIds() {
        return this.imgIds;
    }

    public FaceFeatureContainer setImgIds(Set<Long> imgIds) {
        this.imgIds = imgIds;
        return this;
    }

    public void unsetImgIds() {
        this.imgIds = null;
    }

    /**
     * Returns true if field imgIds is set (has been assigned a value) and false otherwise
     */
    public boolean isSetImgIds() {
        return this.imgIds != null;
    }

    public void setImgIdsIsSet(boolean value) {
        if (!value) {
            this.imgIds = null;
        }
    }

    public int getClusterFaceInfosSize() {
        return (this.clusterFaceInfos == null) ? 0 : this.clusterFaceInfos.size();
    }

    public Iterator<ClusterFaceInfo> getClusterFaceInfosIterator() {
        return (this.clusterFaceInfos == null) ? null : this.clusterFaceInfos.iterator();
    }

    /**
     * Creates the list lazily on first add. Unlike imgIds, the list keeps duplicates and insertion
     * order, which write preserves on the wire.
     */
    public void addToClusterFaceInfos(ClusterFaceInfo elem) {
        if (this.clusterFaceInfos == null) {
            this.clusterFaceInfos = new ArrayList<ClusterFaceInfo>();
        }
        this.clusterFaceInfos.add(elem);
    }

    public List<ClusterFaceInfo> getClusterFaceInfos() {
        return this.clusterFaceInfos;
    }

    public FaceFeatureContainer setClusterFaceInfos(List<ClusterFaceInfo> clusterFaceInfos) {
        this.clusterFaceInfos = clusterFaceInfos;
        return this;
    }

    public void unsetClusterFaceInfos() {
        this.clusterFaceInfos = null;
    }

    /**
     * Returns true if field clusterFaceInfos is set (has been assigned a value) and false otherwise
     */
    public boolean isSetClusterFaceInfos() {
        return this.clusterFaceInfos != null;
    }

    public void setClusterFaceInfosIsSet(boolean value) {
        if (!value) {
            this.clusterFaceInfos = null;
        }
    }

    public long getImageTag() {
        return this.imageTag;
    }

    /**
     * Stores the value and raises bit 0 together; assigning the field without the bit would leave
     * isSetImageTag false and the value would be skipped by write, equals and toString.
     */
    public FaceFeatureContainer setImageTag(long imageTag) {
        this.imageTag = imageTag;
        setImageTagIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the old number stays in the field, so getImageTag still
     * returns it after an unset.
     */
    public void unsetImageTag() {
        __isset_bit_vector.clear(__IMAGETAG_ISSET_ID);
    }

    /**
     * Returns true if field imageTag is set (has been assigned a value) and false otherwise
     */
    public boolean isSetImageTag() {
        return __isset_bit_vector.get(__IMAGETAG_ISSET_ID);
    }

    public void setImageTagIsSet(boolean value) {
        __isset_bit_vector.set(__IMAGETAG_ISSET_ID, value);
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Stores the value and raises bit 1, so for example setVersion(3) makes isSetVersion true and
     * write will emit the version field.
     */
    public FaceFeatureContainer setVersion(int version) {
        this.version = version;
        setVersionIsSet(true);
        return this;
    }

    /**
     * Clears only bit 1; getVersion keeps returning the last stored number.
     */
    public void unsetVersion() {
        __isset_bit_vector.clear(__VERSION_ISSET_ID);
    }

    /**
     * Returns true if field version is set (has been assigned a value) and false otherwise
     */
    public boolean isSetVersion() {
        return __isset_bit_vector.get(__VERSION_ISSET_ID);
    }

    public void setVersionIsSet(boolean value) {
        __isset_bit_vector.set(__VERSION_ISSET_ID, value);
    }

    /**
     * Generic setter used through the TBase interface: null unsets the chosen field, anything else
     * is cast to that field's type. For example, setFieldValue(IMAGE_TAG, 7L) calls setImageTag(7)
     * and sets bit 0, while passing an Integer for IMAGE_TAG throws ClassCastException. A null
     * field makes the switch throw NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case STO_ID_KEY:
                if (value == null) {
                    unsetStoIdKey();
                } else {
                    setStoIdKey((String) value);
                }
                break;

            case IMG_IDS:
                if (value == null) {
                    unsetImgIds();
                } else {
                    setImgIds((Set<Long>) value);
                }
                break;

            case CLUSTER_FACE_INFOS:
                if (value == null) {
                    unsetClusterFaceInfos();
                } else {
                    setClusterFaceInfos((List<ClusterFaceInfo>) value);
                }
                break;

            case IMAGE_TAG:
                if (value == null) {
                    unsetImageTag();
                } else {
                    setImageTag((Long) value);
                }
                break;

            case VERSION:
                if (value == null) {
                    unsetVersion();
                } else {
                    setVersion((Integer) value);
                }
                break;

        }
    }

    /**
     * Generic getter used through TBase. Primitives are boxed and returned whether set or not, so
     * an unset version reads back as its stored number, 0 for a fresh object; check isSet to know
     * if the value is real.
     */
    public Object getFieldValue(_Fields field) {
        Object value;
        switch (field) {
            case STO_ID_KEY:
                value = getStoIdKey();
                break;

            case IMG_IDS:
                value = getImgIds();
                break;

            case CLUSTER_FACE_INFOS:
                value = getClusterFaceInfos();
                break;

            case IMAGE_TAG:
                value = Long.valueOf(getImageTag());
                break;

            case VERSION:
                value = Integer.valueOf(getVersion());
                break;

            default:
                throw new IllegalStateException();
        }
        return value;
    }

    /**
     * Dispatches to the per-field presence check; a null field is rejected up front with
     * IllegalArgumentException instead of reaching the switch.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        boolean result;
        switch (field) {
            case STO_ID_KEY:
                result = isSetStoIdKey();
                break;

            case IMG_IDS:
                result = isSetImgIds();
                break;

            case CLUSTER_FACE_INFOS:
                result = isSetClusterFaceInfos();
                break;

            case IMAGE_TAG:
                result = isSetImageTag();
                break;

            case VERSION:
                result = isSetVersion();
                break;

            default:
                throw new IllegalStateException();
        }
        return result;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof FaceFeatureContainer) {
            return this.equals((FaceFeatureContainer) that);
        }
        return false;
    }

    /**
     * Compares field by field: a field absent on both sides counts as equal, present on only one
     * side makes the objects unequal, and present on both compares the values. Because unset
     * primitives are skipped, two objects whose imageTag differs only while unset are still equal.
     */
    public boolean equals(FaceFeatureContainer that) {
        if (that == null) {
            return false;
        }
        boolean this_present_stoIdKey = isSetStoIdKey();
        boolean that_present_stoIdKey = that.isSetStoIdKey();
        if (this_present_stoIdKey || that_present_stoIdKey) {
            if (!(this_present_stoIdKey && that_present_stoIdKey)) {
                return false;
            }
            if (!this.stoIdKey.equals(that.stoIdKey)) {
                return false;
            }
        }
        boolean this_present_imgIds = isSetImgIds();
        boolean that_present_imgIds = that.isSetImgIds();
        if (this_present_imgIds || that_present_imgIds) {
            if (!(this_present_imgIds && that_present_imgIds)) {
                return false;
            }
            if (!this.imgIds.equals(that.imgIds)) {
                return false;
            }
        }
        boolean this_present_clusterFaceInfos = isSetClusterFaceInfos();
        boolean that_present_clusterFaceInfos = that.isSetClusterFaceInfos();
        if (this_present_clusterFaceInfos || that_present_clusterFaceInfos) {
            if (!(this_present_clusterFaceInfos && that_present_clusterFaceInfos)) {
                return false;
            }
            if (!this.clusterFaceInfos.equals(that.clusterFaceInfos)) {
                return false;
            }
        }
        boolean this_present_imageTag = isSetImageTag();
        boolean that_present_imageTag = that.isSetImageTag();
        if (this_present_imageTag || that_present_imageTag) {
            if (!(this_present_imageTag && that_present_imageTag)) {
                return false;
            }
            if (this.imageTag != that.imageTag) {
                return false;
            }
        }
        boolean this_present_version = isSetVersion();
        boolean that_present_version = that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version)) {
                return false;
            }
            if (this.version != that.version) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders field by field in id order, stopping at the first difference. For each field the
     * presence flags are compared first through Boolean, where false sorts before true, so an
     * object lacking a field orders before one that has it. For example, if only this object has
     * stoIdKey, the method returns a positive number without looking further.
     */
    public int compareTo(FaceFeatureContainer other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        FaceFeatureContainer typedOther = (FaceFeatureContainer) other;

        // typedOther is the same reference as other; the cast only restates the type already
        // guaranteed by the class check above.
        lastComparison = Boolean.valueOf(isSetStoIdKey()).compareTo(typedOther.isSetStoIdKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoIdKey()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.stoIdKey, typedOther.stoIdKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImgIds()).compareTo(typedOther.isSetImgIds());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImgIds()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imgIds, typedOther.imgIds);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClusterFaceInfos()).compareTo(typedOther.isSetClusterFaceInfos());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusterFaceInfos()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterFaceInfos, typedOther.clusterFaceInfos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImageTag()).compareTo(typedOther.isSetImageTag());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImageTag()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imageTag, typedOther.imageTag);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVersion()).compareTo(typedOther.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.version, typedOther.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Maps a wire id to its constant, giving null for ids this struct does not define.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fields
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        STO_ID_KEY((short) 1, "stoIdKey"),
        IMG_IDS((short) 2, "imgIds"),
        CLUSTER_FACE_INFOS((short) 3, "clusterFaceInfos"),
        IMAGE_TAG((short) 4, "imageTag"),
        VERSION((short) 5, "version");

        /**
         * Name-to-constant index filled once when the enum loads, from each constant's field name;
         * findByName returns null for names it does not hold.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;
            switch (fieldId) {
                case 1:
                    fields = STO_ID_KEY;
                    break;

                case 2:
                    fields = IMG_IDS;
                    break;

                case 3:
                    fields = CLUSTER_FACE_INFOS;
                    break;

                case 4:
                    fields = IMAGE_TAG;
                    break;

                case 5:
                    fields = VERSION;
                    break;

                default:
                    fields = null;
                    break;
            }
            return fields;
        }

        /**
         * Same lookup as findByThriftId, but an unknown id such as 9 throws
         * IllegalArgumentException with the id in its message instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }


    /**
     * Assigns fields as they arrive and does not clear the object first, so any field missing from
     * the stream keeps whatever value this object already held. Each field is framed by
     * readFieldBegin and readFieldEnd, and the loop ends only at the STOP type that write emits
     * last.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
        org.apache.thrift.protocol.TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1:
                    // When an id arrives with a type byte other than the expected one, the field
                    // is left unassigned and TProtocolUtil.skip is called instead. Ids with no case here go the
                    // same way through the default branch.
                    if (field.type == TType.STRING) {
                        this.stoIdKey = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 2:
                    if (field.type == TType.SET) {
                        TSet _set35 = iprot.readSetBegin();
                        // Initial capacity twice the incoming count keeps the element count under
                        // the HashSet's default 0.75 load threshold, so filling it does not
                        // trigger a resize. For 10 ids the capacity of 20 is comfortably above
                        // what 10 elements need. Duplicate ids in the stream collapse into one
                        // entry.
                        this.imgIds = new HashSet<Long>(
                                2 * _set35.size);
                        for (int _i36 = 0; _i36 < _set35.size; ++_i36) {
                            long _elem37;
                            _elem37 = iprot.readI64();
                            this.imgIds.add(_elem37);
                        }
                        iprot.readSetEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 3:
                    if (field.type == TType.LIST) {
                        org.apache.thrift.protocol.TList _list38 = iprot.readListBegin();
                        // Each element is read by a new ClusterFaceInfo from the same protocol in
                        // stream order, so the list order matches the sender's order.
                        this.clusterFaceInfos = new ArrayList<ClusterFaceInfo>(_list38.size);
                        for (int _i39 = 0; _i39 < _list38.size; ++_i39) {
                            ClusterFaceInfo _elem40;
                            _elem40 = new ClusterFaceInfo();
                            _elem40.read(iprot);
                            this.clusterFaceInfos.add(_elem40);
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 4:
                    if (field.type == TType.I64) {
                        this.imageTag = iprot.readI64();
                        // A read primitive must raise its presence bit too, otherwise a received
                        // value would look absent to isSet, equals and write.
                        setImageTagIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                case 5:
                    if (field.type == TType.I32) {
                        this.version = iprot.readI32();
                        setVersionIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;

                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // validate performs no checks, which fits a struct whose fields are all optional; any mix
        // of received fields is accepted.
        validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
        // Checks run before anything is written, so a rejected object would produce no partial
        // output.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // Object fields are written only when non-null, so an absent field takes no bytes and the
        // reader leaves it unassigned.
        if (this.stoIdKey != null) {
            if (isSetStoIdKey()) {
                oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
                oprot.writeString(this.stoIdKey);
                oprot.writeFieldEnd();
            }
        }
        if (this.imgIds != null) {
            if (isSetImgIds()) {
                oprot.writeFieldBegin(IMG_IDS_FIELD_DESC);
                // The set header carries the element type I64 and the count, which read uses as
                // its loop bound; the count must match the number of writeI64 calls that follow.
                oprot.writeSetBegin(new TSet(
                        TType.I64, this.imgIds.size()));
                for (long _iter43 : this.imgIds) {
                    oprot.writeI64(_iter43);
                }
                oprot.writeSetEnd();
                oprot.writeFieldEnd();
            }
        }
        if (this.clusterFaceInfos != null) {
            if (isSetClusterFaceInfos()) {
                oprot.writeFieldBegin(CLUSTER_FACE_INFOS_FIELD_DESC);
                // Declared as a list of STRUCT elements; each ClusterFaceInfo then writes its own
                // fields through the same protocol.
                oprot.writeListBegin(new org.apache.thrift.protocol.TList(
                        org.apache.thrift.protocol.TType.STRUCT, this.clusterFaceInfos.size()));
                for (ClusterFaceInfo _iter44 : this.clusterFaceInfos) {
                    _iter44.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
        }
        // Primitives are emitted only when their presence bit is set, so a stored value left
        // behind by unsetImageTag is never sent.
        if (isSetImageTag()) {
            oprot.writeFieldBegin(IMAGE_TAG_FIELD_DESC);
            oprot.writeI64(this.imageTag);
            oprot.writeFieldEnd();
        }
        if (isSetVersion()) {
            oprot.writeFieldBegin(VERSION_FIELD_DESC);
            oprot.writeI32(this.version);
            oprot.writeFieldEnd();
        }
        // The stop marker ends the struct on the wire; read relies on it to leave its loop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceFeatureContainer(");
        boolean first = true;
        if (isSetStoIdKey()) {
            sb.append("stoIdKey:");
            if (this.stoIdKey == null) {
                sb.append("null");
            } else {
                sb.append(this.stoIdKey);
            }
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
        if (isSetClusterFaceInfos()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("clusterFaceInfos:");
            if (this.clusterFaceInfos == null) {
                sb.append("null");
            } else {
                sb.append(this.clusterFaceInfos);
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
        if (isSetVersion()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("version:");
            sb.append(this.version);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called at the end of read and at the start of write; its body is empty, so neither path
     * rejects an object here.
     */
    public void validate() {
    }
}
