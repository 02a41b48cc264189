/*
 * Maps one row of the remote_message table through ORMLite: a message id that serves as the
 * primary key, the message text and a read flag. The mapped fields are reached through plain
 * getters and setters.
 */
package com.xiaomi.oga.repo.model.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RemoteMessageRecord.TABLE_NAME)
public class RemoteMessageRecord {
    public final static String TABLE_NAME = "remote_message";
    public final static String MESSAGE_ID_COLUMN_NAME = "message_id";
    public final static String MESSAGE_CONTENT_COLUMN_NAME = "message_content";
    public final static String MESSAGE_HAS_READ = "has_read";

    /**
     * Primary key, indexed; holds -1 until setMessageId assigns an id.
     */
    @DatabaseField(columnName = MESSAGE_ID_COLUMN_NAME, id = true, index = true)
    private long mMessageId = -1;

    @DatabaseField(columnName = MESSAGE_CONTENT_COLUMN_NAME)
    private String mContent;

    /**
     * Defaults to false, so a new record counts as unread until setHasRead(true).
     */
    @DatabaseField(columnName = MESSAGE_HAS_READ)
    private boolean mHasRead;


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

    public void setHasRead(boolean read) {
        mHasRead = read;
    }

    public boolean hasRead() {
        return mHasRead;
    }
}
