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

import org.apache.a.b.d_2;
import org.apache.a.b.g;
import org.apache.a.c.b_2;
import org.apache.a.c.f;
import org.apache.a.c.i;
import org.apache.a.c.k;
import org.apache.a.c_2;

/**
 * Generated-style struct with three fields: a list of face records, a cursor string and a hasMore
 * flag. The list and cursor are unset when null; hasMore, a primitive, tracks being set in bit 0
 * of __isset_bit_vector.
 */
public class FaceInfoSyncResult implements Serializable, Cloneable, c_2<FaceInfoSyncResult, FaceInfoSyncResult._Fields> {
    private static final int __HASMORE_ISSET_ID = 0;
    private static final k STRUCT_DESC = new k("FaceInfoSyncResult");
    /**
     * Field ids 1, 2 and 3 and the type bytes here must match _Fields, metaDataMap and the checks
     * in read; otherwise written data is skipped on read.
     */
    private static final b_2 FACE_INFO_RECORDS_FIELD_DESC = new b_2("faceInfoRecords", (byte) 15, (short) 1);
    private static final b_2 CURSOR_FIELD_DESC = new b_2("cursor", (byte) 11, (short) 2);
    private static final b_2 HAS_MORE_FIELD_DESC = new b_2("hasMore", (byte) 2, (short) 3);
    private BitSet __isset_bit_vector = new BitSet(1);
    public static final Map<_Fields, org.apache.a.b.b_2> metaDataMap;
    private List<FaceInfoRecord> faceInfoRecords;
    private String cursor;
    private boolean hasMore;

    public enum _Fields implements org.apache.a.g {
        FACE_INFO_RECORDS((short) 1, "faceInfoRecords"),
        CURSOR((short) 2, "cursor"),
        HAS_MORE((short) 3, "hasMore");
        
        private static final Map<String, _Fields> byName;

        private final short _thriftId;
        private final String _fieldName;

