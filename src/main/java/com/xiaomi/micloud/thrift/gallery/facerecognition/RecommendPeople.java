/*
 * Holds one recommended person as a Thrift struct, with an id string, a double score and two
 * optional string-to-int face maps, and moves it to and from any TProtocol. read walks the
 * incoming fields by id until a STOP marker and stores each one whose type code matches the static
 * descriptors. It then requires that the score arrived and that validate passes. write calls
 * validate first and emits the id, the score and each non-null map in id order. The id and the
 * maps count as set when they are non-null, while the primitive score keeps its set state in bit 0
 * of a BitSet. The _Fields enum and metaDataMap let generic code reach fields by id or name
 * through setFieldValue, getFieldValue and isSet.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * 人物推荐关系
 */
public class RecommendPeople implements
        Serializable, Cloneable,
        TBase<RecommendPeople, RecommendPeople._Fields> {
    /**
     * Bit position of the score's set flag inside __isset_bit_vector; the accessors below address
     * the same position with the literal 0.
     */
    private static final int __SIMILARITYSCORE_ISSET_ID = 0;
    /**
     * Struct name passed to writeStructBegin.
     */
    private static final TStruct STRUCT_DESC =
            new TStruct("RecommendPeople");
    /**
     * Wire descriptors: the short is the field id written before each value and matched by read's
     * switch, and the TType is the type code read demands before it stores a value.
     */
    private static final TField PEOPLE_ID_FIELD_DESC =
            new TField("peopleId", TType.STRING, (short) 1);
    private static final TField SIMILARITY_SCORE_FIELD_DESC =
            new TField("similarityScore", TType.DOUBLE, (short) 2);
    private static final TField CORE_FACE_FIELD_DESC =
            new TField("coreFace", TType.MAP, (short) 3);
    private static final TField
            AFFILIATED_FACE_FIELD_DESC = new TField(
            "affiliatedFace", TType.MAP, (short) 4);
    /**
     * Holds one bit, for similarityScore only, because a double has no null to mark absence; the
     * other fields signal absence through null.
     */
    private BitSet
            __isset_bit_vector = new BitSet(1);
    //人物id
    private String peopleId;
    //推荐分数
    private double similarityScore;
    // 核心脸
    private Map<String, Integer> coreFace;
    // 附属脸
    private Map<String, Integer> affiliatedFace;
    // 字段元数据映射
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // EnumMap keeps its entries in _Fields declaration order, which here is field-id order.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> map =
                new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(
                        _Fields.class);
        // peopleId is marked REQUIRED; validate is what enforces it, by rejecting a null id.
        map.put(_Fields.PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData(
                "peopleId", org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        map.put(_Fields.SIMILARITY_SCORE,
                new org.apache.thrift.meta_data.FieldMetaData(
                        "similarityScore", org.apache.thrift.TFieldRequirementType.REQUIRED,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        // Both face maps are OPTIONAL, with STRING keys and I32 values, matching the TMap headers
        // that write emits.
        map.put(_Fields.CORE_FACE, new org.apache.thrift.meta_data.FieldMetaData(
                "coreFace", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32))));
        map.put(_Fields.AFFILIATED_FACE, new org.apache.thrift.meta_data.FieldMetaData(
                "affiliatedFace", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32))));
        // Wrapped read-only and registered under this class so Thrift's metadata lookups can find
        // it; this runs once, when the class loads.
        metaDataMap = Collections.unmodifiableMap(map);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
                RecommendPeople.class, metaDataMap);
    }

    /**
     * Leaves every field unset: the id and maps are null and the score is 0.0 with its bit clear,
     * so write would fail validate until an id is set.
     */
    public RecommendPeople() {
    }

    /**
     * Copy constructor behind deepCopy. The id String is shared, which is harmless because Strings
     * are immutable. Each map is rebuilt entry by entry into a fresh HashMap, so later puts on one
     * object do not reach the other.
     */
    public RecommendPeople(RecommendPeople other) {
        // clear followed by or replaces this BitSet's contents with other's bits without sharing
        // the BitSet object, so the score's set state matches even when the score is 0.0.
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetPeopleId()) {
            this.peopleId = other.peopleId;
        }
        // Copied unconditionally; the bit copied above decides whether the value counts as set.
        this.similarityScore = other.similarityScore;
        if (other.isSetCoreFace()) {
            Map<String, Integer> coreFaceTmp =
                    new HashMap<>();
            for (Map.Entry<String, Integer> entry :
                    other.coreFace.entrySet()) {
                coreFaceTmp.put(entry.getKey(), entry.getValue());
            }
            this.coreFace = coreFaceTmp;
        }
        if (other.isSetAffiliatedFace()) {
            Map<String,
                    Integer> affiliatedFaceTmp =
                    new HashMap<>();
            for (Map.Entry<String, Integer> entry :
                    other.affiliatedFace.entrySet()) {
                affiliatedFaceTmp.put(entry.getKey(), entry.getValue());
            }
            this.affiliatedFace = affiliatedFaceTmp;
        }
    }

    /**
     * Only the score needs an explicit set bit, because the id becomes set just by being non-null.
     * Passing a null id yields an object that validate rejects.
     */
    public RecommendPeople(String peopleId,
                          double similarityScore) {
        this();
        this.peopleId = peopleId;
        this.similarityScore = similarityScore;
        setSimilarityScoreIsSet(true);
    }

    /**
     * The result owns its own maps, so mutating either object's maps leaves the other unchanged.
     */
    public RecommendPeople deepCopy() {
        return new RecommendPeople(this);
    }

    /**
     * Returns the struct to the no-arg-constructor state. The score is zeroed as well as
     * unflagged, so equals, which compares the raw score, sees 0.0.
     */
    public void clear() {
        this.peopleId = null;
        setSimilarityScoreIsSet(false);
        this.similarityScore = 0.0;
        this.coreFace = null;
        this.affiliatedFace = null;
    }

    public String getPeopleId() {
        return this.peopleId;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * RecommendPeople().setPeopleId("p1").setSimilarityScore(0.5).
     */
    public RecommendPeople setPeopleId(String peopleId) {
        this.peopleId = peopleId;
        return this;
    }

    public void unsetPeopleId() {
        this.peopleId = null;
    }

    /**
     * Returns true if field peopleId is set (has been assigned a value) and false otherwise
     */
    public boolean isSetPeopleId() {
        return this.peopleId != null;
    }

    /**
     * Passing true does nothing; an id only becomes set when a non-null string is assigned.
     */
    public void setPeopleIdIsSet(boolean value) {
        if (!value) {
            this.peopleId = null;
        }
    }

    public double getSimilarityScore() {
        return this.similarityScore;
    }

    /**
     * Assigning the score also sets its flag, so an explicit 0.0 still counts as present.
     */
    public RecommendPeople setSimilarityScore(double similarityScore) {
        this.similarityScore = similarityScore;
        setSimilarityScoreIsSet(true);
        return this;
    }

    /**
     * Only the flag is cleared. The stored number is kept, so getSimilarityScore still returns it
     * and equals still compares it.
     */
    public void unsetSimilarityScore() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetSimilarityScore() {
        return this.__isset_bit_vector.get(0);
    }

    public void setSimilarityScoreIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    /**
     * A null map counts as empty, so the result is 0.
     */
    public int getCoreFaceSize() {
        return (this.coreFace == null) ? 0 : this.coreFace.size();
    }

    /**
     * Creates the map on the first put. A repeated key replaces the earlier count, and the int is
     * boxed to Integer.
     */
    public void putToCoreFace(String key, int val) {
        if (this.coreFace == null) {
            this.coreFace = new HashMap<>();
        }
        this.coreFace.put(key, val);
    }

    /**
     * Returns the live map rather than a copy, so the caller's changes show up in this struct and
     * in the next write.
     */
    public Map<String, Integer> getCoreFace() {
        return this.coreFace;
    }

    /**
     * Stores the caller's map object itself; a null argument makes the field unset.
     */
    public RecommendPeople setCoreFace(Map<String,
            Integer> coreFace) {
        this.coreFace = coreFace;
        return this;
    }

    public void unsetCoreFace() {
        this.coreFace = null;
    }

    public boolean isSetCoreFace() {
        return this.coreFace != null;
    }

    /**
     * Passing true does nothing, because the map becomes set only when a non-null map is assigned
     * or putToCoreFace is called.
     */
    public void setCoreFaceIsSet(boolean value) {
        if (!value) {
            this.coreFace = null;
        }
    }

    public int getAffiliatedFaceSize() {
        return (this.affiliatedFace == null) ? 0 : this.affiliatedFace.size();
    }

    /**
     * Same lazy creation as putToCoreFace; a repeated key overwrites the earlier count.
     */
    public void putToAffiliatedFace(String key, int val) {
        if (this.affiliatedFace == null) {
            this.affiliatedFace = new HashMap<>();
        }
        this.affiliatedFace.put(key, val);
    }

    /**
     * Returns the live map or null, not a copy.
     */
    public Map<String, Integer> getAffiliatedFace() {
        return this.affiliatedFace;
    }

    /**
     * Keeps a reference to the caller's map; null unsets the field.
     */
    public RecommendPeople setAffiliatedFace(Map<String,
            Integer> affiliatedFace) {
        this.affiliatedFace = affiliatedFace;
        return this;
    }

    public void unsetAffiliatedFace() {
        this.affiliatedFace = null;
    }

    public boolean isSetAffiliatedFace() {
        return this.affiliatedFace != null;
    }

    public void setAffiliatedFaceIsSet(boolean value) {
        if (!value) {
            this.affiliatedFace = null;
        }
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field; otherwise the value is cast
     * to the field's type, so a wrong type throws ClassCastException. The score must arrive as a
     * Double and is unboxed, which also sets its flag. A null field throws NullPointerException
     * from the enum switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case PEOPLE_ID:
                if (value == null) {
                    unsetPeopleId();
                } else {
                    setPeopleId((String) value);
                }
                break;
            case SIMILARITY_SCORE:
                if (value == null) {
                    unsetSimilarityScore();
                } else {
                    setSimilarityScore((Double) value);
                }
                break;
            case CORE_FACE:
                if (value == null) {
                    unsetCoreFace();
                } else {
                    setCoreFace((Map<String, Integer>) value);
                }
                break;
            case AFFILIATED_FACE:
                if (value == null) {
                    unsetAffiliatedFace();
                } else {
                    setAffiliatedFace((Map<String, Integer>) value);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The score is returned boxed whatever its set bit says. The id and the maps are returned as
     * live references or null. A null field throws NullPointerException from the switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case PEOPLE_ID:
                return getPeopleId();
            case SIMILARITY_SCORE:
                return new Double(getSimilarityScore());
            case CORE_FACE:
                return getCoreFace();
            case AFFILIATED_FACE:
                return getAffiliatedFace();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Checks null explicitly, so a null field gives IllegalArgumentException rather than the
     * switch's NullPointerException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case PEOPLE_ID:
                return isSetPeopleId();
            case SIMILARITY_SCORE:
                return isSetSimilarityScore();
            case CORE_FACE:
                return isSetCoreFace();
            case AFFILIATED_FACE:
                return isSetAffiliatedFace();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Delegates to the typed overload only for RecommendPeople instances, subclasses included; any
     * other type is unequal.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof RecommendPeople) {
            return equals((RecommendPeople) that);
        }
        return false;
    }

    /**
     * For the id and the maps, two unset values match, a set and an unset value differ, and two
     * set values must be equal by String or Map equals. The score is treated as present on both
     * sides, so its set bit is ignored and the raw doubles are compared with ==. With ==, NaN
     * never equals NaN and 0.0 equals -0.0.
     */
    public boolean equals(RecommendPeople that) {
        if (that == null) {
            return false;
        }
        boolean this_present_peopleId = isSetPeopleId();
        boolean that_present_peopleId = that.isSetPeopleId();
        // For example, with this id "a" and that id null, only one side is present, so the inner
        // conjunction is false and the method returns false.
        if ((this_present_peopleId || that_present_peopleId) && !(this_present_peopleId &&
                that_present_peopleId && this.peopleId.equals(that.peopleId))) {
            return false;
        }
        boolean this_present_similarityScore = true;
        boolean that_present_similarityScore = true;
        if ((this_present_similarityScore || that_present_similarityScore) && !(this_present_similarityScore &&
                that_present_similarityScore && this.similarityScore == that.similarityScore)) {
            return false;
        }
        boolean this_present_coreFace = isSetCoreFace();
        boolean that_present_coreFace = that.isSetCoreFace();
        if ((this_present_coreFace || that_present_coreFace) && !(this_present_coreFace &&
                that_present_coreFace && this.coreFace.equals(that.coreFace))) {
            return false;
        }
        boolean this_present_affiliatedFace = isSetAffiliatedFace();
        boolean that_present_affiliatedFace = that.isSetAffiliatedFace();
        if ((this_present_affiliatedFace || that_present_affiliatedFace) &&
                !(this_present_affiliatedFace && that_present_affiliatedFace &&
                        this.affiliatedFace.equals(that.affiliatedFace))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Falls back to comparing class names when the classes differ, then compares field by field in
     * id order. For each field an unset value sorts before a set one, values are compared by
     * TBaseHelper only when both are set, and the first nonzero result wins. A null other throws
     * NullPointerException.
     */
    @Override
    public int compareTo(RecommendPeople other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison;
        // For example, if this has an id and other does not, Boolean.TRUE.compareTo(Boolean.FALSE)
        // is 1, so this sorts after other.
        lastComparison = Boolean.valueOf(isSetPeopleId()).compareTo(Boolean.valueOf(other.isSetPeopleId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPeopleId()) {
            lastComparison = TBaseHelper.compareTo(this.peopleId,
                    other.peopleId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSimilarityScore()).compareTo(Boolean.valueOf(other.isSetSimilarityScore()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSimilarityScore()) {
            lastComparison = TBaseHelper.compareTo(this.similarityScore,
                    other.similarityScore);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCoreFace()).compareTo(Boolean.valueOf(other.isSetCoreFace()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCoreFace()) {
            lastComparison = TBaseHelper.compareTo(this.coreFace,
                    other.coreFace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAffiliatedFace()).compareTo(Boolean.valueOf(other.isSetAffiliatedFace()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAffiliatedFace()) {
            lastComparison = TBaseHelper.compareTo(this.affiliatedFace,
                    other.affiliatedFace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for any id other than 1 to 4.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Overwrites fields that appear in the stream and leaves the rest as they were, since nothing
     * is cleared first. Any Throwable, checked or unchecked, is re-raised unchanged through
     * rethrow.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        try {
            TField field;
            iprot.readStructBegin();
            // The loop ends only when a STOP field marker is read.
            while (true) {
                field = iprot.readFieldBegin();
                if (field.type ==
                        TType.STOP) {
                    break;
                }
                // Each case stores a value only when the incoming type code matches the one in
                // that field's descriptor. Otherwise, and for unknown ids, the field goes to TProtocolUtil.skip
                // and the struct is left unchanged.
                switch (field.id) {
                    case 1:
                        if (field.type == TType.STRING) {
                            this.peopleId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == TType.DOUBLE) {
                            this.similarityScore =
                                    iprot.readDouble();
                            setSimilarityScoreIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == TType.MAP) {
                            org.apache.thrift.protocol.TMap coreFaceMap = iprot.readMapBegin();
                            // A fresh map replaces any earlier one, so if field 3 appears twice
                            // only its last occurrence survives. Twice the announced count avoids
                            // resizing while filling, e.g. 6 entries request capacity 12, which
                            // HashMap rounds to 16 with a threshold of 12.
                            this.coreFace = new HashMap<>(2 * coreFaceMap.size);
                            for (int index = 0; index < coreFaceMap.size; index++) {
                                String key;
                                int value;
                                // Key then value, the order in which write emits each entry.
                                key = iprot.readString();
                                value = iprot.readI32();
                                this.coreFace.put(key, value);
                            }
                            iprot.readMapEnd();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == TType.MAP) {
                            org.apache.thrift.protocol.TMap affiliatedFaceMap = iprot.readMapBegin();
                            // Sized and replaced the same way as coreFace above.
                            this.affiliatedFace = new HashMap<>(2 * affiliatedFaceMap.size);
                            for (int index = 0; index < affiliatedFaceMap.size; index++) {
                                String key;
                                int value;
                                key = iprot.readString();
                                value = iprot.readI32();
                                this.affiliatedFace.put(key, value);
                            }
                            iprot.readMapEnd();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Called for every field, skipped ones included, to keep the protocol's field
                // framing balanced.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Only the score gets a presence check here; the id is checked by validate right
            // after. A stream missing either one fails only after the whole struct has been
            // consumed.
            if (!isSetSimilarityScore()) {
                throw new org.apache.thrift.protocol.TProtocolException(
                        "Required field 'similarityScore' was not found in " +
                                "serialized data! Struct: " + toString());
            }
            validate();
        } catch (Throwable thrown) {
            // rethrow throws by itself; returning its result lets this line read as a throw
            // statement, so the compiler treats the branch as ending here.
            throw rethrow(thrown);
        }
    }

    /**
     * validate runs before any output, so a null id fails without writing a partial struct. The
     * score is always written, even with its bit clear; after unsetSimilarityScore the stored
     * value still goes out and a reader sees it as set.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.peopleId != null) {
            oprot.writeFieldBegin(PEOPLE_ID_FIELD_DESC);
            oprot.writeString(this.peopleId);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(SIMILARITY_SCORE_FIELD_DESC);
        oprot.writeDouble(this.similarityScore);
        oprot.writeFieldEnd();
        if (this.coreFace != null && isSetCoreFace()) {
            oprot.writeFieldBegin(CORE_FACE_FIELD_DESC);
            {
                // The map header carries the key type STRING, the value type I32 and the entry
                // count, which read uses to bound its loop.
                oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(
                        org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.I32,
                        this.coreFace.size()));
                for (Map.Entry<String, Integer> entry : this.coreFace.entrySet()) {
                    oprot.writeString(entry.getKey());
                    // intValue unboxes the value; a null value in the map throws
                    // NullPointerException here.
                    oprot.writeI32(entry.getValue().intValue());
                }
                oprot.writeMapEnd();
            }
            oprot.writeFieldEnd();
        }
        if (this.affiliatedFace != null && isSetAffiliatedFace()) {
            oprot.writeFieldBegin(AFFILIATED_FACE_FIELD_DESC);
            {
                // Same header layout as coreFace: STRING keys, I32 values and the entry count.
                oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(
                        org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.I32,
                        this.affiliatedFace.size()));
                for (Map.Entry<String, Integer> entry : this.affiliatedFace.entrySet()) {
                    oprot.writeString(entry.getKey());
                    oprot.writeI32(entry.getValue().intValue());
                }
                oprot.writeMapEnd();
            }
            oprot.writeFieldEnd();
        }
        // The STOP marker is what ends read's field loop on the receiving side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Always shows the id (as null when missing) and the score, and lists each map only when it is
     * non-null, e.g. RecommendPeople(peopleId:p1, similarityScore:0.8, coreFace:{f1=2}). read and
     * validate embed this text in their exception messages.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(
                "RecommendPeople(");
        boolean first = true;
        sb.append("peopleId:");
        if (this.peopleId == null) {
            sb.append("null");
        } else {
            sb.append(this.peopleId);
        }
        // first is false from here on, so the separator before the score is always written.
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("similarityScore:");
        sb.append(this.similarityScore);
        first = false;
        if (isSetCoreFace()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("coreFace:");
            if (this.coreFace == null) {
                sb.append("null");
            } else {
                sb.append(this.coreFace);
            }
            first = false;
        }
        if (isSetAffiliatedFace()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("affiliatedFace:");
            if (this.affiliatedFace == null) {
                sb.append("null");
            } else {
                sb.append(this.affiliatedFace);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the id; the score's bit is not examined, so write accepts a struct whose score
     * was never set. TProtocolException is checked, so rethrow lets it escape a method that
     * declares no throws clause.
     */
    public void validate() {
        try {
            if (this.peopleId == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'peopleId' was not present! Struct: " + toString());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the declared RuntimeException return value is never produced.
        throw (T) thrown;
    }

    /**
     * Binds the struct's field ids and names to constants for generic access; each id and name
     * matches the corresponding TField descriptor.
     */
    public enum _Fields implements TFieldIdEnum {
        PEOPLE_ID((short) 1, "peopleId"), SIMILARITY_SCORE((short) 2,
                "similarityScore"), CORE_FACE((short) 3, "coreFace"),
        AFFILIATED_FACE((short) 4, "affiliatedFace");
        /**
         * Filled once, in the static block below, from every constant's field name.
         */
        private static final Map<String, _Fields> byName =
                new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(),
                        field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * A plain switch over the four ids; any other value, including 0 or a negative, gives
         * null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return PEOPLE_ID;
                case 2:
                    return SIMILARITY_SCORE;
                case 3:
                    return CORE_FACE;
                case 4:
                    return AFFILIATED_FACE;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but an unknown id raises IllegalArgumentException instead
         * of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Exact, case-sensitive lookup; an unknown name gives null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }
}
