/*
 * Keeps a per-user algorithm-switch row in one table and a matching timeout row in a second table.
 * The constructor opens an HBase client from the ZooKeeper settings for a business name and
 * registers the switch record schema with the shared SchemaManager. It also creates a
 * UserAlgTimeoutDAO for the same business. Writes to NORMAL or FULL_HANDLE go through
 * insertOrUpdateUserAlgTypeRecord, which changes the timeout row before it writes the switch row.
 * Any other status goes through updateStatus, which writes the switch row conditionally and then
 * writes the timeout row. No single transaction spans both tables.
 */
package com.xiaomi.micloud.hbase.useralgswitchoperation;

import com.xiaomi.infra.galaxy.sds.core.model.SimpleCondition;
import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.SchemaBuilder;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.SchemaManager;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.TypedTableAccessClient;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.impl.TypedTableAccessClientImpl;
import com.xiaomi.infra.galaxy.sds.store.client.impl.TableAccessClientImpl;
import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.micloud.common.ExceptionHelper;
import com.xiaomi.micloud.common.GeneralErrorCode;
import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;
import com.xiaomi.micloud.thrift.gallery.face.SwitchAlgTypeStatus;
import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import org.apache.hadoop.hbase.filter.CompareFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserAlgSwitchOperationDAO {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserAlgSwitchOperationDAO.class);
    private final TypedTableAccessClient typedAccessClient;
    private final UserAlgTimeoutDAO timeoutDAO;
    public final TableSchema tableSchema;

    /**
     * Uses the face-tagging business node as the default.
     */
    public UserAlgSwitchOperationDAO() {
        this(Constants.HBASE_MICLOUD_FACE_TAGGING_NODE);
    }

    public UserAlgSwitchOperationDAO(String businessName) {
        HBaseClientInterface hbaseClient = HBaseClientFactory.getSingletonClient(
                HConfigUtil.getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(), businessName),
                true, true);
        final TableAccessClientImpl accessClient = new TableAccessClientImpl(hbaseClient);
        // The typed client is given the same SchemaManager instance that the schema and record
        // class are registered with on the next lines.
        typedAccessClient = new TypedTableAccessClientImpl(accessClient, SchemaManager.getInstance());
        tableSchema = SchemaBuilder.getInstance().buildFromAnnotation(new Class[]{UserAlgSwitchOperationRecord.class});
        SchemaManager.getInstance().registerSchema(tableSchema);
        SchemaManager.getInstance().registerRecordClass(UserAlgSwitchOperationRecord.class);

        timeoutDAO = new UserAlgTimeoutDAO(businessName);
    }

    /**
     * Accepts only NORMAL or FULL_HANDLE. algType must be non-null. nextAlgoType is read only for
     * FULL_HANDLE, because NORMAL always stores AlgorithmType.NULL as the next algorithm.
     */
    public void insertOrUpdateUserAlgTypeRecord(final long mappingId,
                                                final AlgorithmType algType,
                                                final AlgorithmType nextAlgoType,
                                                final SwitchAlgTypeStatus status) {
        if (status != SwitchAlgTypeStatus.NORMAL &&
                status != SwitchAlgTypeStatus.FULL_HANDLE) {
            throw ExceptionHelper.buildOpBadRequestException(GeneralErrorCode.ParameterError,
                    "only permit to insert or update to normal or full_handle status");
        }

        // Example: with status NORMAL and nextAlgoType set to any value, the stored next algorithm
        // is AlgorithmType.NULL's value.
        AlgorithmType nextAlgorithmType = (status == SwitchAlgTypeStatus.NORMAL) ? AlgorithmType.NULL : nextAlgoType;

        // The constructor stamps startTime with the current time for both allowed statuses.
        final UserAlgSwitchOperationRecord record = new UserAlgSwitchOperationRecord(mappingId,
                algType.getValue(),
                nextAlgorithmType.getValue(),
                status.getValue());

        // NORMAL removes the timeout row. FULL_HANDLE writes a timeout row marked FULL_HANDLE with
        // the current time. Either change happens before the switch row is put.
        if (status == SwitchAlgTypeStatus.NORMAL) {
            timeoutDAO.deleteAlgTimeoutRecord(mappingId);
        } else {
            timeoutDAO.insertAlgTimeoutRecord(mappingId, SwitchAlgTypeStatus.FULL_HANDLE);
        }

        // Unconditional put, so an existing row for this mapping id gets the new values.
        typedAccessClient.put(record);
    }

    /**
     * The reverse of the insert rule: it rejects NORMAL and FULL_HANDLE and allows every other
     * status.
     */
    public void updateStatus(final long mappingId, final SwitchAlgTypeStatus status) {
        if (status == SwitchAlgTypeStatus.NORMAL ||
                status == SwitchAlgTypeStatus.FULL_HANDLE) {
            throw ExceptionHelper.buildOpBadRequestException(GeneralErrorCode.ParameterError,
                    "can't update to normal or full_handle status");
        }

        // The status-only constructor leaves both algorithm fields null and sets no startTime for
        // these statuses.
        final UserAlgSwitchOperationRecord record = new UserAlgSwitchOperationRecord(mappingId, status.getValue());
        // Makes the put conditional. It applies only when the stored status column differs from
        // NORMAL's value.
        SimpleCondition condition = SimpleCondition.predicate(SwitchAlgTypeStatus.NORMAL.getValue(),
                CompareFilter.CompareOp.NOT_EQUAL, SchemaConstants.C_STATUS);
        boolean bResult = typedAccessClient.put(record, condition);
        // A false result means the condition failed, so the stored row was NORMAL. The call is
        // reported as a bad request and no timeout row is written.
        if (!bResult) {
            throw ExceptionHelper.buildOpBadRequestException(GeneralErrorCode.ParameterError,
                    "try to update normal status record");
        }

        // Reached only after the conditional put succeeded. It records the new status with the
        // current time.
        timeoutDAO.insertAlgTimeoutRecord(mappingId, status);
    }

    /**
     * Reads by mapping id through a key-only probe record and casts the typed client's result.
     */
    public UserAlgSwitchOperationRecord getAlgSwitchResult(final long mappingId) {

        final UserAlgSwitchOperationRecord algSwitchRecord =
                UserAlgSwitchOperationRecord.primaryKey(mappingId);
        return (UserAlgSwitchOperationRecord) typedAccessClient.get(algSwitchRecord);
    }
}
