/*
 * Stores two kinds of message rows through the ORMLite DAOs from OgaDatabaseHelper: local messages
 * built from ScanBatch objects, and remote messages built from PushInfo pushes. A remote row keeps
 * the whole PushInfo as Gson JSON in its content column, alongside separate has_read, album_id,
 * event_time and message_id columns. Every remote reader overlays the has_read column on the
 * decoded object, because the read updates below change only that column and leave the JSON as it
 * was. Each method catches SQLException itself and signals failure with null, false or 0 instead
 * of throwing.
 */
package com.xiaomi.oga.repo.tables;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.messagelist.MessageManager;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.LocalMessageRecord;
import com.xiaomi.oga.repo.tables.definition.RemoteMessageRecord;
import com.xiaomi.oga.scan.message.ScanBatch;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.util.CollectionUtils;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Local messages are stored as ScanBatch fields under other column names: createdAt goes to
 * message id, albumId to album id, notified to has_read, and the sha1 set to JSON content. Read
 * and write below must keep this mapping in step.
 */
public class MessageTable {

    /**
     * Rebuilds each local row into a ScanBatch using the column mapping in the class comment. The
     * result is an empty list when the table has no rows but null when the query fails, so callers
     * must check for null separately from empty.
     */
    public static List<ScanBatch> getLocalMessages() {
        try {
            List<LocalMessageRecord> localMessageRecords = OgaDatabaseHelper.getInstance().getLocalMessageDao().queryForAll();
            List<ScanBatch> scanBatchList = new ArrayList<>();
            Gson gson = new Gson();
            Type type = new TypeToken<Set<String>>() {}.getType();
            if (!CollectionUtils.isEmpty(localMessageRecords)) {
                for (LocalMessageRecord localMessageRecord : localMessageRecords) {
                    ScanBatch scanBatch = new ScanBatch();
                    scanBatch.setCreatedAt(localMessageRecord.getMessageId());
                    Set<String> messageSet = gson.fromJson(localMessageRecord.getMessageContent(), type);
                    // Gson returns null for null content; in that case the batch keeps whatever
                    // sha1 set ScanBatch was constructed with instead of being given null.
                    if (messageSet != null) {
                        scanBatch.setSha1Set(messageSet);
                    }
                    scanBatch.setNotified(localMessageRecord.hasRead());
                    scanBatch.setAlbumId(localMessageRecord.getAlbumId());
                    scanBatchList.add(scanBatch);
                }
            }
            return scanBatchList;
        } catch (SQLException e) {
            com.xiaomi.oga.log.Logger.error("MessageTable", "get local messages error ", e);
            return null;
        }
    }

    /**
     * Decodes every remote row's JSON back into a PushInfo, then overwrites its read flag from the
     * has_read column, since setRemoteMessageRead and the mark methods change only that column.
     * Returns an empty list when there are no rows and null on SQL failure.
     */
    public static List<PushInfo> getRemoteMessages() {
        try {
            List<RemoteMessageRecord> remoteMessageRecords = OgaDatabaseHelper.getInstance().getRemoteMessageDao().queryForAll();
            List<PushInfo> pushInfos = new ArrayList<>();
            if (!CollectionUtils.isEmpty(remoteMessageRecords)) {
                for (RemoteMessageRecord remoteMessageRecord : remoteMessageRecords) {
                    Gson gson = new Gson();
                    PushInfo pushInfo = gson.fromJson(remoteMessageRecord.getMessageContent(), PushInfo.class);
                    pushInfo.setRead(remoteMessageRecord.hasRead());
                    pushInfo.setRemote(true);
                    pushInfos.add(pushInfo);
                }
            }
            return pushInfos;
        } catch (SQLException e) {
            Logger.error("MessageTable", "get remote messages error ", e);
            return null;
        }
    }

    /**
     * Sets has_read on every remote row whose message_id equals the push id. If none match, the
     * update changes zero rows and nothing is reported. The follow-up lookup only logs the row's
     * state after the update.
     */
    public static void setRemoteMessageRead(PushInfo pushInfo) {
        try {
            Logger.info("MessageTable", "Set Remote Message Read");
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            final UpdateBuilder<RemoteMessageRecord, Long> updateBuilder = remoteMessageRecordDao.updateBuilder();
            updateBuilder.updateColumnValue("has_read", true).where().eq("message_id", pushInfo.getPushId());
            updateBuilder.update();
            Logger.info("MessageTable", "update remote read result %s", getRemoteMessageRecord(pushInfo.getPushId()));
        } catch (SQLException sqle) {
            Logger.error("MessageTable", "set message read exception", sqle);
        }
    }

