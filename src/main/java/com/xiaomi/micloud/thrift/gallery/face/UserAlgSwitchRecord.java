/*
 * Holds a record of five optional values (a long userId, two AlgorithmType values, a
 * SwitchAlgTypeStatus and a long startTime) and moves it through Apache Thrift protocols. Presence
 * is tracked two ways: the two long fields use bits in a two-bit BitSet, while the three object
 * fields count as present when non-null. read fills fields by wire id until a stop marker, and
 * write emits only present fields. equals, compareTo and toString all use the same presence
 * checks. The nested _Fields enum maps ids and names to fields for the generic setFieldValue,
 * getFieldValue and isSet accessors, and the static block registers per-field metadata with the
 * Thrift library.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class UserAlgSwitchRecord implements Serializable, Cloneable, TBase<UserAlgSwitchRecord, UserAlgSwitchRecord._Fields> {
    /**
     * Built once in the static block with an entry for every _Fields constant and exposed
     * read-only.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Bit positions in __isset_bit_vector: 0 for userId, 1 for startTime. The accessors below use
     * the literals 0 and 1 directly, so these positions must stay in step with them.
     */
    private static final int __STARTTIME_ISSET_ID = 1;
    private static final int __USERID_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC = new TStruct("UserAlgSwitchRecord");
    /**
     * Wire descriptors for the five fields. Each id and type must match the case labels and type
     * checks in read, or a written field is skipped when read back.
     */
    private static final TField USER_ID_FIELD_DESC = new TField("userId", TType.I64, (short) 1);
    private static final TField CURRENT_ALGORITHM_FIELD_DESC = new TField("currentAlgorithm", TType.I32, (short) 2);
    private static final TField NEXT_ALGORITHM_FIELD_DESC = new TField("nextAlgorithm", TType.I32, (short) 3);
    private static final TField STATUS_FIELD_DESC = new TField("status", TType.I32, (short) 4);
    private static final TField START_TIME_FIELD_DESC = new TField("startTime", TType.I64, (short) 5);
    /**
     * Presence flags for the two primitive fields, which have no null to mark absence. The object
     * fields need no bit because null already means unset.
     */
    private BitSet __isset_bit_vector;
    /**
     * Meaningful only while bit 0 is set; clearing the bit leaves the old value stored here.
     */
    private long userId;
    private AlgorithmType currentAlgorithm;
    private AlgorithmType nextAlgorithm;
    private SwitchAlgTypeStatus status;
    /**
     * Meaningful only while bit 1 is set; clearing the bit leaves the old value stored here.
     */
    private long startTime;

    /**
     * These overloads bridge the generic interface to the typed methods.
     */
    public TBase deepCopy() {
        return copy();
    }

    public _Fields fieldForId(int fieldId) {
        return findFieldById(fieldId);
    }

    /**
     * Starts with both presence bits clear and all object fields null, so writing a fresh record
     * emits only the struct markers and a field stop.
     */
    public UserAlgSwitchRecord() {
        this.__isset_bit_vector = new BitSet(2);
    }

    /**
     * Presence bits are copied by clearing and then OR-ing the source bits into a new BitSet, so
     * the two records never share the BitSet. Primitive values are copied even when unset, so both
     * the stored value and the presence match the source. Object fields are copied as references
     * only when non-null; a skipped one stays null, which has the same meaning.
     */
    public UserAlgSwitchRecord(UserAlgSwitchRecord other) {
        this.__isset_bit_vector = new BitSet(2);
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.userId = other.userId;
        if (other.isSetCurrentAlgorithm()) {
            this.currentAlgorithm = other.currentAlgorithm;
        }
        if (other.isSetNextAlgorithm()) {
            this.nextAlgorithm = other.nextAlgorithm;
        }
        if (other.isSetStatus()) {
            this.status = other.status;
        }
        this.startTime = other.startTime;
    }

    public UserAlgSwitchRecord copy() {
        return new UserAlgSwitchRecord(this);
    }

    /**
     * Returns the record to the state of a new instance: both presence bits cleared, primitives
     * zeroed and object fields nulled.
     */
    public void clear() {
        setUserIdIsSet(false);
        this.userId = 0;
        this.currentAlgorithm = null;
        this.nextAlgorithm = null;
        this.status = null;
        setStartTimeIsSet(false);
        this.startTime = 0;
    }

    public long getUserId() {
        return this.userId;
    }

    /**
     * Any value, including 0, marks the field present. This is how a deliberately set 0 is told
     * apart from an unset field.
     */
    public UserAlgSwitchRecord setUserId(long userId) {
        this.userId = userId;
        setUserIdIsSet(true);
        return this;
    }

    /**
     * Clears only the flag; getUserId still returns the last stored value afterwards.
     */
    public void unsetUserId() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetUserId() {
        return this.__isset_bit_vector.get(0);
    }

    public void setUserIdIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public AlgorithmType getCurrentAlgorithm() {
        return this.currentAlgorithm;
    }

    /**
     * Passing null has the same effect as unsetCurrentAlgorithm, since presence is only a non-null
     * check.
     */
    public UserAlgSwitchRecord setCurrentAlgorithm(AlgorithmType currentAlgorithm) {
        this.currentAlgorithm = currentAlgorithm;
        return this;
    }

    public void unsetCurrentAlgorithm() {
        this.currentAlgorithm = null;
    }

    public boolean isSetCurrentAlgorithm() {
        return this.currentAlgorithm != null;
    }

    /**
     * Passing true does nothing. A field with no value cannot be marked present, so presence comes
     * only from setting a non-null value.
     */
    public void setCurrentAlgorithmIsSet(boolean value) {
        if (!value) {
            this.currentAlgorithm = null;
        }
    }

    public AlgorithmType getNextAlgorithm() {
        return this.nextAlgorithm;
    }

    public UserAlgSwitchRecord setNextAlgorithm(AlgorithmType nextAlgorithm) {
        this.nextAlgorithm = nextAlgorithm;
        return this;
    }

    public void unsetNextAlgorithm() {
        this.nextAlgorithm = null;
    }

    public boolean isSetNextAlgorithm() {
        return this.nextAlgorithm != null;
    }

    /**
     * Follows the same rule as setCurrentAlgorithmIsSet: only false has an effect.
     */
    public void setNextAlgorithmIsSet(boolean value) {
        if (!value) {
            this.nextAlgorithm = null;
        }
    }

    public SwitchAlgTypeStatus getStatus() {
        return this.status;
    }

    public UserAlgSwitchRecord setStatus(SwitchAlgTypeStatus status) {
        this.status = status;
        return this;
    }

    public void unsetStatus() {
        this.status = null;
    }

    public boolean isSetStatus() {
        return this.status != null;
    }

    /**
     * Follows the same rule: true is ignored and false nulls the status.
     */
    public void setStatusIsSet(boolean value) {
        if (!value) {
            this.status = null;
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * As with setUserId, storing any value, 0 included, sets bit 1.
     */
    public UserAlgSwitchRecord setStartTime(long startTime) {
        this.startTime = startTime;
        setStartTimeIsSet(true);
        return this;
    }

    /**
     * Clears bit 1 only; the stored time stays readable through getStartTime.
     */
    public void unsetStartTime() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetStartTime() {
        return this.__isset_bit_vector.get(1);
    }

    public void setStartTimeIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field, and anything else is cast to
     * the field's type. For example, passing an Integer for USER_ID throws ClassCastException
     * instead of being converted. A null field throws NullPointerException at the switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case USER_ID:
                if (value == null) {
                    unsetUserId();
                    return;
                } else {
                    setUserId(((Long) value).longValue());
                    return;
                }
            case CURRENT_ALGORITHM:
                if (value == null) {
                    unsetCurrentAlgorithm();
                    return;
                } else {
                    setCurrentAlgorithm((AlgorithmType) value);
                    return;
                }
            case NEXT_ALGORITHM:
                if (value == null) {
                    unsetNextAlgorithm();
                    return;
                } else {
                    setNextAlgorithm((AlgorithmType) value);
                    return;
                }
            case STATUS:
                if (value == null) {
                    unsetStatus();
                    return;
                } else {
                    setStatus((SwitchAlgTypeStatus) value);
                    return;
                }
            case START_TIME:
                if (value == null) {
                    unsetStartTime();
                    return;
                } else {
                    setStartTime(((Long) value).longValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The two longs are boxed, and the stored value is returned whether or not the field is set.
     * An unset userId comes back as 0L, while an unset object field comes back as null, so callers
     * that need presence must ask isSet.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case USER_ID:
                return new Long(getUserId());
            case CURRENT_ALGORITHM:
                return getCurrentAlgorithm();
            case NEXT_ALGORITHM:
                return getNextAlgorithm();
            case STATUS:
                return getStatus();
            case START_TIME:
                return new Long(getStartTime());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike the other generic accessors, this rejects a null field with IllegalArgumentException
     * before reaching the switch.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case USER_ID:
                return isSetUserId();
            case CURRENT_ALGORITHM:
                return isSetCurrentAlgorithm();
            case NEXT_ALGORITHM:
                return isSetNextAlgorithm();
            case STATUS:
                return isSetStatus();
            case START_TIME:
                return isSetStartTime();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Subclass instances pass the instanceof test and are then compared field by field by the
     * typed overload.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof UserAlgSwitchRecord)) {
            return false;
        }
        return equals((UserAlgSwitchRecord) that);
    }

    /**
     * Fields are checked in id order. Two records match on a field if neither has it set, or if
     * both have it set with equal values; one set and one unset fails. Stored values of unset
     * primitives are ignored, so a record given userId 5 and then unsetUserId equals a new record.
     * The startTime check returns its result directly because it is the last field.
     */
    public boolean equals(UserAlgSwitchRecord that) {
        if (that == null) {
            return false;
        }
        boolean thisPresentUserId = isSetUserId();
        boolean thatPresentUserId = that.isSetUserId();
        if ((thisPresentUserId || thatPresentUserId) && (!thisPresentUserId || !thatPresentUserId || this.userId != that.userId)) {
            return false;
        }
        boolean thisPresentCurrentAlgorithm = isSetCurrentAlgorithm();
        boolean thatPresentCurrentAlgorithm = that.isSetCurrentAlgorithm();
        if ((thisPresentCurrentAlgorithm || thatPresentCurrentAlgorithm) && (!thisPresentCurrentAlgorithm || !thatPresentCurrentAlgorithm || !this.currentAlgorithm.equals(that.currentAlgorithm))) {
            return false;
        }
        boolean thisPresentNextAlgorithm = isSetNextAlgorithm();
        boolean thatPresentNextAlgorithm = that.isSetNextAlgorithm();
        if ((thisPresentNextAlgorithm || thatPresentNextAlgorithm) && (!thisPresentNextAlgorithm || !thatPresentNextAlgorithm || !this.nextAlgorithm.equals(that.nextAlgorithm))) {
            return false;
        }
        boolean thisPresentStatus = isSetStatus();
        boolean thatPresentStatus = that.isSetStatus();
        if ((thisPresentStatus || thatPresentStatus) && (!thisPresentStatus || !thatPresentStatus || !this.status.equals(that.status))) {
            return false;
        }
        boolean pdthis = isSetStartTime();
        boolean pdthat = that.isSetStartTime();
        if (pdthis || pdthat) {
            return pdthis && pdthat && this.startTime == that.startTime;
        } else {
            return true;
        }
    }

    /**
     * Returns the same constant for every instance, so equal records always hash equally whatever
     * their fields hold.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * When the classes differ, records are ordered by class name; otherwise field by field in id
     * order. For each field, presence is compared first using Boolean ordering (false before
     * true), so a record lacking the field sorts before one that has it. Values are compared with
     * TBaseHelper only when both records have the field, and the first non-zero result is
     * returned. Example: userId 3 against userId 9 gives a negative result at the first field, and
     * no later field is looked at. A null other throws NullPointerException at getClass.
     */
    public int compareTo(UserAlgSwitchRecord other) {
        int lastComparison;
        int lastComparison2 = 0;
        if (getClass().equals(other.getClass())) {
            lastComparison = Boolean.valueOf(isSetUserId()).compareTo(Boolean.valueOf(other.isSetUserId()));
            if (lastComparison == 0) {
                if (isSetUserId()) {
                    lastComparison = TBaseHelper.compareTo(this.userId, other.userId);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(isSetCurrentAlgorithm()).compareTo(Boolean.valueOf(other.isSetCurrentAlgorithm()));
                if (lastComparison == 0) {
                    if (isSetCurrentAlgorithm()) {
                        lastComparison = TBaseHelper.compareTo(this.currentAlgorithm, other.currentAlgorithm);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    lastComparison = Boolean.valueOf(isSetNextAlgorithm()).compareTo(Boolean.valueOf(other.isSetNextAlgorithm()));
                    if (lastComparison == 0) {
                        if (isSetNextAlgorithm()) {
                            lastComparison = TBaseHelper.compareTo(this.nextAlgorithm, other.nextAlgorithm);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }
                        lastComparison = Boolean.valueOf(isSetStatus()).compareTo(Boolean.valueOf(other.isSetStatus()));
                        if (lastComparison == 0) {
                            if (isSetStatus()) {
                                lastComparison = TBaseHelper.compareTo(this.status, other.status);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }
                            // For the last field, the presence difference or the value difference
                            // becomes the result directly. lastComparison2 stays 0 when neither
                            // record sets startTime.
                            lastComparison = Boolean.valueOf(isSetStartTime()).compareTo(Boolean.valueOf(other.isSetStartTime()));
                            if (lastComparison != 0) {
                                lastComparison2 = lastComparison;
                            } else if (isSetStartTime()) {
                                lastComparison2 = TBaseHelper.compareTo(this.startTime, other.startTime);
                                if (lastComparison2 != 0) {
                                    return lastComparison2;
                                }
                            }
                            return lastComparison2;
                        }
                        // Reached only when status presence differs between the two records. The
                        // returns after it do the same for nextAlgorithm, currentAlgorithm and
                        // userId in turn, and the sign tells which record lacks the field.
                        return lastComparison;
                    }
                    return lastComparison;
                }
                return lastComparison;
            }
            return lastComparison;
        }
        // Records of different concrete classes are ordered by their fully qualified names alone,
        // with no field compared.
        lastComparison = getClass().getName().compareTo(other.getClass().getName());
        return lastComparison;
    }

    /**
     * Returns null for any id outside 1 to 5.
     */
    public _Fields findFieldById(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields in whatever order they arrive until a STOP header. Unknown ids are skipped, so
     * input carrying extra fields still loads. Fields absent from the input keep their current
     * values and presence. Reading into a reused instance without calling clear can therefore mix
     * old and new data. Each enum-typed field stores whatever findByValue returns for the integer
     * read.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1:
                    // A known id arriving with an unexpected type tag is passed to TProtocolUtil.skip and not
                    // stored, just like an unknown id.
                    if (field.type != TType.I64) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // Setting the bit here is what makes a received 0 count as present.
                    this.userId = iprot.readI64();
                    setUserIdIsSet(true);
                    break;
                case 2:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // No presence bit is involved for enum fields; presence follows from the
                    // stored reference being non-null.
                    this.currentAlgorithm = AlgorithmType.findByValue(iprot.readI32());
                    break;
                case 3:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.nextAlgorithm = AlgorithmType.findByValue(iprot.readI32());
                    break;
                case 4:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.status = SwitchAlgTypeStatus.findByValue(iprot.readI32());
                    break;
                case 5:
                    if (field.type != TType.I64) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.startTime = iprot.readI64();
                    setStartTimeIsSet(true);
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Runs after every header, whether the field was stored or passed to TProtocolUtil.skip.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // validate performs no checks, so any mix of present and absent fields is accepted after
        // reading.
        validate();
    }

    /**
     * Emits only present fields, in id order, followed by the field stop that ends read's loop.
     * Enum fields are written as the integer from getValue, the same integer read passes back to
     * findByValue. Example: a record with only userId 7 and startTime 100 writes two I64 fields,
     * with ids 1 and 5.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // An unset userId is omitted even if a non-zero value is still stored from before
        // unsetUserId.
        if (isSetUserId()) {
            oprot.writeFieldBegin(USER_ID_FIELD_DESC);
            oprot.writeI64(this.userId);
            oprot.writeFieldEnd();
        }
        if (this.currentAlgorithm != null && isSetCurrentAlgorithm()) {
            oprot.writeFieldBegin(CURRENT_ALGORITHM_FIELD_DESC);
            oprot.writeI32(this.currentAlgorithm.getValue());
            oprot.writeFieldEnd();
        }
        if (this.nextAlgorithm != null && isSetNextAlgorithm()) {
            oprot.writeFieldBegin(NEXT_ALGORITHM_FIELD_DESC);
            oprot.writeI32(this.nextAlgorithm.getValue());
            oprot.writeFieldEnd();
        }
        if (this.status != null && isSetStatus()) {
            oprot.writeFieldBegin(STATUS_FIELD_DESC);
            oprot.writeI32(this.status.getValue());
            oprot.writeFieldEnd();
        }
        if (isSetStartTime()) {
            oprot.writeFieldBegin(START_TIME_FIELD_DESC);
            oprot.writeI64(this.startTime);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Only present fields are listed, separated by a comma and space, and first prevents a leading
     * separator. Example: userId 7 and startTime 100 give UserAlgSwitchRecord(userId:7,
     * startTime:100), and a record with nothing set gives UserAlgSwitchRecord().
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("UserAlgSwitchRecord(");
        boolean first = true;
        if (isSetUserId()) {
            stringBuilder.append("userId:");
            stringBuilder.append(this.userId);
            first = false;
        }
        if (isSetCurrentAlgorithm()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("currentAlgorithm:");
            if (this.currentAlgorithm == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.currentAlgorithm);
            }
            first = false;
        }
        if (isSetNextAlgorithm()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("nextAlgorithm:");
            if (this.nextAlgorithm == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.nextAlgorithm);
            }
            first = false;
        }
        if (isSetStatus()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("status:");
            if (this.status == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append(this.status);
            }
            first = false;
        }
        if (isSetStartTime()) {
            if (!first) {
                stringBuilder.append(", ");
            }
            stringBuilder.append("startTime:");
            // startTime is the last field, so first needs no update after it.
            stringBuilder.append(this.startTime);
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Both read and write call this, so any rule added here applies in both directions.
     */
    public void validate() {
    }

    static {
        // Every field is registered with the same flag value. The map is wrapped unmodifiable
        // before being handed to FieldMetaData.addStructMetaDataMap, so callers cannot change it.
        Map tmpMap = new EnumMap(_Fields.class);
        // Each entry pairs a wire name with a requirement level and a value-type description:
        // plain I64 for the two longs, and ENUM with the class for the three object fields.
        tmpMap.put(_Fields.USER_ID, new org.apache.thrift.meta_data.FieldMetaData("userId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.CURRENT_ALGORITHM, new org.apache.thrift.meta_data.FieldMetaData("currentAlgorithm", org.apache.thrift.TFieldRequirementType.OPTIONAL, new EnumMetaData(TType.ENUM, AlgorithmType.class)));
        tmpMap.put(_Fields.NEXT_ALGORITHM, new org.apache.thrift.meta_data.FieldMetaData("nextAlgorithm", org.apache.thrift.TFieldRequirementType.OPTIONAL, new EnumMetaData(TType.ENUM, AlgorithmType.class)));
        tmpMap.put(_Fields.STATUS, new org.apache.thrift.meta_data.FieldMetaData("status", org.apache.thrift.TFieldRequirementType.OPTIONAL, new EnumMetaData(TType.ENUM, SwitchAlgTypeStatus.class)));
        tmpMap.put(_Fields.START_TIME, new org.apache.thrift.meta_data.FieldMetaData("startTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registering the map by class lets code look up this struct's field metadata through
        // FieldMetaData without holding an instance.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(UserAlgSwitchRecord.class, metaDataMap);
    }

    /**
     * Binds each field to its wire id and name. These ids must agree with the TField descriptors
     * and with the case labels in read.
     */
    public enum _Fields implements TFieldIdEnum {
        USER_ID((short) 1, "userId"),
        CURRENT_ALGORITHM((short) 2, "currentAlgorithm"),
        NEXT_ALGORITHM((short) 3, "nextAlgorithm"),
        STATUS((short) 4, "status"),
        START_TIME((short) 5, "startTime");

        /**
         * Filled once, from every constant, by the static block below.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps ids 1 to 5 to their constants and returns null for any other id, including 0 and
         * negative values.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return USER_ID;
                case 2:
                    return CURRENT_ALGORITHM;
                case 3:
                    return NEXT_ALGORITHM;
                case 4:
                    return STATUS;
                case 5:
                    return START_TIME;
                default:
                    return null;
            }
        }

        /**
         * For callers that treat an unknown id as an error. For example, id 6 throws
         * IllegalArgumentException with the message Field 6 doesn't exist!
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        /**
         * Exact, case-sensitive lookup on the wire name: startTime finds START_TIME, while
         * start_time or StartTime returns null.
         */
        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }
}
