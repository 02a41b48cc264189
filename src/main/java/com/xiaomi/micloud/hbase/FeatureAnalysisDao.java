/*
 * Stores per-mapping-id counters and a clustering status in an HBase table, and reads back the
 * rows still waiting for clustering. Each writer builds Put or Increment actions on a row key from
 * constructPrimaryKey and sends them through one client, either singly or in a batch.
 * getAllNotClustering scans from a start id with a filter on the status column and turns each row
 * into an ImageAnalysis via convert. Counters live in family A and the status in family S.
 * insertOrUpdate on a new row, batchUpdateProcessed and updateProcessed reset the status to
 * NOT_CLUSTER, which makes the row visible to the scan again, while the status writers change only
 * S.
 */
package com.xiaomi.micloud.hbase;

import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HBaseClientUtil;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.micloud.util.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Increment;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.Row;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.SingleColumnValueFilter;
import org.apache.hadoop.hbase.util.Bytes;

@Deprecated
public class FeatureAnalysisDao implements Serializable {
    private static final String DEFAULT_FACE_FEATURE_ANALYSIS_TABLE_NAME = Constants.FACE_FEATURE_ANALYSIS_TABLE_NAME;
    public static final String ROWKEY_DELIMITER = "-";

    // feature analysis info
    public static final byte[] columnFamilyFeatureAanalysis = Bytes.toBytes("A");
    // processing status info
    public static final byte[] columnFamilyProcessingStatus = Bytes.toBytes("S");

    // qualifiers
    public static final byte[] columnFamilyTotalQualifier = Bytes.toBytes("t");
    public static final byte[] columnFamilyProcessedQualifier = Bytes.toBytes("p");
    public static final byte[] columnFamilyLastUpdateQualifier = Bytes.toBytes("l");
    /**
     * increTimes and increAccumulated are stored as 4-byte ints, while total, processed and last
     * update are 8-byte longs; convert reads each with the matching width, so every writer must
     * keep the same types.
     */
    public static final byte[] columnFamilyIncreTimesQualifier = Bytes.toBytes("i");
    public static final byte[] columnFamilyIncreAccumulatedQualifier = Bytes.toBytes("a");

    /**
     * The status is stored as the 4-byte int from ClusterProcessStatus.getStatus, and the scan
     * filter compares raw bytes, so it must always be written with that same width.
     */
    public static final byte[] columnFamilyClusteringStatusQualifier = Bytes.toBytes("s");

    private static String suffix = "f";

    private final HBaseClientInterface client;
    private final String dataTableName;
    /**
     * Set only by the no-argument constructor; both Configuration constructors leave it null.
     */
    private String hbaseConfigZkUri;

    /**
     * Looks up the ZooKeeper URI for the business config node and gets a client for it. The table
     * name comes from the client's own configuration, falling back to the constant default when
     * the key is absent.
     */
    public FeatureAnalysisDao () {
        hbaseConfigZkUri = HConfigUtil.getBusinessConfigZkUri(Constants.HBASE_MICLOUD_FACE_TAGGING_NODE);
        client = HBaseClientFactory.getSingletonClient(hbaseConfigZkUri, true, true);
        dataTableName = client.getConfiguration().get(Constants.FACE_FEATURE_ANALYSIS_TABLE_NAME_KEY,
                DEFAULT_FACE_FEATURE_ANALYSIS_TABLE_NAME);
    }

    public FeatureAnalysisDao(Configuration conf) {
        client = HBaseClientFactory.getSingletonClient(conf);
        dataTableName = conf.get(Constants.FACE_FEATURE_ANALYSIS_TABLE_NAME_KEY,
                DEFAULT_FACE_FEATURE_ANALYSIS_TABLE_NAME);
    }

    /**
     * Uses the given table name as is, without reading any table key from conf.
     */
    public FeatureAnalysisDao(Configuration conf, String dataTableName) {
        client = HBaseClientFactory.getSingletonClient(conf);
        this.dataTableName = dataTableName;
    }

    /**
     * convert undoes this key by reading it as text and reversing its characters, so the two must
     * change together.
     */
    private static byte[] constructPrimaryKey(long mappingId) {
        return Bytes.toBytes(HBaseClientUtil.reverseLong(mappingId));
    }

    /**
     * Closes through the factory's singleton close rather than through the client field.
     */
    public void close() {
        HBaseClientFactory.closeSingletonClient();
    }

    //////////////////////////////////// write ////////////////////////////////////
    public void insertOrUpdate(long mappingId, long total) {
        // A new row starts with processed 0; for an existing row only total is added, as in the
        // three-argument form.
        insertOrUpdate(mappingId, total, 0);
    }