        static {
            byName = new HashMap();
            Iterator it = EnumSet.allOf(_Fields.class).iterator();
            while (it.hasNext()) {
                _Fields field = (_Fields) it.next();
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns null for an unknown id, which lets read skip fields it does not know.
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

    /**
     * These bridge methods cast, so passing another struct's field enum throws ClassCastException.
     */
    public Object getFieldValue(org.apache.a.g fieldId) {
        return getFieldValue((_Fields) fieldId);
    }

    public boolean isSet(org.apache.a.g fieldId) {
        return isSet((_Fields) fieldId);
    }

    public void setFieldValue(org.apache.a.g fieldId, Object value) {
        setFieldValue((_Fields) fieldId, value);
    }

    static {
        Map<_Fields, org.apache.a.b.b_2> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.FACE_INFO_RECORDS, new org.apache.a.b.b_2("faceInfoRecords", (byte) 2, new d_2((byte) 15, new g((byte) 12, FaceInfoRecord.class))));
        tmpMap.put(_Fields.CURSOR, new org.apache.a.b.b_2("cursor", (byte) 2, new org.apache.a.b.c_2((byte) 11)));
        tmpMap.put(_Fields.HAS_MORE, new org.apache.a.b.b_2("hasMore", (byte) 2, new org.apache.a.b.c_2((byte) 2)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.a.b.b_2.a(FaceInfoSyncResult.class, metaDataMap);
    }

    public FaceInfoSyncResult() {
    }

    /**
     * Deep copy: each FaceInfoRecord is copied, while the cursor String is shared because strings
     * are immutable. hasMore is copied even when unset, so its false default carries over along
     * with the cleared flag.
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

    public void clear() {
        this.faceInfoRecords = null;
        this.cursor = null;
        // The flag must be cleared as well, since setting hasMore to false alone would still
        // report it as set and write it.
        setHasMoreIsSet(false);
        this.hasMore = false;
    }

    public int getFaceInfoRecordsSize() {
        return this.faceInfoRecords == null ? 0 : this.faceInfoRecords.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is unset, although the size method
     * reports 0.
     */
    public Iterator<FaceInfoRecord> getFaceInfoRecordsIterator() {
        return this.faceInfoRecords == null ? null : this.faceInfoRecords.iterator();
    }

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
     * Stores the caller's list itself, so later changes to that list show up in this struct.
     * Passing null unsets the field.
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

    /**
     * Returns false both when unset and when set to false; use isSetHasMore to tell them apart.
     */
    public boolean isHasMore() {
        return this.hasMore;
    }

    public FaceInfoSyncResult setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
        return this;
    }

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
     * A null value unsets the field. Any other value is cast, so a wrong type throws
     * ClassCastException, and HAS_MORE needs a Boolean.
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

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_INFO_RECORDS:
                return getFaceInfoRecords();
            case CURSOR:
                return getCursor();
            case HAS_MORE:
                // Boxed even when unset, so this returns false rather than null.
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
     * A field set on only one side makes the structs unequal. hasMore is compared only when both
     * sides have it set, so an unset flag never equals a set false.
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
     * Unset fields sort before set ones because false orders before true. A null other throws
     * NullPointerException.
     */
    public int compareTo(FaceInfoSyncResult other) {
        if (getClass().equals(other.getClass())) {
            int lastComparison = Boolean.valueOf(isSetFaceInfoRecords()).compareTo(Boolean.valueOf(other.isSetFaceInfoRecords()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetFaceInfoRecords()) {
                lastComparison = org.apache.a.d_2.a(this.faceInfoRecords, other.faceInfoRecords);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetCursor()).compareTo(Boolean.valueOf(other.isSetCursor()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCursor()) {
                lastComparison = org.apache.a.d_2.a(this.cursor, other.cursor);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = Boolean.valueOf(isSetHasMore()).compareTo(Boolean.valueOf(other.isSetHasMore()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetHasMore()) {
                lastComparison = org.apache.a.d_2.a(this.hasMore, other.hasMore);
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
     * Reads into this instance without clearing it first. Fields absent from the input keep their
     * earlier values, while a present list replaces the old one.
     */
    public void read(f iprot) {
        iprot.i();
        while (true) {
            b_2 field = iprot.k();
            // A field whose type byte is 0 ends the loop, and only then does validate run.
            if (field.b == (byte) 0) {
                iprot.j();
                validate();
                return;
            }
            org.apache.a.c.c_2 list;
            switch (field.c) {
                case (short) 1:
                    // A known id whose type byte does not match its descriptor is skipped, not
                    // rejected, so the field stays as it was.
                    if (field.b != (byte) 15) {
                        i.a(iprot, field.b);
                        break;
                    }
                    list = iprot.m();
                    // Presized to the element count read from the input.
                    this.faceInfoRecords = new ArrayList(list.b);
                    for (int index = 0; index < list.b; index++) {
                        FaceInfoRecord element = new FaceInfoRecord();
                        element.read(iprot);
                        this.faceInfoRecords.add(element);
                    }
                    iprot.z();
                    break;
                case (short) 2:
                    if (field.b != (byte) 11) {
                        i.a(iprot, field.b);
                        break;
                    }
                    this.cursor = iprot.u();
                    break;
                case (short) 3:
                    if (field.b != (byte) 2) {
                        i.a(iprot, field.b);
                        break;
                    }
                    this.hasMore = iprot.o();
                    // Unlike the list and cursor, a primitive cannot be null, so the flag must be
                    // set here or write would leave hasMore out.
                    setHasMoreIsSet(true);
                    break;
                default:
                    i.a(iprot, field.b);
                    break;
            }
            iprot.x();
        }
    }

    /**
     * Writes only the fields that are set, so an unset hasMore is omitted rather than sent as
     * false.
     */
    public void write(f oprot) {
        validate();
        oprot.a(STRUCT_DESC);
        if (this.faceInfoRecords != null && isSetFaceInfoRecords()) {
            oprot.a(FACE_INFO_RECORDS_FIELD_DESC);
            // Element type byte 12 must match the element type registered in metaDataMap. A null
            // element in the list throws NullPointerException here.
            oprot.a(new org.apache.a.c.c_2((byte) 12, this.faceInfoRecords.size()));
            for (FaceInfoRecord record : this.faceInfoRecords) {
                record.write(oprot);
            }
            oprot.e();
            oprot.g();
        }
        if (this.cursor != null && isSetCursor()) {
            oprot.a(CURSOR_FIELD_DESC);
            oprot.a(this.cursor);
            oprot.g();
        }
        if (isSetHasMore()) {
            oprot.a(HAS_MORE_FIELD_DESC);
            oprot.a(this.hasMore);
            oprot.g();
        }
        oprot.b();
        oprot.a();
    }

    public String toString() {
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

    public void validate() {
    }
}
