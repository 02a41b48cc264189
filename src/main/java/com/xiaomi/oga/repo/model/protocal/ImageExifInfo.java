/*
 * Reads the EXIF metadata of one image file into a flat holder of strings and ints. The static
 * create method opens the file with Android's ExifInterface, copies each tag into its field
 * through the matching setter, and returns the filled object; the getters then hand those values
 * back unchanged. Text tags are kept as the raw strings ExifInterface returns, so a tag missing
 * from the file leaves its field null. Integer tags fall back to -1 instead. Each field carries a
 * c_2 annotation whose a value equals the field name.
 */
package com.xiaomi.oga.repo.model.protocal;

import android.media.ExifInterface;

import com.a.b.a.c_2;

import java.io.IOException;

public class ImageExifInfo {
    @c_2(a = "model")
    protected String model;
    @c_2(a = "make")
    protected String make;
    @c_2(a = "dateTime")
    protected String dateTime;
    /**
     * Filled from TAG_IMAGE_LENGTH, which in EXIF is the image height in pixels, paired with
     * imageWidth below.
     */
    @c_2(a = "imageLength")
    protected int imageLength;
    @c_2(a = "imageWidth")
    protected int imageWidth;
    /**
     * EXIF orientation codes run from 1 to 8, so the -1 that create stores for a missing tag can
     * never be mistaken for a real orientation.
     */
    @c_2(a = "orientation")
    protected int orientation;
    @c_2(a = "whiteBalance")
    protected int whiteBalance;
    @c_2(a = "focalLength")
    protected String focalLength;
    @c_2(a = "flash")
    protected int flash;
    @c_2(a = "exposureTime")
    protected String exposureTime;
    /**
     * Read from TAG_ISO and kept as text, although the tag is numeric.
     */
    @c_2(a = "ISOSpeedRatings")
    protected String ISOSpeedRatings;
    @c_2(a = "GPSProcessingMethod")
    protected String GPSProcessingMethod;
    @c_2(a = "GPSDateStamp")
    protected String GPSDateStamp;
    @c_2(a = "GPSTimeStamp")
    protected String GPSTimeStamp;
    /**
     * Holds the raw degrees, minutes and seconds rational text from ExifInterface, not a decimal
     * number. The hemisphere comes only from GPSLongitudeRef, and GPSLatitude below works the same
     * way with GPSLatitudeRef.
     */
    @c_2(a = "GPSLongitude")
    protected String GPSLongitude;
    @c_2(a = "GPSLongitudeRef")
    protected String GPSLongitudeRef;
    @c_2(a = "GPSLatitude")
    protected String GPSLatitude;
    @c_2(a = "GPSLatitudeRef")
    protected String GPSLatitudeRef;
    @c_2(a = "GPSAltitude")
    protected String GPSAltitude;
    /**
     * In EXIF, 0 means above sea level and 1 means below; -1 here means the tag was absent.
     */
    @c_2(a = "GPSAltitudeRef")
    protected int GPSAltitudeRef;
    @c_2(a = "FNumber")
    protected String FNumber;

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

    public int getWhiteBalance() {
        return whiteBalance;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public int getFlash() {
        return flash;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public String getISOSpeedRatings() {
        return ISOSpeedRatings;
    }

    public String getGPSProcessingMethod() {
        return GPSProcessingMethod;
    }

    public String getGPSDateStamp() {
        return GPSDateStamp;
    }

    public String getGPSTimeStamp() {
        return GPSTimeStamp;
    }

    public String getGPSLongitude() {
        return GPSLongitude;
    }

    public String getGPSLongitudeRef() {
        return GPSLongitudeRef;
    }

    public String getGPSLatitude() {
        return GPSLatitude;
    }

    public String getGPSLatitudeRef() {
        return GPSLatitudeRef;
    }

    public String getGPSAltitude() {
        return GPSAltitude;
    }

    public int getGPSAltitudeRef() {
        return GPSAltitudeRef;
    }

    public String getFNumber() {
        return FNumber;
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

    public void setISOSpeedRatings(String ISOSpeedRatings) {
        this.ISOSpeedRatings = ISOSpeedRatings;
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

    public void setFNumber(String FNumber) {
        this.FNumber = FNumber;
    }

    /**
     * All reads go through one ExifInterface built on imagePath, so every field reflects the same
     * parse of the file. If the file cannot be opened or parsed, the IOException is wrapped in
     * a.a.b.a.c_2 and thrown, and the caller never receives a partly filled object. A tag that is
     * simply absent does not fail; it yields null or -1.
     */
    public static ImageExifInfo create(String imagePath) throws a.a.b.a.c_2 {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            ImageExifInfo imageExifInfo = new ImageExifInfo();
            imageExifInfo.setModel(exif.getAttribute(android.media.ExifInterface.TAG_MODEL));
            imageExifInfo.setMake(exif.getAttribute(android.media.ExifInterface.TAG_MAKE));
            imageExifInfo.setDateTime(exif.getAttribute(android.media.ExifInterface.TAG_DATETIME));
            // getAttributeInt returns the default -1 when the tag is missing or not parsable as an
            // integer. This keeps an unknown size apart from a real value such as 0.
            imageExifInfo.setImageLength(exif.getAttributeInt(android.media.ExifInterface.TAG_IMAGE_LENGTH, -1));
            imageExifInfo.setImageWidth(exif.getAttributeInt(android.media.ExifInterface.TAG_IMAGE_WIDTH, -1));
            imageExifInfo.setOrientation(exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, -1));
            imageExifInfo.setWhiteBalance(exif.getAttributeInt(android.media.ExifInterface.TAG_WHITE_BALANCE, -1));
            imageExifInfo.setFocalLength(exif.getAttribute(android.media.ExifInterface.TAG_FOCAL_LENGTH));
            imageExifInfo.setFlash(exif.getAttributeInt(android.media.ExifInterface.TAG_FLASH, -1));
            imageExifInfo.setExposureTime(exif.getAttribute(android.media.ExifInterface.TAG_EXPOSURE_TIME));
            // Unlike the other numeric tags here, TAG_ISO goes through getAttribute, so
            // ISOSpeedRatings keeps whatever text the file holds.
            imageExifInfo.setISOSpeedRatings(exif.getAttribute(android.media.ExifInterface.TAG_ISO));
            imageExifInfo.setGPSProcessingMethod(exif.getAttribute(android.media.ExifInterface.TAG_GPS_PROCESSING_METHOD));
            imageExifInfo.setGPSDateStamp(exif.getAttribute(android.media.ExifInterface.TAG_GPS_DATESTAMP));
            imageExifInfo.setGPSTimeStamp(exif.getAttribute(android.media.ExifInterface.TAG_GPS_TIMESTAMP));
            imageExifInfo.setGPSLongitude(exif.getAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE));
            imageExifInfo.setGPSLongitudeRef(exif.getAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF));
            imageExifInfo.setGPSLatitude(exif.getAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE));
            imageExifInfo.setGPSLatitudeRef(exif.getAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF));
            imageExifInfo.setGPSAltitude(exif.getAttribute(android.media.ExifInterface.TAG_GPS_ALTITUDE));
            imageExifInfo.setGPSAltitudeRef(exif.getAttributeInt(android.media.ExifInterface.TAG_GPS_ALTITUDE_REF, -1));
            imageExifInfo.setFNumber(exif.getAttribute(android.media.ExifInterface.TAG_F_NUMBER));
            return imageExifInfo;
        } catch (IOException e) {
            // The original IOException is passed as the argument, so its message and stack are
            // available to the caller.
            throw new a.a.b.a.c_2(e);
        }
    }

}
