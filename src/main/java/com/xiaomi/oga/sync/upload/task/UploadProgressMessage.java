/*
 * Progress snapshot for one album: an item size, a percent, a day time (-1 for none) and a
 * finished flag. It is built either through the three-argument constructor or through of() with
 * chained setters, each of which returns this.
 */
package com.xiaomi.oga.sync.upload.task;

public class UploadProgressMessage {

    public long albumId;
    public long size;
    public double percent;
    public long dayTime = -1;
    public boolean finished;


    /**
     * Leaves size and percent at 0 until a setter or markSizeUnknown changes them.
     */
    private UploadProgressMessage(long albumId) {
        this.albumId = albumId;
    }

    public UploadProgressMessage(long albumId, long size, double percent) {
        this.albumId = albumId;
        this.size = size;
        this.percent = percent;
    }

    public static UploadProgressMessage of(long albumId) {
        return new UploadProgressMessage(albumId);
    }

    public UploadProgressMessage setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * -1 is the sentinel that isSizeUnknown checks for.
     */
    public UploadProgressMessage markSizeUnknown() {
        this.size = -1;
        return this;
    }

    public UploadProgressMessage setPercent(double percent) {
        this.percent = percent;
        return this;
    }

    public UploadProgressMessage setDayTime(long dayTime) {
        this.dayTime = dayTime;
        return this;
    }

    public boolean isSizeUnknown() {
        return this.size == -1;
    }

    @Override
    public String toString() {
        // The finished flag is not included in this text.
        return "NewPhotoUploadProgressChangeMsg{" +
                "albumId=" + albumId +
                ", size=" + size +
                ", percent=" + percent +
                ", dayTime=" + dayTime +
                '}';
    }
}
