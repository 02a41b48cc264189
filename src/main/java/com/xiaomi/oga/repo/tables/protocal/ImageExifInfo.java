/*
 * Holds camera and GPS metadata for one image, shaped for Gson, with JSON keys that exactly match
 * the field names. The static create method fills the fields in one pass: it opens the file with
 * the support ExifInterface, copies each tag through a setter and returns the finished object.
 * Callers never get a half-read instance from it. Text tags keep ExifInterface's raw string form
 * and are not parsed into numbers.
 */
package com.xiaomi.oga.repo.tables.protocal;

import android.support.media.ExifInterface;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.cloud.exception.UnretriableException;

import java.io.IOException;

public class ImageExifInfo {
    @SerializedName(value = "model")
    protected String model;
    @SerializedName(value = "make")
    protected String make;
    @SerializedName(value = "dateTime")
    protected String dateTime;
    /**
     * EXIF ImageLength is the pixel height of the image and pairs with imageWidth; create stores
     * -1 here when the tag is missing.
     */
    @SerializedName(value = "imageLength")
    protected int imageLength;
    @SerializedName(value = "imageWidth")
    protected int imageWidth;
    /**
     * Holds the orientation code exactly as stored in the file, which the EXIF standard defines as
     * 1 to 8, or -1 from create when absent; the pixels themselves are not rotated anywhere in
     * this class.
     */
    @SerializedName(value = "orientation")
    protected int orientation;
    /**
     * From here on the fields have setters but no getters in this class, so outside this package
     * and its subclasses they are seen only through Gson serialization.
     */
    @SerializedName(value = "whiteBalance")
    protected int whiteBalance;
    @SerializedName(value = "focalLength")
    protected String focalLength;
    @SerializedName(value = "flash")
    protected int flash;
    @SerializedName(value = "exposureTime")
    protected String exposureTime;
    @SerializedName(value = "GPSProcessingMethod")
    protected String GPSProcessingMethod;
    @SerializedName(value = "GPSDateStamp")
    protected String GPSDateStamp;
    @SerializedName(value = "GPSTimeStamp")
    protected String GPSTimeStamp;
    /**
     * Coordinates are kept as the tag's raw text from ExifInterface, not as decimal degrees; the
     * hemisphere sits in the matching Ref field, so each coordinate has to be read together with
     * its Ref.
     */
    @SerializedName(value = "GPSLongitude")
    protected String GPSLongitude;
    @SerializedName(value = "GPSLongitudeRef")
    protected String GPSLongitudeRef;
    @SerializedName(value = "GPSLatitude")
    protected String GPSLatitude;
    @SerializedName(value = "GPSLatitudeRef")
    protected String GPSLatitudeRef;
    @SerializedName(value = "GPSAltitude")
    protected String GPSAltitude;
    /**
     * Follows the EXIF meaning, 0 for above sea level and 1 for below, with -1 from create when
     * the tag is absent.
     */
    @SerializedName(value = "GPSAltitudeRef")
    protected int GPSAltitudeRef;
    /**
     * FNumber and ISOSpeedRatings have no setter and create never fills them, so they stay null
     * unless Gson deserialization or code with protected access writes them.
     */
    @SerializedName(value = "FNumber")
    protected String FNumber;
    @SerializedName(value = "ISOSpeedRatings")
    protected String ISOSpeedRatings;

    /**
     * Gson and create both start from this constructor, so untouched ints are 0 and strings null;
     * only create replaces the int defaults with -1, meaning a deserialized 0 and a created -1 can
     * both mean absent.
     */
    public ImageExifInfo() {
    }


    public String getModel() {
        return model;
    }