    /**
     * Returns the first remote row whose message_id matches, or null both when no row matches and
     * when the query fails, so a null here does not prove the message is absent.
     */
    public static RemoteMessageRecord getRemoteMessageRecord(long messageId) {
        try {
            Logger.info("MessageTable", "Set Remote Message Read");
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            List<RemoteMessageRecord> records = remoteMessageRecordDao.queryForEq("message_id", messageId);
            if (CollectionUtils.isEmpty(records)) {
                return null;
            }
            return records.get(0);
        } catch (SQLException sqle) {
            Logger.error("MessageTable", "query for remote message record exception", sqle);
            return null;
        }
    }

    /**
     * Marks read the local rows whose message_album_id column equals the argument, through a
     * prepared update run by the DAO. Zero matching rows is not an error, and SQL failures are
     * only logged.
     */
    public static void setLocalMessageRead(long createdAt) {
        try {
            TypedDao<LocalMessageRecord, Long> localMessageRecordLong = OgaDatabaseHelper.getInstance().getLocalMessageDao();
            final UpdateBuilder<LocalMessageRecord, Long> updateBuilder = localMessageRecordLong.updateBuilder();
            updateBuilder.updateColumnValue("has_read", true).where().eq("message_album_id", createdAt);
            PreparedUpdate<LocalMessageRecord> preparedUpdate = updateBuilder.prepare();
            localMessageRecordLong.update(preparedUpdate);
        } catch (SQLException sqle) {
            Logger.error("MessageTable", "set message read exception", sqle);
        }
    }

    /**
     * Loads one message by DAO id from the local or the remote table and returns it as a PushInfo
     * whose read flag comes from the row. Returns null when the row is missing, and also on SQL
     * failure, because pushInfo is still unset when the query throws.
     */
    public static PushInfo getPushInfo(long pushId, boolean isLocal) {
        PushInfo pushInfo = null;
        try {
            if (isLocal) {
                LocalMessageRecord localMessageRecord = OgaDatabaseHelper.getInstance().getLocalMessageDao().queryForId(pushId);
                if (localMessageRecord == null) {
                    return null;
                }
                Gson gson = new Gson();
                // The stored content is a sha1 list, not a PushInfo, so an empty PushInfo is built
                // and id and read flag are taken from the columns.
                pushInfo = gson.fromJson("{}", PushInfo.class);
                pushInfo.setPushId(localMessageRecord.getMessageId());
                pushInfo.setRead(localMessageRecord.hasRead());
                pushInfo.setLocal(true);
            } else {
                RemoteMessageRecord remoteMessageRecord = OgaDatabaseHelper.getInstance().getRemoteMessageDao().queryForId(pushId);
                if (remoteMessageRecord == null) {
                    return null;
                }
                Gson gson = new Gson();
                pushInfo = gson.fromJson(remoteMessageRecord.getMessageContent(), PushInfo.class);
                // The id and the read flag come from the columns rather than the JSON, so the
                // result reflects read updates made by setRemoteMessageRead and the mark methods.
                pushInfo.setPushId(remoteMessageRecord.getMessageId());
                pushInfo.setRead(remoteMessageRecord.hasRead());
                pushInfo.setRemote(true);
            }
        } catch (SQLException e) {
            Logger.error("MessageTable", "get push info exception", e);
        }
        return pushInfo;
    }

    /**
     * Writes a ScanBatch as a local row using the reverse of the mapping read by getLocalMessages,
     * so the two methods must change together. createOrUpdate inserts the row or replaces the one
     * with the same id; the result is true when at least one row changed, and false when none did
     * or the write failed.
     */
    public static boolean insertOrUpdateLocalMessage(ScanBatch scanBatch) {
        try {
            TypedDao<LocalMessageRecord, Long> localMessageRecordDao = OgaDatabaseHelper.getInstance().getLocalMessageDao();
            LocalMessageRecord localMessageRecord = new LocalMessageRecord();
            localMessageRecord.setMessageId(scanBatch.getCreatedAt());
            localMessageRecord.setHasRead(scanBatch.isNotified());
            localMessageRecord.setAlbumId(scanBatch.getAlbumId());
            Gson gson = new Gson();
            localMessageRecord.setMessageContent(gson.toJson(scanBatch.getSha1Set()));
            if (localMessageRecordDao.createOrUpdate(localMessageRecord).getNumLinesChanged() > 0) {
                return true;
            }
        } catch (SQLException e) {
            Logger.error("MessageTable", "insert or update message record ", e);
        }
        return false;
    }

