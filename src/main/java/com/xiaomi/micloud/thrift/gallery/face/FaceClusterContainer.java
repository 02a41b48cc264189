/*
 * Holds two nested UserClusterInfo structs, named current and next, together with four optional
 * 64-bit values and an optional 32-bit value, and moves them through the Apache Thrift TBase
 * contract. The two struct fields count as present when non-null, while the five primitives record
 * presence in a shared BitSet that every setter, unsetter, read, equals, compareTo, write and
 * toString consults. The _Fields enum maps numeric ids and names to fields, and the static
 * metadata map registers all seven fields as optional. read fills the object from a protocol,
 * skipping anything unknown, and write emits only the fields marked present, in id order 1 to 7,
 * followed by a stop marker.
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
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Each of the seven fields is optional, so presence is tracked separately from value: a primitive
 * can hold a value while counting as absent, and absent fields are skipped by write, equals,
 * compareTo and toString.
 */
public class FaceClusterContainer implements Serializable, Cloneable, TBase<FaceClusterContainer, FaceClusterContainer._Fields> {
    /**
     * Bit positions in __isset_bit_vector for the five primitive fields: curFeedbackTag 0,
     * nextFeedbackTag 1, curMaxImageTag 2, nextMaxImageTag 3, version 4. The accessors below pass
     * these indices as literals, so renumbering a constant here does not move the bit a field
     * actually uses.
     */
    private static final int __CURFEEDBACKTAG_ISSET_ID = 0;
    private static final int __CURMAXIMAGETAG_ISSET_ID = 2;
    private static final int __NEXTFEEDBACKTAG_ISSET_ID = 1;
    private static final int __NEXTMAXIMAGETAG_ISSET_ID = 3;
    private static final int __VERSION_ISSET_ID = 4;
    /**
     * Wire descriptors used by write; each pairs a field name with its Thrift type code and
     * numeric id, and read matches incoming fields against the same ids and types.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceClusterContainer");
    private static final TField CURRENT_RESULT_FIELD_DESC = new TField("currentResult", TType.STRUCT, (short) 1);
    private static final TField NEXT_RESULT_FIELD_DESC = new TField("nextResult", TType.STRUCT, (short) 2);
    private static final TField CUR_FEEDBACK_TAG_FIELD_DESC = new TField("curFeedbackTag", TType.I64, (short) 3);
    private static final TField NEXT_FEEDBACK_TAG_FIELD_DESC = new TField("nextFeedbackTag", TType.I64, (short) 4);
    private static final TField CUR_MAX_IMAGE_TAG_FIELD_DESC = new TField("curMaxImageTag", TType.I64, (short) 5);
    private static final TField NEXT_MAX_IMAGE_TAG_FIELD_DESC = new TField("nextMaxImageTag", TType.I64, (short) 6);
    private static final TField VERSION_FIELD_DESC = new TField("version", TType.I32, (short) 7);
    /**
     * Unmodifiable map from each field to its requirement level and type, filled once in the
     * static block below and registered with Thrift under this class.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Presence flags for the five primitive fields, since a long or int has no null to mark
     * absence; the two struct fields use null instead and have no bit here.
     */
    private BitSet __isset_bit_vector = new BitSet(5);
    /**
     * Null means absent; there is no separate flag for this field or for nextResult.
     */
    private UserClusterInfo currentResult;
    private long curFeedbackTag;
    private long curMaxImageTag;
    private UserClusterInfo nextResult;
    private long nextFeedbackTag;
    private long nextMaxImageTag;
    private int version;