    public String getMake() {
        return make;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getImageLength() {
        return imageLength;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setImageLength(int imageLength) {
        this.imageLength = imageLength;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setWhiteBalance(int whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setGPSProcessingMethod(String GPSProcessingMethod) {
        this.GPSProcessingMethod = GPSProcessingMethod;
    }

    public void setGPSDateStamp(String GPSDateStamp) {
        this.GPSDateStamp = GPSDateStamp;
    }

    public void setGPSTimeStamp(String GPSTimeStamp) {
        this.GPSTimeStamp = GPSTimeStamp;
    }

    public void setGPSLongitude(String GPSLongitude) {
        this.GPSLongitude = GPSLongitude;
    }

    public void setGPSLongitudeRef(String GPSLongitudeRef) {
        this.GPSLongitudeRef = GPSLongitudeRef;
    }

    public void setGPSLatitude(String GPSLatitude) {
        this.GPSLatitude = GPSLatitude;
    }

    public void setGPSLatitudeRef(String GPSLatitudeRef) {
        this.GPSLatitudeRef = GPSLatitudeRef;
    }

    public void setGPSAltitude(String GPSAltitude) {
        this.GPSAltitude = GPSAltitude;
    }

    public void setGPSAltitudeRef(int GPSAltitudeRef) {
        this.GPSAltitudeRef = GPSAltitudeRef;
    }

    /**
     * Reads every tag from the file at imagePath. Text tags come back null when the image lacks
     * them, while integer tags fall back to -1. So -1 means absent or unparsable, not a real
     * reading. A file that cannot be read surfaces as UnretriableException wrapping the IOException.
     */
    public static ImageExifInfo create(String imagePath) throws UnretriableException {
        try {
            // Opening the file is the only step here declared to throw IOException; the attribute
            // reads below work on tags already loaded, so a failure stops before any setter runs.
            ExifInterface exifInterface = new ExifInterface(imagePath);
            ImageExifInfo imageExifInfo = new ImageExifInfo();
            imageExifInfo.setModel(exifInterface.getAttribute(ExifInterface.TAG_MODEL));
            imageExifInfo.setMake(exifInterface.getAttribute(ExifInterface.TAG_MAKE));
            imageExifInfo.setDateTime(exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
            // Example: an image with no ImageLength tag gets imageLength -1, while a flash value
            // of 0 read from the file is kept as a genuine 0.
            imageExifInfo.setImageLength(exifInterface.getAttributeInt
                    (ExifInterface.TAG_IMAGE_LENGTH, -1));
            imageExifInfo.setImageWidth(exifInterface.getAttributeInt
                    (ExifInterface.TAG_IMAGE_WIDTH, -1));
            imageExifInfo.setOrientation(exifInterface.getAttributeInt
                    (ExifInterface.TAG_ORIENTATION, -1));
            imageExifInfo.setWhiteBalance(exifInterface.getAttributeInt
                    (ExifInterface.TAG_WHITE_BALANCE, -1));
            imageExifInfo.setFocalLength(exifInterface.getAttribute
                    (ExifInterface.TAG_FOCAL_LENGTH));
            imageExifInfo.setFlash(exifInterface.getAttributeInt
                    (ExifInterface.TAG_FLASH, -1));
            // Exposure time, focal length and the GPS values stay text because getAttribute
            // renders EXIF rationals as strings; no rounding or unit conversion happens here.
            imageExifInfo.setExposureTime(exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            imageExifInfo.setGPSProcessingMethod(exifInterface.getAttribute
                    (ExifInterface.TAG_GPS_PROCESSING_METHOD));
            imageExifInfo.setGPSDateStamp(exifInterface.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
            imageExifInfo.setGPSTimeStamp(exifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
            imageExifInfo.setGPSLongitude(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            imageExifInfo.setGPSLongitudeRef(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            imageExifInfo.setGPSLatitude(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            imageExifInfo.setGPSLatitudeRef(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            imageExifInfo.setGPSAltitude(exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
            imageExifInfo.setGPSAltitudeRef(exifInterface.getAttributeInt(ExifInterface.TAG_GPS_ALTITUDE_REF, -1));
            return imageExifInfo;
        } catch (IOException e) {
            throw new UnretriableException(e);
        }
    }
}
