/*
 * Holds six optional values: an enum status, two nested structs, a list of statuses, a set of
 * strings and a set of longs. It converts them to and from the Thrift wire format. Each member
 * counts as set exactly when it is non-null. The isSet methods, equals, compareTo, toString and
 * write all decide presence by that test. The nested _Fields enum maps wire ids 1, 2, 3, 5, 6 and
 * 7 and their names to constants, which setFieldValue, getFieldValue and isSet switch on. read
 * fills members from a TProtocol and skips unknown ids or unexpected types, while write emits only
 * the set members in id order and then a stop marker.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.ArrayList;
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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.SetMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Implements TBase so that generic Thrift code can read, write, copy and compare instances through
 * the _Fields constants.
 */
public class CustomField implements Serializable, Cloneable, TBase<CustomField, CustomField._Fields> {
    /**
     * Struct name passed to writeStructBegin. Each field descriptor below carries the name, wire
     * type and id written before its value, and read checks incoming types against the same types.
     */
    private static final TStruct STRUCT_DESC = new TStruct("CustomField");
    private static final TField CUSTOM_STATUS_FIELD_DESC = new TField("customStatus", TType.I32, (short) 1);
    private static final TField FACE_CONTENT_FIELD_DESC = new TField("faceContent", TType.STRUCT, (short) 2);
    private static final TField PEOPLE_CONTENT_FIELD_DESC = new TField("peopleContent", TType.STRUCT, (short) 3);
    /**
     * No descriptor exists for id 4, so the ids go from 3 to 5, and read skips an incoming field 4
     * like any other unknown id.
     */
    private static final TField CUSTOM_STATUSES_FIELD_DESC = new TField("customStatuses", TType.LIST, (short) 5);
    private static final TField VERSIONS_FIELD_DESC = new TField("versions", TType.SET, (short) 6);
    private static final TField IMAGE_IDS_FIELD_DESC = new TField("imageIds", TType.SET, (short) 7);
    /**
     * Per-field metadata keyed by _Fields, filled once in the static block and wrapped as
     * unmodifiable, so it can't change afterwards.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Each member below is null when unset; there are no separate presence flags, so every isSet
     * method just tests for null.
     */
    private CustomStatus customStatus;
    private FaceContent faceContent;
    private PeopleContent peopleContent;
    private List<CustomStatus> customStatuses;
    private Set<String> versions;
    private Set<Long> imageIds;

