/*
 * Holds a record made of eight optional fields and moves it to and from any Apache Thrift
 * protocol: two strings, a type string, an int gender, three string-keyed maps and a set of
 * FaceInfoRecord structs. read walks incoming fields by numeric id until a STOP marker, and write
 * emits each present field in id order 1 to 8 and then a STOP; both share the static field
 * descriptors, and _Fields serves as the id and name table. An object field counts as present when
 * it is non-null, while the int gender needs a separate flag in __isset_bit_vector. equals,
 * compareTo, toString and write all test presence before they look at a value. The copy
 * constructor and deepCopy rebuild each collection, so a copy's containers are separate from the
 * source's.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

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
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.SetMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Implementing TBase lets Thrift protocols read and write this struct and compare it field by
 * field; _Fields, the second type argument, is the enum that maps ids and names to fields.
 */
public class PeopleFaceInfo implements Serializable, Cloneable, TBase<PeopleFaceInfo, PeopleFaceInfo._Fields> {
    /**
     * writeStructBegin writes this struct name, but read ignores the name it gets back, so
     * incoming data is matched only by field ids.
     */
    private static final TStruct STRUCT_DESC = new TStruct("PeopleFaceInfo");
    /**
     * Each descriptor pairs a name with a wire type code and an id; write passes them to
     * writeFieldBegin, and ids 1 to 8 must agree with the case labels in read and the constants in
     * _Fields.
     */
    private static final TField PEOPLE_NAME_FIELD_DESC = new TField("peopleName", TType.STRING, (short) 1);
    private static final TField PEOPLE_ID_FIELD_DESC = new TField("peopleId", TType.STRING, (short) 2);
    private static final TField FACES_FIELD_DESC = new TField("faces", TType.MAP, (short) 3);
    private static final TField CORE_FACES_FIELD_DESC = new TField("coreFaces", TType.MAP, (short) 4);
    private static final TField CORE_FACE_INFO_SET_FIELD_DESC = new TField("coreFaceInfoSet", TType.SET, (short) 5);
    private static final TField AFFILIATED_FACES_FIELD_DESC = new TField("affiliatedFaces", TType.MAP, (short) 6);
    private static final TField PEOPLE_TYPE_FIELD_DESC = new TField("peopleType", TType.STRING, (short) 7);
    private static final TField GENDER_FIELD_DESC = new TField("gender", TType.I32, (short) 8);
    /**
     * Index in __isset_bit_vector of the flag that says whether gender holds a real value; the
     * gender methods use the literal 0, which equals this constant.
     */
    private static final int __GENDER_ISSET_ID = 0;
    /**
     * Object fields use null to mean absent, so they need no flag: each isSet method is a null
     * test and each unset method assigns null.
     */
    private String peopleName;
    private String peopleId;
    private Map<String, String> faces;
    private Map<String, Integer> coreFaces;
    private Set<FaceInfoRecord> coreFaceInfoSet;
    private Map<String, Integer> affiliatedFaces;
    private String peopleType;
    /**
     * An int cannot be null, so 0 here could be an explicit 0 or no value at all; only the bit in
     * __isset_bit_vector tells them apart.
     */
    private int gender;
    /**
     * Sized for one flag and starts clear, so a new instance reports gender as unset.
     */
    private BitSet __isset_bit_vector = new BitSet(1);
    /**
     * Read-only table of per-field metadata, with every field marked OPTIONAL, for Thrift's
     * reflection helpers; the static block below builds it once.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // EnumMap keeps entries in _Fields declaration order, which here is also id order.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.PEOPLE_NAME, new org.apache.thrift.meta_data.FieldMetaData("peopleName", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("peopleId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        // faces maps string to string, while coreFaces and affiliatedFaces map string to i32;
        // these value types must match the readString and readI32 calls in read and the matching
        // calls in write.
        tmpMap.put(_Fields.FACES, new org.apache.thrift.meta_data.FieldMetaData("faces", org.apache.thrift.TFieldRequirementType.OPTIONAL, new MapMetaData(TType.MAP, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        tmpMap.put(_Fields.CORE_FACES, new org.apache.thrift.meta_data.FieldMetaData("coreFaces", org.apache.thrift.TFieldRequirementType.OPTIONAL, new MapMetaData(TType.MAP, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32))));
        tmpMap.put(_Fields.CORE_FACE_INFO_SET, new org.apache.thrift.meta_data.FieldMetaData("coreFaceInfoSet", org.apache.thrift.TFieldRequirementType.OPTIONAL, new SetMetaData(TType.SET, new StructMetaData(TType.STRUCT, FaceInfoRecord.class))));
        tmpMap.put(_Fields.AFFILIATED_FACES, new org.apache.thrift.meta_data.FieldMetaData("affiliatedFaces", org.apache.thrift.TFieldRequirementType.OPTIONAL, new MapMetaData(TType.MAP, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32))));
        tmpMap.put(_Fields.PEOPLE_TYPE, new org.apache.thrift.meta_data.FieldMetaData("peopleType", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GENDER, new org.apache.thrift.meta_data.FieldMetaData("gender", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        // The map is wrapped read-only before it is registered, so callers cannot alter the shared
        // table; addStructMetaDataMap records it in Thrift's global registry, keyed by this class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PeopleFaceInfo.class, metaDataMap);
    }

    /**
     * Leaves every field absent: the object fields are null, and gender is 0 with its bit clear.
     */
    public PeopleFaceInfo() {
    }

