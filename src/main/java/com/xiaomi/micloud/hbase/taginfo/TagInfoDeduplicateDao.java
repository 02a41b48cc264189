/*
 * Reads and writes deduplicate records in an HBase table through a shared client, using
 * TagInfoDeduplicateConverter for both directions. The constructor resolves the config location
 * through ZooKeeper and picks the table, falling back to defaults when names are blank. Writes
 * come as an unconditional put or a put that applies only while the row has no status cell; reads
 * fetch the info family plus the whole data family, one version column, or one column per id in a
 * batch.
 */
package com.xiaomi.micloud.hbase.taginfo;

import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.infra.hbase.client.HException;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.common.Pair;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagInfoDeduplicateDao {
    private final static Logger LOGGER = LoggerFactory.getLogger(TagInfoDeduplicateDao.class);

    private final String tableName;
    private final HBaseClientInterface client;

    private final TagInfoDeduplicateConverter deduplicateConverter;

    /**
     * Set once in the constructor from the chosen config node.
     */
    private String hBaseConfigZkUri;

    /**
     * Blank or null names select the default config node and table. An HException is logged and
     * rethrown as RuntimeException, so no instance exists without a client.
     */
    public TagInfoDeduplicateDao(String hBaseConfigName, String tableName) {
        deduplicateConverter = new TagInfoDeduplicateConverter();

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
                this.tableName = Constants.GALLERY_TAGINFO_DUPLICATE_TABLE_NAME;
            }

            this.client = HBaseClientFactory.getSingletonClient(hBaseConfigZkUri, true, true);
        } catch (HException e) {
            LOGGER.error("initial hBase error. tableName:{}", tableName, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * A blank key fails with IllegalArgumentException and a null value with NullPointerException
     * from Validate. Returns true whenever the put call returns.
     */
    public boolean insertOrUpdateDeduplicateData(String rowKey, TagInfoDeduplicateColumnData value) {
        Validate.isTrue(StringUtils.isNotBlank(rowKey));
        Validate.notNull(value);

        Put put = new Put(Bytes.toBytes(rowKey));
        this.deduplicateConverter.convert(value, put);
        //put会用临时构建的put覆盖同行同列，若不存在则进行新建
        this.client.put(tableName, put);
        return true;
    }

    /**
     * Same checks as the unconditional write. The put applies only when the row has no info status
     * cell and the client's result is returned, so inserting twice for one key yields false the
     * second time with the row unchanged.
     */
    public boolean insertTagDeduplicateData(String rowKey, TagInfoDeduplicateColumnData value) {
        Validate.isTrue(StringUtils.isNotBlank(rowKey));
        Validate.notNull(value);

        Put put = new Put(Bytes.toBytes(rowKey));
        this.deduplicateConverter.convert(value, put);
        //行列值为null则需要添加，不为空则不予覆盖
        return this.client.checkNullAndPut(tableName, Bytes.toBytes(rowKey),
                TagInfoColumnSchema.columnFamilyDeduplicateInfo,
                TagInfoColumnSchema.InfoQualifier.Status.getValue(), CompareFilter.CompareOp.EQUAL, null, put);
    }

    /**
     * Without content only the info family is read, so contentMap stays null; a missing row gives
     * null.
     */
    public TagInfoDeduplicateColumnData getTagDeduplicateData(String rowKey, boolean needContent) {
        Validate.isTrue(StringUtils.isNotBlank(rowKey));

        Get tagInfoGet = new Get(Bytes.toBytes(rowKey));
        tagInfoGet.addFamily(TagInfoColumnSchema.columnFamilyDeduplicateInfo);

        if (needContent) {
            tagInfoGet.addFamily(TagInfoColumnSchema.columnFamilyDeduplicateData);
        }

        Result tagInfoResult = this.client.get(tableName, tagInfoGet);
        return this.deduplicateConverter.convert(tagInfoResult);
    }

    public TagInfoDeduplicateColumnData getTagDeduplicateDataWithVersion(
            String rowKey, String version) {
        Validate.isTrue(StringUtils.isNotBlank(rowKey));

        Get tagInfoGet = new Get(Bytes.toBytes(rowKey));
        tagInfoGet.addFamily(TagInfoColumnSchema.columnFamilyDeduplicateInfo);
        // Only the data column named by version is fetched, so contentMap holds at most that one
        // entry.
        tagInfoGet.addColumn(TagInfoColumnSchema.columnFamilyDeduplicateData,
                Bytes.toBytes(version));

        Result tagInfoResult = this.client.get(tableName, tagInfoGet);
        return this.deduplicateConverter.convert(tagInfoResult);
    }

    public List<Pair<String, TagInfoDeduplicateColumnData>> batchGetTagDeduplicateData(
            Set<Pair<String, String>> idAndVersionSet) {
        // A null or empty set fails validation; each pair is an id and a data column name, and the
        // same id with two versions makes two Gets.
        Validate.isTrue(CollectionUtils.isNotEmpty(idAndVersionSet));

        List<Get> gets = new ArrayList<Get>();
        for (Pair<String, String> idAndVersion : idAndVersionSet) {
            Get tagInfoGet = new Get(Bytes.toBytes(idAndVersion.getFirst()));
            tagInfoGet.addFamily(TagInfoColumnSchema.columnFamilyDeduplicateInfo);
            tagInfoGet.addColumn(TagInfoColumnSchema.columnFamilyDeduplicateData,
                    Bytes.toBytes(idAndVersion.getSecond()));
            gets.add(tagInfoGet);
        }

        Result[] hBaseResults = this.client.parallelGet(tableName, gets);
        List<Pair<String, TagInfoDeduplicateColumnData>> results =
                new ArrayList<Pair<String, TagInfoDeduplicateColumnData>>();

        for (Result result : hBaseResults) {
            // A missing row comes back as an empty Result, which the converter turns into a null
            // record.
            results.add(Pair.create(Bytes.toString(result.getRow()),
                    this.deduplicateConverter.convert(result)));
        }

        return results;
    }
}