    /**
     * Ties each member to its wire id and field name; changing an id changes which wire field read
     * and write map to that member.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        CUSTOM_STATUS((short) 1, "customStatus"),
        FACE_CONTENT((short) 2, "faceContent"),
        PEOPLE_CONTENT((short) 3, "peopleContent"),
        CUSTOM_STATUSES((short) 5, "customStatuses"),
        VERSIONS((short) 6, "versions"),
        IMAGE_IDS((short) 7, "imageIds");
        
        /**
         * Filled by the enum's static block, which runs after every constant has been constructed,
         * so findByName sees all six entries.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        /**
         * Maps a wire id to its constant through a fixed switch rather than the byName map; ids
         * not listed, such as 0 or 4, give null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return CUSTOM_STATUS;
                case 2:
                    return FACE_CONTENT;
                case 3:
                    return PEOPLE_CONTENT;
                case 5:
                    return CUSTOM_STATUSES;
                case 6:
                    return VERSIONS;
                case 7:
                    return IMAGE_IDS;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but a missing id becomes an IllegalArgumentException; for
         * example, 4 fails with the message Field 4 doesn't exist!
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields findByThriftId = findByThriftId(fieldId);
            if (findByThriftId != null) {
                return findByThriftId;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive lookup in byName; an unknown name or null gives null.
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
            // EnumSet.allOf yields the constants in declaration order, and since all six names
            // differ, no entry overwrites another.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }
    }

    static {
        // Every member is registered as OPTIONAL, matching the null-means-unset model, and the
        // list and set entries also record their element types.
        Map enumMap = new EnumMap(_Fields.class);
        enumMap.put(_Fields.CUSTOM_STATUS, new org.apache.thrift.meta_data.FieldMetaData("customStatus", org.apache.thrift.TFieldRequirementType.OPTIONAL, new EnumMetaData(TType.ENUM, CustomStatus.class)));
        enumMap.put(_Fields.FACE_CONTENT, new org.apache.thrift.meta_data.FieldMetaData("faceContent", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, FaceContent.class)));
        enumMap.put(_Fields.PEOPLE_CONTENT, new org.apache.thrift.meta_data.FieldMetaData("peopleContent", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, PeopleContent.class)));
        enumMap.put(_Fields.CUSTOM_STATUSES, new org.apache.thrift.meta_data.FieldMetaData("customStatuses", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new EnumMetaData(TType.ENUM, CustomStatus.class))));
        enumMap.put(_Fields.VERSIONS, new org.apache.thrift.meta_data.FieldMetaData("versions", org.apache.thrift.TFieldRequirementType.OPTIONAL, new SetMetaData(TType.SET, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        enumMap.put(_Fields.IMAGE_IDS, new org.apache.thrift.meta_data.FieldMetaData("imageIds", org.apache.thrift.TFieldRequirementType.OPTIONAL, new SetMetaData(TType.SET, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64))));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Registers the map under CustomField.class so that Thrift's metadata lookup by class can
        // find this struct's fields.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(CustomField.class, metaDataMap);
    }

    public CustomField() {
    }

    /**
     * Deep copy: the enum is shared because enum constants are singletons, and the two structs go
     * through their own copy constructors. Each collection is rebuilt as a new ArrayList or
     * HashSet holding the same immutable elements, and unset members stay null. A null argument
     * throws NullPointerException at the first isSet call.
     */
    public CustomField(CustomField customField) {
        if (customField.isSetCustomStatus()) {
            this.customStatus = customField.customStatus;
        }
        if (customField.isSetFaceContent()) {
            this.faceContent = new FaceContent(customField.faceContent);
        }
        if (customField.isSetPeopleContent()) {
            this.peopleContent = new PeopleContent(customField.peopleContent);
        }
        if (customField.isSetCustomStatuses()) {
            List arrayList = new ArrayList();
            for (CustomStatus customStatus : customField.customStatuses) {
                arrayList.add(customStatus);
            }
            this.customStatuses = arrayList;
        }
        if (customField.isSetVersions()) {
            Set hashSet = new HashSet();
            for (String str : customField.versions) {
                hashSet.add(str);
            }
            this.versions = hashSet;
        }
        if (customField.isSetImageIds()) {
            Set idSet = new HashSet();
            for (Long l : customField.imageIds) {
                idSet.add(l);
            }
            this.imageIds = idSet;
        }
    }

    /**
     * Returns an independent copy through the copy constructor, so later changes to either
     * object's collections don't reach the other.
     */
    public CustomField deepCopy() {
        return new CustomField(this);
    }

    /**
     * Sets all six members to null, which is the unset state for every field.
     */
    public void clear() {
        this.customStatus = null;
        this.faceContent = null;
        this.peopleContent = null;
        this.customStatuses = null;
        this.versions = null;
        this.imageIds = null;
    }

    public CustomStatus getCustomStatus() {
        return this.customStatus;
    }

    /**
     * Stores the value as given and returns this for chaining; passing null unsets the field.
     */
    public CustomField setCustomStatus(CustomStatus customStatus) {
        this.customStatus = customStatus;
        return this;
    }

    public void unsetCustomStatus() {
        this.customStatus = null;
    }

    public boolean isSetCustomStatus() {
        return this.customStatus != null;
    }

    /**
     * Only false has an effect, clearing the member; true leaves it unchanged, since presence
     * comes from a non-null value and a flag alone can't supply one.
     */
    public void setCustomStatusIsSet(boolean value) {
        if (!value) {
            this.customStatus = null;
        }
    }

    public FaceContent getFaceContent() {
        return this.faceContent;
    }

    public CustomField setFaceContent(FaceContent faceContent) {
        this.faceContent = faceContent;
        return this;
    }

    public void unsetFaceContent() {
        this.faceContent = null;
    }

    public boolean isSetFaceContent() {
        return this.faceContent != null;
    }

    /**
     * As with setCustomStatusIsSet, true is a no-op and false clears the struct.
     */
    public void setFaceContentIsSet(boolean value) {
        if (!value) {
            this.faceContent = null;
        }
    }

    public PeopleContent getPeopleContent() {
        return this.peopleContent;
    }

    public CustomField setPeopleContent(PeopleContent peopleContent) {
        this.peopleContent = peopleContent;
        return this;
    }

    public void unsetPeopleContent() {
        this.peopleContent = null;
    }

