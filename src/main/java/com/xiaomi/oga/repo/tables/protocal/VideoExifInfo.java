/*
 * Gathers width, height and duration of a video file with MediaMetadataRetriever and stores them
 * in a Gson-serializable holder. create drives the read and hands each metadata key to a helper
 * that turns missing or non-numeric values into 0. It then releases the retriever and fills the
 * object.
 */
package com.xiaomi.oga.repo.tables.protocal;

import android.media.MediaMetadataRetriever;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.log.Logger;

public class VideoExifInfo {

    @SerializedName(value = "imageLength")
    protected int imageLength;
    @SerializedName(value = "imageWidth")
    protected int imageWidth;
    /**
     * imageHeight and duration carry no annotation, but Gson still writes them under their field
     * names; the GPS fields are never filled by create and stay null.
     */
    int imageHeight;
    long duration;

    @SerializedName(value = "GPSLongitude")
    protected String GPSLongitude;
    @SerializedName(value = "GPSLatitude")
    protected String GPSLatitude;

    public VideoExifInfo() {
    }

    public int getImageLength() {
        return imageLength;
    }

    public void setImageLength(int imageLength) {
        this.imageLength = imageLength;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * An IllegalArgumentException, which setDataSource raises for an unusable path, reaches the
     * caller. Any other RuntimeException is logged and the method still returns, with values not
     * yet read left at 0. release runs in every case.
     */
    public static VideoExifInfo create(String imagePath) {
        int imageWidth = 0;
        int imageHeight = 0;
        long duration = 0;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(imagePath);
            imageWidth = getVideoWidth(mediaMetadataRetriever);
            imageHeight = getVideoHeight(mediaMetadataRetriever);
            duration = getVideoDuration(mediaMetadataRetriever);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (RuntimeException e) {
            Logger.e("VideoExifInfo", "MediaMetadataRetriever cannot deal with " + imagePath + " -> " + e.getMessage(), e);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
        VideoExifInfo videoExifInfo = new VideoExifInfo();
        videoExifInfo.setImageWidth(imageWidth);
        videoExifInfo.setImageHeight(imageHeight);
        // Here imageLength is the pixel count, not a height as in ImageExifInfo: 1920 by 1080
        // gives 2073600. The int product overflows once it passes 2147483647, for example at 46341
        // by 46341.
        videoExifInfo.setImageLength(imageWidth * imageHeight);
        videoExifInfo.setDuration(duration);
        return videoExifInfo;
    }

    /**
     * extractMetadata returns null when the key is absent; parseInt then throws and the catch
     * turns it into 0, so 0 stands for unknown as well as for a real zero.
     */
    private static int getVideoWidth(MediaMetadataRetriever mediaMetadataRetriever) {
        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int imageWidth = 0;
        try {
            imageWidth = Integer.parseInt(width);
        } catch (Exception e) {
            imageWidth = 0;
        }
        return imageWidth;
    }

    private static int getVideoHeight(MediaMetadataRetriever mediaMetadataRetriever) {
        String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int imageHeight = 0;
        try {
            imageHeight = Integer.parseInt(height);
        } catch (Exception e) {
            imageHeight = 0;
        }
        return imageHeight;
    }

    private static long getVideoDuration(MediaMetadataRetriever mediaMetadataRetriever) {
        // METADATA_KEY_DURATION is in milliseconds; it is parsed as long and falls back to 0 in
        // the same way as the size helpers.
        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long videoDuration = 0;
        try {
            videoDuration = Long.parseLong(duration);
        } catch (Exception e) {
            videoDuration = 0;
        }
        return videoDuration;
    }

}
