/*
 * Holds one page of a face-info sync response as a Thrift struct: an optional list of
 * FaceInfoRecord entries, an optional cursor string and an optional hasMore flag. Reading and
 * writing go through a TProtocol field by field, keyed by the ids 1, 2 and 3 shared by the field
 * descriptors, the _Fields enum and the switch in read. The list and the cursor count as present
 * when their references are non-null. hasMore is a primitive, so its presence lives in a one-bit
 * BitSet that setHasMore, read and clear keep in step with the value. equals, compareTo, toString
 * and write all check presence first, so an unset field is passed over rather than compared,
 * printed or serialized as its default.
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

public class FaceInfoSyncResult implements Serializable, Cloneable, TBase<FaceInfoSyncResult, FaceInfoSyncResult._Fields> {
    /**
     * Index of the hasMore presence bit; the hasMore accessors below use the literal 0, so the two
     * must stay equal.
     */
    private static final int __HASMORE_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC = new TStruct("FaceInfoSyncResult");
    /**
     * Each descriptor pairs a field name with its wire type and id; write emits these, and read
     * matches incoming ids against the same numbers.
     */
    private static final TField FACE_INFO_RECORDS_FIELD_DESC = new TField("faceInfoRecords", TType.LIST, (short) 1);
    private static final TField CURSOR_FIELD_DESC = new TField("cursor", TType.STRING, (short) 2);
    private static final TField HAS_MORE_FIELD_DESC = new TField("hasMore", TType.BOOL, (short) 3);
    /**
     * A primitive false cannot by itself tell "unset" from "set to false", so bit 0 records which
     * of the two holds for hasMore.
     */
    private BitSet __isset_bit_vector = new BitSet(1);
    /**
     * Filled once in the static block below and registered with FieldMetaData, so generic Thrift
     * code can look up each field's requirement and type for this class.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    private List<FaceInfoRecord> faceInfoRecords;
    private String cursor;
    private boolean hasMore;

    /**
     * Maps between numeric Thrift ids, field names and constants; fieldForId, setFieldValue,
     * getFieldValue and isSet work through it, while read switches on the raw ids.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        FACE_INFO_RECORDS((short) 1, "faceInfoRecords"),
        CURSOR((short) 2, "cursor"),
        HAS_MORE((short) 3, "hasMore");
        
        private static final Map<String, _Fields> byName;

        private final short _thriftId;
        private final String _fieldName;

        static {
            // The name index is built once from every constant, so findByName returns null for an
            // unknown name instead of throwing.
            byName = new HashMap();
            Iterator it = EnumSet.allOf(_Fields.class).iterator();
            while (it.hasNext()) {
                _Fields field = (_Fields) it.next();
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Unknown ids such as 4 fall to the default branch and yield null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return FACE_INFO_RECORDS;
                case 2:
                    return CURSOR;
                case 3:
                    return HAS_MORE;
                default:
                    return null;
            }
        }

        /**
         * Same lookup as above, but id 4 raises IllegalArgumentException with the message "Field 4
         * doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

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
        // All three fields are registered as OPTIONAL, matching validate, which checks nothing, so
        // an empty struct is accepted.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.FACE_INFO_RECORDS, new org.apache.thrift.meta_data.FieldMetaData("faceInfoRecords", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceInfoRecord.class))));
        tmpMap.put(_Fields.CURSOR, new org.apache.thrift.meta_data.FieldMetaData("cursor", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.HAS_MORE, new org.apache.thrift.meta_data.FieldMetaData("hasMore", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceInfoSyncResult.class, metaDataMap);
    }

    public FaceInfoSyncResult() {
    }

    /**
     * Presence bits are copied first, so hasMore's value can then be copied unconditionally. Each
     * FaceInfoRecord is rebuilt through its own copy constructor, so the copied list holds new
     * element objects; the cursor String reference is shared, which is harmless since Strings are
     * immutable.
     */
    public FaceInfoSyncResult(FaceInfoSyncResult __this__) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(__this__.__isset_bit_vector);
        if (__this__.isSetFaceInfoRecords()) {
            List<FaceInfoRecord> __this__faceInfoRecords = new ArrayList();
            for (FaceInfoRecord other_element : __this__.faceInfoRecords) {
                __this__faceInfoRecords.add(new FaceInfoRecord(other_element));
            }
            this.faceInfoRecords = __this__faceInfoRecords;
        }
        if (__this__.isSetCursor()) {
            this.cursor = __this__.cursor;
        }
        this.hasMore = __this__.hasMore;
    }

    public FaceInfoSyncResult deepCopy() {
        return new FaceInfoSyncResult(this);
    }

    /**
     * Returns every field to unset; hasMore is also reset to false so isHasMore on the cleared
     * object reports the default.
     */
    public void clear() {
        this.faceInfoRecords = null;
        this.cursor = null;
        setHasMoreIsSet(false);
        this.hasMore = false;
    }

    public int getFaceInfoRecordsSize() {
        return this.faceInfoRecords == null ? 0 : this.faceInfoRecords.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is unset, whereas the size method above
     * reports 0 in that case.
     */
    public Iterator<FaceInfoRecord> getFaceInfoRecordsIterator() {
        return this.faceInfoRecords == null ? null : this.faceInfoRecords.iterator();
    }

    /**
     * Creates the list on first use, so the first add also makes isSetFaceInfoRecords true.
     */
    public void addToFaceInfoRecords(FaceInfoRecord elem) {
        if (this.faceInfoRecords == null) {
            this.faceInfoRecords = new ArrayList();
        }
        this.faceInfoRecords.add(elem);
    }

    public List<FaceInfoRecord> getFaceInfoRecords() {
        return this.faceInfoRecords;
    }

    /**
     * Stores the caller's list reference itself, so later changes through either reference are
     * seen by both; passing null leaves the field unset.
     */
    public FaceInfoSyncResult setFaceInfoRecords(List<FaceInfoRecord> faceInfoRecords) {
        this.faceInfoRecords = faceInfoRecords;
        return this;
    }

    public void unsetFaceInfoRecords() {
        this.faceInfoRecords = null;
    }

    public boolean isSetFaceInfoRecords() {
        return this.faceInfoRecords != null;
    }

    /**
     * Only false has an effect; true cannot mark the list present without a list to hold.
     */
    public void setFaceInfoRecordsIsSet(boolean value) {
        if (!value) {
            this.faceInfoRecords = null;
        }
    }

    public String getCursor() {
        return this.cursor;
    }

    public FaceInfoSyncResult setCursor(String cursor) {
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

    public boolean isHasMore() {
        return this.hasMore;
    }

    /**
     * Setting the value also sets the presence bit, so setHasMore(false) makes isSetHasMore true
     * and write will then send the field.
     */
    public FaceInfoSyncResult setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
        return this;
    }

    /**
     * Clears only the bit; the stored boolean keeps its last value, which isHasMore still returns.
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
     * A null value unsets the chosen field; otherwise the value is cast to that field's Java type,
     * so a value of the wrong type raises ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case FACE_INFO_RECORDS:
                if (value == null) {
                    unsetFaceInfoRecords();
                    return;
                } else {
                    setFaceInfoRecords((List) value);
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
            case HAS_MORE:
                if (value == null) {
                    unsetHasMore();
                    return;
                } else {
                    setHasMore(((Boolean) value).booleanValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * For HAS_MORE the boolean is boxed whether or not it is set, so an unset field reads as false
     * here; isSet tells the two cases apart.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_INFO_RECORDS:
                return getFaceInfoRecords();
            case CURSOR:
                return getCursor();
            case HAS_MORE:
                return new Boolean(isHasMore());
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case FACE_INFO_RECORDS:
                return isSetFaceInfoRecords();
            case CURSOR:
                return isSetCursor();
            case HAS_MORE:
                return isSetHasMore();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean equals(Object that) {
        return (that != null && (that instanceof FaceInfoSyncResult)) ? equals((FaceInfoSyncResult) that) : false;
    }

    /**
     * Each field is compared only as far as presence allows: both unset counts as equal, one set
     * and one unset as different, and values matter only when both are set. For example, two
     * instances whose hasMore values are false and true but whose bits are both clear are equal.
     */
    public boolean equals(FaceInfoSyncResult that) {
        if (that == null) {
            return false;
        }
        boolean this_present_faceInfoRecords = isSetFaceInfoRecords();
        boolean that_present_faceInfoRecords = that.isSetFaceInfoRecords();
        if (this_present_faceInfoRecords || that_present_faceInfoRecords) {
            if (!this_present_faceInfoRecords || !that_present_faceInfoRecords || !this.faceInfoRecords.equals(that.faceInfoRecords)) {
                return false;
            }
        }
        boolean this_present_cursor = isSetCursor();
        boolean that_present_cursor = that.isSetCursor();
        if (this_present_cursor || that_present_cursor) {
            if (!this_present_cursor || !that_present_cursor || !this.cursor.equals(that.cursor)) {
                return false;
            }
        }
        boolean this_present_hasMore = isSetHasMore();
        boolean that_present_hasMore = that.isSetHasMore();
        if ((this_present_hasMore || that_present_hasMore) && (!this_present_hasMore || !that_present_hasMore || this.hasMore != that.hasMore)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Fields are ordered in id order, and for each one an unset field sorts before a set one
     * because Boolean false precedes true. Values are compared only when both sides are set; with
     * equal lists and cursors "a" and "b" the result is negative. Objects of different classes are
     * ordered by class name.
     */
    public int compareTo(FaceInfoSyncResult other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison = Boolean.valueOf(isSetFaceInfoRecords()).compareTo(Boolean.valueOf(other.isSetFaceInfoRecords()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFaceInfoRecords()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceInfoRecords, other.faceInfoRecords);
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
        } else {
            return getClass().getName().compareTo(other.getClass().getName());
        }
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fields are consumed in whatever order they arrive until the STOP marker, and validate runs
     * only after it. An id outside 1 to 3, or a known id carrying an unexpected wire type, is
     * skipped, so data with extra or retyped fields still parses.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            org.apache.thrift.protocol.TList list;
            switch (field.id) {
                case (short) 1:
                    if (field.type != TType.LIST) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    list = iprot.readListBegin();
                    // Any existing list is replaced, not appended to; the new list is presized
                    // from the declared element count, and each record reads itself from the same
                    // protocol.
                    this.faceInfoRecords = new ArrayList(list.size);
                    for (int index = 0; index < list.size; index++) {
                        FaceInfoRecord element = new FaceInfoRecord();
                        element.read(iprot);
                        this.faceInfoRecords.add(element);
                    }
                    iprot.readListEnd();
                    break;
                case (short) 2:
                    if (field.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.cursor = iprot.readString();
                    break;
                case (short) 3:
                    if (field.type != TType.BOOL) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.hasMore = iprot.readBool();
                    // The assignment alone leaves the presence bit untouched; without this call
                    // write would drop the value just read.
                    setHasMoreIsSet(true);
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Called after every field, including skipped ones, to keep the protocol's field
            // framing aligned.
            iprot.readFieldEnd();
        }
    }

    /**
     * Only present fields are written, in id order, followed by the STOP marker that read waits
     * for. An empty struct serializes as just the struct begin, the stop marker and the struct
     * end.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.faceInfoRecords != null && isSetFaceInfoRecords()) {
            oprot.writeFieldBegin(FACE_INFO_RECORDS_FIELD_DESC);
            // The header carries element type STRUCT and the current size, which the reader uses
            // to know how many records follow, so the list must not change size while this loop
            // runs.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.faceInfoRecords.size()));
            for (FaceInfoRecord record : this.faceInfoRecords) {
                record.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.cursor != null && isSetCursor()) {
            oprot.writeFieldBegin(CURSOR_FIELD_DESC);
            oprot.writeString(this.cursor);
            oprot.writeFieldEnd();
        }
        // Presence is judged by the bit, not the value, so an explicitly set false is sent while
        // an unset false is not.
        if (isSetHasMore()) {
            oprot.writeFieldBegin(HAS_MORE_FIELD_DESC);
            oprot.writeBool(this.hasMore);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        // Only present fields are listed, and the first flag inserts ", " before every entry after
        // the first. With only cursor "c" and hasMore true set, the result is
        // FaceInfoSyncResult(cursor:c, hasMore:true).
        StringBuilder sb = new StringBuilder("FaceInfoSyncResult(");
        boolean first = true;
        if (isSetFaceInfoRecords()) {
            sb.append("faceInfoRecords:");
            if (this.faceInfoRecords == null) {
                sb.append("null");
            } else {
                sb.append(this.faceInfoRecords);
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
        if (isSetHasMore()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("hasMore:");
            sb.append(this.hasMore);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Both read and write call this, so any check added here applies in both directions.
     */
    public void validate() {
    }
}