    /**
     * Builds a separate copy of other. The isset bits are copied first. Strings and boxed Integers
     * are shared, because Java makes them immutable. Each collection is rebuilt into a fresh
     * HashMap or HashSet, so a later put on one object never reaches the other. Fields that are
     * absent in other stay null here.
     */
    public PeopleFaceInfo(PeopleFaceInfo other) {
        // Calling clear before or makes this bit vector an exact copy of other's, not a union with
        // bits that were already set.
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetPeopleName()) {
            this.peopleName = other.peopleName;
        }
        if (other.isSetPeopleId()) {
            this.peopleId = other.peopleId;
        }
        // A present but empty map is copied as a new empty map, so presence survives: an empty
        // faces map is still present in the copy.
        if (other.isSetFaces()) {
            Map<String, String> __this__faces = new HashMap<>();
            for (Map.Entry<String, String> other_element : other.faces.entrySet()) {
                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();
                __this__faces.put(other_element_key, other_element_value);
            }
            this.faces = __this__faces;
        }
        if (other.isSetCoreFaces()) {
            Map<String, Integer> __this__coreFaces = new HashMap<>();
            for (Map.Entry<String, Integer> other_element2 : other.coreFaces.entrySet()) {
                String other_element_key2 = other_element2.getKey();
                Integer other_element_value2 = other_element2.getValue();
                __this__coreFaces.put(other_element_key2, other_element_value2);
            }
            this.coreFaces = __this__coreFaces;
        }
        if (other.isSetCoreFaceInfoSet()) {
            // Each element goes through FaceInfoRecord's copying constructor, so the copy holds
            // new record objects rather than the source's instances, and the HashSet is rebuilt
            // from their equals and hashCode.
            Set<FaceInfoRecord> __this__coreFaceInfoSet = new HashSet<>();
            for (FaceInfoRecord other_element3 : other.coreFaceInfoSet) {
                __this__coreFaceInfoSet.add(new FaceInfoRecord(other_element3));
            }
            this.coreFaceInfoSet = __this__coreFaceInfoSet;
        }
        if (other.isSetAffiliatedFaces()) {
            Map<String, Integer> __this__affiliatedFaces = new HashMap<>();
            for (Map.Entry<String, Integer> other_element4 : other.affiliatedFaces.entrySet()) {
                String other_element_key3 = other_element4.getKey();
                Integer other_element_value3 = other_element4.getValue();
                __this__affiliatedFaces.put(other_element_key3, other_element_value3);
            }
            this.affiliatedFaces = __this__affiliatedFaces;
        }
        if (other.isSetPeopleType()) {
            this.peopleType = other.peopleType;
        }
        // The int is copied whatever the flag says, because the bit vector copied above already
        // decides whether it counts; an unset gender therefore carries its stale int into the
        // copy.
        this.gender = other.gender;
    }

    @Override
    public PeopleFaceInfo deepCopy() {
        return new PeopleFaceInfo(this);
    }

    @Override
    public void clear() {
        this.peopleName = null;
        this.peopleId = null;
        this.faces = null;
        this.coreFaces = null;
        this.coreFaceInfoSet = null;
        this.affiliatedFaces = null;
        this.peopleType = null;
        // Clearing the bit is what makes isSetGender report false; zeroing the int alone would
        // leave gender counted as present.
        setGenderIsSet(false);
        this.gender = 0;
    }

    public String getPeopleName() {
        return this.peopleName;
    }

    /**
     * Stores the reference as given and returns this for chaining; passing null has the same
     * effect as unsetPeopleName.
     */
    public PeopleFaceInfo setPeopleName(String peopleName) {
        this.peopleName = peopleName;
        return this;
    }

    public void unsetPeopleName() {
        this.peopleName = null;
    }

    public boolean isSetPeopleName() {
        return this.peopleName != null;
    }

    /**
     * Only false has an effect, because true cannot create a value; a string field becomes present
     * only when a non-null value is assigned.
     */
    public void setPeopleNameIsSet(boolean value) {
        if (!value) {
            this.peopleName = null;
        }
    }

    public String getPeopleId() {
        return this.peopleId;
    }

    public PeopleFaceInfo setPeopleId(String peopleId) {
        this.peopleId = peopleId;
        return this;
    }

    public void unsetPeopleId() {
        this.peopleId = null;
    }

    public boolean isSetPeopleId() {
        return this.peopleId != null;
    }

    public void setPeopleIdIsSet(boolean value) {
        if (!value) {
            this.peopleId = null;
        }
    }

    /**
     * Returns 0 both for an absent map and for a present empty one; use isSetFaces to tell the two
     * apart.
     */
    public int getFacesSize() {
        return this.faces == null ? 0 : this.faces.size();
    }

    /**
     * Creates the HashMap on first use, which also makes faces present; a repeated key replaces
     * the earlier value, as in any Map.
     */
    public void putToFaces(String key, String val) {
        if (this.faces == null) {
            this.faces = new HashMap<>();
        }
        this.faces.put(key, val);
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this struct; null means
     * the field is absent.
     */
    public Map<String, String> getFaces() {
        return this.faces;
    }

    /**
     * Keeps the caller's map by reference, so the caller's later changes show here and in what
     * write sends.
     */
    public PeopleFaceInfo setFaces(Map<String, String> faces) {
        this.faces = faces;
        return this;
    }

    public void unsetFaces() {
        this.faces = null;
    }

    public boolean isSetFaces() {
        return this.faces != null;
    }

    public void setFacesIsSet(boolean value) {
        if (!value) {
            this.faces = null;
        }
    }

    public int getCoreFacesSize() {
        return this.coreFaces == null ? 0 : this.coreFaces.size();
    }

    /**
     * The int is boxed into the Integer map; write later unboxes every value, so a null value
     * placed through setCoreFaces instead would throw NullPointerException during write.
     */
    public void putToCoreFaces(String key, int val) {
        if (this.coreFaces == null) {
            this.coreFaces = new HashMap<>();
        }
        this.coreFaces.put(key, val);
    }

    public Map<String, Integer> getCoreFaces() {
        return this.coreFaces;
    }

    public PeopleFaceInfo setCoreFaces(Map<String, Integer> coreFaces) {
        this.coreFaces = coreFaces;
        return this;
    }

    public void unsetCoreFaces() {
        this.coreFaces = null;
    }

    public boolean isSetCoreFaces() {
        return this.coreFaces != null;
    }

    public void setCoreFacesIsSet(boolean value) {
        if (!value) {
            this.coreFaces = null;
        }
    }

    public int getCoreFaceInfoSetSize() {
        return this.coreFaceInfoSet == null ? 0 : this.coreFaceInfoSet.size();
    }

    /**
     * Returns null when the set is absent, whereas getCoreFaceInfoSetSize returns 0 in that case,
     * so callers must check for null before iterating.
     */
    public Iterator<FaceInfoRecord> getCoreFaceInfoSetIterator() {
        return this.coreFaceInfoSet == null ? null : this.coreFaceInfoSet.iterator();
    }

    /**
     * Creates the HashSet on first use; FaceInfoRecord's equals and hashCode decide whether elem
     * is a duplicate, and a duplicate is not added.
     */
    public void addToCoreFaceInfoSet(FaceInfoRecord elem) {
        if (this.coreFaceInfoSet == null) {
            this.coreFaceInfoSet = new HashSet<>();
        }
        this.coreFaceInfoSet.add(elem);
    }

    public Set<FaceInfoRecord> getCoreFaceInfoSet() {
        return this.coreFaceInfoSet;
    }

    public PeopleFaceInfo setCoreFaceInfoSet(Set<FaceInfoRecord> coreFaceInfoSet) {
        this.coreFaceInfoSet = coreFaceInfoSet;
        return this;
    }

    public void unsetCoreFaceInfoSet() {
        this.coreFaceInfoSet = null;
    }

    public boolean isSetCoreFaceInfoSet() {
        return this.coreFaceInfoSet != null;
    }

    public void setCoreFaceInfoSetIsSet(boolean value) {
        if (!value) {
            this.coreFaceInfoSet = null;
        }
    }

    public int getAffiliatedFacesSize() {
        return this.affiliatedFaces == null ? 0 : this.affiliatedFaces.size();
    }

    /**
     * Follows the same lazy creation and replace-on-repeat rule as putToCoreFaces, but on a
     * separate map.
     */
    public void putToAffiliatedFaces(String key, int val) {
        if (this.affiliatedFaces == null) {
            this.affiliatedFaces = new HashMap<>();
        }
        this.affiliatedFaces.put(key, val);
    }

    public Map<String, Integer> getAffiliatedFaces() {
        return this.affiliatedFaces;
    }

    public PeopleFaceInfo setAffiliatedFaces(Map<String, Integer> affiliatedFaces) {
        this.affiliatedFaces = affiliatedFaces;
        return this;
    }

    public void unsetAffiliatedFaces() {
        this.affiliatedFaces = null;
    }

    public boolean isSetAffiliatedFaces() {
        return this.affiliatedFaces != null;
    }

    public void setAffiliatedFacesIsSet(boolean value) {
        if (!value) {
            this.affiliatedFaces = null;
        }
    }

    public String getPeopleType() {
        return this.peopleType;
    }

    public PeopleFaceInfo setPeopleType(String peopleType) {
        this.peopleType = peopleType;
        return this;
    }

    public void unsetPeopleType() {
        this.peopleType = null;
    }

    public boolean isSetPeopleType() {
        return this.peopleType != null;
    }

    public void setPeopleTypeIsSet(boolean value) {
        if (!value) {
            this.peopleType = null;
        }
    }

    /**
     * Returns the stored int whether or not the bit is set; on a fresh object or after unsetGender
     * it can read 0 or an old value, so check isSetGender first.
     */
    public int getGender() {
        return this.gender;
    }

    /**
     * Setting the bit here is what makes even gender 0 count as present, so that write sends it
     * and equals compares it.
     */
    public PeopleFaceInfo setGender(int gender) {
        this.gender = gender;
        setGenderIsSet(true);
        return this;
    }

    /**
     * Clears only the flag; the int keeps its value, but write, equals, compareTo and toString
     * ignore it.
     */
    public void unsetGender() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetGender() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Unlike the object fields, true does take effect here and marks whatever int is stored as
     * present.
     */
    public void setGenderIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    /**
     * Generic setter keyed by _Fields: null unsets the field, and any other value is cast to the
     * field's type and passed to the typed setter, so a wrong type throws ClassCastException. The
     * map and set casts are unchecked, so wrong element types show up only when the values are
     * used later. A null field makes the switch throw NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case PEOPLE_NAME:
                if (value == null) {
                    unsetPeopleName();
                    return;
                } else {
                    setPeopleName((String) value);
                    return;
                }
            case PEOPLE_ID:
                if (value == null) {
                    unsetPeopleId();
                    return;
                } else {
                    setPeopleId((String) value);
                    return;
                }
            case FACES:
                if (value == null) {
                    unsetFaces();
                    return;
                } else {
                    setFaces((Map) value);
                    return;
                }
            case CORE_FACES:
                if (value == null) {
                    unsetCoreFaces();
                    return;
                } else {
                    setCoreFaces((Map) value);
                    return;
                }
            case CORE_FACE_INFO_SET:
                if (value == null) {
                    unsetCoreFaceInfoSet();
                    return;
                } else {
                    setCoreFaceInfoSet((Set) value);
                    return;
                }
            case AFFILIATED_FACES:
                if (value == null) {
                    unsetAffiliatedFaces();
                    return;
                } else {
                    setAffiliatedFaces((Map) value);
                    return;
                }
            case PEOPLE_TYPE:
                if (value == null) {
                    unsetPeopleType();
                    return;
                } else {
                    setPeopleType((String) value);
                    return;
                }
            case GENDER:
                if (value == null) {
                    unsetGender();
                    return;
                } else {
                    // The value must be an Integer; because it goes through setGender, the isset
                    // bit is set too.
                    setGender(((Integer) value).intValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Generic getter: an absent object field comes back as null, while GENDER always returns a
     * boxed Integer of the stored int, even when the field is unset.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case PEOPLE_NAME:
                return getPeopleName();
            case PEOPLE_ID:
                return getPeopleId();
            case FACES:
                return getFaces();
            case CORE_FACES:
                return getCoreFaces();
            case CORE_FACE_INFO_SET:
                return getCoreFaceInfoSet();
            case AFFILIATED_FACES:
                return getAffiliatedFaces();
            case PEOPLE_TYPE:
                return getPeopleType();
            case GENDER:
                return new Integer(getGender());
            default:
                // Not reached for any of the eight constants; it only guards a value outside them.
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case PEOPLE_NAME:
                return isSetPeopleName();
            case PEOPLE_ID:
                return isSetPeopleId();
            case FACES:
                return isSetFaces();
            case CORE_FACES:
                return isSetCoreFaces();
            case CORE_FACE_INFO_SET:
                return isSetCoreFaceInfoSet();
            case AFFILIATED_FACES:
                return isSetAffiliatedFaces();
            case PEOPLE_TYPE:
                return isSetPeopleType();
            case GENDER:
                return isSetGender();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof PeopleFaceInfo)) {
            return false;
        }
        return equals((PeopleFaceInfo) that);
    }

    /**
     * Compares field by field, presence first. Two absent fields match, one present and one absent
     * do not, and values are compared only when both are present. For example, an object with
     * gender 0 set is not equal to one with gender unset, even though both ints are 0.
     */
    public boolean equals(PeopleFaceInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_peopleName = isSetPeopleName();
        boolean that_present_peopleName = that.isSetPeopleName();
        // Read it as: if either side has the field, both must have it and the values must be
        // equal; the short-circuit order reaches peopleName.equals only when both are non-null.
        if ((this_present_peopleName || that_present_peopleName) && (!this_present_peopleName || !that_present_peopleName || !this.peopleName.equals(that.peopleName))) {
            return false;
        }
        boolean this_present_peopleId = isSetPeopleId();
        boolean that_present_peopleId = that.isSetPeopleId();
        if ((this_present_peopleId || that_present_peopleId) && (!this_present_peopleId || !that_present_peopleId || !this.peopleId.equals(that.peopleId))) {
            return false;
        }
        boolean this_present_faces = isSetFaces();
        boolean that_present_faces = that.isSetFaces();
        // Map equals compares contents, so two different HashMap instances holding the same
        // entries are equal.
        if ((this_present_faces || that_present_faces) && (!this_present_faces || !that_present_faces || !this.faces.equals(that.faces))) {
            return false;
        }
        boolean this_present_coreFaces = isSetCoreFaces();
        boolean that_present_coreFaces = that.isSetCoreFaces();
        if ((this_present_coreFaces || that_present_coreFaces) && (!this_present_coreFaces || !that_present_coreFaces || !this.coreFaces.equals(that.coreFaces))) {
            return false;
        }
        boolean this_present_coreFaceInfoSet = isSetCoreFaceInfoSet();
        boolean that_present_coreFaceInfoSet = that.isSetCoreFaceInfoSet();
        // Set equality rests on FaceInfoRecord's equals and hashCode.
        if ((this_present_coreFaceInfoSet || that_present_coreFaceInfoSet) && (!this_present_coreFaceInfoSet || !that_present_coreFaceInfoSet || !this.coreFaceInfoSet.equals(that.coreFaceInfoSet))) {
            return false;
        }
        boolean this_present_affiliatedFaces = isSetAffiliatedFaces();
        boolean that_present_affiliatedFaces = that.isSetAffiliatedFaces();
        if ((this_present_affiliatedFaces || that_present_affiliatedFaces) && (!this_present_affiliatedFaces || !that_present_affiliatedFaces || !this.affiliatedFaces.equals(that.affiliatedFaces))) {
            return false;
        }
        boolean this_present_peopleType = isSetPeopleType();
        boolean that_present_peopleType = that.isSetPeopleType();
        if ((this_present_peopleType || that_present_peopleType) && (!this_present_peopleType || !that_present_peopleType || !this.peopleType.equals(that.peopleType))) {
            return false;
        }
        boolean this_present_gender = isSetGender();
        boolean that_present_gender = that.isSetGender();
        // The last field returns its result directly instead of taking another early exit.
        return (!this_present_gender && !that_present_gender) || (this_present_gender && that_present_gender && this.gender == that.gender);
    }

    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(PeopleFaceInfo other) {
        // Different runtime classes are ordered by class name, so the field comparisons below run
        // only between objects of the same class.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison2 = Boolean.valueOf(isSetPeopleName()).compareTo(Boolean.valueOf(other.isSetPeopleName()));
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // Only this side's isSet is checked, because the lines just above have already returned
        // unless both sides agree on presence.
        if (isSetPeopleName() && (lastComparison2 = TBaseHelper.compareTo(this.peopleName, other.peopleName)) != 0) {
            return lastComparison2;
        }
        int lastComparison3 = Boolean.valueOf(isSetPeopleId()).compareTo(Boolean.valueOf(other.isSetPeopleId()));
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetPeopleId() && (lastComparison3 = TBaseHelper.compareTo(this.peopleId, other.peopleId)) != 0) {
            return lastComparison3;
        }
        int lastComparison4 = Boolean.valueOf(isSetFaces()).compareTo(Boolean.valueOf(other.isSetFaces()));
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        // Maps and sets are compared through TBaseHelper's collection overloads, since HashMap and
        // HashSet are not Comparable.
        if (isSetFaces() && (lastComparison4 = TBaseHelper.compareTo(this.faces, other.faces)) != 0) {
            return lastComparison4;
        }
        int lastComparison5 = Boolean.valueOf(isSetCoreFaces()).compareTo(Boolean.valueOf(other.isSetCoreFaces()));
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        if (isSetCoreFaces() && (lastComparison5 = TBaseHelper.compareTo(this.coreFaces, other.coreFaces)) != 0) {
            return lastComparison5;
        }
        int lastComparison6 = Boolean.valueOf(isSetCoreFaceInfoSet()).compareTo(Boolean.valueOf(other.isSetCoreFaceInfoSet()));
        if (lastComparison6 != 0) {
            return lastComparison6;
        }
        if (isSetCoreFaceInfoSet() && (lastComparison6 = TBaseHelper.compareTo(this.coreFaceInfoSet, other.coreFaceInfoSet)) != 0) {
            return lastComparison6;
        }
        int lastComparison7 = Boolean.valueOf(isSetAffiliatedFaces()).compareTo(Boolean.valueOf(other.isSetAffiliatedFaces()));
        if (lastComparison7 != 0) {
            return lastComparison7;
        }
        if (isSetAffiliatedFaces() && (lastComparison7 = TBaseHelper.compareTo(this.affiliatedFaces, other.affiliatedFaces)) != 0) {
            return lastComparison7;
        }
        int lastComparison8 = Boolean.valueOf(isSetPeopleType()).compareTo(Boolean.valueOf(other.isSetPeopleType()));
        if (lastComparison8 != 0) {
            return lastComparison8;
        }
        if (isSetPeopleType() && (lastComparison8 = TBaseHelper.compareTo(this.peopleType, other.peopleType)) != 0) {
            return lastComparison8;
        }
        int lastComparison9 = Boolean.valueOf(isSetGender()).compareTo(Boolean.valueOf(other.isSetGender()));
        if (lastComparison9 != 0) {
            return lastComparison9;
        }
        // gender is compared as an int only when both bits are set, so an unset gender's stored
        // value never affects the order.
        if (isSetGender() && (lastComparison9 = TBaseHelper.compareTo(this.gender, other.gender)) != 0) {
            return lastComparison9;
        }
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // STOP ends the struct, so validate runs only after every field has been read; its
            // body is empty, so no field is required.
            if (schemeField.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            // Dispatch is by field id, not by name, so the ids here must stay in step with the
            // descriptors above and with _Fields. An unknown id, or a known id with an unexpected
            // type code, goes to TProtocolUtil.skip and nothing is stored. Fields may arrive in any order, and a
            // repeated id overwrites the earlier value.
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == TType.STRING) {
                        this.peopleName = iprot.readString();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 2:
                    if (schemeField.type == TType.STRING) {
                        this.peopleId = iprot.readString();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 3:
                    if (schemeField.type == TType.MAP) {
                        org.apache.thrift.protocol.TMap _map64 = iprot.readMapBegin();
                        // The requested capacity is twice the announced count, so the map does not
                        // resize while loading; for example, 3 entries request 6, HashMap rounds
                        // that to a table of 8 with threshold 6, and 3 fits.
                        this.faces = new HashMap<>(_map64.size * 2);
                        for (int _i65 = 0; _i65 < _map64.size; _i65++) {
                            String _key66 = iprot.readString();
                            String _val67 = iprot.readString();
                            // A key repeated in the input overwrites the earlier entry, so the map
                            // can end up smaller than _map64.size.
                            this.faces.put(_key66, _val67);
                        }
                        // readMapEnd must follow the entries so that the protocol is positioned at
                        // the next field header.
                        iprot.readMapEnd();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 4:
                    if (schemeField.type == TType.MAP) {
                        org.apache.thrift.protocol.TMap _map68 = iprot.readMapBegin();
                        this.coreFaces = new HashMap<>(_map68.size * 2);
                        for (int _i69 = 0; _i69 < _map68.size; _i69++) {
                            String _key70 = iprot.readString();
                            int _val71 = iprot.readI32();
                            this.coreFaces.put(_key70, _val71);
                        }
                        iprot.readMapEnd();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 5:
                    if (schemeField.type == TType.SET) {
                        TSet _set72 = iprot.readSetBegin();
                        this.coreFaceInfoSet = new HashSet<>(_set72.size * 2);
                        for (int _i73 = 0; _i73 < _set72.size; _i73++) {
                            // Each element is a fresh FaceInfoRecord that reads itself, consuming
                            // that nested struct up to its own STOP.
                            FaceInfoRecord _elem74 = new FaceInfoRecord();
                            _elem74.read(iprot);
                            // Elements that are equal under FaceInfoRecord's equals collapse into
                            // one, so the set can be smaller than _set72.size.
                            this.coreFaceInfoSet.add(_elem74);
                        }
                        iprot.readSetEnd();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 6:
                    if (schemeField.type == TType.MAP) {
                        org.apache.thrift.protocol.TMap _map75 = iprot.readMapBegin();
                        this.affiliatedFaces = new HashMap<>(_map75.size * 2);
                        for (int _i76 = 0; _i76 < _map75.size; _i76++) {
                            String _key77 = iprot.readString();
                            int _val78 = iprot.readI32();
                            this.affiliatedFaces.put(_key77, _val78);
                        }
                        iprot.readMapEnd();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 7:
                    if (schemeField.type == TType.STRING) {
                        this.peopleType = iprot.readString();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 8:
                    if (schemeField.type == TType.I32) {
                        // The bit is set right after the value, as setGender does, so a gender
                        // read from the wire counts as present even when it is 0.
                        this.gender = iprot.readI32();
                        setGenderIsSet(true);
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            // Every branch reaches readFieldEnd, the skip paths included, which keeps field
            // framing balanced.
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // The null test repeats isSetPeopleName, which is itself a null test, so the field is
        // written exactly when it is non-null.
        if (this.peopleName != null && isSetPeopleName()) {
            oprot.writeFieldBegin(PEOPLE_NAME_FIELD_DESC);
            oprot.writeString(this.peopleName);
            oprot.writeFieldEnd();
        }
        if (this.peopleId != null && isSetPeopleId()) {
            oprot.writeFieldBegin(PEOPLE_ID_FIELD_DESC);
            oprot.writeString(this.peopleId);
            oprot.writeFieldEnd();
        }
        if (this.faces != null && isSetFaces()) {
            oprot.writeFieldBegin(FACES_FIELD_DESC);
            // The map header gives the key type, value type and entry count up front; the count
            // comes from size() and must match the entries written next. Entries go out in HashMap
            // iteration order, so two equal maps may serialize in different byte order.
            oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRING, this.faces.size()));
            for (Map.Entry<String, String> _iter79 : this.faces.entrySet()) {
                oprot.writeString(_iter79.getKey());
                oprot.writeString(_iter79.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        if (this.coreFaces != null && isSetCoreFaces()) {
            oprot.writeFieldBegin(CORE_FACES_FIELD_DESC);
            oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.I32, this.coreFaces.size()));
            for (Map.Entry<String, Integer> _iter80 : this.coreFaces.entrySet()) {
                oprot.writeString(_iter80.getKey());
                // intValue throws NullPointerException on a null map value, which stops the write
                // partway through.
                oprot.writeI32(_iter80.getValue().intValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        if (this.coreFaceInfoSet != null && isSetCoreFaceInfoSet()) {
            oprot.writeFieldBegin(CORE_FACE_INFO_SET_FIELD_DESC);
            // The set header declares STRUCT elements, and each FaceInfoRecord then writes itself,
            // including its own STOP.
            oprot.writeSetBegin(new TSet(TType.STRUCT, this.coreFaceInfoSet.size()));
            for (FaceInfoRecord _iter81 : this.coreFaceInfoSet) {
                _iter81.write(oprot);
            }
            oprot.writeSetEnd();
            oprot.writeFieldEnd();
        }
        if (this.affiliatedFaces != null && isSetAffiliatedFaces()) {
            oprot.writeFieldBegin(AFFILIATED_FACES_FIELD_DESC);
            oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.I32, this.affiliatedFaces.size()));
            for (Map.Entry<String, Integer> _iter82 : this.affiliatedFaces.entrySet()) {
                oprot.writeString(_iter82.getKey());
                oprot.writeI32(_iter82.getValue().intValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        if (this.peopleType != null && isSetPeopleType()) {
            oprot.writeFieldBegin(PEOPLE_TYPE_FIELD_DESC);
            oprot.writeString(this.peopleType);
            oprot.writeFieldEnd();
        }
        // Presence here rests on the bit alone; there is no null test because gender is an int.
        if (isSetGender()) {
            oprot.writeFieldBegin(GENDER_FIELD_DESC);
            oprot.writeI32(this.gender);
            oprot.writeFieldEnd();
        }
        // The field STOP must come before writeStructEnd, because readers find the end of the
        // struct by STOP and not by length.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PeopleFaceInfo(");
        // first suppresses the separator before whichever present field comes first, since any
        // earlier field may be absent.
        boolean first = true;
        if (isSetPeopleName()) {
            sb.append("peopleName:");
            if (this.peopleName == null) {
                sb.append("null");
            } else {
                sb.append(this.peopleName);
            }
            first = false;
        }
        if (isSetPeopleId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("peopleId:");
            if (this.peopleId == null) {
                sb.append("null");
            } else {
                sb.append(this.peopleId);
            }
            first = false;
        }
        if (isSetFaces()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("faces:");
            if (this.faces == null) {
                sb.append("null");
            } else {
                sb.append(this.faces);
            }
            first = false;
        }
        if (isSetCoreFaces()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("coreFaces:");
            if (this.coreFaces == null) {
                sb.append("null");
            } else {
                sb.append(this.coreFaces);
            }
            first = false;
        }
        if (isSetCoreFaceInfoSet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("coreFaceInfoSet:");
            if (this.coreFaceInfoSet == null) {
                sb.append("null");
            } else {
                sb.append(this.coreFaceInfoSet);
            }
            first = false;
        }
        if (isSetAffiliatedFaces()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("affiliatedFaces:");
            if (this.affiliatedFaces == null) {
                sb.append("null");
            } else {
                sb.append(this.affiliatedFaces);
            }
            first = false;
        }
        if (isSetPeopleType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("peopleType:");
            if (this.peopleType == null) {
                sb.append("null");
            } else {
                sb.append(this.peopleType);
            }
            first = false;
        }
        if (isSetGender()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("gender:");
            // gender is the last field, so first is not updated after it.
            sb.append(this.gender);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Both read and write call this; it checks nothing, matching the OPTIONAL marking of every
     * field in metaDataMap.
     */
    public void validate() {
    }

    /**
     * Constants for the eight fields, each pairing its wire id with its name; id lookups go
     * through a switch and name lookups through byName.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        PEOPLE_NAME((short) 1, "peopleName"),
        PEOPLE_ID((short) 2, "peopleId"),
        FACES((short) 3, "faces"),
        CORE_FACES((short) 4, "coreFaces"),
        CORE_FACE_INFO_SET((short) 5, "coreFaceInfoSet"),
        AFFILIATED_FACES((short) 6, "affiliatedFaces"),
        PEOPLE_TYPE((short) 7, "peopleType"),
        GENDER((short) 8, "gender");
        
        /**
         * The static block below fills this once from every constant; findByName returns null for
         * a name it does not hold.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // EnumSet.allOf covers every constant, so a newly added constant lands in byName
            // without further change, whereas findByThriftId needs a new case written by hand.
            Iterator iterator = EnumSet.allOf(_Fields.class).iterator();
            while (iterator.hasNext()) {
                _Fields field = (_Fields) iterator.next();
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null rather than throwing for an unknown id, and fieldForId passes that null on
         * to its callers.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return PEOPLE_NAME;
                case 2:
                    return PEOPLE_ID;
                case 3:
                    return FACES;
                case 4:
                    return CORE_FACES;
                case 5:
                    return CORE_FACE_INFO_SET;
                case 6:
                    return AFFILIATED_FACES;
                case 7:
                    return PEOPLE_TYPE;
                case 8:
                    return GENDER;
                default:
                    return null;
            }
        }

        /**
         * Throwing variant of findByThriftId; for example, id 9 raises IllegalArgumentException
         * with the message "Field 9 doesn't exist!".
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

        /**
         * Stores the id and name that getThriftFieldId and getFieldName return; byName is keyed by
         * that name.
         */
        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return this._thriftId;
        }

        @Override
        public String getFieldName() {
            return this._fieldName;
        }
    }
}
