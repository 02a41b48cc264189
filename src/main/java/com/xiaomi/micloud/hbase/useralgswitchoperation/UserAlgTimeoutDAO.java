/*
 * Reads and writes rows of the timeout table, one per mapping id, each holding a switch status and
 * the time it was written. The constructor connects the same way the switch DAO does and registers
 * the timeout record schema with the shared SchemaManager. Insert overwrites the row with the
 * current time, delete removes it by key, and the package-private get reads it back.
 * UserAlgSwitchOperationDAO calls insert and delete so that this table follows its own status
 * changes.
 */
package com.xiaomi.micloud.hbase.useralgswitchoperation;

import com.xiaomi.infra.galaxy.sds.core.schema.TableSchema;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.SchemaBuilder;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.SchemaManager;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.TypedTableAccessClient;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.impl.TypedTableAccessClientImpl;
import com.xiaomi.infra.galaxy.sds.store.client.impl.TableAccessClientImpl;
import com.xiaomi.infra.hbase.client.HBaseClientFactory;
import com.xiaomi.infra.hbase.client.HBaseClientInterface;
import com.xiaomi.infra.hbase.client.HConfigUtil;
import com.xiaomi.micloud.thrift.gallery.face.SwitchAlgTypeStatus;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserAlgTimeoutDAO {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserAlgSwitchOperationDAO.class);
    private final TypedTableAccessClient typedAccessClient;
    public final TableSchema tableSchema;

    public UserAlgTimeoutDAO(String businessName) {
        HBaseClientInterface hbaseClient = HBaseClientFactory.getSingletonClient(
                HConfigUtil.getBusinessConfigZkUriDirectly(ZKFacade.getZKSettings().getZKServers(), businessName),
                true, true);
        final TableAccessClientImpl accessClient = new TableAccessClientImpl(hbaseClient);
        typedAccessClient = new TypedTableAccessClientImpl(accessClient, SchemaManager.getInstance());
        tableSchema = SchemaBuilder.getInstance().buildFromAnnotation(new Class[]{UserAlgTimeoutRecord.class});
        SchemaManager.getInstance().registerSchema(tableSchema);
        SchemaManager.getInstance().registerRecordClass(UserAlgTimeoutRecord.class);
    }

    /**
     * Each call stamps the current time, so writing the same status again moves the start time
     * forward.
     */
    public void insertAlgTimeoutRecord(final long mappingId,
                                       final SwitchAlgTypeStatus status) {
        UserAlgTimeoutRecord record = new UserAlgTimeoutRecord(mappingId, status.getValue(),
                System.currentTimeMillis());
        typedAccessClient.put(record);
    }

    /**
     * Deletes through a probe record that carries only the key, with null status and start time.
     */
    public void deleteAlgTimeoutRecord(final long mappingId) {
        final UserAlgTimeoutRecord algTimeoutRecord = UserAlgTimeoutRecord.primaryKey(mappingId);
        typedAccessClient.delete(algTimeoutRecord);
    }

    /**
     * Package-private, so callers outside this package cannot read timeout rows through this
     * class.
     */
    UserAlgTimeoutRecord getAlgTimeoutRecord(final long mappingId) {
        final UserAlgTimeoutRecord algTimeoutRecord = UserAlgTimeoutRecord.primaryKey(mappingId);
        return (UserAlgTimeoutRecord) typedAccessClient.get(algTimeoutRecord);
    }
}
