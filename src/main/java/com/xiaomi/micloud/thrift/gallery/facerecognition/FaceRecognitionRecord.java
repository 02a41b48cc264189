/*
 * Holds one face-recognition record as a Thrift struct of fourteen fields under wire ids 1 to 15
 * (no field uses 12), and moves it to and from any TProtocol. Reference fields count as present
 * when non-null, while the four long fields eTag, createTime, modifyTime and dateTaken keep
 * presence in a four-bit BitSet, which their setters update. read walks incoming fields by id,
 * then checks eTag's bit and calls validate, which requires id, type and status; write calls
 * validate first and emits fields in id order, leaving out absent optional ones. The copy
 * constructor, equals, compareTo and toString each walk the fields in that same id order, so a new
 * field has to be added to each of them, to _Fields and to the metadata map.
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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Implements TBase so Thrift code can read, write, copy and compare records without knowing the
 * class, using _Fields as the key for setFieldValue, getFieldValue and isSet.
 */
public class FaceRecognitionRecord implements
        Serializable, Cloneable, TBase<FaceRecognitionRecord, FaceRecognitionRecord._Fields> {
    /**
     * Struct name handed to writeStructBegin at the start of write.
     */
    private static final TStruct STRUCT_DESC = new TStruct(
            "FaceRecognitionRecord");

    /**
     * Each TField constant pairs a field's wire name, type code and id; write passes it to
     * writeFieldBegin, and read checks incoming type codes against these same codes in its switch.
     */
    private static final TField ID_FIELD_DESC = new TField(
            "id", TType.STRING, (short) 1);
    private static final TField TYPE_FIELD_DESC = new TField(
            "type", TType.I32, (short) 2);
    private static final TField STATUS_FIELD_DESC = new TField(
            "status", TType.STRING, (short) 3);
    private static final TField E_TAG_FIELD_DESC = new TField(
            "eTag", TType.I64, (short) 4);
    private static final TField PARENT_ID_FIELD_DESC = new TField(
            "parentId", TType.STRING, (short) 5);
    private static final TField CREATE_TIME_FIELD_DESC = new TField(
            "createTime", TType.I64, (short) 6);
    private static final TField MODIFY_TIME_FIELD_DESC = new TField(
            "modifyTime", TType.I64, (short) 7);
    private static final TField UNIQUE_KEY_FIELD_DESC = new TField(
            "uniqueKey", TType.STRING, (short) 8);
    private static final TField FACE_CONTENT_FIELD_DESC = new TField(
            "faceContent", TType.STRUCT, (short) 9);
    private static final TField PEOPLE_CONTENT_FIELD_DESC = new TField(
            "peopleContent", TType.STRUCT, (short) 10);
    private static final TField CUSTOM_STATUS_FIELD_DESC = new TField(
            "customStatus", TType.I32, (short) 11);
    /**
     * The id jumps from 11 to 13; a field that arrives with id 12 falls to read's default branch
     * and is skipped.
     */
    private static final TField CUSTOM_STATUSES_FIELD_DESC = new TField(
            "customStatuses", TType.LIST, (short) 13);
    private static final TField DATE_TAKEN_FIELD_DESC = new TField(
            "dateTaken", TType.I64, (short) 14);
    private static final TField SHA1_BASE64_FIELD_DESC = new TField(
            "sha1Base64", TType.STRING, (short) 15);

    /**
     * Null means absent for this and every other reference field; their isSet methods only test
     * for null.
     */
    private String id;
    /**
     * Sent on the wire as the enum's getValue() i32 code and turned back into a constant by
     * RecordType.findByValue in read.
     */
    private RecordType type;
    private String status;
    /**
     * A primitive can't be null, so bit __ETAG_ISSET_ID in __isset_bit_vector records whether it
     * holds a set value; createTime, modifyTime and dateTaken work the same way with their own
     * bits.
     */
    private long eTag;
    private String parentId;
    private long createTime;
    private long modifyTime;
    private String uniqueKey;
    private FaceContent faceContent;
    private PeopleContent peopleContent;
    private CustomStatus customStatus;
    /**
     * Sent as a list of i32 codes; setCustomStatuses stores the caller's list object itself, so
     * later changes to that list show up in this record.
     */
    private List<CustomStatus> customStatuses;
    private long dateTaken;
    private String sha1Base64;

    /**
     * Maps each field to its wire id and wire name; lookups go by id through findByThriftId or by
     * name through findByName.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        ID((short) 1, "id"),
        TYPE((short) 2, "type"),
        STATUS((short) 3, "status"),
        E_TAG((short) 4, "eTag"),
        PARENT_ID((short) 5, "parentId"),
        CREATE_TIME((short) 6, "createTime"),
        MODIFY_TIME((short) 7, "modifyTime"),
        UNIQUE_KEY((short) 8, "uniqueKey"),
        FACE_CONTENT((short) 9, "faceContent"),
        PEOPLE_CONTENT((short) 10, "peopleContent"),
        CUSTOM_STATUS((short) 11, "customStatus"),
        CUSTOM_STATUSES((short) 13, "customStatuses"),
        DATE_TAKEN((short) 14, "dateTaken"),
        SHA1_BASE64((short) 15, "sha1Base64");

        /**
         * Filled once by the static block below, keyed by each constant's wire name.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            // Runs once at class load; every wire name is distinct, so no entry replaces another.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Translates a wire id into its constant; ids with no field, such as 0, 12 or 16, give
         * null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return ID;
                case 2:
                    return TYPE;
                case 3:
                    return STATUS;
                case 4:
                    return E_TAG;
                case 5:
                    return PARENT_ID;
                case 6:
                    return CREATE_TIME;
                case 7:
                    return MODIFY_TIME;
                case 8:
                    return UNIQUE_KEY;
                case 9:
                    return FACE_CONTENT;
                case 10:
                    return PEOPLE_CONTENT;
                case 11:
                    return CUSTOM_STATUS;
                case 13:
                    return CUSTOM_STATUSES;
                case 14:
                    return DATE_TAKEN;
                case 15:
                    return SHA1_BASE64;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but a missing id becomes an IllegalArgumentException, so 12 gives the
         * message "Field 12 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Exact, case-sensitive match on the wire name: "eTag" finds E_TAG while "ETag" or "e_tag"
         * gives null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        @Override
        public String getFieldName() {
            return _fieldName;
        }
    }

    /**
     * Read-only per-field metadata giving each field's requirement level and value type; it is
     * built and registered in the static block below.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    /**
     * Bit positions inside __isset_bit_vector, one for each long field.
     */
    private static final int __ETAG_ISSET_ID = 0;
    private static final int __CREATETIME_ISSET_ID = 1;
    private static final int __MODIFYTIME_ISSET_ID = 2;
    private static final int __DATETAKEN_ISSET_ID = 3;
    /**
     * A cleared bit means the matching long is absent even though the long itself still holds a
     * number, 0 in a new record.
     */
    private BitSet __isset_bit_vector = new BitSet(4);

    static {
        // EnumMap keeps the entries in _Fields order. id, type, status and eTag are marked
        // REQUIRED and the other ten OPTIONAL; only the unmodifiable wrapper is published.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.ID, new org.apache.thrift.meta_data.FieldMetaData("id",org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.TYPE, new org.apache.thrift.meta_data.FieldMetaData("type",org.apache.thrift.TFieldRequirementType.REQUIRED,
                new EnumMetaData(TType.ENUM, RecordType.class)));
        tmpMap.put(_Fields.STATUS, new org.apache.thrift.meta_data.FieldMetaData("status",org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.E_TAG, new org.apache.thrift.meta_data.FieldMetaData("eTag",org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.PARENT_ID, new org.apache.thrift.meta_data.FieldMetaData("parentId",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.CREATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("createTime",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.MODIFY_TIME, new org.apache.thrift.meta_data.FieldMetaData("modifyTime",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.UNIQUE_KEY, new org.apache.thrift.meta_data.FieldMetaData("uniqueKey",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.FACE_CONTENT, new org.apache.thrift.meta_data.FieldMetaData("faceContent",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new StructMetaData(TType.STRUCT, FaceContent.class)));
        tmpMap.put(_Fields.PEOPLE_CONTENT, new org.apache.thrift.meta_data.FieldMetaData("peopleContent",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new StructMetaData(TType.STRUCT, PeopleContent.class)));
        tmpMap.put(_Fields.CUSTOM_STATUS, new org.apache.thrift.meta_data.FieldMetaData("customStatus",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new EnumMetaData(TType.ENUM, CustomStatus.class)));
        // Declares a list of CustomStatus enum values, matching the TList of i32 codes that write
        // emits.
        tmpMap.put(_Fields.CUSTOM_STATUSES, new org.apache.thrift.meta_data.FieldMetaData("customStatuses",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new ListMetaData(TType.LIST, new EnumMetaData(TType.ENUM, CustomStatus.class))));
        tmpMap.put(_Fields.DATE_TAKEN, new org.apache.thrift.meta_data.FieldMetaData("dateTaken",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.SHA1_BASE64, new org.apache.thrift.meta_data.FieldMetaData("sha1Base64",org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class so Thrift's metadata lookup by class can find it.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceRecognitionRecord.class, metaDataMap);
    }

    /**
     * Leaves every field absent: references null and all four bits clear, so validate, and
     * therefore write, fails until id, type and status are set.
     */
    public FaceRecognitionRecord() {
    }

    /**
     * Fills the four required fields. setETagIsSet(true) is needed because assigning the long
     * alone leaves its bit clear, and read's STOP check and compareTo both look at that bit.
     */
    public FaceRecognitionRecord(
            String id,
            RecordType type,
            String status,
            long eTag) {
        this();
        this.id = id;

        this.type = type;

        this.status = status;

        this.eTag = eTag;
        setETagIsSet(true);
    }

    /**
     * Copies presence first by OR-ing other's bits into this record's still-empty vector, so each
     * long keeps its set or unset state along with its value.
     */
    public FaceRecognitionRecord(FaceRecognitionRecord other) {
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        // id, type and status are copied only when present; absent ones stay null as in a new
        // record. Strings and enum constants can be shared since they are immutable.
        if (other.isSetId()) {
            this.id = other.id;
        }
        if (other.isSetType()) {
            this.type = other.type;
        }
        if (other.isSetStatus()) {
            this.status = other.status;
        }
        // The four longs are copied without any check because their presence has already come
        // across with the bits.
        this.eTag = other.eTag;
        if (other.isSetParentId()) {
            this.parentId = other.parentId;
        }
        this.createTime = other.createTime;
        this.modifyTime = other.modifyTime;
        if (other.isSetUniqueKey()) {
            this.uniqueKey = other.uniqueKey;
        }
        if (other.isSetFaceContent()) {
            // A new FaceContent is built through its copy constructor, so the copy does not hold
            // the same FaceContent object as other; PeopleContent below is handled the same way.
            this.faceContent = new FaceContent(other.faceContent);
        }
        if (other.isSetPeopleContent()) {
            this.peopleContent = new PeopleContent(other.peopleContent);
        }
        if (other.isSetCustomStatus()) {
            this.customStatus = other.customStatus;
        }
        if (other.isSetCustomStatuses()) {
            // Builds a fresh ArrayList with the same elements in the same order, so adding to one
            // record's list leaves the other's alone; an empty list stays present and empty.
            List<CustomStatus> __this__customStatuses = new ArrayList<CustomStatus>();
            for(CustomStatus other_element : other.customStatuses) {
                __this__customStatuses.add(other_element);
            }
            this.customStatuses = __this__customStatuses;
        }
        this.dateTaken = other.dateTaken;
        if (other.isSetSha1Base64()) {
            this.sha1Base64 = other.sha1Base64;
        }
    }

    /**
     * Returns a copy made by the copy constructor; deepCopyRecord below does the same but returns
     * the concrete type, so callers need no cast.
     */
    @Override
    public TBase<FaceRecognitionRecord, _Fields> deepCopy() {
        return new FaceRecognitionRecord(this);
    }

    public FaceRecognitionRecord deepCopyRecord() {
        return new FaceRecognitionRecord(this);
    }

    /**
     * Returns the record to its no-argument state: references null, bits cleared and longs zeroed.
     * Afterwards validate fails until id, type and status are set again.
     */
    @Override
    public void clear() {
        this.id = null;
        this.type = null;
        this.status = null;
        // Both the bit and the value are reset, so getETag returns 0 afterwards, not the old
        // number.
        setETagIsSet(false);
        this.eTag = 0L;
        this.parentId = null;
        setCreateTimeIsSet(false);
        this.createTime = 0L;
        setModifyTimeIsSet(false);
        this.modifyTime = 0L;
        this.uniqueKey = null;
        this.faceContent = null;
        this.peopleContent = null;
        this.customStatus = null;
        this.customStatuses = null;
        setDateTakenIsSet(false);
        this.dateTaken = 0L;
        this.sha1Base64 = null;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns this so setters can be chained, as in new
     * FaceRecognitionRecord().setId(a).setStatus(b). Passing null makes the field absent, the same
     * as unsetId.
     */
    public FaceRecognitionRecord setId(String id) {
        this.id = id;
        return this;
    }

    public void unsetId() {
        this.id = null;
    }

    public boolean isSetId() {
        return this.id != null;
    }

    /**
     * For reference fields only false has an effect, by nulling the field; true changes nothing,
     * because presence comes from holding a non-null value.
     */
    public void setIdIsSet(boolean value) {
        if (!value) {
            this.id = null;
        }
    }

    public RecordType getType() {
        return this.type;
    }

    public FaceRecognitionRecord setType(RecordType type) {
        this.type = type;
        return this;
    }

    public void unsetType() {
        this.type = null;
    }

    public boolean isSetType() {
        return this.type != null;
    }

    public void setTypeIsSet(boolean value) {
        if (!value) {
            this.type = null;
        }
    }

    public String getStatus() {
        return this.status;
    }

    public FaceRecognitionRecord setStatus(String status) {
        this.status = status;
        return this;
    }

    public void unsetStatus() {
        this.status = null;
    }

    public boolean isSetStatus() {
        return this.status != null;
    }

    public void setStatusIsSet(boolean value) {
        if (!value) {
            this.status = null;
        }
    }

    /**
     * Returns the stored number whether or not its bit is set; isSetETag is the only way to tell a
     * real 0 from an absent value.
     */
    public long getETag() {
        return this.eTag;
    }

    /**
     * Stores the value and sets the bit, so even 0 counts as present afterwards.
     */
    public FaceRecognitionRecord setETag(long eTag) {
        this.eTag = eTag;
        setETagIsSet(true);
        return this;
    }

    /**
     * Clears only the bit and keeps the old number. write still sends eTag, since it always writes
     * that field, and equals still compares the number.
     */
    public void unsetETag() {
        __isset_bit_vector.clear(__ETAG_ISSET_ID);
    }

    public boolean isSetETag() {
        return __isset_bit_vector.get(__ETAG_ISSET_ID);
    }

    public void setETagIsSet(boolean value) {
        __isset_bit_vector.set(__ETAG_ISSET_ID, value);
    }

    public String getParentId() {
        return this.parentId;
    }

    public FaceRecognitionRecord setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public void unsetParentId() {
        this.parentId = null;
    }

    public boolean isSetParentId() {
        return this.parentId != null;
    }

    public void setParentIdIsSet(boolean value) {
        if (!value) {
            this.parentId = null;
        }
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Setting the bit is what makes write and toString include createTime; assigning the long
     * without it would leave the field out.
     */
    public FaceRecognitionRecord setCreateTime(long createTime) {
        this.createTime = createTime;
        setCreateTimeIsSet(true);
        return this;
    }

    /**
     * Clears only the bit; write, toString, equals and compareTo then treat createTime as absent,
     * though getCreateTime still returns the old number.
     */
    public void unsetCreateTime() {
        __isset_bit_vector.clear(__CREATETIME_ISSET_ID);
    }

    public boolean isSetCreateTime() {
        return __isset_bit_vector.get(__CREATETIME_ISSET_ID);
    }

    public void setCreateTimeIsSet(boolean value) {
        __isset_bit_vector.set(__CREATETIME_ISSET_ID, value);
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    /**
     * Like setCreateTime, the bit set here is what puts modifyTime on the wire and into toString.
     */
    public FaceRecognitionRecord setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        setModifyTimeIsSet(true);
        return this;
    }

    /**
     * Clears only the bit; the old number stays readable through getModifyTime but is no longer
     * written or compared.
     */
    public void unsetModifyTime() {
        __isset_bit_vector.clear(__MODIFYTIME_ISSET_ID);
    }

    public boolean isSetModifyTime() {
        return __isset_bit_vector.get(__MODIFYTIME_ISSET_ID);
    }

    public void setModifyTimeIsSet(boolean value) {
        __isset_bit_vector.set(__MODIFYTIME_ISSET_ID, value);
    }

    public String getUniqueKey() {
        return this.uniqueKey;
    }

    /**
     * Optional string: write sends it only when non-null, and null here makes it absent.
     */
    public FaceRecognitionRecord setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
        return this;
    }

    public void unsetUniqueKey() {
        this.uniqueKey = null;
    }

    public boolean isSetUniqueKey() {
        return this.uniqueKey != null;
    }

    public void setUniqueKeyIsSet(boolean value) {
        if (!value) {
            this.uniqueKey = null;
        }
    }

    public FaceContent getFaceContent() {
        return this.faceContent;
    }

    /**
     * Stores the caller's object itself, so later changes to it show up in this record.
     */
    public FaceRecognitionRecord setFaceContent(FaceContent faceContent) {
        this.faceContent = faceContent;
        return this;
    }

    public void unsetFaceContent() {
        this.faceContent = null;
    }

    public boolean isSetFaceContent() {
        return this.faceContent != null;
    }

    public void setFaceContentIsSet(boolean value) {
        if (!value) {
            this.faceContent = null;
        }
    }

    public PeopleContent getPeopleContent() {
        return this.peopleContent;
    }

    public FaceRecognitionRecord setPeopleContent(PeopleContent peopleContent) {
        this.peopleContent = peopleContent;
        return this;
    }

    public void unsetPeopleContent() {
        this.peopleContent = null;
    }

    public boolean isSetPeopleContent() {
        return this.peopleContent != null;
    }

    public void setPeopleContentIsSet(boolean value) {
        if (!value) {
            this.peopleContent = null;
        }
    }

    public CustomStatus getCustomStatus() {
        return this.customStatus;
    }

    /**
     * A single optional enum value, written as its getValue() i32 code; null makes it absent.
     */
    public FaceRecognitionRecord setCustomStatus(CustomStatus customStatus) {
        this.customStatus = customStatus;
        return this;
    }

    public void unsetCustomStatus() {
        this.customStatus = null;
    }

    public boolean isSetCustomStatus() {
        return this.customStatus != null;
    }

    public void setCustomStatusIsSet(boolean value) {
        if (!value) {
            this.customStatus = null;
        }
    }

    /**
     * A null list counts as size 0, so this can't tell an absent list from an empty one;
     * isSetCustomStatuses can.
     */
    public int getCustomStatusesSize() {
        return (this.customStatuses == null) ? 0 : this.customStatuses.size();
    }

    /**
     * Gives null rather than an empty iterator when the list is absent, so callers must check
     * before iterating.
     */
    public Iterator<CustomStatus> getCustomStatusesIterator() {
        return (this.customStatuses == null) ? null : this.customStatuses.iterator();
    }

    /**
     * Creates the list on first use, which also makes the field present; elements keep insertion
     * order and duplicates are kept.
     */
    public void addToCustomStatuses(CustomStatus elem) {
        if (this.customStatuses == null) {
            this.customStatuses = new ArrayList<CustomStatus>();
        }
        this.customStatuses.add(elem);
    }

    /**
     * Returns the live list, not a copy; adding or removing through it changes this record.
     */
    public List<CustomStatus> getCustomStatuses() {
        return this.customStatuses;
    }

    public FaceRecognitionRecord setCustomStatuses(List<CustomStatus> customStatuses) {
        this.customStatuses = customStatuses;
        return this;
    }

    public void unsetCustomStatuses() {
        this.customStatuses = null;
    }

    public boolean isSetCustomStatuses() {
        return this.customStatuses != null;
    }

    public void setCustomStatusesIsSet(boolean value) {
        if (!value) {
            this.customStatuses = null;
        }
    }

    public long getDateTaken() {
        return this.dateTaken;
    }

    /**
     * Sets the bit along with the value, so a dateTaken of 0 is still written and printed.
     */
    public FaceRecognitionRecord setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
        setDateTakenIsSet(true);
        return this;
    }

    /**
     * Clears only the bit; the old number stays but is no longer written, printed or compared.
     */
    public void unsetDateTaken() {
        __isset_bit_vector.clear(__DATETAKEN_ISSET_ID);
    }

    public boolean isSetDateTaken() {
        return __isset_bit_vector.get(__DATETAKEN_ISSET_ID);
    }

    public void setDateTakenIsSet(boolean value) {
        __isset_bit_vector.set(__DATETAKEN_ISSET_ID, value);
    }

    public String getSha1Base64() {
        return this.sha1Base64;
    }

    public FaceRecognitionRecord setSha1Base64(String sha1Base64) {
        this.sha1Base64 = sha1Base64;
        return this;
    }

    public void unsetSha1Base64() {
        this.sha1Base64 = null;
    }

    public boolean isSetSha1Base64() {
        return this.sha1Base64 != null;
    }

    public void setSha1Base64IsSet(boolean value) {
        if (!value) {
            this.sha1Base64 = null;
        }
    }

    /**
     * Generic setter keyed by _Fields: null unsets the field, anything else is cast to the field's
     * type and passed to its setter. A wrong type throws ClassCastException; for the longs the
     * value must be a Long, so setFieldValue(E_TAG, 5L) works while an Integer 5 fails the cast.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ID:
                if (value == null) {
                    unsetId();
                } else {
                    setId((String) value);
                }
                break;
            case TYPE:
                if (value == null) {
                    unsetType();
                } else {
                    setType((RecordType) value);
                }
                break;
            case STATUS:
                if (value == null) {
                    unsetStatus();
                } else {
                    setStatus((String) value);
                }
                break;
            case E_TAG:
                if (value == null) {
                    unsetETag();
                } else {
                    setETag((Long) value);
                }
                break;
            case PARENT_ID:
                if (value == null) {
                    unsetParentId();
                } else {
                    setParentId((String) value);
                }
                break;
            case CREATE_TIME:
                if (value == null) {
                    unsetCreateTime();
                } else {
                    setCreateTime((Long) value);
                }
                break;
            case MODIFY_TIME:
                if (value == null) {
                    unsetModifyTime();
                } else {
                    setModifyTime((Long) value);
                }
                break;
            case UNIQUE_KEY:
                if (value == null) {
                    unsetUniqueKey();
                } else {
                    setUniqueKey((String) value);
                }
                break;
            case FACE_CONTENT:
                if (value == null) {
                    unsetFaceContent();
                } else {
                    setFaceContent((FaceContent) value);
                }
                break;
            case PEOPLE_CONTENT:
                if (value == null) {
                    unsetPeopleContent();
                } else {
                    setPeopleContent((PeopleContent) value);
                }
                break;
            case CUSTOM_STATUS:
                if (value == null) {
                    unsetCustomStatus();
                } else {
                    setCustomStatus((CustomStatus) value);
                }
                break;
            case CUSTOM_STATUSES:
                if (value == null) {
                    unsetCustomStatuses();
                } else {
                    // Erasure means only the List type itself is checked by this cast, not the
                    // type of its elements.
                    setCustomStatuses((List<CustomStatus>) value);
                }
                break;
            case DATE_TAKEN:
                if (value == null) {
                    unsetDateTaken();
                } else {
                    setDateTaken((Long) value);
                }
                break;
            case SHA1_BASE64:
                if (value == null) {
                    unsetSha1Base64();
                } else {
                    setSha1Base64((String) value);
                }
                break;
        }
    }

    /**
     * Reference fields give null when absent; longs are boxed and returned even when their bit is
     * clear. A null field throws NullPointerException from the switch, and the
     * IllegalStateException below is reached by no current constant, since every case returns.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case ID:
                return getId();
            case TYPE:
                return getType();
            case STATUS:
                return getStatus();
            case E_TAG:
                // new Long creates a fresh object on each call, so two calls give different
                // objects; compare the results with equals, not ==.
                return new Long(getETag());
            case PARENT_ID:
                return getParentId();
            case CREATE_TIME:
                return new Long(getCreateTime());
            case MODIFY_TIME:
                return new Long(getModifyTime());
            case UNIQUE_KEY:
                return getUniqueKey();
            case FACE_CONTENT:
                return getFaceContent();
            case PEOPLE_CONTENT:
                return getPeopleContent();
            case CUSTOM_STATUS:
                return getCustomStatus();
            case CUSTOM_STATUSES:
                return getCustomStatuses();
            case DATE_TAKEN:
                return new Long(getDateTaken());
            case SHA1_BASE64:
                return getSha1Base64();
        }
        throw new IllegalStateException();
    }

    /**
     * Rejects a null field with IllegalArgumentException before the switch, then defers to the
     * field's own isSet method; the final throw is reached by no current constant.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case ID:
                return isSetId();
            case TYPE:
                return isSetType();
            case STATUS:
                return isSetStatus();
            case E_TAG:
                return isSetETag();
            case PARENT_ID:
                return isSetParentId();
            case CREATE_TIME:
                return isSetCreateTime();
            case MODIFY_TIME:
                return isSetModifyTime();
            case UNIQUE_KEY:
                return isSetUniqueKey();
            case FACE_CONTENT:
                return isSetFaceContent();
            case PEOPLE_CONTENT:
                return isSetPeopleContent();
            case CUSTOM_STATUS:
                return isSetCustomStatus();
            case CUSTOM_STATUSES:
                return isSetCustomStatuses();
            case DATE_TAKEN:
                return isSetDateTaken();
            case SHA1_BASE64:
                return isSetSha1Base64();
        }
        throw new IllegalStateException();
    }

    /**
     * Routes any FaceRecognitionRecord, including a subclass instance, to the typed overload;
     * every other type, and null, gives false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof FaceRecognitionRecord) {
            return this.equals((FaceRecognitionRecord) that);
        }
        return false;
    }

    /**
     * Each field matches only when both sides are absent, or both are present with equal values;
     * one present and one absent gives false. Longs are compared only when both bits are set, so
     * createTime 5 with its bit clear matches createTime 9 with its bit clear.
     */
    public boolean equals(FaceRecognitionRecord that) {
        if (that == null) {
            return false;
        }

        // The leading true && leaves the flag equal to isSetId(); every field below repeats this
        // pattern.
        boolean this_present_id = true && this.isSetId();
        boolean that_present_id = true && that.isSetId();
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id)) {
                return false;
            }
            // Both sides are present here, so id is non-null and this equals call can't throw
            // NullPointerException.
            if (!this.id.equals(that.id))
                return false;
        }

        boolean this_present_type = true && this.isSetType();
        boolean that_present_type = true && that.isSetType();
        if (this_present_type || that_present_type) {
            if (!(this_present_type && that_present_type)) {
                return false;
            }
            if (!this.type.equals(that.type))
                return false;
        }

        boolean this_present_status = true && this.isSetStatus();
        boolean that_present_status = true && that.isSetStatus();
        if (this_present_status || that_present_status) {
            if (!(this_present_status && that_present_status)) {
                return false;
            }
            if (!this.status.equals(that.status))
                return false;
        }

        // eTag is required, so it is compared without looking at its isset bit
        if (this.eTag != that.eTag)
            return false;

        boolean this_present_parentId = true && this.isSetParentId();
        boolean that_present_parentId = true && that.isSetParentId();
        if (this_present_parentId || that_present_parentId) {
            if (!(this_present_parentId && that_present_parentId)) {
                return false;
            }
            if (!this.parentId.equals(that.parentId))
                return false;
        }

        boolean this_present_createTime = true && this.isSetCreateTime();
        boolean that_present_createTime = true && that.isSetCreateTime();
        if (this_present_createTime || that_present_createTime) {
            if (!(this_present_createTime && that_present_createTime)) {
                return false;
            }
            if (this.createTime != that.createTime)
                return false;
        }

        boolean this_present_modifyTime = true && this.isSetModifyTime();
        boolean that_present_modifyTime = true && that.isSetModifyTime();
        if (this_present_modifyTime || that_present_modifyTime) {
            if (!(this_present_modifyTime && that_present_modifyTime)) {
                return false;
            }
            if (this.modifyTime != that.modifyTime)
                return false;
        }

        boolean this_present_uniqueKey = true && this.isSetUniqueKey();
        boolean that_present_uniqueKey = true && that.isSetUniqueKey();
        if (this_present_uniqueKey || that_present_uniqueKey) {
            if (!(this_present_uniqueKey && that_present_uniqueKey)) {
                return false;
            }
            if (!this.uniqueKey.equals(that.uniqueKey))
                return false;
        }

        boolean this_present_faceContent = true && this.isSetFaceContent();
        boolean that_present_faceContent = true && that.isSetFaceContent();
        if (this_present_faceContent || that_present_faceContent) {
            if (!(this_present_faceContent && that_present_faceContent)) {
                return false;
            }
            if (!this.faceContent.equals(that.faceContent))
                return false;
        }

        boolean this_present_peopleContent = true && this.isSetPeopleContent();
        boolean that_present_peopleContent = true && that.isSetPeopleContent();
        if (this_present_peopleContent || that_present_peopleContent) {
            if (!(this_present_peopleContent && that_present_peopleContent)) {
                return false;
            }
            if (!this.peopleContent.equals(that.peopleContent))
                return false;
        }

        boolean this_present_customStatus = true && this.isSetCustomStatus();
        boolean that_present_customStatus = true && that.isSetCustomStatus();
        if (this_present_customStatus || that_present_customStatus) {
            if (!(this_present_customStatus && that_present_customStatus)) {
                return false;
            }
            if (!this.customStatus.equals(that.customStatus))
                return false;
        }

        boolean this_present_customStatuses = true && this.isSetCustomStatuses();
        boolean that_present_customStatuses = true && that.isSetCustomStatuses();
        if (this_present_customStatuses || that_present_customStatuses) {
            if (!(this_present_customStatuses && that_present_customStatuses)) {
                return false;
            }
            // List equality goes element by element in order, so the same statuses in a different
            // order make the records unequal.
            if (!this.customStatuses.equals(that.customStatuses))
                return false;
        }

        boolean this_present_dateTaken = true && this.isSetDateTaken();
        boolean that_present_dateTaken = true && that.isSetDateTaken();
        if (this_present_dateTaken || that_present_dateTaken) {
            if (!(this_present_dateTaken && that_present_dateTaken)) {
                return false;
            }
            if (this.dateTaken != that.dateTaken)
                return false;
        }

        boolean this_present_sha1Base64 = true && this.isSetSha1Base64();
        boolean that_present_sha1Base64 = true && that.isSetSha1Base64();
        if (this_present_sha1Base64 || that_present_sha1Base64) {
            if (!(this_present_sha1Base64 && that_present_sha1Base64)) {
                return false;
            }
            if (!this.sha1Base64.equals(that.sha1Base64))
                return false;
        }

        return true;
    }

    /**
     * Returns the same constant for every record, which keeps equal records at equal hash codes as
     * equals requires.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Compares field by field in id order and stops at the first difference. For each field an
     * absent value sorts before a present one, because Boolean false orders before true, and
     * values are compared only when both sides are present. So if id, type, status and eTag tie, a
     * record without parentId sorts before one with it.
     */
    @Override
    public int compareTo(FaceRecognitionRecord other) {
        // Different runtime classes are ordered by class name, never by field values.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, other.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetType()).compareTo(other.isSetType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetType()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.type, other.type);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStatus()).compareTo(other.isSetStatus());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStatus()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.status, other.status);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetETag()).compareTo(other.isSetETag());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetETag()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.eTag, other.eTag);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetParentId()).compareTo(other.isSetParentId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetParentId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.parentId, other.parentId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCreateTime()).compareTo(other.isSetCreateTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCreateTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.createTime, other.createTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetModifyTime()).compareTo(other.isSetModifyTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetModifyTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.modifyTime, other.modifyTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUniqueKey()).compareTo(other.isSetUniqueKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUniqueKey()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.uniqueKey, other.uniqueKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceContent()).compareTo(other.isSetFaceContent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceContent()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.faceContent, other.faceContent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPeopleContent()).compareTo(other.isSetPeopleContent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPeopleContent()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.peopleContent, other.peopleContent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCustomStatus()).compareTo(other.isSetCustomStatus());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCustomStatus()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.customStatus, other.customStatus);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCustomStatuses()).compareTo(other.isSetCustomStatuses());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCustomStatuses()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.customStatuses, other.customStatuses);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDateTaken()).compareTo(other.isSetDateTaken());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDateTaken()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dateTaken, other.dateTaken);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSha1Base64()).compareTo(other.isSetSha1Base64());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSha1Base64()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sha1Base64, other.sha1Base64);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Delegates to findByThriftId, so an unknown id gives null rather than an exception.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields until STOP in whatever order they arrive, assigning each whose id and type code
     * match. Nothing is cleared first, so fields already set here and not on the wire keep their
     * values. Any Throwable, TProtocolException included, is rethrown unchanged through
     * sneakyThrow.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        try {
            iprot.readStructBegin();
            while (true) {
                // field.id is matched against the field ids and field.type against the type code that
                // the field's FIELD_DESC constant carries. A mismatched code, or an unknown id
                // such as 12, goes to TProtocolUtil.skip and nothing is assigned.
                TField field = iprot.readFieldBegin();
                // The struct end is consumed before the checks, so a missing eTag or a validate
                // failure is raised only after the input has been read past this struct.
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    // eTag is a required primitive, so only its isset bit shows whether it was read
                    if (!isSetETag()) {
                        // The message includes toString() of the partly read record.
                        throw new org.apache.thrift.protocol.TProtocolException("Required field 'eTag' was not found in serialized data! Struct: "
                                + toString());
                    }
                    // eTag is settled above, so validate only has to require id, type and status.
                    validate();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type == TType.STRING) {
                            // If id 1 appears twice, the later value overwrites the earlier; the
                            // same holds for every case in this switch.
                            this.id = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == TType.I32) {
                            // The wire carries the enum as an i32 code, which
                            // RecordType.findByValue turns back into a constant.
                            this.type = RecordType.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == TType.STRING) {
                            this.status = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == TType.I64) {
                            this.eTag = iprot.readI64();
                            // Setting the bit here is what lets the STOP check above pass.
                            setETagIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 5:
                        if (field.type == TType.STRING) {
                            this.parentId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 6:
                        if (field.type == TType.I64) {
                            this.createTime = iprot.readI64();
                            // Presence of createTime comes only from this bit; assigning the long
                            // would not be enough for write or equals.
                            setCreateTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 7:
                        if (field.type == TType.I64) {
                            this.modifyTime = iprot.readI64();
                            setModifyTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 8:
                        if (field.type == TType.STRING) {
                            this.uniqueKey = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 9:
                        if (field.type == TType.STRUCT) {
                            // A fresh FaceContent is created and read from the same protocol,
                            // replacing any earlier one; case 10 does the same for PeopleContent.
                            this.faceContent = new FaceContent();
                            this.faceContent.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 10:
                        if (field.type == TType.STRUCT) {
                            this.peopleContent = new PeopleContent();
                            this.peopleContent.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 11:
                        if (field.type == TType.I32) {
                            this.customStatus = CustomStatus.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 13:
                        if (field.type == TType.LIST) {
                            // The list header gives the element count; the loop reads exactly that
                            // many i32 codes and turns each into a CustomStatus. The ArrayList is
                            // sized to that count up front, and an incoming empty list leaves a
                            // present, empty list.
                            org.apache.thrift.protocol.TList list = iprot.readListBegin();
                            this.customStatuses = new ArrayList<CustomStatus>(list.size);
                            for (int index = 0; index < list.size; index++) {
                                CustomStatus elem = CustomStatus.findByValue(iprot.readI32());
                                this.customStatuses.add(elem);
                            }
                            iprot.readListEnd();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 14:
                        if (field.type == TType.I64) {
                            this.dateTaken = iprot.readI64();
                            setDateTakenIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 15:
                        if (field.type == TType.STRING) {
                            this.sha1Base64 = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        // Unknown ids, such as 12, are skipped by their type code so the rest of
                        // the struct still parses.
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Each field's end marker is consumed even after a skip, which keeps the reader in
                // step for the next readFieldBegin.
                iprot.readFieldEnd();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Validates first, so a record missing id, type or status throws before any byte is written.
     * Fields go out in id order; eTag is always written, even with its bit clear, while each
     * optional field is written only when present.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.id != null) {
            oprot.writeFieldBegin(ID_FIELD_DESC);
            oprot.writeString(this.id);
            oprot.writeFieldEnd();
        }
        if (this.type != null) {
            oprot.writeFieldBegin(TYPE_FIELD_DESC);
            oprot.writeI32(this.type.getValue());
            oprot.writeFieldEnd();
        }
        if (this.status != null) {
            oprot.writeFieldBegin(STATUS_FIELD_DESC);
            oprot.writeString(this.status);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(E_TAG_FIELD_DESC);
        oprot.writeI64(this.eTag);
        oprot.writeFieldEnd();
        // For reference fields the null test and isSetParentId are the same check; both hold
        // exactly when the field is present.
        if (this.parentId != null && isSetParentId()) {
            oprot.writeFieldBegin(PARENT_ID_FIELD_DESC);
            oprot.writeString(this.parentId);
            oprot.writeFieldEnd();
        }
        // createTime is sent only when its bit is set, so an unset value never reaches the wire.
        if (isSetCreateTime()) {
            oprot.writeFieldBegin(CREATE_TIME_FIELD_DESC);
            oprot.writeI64(this.createTime);
            oprot.writeFieldEnd();
        }
        if (isSetModifyTime()) {
            oprot.writeFieldBegin(MODIFY_TIME_FIELD_DESC);
            oprot.writeI64(this.modifyTime);
            oprot.writeFieldEnd();
        }
        if (this.uniqueKey != null && isSetUniqueKey()) {
            oprot.writeFieldBegin(UNIQUE_KEY_FIELD_DESC);
            oprot.writeString(this.uniqueKey);
            oprot.writeFieldEnd();
        }
        if (this.faceContent != null && isSetFaceContent()) {
            oprot.writeFieldBegin(FACE_CONTENT_FIELD_DESC);
            this.faceContent.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.peopleContent != null && isSetPeopleContent()) {
            oprot.writeFieldBegin(PEOPLE_CONTENT_FIELD_DESC);
            this.peopleContent.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.customStatus != null && isSetCustomStatus()) {
            oprot.writeFieldBegin(CUSTOM_STATUS_FIELD_DESC);
            oprot.writeI32(this.customStatus.getValue());
            oprot.writeFieldEnd();
        }
        if (this.customStatuses != null && isSetCustomStatuses()) {
            oprot.writeFieldBegin(CUSTOM_STATUSES_FIELD_DESC);
            // The list header declares i32 elements and the current size; each CustomStatus then
            // goes out as its getValue() code, in list order.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.I32, this.customStatuses.size()));
            for (CustomStatus elem : this.customStatuses) {
                oprot.writeI32(elem.getValue());
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // dateTaken follows the same rule as createTime and modifyTime: no bit, no field on the
        // wire.
        if (isSetDateTaken()) {
            oprot.writeFieldBegin(DATE_TAKEN_FIELD_DESC);
            oprot.writeI64(this.dateTaken);
            oprot.writeFieldEnd();
        }
        if (this.sha1Base64 != null && isSetSha1Base64()) {
            oprot.writeFieldBegin(SHA1_BASE64_FIELD_DESC);
            oprot.writeString(this.sha1Base64);
            oprot.writeFieldEnd();
        }
        // The STOP marker is what ends read's loop on the receiving side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * id, type, status and eTag always appear, absent ones as null; the optional fields appear
     * only when present. A record where only setId("a") was called prints
     * FaceRecognitionRecord(id:a, type:null, status:null, eTag:0).
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FaceRecognitionRecord(");

        builder.append("id:");
        if (this.id == null) {
            builder.append("null");
        } else {
            builder.append(this.id);
        }
        builder.append(", ");
        builder.append("type:");
        if (this.type == null) {
            builder.append("null");
        } else {
            builder.append(this.type);
        }
        builder.append(", ");
        builder.append("status:");
        if (this.status == null) {
            builder.append("null");
        } else {
            builder.append(this.status);
        }
        builder.append(", ");
        builder.append("eTag:");
        // eTag is printed as a number even when its bit is clear.
        builder.append(this.eTag);
        if (isSetParentId()) {
            builder.append(", ");
            builder.append("parentId:");
            if (this.parentId == null) {
                builder.append("null");
            } else {
                builder.append(this.parentId);
            }
        }
        if (isSetCreateTime()) {
            builder.append(", ");
            builder.append("createTime:");
            builder.append(this.createTime);
        }
        if (isSetModifyTime()) {
            builder.append(", ");
            builder.append("modifyTime:");
            builder.append(this.modifyTime);
        }
        if (isSetUniqueKey()) {
            builder.append(", ");
            builder.append("uniqueKey:");
            if (this.uniqueKey == null) {
                builder.append("null");
            } else {
                builder.append(this.uniqueKey);
            }
        }
        if (isSetFaceContent()) {
            builder.append(", ");
            builder.append("faceContent:");
            if (this.faceContent == null) {
                builder.append("null");
            } else {
                builder.append(this.faceContent);
            }
        }
        if (isSetPeopleContent()) {
            builder.append(", ");
            builder.append("peopleContent:");
            if (this.peopleContent == null) {
                builder.append("null");
            } else {
                builder.append(this.peopleContent);
            }
        }
        if (isSetCustomStatus()) {
            builder.append(", ");
            builder.append("customStatus:");
            if (this.customStatus == null) {
                builder.append("null");
            } else {
                builder.append(this.customStatus);
            }
        }
        if (isSetCustomStatuses()) {
            builder.append(", ");
            builder.append("customStatuses:");
            if (this.customStatuses == null) {
                builder.append("null");
            } else {
                builder.append(this.customStatuses);
            }
        }
        if (isSetDateTaken()) {
            builder.append(", ");
            builder.append("dateTaken:");
            builder.append(this.dateTaken);
        }
        if (isSetSha1Base64()) {
            builder.append(", ");
            builder.append("sha1Base64:");
            if (this.sha1Base64 == null) {
                builder.append("null");
            } else {
                builder.append(this.sha1Base64);
            }
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Checks only id, type and status for null; eTag is checked by read through its bit instead.
     * The try lets sneakyThrow raise the checked TProtocolException without a throws clause, and
     * each message includes toString() of the record.
     */
    public void validate() {
        try {
            if (id == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'id' was not present! Struct: " + toString());
            }
            if (type == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'type' was not present! Struct: " + toString());
            }
            if (status == null) {
                throw new org.apache.thrift.protocol.TProtocolException("Required field 'status' was not present! Struct: " + toString());
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it in the signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // declared return type only lets callers write throw sneakyThrow(e), and no value is ever
        // returned.
        throw (T) thrown;
    }
}
