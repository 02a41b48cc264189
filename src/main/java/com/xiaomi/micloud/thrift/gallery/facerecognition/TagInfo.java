/*
 * Represents a Thrift struct with two optional fields, an int index and a double score, and
 * converts it to and from a TProtocol stream. The nested _Fields enum links each wire id to its
 * name, and the static block publishes per-field type metadata. Each field's presence lives in a
 * bit of __isset_bit_vector. The setters and read set those bits, and write, equals, compareTo and
 * toString consult them, so a field never assigned is left out of both the wire form and the text
 * form. Neither field is required, so validate checks nothing and read accepts any subset of the
 * fields.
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

public class TagInfo implements Serializable, Cloneable, TBase<TagInfo, TagInfo._Fields> {
    /**
     * Bit positions in __isset_bit_vector: tagIndex uses bit 0 and score uses bit 1.
     */
    private static final int __SCORE_ISSET_ID = 1;
    private static final int __TAGINDEX_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC = new TStruct("TagInfo");
    private static final TField TAG_INDEX_FIELD_DESC = new TField("tagIndex", TType.I32,
            (short) 1);
    private static final TField SCORE_FIELD_DESC = new TField("score", TType.DOUBLE, (short) 2);
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * A cleared bit means the field is absent. write and toString then leave it out even though
     * the field still holds a value.
     */
    private BitSet __isset_bit_vector = new BitSet(2);
    private int tagIndex; // optional
    private double score; // optional

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
        TAG_INDEX((short) 1, "tagIndex"),
        SCORE((short) 2, "score");
        /**
         * Name lookup table for findByName, filled once in the static block from each constant's
         * field name.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) byName.put(field.getFieldName(), field);
        }

        private final String _fieldName;

        /** Find the _Fields constant that matches fieldId, or null if its not found. */
        public static _Fields findByThriftId(int fieldId) {
            // Ids other than 1 and 2 give null, which fieldForId passes on unchanged.
            switch (fieldId) {
                case 1: return TAG_INDEX;
                case 2: return SCORE;
                default: return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /** Find the _Fields constant that matches name, or null if its not found. */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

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

    static {
        // Both fields are registered as OPTIONAL, which matches read enforcing nothing after
        // parsing.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.TAG_INDEX, new org.apache.thrift.meta_data.FieldMetaData("tagIndex",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(
                        org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.SCORE, new org.apache.thrift.meta_data.FieldMetaData("score",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(
                        org.apache.thrift.protocol.TType.DOUBLE)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(TagInfo.class, metaDataMap);
    }

    public TagInfo() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public TagInfo(TagInfo other) {
        // Copies the presence bits exactly, then the two values. Both are primitives, so no deeper
        // copy is needed.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.tagIndex = other.tagIndex;
        this.score = other.score;
    }

    public TagInfo deepCopy() {
        return new TagInfo(this);
    }

    /**
     * Clears both bits and zeroes the values, matching a freshly built instance.
     */
    public void clear() {
        setTagIndexIsSet(false);
        this.tagIndex = 0;
        setScoreIsSet(false);
        this.score = 0.0;
    }

    public int getTagIndex() {
        return this.tagIndex;
    }

    /**
     * Marks tagIndex present even when given 0, so a 0 is then written and compared like any other
     * value.
     */
    public TagInfo setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
        setTagIndexIsSet(true);
        return this;
    }

    /**
     * Clears only bit 0. The old value stays in tagIndex but is no longer written, compared or
     * printed.
     */
    public void unsetTagIndex() {
        __isset_bit_vector.clear(__TAGINDEX_ISSET_ID);
    }

    /**
     * Returns true if field tagIndex is set (has been assigned a value) and false otherwise
     */
    public boolean isSetTagIndex() {
        return __isset_bit_vector.get(__TAGINDEX_ISSET_ID);
    }

    public void setTagIndexIsSet(boolean value) {
        __isset_bit_vector.set(__TAGINDEX_ISSET_ID, value);
    }

    public double getScore() {
        return this.score;
    }

    /**
     * Like setTagIndex, this marks score present, so write includes it from then on.
     */
    public TagInfo setScore(double score) {
        this.score = score;
        setScoreIsSet(true);
        return this;
    }

    public void unsetScore() {
        __isset_bit_vector.clear(__SCORE_ISSET_ID);
    }

    /** Returns true if field score is set (has been assigned a value) and false otherwise */
    public boolean isSetScore() {
        return __isset_bit_vector.get(__SCORE_ISSET_ID);
    }

    public void setScoreIsSet(boolean value) {
        __isset_bit_vector.set(__SCORE_ISSET_ID, value);
    }

    /**
     * null unsets the field. Any other value must be an Integer for TAG_INDEX or a Double for
     * SCORE, or the cast throws ClassCastException.
     */
    public void setFieldValue(_Fields field,
                              Object value) {
        switch (field) {
            case TAG_INDEX: {
                if (value == null) {
                    unsetTagIndex();
                } else {
                    setTagIndex((Integer) value);
                }
                break;
            }
            case SCORE: {
                if (value == null) {
                    unsetScore();
                } else {
                    setScore((Double) value);
                }
            }
        }
    }

    /**
     * Boxes the current values whether or not they are set, so an unset field reads as its stored
     * value, 0 by default.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TAG_INDEX: return new Integer(getTagIndex());
            case SCORE: return new Double(getScore());
        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case TAG_INDEX: return isSetTagIndex();
            case SCORE: return isSetScore();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that instanceof TagInfo) return this.equals((TagInfo) that);
        return false;
    }

    /**
     * Each field counts only through presence: absent on both sides is equal, and present on one
     * side only is not. Scores are compared with !=, so a NaN score never equals itself, and 0.0
     * equals -0.0.
     */
    public boolean equals(TagInfo that) {
        if (that == null) return false;

        boolean this_present_tagIndex = true && this.isSetTagIndex();
        boolean that_present_tagIndex = true && that.isSetTagIndex();
        if (this_present_tagIndex || that_present_tagIndex) {
            if (!(this_present_tagIndex && that_present_tagIndex)) return false;
            if (this.tagIndex != that.tagIndex) return false;
        }

        boolean this_present_score = true && this.isSetScore();
        boolean that_present_score = true && that.isSetScore();
        if (this_present_score || that_present_score) {
            if (!(this_present_score && that_present_score)) return false;
            if (this.score != that.score) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by field id, placing an unset field before a set one, and compares values only when
     * both are set. For example, an instance with only score set sorts before one with tagIndex
     * set, because the first comparison is false against true and gives a negative result.
     */
    @Override
    public int compareTo(TagInfo other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison;

        lastComparison = Boolean.valueOf(isSetTagIndex()).compareTo(other.isSetTagIndex());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTagIndex()) {
            lastComparison = TBaseHelper.compareTo(this.tagIndex, other.tagIndex);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetScore()).compareTo(other.isSetScore());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetScore()) {
            lastComparison = TBaseHelper.compareTo(this.score, other.score);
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
     * Reads until STOP, skipping unknown ids and any field whose wire type is not the expected
     * one, so a value sent with the wrong type leaves that field unset. If a field appears twice,
     * the last value wins. Exceptions from iprot propagate as they are.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        org.apache.thrift.protocol.TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1: // TAG_INDEX
                    if (field.type == TType.I32) {
                        this.tagIndex = iprot.readI32();
                        setTagIndexIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // SCORE
                    if (field.type == TType.DOUBLE) {
                        this.score = iprot.readDouble();
                        setScoreIsSet(true);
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

        // validate has no checks, so a struct carrying neither field is accepted.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // Only set fields are written, so an instance with nothing set writes just the STOP marker
        // inside the struct.
        if (isSetTagIndex()) {
            oprot.writeFieldBegin(TAG_INDEX_FIELD_DESC);
            oprot.writeI32(this.tagIndex);
            oprot.writeFieldEnd();
        }
        if (isSetScore()) {
            oprot.writeFieldBegin(SCORE_FIELD_DESC);
            oprot.writeDouble(this.score);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TagInfo(");
        // first records whether anything has been appended, so the separator goes only between
        // fields. With only score 0.5 set, the result is TagInfo(score:0.5), and with nothing set
        // it is TagInfo().
        boolean first = true;

        if (isSetTagIndex()) {
            sb.append("tagIndex:");
            sb.append(this.tagIndex);
            first = false;
        }
        if (isSetScore()) {
            if (!first) sb.append(", ");
            sb.append("score:");
            sb.append(this.score);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

}