    /**
     * Writes a complete new row only if it has no status cell yet, because checkAndPut with a null
     * expected value succeeds only when that cell is absent. Example: a first call with total 10
     * stores total 10, processed as given, both incremental counters 0 and status NOT_CLUSTER. A
     * second call with total 5 fails the check, so the row's total becomes 15 and processed stays
     * unchanged.
     */
    public void insertOrUpdate(long mappingId, long total, long processed) {
        byte[] rowKey = constructPrimaryKey(mappingId);
        Put put = new Put(rowKey);
        // An int zero, so these two cells are 4 bytes wide, as convert expects.
        byte[] zero = Bytes.toBytes(0);
        put.add(columnFamilyFeatureAanalysis, columnFamilyTotalQualifier, Bytes.toBytes(total));
        put.add(columnFamilyFeatureAanalysis, columnFamilyProcessedQualifier, Bytes.toBytes(processed));
        put.add(columnFamilyFeatureAanalysis, columnFamilyLastUpdateQualifier, Bytes.toBytes(System.currentTimeMillis()));
        put.add(columnFamilyFeatureAanalysis, columnFamilyIncreTimesQualifier, zero);
        put.add(columnFamilyFeatureAanalysis, columnFamilyIncreAccumulatedQualifier, zero);
        put.add(columnFamilyProcessingStatus, columnFamilyClusteringStatusQualifier,
                Bytes.toBytes(Status.ClusterProcessStatus.NOT_CLUSTER.getStatus()));

        // row already exists: only add to the total and refresh the update time
        if (!client.checkAndPut(dataTableName, rowKey, columnFamilyProcessingStatus,
                columnFamilyClusteringStatusQualifier, null, put)) {
            updateTotalAndUpdateTime(mappingId, total);
        }
    }

    /**
     * Sends a Put for the update time and an Increment of total in one batch. The increment adds
     * total to the stored 8-byte long, counting a missing cell as 0, and leaves the status
     * untouched.
     */
    public void updateTotalAndUpdateTime(long mappingId, long total) {
        byte[] rowKey = constructPrimaryKey(mappingId);
        List<Row> actions = new ArrayList<>(2);
        Put put = new Put(rowKey);
        put.add(columnFamilyFeatureAanalysis, columnFamilyLastUpdateQualifier, Bytes.toBytes(System.currentTimeMillis()));
        actions.add(put);
        Increment increment = new Increment(rowKey);
        increment.addColumn(columnFamilyFeatureAanalysis, columnFamilyTotalQualifier, total);
        actions.add(increment);
        client.batch(dataTableName, actions);
    }

    /**
     * One Put per map entry overwrites processed and resets the status to NOT_CLUSTER, keeping
     * total and the incremental counters. A null or empty map returns without any call; a null
     * value in the map throws NullPointerException on unboxing.
     */
    public void batchUpdateProcessed(Map<Long, Long> update) {
        if (update == null || update.size() == 0) {
            return;
        }
        List<Row> actions = new ArrayList<>(update.size());
        for (long mappingId : update.keySet()) {
            byte[] rowKey = constructPrimaryKey(mappingId);
            Put put = new Put(rowKey);
            put.add(columnFamilyFeatureAanalysis, columnFamilyProcessedQualifier,
                    Bytes.toBytes(update.get(mappingId).longValue()));
            put.add(columnFamilyProcessingStatus, columnFamilyClusteringStatusQualifier,
                    Bytes.toBytes(Status.ClusterProcessStatus.NOT_CLUSTER.getStatus()));
            actions.add(put);
        }
        client.batch(dataTableName, actions);
    }

    /**
     * Overwrites processed and both incremental counters and resets the status to NOT_CLUSTER, so
     * getAllNotClustering picks the row up again.
     */
    public void updateProcessed(long mappingId, long processed, int increTimes, int increAccumulated) {
        byte[] rowKey = constructPrimaryKey(mappingId);
        Put put = new Put(rowKey);
        put.add(columnFamilyFeatureAanalysis, columnFamilyProcessedQualifier, Bytes.toBytes(processed));
        put.add(columnFamilyFeatureAanalysis, columnFamilyIncreTimesQualifier, Bytes.toBytes(increTimes));
        put.add(columnFamilyFeatureAanalysis, columnFamilyIncreAccumulatedQualifier, Bytes.toBytes(increAccumulated));
        put.add(columnFamilyProcessingStatus, columnFamilyClusteringStatusQualifier,
                Bytes.toBytes(Status.ClusterProcessStatus.NOT_CLUSTER.getStatus()));
        client.put(dataTableName, put);
    }

