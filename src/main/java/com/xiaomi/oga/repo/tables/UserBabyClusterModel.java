/*
 * Stores face-cluster rows per album and answers queries over them. insertCluster replaces any
 * rows sharing a cluster id and can carry over their selected flag. The update and delete methods
 * act on every row matching a cluster id or album id. filterClusters narrows an album's rows by
 * selected state and by id prefix, which tells baby clusters from core-face clusters. Database
 * access goes through the OgaDatabaseHelper singleton, and failures are logged and, where a value
 * is returned, reported as false or null rather than thrown.
 */
package com.xiaomi.oga.repo.tables;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.StringUtils;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class UserBabyClusterModel {
    /**
     * These names are used directly in queries, so they must match the columns declared on
     * UserBabyClustersRecord.
     */
    private static final String COLUMN_CLUSTER_ID = "cluster_id"; // 每簇的id
    private static final String COLUMN_ALBUM_ID = "album_id"; // 相册的id
    private static final String COLUMN_SELECTED = "selected";
    private static final String COLUMN_CORE_FACE_UPLOADED = "core_face_uploaded";
    private static final String TAG = "Oga:ClusterModel";

    /**
     * Empties the table but keeps its schema. Only java.sql.SQLException is caught here, so other
     * exceptions reach the caller.
     */
    public static void clearAll() {
        Logger.info(TAG, "clear all clusters record");
        ConnectionSource connectionSource = OgaDatabaseHelper.getInstance()
                .getConnectionSource();
        try {
            TableUtils.clearTable(connectionSource, UserBabyClustersRecord.class);
        } catch (SQLException e) {
            Logger.error(TAG, "failed to clear cluster table %s", e);
        }
    }

    public static boolean insertCluster(UserBabyClustersRecord record, boolean useParent) {
        boolean isSuccess = false;
        try {
            TypedDao<UserBabyClustersRecord, Long> dao = OgaDatabaseHelper.getInstance()
                    .getUserBabyClustersDao();

            // Every row already holding this cluster id is deleted first, so the new record
            // replaces those rows instead of sitting beside them.
            List<UserBabyClustersRecord> existed = dao.queryForEq(COLUMN_CLUSTER_ID, record.getClusterId());
            if (CollectionUtils.isNotEmpty(existed)) {
                dao.delete(existed);
                // Only useParent is true, we will search if the cluster has been selected then inherit the state
                boolean parentSelected = false;
                // One selected old row is enough. For example, old rows with selected false and
                // true make the new record selected. A record that already arrives selected is
                // never cleared here.
                if (useParent) {
                    for (UserBabyClustersRecord recordItem : existed) {
                        if (recordItem.isSelected()) {
                            parentSelected = true;
                            break;
                        }
                    }
                }

                if (parentSelected) {
                    record.setSelected(true);
                }
            }

            // Success means create reported at least one row written. An exception thrown after
            // the delete above leaves isSuccess false with the old rows already removed.
            int ret = dao.create(record);
            if (ret > 0) {
                isSuccess = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "insert user baby clusters failed for exception %s", record, e);
        }

        if (!isSuccess) {
            Logger.error(TAG, "insert user baby clusters failed %s", record);
        }

        return isSuccess;
    }

    /**
     * Sets core_face_uploaded on every row with this cluster id. Returns false and logs when no
     * row matched or the update threw.
     */
    public static boolean updateCoreFaceUploaded(String clusterId, boolean isUploaded) {
        boolean ret = true;
        try {
            TypedDao<UserBabyClustersRecord, Long> dao = OgaDatabaseHelper.getInstance()
                    .getUserBabyClustersDao();
            UpdateBuilder<UserBabyClustersRecord, Long> updateBuilder = dao.updateBuilder();

            updateBuilder.updateColumnValue(COLUMN_CORE_FACE_UPLOADED, isUploaded).where().eq(COLUMN_CLUSTER_ID, clusterId);

            if (dao.update(updateBuilder.prepare()) <= 0) {
                ret = false;
            }
        } catch (Exception e) {
            Logger.error(TAG, "update user baby clusters failed for exception %s", e);
            ret = false;
        }
        if (!ret) {
            Logger.error(TAG, "update user baby clusters failed");
        }

        return ret;
    }

    /**
     * Same pattern as updateCoreFaceUploaded but for album_id, which moves the cluster's rows to
     * another album.
     */
    public static boolean updateAlbumId(String clusterId, long albumId) {
        boolean ret = true;
        try {
            TypedDao<UserBabyClustersRecord, Long> dao = OgaDatabaseHelper.getInstance()
                    .getUserBabyClustersDao();
            UpdateBuilder<UserBabyClustersRecord, Long> updateBuilder = dao.updateBuilder();

            updateBuilder.updateColumnValue(COLUMN_ALBUM_ID, albumId).where().eq(COLUMN_CLUSTER_ID, clusterId);

            if (dao.update(updateBuilder.prepare()) <= 0) {
                ret = false;
            }
        } catch (Exception e) {
            Logger.error(TAG, "update user baby clusters failed for exception %s", e);
            ret = false;
        }
        if (!ret) {
            Logger.error(TAG, "update user baby clusters failed");
        }

        return ret;
    }

    /**
     * Returns true only when at least one row changed. Unlike the two updaters above, it logs only
     * on an exception, so a cluster id with no rows returns false silently.
     */
    @SuppressWarnings("unchecked")
    public static boolean updateSelected(String clusterId, boolean selected) {
        boolean ret = false;
        try {
            TypedDao<UserBabyClustersRecord, Long> dao = OgaDatabaseHelper.getInstance()
                    .getUserBabyClustersDao();
            UpdateBuilder<UserBabyClustersRecord, Long> updateBuilder = dao.updateBuilder();

            updateBuilder.updateColumnValue(COLUMN_SELECTED, selected);

            Where where = updateBuilder.where();
            where.eq(COLUMN_CLUSTER_ID, clusterId);

            int count = dao.update(updateBuilder.prepare());
            if (count > 0) {
                ret = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "insert user baby clusters failed", e);
        }
        return ret;
    }

    /**
     * True only when at least one of the album's rows was deleted, so an album with no clusters
     * gives false just as a database error does.
     */
    public static boolean deleteByAlbumId(long albumId) {
        Logger.debug(TAG, "delete user baby clusters of album %s", albumId);
        boolean ret = false;
        try {
            TypedDao<UserBabyClustersRecord, Long> dao = OgaDatabaseHelper.getInstance()
                    .getUserBabyClustersDao();
            DeleteBuilder<UserBabyClustersRecord, Long> deleteBuilder = dao.deleteBuilder();
            Where where = deleteBuilder.where();
            where.eq(COLUMN_ALBUM_ID, albumId);
            int count = dao.delete(deleteBuilder.prepare());
            if (count > 0) {
                ret = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "update user baby clusters failed", e);
        }

        return ret;
    }

    /**
     * Null means the query failed, not that the table is empty.
     */
    public static List<UserBabyClustersRecord> queryAll() {
        try {
            OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
            TypedDao<UserBabyClustersRecord, Long> userBabyClustersDao = helper
                    .getUserBabyClustersDao();
            return userBabyClustersDao.queryForAll();
        } catch (Exception e) {
            Logger.error(TAG, "query user baby clusters failed", e);
        }

        return null;
    }

    /**
     * If several rows share the id, the first one returned by the query is used. Gives null when
     * nothing matches or on error.
     */
    public static UserBabyClustersRecord queryByClusterId(String clusterId) {
        try {
            TypedDao<UserBabyClustersRecord, Long> userBabyClustersDao = OgaDatabaseHelper
                    .getInstance().getUserBabyClustersDao();
            List<UserBabyClustersRecord> records;

            records = userBabyClustersDao.queryForEq(COLUMN_CLUSTER_ID, clusterId);
            if (CollectionUtils.isEmpty(records)) {
                return null;
            } else {
                return records.get(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, "query user baby clusters failed", e);
        }

        return null;
    }

    /**
     * Null only on error; ORMLite's queryForEq gives an empty list when nothing matches.
     */
    public static List<UserBabyClustersRecord> queryByAlbumId(long albumId) {
        try {
            TypedDao<UserBabyClustersRecord, Long> userBabyClustersDao = OgaDatabaseHelper
                    .getInstance().getUserBabyClustersDao();

            return userBabyClustersDao.queryForEq(COLUMN_ALBUM_ID, albumId);
        } catch (Exception e) {
            Logger.error(TAG, "query user baby clusters failed", e);
        }

        return null;
    }

    /**
     * Baby cluster ids start with "Cluster" or "generated_cluster_id_". A "CoreFacesCluster" id
     * matches neither, so this and isCoreFacesClusterId never both hold for one id. Null gives
     * false.
     */
    public static boolean isBabyClusterId(String clusterId) {
        return clusterId != null && (clusterId.startsWith("Cluster")
                || clusterId.startsWith("generated_cluster_id_"));
    }

    public static boolean isCoreFacesClusterId(String clusterId) {
        return clusterId != null && clusterId.startsWith("CoreFacesCluster");
    }

    public static List<UserBabyClustersRecord> listUnselectedClusters(long albumId, boolean isBabyClusters) {
        return filterClusters(albumId, isBabyClusters, false);
    }

    public static List<UserBabyClustersRecord> listSelectedClusters(long albumId, boolean isBabyClusters) {
        return filterClusters(albumId, isBabyClusters, true);
    }

    /**
     * Returns null when the album has no rows or the query failed, but an empty list when rows
     * exist and none pass. A row passes when its selected flag equals selected, its id is
     * non-empty, and its id prefix fits isBabyClusters. For example, with both flags true, a
     * selected "CoreFacesCluster1" row is skipped and a selected "Cluster3" row is kept.
     */
    public static List<UserBabyClustersRecord> filterClusters(long albumId, boolean isBabyClusters, boolean selected) {
        // 首先排除那些空相册没有聚类结果的情况
        List<UserBabyClustersRecord> clusters = UserBabyClusterModel.queryByAlbumId(albumId);
        if (CollectionUtils.isEmpty(clusters)) return null;

        List<UserBabyClustersRecord> userBabyClustersRecords = new LinkedList<>();
        for (UserBabyClustersRecord cluster : clusters) {
            // Skips any row whose selected flag differs from the requested one.
            if (selected && !cluster.isSelected() || !selected && cluster.isSelected()) continue;
            String clusterId = cluster.getClusterId();

            if (StringUtils.isEmpty(clusterId)) {
                Logger.warn(TAG, "empty cluster name %s", cluster);
                continue;
            }

            if (isBabyClusters && isBabyClusterId(clusterId)) {
                userBabyClustersRecords.add(cluster);
            } else if (!isBabyClusters && isCoreFacesClusterId(clusterId)){
                userBabyClustersRecords.add(cluster);
            }
        }
        return userBabyClustersRecords;
    }

    /**
     * Removes every row with this cluster id. Returns false when none matched or on error.
     */
    public static boolean deleteByClusterId(String clusterId) {
        Logger.debug(TAG, "delete user baby cluster %s", clusterId);
        boolean ret = false;
        try {
            TypedDao<UserBabyClustersRecord, Long> dao = OgaDatabaseHelper.getInstance()
                    .getUserBabyClustersDao();
            DeleteBuilder<UserBabyClustersRecord, Long> deleteBuilder = dao.deleteBuilder();
            Where where = deleteBuilder.where();
            where.eq(COLUMN_CLUSTER_ID, clusterId);
            int count = dao.delete(deleteBuilder.prepare());
            if (count > 0) {
                ret = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "delete user baby clusters failed", e);
        }

        return ret;
    }

    /** When this table last synced; BabyAlbumModel.clearAllCaches sets it back to 0. */
    private static volatile long lastSyncTime;

    /**
     * The field is volatile, so a value written here is visible to reads from other threads.
     */
    public static void setLastSyncTime(long time) {
        lastSyncTime = time;
    }
}
