/*
 * Stores and reads per-user face clustering results in an HBase table, with one primary row and
 * one backup row per store id and algorithm type. Each primary row holds a current result family,
 * a pending next result family and a version family. The key helpers pick the row, and
 * ClusterResultStoreStrategy writes or rebuilds the serialized result cells inside a family.
 * Writing a current result clears the pending next one in the same batch, while insertNextResult
 * stages a next result beside the current one. getClusterResult and getBackupResult decode a whole
 * row into a ClusterResultContainer.
 */
package com.xiaomi.micloud.hbase;

import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HBaseClientUtil;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.infra.hbase.client.InternalHBaseClient;
import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;
import com.xiaomi.micloud.thrift.gallery.face.ClusterNodeInfo;
import com.xiaomi.micloud.thrift.gallery.face.UserClusterInfo;
import com.xiaomi.micloud.util.ClusterResultStoreStrategy;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Mutation;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.util.Bytes;

/**
 * Each instance targets one table, chosen at construction, through a client obtained from
 * HBaseClientFactory.getSingletonClient.
 */
public class FaceClusterDao implements Serializable {
	static final int CELL_SIZE_LIMIT = 2000000;
	private static final String DEFAULT_FACE_CLUSTER_TABLE_NAME = Constants.FACE_CLUSTER_RESULT_TABLE_NAME;
	private static final String ROWKEY_DELIMITER = "-";
	private static final String columnFamilyResultQualifierPrefixName = "r";
	private static final byte[] columnFamilyClusterResult = Bytes.toBytes(Constants.FACE_CLUSTER_CF_RESULT);
	private static final byte[] columnFamilyNextClusterResult = Bytes.toBytes(Constants.FACE_CLUSTER_CF_NEXT_RESULT);
	private static final byte[] columnFamilyVersion = Bytes.toBytes(Constants.FACE_CLUSTER_CF_VERSION);
	private static final byte[] columnFamilyFeedBackTagQualifier = Bytes.toBytes("t");
	private static final byte[] columnFamilyMaxImageIdTagQualifier = Bytes.toBytes("i");
	private static final byte[] columnFamilyVersionQualifier = Bytes.toBytes("v");

	/**
	 * Suffix of the primary row key; backupSuffix ends the backup row key for the same store id,
	 * so both rows share the same id prefix but never the same key.
	 */
	private static String suffix = "c"; //current
	private static String backupSuffix = "b"; //backup

	/**
	 * Writes and rebuilds the result cells inside whichever family it is given; it is built with
	 * the qualifier prefix r.
	 */
	ClusterResultStoreStrategy storeStrategy = new ClusterResultStoreStrategy(columnFamilyResultQualifierPrefixName);
	/**
	 * Only the business-name constructor sets this; the Configuration constructors leave it null.
	 */
	private String hbaseConfigZkUri;
	private final HBaseClientInterface client;
	private final String dataTableName;

