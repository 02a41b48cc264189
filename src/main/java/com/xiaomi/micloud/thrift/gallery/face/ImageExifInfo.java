/*
 * Holds one image's metadata record as an Apache Thrift struct of twenty-one optional fields with
 * ids 1 to 21: fifteen Strings and six ints. A String field counts as present when it is non-null,
 * while each int field has a bit in a shared BitSet that its setter raises and its unset method
 * clears, so presence is tracked apart from the stored number. Generic callers reach fields
 * through the _Fields enum, setFieldValue, getFieldValue and isSet, and the same presence tests
 * drive equals, compareTo, toString and write. read fills the instance from a TProtocol one field
 * at a time, and write emits only present fields in id order.
 */
package com.xiaomi.micloud.thrift.gallery.face;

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
 * Instances are mutable and have no locking. Every setter changes this object in place and returns
 * it, so calls can be chained, for example new ImageExifInfo().setModel(m).setFlash(1). Equality
 * comes from the presence-aware equals, and ordering comes from compareTo.
 */
public class ImageExifInfo implements Serializable, Cloneable, TBase<ImageExifInfo, ImageExifInfo._Fields> {
    /**
     * These are the bit positions in __isset_bit_vector for the six int fields, from 0 for
     * imageLength to 5 for GPSAltitudeRef. The accessors below pass the same positions as literal
     * numbers, so changing one of these values means changing the matching literals too.
     */
    private static final int __FLASH_ISSET_ID = 4;
    private static final int __GPSALTITUDEREF_ISSET_ID = 5;
    private static final int __IMAGELENGTH_ISSET_ID = 0;
    private static final int __IMAGEWIDTH_ISSET_ID = 1;
    private static final int __ORIENTATION_ISSET_ID = 2;
    private static final int __WHITEBALANCE_ISSET_ID = 3;
    /**
     * Each FIELD_DESC pairs a field's wire name with its Thrift type and id, and write hands it to
     * oprot.writeFieldBegin. read checks incoming headers against the same ids and types, written
     * into its own switch, and _Fields repeats the ids as well. All three places must agree, or a
     * field written by write would be skipped by read. The constants are listed by name, not by
     * id; the order on the wire comes from write.
     */
    private static final TField DATE_TIME_FIELD_DESC = new TField("dateTime", TType.STRING, (short) 3);
    private static final TField EXPOSURE_TIME_FIELD_DESC = new TField("exposureTime", TType.STRING, (short) 10);
    private static final TField FLASH_FIELD_DESC = new TField("flash", TType.I32, (short) 9);
    private static final TField FNUMBER_FIELD_DESC = new TField("FNumber", TType.STRING, (short) 21);
    private static final TField FOCAL_LENGTH_FIELD_DESC = new TField("focalLength", TType.STRING, (short) 8);
    private static final TField GPSALTITUDE_FIELD_DESC = new TField("GPSAltitude", TType.STRING, (short) 19);
    private static final TField GPSALTITUDE_REF_FIELD_DESC = new TField("GPSAltitudeRef", TType.I32, (short) 20);
    private static final TField GPSDATE_STAMP_FIELD_DESC = new TField("GPSDateStamp", TType.STRING, (short) 13);
    private static final TField GPSLATITUDE_FIELD_DESC = new TField("GPSLatitude", TType.STRING, (short) 17);
    private static final TField GPSLATITUDE_REF_FIELD_DESC = new TField("GPSLatitudeRef", TType.STRING, (short) 18);
    private static final TField GPSLONGITUDE_FIELD_DESC = new TField("GPSLongitude", TType.STRING, (short) 15);
    private static final TField GPSLONGITUDE_REF_FIELD_DESC = new TField("GPSLongitudeRef", TType.STRING, (short) 16);
    private static final TField GPSPROCESSING_METHOD_FIELD_DESC = new TField("GPSProcessingMethod", TType.STRING, (short) 12);
    private static final TField GPSTIME_STAMP_FIELD_DESC = new TField("GPSTimeStamp", TType.STRING, (short) 14);
    private static final TField IMAGE_LENGTH_FIELD_DESC = new TField("imageLength", TType.I32, (short) 4);
    private static final TField IMAGE_WIDTH_FIELD_DESC = new TField("imageWidth", TType.I32, (short) 5);
    private static final TField ISOSPEED_RATINGS_FIELD_DESC = new TField("ISOSpeedRatings", TType.STRING, (short) 11);
    private static final TField MAKE_FIELD_DESC = new TField("make", TType.STRING, (short) 2);
    private static final TField MODEL_FIELD_DESC = new TField("model", TType.STRING, (short) 1);
    private static final TField ORIENTATION_FIELD_DESC = new TField("orientation", TType.I32, (short) 6);
    /**
     * This is the struct header that write passes to oprot.writeStructBegin before any field.
     */
    private static final TStruct STRUCT_DESC = new TStruct("ImageExifInfo");
    private static final TField WHITE_BALANCE_FIELD_DESC = new TField("whiteBalance", TType.I32, (short) 7);
    /**
     * A read-only map from every _Fields constant to its metadata. It is filled in the static
     * block at the end of the class and registered there under ImageExifInfo.class.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * For each String field, null means absent. The isSetX methods test for null, and write,
     * equals, compareTo and toString all leave out a null field.
     */
    private String FNumber;
    /**
     * Int fields cannot be null, so their presence lives in __isset_bit_vector. After the bit is
     * cleared, the stored number can still hold an old value.
     */
    private int GPSAltitudeRef;
    private String GPSAltitude;
    private String GPSDateStamp;
    private String GPSLatitude;
    private String GPSLatitudeRef;
    private String GPSLongitude;
    private String GPSLongitudeRef;
    private String GPSProcessingMethod;
    private String GPSTimeStamp;
    private String ISOSpeedRatings;
    private String dateTime;
    private String exposureTime;
    private int flash;
    private String focalLength;
    private String make;
    private String model;
    /**
     * Holds one bit per int field, at the positions given by the __..._ISSET_ID constants. The
     * copy constructor copies it whole, clear lowers every bit, and each int setter raises its own
     * bit.
     */
    private BitSet __isset_bit_vector = new BitSet(6);
    private int imageLength;
    private int imageWidth;
    private int orientation;
    private int whiteBalance;

