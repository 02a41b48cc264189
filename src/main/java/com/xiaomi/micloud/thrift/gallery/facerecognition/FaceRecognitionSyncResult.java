/*
 * Holds the outcome of a face recognition sync as a Thrift struct with three fields: a required
 * nested scan result (id 1), a required extra-info string (id 2) and an optional string-to-string
 * map (id 3). A field counts as present exactly when it is non-null, and every isSet, equals,
 * compareTo, toString and write decision is derived from that null check. read pulls fields from a
 * TProtocol in whatever order they arrive until a STOP marker, then calls validate. write calls
 * validate before emitting anything and writes only non-null fields in id order. Field metadata is
 * built once in a static block and registered with Thrift's global metadata registry.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceRecognitionSyncResult implements Serializable, Cloneable,
        TBase<FaceRecognitionSyncResult, FaceRecognitionSyncResult._Fields> {
    /**
     * The ids and type codes in these descriptors must match the literal cases in read, or written
     * data would be skipped on the way back in.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceRecognitionSyncResult");
    private static final TField SCAN_RESULT_FIELD_DESC = new TField("scanResult",
            TType.STRUCT, (short) 1);
    private static final TField EXTRA_INFO_FIELD_DESC = new TField("extraInfo",
            TType.STRING, (short) 2);
    private static final TField NEW_FACE_INFOS_FIELD_DESC = new TField(
            "newFaceInfos", TType.MAP, (short) 3);
    /**
     * Required: validate rejects a null value, so write and read both fail while this is unset.
     */
    private FaceRecognitionScanResult scanResult;
    private String extraInfo;
    /**
     * Optional: null means absent, while an empty map counts as present and is written as a
     * zero-entry map.
     */
    private Map<String, String> newFaceInfos;
    /**
     * Filled once by the static block at the end of the class and wrapped as unmodifiable.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    public FaceRecognitionSyncResult() {
    }

    /**
     * Sets only the two required fields; newFaceInfos stays null, so the struct is already valid
     * for write.
     */
    public FaceRecognitionSyncResult(FaceRecognitionScanResult scanResult,
            String extraInfo) {
        this();
        this.scanResult = scanResult;
        this.extraInfo = extraInfo;
    }

    /**
     * The nested scan result is copied through its own copy constructor and the map is rebuilt
     * entry by entry, while String values are shared because they are immutable; passing null
     * throws NullPointerException at the first isSet call.
     */
    public FaceRecognitionSyncResult(FaceRecognitionSyncResult other) {
        if (other.isSetScanResult()) {
            scanResult = new FaceRecognitionScanResult(other.scanResult);
        }

        if (other.isSetExtraInfo()) {
            extraInfo = other.extraInfo;
        }

        if (other.isSetNewFaceInfos()) {
            // A fresh map keeps later puts on either copy from showing up in the other.
            Map<String, String> __this__newFaceInfos = new HashMap<String, String>();
            for (Map.Entry<String, String> other_element : other.newFaceInfos
                    .entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__newFaceInfos_copy_key = other_element_key;

                String __this__newFaceInfos_copy_value = other_element_value;

                __this__newFaceInfos.put(__this__newFaceInfos_copy_key,
                        __this__newFaceInfos_copy_value);
            }
            this.newFaceInfos = __this__newFaceInfos;
        }
    }

    public FaceRecognitionSyncResult deepCopy() {
        return new FaceRecognitionSyncResult(this);
    }

    /**
     * After clearing, validate fails until both required fields are set again.
     */
    public void clear() {
        scanResult = null;

        extraInfo = null;

        newFaceInfos = null;
    }

    public FaceRecognitionScanResult getScanResult() {
        return this.scanResult;
    }

    /**
     * Returns this so setters can be chained; passing null has the same effect as unsetScanResult.
     */
    public FaceRecognitionSyncResult setScanResult(
            FaceRecognitionScanResult scanResult) {
        this.scanResult = scanResult;
        return this;
    }

    public void unsetScanResult() {
        this.scanResult = null;
    }

    public boolean isSetScanResult() {
        return this.scanResult != null;
    }

    /**
     * Passing true does nothing, because presence follows from a non-null value and there is no
     * separate flag to raise.
     */
    public void setScanResultIsSet(boolean value) {
        if (!value) {
            this.scanResult = null;
        }
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public FaceRecognitionSyncResult setExtraInfo(String extraInfo) {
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

    /**
     * Reports 0 both when the map is absent and when it is present but empty, so it cannot tell
     * those cases apart.
     */
    public int getNewFaceInfosSize() {
        return (this.newFaceInfos == null) ? 0 : this.newFaceInfos.size();
    }

    /**
     * Creates the map on first use, so the first put also makes the field present.
     */
    public void putToNewFaceInfos(String key, String val) {
        if (this.newFaceInfos == null) {
            this.newFaceInfos = new HashMap<String, String>();
        }
        this.newFaceInfos.put(key, val);
    }

    /**
     * Returns the live map rather than a copy; changes made through it change this struct.
     */
    public Map<String, String> getNewFaceInfos() {
        return this.newFaceInfos;
    }

    public FaceRecognitionSyncResult setNewFaceInfos(
            Map<String, String> newFaceInfos) {
        // Stores the caller's map by reference, so the caller and this struct share it afterwards.
        this.newFaceInfos = newFaceInfos;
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
     * A null value unsets the field; a non-null value is cast to the field's type, so a value that
     * is not a FaceRecognitionScanResult, String or Map throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case SCAN_RESULT:
            if (value == null) {
                unsetScanResult();
            } else {
                setScanResult((FaceRecognitionScanResult) value);
            }
            break;

        case EXTRA_INFO:
            if (value == null) {
                unsetExtraInfo();
            } else {
                setExtraInfo((String) value);
            }
            break;

        case NEW_FACE_INFOS:
            if (value == null) {
                unsetNewFaceInfos();
            } else {
                setNewFaceInfos((Map<String, String>) value);
            }
            break;

        }
    }

    /**
     * Switching on a null field throws NullPointerException before any case is tried.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
        case SCAN_RESULT:
            return getScanResult();

        case EXTRA_INFO:
            return getExtraInfo();

        case NEW_FACE_INFOS:
            return getNewFaceInfos();

        }
        // Reached only if a _Fields constant is not covered by the switch.
        throw new IllegalStateException();
    }

    /**
     * Unlike getFieldValue, a null field is rejected here with IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case SCAN_RESULT:
            return isSetScanResult();
        case EXTRA_INFO:
            return isSetExtraInfo();
        case NEW_FACE_INFOS:
            return isSetNewFaceInfos();
        }
        throw new IllegalStateException();
    }

    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof FaceRecognitionSyncResult)
            return this.equals((FaceRecognitionSyncResult) that);
        return false;
    }

    /**
     * For each field, both absent counts as equal, exactly one present makes the structs unequal,
     * and both present falls through to value equality; for example, an empty newFaceInfos map
     * against an absent one is unequal, because the empty map is present.
     */
    public boolean equals(FaceRecognitionSyncResult that) {
        if (that == null)
            return false;

        boolean this_present_scanResult = true && this.isSetScanResult();
        boolean that_present_scanResult = true && that.isSetScanResult();
        if (this_present_scanResult || that_present_scanResult) {
            if (!(this_present_scanResult && that_present_scanResult))
                return false;
            if (!this.scanResult.equals(that.scanResult))
                return false;
        }

        boolean this_present_extraInfo = true && this.isSetExtraInfo();
        boolean that_present_extraInfo = true && that.isSetExtraInfo();
        if (this_present_extraInfo || that_present_extraInfo) {
            if (!(this_present_extraInfo && that_present_extraInfo))
                return false;
            if (!this.extraInfo.equals(that.extraInfo))
                return false;
        }

        boolean this_present_newFaceInfos = true && this.isSetNewFaceInfos();
        boolean that_present_newFaceInfos = true && that.isSetNewFaceInfos();
        if (this_present_newFaceInfos || that_present_newFaceInfos) {
            if (!(this_present_newFaceInfos && that_present_newFaceInfos))
                return false;
            if (!this.newFaceInfos.equals(that.newFaceInfos))
                return false;
        }

        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Compares fields in id order, first by presence (unset sorts before set, since Boolean false
     * is less than true) and then by value via TBaseHelper; for example, if only other has
     * extraInfo set, Boolean.FALSE.compareTo(TRUE) is negative and that result is returned.
     */
    public int compareTo(FaceRecognitionSyncResult other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetScanResult()).compareTo(
                other.isSetScanResult());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetScanResult()) {
            lastComparison = TBaseHelper.compareTo(this.scanResult,
                    other.scanResult);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetExtraInfo()).compareTo(
                other.isSetExtraInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExtraInfo()) {
            lastComparison = TBaseHelper.compareTo(this.extraInfo,
                    other.extraInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetNewFaceInfos()).compareTo(
                other.isSetNewFaceInfos());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNewFaceInfos()) {
            lastComparison = TBaseHelper.compareTo(this.newFaceInfos,
                    other.newFaceInfos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for ids other than 1 to 3.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fields are not reset first, so a field missing from the stream keeps whatever value this
     * object already held, and a field id that repeats keeps its last value.
     */
    public void read(TProtocol iprot) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true) {
            schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                break;
            }
            switch (schemeField.id) {
            case 1:
                if (schemeField.type == TType.STRUCT) {
                    // Each incoming struct is read into a new instance, replacing any earlier scan
                    // result object.
                    this.scanResult = new FaceRecognitionScanResult();
                    this.scanResult.read(iprot);
                } else {
                    // The field id is known but its type code differs from the matching field
                    // descriptor, so the value goes to TProtocolUtil.skip instead of being stored.
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
                break;
            case 2:
                if (schemeField.type == TType.STRING) {
                    this.extraInfo = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
                break;
            case 3:
                if (schemeField.type == TType.MAP) {
                    {
                        // The map is sized at twice the entry count so that, with HashMap's
                        // default 0.75 load factor, the threshold of 1.5 times the count is never
                        // reached; for 5 entries the requested capacity is 10.
                        org.apache.thrift.protocol.TMap _map820 = iprot.readMapBegin();
                        this.newFaceInfos = new HashMap<String, String>(
                                2 * _map820.size);
                        for (int _i821 = 0; _i821 < _map820.size; _i821++) {
                            String _key822;
                            String _val823;
                            _key822 = iprot.readString();
                            _val823 = iprot.readString();
                            // A key that repeats in the stream overwrites its earlier value, so
                            // the map can end up with fewer entries than the size in the header.
                            this.newFaceInfos.put(_key822, _val823);
                        }
                        iprot.readMapEnd();
                    }
                } else {
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
                break;
            default:
                // Field ids other than 1 to 3 are passed to TProtocolUtil.skip and never stored.
                TProtocolUtil.skip(iprot, schemeField.type);
            }
            // Called after every field, including skipped ones, to keep the protocol's field
            // framing balanced.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs only after STOP, so a stream that lacks scanResult or extraInfo throws after the
        // whole struct has been consumed.
        validate();
    }

    public void write(TProtocol oprot) throws TException {
        // Validating first means an incomplete struct fails before any byte is written to oprot.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // Null fields are omitted entirely instead of being written as empty values.
        if (this.scanResult != null) {
            oprot.writeFieldBegin(SCAN_RESULT_FIELD_DESC);
            this.scanResult.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.extraInfo != null) {
            oprot.writeFieldBegin(EXTRA_INFO_FIELD_DESC);
            oprot.writeString(this.extraInfo);
            oprot.writeFieldEnd();
        }
        if (this.newFaceInfos != null && isSetNewFaceInfos()) {
            oprot.writeFieldBegin(NEW_FACE_INFOS_FIELD_DESC);
            {
                // The header declares string keys and values plus the entry count; entries then
                // follow in the map's own iteration order.
                oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(
                        org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRING,
                        this.newFaceInfos.size()));
                for (Map.Entry<String, String> _iter824 : this.newFaceInfos
                        .entrySet()) {
                    oprot.writeString(_iter824.getKey());
                    oprot.writeString(_iter824.getValue());
                }
                oprot.writeMapEnd();
            }
            oprot.writeFieldEnd();
        }
        // The STOP marker ends the struct; read's loop exits only when it sees it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * scanResult and extraInfo are always printed, as "null" when absent, while newFaceInfos
     * appears only when present; first is already false before each separator check, so the
     * separator is always added.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceRecognitionSyncResult(");
        boolean first = true;

        sb.append("scanResult:");
        if (this.scanResult == null) {
            sb.append("null");
        } else {
            sb.append(this.scanResult);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("extraInfo:");
        if (this.extraInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.extraInfo);
        }
        first = false;
        if (isSetNewFaceInfos()) {
            if (!first)
                sb.append(", ");
            sb.append("newFaceInfos:");
            if (this.newFaceInfos == null) {
                sb.append("null");
            } else {
                sb.append(this.newFaceInfos);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks the required fields in id order, so when both are missing only scanResult is
     * reported; the message embeds toString of the partial struct.
     */
    public void validate() {
        try {
            if (this.scanResult == null) {
                throw new org.apache.thrift.protocol.TProtocolException(
                        "Required field 'scanResult' was not present! Struct: " + toString());
            }
            if (this.extraInfo == null) {
                throw new org.apache.thrift.protocol.TProtocolException(
                        "Required field 'extraInfo' was not present! Struct: " + toString());
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, letting
            // the checked TProtocolException leave a method that declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // without wrapping.
        throw (T) thrown;
    }

    /**
     * Links each field's Thrift id and wire name to a constant, for lookup from either direction.
     */
    public static enum _Fields implements org.apache.thrift.TFieldIdEnum {
        SCAN_RESULT((short) 1, "scanResult"), EXTRA_INFO((short) 2, "extraInfo"), NEW_FACE_INFOS(
                (short) 3, "newFaceInfos");

        /**
         * Filled by the static block below, which runs after all constants exist.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final short _thriftId;
        private final String _fieldName;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Unknown ids give null instead of an exception, which lets callers skip fields they do
         * not know.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
            case 1:
                return SCAN_RESULT;
            case 2:
                return EXTRA_INFO;
            case 3:
                return NEW_FACE_INFOS;
            default:
                return null;
            }
        }

        /**
         * Use this form when an unknown id must be treated as an error.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException("Field "
                        + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Matches the wire names exactly, case-sensitively, and returns null for any other name.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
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

    static {
        // An EnumMap keeps its entries in _Fields declaration order, which matches id order.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(
                _Fields.class);
        // Marked REQUIRED, in line with the null check in validate.
        tmpMap.put(
                _Fields.SCAN_RESULT,
                new org.apache.thrift.meta_data.FieldMetaData(
                        "scanResult", org.apache.thrift.TFieldRequirementType.REQUIRED,
                        new StructMetaData(
                                TType.STRUCT, FaceRecognitionScanResult.class)));
        tmpMap.put(
                _Fields.EXTRA_INFO,
                new org.apache.thrift.meta_data.FieldMetaData(
                        "extraInfo", org.apache.thrift.TFieldRequirementType.REQUIRED,
                        new org.apache.thrift.meta_data.FieldValueMetaData(
                                org.apache.thrift.protocol.TType.STRING)));
        // The only OPTIONAL field, described as a map with string keys and string values.
        tmpMap.put(
                _Fields.NEW_FACE_INFOS,
                new org.apache.thrift.meta_data.FieldMetaData(
                        "newFaceInfos", org.apache.thrift.TFieldRequirementType.OPTIONAL, new MapMetaData(TType.MAP,
                                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registering by class lets generic Thrift code look up this field metadata without an
        // instance of the struct.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceRecognitionSyncResult.class,
                metaDataMap);
    }
}
