/*
 * ORMLite row for a locally stored message: the message id as primary key, its content text, the
 * album id it belongs to and a read flag. The class holds plain getters and setters only; it
 * performs no conversion or checks.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = LocalMessageRecord.TABLE_NAME)
public class LocalMessageRecord {

    public static final String TABLE_NAME = "local_message";
    public static final String MESSAGE_CONTENT_COLUMN_NAME = "message_content";
    public static final String MESSAGE_ALBUM_ID = "message_album_id";
    public static final String MESSAGE_ID_COLUMN_NAME = "message_id";
    public static final String MESSAGE_HAS_READ = "has_read";

    /**
     * Primary key that is not generated; it is -1 in a new object, so the caller sets the id
     * before saving.
     */
    @DatabaseField(columnName = MESSAGE_ID_COLUMN_NAME, id = true, index = true)
    private long mMessageId = -1;

    @DatabaseField(columnName = MESSAGE_CONTENT_COLUMN_NAME)
    private String mContent;

    @DatabaseField(columnName = MESSAGE_ALBUM_ID)
    private long mAlbumId;

    /**
     * Read state as a boolean column; setHasRead changes only this object until it is saved.
     */
    @DatabaseField(columnName = MESSAGE_HAS_READ)
    private boolean mHasRead;

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long mMessageId) {
        this.mMessageId = mMessageId;
    }

    public void setMessageContent(String messageContent) {
        mContent = messageContent;
    }

    public String getMessageContent() {
        return mContent;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(long mAlbumId) {
        this.mAlbumId = mAlbumId;
    }

    public void setHasRead(boolean hasRead) {
        this.mHasRead = hasRead;
    }

    public boolean hasRead() {
        return mHasRead;
    }

}
