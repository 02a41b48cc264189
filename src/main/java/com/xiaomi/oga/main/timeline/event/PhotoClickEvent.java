package com.xiaomi.oga.main.timeline.event;

/**
 * A photo tapped in a timeline row: the day's group id, the photo's index in the day, and whether
 * it is an image (false for a video). TimelineFragment opens the cross-day pager on it.
 */
public class PhotoClickEvent {
    private final long groupId;
    private final int photoIndex;
    private final boolean isImage;

    public PhotoClickEvent(long groupId, int photoIndex, boolean isImage) {
        this.groupId = groupId;
        this.photoIndex = photoIndex;
        this.isImage = isImage;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getPhotoIndex() {
        return photoIndex;
    }

    public boolean isImage() {
        return isImage;
    }

    @Override public String toString() {
        return "PhotoClickEvent{group=" + groupId + ", image=" + photoIndex + ", isImage=" + isImage + "}";
    }
}
