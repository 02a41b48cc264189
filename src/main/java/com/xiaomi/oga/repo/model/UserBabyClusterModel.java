/*
 * Stores and queries per-cluster rows through the cluster DAO; each row is keyed by a cluster id
 * string and carries an album id plus selected, uploaded and scanned flags. Writes go through
 * ORMLite create, update and delete calls filtered on cluster_id or album_id. The boolean writes
 * return true only when at least one row was affected; failures are logged and turned into false
 * or null rather than thrown. Cluster ids are split into local and core-face kinds by prefix, and
 * getClustersWithSelectedState combines the album query with that split to give the selected
 * clusters of one kind.
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.utils.StringUtils3;
import com.xiaomi.oga.repo.DatabaseManager;
import com.xiaomi.oga.repo.dao.RecordDao;
import com.xiaomi.oga.repo.model.definition.UserBabyClustersRecord;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class UserBabyClusterModel {
    private static final String TAG = "Oga:ClusterModel";

    /**
     * Empties the whole cluster table across every album; a SQL failure is only logged.
     */
    public static void clearAllClustersRecord(final Context appContext) {
        Logger2.info(TAG, "clear all clusters record");
        ConnectionSource connectionSource = DatabaseManager.getInstance(appContext).getConnectionSource();
        try {
            TableUtils.clearTable(connectionSource, UserBabyClustersRecord.class);
        } catch (SQLException e) {
            Logger2.error(TAG, "failed to clear cluster table %s", e);
        }
    }

    /**
     * Replaces rather than edits: every existing row with the same cluster id is deleted first and
     * the given record is then inserted, so a failed insert leaves no row for that id. With
     * bPreserveSelected, the new record is marked selected if any deleted row was selected; a
     * record that is already selected is never cleared.
     */
    public static boolean insertOrUpdateUserBabyClusters(final Context appContext, final UserBabyClustersRecord record,
                                                         final boolean bPreserveSelected) {
        boolean bResult = false;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();

            // Several rows can share one cluster id, and all of them are removed below.
            List<UserBabyClustersRecord> old = clusterDao.queryForEq("cluster_id", record.getClusterId());
            if (CollectionUtils2.isNotEmpty(old)) {
                clusterDao.delete(old);

                boolean bSelected = false;

                // The rows are already deleted from the table here, but the in-memory list still
                // holds their flags, so the scan still sees them.
                if (bPreserveSelected) {
                    for (UserBabyClustersRecord r : old) {
                        if (r.isSelected()) {
                            bSelected = true;
                            break;
                        }
                    }
                }

                if (bSelected) {
                    record.setSelected(true);
                }
            }

            // True when create reports at least one inserted row.
            int result = clusterDao.create(record);
            bResult = result > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "insert user baby clusters failed for exception %s", record, e);
        }

        if (!bResult) {
            Logger2.error(TAG, "insert user baby clusters failed %s", record);
        }

        return bResult;
    }

    /**
     * Sets core_face_uploaded on every row with this cluster id; false means no row matched or the
     * update threw.
     */
    public static boolean updateUserBabyClustersUploadState(final Context appContext, final String cluster_id, final boolean uploaded) {
        boolean bResult = true;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();

            UpdateBuilder<UserBabyClustersRecord, Long> updateBuilder = clusterDao.updateBuilder();
            updateBuilder.updateColumnValue("core_face_uploaded", uploaded)
                    .where().eq("cluster_id", cluster_id);

            int result = clusterDao.update(updateBuilder.prepare());
            bResult = result > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "update user baby clusters failed for exception %s", e);
            bResult = false;
        }

        if (!bResult) {
            Logger2.error(TAG, "update user baby clusters failed");
        }

        return bResult;
    }

    /**
     * Moves all rows of this cluster id to album_id; false when none matched or on error.
     */
    public static boolean updateUserBabyClustersAlbumId(final Context appContext, final String cluster_id, final long album_id) {
        boolean bResult = true;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();

            UpdateBuilder<UserBabyClustersRecord, Long> updateBuilder = clusterDao.updateBuilder();
            updateBuilder.updateColumnValue("album_id", album_id)
                    .where().eq("cluster_id", cluster_id);

            int result = clusterDao.update(updateBuilder.prepare());
            bResult = result > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "update user baby clusters failed for exception %s", e);
            bResult = false;
        }

        if (!bResult) {
            Logger2.error(TAG, "update user baby clusters failed");
        }

        return bResult;
    }

    /**
     * Same pattern for the selected flag, without the extra failure log that the two methods above
     * write.
     */
    public static boolean updateSelectedState(final Context appContext, final String cluster_id, final boolean selected) {
        boolean bResult = true;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();

            UpdateBuilder<UserBabyClustersRecord, Long> updateBuilder = clusterDao.updateBuilder();
            updateBuilder.updateColumnValue("selected", selected)
                    .where().eq("cluster_id", cluster_id);

            int result = clusterDao.update(updateBuilder.prepare());
            bResult = result > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "insert user baby clusters failed", e);
            bResult = false;
        }
        return bResult;
    }

    public static boolean updateClusterScannedState(final Context appContext, final String cluster_id, final boolean scanned) {
        boolean bResult = true;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();

            UpdateBuilder<UserBabyClustersRecord, Long> updateBuilder = clusterDao.updateBuilder();
            // The scanned flag is written as 1 or 0 rather than as a boolean.
            updateBuilder.updateColumnValue("cluster_scanned", scanned ? 1 : 0)
                    .where().eq("cluster_id", cluster_id);

            int result = clusterDao.update(updateBuilder.prepare());
            bResult = result > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "insert user baby clusters failed", e);
            bResult = false;
        }
        return bResult;
    }

    /**
     * Only rows that are both in oldAlbumId and selected move to newAlbumId; unselected clusters
     * of the old album stay where they are. For example, if album 5 holds three clusters and two
     * are selected, two rows change and the result is true.
     */
    public static boolean updateInitialSelectedAlbumId(final Context appContext,  long oldAlbumId, long newAlbumId) {
        boolean result = false;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();

            UpdateBuilder<UserBabyClustersRecord, Long> updateBuilder = clusterDao.updateBuilder();
            updateBuilder.updateColumnValue("album_id", newAlbumId)
                    .where().eq("album_id", oldAlbumId)
                    .and().eq("selected", true);

            int res = clusterDao.update(updateBuilder.prepare());
            result = res > 0;
            Logger2.verbose(TAG, "update initial selected album id result %s", result);
        } catch (Exception e) {
            Logger2.error(TAG, "update user baby clusters failed", e);
        }
        return result;
    }

    /**
     * Deletes every cluster row of the album; an album with no clusters returns false, just as an
     * error does.
     */
    public static boolean deleteClusterWithAlbumId(final Context appContext,  long albumId) {
        boolean result = true;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();

            DeleteBuilder<UserBabyClustersRecord, Long> deleteBuilder = clusterDao.deleteBuilder();
            deleteBuilder.where().eq("album_id", albumId);

            int res = clusterDao.delete(deleteBuilder.prepare());
            result = res > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "update user baby clusters failed", e);
            result = false;
        }
        return result;
    }

    /**
     * Null signals a failed query; an empty table gives an empty list.
     */
    public static List<UserBabyClustersRecord> getAllUserBabyClusters(final Context appContext) {
        List<UserBabyClustersRecord> result = null;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();
            result = clusterDao.queryForAll();
        } catch (Exception e) {
            Logger2.error(TAG, "query user baby clusters failed", e);
        }
        return result;
    }

    /**
     * Only the first of any rows sharing the id is returned; none found, or an error, gives null.
     */
    public static UserBabyClustersRecord getUserBabyClusterById(final Context appContext, final String clusterId) {
        UserBabyClustersRecord result = null;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();
            List<UserBabyClustersRecord> clusters = clusterDao.queryForEq("cluster_id", clusterId);
            if (CollectionUtils2.isEmpty(clusters)) {
                result = null;
            } else {
                result = clusters.get(0);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "query user baby clusters failed", e);
        }
        return result;
    }

    /**
     * Returns the DAO result unchanged, or null when the query throws.
     */
    public static List<UserBabyClustersRecord> getUserBabyClusterByAlbumId(final Context appContext, final long albumId) {
        List<UserBabyClustersRecord> result = null;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();
            List<UserBabyClustersRecord> clusters = clusterDao.queryForEq("album_id", albumId);
            result = clusters;
        } catch (Exception e) {
            Logger2.error(TAG, "query user baby clusters failed", e);
        }
        return result;
    }

    /**
     * Local ids start with Cluster or generated_cluster_id_. CoreFacesCluster does not start with
     * Cluster, so the two kinds never overlap.
     */
    public static boolean isLocalClusterName(final String clusterName) {
        return clusterName != null && (clusterName.startsWith("Cluster")
                || clusterName.startsWith("generated_cluster_id_"));
    }

    public static boolean isCoreFaceClusterName(final String clusterName) {
        return clusterName != null && clusterName.startsWith("CoreFacesCluster");
    }

    /**
     * Returns null when the album has no clusters; otherwise it returns a list, possibly empty, of
     * selected clusters whose id matches the requested kind. Example: with selected ids Cluster3
     * and CoreFacesCluster1 and an unselected Cluster4, isLocal true gives Cluster3 and false
     * gives CoreFacesCluster1.
     */
    public static List<UserBabyClustersRecord> getClustersWithSelectedState(final Context appContext,
                                                                            final long albumId, final boolean isLocal) {
        List<UserBabyClustersRecord> selectedClusters = null;

        List<UserBabyClustersRecord> userBabyClusters = getUserBabyClusterByAlbumId(appContext, albumId);

        if (CollectionUtils2.isEmpty(userBabyClusters)) {
            selectedClusters = null;
        } else {
            selectedClusters = new LinkedList();

            for (UserBabyClustersRecord clusterRecord : userBabyClusters) {
                if (clusterRecord.isSelected()) {
                    String clusterId = clusterRecord.getClusterId();
                    // Rows with an empty id are logged and skipped in either mode.
                    if (StringUtils3.isEmpty((CharSequence) clusterId)) {
                        Logger2.debug(TAG, "empty cluster name %s", clusterRecord);
                    } else if (isLocal) {
                        if (UserBabyClusterModel.isLocalClusterName(clusterId)) {
                            selectedClusters.add(clusterRecord);
                        }
                    } else if (UserBabyClusterModel.isCoreFaceClusterName(clusterId)) {
                        selectedClusters.add(clusterRecord);
                    }
                }
            }
        }

        return selectedClusters;
    }

    /**
     * Deletes all rows with this cluster id; false when none existed or on error.
     */
    public static boolean deleteUserBabyClusters(final Context appContext,  String clusterId) {
        boolean result = true;
        try {
            RecordDao<UserBabyClustersRecord, Long> clusterDao = DatabaseManager.getInstance(appContext).getClusterDao();

            DeleteBuilder<UserBabyClustersRecord, Long> deleteBuilder = clusterDao.deleteBuilder();
            deleteBuilder.where().eq("cluster_id", clusterId);

            int res = clusterDao.delete(deleteBuilder.prepare());
            result = res > 0;
        } catch (Exception e) {
            Logger2.error(TAG, "delete user baby clusters failed", e);
            result = false;
        }
        return result;
    }

    /**
     * Logs the count at error level and each record's id, album, selected and uploaded state at
     * info level, all prefixed with the given label.
     */
    public static void dump(final String prefix, List<UserBabyClustersRecord> clustersRecords) {
        Logger2.error(TAG, "%s UserBabyClusterRecord %d clusters", prefix, CollectionUtils2.size(clustersRecords));

        if (CollectionUtils2.isNotEmpty(clustersRecords)) {
            for (UserBabyClustersRecord record : clustersRecords) {
                Logger2.info(TAG, "%s UserBabyClustersRecord cluster name %s, album %s , selected %s , uploaded %s", prefix,
                        record.getClusterId(), record.getAlbumId(), record.isSelected(), record.isCoreFaceUploaded());
            }
        } else {
            Logger2.error(TAG, "%s UserBabyClusterRecord empty clusters", prefix);
        }
    }
}