    /**
     * Maps between Thrift field ids, wire names and Java constants. setFieldValue, getFieldValue
     * and isSet switch on these constants, and the declaration order follows the ids 1 to 21.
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
         * A lookup table keyed by the exact wire name, such as "GPSLatitudeRef". Lookups are
         * case-sensitive, so "gpslatituderef" finds nothing.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            // Fills byName once, when the enum class initialises. Every wire name is distinct, so
            // no entry overwrites another.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Returns the constant for ids 1 to 21. Any other id, such as 0, 22 or a negative number,
         * matches no case, so _fields keeps its initial null and null is returned.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields _fields = null;
            switch (fieldId) {
                case 1:
                    _fields = _Fields.MODEL;
                    break;
                case 2:
                    _fields = _Fields.MAKE;
                    break;
                case 3:
                    _fields = _Fields.DATE_TIME;
                    break;
                case 4:
                    _fields = _Fields.IMAGE_LENGTH;
                    break;
                case 5:
                    _fields = _Fields.IMAGE_WIDTH;
                    break;
                case 6:
                    _fields = _Fields.ORIENTATION;
                    break;
                case 7:
                    _fields = _Fields.WHITE_BALANCE;
                    break;
                case 8:
                    _fields = _Fields.FOCAL_LENGTH;
                    break;
                case 9:
                    _fields = _Fields.FLASH;
                    break;
                case 10:
                    _fields = _Fields.EXPOSURE_TIME;
                    break;
                case 11:
                    _fields = _Fields.ISOSPEED_RATINGS;
                    break;
                case 12:
                    _fields = _Fields.GPSPROCESSING_METHOD;
                    break;
                case 13:
                    _fields = _Fields.GPSDATE_STAMP;
                    break;
                case 14:
                    _fields = _Fields.GPSTIME_STAMP;
                    break;
                case 15:
                    _fields = _Fields.GPSLONGITUDE;
                    break;
                case 16:
                    _fields = _Fields.GPSLONGITUDE_REF;
                    break;
                case 17:
                    _fields = _Fields.GPSLATITUDE;
                    break;
                case 18:
                    _fields = _Fields.GPSLATITUDE_REF;
                    break;
                case 19:
                    _fields = _Fields.GPSALTITUDE;
                    break;
                case 20:
                    _fields = _Fields.GPSALTITUDE_REF;
                    break;
                case 21:
                    _fields = _Fields.FNUMBER;
                    break;
            }
            return _fields;
        }

        /**
         * Wraps findByThriftId for callers that treat an unknown id as an error. For example, id
         * 22 raises an IllegalArgumentException with the message "Field 22 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields find = findByThriftId(fieldId);
            if (find != null) {
                return find;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Returns null when the name is not a key in byName. A null name also returns null, since
         * HashMap accepts null in get and no null key is ever stored.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        /**
         * Returns the id that appears in field headers on the wire, which equals the id in the
         * matching FIELD_DESC.
         */
        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Leaves every String null and every isset bit clear. A new instance therefore has no field
     * present, and write emits a struct with only the stop marker.
     */
    public ImageExifInfo() {
    }

