/*
 * Maps one row of the switch table. The row is keyed by mapping id and a fixed id, and it holds
 * the current and next algorithm codes, a status code and a start time as boxed numbers. The value
 * constructors fill the key and stamp the start time only for NORMAL or FULL_HANDLE. primaryKey
 * builds a probe that carries only the key. The enum getters turn stored codes back into the
 * Thrift enums and throw a system-error failure when a column is null or holds an unknown code.
 * equals, hashCode and toString use every field except id.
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
import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;
import com.xiaomi.micloud.thrift.gallery.face.SwitchAlgTypeStatus;

/**
 * Rows are grouped by the mapping id column and indexed within a group by the id column. The value
 * constructors always set id to the shared DEFAULTE_ID, so each mapping id has one row.
 */
@Record(family = SchemaConstants.CF_PRIMARY, table = SchemaConstants.ALG_SWITCH_TABLE_NAME)
@Table(atomicBatch = true,
        entityGroup = @EntityGroup(columns = @Key(column = SchemaConstants.C_MAPPING_ID)),
        families = {@ColumnFamily(name = SchemaConstants.CF_PRIMARY)},
        name = SchemaConstants.ALG_SWITCH_TABLE_NAME,
        primaryIndex = @PrimaryIndex(columns = @Key(column = SchemaConstants.C_ID), family = SchemaConstants.CF_PRIMARY),
        splits = 1,
        version = 1)
public class UserAlgSwitchOperationRecord {

    // Key columns. mappingId chooses the entity group and id is the index key inside it.
    @Column(name = SchemaConstants.C_MAPPING_ID, keyOnly = true)
    public Long mappingId;

    @Column(name = SchemaConstants.C_ID, keyOnly = true)
    public byte[] id;

    // Holds AlgorithmType.getValue() of the current algorithm. A null value makes
    // getCurrentAlgorithm throw.
    @Column(name = SchemaConstants.C_CUR_LOG)
    public Integer currentAlgorithm;

    // Holds the next algorithm's code. For records written in NORMAL status this is
    // AlgorithmType.NULL's value.
    @Column(name = SchemaConstants.C_NEXT_LOG)
    public Integer nextAlgorithm;

    // Holds SwitchAlgTypeStatus.getValue(). updateStatus writes its conditional put against this
    // column.
    @Column(name = SchemaConstants.C_STATUS)
    public Integer status;

    // Set only by the value constructor, and only for NORMAL or FULL_HANDLE. There is no setter.
    @Column(name = SchemaConstants.C_START_TIME)
    public Long startTime;

    // Leaves every field null, including id.
    public UserAlgSwitchOperationRecord() {
    }

    // Used for status-only updates. Both algorithm fields stay null.
    public UserAlgSwitchOperationRecord(final Long mappingId, final Integer status) {
        this(mappingId, null, null, status);
    }

    public UserAlgSwitchOperationRecord(final Long mappingId,
                                        final Integer currentAlgorithm,
                                        final Integer nextAlgorithm,
                                        final Integer status) {
        this.mappingId = mappingId;
        this.id = SchemaConstants.DEFAULTE_ID;
        this.currentAlgorithm = currentAlgorithm;
        this.nextAlgorithm = nextAlgorithm;
        this.status = status;
        // The null check comes before the == comparisons, which unbox status. Example: a NORMAL
        // status gets the current time, while any other status or a null status leaves startTime
        // null.
        if (status != null && (status == SwitchAlgTypeStatus.FULL_HANDLE.getValue() ||
                status == SwitchAlgTypeStatus.NORMAL.getValue())) {
            this.startTime = System.currentTimeMillis();
        }
    }

    // All value fields stay null, so startTime also stays null. uid is the mapping id.
    public static UserAlgSwitchOperationRecord primaryKey(final long uid) {
        return new UserAlgSwitchOperationRecord(uid, null, null, null);
    }

    public Long getMappingId() {
        return mappingId;
    }

    public void setMappingId(final Long mappingId) {
        this.mappingId = mappingId;
    }

    // A null column and an unrecognized code both end in the same SystemError failure.
    public AlgorithmType getCurrentAlgorithm() {
        if (this.currentAlgorithm == null) {
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "curAlgo in db is null");
        }

        AlgorithmType algoType = AlgorithmType.findByValue(this.currentAlgorithm);
        if (algoType == null) {
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "curAlgo in db is null");
        }

        return algoType;
    }

    public void setCurrentAlgorithm(Integer currentAlgorithm) {
        this.currentAlgorithm = currentAlgorithm;
    }

    // Same rule as the algorithm getters: a missing or unknown status code throws instead of
    // returning null.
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

    // A NORMAL row stores AlgorithmType.NULL's value, which findByValue maps back to
    // AlgorithmType.NULL. Such a row therefore returns that constant and does not throw.
    public AlgorithmType getNextAlgorithm() {
        if (this.nextAlgorithm == null) {
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "nextAlgo in db is null");
        }

        AlgorithmType algoType = AlgorithmType.findByValue(this.nextAlgorithm);
        if (algoType == null) {
            throw ExceptionHelper.buildOpFailureException(GeneralErrorCode.SystemError, "nextAlgo in db is null");
        }

        return algoType;
    }

    public void setNextAlgorithm(final Integer nextAlgorithm) {
        this.nextAlgorithm = nextAlgorithm;
    }

    public Long getStartTime() {
        return startTime;
    }

    // id is left out of the comparison. Two records can be equal while one has a null id and the
    // other has DEFAULTE_ID.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserAlgSwitchOperationRecord)) {
            return false;
        }

        UserAlgSwitchOperationRecord that = (UserAlgSwitchOperationRecord) o;

        if (currentAlgorithm != null ? !currentAlgorithm.equals(that.currentAlgorithm) : that.currentAlgorithm != null) {
            return false;
        }
        if (mappingId != null ? !mappingId.equals(that.mappingId) : that.mappingId != null) {
            return false;
        }
        if (nextAlgorithm != null ? !nextAlgorithm.equals(that.nextAlgorithm) : that.nextAlgorithm != null) {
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
        // Combines the same five fields equals compares, with a multiplier of 31 and 0 for a null
        // field, so equal records hash alike.
        int result = mappingId != null ? mappingId.hashCode() : 0;
        result = 31 * result + (currentAlgorithm != null ? currentAlgorithm.hashCode() : 0);
        result = 31 * result + (nextAlgorithm != null ? nextAlgorithm.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the raw stored codes, not enum names, and omits id.
        return "UserAlgSwitchOperationRecord{" +
                "mappingId=" + mappingId +
                ", currentAlgorithm=" + currentAlgorithm +
                ", nextAlgorithm=" + nextAlgorithm +
                ", status=" + status +
                ", startTime=" + startTime +
                '}';
    }
}
