/*
 * Carries a list of TagScore entries and an algoVersion string as an Apache Thrift struct, with
 * accessors, a deep copy, equality, ordering, and reading and writing through a TProtocol. Each
 * field counts as present only while its reference is non-null, so the setters, isSet methods,
 * equals, compareTo, write and toString all rest on that null check. The nested _Fields enum maps
 * wire ids and names to fields, and the static metadata map marks both fields optional for
 * Thrift's metadata lookups. read fills fields from a stream until STOP, and write emits only the
 * present fields followed by STOP.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

@SuppressWarnings("all")
public class ImageTagInfo implements Serializable, Cloneable, TBase<ImageTagInfo, ImageTagInfo._Fields> {
    /**
     * write emits these descriptors, and read accepts a field only when both its id and its wire
     * type match them. Field 1 must be a LIST and field 2 a STRING, or read skips the field.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ImageTagInfo");
    private static final TField TAG_SCORES_FIELD_DESC = new TField("tagScores", TType.LIST, (short) 1);
    private static final TField ALGO_VERSION_FIELD_DESC = new TField("algoVersion", TType.STRING, (short) 2);

    /**
     * Both fields use null to mean unset. An empty list still counts as set and is written as a
     * zero-length list.
     */
    private List<TagScore> tagScores;
    private String algoVersion;

    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        TAG_SCORES((short) 1, "tagScores"),
        ALGO_VERSION((short) 2, "algoVersion");

        /**
         * The static block below fills this map once from every constant, so findByName answers
         * directly and returns null for any name not listed.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire field id to its constant. Any id other than 1 or 2 gives null, so callers
         * can treat that id as unknown.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1: // TAG_SCORES
                    return TAG_SCORES;
                case 2: // ALGO_VERSION
                    return ALGO_VERSION;
                default:
                    return null;
            }
        }

        /**
         * Does the same lookup, but an unknown id such as 7 raises IllegalArgumentException with
         * the id in the message instead of returning null.
         */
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

    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // An EnumMap keyed by _Fields is filled and then wrapped read-only before it is registered
        // under this class, so callers cannot change the shared metadata.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.TAG_SCORES, new org.apache.thrift.meta_data.FieldMetaData("tagScores", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new ListMetaData(TType.LIST,
                        new StructMetaData(TType.STRUCT, TagScore.class))));
        tmpMap.put(_Fields.ALGO_VERSION, new org.apache.thrift.meta_data.FieldMetaData("algoVersion", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ImageTagInfo.class, metaDataMap);
    }

    public ImageTagInfo() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ImageTagInfo(ImageTagInfo other) {
        // Each TagScore goes through its own copy constructor into a fresh list, so later changes
        // to the copy's list or elements do not reach other. The String is shared as-is because
        // Strings are immutable.
        if (other.isSetTagScores()) {
            List<TagScore> __this__tagScores = new ArrayList<TagScore>();
            for (TagScore other_element : other.tagScores) {
                __this__tagScores.add(new TagScore(other_element));
            }
            this.tagScores = __this__tagScores;
        }
        if (other.isSetAlgoVersion()) {
            this.algoVersion = other.algoVersion;
        }
    }

    public ImageTagInfo deepCopy() {
        return new ImageTagInfo(this);
    }

    @Override
    public void clear() {
        // Nulling both references is enough to mark them unset, because presence here is the null
        // check.
        this.tagScores = null;
        this.algoVersion = null;
    }

    public int getTagScoresSize() {
        return (this.tagScores == null) ? 0 : this.tagScores.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check for
     * null before iterating.
     */
    public Iterator<TagScore> getTagScoresIterator() {
        return (this.tagScores == null) ? null : this.tagScores.iterator();
    }

    /**
     * Creates the list on the first add, so adding to an unset struct makes tagScores set with one
     * element.
     */
    public void addToTagScores(TagScore elem) {
        if (this.tagScores == null) {
            this.tagScores = new ArrayList<TagScore>();
        }
        this.tagScores.add(elem);
    }

    /**
     * Returns the stored list itself, so changes made through it change this struct.
     */
    public List<TagScore> getTagScores() {
        return this.tagScores;
    }

    /**
     * Stores the given reference as-is. Passing null is the same as calling unsetTagScores.
     */
    public ImageTagInfo setTagScores(List<TagScore> tagScores) {
        this.tagScores = tagScores;
        return this;
    }

    public void unsetTagScores() {
        this.tagScores = null;
    }

    /**
     * Returns true if field tagScores is set (has been assigned a value) and false otherwise
     */
    public boolean isSetTagScores() {
        return this.tagScores != null;
    }

    /**
     * Only false has an effect, and it drops the list. Passing true does nothing, so a field is
     * made present through setTagScores or addToTagScores.
     */
    public void setTagScoresIsSet(boolean value) {
        if (!value) {
            this.tagScores = null;
        }
    }

    public String getAlgoVersion() {
        return this.algoVersion;
    }

    public ImageTagInfo setAlgoVersion(String algoVersion) {
        this.algoVersion = algoVersion;
        return this;
    }

    public void unsetAlgoVersion() {
        this.algoVersion = null;
    }

    /**
     * Returns true if field algoVersion is set (has been assigned a value) and false otherwise
     */
    public boolean isSetAlgoVersion() {
        return this.algoVersion != null;
    }

    public void setAlgoVersionIsSet(boolean value) {
        if (!value) {
            this.algoVersion = null;
        }
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case TAG_SCORES:
                if (value == null) {
                    unsetTagScores();
                } else {
                    setTagScores((List<TagScore>) value);
                }
                break;
            case ALGO_VERSION:
                if (value == null) {
                    unsetAlgoVersion();
                } else {
                    setAlgoVersion((String) value);
                }
                break;
        }
    }

    @Override
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TAG_SCORES:
                return getTagScores();
            case ALGO_VERSION:
                return getAlgoVersion();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TAG_SCORES:
                return isSetTagScores();
            case ALGO_VERSION:
                return isSetAlgoVersion();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that instanceof ImageTagInfo) return this.equals((ImageTagInfo) that);
        return false;
    }

    /**
     * Two fields are equal when both are unset, or when both are set with equal values. If one
     * side is set and the other unset, the structs differ. For example, a null tagScores and an
     * empty list are unequal, because the empty list counts as set.
     */
    public boolean equals(ImageTagInfo that) {
        if (that == null) return false;

        boolean this_present_tagScores = true && this.isSetTagScores();
        boolean that_present_tagScores = true && that.isSetTagScores();
        if (this_present_tagScores || that_present_tagScores) {
            if (!(this_present_tagScores && that_present_tagScores))
                return false;
            if (!this.tagScores.equals(that.tagScores))
                return false;
        }

        boolean this_present_algoVersion = true && this.isSetAlgoVersion();
        boolean that_present_algoVersion = true && that.isSetAlgoVersion();
        if (this_present_algoVersion || that_present_algoVersion) {
            if (!(this_present_algoVersion && that_present_algoVersion))
                return false;
            if (!this.algoVersion.equals(that.algoVersion))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(ImageTagInfo other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetTagScores()).compareTo(other.isSetTagScores());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTagScores()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.tagScores, other.tagScores);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlgoVersion()).compareTo(other.isSetAlgoVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlgoVersion()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.algoVersion, other.algoVersion);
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
                case 1: // TAG_SCORES
                    if (schemeField.type == TType.LIST) {
                        {
                            // The list header gives the element count. That count sizes the new
                            // ArrayList and bounds the loop, and each element is a fresh TagScore
                            // that reads its own nested struct.
                            org.apache.thrift.protocol.TList _list16 = iprot.readListBegin();
                            this.tagScores = new ArrayList<TagScore>(_list16.size);
                            for (int _i17 = 0; _i17 < _list16.size; ++_i17) {
                                TagScore _elem18;
                                _elem18 = new TagScore();
                                _elem18.read(iprot);
                                this.tagScores.add(_elem18);
                            }
                            iprot.readListEnd();
                        }
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // ALGO_VERSION
                    if (schemeField.type == TType.STRING) {
                        this.algoVersion = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
            }
            // Each field, skipped ones included, is closed here before the next readFieldBegin.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (this.tagScores != null) {
            if (isSetTagScores()) {
                oprot.writeFieldBegin(TAG_SCORES_FIELD_DESC);
                {
                    // The header declares STRUCT elements and the list's current size, and read
                    // uses that count to know how many TagScore structs follow.
                    oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.tagScores.size()));
                    for (TagScore _iter19 : this.tagScores) {
                        _iter19.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (this.algoVersion != null) {
            if (isSetAlgoVersion()) {
                oprot.writeFieldBegin(ALGO_VERSION_FIELD_DESC);
                oprot.writeString(this.algoVersion);
                oprot.writeFieldEnd();
            }
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImageTagInfo(");
        boolean first = true;

        if (isSetTagScores()) {
            sb.append("tagScores:");
            if (this.tagScores == null) {
                sb.append("null");
            } else {
                sb.append(this.tagScores);
            }
            first = false;
        }
        if (isSetAlgoVersion()) {
            if (!first) sb.append(", ");
            sb.append("algoVersion:");
            if (this.algoVersion == null) {
                sb.append("null");
            } else {
                sb.append(this.algoVersion);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

}