    /**
     * Saves a push as a remote row, replacing any row with the same id, and returns the stored
     * version reread through getPushInfo. Returns null on SQL failure and also when the row cannot
     * be read back.
     */
    public static PushInfo insertOrUpdateRemoteMessage(PushInfo pushInfo) {
        try {
            Logger.info("MessageTable", "Insert of update remote message with %s", pushInfo);
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            RemoteMessageRecord remoteMessageRecord = new RemoteMessageRecord();
            remoteMessageRecord.setMessageId(pushInfo.getPushId());
            //如果消息已经存在了, 则设置被消息已读情况
            RemoteMessageRecord preMessageRecord = getRemoteMessageRecord(pushInfo.getPushId());
            // Example: a push redelivered with isRead false, for a message already marked read,
            // keeps has_read true, because the previous row's flag wins; only a first insert takes
            // pushInfo.isRead().
            if (preMessageRecord != null) {
                remoteMessageRecord.setHasRead(preMessageRecord.hasRead());
            } else {
                remoteMessageRecord.setHasRead(pushInfo.isRead());
            }
            Gson gson = new Gson();
            remoteMessageRecord.setMessageContent(gson.toJson(pushInfo));
            // This album id is what the per-album methods below filter by:
            // getRemoteMessagesByAlbum, countUnreadRemoteMessages, markRemoteMessagesReadByAlbum
            // and getLatestUnreadRemoteMessage.
            remoteMessageRecord.setAlbumId(MessageManager.getInstance().getTargetId(pushInfo));
            remoteMessageRecord.setEventTime(pushInfo.getEventTime());
            // The changed-row count is discarded; the outcome is judged by reading the row back
            // below.
            remoteMessageRecordDao.createOrUpdate(remoteMessageRecord).getNumLinesChanged();
            Logger.info("MessageTable", "Insert or update remote message result %s", getRemoteMessageRecord(pushInfo.getPushId()));
            return getPushInfo(pushInfo.getPushId(), false);
        } catch (SQLException e) {
            Logger.error("MessageTable", "insert or update message record ", e);
            return null;
        }
    }

    /**
     * Stores the push only when no row with its id exists yet, and leaves an existing row and its
     * read flag untouched. createIfNotExists hands back either the new record or the existing one,
     * so true means a record for this id is now present, not that one was inserted.
     */
    public static boolean insertIfNotExistRemoteMessage(@NonNull PushInfo pushInfo) {
        try {
            Logger.info("MessageTable", "Insert if Not exist remote message with %s", pushInfo);
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            RemoteMessageRecord remoteMessageRecord = new RemoteMessageRecord();
            remoteMessageRecord.setMessageId(pushInfo.getPushId());
            remoteMessageRecord.setHasRead(remoteMessageRecord.hasRead() || pushInfo.isRead());
            Gson gson = new Gson();
            remoteMessageRecord.setMessageContent(gson.toJson(pushInfo));
            remoteMessageRecord.setAlbumId(MessageManager.getInstance().getTargetId(pushInfo));
            remoteMessageRecord.setEventTime(pushInfo.getEventTime());
            RemoteMessageRecord afterInsert = remoteMessageRecordDao.createIfNotExists(remoteMessageRecord);
            Logger.info("MessageTable", "Insert if not exist result %s", afterInsert);
            return afterInsert != null;
        } catch (SQLException e) {
            Logger.error("MessageTable", "insert if not exist message record ", e);
            return false;
        }
    }

