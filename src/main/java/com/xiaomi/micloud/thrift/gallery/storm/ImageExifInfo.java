/*
 * Holds one set of photo metadata values and moves it to and from a Thrift TProtocol. There are 21
 * numbered, optional fields: 15 strings and 6 ints. A string field counts as present when it is
 * non-null. An int field counts as present when its bit in the shared __isset_bit_vector is on, so
 * its stored number can differ from its presence. The setters, clear, equals, compareTo, write and
 * toString all consult presence. read walks incoming fields through _Fields.findByThriftId, and
 * the generic accessors setFieldValue, getFieldValue and isSet dispatch on the same _Fields
 * constants.
 */
package com.xiaomi.micloud.thrift.gallery.storm;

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
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Instances are mutable, and the setters return this so calls can be chained. Copies are made
 * through deepCopy and the copy constructor. Ordering comes from compareTo, which TBase brings in
 * through Comparable.
 */
public class ImageExifInfo implements Serializable, Cloneable, TBase<ImageExifInfo, ImageExifInfo._Fields> {
    /**
     * The struct name that write passes to writeStructBegin.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ImageExifInfo");
    /**
     * Each descriptor pairs a wire name, a wire type and a field id, and write emits these
     * descriptors. read matches incoming fields by id and type only, never by name. Changing an id
     * or type here without making the same change in read and in _Fields breaks round trips.
     */
    private static final TField MODEL_FIELD_DESC = new TField("model", TType.STRING, (short) 1);
    private static final TField MAKE_FIELD_DESC = new TField("make", TType.STRING, (short) 2);
    private static final TField DATE_TIME_FIELD_DESC = new TField("dateTime", TType.STRING, (short) 3);
    private static final TField IMAGE_LENGTH_FIELD_DESC = new TField("imageLength", TType.I32, (short) 4);
    private static final TField IMAGE_WIDTH_FIELD_DESC = new TField("imageWidth", TType.I32, (short) 5);
    private static final TField ORIENTATION_FIELD_DESC = new TField("orientation", TType.I32, (short) 6);
    private static final TField WHITE_BALANCE_FIELD_DESC = new TField("whiteBalance", TType.I32, (short) 7);
    private static final TField FOCAL_LENGTH_FIELD_DESC = new TField("focalLength", TType.STRING, (short) 8);
    private static final TField FLASH_FIELD_DESC = new TField("flash", TType.I32, (short) 9);
    private static final TField EXPOSURE_TIME_FIELD_DESC = new TField("exposureTime", TType.STRING, (short) 10);
    private static final TField ISOSPEED_RATINGS_FIELD_DESC = new TField("ISOSpeedRatings", TType.STRING, (short) 11);
    private static final TField GPSPROCESSING_METHOD_FIELD_DESC = new TField("GPSProcessingMethod", TType.STRING, (short) 12);
    private static final TField GPSDATE_STAMP_FIELD_DESC = new TField("GPSDateStamp", TType.STRING, (short) 13);
    private static final TField GPSTIME_STAMP_FIELD_DESC = new TField("GPSTimeStamp", TType.STRING, (short) 14);
    private static final TField GPSLONGITUDE_FIELD_DESC = new TField("GPSLongitude", TType.STRING, (short) 15);
    private static final TField GPSLONGITUDE_REF_FIELD_DESC = new TField("GPSLongitudeRef", TType.STRING, (short) 16);
    private static final TField GPSLATITUDE_FIELD_DESC = new TField("GPSLatitude", TType.STRING, (short) 17);
    private static final TField GPSLATITUDE_REF_FIELD_DESC = new TField("GPSLatitudeRef", TType.STRING, (short) 18);
    private static final TField GPSALTITUDE_FIELD_DESC = new TField("GPSAltitude", TType.STRING, (short) 19);
    /**
     * GPSAltitudeRef is the only I32 field among the GPS group. read tests for TType.I32 on id 20
     * and metaDataMap records I32, so these three places must agree.
     */
    private static final TField GPSALTITUDE_REF_FIELD_DESC = new TField("GPSAltitudeRef", TType.I32, (short) 20);
    private static final TField FNUMBER_FIELD_DESC = new TField("FNumber", TType.STRING, (short) 21);
    /**
     * Bit positions inside __isset_bit_vector for the six int fields, one distinct index each from
     * 0 to 5. String fields need no bit because null already marks them absent. Adding an int
     * field means adding the next index, 6 here.
     */
    private static final int __IMAGELENGTH_ISSET_ID = 0;
    private static final int __IMAGEWIDTH_ISSET_ID = 1;
    private static final int __ORIENTATION_ISSET_ID = 2;
    private static final int __WHITEBALANCE_ISSET_ID = 3;
    private static final int __FLASH_ISSET_ID = 4;
    private static final int __GPSALTITUDEREF_ISSET_ID = 5;
    
    
    /**
     * Links each field's numeric wire id and wire name to one constant. read, metaDataMap and the
     * generic accessors all key on these constants. The constants must stay one-to-one with the
     * descriptors above and with the cases in every switch below.
     */
    public enum _Fields implements TFieldIdEnum {
        
        MODEL((short) 1, "model"),
        
        MAKE((short) 2, "make"),
        
        DATE_TIME((short) 3, "dateTime"),
        
        IMAGE_LENGTH((short) 4, "imageLength"),
        
        IMAGE_WIDTH((short) 5, "imageWidth"),
        
        ORIENTATION((short) 6, "orientation"),
        
        WHITE_BALANCE((short) 7, "whiteBalance"),
        
        FOCAL_LENGTH((short) 8, "focalLength"),
        
        FLASH((short) 9, "flash"),
        
        EXPOSURE_TIME((short) 10, "exposureTime"),
        
        ISOSPEED_RATINGS((short) 11, "ISOSpeedRatings"),
        
        GPSPROCESSING_METHOD((short) 12, "GPSProcessingMethod"),
        
        GPSDATE_STAMP((short) 13, "GPSDateStamp"),
        
        GPSTIME_STAMP((short) 14, "GPSTimeStamp"),
        
        GPSLONGITUDE((short) 15, "GPSLongitude"),
        
        GPSLONGITUDE_REF((short) 16, "GPSLongitudeRef"),
        
        GPSLATITUDE((short) 17, "GPSLatitude"),
        
        GPSLATITUDE_REF((short) 18, "GPSLatitudeRef"),
        
        GPSALTITUDE((short) 19, "GPSAltitude"),
        
        GPSALTITUDE_REF((short) 20, "GPSAltitudeRef"),
        
        FNUMBER((short) 21, "FNumber");
        
        
        /**
         * Keyed by wire names such as "dateTime" and "ISOSpeedRatings", not by constant names such
         * as DATE_TIME. It is filled once in the static block below, when the enum class
         * initialises.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        
        static {
            // EnumSet.allOf yields the constants in declaration order. A repeated wire name would
            // let the later constant overwrite the earlier one in the map. The 21 names are
            // distinct, so the map ends with 21 entries.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }
        
        
        /**
         * Ids run from 1 to 21. Zero, negatives and anything above 21 return null, and read()
         * relies on that null to route unknown fields to TProtocolUtil.skip.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1:
                    return MODEL;
                case 2:
                    return MAKE;
                case 3:
                    return DATE_TIME;
                case 4:
                    return IMAGE_LENGTH;
                case 5:
                    return IMAGE_WIDTH;
                case 6:
                    return ORIENTATION;
                case 7:
                    return WHITE_BALANCE;
                case 8:
                    return FOCAL_LENGTH;
                case 9:
                    return FLASH;
                case 10:
                    return EXPOSURE_TIME;
                case 11:
                    return ISOSPEED_RATINGS;
                case 12:
                    return GPSPROCESSING_METHOD;
                case 13:
                    return GPSDATE_STAMP;
                case 14:
                    return GPSTIME_STAMP;
                case 15:
                    return GPSLONGITUDE;
                case 16:
                    return GPSLONGITUDE_REF;
                case 17:
                    return GPSLATITUDE;
                case 18:
                    return GPSLATITUDE_REF;
                case 19:
                    return GPSALTITUDE;
                case 20:
                    return GPSALTITUDE_REF;
                case 21:
                    return FNUMBER;
                default:
                    return null;
            }
        }
        
        
        /**
         * Wraps findByThriftId for callers that treat an unknown id as an error. For example, 22
         * yields an IllegalArgumentException whose message is "Field 22 doesn't exist!". read does
         * not use this variant; it skips unknown ids instead.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }
        
        
        /**
         * The lookup is an exact, case-sensitive HashMap get. "dateTime" finds DATE_TIME, while
         * "DateTime", "DATE_TIME", an unknown name or null all return null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }
        
        /**
         * Both values are fixed when the constant is created and never change. getThriftFieldId
         * returns _thriftId as the short id used on the wire.
         */
        private final short _thriftId;
        private final String _fieldName;
        
