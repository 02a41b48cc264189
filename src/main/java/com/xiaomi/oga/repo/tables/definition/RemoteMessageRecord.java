/*
 * Maps one row of the remote_message table through ORMLite, storing a message's text, read flag,
 * album id and event time. Unlike a generated key, the message id is supplied by the caller and
 * used directly as the primary key. Each record therefore needs its own setMessageId value before
 * it is saved; otherwise it keeps the default -1.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RemoteMessageRecord.TABLE_NAME)
public class RemoteMessageRecord {

    public static final String TABLE_NAME = "remote_message";

    public static final String MESSAGE_ID_COLUMN_NAME = "message_id";

    public static final String MESSAGE_CONTENT_COLUMN_NAME = "message_content";

    public static final String MESSAGE_HAS_READ = "has_read";

    public static final String MESSAGE_ALBUM_ID = "album_id";

    public static final String MESSAGE_EVENT_TIME = "event_time";

    /**
     * With id = true nothing is generated: the stored value becomes the key, so two records with
     * the same id map to the same row.
     */
    @DatabaseField(id = true, columnName = MESSAGE_ID_COLUMN_NAME, index = true)
    private long mMessageId = -1;

    @DatabaseField(columnName = MESSAGE_CONTENT_COLUMN_NAME)
    private String mContent;

    /**
     * The read flag is false for a new record until setHasRead(true) is called.
     */
    @DatabaseField(columnName = MESSAGE_HAS_READ)
    private boolean mHasRead;

    @DatabaseField(columnName = MESSAGE_ALBUM_ID)
    private long mAlbumId;

    @DatabaseField(columnName = MESSAGE_EVENT_TIME)
    private long eventTime;

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        this.mMessageId = messageId;
    }

    public void setMessageContent(String content) {
        this.mContent = content;
    }

    public String getMessageContent() {
        return mContent;
    }

    public void setHasRead(boolean hasRead) {
        mHasRead = hasRead;
    }

    public boolean hasRead() {
        return mHasRead;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(long albumId) {
        this.mAlbumId = albumId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public String toString() {
        // The full message text is included, so the output can be long.
        return "RemoteMessageRecord{" +
                "mMessageId=" + mMessageId +
                ", mContent='" + mContent + '\'' +
                ", mHasRead=" + mHasRead +
                ", mAlbumId=" + mAlbumId +
                ", eventTime=" + eventTime +
                '}';
    }
}
