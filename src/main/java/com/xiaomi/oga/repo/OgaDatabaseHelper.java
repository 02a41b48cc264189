/*
 * Owns the app's SQLite database through ORMLite. A lazily created process-wide helper creates the
 * twelve record tables on first open, migrates older files step by step up to version 23, and
 * hands out typed DAOs obtained from TypedDaoManager. onUpgrade runs the upgradeToVersionN steps
 * for versions above the stored one in ascending order, skipping a few steps where an earlier step
 * already builds the table from its current class. runInBackground wipes the data on a pool thread
 * by dropping and recreating the same tables, clears the DAO cache, and then runs the caller's
 * task. A SQLException during upgrade leads to AccountLoginHelper.logoutAndStart, while failures
 * during create or drop are rethrown as RuntimeException.
 */
package com.xiaomi.oga.repo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.xiaomi.oga.account.AccountLoginHelper;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.dao.TypedDaoManager;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.CollectMediaRecord;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecordV9;
import com.xiaomi.oga.repo.tables.definition.LocalMessageRecord;
import com.xiaomi.oga.repo.tables.definition.OgaImageUrlRecord;
import com.xiaomi.oga.repo.tables.definition.PhotoRecord;
import com.xiaomi.oga.repo.tables.definition.RecommendRecord;
import com.xiaomi.oga.repo.tables.definition.RemoteMessageRecord;
import com.xiaomi.oga.repo.tables.definition.UploadMediaRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.CollectionUtils;

import java.sql.SQLException;
import java.util.List;

