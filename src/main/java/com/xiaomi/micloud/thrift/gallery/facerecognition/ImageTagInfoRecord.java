/*
 * Holds one record of image tag data as a Thrift struct: a list of TagInfo structs, a set of long
 * image ids, the sha1Base16 and stoIdKey strings, an eTag long and a set of version strings.
 * Reference fields count as present when non-null, while eTag's presence lives in one bit of
 * __isset_bit_vector because a primitive long cannot be null. read decodes fields by numeric id
 * from a TProtocol and write encodes only the present ones in id order; equals, compareTo,
 * toString and isSet all go through the same presence checks. The _Fields enum and metaDataMap let
 * generic Thrift code reach fields by id or name through setFieldValue, getFieldValue and isSet.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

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

/**
 * The TBase type arguments tie compareTo to this class and make _Fields the key type for the
 * generic field accessors.
 */
public class ImageTagInfoRecord implements Serializable, Cloneable, TBase<ImageTagInfoRecord, ImageTagInfoRecord._Fields> {

    /**
     * Passed to writeStructBegin in write; the name is metadata for the protocol, while fields are
     * matched by id.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ImageTagInfoRecord");

    /**
     * These ids and wire types are what write emits, and read's switch and _Fields.findByThriftId
     * match on the same numbers, so an id changed here must change in all three places or that
     * field will be skipped on read.
     */
    private static final TField TAG_INFOS_FIELD_DESC = new TField("tagInfos", TType.LIST, (short)1);
    private static final TField IMAGE_IDS_FIELD_DESC = new TField("imageIds", TType.SET, (short)2);
    private static final TField SHA1_BASE16_FIELD_DESC = new TField("sha1Base16", TType.STRING, (short)3);
    private static final TField E_TAG_FIELD_DESC = new TField("eTag", TType.I64, (short)4);
    private static final TField STO_ID_KEY_FIELD_DESC = new TField("stoIdKey", TType.STRING, (short)5);
    private static final TField VERSIONS_FIELD_DESC = new TField("versions", TType.SET, (short)6);

    /**
     * A null value in any of the five reference fields means the field is unset; no separate flag
     * exists for them.
     */
    private List<TagInfo> tagInfos;
    private Set<Long> imageIds;
    private String sha1Base16;
    /**
     * Zero is a valid set value here, so presence cannot be inferred from the value and is tracked
     * by bit __ETAG_ISSET_ID instead.
     */
    private long eTag;
    private String stoIdKey;
    private Set<String> versions;

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        TAG_INFOS((short)1, "tagInfos"),
        IMAGE_IDS((short)2, "imageIds"),
        SHA1_BASE16((short)3, "sha1Base16"),
        E_TAG((short)4, "eTag"),
        STO_ID_KEY((short)5, "stoIdKey"),
        VERSIONS((short)6, "versions");

        /**
         * Filled once in the static block below from every constant, keyed by the exact Thrift
         * field name, so lookups are case-sensitive.
         */
        private static final Map<String, _Fields> byName = new HashMap();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Only ids 1 to 6 map to a constant; any other id, including 0 or a negative, yields
            // null.
            switch(fieldId) {
                case 1: // TAG_INFOS
                    return TAG_INFOS;
                case 2: // IMAGE_IDS
                    return IMAGE_IDS;
                case 3: // SHA1_BASE16
                    return SHA1_BASE16;
                case 4: // E_TAG
                    return E_TAG;
                case 5: // STO_ID_KEY
                    return STO_ID_KEY;
                case 6: // VERSIONS
                    return VERSIONS;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // For example, findByThriftIdOrThrow(7) gets null from findByThriftId and throws
            // IllegalArgumentException with the message "Field 7 doesn't exist!".
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Returns null for names not in byName, such as "tag_infos" or "TagInfos".
            return byName.get(name);
        }

        /**
         * Holds the same id as the matching TField descriptor in the outer class.
         */
        private final short _thriftId;
        private final String _fieldName;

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

