/*
 * Holds one page of face-recognition scan results as a Thrift struct: an optional list of
 * FaceRecognitionRecord, a required hasMore flag and a required cursor string. read fills the
 * fields from a TProtocol by field id, then demands that hasMore was seen and calls validate,
 * which demands a non-null cursor. write also calls validate before emitting anything. Presence of
 * records and cursor is tracked by null, while the primitive hasMore keeps its presence in bit 0
 * of __isset_bit_vector. _Fields lets callers reach any field generically through setFieldValue,
 * getFieldValue and isSet.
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
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceRecognitionScanResult implements Serializable, Cloneable, TBase<FaceRecognitionScanResult, FaceRecognitionScanResult._Fields> {
    /**
     * Bit index of hasMore's presence flag; a primitive boolean cannot be null, so whether it was
     * set is recorded here instead.
     */
    private static final int __HASMORE_ISSET_ID = 0;
    /**
     * Filled once by the static block below and registered with FieldMetaData so Thrift tooling
     * can look up this struct's fields by class.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * The ids 1, 2 and 3 in these descriptors must match the _Fields ids and the case labels in
     * read, or written fields would be skipped when read back.
     */
    private static final TField CURSOR_FIELD_DESC = new TField("cursor", TType.STRING, (short) 3);
    private static final TField HAS_MORE_FIELD_DESC = new TField("hasMore", TType.BOOL, (short) 2);
    private static final TField RECORDS_FIELD_DESC = new TField("records", TType.LIST, (short) 1);
    private static final TStruct STRUCT_DESC = new TStruct("FaceRecognitionScanResult");
    private String cursor;
    private boolean hasMore;
    private List<FaceRecognitionRecord> records;
    /**
     * Only one bit is needed because hasMore is the only primitive field.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        RECORDS((short) 1, "records"),
        HAS_MORE((short) 2, "hasMore"),
        CURSOR((short) 3, "cursor");
        
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        /**
         * Maps a wire id to its constant; any id other than 1, 2 or 3 gives null, e.g. 4 yields
         * null, and read then skips that field.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1:
                    return RECORDS;
                case 2:
                    return HAS_MORE;
                case 3:
                    return CURSOR;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but an unknown id such as 7 throws "Field 7 doesn't
         * exist!" instead of returning null.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Relies on byName, which the enum's static block fills from every constant; an unknown
         * name returns null.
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

        static {
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                byName.put(fields.getFieldName(), fields);
            }
        }
    }

    static {
        // Records requirement levels: records is OPTIONAL, hasMore and cursor are REQUIRED,
        // matching the checks in read and validate.
        Map enumMap = new EnumMap(_Fields.class);
        enumMap.put(_Fields.RECORDS, new org.apache.thrift.meta_data.FieldMetaData("records", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceRecognitionRecord.class))));
        enumMap.put(_Fields.HAS_MORE, new org.apache.thrift.meta_data.FieldMetaData("hasMore", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
        enumMap.put(_Fields.CURSOR, new org.apache.thrift.meta_data.FieldMetaData("cursor", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceRecognitionScanResult.class, metaDataMap);
    }

    public FaceRecognitionScanResult() {
    }

    /**
     * Marks hasMore as present, but cursor is stored as given; passing null leaves an object that
     * write will reject until setCursor is called.
     */
    public FaceRecognitionScanResult(boolean hasMore, String cursor) {
        this();
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
        this.cursor = cursor;
    }

    /**
     * Copies the presence bits first so hasMore's set state matches other. Each record is copied
     * through the FaceRecognitionRecord copy constructor into a new list, so changing a copied
     * record leaves other untouched; cursor shares the same String.
     */
    public FaceRecognitionScanResult(FaceRecognitionScanResult other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetRecords()) {
            List<FaceRecognitionRecord> __this__records = new ArrayList();
            for (FaceRecognitionRecord other_element : other.records) {
                __this__records.add(new FaceRecognitionRecord(other_element));
            }
            this.records = __this__records;
        }
        this.hasMore = other.hasMore;
        if (other.isSetCursor()) {
            this.cursor = other.cursor;
        }
    }

    public FaceRecognitionScanResult deepCopy() {
        return new FaceRecognitionScanResult(this);
    }

    /**
     * Resets hasMore's bit as well as its value; afterwards cursor is null, so write fails
     * validate until cursor is set again.
     */
    public void clear() {
        this.records = null;
        setHasMoreIsSet(false);
        this.hasMore = false;
        this.cursor = null;
    }

    /**
     * Treats an absent list as empty, so the result is 0 rather than an exception.
     */
    public int getRecordsSize() {
        return this.records == null ? 0 : this.records.size();
    }

    /**
     * Returns null, not an empty iterator, when records is absent, so callers must check before
     * iterating.
     */
    public Iterator<FaceRecognitionRecord> getRecordsIterator() {
        return this.records == null ? null : this.records.iterator();
    }

    /**
     * Creates the list on first use, which also makes isSetRecords true from then on.
     */
    public void addToRecords(FaceRecognitionRecord elem) {
        if (this.records == null) {
            this.records = new ArrayList();
        }
        this.records.add(elem);
    }

    public List<FaceRecognitionRecord> getRecords() {
        return this.records;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in this struct.
     */
    public FaceRecognitionScanResult setRecords(List<FaceRecognitionRecord> records) {
        this.records = records;
        return this;
    }

    public void unsetRecords() {
        this.records = null;
    }

    public boolean isSetRecords() {
        return this.records != null;
    }

    /**
     * Passing true does nothing; records only becomes present when a list is assigned.
     */
    public void setRecordsIsSet(boolean value) {
        if (!value) {
            this.records = null;
        }
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public FaceRecognitionScanResult setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored boolean keeps its old value and is still returned
     * by isHasMore.
     */
    public void unsetHasMore() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetHasMore() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Used by the constructors, setHasMore, clear and read to keep the bit in step with
     * assignments to hasMore.
     */
    public void setHasMoreIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public String getCursor() {
        return this.cursor;
    }

    public FaceRecognitionScanResult setCursor(String cursor) {
        this.cursor = cursor;
        return this;
    }

    public void unsetCursor() {
        this.cursor = null;
    }

    public boolean isSetCursor() {
        return this.cursor != null;
    }

    public void setCursorIsSet(boolean value) {
        if (!value) {
            this.cursor = null;
        }
    }

    /**
     * A null value unsets the field. A non-null value must have the field's type (List, Boolean or
     * String), otherwise the cast throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RECORDS:
                if (value == null) {
                    unsetRecords();
                    return;
                } else {
                    setRecords((List) value);
                    return;
                }
            case HAS_MORE:
                if (value == null) {
                    unsetHasMore();
                    return;
                } else {
                    setHasMore(((Boolean) value).booleanValue());
                    return;
                }
            case CURSOR:
                if (value == null) {
                    unsetCursor();
                    return;
                } else {
                    setCursor((String) value);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the boxed hasMore value even when its presence bit is clear; for the other fields an
     * absent value comes back as null.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case RECORDS:
                return getRecords();
            case HAS_MORE:
                return new Boolean(isHasMore());
            case CURSOR:
                return getCursor();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Rejects a null field with IllegalArgumentException before dispatching to the per-field
     * presence check.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case RECORDS:
                return isSetRecords();
            case HAS_MORE:
                return isSetHasMore();
            case CURSOR:
                return isSetCursor();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof FaceRecognitionScanResult)) {
            return false;
        }
        return equals((FaceRecognitionScanResult) that);
    }

    /**
     * Two structs without records count as equal on that field. hasMore is compared by value only,
     * ignoring the presence bit, and two null cursors are equal, e.g. two freshly constructed
     * instances are equal.
     */
    public boolean equals(FaceRecognitionScanResult that) {
        if (that == null) {
            return false;
        }
        boolean this_present_records = isSetRecords();
        boolean that_present_records = that.isSetRecords();
        if (this_present_records || that_present_records) {
            if (!this_present_records || !that_present_records || !this.records.equals(that.records)) {
                return false;
            }
        }
        if (this.hasMore == that.hasMore) {
            boolean this_present_cursor = isSetCursor();
            boolean that_present_cursor = that.isSetCursor();
            if (!this_present_cursor && !that_present_cursor) {
                return true;
            }
            if (!this_present_cursor || !that_present_cursor || !this.cursor.equals(that.cursor)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals because equal objects always
     * share a hash.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Compares field by field in id order, first by presence and then by value; an absent field
     * sorts before a present one since false orders before true. For example, an instance without
     * records precedes one with records whatever their other fields hold.
     */
    public int compareTo(FaceRecognitionScanResult other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetRecords()).compareTo(Boolean.valueOf(other.isSetRecords()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecords()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.records, other.records);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetHasMore()).compareTo(Boolean.valueOf(other.isSetHasMore()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHasMore()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.hasMore, other.hasMore);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCursor()).compareTo(Boolean.valueOf(other.isSetCursor()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCursor()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cursor, other.cursor);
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
     * Reads fields until the STOP marker, accepting them in any order; a field sent twice keeps
     * the last value read.
     */
    public void read(TProtocol iprot) throws TException {
        try {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                // A field whose wire type does not match, or whose id is unknown, is handed to
                // TProtocolUtil.skip. The field then keeps whatever value it had before the read.
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // The list header gives the element count, and exactly that many
                        // FaceRecognitionRecord structs are read in order.
                        org.apache.thrift.protocol.TList _list48 = iprot.readListBegin();
                        // Replaces any list already held, so previous records are dropped rather
                        // than merged.
                        this.records = new ArrayList(_list48.size);
                        for (int _i50 = 0; _i50 < _list48.size; _i50++) {
                            FaceRecognitionRecord _elem49 = new FaceRecognitionRecord();
                            _elem49.read(iprot);
                            this.records.add(_elem49);
                        }
                        iprot.readListEnd();
                        break;
                    case 2:
                        if (schemeField.type != TType.BOOL) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        this.hasMore = iprot.readBool();
                        // Without this bit the required-field check after the loop would fail even
                        // though hasMore was read.
                        setHasMoreIsSet(true);
                        break;
                    case 3:
                        if (schemeField.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        this.cursor = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // hasMore must have appeared in the input; once it has, validate checks that cursor
            // arrived too.
            if (isSetHasMore()) {
                validate();
                return;
            }
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'hasMore' was not found in serialized data! Struct: " + toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void write(TProtocol oprot) throws TException {
        // Runs first so that a struct with a null cursor writes nothing at all to the protocol.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.records != null && isSetRecords()) {
            oprot.writeFieldBegin(RECORDS_FIELD_DESC);
            // The list header carries the element type STRUCT and the current size, so the reader
            // in read knows how many records follow.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.records.size()));
            for (FaceRecognitionRecord _iter51 : this.records) {
                _iter51.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // hasMore is always written, even when its presence bit is clear, since a boolean always
        // has a value.
        oprot.writeFieldBegin(HAS_MORE_FIELD_DESC);
        oprot.writeBool(this.hasMore);
        oprot.writeFieldEnd();
        if (this.cursor != null) {
            oprot.writeFieldBegin(CURSOR_FIELD_DESC);
            oprot.writeString(this.cursor);
            oprot.writeFieldEnd();
        }
        // The STOP field tells the reader's loop in read where this struct ends.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists records only when present, while hasMore and cursor are always shown, with a null
     * cursor printed as "null".
     */
    public String toString() {
        boolean first = true;
        StringBuilder sb = new StringBuilder("FaceRecognitionScanResult(");
        if (isSetRecords()) {
            sb.append("records:");
            if (this.records == null) {
                sb.append("null");
            } else {
                sb.append(this.records);
            }
            first = false;
        }
        if (!first) {
            sb.append(", ");
        }
        sb.append("hasMore:");
        sb.append(this.hasMore);
        sb.append(", ");
        sb.append("cursor:");
        if (this.cursor == null) {
            sb.append("null");
        } else {
            sb.append(this.cursor);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only cursor; hasMore's presence is checked in read instead, because write always
     * emits a value for it.
     */
    public void validate() {
        if (this.cursor == null) {
            throw sneakyThrow(new org.apache.thrift.protocol.TProtocolException("Required field 'cursor' was not present! Struct: " + toString()));
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at run time, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
