/*
 * Holds a Thrift struct with three optional fields: a 64-bit mapping id, a list of ClusterNodeInfo
 * records, and a 64-bit update time. It converts the struct to and from any TProtocol by field id.
 * The two long fields record presence in a shared BitSet, while the list counts as present
 * whenever it is non-null. Every setter, unset method, read and clear keeps that presence state
 * current, and equals, compareTo, toString and write look only at fields marked present.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class UserClusterInfo implements Serializable, Cloneable, TBase<UserClusterInfo, UserClusterInfo._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("UserClusterInfo");

    /**
     * Field ids 1 to 3 must match the ids in _Fields and the case labels in read, because the ids,
     * not the names, identify fields on the wire.
     */
    private static final TField MAPPING_ID_FIELD_DESC = new TField("mappingId", TType.I64, (short) 1);
    private static final TField CLUSTERS_FIELD_DESC = new TField("clusters", TType.LIST, (short) 2);
    private static final TField UPDATE_TIME_FIELD_DESC = new TField("updateTime", TType.I64, (short) 3);

    /**
     * Whether this value counts is decided by bit __MAPPINGID_ISSET_ID, not by the value, so 0 can
     * be a real, present id.
     */
    private long mappingId;
    /**
     * Presence is the reference itself: null means unset, and any list, even an empty one, means
     * set.
     */
    private List<ClusterNodeInfo> clusters;
    private long updateTime;

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        MAPPING_ID((short) 1, "mappingId"),
        CLUSTERS((short) 2, "clusters"),
        UPDATE_TIME((short) 3, "updateTime");

        /**
         * Filled once in the static block from every constant, so findByName resolves exactly the
         * three wire names and returns null for any other string.
         */
        private static final Map<String, _Fields> byName;

        static {
            byName = new HashMap<String, _Fields>();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Returns null for ids this struct does not define, which lets read skip fields from a
            // newer or different schema.
            switch (fieldId) {
                case 1: // MAPPING_ID
                    return MAPPING_ID;
                case 2: // CLUSTERS
                    return CLUSTERS;
                case 3: // UPDATE_TIME
                    return UPDATE_TIME;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    // isset id assignments
    private static final int __MAPPINGID_ISSET_ID = 0;
    private static final int __UPDATETIME_ISSET_ID = 1;
    /**
     * Bit 0 tracks mappingId and bit 1 tracks updateTime; the list has no bit because its null
     * state serves instead.
     */
    private BitSet __isset_bit_vector = new BitSet(2);

    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // Marks all three fields OPTIONAL and registers the map under this class in the library's
        // global metadata registry, where generic Thrift code can look up the field types.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap =
            new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.MAPPING_ID, new org.apache.thrift.meta_data.FieldMetaData("mappingId", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.CLUSTERS, new org.apache.thrift.meta_data.FieldMetaData("clusters", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new ListMetaData(TType.LIST,
                new StructMetaData(TType.STRUCT, ClusterNodeInfo.class))));
        tmpMap.put(_Fields.UPDATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("updateTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(UserClusterInfo.class, metaDataMap);
    }

    public UserClusterInfo() {
    }

    public UserClusterInfo(
        UserClusterInfo other) {
        // Clearing and then OR-ing copies the other object's presence bits exactly, so an unset
        // long stays unset even though its value is copied too.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        this.mappingId = other.mappingId;
        if (other.isSetClusters()) {
            // Builds a new list and constructs a new ClusterNodeInfo from each element, so adding
            // to or removing from either list does not affect the other; an unset list stays null
            // here.
            List<ClusterNodeInfo> __this__clusters = new ArrayList<ClusterNodeInfo>();
            for (ClusterNodeInfo other_element : other.clusters) {
                __this__clusters.add(new ClusterNodeInfo(other_element));
            }
            this.clusters = __this__clusters;
        }
        this.updateTime = other.updateTime;
    }

    public UserClusterInfo deepCopy() {
        return new UserClusterInfo(this);
    }

    /**
     * Resets values as well as presence bits, so a stale number cannot come back if a presence bit
     * is later set directly through setMappingIdIsSet or setUpdateTimeIsSet.
     */
    @Override
    public void clear() {
        setMappingIdIsSet(false);
        this.mappingId = 0;
        this.clusters = null;
        setUpdateTimeIsSet(false);
        this.updateTime = 0;
    }

    public long getMappingId() {
        return this.mappingId;
    }

    public UserClusterInfo setMappingId(long mappingId) {
        this.mappingId = mappingId;
        setMappingIdIsSet(true);
        return this;
    }

    /**
     * Only the bit is cleared; the old value stays in the field, and getMappingId still returns
     * it, while equals, compareTo, write and toString ignore it.
     */
    public void unsetMappingId() {
        __isset_bit_vector.clear(__MAPPINGID_ISSET_ID);
    }

    /** Returns true if field mappingId is set (has been assigned a value) and false otherwise */
    public boolean isSetMappingId() {
        return __isset_bit_vector.get(__MAPPINGID_ISSET_ID);
    }

    public void setMappingIdIsSet(boolean value) {
        __isset_bit_vector.set(__MAPPINGID_ISSET_ID, value);
    }

    /**
     * Gives 0 for an unset list, while getClustersIterator gives null in the same case, so callers
     * of the iterator must check for null.
     */
    public int getClustersSize() {
        return (this.clusters == null) ? 0 : this.clusters.size();
    }

    public Iterator<ClusterNodeInfo> getClustersIterator() {
        return (this.clusters == null) ? null : this.clusters.iterator();
    }

    /**
     * Creates the list on first use, so adding one element also makes the clusters field count as
     * present.
     */
    public void addToClusters(ClusterNodeInfo elem) {
        if (this.clusters == null) {
            this.clusters = new ArrayList<ClusterNodeInfo>();
        }
        this.clusters.add(elem);
    }

    /**
     * Returns the stored list itself, so changes made through it change this struct.
     */
    public List<ClusterNodeInfo> getClusters() {
        return this.clusters;
    }

    /**
     * Stores the caller's list reference as given; passing null is the same as unsetClusters.
     */
    public UserClusterInfo setClusters(List<ClusterNodeInfo> clusters) {
        this.clusters = clusters;
        return this;
    }

    public void unsetClusters() {
        this.clusters = null;
    }

    /** Returns true if field clusters is set (has been assigned a value) and false otherwise */
    public boolean isSetClusters() {
        return this.clusters != null;
    }

    /**
     * Only false has an effect, by dropping the list; true does nothing, because presence can only
     * come from a non-null list.
     */
    public void setClustersIsSet(boolean value) {
        if (!value) {
            this.clusters = null;
        }
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public UserClusterInfo setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        setUpdateTimeIsSet(true);
        return this;
    }

    public void unsetUpdateTime() {
        __isset_bit_vector.clear(__UPDATETIME_ISSET_ID);
    }

    /** Returns true if field updateTime is set (has been assigned a value) and false otherwise */
    public boolean isSetUpdateTime() {
        return __isset_bit_vector.get(__UPDATETIME_ISSET_ID);
    }

    public void setUpdateTimeIsSet(boolean value) {
        __isset_bit_vector.set(__UPDATETIME_ISSET_ID, value);
    }

    /**
     * A null value unsets the field; otherwise the value is cast to Long or List, so a value of
     * the wrong type throws ClassCastException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case MAPPING_ID:
                if (value == null) {
                    unsetMappingId();
                } else {
                    setMappingId((Long) value);
                }
                break;

            case CLUSTERS:
                if (value == null) {
                    unsetClusters();
                } else {
                    setClusters((List<ClusterNodeInfo>) value);
                }
                break;

            case UPDATE_TIME:
                if (value == null) {
                    unsetUpdateTime();
                } else {
                    setUpdateTime((Long) value);
                }
                break;

        }
    }

    /**
     * Boxes the long fields without checking presence, so an unset field returns 0 or a stale
     * value; use isSet to tell them apart.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case MAPPING_ID:
                return new Long(getMappingId());

            case CLUSTERS:
                return getClusters();

            case UPDATE_TIME:
                return new Long(getUpdateTime());

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // Null is rejected here, while the switch below throws IllegalStateException only if a
        // constant has no case.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case MAPPING_ID:
                return isSetMappingId();
            case CLUSTERS:
                return isSetClusters();
            case UPDATE_TIME:
                return isSetUpdateTime();
        }
        throw new IllegalStateException();
    }

    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof UserClusterInfo)
            return this.equals((UserClusterInfo) that);
        return false;
    }

    /**
     * Compares each field only if one side has it set; both unset counts as equal whatever the
     * stored values, and set on one side only counts as unequal. For example, two objects with
     * mappingId 5 and 9, both unset, are still equal on that field.
     */
    public boolean equals(UserClusterInfo that) {
        if (that == null)
            return false;

        boolean this_present_mappingId = true && this.isSetMappingId();
        boolean that_present_mappingId = true && that.isSetMappingId();
        if (this_present_mappingId || that_present_mappingId) {
            if (!(this_present_mappingId && that_present_mappingId))
                return false;
            if (this.mappingId != that.mappingId)
                return false;
        }

        boolean this_present_clusters = true && this.isSetClusters();
        boolean that_present_clusters = true && that.isSetClusters();
        if (this_present_clusters || that_present_clusters) {
            if (!(this_present_clusters && that_present_clusters))
                return false;
            // List equality compares the elements in order, using ClusterNodeInfo.equals on each
            // pair.
            if (!this.clusters.equals(that.clusters))
                return false;
        }

        boolean this_present_updateTime = true && this.isSetUpdateTime();
        boolean that_present_updateTime = true && that.isSetUpdateTime();
        if (this_present_updateTime || that_present_updateTime) {
            if (!(this_present_updateTime && that_present_updateTime))
                return false;
            if (this.updateTime != that.updateTime)
                return false;
        }

        return true;
    }

    /**
     * Returns the same value for every instance, which still agrees with equals because equal
     * objects share a hash code, but all instances fall into one hash bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by field id. For each field, presence is compared first, and an unset field sorts
     * before a set one because false sorts before true; values are compared only when both are
     * set. For example, this with mappingId unset and other with mappingId 3 returns a negative
     * number at once.
     */
    public int compareTo(UserClusterInfo other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        UserClusterInfo typedOther = (UserClusterInfo) other;

        lastComparison = Boolean.valueOf(isSetMappingId()).compareTo(typedOther.isSetMappingId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMappingId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.mappingId, typedOther.mappingId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClusters()).compareTo(typedOther.isSetClusters());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusters()) {
            // TBaseHelper compares the lists element by element, and the first unequal pair
            // decides the result.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusters, typedOther.clusters);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUpdateTime()).compareTo(typedOther.isSetUpdateTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUpdateTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.updateTime, typedOther.updateTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Does not clear first, so a field missing from the stream keeps whatever value and presence
     * the object already had; call clear first to get only what was read.
     */
    public void read(TProtocol iprot) throws TException {
        org.apache.thrift.protocol.TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1: // MAPPING_ID
                    // A known id that arrives with an unexpected wire type is skipped, not read,
                    // so the field keeps its earlier state.
                    if (field.type == TType.I64) {
                        this.mappingId = iprot.readI64();
                        setMappingIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // CLUSTERS
                    if (field.type == TType.LIST) {
                        {
                            org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                            // Replaces any existing list and sizes the new one from the count in
                            // the list header; each element is then read as a nested struct.
                            this.clusters = new ArrayList<ClusterNodeInfo>(_list0.size);
                            for (int _i1 = 0; _i1 < _list0.size; ++_i1) {
                                ClusterNodeInfo _elem2;
                                _elem2 = new ClusterNodeInfo();
                                _elem2.read(iprot);
                                this.clusters.add(_elem2);
                            }
                            iprot.readListEnd();
                        }
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: // UPDATE_TIME
                    if (field.type == TType.I64) {
                        this.updateTime = iprot.readI64();
                        setUpdateTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Unknown field ids are consumed with skip so the protocol stays aligned with
                    // the next field header.
                    TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    /**
     * Writes only present fields, in id order, so an unset long is left out of the output
     * completely, not written as 0.
     */
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (isSetMappingId()) {
            oprot.writeFieldBegin(MAPPING_ID_FIELD_DESC);
            oprot.writeI64(this.mappingId);
            oprot.writeFieldEnd();
        }
        if (this.clusters != null) {
            if (isSetClusters()) {
                oprot.writeFieldBegin(CLUSTERS_FIELD_DESC);
                {
                    // The list header records the element type STRUCT and the current size, and a
                    // reader uses that count to know how many elements follow.
                    oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.clusters.size()));
                    for (ClusterNodeInfo _iter3 : this.clusters) {
                        _iter3.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (isSetUpdateTime()) {
            oprot.writeFieldBegin(UPDATE_TIME_FIELD_DESC);
            oprot.writeI64(this.updateTime);
            oprot.writeFieldEnd();
        }
        // Ends the struct with a STOP marker, which the loop in read needs in order to stop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only present fields, using first to place commas. For example, mappingId 5 and
     * updateTime 7 with no list give UserClusterInfo(mappingId:5, updateTime:7).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserClusterInfo(");
        boolean first = true;
        if (isSetMappingId()) {
            sb.append("mappingId:");
            sb.append(this.mappingId);
            first = false;
        }
        if (isSetClusters()) {
            if (!first) sb.append(", ");
            sb.append("clusters:");
            if (this.clusters == null) {
                sb.append("null");
            } else {
                sb.append(this.clusters);
            }
            first = false;
        }
        if (isSetUpdateTime()) {
            if (!first) sb.append(", ");
            sb.append("updateTime:");
            sb.append(this.updateTime);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called by both read and write; no field is required, so it accepts any combination of set
     * and unset fields.
     */
    public void validate() {
    }

}