    /**
     * Builds an independent copy. The presence bits are copied first, then present String fields
     * are copied by reference, which is enough because Strings are immutable. After the copy,
     * changing either instance does not affect the other. A null other throws NullPointerException
     * at the first access to its BitSet.
     */
    public ImageExifInfo(ImageExifInfo other) {
        // These two calls make this BitSet equal to other's, setting presence for all six int
        // fields at once before any value is copied.
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetModel()) {
            this.model = other.model;
        }
        if (other.isSetMake()) {
            this.make = other.make;
        }
        if (other.isSetDateTime()) {
            this.dateTime = other.dateTime;
        }
        // Int numbers are copied whether or not their bit is set. An old number behind a cleared
        // bit therefore survives in the copy, still hidden there by the copied bit.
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
        // GPSAltitudeRef sits among the String fields here, but as an int it is copied without a
        // presence check, like the other ints.
        this.GPSAltitudeRef = other.GPSAltitudeRef;
        if (other.isSetFNumber()) {
            this.FNumber = other.FNumber;
        }
    }

    /**
     * Same as the copy constructor. The copy shares the String objects but owns its own BitSet, so
     * unsetting a field in the copy leaves the source untouched.
     */
    public ImageExifInfo deepCopy() {
        return new ImageExifInfo(this);
    }

    /**
     * Returns the instance to the state of a freshly constructed one. Afterwards isSet is false
     * for every field, and write emits no fields.
     */
    public void clear() {
        this.model = null;
        this.make = null;
        this.dateTime = null;
        // Each int field's bit is lowered and its number set to 0. Unlike a single unsetX call,
        // clear therefore leaves no old number behind.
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
     * Returns null when the field is absent; String fields have no default value.
     */
    public String getModel() {
        return this.model;
    }

    /**
     * Passing null makes the field absent, the same as unsetModel, because presence is decided
     * only by the null test in isSetModel.
     */
    public ImageExifInfo setModel(String model2) {
        this.model = model2;
        return this;
    }

    public void unsetModel() {
        this.model = null;
    }

    public boolean isSetModel() {
        return this.model != null;
    }

    /**
     * Only false has an effect, and it nulls the field. True is ignored, because a String field
     * becomes present only by storing a non-null value. Every String field's setXIsSet method
     * follows this pattern.
     */
    public void setModelIsSet(boolean value) {
        if (!value) {
            this.model = null;
        }
    }

    public String getMake() {
        return this.make;
    }

    public ImageExifInfo setMake(String make2) {
        this.make = make2;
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

    public ImageExifInfo setDateTime(String dateTime2) {
        this.dateTime = dateTime2;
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
     * Returns the stored number even when the field is absent, which is 0 on a new instance.
     * Callers that must tell 0 apart from absent should check isSetImageLength first.
     */
    public int getImageLength() {
        return this.imageLength;
    }

    /**
     * Stores the number and then raises bit 0. Even setImageLength(0) makes the field present, so
     * write will emit it.
     */
    public ImageExifInfo setImageLength(int imageLength2) {
        this.imageLength = imageLength2;
        setImageLengthIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit and leaves imageLength's number in place. For example, after
     * setImageLength(4000) then unsetImageLength(), getImageLength() still returns 4000, but
     * isSetImageLength() is false and write omits the field.
     */
    public void unsetImageLength() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetImageLength() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Passing true marks the field present without touching the number, so write would emit
     * whatever imageLength holds, 0 on a fresh instance. clear and read call this method directly.
     */
    public void setImageLengthIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    /**
     * Follows the same steps as setImageLength but uses bit 1: the number is stored first, then
     * the bit is raised.
     */
    public ImageExifInfo setImageWidth(int imageWidth2) {
        this.imageWidth = imageWidth2;
        setImageWidthIsSet(true);
        return this;
    }

    public void unsetImageWidth() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetImageWidth() {
        return this.__isset_bit_vector.get(1);
    }

    public void setImageWidthIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Uses bit 2. Any int is accepted, because nothing here checks the value's range.
     */
    public ImageExifInfo setOrientation(int orientation2) {
        this.orientation = orientation2;
        setOrientationIsSet(true);
        return this;
    }

    public void unsetOrientation() {
        this.__isset_bit_vector.clear(2);
    }

    public boolean isSetOrientation() {
        return this.__isset_bit_vector.get(2);
    }

    public void setOrientationIsSet(boolean value) {
        this.__isset_bit_vector.set(2, value);
    }

    public int getWhiteBalance() {
        return this.whiteBalance;
    }

    /**
     * Uses bit 3 and, like the other setters, returns this so calls can be chained.
     */
    public ImageExifInfo setWhiteBalance(int whiteBalance2) {
        this.whiteBalance = whiteBalance2;
        setWhiteBalanceIsSet(true);
        return this;
    }

    public void unsetWhiteBalance() {
        this.__isset_bit_vector.clear(3);
    }

    public boolean isSetWhiteBalance() {
        return this.__isset_bit_vector.get(3);
    }

    public void setWhiteBalanceIsSet(boolean value) {
        this.__isset_bit_vector.set(3, value);
    }

    public String getFocalLength() {
        return this.focalLength;
    }

    public ImageExifInfo setFocalLength(String focalLength2) {
        this.focalLength = focalLength2;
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
     * Uses bit 4. A flash set to 0 is not the same as an absent flash: write emits and toString
     * prints the first but not the second.
     */
    public ImageExifInfo setFlash(int flash2) {
        this.flash = flash2;
        setFlashIsSet(true);
        return this;
    }

    /**
     * Leaves the number in place. For example, after setFlash(16) then unsetFlash(), getFlash()
     * still returns 16, while equals, compareTo, write and toString treat flash as absent.
     */
    public void unsetFlash() {
        this.__isset_bit_vector.clear(4);
    }

    public boolean isSetFlash() {
        return this.__isset_bit_vector.get(4);
    }

    public void setFlashIsSet(boolean value) {
        this.__isset_bit_vector.set(4, value);
    }

    public String getExposureTime() {
        return this.exposureTime;
    }

    /**
     * exposureTime, focalLength and the other String values are stored as given. Nothing in this
     * class parses or checks their text.
     */
    public ImageExifInfo setExposureTime(String exposureTime2) {
        this.exposureTime = exposureTime2;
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

    public ImageExifInfo setISOSpeedRatings(String ISOSpeedRatings2) {
        this.ISOSpeedRatings = ISOSpeedRatings2;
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

    public ImageExifInfo setGPSProcessingMethod(String GPSProcessingMethod2) {
        this.GPSProcessingMethod = GPSProcessingMethod2;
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

    public ImageExifInfo setGPSDateStamp(String GPSDateStamp2) {
        this.GPSDateStamp = GPSDateStamp2;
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

    public ImageExifInfo setGPSTimeStamp(String GPSTimeStamp2) {
        this.GPSTimeStamp = GPSTimeStamp2;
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

    /**
     * Each coordinate and its reference are separate fields. Setting GPSLongitude neither needs
     * nor changes GPSLongitudeRef, and each is written, compared and printed on its own.
     */
    public ImageExifInfo setGPSLongitude(String GPSLongitude2) {
        this.GPSLongitude = GPSLongitude2;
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

    public ImageExifInfo setGPSLongitudeRef(String GPSLongitudeRef2) {
        this.GPSLongitudeRef = GPSLongitudeRef2;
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

    public ImageExifInfo setGPSLatitude(String GPSLatitude2) {
        this.GPSLatitude = GPSLatitude2;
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

    public ImageExifInfo setGPSLatitudeRef(String GPSLatitudeRef2) {
        this.GPSLatitudeRef = GPSLatitudeRef2;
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

    /**
     * GPSAltitude is a String but GPSAltitudeRef is an int, so the two follow different presence
     * rules: null for the first, bit 5 for the second.
     */
    public ImageExifInfo setGPSAltitude(String GPSAltitude2) {
        this.GPSAltitude = GPSAltitude2;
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
     * Uses bit 5, the highest position in the six-bit vector.
     */
    public ImageExifInfo setGPSAltitudeRef(int GPSAltitudeRef2) {
        this.GPSAltitudeRef = GPSAltitudeRef2;
        setGPSAltitudeRefIsSet(true);
        return this;
    }

    /**
     * As with the other int fields, the number stays in place after its bit is cleared. equals and
     * compareTo ignore that number until the bit is raised again.
     */
    public void unsetGPSAltitudeRef() {
        this.__isset_bit_vector.clear(5);
    }

    public boolean isSetGPSAltitudeRef() {
        return this.__isset_bit_vector.get(5);
    }

    public void setGPSAltitudeRefIsSet(boolean value) {
        this.__isset_bit_vector.set(5, value);
    }

    public String getFNumber() {
        return this.FNumber;
    }

    /**
     * FNumber has id 21, the highest id. read tests for it before its switch, alongside id 1.
     */
    public ImageExifInfo setFNumber(String FNumber2) {
        this.FNumber = FNumber2;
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
     * Sends a generic assignment to the typed setter or unset method. A null value unsets the
     * field. A non-null value is cast to String or Integer to match the field, so passing a Long
     * for FLASH, for example, throws ClassCastException before anything changes. A null field
     * throws NullPointerException from the switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case MODEL:
                if (value == null) {
                    unsetModel();
                    return;
                } else {
                    setModel((String) value);
                    return;
                }
            case MAKE:
                if (value == null) {
                    unsetMake();
                    return;
                } else {
                    setMake((String) value);
                    return;
                }
            case DATE_TIME:
                if (value == null) {
                    unsetDateTime();
                    return;
                } else {
                    setDateTime((String) value);
                    return;
                }
            case IMAGE_LENGTH:
                if (value == null) {
                    unsetImageLength();
                    return;
                } else {
                    // The value is unboxed and passed to the typed setter, so the isset bit is
                    // raised just as a direct setImageLength call would raise it.
                    setImageLength(((Integer) value).intValue());
                    return;
                }
            case IMAGE_WIDTH:
                if (value == null) {
                    unsetImageWidth();
                    return;
                } else {
                    setImageWidth(((Integer) value).intValue());
                    return;
                }
            case ORIENTATION:
                if (value == null) {
                    unsetOrientation();
                    return;
                } else {
                    setOrientation(((Integer) value).intValue());
                    return;
                }
            case WHITE_BALANCE:
                if (value == null) {
                    unsetWhiteBalance();
                    return;
                } else {
                    setWhiteBalance(((Integer) value).intValue());
                    return;
                }
            case FOCAL_LENGTH:
                if (value == null) {
                    unsetFocalLength();
                    return;
                } else {
                    setFocalLength((String) value);
                    return;
                }
            case FLASH:
                if (value == null) {
                    unsetFlash();
                    return;
                } else {
                    setFlash(((Integer) value).intValue());
                    return;
                }
            case EXPOSURE_TIME:
                if (value == null) {
                    unsetExposureTime();
                    return;
                } else {
                    setExposureTime((String) value);
                    return;
                }
            case ISOSPEED_RATINGS:
                if (value == null) {
                    unsetISOSpeedRatings();
                    return;
                } else {
                    setISOSpeedRatings((String) value);
                    return;
                }
            case GPSPROCESSING_METHOD:
                if (value == null) {
                    unsetGPSProcessingMethod();
                    return;
                } else {
                    setGPSProcessingMethod((String) value);
                    return;
                }
            case GPSDATE_STAMP:
                if (value == null) {
                    unsetGPSDateStamp();
                    return;
                } else {
                    setGPSDateStamp((String) value);
                    return;
                }
            case GPSTIME_STAMP:
                if (value == null) {
                    unsetGPSTimeStamp();
                    return;
                } else {
                    setGPSTimeStamp((String) value);
                    return;
                }
            case GPSLONGITUDE:
                if (value == null) {
                    unsetGPSLongitude();
                    return;
                } else {
                    setGPSLongitude((String) value);
                    return;
                }
            case GPSLONGITUDE_REF:
                if (value == null) {
                    unsetGPSLongitudeRef();
                    return;
                } else {
                    setGPSLongitudeRef((String) value);
                    return;
                }
            case GPSLATITUDE:
                if (value == null) {
                    unsetGPSLatitude();
                    return;
                } else {
                    setGPSLatitude((String) value);
                    return;
                }
            case GPSLATITUDE_REF:
                if (value == null) {
                    unsetGPSLatitudeRef();
                    return;
                } else {
                    setGPSLatitudeRef((String) value);
                    return;
                }
            case GPSALTITUDE:
                if (value == null) {
                    unsetGPSAltitude();
                    return;
                } else {
                    setGPSAltitude((String) value);
                    return;
                }
            case GPSALTITUDE_REF:
                if (value == null) {
                    unsetGPSAltitudeRef();
                    return;
                } else {
                    setGPSAltitudeRef(((Integer) value).intValue());
                    return;
                }
            case FNUMBER:
                if (value == null) {
                    unsetFNumber();
                    return;
                } else {
                    setFNumber((String) value);
                    return;
                }
            // Every constant has its own case, so this branch is never reached for a non-null
            // field; it returns without changing anything.
            default:
                return;
        }
    }

    /**
     * Returns the String itself for String fields, or null when the field is absent, and a new
     * Integer for int fields. Int fields are boxed even when their bit is clear, so an absent int
     * yields its stored number, such as 0, rather than null. Use isSet to tell the two cases
     * apart.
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
            default:
                // Never reached for a non-null field. A null field has already thrown
                // NullPointerException at the switch.
                throw new IllegalStateException();
        }
    }

    /**
     * A generic presence test that delegates to the per-field methods: a String counts as set when
     * non-null, and an int when its bit is raised.
     */
    public boolean isSet(_Fields field) {
        // A null field is rejected here with IllegalArgumentException. setFieldValue and
        // getFieldValue have no such check and fail at their switch with NullPointerException
        // instead.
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
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Accepts any object that is an ImageExifInfo, subclasses included, and hands it to the typed
     * overload. Any other type, or null, gives false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof ImageExifInfo)) {
            return false;
        }
        return equals((ImageExifInfo) that);
    }

    /**
     * Compares the fields one by one in id order and returns false at the first difference. Two
     * fields agree when both are absent, or when both are present with equal values; a field
     * present on only one side is a difference. Int numbers behind a cleared bit never take part,
     * so two instances that differ only in such numbers are equal.
     */
    public boolean equals(ImageExifInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_model = isSetModel();
        boolean that_present_model = that.isSetModel();
        // The test means: unless both sides are absent, fail when either side is absent or the
        // values differ. With model "A" on both sides it passes. With "A" here and model absent on
        // that, it returns false before equals could be called on a null.
        if (!(!this_present_model && !that_present_model) && (!this_present_model || !that_present_model || !this.model.equals(that.model))) {
            return false;
        }
        boolean this_present_make = isSetMake();
        boolean that_present_make = that.isSetMake();
        if (!(!this_present_make && !that_present_make) && (!this_present_make || !that_present_make || !this.make.equals(that.make))) {
            return false;
        }
        boolean this_present_dateTime = isSetDateTime();
        boolean that_present_dateTime = that.isSetDateTime();
        if (!(!this_present_dateTime && !that_present_dateTime) && (!this_present_dateTime || !that_present_dateTime || !this.dateTime.equals(that.dateTime))) {
            return false;
        }
        boolean this_present_imageLength = isSetImageLength();
        boolean that_present_imageLength = that.isSetImageLength();
        // For int fields, presence comes from the isset bits and the numbers are compared with !=.
        // A 0 that is set therefore differs from an absent field, even though both hold 0.
        if (!(!this_present_imageLength && !that_present_imageLength) && (!this_present_imageLength || !that_present_imageLength || this.imageLength != that.imageLength)) {
            return false;
        }
        boolean this_present_imageWidth = isSetImageWidth();
        boolean that_present_imageWidth = that.isSetImageWidth();
        if (!(!this_present_imageWidth && !that_present_imageWidth) && (!this_present_imageWidth || !that_present_imageWidth || this.imageWidth != that.imageWidth)) {
            return false;
        }
        boolean this_present_orientation = isSetOrientation();
        boolean that_present_orientation = that.isSetOrientation();
        if (!(!this_present_orientation && !that_present_orientation) && (!this_present_orientation || !that_present_orientation || this.orientation != that.orientation)) {
            return false;
        }
        boolean this_present_whiteBalance = isSetWhiteBalance();
        boolean that_present_whiteBalance = that.isSetWhiteBalance();
        if (!(!this_present_whiteBalance && !that_present_whiteBalance) && (!this_present_whiteBalance || !that_present_whiteBalance || this.whiteBalance != that.whiteBalance)) {
            return false;
        }
        boolean this_present_focalLength = isSetFocalLength();
        boolean that_present_focalLength = that.isSetFocalLength();
        if (!(!this_present_focalLength && !that_present_focalLength) && (!this_present_focalLength || !that_present_focalLength || !this.focalLength.equals(that.focalLength))) {
            return false;
        }
        boolean this_present_flash = isSetFlash();
        boolean that_present_flash = that.isSetFlash();
        if (!(!this_present_flash && !that_present_flash) && (!this_present_flash || !that_present_flash || this.flash != that.flash)) {
            return false;
        }
        boolean this_present_exposureTime = isSetExposureTime();
        boolean that_present_exposureTime = that.isSetExposureTime();
        if (!(!this_present_exposureTime && !that_present_exposureTime) && (!this_present_exposureTime || !that_present_exposureTime || !this.exposureTime.equals(that.exposureTime))) {
            return false;
        }
        boolean this_present_ISOSpeedRatings = isSetISOSpeedRatings();
        boolean that_present_ISOSpeedRatings = that.isSetISOSpeedRatings();
        if (!(!this_present_ISOSpeedRatings && !that_present_ISOSpeedRatings) && (!this_present_ISOSpeedRatings || !that_present_ISOSpeedRatings || !this.ISOSpeedRatings.equals(that.ISOSpeedRatings))) {
            return false;
        }
        boolean this_present_GPSProcessingMethod = isSetGPSProcessingMethod();
        boolean that_present_GPSProcessingMethod = that.isSetGPSProcessingMethod();
        if (!(!this_present_GPSProcessingMethod && !that_present_GPSProcessingMethod) && (!this_present_GPSProcessingMethod || !that_present_GPSProcessingMethod || !this.GPSProcessingMethod.equals(that.GPSProcessingMethod))) {
            return false;
        }
        boolean this_present_GPSDateStamp = isSetGPSDateStamp();
        boolean that_present_GPSDateStamp = that.isSetGPSDateStamp();
        if (!(!this_present_GPSDateStamp && !that_present_GPSDateStamp) && (!this_present_GPSDateStamp || !that_present_GPSDateStamp || !this.GPSDateStamp.equals(that.GPSDateStamp))) {
            return false;
        }
        boolean this_present_GPSTimeStamp = isSetGPSTimeStamp();
        boolean that_present_GPSTimeStamp = that.isSetGPSTimeStamp();
        if (!(!this_present_GPSTimeStamp && !that_present_GPSTimeStamp) && (!this_present_GPSTimeStamp || !that_present_GPSTimeStamp || !this.GPSTimeStamp.equals(that.GPSTimeStamp))) {
            return false;
        }
        boolean this_present_GPSLongitude = isSetGPSLongitude();
        boolean that_present_GPSLongitude = that.isSetGPSLongitude();
        if (!(!this_present_GPSLongitude && !that_present_GPSLongitude) && (!this_present_GPSLongitude || !that_present_GPSLongitude || !this.GPSLongitude.equals(that.GPSLongitude))) {
            return false;
        }
        boolean this_present_GPSLongitudeRef = isSetGPSLongitudeRef();
        boolean that_present_GPSLongitudeRef = that.isSetGPSLongitudeRef();
        if (!(!this_present_GPSLongitudeRef && !that_present_GPSLongitudeRef) && (!this_present_GPSLongitudeRef || !that_present_GPSLongitudeRef || !this.GPSLongitudeRef.equals(that.GPSLongitudeRef))) {
            return false;
        }
        boolean this_present_GPSLatitude = isSetGPSLatitude();
        boolean that_present_GPSLatitude = that.isSetGPSLatitude();
        if (!(!this_present_GPSLatitude && !that_present_GPSLatitude) && (!this_present_GPSLatitude || !that_present_GPSLatitude || !this.GPSLatitude.equals(that.GPSLatitude))) {
            return false;
        }
        boolean this_present_GPSLatitudeRef = isSetGPSLatitudeRef();
        boolean that_present_GPSLatitudeRef = that.isSetGPSLatitudeRef();
        if (!(!this_present_GPSLatitudeRef && !that_present_GPSLatitudeRef) && (!this_present_GPSLatitudeRef || !that_present_GPSLatitudeRef || !this.GPSLatitudeRef.equals(that.GPSLatitudeRef))) {
            return false;
        }
        boolean this_present_GPSAltitude = isSetGPSAltitude();
        boolean that_present_GPSAltitude = that.isSetGPSAltitude();
        if (!(!this_present_GPSAltitude && !that_present_GPSAltitude) && (!this_present_GPSAltitude || !that_present_GPSAltitude || !this.GPSAltitude.equals(that.GPSAltitude))) {
            return false;
        }
        boolean this_present_GPSAltitudeRef = isSetGPSAltitudeRef();
        boolean that_present_GPSAltitudeRef = that.isSetGPSAltitudeRef();
        if (!(!this_present_GPSAltitudeRef && !that_present_GPSAltitudeRef) && (!this_present_GPSAltitudeRef || !that_present_GPSAltitudeRef || this.GPSAltitudeRef != that.GPSAltitudeRef)) {
            return false;
        }
        boolean this_present_FNumber = isSetFNumber();
        boolean that_present_FNumber = that.isSetFNumber();
        // Written with || instead of the negated && used above, but the logic is the same: pass
        // when both are absent, otherwise require both present and equal.
        if ((this_present_FNumber || that_present_FNumber) && (!this_present_FNumber || !that_present_FNumber || !this.FNumber.equals(that.FNumber))) {
            return false;
        }
        // Reached only when all twenty-one fields agree.
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Instances of different classes are ordered by class name. Otherwise fields are compared in
     * id order: an unset field sorts before a set one, and when both are set their values go
     * through TBaseHelper.compareTo. The first nonzero result is returned, and 0 only when every field ties. A
     * null other throws NullPointerException from other.getClass().
     */
    public int compareTo(ImageExifInfo other) {
        int lastComparison2;
        int lastComparison3;
        int lastComparison4;
        int lastComparison5;
        int lastComparison6;
        int lastComparison7;
        int lastComparison8;
        int lastComparison9;
        int lastComparison10;
        int lastComparison11;
        int lastComparison12;
        int lastComparison13;
        int lastComparison14;
        int lastComparison15;
        int lastComparison16;
        int lastComparison17;
        int lastComparison18;
        int lastComparison19;
        int lastComparison20;
        int lastComparison21;
        int lastComparison22;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Boolean.FALSE sorts before Boolean.TRUE, so an absent model gives -1 against a present
        // one and +1 the other way round, before any value is examined.
        int lastComparison23 = Boolean.valueOf(isSetModel()).compareTo(Boolean.valueOf(other.isSetModel()));
        if (lastComparison23 != 0) {
            return lastComparison23;
        }
        // The value is compared only when this side is set. The presence comparison just above has
        // already returned unless the other side matches, so both values are non-null here.
        if (isSetModel() && (lastComparison22 = TBaseHelper.compareTo(this.model, other.model)) != 0) {
            return lastComparison22;
        }
        int lastComparison24 = Boolean.valueOf(isSetMake()).compareTo(Boolean.valueOf(other.isSetMake()));
        if (lastComparison24 != 0) {
            return lastComparison24;
        }
        if (isSetMake() && (lastComparison21 = TBaseHelper.compareTo(this.make, other.make)) != 0) {
            return lastComparison21;
        }
        int lastComparison25 = Boolean.valueOf(isSetDateTime()).compareTo(Boolean.valueOf(other.isSetDateTime()));
        if (lastComparison25 != 0) {
            return lastComparison25;
        }
        if (isSetDateTime() && (lastComparison20 = TBaseHelper.compareTo(this.dateTime, other.dateTime)) != 0) {
            return lastComparison20;
        }
        int lastComparison26 = Boolean.valueOf(isSetImageLength()).compareTo(Boolean.valueOf(other.isSetImageLength()));
        if (lastComparison26 != 0) {
            return lastComparison26;
        }
        // Int fields use the int overload of TBaseHelper.compareTo. For example, an imageLength of
        // 3000 against 4000 gives a negative result, and that result is returned at once.
        if (isSetImageLength() && (lastComparison19 = TBaseHelper.compareTo(this.imageLength, other.imageLength)) != 0) {
            return lastComparison19;
        }
        int lastComparison27 = Boolean.valueOf(isSetImageWidth()).compareTo(Boolean.valueOf(other.isSetImageWidth()));
        if (lastComparison27 != 0) {
            return lastComparison27;
        }
        if (isSetImageWidth() && (lastComparison18 = TBaseHelper.compareTo(this.imageWidth, other.imageWidth)) != 0) {
            return lastComparison18;
        }
        int lastComparison28 = Boolean.valueOf(isSetOrientation()).compareTo(Boolean.valueOf(other.isSetOrientation()));
        if (lastComparison28 != 0) {
            return lastComparison28;
        }
        if (isSetOrientation() && (lastComparison17 = TBaseHelper.compareTo(this.orientation, other.orientation)) != 0) {
            return lastComparison17;
        }
        int lastComparison29 = Boolean.valueOf(isSetWhiteBalance()).compareTo(Boolean.valueOf(other.isSetWhiteBalance()));
        if (lastComparison29 != 0) {
            return lastComparison29;
        }
        if (isSetWhiteBalance() && (lastComparison16 = TBaseHelper.compareTo(this.whiteBalance, other.whiteBalance)) != 0) {
            return lastComparison16;
        }
        int lastComparison30 = Boolean.valueOf(isSetFocalLength()).compareTo(Boolean.valueOf(other.isSetFocalLength()));
        if (lastComparison30 != 0) {
            return lastComparison30;
        }
        if (isSetFocalLength() && (lastComparison15 = TBaseHelper.compareTo(this.focalLength, other.focalLength)) != 0) {
            return lastComparison15;
        }
        int lastComparison31 = Boolean.valueOf(isSetFlash()).compareTo(Boolean.valueOf(other.isSetFlash()));
        if (lastComparison31 != 0) {
            return lastComparison31;
        }
        if (isSetFlash() && (lastComparison14 = TBaseHelper.compareTo(this.flash, other.flash)) != 0) {
            return lastComparison14;
        }
        int lastComparison32 = Boolean.valueOf(isSetExposureTime()).compareTo(Boolean.valueOf(other.isSetExposureTime()));
        if (lastComparison32 != 0) {
            return lastComparison32;
        }
        if (isSetExposureTime() && (lastComparison13 = TBaseHelper.compareTo(this.exposureTime, other.exposureTime)) != 0) {
            return lastComparison13;
        }
        int lastComparison33 = Boolean.valueOf(isSetISOSpeedRatings()).compareTo(Boolean.valueOf(other.isSetISOSpeedRatings()));
        if (lastComparison33 != 0) {
            return lastComparison33;
        }
        if (isSetISOSpeedRatings() && (lastComparison12 = TBaseHelper.compareTo(this.ISOSpeedRatings, other.ISOSpeedRatings)) != 0) {
            return lastComparison12;
        }
        int lastComparison34 = Boolean.valueOf(isSetGPSProcessingMethod()).compareTo(Boolean.valueOf(other.isSetGPSProcessingMethod()));
        if (lastComparison34 != 0) {
            return lastComparison34;
        }
        if (isSetGPSProcessingMethod() && (lastComparison11 = TBaseHelper.compareTo(this.GPSProcessingMethod, other.GPSProcessingMethod)) != 0) {
            return lastComparison11;
        }
        int lastComparison35 = Boolean.valueOf(isSetGPSDateStamp()).compareTo(Boolean.valueOf(other.isSetGPSDateStamp()));
        if (lastComparison35 != 0) {
            return lastComparison35;
        }
        if (isSetGPSDateStamp() && (lastComparison10 = TBaseHelper.compareTo(this.GPSDateStamp, other.GPSDateStamp)) != 0) {
            return lastComparison10;
        }
        int lastComparison36 = Boolean.valueOf(isSetGPSTimeStamp()).compareTo(Boolean.valueOf(other.isSetGPSTimeStamp()));
        if (lastComparison36 != 0) {
            return lastComparison36;
        }
        if (isSetGPSTimeStamp() && (lastComparison9 = TBaseHelper.compareTo(this.GPSTimeStamp, other.GPSTimeStamp)) != 0) {
            return lastComparison9;
        }
        int lastComparison37 = Boolean.valueOf(isSetGPSLongitude()).compareTo(Boolean.valueOf(other.isSetGPSLongitude()));
        if (lastComparison37 != 0) {
            return lastComparison37;
        }
        if (isSetGPSLongitude() && (lastComparison8 = TBaseHelper.compareTo(this.GPSLongitude, other.GPSLongitude)) != 0) {
            return lastComparison8;
        }
        int lastComparison38 = Boolean.valueOf(isSetGPSLongitudeRef()).compareTo(Boolean.valueOf(other.isSetGPSLongitudeRef()));
        if (lastComparison38 != 0) {
            return lastComparison38;
        }
        if (isSetGPSLongitudeRef() && (lastComparison7 = TBaseHelper.compareTo(this.GPSLongitudeRef, other.GPSLongitudeRef)) != 0) {
            return lastComparison7;
        }
        int lastComparison39 = Boolean.valueOf(isSetGPSLatitude()).compareTo(Boolean.valueOf(other.isSetGPSLatitude()));
        if (lastComparison39 != 0) {
            return lastComparison39;
        }
        if (isSetGPSLatitude() && (lastComparison6 = TBaseHelper.compareTo(this.GPSLatitude, other.GPSLatitude)) != 0) {
            return lastComparison6;
        }
        int lastComparison40 = Boolean.valueOf(isSetGPSLatitudeRef()).compareTo(Boolean.valueOf(other.isSetGPSLatitudeRef()));
        if (lastComparison40 != 0) {
            return lastComparison40;
        }
        if (isSetGPSLatitudeRef() && (lastComparison5 = TBaseHelper.compareTo(this.GPSLatitudeRef, other.GPSLatitudeRef)) != 0) {
            return lastComparison5;
        }
        int lastComparison41 = Boolean.valueOf(isSetGPSAltitude()).compareTo(Boolean.valueOf(other.isSetGPSAltitude()));
        if (lastComparison41 != 0) {
            return lastComparison41;
        }
        if (isSetGPSAltitude() && (lastComparison4 = TBaseHelper.compareTo(this.GPSAltitude, other.GPSAltitude)) != 0) {
            return lastComparison4;
        }
        int lastComparison42 = Boolean.valueOf(isSetGPSAltitudeRef()).compareTo(Boolean.valueOf(other.isSetGPSAltitudeRef()));
        if (lastComparison42 != 0) {
            return lastComparison42;
        }
        if (isSetGPSAltitudeRef() && (lastComparison3 = TBaseHelper.compareTo(this.GPSAltitudeRef, other.GPSAltitudeRef)) != 0) {
            return lastComparison3;
        }
        int lastComparison43 = Boolean.valueOf(isSetFNumber()).compareTo(Boolean.valueOf(other.isSetFNumber()));
        if (lastComparison43 != 0) {
            return lastComparison43;
        }
        if (isSetFNumber() && (lastComparison2 = TBaseHelper.compareTo(this.FNumber, other.FNumber)) != 0) {
            return lastComparison2;
        }
        // Zero means every field has the same presence on both sides and, where present, equal
        // values.
        return 0;
    }

    /**
     * Returns null for an unknown id, just as findByThriftId does.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fills this instance from iprot. iprot.readStructBegin() is called once before the loop and iprot.readStructEnd() once
     * after the last field. Each pass takes one field header from iprot.readFieldBegin(), and its id picks the
     * field. A value is stored only when its type code matches its FIELD_DESC: 11 for String
     * fields, 8 for int fields. A mismatch, or an id outside 1 to 21, is passed to TProtocolUtil.skip with the
     * type code, so such fields do not end the read. Nothing is cleared first: fields absent from
     * the input keep the values this instance already had, and an id that appears twice keeps the
     * later value.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        // If iprot throws a TException partway through the loop, the fields read so far stay
        // assigned and validate does not run.
        while (true) {
            schemeField = iprot.readFieldBegin();
            byte fieldType = schemeField.type;
            // Type code 0 ends the loop. validate then runs, after iprot.readStructEnd(), and only on this
            // path.
            if (fieldType == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            // The id is a signed short. Ids above 21 and negative ids both reach the default case
            // and are skipped.
            short fieldId = schemeField.id;
            // Ids 1 and 21 are tested before the switch, and every other id goes through it. The
            // result is the same as if all twenty-one ids were cases of one switch.
            if (fieldId != 1) {
                if (fieldId != 21) {
                    switch (fieldId) {
                        case 2:
                            if (fieldType == TType.STRING) {
                                this.make = iprot.readString();
                                break;
                            } else {
                                // The skip consumes a value of the header's declared type, so the
                                // next readFieldBegin starts at the following field header and not
                                // in the middle of the skipped value.
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 3:
                            if (fieldType == TType.STRING) {
                                this.dateTime = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 4:
                            if (fieldType == TType.I32) {
                                // The number is stored before its bit is raised, and both happen
                                // only if readI32 returns. If readI32 throws, the earlier number
                                // and bit are left as they were.
                                this.imageLength = iprot.readI32();
                                setImageLengthIsSet(true);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 5:
                            if (fieldType == TType.I32) {
                                this.imageWidth = iprot.readI32();
                                setImageWidthIsSet(true);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 6:
                            if (fieldType == TType.I32) {
                                this.orientation = iprot.readI32();
                                setOrientationIsSet(true);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 7:
                            if (fieldType == TType.I32) {
                                this.whiteBalance = iprot.readI32();
                                setWhiteBalanceIsSet(true);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 8:
                            if (fieldType == TType.STRING) {
                                this.focalLength = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 9:
                            if (fieldType == TType.I32) {
                                this.flash = iprot.readI32();
                                setFlashIsSet(true);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 10:
                            if (fieldType == TType.STRING) {
                                this.exposureTime = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 11:
                            if (fieldType == TType.STRING) {
                                this.ISOSpeedRatings = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 12:
                            if (fieldType == TType.STRING) {
                                this.GPSProcessingMethod = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 13:
                            if (fieldType == TType.STRING) {
                                this.GPSDateStamp = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 14:
                            if (fieldType == TType.STRING) {
                                this.GPSTimeStamp = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 15:
                            if (fieldType == TType.STRING) {
                                this.GPSLongitude = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 16:
                            if (fieldType == TType.STRING) {
                                this.GPSLongitudeRef = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 17:
                            if (fieldType == TType.STRING) {
                                this.GPSLatitude = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 18:
                            if (fieldType == TType.STRING) {
                                this.GPSLatitudeRef = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 19:
                            if (fieldType == TType.STRING) {
                                this.GPSAltitude = iprot.readString();
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        case 20:
                            if (fieldType == TType.I32) {
                                this.GPSAltitudeRef = iprot.readI32();
                                setGPSAltitudeRefIsSet(true);
                                break;
                            } else {
                                TProtocolUtil.skip(iprot, fieldType);
                                break;
                            }
                        // Unknown ids are consumed with TProtocolUtil.skip using the header's
                        // type, so input carrying fields under ids this class does not know can
                        // still be read past.
                        default:
                            TProtocolUtil.skip(iprot, fieldType);
                            break;
                    }
                } else if (fieldType == TType.STRING) {
                    // Id 21 arrives here. Like id 1 below, it is stored only when the header
                    // carries the String type, and otherwise it is skipped.
                    this.FNumber = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, fieldType);
                }
            } else if (fieldType == TType.STRING) {
                this.model = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, fieldType);
            }
            // Called after every field, whether it was stored or passed to TProtocolUtil.skip.
            iprot.readFieldEnd();
        }
    }

    /**
     * validate runs before anything is written. Fields are written in id order 1 to 21, each only
     * when present: String fields when non-null, int fields when their bit is set. An unset int
     * field is left out even if it holds a nonzero number. Each field is written between its
     * FIELD_DESC and oprot.writeFieldEnd(), and oprot.writeFieldStop() and oprot.writeStructEnd() follow the last one.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        // The struct begin is written even when no field is present, so an empty instance still
        // produces a well-formed struct.
        oprot.writeStructBegin(STRUCT_DESC);
        // Both halves of this test come down to a null check, since isSetModel is model != null.
        // Every String field below uses the same form.
        if (!(this.model == null || !isSetModel())) {
            oprot.writeFieldBegin(MODEL_FIELD_DESC);
            oprot.writeString(this.model);
            oprot.writeFieldEnd();
        }
        if (!(this.make == null || !isSetMake())) {
            oprot.writeFieldBegin(MAKE_FIELD_DESC);
            oprot.writeString(this.make);
            oprot.writeFieldEnd();
        }
        if (!(this.dateTime == null || !isSetDateTime())) {
            oprot.writeFieldBegin(DATE_TIME_FIELD_DESC);
            oprot.writeString(this.dateTime);
            oprot.writeFieldEnd();
        }
        // Int fields are written on their bit alone, and the stored number plays no part in the
        // decision. A 0 that is set is written; an old number behind a cleared bit is not.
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
        if (!(this.focalLength == null || !isSetFocalLength())) {
            oprot.writeFieldBegin(FOCAL_LENGTH_FIELD_DESC);
            oprot.writeString(this.focalLength);
            oprot.writeFieldEnd();
        }
        if (isSetFlash()) {
            oprot.writeFieldBegin(FLASH_FIELD_DESC);
            oprot.writeI32(this.flash);
            oprot.writeFieldEnd();
        }
        if (!(this.exposureTime == null || !isSetExposureTime())) {
            oprot.writeFieldBegin(EXPOSURE_TIME_FIELD_DESC);
            oprot.writeString(this.exposureTime);
            oprot.writeFieldEnd();
        }
        if (!(this.ISOSpeedRatings == null || !isSetISOSpeedRatings())) {
            oprot.writeFieldBegin(ISOSPEED_RATINGS_FIELD_DESC);
            oprot.writeString(this.ISOSpeedRatings);
            oprot.writeFieldEnd();
        }
        if (!(this.GPSProcessingMethod == null || !isSetGPSProcessingMethod())) {
            oprot.writeFieldBegin(GPSPROCESSING_METHOD_FIELD_DESC);
            oprot.writeString(this.GPSProcessingMethod);
            oprot.writeFieldEnd();
        }
        if (!(this.GPSDateStamp == null || !isSetGPSDateStamp())) {
            oprot.writeFieldBegin(GPSDATE_STAMP_FIELD_DESC);
            oprot.writeString(this.GPSDateStamp);
            oprot.writeFieldEnd();
        }
        if (!(this.GPSTimeStamp == null || !isSetGPSTimeStamp())) {
            oprot.writeFieldBegin(GPSTIME_STAMP_FIELD_DESC);
            oprot.writeString(this.GPSTimeStamp);
            oprot.writeFieldEnd();
        }
        if (!(this.GPSLongitude == null || !isSetGPSLongitude())) {
            oprot.writeFieldBegin(GPSLONGITUDE_FIELD_DESC);
            oprot.writeString(this.GPSLongitude);
            oprot.writeFieldEnd();
        }
        if (!(this.GPSLongitudeRef == null || !isSetGPSLongitudeRef())) {
            oprot.writeFieldBegin(GPSLONGITUDE_REF_FIELD_DESC);
            oprot.writeString(this.GPSLongitudeRef);
            oprot.writeFieldEnd();
        }
        if (!(this.GPSLatitude == null || !isSetGPSLatitude())) {
            oprot.writeFieldBegin(GPSLATITUDE_FIELD_DESC);
            oprot.writeString(this.GPSLatitude);
            oprot.writeFieldEnd();
        }
        if (!(this.GPSLatitudeRef == null || !isSetGPSLatitudeRef())) {
            oprot.writeFieldBegin(GPSLATITUDE_REF_FIELD_DESC);
            oprot.writeString(this.GPSLatitudeRef);
            oprot.writeFieldEnd();
        }
        if (!(this.GPSAltitude == null || !isSetGPSAltitude())) {
            oprot.writeFieldBegin(GPSALTITUDE_FIELD_DESC);
            oprot.writeString(this.GPSAltitude);
            oprot.writeFieldEnd();
        }
        if (isSetGPSAltitudeRef()) {
            oprot.writeFieldBegin(GPSALTITUDE_REF_FIELD_DESC);
            oprot.writeI32(this.GPSAltitudeRef);
            oprot.writeFieldEnd();
        }
        if (!(this.FNumber == null || !isSetFNumber())) {
            oprot.writeFieldBegin(FNUMBER_FIELD_DESC);
            oprot.writeString(this.FNumber);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only present fields, in id order, as name:value pairs separated by ", " inside
     * "ImageExifInfo(" and ")". For example, with model "M" and flash 16 set and everything else
     * absent, the result is ImageExifInfo(model:M, flash:16). A new instance gives
     * ImageExifInfo().
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("ImageExifInfo(");
        // first keeps the separator from appearing before the first printed field; each field that
        // is printed then sets it to false.
        boolean first = true;
        if (isSetModel()) {
            sb.append("model:");
            String value = this.model;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetMake()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("make:");
            String value = this.make;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetDateTime()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("dateTime:");
            String value = this.dateTime;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetImageLength()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("imageLength:");
            // Int values are appended in decimal. An absent int field is left out even when its
            // stored number is nonzero.
            sb.append(this.imageLength);
            first = false;
        }
        if (isSetImageWidth()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("imageWidth:");
            sb.append(this.imageWidth);
            first = false;
        }
        if (isSetOrientation()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("orientation:");
            sb.append(this.orientation);
            first = false;
        }
        if (isSetWhiteBalance()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("whiteBalance:");
            sb.append(this.whiteBalance);
            first = false;
        }
        if (isSetFocalLength()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("focalLength:");
            String value = this.focalLength;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetFlash()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("flash:");
            sb.append(this.flash);
            first = false;
        }
        if (isSetExposureTime()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("exposureTime:");
            String value = this.exposureTime;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetISOSpeedRatings()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("ISOSpeedRatings:");
            String value = this.ISOSpeedRatings;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSProcessingMethod()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSProcessingMethod:");
            String value = this.GPSProcessingMethod;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSDateStamp()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSDateStamp:");
            String value = this.GPSDateStamp;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSTimeStamp()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSTimeStamp:");
            String value = this.GPSTimeStamp;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSLongitude()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSLongitude:");
            String value = this.GPSLongitude;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSLongitudeRef()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSLongitudeRef:");
            String value = this.GPSLongitudeRef;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSLatitude()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSLatitude:");
            String value = this.GPSLatitude;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSLatitudeRef()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSLatitudeRef:");
            String value = this.GPSLatitudeRef;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSAltitude()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSAltitude:");
            String value = this.GPSAltitude;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
            first = false;
        }
        if (isSetGPSAltitudeRef()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("GPSAltitudeRef:");
            sb.append(this.GPSAltitudeRef);
            first = false;
        }
        // The last field does not update first, because nothing is printed after it.
        if (isSetFNumber()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("FNumber:");
            String value = this.FNumber;
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(value);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

    static {
        // Builds the metadata map once, when the class loads. Each field gets one entry holding
        // its wire name, the requirement OPTIONAL and a value type of STRING or I32, matching the
        // FIELD_DESC constants.
        EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData> enumMap = new EnumMap<>(_Fields.class);
        enumMap.put(_Fields.MODEL, new org.apache.thrift.meta_data.FieldMetaData("model", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.MAKE, new org.apache.thrift.meta_data.FieldMetaData("make", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.DATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("dateTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.IMAGE_LENGTH, new org.apache.thrift.meta_data.FieldMetaData("imageLength", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        enumMap.put(_Fields.IMAGE_WIDTH, new org.apache.thrift.meta_data.FieldMetaData("imageWidth", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        enumMap.put(_Fields.ORIENTATION, new org.apache.thrift.meta_data.FieldMetaData("orientation", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        enumMap.put(_Fields.WHITE_BALANCE, new org.apache.thrift.meta_data.FieldMetaData("whiteBalance", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        enumMap.put(_Fields.FOCAL_LENGTH, new org.apache.thrift.meta_data.FieldMetaData("focalLength", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.FLASH, new org.apache.thrift.meta_data.FieldMetaData("flash", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        enumMap.put(_Fields.EXPOSURE_TIME, new org.apache.thrift.meta_data.FieldMetaData("exposureTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.ISOSPEED_RATINGS, new org.apache.thrift.meta_data.FieldMetaData("ISOSpeedRatings", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSPROCESSING_METHOD, new org.apache.thrift.meta_data.FieldMetaData("GPSProcessingMethod", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSDATE_STAMP, new org.apache.thrift.meta_data.FieldMetaData("GPSDateStamp", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSTIME_STAMP, new org.apache.thrift.meta_data.FieldMetaData("GPSTimeStamp", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSLONGITUDE, new org.apache.thrift.meta_data.FieldMetaData("GPSLongitude", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSLONGITUDE_REF, new org.apache.thrift.meta_data.FieldMetaData("GPSLongitudeRef", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSLATITUDE, new org.apache.thrift.meta_data.FieldMetaData("GPSLatitude", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSLATITUDE_REF, new org.apache.thrift.meta_data.FieldMetaData("GPSLatitudeRef", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSALTITUDE, new org.apache.thrift.meta_data.FieldMetaData("GPSAltitude", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        enumMap.put(_Fields.GPSALTITUDE_REF, new org.apache.thrift.meta_data.FieldMetaData("GPSAltitudeRef", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        enumMap.put(_Fields.FNUMBER, new org.apache.thrift.meta_data.FieldMetaData("FNumber", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        // The map is wrapped read-only before it is published through the public metaDataMap
        // field, so callers cannot add or replace entries.
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Registers the map under ImageExifInfo.class in Thrift's shared metadata registry, where
        // it can be looked up by class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ImageExifInfo.class, metaDataMap);
    }
}