    // isset id assignments
    private static final int __ETAG_ISSET_ID = 0;
    /**
     * Only one bit is needed because eTag is the only primitive field; bit 0 is true once eTag has
     * been set or read.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        // Every field is registered as OPTIONAL, and the nested metadata records element types
        // (TagInfo structs, I64 ids, strings) for reflective Thrift tools.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.TAG_INFOS, new org.apache.thrift.meta_data.FieldMetaData("tagInfos", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
            new ListMetaData(TType.LIST, 
                new StructMetaData(TType.STRUCT, TagInfo.class))));
        tmpMap.put(_Fields.IMAGE_IDS, new org.apache.thrift.meta_data.FieldMetaData("imageIds", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
            new SetMetaData(TType.SET, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64))));
        tmpMap.put(_Fields.SHA1_BASE16, new org.apache.thrift.meta_data.FieldMetaData("sha1Base16", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.E_TAG, new org.apache.thrift.meta_data.FieldMetaData("eTag", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.STO_ID_KEY, new org.apache.thrift.meta_data.FieldMetaData("stoIdKey", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.VERSIONS, new org.apache.thrift.meta_data.FieldMetaData("versions", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
            new SetMetaData(TType.SET, 
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        // Wrapping in an unmodifiable view stops callers from altering the shared metadata through
        // the public static field.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class so Thrift's FieldMetaData lookup can find the field
        // descriptions for ImageTagInfoRecord.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ImageTagInfoRecord.class, metaDataMap);
    }

    public ImageTagInfoRecord() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ImageTagInfoRecord(ImageTagInfoRecord other) {
        // Copying the bit vector first carries over eTag's presence; eTag itself is copied below
        // without a check, so an unset eTag brings its leftover value along too.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetTagInfos()) {
            // Each TagInfo is duplicated through its copy constructor, so changing an element of
            // the copy leaves the original's element alone; Long and String values are immutable,
            // so the new sets can hold the same instances.
            List<TagInfo> __this__tagInfos = new ArrayList<TagInfo>();
            for (TagInfo other_element : other.tagInfos) {
                __this__tagInfos.add(new TagInfo(other_element));
            }
            this.tagInfos = __this__tagInfos;
        }
        if (other.isSetImageIds()) {
            Set<Long> __this__imageIds = new HashSet<Long>();
            for (Long other_element : other.imageIds) {
                __this__imageIds.add(other_element);
            }
            this.imageIds = __this__imageIds;
        }
        if (other.isSetSha1Base16()) {
            this.sha1Base16 = other.sha1Base16;
        }
        this.eTag = other.eTag;
        if (other.isSetStoIdKey()) {
            this.stoIdKey = other.stoIdKey;
        }
        if (other.isSetVersions()) {
            Set<String> __this__versions = new HashSet<String>();
            for (String other_element : other.versions) {
                __this__versions.add(other_element);
            }
            this.versions = __this__versions;
        }
    }

    /**
     * Delegates to the copy constructor, so the result has no collection or TagInfo instance in
     * common with this record.
     */
    public ImageTagInfoRecord deepCopy() {
        return new ImageTagInfoRecord(this);
    }

    /**
     * Clearing the eTag bit and zeroing the value together leaves the record equal to a freshly
     * constructed one.
     */
    public void clear() {
        this.tagInfos = null;
        this.imageIds = null;
        this.sha1Base16 = null;
        setETagIsSet(false);
        this.eTag = 0;
        this.stoIdKey = null;
        this.versions = null;
    }

    /**
     * An unset list reports size 0, the same as a set but empty list.
     */
    public int getTagInfosSize() {
        return (this.tagInfos == null) ? 0 : this.tagInfos.size();
    }

    public Iterator<TagInfo> getTagInfosIterator() {
        // Returns null rather than an empty iterator when the field is unset, so callers must
        // check before iterating.
        return (this.tagInfos == null) ? null : this.tagInfos.iterator();
    }

    /**
     * Creates the list on first use, which also marks the field as set; unlike the sets, the list
     * keeps order and duplicates.
     */
    public void addToTagInfos(TagInfo elem) {
        if (this.tagInfos == null) {
            this.tagInfos = new ArrayList<TagInfo>();
        }
        this.tagInfos.add(elem);
    }

