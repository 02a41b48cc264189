/*
 * Holds one batch of a face-trace sync response as a Thrift struct with four optional fields under
 * ids 1 to 4: a list of FaceTraceInfo records, a text field, a 64-bit watermark and a hasMore
 * flag. The two object fields count as present when non-null. The two primitives track presence in
 * a two-bit BitSet that the typed setters turn on and the unset methods turn off. write emits only
 * present fields in id order, and read fills fields from a protocol stream until the stop marker.
 * equals, compareTo and toString likewise consider only present fields, and the nested _Fields
 * enum maps ids and names to fields for the generic accessors.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import com.xiaomi.micloud.thrift.gallery.FaceTraceInfo;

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

public class FaceTraceInfoSyncResult
        implements Serializable, Cloneable, TBase<FaceTraceInfoSyncResult, FaceTraceInfoSyncResult._Fields> {
    /**
     * Bit 1 of __isset_bit_vector records whether hasMore is present and bit 0 whether watermark
     * is; the accessors below address these bits by their literal indices.
     */
    private static final int __HASMORE_ISSET_ID = 1;
    private static final int __WATERMARK_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC =
            new TStruct("FaceTraceInfoSyncResult");
    /**
     * Wire descriptors used by write; their ids 1 to 4 must match both the cases in read's switch
     * and the _Fields enum, or written data would be read back into the wrong field.
     */
    private static final TField FACE_TRACE_INFOS_FIELD_DESC =
            new TField("faceTraceInfos", TType.LIST,
                    (short) 1);
    private static final TField EXTRA_INFO_FIELD_DESC =
            new TField("extraInfo", TType.STRING,
                    (short) 2);
    private static final TField WATERMARK_FIELD_DESC =
            new TField("watermark", TType.I64,
                    (short) 3);
    private static final TField HAS_MORE_FIELD_DESC =
            new TField("hasMore", TType.BOOL,
                    (short) 4);
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * A long or boolean has no null to mean absent, so presence of watermark and hasMore lives in
     * these two bits instead.
     */
    private BitSet __isset_bit_vector = new BitSet(2);
    private List<FaceTraceInfo> faceTraceInfos;
    private String extraInfo;
    private long watermark;
    private boolean hasMore;

    static {
        // All four fields are OPTIONAL; the map is wrapped unmodifiable and registered with
        // FieldMetaData under this class so generic Thrift code can look up the field layout.
        Map map = new EnumMap(_Fields.class);
        map.put(_Fields.FACE_TRACE_INFOS, new org.apache.thrift.meta_data.FieldMetaData("faceTraceInfos",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new ListMetaData(TType.LIST,
                        new StructMetaData(TType.STRUCT,
                                FaceTraceInfo.class))));
        map.put(_Fields.EXTRA_INFO, new org.apache.thrift.meta_data.FieldMetaData("extraInfo",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        map.put(_Fields.WATERMARK, new org.apache.thrift.meta_data.FieldMetaData("watermark",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        map.put(_Fields.HAS_MORE, new org.apache.thrift.meta_data.FieldMetaData("hasMore",
                org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
        metaDataMap = Collections.unmodifiableMap(map);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
                FaceTraceInfoSyncResult.class, metaDataMap);
    }

    public FaceTraceInfoSyncResult() {
    }

    /**
     * Copies the presence bits first, then duplicates each list element through FaceTraceInfo's
     * copy constructor so the copy's list can change without touching the source. The String
     * reference is shared, and the primitive values are copied even when their bits are clear.
     */
    public FaceTraceInfoSyncResult(FaceTraceInfoSyncResult other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        FaceTraceInfo info;
        if (other.isSetFaceTraceInfos()) {
            // An empty source list yields a new empty list, so the field stays present in the
            // copy.
            ArrayList list = new ArrayList();
            for (Iterator iterator = other.faceTraceInfos.iterator(); iterator.hasNext(); ) {
                info = (FaceTraceInfo) iterator.next();
                list.add(new FaceTraceInfo(info));
            }
            this.faceTraceInfos = list;
        }
        if (other.isSetExtraInfo()) {
            this.extraInfo = other.extraInfo;
        }
        this.watermark = other.watermark;
        this.hasMore = other.hasMore;
    }

    public FaceTraceInfoSyncResult deepCopy() {
        return new FaceTraceInfoSyncResult(this);
    }

    /**
     * The primitives are also zeroed after their bits are cleared, so the getters do not return
     * values left over from before.
     */
    public void clear() {
        this.faceTraceInfos = null;
        this.extraInfo = null;
        setWatermarkIsSet(false);
        this.watermark = 0L;
        setHasMoreIsSet(false);
        this.hasMore = false;
    }

    /**
     * Counts an unset list as size 0, whereas getFaceTraceInfosIterator returns null in that case,
     * so a caller iterating must check for null.
     */
    public int getFaceTraceInfosSize() {
        return this.faceTraceInfos == null ? 0 : this.faceTraceInfos.size();
    }

    public Iterator<FaceTraceInfo> getFaceTraceInfosIterator() {
        return this.faceTraceInfos == null ? null : this.faceTraceInfos.iterator();
    }

    /**
     * Creates the list on first use, which also marks the field present; a null info is stored as
     * an element just as given.
     */
    public void addToFaceTraceInfos(FaceTraceInfo info) {
        if (this.faceTraceInfos == null) {
            this.faceTraceInfos = new ArrayList();
        }
        this.faceTraceInfos.add(info);
    }

    /**
     * Returns the stored list itself, so changes the caller makes through it are seen by this
     * object, and setFaceTraceInfos keeps the caller's list the same way.
     */
    public List<FaceTraceInfo> getFaceTraceInfos() {
        return faceTraceInfos;
    }

    public FaceTraceInfoSyncResult setFaceTraceInfos(List<FaceTraceInfo> faceTraceInfos) {
        this.faceTraceInfos = faceTraceInfos;
        return this;
    }

    public void unsetFaceTraceInfos() {
        this.faceTraceInfos = null;
    }

    public boolean isSetFaceTraceInfos() {
        return this.faceTraceInfos != null;
    }

    /**
     * Passing true does nothing, since presence of the list means non-null; only false has an
     * effect, by dropping the list.
     */
    public void setFaceTraceInfosIsSet(boolean value) {
        if (!value) {
            this.faceTraceInfos = null;
        }
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public FaceTraceInfoSyncResult setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public void unsetExtraInfo() {
        this.extraInfo = null;
    }

    public boolean isSetExtraInfo() {
        return this.extraInfo != null;
    }

    public void setExtraInfoIsSet(boolean value) {
        if (!value) {
            this.extraInfo = null;
        }
    }

    public long getWatermark() {
        return this.watermark;
    }

    /**
     * Setting 0 through here counts as present, unlike a fresh object whose watermark is also 0
     * but unset.
     */
    public FaceTraceInfoSyncResult setWatermark(long watermark) {
        this.watermark = watermark;
        setWatermarkIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored number stays, getWatermark still returns it, but
     * equals, compareTo, write and toString ignore it.
     */
    public void unsetWatermark() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetWatermark() {
        return this.__isset_bit_vector.get(0);
    }

    public void setWatermarkIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    /**
     * Like setWatermark, this marks the flag present even when the value is false, so write will
     * emit it.
     */
    public FaceTraceInfoSyncResult setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
        return this;
    }

    public void unsetHasMore() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetHasMore() {
        return this.__isset_bit_vector.get(1);
    }

    public void setHasMoreIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    /**
     * A null value unsets the field; otherwise the value is cast to the field's type, so for
     * example an Integer passed for WATERMARK throws ClassCastException. A null field makes the
     * enum switch throw NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case FACE_TRACE_INFOS:
                if (value == null) {
                    unsetFaceTraceInfos();
                } else {
                    setFaceTraceInfos((List) value);
                }
                break;
            case EXTRA_INFO:
                if (value == null) {
                    unsetExtraInfo();
                } else {
                    setExtraInfo((String) value);
                }
                break;
            case WATERMARK:
                if (value == null) {
                    unsetWatermark();
                } else {
                    setWatermark(((Long) value).longValue());
                }
                break;
            case HAS_MORE:
                if (value == null) {
                    unsetHasMore();
                } else {
                    setHasMore(((Boolean) value).booleanValue());
                }
                break;
        }
    }

    /**
     * The primitives are boxed even when unset, so a fresh object yields 0 for WATERMARK and false
     * for HAS_MORE; isSet is needed to tell absent from zero.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_TRACE_INFOS:
                return getFaceTraceInfos();
            case EXTRA_INFO:
                return getExtraInfo();
            case WATERMARK:
                return new Long(getWatermark());
            case HAS_MORE:
                return new Boolean(isHasMore());
        }
        throw new IllegalStateException();
    }

    /**
     * Rejects a null field with IllegalArgumentException before the switch would fail on it.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case FACE_TRACE_INFOS:
                return isSetFaceTraceInfos();
            case EXTRA_INFO:
                return isSetExtraInfo();
            case WATERMARK:
                return isSetWatermark();
            case HAS_MORE:
                return isSetHasMore();
        }
        throw new IllegalStateException();
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if ((other instanceof FaceTraceInfoSyncResult))
            return equals((FaceTraceInfoSyncResult) other);
        return false;
    }

    /**
     * Compares field by field in id order: a field present on one side only makes the objects
     * unequal, and a field absent on both sides is skipped whatever its stored value. For example,
     * an object after setWatermark(5) then unsetWatermark() equals a fresh one, although their
     * stored watermarks are 5 and 0. The lists are compared with List.equals, so element order
     * matters.
     */
    public boolean equals(FaceTraceInfoSyncResult other) {
        if (other == null) {
            return false;
        }
        boolean thisPresent = isSetFaceTraceInfos();
        boolean thatPresent = other.isSetFaceTraceInfos();
        if ((thisPresent) || (thatPresent)) {
            if ((!thisPresent) || (!thatPresent)) {
                return false;
            }
            if (!this.faceTraceInfos.equals(other.faceTraceInfos)) {
                return false;
            }
        }
        thisPresent = isSetExtraInfo();
        thatPresent = other.isSetExtraInfo();
        if ((thisPresent) || (thatPresent)) {
            if ((!thisPresent) || (!thatPresent)) {
                return false;
            }
            if (!this.extraInfo.equals(other.extraInfo)) {
                return false;
            }
        }
        thisPresent = isSetWatermark();
        thatPresent = other.isSetWatermark();
        if ((thisPresent) || (thatPresent)) {
            if ((!thisPresent) || (!thatPresent)) {
                return false;
            }
            if (this.watermark != other.watermark) {
                return false;
            }
        }
        thisPresent = isSetHasMore();
        thatPresent = other.isSetHasMore();
        if ((thisPresent) || (thatPresent)) {
            if ((!thisPresent) || (!thatPresent)) {
                return false;
            }
            if (this.hasMore != other.hasMore) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 for every instance, which keeps it consistent with equals whichever fields are
     * set.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by class name first, then for each field in id order by presence and then by value,
     * with the value compared only when both sides have the field. Boolean false sorts before
     * true, so an object lacking extraInfo returns -1 against one that has it before the strings
     * are looked at.
     */
    public int compareTo(FaceTraceInfoSyncResult other) {
        int lastComparison = 0;

        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        lastComparison = Boolean.valueOf(isSetFaceTraceInfos()).compareTo(Boolean.valueOf(other.isSetFaceTraceInfos()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceTraceInfos()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceTraceInfos, other.faceTraceInfos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetExtraInfo()).compareTo(Boolean.valueOf(other.isSetExtraInfo()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExtraInfo()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.extraInfo, other.extraInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWatermark()).compareTo(Boolean.valueOf(other.isSetWatermark()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWatermark()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.watermark, other.watermark);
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

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fills fields in whatever order their headers arrive and does not clear first, so a field
     * missing from the input keeps the value it had before the call; reading into a fresh object
     * leaves absent fields unset.
     */
    public void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            TField fieldHeader = protocol.readFieldBegin();
            // type 0 marks the end of the struct
            if (fieldHeader.type == TType.STOP) {
                break;
            }
            // A field id outside 1 to 4 goes to TProtocolUtil.skip and is not stored. So does a known id whose
            // type code differs from its field descriptor; that field keeps its previous value.
            switch (fieldHeader.id) {
                case 1:
                    if (fieldHeader.type == TType.LIST) {
                        org.apache.thrift.protocol.TList listHeader = protocol.readListBegin();
                        // The list is replaced, not appended to, and sized from the header count;
                        // each element is decoded by FaceTraceInfo.read on the same protocol,
                        // which must consume exactly one struct so the next element starts where
                        // it left off.
                        this.faceTraceInfos = new ArrayList(listHeader.size);
                        for (int index = 0; index < listHeader.size; index++) {
                            FaceTraceInfo info = new FaceTraceInfo();
                            info.read(protocol);
                            this.faceTraceInfos.add(info);
                        }
                        protocol.readListEnd();
                    } else {
                        TProtocolUtil.skip(protocol, fieldHeader.type);
                    }
                    break;
                case 2:
                    if (fieldHeader.type == TType.STRING) {
                        this.extraInfo = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, fieldHeader.type);
                    }
                    break;
                case 3:
                    if (fieldHeader.type == TType.I64) {
                        this.watermark = protocol.readI64();
                        // The value is assigned directly rather than through setWatermark, so the
                        // presence bit has to be set here by hand; the same holds for hasMore
                        // below.
                        setWatermarkIsSet(true);
                    } else {
                        TProtocolUtil.skip(protocol, fieldHeader.type);
                    }
                    break;
                case 4:
                    if (fieldHeader.type == TType.BOOL) {
                        this.hasMore = protocol.readBool();
                        setHasMoreIsSet(true);
                    } else {
                        TProtocolUtil.skip(protocol, fieldHeader.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(protocol, fieldHeader.type);
            }

            protocol.readFieldEnd();
        }

        protocol.readStructEnd();

        // validate has an empty body, so any combination of present and absent fields passes.
        validate();
    }

    /**
     * Ends with a stop marker, which read's loop depends on to finish. An unset watermark or
     * hasMore is left out even if its stored value is nonzero, so a write and read round trip
     * drops that value.
     */
    public void write(TProtocol protocol) throws TException {
        validate();

        protocol.writeStructBegin(STRUCT_DESC);
        if ((this.faceTraceInfos != null) && (isSetFaceTraceInfos())) {
            protocol.writeFieldBegin(FACE_TRACE_INFOS_FIELD_DESC);
            // The list header declares element type STRUCT and the current size, and the loop
            // writes that many elements, matching the count read uses.
            protocol.writeListBegin(new org.apache.thrift.protocol.TList(
                    org.apache.thrift.protocol.TType.STRUCT, this.faceTraceInfos.size()));
            for (FaceTraceInfo info : this.faceTraceInfos) {
                info.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        if ((this.extraInfo != null) && (isSetExtraInfo())) {
            protocol.writeFieldBegin(EXTRA_INFO_FIELD_DESC);
            protocol.writeString(this.extraInfo);
            protocol.writeFieldEnd();
        }
        if (isSetWatermark()) {
            protocol.writeFieldBegin(WATERMARK_FIELD_DESC);
            protocol.writeI64(this.watermark);
            protocol.writeFieldEnd();
        }
        if (isSetHasMore()) {
            protocol.writeFieldBegin(HAS_MORE_FIELD_DESC);
            protocol.writeBool(this.hasMore);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Lists present fields only, separated by ", "; first drops to 0 once a field is written so
     * each later one gets a leading separator. For example, watermark 7 and hasMore true alone
     * give FaceTraceInfoSyncResult(watermark:7, hasMore:true), and an empty object gives
     * FaceTraceInfoSyncResult().
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("FaceTraceInfoSyncResult(");
        int first = 1;
        if (isSetFaceTraceInfos()) {
            builder.append("faceTraceInfos:");
            if (this.faceTraceInfos == null) {
                builder.append("null");
            } else {
                builder.append(this.faceTraceInfos);
            }
            first = 0;
        }
        if (isSetExtraInfo()) {
            if (first == 0) {
                builder.append(", ");
            }
            builder.append("extraInfo:");
            if (this.extraInfo == null) {
                builder.append("null");
            } else {
                builder.append(this.extraInfo);
            }
            first = 0;
        }
        if (isSetWatermark()) {
            if (first == 0) {
                builder.append(", ");
            }
            builder.append("watermark:");
            builder.append(this.watermark);
            first = 0;
        }
        if (isSetHasMore()) {
            if (first == 0) {
                builder.append(", ");
            }
            builder.append("hasMore:");
            builder.append(this.hasMore);
        }
        builder.append(")");
        return builder.toString();
    }

    public void validate() {
    }

    /**
     * Maps each field to its Thrift id and wire name for the generic accessors; the ids must match
     * the field descriptors and read's cases.
     */
    public static enum _Fields implements org.apache.thrift.TFieldIdEnum {
        FACE_TRACE_INFOS(
                (short) 1, "faceTraceInfos"),
        EXTRA_INFO(
                (short) 2, "extraInfo"),
        WATERMARK(
                (short) 3, "watermark"),
        HAS_MORE(
                (short) 4, "hasMore");

        private static final Map<String, _Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for an unknown id rather than throwing; fieldForId passes that null
         * through, while findByThriftIdOrThrow turns it into an IllegalArgumentException naming
         * the id.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return FACE_TRACE_INFOS;
                case 2:
                    return EXTRA_INFO;
                case 3:
                    return WATERMARK;
                case 4:
                    return HAS_MORE;
            }
            return null;
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields field = findByThriftId(fieldId);
            if (field == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return field;
        }


        /**
         * Looks up by wire name such as watermark, not by the constant name WATERMARK; an unknown
         * name gives null.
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
            // Runs after every constant has been constructed, so each field name is already set
            // when the name index is built.
            for (_Fields field : EnumSet.allOf(_Fields.class))
                byName.put(field.getFieldName(), field);
        }
    }
}
