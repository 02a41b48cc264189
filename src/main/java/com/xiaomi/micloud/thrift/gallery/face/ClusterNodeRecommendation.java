/*
 * Holds one cluster recommendation: a required double similarity score, an optional string cluster
 * id and an optional list of face strings. It converts that data to and from the Thrift wire form.
 * The score's presence is kept in a one-bit BitSet because a primitive double has no null, while
 * the other two fields count as present whenever they are non-null. read fills the fields from a
 * TProtocol stream by field id and fails if the score never arrived; write always emits the score
 * and emits the other two only when present. The nested _Fields enum maps ids and names to fields,
 * and the generic setFieldValue, getFieldValue and isSet methods switch on it.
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
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Implementing TBase lets Thrift's generic helpers read, write, copy and compare this struct
 * through _Fields without knowing its concrete members.
 */
public class ClusterNodeRecommendation implements Serializable, Cloneable, TBase<ClusterNodeRecommendation, ClusterNodeRecommendation._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("ClusterNodeRecommendation");
    private static final TField SIMILARITY_SCORE_FIELD_DESC = new TField("similarityScore", TType.DOUBLE, (short) 1);
    private static final TField CLUSTER_ID_FIELD_DESC = new TField("clusterId", TType.STRING, (short) 2);
    private static final TField RECOMMEND_FACES_FIELD_DESC = new TField("recommendFaces", TType.LIST, (short) 3);
    private static final int __SIMILARITYSCORE_ISSET_ID = 0;
    /**
     * Only bit 0 is used, and only for similarityScore; clusterId and recommendFaces need no bit
     * because null already marks them as unset.
     */
    private BitSet __isset_bit_vector = new BitSet(1);
    /**
     * Filled once in the static block below and wrapped as unmodifiable, so callers can read the
     * per-field requirement and type data but cannot change it.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    private String clusterId;
    private List<String> recommendFaces;
    private double similarityScore;

    public enum _Fields implements TFieldIdEnum {
        SIMILARITY_SCORE((short) 1, "similarityScore"), CLUSTER_ID((short) 2, "clusterId"), RECOMMEND_FACES((short) 3, "recommendFaces");

        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Built once when the enum class loads by walking every constant, so findByName costs
            // one hash lookup and needs no switch on strings.
            byName = new HashMap();
            Iterator it = EnumSet.allOf(_Fields.class).iterator();
            while (it.hasNext()) {
                _Fields field = (_Fields) it.next();
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps the numeric wire id to a constant, for example 2 gives CLUSTER_ID; any id other
         * than 1, 2 or 3 yields null rather than an exception.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return SIMILARITY_SCORE;
                case 2:
                    return CLUSTER_ID;
                case 3:
                    return RECOMMEND_FACES;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but for callers that treat an unknown id as an error: 7
         * gives IllegalArgumentException "Field 7 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Matches the Thrift field name exactly and case-sensitively, so "similarityScore"
         * resolves but "SimilarityScore" returns null.
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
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
    }

    static {
        // Records similarityScore as REQUIRED and the other two as OPTIONAL; the REQUIRED mark is
        // what read enforces when it reaches the stop field.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.SIMILARITY_SCORE, new org.apache.thrift.meta_data.FieldMetaData("similarityScore", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.CLUSTER_ID, new org.apache.thrift.meta_data.FieldMetaData("clusterId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.RECOMMEND_FACES, new org.apache.thrift.meta_data.FieldMetaData("recommendFaces", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global per-class registry so metadata lookups keyed by
        // ClusterNodeRecommendation.class find it.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ClusterNodeRecommendation.class, metaDataMap);
    }

    public ClusterNodeRecommendation() {
    }

    public ClusterNodeRecommendation deepCopy() {
        return new ClusterNodeRecommendation(this);
    }

    /**
     * Backs deepCopy; the score and its presence bit are copied by value, and the list gets its
     * own ArrayList so later adds on either object stay separate.
     */
    public ClusterNodeRecommendation(ClusterNodeRecommendation other) {
        this.__isset_bit_vector.clear();
        // Clearing first and then OR-ing makes this bit vector an exact copy of the other one,
        // including an unset score.
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.similarityScore = other.similarityScore;
        if (other.isSetClusterId()) {
            this.clusterId = other.clusterId;
        }
        if (other.isSetRecommendFaces()) {
            // The element strings are shared, but since Java strings are immutable only the list
            // itself needs copying.
            List<String> __this__recommendFaces = new ArrayList();
            for (String other_element : other.recommendFaces) {
                __this__recommendFaces.add(other_element);
            }
            this.recommendFaces = __this__recommendFaces;
        }
    }

    /**
     * Convenience constructor for the one required field; it marks the score as set so write and
     * compareTo treat it as present.
     */
    public ClusterNodeRecommendation(double similarityScore) {
        this();
        this.similarityScore = similarityScore;
        setSimilarityScoreIsSet(true);
    }

    /**
     * Returns the object to the state of the no-argument constructor: score bit off, score 0.0,
     * both optional fields null.
     */
    public void clear() {
        setSimilarityScoreIsSet(false);
        this.similarityScore = 0.0d;
        this.clusterId = null;
        this.recommendFaces = null;
    }

    public double getSimilarityScore() {
        return this.similarityScore;
    }

    /**
     * Returns this so setters can be chained; the bit is set even when the value is 0.0, which
     * keeps an explicit zero apart from an unset score.
     */
    public ClusterNodeRecommendation setSimilarityScore(double similarityScore) {
        this.similarityScore = similarityScore;
        setSimilarityScoreIsSet(true);
        return this;
    }

    /**
     * Only the presence bit is cleared; getSimilarityScore still returns the old number until
     * clear or a setter changes it.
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

    public String getClusterId() {
        return this.clusterId;
    }

    public ClusterNodeRecommendation setClusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public void unsetClusterId() {
        this.clusterId = null;
    }

    public boolean isSetClusterId() {
        return this.clusterId != null;
    }

    /**
     * Passing true does nothing here, because this field only counts as set when it holds a
     * non-null string.
     */
    public void setClusterIdIsSet(boolean value) {
        if (!value) {
            this.clusterId = null;
        }
    }

    /**
     * Treats an unset list as size 0, unlike getRecommendFacesIterator, which returns null in that
     * case.
     */
    public int getRecommendFacesSize() {
        return this.recommendFaces == null ? 0 : this.recommendFaces.size();
    }

    public Iterator<String> getRecommendFacesIterator() {
        return this.recommendFaces == null ? null : this.recommendFaces.iterator();
    }

    /**
     * Creates the list lazily on the first add, so adding to an unset field makes it set.
     */
    public void addToRecommendFaces(String elem) {
        if (this.recommendFaces == null) {
            this.recommendFaces = new ArrayList();
        }
        this.recommendFaces.add(elem);
    }

    public List<String> getRecommendFaces() {
        return this.recommendFaces;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up in this object and in what write sends.
     */
    public ClusterNodeRecommendation setRecommendFaces(List<String> recommendFaces) {
        this.recommendFaces = recommendFaces;
        return this;
    }

    public void unsetRecommendFaces() {
        this.recommendFaces = null;
    }

    public boolean isSetRecommendFaces() {
        return this.recommendFaces != null;
    }

    public void setRecommendFacesIsSet(boolean value) {
        if (!value) {
            this.recommendFaces = null;
        }
    }

    /**
     * Null means unset for every field; a non-null value must match the field's Java type, for
     * example a Double for SIMILARITY_SCORE, or the cast throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case SIMILARITY_SCORE:
                if (value == null) {
                    unsetSimilarityScore();
                    return;
                } else {
                    setSimilarityScore(((Double) value).doubleValue());
                    return;
                }
            case CLUSTER_ID:
                if (value == null) {
                    unsetClusterId();
                    return;
                } else {
                    setClusterId((String) value);
                    return;
                }
            case RECOMMEND_FACES:
                if (value == null) {
                    unsetRecommendFaces();
                    return;
                } else {
                    setRecommendFaces((List) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The score is boxed into a Double so every case can return an Object; the two reference
     * fields are returned directly and may be null.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case SIMILARITY_SCORE:
                return new Double(getSimilarityScore());
            case CLUSTER_ID:
                return getClusterId();
            case RECOMMEND_FACES:
                return getRecommendFaces();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Rejects a null field up front with IllegalArgumentException instead of failing inside the
     * enum switch.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case SIMILARITY_SCORE:
                return isSetSimilarityScore();
            case CLUSTER_ID:
                return isSetClusterId();
            case RECOMMEND_FACES:
                return isSetRecommendFaces();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof ClusterNodeRecommendation)) {
            return false;
        }
        return equals((ClusterNodeRecommendation) that);
    }

    /**
     * The score is compared with !=, so two NaN scores are never equal, while 0.0 and -0.0 are
     * equal; the score's presence bit is not compared at all.
     */
    public boolean equals(ClusterNodeRecommendation that) {
        if (that == null || this.similarityScore != that.similarityScore) {
            return false;
        }
        boolean this_present_clusterId = isSetClusterId();
        boolean that_present_clusterId = that.isSetClusterId();
        // Fails when exactly one side has a clusterId, or when both have one and the strings
        // differ; when both are unset the check passes.
        if ((this_present_clusterId || that_present_clusterId) && (!this_present_clusterId || !that_present_clusterId || !this.clusterId.equals(that.clusterId))) {
            return false;
        }
        boolean this_present_recommendFaces = isSetRecommendFaces();
        boolean that_present_recommendFaces = that.isSetRecommendFaces();
        if ((this_present_recommendFaces || that_present_recommendFaces) && (!this_present_recommendFaces || !that_present_recommendFaces || !this.recommendFaces.equals(that.recommendFaces))) {
            return false;
        }
        return true;
    }

    /**
     * Every instance hashes to 0, which keeps objects that equals calls equal on the same hash.
     */
    public int hashCode() {
        return 0;
    }

    public int compareTo(ClusterNodeRecommendation other) {
        if (getClass().equals(other.getClass())) {
            // Boolean ordering puts false before true, so an object with an unset score sorts
            // before one whose score is set, before any values are looked at.
            int lastComparison = Boolean.valueOf(isSetSimilarityScore()).compareTo(Boolean.valueOf(other.isSetSimilarityScore()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetSimilarityScore()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.similarityScore, other.similarityScore);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetClusterId()).compareTo(Boolean.valueOf(other.isSetClusterId()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetClusterId()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterId, other.clusterId);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetRecommendFaces()).compareTo(Boolean.valueOf(other.isSetRecommendFaces()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetRecommendFaces()) {
                // TBaseHelper compares the lists by size first and then element by element, so
                // ["a"] sorts before ["a","b"].
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.recommendFaces, other.recommendFaces);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        // Objects of different runtime classes are ordered by class name, so the comparison stays
        // consistent even across subclasses.
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Decodes one struct from the protocol; fields may arrive in any order, and unknown ids are
     * skipped so data from a newer schema still loads.
     */
    public void read(TProtocol iprot) throws TException {
        try {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Fields are read until schemeField.type is 0; a repeated field overwrites the value
                // read earlier.
                if (schemeField.type != TType.STOP) {
                    switch (schemeField.id) {
                        case (short) 1:
                            // Each case reads only when the byte code matches the one in its field
                            // descriptor (4, 11, 15); any other code goes to TProtocolUtil.skip instead.
                            if (schemeField.type != TType.DOUBLE) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                this.similarityScore = iprot.readDouble();
                                // The bit must be set here, because the required-field check at
                                // the stop marker looks only at the bit and not at the value.
                                setSimilarityScoreIsSet(true);
                                break;
                            }
                        case (short) 2:
                            if (schemeField.type != TType.STRING) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                // No presence bit is needed; a non-null string is what makes
                                // isSetClusterId true.
                                this.clusterId = iprot.readString();
                                break;
                            }
                        case (short) 3:
                            if (schemeField.type != TType.LIST) {
                                TProtocolUtil.skip(iprot, schemeField.type);
                                break;
                            } else {
                                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                                // Pre-sizes the list with the element count from the list header
                                // and replaces any list read earlier, so a list with 0 elements
                                // ends as an empty list that counts as set.
                                this.recommendFaces = new ArrayList(_list0.size);
                                for (int _i1 = 0; _i1 < _list0.size; _i1++) {
                                    this.recommendFaces.add(iprot.readString());
                                }
                                iprot.readListEnd();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else if (isSetSimilarityScore()) {
                    iprot.readStructEnd();
                    validate();
                    return;
                } else {
                    iprot.readStructEnd();
                    // The message includes toString of whatever was read so far, which shows which
                    // optional fields did arrive.
                    throw new org.apache.thrift.protocol.TProtocolException("Required field 'similarityScore' was not found in serialized data! Struct: " + toString());
                }
            }
        } catch (Throwable thrown) {
            // Every failure, including a checked TException from the protocol, is rethrown
            // unchanged as the original throwable, so callers see the same exception type.
            throw rethrow(thrown);
        }
    }

    public void write(TProtocol oprot) throws TException {
        // Runs the struct check before any bytes are written, so a failure cannot leave a partly
        // written struct.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // The score is written unconditionally, so an unset score goes out as its current value,
        // 0.0 after construction or clear.
        oprot.writeFieldBegin(SIMILARITY_SCORE_FIELD_DESC);
        oprot.writeDouble(this.similarityScore);
        oprot.writeFieldEnd();
        if (!(this.clusterId == null || !isSetClusterId() || this.clusterId == null)) {
            oprot.writeFieldBegin(CLUSTER_ID_FIELD_DESC);
            oprot.writeString(this.clusterId);
            oprot.writeFieldEnd();
        }
        // An unset list is omitted entirely, while an empty list is written as a list header with
        // 0 elements.
        if (!(this.recommendFaces == null || !isSetRecommendFaces() || this.recommendFaces == null)) {
            oprot.writeFieldBegin(RECOMMEND_FACES_FIELD_DESC);
            // The header carries the element type STRING and the count, for example 2 for
            // ["f1","f2"], followed by exactly that many strings.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, this.recommendFaces.size()));
            for (String _iter3 : this.recommendFaces) {
                oprot.writeString(_iter3);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // The stop field is the marker read uses to end its loop and run its required-field check.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * The score is always printed, even when unset, while the optional fields appear only when
     * present: for example "ClusterNodeRecommendation(similarityScore:0.5, clusterId:c1)".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("ClusterNodeRecommendation(");
        sb.append("similarityScore:");
        sb.append(this.similarityScore);
        if (isSetClusterId()) {
            sb.append(", ");
            sb.append("clusterId:");
            if (this.clusterId == null) {
                sb.append("null");
            } else {
                sb.append(this.clusterId);
            }
        }
        if (isSetRecommendFaces()) {
            sb.append(", ");
            sb.append("recommendFaces:");
            if (this.recommendFaces == null) {
                sb.append("null");
            } else {
                sb.append(this.recommendFaces);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called at the end of read and at the start of write; its body is empty, so it accepts every
     * state.
     */
    public void validate() {
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