public class OgaDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABESE_NAME = "oga.db";
    private static final String TAG = "OgaDataBaseHelper";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, so each bump needs a
     * matching step there. A new table also belongs in createAllTables and in the drop list of
     * dropAndCreateAllTables, so that wipes cover it.
     */
    private static final int DATABASE_VERSION = 23;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile OgaDatabaseHelper instance;

    private OgaDatabaseHelper(Context context) {
        super(context, DATABESE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The first call's application context is the one the helper keeps. The lock is the class
     * monitor, which is the same one held by the static synchronized drop and create methods.
     */
    public static OgaDatabaseHelper getInstance() {
        final Context context = AppContextHolder.getAppContext();
        if (OgaDatabaseHelper.instance == null) {
            synchronized (OgaDatabaseHelper.class) {
                if (OgaDatabaseHelper.instance == null) {
                    OgaDatabaseHelper.instance = new OgaDatabaseHelper(context);
                }
            }
        }
        return OgaDatabaseHelper.instance;
    }

    // Drops and recreates all tables on a worker thread, then runs the given task.
    public static void runInBackground(final Runnable task) {
        // The wipe runs on the default pool, not on the caller's thread. If it throws, the
        // RuntimeException ends this Runnable and the task does not run.
        ThreadPoolManager.getDefaultExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dropAndCreateAllTables();
                // A null task is allowed; only the wipe runs then.
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    /**
     * Passing true to dropTable ignores errors, so a table that does not exist does not stop the
     * rest of the sequence. Drop and create use the same twelve record classes in the same order.
     * TypedDaoManager.clearCache runs only after a successful recreate, because a SQLException
     * leaves through the rethrow first.
     */
    private static synchronized void dropAndCreateAllTables() {
        Logger.info(TAG, "drop and create all tables");
        ConnectionSource connectionSource = getInstance().getConnectionSource();
        try {
            TableUtils.dropTable(connectionSource, BabyAlbumRecord.class, true);
            TableUtils.dropTable(connectionSource, AlbumPhotoRecord.class, true);
            TableUtils.dropTable(connectionSource, FaceFeatureRecord.class, true);
            TableUtils.dropTable(connectionSource, GroupRecord.class, true);
            TableUtils.dropTable(connectionSource, PhotoRecord.class, true);
            TableUtils.dropTable(connectionSource, UserBabyClustersRecord.class, true);
            TableUtils.dropTable(connectionSource, RemoteMessageRecord.class, true);
            TableUtils.dropTable(connectionSource, LocalMessageRecord.class, true);
            TableUtils.dropTable(connectionSource, RecommendRecord.class, true);
            TableUtils.dropTable(connectionSource, UploadMediaRecord.class, true);
            TableUtils.dropTable(connectionSource, CollectMediaRecord.class, true);
            TableUtils.dropTable(connectionSource, OgaImageUrlRecord.class, true);

            createAllTables(connectionSource);
        } catch (SQLException ex) {
            Logger.error(TAG, "Can't drop database tables", ex);
            throw new RuntimeException(ex);
        }
        TypedDaoManager.clearCache();
    }

    /**
     * createTableIfNotExists keeps existing tables and their rows, so the same list serves a
     * brand-new file from onCreate and the empty state right after the drops. Tables made here
     * take their columns from the current record classes.
     */
    private static synchronized void createAllTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BabyAlbumRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, AlbumPhotoRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, FaceFeatureRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, GroupRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, PhotoRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, UserBabyClustersRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, RemoteMessageRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, LocalMessageRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, RecommendRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, UploadMediaRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, CollectMediaRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, OgaImageUrlRecord.class);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Logger.info(TAG, "onCreate");
            createAllTables(connectionSource);
        } catch (SQLException e) {
            Logger.error(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Logger.debug(TAG, "onUpgrade %s, %s ", oldVersion, newVersion);
        // Files older than 9 trigger a logout first; the upgrade steps below still run afterwards.
        if (oldVersion < 9) {
            AccountLoginHelper.logoutAndStart(AppContextHolder.getAppContext());
        }
        // Steps run in ascending order, at most once each, and only for versions above oldVersion.
        // Example: a file at 16 runs 17 and 18, then 19 (16 lies in 15 to 18), skips 20, then runs
        // 21, 22 and 23. A file at 12 runs 13, 14, 15, 17, 18, 21, 22 and 23.
        try {
            if (oldVersion < 10) {
                upgradeToVersion10();
            }
            if (oldVersion < 11) {
                upgradeToVersion11();
            }
            if (oldVersion < 12) {
                upgradeToVersion12();
            }
            if (oldVersion < 13) {
                upgradeToVersion13(oldVersion);
            }
            if (oldVersion < 14) {
                upgradeToVersion14(oldVersion);
            }
            // When step 15 runs, it builds local_message from the current LocalMessageRecord
            // class, so step 16's column is added only to files that were already at version 15.
            if (oldVersion < 15) {
                upgradeToVersion15();
            } else if (oldVersion < 16) {
                upgradeToVersion16();
            }
            if (oldVersion < 17) {
                upgradeToVersion17();
            }
            if (oldVersion < 18) {
                upgradeToVersion18();
            }
            // Below 15, step 15 already creates remote_message with the step 19 columns.
            if (oldVersion >= 15 && oldVersion < 19) {
                upgradeToVersion19();
            }
            // Below 17, step 17 already creates recommendrecord with the step 20 columns.
            if (oldVersion >= 17 && oldVersion < 20) {
                upgradeToVersion20();
            }
            if (oldVersion < 21) {
                upgradeToVersion21();
            }
            if (oldVersion < 22) {
                upgradeToVersion22();
            }
            if (oldVersion < 23) {
                upgradeToVersion23();
            }
        } catch (SQLException ex) {
            // A failing step stops the chain, so later steps do not run. The error is logged and
            // the user is logged out instead of the exception reaching SQLiteOpenHelper.
            Logger.error(TAG, "database upgrade sql exception during database upgrade", ex);
            Logger.debug(TAG, "database upgrade doing logout %s, %s", oldVersion, newVersion);
            AccountLoginHelper.logoutAndStart(AppContextHolder.getAppContext());
        }
    }

    /**
     * GroupRecord's table is created here because step 12 copies legacy group rows into it. SQLite
     * rejects ALTER TABLE ADD COLUMN for a column that already exists, so these statements depend
     * on the version check running them once per file. Existing rows get NULL in each new column.
     */
    private void upgradeToVersion10() throws SQLException {
        Logger.info(this, "upgrade to version 10, add cover image path column");
        TypedDao<BabyAlbumRecord, Long> dao = getBabyAlbumDao();
        TableUtils.createTableIfNotExists(getInstance().getConnectionSource(), GroupRecord.class);
        dao.executeRaw("ALTER TABLE `baby_album_record` ADD COLUMN cover_image_path TEXT;");
        dao.executeRaw("ALTER TABLE `baby_album_record` ADD COLUMN album_is_current INTEGER;");
        dao.executeRaw("ALTER TABLE `baby_album_record` ADD COLUMN album_sync_watermark INTEGER;");
        dao.executeRaw("ALTER TABLE `baby_album_record` ADD COLUMN album_sync_extrainfo TEXT;");
        dao.executeRaw("ALTER TABLE `baby_album_record` ADD COLUMN avatar_id INTEGER;");
        dao.executeRaw("ALTER TABLE `baby_album_record` ADD COLUMN avatar_path TEXT;");
    }

    private void upgradeToVersion11() throws SQLException {
        Logger.info(this, "upgrade to version 11, add download core faces column");
        TypedDao<BabyAlbumRecord, Long> dao = getBabyAlbumDao();
        dao.executeRaw("ALTER TABLE `baby_album_record` ADD COLUMN download_faces_watermark INTEGER;");
    }

    private void upgradeToVersion12() throws SQLException {
        Logger.info(this, "upgrade to version 12, add user baby cluster column");
        TypedDao<UserBabyClustersRecord, Long> dao = getUserBabyClustersDao();
        dao.executeRaw("ALTER TABLE `user_baby_cluster_record` ADD COLUMN cluster_scanned INTEGER;");
        // Copies each legacy GroupRecordV9 row into the new table through GroupTable.insert, then
        // drops the legacy table; with no rows it goes straight to the drop. GroupRecordV9 is in
        // neither table list, so it is not recreated later.
        List<GroupRecordV9> groupRecordV9List = getGroupRecordV9Dao().queryForAll();
        if (CollectionUtils.isNotEmpty(groupRecordV9List)) {
            for (GroupRecordV9 iter : groupRecordV9List) {
                GroupTable.insert(new GroupRecord(iter));
            }
        }
        TableUtils.dropTable(connectionSource, GroupRecordV9.class, true);
    }

    private void upgradeToVersion13(int oldVersion) {
        Logger.info(this, "upgrade to version 13");
    }

    private void upgradeToVersion14(int oldVersion) {
        Logger.info(this, "upgrade to version 14");
        // A database with no baby album rows leads to a logout; with one or more rows nothing
        // happens.
        if (CollectionUtils.isEmpty(BabyAlbumTable.getAll())) {
            AccountLoginHelper.logoutAndStart(AppContextHolder.getAppContext());
        }
    }

    private void upgradeToVersion15() throws SQLException {
        Logger.info(this,"upgrade to version 15");
        // Both message tables are built from their current record classes, which is why onUpgrade
        // skips steps 16 and 19 for files below 15.
        TableUtils.createTableIfNotExists(connectionSource, RemoteMessageRecord.class);
        TableUtils.createTableIfNotExists(connectionSource, LocalMessageRecord.class);
    }

    private void upgradeToVersion16() throws SQLException {
        Logger.info(this, "upgrade to version 16");
        TypedDao<LocalMessageRecord, Long> dao = getLocalMessageDao();
        // SQLite gives a column declared LONG numeric affinity, because the type name contains
        // none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB.
        dao.executeRaw("ALTER TABLE `local_message` ADD COLUMN message_album_id LONG;");
    }

    private void upgradeToVersion17() throws SQLException {
        Logger.info(this, "upgrade to version 17");
        TableUtils.createTableIfNotExists(connectionSource, RecommendRecord.class);
    }

    private void upgradeToVersion18() throws SQLException {
        Logger.info(this, "upgrade to version 18");
        TypedDao<AlbumPhotoRecord, Long> dao = getAlbumPhotoDao();
        // Existing album photo rows get NULL in video_content.
        dao.executeRaw("ALTER TABLE `albumphotorecord` ADD COLUMN video_content TEXT;");
    }

    private void upgradeToVersion19() throws SQLException {
        Logger.info(this, "upgrade to version 19");
        TypedDao<RemoteMessageRecord, Long> remoteDao = getRemoteMessageDao();
        // Adds the two columns first, then backfills them from each row's stored content; with an
        // empty table the step ends once the columns are added.
        remoteDao.executeRaw("ALTER TABLE `remote_message` ADD COLUMN album_id INTEGER;");
        remoteDao.executeRaw("ALTER TABLE `remote_message` ADD COLUMN event_time INTEGER;");
        List<RemoteMessageRecord> queryRet = remoteDao.queryForAll();
        if (CollectionUtils.isEmpty(queryRet)) {
            return;
        }

        // getMessageContent is parsed as PushInfo JSON with Gson, and its album id and event time
        // are written back one row at a time with update.
        for (RemoteMessageRecord record : queryRet) {
            String pushInfoStr = record.getMessageContent();
            Gson gson = new Gson();
            PushInfo info = gson.fromJson(pushInfoStr, PushInfo.class);
            record.setAlbumId(info.getAlbumId());
            record.setEventTime(info.getEventTime());
            remoteDao.update(record);
        }
    }

    private void upgradeToVersion20() throws SQLException {
        Logger.info(this, "upgrade to version 20");
        TypedDao<RecommendRecord, Long> dao = getRecommendDao();
        // The three columns are added in one step; a failure on any of them stops the rest and
        // sends onUpgrade into its logout path.
        dao.executeRaw("ALTER TABLE `recommendrecord` ADD COLUMN choice INTEGER;");
        dao.executeRaw("ALTER TABLE `recommendrecord` ADD COLUMN cluster TEXT;");
        dao.executeRaw("ALTER TABLE `recommendrecord` ADD COLUMN feature_record_id INTEGER;");
    }

    private void upgradeToVersion21() throws SQLException {
        Logger.info(this, "upgrade to version 21");
        getUploadMediaDao();
        TableUtils.createTableIfNotExists(connectionSource, UploadMediaRecord.class);
    }

    private void upgradeToVersion22() throws SQLException {
        Logger.info(this, "upgrade to version 22");
        TableUtils.createTableIfNotExists(connectionSource, CollectMediaRecord.class);
    }

    private void upgradeToVersion23() throws SQLException {
        Logger.info(this, "upgrade to version 23");
        TableUtils.createTableIfNotExists(connectionSource, OgaImageUrlRecord.class);
    }

    /**
     * Each DAO getter in this class follows this pattern: it asks TypedDaoManager.getOrCreate for
     * the record type on this helper's connection source and, if that throws SQLException, logs
     * the error and returns null rather than the exception.
     */
    public TypedDao<BabyAlbumRecord, Long> getBabyAlbumDao() {
        TypedDao<BabyAlbumRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), BabyAlbumRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    public TypedDao<AlbumPhotoRecord, Long> getAlbumPhotoDao() {
        TypedDao<AlbumPhotoRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), AlbumPhotoRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    public TypedDao<FaceFeatureRecord, Long> getFaceFeatureDao() {
        TypedDao<FaceFeatureRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), FaceFeatureRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    public TypedDao<GroupRecord, Long> getGroupDao() {
        TypedDao<GroupRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), GroupRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    /**
     * Step 12 uses this to read the legacy group rows before their table is dropped.
     */
    public TypedDao<GroupRecordV9, Long> getGroupRecordV9Dao() {
        TypedDao<GroupRecordV9, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), GroupRecordV9.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    public TypedDao<PhotoRecord, Long> getPhotoDao() {
        TypedDao<PhotoRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), PhotoRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    public TypedDao<UserBabyClustersRecord, Long> getUserBabyClustersDao() {
        TypedDao<UserBabyClustersRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), UserBabyClustersRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    public TypedDao<LocalMessageRecord, Long> getLocalMessageDao() {
        TypedDao<LocalMessageRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), LocalMessageRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    public TypedDao<RemoteMessageRecord, Long> getRemoteMessageDao() {
        TypedDao<RemoteMessageRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), RemoteMessageRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }

    public TypedDao<RecommendRecord, Long> getRecommendDao() {
        TypedDao<RecommendRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), RecommendRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "get dao error", ex);
        }
        return dao;
    }


    public TypedDao<UploadMediaRecord, Long> getUploadMediaDao() {
        TypedDao<UploadMediaRecord, Long> dao = null;
        try {
            dao  = TypedDaoManager.getOrCreate(getConnectionSource(), UploadMediaRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "getUploadMediaRecordDao : get dao error", ex);
        }
        return dao;
    }

    public TypedDao<CollectMediaRecord, Long> getCollectMediaDao() {
        TypedDao<CollectMediaRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), CollectMediaRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "getCollectionRecordDao get dao error", ex);
        }
        return dao;
    }

    public TypedDao<OgaImageUrlRecord, Long> getOgaImageUrlDao() {
        TypedDao<OgaImageUrlRecord, Long> dao = null;
        try {
            dao = TypedDaoManager.getOrCreate(getConnectionSource(), OgaImageUrlRecord.class);
        } catch (SQLException ex) {
            Logger.error(TAG, "getOgaImageUrlRecordDao  get dao erro", ex);
        }
        return dao;
    }
}
