/*
 * Holds one page of a face recognition index scan reply (a list of FaceRecognitionRecord entries,
 * a cursor string and a required hasMore flag) and moves it to and from a Thrift protocol. records
 * and cursor count as set when non-null. hasMore is a primitive, so its set state lives in a
 * one-bit BitSet that its setters, unsetter, constructors and read keep up to date. read fills
 * fields from the wire in any order and rejects input lacking hasMore, while write emits records
 * and cursor only when non-null and always emits hasMore. The nested _Fields enum maps wire ids
 * and names to fields for the generic setFieldValue, getFieldValue and isSet accessors.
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

public class FaceRecognitionScanIndexResult implements Serializable, Cloneable,
        TBase<FaceRecognitionScanIndexResult, FaceRecognitionScanIndexResult._Fields> {

    /**
     * The ids 1, 2 and 3 and the wire types here must match the cases in read and in
     * _Fields.findByThriftId, or fields written by write would be skipped when read back.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceRecognitionScanIndexResult");
    private static final TField RECORDS_FIELD_DESC = new TField("records", TType.LIST, (short) 1);
    private static final TField CURSOR_FIELD_DESC = new TField("cursor", TType.STRING, (short) 2);
    private static final TField HAS_MORE_FIELD_DESC = new TField("hasMore", TType.BOOL, (short) 3);
    /**
     * 人脸识别记录列表
     */
    private List<FaceRecognitionRecord> records;
    /**
     * 标记拉去位置
     */
    private String cursor;
    /**
     * 是否还有更多
     */
    private boolean hasMore;
    /**
     * This names the hasMore bit in the BitSet; the hasMore methods below use the literal 0, which
     * is the same bit.
     */
    private static final int __HASMORE_ISSET_ID = 0;
    /**
     * A primitive boolean has no null to mark it unset, so this bit stands in for the null check
     * that records and cursor rely on.
     */
    private BitSet __isset_bit_vector = new BitSet(1);
    /**
     * It is filled once in the static block near the end of the class and is unmodifiable
     * afterwards.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    /**
     * Leaves every field unset: records and cursor are null, and hasMore is false with its bit
     * clear.
     */
    public FaceRecognitionScanIndexResult() {
    }

    /**
     * Marks hasMore as set, so isSet(HAS_MORE) and compareTo treat it as present.
     */
    public FaceRecognitionScanIndexResult(
            boolean hasMore) {
        this();
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
    }

    /**
     * The bit vector is copied first so that hasMore's set state matches other. The records list
     * is rebuilt, with each element passed through FaceRecognitionRecord's copy constructor, so
     * adding to or removing from one list leaves the other alone. The cursor String is shared,
     * which is harmless because String is immutable. other must not be null.
     */
    public FaceRecognitionScanIndexResult(FaceRecognitionScanIndexResult other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetRecords()) {
            List<FaceRecognitionRecord> __this__records = new ArrayList();
            for (FaceRecognitionRecord other_element : other.records) {
                __this__records.add(new FaceRecognitionRecord(other_element));
            }
            this.records = __this__records;
        }
        if (other.isSetCursor()) {
            this.cursor = other.cursor;
        }
        this.hasMore = other.hasMore;
    }

    /**
     * copyStruct and deepCopy both end in the copy constructor.
     */
    public FaceRecognitionScanIndexResult copyStruct() {
        return new FaceRecognitionScanIndexResult(this);
    }

    /**
     * After this call, isSet reports false for all three fields, the same state the no-argument
     * constructor leaves.
     */
    public void clear() {
        this.records = null;
        this.cursor = null;
        setHasMoreIsSet(false);
        this.hasMore = false;
    }

    /**
     * Returns 0 for a null list, so callers need no null check; getRecordsIterator returns null in
     * that same case.
     */
    public int getRecordsSize() {
        return this.records == null ? 0 : this.records.size();
    }

    public Iterator<FaceRecognitionRecord> getRecordsIterator() {
        return this.records == null ? null : this.records.iterator();
    }

    /**
     * The list is created on first use, so the first add turns records from unset to set. On a
     * fresh object, addToRecords(r) gives getRecordsSize() 1 and isSetRecords() true.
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
     * Stores the caller's list itself, so later changes to that list show here. Passing null
     * unsets records. Returns this for chaining.
     */
    public FaceRecognitionScanIndexResult setRecords(List<FaceRecognitionRecord> records) {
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
     * Passing true does nothing, since only a non-null list marks records as set; only false has
     * an effect.
     */
    public void setRecordsIsSet(boolean value) {
        if (!value) {
            this.records = null;
        }
    }

    public String getCursor() {
        return this.cursor;
    }

    public FaceRecognitionScanIndexResult setCursor(String cursor) {
        this.cursor = cursor;
        return this;
    }

    public void unsetCursor() {
        this.cursor = null;
    }

    public boolean isSetCursor() {
        return this.cursor != null;
    }

    /**
     * As with records, true is a no-op here and false clears the cursor.
     */
    public void setCursorIsSet(boolean value) {
        if (!value) {
            this.cursor = null;
        }
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    /**
     * The flag is set even when the value is false, so setHasMore(false) differs from unsetHasMore
     * under isSet and compareTo, but not under equals or write.
     */
    public FaceRecognitionScanIndexResult setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
        return this;
    }

    /**
     * Clears only the flag; hasMore keeps its value, which isHasMore, getFieldValue, equals and
     * write still use.
     */
    public void unsetHasMore() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetHasMore() {
        return this.__isset_bit_vector.get(0);
    }

    public void setHasMoreIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    /**
     * A null value unsets the field; any other value is cast to the field's type, so a value of
     * the wrong type throws ClassCastException. HAS_MORE takes a Boolean, which is unboxed before
     * setHasMore.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RECORDS:
                if (value == null) {
                    unsetRecords();
                    break;
                } else {
                    setRecords((List) value);
                    break;
                }
            case CURSOR:
                if (value == null) {
                    unsetCursor();
                    break;
                } else {
                    setCursor((String) value);
                    break;
                }
            case HAS_MORE:
                if (value == null) {
                    unsetHasMore();
                    break;
                } else {
                    setHasMore(((Boolean) value).booleanValue());
                    break;
                }
        }
    }

    /**
     * HAS_MORE comes back boxed even when its flag is clear, giving its current value. A null
     * field makes the switch throw NullPointerException before reaching the IllegalStateException.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case RECORDS:
                return getRecords();
            case CURSOR:
                return getCursor();
            case HAS_MORE:
                return new Boolean(isHasMore());
        }
        throw new IllegalStateException();
    }

    /**
     * Unlike getFieldValue, this rejects a null field up front with IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case RECORDS:
                return isSetRecords();
            case CURSOR:
                return isSetCursor();
            case HAS_MORE:
                return isSetHasMore();
        }
        throw new IllegalStateException();
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof FaceRecognitionScanIndexResult)) {
            return false;
        }
        return equals((FaceRecognitionScanIndexResult) that);
    }

    /**
     * Two objects match when records are both unset, or both set and equal under List.equals, and
     * likewise for cursor, and the hasMore values match. hasMore's set flag is not compared, so an
     * unset hasMore equals an explicit false.
     */
    public boolean equals(FaceRecognitionScanIndexResult that) {
        if (that == null) {
            return false;
        }
        boolean this_present_records = isSetRecords();
        boolean that_present_records = that.isSetRecords();
        if (this_present_records || that_present_records) {
            if (!(this_present_records && that_present_records && this.records.equals(that.records))) {
                return false;
            }
        }
        boolean this_present_cursor = isSetCursor();
        boolean that_present_cursor = that.isSetCursor();
        if (this_present_cursor || that_present_cursor) {
            if (!(this_present_cursor && that_present_cursor && this.cursor.equals(that.cursor))) {
                return false;
            }
        }
        if (this.hasMore != that.hasMore) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Objects of different runtime classes are ordered by class name. Otherwise fields are
     * compared in id order, and for each one an unset value sorts first because false compares
     * below true: if this has records and other does not, TRUE.compareTo(FALSE) gives 1. Values
     * are compared only when both are set, and the first non-zero result is returned. Unlike
     * equals, hasMore's set flag counts here.
     */
    public int compareTo(FaceRecognitionScanIndexResult other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(isSetRecords()).compareTo(Boolean.valueOf(other.isSetRecords()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecords()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.records, other.records);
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
        return 0;
    }

    public _Fields fieldForThriftId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * A repeated id overwrites the earlier value, and a second records list replaces the first
     * rather than appending to it. At STOP, a missing hasMore raises TProtocolException, while
     * records and cursor may be absent.
     */
    public void read(TProtocol iprot) throws TException {
        try {
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    if (!isSetHasMore()) {
                        throw new org.apache.thrift.protocol.TProtocolException("Required field 'hasMore' was not found in serialized data! Struct: " + toString());
                    }
                    validate();
                    return;
                }
                // A known id that arrives with an unexpected wire type, or an unknown id, is
                // handed to TProtocolUtil.skip and sets nothing on this object.
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        // Capacity comes from the declared size, and exactly that many elements
                        // are then read. Each FaceRecognitionRecord.read must consume its whole
                        // struct so that the next element starts at the right place.
                        org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                        this.records = new ArrayList(_list0.size);
                        for (int _i1 = 0; _i1 < _list0.size; _i1++) {
                            FaceRecognitionRecord _elem2 = new FaceRecognitionRecord();
                            _elem2.read(iprot);
                            this.records.add(_elem2);
                        }
                        iprot.readListEnd();
                        break;
                    case (short) 2:
                        if (schemeField.type != TType.STRING) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        this.cursor = iprot.readString();
                        break;
                    case (short) 3:
                        if (schemeField.type != TType.BOOL) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                        this.hasMore = iprot.readBool();
                        // Setting the bit here is what lets the required-field check at STOP pass.
                        setHasMoreIsSet(true);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Runs after every field, skipped ones included, so the protocol stays paired with
                // each readFieldBegin.
                iprot.readFieldEnd();
            }
        } catch (Throwable t) {
            // Exceptions reach the caller as their own type rather than wrapped, so
            // TProtocolException stays catchable as such. Fields read before the failure remain on
            // this object.
            throw sneakyThrow(t);
        }
    }

    /**
     * Fields go out in id order, followed by a STOP marker that read uses to end its loop.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.records != null && isSetRecords()) {
            oprot.writeFieldBegin(RECORDS_FIELD_DESC);
            // The list header carries the element type STRUCT and the current size, and the loop
            // then writes that many structs; a null element throws NullPointerException at its
            // write call.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.records.size()));
            for (FaceRecognitionRecord _iter3 : this.records) {
                _iter3.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.cursor != null && isSetCursor()) {
            oprot.writeFieldBegin(CURSOR_FIELD_DESC);
            oprot.writeString(this.cursor);
            oprot.writeFieldEnd();
        }
        // hasMore is written regardless of its flag, so an unset hasMore goes out as its current
        // value and a reader then sees it as set.
        oprot.writeFieldBegin(HAS_MORE_FIELD_DESC);
        oprot.writeBool(this.hasMore);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * records and cursor appear only when set, and hasMore always appears; first decides whether
     * ", " comes before the next entry. With only cursor "c1" set and hasMore true, the result is
     * FaceRecognitionScanIndexResult(cursor:c1, hasMore:true).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceRecognitionScanIndexResult(");
        boolean first = true;
        if (isSetRecords()) {
            sb.append("records:");
            if (this.records == null) {
                sb.append("null");
            } else {
                sb.append(this.records);
            }
            first = false;
        }
        if (isSetCursor()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("cursor:");
            if (this.cursor == null) {
                sb.append("null");
            } else {
                sb.append(this.cursor);
            }
            first = false;
        }
        if (!first) {
            sb.append(", ");
        }
        sb.append("hasMore:").append(this.hasMore);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks, so the required hasMore is enforced only in read, after STOP, and never
     * before write.
     */
    public void validate() {
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // records and cursor are marked OPTIONAL and hasMore REQUIRED, matching read's check. The
        // map is registered with FieldMetaData under this class so generic code can look up its
        // fields.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.RECORDS, new org.apache.thrift.meta_data.FieldMetaData("records", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceRecognitionRecord.class))));
        tmpMap.put(_Fields.CURSOR, new org.apache.thrift.meta_data.FieldMetaData("cursor", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.HAS_MORE, new org.apache.thrift.meta_data.FieldMetaData("hasMore", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceRecognitionScanIndexResult.class, metaDataMap);
    }

    /**
     * Delegates to _Fields.findByThriftId and returns null for any id other than 1, 2 or 3.
     */
    public _Fields fieldForId(int fieldId) {
        return fieldForThriftId(fieldId);
    }

    public TBase deepCopy() {
        return copyStruct();
    }

    /**
     * Each constant pairs a wire id with the field name used as the key in metaDataMap.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        RECORDS((short) 1, "records"),
        CURSOR((short) 2, "cursor"),
        HAS_MORE((short) 3, "hasMore");

        /**
         * Built from every constant in the static block below and keyed by getFieldName, so
         * findByName("hasMore") gives HAS_MORE and an unknown name gives null.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return RECORDS;
                case 2:
                    return CURSOR;
                case 3:
                    return HAS_MORE;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as findByThriftId, but an unknown id such as 4 throws
         * IllegalArgumentException with "Field 4 doesn't exist!" instead of returning null.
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

        _Fields(short thriftId, String fieldName) {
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
}