	/**
	 * Resolves the business's HBase config location from the ZooKeeper servers known to ZKFacade.
	 * It then loads that configuration only to read the table name, and falls back to the default
	 * table when the key is absent.
	 */
	public FaceClusterDao(String businessName) {
		hbaseConfigZkUri = HConfigUtil.getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(),
				businessName);
		client = HBaseClientFactory.getSingletonClient(hbaseConfigZkUri, true, true);
		Configuration conf = InternalHBaseClient.loadConfiguration(hbaseConfigZkUri);
		dataTableName = conf
				.get(Constants.FACE_CLUSTER_RESULT_TABLE_NAME_KEY, DEFAULT_FACE_CLUSTER_TABLE_NAME);
	}

	public FaceClusterDao(Configuration conf) {
		client = HBaseClientFactory.getSingletonClient(conf);
		dataTableName = conf.get(Constants.FACE_CLUSTER_RESULT_TABLE_NAME_KEY, DEFAULT_FACE_CLUSTER_TABLE_NAME);
	}

	/**
	 * Uses tableName as given and ignores any table name key in conf.
	 */
	public FaceClusterDao(Configuration conf, String tableName) {
		client = HBaseClientFactory.getSingletonClient(conf);
		dataTableName = tableName;
	}

	/**
	 * Delegates to the business-name constructor with the fixed face tagging node.
	 */
	public FaceClusterDao() {
		this(Constants.HBASE_MICLOUD_FACE_TAGGING_NODE);
	}

	/**
	 * The key is the text of HBaseClientUtil.reverseLong(storeId), then a dash and c; if that call
	 * returns R, the key is R-c.
	 */
	private static byte[] constructPrimaryKey(long storeId) {
		return Bytes.toBytes(HBaseClientUtil.reverseLong(storeId) + ROWKEY_DELIMITER + suffix);
	}

	/**
	 * The algorithm type checked first keeps the two-part key R-c. Every other type inserts its
	 * getValue() between the parts, so a type whose value is 2 gives R-2-c.
	 */
	private static byte[] constructPrimaryKey(long storeId, AlgorithmType algorithmType) {
		if (algorithmType == AlgorithmType.XIAOMI_V1) {
			return constructPrimaryKey(storeId);
		}
		return Bytes.toBytes(HBaseClientUtil.reverseLong(storeId) + ROWKEY_DELIMITER + algorithmType.getValue()
				+ ROWKEY_DELIMITER + suffix);
	}

	/**
	 * Same layout as the primary key but ending in b, so the backup for a type with value 2 is
	 * R-2-b.
	 */
	private static byte[] constructBackupKey(long storeId, AlgorithmType algorithmType) {
		if (algorithmType == AlgorithmType.XIAOMI_V1) {
			return Bytes.toBytes(HBaseClientUtil.reverseLong(storeId) + ROWKEY_DELIMITER + backupSuffix);
		}
		return Bytes.toBytes(HBaseClientUtil.reverseLong(storeId) + ROWKEY_DELIMITER + algorithmType.getValue()
				+ ROWKEY_DELIMITER + backupSuffix);
	}

	/**
	 * Calls the factory's singleton close rather than acting on the client field.
	 */
	public void close() {
		HBaseClientFactory.closeSingletonClient();
	}

	/**
	 * Replaces the current result in the user's primary row, stores both tags and the version, and
	 * drops any pending next result. A null clusterResult writes nothing.
	 */
	public void insertOrUpdateResult(int version, AlgorithmType algorithmType, UserClusterInfo clusterResult, long feedbackTag,
			long maxImageTag) {
		if(clusterResult == null) {
			return;
		}
		// The row comes from the result's own mapping id, since this overload takes no separate
		// store id.
		byte[] key = constructPrimaryKey(clusterResult.getMappingId(), algorithmType);
		List<Mutation> mutations = new ArrayList<Mutation>(2);

		Put put = new Put(key);
		storeStrategy.constructClusterResultPutRequest(put, columnFamilyClusterResult, clusterResult);
		put.add(columnFamilyClusterResult, columnFamilyFeedBackTagQualifier, Bytes.toBytes(feedbackTag));
		put.add(columnFamilyClusterResult, columnFamilyMaxImageIdTagQualifier, Bytes.toBytes(maxImageTag));
		put.add(columnFamilyVersion, columnFamilyVersionQualifier, Bytes.toBytes(version));
		mutations.add(put);
		// Deleting the next result family in the same batch as the put keeps a stale staged result
		// from outliving the new current one. The delete touches only that family, so the cells
		// just put remain.
		Delete delete = new Delete(key);
		delete.deleteFamily(columnFamilyNextClusterResult);
		mutations.add(delete);
		client.batch(dataTableName, mutations);
	}

	/**
	 * Rewrites only the current result cells and clears the next result. The feedback tag, max
	 * image tag and version cells already in the row are left as they were.
	 */
	public void resetLastResult(UserClusterInfo clusterResult, AlgorithmType algorithmType) {
		if(clusterResult == null) {
			return;
		}
		byte[] key = constructPrimaryKey(clusterResult.getMappingId(), algorithmType);
		List<Mutation> mutations = new ArrayList<Mutation>(2);
		Put put = new Put(key);
		storeStrategy.constructClusterResultPutRequest(put, columnFamilyClusterResult, clusterResult);
		mutations.add(put);
		Delete delete = new Delete(key);
		delete.deleteFamily(columnFamilyNextClusterResult);
		mutations.add(delete);
		client.batch(dataTableName, mutations);
	}

	/**
	 * A null or empty list writes nothing; otherwise the list and storeId are wrapped in a new
	 * UserClusterInfo and passed to the overload above.
	 */
	public void insertOrUpdateResult(long storeId, int version, AlgorithmType algorithmType,
			List<ClusterNodeInfo> oneResult, long feedbackTag, long maxImageTag) {
		if (oneResult == null || oneResult.size() == 0) {
			return;
		}
		UserClusterInfo clusterResult = new UserClusterInfo();
		clusterResult.setMappingId(storeId);
		clusterResult.setClusters(oneResult);
		insertOrUpdateResult(version, algorithmType, clusterResult, feedbackTag, maxImageTag);
	}

	/**
	 * Stages a result in the next family beside the current one, which stays untouched, and
	 * overwrites the version cell. It is a single put and deletes nothing.
	 */
	public void insertNextResult(int version, AlgorithmType algorithmType, UserClusterInfo clusterResult,
			long feedbackTag, long maxImageTag) {
		if(clusterResult == null) {
			return;
		}
		byte[] key = constructPrimaryKey(clusterResult.getMappingId(), algorithmType);
		Put put = new Put(key);
		storeStrategy.constructClusterResultPutRequest(put, columnFamilyNextClusterResult, clusterResult);
		put.add(columnFamilyNextClusterResult, columnFamilyFeedBackTagQualifier, Bytes.toBytes(feedbackTag));
		put.add(columnFamilyNextClusterResult, columnFamilyMaxImageIdTagQualifier, Bytes.toBytes(maxImageTag));
		put.add(columnFamilyVersion, columnFamilyVersionQualifier, Bytes.toBytes(version));
		client.put(dataTableName, put);
	}

	/**
	 * Copies a whole container into the backup row in one put: the current result and its two tags
	 * in the current family, the next result and its tags in the next family, plus the version. A
	 * null container writes nothing.
	 */
	public void insertBackupResult(long storeId, AlgorithmType algorithmType,
			ClusterResultContainer clusterResultContainer) {
		if (clusterResultContainer == null) {
			return;
		}
		byte[] key = constructBackupKey(storeId, algorithmType);
		Put put = new Put(key);
		UserClusterInfo clusterResult = clusterResultContainer.getCurrentResult();
		// put cluster result
		storeStrategy.constructClusterResultPutRequest(put, columnFamilyClusterResult, clusterResult);
		put.add(columnFamilyClusterResult, columnFamilyFeedBackTagQualifier,
				Bytes.toBytes(clusterResultContainer.getCurFeedbackTag()));
		put.add(columnFamilyClusterResult, columnFamilyMaxImageIdTagQualifier,
				Bytes.toBytes(clusterResultContainer.getCurMaxImageTag()));

		// put next cluster result
		UserClusterInfo nextClusterResult = clusterResultContainer.getNextResult();
		storeStrategy.constructClusterResultPutRequest(put, columnFamilyNextClusterResult, nextClusterResult);
		put.add(columnFamilyNextClusterResult, columnFamilyFeedBackTagQualifier,
				Bytes.toBytes(clusterResultContainer.getNextFeedbackTag()));
		put.add(columnFamilyNextClusterResult, columnFamilyMaxImageIdTagQualifier,
				Bytes.toBytes(clusterResultContainer.getNextMaxImageTag()));

		// put version
		put.add(columnFamilyVersion, columnFamilyVersionQualifier, Bytes.toBytes(clusterResultContainer.getVersion()));

		client.put(dataTableName, put);
	}

	/**
	 * Removes only the pending next family from the primary row; the current result, the version
	 * and the backup row stay.
	 */
	public void deleteNextResult(long storeId, AlgorithmType algorithmType) {
		byte[] key = constructPrimaryKey(storeId, algorithmType);
		Delete delete = new Delete(key);
		delete.deleteFamily(columnFamilyNextClusterResult);
		client.delete(dataTableName, delete);
	}

	/**
	 * Returns null when no current result is stored.
	 */
	public List<ClusterNodeInfo> getAllClusterInfoForOneUser(long storeId, AlgorithmType algorithmType) {
		UserClusterInfo userClusterInfo = getUserClusterInfo(storeId, algorithmType);
		return userClusterInfo == null ? null : userClusterInfo.getClusters();
	}

	/**
	 * Reads the primary row and lets storeStrategy rebuild the current family's serialized bytes
	 * together with their update time; the bytes are decoded through USER_CLUSTER_INFO_TC. A null
	 * pair means no current result and yields null.
	 */
	public UserClusterInfo getUserClusterInfo(long storeId, AlgorithmType algorithmType) {
		byte[] key = constructPrimaryKey(storeId, algorithmType);
		Get get = new Get(key);
		Result result = client.get(dataTableName, get);
		Pair<Long, byte[]> updateTimeAndContent = storeStrategy.reConstructClusterResultData(result, columnFamilyClusterResult);
		UserClusterInfo userClusterInfo = updateTimeAndContent == null ? null : Constants.USER_CLUSTER_INFO_TC
				.fromBytes(updateTimeAndContent.getValue());
		// The update time is copied onto the decoded object only when the strategy supplied one.
		if (updateTimeAndContent != null && updateTimeAndContent.getKey() != null) {
			userClusterInfo.setUpdateTime(updateTimeAndContent.getKey());
		}

		return userClusterInfo;
	}

	/**
	 * Fetches only the max image tag cell of the current family and returns true only when that
	 * cell is present, so the row existing is not enough.
	 */
	public boolean recordExist(long storeId, AlgorithmType algorithmType){
		byte[] key = constructPrimaryKey(storeId, algorithmType);
		Get get = new Get(key);
		get.addColumn(columnFamilyClusterResult, columnFamilyMaxImageIdTagQualifier);
		Result result = client.get(dataTableName, get);
		return result != null && !result.isEmpty() && result.getValue(columnFamilyClusterResult, columnFamilyMaxImageIdTagQualifier) != null;
	}

	/**
	 * A Delete with no family named removes the whole primary row, including the next result and
	 * the version; the backup row is kept.
	 */
	public void deleteClusterResult(long storeId, AlgorithmType algorithmType){
		byte[] key = constructPrimaryKey(storeId,algorithmType);
		Delete delete = new Delete(key);
		client.delete(dataTableName, delete);
	}

	public ClusterResultContainer getClusterResult(long storeId, AlgorithmType algorithmType) {
		byte[] key = constructPrimaryKey(storeId, algorithmType);
		return getClusterResult(key);
	}

	/**
	 * Reads the backup row with the same decoding as the primary row.
	 */
	public ClusterResultContainer getBackupResult(long storeId, AlgorithmType algorithmType) {
		byte[] key = constructBackupKey(storeId, algorithmType);
		return getClusterResult(key);
	}

	/**
	 * Decodes one row into a container. A null result yields an empty container with feedback tag
	 * 0. Otherwise each cell is read on its own, and a missing cell leaves that container field
	 * unset.
	 */
	private ClusterResultContainer getClusterResult(byte[] key) {
		Get get = new Get(key);
		Result result = client.get(dataTableName, get);
		ClusterResultContainer container;

		if (result == null) {
			return new ClusterResultContainer(null, 0);
		}

		Pair<Long, byte[]> updateTimeAndContent = storeStrategy.reConstructClusterResultData(result,
				columnFamilyClusterResult);
		byte[] currentData = updateTimeAndContent == null ? null : updateTimeAndContent.getValue();
		UserClusterInfo currentResult = currentData == null ? null : Constants.USER_CLUSTER_INFO_TC
				.fromBytes(currentData);
		byte[] feedBackTagBytes = result.getValue(columnFamilyClusterResult, columnFamilyFeedBackTagQualifier);
		// The tags were written as 8-byte longs, so Bytes.toLong reads them back; an absent
		// feedback tag becomes 0.
		long feedBackTag = feedBackTagBytes != null ? Bytes.toLong(feedBackTagBytes) : 0;
		container = new ClusterResultContainer(currentResult, feedBackTag);
		byte[] maxImageTagBytes = result.getValue(columnFamilyClusterResult, columnFamilyMaxImageIdTagQualifier);
		if (maxImageTagBytes != null) {
			container.setCurMaxImageTag(Bytes.toLong(maxImageTagBytes));
		}
		Pair<Long, byte[]> updateTimeAndContentForNext = storeStrategy.reConstructClusterResultData(result,
				columnFamilyNextClusterResult);
		byte[] nextData = updateTimeAndContentForNext == null ? null : updateTimeAndContentForNext.getValue();
		if (nextData != null) {
			container.setNextResult(Constants.USER_CLUSTER_INFO_TC.fromBytes(nextData));
		}
		byte[] nextFeedBackTagBytes = result.getValue(columnFamilyNextClusterResult, columnFamilyFeedBackTagQualifier);
		if (nextFeedBackTagBytes != null) {
			container.setNextFeedbackTag(Bytes.toLong(nextFeedBackTagBytes));
		}
		byte[] nextMaxImageTagBytes = result.getValue(columnFamilyNextClusterResult, columnFamilyMaxImageIdTagQualifier);
		if (nextMaxImageTagBytes != null) {
			container.setNextMaxImageTag(Bytes.toLong(nextMaxImageTagBytes));
		}
		// insertOrUpdateResult and insertNextResult write the version as a 4-byte int, which is
		// why Bytes.toInt is used here.
		byte[] versionBytes = result.getValue(columnFamilyVersion, columnFamilyVersionQualifier);
		if (versionBytes != null) {
			container.setVersion(Bytes.toInt(versionBytes));
		}
		return container;
	}
}
