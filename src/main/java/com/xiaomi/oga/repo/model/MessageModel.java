/*
 * Moves message state between two tables and the in-memory message types. Local messages are
 * LocalMessageRecord rows whose content column holds a string made from a set of strings, and
 * remote pushes are RemoteMessageRecord rows whose content holds a whole PushInfo as a string,
 * both produced by f's a method. The readers rebuild LocalMessageInfo or PushInfo objects and take
 * ids and read flags from the columns, while the writers go the other way through createOrUpdate.
 * Read flags change through column updates, not by rewriting rows, and most methods catch
 * SQLException and return null, false or nothing.
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;

import com.a.b.f;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.xiaomi.oga.message.LocalMessageInfo;
import com.xiaomi.oga.repo.DatabaseHelper;
import com.xiaomi.oga.repo.dao.BaseDao;
import com.xiaomi.oga.repo.model.definition.LocalMessageRecord;
import com.xiaomi.oga.repo.model.definition.RemoteMessageRecord;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.utils.CheckUtils;
import com.xiaomi.oga.utils.LogUtils;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MessageModel {
    private static final String TAG = "MessageModel";

    /**
     * Rebuilds every local message; an empty table gives an empty list and a SQL error gives null.
     * Each content string is read back as a Set<String>, and a null set leaves the info's content
     * unset.
     */
    public static List<LocalMessageInfo> getAllLocalMessageInfo(Context context) {
        List<LocalMessageInfo> result = null;

        try {
            List<LocalMessageRecord> records = DatabaseHelper.getInstance(context).getLocalMessageDao().queryForAll();
            result = new ArrayList<>();

            f gson = new f();
            Type infoType = new com.a.b.c.a_2<Set<String>>(){}.getType();
            if (!CheckUtils.isEmpty(records)) {
                for(LocalMessageRecord record : records) {
                    LocalMessageInfo info = new LocalMessageInfo();
                    info.setMessageId(record.getMessageId());

                    Set<String> infoSet = gson.a(record.getMessageContent(), infoType);
                    if (infoSet != null) {
                        info.setContent(infoSet);
                    }
                    info.setHasRead(record.hasRead());
                    info.setAlbumId(record.getAlbumId());

                    result.add(info);
                }
            }
        } catch (SQLException e) {
            LogUtils.error(TAG, "get local messages error ", e);
            // Reset so that entries already added are not returned as a partial list.
            result = null;
        }

        return result;
    }


    /**
     * Rebuilds each remote PushInfo from its stored content, then sets hasRead from the column and
     * marks it remote, so the column decides read state.
     */
    public static List<PushInfo> getAllRemotePushInfo(Context context){
        List<PushInfo> result = null;

        try {
            List<RemoteMessageRecord> records = DatabaseHelper.getInstance(context).getRemoteMessageDao().queryForAll();

            result = new ArrayList<>();

            if (!CheckUtils.isEmpty(records)) {
                for(RemoteMessageRecord record : records) {
                    PushInfo pushInfo = new f().a(record.getMessageContent(), PushInfo.class);
                    pushInfo.setHasRead(record.hasRead());
                    pushInfo.setRemote(true);
                    result.add(pushInfo);
                }
            }
        } catch (SQLException e) {
            LogUtils.error(TAG, "get remote messages error ", e);
            result = null;
        }

        return result;
    }

    /**
     * set message id's message read state to true
     */
    public static void setMessageRead(Context context, PushInfo pushInfo) {

        // Only has_read changes, on every remote row whose message_id equals the push's id; the
        // stored content keeps its old read value, which the readers never use.
        try {
            LogUtils.debug(TAG, "Set Remote Message Read");
            BaseDao<RemoteMessageRecord, Long> remoteDao = DatabaseHelper.getInstance(context).getRemoteMessageDao();
            UpdateBuilder<RemoteMessageRecord, Long> updateBuilder = remoteDao.updateBuilder();
            updateBuilder.updateColumnValue("has_read", true)
                    .where()
                    .eq("message_id", pushInfo.getMessageId());

            // The count is only logged; zero means no row had that id, and the caller is not told.
            int count = remoteDao.update(updateBuilder.prepare());
            LogUtils.debug(TAG, "update remote read affected rows %d", count);

        } catch (SQLException e) {
            LogUtils.error(TAG, "set message read exception", e);
        }

    }

    /**
     * Same update on the local table; the affected row count is discarded.
     */
    public static void setMessageRead(Context context, LocalMessageInfo info) {

        try {
            BaseDao<LocalMessageRecord, Long> localDao = DatabaseHelper.getInstance(context).getLocalMessageDao();
            UpdateBuilder<LocalMessageRecord, Long> updateBuilder = localDao.updateBuilder();
            updateBuilder.updateColumnValue("has_read", true)
                    .where()
                    .eq("message_id", info.getMessageId());
            localDao.update(updateBuilder.prepare());
        } catch (SQLException e) {
            LogUtils.error(TAG, "set message read exception", e);
        }
    }
    /**
     * Marks every local message of one album as read in a single update matching message_album_id.
     */
    public static void setLocalMessageReadByAlbum(Context context, long albumId) {

        try {
            BaseDao<LocalMessageRecord, Long> localDao = DatabaseHelper.getInstance(context).getLocalMessageDao();
            UpdateBuilder<LocalMessageRecord, Long> updateBuilder = localDao.updateBuilder();
            updateBuilder.updateColumnValue("has_read", true)
                    .where()
                    .eq("message_album_id", albumId);
            localDao.update(updateBuilder.prepare());
        } catch (SQLException e) {
            LogUtils.error(TAG, "set message read exception", e);
        }
    }


    /**
     * Loads one message by DAO id. For remote rows the content becomes a PushInfo, and the id and
     * read flag are then overwritten from the columns. Returns null if no row has that id or a SQL
     * error occurs.
     */
    public static PushInfo getPushInfo(Context context, long id, boolean forLocal) {
        PushInfo pushInfo = null;
        try {
            if (forLocal) {
                LocalMessageRecord localRecord = DatabaseHelper.getInstance(context).getLocalMessageDao().queryForId(id);
                if (localRecord == null) return null;
                // The stored content is a sha1 list, not a PushInfo, so an empty PushInfo is built
                // and id and read flag are taken from the columns.
                pushInfo = new f().a("{}", PushInfo.class);
                pushInfo.setMessageId(localRecord.getMessageId());
                pushInfo.setHasRead(localRecord.hasRead());
                pushInfo.setLocal(true);
            } else {
                RemoteMessageRecord remoteRecord = DatabaseHelper.getInstance(context).getRemoteMessageDao().queryForId(id);
                if (remoteRecord == null) return null;
                pushInfo = new f().a(remoteRecord.getMessageContent(), PushInfo.class);
                pushInfo.setMessageId(remoteRecord.getMessageId());
                pushInfo.setHasRead(remoteRecord.hasRead());
                pushInfo.setRemote(true);
            }

        } catch (SQLException e) {
            LogUtils.error(TAG, "get push info exception", e);
        }

        return pushInfo;
    }

    /**
     * Empties either the local or the remote table through DatabaseHelper; nothing here catches an
     * exception.
     */
    public static void clearMessageTable(Context context, boolean local) {
        if (local) {
            DatabaseHelper.getInstance(context).clearTable(LocalMessageRecord.class);
        } else {
            DatabaseHelper.getInstance(context).clearTable(RemoteMessageRecord.class);
        }

    }

    /**
     * Builds a fresh row from the info instead of loading the stored one, so the info's read flag
     * replaces any stored flag; true if createOrUpdate changed a row, false on a SQL error.
     */
    public static boolean insertOrUpdateLocalMessageRecord(Context context, LocalMessageInfo info) {
        try {
            BaseDao<LocalMessageRecord, Long> localDao = DatabaseHelper.getInstance(context).getLocalMessageDao();

            LocalMessageRecord record = new LocalMessageRecord();
            record.setMessageId(info.getMessageId());
            record.setHasRead(info.hasRead());
            record.setAlbumId(info.getAlbumId());
            String infoString = new f().a(info.getContent());
            record.setMessageContent(infoString);
            int count = localDao.createOrUpdate(record).getNumLinesChanged();
            return count > 0;

        } catch (SQLException e) {
            LogUtils.error(TAG, "insert or update message record ", e);
        }

        return false;
    }

    public static PushInfo insertOrUpdateRemoteMessageRecord(Context context, PushInfo info) {
        PushInfo result = null;
        try {
            BaseDao<RemoteMessageRecord, Long> remoteDao = DatabaseHelper.getInstance(context).getRemoteMessageDao();

            RemoteMessageRecord record = new RemoteMessageRecord();
            record.setMessageId(info.getMessageId());
            // The stored row is read first so a message once marked read stays read: stored true
            // with incoming false gives true, and stored false with incoming false gives false.
            RemoteMessageRecord existing = remoteDao.queryForId(info.getMessageId());
            record.setHasRead((existing != null && existing.hasRead()) || info.hasRead());
            // The whole PushInfo, its own read value included, goes into the content string;
            // readers take read state from the column instead.
            String infoString = new f().a(info);
            record.setMessageContent(infoString);

            // The changed-row count is ignored; success is judged by reading the row back.
            remoteDao.createOrUpdate(record).getNumLinesChanged();
            // Returns the stored form with the merged read flag and the remote marker set, or null
            // if the row cannot be read.
            result = getPushInfo(context, info.getMessageId(), false);

        } catch (SQLException e) {
            LogUtils.error(TAG, "insert or update message record ", e);
        }

        return result;
    }

    /**
     * Only remote messages can be removed, and a local request returns false at once; the delete
     * goes by message id and returns true if a row was removed.
     */
    public static boolean removeMessage(Context context, PushInfo pushInfo, boolean remote) {
        if (!remote) {
            //not supported
            return false;
        } else {
            BaseDao<RemoteMessageRecord, Long> remoteDao = DatabaseHelper.getInstance(context).getRemoteMessageDao();
            try {
                int result = remoteDao.deleteById(pushInfo.getMessageId());
                return result > 0;
            } catch (SQLException e) {
                // The SQL error is printed, and false is returned below.
                e.printStackTrace();
            }

        }
        return false;
    }

}
