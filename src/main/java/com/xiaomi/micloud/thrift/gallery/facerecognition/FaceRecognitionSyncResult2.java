/*
 * Holds a Thrift struct with five numbered fields: a list of FaceRecognitionRecord, an extraInfo
 * string, a 64-bit watermark, a hasMore flag and a string-to-string map. It also moves that struct
 * to and from a TProtocol. The reference fields count as set when non-null, while the two
 * primitives keep presence in a two-bit BitSet. read fills fields in whatever order they arrive,
 * then requires watermark and hasMore and calls validate, which requires extraInfo. write calls
 * validate first, then emits fields in id order. The copy constructor, equals, compareTo and
 * toString all walk the fields in that same id order.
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
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceRecognitionSyncResult2 implements Serializable, Cloneable, TBase<FaceRecognitionSyncResult2, FaceRecognitionSyncResult2._Fields> {
    /**
     * Struct name passed to writeStructBegin; the read path never checks it.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceRecognitionSyncResult2");
    /**
     * Each descriptor pairs a field name with its wire type byte and its id, and write emits these
     * ids. The read switch checks an incoming field's type against the same TType constants.
     */
    private static final TField RECORDS_FIELD_DESC = new TField("records", TType.LIST, (short) 1);
    private static final TField EXTRA_INFO_FIELD_DESC = new TField("extraInfo", TType.STRING, (short) 2);
    private static final TField WATERMARK_FIELD_DESC = new TField("watermark", TType.I64, (short) 3);
    private static final TField HAS_MORE_FIELD_DESC = new TField("hasMore", TType.BOOL, (short) 4);
    private static final TField NEW_FACE_INFOS_FIELD_DESC = new TField("newFaceInfos", TType.MAP, (short) 5);
    /**
     * Unmodifiable per-field metadata built in the static block below and registered under this
     * class, so Thrift's reflection helpers can look it up by class.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Bit indexes into __isset_bit_vector. The accessors below use the literals 0 and 1 directly,
     * so these constants and those literals must change together.
     */
    private static final int __HASMORE_ISSET_ID = 1;
    private static final int __WATERMARK_ISSET_ID = 0;
    /**
     * One bit per primitive field, because a long or boolean cannot be null to mark that it was
     * never given.
     */
    private BitSet __isset_bit_vector;
    private List<FaceRecognitionRecord> records;
    private String extraInfo;
    /**
     * A value of 0 here cannot by itself tell "unset" from "set to zero"; isSetWatermark reads the
     * bit to tell them apart.
     */
    private long watermark;
    private boolean hasMore;
    private Map<String, String> newFaceInfos;

    /**
     * Maps each field between its wire id, its name and an enum constant. It is used by the
     * generic accessors setFieldValue, getFieldValue and isSet.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        RECORDS((short) 1, "records"),
        EXTRA_INFO((short) 2, "extraInfo"),
        WATERMARK((short) 3, "watermark"),
        HAS_MORE((short) 4, "hasMore"),
        NEW_FACE_INFOS((short) 5, "newFaceInfos");

        /**
         * Filled once in the static block from every constant, keyed by the exact field name.
         */
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            byName = new HashMap();
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                byName.put(fields.getFieldName(), fields);
            }
        }

        /**
         * Returns null for any id outside 1 to 5, so callers such as fieldForId must handle null.
         * The read switch keeps its own id cases.
         */
        public static _Fields findByThriftId(int i) {
            switch (i) {
                case 1:
                    return RECORDS;
                case 2:
                    return EXTRA_INFO;
                case 3:
                    return WATERMARK;
                case 4:
                    return HAS_MORE;
                case 5:
                    return NEW_FACE_INFOS;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id fails; for example 6 throws "Field 6 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int i) {
            _Fields findByThriftId = findByThriftId(i);
            if (findByThriftId != null) {
                return findByThriftId;
            }
            throw new IllegalArgumentException("Field " + i + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive lookup; an unknown name such as "Records" yields null.
         */
        public static _Fields findByName(String str) {
            return (_Fields) byName.get(str);
        }

        private _Fields(short s, String str) {
            this._thriftId = s;
            this._fieldName = str;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    static {
        // records and newFaceInfos are declared OPTIONAL; extraInfo, watermark and hasMore are
        // REQUIRED, matching the checks in read and validate.
        Map enumMap = new EnumMap(_Fields.class);
        enumMap.put(_Fields.RECORDS, new org.apache.thrift.meta_data.FieldMetaData("records", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceRecognitionRecord.class))));
        enumMap.put(_Fields.EXTRA_INFO, new org.apache.thrift.meta_data.FieldMetaData("extraInfo", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.WATERMARK, new org.apache.thrift.meta_data.FieldMetaData("watermark", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        enumMap.put(_Fields.HAS_MORE, new org.apache.thrift.meta_data.FieldMetaData("hasMore", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
        enumMap.put(_Fields.NEW_FACE_INFOS, new org.apache.thrift.meta_data.FieldMetaData("newFaceInfos", org.apache.thrift.TFieldRequirementType.OPTIONAL, new MapMetaData(TType.MAP, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceRecognitionSyncResult2.class, metaDataMap);
    }

    /**
     * The BitSet starts all clear, so watermark and hasMore count as unset until a setter or read
     * marks them.
     */
    public FaceRecognitionSyncResult2() {
        this.__isset_bit_vector = new BitSet(2);
    }

    /**
     * Copies the isset bits first by clearing and OR-ing in the source's bits. Records are rebuilt
     * one by one through FaceRecognitionRecord's copy constructor, so the two instances share no
     * record objects. The map is rebuilt entry by entry into a new HashMap. Primitives are copied
     * whatever their bits say, since the bits travel separately.
     */
    public FaceRecognitionSyncResult2(FaceRecognitionSyncResult2 faceRecognitionSyncResult2) {
        this.__isset_bit_vector = new BitSet(2);
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(faceRecognitionSyncResult2.__isset_bit_vector);
        if (faceRecognitionSyncResult2.isSetRecords()) {
            List<FaceRecognitionRecord> list = new ArrayList();
            for (FaceRecognitionRecord faceRecognitionRecord : faceRecognitionSyncResult2.records) {
                list.add(new FaceRecognitionRecord(faceRecognitionRecord));
            }
            this.records = list;
        }
        if (faceRecognitionSyncResult2.isSetExtraInfo()) {
            this.extraInfo = faceRecognitionSyncResult2.extraInfo;
        }
        this.watermark = faceRecognitionSyncResult2.watermark;
        this.hasMore = faceRecognitionSyncResult2.hasMore;
        if (faceRecognitionSyncResult2.isSetNewFaceInfos()) {
            Map hashMap = new HashMap();
            for (Map.Entry<String, String> entry : faceRecognitionSyncResult2.newFaceInfos.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
            this.newFaceInfos = hashMap;
        }
    }

    /**
     * Fills the three required fields and marks both primitive bits. A null extraInfo leaves that
     * field unset, and validate, and so write, would then throw.
     */
    public FaceRecognitionSyncResult2(String extraInfo, long watermark, boolean hasMore) {
        this();
        this.extraInfo = extraInfo;
        this.watermark = watermark;
        setWatermarkIsSet(true);
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
    }

    /**
     * Copies through the constructor above, so record elements and the map are new objects in the
     * copy.
     */
    public FaceRecognitionSyncResult2 deepCopy() {
        return new FaceRecognitionSyncResult2(this);
    }

    /**
     * Resets primitives to 0 and false as well as clearing their bits, so a cleared instance
     * equals a freshly built one under equals.
     */
    public void clear() {
        this.records = null;
        this.extraInfo = null;
        setWatermarkIsSet(false);
        this.watermark = 0;
        setHasMoreIsSet(false);
        this.hasMore = false;
        this.newFaceInfos = null;
    }

    /**
     * Reports 0 both for an unset list and for an empty one.
     */
    public int getRecordsSize() {
        return this.records == null ? 0 : this.records.size();
    }

    /**
     * Returns null, not an empty iterator, when records is unset, so callers must check before
     * iterating.
     */
    public Iterator<FaceRecognitionRecord> getRecordsIterator() {
        return this.records == null ? null : this.records.iterator();
    }

    /**
     * Creates the list on first use; after this call isSetRecords is true.
     */
    public void addToRecords(FaceRecognitionRecord faceRecognitionRecord) {
        if (this.records == null) {
            this.records = new ArrayList();
        }
        this.records.add(faceRecognitionRecord);
    }

    public List<FaceRecognitionRecord> getRecords() {
        return this.records;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here; passing null
     * makes the field unset.
     */
    public FaceRecognitionSyncResult2 setRecords(List<FaceRecognitionRecord> list) {
        this.records = list;
        return this;
    }

    public void unsetRecords() {
        this.records = null;
    }

    public boolean isSetRecords() {
        return this.records != null;
    }

    /**
     * Passing true does nothing here, because presence follows only from a non-null list; only
     * false has an effect.
     */
    public void setRecordsIsSet(boolean value) {
        if (!value) {
            this.records = null;
        }
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * Stores the string as given; null makes the field unset and validate would then fail.
     */
    public FaceRecognitionSyncResult2 setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public void unsetExtraInfo() {
        this.extraInfo = null;
    }

    public boolean isSetExtraInfo() {
        return this.extraInfo != null;
    }

    /**
     * As with records, true is a no-op and false nulls the field.
     */
    public void setExtraInfoIsSet(boolean value) {
        if (!value) {
            this.extraInfo = null;
        }
    }

    public long getWatermark() {
        return this.watermark;
    }

    /**
     * Also marks the bit, so setWatermark(0) counts as set even though the value equals the
     * default.
     */
    public FaceRecognitionSyncResult2 setWatermark(long watermark) {
        this.watermark = watermark;
        setWatermarkIsSet(true);
        return this;
    }

    /**
     * Clears only the bit; the stored value stays and getWatermark still returns it. write emits
     * the value whatever the bit says.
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
     * Marks the bit along with the value, so setHasMore(false) counts as set.
     */
    public FaceRecognitionSyncResult2 setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setHasMoreIsSet(true);
        return this;
    }

    /**
     * Clears the bit only; isHasMore keeps returning the last value.
     */
    public void unsetHasMore() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetHasMore() {
        return this.__isset_bit_vector.get(1);
    }

    public void setHasMoreIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    public int getNewFaceInfosSize() {
        return this.newFaceInfos == null ? 0 : this.newFaceInfos.size();
    }

    /**
     * Creates a HashMap on first use; putting an existing key replaces its value.
     */
    public void putToNewFaceInfos(String key, String value) {
        if (this.newFaceInfos == null) {
            this.newFaceInfos = new HashMap();
        }
        this.newFaceInfos.put(key, value);
    }

    public Map<String, String> getNewFaceInfos() {
        return this.newFaceInfos;
    }

    /**
     * Keeps the caller's map itself, without copying; null makes the field unset.
     */
    public FaceRecognitionSyncResult2 setNewFaceInfos(Map<String, String> map) {
        this.newFaceInfos = map;
        return this;
    }

    public void unsetNewFaceInfos() {
        this.newFaceInfos = null;
    }

    public boolean isSetNewFaceInfos() {
        return this.newFaceInfos != null;
    }

    public void setNewFaceInfosIsSet(boolean value) {
        if (!value) {
            this.newFaceInfos = null;
        }
    }

    /**
     * A null value unsets the chosen field. Any other value is cast to the field's Java type, so a
     * wrong type throws ClassCastException; for example WATERMARK needs a Long, and an Integer
     * fails.
     */
    public void setFieldValue(_Fields _fields, Object obj) {
        switch (_fields) {
            case RECORDS:
                if (obj == null) {
                    unsetRecords();
                    return;
                } else {
                    setRecords((List) obj);
                    return;
                }
            case EXTRA_INFO:
                if (obj == null) {
                    unsetExtraInfo();
                    return;
                } else {
                    setExtraInfo((String) obj);
                    return;
                }
            case WATERMARK:
                if (obj == null) {
                    unsetWatermark();
                    return;
                } else {
                    setWatermark(((Long) obj).longValue());
                    return;
                }
            case HAS_MORE:
                if (obj == null) {
                    unsetHasMore();
                    return;
                } else {
                    setHasMore(((Boolean) obj).booleanValue());
                    return;
                }
            case NEW_FACE_INFOS:
                if (obj == null) {
                    unsetNewFaceInfos();
                    return;
                } else {
                    setNewFaceInfos((Map) obj);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Boxes the primitives and returns them even when unset, giving 0 or false in that case. Use
     * isSet to tell unset from default.
     */
    public Object getFieldValue(_Fields _fields) {
        switch (_fields) {
            case RECORDS:
                return getRecords();
            case EXTRA_INFO:
                return getExtraInfo();
            case WATERMARK:
                return new Long(getWatermark());
            case HAS_MORE:
                return new Boolean(isHasMore());
            case NEW_FACE_INFOS:
                return getNewFaceInfos();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Throws IllegalArgumentException on a null field. Otherwise it delegates to the matching
     * isSet method, so presence follows the same null or bit rules.
     */
    public boolean isSet(_Fields _fields) {
        if (_fields == null) {
            throw new IllegalArgumentException();
        }
        switch (_fields) {
            case RECORDS:
                return isSetRecords();
            case EXTRA_INFO:
                return isSetExtraInfo();
            case WATERMARK:
                return isSetWatermark();
            case HAS_MORE:
                return isSetHasMore();
            case NEW_FACE_INFOS:
                return isSetNewFaceInfos();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Anything that is not a FaceRecognitionSyncResult2, including null, is unequal.
     */
    public boolean equals(Object obj) {
        return obj == null ? false : obj instanceof FaceRecognitionSyncResult2 ? equals((FaceRecognitionSyncResult2) obj) : false;
    }

    /**
     * Optional reference fields match when both are unset, or when both are set and equal.
     * watermark and hasMore are compared by value alone, ignoring their bits. So an instance with
     * watermark unset at 0 equals one where it was set to 0.
     */
    public boolean equals(FaceRecognitionSyncResult2 faceRecognitionSyncResult2) {
        boolean equal = true;
        if (faceRecognitionSyncResult2 == null) {
            return false;
        }
        boolean isSetRecords = isSetRecords();
        boolean isSetRecords2 = faceRecognitionSyncResult2.isSetRecords();
        if ((isSetRecords || isSetRecords2) && !(isSetRecords && isSetRecords2 && this.records.equals(faceRecognitionSyncResult2.records))) {
            return false;
        }
        isSetRecords = isSetExtraInfo();
        isSetRecords2 = faceRecognitionSyncResult2.isSetExtraInfo();
        if ((isSetRecords || isSetRecords2) && !(isSetRecords && isSetRecords2 && this.extraInfo.equals(faceRecognitionSyncResult2.extraInfo))) {
            return false;
        }
        if (!(this.watermark == faceRecognitionSyncResult2.watermark && this.hasMore == faceRecognitionSyncResult2.hasMore)) {
            return false;
        }
        isSetRecords = isSetNewFaceInfos();
        isSetRecords2 = faceRecognitionSyncResult2.isSetNewFaceInfos();
        if (isSetRecords || isSetRecords2) {
            if (!(isSetRecords && isSetRecords2 && this.newFaceInfos.equals(faceRecognitionSyncResult2.newFaceInfos))) {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * Returns 0 for every instance, so any two equal instances share a hash code.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Instances of different classes are ordered by class name. Otherwise fields are compared in
     * id order: an unset field sorts before a set one, and the first non-zero result wins. For
     * example, if this has records unset and the other has them set,
     * Boolean.FALSE.compareTo(Boolean.TRUE) gives -1 at once.
     */
    public int compareTo(FaceRecognitionSyncResult2 faceRecognitionSyncResult2) {
        int comparison;
        if (getClass().equals(faceRecognitionSyncResult2.getClass())) {
            comparison = Boolean.valueOf(isSetRecords()).compareTo(Boolean.valueOf(faceRecognitionSyncResult2.isSetRecords()));
            if (comparison == 0) {
                if (isSetRecords()) {
                    // TBaseHelper compares the lists element by element; a shorter list that
                    // matches the longer one's prefix sorts first.
                    comparison = org.apache.thrift.TBaseHelper.compareTo(this.records, faceRecognitionSyncResult2.records);
                    if (comparison != 0) {
                        return comparison;
                    }
                }
                comparison = Boolean.valueOf(isSetExtraInfo()).compareTo(Boolean.valueOf(faceRecognitionSyncResult2.isSetExtraInfo()));
                if (comparison == 0) {
                    if (isSetExtraInfo()) {
                        comparison = org.apache.thrift.TBaseHelper.compareTo(this.extraInfo, faceRecognitionSyncResult2.extraInfo);
                        if (comparison != 0) {
                            return comparison;
                        }
                    }
                    comparison = Boolean.valueOf(isSetWatermark()).compareTo(Boolean.valueOf(faceRecognitionSyncResult2.isSetWatermark()));
                    if (comparison == 0) {
                        if (isSetWatermark()) {
                            // Only reached when both watermarks are set; an unset pair skips
                            // straight on to hasMore.
                            comparison = org.apache.thrift.TBaseHelper.compareTo(this.watermark, faceRecognitionSyncResult2.watermark);
                            if (comparison != 0) {
                                return comparison;
                            }
                        }
                        comparison = Boolean.valueOf(isSetHasMore()).compareTo(Boolean.valueOf(faceRecognitionSyncResult2.isSetHasMore()));
                        if (comparison == 0) {
                            if (isSetHasMore()) {
                                comparison = org.apache.thrift.TBaseHelper.compareTo(this.hasMore, faceRecognitionSyncResult2.hasMore);
                                if (comparison != 0) {
                                    return comparison;
                                }
                            }
                            comparison = Boolean.valueOf(isSetNewFaceInfos()).compareTo(Boolean.valueOf(faceRecognitionSyncResult2.isSetNewFaceInfos()));
                            if (comparison == 0) {
                                if (isSetNewFaceInfos()) {
                                    // Maps are compared through TBaseHelper once both are set.
                                    comparison = org.apache.thrift.TBaseHelper.compareTo(this.newFaceInfos, faceRecognitionSyncResult2.newFaceInfos);
                                    if (comparison != 0) {
                                        return comparison;
                                    }
                                }
                                // Every field tied, so the two instances order as equal.
                                comparison = 0;
                            }
                        }
                    }
                }
            }
        } else {
            comparison = getClass().getName().compareTo(faceRecognitionSyncResult2.getClass().getName());
        }
        return comparison;
    }

    /**
     * Delegates to findByThriftId and so returns null for an unknown id.
     */
    public _Fields fieldForId(int i) {
        return _Fields.findByThriftId(i);
    }

    /**
     * Fills this instance until field.type is 0. Fields are not cleared first, so a field absent from
     * the input keeps its earlier value and isset bit. A repeated field id replaces the earlier
     * value.
     */
    public void read(TProtocol protocol) throws TException {
        try {
            protocol.readStructBegin();
            while (true) {
                TField field = protocol.readFieldBegin();
                if (field.type != TType.STOP) {
                    org.apache.thrift.protocol.TList list;
                    // field.id picks the field id. field.type must equal the byte given in that
                    // field's descriptor above. On a mismatch, or for an unknown id, field.type is
                    // passed to TProtocolUtil.skip and the field is left unchanged.
                    switch (field.id) {
                        case 1:
                            if (field.type != TType.LIST) {
                                TProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                            list = protocol.readListBegin();
                            // Sizes the list from the count in the list header. Each
                            // FaceRecognitionRecord.read consumes one whole nested struct,
                            // including its own stop marker.
                            this.records = new ArrayList(list.size);
                            for (int index = 0; index < list.size; index++) {
                                FaceRecognitionRecord faceRecognitionRecord = new FaceRecognitionRecord();
                                faceRecognitionRecord.read(protocol);
                                this.records.add(faceRecognitionRecord);
                            }
                            protocol.readListEnd();
                            break;
                        case 2:
                            if (field.type != TType.STRING) {
                                TProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                            // A repeated field 2 overwrites the earlier string.
                            this.extraInfo = protocol.readString();
                            break;
                        case 3:
                            if (field.type != TType.I64) {
                                TProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                            // The bit is set only after a value of the right type was read, so a
                            // skipped field 3 leaves watermark unset.
                            this.watermark = protocol.readI64();
                            setWatermarkIsSet(true);
                            break;
                        case 4:
                            if (field.type != TType.BOOL) {
                                TProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                            this.hasMore = protocol.readBool();
                            setHasMoreIsSet(true);
                            break;
                        case 5:
                            if (field.type != TType.MAP) {
                                TProtocolUtil.skip(protocol, field.type);
                                break;
                            }
                            org.apache.thrift.protocol.TMap map = protocol.readMapBegin();
                            // Starts the HashMap at twice the entry count, so with the default
                            // 0.75 load factor it does not need to grow while filling. For
                            // example, 3 entries give capacity 6, rounded to 8 with a threshold of
                            // 6.
                            this.newFaceInfos = new HashMap(map.size * 2);
                            for (int index = 0; index < map.size; index++) {
                                // Key and value strings alternate in the same order write emits
                                // them; a duplicate key keeps the later value.
                                String key = protocol.readString();
                                String value = protocol.readString();
                                this.newFaceInfos.put(key, value);
                            }
                            protocol.readMapEnd();
                            break;
                        default:
                            TProtocolUtil.skip(protocol, field.type);
                            break;
                    }
                    protocol.readFieldEnd();
                } else {
                    // Required checks run in a fixed order, watermark, then hasMore, then
                    // extraInfo through validate. The message therefore names the first one
                    // missing in that order.
                    protocol.readStructEnd();
                    if (!isSetWatermark()) {
                        throw new org.apache.thrift.protocol.TProtocolException("Required field 'watermark' was not found in serialized data! Struct: " + toString());
                    } else if (isSetHasMore()) {
                        validate();
                        return;
                    } else {
                        throw new org.apache.thrift.protocol.TProtocolException("Required field 'hasMore' was not found in serialized data! Struct: " + toString());
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable, including TException and TProtocolException, is rethrown unchanged,
            // so callers see the original type. Fields read before the failure keep their new
            // values.
            throw sneakyThrow(thrown);
        }
    }

    public void write(TProtocol protocol) throws TException {
        // Checking before writeStructBegin means nothing reaches the protocol when extraInfo is
        // null.
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (this.records != null && isSetRecords()) {
            protocol.writeFieldBegin(RECORDS_FIELD_DESC);
            // The list header declares STRUCT elements and the current size; each record then
            // writes its own struct.
            protocol.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.records.size()));
            for (FaceRecognitionRecord record : this.records) {
                record.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        if (this.extraInfo != null) {
            protocol.writeFieldBegin(EXTRA_INFO_FIELD_DESC);
            protocol.writeString(this.extraInfo);
            protocol.writeFieldEnd();
        }
        // watermark and hasMore are written unconditionally, even with their bits clear. Reading
        // such output back therefore always sets both bits.
        protocol.writeFieldBegin(WATERMARK_FIELD_DESC);
        protocol.writeI64(this.watermark);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(HAS_MORE_FIELD_DESC);
        protocol.writeBool(this.hasMore);
        protocol.writeFieldEnd();
        if (this.newFaceInfos != null && isSetNewFaceInfos()) {
            protocol.writeFieldBegin(NEW_FACE_INFOS_FIELD_DESC);
            // The map header declares STRING keys and values; entries are written in HashMap
            // iteration order, which is unspecified.
            protocol.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRING, this.newFaceInfos.size()));
            for (Map.Entry<String, String> entry : this.newFaceInfos.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }
        // The stop marker ends the struct; it is what makes the read loop leave its switch and run
        // the required-field checks.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * records and newFaceInfos appear only when set, while extraInfo, watermark and hasMore always
     * appear. The flag i starts at 1 and drops to 0 once records is printed, so ", " goes before
     * extraInfo only in that case. With nothing set the output is
     * "FaceRecognitionSyncResult2(extraInfo:null, watermark:0, hasMore:false)".
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("FaceRecognitionSyncResult2(");
        int i = 1;
        if (isSetRecords()) {
            stringBuilder.append("records:");
            if (this.records == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.records);
            }
            i = 0;
        }
        if (i == 0) {
            stringBuilder.append(", ");
        }
        stringBuilder.append("extraInfo:");
        if (this.extraInfo == null) {
            stringBuilder.append("null");
        } else {
            stringBuilder.append(this.extraInfo);
        }
        stringBuilder.append(", ");
        stringBuilder.append("watermark:");
        stringBuilder.append(this.watermark);
        stringBuilder.append(", ");
        stringBuilder.append("hasMore:");
        stringBuilder.append(this.hasMore);
        if (isSetNewFaceInfos()) {
            stringBuilder.append(", ");
            stringBuilder.append("newFaceInfos:");
            if (this.newFaceInfos == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.newFaceInfos);
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Only extraInfo is checked here, because the required primitives are checked in read from
     * their bits. The TProtocolException is rethrown through sneakyThrow, so validate needs no
     * throws clause.
     */
    public void validate() {
        try {
            if (this.extraInfo == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'extraInfo' was not present! Struct: " + toString());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable passes through
        // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(...)"
        // where the compiler expects a throw.
        throw (T) thrown;
    }
}
