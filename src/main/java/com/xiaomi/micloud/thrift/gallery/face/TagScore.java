/*
 * Holds one tag index and its score as an Apache Thrift struct. Both fields are primitives, so
 * presence cannot be shown by null and is kept in a BitSet instead. Setters store the value and
 * set its bit, the unset methods clear only the bit, and equals, compareTo, write and toString
 * check the bits before using the values. read sets bits for the fields it reads and write emits
 * only the fields whose bits are set, so reading back a written struct restores the same presence.
 * ImageTagInfo copies and serializes its list elements through these methods.
 */
package com.xiaomi.micloud.thrift.gallery.face;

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

@SuppressWarnings("all")
public class TagScore implements Serializable, Cloneable, TBase<TagScore, TagScore._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("TagScore");
    /**
     * Field ids 1 and 2 have wire types I32 and DOUBLE. read accepts a field only when both its id
     * and its type match these.
     */
    private static final TField TAG_INDEX_FIELD_DESC = new TField("tagIndex", TType.I32, (short) 1);
    private static final TField SCORE_FIELD_DESC = new TField("score", TType.DOUBLE, (short) 2);

    /**
     * A value here counts only while its bit in __isset_bit_vector is set. Otherwise it may still
     * hold an earlier value or the default 0.
     */
    private int tagIndex;
    private double score;

    public enum _Fields implements TFieldIdEnum {
        TAG_INDEX((short) 1, "tagIndex"),
        SCORE((short) 2, "score");

        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for any id other than 1 or 2. findByThriftIdOrThrow turns that null into an
         * IllegalArgumentException.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1: // TAG_INDEX
                    return TAG_INDEX;
                case 2: // SCORE
                    return SCORE;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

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
    private static final int __TAGINDEX_ISSET_ID = 0;
    /**
     * Bit 0 tracks tagIndex and bit 1 tracks score, and the BitSet is sized for these two bits.
     */
    private static final int __SCORE_ISSET_ID = 1;
    private BitSet __isset_bit_vector = new BitSet(2);
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // Both fields are registered as OPTIONAL with their primitive wire types, which fits the
        // bit-based presence tracking.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.TAG_INDEX, new org.apache.thrift.meta_data.FieldMetaData("tagIndex", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.SCORE, new org.apache.thrift.meta_data.FieldMetaData("score", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(TagScore.class, metaDataMap);
    }

    public TagScore() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public TagScore(TagScore other) {
        // Clearing and then OR-ing copies other's bits into this object's own BitSet, so later set
        // or unset calls on either object leave the other alone.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.tagIndex = other.tagIndex;
        this.score = other.score;
    }

    public TagScore deepCopy() {
        return new TagScore(this);
    }

    @Override
    public void clear() {
        // Both bits are cleared and both values reset to zero, so a cleared object is unset and
        // holds no leftover numbers.
        setTagIndexIsSet(false);
        this.tagIndex = 0;
        setScoreIsSet(false);
        this.score = 0.0;
    }

    public int getTagIndex() {
        return this.tagIndex;
    }

    /**
     * Storing the value and setting the bit together is what makes the field count as present for
     * equals, write and toString.
     */
    public TagScore setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
        setTagIndexIsSet(true);
        return this;
    }

    /**
     * Clears only the bit and leaves the old number in place. For example, after setTagIndex(5)
     * and then unsetTagIndex, getTagIndex still returns 5 while isSetTagIndex is false.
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

    public TagScore setScore(double score) {
        this.score = score;
        setScoreIsSet(true);
        return this;
    }

    public void unsetScore() {
        __isset_bit_vector.clear(__SCORE_ISSET_ID);
    }

    /**
     * Returns true if field score is set (has been assigned a value) and false otherwise
     */
    public boolean isSetScore() {
        return __isset_bit_vector.get(__SCORE_ISSET_ID);
    }

    public void setScoreIsSet(boolean value) {
        __isset_bit_vector.set(__SCORE_ISSET_ID, value);
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case TAG_INDEX:
                if (value == null) {
                    unsetTagIndex();
                } else {
                    setTagIndex((Integer) value);
                }
                break;
            case SCORE:
                if (value == null) {
                    unsetScore();
                } else {
                    setScore((Double) value);
                }
                break;
        }
    }

    @Override
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TAG_INDEX:
                return new Integer(getTagIndex());
            case SCORE:
                return new Double(getScore());
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TAG_INDEX:
                return isSetTagIndex();
            case SCORE:
                return isSetScore();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that instanceof TagScore) return this.equals((TagScore) that);
        return false;
    }

    /**
     * A value is compared only when it is set on both sides, so two objects that both lack
     * tagIndex are equal even if their stored numbers differ. Scores are compared with !=, so a
     * NaN score never matches and 0.0 matches -0.0.
     */
    public boolean equals(TagScore that) {
        if (that == null) return false;

        boolean this_present_tagIndex = true && this.isSetTagIndex();
        boolean that_present_tagIndex = true && that.isSetTagIndex();
        if (this_present_tagIndex || that_present_tagIndex) {
            if (!(this_present_tagIndex && that_present_tagIndex))
                return false;
            if (this.tagIndex != that.tagIndex)
                return false;
        }

        boolean this_present_score = true && this.isSetScore();
        boolean that_present_score = true && that.isSetScore();
        if (this_present_score || that_present_score) {
            if (!(this_present_score && that_present_score))
                return false;
            if (this.score != that.score)
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(TagScore other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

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

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) { // STOP
                break;
            }
            switch (schemeField.id) {
                case 1: // TAG_INDEX
                    if (schemeField.type == TType.I32) {
                        this.tagIndex = iprot.readI32();
                        setTagIndexIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // SCORE
                    if (schemeField.type == TType.DOUBLE) {
                        this.score = iprot.readDouble();
                        setScoreIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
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
        StringBuilder sb = new StringBuilder("TagScore(");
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
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

}