    /**
     * Changes only the status cell; for example, setting CLUSTERING hides the row from
     * getAllNotClustering.
     */
    public void updateStatus(long mappingId, Status.ClusterProcessStatus status) {
        byte[] rowKey = constructPrimaryKey(mappingId);
        Put put = new Put(rowKey);
        put.add(columnFamilyProcessingStatus, columnFamilyClusteringStatusQualifier,
                Bytes.toBytes(status.getStatus()));
        client.put(dataTableName, put);
    }

    /**
     * Batched form of updateStatus with the same null-or-empty guard; a null status value in the
     * map throws NullPointerException.
     */
    public void batchUpdateStatus(Map<Long, Status.ClusterProcessStatus> update) {
        if (update == null || update.size() == 0) {
            return;
        }
        List<Row> actions = new ArrayList<Row>(update.size());
        for (long mappingId : update.keySet()) {
            byte[] rowKey = constructPrimaryKey(mappingId);
            Put put = new Put(rowKey);
            put.add(columnFamilyProcessingStatus, columnFamilyClusteringStatusQualifier,
                    Bytes.toBytes(update.get(mappingId).getStatus()));
            actions.add(put);
        }
        client.batch(dataTableName, actions);
    }

    //////////////////////////////////// read ////////////////////////////////////
    public List<ImageAnalysis> getAllNotClustering(long start, int maxResult) {
        Scan scan = new Scan();
        byte[] startRow = constructPrimaryKey(start);
        scan.setStartRow(startRow);
        scan.setFilter(new SingleColumnValueFilter(columnFamilyProcessingStatus,
                columnFamilyClusteringStatusQualifier,
                CompareFilter.CompareOp.EQUAL,
                Bytes.toBytes(Status.ClusterProcessStatus.NOT_CLUSTER.getStatus())));
        scan.addFamily(columnFamilyFeatureAanalysis);
        scan.addFamily(columnFamilyProcessingStatus);
        List<Result> results = client.scan(dataTableName, scan, maxResult);

        List<ImageAnalysis> analyses = null;
        if (results != null && results.size() != 0) {
            analyses = new ArrayList<ImageAnalysis>();
            for (Result result : results) {
                analyses.add(convert(result));
            }
        }
        return analyses;
    }

    /**
     * Any column missing from the row leaves its field at 0. For each column only the first cell,
     * the newest version, is read.
     */
    private ImageAnalysis convert(Result result) {
        // the row key holds the mapping id with its digits reversed
        String reverseRowKey = Bytes.toString(result.getRow());
        // For example, key text "321" becomes "123" and parses to 123; a key that is not a valid
        // decimal number after reversal throws NumberFormatException.
        long mappingId = Long.parseLong((new StringBuilder(reverseRowKey)).reverse().toString());
        ImageAnalysis analysis = new ImageAnalysis(mappingId);

        List<KeyValue> totals = result.getColumn(columnFamilyFeatureAanalysis, columnFamilyTotalQualifier);
        if (totals != null && !totals.isEmpty()) {
            analysis.setTotal(Bytes.toLong(totals.get(0).getValue()));
        }
        List<KeyValue> processed = result.getColumn(columnFamilyFeatureAanalysis, columnFamilyProcessedQualifier);
        if (processed != null && !processed.isEmpty()) {
            analysis.setProcessed(Bytes.toLong(processed.get(0).getValue()));
        }
        List<KeyValue> lastUpdate = result.getColumn(columnFamilyFeatureAanalysis, columnFamilyLastUpdateQualifier);
        if (lastUpdate != null && !lastUpdate.isEmpty()) {
            analysis.setLastUpdate(Bytes.toLong(lastUpdate.get(0).getValue()));
        }
        List<KeyValue> increTimes = result.getColumn(columnFamilyFeatureAanalysis, columnFamilyIncreTimesQualifier);
        if (increTimes != null && !increTimes.isEmpty()) {
            analysis.setIncreTimes(Bytes.toInt(increTimes.get(0).getValue()));
        }
        List<KeyValue> increAccumulated = result.getColumn(columnFamilyFeatureAanalysis, columnFamilyIncreAccumulatedQualifier);
        if (increAccumulated != null && !increAccumulated.isEmpty()) {
            analysis.setIncreAccumulated(Bytes.toInt(increAccumulated.get(0).getValue()));
        }
        return analysis;
    }
}
