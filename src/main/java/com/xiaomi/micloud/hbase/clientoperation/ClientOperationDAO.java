/*
 * Stores and reads per-user client operation records in an SDS table over HBase, each keyed by a
 * mapping id and an operation sequence number. The constructor resolves an HBase client through
 * ZooKeeper, then builds and registers the table schema from the ClientOperationSchema
 * annotations. The put methods write one row. scan reads one page of a user's rows, and scanAll
 * and deleteOneUserRecord loop over scan pages, passing each page's next start sequence into the
 * following call. Store errors on writes are logged and rethrown as DB-error operation failures.
 */
package com.xiaomi.micloud.hbase.clientoperation;

import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.C_ID;
import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.C_MAPPING_ID;
import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.C_OPERATION_CONTENT;
import static com.xiaomi.micloud.hbase.clientoperation.SchemaConstants.C_OPERATION_TYPE;

import com.xiaomi.infra.galaxy.sds.core.index.UniqueIndexConstraintException;
import com.xiaomi.infra.galaxy.sds.core.model.DeleteRequest;
import com.xiaomi.infra.galaxy.sds.core.model.PutRequest;
import com.xiaomi.infra.galaxy.sds.core.model.PutResult;
import com.xiaomi.infra.galaxy.sds.core.model.ScanRequest;
import com.xiaomi.infra.galaxy.sds.core.model.ScanResult;
import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;
import com.xiaomi.infra.galaxy.sds.core.schema.types.Terminator;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.SchemaBuilder;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.SchemaManager;
import com.xiaomi.infra.galaxy.sds.store.client.impl.TableAccessClient;
import com.xiaomi.infra.galaxy.sds.store.client.impl.TableAccessClientImpl;
import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.infra.hbase.client.HException;
import com.xiaomi.micloud.common.ExceptionHelper;
import com.xiaomi.micloud.common.MicloudErrorCode;
import com.xiaomi.micloud.thrift.gallery.facerecognition.ClientOpType;
import com.xiaomi.micloud.thrift.gallery.facerecognition.SyncUserOpResult;
import com.xiaomi.micloud.thrift.gallery.facerecognition.UserOpInfo;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientOperationDAO {

    /**
     * ZooKeeper path under which the business configuration URI for the HBase client is looked up.
     */
    private static final String ZK_PATH = "micloud/gallery_facerecognition";

    private static final Logger LOGGER = LoggerFactory.getLogger(ClientOperationDAO.class);
    private final TableAccessClient accessClient;
    /**
     * Schema built from the ClientOperationSchema annotations; every put, scan and delete request
     * built here uses it.
     */
    public final TableSchema tableSchema;

    public ClientOperationDAO() {
        // Resolve the HBase config URI from this process's ZooKeeper servers, then take the
        // factory's singleton client for that URI rather than building one here.
        String zkUrl = HConfigUtil.getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(), ZK_PATH);
        HBaseClientInterface baseClient = HBaseClientFactory.getSingletonClient(zkUrl, true, true);

        this.accessClient = new TableAccessClientImpl(baseClient);
        tableSchema = SchemaBuilder.getInstance().builder(ClientOperationSchema.class).build();
        // Registration happens at construction, so the schema is registered before this instance
        // sends any request built on it.
        SchemaManager.getInstance().registerSchema(tableSchema);
    }

    /**
     * Writes one operation row with userId stored in the mapping-id key column. An empty opContent
     * fails the Validate check with IllegalArgumentException, and a null one throws
     * NullPointerException, both before anything is written. Either store exception is logged and
     * turned into a DBError operation failure that carries the cause.
     */
    public PutResult put(long userId, long opSeq, ClientOpType opType, byte[] opContent) {
        Validate.isTrue(opContent.length > 0);

        PutRequest putRequest = toPut(tableSchema, userId, opSeq, opType, opContent);
        try {
            return accessClient.put(putRequest);
        } catch (HException e) {
            LOGGER.error("DB error. mappingId:{}, opType:{}, opContent:{}", userId, opType.getValue(), opContent);
            throw ExceptionHelper.buildOpFailureException(MicloudErrorCode.DBError,
                    "put client operation record failed.", e);
        } catch (UniqueIndexConstraintException e) {
            LOGGER.error("DB error. mappingId:{}, opType:{}, opContent:{}", userId, opType.getValue(), opContent);
            throw ExceptionHelper.buildOpFailureException(MicloudErrorCode.DBError,
                    "put client operation record failed.", e);
        }
    }

    /**
     * Performs the same validation, request and error mapping as put; only the key parameter's
     * name differs.
     */
    public PutResult putWithMappingId(long mappingId, long opSeq, ClientOpType opType, byte[] opContent) {
        Validate.isTrue(opContent.length > 0);

        PutRequest putRequest = toPut(tableSchema, mappingId, opSeq, opType, opContent);
        try {
            return accessClient.put(putRequest);
        } catch (HException e) {
            LOGGER.error("DB error. mappingId:{}, opType:{}, opContent:{}", mappingId, opType.getValue(), opContent);
            throw ExceptionHelper.buildOpFailureException(MicloudErrorCode.DBError,
                    "put client operation record failed.", e);
        } catch (UniqueIndexConstraintException e) {
            LOGGER.error("DB error. mappingId:{}, opType:{}, opContent:{}", mappingId, opType.getValue(), opContent);
            throw ExceptionHelper.buildOpFailureException(MicloudErrorCode.DBError,
                    "put client operation record failed.", e);
        }
    }

    /**
     * Builds a full row from the two key columns and the two primary-family columns, with the op
     * type stored as its integer value from getValue; the third PutRequest argument is passed as
     * null.
     */
    private PutRequest toPut(TableSchema tableSchema, long mappingId, long opSeq, ClientOpType opType, byte[] opContent) {
        Map<String, Object> value = new HashMap<String, Object>();
        value.put(C_MAPPING_ID, mappingId);
        value.put(C_ID, opSeq);
        value.put(C_OPERATION_TYPE, opType.getValue());
        value.put(C_OPERATION_CONTENT, opContent);
        return new PutRequest(tableSchema, value, null);
    }

    /**
     * Deletes all of one user's rows page by page, 500 rows per scan, starting from sequence 0.
     * Each page's rows are deleted one request at a time before the next scan runs, and the loop
     * stops after the page that scan marks as last. Delete failures are not caught here, so they
     * end the loop partway through and propagate to the caller.
     */
    public void deleteOneUserRecord(long userId){
        long latestOpSeq = 0;
        boolean isLastPage = false;

        while(isLastPage == false){
            SyncUserOpResult result = scan(userId, latestOpSeq, 500);

            for(UserOpInfo opInfo : result.getOperations()){
                long opSeq = opInfo.getOpSeq();
                DeleteRequest deleteRequest = toDelete(tableSchema, userId, opSeq);
                accessClient.delete(deleteRequest);
            }
            isLastPage = result.isIsLastPage();
            // On the last page scan leaves latestOpSeq unset, but the loop then exits, so that
            // value is never used.
            latestOpSeq = result.getLatestOpSeq();
        }
    }

    private DeleteRequest toDelete(TableSchema tableSchema, long mappingId, long opSeq) {
        Map<String, Object> key = new HashMap<String, Object>();
        key.put(C_MAPPING_ID, mappingId);
        key.put(C_ID, opSeq);
        return new DeleteRequest(tableSchema, key, null, null);
    }

    /**
     * Collects a user's operations from latestOpSeq onward. Each non-last page is appended, and
     * the next scan starts at that page's next-start sequence; the last page is appended after the
     * loop. For example, with capacityPerRequest 500 and pages of 500, 500 and 200 rows, three
     * scans run and 1200 records are returned.
     */
    public List<UserOpInfo> scanAll(long userId, long latestOpSeq, int capacityPerRequest) {
        List<UserOpInfo> allOperations = new ArrayList<UserOpInfo>();

        SyncUserOpResult result = scan(userId, latestOpSeq, capacityPerRequest);
        while (result != null && result.isIsLastPage() == false) {
            List<UserOpInfo> records = result.getOperations();
            allOperations.addAll(records);
            result = scan(userId, result.getLatestOpSeq(), capacityPerRequest);
        }
        allOperations.addAll(result.getOperations());

        // Sorts in ascending opSeq order. The comparator maps the difference to its sign; for
        // sequences 7 and 3 the difference is 4, so it returns 1 and 3 comes first.
        Collections.sort(allOperations, new Comparator<UserOpInfo>() {
            public int compare(UserOpInfo op1, UserOpInfo op2) {
                long result = op1.getOpSeq() - op2.getOpSeq();
                return result > 0 ? 1 : (result == 0 ? 0 : -1);
            }
        });

        return allOperations;
    }

    /**
     * Reads one page of a user's rows over the range (userId, latestOpSeq) to (userId,
     * Terminator.MAX), so the page stays within one mapping id. It requests all schema attributes
     * and sets both the row limit and scanner caching to capacityPerRequest.
     */
    public SyncUserOpResult scan(long userId, long latestOpSeq, int capacityPerRequest) {
        Map<String, Object> beginKey = new HashMap<String, Object>();
        beginKey.put(C_MAPPING_ID, userId);
        beginKey.put(C_ID, latestOpSeq);

        Map<String, Object> endKey = new HashMap<String, Object>();
        endKey.put(C_MAPPING_ID, userId);
        endKey.put(C_ID, Terminator.MAX);

        ScanRequest scanRequest = ScanRequest.builder(tableSchema)
                .withBeginKey(beginKey).withEndKey(endKey)
                .withAttributes(tableSchema.getAttributes().keySet())
                .withLimit(capacityPerRequest).withCaching(capacityPerRequest)
                .build();

        ScanResult scanResult;
        try {
            scanResult = accessClient.scan(scanRequest);
        } catch (HException e) {
            LOGGER.error("scan records from client operation table failed. mappingId:{}, latestOpSeq:{}",
                    userId, latestOpSeq);
            // The exception is rethrown as is after logging, unlike in the put methods, which wrap
            // it. Since scan declares no checked exceptions, HException is unchecked.
            throw e;
        }

        List<UserOpInfo> opRecordList = new ArrayList<UserOpInfo>();
        for (Map<String, Object> record : scanResult.getRecords()) {
            UserOpInfo opRecord = toClientOpRecord(record);
            opRecordList.add(opRecord);
        }

        SyncUserOpResult result = new SyncUserOpResult();
        result.setOperations(opRecordList);

        // A null next start key marks the last page. Otherwise the sequence column of that key
        // becomes latestOpSeq, which callers pass back as the start of the next page.
        Map<String, Object> nextStartKey = scanResult.getNextStartKey();
        if (nextStartKey == null) {
            result.setIsLastPage(true);
        } else {
            result.setIsLastPage(false);
            result.setLatestOpSeq((Long) nextStartKey.get(C_ID));
        }
        return result;
    }

    /**
     * Maps one store record to a UserOpInfo by casting each column to the type the schema
     * declares; a null record maps to null, and scan adds that to its list as is.
     */
    private UserOpInfo toClientOpRecord(Map<String, Object> record) {
        if (record == null) {
            return null;
        }
        UserOpInfo opRecord = new UserOpInfo();
        opRecord.setUserId((Long) record.get(C_MAPPING_ID));
        opRecord.setOpSeq((Long) record.get(C_ID));
        opRecord.setOpType((Integer) record.get(C_OPERATION_TYPE));
        opRecord.setOpContent((byte[]) record.get(C_OPERATION_CONTENT));
        return opRecord;
    }
}