    /**
     * Binds each field to its numeric Thrift id and its name, which read and the reflective
     * getFieldValue, setFieldValue and isSet methods use to address fields.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        CURRENT_RESULT((short) 1, "currentResult"),
        NEXT_RESULT((short) 2, "nextResult"),
        CUR_FEEDBACK_TAG((short) 3, "curFeedbackTag"),
        NEXT_FEEDBACK_TAG((short) 4, "nextFeedbackTag"),
        CUR_MAX_IMAGE_TAG((short) 5, "curMaxImageTag"),
        NEXT_MAX_IMAGE_TAG((short) 6, "nextMaxImageTag"),
        VERSION((short) 7, "version");
        
        /**
         * Lookup table from field name to constant, filled by the static block that follows once
         * the enum constants exist.
         */
        private static final Map<String, FaceClusterContainer._Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Iterates every constant, so each of the seven names maps to exactly one field.
            for (FaceClusterContainer._Fields field : EnumSet.allOf(FaceClusterContainer._Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Maps a wire id to its field by a fixed switch; any id outside 1 to 7 returns null, which
         * the caller must handle.
         */
        public static FaceClusterContainer._Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return CURRENT_RESULT;
                case 2:
                    return NEXT_RESULT;
                case 3:
                    return CUR_FEEDBACK_TAG;
                case 4:
                    return NEXT_FEEDBACK_TAG;
                case 5:
                    return CUR_MAX_IMAGE_TAG;
                case 6:
                    return NEXT_MAX_IMAGE_TAG;
                case 7:
                    return VERSION;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId but fails loudly, for example id 8 throws
         * IllegalArgumentException with message "Field 8 doesn't exist!".
         */
        public static FaceClusterContainer._Fields findByThriftIdOrThrow(int fieldId) {
            FaceClusterContainer._Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Returns null for a name not in the table, since HashMap.get does so for a missing key.
         */
        public static FaceClusterContainer._Fields findByName(String name) {
            return (FaceClusterContainer._Fields) byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    static {
        // An EnumMap keyed by _Fields keeps entries in the enum's declaration order, which is id
        // order 1 to 7.
        Map<FaceClusterContainer._Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(FaceClusterContainer._Fields.class);
        // Every field is OPTIONAL; the two result fields are described as nested structs of
        // UserClusterInfo and the rest by their primitive type code.
        tmpMap.put(FaceClusterContainer._Fields.CURRENT_RESULT, new org.apache.thrift.meta_data.FieldMetaData("currentResult", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, UserClusterInfo.class)));
        tmpMap.put(FaceClusterContainer._Fields.NEXT_RESULT, new org.apache.thrift.meta_data.FieldMetaData("nextResult", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, UserClusterInfo.class)));
        tmpMap.put(FaceClusterContainer._Fields.CUR_FEEDBACK_TAG, new org.apache.thrift.meta_data.FieldMetaData("curFeedbackTag", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(FaceClusterContainer._Fields.NEXT_FEEDBACK_TAG, new org.apache.thrift.meta_data.FieldMetaData("nextFeedbackTag", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(FaceClusterContainer._Fields.CUR_MAX_IMAGE_TAG, new org.apache.thrift.meta_data.FieldMetaData("curMaxImageTag", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(FaceClusterContainer._Fields.NEXT_MAX_IMAGE_TAG, new org.apache.thrift.meta_data.FieldMetaData("nextMaxImageTag", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(FaceClusterContainer._Fields.VERSION, new org.apache.thrift.meta_data.FieldMetaData("version", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        // Wrapped as unmodifiable before publication so callers cannot alter the shared metadata.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map against this class so Thrift's metadata lookup can find the field
        // descriptions by class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceClusterContainer.class, metaDataMap);
    }

    /**
     * Starts with every field absent: both struct references null and all five presence bits
     * clear.
     */
    public FaceClusterContainer() {
    }

    /**
     * Copy constructor: presence bits are copied first, then each present nested struct is rebuilt
     * through the UserClusterInfo copy constructor so the copy does not share that reference with
     * the source.
     */
    public FaceClusterContainer(FaceClusterContainer other) {
        // Clearing before or-ing makes this BitSet an exact match of the source's flags rather
        // than a union with any bits already set.
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetCurrentResult()) {
            this.currentResult = new UserClusterInfo(other.currentResult);
        }
        if (other.isSetNextResult()) {
            this.nextResult = new UserClusterInfo(other.nextResult);
        }
        // Primitives are copied whether present or not; their presence is already carried over by
        // the copied BitSet.
        this.curFeedbackTag = other.curFeedbackTag;
        this.nextFeedbackTag = other.nextFeedbackTag;
        this.curMaxImageTag = other.curMaxImageTag;
        this.nextMaxImageTag = other.nextMaxImageTag;
        this.version = other.version;
    }

    /**
     * Delegates to the copy constructor, so the result owns its own nested UserClusterInfo
     * objects.
     */
    public FaceClusterContainer deepCopy() {
        return new FaceClusterContainer(this);
    }

    /**
     * Returns the object to its freshly constructed state: nested structs dropped, each presence
     * bit cleared and each primitive zeroed.
     */
    public void clear() {
        this.currentResult = null;
        this.nextResult = null;
        setCurFeedbackTagIsSet(false);
        this.curFeedbackTag = 0L;
        setNextFeedbackTagIsSet(false);
        this.nextFeedbackTag = 0L;
        setCurMaxImageTagIsSet(false);
        this.curMaxImageTag = 0L;
        setNextMaxImageTagIsSet(false);
        this.nextMaxImageTag = 0L;
        setVersionIsSet(false);
        this.version = 0;
    }

    public UserClusterInfo getCurrentResult() {
        return this.currentResult;
    }

    /**
     * Passing null here leaves the field absent, because presence for this field is simply a
     * non-null reference; returns this so setters can be chained.
     */
    public FaceClusterContainer setCurrentResult(UserClusterInfo currentResult) {
        this.currentResult = currentResult;
        return this;
    }

    public void unsetCurrentResult() {
        this.currentResult = null;
    }

    /**
     * Presence is derived from the reference, so setCurrentResult(null) and unsetCurrentResult end
     * in the same state.
     */
    public boolean isSetCurrentResult() {
        return this.currentResult != null;
    }

    /**
     * Only false has an effect, clearing the reference; true cannot mark the field present without
     * a value, so it does nothing.
     */
    public void setCurrentResultIsSet(boolean value) {
        if (!value) {
            this.currentResult = null;
        }
    }

    public UserClusterInfo getNextResult() {
        return this.nextResult;
    }

    public FaceClusterContainer setNextResult(UserClusterInfo nextResult) {
        this.nextResult = nextResult;
        return this;
    }

    public void unsetNextResult() {
        this.nextResult = null;
    }

    public boolean isSetNextResult() {
        return this.nextResult != null;
    }

    /**
     * Same rule as setCurrentResultIsSet: false clears nextResult, true is a no-op.
     */
    public void setNextResultIsSet(boolean value) {
        if (!value) {
            this.nextResult = null;
        }
    }

    public long getCurFeedbackTag() {
        return this.curFeedbackTag;
    }

    /**
     * Stores the value and raises bit 0 together, so a value set through this method is always
     * treated as present.
     */
    public FaceClusterContainer setCurFeedbackTag(long curFeedbackTag) {
        this.curFeedbackTag = curFeedbackTag;
        setCurFeedbackTagIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the old value stays in the field and getCurFeedbackTag still
     * returns it, but write, equals, compareTo and toString treat the field as absent.
     */
    public void unsetCurFeedbackTag() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetCurFeedbackTag() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Lets a caller flip presence without touching the stored value, for example after assigning
     * the field directly as read does.
     */
    public void setCurFeedbackTagIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public long getNextFeedbackTag() {
        return this.nextFeedbackTag;
    }

    /**
     * Stores the value and raises bit 1 so the field is written and compared from then on.
     */
    public FaceClusterContainer setNextFeedbackTag(long nextFeedbackTag) {
        this.nextFeedbackTag = nextFeedbackTag;
        setNextFeedbackTagIsSet(true);
        return this;
    }

    public void unsetNextFeedbackTag() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetNextFeedbackTag() {
        return this.__isset_bit_vector.get(1);
    }

    public void setNextFeedbackTagIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    public long getCurMaxImageTag() {
        return this.curMaxImageTag;
    }

    /**
     * Stores the value and raises bit 2 so the field counts as present.
     */
    public FaceClusterContainer setCurMaxImageTag(long curMaxImageTag) {
        this.curMaxImageTag = curMaxImageTag;
        setCurMaxImageTagIsSet(true);
        return this;
    }

    public void unsetCurMaxImageTag() {
        this.__isset_bit_vector.clear(2);
    }

    public boolean isSetCurMaxImageTag() {
        return this.__isset_bit_vector.get(2);
    }

    public void setCurMaxImageTagIsSet(boolean value) {
        this.__isset_bit_vector.set(2, value);
    }

    public long getNextMaxImageTag() {
        return this.nextMaxImageTag;
    }

    /**
     * Stores the value and raises bit 3 so the field counts as present.
     */
    public FaceClusterContainer setNextMaxImageTag(long nextMaxImageTag) {
        this.nextMaxImageTag = nextMaxImageTag;
        setNextMaxImageTagIsSet(true);
        return this;
    }

    public void unsetNextMaxImageTag() {
        this.__isset_bit_vector.clear(3);
    }

    public boolean isSetNextMaxImageTag() {
        return this.__isset_bit_vector.get(3);
    }

    public void setNextMaxImageTagIsSet(boolean value) {
        this.__isset_bit_vector.set(3, value);
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Stores the value and raises bit 4 so the field counts as present.
     */
    public FaceClusterContainer setVersion(int version) {
        this.version = version;
        setVersionIsSet(true);
        return this;
    }

    public void unsetVersion() {
        this.__isset_bit_vector.clear(4);
    }

    public boolean isSetVersion() {
        return this.__isset_bit_vector.get(4);
    }

    public void setVersionIsSet(boolean value) {
        this.__isset_bit_vector.set(4, value);
    }

    /**
     * Generic setter keyed by field: a null value unsets the field, otherwise the value is cast to
     * the field's type, so passing for instance an Integer for CUR_FEEDBACK_TAG fails with
     * ClassCastException. A null field makes the switch throw NullPointerException.
     */
    public void setFieldValue(FaceClusterContainer._Fields field, Object value) {
        switch (field) {
            case CURRENT_RESULT:
                if (value == null) {
                    unsetCurrentResult();
                    return;
                } else {
                    setCurrentResult((UserClusterInfo) value);
                    return;
                }
            case NEXT_RESULT:
                if (value == null) {
                    unsetNextResult();
                    return;
                } else {
                    setNextResult((UserClusterInfo) value);
                    return;
                }
            case CUR_FEEDBACK_TAG:
                if (value == null) {
                    unsetCurFeedbackTag();
                    return;
                } else {
                    // Unboxing the Long and calling the typed setter also raises the presence bit,
                    // so a generic set behaves like the typed one.
                    setCurFeedbackTag(((Long) value).longValue());
                    return;
                }
            case NEXT_FEEDBACK_TAG:
                if (value == null) {
                    unsetNextFeedbackTag();
                    return;
                } else {
                    setNextFeedbackTag(((Long) value).longValue());
                    return;
                }
            case CUR_MAX_IMAGE_TAG:
                if (value == null) {
                    unsetCurMaxImageTag();
                    return;
                } else {
                    setCurMaxImageTag(((Long) value).longValue());
                    return;
                }
            case NEXT_MAX_IMAGE_TAG:
                if (value == null) {
                    unsetNextMaxImageTag();
                    return;
                } else {
                    setNextMaxImageTag(((Long) value).longValue());
                    return;
                }
            case VERSION:
                if (value == null) {
                    unsetVersion();
                    return;
                } else {
                    setVersion(((Integer) value).intValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Generic getter keyed by field; primitives are returned boxed, and the boxed value is
     * returned even when the field is absent, for example 0 for a never-set version.
     */
    public Object getFieldValue(FaceClusterContainer._Fields field) {
        switch (field) {
            case CURRENT_RESULT:
                return getCurrentResult();
            case NEXT_RESULT:
                return getNextResult();
            case CUR_FEEDBACK_TAG:
                return new Long(getCurFeedbackTag());
            case NEXT_FEEDBACK_TAG:
                return new Long(getNextFeedbackTag());
            case CUR_MAX_IMAGE_TAG:
                return new Long(getCurMaxImageTag());
            case NEXT_MAX_IMAGE_TAG:
                return new Long(getNextMaxImageTag());
            case VERSION:
                return new Integer(getVersion());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Reports presence for one field using the same rules as the typed isSet methods; a null field
     * is rejected with IllegalArgumentException before the switch.
     */
    public boolean isSet(FaceClusterContainer._Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case CURRENT_RESULT:
                return isSetCurrentResult();
            case NEXT_RESULT:
                return isSetNextResult();
            case CUR_FEEDBACK_TAG:
                return isSetCurFeedbackTag();
            case NEXT_FEEDBACK_TAG:
                return isSetNextFeedbackTag();
            case CUR_MAX_IMAGE_TAG:
                return isSetCurMaxImageTag();
            case NEXT_MAX_IMAGE_TAG:
                return isSetNextMaxImageTag();
            case VERSION:
                return isSetVersion();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Routes any FaceClusterContainer to the typed overload; anything else, including null, is
     * unequal.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof FaceClusterContainer)) {
            return false;
        }
        return equals((FaceClusterContainer) that);
    }

    /**
     * Two objects are equal when each field is absent in both, or present in both with equal
     * values; a field present in only one side makes them unequal.
     */
    public boolean equals(FaceClusterContainer that) {
        if (that == null) {
            return false;
        }
        boolean this_present_currentResult = isSetCurrentResult();
        boolean that_present_currentResult = that.isSetCurrentResult();
        // The first part passes only if at least one side has the field; the second requires both
        // to have it and the values to match. Example: this has currentResult and that does not,
        // so the second part is false and equals returns false.
        if ((this_present_currentResult || that_present_currentResult) && !(this_present_currentResult && that_present_currentResult && this.currentResult.equals(that.currentResult))) {
            return false;
        }
        boolean this_present_nextResult = isSetNextResult();
        boolean that_present_nextResult = that.isSetNextResult();
        if ((this_present_nextResult || that_present_nextResult) && !(this_present_nextResult && that_present_nextResult && this.nextResult.equals(that.nextResult))) {
            return false;
        }
        boolean this_present_curFeedbackTag = isSetCurFeedbackTag();
        boolean that_present_curFeedbackTag = that.isSetCurFeedbackTag();
        // Stored values of absent fields are never compared, so two objects whose curFeedbackTag
        // bits are both clear are equal here even if one holds 5 and the other 0.
        if ((this_present_curFeedbackTag || that_present_curFeedbackTag) && !(this_present_curFeedbackTag && that_present_curFeedbackTag && this.curFeedbackTag == that.curFeedbackTag)) {
            return false;
        }
        boolean this_present_nextFeedbackTag = isSetNextFeedbackTag();
        boolean that_present_nextFeedbackTag = that.isSetNextFeedbackTag();
        if ((this_present_nextFeedbackTag || that_present_nextFeedbackTag) && !(this_present_nextFeedbackTag && that_present_nextFeedbackTag && this.nextFeedbackTag == that.nextFeedbackTag)) {
            return false;
        }
        boolean this_present_curMaxImageTag = isSetCurMaxImageTag();
        boolean that_present_curMaxImageTag = that.isSetCurMaxImageTag();
        if ((this_present_curMaxImageTag || that_present_curMaxImageTag) && !(this_present_curMaxImageTag && that_present_curMaxImageTag && this.curMaxImageTag == that.curMaxImageTag)) {
            return false;
        }
        boolean this_present_nextMaxImageTag = isSetNextMaxImageTag();
        boolean that_present_nextMaxImageTag = that.isSetNextMaxImageTag();
        if ((this_present_nextMaxImageTag || that_present_nextMaxImageTag) && !(this_present_nextMaxImageTag && that_present_nextMaxImageTag && this.nextMaxImageTag == that.nextMaxImageTag)) {
            return false;
        }
        boolean this_present_version = isSetVersion();
        boolean that_present_version = that.isSetVersion();
        if ((this_present_version || that_present_version) && !(this_present_version && that_present_version && this.version == that.version)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders field by field in id order, first by presence and then by value, returning at the
     * first difference; objects of different classes are ordered by class name instead.
     */
    public int compareTo(FaceClusterContainer other) {
        if (getClass().equals(other.getClass())) {
            // Boolean ordering puts false before true, so an object lacking currentResult sorts
            // before one that has it (result -1).
            int lastComparison = Boolean.valueOf(isSetCurrentResult()).compareTo(Boolean.valueOf(other.isSetCurrentResult()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Values are compared only when the presence check tied, so reaching here with this
            // field set means the other object has it set too.
            if (isSetCurrentResult()) {
                lastComparison = TBaseHelper.compareTo(this.currentResult, other.currentResult);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetNextResult()).compareTo(Boolean.valueOf(other.isSetNextResult()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetNextResult()) {
                lastComparison = TBaseHelper.compareTo(this.nextResult, other.nextResult);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCurFeedbackTag()).compareTo(Boolean.valueOf(other.isSetCurFeedbackTag()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCurFeedbackTag()) {
                // For primitives TBaseHelper.compareTo orders numerically, for example
                // curFeedbackTag 3 against 7 yields a negative result.
                lastComparison = TBaseHelper.compareTo(this.curFeedbackTag, other.curFeedbackTag);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetNextFeedbackTag()).compareTo(Boolean.valueOf(other.isSetNextFeedbackTag()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetNextFeedbackTag()) {
                lastComparison = TBaseHelper.compareTo(this.nextFeedbackTag, other.nextFeedbackTag);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCurMaxImageTag()).compareTo(Boolean.valueOf(other.isSetCurMaxImageTag()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCurMaxImageTag()) {
                lastComparison = TBaseHelper.compareTo(this.curMaxImageTag, other.curMaxImageTag);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetNextMaxImageTag()).compareTo(Boolean.valueOf(other.isSetNextMaxImageTag()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetNextMaxImageTag()) {
                lastComparison = TBaseHelper.compareTo(this.nextMaxImageTag, other.nextMaxImageTag);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetVersion()).compareTo(Boolean.valueOf(other.isSetVersion()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetVersion()) {
                lastComparison = TBaseHelper.compareTo(this.version, other.version);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            // Every field tied in both presence and value.
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Delegates to the enum's id lookup, so an unknown id yields null rather than an exception.
     */
    public FaceClusterContainer._Fields fieldForId(int fieldId) {
        return FaceClusterContainer._Fields.findByThriftId(fieldId);
    }

    /**
     * Populates this object from the protocol until a STOP field arrives. Fields absent from the
     * stream are not reset, so reading into a reused object keeps its earlier values and presence
     * flags for those fields.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // STOP marks the end of the struct; validate runs only after the whole struct has been
            // consumed.
            if (schemeField.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            // Dispatch is by numeric id, so ids 1 to 7 must stay in step with the field
            // descriptors and with _Fields. An unknown id, or a known id with an unexpected type
            // code, is handed to TProtocolUtil.skip rather than failing the read. The loop then continues.
            switch (schemeField.id) {
                case (short) 1:
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    // A fresh UserClusterInfo is created before reading, so nested data never
                    // merges into an earlier value of this field.
                    this.currentResult = new UserClusterInfo();
                    this.currentResult.read(iprot);
                    break;
                case (short) 2:
                    if (schemeField.type != TType.STRUCT) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.nextResult = new UserClusterInfo();
                    this.nextResult.read(iprot);
                    break;
                case (short) 3:
                    if (schemeField.type != TType.I64) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    // The field is assigned directly, so the presence bit must be raised
                    // explicitly; without that line the value would be read but then ignored by
                    // write, equals and compareTo.
                    this.curFeedbackTag = iprot.readI64();
                    setCurFeedbackTagIsSet(true);
                    break;
                case (short) 4:
                    if (schemeField.type != TType.I64) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.nextFeedbackTag = iprot.readI64();
                    setNextFeedbackTagIsSet(true);
                    break;
                case (short) 5:
                    if (schemeField.type != TType.I64) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.curMaxImageTag = iprot.readI64();
                    setCurMaxImageTagIsSet(true);
                    break;
                case (short) 6:
                    if (schemeField.type != TType.I64) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.nextMaxImageTag = iprot.readI64();
                    setNextMaxImageTagIsSet(true);
                    break;
                case (short) 7:
                    if (schemeField.type != TType.I32) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.version = iprot.readI32();
                    setVersionIsSet(true);
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            // Each field, whether handled or skipped, must be closed before the next
            // readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    /**
     * Emits only present fields, in ascending id order 1 to 7, then a STOP field. Example: with
     * only version set the output is the struct header, field 7 as I32, and the stop marker.
     */
    public void write(TProtocol oprot) throws TException {
        // validate runs before any bytes are written.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // Struct fields are written by delegating to UserClusterInfo.write between the field
        // header and field end.
        if (this.currentResult != null && isSetCurrentResult()) {
            oprot.writeFieldBegin(CURRENT_RESULT_FIELD_DESC);
            this.currentResult.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.nextResult != null && isSetNextResult()) {
            oprot.writeFieldBegin(NEXT_RESULT_FIELD_DESC);
            this.nextResult.write(oprot);
            oprot.writeFieldEnd();
        }
        // Primitive fields are guarded by their presence bit, so an unset field is omitted from
        // the output even though it holds a value.
        if (isSetCurFeedbackTag()) {
            oprot.writeFieldBegin(CUR_FEEDBACK_TAG_FIELD_DESC);
            oprot.writeI64(this.curFeedbackTag);
            oprot.writeFieldEnd();
        }
        if (isSetNextFeedbackTag()) {
            oprot.writeFieldBegin(NEXT_FEEDBACK_TAG_FIELD_DESC);
            oprot.writeI64(this.nextFeedbackTag);
            oprot.writeFieldEnd();
        }
        if (isSetCurMaxImageTag()) {
            oprot.writeFieldBegin(CUR_MAX_IMAGE_TAG_FIELD_DESC);
            oprot.writeI64(this.curMaxImageTag);
            oprot.writeFieldEnd();
        }
        if (isSetNextMaxImageTag()) {
            oprot.writeFieldBegin(NEXT_MAX_IMAGE_TAG_FIELD_DESC);
            oprot.writeI64(this.nextMaxImageTag);
            oprot.writeFieldEnd();
        }
        if (isSetVersion()) {
            oprot.writeFieldBegin(VERSION_FIELD_DESC);
            oprot.writeI32(this.version);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the field loop on the reading side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only present fields as name:value pairs separated by ", ". Example: with
     * curFeedbackTag 5 and version 2 set, the result is FaceClusterContainer(curFeedbackTag:5,
     * version:2).
     */
    public String toString() {
        // Tracks whether a field has been appended yet, so a separator goes only between entries
        // and never before the first.
        boolean first;
        StringBuilder sb = new StringBuilder("FaceClusterContainer(");
        if (isSetCurrentResult()) {
            sb.append("currentResult:");
            if (this.currentResult == null) {
                sb.append("null");
            } else {
                sb.append(this.currentResult);
            }
            first = false;
        } else {
            // currentResult was not printed, so the next present field must start without a
            // leading separator.
            first = true;
        }
        if (isSetNextResult()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("nextResult:");
            if (this.nextResult == null) {
                sb.append("null");
            } else {
                sb.append(this.nextResult);
            }
            first = false;
        }
        if (isSetCurFeedbackTag()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("curFeedbackTag:");
            sb.append(this.curFeedbackTag);
            first = false;
        }
        if (isSetNextFeedbackTag()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("nextFeedbackTag:");
            sb.append(this.nextFeedbackTag);
            first = false;
        }
        if (isSetCurMaxImageTag()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("curMaxImageTag:");
            sb.append(this.curMaxImageTag);
            first = false;
        }
        if (isSetNextMaxImageTag()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("nextMaxImageTag:");
            sb.append(this.nextMaxImageTag);
            first = false;
        }
        if (isSetVersion()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("version:");
            sb.append(this.version);
        }
        // Closes the listing; with no field present the output is FaceClusterContainer().
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has an empty body, so no field is required and both read and write accept any combination of
     * present fields.
     */
    public void validate() {
    }
}
