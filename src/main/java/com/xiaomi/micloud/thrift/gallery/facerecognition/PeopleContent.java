/*
 * Holds one record of two required booleans, two optional strings, two optional nested structs and
 * an optional list of strings, and converts it to and from any Apache Thrift protocol. Presence is
 * tracked two ways: the two booleans each own a bit in a two-bit BitSet, while every reference
 * field counts as present exactly when it is non-null. read fills fields in whatever order they
 * arrive and checks the two required bits only after the end marker, while write emits fields in
 * id order and skips absent optional ones. The nested _Fields enum and the static metaDataMap let
 * generic Thrift code get, set and test fields by numeric id or by name instead of through the
 * typed accessors.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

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

/**
 * Implementing TBase lets Thrift code read, write, copy, compare and query this record without
 * knowing its concrete type; the second type argument ties generic field access to the _Fields
 * enum below.
 */
public class PeopleContent
        implements Serializable, Cloneable, TBase<PeopleContent, PeopleContent._Fields> {
    /**
     * Struct name passed to writeStructBegin at the start of write.
     */
    private static final TStruct STRUCT_DESC = new TStruct("PeopleContent");
    /**
     * Each descriptor carries a field's name, wire type byte and numeric id, and write emits it
     * ahead of that field's value; the ids here must agree with _Fields and with the case labels
     * in read.
     */
    private static final TField IS_SET_PEOPLE_NAME_FIELD_DESC = new TField(
            "isSetPeopleName", TType.BOOL, (short) 1);
    private static final TField PEOPLE_NAME_FIELD_DESC = new TField(
            "peopleName", TType.STRING, (short) 2);
    private static final TField COVER_ID_FIELD_DESC = new TField(
            "coverId", TType.STRING, (short) 3);
    private static final TField IS_VISIBLE_FIELD_DESC = new TField(
            "isVisible", TType.BOOL, (short) 4);
    private static final TField CONTACT_FIELD_DESC = new TField(
            "contact", TType.STRUCT, (short) 5);
    private static final TField PEOPLE_INFO_FIELD_DESC = new TField(
            "peopleInfo", TType.STRUCT, (short) 6);
    /**
     * Id 8 is used for the list while id 7 belongs to no field, so data carrying id 7 is skipped
     * by read.
     */
    private static final TField REJECT_PEOPLE_IDS_FIELD_DESC = new TField(
            "rejectPeopleIds", TType.LIST, (short) 8);

    /**
     * Stored boolean value for field id 1; it is distinct from the method isSetPeopleName(), which
     * tests whether peopleName is non-null, and its own presence lives in bit 0 of the BitSet.
     */
    private boolean isSetPeopleName;
    private String peopleName;
    private String coverId;
    /**
     * Field id 4; whether it has been assigned is recorded in bit 1 of the BitSet, because a
     * primitive cannot be null.
     */
    private boolean isVisible;
    private PeopleContact contact;
    private PeopleInfo peopleInfo;
    /**
     * Null means the field is absent; an empty list is present and is written as a list of size
     * zero.
     */
    private List<String> rejectPeopleIds;

    /**
     * Bit positions inside __isset_bit_vector; each has its own set, unset and test methods below.
     */
    private static final int __ISSETPEOPLENAME_ISSET_ID = 0;
    private static final int __ISVISIBLE_ISSET_ID = 1;
    /**
     * Only bits 0 and 1 are ever touched; all bits start clear, so a fresh instance reports both
     * required booleans as absent.
     */
    private BitSet __isset_bit_vector = new BitSet(2);

    /**
     * Maps each field to its wire id and name so generic code can look fields up either way.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        IS_SET_PEOPLE_NAME((short) 1, "isSetPeopleName"),
        PEOPLE_NAME((short) 2, "peopleName"),
        COVER_ID((short) 3, "coverId"),
        IS_VISIBLE((short) 4, "isVisible"),
        CONTACT((short) 5, "contact"),
        PEOPLE_INFO((short) 6, "peopleInfo"),
        REJECT_PEOPLE_IDS((short) 8, "rejectPeopleIds");

        /**
         * Filled once in the static block below, keyed by each constant's field name; findByName
         * returns null for any name not in it.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Resolves a wire id with a switch rather than a map; for example 8 gives
         * REJECT_PEOPLE_IDS, while 7, 0, negative or any other unknown id gives null.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;
            switch (fieldId) {
                case 1:
                    fields = IS_SET_PEOPLE_NAME;
                    break;
                case 2:
                    fields = PEOPLE_NAME;
                    break;
                case 3:
                    fields = COVER_ID;
                    break;
                case 4:
                    fields = IS_VISIBLE;
                    break;
                case 5:
                    fields = CONTACT;
                    break;
                case 6:
                    fields = PEOPLE_INFO;
                    break;
                // Id 7 falls into the default branch on purpose and resolves to null, the same as
                // an id that was never declared.
                case 7:
                default:
                    fields = null;
                    break;
                case 8:
                    fields = REJECT_PEOPLE_IDS;
                    break;
            }
            return fields;
        }

        /**
         * Same lookup as findByThriftId but turns a miss into an IllegalArgumentException, for
         * example "Field 7 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException(
                    "Field " + fieldId + " doesn't exist!"
                );
            }
            return fields;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Values are fixed per constant at construction and returned unchanged by the two getters
         * below.
         */
        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public String getFieldName() {
            return _fieldName;
        }
    }

    /**
     * Per-field requirement level and value type; only the two booleans are marked REQUIRED, and
     * the two struct entries carry their classes so tooling can recurse into them.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // EnumMap keeps the entries in _Fields declaration order, which is also id order.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap
                = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.IS_SET_PEOPLE_NAME,
            new org.apache.thrift.meta_data.FieldMetaData(
                "isSetPeopleName",
                org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(
                    org.apache.thrift.protocol.TType.BOOL)));
        tmpMap.put(_Fields.PEOPLE_NAME,
            new org.apache.thrift.meta_data.FieldMetaData(
                "peopleName",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(
                    org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.COVER_ID,
            new org.apache.thrift.meta_data.FieldMetaData(
                "coverId",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(
                    org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.IS_VISIBLE,
            new org.apache.thrift.meta_data.FieldMetaData(
                "isVisible",
                org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(
                    org.apache.thrift.protocol.TType.BOOL)));
        tmpMap.put(_Fields.CONTACT,
            new org.apache.thrift.meta_data.FieldMetaData(
                "contact",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new StructMetaData(
                    TType.STRUCT, PeopleContact.class)));
        tmpMap.put(_Fields.PEOPLE_INFO,
            new org.apache.thrift.meta_data.FieldMetaData(
                "peopleInfo",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new StructMetaData(
                    TType.STRUCT, PeopleInfo.class)));
        tmpMap.put(_Fields.REJECT_PEOPLE_IDS,
            new org.apache.thrift.meta_data.FieldMetaData(
                "rejectPeopleIds",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new ListMetaData(
                    TType.LIST,
                    new org.apache.thrift.meta_data.FieldValueMetaData(
                        org.apache.thrift.protocol.TType.STRING))));
        // Wrapped unmodifiable before publishing, so callers cannot change the shared metadata.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class so Thrift code can find the metadata from the class
        // alone.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
            PeopleContent.class, metaDataMap
        );
    }

    /**
     * Leaves every reference field null and both bits clear, so nothing counts as present.
     */
    public PeopleContent() {
    }

    /**
     * Sets both required booleans and marks their bits, so an instance built this way satisfies
     * the presence checks that read applies.
     */
    public PeopleContent(boolean isSetPeopleName,
                         boolean isVisible) {
        this();
        this.isSetPeopleName = isSetPeopleName;
        setIsSetPeopleNameIsSet(true);
        this.isVisible = isVisible;
        setIsVisibleIsSet(true);
    }

    /**
     * Copies the presence bits first, then values: both booleans are copied unconditionally,
     * strings are shared, nested structs are rebuilt through their own copy constructors, and the
     * list is rebuilt element by element.
     */
    public PeopleContent(PeopleContent other) {
        // Clearing before the OR makes this object's bits equal other's exactly rather than a
        // union with any bits already set.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.isSetPeopleName = other.isSetPeopleName;
        if (other.isSetPeopleName()) {
            this.peopleName = other.peopleName;
        }
        if (other.isSetCoverId()) {
            this.coverId = other.coverId;
        }
        this.isVisible = other.isVisible;
        if (other.isSetContact()) {
            this.contact = new PeopleContact(other.contact);
        }
        if (other.isSetPeopleInfo()) {
            this.peopleInfo = new PeopleInfo(other.peopleInfo);
        }
        if (other.isSetRejectPeopleIds()) {
            // A new list is built so that adding to or removing from one object's list does not
            // change the other's; the String elements themselves are shared.
            List<String> __this__rejectPeopleIds
                    = new ArrayList<>();
            for (String other_element : other.rejectPeopleIds) {
                __this__rejectPeopleIds.add(other_element);
            }
            this.rejectPeopleIds = __this__rejectPeopleIds;
        }
    }

    /**
     * Delegates to the copy constructor, so the copy has the same depth described there.
     */
    @Override
    public PeopleContent deepCopy() {
        return new PeopleContent(this);
    }

    /**
     * Returns the object to the state of the no-arg constructor: both bits clear, both booleans
     * false and every reference field null.
     */
    @Override
    public void clear() {
        setIsSetPeopleNameIsSet(false);
        this.isSetPeopleName = false;
        this.peopleName = null;
        this.coverId = null;
        setIsVisibleIsSet(false);
        this.isVisible = false;
        this.contact = null;
        this.peopleInfo = null;
        this.rejectPeopleIds = null;
    }

    /**
     * Returns the stored boolean value, not whether it has been set; use isSetIsSetPeopleName for
     * presence.
     */
    public boolean isIsSetPeopleName() {
        return this.isSetPeopleName;
    }

    /**
     * Stores the value and marks bit 0, returning this so calls can be chained.
     */
    public PeopleContent setIsSetPeopleName(
                                             boolean isSetPeopleName) {
        this.isSetPeopleName = isSetPeopleName;
        setIsSetPeopleNameIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored boolean keeps its value, and write still emits that
     * value.
     */
    public void unsetIsSetPeopleName() {
        __isset_bit_vector.clear(__ISSETPEOPLENAME_ISSET_ID);
    }

    public boolean isSetIsSetPeopleName() {
        return __isset_bit_vector.get(__ISSETPEOPLENAME_ISSET_ID);
    }

    /**
     * Sets or clears bit 0 directly without touching the stored value.
     */
    public void setIsSetPeopleNameIsSet(boolean value) {
        __isset_bit_vector.set(__ISSETPEOPLENAME_ISSET_ID, value);
    }

    public String getPeopleName() {
        return this.peopleName;
    }

    /**
     * Passing null here makes the field absent, since presence is judged by non-null.
     */
    public PeopleContent setPeopleName(String peopleName) {
        this.peopleName = peopleName;
        return this;
    }

    public void unsetPeopleName() {
        this.peopleName = null;
    }

    /**
     * Presence of the string field, judged by non-null; not related to the boolean field
     * isSetPeopleName or its bit.
     */
    public boolean isSetPeopleName() {
        return this.peopleName != null;
    }

    /**
     * Passing true does nothing: a reference field becomes present only by assigning a non-null
     * value.
     */
    public void setPeopleNameIsSet(boolean value) {
        if (!value) {
            this.peopleName = null;
        }
    }

    public String getCoverId() {
        return this.coverId;
    }

    public PeopleContent setCoverId(String coverId) {
        this.coverId = coverId;
        return this;
    }

    public void unsetCoverId() {
        this.coverId = null;
    }

    public boolean isSetCoverId() {
        return this.coverId != null;
    }

    /**
     * Same rule as setPeopleNameIsSet: false nulls the field and true has no effect.
     */
    public void setCoverIdIsSet(boolean value) {
        if (!value) {
            this.coverId = null;
        }
    }

    public boolean isIsVisible() {
        return this.isVisible;
    }

    /**
     * Stores the value and marks bit 1, returning this for chaining.
     */
    public PeopleContent setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
        setIsVisibleIsSet(true);
        return this;
    }

    /**
     * Clears bit 1 only; isVisible keeps its last value.
     */
    public void unsetIsVisible() {
        __isset_bit_vector.clear(__ISVISIBLE_ISSET_ID);
    }

    public boolean isSetIsVisible() {
        return __isset_bit_vector.get(__ISVISIBLE_ISSET_ID);
    }

    public void setIsVisibleIsSet(boolean value) {
        __isset_bit_vector.set(__ISVISIBLE_ISSET_ID, value);
    }

    public PeopleContact getContact() {
        return this.contact;
    }

    /**
     * Stores the given reference as-is; null makes the field absent.
     */
    public PeopleContent setContact(PeopleContact contact) {
        this.contact = contact;
        return this;
    }

    public void unsetContact() {
        this.contact = null;
    }

    public boolean isSetContact() {
        return this.contact != null;
    }

    /**
     * false nulls the reference and true is a no-op, as for the other reference fields.
     */
    public void setContactIsSet(boolean value) {
        if (!value) {
            this.contact = null;
        }
    }

    public PeopleInfo getPeopleInfo() {
        return this.peopleInfo;
    }

    /**
     * Stores the given reference as-is; null makes the field absent.
     */
    public PeopleContent setPeopleInfo(PeopleInfo peopleInfo) {
        this.peopleInfo = peopleInfo;
        return this;
    }

    public void unsetPeopleInfo() {
        this.peopleInfo = null;
    }

    public boolean isSetPeopleInfo() {
        return this.peopleInfo != null;
    }

    public void setPeopleInfoIsSet(boolean value) {
        if (!value) {
            this.peopleInfo = null;
        }
    }

    /**
     * Reports 0 both when the list is absent and when it is present but empty, so size alone
     * cannot tell the two apart.
     */
    public int getRejectPeopleIdsSize() {
        return (this.rejectPeopleIds == null) ? 0 : this.rejectPeopleIds.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is absent, so callers must check before
     * iterating.
     */
    public Iterator<String> getRejectPeopleIdsIterator() {
        return (this.rejectPeopleIds == null) ? null : this.rejectPeopleIds.iterator();
    }

    /**
     * Creates the list on first use, so adding a single element is enough to make the field
     * present; null elements are accepted as given.
     */
    public void addToRejectPeopleIds(String elem) {
        if (this.rejectPeopleIds == null) {
            this.rejectPeopleIds = new ArrayList<>();
        }
        this.rejectPeopleIds.add(elem);
    }

    /**
     * Returns the live list held by this object, so changes made through it are what write will
     * later emit.
     */
    public List<String> getRejectPeopleIds() {
        return this.rejectPeopleIds;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list show up here.
     */
    public PeopleContent setRejectPeopleIds(List<String> rejectPeopleIds) {
        this.rejectPeopleIds = rejectPeopleIds;
        return this;
    }

    public void unsetRejectPeopleIds() {
        this.rejectPeopleIds = null;
    }

    public boolean isSetRejectPeopleIds() {
        return this.rejectPeopleIds != null;
    }

    public void setRejectPeopleIdsIsSet(boolean value) {
        if (!value) {
            this.rejectPeopleIds = null;
        }
    }

    /**
     * Generic setter used by Thrift tooling: null unsets the field, any other value is cast to the
     * field's type, so a wrong type raises ClassCastException and a Boolean is unboxed into the
     * primitive.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case IS_SET_PEOPLE_NAME:
                if (value == null) {
                    unsetIsSetPeopleName();
                } else {
                    setIsSetPeopleName((Boolean) value);
                }
                break;
            case PEOPLE_NAME:
                if (value == null) {
                    unsetPeopleName();
                } else {
                    setPeopleName((String) value);
                }
                break;
            case COVER_ID:
                if (value == null) {
                    unsetCoverId();
                } else {
                    setCoverId((String) value);
                }
                break;
            case IS_VISIBLE:
                if (value == null) {
                    unsetIsVisible();
                } else {
                    setIsVisible((Boolean) value);
                }
                break;
            case CONTACT:
                if (value == null) {
                    unsetContact();
                } else {
                    setContact((PeopleContact) value);
                }
                break;
            case PEOPLE_INFO:
                if (value == null) {
                    unsetPeopleInfo();
                } else {
                    setPeopleInfo((PeopleInfo) value);
                }
                break;
            case REJECT_PEOPLE_IDS:
                if (value == null) {
                    unsetRejectPeopleIds();
                } else {
                    // The cast cannot check element types at run time, so a list holding
                    // non-String elements is stored and only fails when an element is read as a
                    // String.
                    setRejectPeopleIds((List<String>) value);
                }
                break;
        }
    }

    /**
     * Generic getter: booleans come back boxed and reflect the stored value even when their
     * presence bit is clear, while reference fields come back null when absent.
     */
    @Override
    public Object getFieldValue(_Fields field) {
        Object o;
        switch (field) {
            case IS_SET_PEOPLE_NAME:
                o = new Boolean(
                    isIsSetPeopleName());
                break;
            case PEOPLE_NAME:
                o = getPeopleName();
                break;
            case COVER_ID:
                o = getCoverId();
                break;
            case IS_VISIBLE:
                o = new Boolean(
                    isIsVisible());
                break;
            case CONTACT:
                o = getContact();
                break;
            case PEOPLE_INFO:
                o = getPeopleInfo();
                break;
            case REJECT_PEOPLE_IDS:
                o = getRejectPeopleIds();
                break;
            // Every enum constant has a case, so this branch is reached by no non-null field; a
            // null field instead throws NullPointerException at the switch.
            default:
                throw new IllegalStateException();
        }
        return o;
    }

    /**
     * Generic presence test that routes each field to its own isSet method; a null field is
     * rejected up front with IllegalArgumentException.
     */
    @Override
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        boolean isset;
        switch (field) {
            case IS_SET_PEOPLE_NAME:
                isset = isSetIsSetPeopleName();
                break;
            case PEOPLE_NAME:
                isset = isSetPeopleName();
                break;
            case COVER_ID:
                isset = isSetCoverId();
                break;
            case IS_VISIBLE:
                isset = isSetIsVisible();
                break;
            case CONTACT:
                isset = isSetContact();
                break;
            case PEOPLE_INFO:
                isset = isSetPeopleInfo();
                break;
            case REJECT_PEOPLE_IDS:
                isset = isSetRejectPeopleIds();
                break;
            default:
                throw new IllegalStateException();
        }
        return isset;
    }

    /**
     * Filters out null and other types before delegating to the typed overload below.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj != null) && (obj instanceof PeopleContent) && equals((PeopleContent) obj);
    }

    /**
     * Compares the two booleans by value only, ignoring their presence bits; each reference field
     * matches when both sides are absent or both are present and equal. For example null against
     * "a" gives false, while null against null moves on to the next field.
     */
    public boolean equals(PeopleContent obj) {
        boolean isEquals;
        if (obj == null) {
            isEquals = false;
        } else if (this.isSetPeopleName != obj.isSetPeopleName) {
            isEquals = false;
        } else {
            boolean thisPresentPeopleName = isSetPeopleName();
            boolean thatPresentPeopleName = obj.isSetPeopleName();
            // The condition is true when exactly one side is present, or when both are present but
            // differ; the inner equals call runs only once both sides are known to be non-null.
            if ((thisPresentPeopleName || thatPresentPeopleName)
                    && !(
                thisPresentPeopleName
                && thatPresentPeopleName
                && this.peopleName.equals(obj.peopleName))
            ) {
                isEquals = false;
            } else {
                boolean thisPresentCoverId = isSetCoverId();
                boolean thatPresentCoverId = obj.isSetCoverId();
                if ((thisPresentCoverId || thatPresentCoverId)
                        && !(
                    thisPresentCoverId
                    && thatPresentCoverId
                    && this.coverId.equals(obj.coverId))
                ) {
                    isEquals = false;
                } else if (this.isVisible != obj.isVisible) {
                    isEquals = false;
                } else {
                    boolean thisPresentContact = isSetContact();
                    boolean thatPresentContact = obj.isSetContact();
                    if ((thisPresentContact || thatPresentContact)
                            && !(
                        thisPresentContact
                        && thatPresentContact
                        && this.contact.equals(obj.contact))
                    ) {
                        isEquals = false;
                    } else {
                        boolean thisPresentPeopleInfo = isSetPeopleInfo();
                        boolean thatPresentPeopleInfo = obj.isSetPeopleInfo();
                        if ((thisPresentPeopleInfo || thatPresentPeopleInfo)
                                && !(
                            thisPresentPeopleInfo
                            && thatPresentPeopleInfo
                            && this.peopleInfo.equals(obj.peopleInfo))
                        ) {
                            isEquals = false;
                        } else {
                            boolean thisPresentRejectPeopleIds = isSetRejectPeopleIds();
                            boolean thatPresentRejectPeopleIds = obj.isSetRejectPeopleIds();
                            if ((thisPresentRejectPeopleIds || thatPresentRejectPeopleIds)
                                    && !(
                                thisPresentRejectPeopleIds
                                && thatPresentRejectPeopleIds
                                && this.rejectPeopleIds.equals(obj.rejectPeopleIds))
                            ) {
                                isEquals = false;
                            } else {
                                isEquals = true;
                            }
                        }
                    }
                }
            }
        }

        return isEquals;
    }

    /**
     * Returns the same value for every instance, so any two objects that equals treats as equal
     * also share a hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Objects of different classes are ordered by class name; otherwise fields are compared in id
     * order, first by presence and then by value when both are present, and the first difference
     * decides. For example, if this lacks coverId and other has it, Boolean.FALSE.compareTo(TRUE)
     * gives -1 and that is returned. Unlike equals, the booleans here are compared by their
     * presence bits as well.
     */
    @Override
    public int compareTo(PeopleContent other) {
        int lastComparison;
        if (getClass().equals(other.getClass())) {
            lastComparison = Boolean.valueOf(isSetIsSetPeopleName()).compareTo(
                other.isSetIsSetPeopleName());
            if (lastComparison != 0) {
                return lastComparison;
            }
            // The assignment inside the condition runs only when the field is present on this
            // side; presence on the other side is already known to match from the check above.
            if (isSetIsSetPeopleName()
                    && (
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(
                    this.isSetPeopleName, other.isSetPeopleName)
            ) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetPeopleName()).compareTo(
                other.isSetPeopleName());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetPeopleName()
                    && (
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(
                    this.peopleName, other.peopleName)
            ) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetCoverId()).compareTo(
                other.isSetCoverId());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCoverId()
                    && (
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(
                    this.coverId, other.coverId)
            ) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetIsVisible()).compareTo(
                other.isSetIsVisible());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetIsVisible()
                    && (
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(
                    this.isVisible, other.isVisible)
            ) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetContact()).compareTo(
                other.isSetContact());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetContact()
                    && (
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(
                    this.contact, other.contact)
            ) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetPeopleInfo()).compareTo(
                other.isSetPeopleInfo());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetPeopleInfo()
                    && (
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(
                    this.peopleInfo, other.peopleInfo)
            ) != 0) {
                return lastComparison;
            }
            lastComparison = Boolean.valueOf(isSetRejectPeopleIds()).compareTo(
                other.isSetRejectPeopleIds());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                // The list is compared only when both sides have one, since presence was already
                // found equal just above.
                if (isSetRejectPeopleIds()) {
                    lastComparison = org.apache.thrift.TBaseHelper.compareTo(
                        this.rejectPeopleIds, other.rejectPeopleIds);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                // Every field matched, so the two objects are ordered as equal.
                return 0;
            }
        } else {
            return getClass().getName().compareTo(other.getClass().getName());
        }
    }
    /**
     * Returns null for unknown ids, including 7, just as findByThriftId does.
     */
    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }
    /**
     * Reads field headers until the STOP marker, dispatching on id, and does not clear the object
     * first, so fields absent from the input keep whatever values they already held. Required
     * fields are checked only after the whole struct has been consumed.
     */
    @Override
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            TField fieldDesc = iprot.readFieldBegin();
            // STOP marks the end of the struct; readStructEnd must come before the required checks
            // so the protocol stays in step even when an exception follows.
            if (fieldDesc.type == TType.STOP) {
                iprot.readStructEnd();
                // Only the presence bit is checked, so a required field counts as found whenever
                // it was set earlier, even if this input did not carry it.
                if (!isSetIsSetPeopleName()) {
                    throw new org.apache.thrift.protocol.TProtocolException(
                        "Required field 'isSetPeopleName' was not found in serialized data! Struct: "
                                + toString()
                    );
                }
                if (!isSetIsVisible()) {
                    throw new org.apache.thrift.protocol.TProtocolException(
                        "Required field 'isVisible' was not found in serialized data! Struct: "
                                + toString()
                    );
                }
                // Runs after the required checks; it currently performs no further checks.
                validate();
                return;
            }

            // Each case id must match _Fields and findByThriftId. Id 7 has no case and goes to
            // default like any unknown id. A known id whose type byte differs from the one
            // expected is passed to TProtocolUtil.skip and not stored, so that field keeps its previous value.
            switch (fieldDesc.id) {
                case 1:
                    if (fieldDesc.type == TType.BOOL) {
                        this.isSetPeopleName = iprot.readBool();
                        setIsSetPeopleNameIsSet(true);
                    } else {
                        TProtocolUtil.skip(
                            iprot, fieldDesc.type
                        );
                    }
                    break;
                case 2:
                    if (fieldDesc.type == TType.STRING) {
                        this.peopleName = iprot.readString();
                    } else {
                        TProtocolUtil.skip(
                            iprot, fieldDesc.type
                        );
                    }
                    break;
                case 3:
                    if (fieldDesc.type == TType.STRING) {
                        this.coverId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(
                            iprot, fieldDesc.type
                        );
                    }
                    break;
                case 4:
                    if (fieldDesc.type == TType.BOOL) {
                        this.isVisible = iprot.readBool();
                        setIsVisibleIsSet(true);
                    } else {
                        TProtocolUtil.skip(
                            iprot, fieldDesc.type
                        );
                    }
                    break;
                case 5:
                    if (fieldDesc.type == TType.STRUCT) {
                        // A fresh object is created each time, so an earlier nested value is
                        // replaced rather than merged with the incoming data.
                        this.contact = new PeopleContact();
                        this.contact.read(iprot);
                    } else {
                        TProtocolUtil.skip(
                            iprot, fieldDesc.type
                        );
                    }
                    break;
                case 6:
                    if (fieldDesc.type == TType.STRUCT) {
                        this.peopleInfo = new PeopleInfo();
                        this.peopleInfo.read(iprot);
                    } else {
                        TProtocolUtil.skip(
                            iprot, fieldDesc.type
                        );
                    }
                    break;
                case 8:
                    if (fieldDesc.type == TType.LIST) {
                        org.apache.thrift.protocol.TList listBegin = iprot.readListBegin();
                        // The declared size from the list header sets the initial capacity, and
                        // the loop then reads exactly that many strings.
                        this.rejectPeopleIds = new ArrayList<>(listBegin.size);
                        for (int i2 = 0; i2 < listBegin.size; i2++) {
                            String elem = iprot.readString();
                            this.rejectPeopleIds.add(elem);
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(
                            iprot, fieldDesc.type
                        );
                    }
                    break;
                default:
                    TProtocolUtil.skip(
                        iprot, fieldDesc.type
                    );
                    break;
            }
            // Called after every field, including skipped ones, to close the field header opened
            // by readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    /**
     * Emits fields in id order: the two booleans are always written with their stored values, and
     * each optional field only when it is non-null; the closing STOP marker is what read's loop
     * waits for.
     */
    @Override
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        // Runs before anything is written, so a check added to validate would stop output before
        // any bytes reach the protocol.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(IS_SET_PEOPLE_NAME_FIELD_DESC);
        oprot.writeBool(this.isSetPeopleName);
        oprot.writeFieldEnd();
        if (this.peopleName != null
                && isSetPeopleName()) {
            oprot.writeFieldBegin(PEOPLE_NAME_FIELD_DESC);
            oprot.writeString(this.peopleName);
            oprot.writeFieldEnd();
        }
        if (this.coverId != null
                && isSetCoverId()) {
            oprot.writeFieldBegin(COVER_ID_FIELD_DESC);
            oprot.writeString(this.coverId);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(IS_VISIBLE_FIELD_DESC);
        oprot.writeBool(this.isVisible);
        oprot.writeFieldEnd();
        if (this.contact != null
                && isSetContact()) {
            oprot.writeFieldBegin(CONTACT_FIELD_DESC);
            this.contact.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.peopleInfo != null
                && isSetPeopleInfo()) {
            oprot.writeFieldBegin(PEOPLE_INFO_FIELD_DESC);
            this.peopleInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.rejectPeopleIds != null
                && isSetRejectPeopleIds()) {
            oprot.writeFieldBegin(REJECT_PEOPLE_IDS_FIELD_DESC);
            // The list header records the element type STRING and the count, followed by one
            // writeString per element in list order.
            oprot.writeListBegin(
                new org.apache.thrift.protocol.TList(
                    org.apache.thrift.protocol.TType.STRING, this.rejectPeopleIds.size()));
            for (String iter7 : this.rejectPeopleIds) {
                oprot.writeString(iter7);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // Marks the end of the field sequence so a reader can stop without knowing the field
        // count.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Always shows the two booleans and shows optional fields only when present. For example, new
     * PeopleContent(true, false).setCoverId("c") yields "PeopleContent(isSetPeopleName:true,
     * coverId:c, isVisible:false)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PeopleContent(");
        sb.append("isSetPeopleName:");
        sb.append(this.isSetPeopleName);
        if (isSetPeopleName()) {
            sb.append(", ");
            sb.append("peopleName:");
            if (this.peopleName == null) {
                sb.append("null");
            } else {
                sb.append(this.peopleName);
            }
        }
        if (isSetCoverId()) {
            sb.append(", ");
            sb.append("coverId:");
            if (this.coverId == null) {
                sb.append("null");
            } else {
                sb.append(this.coverId);
            }
        }
        sb.append(", ");
        sb.append("isVisible:");
        sb.append(this.isVisible);
        if (isSetContact()) {
            sb.append(", ");
            sb.append("contact:");
            if (this.contact == null) {
                sb.append("null");
            } else {
                sb.append(this.contact);
            }
        }
        if (isSetPeopleInfo()) {
            sb.append(", ");
            sb.append("peopleInfo:");
            if (this.peopleInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.peopleInfo);
            }
        }
        if (isSetRejectPeopleIds()) {
            sb.append(", ");
            sb.append("rejectPeopleIds:");
            if (this.rejectPeopleIds == null) {
                sb.append("null");
            } else {
                sb.append(this.rejectPeopleIds);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so both read and write proceed whether or not the two presence bits are set.
     */
    public void validate() {
    }
}
