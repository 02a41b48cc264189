/*
 * Static helpers over the album photo table, each taking the DAO from OgaDatabaseHelper's
 * singleton and turning SQL errors into a logged false or null. Rows are matched by sha1 and
 * album_id. media_status "custom" marks photos picked for an album, "deleted" marks rows
 * soft-deleted by markDeleted, and remote_id 0 marks rows not yet on the server. createRecord and
 * fromClusterPicItem build new custom rows with remote id 0, saveIfAbsent and saveBatch store them
 * without duplicating sha1 plus album, and most query methods read back only custom rows.
 */
package com.xiaomi.oga.repo.tables;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class AlbumPhotoTable {

  /**
   * Writes through ORMLite's createOrUpdate, which inserts or updates according to the record's
   * id; returns true only when at least one row changed.
   */
  public static boolean saveRecord(AlbumPhotoRecord albumPhotoRecord) {

    // A record with an empty sha1 is refused before touching the database, since every lookup in
    // this class matches rows by sha1.
    if (StringUtils.isEmpty(albumPhotoRecord.getSha1())) {
      Logger.error("Oga:AlbumPhotoTable", "sha1 is empty in record %s", albumPhotoRecord);
      return false;
    }
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      Dao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      Dao.CreateOrUpdateStatus status = photoDao.createOrUpdate(albumPhotoRecord);
      boolean succ = status.getNumLinesChanged() > 0;
      Logger.verbose("Oga:AlbumPhotoTable", "insert or update album record result %s, %s, %s, %s",
          albumPhotoRecord, status.getNumLinesChanged(), status.isCreated(), status.isUpdated());
      return succ;
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "insert album photos failed ", e);
    }
    return false;
  }


  /**
   * Stores the record only when no row of any status, deleted included, has the same sha1 and
   * album id; otherwise returns false without writing.
   */
  public static boolean saveIfAbsent(AlbumPhotoRecord record) {
    AlbumPhotoRecord match = findBySha1AndAlbum(record.getSha1(), record.getAlbumId());
    if (match == null) {
      return saveRecord(record);
    } else {
      Logger.error("Oga:AlbumPhotoTable", "exist record, not insert again %s", match);
      return false;
    }
  }

  /**
   * Hard-deletes every row of the album regardless of status; returns false both when the delete
   * throws and when the album had no rows.
   */
  public static boolean deleteByAlbumId(long albumId) {
    try {
      Dao<AlbumPhotoRecord, Long> albumPhotoDao = OgaDatabaseHelper.getInstance().getAlbumPhotoDao();
      DeleteBuilder<AlbumPhotoRecord, Long> builder = albumPhotoDao.deleteBuilder();
      builder.where().eq("album_id", albumId);
      return albumPhotoDao.delete(builder.prepare()) > 0;
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "delete album photos failed ", e);
      return false;
    }
  }

  /**
   * Stores original under the album named in mediaInfo. A matching custom row blocks the write and
   * returns false, while a matching row of any other status, such as "deleted", is removed by id
   * so original takes its place.
   */
  public static boolean saveFromMediaInfo(AlbumPhotoRecord original, MediaInfo mediaInfo) {
    Dao<AlbumPhotoRecord, Long> photoDao = OgaDatabaseHelper.getInstance().getAlbumPhotoDao();
    AlbumPhotoRecord match = findBySha1AndAlbum(original.getSha1(), mediaInfo.getAlbumId());

    if (match != null) {
      if ("custom".equals(match.getMediaStatus())) {
        Logger.error("Oga:AlbumPhotoTable", "exist record, not insert again %s", match);
        return false;
      } else {
        // Delete if not selected custom photo
        try {
          // If this delete fails the method returns before original is written, so the old row
          // stays untouched.
          photoDao.deleteById(match.getId());
        } catch (SQLException e) {
          Logger.error("Oga:AlbumPhotoTable", "delete photo record failed %s", match);
          return false;
        }
      }
    }
    try {
      if (mediaInfo != null) {
        // The server fields are copied onto the caller's object before the write, so original
        // stays changed even when the write then fails.
        original.updateFromMediaInfo(mediaInfo);
      }
      return photoDao.createOrUpdate(original).getNumLinesChanged() > 0;
    } catch (Exception e) {
      Logger.error("Oga:AlbumPhotoTable", "insert album photos with mediainfo failed ", e);
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Passes an empty column array, which selects every column because selectColumns is applied only
   * to a non-empty array.
   */
  public static List<AlbumPhotoRecord> queryCustomPhotos() {
    return queryCustomPhotos(new String[0]);
  }

  /**
   * Returns the custom rows of every album, limited to the named columns when any are given;
   * returns null on an SQL error.
   */
  public static List<AlbumPhotoRecord> queryCustomPhotos(String... columns) {
    try {
      Dao<AlbumPhotoRecord, Long> photoDao = OgaDatabaseHelper.getInstance().getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      queryBuilder.where().eq("media_status", "custom");
      if (CollectionUtils.isNotEmpty(columns)) {
        queryBuilder.selectColumns(columns);
      }
      return queryBuilder.query();
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "query album photos of cared columns %s failed", Logger.ArrayFormatter.format(columns), e);
      return null;
    }
  }

  public static List<AlbumPhotoRecord> queryByAlbum(long albumId) {
    return queryByAlbumAndKind(albumId, MediaKind.ALL);
  }

  /**
   * Returns the custom rows of one album, further narrowed by media_type unless mediaType is ALL.
   * For example, VIDEO adds media_type = "video", while PHOTO adds media_type = "image".
   */
  public static List<AlbumPhotoRecord> queryByAlbumAndKind(long albumId, MediaKind mediaType, String... columns) {
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      Dao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      Where<AlbumPhotoRecord, Long> queryConditions = queryBuilder.where().eq("media_status",
              "custom").and().eq("album_id", albumId);
      if (mediaType != MediaKind.ALL) {
        // Every kind other than VIDEO maps to "image", the value that createRecord and
        // fromClusterPicItem store.
        String dbType = mediaType == MediaKind.VIDEO ? "video" : "image";
        queryConditions = queryConditions.and().eq("media_type", dbType);
      }
      if (CollectionUtils.isNotEmpty(columns)) {
        queryBuilder.selectColumns(columns);
      }
      return queryBuilder.query();
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "query album %s photos of cared columns %s failed", albumId, Logger.ArrayFormatter.format(columns), e);
      return null;
    }
  }

  /**
   * Returns the first row with this album and sha1, of any status. Returns null when there is none
   * or the query throws. It uses the same conditions as findBySha1AndAlbum.
   */
  public static AlbumPhotoRecord findBySha1InAlbum(String sha1, long albumId) {
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      TypedDao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      Where<AlbumPhotoRecord, Long> queryConditions = queryBuilder.where()
          .eq("album_id", albumId)
          .and().eq("sha1", sha1);
      List<AlbumPhotoRecord> records = photoDao.query(queryBuilder.prepare());
      if (records != null && records.size() > 0) {
        return records.get(0);
      }
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "query album photo failed", e);
    }
    return null;

  }

  /**
   * Soft-deletes by setting media_status to "deleted" on every row with this sha1 and album. The
   * rows stay, so findBySha1AndAlbum still finds them and saveIfAbsent will not re-add that sha1,
   * while saveFromMediaInfo replaces such a row.
   */
  public static boolean markDeleted(String sha1, long albumId) {
    boolean success = false;
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      TypedDao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      UpdateBuilder<AlbumPhotoRecord, Long> builder = photoDao.updateBuilder();
      UpdateBuilder<AlbumPhotoRecord, Long> update = builder.updateColumnValue("media_status",
          "deleted");
      Where<AlbumPhotoRecord, Long> where = update.where().eq("sha1", sha1)
          .and().eq("album_id", albumId);
      // True when at least one row changed; false when no row matched or the update threw.
      success = photoDao.update(builder.prepare()) > 0;
      Logger.info("Oga:AlbumPhotoTable", "removing %s, %s", sha1, success);
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "update album photos failed ", e);
    }
    return success;
  }

  /**
   * Query media from local database which might be transferred to remote server
   */
  public static List<AlbumPhotoRecord> queryNotUploaded(long albumId) {
    // Stays null when the query throws, so callers get null rather than an empty list.
    List<AlbumPhotoRecord> records = null;
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      TypedDao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      // A row qualifies only with a local path, this album, remote_id 0 and custom status, which
      // is what createRecord and fromClusterPicItem produce once the record is stored in this
      // album.
      Where<AlbumPhotoRecord, Long> queryConditions = queryBuilder.where()
          .isNotNull("local_path")
          .and().eq("album_id", albumId)
          .and().eq("remote_id", 0)
          .and().eq("media_status", "custom");
      records = photoDao.query(queryBuilder.prepare());
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "query album photos failed", e);
    }
    return records;
  }

  /**
   * Builds an unsaved record filled only from the server's media info.
   */
  public static AlbumPhotoRecord createFromMediaInfo(MediaInfo serverMedia) {
    AlbumPhotoRecord albumPhotoRecord = new AlbumPhotoRecord();
    albumPhotoRecord.updateFromMediaInfo(serverMedia);
    return albumPhotoRecord;
  }

  /**
   * Applies the server fields to record in memory, then updates the row with record's id. Returns
   * true when a row changed; record keeps the new values even when nothing changed or the update
   * threw.
   */
  public static boolean updateRecord(AlbumPhotoRecord record, MediaInfo serverMedia) {
    record.updateFromMediaInfo(serverMedia);
    try {
      Dao<AlbumPhotoRecord, Long> photoDao = OgaDatabaseHelper.getInstance().getAlbumPhotoDao();
      boolean result = photoDao.update(record) > 0;
      if (result) {
        Logger.info("Oga:AlbumPhotoTable", "Update local succ, record=%s", record);
      } else {
        Logger.info("Oga:AlbumPhotoTable", "Update local failed");
      }
      return result;
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "delete album photos failed", e);
    }
    return false;
  }

  /**
   * Returns the first row with this remote id, of any album or status, or null when none matches
   * or the query throws.
   */
  public static AlbumPhotoRecord findByRemoteId(long remoteId) {
    try {
      Dao<AlbumPhotoRecord, Long> photoDao = OgaDatabaseHelper.getInstance().getAlbumPhotoDao();
      List<AlbumPhotoRecord> records = photoDao.queryForEq("remote_id", remoteId);
      if (CollectionUtils.isNotEmpty(records)) {
        return records.get(0);
      }
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "get photo by remoteId failed", e);
    }
    return null;
  }

  /**
   * Like findBySha1InAlbum, but only counts custom rows; RecentImages uses it to drop recent
   * photos already picked for the album.
   */
  public static AlbumPhotoRecord findCustomBySha1InAlbum(String sha1, long albumId) {
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      TypedDao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      Where<AlbumPhotoRecord, Long> queryConditions = queryBuilder.where()
          .eq("sha1", sha1)
          .and().eq("album_id", albumId)
          .and().eq("media_status", "custom");
      List<AlbumPhotoRecord> records = photoDao.query(queryBuilder.prepare());

      if (CollectionUtils.isNotEmpty(records)) {
        return records.get(0);
      }
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "get photo by remoteId failed", e);
    }
    return null;
  }

  /**
   * Returns every row with this sha1 across all albums and statuses, using the same query as
   * findAllBySha1; returns null on an SQL error.
   */
  public static List<AlbumPhotoRecord> queryBySha1(String sha1) {
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      TypedDao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      Where<AlbumPhotoRecord, Long> queryConditions = queryBuilder.where()
          .eq("sha1", sha1);
      return photoDao.query(queryBuilder.prepare());
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "get photo by sha1 failed", sha1, e);
    }
    return null;
  }

  /**
   * albumId is compared against album_id. Returns the first match of any status, or null.
   */
  public static AlbumPhotoRecord findBySha1AndAlbum(String sha1, long albumId) {
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      TypedDao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      Where<AlbumPhotoRecord, Long> queryConditions = queryBuilder.where()
          .eq("sha1", sha1)
          .and().eq("album_id", albumId);
      List<AlbumPhotoRecord> records = photoDao.query(queryBuilder.prepare());

      if (CollectionUtils.isNotEmpty(records)) {
        return records.get(0);
      }
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "get photo by sha1 %s, album %s failed", sha1, albumId, e);
    }
    return null;
  }

  public static List<AlbumPhotoRecord> findAllBySha1(String sha1) {
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      TypedDao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      Where<AlbumPhotoRecord, Long> queryConditions = queryBuilder.where()
          .eq("sha1", sha1);
      return photoDao.query(queryBuilder.prepare());
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "get photo by remoteId failed", e);
    }
    return null;
  }

  /**
   * Returns the custom rows of one album whose day_time equals dateInt, the day value that the
   * record builders derive with PhotoDates.toDateInt.
   */
  public static List<AlbumPhotoRecord> queryByDayInAlbum(long dateInt, long albumId) {
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      TypedDao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = photoDao.queryBuilder();
      // Passing false to orderBy sorts by date_taken descending, so the newest photo of the day
      // comes first.
      queryBuilder.orderBy("date_taken", false);
      Where<AlbumPhotoRecord, Long> queryConditions = queryBuilder.where().eq("day_time", dateInt)
              .and().eq("album_id", albumId).and().eq("media_status",
                      "custom");
      return photoDao.query(queryBuilder.prepare());
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "get photo by remoteId failed", e);
    }
    return null;
  }

  /**
   * Builds an unsaved custom image record from a cluster picture: sha1 from its path, taken time
   * and day from PhotoDates, and the face box from the item. No album id is set here, so it keeps
   * AlbumPhotoRecord's default until the caller sets one.
   */
  public static AlbumPhotoRecord fromClusterPicItem(Cluster.ClusterPicItem clusterPicItem) {
    String path = clusterPicItem.getImagePath();
    String sha1 = PhotoUtils.sha1OfPath(path);
    // Without a sha1, saveRecord would refuse the record, so null is returned instead.
    if (CollectionUtils.isEmpty(sha1)) {
      return null;
    }
    AlbumPhotoRecord record = new AlbumPhotoRecord();
    record.setDateTaken(PhotoDates.getPhotoTime(path));
    record.setDayTime(PhotoDates.toDateInt(record.getDateTaken()));
    record.setLocalPath(path);
    record.setSha1(sha1);
    record.setSelectFaceInfo(clusterPicItem.getFaceX(), clusterPicItem.getFaceY(),
        clusterPicItem.getFaceW(), clusterPicItem.getFaceH());
    // Remote id 0 with custom status is exactly what queryNotUploaded selects.
    record.setRemoteId(0L);
    record.setMediaStatus("custom");
    record.setMediaType("image");
    return record;
  }

  public static AlbumPhotoRecord createRecord(ImageFaceFeature imageFaceFeatureNode) {
    return createRecord(0l, imageFaceFeatureNode);
  }

  /**
   * Builds an unsaved custom image record for one face in the given album. Returns null when the
   * path is empty or hashing throws; otherwise it fills sha1, taken time, day and face box from
   * the feature node.
   */
  public static AlbumPhotoRecord createRecord(long albumId, ImageFaceFeature imageFaceFeatureNode) {
    String path = imageFaceFeatureNode.getImagePath();
    if (StringUtils.isEmpty(path)) {
      Logger.error("Oga:AlbumPhotoTable", "empty file path %s", imageFaceFeatureNode);
      return null;
    }
    // One timer covers first the hashing and then the taken-time lookup, and each step is logged
    // separately.
    long timing = Logger.startTiming();
    File file = new File(path);
    String sha1 = null;
    try {
      sha1 = PhotoUtils.computeSha1(file);
    } catch (NoSuchAlgorithmException | IOException e) {
      Logger.error("Oga:AlbumPhotoTable", "failed to calculate sha1, file existed %B", file.exists(), e);
      return null;
    }
    // An empty sha1 is only logged: the record is still built and returned, and saveRecord would
    // refuse it later.
    if (StringUtils.isEmpty(sha1)) {
      Logger.error("Oga:AlbumPhotoTable", "failed to calculate sha1 %s", imageFaceFeatureNode);
    }
    Logger.logTiming(timing, true, "Calculate Sha1 ");
    AlbumPhotoRecord record = new AlbumPhotoRecord();
    record.setAlbumId(albumId);
    record.setDateTaken(PhotoDates.getPhotoTime(path));
    record.setDayTime(PhotoDates.toDateInt(record.getDateTaken()));
    Logger.logTiming(timing, false, "Calculate taken time");
    record.setLocalPath(path);
    record.setSha1(sha1);
    record.setSelectFaceInfo(imageFaceFeatureNode.getFaceX(), imageFaceFeatureNode.getFaceY(),
        imageFaceFeatureNode.getFaceWidth(), imageFaceFeatureNode.getFaceHeight());
    record.setRemoteId(0L);
    record.setMediaStatus("custom");
    record.setMediaType("image");
    return record;
  }

  /**
   * Every saveIfAbsent call runs inside one callBatchTasks. saveIfAbsent catches its own SQL
   * errors, so one failing record does not stop the rest. False when the batch itself fails.
   */
  private static boolean saveBatchTasks(final List<AlbumPhotoRecord> records) {
    try {
      OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
      Dao<AlbumPhotoRecord, Long> photoDao = helper.getAlbumPhotoDao();
      // ORMLite's callBatchTasks runs the callable as one batch on the DAO's connection.
      photoDao.callBatchTasks(new Callable() {
        @Override
        public Object call() {
          // A null list throws here, and the catch below turns that into false.
          for (AlbumPhotoRecord record : records) {
            saveIfAbsent(record);
          }
          return null;
        }
      });
      return true;
    } catch (Exception e) {
      Logger.error("Oga:AlbumPhotoTable", "save batched album photos failed ", e);
    }
    return false;
  }

  /**
   * False when the batch fails. A record skipped or failing inside it still leaves true, so true
   * does not mean every record was stored.
   */
  public static boolean saveBatch(final List<AlbumPhotoRecord> records) {
    Logger.debug("Oga:AlbumPhotoTable", "save batch album photo records, input album photo records size %s", CollectionUtils.size(records));
    try {
      return saveBatchTasks(records);
    } catch (Exception e) {
      Logger.error("Oga:AlbumPhotoTable", "save batched album photos failed ", e);
    }
    return false;
  }

  /**
   * Returns true when no row of any status has this album id, and false when a query error occurs,
   * so an error reads as not empty. An album holding only deleted rows is not empty here, even
   * though queryByAlbum returns nothing for it.
   */
  public static boolean isAlbumEmpty(long albumId) {
    OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
    Dao<AlbumPhotoRecord, Long> dao = helper.getAlbumPhotoDao();
    try {
      QueryBuilder<AlbumPhotoRecord, Long> queryBuilder = dao.queryBuilder();
      Where<AlbumPhotoRecord, Long> queryConditions =
              queryBuilder.where().eq("album_id", albumId);
      // queryForFirst fetches at most one row, which is enough to decide emptiness.
      AlbumPhotoRecord photo = queryBuilder.queryForFirst();
      return photo == null;
    } catch (SQLException e) {
      Logger.error("Oga:AlbumPhotoTable", "failed to check exists", e);
    }
    return false;
  }

  /**
   * Chooses the media_type filter in queryByAlbumAndKind; PHOTO matches rows stored with
   * media_type "image".
   */
  public enum MediaKind {
    VIDEO,
    PHOTO,
    ALL
  }

  /** When this table last synced; BabyAlbumModel.clearAllCaches sets it back to 0. */
  private static volatile long lastSyncTime;

  /**
   * The field is volatile, so a time written on one thread is seen by readers on other threads.
   */
  public static void setLastSyncTime(long time) {
    lastSyncTime = time;
  }
}
