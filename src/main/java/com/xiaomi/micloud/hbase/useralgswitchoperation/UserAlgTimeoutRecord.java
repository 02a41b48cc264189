/*
 * Maps one row of the timeout table. The row is keyed by mapping id and a fixed id, with a status
 * code and a caller-supplied start time. It uses the same family, key layout and column names as
 * the switch record, but a different table. The getStatus getter turns the stored code back into
 * the Thrift enum and throws a system-error failure when it is null or unknown. equals, hashCode
 * and toString use every field except id.
 */
package com.xiaomi.micloud.hbase.useralgswitchoperation;

import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Column;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.ColumnFamily;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.EntityGroup;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Key;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.PrimaryIndex;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Record;
import com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation.Table;
import com.xiaomi.micloud.common.ExceptionHelper;
import com.xiaomi.micloud.common.GeneralErrorCode;
import com.xiaomi.micloud.thrift.gallery.face.SwitchAlgTypeStatus;

/**
 * Same grouping and index layout as the switch table. Since id is fixed, each mapping id has at
 * most one timeout row.
 */
@Record(family = SchemaConstants.CF_PRIMARY, table = SchemaConstants.ALG_TIMEOUT_TABLE_NAME)
@Table(atomicBatch = true,
        entityGroup = @EntityGroup(columns = @Key(column = SchemaConstants.C_MAPPING_ID)),
        families = {@ColumnFamily(name = SchemaConstants.CF_PRIMARY)},
        name = SchemaConstants.ALG_TIMEOUT_TABLE_NAME,
        primaryIndex = @PrimaryIndex(columns = @Key(column = SchemaConstants.C_ID), family = SchemaConstants.CF_PRIMARY),
        splits = 1,
        version = 1)
public class UserAlgTimeoutRecord {

    // Key columns, set by the value constructor. The no-arg constructor leaves both null.
    @Column(name = SchemaConstants.C_MAPPING_ID, keyOnly = true)
    public Long mappingId;

    @Column(name = SchemaConstants.C_ID, keyOnly = true)
    public byte[] id;

    // Holds SwitchAlgTypeStatus.getValue() of the status in force when the row was written.
    @Column(name = SchemaConstants.C_STATUS)
    public Integer status;

    // Supplied by the caller; UserAlgTimeoutDAO passes the current time. The switch record works
    // differently and stamps its start time itself.
    @Column(name = SchemaConstants.C_START_TIME)
    public Long startTime;

    public UserAlgTimeoutRecord() {
    }

    // Stores the arguments as given. A null status or start time leaves that field null, as in a
    // key probe.
    public UserAlgTimeoutRecord(final Long mappingId,
                                final Integer status,
                                final Long startTime) {
        this.mappingId = mappingId;
        this.id = SchemaConstants.DEFAULTE_ID;
        this.status = status;
        this.startTime = startTime;
    }

    // Both value fields stay null, so the record carries only the key for get and delete.
    public static UserAlgTimeoutRecord primaryKey(final Long mappingId) {
        return new UserAlgTimeoutRecord(mappingId, null, null);
    }

    public Long getMappingId() {
        return mappingId;
    }

    public void setMappingId(final Long mappingId) {
        this.mappingId = mappingId;
    }

    // A null column and an unrecognized code both end in the same SystemError failure.
    public SwitchAlgTypeStatus getStatus() {
        if (this.status == null) {
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "status in db is null");
        }
        SwitchAlgTypeStatus statusType = SwitchAlgTypeStatus.findByValue(this.status);
        if (statusType == null) {
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "status in db is null");
        }

        return statusType;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(final Long startTime) {
        this.startTime = startTime;
    }

    // id is left out, matching hashCode below.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserAlgTimeoutRecord)) {
            return false;
        }

        UserAlgTimeoutRecord that = (UserAlgTimeoutRecord) o;

        if (mappingId != null ? !mappingId.equals(that.mappingId) : that.mappingId != null) {
            return false;
        }
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null) {
            return false;
        }
        if (status != null ? !status.equals(that.status) : that.status != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines mappingId, status and startTime with a multiplier of 31 and 0 for a null field,
        // the same fields equals compares.
        int result = mappingId != null ? mappingId.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the raw status code, not the enum name, and omits id.
        return "UserAlgTimeoutRecord{" +
                "mappingId=" + mappingId +
                ", status=" + status +
                ", startTime=" + startTime +
                '}';
    }
}
