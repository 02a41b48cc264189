/*
 * Wraps one failed image or video with its media type, and reads path, section and taken time from
 * whichever item matches the type. Equality and hashing cover type, image and video, which lets
 * UploadFailManager keep these items in a set and remove them with probe items.
 */
package com.xiaomi.oga.sync.upload.uploadfail;

import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;

import java.util.Comparator;

public class UploadItem {
    private MediaType type;
    private ImageItem image;
    private VideoItem video;

    public enum MediaType {
        VIDEO, IMAGE
    }

    public UploadItem(MediaType type, ImageItem image, VideoItem video) {
        this.type = type;
        this.image = image;
        this.video = video;
    }

    public MediaType getType() {
        return type;
    }

    public String getPath() {
        String path = null;
        if (type == MediaType.IMAGE && image != null) {
            path = image.getPath();
        } else if (type == MediaType.VIDEO && video != null) {
            path = video.getFilePath();
        }
        return path;
    }

    public long getSection() {
        // -1 is returned when the item for the type is missing.
        long section = -1;
        if (type == MediaType.IMAGE && image != null) {
            section = image.getSection();
        } else if (type == MediaType.VIDEO && video != null) {
            // For videos, the shooting date serves as the section value.
            section = video.getShootingDate();
        }
        return section;
    }

    public String getTakenTime() {
        String time = null;
        if (type == MediaType.IMAGE && image != null) {
            time = image.getTakenTime();
        } else if (type == MediaType.VIDEO && video != null) {
            time = video.getShootingDateStr();
        }
        return time;
    }

    public ImageItem getImage() {
        return image;
    }

    public VideoItem getVideo() {
        return video;
    }

    /**
     * An item held in a hash set must not be changed through these setters, since hashCode depends
     * on image and video.
     */
    public void setImage(ImageItem image) {
        this.image = image;
    }

    public void setVideo(VideoItem video) {
        this.video = video;
    }

    public static class TimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareTime((UploadItem) lhs, (UploadItem) rhs);
        }

        public int compareTime(UploadItem lhs, UploadItem rhs) {
            // Sorts larger sections first: lhs 5 and rhs 9 give signum(4) = 1, so lhs comes after
            // rhs.
            return Long.signum(rhs.getSection() - lhs.getSection());
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadItem)) return false;

        UploadItem that = (UploadItem) o;

        // Two items with the same type and with both image and video null are equal.
        return type == that.type &&
                (image != null ? image.equals(that.image) : that.image == null)
                && (video != null ? video.equals(that.video) : that.video == null);
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (video != null ? video.hashCode() : 0);
        return result;
    }
}