        _Fields(short thriftId, String fieldName) {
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
    
    
    /**
     * Describes every field for reflective Thrift code: its wire name, that it is OPTIONAL, and
     * its wire type. The map is built once at class load and cannot be modified afterwards.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    
    static {
        // An EnumMap iterates in the declaration order of _Fields, so consumers see fields by
        // ascending id, 1 through 21.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap =
            new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        // Each of the 21 entries below is marked OPTIONAL, so no field is required. This matches
        // validate, which performs no checks.
        tmpMap.put(_Fields.MODEL, new org.apache.thrift.meta_data.FieldMetaData("model", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.MAKE, new org.apache.thrift.meta_data.FieldMetaData("make", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.DATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("dateTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.IMAGE_LENGTH, new org.apache.thrift.meta_data.FieldMetaData("imageLength", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.IMAGE_WIDTH, new org.apache.thrift.meta_data.FieldMetaData("imageWidth", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.ORIENTATION, new org.apache.thrift.meta_data.FieldMetaData("orientation", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.WHITE_BALANCE, new org.apache.thrift.meta_data.FieldMetaData("whiteBalance", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.FOCAL_LENGTH, new org.apache.thrift.meta_data.FieldMetaData("focalLength", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.FLASH, new org.apache.thrift.meta_data.FieldMetaData("flash", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.EXPOSURE_TIME, new org.apache.thrift.meta_data.FieldMetaData("exposureTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.ISOSPEED_RATINGS, new org.apache.thrift.meta_data.FieldMetaData("ISOSpeedRatings", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSPROCESSING_METHOD, new org.apache.thrift.meta_data.FieldMetaData("GPSProcessingMethod", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSDATE_STAMP, new org.apache.thrift.meta_data.FieldMetaData("GPSDateStamp", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSTIME_STAMP, new org.apache.thrift.meta_data.FieldMetaData("GPSTimeStamp", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSLONGITUDE, new org.apache.thrift.meta_data.FieldMetaData("GPSLongitude", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSLONGITUDE_REF, new org.apache.thrift.meta_data.FieldMetaData("GPSLongitudeRef", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSLATITUDE, new org.apache.thrift.meta_data.FieldMetaData("GPSLatitude", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSLATITUDE_REF, new org.apache.thrift.meta_data.FieldMetaData("GPSLatitudeRef", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSALTITUDE, new org.apache.thrift.meta_data.FieldMetaData("GPSAltitude", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GPSALTITUDE_REF, new org.apache.thrift.meta_data.FieldMetaData("GPSAltitudeRef", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.FNUMBER, new org.apache.thrift.meta_data.FieldMetaData("FNumber", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        // The map is wrapped before it is handed to FieldMetaData.addStructMetaDataMap, and tmpMap is not reachable anywhere
        // else.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under ImageExifInfo.class so that FieldMetaData can look it up by
        // struct class. This runs once, in the class's static initialiser.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ImageExifInfo.class, metaDataMap);
    }
    
    /**
     * String field: null means absent. isSetModel, write, equals and compareTo all test this
     * reference rather than any bit.
     */
    private String model;
    private String make;
    private String dateTime;
    /**
     * Int field: presence is held in bit 0 of __isset_bit_vector, not in this value. After
     * unsetImageLength the old number stays here, but it is ignored by write, equals, compareTo
     * and toString.
     */
    private int imageLength;
    private int imageWidth;
    private int orientation;
    private int whiteBalance;
    private String focalLength;
    private int flash;
    private String exposureTime;
    private String ISOSpeedRatings;
    private String GPSProcessingMethod;
    private String GPSDateStamp;
    private String GPSTimeStamp;
    private String GPSLongitude;
    private String GPSLongitudeRef;
    private String GPSLatitude;
    private String GPSLatitudeRef;
    private String GPSAltitude;
    private int GPSAltitudeRef;
    private String FNumber;
    /**
     * Shared presence flags for the six int fields, indexed by the __*_ISSET_ID constants. A new
     * instance starts with all bits off, so every int field starts absent with value 0.
     */
    private BitSet __isset_bit_vector = new BitSet(6);
    
    
    
    /**
     * Leaves every string field null and every presence bit off, giving an empty struct that write
     * encodes as just the struct begin, stop and end.
     */
    public ImageExifInfo() {
    }
    
    /**
     * Produces an independent copy: the BitSet is rebuilt and the field values are copied. Strings
     * are immutable, and setters replace references rather than edit them, so sharing the String
     * objects does not link the two instances.
     */
    public ImageExifInfo(ImageExifInfo other) {
        // clear followed by or makes this BitSet equal to other's bit for bit. Reusing other's
        // BitSet object would let an unset on one instance change the other.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetModel()) {
            this.model = other.model;
        }
        if (other.isSetMake()) {
            this.make = other.make;
        }
        if (other.isSetDateTime()) {
            this.dateTime = other.dateTime;
        }
        // Int values are copied whether or not their bit is set. Combined with the bit copy, this
        // reproduces other exactly, including stale values that sit behind cleared bits.
        this.imageLength = other.imageLength;
        this.imageWidth = other.imageWidth;
        this.orientation = other.orientation;
        this.whiteBalance = other.whiteBalance;
        if (other.isSetFocalLength()) {
            this.focalLength = other.focalLength;
        }
        this.flash = other.flash;
        if (other.isSetExposureTime()) {
            this.exposureTime = other.exposureTime;
        }
        if (other.isSetISOSpeedRatings()) {
            this.ISOSpeedRatings = other.ISOSpeedRatings;
        }
        if (other.isSetGPSProcessingMethod()) {
            this.GPSProcessingMethod = other.GPSProcessingMethod;
        }
        if (other.isSetGPSDateStamp()) {
            this.GPSDateStamp = other.GPSDateStamp;
        }
        if (other.isSetGPSTimeStamp()) {
            this.GPSTimeStamp = other.GPSTimeStamp;
        }
        if (other.isSetGPSLongitude()) {
            this.GPSLongitude = other.GPSLongitude;
        }
        if (other.isSetGPSLongitudeRef()) {
            this.GPSLongitudeRef = other.GPSLongitudeRef;
        }
        if (other.isSetGPSLatitude()) {
            this.GPSLatitude = other.GPSLatitude;
        }
        if (other.isSetGPSLatitudeRef()) {
            this.GPSLatitudeRef = other.GPSLatitudeRef;
        }
        if (other.isSetGPSAltitude()) {
            this.GPSAltitude = other.GPSAltitude;
        }
        this.GPSAltitudeRef = other.GPSAltitudeRef;
        if (other.isSetFNumber()) {
            this.FNumber = other.FNumber;
        }
    }
    
    /**
     * Delegates to the copy constructor, so the result equals this and shares no mutable state
     * with it.
     */
    public ImageExifInfo deepCopy() {
        return new ImageExifInfo(this);
    }
    
    /**
     * Returns the instance to the state a fresh no-arg constructor gives: strings null, presence
     * bits off, ints 0.
     */
    public void clear() {
        this.model = null;
        this.make = null;
        this.dateTime = null;
        // For int fields, both the bit and the stored value are reset, so no stale number
        // survives. The unsetX methods, in contrast, clear only the bit.
        setImageLengthIsSet(false);
        this.imageLength = 0;
        setImageWidthIsSet(false);
        this.imageWidth = 0;
        setOrientationIsSet(false);
        this.orientation = 0;
        setWhiteBalanceIsSet(false);
        this.whiteBalance = 0;
        this.focalLength = null;
        setFlashIsSet(false);
        this.flash = 0;
        this.exposureTime = null;
        this.ISOSpeedRatings = null;
        this.GPSProcessingMethod = null;
        this.GPSDateStamp = null;
        this.GPSTimeStamp = null;
        this.GPSLongitude = null;
        this.GPSLongitudeRef = null;
        this.GPSLatitude = null;
        this.GPSLatitudeRef = null;
        this.GPSAltitude = null;
        setGPSAltitudeRefIsSet(false);
        this.GPSAltitudeRef = 0;
        this.FNumber = null;
    }
    
