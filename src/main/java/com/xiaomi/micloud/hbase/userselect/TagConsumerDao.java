/*
 * Keeps one row per user in a single column family that tracks a tagging job: status, first and
 * latest start times, an optional version, end time, the last successful tag and the count of
 * images done. Each public method turns the user id into a row key through getRowKey, builds a Put
 * or Get on the family CF and hands it to the client. A job start goes through
 * insertOrUpdateTagConsumerRecord, which first tries a conditional insert and falls back to
 * refreshing the start fields. Progress and finish then go through the update methods, and
 * getTagConsumerRecord reads the row back through the converter.
 */
package com.xiaomi.micloud.hbase.userselect;

import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.infra.hbase.client.HException;
import com.xiaomi.micloud.hbase.columndata.TagConsumerColumnData;
import com.xiaomi.micloud.hbase.converter.TagConsumerConverter;
import com.xiaomi.micloud.hbase.rowkey.TagConsumerRowKey;
import com.xiaomi.micloud.hbase.schema.FaceTaggingColumnSchema;
import com.xiaomi.micloud.thrift.gallery.face.FullHandleStatus;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import org.apache.commons.lang3.Validate;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagConsumerDao {

  /**
   * Fixed per instance; every read and write names this table.
   */
  private final String tableName;
  private final HBaseClientInterface client;
  private static final byte[] CF = FaceTaggingColumnSchema.cFTagConsumer;
  private static final String DEFAULT_TABLE_NAME = "gallery_taginfo_consumer";
  /**
   * Stays null when the Configuration constructor is used, since that path builds the client
   * straight from the configuration.
   */
  private String hBaseConfigZkUri;
  private final TagConsumerConverter converter = new TagConsumerConverter();
  private static final Logger LOGGER = LoggerFactory.getLogger(TagConsumerDao.class);

  /**
   * Resolves a config URI from the ZooKeeper servers plus a fixed node and targets the default
   * table; an HException is logged and rethrown unchecked, so a failed setup makes construction
   * fail.
   */
  public TagConsumerDao() {
    try {
      tableName = DEFAULT_TABLE_NAME;
      hBaseConfigZkUri = HConfigUtil.getBusinessConfigZkUriDirectly(
          ZKFacade.getZKSettings().getZKServers(), Constants.HBASE_MICLOUD_FACE_TAGGING_NODE);
      client = HBaseClientFactory.getSingletonClient(hBaseConfigZkUri, true,true);
    } catch (HException e) {
      LOGGER.error("initial hBase error. tableName:{}", DEFAULT_TABLE_NAME, e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Same as the default constructor, but the ZooKeeper node and the table are chosen by the
   * caller.
   */
  public TagConsumerDao(String tableZkPath, String tableName) {
    try {
      this.tableName = tableName;
      hBaseConfigZkUri = HConfigUtil.getBusinessConfigZkUriDirectly(
          ZKFacade.getZKSettings().getZKServers(), tableZkPath);
      client = HBaseClientFactory.getSingletonClient(hBaseConfigZkUri, true,true);
    } catch (HException e) {
      LOGGER.error("initial hBase error. tableName:{}", tableName, e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Reads the table name from the configuration key; if that key is absent, tableName is null.
   */
  public TagConsumerDao(Configuration configuration) {
    tableName = configuration.get(Constants.TAG_INFO_CONSUMER_TABLE_NAME_KEY);
    try {
      client = HBaseClientFactory.getSingletonClient(configuration);
    } catch (HException e) {
      LOGGER.error("initial hBase error. tableName:{}", tableName, e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Always returns true. A false from the conditional insert means the row already has a
   * FirstTime; the row is then refreshed with PROCESSING and a new BeginTime, while FirstTime and
   * Version keep their old values.
   */
  public boolean insertOrUpdateTagConsumerRecord(long userId, String version) {
    byte[] rowKey = getRowKey(userId);
    boolean insertSuccess = checkNullAndPutTagConsumerRecord(rowKey, version);
    if (!insertSuccess) {
      updateBeginTime(rowKey);
      insertSuccess = true;
    }
    return insertSuccess;
  }

//插入Tag结果表记录，并且返回是否可以继续处理所用的flag
  public boolean checkNullAndPutTagConsumerRecord(long userId, String version) {
    // Public overload; a userId of zero or below fails in getRowKey before any write.
    byte[] rowKey = getRowKey(userId);
    return checkNullAndPutTagConsumerRecord(rowKey, version);
  }

  private boolean checkNullAndPutTagConsumerRecord(byte[] rowKey, String version) {
    Put put = new Put(rowKey);

    //status
    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.Status.getValue(),
        Bytes.toBytes(FullHandleStatus.PROCESSING.getValue()));

    //firsttime begintime
    long currentDate = System.currentTimeMillis();
    // FirstTime and BeginTime get the same millisecond. FirstTime is also the cell the final
    // conditional put compares EQUAL to null, so the insert targets a row with no FirstTime yet,
    // and the callers treat a false result as an existing row.
    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.FirstTime.getValue(),
        Bytes.toBytes(currentDate));

    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.BeginTime.getValue(),
        Bytes.toBytes(currentDate));

    //version
    if (version != null) {
      // A null version leaves the Version cell out of the Put entirely.
      put.add(CF,
          FaceTaggingColumnSchema.TagConsumerQualifier.Version.getValue(),
          Bytes.toBytes(version));
    }

    //check null
    return client.checkNullAndPut(tableName,
        rowKey,
        CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.FirstTime.getValue(),
        CompareFilter.CompareOp.EQUAL,
        null,
        put);
  }

  public void updateBeginTime(long userId) {
    byte[] rowKey = getRowKey(userId);
    updateBeginTime(rowKey);
  }

  /**
   * Leaves FirstTime, Version and the progress columns as they are; the put is unconditional, so
   * it also creates the row if it is missing.
   */
  private void updateBeginTime(byte[] rowKey) {
    Put put = new Put(rowKey);

    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.Status.getValue(),
        Bytes.toBytes(FullHandleStatus.PROCESSING.getValue()));

    long currentDate = System.currentTimeMillis();
    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.BeginTime.getValue(),
        Bytes.toBytes(currentDate));

    client.put(tableName, put);
  }


  /**
   * SuccessImageNum is written from an int (four bytes) while SuccessTag is a long (eight bytes),
   * so readers must decode each at its own width.
   */
  public void updateTagAndSuccessNum(long userId, long lastTag, int successNum) {
    byte[] rowKey = getRowKey(userId);
    Put put = new Put(rowKey);
    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.SuccessTag.getValue(),
        Bytes.toBytes(lastTag));
    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.SuccessImageNum.getValue(),
        Bytes.toBytes(successNum));
    client.put(tableName, put);
  }

  public void updateTagSuccessTag(long userId, long lastTag) {
    byte[] rowKey = getRowKey(userId);
    Put put = new Put(rowKey);
    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.SuccessTag.getValue(),
        Bytes.toBytes(lastTag));
    client.put(tableName, put);
  }

  /**
   * EndTime is stamped only for SUCCESS and PARTSUCCESS; any other status rewrites Status alone
   * and leaves an earlier EndTime in place.
   */
  public void updateStatus(long userId, FullHandleStatus status) {
    byte[] rowKey = getRowKey(userId);
    Put put = new Put(rowKey);
    put.add(CF,
        FaceTaggingColumnSchema.TagConsumerQualifier.Status.getValue(),
        Bytes.toBytes(status.getValue()));
    if (status == FullHandleStatus.SUCCESS || status == FullHandleStatus.PARTSUCCESS) {
      put.add(CF,
          FaceTaggingColumnSchema.TagConsumerQualifier.EndTime.getValue(),
          Bytes.toBytes(System.currentTimeMillis()));
    }
    client.put(tableName, put);
  }

  /**
   * Reads only the CF family of the row and hands the Result to the converter to build the record
   * object.
   */
  public TagConsumerColumnData getTagConsumerRecord(long userId) {
    byte[] rowKey = getRowKey(userId);
    Get get = new Get(rowKey);
    get.addFamily(CF);
    Result result = client.get(tableName, get);
    return converter.convert(result);
  }

  /**
   * Validate.isTrue throws IllegalArgumentException for zero or negative ids, so every method
   * keyed by userId rejects them before touching the table.
   */
  private byte[] getRowKey(long userId) {
    Validate.isTrue(userId > 0);
    return new TagConsumerRowKey(userId).toKey();
  }
}