    public List<TagInfo> getTagInfos() {
        return this.tagInfos;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here;
     * passing null unsets the field.
     */
    public ImageTagInfoRecord setTagInfos(List<TagInfo> tagInfos) {
        this.tagInfos = tagInfos;
        return this;
    }

    public void unsetTagInfos() {
        this.tagInfos = null;
    }

    /** Returns true if field tagInfos is set (has been assigned a value) and false otherwise */
    public boolean isSetTagInfos() {
        return this.tagInfos != null;
    }

    /**
     * Passing true does nothing, since presence follows the value; only false has an effect,
     * nulling the list.
     */
    public void setTagInfosIsSet(boolean value) {
        if (!value) {
            this.tagInfos = null;
        }
    }

    public int getImageIdsSize() {
        return (this.imageIds == null) ? 0 : this.imageIds.size();
    }

    public Iterator<Long> getImageIdsIterator() {
        return (this.imageIds == null) ? null : this.imageIds.iterator();
    }

    /**
     * The long is boxed into the HashSet, so adding an id that is already present leaves the set
     * unchanged.
     */
    public void addToImageIds(long elem) {
        if (this.imageIds == null) {
            this.imageIds = new HashSet<Long>();
        }
        this.imageIds.add(elem);
    }

    public Set<Long> getImageIds() {
        return this.imageIds;
    }

    public ImageTagInfoRecord setImageIds(Set<Long> imageIds) {
        this.imageIds = imageIds;
        return this;
    }

    public void unsetImageIds() {
        this.imageIds = null;
    }

    /** Returns true if field imageIds is set (has been assigned a value) and false otherwise */
    public boolean isSetImageIds() {
        return this.imageIds != null;
    }

    public void setImageIdsIsSet(boolean value) {
        if (!value) {
            this.imageIds = null;
        }
    }

    public String getSha1Base16() {
        return this.sha1Base16;
    }

    public ImageTagInfoRecord setSha1Base16(String sha1Base16) {
        this.sha1Base16 = sha1Base16;
        return this;
    }

    public void unsetSha1Base16() {
        this.sha1Base16 = null;
    }

    /** Returns true if field sha1Base16 is set (has been assigned a value) and false otherwise */
    public boolean isSetSha1Base16() {
        return this.sha1Base16 != null;
    }

    public void setSha1Base16IsSet(boolean value) {
        if (!value) {
            this.sha1Base16 = null;
        }
    }

    public long getETag() {
        return this.eTag;
    }

    /**
     * Setting the value also raises the presence bit, so even setETag(0) makes eTag count as set
     * for equals and write.
     */
    public ImageTagInfoRecord setETag(long eTag) {
        this.eTag = eTag;
        setETagIsSet(true);
        return this;
    }

    public void unsetETag() {
        // Only the bit is cleared; the old value stays in eTag and getETag still returns it.
        __isset_bit_vector.clear(__ETAG_ISSET_ID);
    }

    /** Returns true if field eTag is set (has been assigned a value) and false otherwise */
    public boolean isSetETag() {
        return __isset_bit_vector.get(__ETAG_ISSET_ID);
    }

    public void setETagIsSet(boolean value) {
        __isset_bit_vector.set(__ETAG_ISSET_ID, value);
    }

    public String getStoIdKey() {
        return this.stoIdKey;
    }

    public ImageTagInfoRecord setStoIdKey(String stoIdKey) {
        this.stoIdKey = stoIdKey;
        return this;
    }

    public void unsetStoIdKey() {
        this.stoIdKey = null;
    }

    /** Returns true if field stoIdKey is set (has been assigned a value) and false otherwise */
    public boolean isSetStoIdKey() {
        return this.stoIdKey != null;
    }

    public void setStoIdKeyIsSet(boolean value) {
        if (!value) {
            this.stoIdKey = null;
        }
    }

    public int getVersionsSize() {
        return (this.versions == null) ? 0 : this.versions.size();
    }

    public Iterator<String> getVersionsIterator() {
        return (this.versions == null) ? null : this.versions.iterator();
    }

    /**
     * Creates the set on first use; duplicate version strings collapse to one entry.
     */
    public void addToVersions(String elem) {
        if (this.versions == null) {
            this.versions = new HashSet<String>();
        }
        this.versions.add(elem);
    }

    public Set<String> getVersions() {
        return this.versions;
    }

    public ImageTagInfoRecord setVersions(Set<String> versions) {
        this.versions = versions;
        return this;
    }

    public void unsetVersions() {
        this.versions = null;
    }

    /** Returns true if field versions is set (has been assigned a value) and false otherwise */
    public boolean isSetVersions() {
        return this.versions != null;
    }

    public void setVersionsIsSet(boolean value) {
        if (!value) {
            this.versions = null;
        }
    }

    /**
     * A null value unsets the field; otherwise the value is cast to the field's type, so a value
     * of the wrong kind throws ClassCastException, while list or set element types are not checked
     * at the cast.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case TAG_INFOS:
            if (value == null) {
                unsetTagInfos();
            } else {
                setTagInfos((List<TagInfo>)value);
            }
            break;

        case IMAGE_IDS:
            if (value == null) {
                unsetImageIds();
            } else {
                setImageIds((Set<Long>)value);
            }
            break;

        case SHA1_BASE16:
            if (value == null) {
                unsetSha1Base16();
            } else {
                setSha1Base16((String)value);
            }
            break;

        case E_TAG:
            if (value == null) {
                unsetETag();
            } else {
                // The value is unboxed from Long and goes through setETag, so the presence bit is
                // raised as well.
                setETag((Long)value);
            }
            break;

        case STO_ID_KEY:
            if (value == null) {
                unsetStoIdKey();
            } else {
                setStoIdKey((String)value);
            }
            break;

        case VERSIONS:
            if (value == null) {
                unsetVersions();
            } else {
                setVersions((Set<String>)value);
            }
            break;

        }
    }

    /**
     * For E_TAG the current value is boxed whether or not the bit is set, so an unset eTag still
     * yields 0 or a leftover value; use isSet to tell them apart.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
        case TAG_INFOS:
            return getTagInfos();

        case IMAGE_IDS:
            return getImageIds();

        case SHA1_BASE16:
            return getSha1Base16();

        case E_TAG:
            return new Long(getETag());

        case STO_ID_KEY:
            return getStoIdKey();

        case VERSIONS:
            return getVersions();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // A null field is rejected with IllegalArgumentException before the switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case TAG_INFOS:
            return isSetTagInfos();
        case IMAGE_IDS:
            return isSetImageIds();
        case SHA1_BASE16:
            return isSetSha1Base16();
        case E_TAG:
            return isSetETag();
        case STO_ID_KEY:
            return isSetStoIdKey();
        case VERSIONS:
            return isSetVersions();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        // Any object that is not an ImageTagInfoRecord, including null, compares unequal.
        if (that instanceof ImageTagInfoRecord)
            return this.equals((ImageTagInfoRecord)that);
        return false;
    }

    public boolean equals(ImageTagInfoRecord that) {
        if (that == null)
            return false;

        // For each field: if neither side has it, the field is ignored; if only one side has it,
        // the records differ; if both have it, the values must be equal.
        boolean this_present_tagInfos = true && this.isSetTagInfos();
        boolean that_present_tagInfos = true && that.isSetTagInfos();
        if (this_present_tagInfos || that_present_tagInfos) {
            if (!(this_present_tagInfos && that_present_tagInfos))
                return false;
            if (!this.tagInfos.equals(that.tagInfos))
                return false;
        }

        boolean this_present_imageIds = true && this.isSetImageIds();
        boolean that_present_imageIds = true && that.isSetImageIds();
        if (this_present_imageIds || that_present_imageIds) {
            if (!(this_present_imageIds && that_present_imageIds))
                return false;
            if (!this.imageIds.equals(that.imageIds))
                return false;
        }

        boolean this_present_sha1Base16 = true && this.isSetSha1Base16();
        boolean that_present_sha1Base16 = true && that.isSetSha1Base16();
        if (this_present_sha1Base16 || that_present_sha1Base16) {
            if (!(this_present_sha1Base16 && that_present_sha1Base16))
                return false;
            if (!this.sha1Base16.equals(that.sha1Base16))
                return false;
        }

        // For example, two records with eTag unset but leftover values 5 and 9 are still equal,
        // because the values are compared only when both bits are set.
        boolean this_present_eTag = true && this.isSetETag();
        boolean that_present_eTag = true && that.isSetETag();
        if (this_present_eTag || that_present_eTag) {
            if (!(this_present_eTag && that_present_eTag))
                return false;
            if (this.eTag != that.eTag)
                return false;
        }

        boolean this_present_stoIdKey = true && this.isSetStoIdKey();
        boolean that_present_stoIdKey = true && that.isSetStoIdKey();
        if (this_present_stoIdKey || that_present_stoIdKey) {
            if (!(this_present_stoIdKey && that_present_stoIdKey))
                return false;
            if (!this.stoIdKey.equals(that.stoIdKey))
                return false;
        }

        boolean this_present_versions = true && this.isSetVersions();
        boolean that_present_versions = true && that.isSetVersions();
        if (this_present_versions || that_present_versions) {
            if (!(this_present_versions && that_present_versions))
                return false;
            if (!this.versions.equals(that.versions))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public int compareTo(ImageTagInfoRecord other) {
        // Records of different runtime classes are ordered by class name before any field is
        // compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Boolean ordering puts false before true, so a record lacking a field sorts before one
        // that has it; for example, if only this record has tagInfos the result is 1.
        lastComparison = Boolean.valueOf(isSetTagInfos()).compareTo(other.isSetTagInfos());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTagInfos()) {
            // Fields are compared in id order, and the first nonzero result decides; later fields
            // are reached only when earlier ones tie.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.tagInfos, other.tagInfos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImageIds()).compareTo(other.isSetImageIds());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImageIds()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imageIds, other.imageIds);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSha1Base16()).compareTo(other.isSetSha1Base16());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSha1Base16()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sha1Base16, other.sha1Base16);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetETag()).compareTo(other.isSetETag());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetETag()) {
            // eTag values are compared only when both bits are set, so leftover values in unset
            // fields never affect ordering.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.eTag, other.eTag);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStoIdKey()).compareTo(other.isSetStoIdKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStoIdKey()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.stoIdKey, other.stoIdKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVersions()).compareTo(other.isSetVersions());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersions()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.versions, other.versions);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fields already present on this record are not cleared first, so any field missing from the
     * input keeps its earlier value.
     */
    public void read(org.apache.thrift.protocol.TProtocol _iprot) throws TException {
        org.apache.thrift.protocol.TList _list0;
        TSet _set3;
        _iprot.readStructBegin();
        while (true) {
            // Each pass reads one field header; fields may arrive in any order, and a later copy
            // of the same id overwrites the earlier one.
            TField _field = _iprot.readFieldBegin();
            // field type 0 marks the end of the struct
            if (_field.type == TType.STOP) {
                break;
            }
            switch (_field.id) {
                case 1: // TAG_INFOS
                    if (_field.type == TType.LIST) {
                        _list0 = _iprot.readListBegin();
                        // The declared element count sizes the list and bounds the loop; each
                        // element is decoded by TagInfo.read on the same protocol.
                        this.tagInfos = new ArrayList<TagInfo>(_list0.size);
                        for (int _i1 = 0; _i1 < _list0.size; ++_i1) {
                            TagInfo _elem2;
                            _elem2 = new TagInfo();
                            _elem2.read(_iprot);
                            this.tagInfos.add(_elem2);
                        }
                        _iprot.readListEnd();
                    } else { 
                        // A known id with an unexpected wire type is skipped whole, so the field
                        // keeps whatever value it had.
                        TProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 2: // IMAGE_IDS
                    if (_field.type == TType.SET) {
                        _set3 = _iprot.readSetBegin();
                        // The set is sized at twice the declared count; repeated ids in the input
                        // collapse, so the final set can be smaller than that count.
                        this.imageIds = new HashSet<Long>(2*_set3.size);
                        for (int _i4 = 0; _i4 < _set3.size; ++_i4)
                        {
                            long _elem5;
                            _elem5 = _iprot.readI64();
                            this.imageIds.add(_elem5);
                        }
                        _iprot.readSetEnd();
                    } else { 
                        TProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 3: // SHA1_BASE16
                    if (_field.type == TType.STRING) {
                        this.sha1Base16 = _iprot.readString();
                    } else { 
                        TProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 4: // E_TAG
                    if (_field.type == TType.I64) {
                        this.eTag = _iprot.readI64();
                        // eTag is the only field needing an explicit flag here; the other fields
                        // become set simply by being assigned.
                        setETagIsSet(true);
                    } else { 
                        TProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 5: // STO_ID_KEY
                    if (_field.type == TType.STRING) {
                        this.stoIdKey = _iprot.readString();
                    } else { 
                        TProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                case 6: // VERSIONS
                    if (_field.type == TType.SET) {
                        _set3 = _iprot.readSetBegin();
                        // Same decoding as the image id set, but with string elements.
                        this.versions = new HashSet<String>(2*_set3.size);
                        for (int _i6 = 0; _i6 < _set3.size; ++_i6)
                        {
                            String _elem7;
                            _elem7 = _iprot.readString();
                            this.versions.add(_elem7);
                        }
                        _iprot.readSetEnd();
                    } else { 
                        TProtocolUtil.skip(_iprot, _field.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so input carrying extra fields
                    // still decodes.
                    TProtocolUtil.skip(_iprot, _field.type);
            }
            _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();

        // Runs after the whole struct is consumed; since every field is optional, any mix of
        // present fields passes.
        validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol _oprot) throws TException {
        // Checked before anything is written, so a failure would leave the output untouched.
        validate();

        _oprot.writeStructBegin(STRUCT_DESC);
        // Fields are emitted in ascending id order, and only present ones, so an unset field adds
        // nothing to the output.
        if (this.tagInfos != null) {
            if (isSetTagInfos()) {
                _oprot.writeFieldBegin(TAG_INFOS_FIELD_DESC);
                _oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.tagInfos.size()));
                for (TagInfo _iter8 : this.tagInfos)
                {
                    _iter8.write(_oprot);
                }
                _oprot.writeListEnd();
                _oprot.writeFieldEnd();
            }
        }
        if (this.imageIds != null) {
            if (isSetImageIds()) {
                _oprot.writeFieldBegin(IMAGE_IDS_FIELD_DESC);
                // The set header carries the element type and count before the elements; the
                // elements follow in HashSet iteration order, not insertion order.
                _oprot.writeSetBegin(new TSet(TType.I64, this.imageIds.size()));
                for (long _iter9 : this.imageIds)
                {
                    _oprot.writeI64(_iter9);
                }
                _oprot.writeSetEnd();
                _oprot.writeFieldEnd();
            }
        }
        if (this.sha1Base16 != null) {
            if (isSetSha1Base16()) {
                _oprot.writeFieldBegin(SHA1_BASE16_FIELD_DESC);
                _oprot.writeString(this.sha1Base16);
                _oprot.writeFieldEnd();
            }
        }
        // eTag is written only when its bit is set, so a leftover value after unsetETag never
        // reaches the output.
        if (isSetETag()) {
            _oprot.writeFieldBegin(E_TAG_FIELD_DESC);
            _oprot.writeI64(this.eTag);
            _oprot.writeFieldEnd();
        }
        if (this.stoIdKey != null) {
            if (isSetStoIdKey()) {
                _oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
                _oprot.writeString(this.stoIdKey);
                _oprot.writeFieldEnd();
            }
        }
        if (this.versions != null) {
            if (isSetVersions()) {
                _oprot.writeFieldBegin(VERSIONS_FIELD_DESC);
                _oprot.writeSetBegin(new TSet(TType.STRING, this.versions.size()));
                for (String _iter10 : this.versions)
                {
                    _oprot.writeString(_iter10);
                }
                _oprot.writeSetEnd();
                _oprot.writeFieldEnd();
            }
        }
        // The stop marker is what ends read's loop on the receiving side; without it the reader
        // would keep consuming bytes as field headers.
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Only present fields are printed, with first deciding whether a comma is needed; a record
        // with nothing set prints "ImageTagInfoRecord()".
        StringBuilder sb = new StringBuilder("ImageTagInfoRecord(");
        boolean first = true;

        if (isSetTagInfos()) {
            sb.append("tagInfos:");
            if (this.tagInfos == null) {
                sb.append("null");
            } else {
                sb.append(this.tagInfos);
            }
            first = false;
        }
        if (isSetImageIds()) {
            if (!first) sb.append(", ");
            sb.append("imageIds:");
            if (this.imageIds == null) {
                sb.append("null");
            } else {
                sb.append(this.imageIds);
            }
            first = false;
        }
        if (isSetSha1Base16()) {
            if (!first) sb.append(", ");
            sb.append("sha1Base16:");
            if (this.sha1Base16 == null) {
                sb.append("null");
            } else {
                sb.append(this.sha1Base16);
            }
            first = false;
        }
        if (isSetETag()) {
            if (!first) sb.append(", ");
            sb.append("eTag:");
            // eTag prints as a plain number and appears only while its bit is set.
            sb.append(this.eTag);
            first = false;
        }
        if (isSetStoIdKey()) {
            if (!first) sb.append(", ");
            sb.append("stoIdKey:");
            if (this.stoIdKey == null) {
                sb.append("null");
            } else {
                sb.append(this.stoIdKey);
            }
            first = false;
        }
        if (isSetVersions()) {
            if (!first) sb.append(", ");
            sb.append("versions:");
            if (this.versions == null) {
                sb.append("null");
            } else {
                sb.append(this.versions);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

}
