/*
 * Carries a list of image tag records, a watermark, an extra-info string and a hasMore flag as an
 * Apache Thrift struct whose four fields are all optional. read fills fields from a TProtocol by
 * numeric id, and write emits only the fields currently set, so presence tracking decides what
 * goes on the wire. The list and string count as set when non-null, while the two primitives keep
 * presence in a shared BitSet. The copy constructor, equals, compareTo and toString all check that
 * presence before looking at values. The nested _Fields enum maps ids and names to fields for the
 * generic getFieldValue, setFieldValue and isSet accessors.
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

public class TagInfoSyncResult implements Serializable, Cloneable, TBase<TagInfoSyncResult, TagInfoSyncResult._Fields> {
    /**
     * Per-field metadata with every field marked OPTIONAL, built once in the static block and
     * exposed read-only.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    private static final TStruct STRUCT_DESC = new TStruct("TagInfoSyncResult");
    /**
     * Each descriptor pairs a wire name and type with the id that read switches on; ids 1 to 4
     * must agree with read, _Fields and findByThriftId.
     */
    private static final TField IMAGE_TAG_INFO_RECORDS_FIELD_DESC = new TField("imageTagInfoRecords", TType.LIST, (short) 1);
    private static final TField WATERMARK_FIELD_DESC = new TField("watermark", TType.I64, (short) 2);
    private static final TField EXTRA_INFO_FIELD_DESC = new TField("extraInfo", TType.STRING, (short) 3);
    private static final TField HAS_MORE_FIELD_DESC = new TField("hasMore", TType.BOOL, (short) 4);
    /**
     * Bit positions in __isset_bit_vector; the accessors below use the literal indexes 0 and 1, so
     * these constants must keep those values.
     */
    private static final int __WATERMARK_ISSET_ID = 0;
    private static final int __HASMORE_ISSET_ID = 1;
    private List<ImageTagInfoRecord> imageTagInfoRecords;
    /**
     * Primitives cannot be null, so their presence lives in the bit vector: a watermark of 0 or a
     * hasMore of false is still written when its bit is set.
     */
    private long watermark;
    private String extraInfo;
    private boolean hasMore;
    // Bit 0: watermark set, bit 1: hasMore set
    private BitSet __isset_bit_vector = new BitSet(2);

    static {
        // EnumMap keeps entries in _Fields declaration order, and registering with FieldMetaData
        // lets Thrift utilities find this metadata by class.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> enumMap = new EnumMap<>(_Fields.class);
        enumMap.put(_Fields.IMAGE_TAG_INFO_RECORDS, new org.apache.thrift.meta_data.FieldMetaData("imageTagInfoRecords", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, ImageTagInfoRecord.class))));
        enumMap.put(_Fields.WATERMARK, new org.apache.thrift.meta_data.FieldMetaData("watermark", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        enumMap.put(_Fields.EXTRA_INFO, new org.apache.thrift.meta_data.FieldMetaData("extraInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.HAS_MORE, new org.apache.thrift.meta_data.FieldMetaData("hasMore", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(TagInfoSyncResult.class, metaDataMap);
    }

    public TagInfoSyncResult() {
    }

    /**
     * Deep copy. Presence bits are copied first. Each record is then cloned through its own copy
     * constructor into a fresh list. The string is shared because String is immutable.
     */
    public TagInfoSyncResult(TagInfoSyncResult tagInfoSyncResult) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(tagInfoSyncResult.__isset_bit_vector);
        if (tagInfoSyncResult.isSetImageTagInfoRecords()) {
            List<ImageTagInfoRecord> arrayList = new ArrayList<>();
            for (ImageTagInfoRecord record : tagInfoSyncResult.imageTagInfoRecords) {
                arrayList.add(new ImageTagInfoRecord(record));
            }
            this.imageTagInfoRecords = arrayList;
        }
        // Primitives are copied even when unset; the presence bits copied above keep them absent.
        this.watermark = tagInfoSyncResult.watermark;
        if (tagInfoSyncResult.isSetExtraInfo()) {
            this.extraInfo = tagInfoSyncResult.extraInfo;
        }
        this.hasMore = tagInfoSyncResult.hasMore;
    }

    public void unsetImageTagInfoRecords() {
        this.imageTagInfoRecords = null;
    }

    public List<ImageTagInfoRecord> getImageTagInfoRecords() {
        return this.imageTagInfoRecords;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here; passing
     * null leaves the field unset.
     */
    public TagInfoSyncResult setImageTagInfoRecords(List<ImageTagInfoRecord> imageTagInfoRecords) {
        this.imageTagInfoRecords = imageTagInfoRecords;
        return this;
    }

    public long getWatermark() {
        return this.watermark;
    }

    /**
     * Besides storing the value, this raises the presence bit so that write sends it even when it
     * is 0; returns this for chaining.
     */
    public TagInfoSyncResult setWatermark(long watermark) {
        this.watermark = watermark;
        setWatermarkIsSet(true);
        return this;
    }

    /**
     * Only clears the presence bit; the old number stays in the field, but equals, compareTo,
     * write and toString ignore it.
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

    public String getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * Presence is just non-null, so passing null leaves extraInfo unset.
     */
    public TagInfoSyncResult setExtraInfo(String extraInfo) {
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
     * Passing true has no effect; the string becomes set only by assigning a non-null value.
     */
    public void setExtraInfoIsSet(boolean value) {
        if (!value) {
            this.extraInfo = null;
        }
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public TagInfoSyncResult setHasMore(boolean hasMore) {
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
     * Null unsets the field; otherwise the Object is cast to the field's type, so a value of the
     * wrong type throws ClassCastException, and a null _fields makes the switch throw
     * NullPointerException.
     */
    public void setFieldValue(_Fields _fields, Object obj) {
        switch (_fields) {
            case IMAGE_TAG_INFO_RECORDS:
                if (obj == null) {
                    unsetImageTagInfoRecords();
                    return;
                } else {
                    setImageTagInfoRecords((List) obj);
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
            case EXTRA_INFO:
                if (obj == null) {
                    unsetExtraInfo();
                    return;
                } else {
                    setExtraInfo((String) obj);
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
            default:
                return;
        }
    }

    /**
     * Primitives come back boxed and regardless of presence, so an unset watermark returns
     * whatever number is stored.
     */
    public Object getFieldValue(_Fields _fields) {
        switch (_fields) {
            case IMAGE_TAG_INFO_RECORDS:
                return getImageTagInfoRecords();
            case WATERMARK:
                return new Long(getWatermark());
            case EXTRA_INFO:
                return getExtraInfo();
            case HAS_MORE:
                return new Boolean(isHasMore());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike the other generic accessors, a null field is rejected explicitly with
     * IllegalArgumentException.
     */
    public boolean isSet(_Fields _fields) {
        if (_fields != null) {
            switch (_fields) {
                case IMAGE_TAG_INFO_RECORDS:
                    return isSetImageTagInfoRecords();
                case WATERMARK:
                    return isSetWatermark();
                case EXTRA_INFO:
                    return isSetExtraInfo();
                case HAS_MORE:
                    return isSetHasMore();
                default:
                    throw new IllegalStateException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TagInfoSyncResult)) {
            return false;
        }
        return equals((TagInfoSyncResult) obj);
    }

    /**
     * A field is checked only when at least one side has it set, and then both must have it set
     * with equal values. A field unset on both sides is skipped, so two results whose watermarks
     * are unset but hold different numbers still compare equal.
     */
    public boolean equals(TagInfoSyncResult tagInfoSyncResult) {
        if (tagInfoSyncResult == null) {
            return false;
        }
        boolean thisHasRecords = isSetImageTagInfoRecords();
        boolean thatHasRecords = tagInfoSyncResult.isSetImageTagInfoRecords();
        // List equality compares element by element using ImageTagInfoRecord.equals.
        if ((thisHasRecords || thatHasRecords) && !(thisHasRecords && thatHasRecords && this.imageTagInfoRecords.equals(tagInfoSyncResult.imageTagInfoRecords))) {
            return false;
        }
        boolean thisHasWatermark = isSetWatermark();
        boolean thatHasWatermark = tagInfoSyncResult.isSetWatermark();
        if ((thisHasWatermark || thatHasWatermark) && !(thisHasWatermark && thatHasWatermark && this.watermark == tagInfoSyncResult.watermark)) {
            return false;
        }
        boolean thisHasExtraInfo = isSetExtraInfo();
        boolean thatHasExtraInfo = tagInfoSyncResult.isSetExtraInfo();
        if ((thisHasExtraInfo || thatHasExtraInfo) && !(thisHasExtraInfo && thatHasExtraInfo && this.extraInfo.equals(tagInfoSyncResult.extraInfo))) {
            return false;
        }
        boolean thisHasHasMore = isSetHasMore();
        boolean thatHasHasMore = tagInfoSyncResult.isSetHasMore();
        if ((thisHasHasMore || thatHasHasMore) && !(thisHasHasMore && thatHasHasMore && this.hasMore == tagInfoSyncResult.hasMore)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Different classes order by class name. Otherwise fields are compared in id order: for each
     * field the unset side sorts first, because Boolean false is less than true, and values are
     * compared only when both sides are set. The first nonzero result is returned.
     */
    @Override
    public int compareTo(TagInfoSyncResult tagInfoSyncResult) {
        int watermarkComparison;
        int recordsComparison;
        if (!getClass().equals(tagInfoSyncResult.getClass())) {
            return getClass().getName().compareTo(tagInfoSyncResult.getClass().getName());
        }
        int compareTo = Boolean.valueOf(isSetImageTagInfoRecords()).compareTo(Boolean.valueOf(tagInfoSyncResult.isSetImageTagInfoRecords()));
        if (compareTo != 0) {
            return compareTo;
        }
        if (isSetImageTagInfoRecords() && (recordsComparison = org.apache.thrift.TBaseHelper.compareTo(this.imageTagInfoRecords, tagInfoSyncResult.imageTagInfoRecords)) != 0) {
            return recordsComparison;
        }
        int compareTo2 = Boolean.valueOf(isSetWatermark()).compareTo(Boolean.valueOf(tagInfoSyncResult.isSetWatermark()));
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (isSetWatermark() && (watermarkComparison = org.apache.thrift.TBaseHelper.compareTo(this.watermark, tagInfoSyncResult.watermark)) != 0) {
            return watermarkComparison;
        }
        int compareTo3 = Boolean.valueOf(isSetExtraInfo()).compareTo(Boolean.valueOf(tagInfoSyncResult.isSetExtraInfo()));
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (isSetExtraInfo()) {
            int extraInfoComparison = org.apache.thrift.TBaseHelper.compareTo(this.extraInfo, tagInfoSyncResult.extraInfo);
            if (extraInfoComparison != 0) {
                return extraInfoComparison;
            }
        }
        int compareTo4 = Boolean.valueOf(isSetHasMore()).compareTo(Boolean.valueOf(tagInfoSyncResult.isSetHasMore()));
        // Last field: matching presence with both set lets the hasMore values decide, while both
        // unset yields 0.
        return compareTo4 == 0 ? !isSetHasMore() ? compareTo4 : org.apache.thrift.TBaseHelper.compareTo(this.hasMore, tagInfoSyncResult.hasMore) : compareTo4;
    }

    public TagInfoSyncResult deepCopy() {
        return new TagInfoSyncResult(this);
    }

    /**
     * An absent list counts as size 0.
     */
    public int getImageTagInfoRecordsSize() {
        if (this.imageTagInfoRecords == null) {
            return 0;
        }
        return this.imageTagInfoRecords.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is absent, so callers must check before
     * iterating.
     */
    public Iterator<ImageTagInfoRecord> getImageTagInfoRecordsIterator() {
        if (this.imageTagInfoRecords == null) {
            return null;
        }
        return this.imageTagInfoRecords.iterator();
    }

    /**
     * Creates the list on first add, which also makes the field count as set.
     */
    public void addToImageTagInfoRecords(ImageTagInfoRecord imageTagInfoRecord) {
        if (this.imageTagInfoRecords == null) {
            this.imageTagInfoRecords = new ArrayList<>();
        }
        this.imageTagInfoRecords.add(imageTagInfoRecord);
    }

    public boolean isSetImageTagInfoRecords() {
        return this.imageTagInfoRecords != null;
    }

    public void setImageTagInfoRecordsIsSet(boolean value) {
        if (!value) {
            this.imageTagInfoRecords = null;
        }
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Clears the presence bits along with the values, so a following write emits only the stop
     * marker.
     */
    public void clear() {
        this.imageTagInfoRecords = null;
        setWatermarkIsSet(false);
        this.watermark = 0;
        this.extraInfo = null;
        setHasMoreIsSet(false);
        this.hasMore = false;
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type == TType.STOP) {
                protocol.readStructEnd();
                validate();
                return;
            }
            // Fields with an unknown id or unexpected type are skipped
            switch (field.id) {
                case 1:
                    if (field.type != TType.LIST) {
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        // A new list sized from the header replaces any existing one, and each
                        // element decodes itself from the same protocol in sequence.
                        org.apache.thrift.protocol.TList listHeader = protocol.readListBegin();
                        this.imageTagInfoRecords = new ArrayList<>(listHeader.size);
                        for (int index = 0; index < listHeader.size; index++) {
                            ImageTagInfoRecord imageTagInfoRecord = new ImageTagInfoRecord();
                            imageTagInfoRecord.read(protocol);
                            this.imageTagInfoRecords.add(imageTagInfoRecord);
                        }
                        protocol.readListEnd();
                        break;
                    }
                case 2:
                    if (field.type != TType.I64) {
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        // The presence bit must be raised too, or write and equals would treat the
                        // value just read as absent.
                        this.watermark = protocol.readI64();
                        setWatermarkIsSet(true);
                        break;
                    }
                case 3:
                    if (field.type != TType.STRING) {
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.extraInfo = protocol.readString();
                        break;
                    }
                case 4:
                    if (field.type != TType.BOOL) {
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                    } else {
                        this.hasMore = protocol.readBool();
                        setHasMoreIsSet(true);
                        break;
                    }
                default:
                    TProtocolUtil.skip(protocol, field.type);
                    break;
            }
            // Runs after every field, skipped ones included, to keep the protocol in step.
            protocol.readFieldEnd();
        }
    }

    /**
     * Performs no checks, since no field is required.
     */
    public void validate() {
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (this.imageTagInfoRecords != null && isSetImageTagInfoRecords()) {
            protocol.writeFieldBegin(IMAGE_TAG_INFO_RECORDS_FIELD_DESC);
            // The list header declares STRUCT elements and the current size, and each record then
            // writes itself.
            protocol.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.imageTagInfoRecords.size()));
            for (ImageTagInfoRecord record : this.imageTagInfoRecords) {
                record.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        if (isSetWatermark()) {
            protocol.writeFieldBegin(WATERMARK_FIELD_DESC);
            protocol.writeI64(this.watermark);
            protocol.writeFieldEnd();
        }
        if (this.extraInfo != null && isSetExtraInfo()) {
            protocol.writeFieldBegin(EXTRA_INFO_FIELD_DESC);
            protocol.writeString(this.extraInfo);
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

    @Override
    public String toString() {
        boolean hasMoreFirst = false;
        StringBuilder sb = new StringBuilder("TagInfoSyncResult(");
        boolean first = true;
        if (isSetImageTagInfoRecords()) {
            sb.append("imageTagInfoRecords:");
            if (this.imageTagInfoRecords == null) {
                sb.append("null");
            } else {
                sb.append(this.imageTagInfoRecords);
            }
            first = false;
        }
        if (isSetWatermark()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("watermark:");
            sb.append(this.watermark);
            first = false;
        }
        if (isSetExtraInfo()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("extraInfo:");
            if (this.extraInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.extraInfo);
            }
        } else {
            hasMoreFirst = first;
        }
        if (isSetHasMore()) {
            if (!hasMoreFirst) {
                sb.append(", ");
            }
            sb.append("hasMore:");
            sb.append(this.hasMore);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Links each field to its wire id and name; read and fieldForId look fields up by id, and
     * findByName looks them up by name.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        IMAGE_TAG_INFO_RECORDS((short) 1, "imageTagInfoRecords"),
        WATERMARK((short) 2, "watermark"),
        EXTRA_INFO((short) 3, "extraInfo"),
        HAS_MORE((short) 4, "hasMore");

        /**
         * Filled in the static block below, which runs after all constants exist, so every field
         * name is present.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns null for an unknown id, and fieldForId passes that null on.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return IMAGE_TAG_INFO_RECORDS;
                case 2:
                    return WATERMARK;
                case 3:
                    return EXTRA_INFO;
                case 4:
                    return HAS_MORE;
                default:
                    return null;
            }
        }

        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields field = findByThriftId(fieldId);
            if (field != null) {
                return field;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Returns null for an unknown or null name.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }
}
