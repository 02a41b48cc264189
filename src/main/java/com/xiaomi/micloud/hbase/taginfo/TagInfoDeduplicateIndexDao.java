/*
 * Keeps a start-time index in its own HBase table: one cell per row key, in family T under
 * qualifier t, holding the time as an 8-byte long. TagDuplicateWithIndexDao writes it while a
 * record is processing and deletes it when the record finishes. Construction resolves config and
 * table the same way as the record DAO, with its own default table.
 */
package com.xiaomi.micloud.hbase.taginfo;

import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.infra.hbase.client.HException;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagInfoDeduplicateIndexDao {
    private final static Logger LOGGER = LoggerFactory.getLogger(
            TagInfoDeduplicateIndexDao.class);

    private final String tableName;
    private final HBaseClientInterface client;

    private String hBaseConfigZkUri;

    /**
     * Blank names fall back to the default config node and the index table's default name; an
     * HException becomes a RuntimeException after logging.
     */
    public TagInfoDeduplicateIndexDao(String hBaseConfigName, String tableName) {
        try {
            if (StringUtils.isNotBlank(hBaseConfigName)) {
                this.hBaseConfigZkUri = HConfigUtil.getBusinessConfigZkUriDirectly(
                        ZKFacade.getZKSettings().getZKServers(), hBaseConfigName);
            } else {
                this.hBaseConfigZkUri = HConfigUtil.getBusinessConfigZkUriDirectly(
                        ZKFacade.getZKSettings().getZKServers(), Constants.HBASE_MICLOUD_FACE_TAGGING_NODE);
            }

            if (StringUtils.isNotBlank(tableName)) {
                this.tableName = tableName;
            } else {
                this.tableName = Constants.GALLERY_TAGINFO_DUPLICATE_INDEX_TABLE_NAME;
            }

            this.client = HBaseClientFactory.getSingletonClient(hBaseConfigZkUri, true, true);
        } catch (HException e) {
            LOGGER.error("initial hBase error. tableName:{}", tableName, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Overwrites the index cell; a blank key fails validation.
     */
    public void insertOrUpdateIndexData(String rowKey, long timeStamp) {
        Validate.isTrue(StringUtils.isNotBlank(rowKey));

        Put put = new Put(Bytes.toBytes(rowKey));
        put.add(TagInfoColumnSchema.columnFamilyDeduplicateIndex,
                TagInfoColumnSchema.DataIndexQualifier.StartTime.getValue(),
                Bytes.toBytes(timeStamp));
        this.client.put(tableName, put);
    }

    public void deleteIndexData(String rowKey) {
        Validate.isTrue(StringUtils.isNotBlank(rowKey));

        Delete delete = new Delete(Bytes.toBytes(rowKey));
        // deleteColumns removes every version of the index cell and leaves any other columns in
        // the row.
        delete.deleteColumns(TagInfoColumnSchema.columnFamilyDeduplicateIndex,
                TagInfoColumnSchema.DataIndexQualifier.StartTime.getValue());
        this.client.delete(tableName, delete);
    }

    /**
     * Returns null when the row or cell is absent; otherwise the stored long, so a written 1000
     * reads back as 1000.
     */
    public Long getIndexData(String rowKey) {
        Validate.isTrue(StringUtils.isNotBlank(rowKey));

        Get get = new Get(Bytes.toBytes(rowKey));
        get.addColumn(TagInfoColumnSchema.columnFamilyDeduplicateIndex,
                TagInfoColumnSchema.DataIndexQualifier.StartTime.getValue());
        Result result = this.client.get(tableName, get);
        if (result == null || result.isEmpty()) {
            return null;
        }
        // The Get asked only for this column, so a non-empty result holds it.
        KeyValue value = result.getColumnLatest(TagInfoColumnSchema.columnFamilyDeduplicateIndex,
                TagInfoColumnSchema.DataIndexQualifier.StartTime.getValue());
        if (value.getValue() == null) {
            return null;
        }

        // The cell must hold 8 bytes for Bytes.toLong.
        return Bytes.toLong(value.getValue());
    }
}