    /**
     * Decodes the album's remote rows, each with its read flag taken from has_read. Returns null,
     * not an empty list, when the album has no rows, and also null when the query fails.
     */
    public static List<PushInfo> getRemoteMessagesByAlbum(long albumId) {
        try {
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            List<RemoteMessageRecord> recordList = remoteMessageRecordDao.queryForEq("album_id", albumId);
            if (com.xiaomi.oga.util.CollectionUtils.isEmpty(recordList)) {
                return null;
            }
            List<PushInfo> pushInfos = new ArrayList<>();
            for (RemoteMessageRecord record : recordList) {
                Gson gson = new Gson();
                PushInfo pushInfo = gson.fromJson(record.getMessageContent(), PushInfo.class);
                pushInfo.setRead(record.hasRead());
                pushInfos.add(pushInfo);
            }
            return pushInfos;
        } catch (SQLException e) {
            Logger.error("MessageTable", "get remote message by album id failed", e);
            return null;
        }
    }

    /**
     * Counts the album's rows whose has_read is false. A SQL failure also yields 0, so callers
     * cannot tell a failure from having no unread messages.
     */
    public static long countUnreadRemoteMessages(long albumId) {
        try {
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            QueryBuilder<RemoteMessageRecord, Long> queryBuilder = remoteMessageRecordDao.queryBuilder();
            queryBuilder.where().eq("album_id", albumId).and().eq("has_read", false);
            return queryBuilder.countOf();
        } catch (SQLException e) {
            Logger.error("MessageTable", "getting unread remote message failed", e);
        }
        return 0;
    }

    /**
     * Sets has_read on every unread remote row and returns how many rows changed; rows already
     * read are filtered out and not counted. Example: five rows with two unread returns 2. Returns
     * 0 on failure.
     */
    public static int markAllRemoteMessagesRead() {
        try {
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            UpdateBuilder<RemoteMessageRecord, Long> updateBuilder = remoteMessageRecordDao.updateBuilder();
            updateBuilder.updateColumnValue("has_read", true).where().eq("has_read", false);
            return updateBuilder.update();
        } catch (SQLException e) {
            Logger.error("MessageTable", "getting unread remote message failed", e);
        }
        return 0;
    }

    /**
     * Works like markAllRemoteMessagesRead but for one album only. Returns the number of rows
     * flipped from unread to read, or 0 on failure.
     */
    public static int markRemoteMessagesReadByAlbum(long albumId) {
        try {
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            UpdateBuilder<RemoteMessageRecord, Long> updateBuilder = remoteMessageRecordDao.updateBuilder();
            updateBuilder.updateColumnValue("has_read", true).where().eq("has_read", false).and().eq("album_id", albumId);
            return updateBuilder.update();
        } catch (SQLException e) {
            Logger.error("MessageTable", "getting unread remote message failed", e);
        }
        return 0;
    }

    /**
     * Picks the album's row with the largest event_time, whatever its has_read value, and returns
     * it decoded with the column's read flag. Returns null when the album has no rows or the query
     * fails.
     */
    public static PushInfo getLatestUnreadRemoteMessage(long albumId) {
        try {
            TypedDao<RemoteMessageRecord, Long> remoteMessageRecordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            QueryBuilder<RemoteMessageRecord, Long> queryBuilder = remoteMessageRecordDao.queryBuilder();
            // The value false requests descending order, so get(0) below takes the newest event.
            queryBuilder.orderBy("event_time", false);
            queryBuilder.where().eq("album_id", albumId);
            List<RemoteMessageRecord> list = queryBuilder.query();
            if (CollectionUtils.isNotEmpty(list)) {
                RemoteMessageRecord remoteMessageRecord = list.get(0);
                Gson gson = new Gson();
                PushInfo pushInfo = gson.fromJson(remoteMessageRecord.getMessageContent(), PushInfo.class);
                pushInfo.setRead(remoteMessageRecord.hasRead());
                return pushInfo;
            }
        } catch (SQLException e) {
            Logger.error("MessageTable", "get latest unread remote message failed", e);
        }
        return null;
    }

    /**
     * Deletes the remote row with the push's id only when isLast is true; otherwise it returns
     * false without touching the database. A missing row, or a SQL error whose stack trace is
     * printed, also gives false.
     */
    public static boolean deleteRemoteMessage(PushInfo pushInfo, boolean isLast) {
        if (isLast) {
            TypedDao<RemoteMessageRecord, Long> recordDao = OgaDatabaseHelper.getInstance().getRemoteMessageDao();
            try {
                int num = recordDao.deleteById(Long.valueOf(pushInfo.getPushId()));
                if (num > 0) {
                    return true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
