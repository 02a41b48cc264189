/*
 * Stores a serialized UserClusterInfo across several cells of one HBase row and rebuilds it.
 * constructClusterResultPutRequest serializes the info and cuts it into chunks of at most
 * CELL_SIZE_LIMIT bytes via splitData. It writes the chunk count under qualifier prefix+"0" and
 * chunk i under prefix+i. reConstructClusterResultData reads the count cell, fetches chunks 1 to
 * count and concatenates them. Writer and reader must use the same prefix and column family for
 * the qualifiers to line up.
 */
package com.xiaomi.micloud.util;

import com.xiaomi.micloud.thrift.gallery.face.UserClusterInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

public class ClusterResultStoreStrategy  implements Serializable {
    public static final int CELL_SIZE_LIMIT = 2*1000*1000;

    /**
     * Maps each index to its qualifier bytes and is filled lazily, so each qualifier is encoded
     * once per instance. The same array is handed to every Put, so it must not be modified.
     */
    private Map<Integer, byte[]> resultColumnIndexToQualifierMap = new HashMap<>();
    private String columnFamilyResultQualifierPrefixName;

    public ClusterResultStoreStrategy(String columnFamilyResultQualifierPrefixName) {
        this.columnFamilyResultQualifierPrefixName = columnFamilyResultQualifierPrefixName;
    }

    public void constructClusterResultPutRequest(Put put,byte[] columnFamilyResultName, UserClusterInfo userClusterInfo){
        byte[] frData = Constants.USER_CLUSTER_INFO_TC.toBytes(userClusterInfo);
        List<byte[]> dataList = splitData(frData);

        int partNumber = dataList.size();
        // The count is stored in cell 0 as a 4-byte big-endian int. Example: 4,500,000 bytes split
        // into 2,000,000, 2,000,000 and 500,000, so cell 0 holds 3 and cells 1 to 3 hold the
        // chunks.
        put.add(columnFamilyResultName,
                getColumnQualifierByIndex(0),
                Bytes.toBytes(partNumber));
        for(int i = 1; i <= partNumber; i++){
            put.add(columnFamilyResultName,
                    getColumnQualifierByIndex(i),
                    dataList.get(i - 1));
        }
    }

    /**
     * Splits the data into chunks of at most CELL_SIZE_LIMIT bytes.
     */
    public List<byte[]> splitData(byte[] data){
        int sizeLimitPerCell = CELL_SIZE_LIMIT ;
        List<byte[]> splittedDataList = new ArrayList<>();
        // Data of exactly the limit stays a single chunk. Empty input gives one zero-length chunk,
        // so a count of 1 is still written.
        if(data.length <= sizeLimitPerCell){
            splittedDataList.add(data);
        }else {
            int restLen = data.length;
            int parsedCount = 0;
            while (restLen > 0){
                int dchunkSize = restLen < sizeLimitPerCell ? restLen : sizeLimitPerCell;
                byte[] dchunkBytes = new byte[dchunkSize];
                System.arraycopy(data, parsedCount, dchunkBytes, 0, dchunkSize);
                splittedDataList.add(dchunkBytes);
                parsedCount += dchunkSize;
                restLen -= dchunkSize;
            }
        }
        return splittedDataList;
    }

    private byte[] getColumnQualifierByIndex(int idx){
        byte[] ret = resultColumnIndexToQualifierMap.get(idx);
        if(ret == null){
            ret = Bytes.toBytes(this.columnFamilyResultQualifierPrefixName + idx);
            resultColumnIndexToQualifierMap.put(idx,ret);
        }
        return ret;
    }

    public Pair<Long, byte[]> reConstructClusterResultData(Result dataRow,byte[] columnFamilyResultName){
        Pair<Long, byte[]> ret = null;

        KeyValue partNumberCell = dataRow.getColumnLatest(columnFamilyResultName,
                getColumnQualifierByIndex(0));
        // A missing count cell means nothing was stored, and the method returns null.
        byte[] partNumberBytes  = partNumberCell == null ? null : partNumberCell.getValue();
        if(partNumberBytes != null){
            // The returned version is the timestamp of the count cell only. Chunk cells are read
            // at their latest version without checking that it matches.
            long version = partNumberCell.getTimestamp();
            int partNumber = Bytes.toInt(partNumberBytes);
            List<byte[]> dataList = new ArrayList<>();
            int len = 0;
            for(int i = 1; i <= partNumber; i++){
                byte[] data = dataRow.getValue(columnFamilyResultName,
                        getColumnQualifierByIndex(i));
                if(data == null) {
                    // A count cell whose chunks are missing aborts the read instead of returning
                    // partial data.
                    throw new RuntimeException("Data in column shouldn't be null!");
                }
                len += data.length;
                dataList.add(data);
            }

            // A single chunk is returned as is, with no copy.
            if(dataList.size() == 1){
                ret = Pair.of(version,dataList.get(0));
            }else {
                byte[] dataBytes = new byte[len];
                int partPos = 0;
                for(byte[] data : dataList){
                    System.arraycopy(data,0,dataBytes,partPos,data.length);
                    partPos += data.length;
                }
                ret = Pair.of(version,dataBytes);
            }
        }
        return ret;
    }
}
