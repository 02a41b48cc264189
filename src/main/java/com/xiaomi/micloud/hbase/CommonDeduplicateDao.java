/*
 * Reads and writes image deduplication rows in an HBase table keyed by storage id. The constructor
 * resolves the ZooKeeper config location and the table name, falling back to defaults, and obtains
 * its client from HBaseClientFactory.getSingletonClient. Rows hold a relation family, whose
 * qualifiers are mapping-id/image-id keys with integer values, and a base-info family that is read
 * only on request. CommonDeduplicateConverter translates between rows and
 * CommonDeduplicateColumnData in both directions.
 */
package com.xiaomi.micloud.hbase;

import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.infra.hbase.client.HException;
import com.xiaomi.micloud.hbase.columndata.CommonDeduplicateColumnData;
import com.xiaomi.micloud.hbase.converter.CommonDeduplicateConverter;
import com.xiaomi.micloud.hbase.rowkey.MappingIdImageIdMap;
import com.xiaomi.micloud.hbase.schema.CommonColumnSchema;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.common.Pair;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonDeduplicateDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonDeduplicateDao.class);
    private final String tableName;
    private final HBaseClientInterface client;
    private final CommonDeduplicateConverter deduplicateConverter = new CommonDeduplicateConverter();
    private String hBaseConfigZkUri;

    /**
     * A blank argument selects the default face tagging node or the default duplicate table. An
     * HException during setup is logged and rethrown as a RuntimeException, so construction either
     * yields a ready client or fails.
     */
    public CommonDeduplicateDao(String hBaseConfigZkUri, String tableName) {
        try {
            if(StringUtils.isNotBlank(hBaseConfigZkUri)) {
                this.hBaseConfigZkUri = HConfigUtil.getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(), hBaseConfigZkUri);
            }else
                this.hBaseConfigZkUri = HConfigUtil.getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(), Constants.HBASE_MICLOUD_FACE_TAGGING_NODE);

            if(StringUtils.isNotBlank(tableName)) {
                this.tableName = tableName;
            }else
                this.tableName = Constants.GALLERY_DUPLICATE_TABLE_NAME;

            client = HBaseClientFactory.getSingletonClient(this.hBaseConfigZkUri, true, true);
        } catch (HException e) {
            LOGGER.error("initial hBase error. tableName:{}", tableName, e);
            throw new RuntimeException(e);
        }
    }


    public boolean insertDeduplicateData(String storageId, CommonDeduplicateColumnData columnData){
        Validate.isTrue(StringUtils.isNotBlank(storageId));
        Validate.notNull(columnData);
        byte[] rowKey = Bytes.toBytes(storageId);
        Put put = new Put(rowKey);
        // Mutates the caller's columnData by stamping the current time before conversion.
        columnData.setCreateTime(System.currentTimeMillis());
        deduplicateConverter.convert(columnData, put);
        // Conditional put with EQUAL against null, applied only when the row has no CreateTime
        // cell in the relation family, so the first insert writes the full converted row.
        boolean success = client.checkNullAndPut(tableName,rowKey,CommonColumnSchema.columnFamilyRelation,
                CommonColumnSchema.RelationQualifier.CreateTime.getValue(), CompareFilter.CompareOp.EQUAL, null, put);
        // If the row already exists, only the relation entries are added, which leaves the stored
        // create time and base info untouched; the values are written as 4-byte ints.
        if(!success){
            Put relationPut = new Put(rowKey);
            for(Map.Entry<MappingIdImageIdMap,Integer> entry : columnData.getMappingIdImageIdMaps().entrySet()){
                relationPut.add(CommonColumnSchema.columnFamilyRelation, entry.getKey().toKey(), Bytes.toBytes(entry.getValue()));
            }
            client.put(tableName, relationPut);
        }
        // Returns true on both paths.
        return true;
    }

    public CommonDeduplicateColumnData getCommonDeduplicateData(String storageId, boolean needImageBaseInfo){
        Validate.isTrue(StringUtils.isNotBlank(storageId));
        byte[] rowKey = Bytes.toBytes(storageId);
        Get get = new Get(rowKey);
        get.addFamily(CommonColumnSchema.columnFamilyRelation);
        // Base info is an extra column family fetched only when asked for, which keeps the default
        // read to the relation columns.
        if(needImageBaseInfo) {
            get.addFamily(CommonColumnSchema.columnFamilyBaseInfo);
        }
        Result result = client.get(tableName,get);
        return deduplicateConverter.convert(result);
    }

    public List<Pair<String,CommonDeduplicateColumnData>> batchGetCmmonDeduplicateData(Set<String> storageId, boolean needImageBaseInfo){
        // An empty or null set fails validation instead of returning an empty list.
        Validate.isTrue(CollectionUtils.isNotEmpty(storageId));
        List<Get> gets=new ArrayList<>();
        for(String rowKey: storageId){
            Get get = new Get(Bytes.toBytes(rowKey));
            get.addFamily(CommonColumnSchema.columnFamilyRelation);
            if(needImageBaseInfo) {
                get.addFamily(CommonColumnSchema.columnFamilyBaseInfo);
            }
            gets.add(get);

        }
        Result[] res = client.parallelGet(tableName,gets);
        List<Pair<String,CommonDeduplicateColumnData>> result=new ArrayList<Pair<String, CommonDeduplicateColumnData>>();
        for(Result r:res){
            // Each key is taken from the row in the returned Result, not from the input set, and
            // the list follows the order of res.
            result.add(Pair.create(Bytes.toString(r.getRow()), deduplicateConverter.convert(r)));

        }


        return result;
    }


    public void deleteCommonDuplicateRelation(String storageId, MappingIdImageIdMap mappingIdImageIdMap){
        Validate.isTrue(StringUtils.isNotBlank(storageId));
        Validate.notNull(mappingIdImageIdMap);
        byte[] rowKey = Bytes.toBytes(storageId);
        Delete delete = new Delete(rowKey);
        // deleteColumns removes every version of this one relation qualifier, while the other
        // relations and the base info in the row remain.
        delete.deleteColumns(CommonColumnSchema.columnFamilyRelation,mappingIdImageIdMap.toKey());
        client.delete(this.tableName,delete);
    }
}
