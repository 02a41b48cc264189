package com.xiaomi.oga.main.timeline.event;

/**
 * A photo tapped in a timeline row: the day's group id, the photo's index in the day, and whether
 * it is an image (false for a video). TimelineFragment opens the cross-day pager on it.
 */
public class PhotoClickEvent {
    private final long group;
    private final int image;
    private final boolean source;

    public PhotoClickEvent(long group, int image, boolean source) {
        this.group = group;
        this.image = image;
        this.source = source;
    }

    public long getGroup() {
        return group;
    }

    public int getImage() {
        return image;
    }

    public boolean getSource() {
        return source;
    }

    @Override public String toString() {
        return "PhotoClickEvent{group=" + group + ", image=" + image + ", isImage=" + source + "}";
    }
}