    /**
     * Returns null when the field is absent, so a caller can treat null and absent as the same
     * thing.
     */
    public String getModel() {
        return this.model;
    }
    
    /**
     * Passing null makes the field absent, the same effect as unsetModel, because presence is just
     * a non-null check.
     */
    public ImageExifInfo setModel(String model) {
        this.model = model;
        return this;
    }
    
    public void unsetModel() {
        this.model = null;
    }
    
    public boolean isSetModel() {
        return this.model != null;
    }
    
    /**
     * Only false has an effect, and it nulls the value. true does nothing, because a string field
     * becomes present only when a non-null value is assigned. The same pattern holds for every
     * string field's setXIsSet method.
     */
    public void setModelIsSet(boolean value) {
        if (!value) {
            this.model = null;
        }
    }
    
    public String getMake() {
        return this.make;
    }
    
    public ImageExifInfo setMake(String make) {
        this.make = make;
        return this;
    }
    
    public void unsetMake() {
        this.make = null;
    }
    
    public boolean isSetMake() {
        return this.make != null;
    }
    
    public void setMakeIsSet(boolean value) {
        if (!value) {
            this.make = null;
        }
    }
    
    public String getDateTime() {
        return this.dateTime;
    }
    
    public ImageExifInfo setDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }
    
    public void unsetDateTime() {
        this.dateTime = null;
    }
    
    public boolean isSetDateTime() {
        return this.dateTime != null;
    }
    
    public void setDateTimeIsSet(boolean value) {
        if (!value) {
            this.dateTime = null;
        }
    }
    
    /**
     * Returns the stored number whether or not the field is present. A new instance returns 0 here
     * even though isSetImageLength is false, so callers must check presence first.
     */
    public int getImageLength() {
        return this.imageLength;
    }
    
    /**
     * Stores the value and then sets bit 0. Both steps are needed, because write and equals look
     * only at the bit.
     */
    public ImageExifInfo setImageLength(int imageLength) {
        this.imageLength = imageLength;
        setImageLengthIsSet(true);
        return this;
    }
    
    /**
     * Clears only the bit and leaves the old value in place. A later setImageLengthIsSet(true)
     * therefore brings that old value back as present.
     */
    public void unsetImageLength() {
        __isset_bit_vector.clear(__IMAGELENGTH_ISSET_ID);
    }
    
    public boolean isSetImageLength() {
        return __isset_bit_vector.get(__IMAGELENGTH_ISSET_ID);
    }
    
    /**
     * Marking the field present without assigning a value exposes whatever is stored. On a new
     * instance that is 0, which write would then send as a real I32 zero.
     */
    public void setImageLengthIsSet(boolean value) {
        __isset_bit_vector.set(__IMAGELENGTH_ISSET_ID, value);
    }
    
    public int getImageWidth() {
        return this.imageWidth;
    }
    