    public boolean isSetPeopleContent() {
        return this.peopleContent != null;
    }

    /**
     * As with setCustomStatusIsSet, true is a no-op and false clears the struct.
     */
    public void setPeopleContentIsSet(boolean value) {
        if (!value) {
            this.peopleContent = null;
        }
    }

    /**
     * Reports 0 both when the list is unset and when it is set but empty; isSetCustomStatuses
     * tells those two cases apart.
     */
    public int getCustomStatusesSize() {
        return this.customStatuses == null ? 0 : this.customStatuses.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is unset, so callers must check before
     * iterating.
     */
    public Iterator<CustomStatus> getCustomStatusesIterator() {
        return this.customStatuses == null ? null : this.customStatuses.iterator();
    }

    /**
     * Creates the list on first use, so adding to an unset field makes it set; duplicates and null
     * entries are kept as added.
     */
    public void addToCustomStatuses(CustomStatus customStatus) {
        if (this.customStatuses == null) {
            this.customStatuses = new ArrayList();
        }
        this.customStatuses.add(customStatus);
    }

    public List<CustomStatus> getCustomStatuses() {
        return this.customStatuses;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
     * object and in what write sends.
     */
    public CustomField setCustomStatuses(List<CustomStatus> list) {
        this.customStatuses = list;
        return this;
    }

    public void unsetCustomStatuses() {
        this.customStatuses = null;
    }

    public boolean isSetCustomStatuses() {
        return this.customStatuses != null;
    }

    /**
     * Only false clears the list; true leaves a null list null.
     */
    public void setCustomStatusesIsSet(boolean value) {
        if (!value) {
            this.customStatuses = null;
        }
    }

    public int getVersionsSize() {
        return this.versions == null ? 0 : this.versions.size();
    }

    public Iterator<String> getVersionsIterator() {
        return this.versions == null ? null : this.versions.iterator();
    }

    /**
     * Creates a HashSet on first use; adding a string already present leaves the size unchanged,
     * so adding the same string twice gives size 1.
     */
    public void addToVersions(String str) {
        if (this.versions == null) {
            this.versions = new HashSet();
        }
        this.versions.add(str);
    }

    public Set<String> getVersions() {
        return this.versions;
    }

    /**
     * Stores the caller's set by reference, like setCustomStatuses does with its list.
     */
    public CustomField setVersions(Set<String> set) {
        this.versions = set;
        return this;
    }

    public void unsetVersions() {
        this.versions = null;
    }

    public boolean isSetVersions() {
        return this.versions != null;
    }

    /**
     * Only false clears the set; true changes nothing.
     */
    public void setVersionsIsSet(boolean value) {
        if (!value) {
            this.versions = null;
        }
    }

    public int getImageIdsSize() {
        return this.imageIds == null ? 0 : this.imageIds.size();
    }

    public Iterator<Long> getImageIdsIterator() {
        return this.imageIds == null ? null : this.imageIds.iterator();
    }

    /**
     * Boxes the primitive id into a Long before adding, and creates the set lazily as
     * addToVersions does.
     */
    public void addToImageIds(long imageId) {
        if (this.imageIds == null) {
            this.imageIds = new HashSet();
        }
        this.imageIds.add(Long.valueOf(imageId));
    }

    public Set<Long> getImageIds() {
        return this.imageIds;
    }

    public CustomField setImageIds(Set<Long> set) {
        this.imageIds = set;
        return this;
    }

    public void unsetImageIds() {
        this.imageIds = null;
    }

    public boolean isSetImageIds() {
        return this.imageIds != null;
    }

    /**
     * Only false clears the set; true changes nothing.
     */
    public void setImageIdsIsSet(boolean value) {
        if (!value) {
            this.imageIds = null;
        }
    }

    /**
     * Generic setter keyed by _Fields: null routes to the matching unset method, and anything else
     * is cast to the member's type. A value of the wrong type throws ClassCastException. The List
     * and Set casts are unchecked, so element types are not verified here.
     */
    public void setFieldValue(_Fields field, Object obj) {
        switch (field) {
            case CUSTOM_STATUS:
                if (obj == null) {
                    unsetCustomStatus();
                    return;
                } else {
                    setCustomStatus((CustomStatus) obj);
                    return;
                }
            case FACE_CONTENT:
                if (obj == null) {
                    unsetFaceContent();
                    return;
                } else {
                    setFaceContent((FaceContent) obj);
                    return;
                }
            case PEOPLE_CONTENT:
                if (obj == null) {
                    unsetPeopleContent();
                    return;
                } else {
                    setPeopleContent((PeopleContent) obj);
                    return;
                }
            case CUSTOM_STATUSES:
                if (obj == null) {
                    unsetCustomStatuses();
                    return;
                } else {
                    setCustomStatuses((List) obj);
                    return;
                }
            case VERSIONS:
                if (obj == null) {
                    unsetVersions();
                    return;
                } else {
                    setVersions((Set) obj);
                    return;
                }
            case IMAGE_IDS:
                if (obj == null) {
                    unsetImageIds();
                    return;
                } else {
                    setImageIds((Set) obj);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the member as stored, so an unset field yields null; a null field argument fails
     * with NullPointerException at the enum switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case CUSTOM_STATUS:
                return getCustomStatus();
            case FACE_CONTENT:
                return getFaceContent();
            case PEOPLE_CONTENT:
                return getPeopleContent();
            case CUSTOM_STATUSES:
                return getCustomStatuses();
            case VERSIONS:
                return getVersions();
            case IMAGE_IDS:
                return getImageIds();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getFieldValue, rejects a null field up front with IllegalArgumentException before
     * switching.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case CUSTOM_STATUS:
                return isSetCustomStatus();
            case FACE_CONTENT:
                return isSetFaceContent();
            case PEOPLE_CONTENT:
                return isSetPeopleContent();
            case CUSTOM_STATUSES:
                return isSetCustomStatuses();
            case VERSIONS:
                return isSetVersions();
            case IMAGE_IDS:
                return isSetImageIds();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Anything that is not a CustomField, null included, compares unequal; otherwise the typed
     * overload decides.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CustomField)) {
            return false;
        }
        return equals((CustomField) obj);
    }

    /**
     * Checks the six fields in id order. A field passes when both sides leave it unset, or both
     * set it to equal values; one set and one unset fails. For example, two objects with only
     * versions {"a"} set are equal, but not if one also has imageIds set to an empty set, because
     * an empty set still counts as set. List equality depends on order, set equality does not.
     */
    public boolean equals(CustomField customField) {
        if (customField == null) {
            return false;
        }
        boolean isSetCustomStatus = isSetCustomStatus();
        boolean isSetCustomStatus2 = customField.isSetCustomStatus();
        if ((isSetCustomStatus || isSetCustomStatus2) && !(isSetCustomStatus && isSetCustomStatus2 && this.customStatus.equals(customField.customStatus))) {
            return false;
        }
        isSetCustomStatus = isSetFaceContent();
        isSetCustomStatus2 = customField.isSetFaceContent();
        if ((isSetCustomStatus || isSetCustomStatus2) && !(isSetCustomStatus && isSetCustomStatus2 && this.faceContent.equals(customField.faceContent))) {
            return false;
        }
        isSetCustomStatus = isSetPeopleContent();
        isSetCustomStatus2 = customField.isSetPeopleContent();
        if ((isSetCustomStatus || isSetCustomStatus2) && !(isSetCustomStatus && isSetCustomStatus2 && this.peopleContent.equals(customField.peopleContent))) {
            return false;
        }
        isSetCustomStatus = isSetCustomStatuses();
        isSetCustomStatus2 = customField.isSetCustomStatuses();
        if ((isSetCustomStatus || isSetCustomStatus2) && !(isSetCustomStatus && isSetCustomStatus2 && this.customStatuses.equals(customField.customStatuses))) {
            return false;
        }
        isSetCustomStatus = isSetVersions();
        isSetCustomStatus2 = customField.isSetVersions();
        if ((isSetCustomStatus || isSetCustomStatus2) && !(isSetCustomStatus && isSetCustomStatus2 && this.versions.equals(customField.versions))) {
            return false;
        }
        isSetCustomStatus = isSetImageIds();
        isSetCustomStatus2 = customField.isSetImageIds();
        if ((isSetCustomStatus || isSetCustomStatus2) && !(isSetCustomStatus && isSetCustomStatus2 && this.imageIds.equals(customField.imageIds))) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance, which keeps the equals contract because equal objects always
     * get equal hashes.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * When the classes differ, orders by class name; otherwise compares field by field in id
     * order. For each field, presence is compared first with Boolean ordering, where false sorts
     * before true, so an object lacking a field sorts before one that has it. Values are compared
     * through TBaseHelper only when both sides have the field, and the first non-zero result
     * decides. A null argument throws NullPointerException at getClass.
     */
    public int compareTo(CustomField customField) {
        if (getClass().equals(customField.getClass())) {
            int compareTo = Boolean.valueOf(isSetCustomStatus()).compareTo(Boolean.valueOf(customField.isSetCustomStatus()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetCustomStatus()) {
                compareTo = org.apache.thrift.TBaseHelper.compareTo(this.customStatus, customField.customStatus);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetFaceContent()).compareTo(Boolean.valueOf(customField.isSetFaceContent()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetFaceContent()) {
                compareTo = org.apache.thrift.TBaseHelper.compareTo(this.faceContent, customField.faceContent);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetPeopleContent()).compareTo(Boolean.valueOf(customField.isSetPeopleContent()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetPeopleContent()) {
                compareTo = org.apache.thrift.TBaseHelper.compareTo(this.peopleContent, customField.peopleContent);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetCustomStatuses()).compareTo(Boolean.valueOf(customField.isSetCustomStatuses()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetCustomStatuses()) {
                compareTo = org.apache.thrift.TBaseHelper.compareTo(this.customStatuses, customField.customStatuses);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetVersions()).compareTo(Boolean.valueOf(customField.isSetVersions()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetVersions()) {
                compareTo = org.apache.thrift.TBaseHelper.compareTo(this.versions, customField.versions);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            compareTo = Boolean.valueOf(isSetImageIds()).compareTo(Boolean.valueOf(customField.isSetImageIds()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetImageIds()) {
                // For the last field, the value comparison is returned directly, since no later
                // field remains to break a tie.
                return org.apache.thrift.TBaseHelper.compareTo(this.imageIds, customField.imageIds);
            }
            return 0;
        } else {
            return getClass().getName().compareTo(customField.getClass().getName());
        }
    }

    /**
     * Delegates to _Fields.findByThriftId, so an unknown id gives null rather than an exception.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields in whatever order they arrive until the stop marker. Members that appear are
     * overwritten and absent ones keep their previous values, so reading into a used object can
     * mix old and new values; call clear first for a fresh result.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // A field type of 0 ends the struct. Every other field, including ids and types not
            // matched below, goes through the switch, and iprot.readFieldEnd() is called after each one.
            if (field.type != TType.STOP) {
                switch (field.id) {
                    case (short) 1:
                        // The type byte must equal the one in CUSTOM_STATUS_FIELD_DESC. On a
                        // mismatch the field is passed to TProtocolUtil.skip with its type and the member keeps
                        // its previous value.
                        if (field.type != TType.I32) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // findByValue returns null for numbers other than 1 and 2, so an unknown
                        // status read here leaves customStatus unset instead of failing.
                        this.customStatus = CustomStatus.findByValue(iprot.readI32());
                        break;
                    case (short) 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh FaceContent is built for each occurrence, so a repeated field 2
                        // replaces the earlier struct rather than merging into it.
                        this.faceContent = new FaceContent();
                        this.faceContent.read(iprot);
                        break;
                    case (short) 3:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.peopleContent = new PeopleContent();
                        this.peopleContent.read(iprot);
                        break;
                    case (short) 5:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        org.apache.thrift.protocol.TList listHeader = iprot.readListBegin();
                        // The list is sized from the header count. Each element goes through
                        // findByValue, so an unknown number becomes a null entry and the length
                        // still equals the count; for example, values 1, 7, 2 give IGNORED, null,
                        // RE_CLUSTER.
                        this.customStatuses = new ArrayList(listHeader.size);
                        for (int index = 0; index < listHeader.size; index++) {
                            this.customStatuses.add(CustomStatus.findByValue(iprot.readI32()));
                        }
                        iprot.readListEnd();
                        break;
                    case (short) 6:
                        if (field.type != TType.SET) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TSet versionsHeader = iprot.readSetBegin();
                        // Initial capacity is twice the announced count, so 10 entries start at
                        // capacity 20. Duplicate strings on the wire collapse, so the final size
                        // can be below the count.
                        this.versions = new HashSet(versionsHeader.size * 2);
                        for (int index = 0; index < versionsHeader.size; index++) {
                            this.versions.add(iprot.readString());
                        }
                        iprot.readSetEnd();
                        break;
                    case (short) 7:
                        if (field.type != TType.SET) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TSet imageIdsHeader = iprot.readSetBegin();
                        // Sized like versions; each i64 is boxed to a Long, and duplicate ids
                        // collapse into one entry.
                        this.imageIds = new HashSet(imageIdsHeader.size * 2);
                        for (int index = 0; index < imageIdsHeader.size; index++) {
                            this.imageIds.add(Long.valueOf(iprot.readI64()));
                        }
                        iprot.readSetEnd();
                        break;
                    default:
                        // Ids with no case here, such as 4, are passed to TProtocolUtil.skip instead of failing
                        // the read.
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                validate();
                return;
            }
        }
    }

    /**
     * Calls validate, then writes each set member with its descriptor in id order 1, 2, 3, 5, 6,
     * 7, and ends with the stop field that read uses to finish the struct. Unset members produce
     * no output at all.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.customStatus != null && isSetCustomStatus()) {
            oprot.writeFieldBegin(CUSTOM_STATUS_FIELD_DESC);
            // Writes the enum's numeric value, so RE_CLUSTER goes out as 2, which read maps back
            // through findByValue.
            oprot.writeI32(this.customStatus.getValue());
            oprot.writeFieldEnd();
        }
        if (this.faceContent != null && isSetFaceContent()) {
            oprot.writeFieldBegin(FACE_CONTENT_FIELD_DESC);
            this.faceContent.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.peopleContent != null && isSetPeopleContent()) {
            oprot.writeFieldBegin(PEOPLE_CONTENT_FIELD_DESC);
            this.peopleContent.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.customStatuses != null && isSetCustomStatuses()) {
            oprot.writeFieldBegin(CUSTOM_STATUSES_FIELD_DESC);
            // The list header records element type i32 and the element count ahead of the values,
            // so the count must match the number of values written.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.I32, this.customStatuses.size()));
            for (CustomStatus value : this.customStatuses) {
                oprot.writeI32(value.getValue());
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.versions != null && isSetVersions()) {
            oprot.writeFieldBegin(VERSIONS_FIELD_DESC);
            // The header gives type string and the set's size; the strings then follow in the
            // set's own iteration order, which a HashSet does not tie to insertion order.
            oprot.writeSetBegin(new TSet(TType.STRING, this.versions.size()));
            for (String version : this.versions) {
                oprot.writeString(version);
            }
            oprot.writeSetEnd();
            oprot.writeFieldEnd();
        }
        if (this.imageIds != null && isSetImageIds()) {
            oprot.writeFieldBegin(IMAGE_IDS_FIELD_DESC);
            // Same layout as versions, with type i64 and each Long unboxed for writeI64.
            oprot.writeSetBegin(new TSet(TType.I64, this.imageIds.size()));
            for (Long imageId : this.imageIds) {
                oprot.writeI64(imageId.longValue());
            }
            oprot.writeSetEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only the set members, as name:value pairs separated by commas inside CustomField(...),
     * for example CustomField(customStatus:IGNORED, imageIds:[5]). Nested structs and collections
     * print through their own toString.
     */
    public String toString() {
        boolean firstBeforeImageIds = false;
        StringBuilder stringBuilder = new StringBuilder("CustomField(");
        boolean first = true;
        if (isSetCustomStatus()) {
            stringBuilder.append("customStatus:");
            if (this.customStatus == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.customStatus);
            }
            first = false;
        }
        if (isSetFaceContent()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("faceContent:");
            if (this.faceContent == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.faceContent);
            }
            first = false;
        }
        if (isSetPeopleContent()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("peopleContent:");
            if (this.peopleContent == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.peopleContent);
            }
            first = false;
        }
        if (isSetCustomStatuses()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("customStatuses:");
            if (this.customStatuses == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.customStatuses);
            }
            first = false;
        }
        if (isSetVersions()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("versions:");
            if (this.versions == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.versions);
            }
        } else {
            // first is not updated after versions is printed. Instead, firstBeforeImageIds stays
            // false when versions was printed, which forces a comma before imageIds, and otherwise
            // copies first, so with only imageIds set no leading comma appears.
            firstBeforeImageIds = first;
        }
        if (isSetImageIds()) {
            if (!firstBeforeImageIds) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("imageIds:");
            if (this.imageIds == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.imageIds);
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Performs no checks, so both read and write accept any combination of set and unset fields.
     */
    public void validate() {
    }
}
