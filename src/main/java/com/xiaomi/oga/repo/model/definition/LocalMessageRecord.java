/*
 * Persists a locally held message in table local_message: its id as primary key, the content
 * string, the album it belongs to and a read flag.
 */
package com.xiaomi.oga.repo.model.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = LocalMessageRecord.TABLE_NAME)
public class LocalMessageRecord {

    public static final String MESSAGE_ID_COLUMN_NAME = "message_id";
    public static final String MESSAGE_CONTENT_COLUMN_NAME = "message_content";
    public static final String MESSAGE_ALBUM_ID = "message_album_id";
    public static final String MESSAGE_HAS_READ = "has_read";
    public static final String TABLE_NAME = "local_message";

    /**
     * The id is not generated, so the caller must set it before saving. -1 is only the in-memory
     * starting value, and two records with the same id map to one row.
     */
    @DatabaseField(columnName = MESSAGE_ID_COLUMN_NAME, id = true, index = true)
    private long mMessageId = -1L;
    @DatabaseField(columnName = MESSAGE_CONTENT_COLUMN_NAME)
    private String mContent;
    @DatabaseField(columnName = MESSAGE_ALBUM_ID)
    private long mAlbumId;
    /**
     * Stored as a boolean column. It is false until setHasRead is called, so newly built messages
     * start unread.
     */
    @DatabaseField(columnName = MESSAGE_HAS_READ)
    private boolean mHasRead;

    public LocalMessageRecord() {
    }

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        mMessageId = messageId;
    }

    public void setMessageContent(String content) {
        mContent = content;
    }

    public String getMessageContent() {
        return mContent;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public void setHasRead(boolean hasRead) {
        mHasRead = hasRead;
    }

    public boolean hasRead() {
        return mHasRead;
    }
}