    public ImageExifInfo setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        setImageWidthIsSet(true);
        return this;
    }
    
    public void unsetImageWidth() {
        __isset_bit_vector.clear(__IMAGEWIDTH_ISSET_ID);
    }
    
    public boolean isSetImageWidth() {
        return __isset_bit_vector.get(__IMAGEWIDTH_ISSET_ID);
    }
    
    public void setImageWidthIsSet(boolean value) {
        __isset_bit_vector.set(__IMAGEWIDTH_ISSET_ID, value);
    }
    
    public int getOrientation() {
        return this.orientation;
    }
    
    public ImageExifInfo setOrientation(int orientation) {
        this.orientation = orientation;
        setOrientationIsSet(true);
        return this;
    }
    
    public void unsetOrientation() {
        __isset_bit_vector.clear(__ORIENTATION_ISSET_ID);
    }
    
    public boolean isSetOrientation() {
        return __isset_bit_vector.get(__ORIENTATION_ISSET_ID);
    }
    
    public void setOrientationIsSet(boolean value) {
        __isset_bit_vector.set(__ORIENTATION_ISSET_ID, value);
    }
    
    public int getWhiteBalance() {
        return this.whiteBalance;
    }
    
    public ImageExifInfo setWhiteBalance(int whiteBalance) {
        this.whiteBalance = whiteBalance;
        setWhiteBalanceIsSet(true);
        return this;
    }
    
    public void unsetWhiteBalance() {
        __isset_bit_vector.clear(__WHITEBALANCE_ISSET_ID);
    }
    
    public boolean isSetWhiteBalance() {
        return __isset_bit_vector.get(__WHITEBALANCE_ISSET_ID);
    }
    
    public void setWhiteBalanceIsSet(boolean value) {
        __isset_bit_vector.set(__WHITEBALANCE_ISSET_ID, value);
    }
    
    /**
     * Follows the same presence rule as model: non-null means present. There is no bit for this
     * field even though it holds a number-like value.
     */
    public String getFocalLength() {
        return this.focalLength;
    }
    
    public ImageExifInfo setFocalLength(String focalLength) {
        this.focalLength = focalLength;
        return this;
    }
    
    public void unsetFocalLength() {
        this.focalLength = null;
    }
    
    public boolean isSetFocalLength() {
        return this.focalLength != null;
    }
    
    public void setFocalLengthIsSet(boolean value) {
        if (!value) {
            this.focalLength = null;
        }
    }
    
    public int getFlash() {
        return this.flash;
    }
    
    /**
     * Stores the value and then sets bit 4. As with the other int setters, 0 is a legitimate
     * present value that is distinct from absent.
     */
    public ImageExifInfo setFlash(int flash) {
        this.flash = flash;
        setFlashIsSet(true);
        return this;
    }
    
    public void unsetFlash() {
        __isset_bit_vector.clear(__FLASH_ISSET_ID);
    }
    
    public boolean isSetFlash() {
        return __isset_bit_vector.get(__FLASH_ISSET_ID);
    }
    
    public void setFlashIsSet(boolean value) {
        __isset_bit_vector.set(__FLASH_ISSET_ID, value);
    }
    
    public String getExposureTime() {
        return this.exposureTime;
    }
    
    public ImageExifInfo setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
        return this;
    }
    
    public void unsetExposureTime() {
        this.exposureTime = null;
    }
    
    public boolean isSetExposureTime() {
        return this.exposureTime != null;
    }
    
    public void setExposureTimeIsSet(boolean value) {
        if (!value) {
            this.exposureTime = null;
        }
    }
    
    public String getISOSpeedRatings() {
        return this.ISOSpeedRatings;
    }
    
    public ImageExifInfo setISOSpeedRatings(String ISOSpeedRatings) {
        this.ISOSpeedRatings = ISOSpeedRatings;
        return this;
    }
    
    public void unsetISOSpeedRatings() {
        this.ISOSpeedRatings = null;
    }
    
    public boolean isSetISOSpeedRatings() {
        return this.ISOSpeedRatings != null;
    }
    
    public void setISOSpeedRatingsIsSet(boolean value) {
        if (!value) {
            this.ISOSpeedRatings = null;
        }
    }
    
    public String getGPSProcessingMethod() {
        return this.GPSProcessingMethod;
    }
    
    public ImageExifInfo setGPSProcessingMethod(String GPSProcessingMethod) {
        this.GPSProcessingMethod = GPSProcessingMethod;
        return this;
    }
    
    public void unsetGPSProcessingMethod() {
        this.GPSProcessingMethod = null;
    }
    
    public boolean isSetGPSProcessingMethod() {
        return this.GPSProcessingMethod != null;
    }
    
    public void setGPSProcessingMethodIsSet(boolean value) {
        if (!value) {
            this.GPSProcessingMethod = null;
        }
    }
    
    public String getGPSDateStamp() {
        return this.GPSDateStamp;
    }
    
    public ImageExifInfo setGPSDateStamp(String GPSDateStamp) {
        this.GPSDateStamp = GPSDateStamp;
        return this;
    }
    
    public void unsetGPSDateStamp() {
        this.GPSDateStamp = null;
    }
    
    public boolean isSetGPSDateStamp() {
        return this.GPSDateStamp != null;
    }
    
    public void setGPSDateStampIsSet(boolean value) {
        if (!value) {
            this.GPSDateStamp = null;
        }
    }
    
    public String getGPSTimeStamp() {
        return this.GPSTimeStamp;
    }
    
    public ImageExifInfo setGPSTimeStamp(String GPSTimeStamp) {
        this.GPSTimeStamp = GPSTimeStamp;
        return this;
    }
    
    public void unsetGPSTimeStamp() {
        this.GPSTimeStamp = null;
    }
    
    public boolean isSetGPSTimeStamp() {
        return this.GPSTimeStamp != null;
    }
    
    public void setGPSTimeStampIsSet(boolean value) {
        if (!value) {
            this.GPSTimeStamp = null;
        }
    }
    
    public String getGPSLongitude() {
        return this.GPSLongitude;
    }
    
    public ImageExifInfo setGPSLongitude(String GPSLongitude) {
        this.GPSLongitude = GPSLongitude;
        return this;
    }
    
    public void unsetGPSLongitude() {
        this.GPSLongitude = null;
    }
    
    public boolean isSetGPSLongitude() {
        return this.GPSLongitude != null;
    }
    
    public void setGPSLongitudeIsSet(boolean value) {
        if (!value) {
            this.GPSLongitude = null;
        }
    }
    
    public String getGPSLongitudeRef() {
        return this.GPSLongitudeRef;
    }
    
    public ImageExifInfo setGPSLongitudeRef(String GPSLongitudeRef) {
        this.GPSLongitudeRef = GPSLongitudeRef;
        return this;
    }
    
    public void unsetGPSLongitudeRef() {
        this.GPSLongitudeRef = null;
    }
    
    public boolean isSetGPSLongitudeRef() {
        return this.GPSLongitudeRef != null;
    }
    
    public void setGPSLongitudeRefIsSet(boolean value) {
        if (!value) {
            this.GPSLongitudeRef = null;
        }
    }
    
    public String getGPSLatitude() {
        return this.GPSLatitude;
    }
    
    public ImageExifInfo setGPSLatitude(String GPSLatitude) {
        this.GPSLatitude = GPSLatitude;
        return this;
    }
    
    public void unsetGPSLatitude() {
        this.GPSLatitude = null;
    }
    
    public boolean isSetGPSLatitude() {
        return this.GPSLatitude != null;
    }
    
    public void setGPSLatitudeIsSet(boolean value) {
        if (!value) {
            this.GPSLatitude = null;
        }
    }
    
    public String getGPSLatitudeRef() {
        return this.GPSLatitudeRef;
    }
    
    public ImageExifInfo setGPSLatitudeRef(String GPSLatitudeRef) {
        this.GPSLatitudeRef = GPSLatitudeRef;
        return this;
    }
    
    public void unsetGPSLatitudeRef() {
        this.GPSLatitudeRef = null;
    }
    
    public boolean isSetGPSLatitudeRef() {
        return this.GPSLatitudeRef != null;
    }
    
    public void setGPSLatitudeRefIsSet(boolean value) {
        if (!value) {
            this.GPSLatitudeRef = null;
        }
    }
    
    public String getGPSAltitude() {
        return this.GPSAltitude;
    }
    
    public ImageExifInfo setGPSAltitude(String GPSAltitude) {
        this.GPSAltitude = GPSAltitude;
        return this;
    }
    
    public void unsetGPSAltitude() {
        this.GPSAltitude = null;
    }
    
    public boolean isSetGPSAltitude() {
        return this.GPSAltitude != null;
    }
    
    public void setGPSAltitudeIsSet(boolean value) {
        if (!value) {
            this.GPSAltitude = null;
        }
    }
    
    public int getGPSAltitudeRef() {
        return this.GPSAltitudeRef;
    }
    
    /**
     * Stores the value and then sets bit 5. This is the last of the six bit-tracked int fields,
     * and it is written with id 20.
     */
    public ImageExifInfo setGPSAltitudeRef(int GPSAltitudeRef) {
        this.GPSAltitudeRef = GPSAltitudeRef;
        setGPSAltitudeRefIsSet(true);
        return this;
    }
    
    public void unsetGPSAltitudeRef() {
        __isset_bit_vector.clear(__GPSALTITUDEREF_ISSET_ID);
    }
    
    public boolean isSetGPSAltitudeRef() {
        return __isset_bit_vector.get(__GPSALTITUDEREF_ISSET_ID);
    }
    
    public void setGPSAltitudeRefIsSet(boolean value) {
        __isset_bit_vector.set(__GPSALTITUDEREF_ISSET_ID, value);
    }
    
    public String getFNumber() {
        return this.FNumber;
    }
    
    public ImageExifInfo setFNumber(String FNumber) {
        this.FNumber = FNumber;
        return this;
    }
    
    public void unsetFNumber() {
        this.FNumber = null;
    }
    
    public boolean isSetFNumber() {
        return this.FNumber != null;
    }
    
    public void setFNumberIsSet(boolean value) {
        if (!value) {
            this.FNumber = null;
        }
    }
    
    /**
     * Generic setter keyed by _Fields. A null value unsets the field. Any other value is cast to
     * String or Integer according to the field's type, so passing the wrong type throws
     * ClassCastException. A null field argument throws NullPointerException at the switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case MODEL:
                if (value == null) {
                    unsetModel();
                } else {
                    setModel((String) value);
                }
                break;
                
            case MAKE:
                if (value == null) {
                    unsetMake();
                } else {
                    setMake((String) value);
                }
                break;
                
            case DATE_TIME:
                if (value == null) {
                    unsetDateTime();
                } else {
                    setDateTime((String) value);
                }
                break;
                
            case IMAGE_LENGTH:
                if (value == null) {
                    unsetImageLength();
                } else {
                    // The Integer cast is unboxed into the int parameter, and setImageLength sets
                    // the presence bit. A Long or Short passed here is not converted; the cast
                    // fails instead.
                    setImageLength((Integer) value);
                }
                break;
                
            case IMAGE_WIDTH:
                if (value == null) {
                    unsetImageWidth();
                } else {
                    setImageWidth((Integer) value);
                }
                break;
                
            case ORIENTATION:
                if (value == null) {
                    unsetOrientation();
                } else {
                    setOrientation((Integer) value);
                }
                break;
                
            case WHITE_BALANCE:
                if (value == null) {
                    unsetWhiteBalance();
                } else {
                    setWhiteBalance((Integer) value);
                }
                break;
                
            case FOCAL_LENGTH:
                if (value == null) {
                    unsetFocalLength();
                } else {
                    setFocalLength((String) value);
                }
                break;
                
            case FLASH:
                if (value == null) {
                    unsetFlash();
                } else {
                    setFlash((Integer) value);
                }
                break;
                
            case EXPOSURE_TIME:
                if (value == null) {
                    unsetExposureTime();
                } else {
                    setExposureTime((String) value);
                }
                break;
                
            case ISOSPEED_RATINGS:
                if (value == null) {
                    unsetISOSpeedRatings();
                } else {
                    setISOSpeedRatings((String) value);
                }
                break;
                
            case GPSPROCESSING_METHOD:
                if (value == null) {
                    unsetGPSProcessingMethod();
                } else {
                    setGPSProcessingMethod((String) value);
                }
                break;
                
            case GPSDATE_STAMP:
                if (value == null) {
                    unsetGPSDateStamp();
                } else {
                    setGPSDateStamp((String) value);
                }
                break;
                
            case GPSTIME_STAMP:
                if (value == null) {
                    unsetGPSTimeStamp();
                } else {
                    setGPSTimeStamp((String) value);
                }
                break;
                
            case GPSLONGITUDE:
                if (value == null) {
                    unsetGPSLongitude();
                } else {
                    setGPSLongitude((String) value);
                }
                break;
                
            case GPSLONGITUDE_REF:
                if (value == null) {
                    unsetGPSLongitudeRef();
                } else {
                    setGPSLongitudeRef((String) value);
                }
                break;
                
            case GPSLATITUDE:
                if (value == null) {
                    unsetGPSLatitude();
                } else {
                    setGPSLatitude((String) value);
                }
                break;
                
            case GPSLATITUDE_REF:
                if (value == null) {
                    unsetGPSLatitudeRef();
                } else {
                    setGPSLatitudeRef((String) value);
                }
                break;
                
            case GPSALTITUDE:
                if (value == null) {
                    unsetGPSAltitude();
                } else {
                    setGPSAltitude((String) value);
                }
                break;
                
            case GPSALTITUDE_REF:
                if (value == null) {
                    unsetGPSAltitudeRef();
                } else {
                    setGPSAltitudeRef((Integer) value);
                }
                break;
                
            case FNUMBER:
                if (value == null) {
                    unsetFNumber();
                } else {
                    setFNumber((String) value);
                }
                break;
                
        }
    }
    
    /**
     * Generic getter keyed by _Fields. An absent string field comes back as null. Int fields
     * always come back boxed, absent or not.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case MODEL:
                return getModel();
                
            case MAKE:
                return getMake();
                
            case DATE_TIME:
                return getDateTime();
                
            case IMAGE_LENGTH:
                // Boxes the stored number even when the field is absent. On a new instance this
                // returns 0, so the result alone cannot tell absent from zero.
                return new Integer(getImageLength());
                
            case IMAGE_WIDTH:
                return new Integer(getImageWidth());
                
            case ORIENTATION:
                return new Integer(getOrientation());
                
            case WHITE_BALANCE:
                return new Integer(getWhiteBalance());
                
            case FOCAL_LENGTH:
                return getFocalLength();
                
            case FLASH:
                return new Integer(getFlash());
                
            case EXPOSURE_TIME:
                return getExposureTime();
                
            case ISOSPEED_RATINGS:
                return getISOSpeedRatings();
                
            case GPSPROCESSING_METHOD:
                return getGPSProcessingMethod();
                
            case GPSDATE_STAMP:
                return getGPSDateStamp();
                
            case GPSTIME_STAMP:
                return getGPSTimeStamp();
                
            case GPSLONGITUDE:
                return getGPSLongitude();
                
            case GPSLONGITUDE_REF:
                return getGPSLongitudeRef();
                
            case GPSLATITUDE:
                return getGPSLatitude();
                
            case GPSLATITUDE_REF:
                return getGPSLatitudeRef();
                
            case GPSALTITUDE:
                return getGPSAltitude();
                
            case GPSALTITUDE_REF:
                return new Integer(getGPSAltitudeRef());
                
            case FNUMBER:
                return getFNumber();
                
        }
        // Every one of the 21 constants returns inside the switch, so this throw is reached only
        // if a constant were added without a matching case.
        throw new IllegalStateException();
    }
    
    /**
     * Unlike getFieldValue, a null field here is rejected with IllegalArgumentException before the
     * switch. The result is the same presence test that the matching isSetX method uses.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        
        switch (field) {
            case MODEL:
                return isSetModel();
            case MAKE:
                return isSetMake();
            case DATE_TIME:
                return isSetDateTime();
            case IMAGE_LENGTH:
                return isSetImageLength();
            case IMAGE_WIDTH:
                return isSetImageWidth();
            case ORIENTATION:
                return isSetOrientation();
            case WHITE_BALANCE:
                return isSetWhiteBalance();
            case FOCAL_LENGTH:
                return isSetFocalLength();
            case FLASH:
                return isSetFlash();
            case EXPOSURE_TIME:
                return isSetExposureTime();
            case ISOSPEED_RATINGS:
                return isSetISOSpeedRatings();
            case GPSPROCESSING_METHOD:
                return isSetGPSProcessingMethod();
            case GPSDATE_STAMP:
                return isSetGPSDateStamp();
            case GPSTIME_STAMP:
                return isSetGPSTimeStamp();
            case GPSLONGITUDE:
                return isSetGPSLongitude();
            case GPSLONGITUDE_REF:
                return isSetGPSLongitudeRef();
            case GPSLATITUDE:
                return isSetGPSLatitude();
            case GPSLATITUDE_REF:
                return isSetGPSLatitudeRef();
            case GPSALTITUDE:
                return isSetGPSAltitude();
            case GPSALTITUDE_REF:
                return isSetGPSAltitudeRef();
            case FNUMBER:
                return isSetFNumber();
        }
        throw new IllegalStateException();
    }
    
    /**
     * Any argument that is not an ImageExifInfo, including null, gives false. Otherwise the call
     * is passed to the typed overload below.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof ImageExifInfo)
            return this.equals((ImageExifInfo) that);
        return false;
    }
    
    /**
     * Compares presence first and values second, one field at a time in id order, and returns
     * false at the first difference. Two absent fields count as equal whatever their stored values
     * are. For example, two instances with imageLength unset but stored values 5 and 0 still
     * match.
     */
    public boolean equals(ImageExifInfo that) {
        if (that == null)
            return false;
        
        // "true &&" has no effect on the result. Each pair of flags records whether the field is
        // present on each side.
        boolean this_present_model = true && this.isSetModel();
        boolean that_present_model = true && that.isSetModel();
        if (this_present_model || that_present_model) {
            // Being present on one side only is a mismatch. This check also guarantees both
            // strings are non-null before model.equals is called.
            if (!(this_present_model && that_present_model))
                return false;
            if (!this.model.equals(that.model))
                return false;
        }
        
        boolean this_present_make = true && this.isSetMake();
        boolean that_present_make = true && that.isSetMake();
        if (this_present_make || that_present_make) {
            if (!(this_present_make && that_present_make))
                return false;
            if (!this.make.equals(that.make))
                return false;
        }
        
        boolean this_present_dateTime = true && this.isSetDateTime();
        boolean that_present_dateTime = true && that.isSetDateTime();
        if (this_present_dateTime || that_present_dateTime) {
            if (!(this_present_dateTime && that_present_dateTime))
                return false;
            if (!this.dateTime.equals(that.dateTime))
                return false;
        }
        
        boolean this_present_imageLength = true && this.isSetImageLength();
        boolean that_present_imageLength = true && that.isSetImageLength();
        if (this_present_imageLength || that_present_imageLength) {
            if (!(this_present_imageLength && that_present_imageLength))
                return false;
            // Stored ints are compared only when both bits are set. Absent ints never affect the
            // result.
            if (this.imageLength != that.imageLength)
                return false;
        }
        
        boolean this_present_imageWidth = true && this.isSetImageWidth();
        boolean that_present_imageWidth = true && that.isSetImageWidth();
        if (this_present_imageWidth || that_present_imageWidth) {
            if (!(this_present_imageWidth && that_present_imageWidth))
                return false;
            if (this.imageWidth != that.imageWidth)
                return false;
        }
        
        boolean this_present_orientation = true && this.isSetOrientation();
        boolean that_present_orientation = true && that.isSetOrientation();
        if (this_present_orientation || that_present_orientation) {
            if (!(this_present_orientation && that_present_orientation))
                return false;
            if (this.orientation != that.orientation)
                return false;
        }
        
        boolean this_present_whiteBalance = true && this.isSetWhiteBalance();
        boolean that_present_whiteBalance = true && that.isSetWhiteBalance();
        if (this_present_whiteBalance || that_present_whiteBalance) {
            if (!(this_present_whiteBalance && that_present_whiteBalance))
                return false;
            if (this.whiteBalance != that.whiteBalance)
                return false;
        }
        
        boolean this_present_focalLength = true && this.isSetFocalLength();
        boolean that_present_focalLength = true && that.isSetFocalLength();
        if (this_present_focalLength || that_present_focalLength) {
            if (!(this_present_focalLength && that_present_focalLength))
                return false;
            if (!this.focalLength.equals(that.focalLength))
                return false;
        }
        
        boolean this_present_flash = true && this.isSetFlash();
        boolean that_present_flash = true && that.isSetFlash();
        if (this_present_flash || that_present_flash) {
            if (!(this_present_flash && that_present_flash))
                return false;
            if (this.flash != that.flash)
                return false;
        }
        
        boolean this_present_exposureTime = true && this.isSetExposureTime();
        boolean that_present_exposureTime = true && that.isSetExposureTime();
        if (this_present_exposureTime || that_present_exposureTime) {
            if (!(this_present_exposureTime && that_present_exposureTime))
                return false;
            if (!this.exposureTime.equals(that.exposureTime))
                return false;
        }
        
        boolean this_present_ISOSpeedRatings = true && this.isSetISOSpeedRatings();
        boolean that_present_ISOSpeedRatings = true && that.isSetISOSpeedRatings();
        if (this_present_ISOSpeedRatings || that_present_ISOSpeedRatings) {
            if (!(this_present_ISOSpeedRatings && that_present_ISOSpeedRatings))
                return false;
            if (!this.ISOSpeedRatings.equals(that.ISOSpeedRatings))
                return false;
        }
        
        boolean this_present_GPSProcessingMethod = true && this.isSetGPSProcessingMethod();
        boolean that_present_GPSProcessingMethod = true && that.isSetGPSProcessingMethod();
        if (this_present_GPSProcessingMethod || that_present_GPSProcessingMethod) {
            if (!(this_present_GPSProcessingMethod && that_present_GPSProcessingMethod))
                return false;
            if (!this.GPSProcessingMethod.equals(that.GPSProcessingMethod))
                return false;
        }
        
        boolean this_present_GPSDateStamp = true && this.isSetGPSDateStamp();
        boolean that_present_GPSDateStamp = true && that.isSetGPSDateStamp();
        if (this_present_GPSDateStamp || that_present_GPSDateStamp) {
            if (!(this_present_GPSDateStamp && that_present_GPSDateStamp))
                return false;
            if (!this.GPSDateStamp.equals(that.GPSDateStamp))
                return false;
        }
        
        boolean this_present_GPSTimeStamp = true && this.isSetGPSTimeStamp();
        boolean that_present_GPSTimeStamp = true && that.isSetGPSTimeStamp();
        if (this_present_GPSTimeStamp || that_present_GPSTimeStamp) {
            if (!(this_present_GPSTimeStamp && that_present_GPSTimeStamp))
                return false;
            if (!this.GPSTimeStamp.equals(that.GPSTimeStamp))
                return false;
        }
        
        boolean this_present_GPSLongitude = true && this.isSetGPSLongitude();
        boolean that_present_GPSLongitude = true && that.isSetGPSLongitude();
        if (this_present_GPSLongitude || that_present_GPSLongitude) {
            if (!(this_present_GPSLongitude && that_present_GPSLongitude))
                return false;
            if (!this.GPSLongitude.equals(that.GPSLongitude))
                return false;
        }
        
        boolean this_present_GPSLongitudeRef = true && this.isSetGPSLongitudeRef();
        boolean that_present_GPSLongitudeRef = true && that.isSetGPSLongitudeRef();
        if (this_present_GPSLongitudeRef || that_present_GPSLongitudeRef) {
            if (!(this_present_GPSLongitudeRef && that_present_GPSLongitudeRef))
                return false;
            if (!this.GPSLongitudeRef.equals(that.GPSLongitudeRef))
                return false;
        }
        
        boolean this_present_GPSLatitude = true && this.isSetGPSLatitude();
        boolean that_present_GPSLatitude = true && that.isSetGPSLatitude();
        if (this_present_GPSLatitude || that_present_GPSLatitude) {
            if (!(this_present_GPSLatitude && that_present_GPSLatitude))
                return false;
            if (!this.GPSLatitude.equals(that.GPSLatitude))
                return false;
        }
        
        boolean this_present_GPSLatitudeRef = true && this.isSetGPSLatitudeRef();
        boolean that_present_GPSLatitudeRef = true && that.isSetGPSLatitudeRef();
        if (this_present_GPSLatitudeRef || that_present_GPSLatitudeRef) {
            if (!(this_present_GPSLatitudeRef && that_present_GPSLatitudeRef))
                return false;
            if (!this.GPSLatitudeRef.equals(that.GPSLatitudeRef))
                return false;
        }
        
        boolean this_present_GPSAltitude = true && this.isSetGPSAltitude();
        boolean that_present_GPSAltitude = true && that.isSetGPSAltitude();
        if (this_present_GPSAltitude || that_present_GPSAltitude) {
            if (!(this_present_GPSAltitude && that_present_GPSAltitude))
                return false;
            if (!this.GPSAltitude.equals(that.GPSAltitude))
                return false;
        }
        
        boolean this_present_GPSAltitudeRef = true && this.isSetGPSAltitudeRef();
        boolean that_present_GPSAltitudeRef = true && that.isSetGPSAltitudeRef();
        if (this_present_GPSAltitudeRef || that_present_GPSAltitudeRef) {
            if (!(this_present_GPSAltitudeRef && that_present_GPSAltitudeRef))
                return false;
            if (this.GPSAltitudeRef != that.GPSAltitudeRef)
                return false;
        }
        
        boolean this_present_FNumber = true && this.isSetFNumber();
        boolean that_present_FNumber = true && that.isSetFNumber();
        if (this_present_FNumber || that_present_FNumber) {
            if (!(this_present_FNumber && that_present_FNumber))
                return false;
            if (!this.FNumber.equals(that.FNumber))
                return false;
        }
        
        return true;
    }
    
    /**
     * Every instance returns 0. This stays consistent with equals, because any two equal instances
     * trivially share a hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }
    
    /**
     * Orders field by field in id order. For each field, presence is compared first, then the
     * value if both sides have it. The first nonzero result decides. A null other throws
     * NullPointerException at other.getClass().
     */
    @Override
    public int compareTo(ImageExifInfo other) {
        // When the runtime classes differ, for example with a subclass, the result is decided by
        // comparing the class names. No field is examined in that case.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        
        int lastComparison = 0;
        
        // Boolean ordering puts false before true. If this instance has no model and other has
        // model "X", the result is negative, so this instance sorts first regardless of every
        // later field.
        lastComparison = Boolean.valueOf(isSetModel()).compareTo(other.isSetModel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Both sides have the same presence at this point. If the field is absent on both, the
        // stored values are skipped and the comparison moves on to the next field.
        if (isSetModel()) {
            lastComparison = TBaseHelper.compareTo(this.model, other.model);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetMake()).compareTo(other.isSetMake());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMake()) {
            lastComparison = TBaseHelper.compareTo(this.make, other.make);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDateTime()).compareTo(other.isSetDateTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDateTime()) {
            lastComparison = TBaseHelper.compareTo(this.dateTime, other.dateTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImageLength()).compareTo(other.isSetImageLength());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImageLength()) {
            // The stored ints are compared only after both bits are confirmed set, so stale values
            // behind cleared bits never influence the order.
            lastComparison = TBaseHelper.compareTo(this.imageLength, other.imageLength);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImageWidth()).compareTo(other.isSetImageWidth());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImageWidth()) {
            lastComparison = TBaseHelper.compareTo(this.imageWidth, other.imageWidth);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOrientation()).compareTo(other.isSetOrientation());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOrientation()) {
            lastComparison = TBaseHelper.compareTo(this.orientation, other.orientation);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWhiteBalance()).compareTo(other.isSetWhiteBalance());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWhiteBalance()) {
            lastComparison = TBaseHelper.compareTo(this.whiteBalance, other.whiteBalance);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFocalLength()).compareTo(other.isSetFocalLength());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFocalLength()) {
            lastComparison = TBaseHelper.compareTo(this.focalLength, other.focalLength);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFlash()).compareTo(other.isSetFlash());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFlash()) {
            lastComparison = TBaseHelper.compareTo(this.flash, other.flash);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetExposureTime()).compareTo(other.isSetExposureTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExposureTime()) {
            lastComparison = TBaseHelper.compareTo(this.exposureTime, other.exposureTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetISOSpeedRatings()).compareTo(other.isSetISOSpeedRatings());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetISOSpeedRatings()) {
            lastComparison = TBaseHelper.compareTo(this.ISOSpeedRatings, other.ISOSpeedRatings);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSProcessingMethod()).compareTo(other.isSetGPSProcessingMethod());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSProcessingMethod()) {
            lastComparison = TBaseHelper.compareTo(this.GPSProcessingMethod, other.GPSProcessingMethod);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSDateStamp()).compareTo(other.isSetGPSDateStamp());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSDateStamp()) {
            lastComparison = TBaseHelper.compareTo(this.GPSDateStamp, other.GPSDateStamp);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSTimeStamp()).compareTo(other.isSetGPSTimeStamp());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSTimeStamp()) {
            lastComparison = TBaseHelper.compareTo(this.GPSTimeStamp, other.GPSTimeStamp);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSLongitude()).compareTo(other.isSetGPSLongitude());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSLongitude()) {
            lastComparison = TBaseHelper.compareTo(this.GPSLongitude, other.GPSLongitude);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSLongitudeRef()).compareTo(other.isSetGPSLongitudeRef());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSLongitudeRef()) {
            lastComparison = TBaseHelper.compareTo(this.GPSLongitudeRef, other.GPSLongitudeRef);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSLatitude()).compareTo(other.isSetGPSLatitude());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSLatitude()) {
            lastComparison = TBaseHelper.compareTo(this.GPSLatitude, other.GPSLatitude);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSLatitudeRef()).compareTo(other.isSetGPSLatitudeRef());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSLatitudeRef()) {
            lastComparison = TBaseHelper.compareTo(this.GPSLatitudeRef, other.GPSLatitudeRef);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSAltitude()).compareTo(other.isSetGPSAltitude());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSAltitude()) {
            lastComparison = TBaseHelper.compareTo(this.GPSAltitude, other.GPSAltitude);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGPSAltitudeRef()).compareTo(other.isSetGPSAltitudeRef());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGPSAltitudeRef()) {
            lastComparison = TBaseHelper.compareTo(this.GPSAltitudeRef, other.GPSAltitudeRef);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFNumber()).compareTo(other.isSetFNumber());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFNumber()) {
            lastComparison = TBaseHelper.compareTo(this.FNumber, other.FNumber);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Reaching this point means every field matched in both presence and value, which agrees
        // with equals returning true.
        return 0;
    }
    
    /**
     * Returns null for ids outside 1 to 21, following findByThriftId.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }
    
    /**
     * Reads fields until the stop marker and stores each known one. Fields are not cleared first,
     * so reading into a populated instance merges: fields missing from the input keep their
     * earlier values. If an id repeats in the input, the last occurrence wins.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        // Must be matched by readStructEnd after the loop. The begin and end calls bracket the
        // field loop the same way write brackets its output.
        iprot.readStructBegin();
        while (true) {
            // Each iteration consumes one field header. The header's type and id drive everything
            // that follows in the loop body.
            field = iprot.readFieldBegin();
            // type 0 ends the struct; 11 is a string field, 8 an i32 field
            if (field.type == TType.STOP) {
                break;
            }
            // Only the id picks the target field; the name in the header is not used.
            _Fields fieldId = _Fields.findByThriftId(field.id);
            if (fieldId == null) {
                // An id outside 1..21 is not an error. The field is handed to TProtocolUtil.skip with its type
                // byte, and reading continues with the next field.
                TProtocolUtil.skip(iprot, field.type);
            } else {
                switch (fieldId) {
                    case MODEL:
                        // The type byte must match the declared type for this id. A known id
                        // arriving with another type is handed to TProtocolUtil.skip, and model keeps its prior
                        // value.
                        if (field.type == TType.STRING) {
                            this.model = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case MAKE:
                        if (field.type == TType.STRING) {
                            this.make = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case DATE_TIME:
                        if (field.type == TType.STRING) {
                            this.dateTime = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case IMAGE_LENGTH:
                        if (field.type == TType.I32) {
                            // The value is read before the bit is set. If readI32 throws, the
                            // field keeps its earlier value and presence.
                            this.imageLength = iprot.readI32();
                            setImageLengthIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case IMAGE_WIDTH:
                        if (field.type == TType.I32) {
                            this.imageWidth = iprot.readI32();
                            setImageWidthIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case ORIENTATION:
                        if (field.type == TType.I32) {
                            this.orientation = iprot.readI32();
                            setOrientationIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case WHITE_BALANCE:
                        if (field.type == TType.I32) {
                            this.whiteBalance = iprot.readI32();
                            setWhiteBalanceIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case FOCAL_LENGTH:
                        if (field.type == TType.STRING) {
                            this.focalLength = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case FLASH:
                        if (field.type == TType.I32) {
                            this.flash = iprot.readI32();
                            setFlashIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case EXPOSURE_TIME:
                        if (field.type == TType.STRING) {
                            this.exposureTime = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case ISOSPEED_RATINGS:
                        if (field.type == TType.STRING) {
                            this.ISOSpeedRatings = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSPROCESSING_METHOD:
                        if (field.type == TType.STRING) {
                            this.GPSProcessingMethod = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSDATE_STAMP:
                        if (field.type == TType.STRING) {
                            this.GPSDateStamp = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSTIME_STAMP:
                        if (field.type == TType.STRING) {
                            this.GPSTimeStamp = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSLONGITUDE:
                        if (field.type == TType.STRING) {
                            this.GPSLongitude = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSLONGITUDE_REF:
                        if (field.type == TType.STRING) {
                            this.GPSLongitudeRef = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSLATITUDE:
                        if (field.type == TType.STRING) {
                            this.GPSLatitude = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSLATITUDE_REF:
                        if (field.type == TType.STRING) {
                            this.GPSLatitudeRef = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSALTITUDE:
                        if (field.type == TType.STRING) {
                            this.GPSAltitude = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case GPSALTITUDE_REF:
                        if (field.type == TType.I32) {
                            this.GPSAltitudeRef = iprot.readI32();
                            setGPSAltitudeRefIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case FNUMBER:
                        if (field.type == TType.STRING) {
                            this.FNumber = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                }
            }
            // This runs after every field, whether the field was stored, handed to TProtocolUtil.skip for an
            // unknown id, or handed to TProtocolUtil.skip for a type mismatch. Only the type-0 break leaves the
            // loop without reaching it.
            iprot.readFieldEnd();
        }
        // Closes the struct that readStructBegin opened. Validation follows, after all fields have
        // been consumed.
        iprot.readStructEnd();
        // validate performs no checks, so any subset of fields, including none at all, is
        // accepted.
        validate();
    }
    
    /**
     * Emits fields in ascending id order. Absent fields are left out entirely, and the output ends
     * with the stop marker that read looks for. For example, an instance with only imageLength set
     * to 0 writes one I32 field with id 4, then stop.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        // Runs before anything is written. Because validate has no checks, it cannot abort the
        // write.
        validate();
        
        oprot.writeStructBegin(STRUCT_DESC);
        // For a string field the null test and isSetModel test the same thing, so the field is
        // written exactly when it is non-null.
        if (this.model != null) {
            if (isSetModel()) {
                oprot.writeFieldBegin(MODEL_FIELD_DESC);
                oprot.writeString(this.model);
                oprot.writeFieldEnd();
            }
        }
        if (this.make != null) {
            if (isSetMake()) {
                oprot.writeFieldBegin(MAKE_FIELD_DESC);
                oprot.writeString(this.make);
                oprot.writeFieldEnd();
            }
        }
        if (this.dateTime != null) {
            if (isSetDateTime()) {
                oprot.writeFieldBegin(DATE_TIME_FIELD_DESC);
                oprot.writeString(this.dateTime);
                oprot.writeFieldEnd();
            }
        }
        // Int fields are written whenever their bit is set, including the value 0. The stored
        // value is ignored when the bit is off.
        if (isSetImageLength()) {
            oprot.writeFieldBegin(IMAGE_LENGTH_FIELD_DESC);
            oprot.writeI32(this.imageLength);
            oprot.writeFieldEnd();
        }
        if (isSetImageWidth()) {
            oprot.writeFieldBegin(IMAGE_WIDTH_FIELD_DESC);
            oprot.writeI32(this.imageWidth);
            oprot.writeFieldEnd();
        }
        if (isSetOrientation()) {
            oprot.writeFieldBegin(ORIENTATION_FIELD_DESC);
            oprot.writeI32(this.orientation);
            oprot.writeFieldEnd();
        }
        if (isSetWhiteBalance()) {
            oprot.writeFieldBegin(WHITE_BALANCE_FIELD_DESC);
            oprot.writeI32(this.whiteBalance);
            oprot.writeFieldEnd();
        }
        if (this.focalLength != null) {
            if (isSetFocalLength()) {
                oprot.writeFieldBegin(FOCAL_LENGTH_FIELD_DESC);
                oprot.writeString(this.focalLength);
                oprot.writeFieldEnd();
            }
        }
        if (isSetFlash()) {
            oprot.writeFieldBegin(FLASH_FIELD_DESC);
            oprot.writeI32(this.flash);
            oprot.writeFieldEnd();
        }
        if (this.exposureTime != null) {
            if (isSetExposureTime()) {
                oprot.writeFieldBegin(EXPOSURE_TIME_FIELD_DESC);
                oprot.writeString(this.exposureTime);
                oprot.writeFieldEnd();
            }
        }
        if (this.ISOSpeedRatings != null) {
            if (isSetISOSpeedRatings()) {
                oprot.writeFieldBegin(ISOSPEED_RATINGS_FIELD_DESC);
                oprot.writeString(this.ISOSpeedRatings);
                oprot.writeFieldEnd();
            }
        }
        if (this.GPSProcessingMethod != null) {
            if (isSetGPSProcessingMethod()) {
                oprot.writeFieldBegin(GPSPROCESSING_METHOD_FIELD_DESC);
                oprot.writeString(this.GPSProcessingMethod);
                oprot.writeFieldEnd();
            }
        }
        if (this.GPSDateStamp != null) {
            if (isSetGPSDateStamp()) {
                oprot.writeFieldBegin(GPSDATE_STAMP_FIELD_DESC);
                oprot.writeString(this.GPSDateStamp);
                oprot.writeFieldEnd();
            }
        }
        if (this.GPSTimeStamp != null) {
            if (isSetGPSTimeStamp()) {
                oprot.writeFieldBegin(GPSTIME_STAMP_FIELD_DESC);
                oprot.writeString(this.GPSTimeStamp);
                oprot.writeFieldEnd();
            }
        }
        if (this.GPSLongitude != null) {
            if (isSetGPSLongitude()) {
                oprot.writeFieldBegin(GPSLONGITUDE_FIELD_DESC);
                oprot.writeString(this.GPSLongitude);
                oprot.writeFieldEnd();
            }
        }
        if (this.GPSLongitudeRef != null) {
            if (isSetGPSLongitudeRef()) {
                oprot.writeFieldBegin(GPSLONGITUDE_REF_FIELD_DESC);
                oprot.writeString(this.GPSLongitudeRef);
                oprot.writeFieldEnd();
            }
        }
        if (this.GPSLatitude != null) {
            if (isSetGPSLatitude()) {
                oprot.writeFieldBegin(GPSLATITUDE_FIELD_DESC);
                oprot.writeString(this.GPSLatitude);
                oprot.writeFieldEnd();
            }
        }
        if (this.GPSLatitudeRef != null) {
            if (isSetGPSLatitudeRef()) {
                oprot.writeFieldBegin(GPSLATITUDE_REF_FIELD_DESC);
                oprot.writeString(this.GPSLatitudeRef);
                oprot.writeFieldEnd();
            }
        }
        if (this.GPSAltitude != null) {
            if (isSetGPSAltitude()) {
                oprot.writeFieldBegin(GPSALTITUDE_FIELD_DESC);
                oprot.writeString(this.GPSAltitude);
                oprot.writeFieldEnd();
            }
        }
        if (isSetGPSAltitudeRef()) {
            oprot.writeFieldBegin(GPSALTITUDE_REF_FIELD_DESC);
            oprot.writeI32(this.GPSAltitudeRef);
            oprot.writeFieldEnd();
        }
        if (this.FNumber != null) {
            if (isSetFNumber()) {
                oprot.writeFieldBegin(FNUMBER_FIELD_DESC);
                oprot.writeString(this.FNumber);
                oprot.writeFieldEnd();
            }
        }
        // Ends the field list with a stop marker, which is what makes read's loop break. Leaving
        // it out would make a reader run on into following data.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
    
    /**
     * Lists only present fields, in id order, as name:value pairs separated by ", ". For example,
     * with make "M" and flash 1 set, the output is "ImageExifInfo(make:M, flash:1)". An empty
     * instance gives "ImageExifInfo()".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImageExifInfo(");
        boolean first = true;
        // The first flag suppresses the separator before the first present field. Every later
        // field prepends ", " once first is false.
        if (isSetModel()) {
            sb.append("model:");
            if (this.model == null) {
                sb.append("null");
            } else {
                sb.append(this.model);
            }
            first = false;
        }
        if (isSetMake()) {
            if (!first) sb.append(", ");
            sb.append("make:");
            if (this.make == null) {
                sb.append("null");
            } else {
                sb.append(this.make);
            }
            first = false;
        }
        if (isSetDateTime()) {
            if (!first) sb.append(", ");
            sb.append("dateTime:");
            if (this.dateTime == null) {
                sb.append("null");
            } else {
                sb.append(this.dateTime);
            }
            first = false;
        }
        // Int values are printed only when their bit is set, so stale stored numbers never appear.
        if (isSetImageLength()) {
            if (!first) sb.append(", ");
            sb.append("imageLength:");
            sb.append(this.imageLength);
            first = false;
        }
        if (isSetImageWidth()) {
            if (!first) sb.append(", ");
            sb.append("imageWidth:");
            sb.append(this.imageWidth);
            first = false;
        }
        if (isSetOrientation()) {
            if (!first) sb.append(", ");
            sb.append("orientation:");
            sb.append(this.orientation);
            first = false;
        }
        if (isSetWhiteBalance()) {
            if (!first) sb.append(", ");
            sb.append("whiteBalance:");
            sb.append(this.whiteBalance);
            first = false;
        }
        if (isSetFocalLength()) {
            if (!first) sb.append(", ");
            sb.append("focalLength:");
            if (this.focalLength == null) {
                sb.append("null");
            } else {
                sb.append(this.focalLength);
            }
            first = false;
        }
        if (isSetFlash()) {
            if (!first) sb.append(", ");
            sb.append("flash:");
            sb.append(this.flash);
            first = false;
        }
        if (isSetExposureTime()) {
            if (!first) sb.append(", ");
            sb.append("exposureTime:");
            if (this.exposureTime == null) {
                sb.append("null");
            } else {
                sb.append(this.exposureTime);
            }
            first = false;
        }
        if (isSetISOSpeedRatings()) {
            if (!first) sb.append(", ");
            sb.append("ISOSpeedRatings:");
            if (this.ISOSpeedRatings == null) {
                sb.append("null");
            } else {
                sb.append(this.ISOSpeedRatings);
            }
            first = false;
        }
        if (isSetGPSProcessingMethod()) {
            if (!first) sb.append(", ");
            sb.append("GPSProcessingMethod:");
            if (this.GPSProcessingMethod == null) {
                sb.append("null");
            } else {
                sb.append(this.GPSProcessingMethod);
            }
            first = false;
        }
        if (isSetGPSDateStamp()) {
            if (!first) sb.append(", ");
            sb.append("GPSDateStamp:");
            if (this.GPSDateStamp == null) {
                sb.append("null");
            } else {
                sb.append(this.GPSDateStamp);
            }
            first = false;
        }
        if (isSetGPSTimeStamp()) {
            if (!first) sb.append(", ");
            sb.append("GPSTimeStamp:");
            if (this.GPSTimeStamp == null) {
                sb.append("null");
            } else {
                sb.append(this.GPSTimeStamp);
            }
            first = false;
        }
        if (isSetGPSLongitude()) {
            if (!first) sb.append(", ");
            sb.append("GPSLongitude:");
            if (this.GPSLongitude == null) {
                sb.append("null");
            } else {
                sb.append(this.GPSLongitude);
            }
            first = false;
        }
        if (isSetGPSLongitudeRef()) {
            if (!first) sb.append(", ");
            sb.append("GPSLongitudeRef:");
            if (this.GPSLongitudeRef == null) {
                sb.append("null");
            } else {
                sb.append(this.GPSLongitudeRef);
            }
            first = false;
        }
        if (isSetGPSLatitude()) {
            if (!first) sb.append(", ");
            sb.append("GPSLatitude:");
            if (this.GPSLatitude == null) {
                sb.append("null");
            } else {
                sb.append(this.GPSLatitude);
            }
            first = false;
        }
        if (isSetGPSLatitudeRef()) {
            if (!first) sb.append(", ");
            sb.append("GPSLatitudeRef:");
            if (this.GPSLatitudeRef == null) {
                sb.append("null");
            } else {
                sb.append(this.GPSLatitudeRef);
            }
            first = false;
        }
        if (isSetGPSAltitude()) {
            if (!first) sb.append(", ");
            sb.append("GPSAltitude:");
            if (this.GPSAltitude == null) {
                sb.append("null");
            } else {
                sb.append(this.GPSAltitude);
            }
            first = false;
        }
        if (isSetGPSAltitudeRef()) {
            if (!first) sb.append(", ");
            sb.append("GPSAltitudeRef:");
            sb.append(this.GPSAltitudeRef);
            first = false;
        }
        // FNumber is the last field, so first is not updated after it; nothing follows that would
        // read it.
        if (isSetFNumber()) {
            if (!first) sb.append(", ");
            sb.append("FNumber:");
            if (this.FNumber == null) {
                sb.append("null");
            } else {
                sb.append(this.FNumber);
            }
        }
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Called at the end of read and at the start of write. It has no body, so it enforces no rule
     * on which fields are present.
     */
    public void validate() {
    }
}
