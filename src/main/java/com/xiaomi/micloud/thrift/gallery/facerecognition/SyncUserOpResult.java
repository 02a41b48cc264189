/*
 * Represents a Thrift struct holding a list of UserOpInfo records, a long sequence value and a
 * boolean flag, all marked required, and converts it to and from a TProtocol stream. The nested
 * _Fields enum links each field's wire id to its name, and the static block publishes per-field
 * type metadata. Presence of the two primitive fields is tracked by bits in __isset_bit_vector,
 * which the setters, unset methods, read, the copy constructor and compareTo all share, while the
 * list counts as present whenever it is non-null. read fills the fields from the stream and then
 * rejects data lacking any required field. write calls validate first, so the list must be set
 * before an instance can be written.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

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

public class SyncUserOpResult implements Serializable, Cloneable, TBase<SyncUserOpResult, SyncUserOpResult._Fields> {
    /**
     * Bit positions in __isset_bit_vector: latestOpSeq uses bit 0 and isLastPage uses bit 1. The
     * list has no bit, because null marks it unset.
     */
    private static final int __ISLASTPAGE_ISSET_ID = 1;
    private static final int __LATESTOPSEQ_ISSET_ID = 0;
    private static final TStruct STRUCT_DESC = new TStruct("SyncUserOpResult");
    /**
     * The short in each descriptor is the field id (1, 2, 3) that read switches on. The TType has
     * to match what read expects, or read skips the value instead of storing it.
     */
    private static final TField OPERATIONS_FIELD_DESC = new TField("operations", TType.LIST, (short) 1);
    private static final TField LATEST_OP_SEQ_FIELD_DESC = new TField(
            "latestOpSeq", TType.I64, (short) 2);
    private static final TField IS_LAST_PAGE_FIELD_DESC = new TField(
            "isLastPage", TType.BOOL, (short) 3);
    /**
     * Read-only map from each field to its requirement and type metadata, filled once by the
     * static block below.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    private List<UserOpInfo> operations; // required
    private long latestOpSeq; // required
    private boolean isLastPage; // required
    /**
     * Sized for two bits. A cleared bit means the matching primitive was never assigned or was
     * unset, whatever value the field itself still holds.
     */
    private BitSet __isset_bit_vector = new BitSet(2);

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        OPERATIONS((short) 1, "operations"),
        LATEST_OP_SEQ((short) 2, "latestOpSeq"),
        IS_LAST_PAGE((short) 3, "isLastPage");
        /**
         * Name lookup table for findByName, filled once in the static block from each constant's
         * field name.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
        private final short _thriftId;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) byName.put(field.getFieldName(), field);
        }

        private final String _fieldName;

        /** Find the _Fields constant that matches fieldId, or null if its not found. */
        public static _Fields findByThriftId(int fieldId) {
            // Ids outside 1 to 3 give null. read does not call this method; it switches on the raw
            // id itself.
            switch (fieldId) {
                case 1: return OPERATIONS;
                case 2: return LATEST_OP_SEQ;
                case 3: return IS_LAST_PAGE;
                default: return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            // Example: findByThriftIdOrThrow(4) gets null from findByThriftId and throws with the
            // message "Field 4 doesn't exist!".
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /** Find the _Fields constant that matches name, or null if its not found. */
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

    static {
        // EnumMap keeps the entries in enum order. The map is wrapped unmodifiable and then
        // registered with Thrift's FieldMetaData so the metadata can be looked up by class.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        // The list field is described as a LIST whose elements are UserOpInfo structs.
        tmpMap.put(_Fields.OPERATIONS, new org.apache.thrift.meta_data.FieldMetaData("operations",
                org.apache.thrift.TFieldRequirementType.REQUIRED,
                new ListMetaData(TType.LIST,
                        new StructMetaData(TType.STRUCT,
                                UserOpInfo.class))));
        tmpMap.put(_Fields.LATEST_OP_SEQ, new org.apache.thrift.meta_data.FieldMetaData("latestOpSeq",
                org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(
                        org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.IS_LAST_PAGE, new org.apache.thrift.meta_data.FieldMetaData("isLastPage",
                org.apache.thrift.TFieldRequirementType.REQUIRED,
                new org.apache.thrift.meta_data.FieldValueMetaData(
                        org.apache.thrift.protocol.TType.BOOL)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(SyncUserOpResult.class,
                metaDataMap);
    }

    public SyncUserOpResult() {
    }

    /**
     * Stores the given list reference as is, without copying, and marks both primitives as set.
     * Passing null for operations leaves the list unset, which validate rejects on write.
     */
    public SyncUserOpResult(List<UserOpInfo> operations,
                            long latestOpSeq,
                            boolean isLastPage) {
        this();
        this.operations = operations;
        this.latestOpSeq = latestOpSeq;
        setLatestOpSeqIsSet(true);
        this.isLastPage = isLastPage;
        setIsLastPageIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public SyncUserOpResult(SyncUserOpResult other) {
        // Presence bits are copied first: clear followed by or leaves this object with exactly the
        // other's bits.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        if (other.isSetOperations()) {
            // Each element is copied through UserOpInfo's copy constructor, so the new list holds
            // new element objects. When other's list is null, this one stays null.
            List<UserOpInfo> __this__operations =
                    new ArrayList<UserOpInfo>();
            for (UserOpInfo other_element : other.operations) {
                __this__operations.add(new UserOpInfo(other_element));
            }
            this.operations = __this__operations;
        }
        // Primitives are copied by value whether or not their bits are set, so the copied bits
        // alone decide whether they count as present.
        this.latestOpSeq = other.latestOpSeq;
        this.isLastPage = other.isLastPage;
    }

    public SyncUserOpResult deepCopy() {
        return new SyncUserOpResult(this);
    }

    /**
     * Returns the struct to the state of the no-arg constructor: list null, both bits cleared, and
     * the primitives back to 0 and false.
     */
    public void clear() {
        this.operations = null;
        setLatestOpSeqIsSet(false);
        this.latestOpSeq = 0;
        setIsLastPageIsSet(false);
        this.isLastPage = false;
    }

    /**
     * Treats an unset list as empty, so the result is 0 both for null and for an empty list.
     */
    public int getOperationsSize() {
        return (this.operations == null) ? 0 : this.operations.size();
    }

    /**
     * Unlike getOperationsSize, this gives null rather than an empty iterator when the list is
     * unset, so callers must check for null.
     */
    public Iterator<UserOpInfo> getOperationsIterator() {
        return (this.operations == null) ? null : this.operations.iterator();
    }

    /**
     * Creates the list on the first add, which also makes the field count as set.
     */
    public void addToOperations(UserOpInfo elem) {
        if (this.operations == null) {
            this.operations = new ArrayList<UserOpInfo>();
        }
        this.operations.add(elem);
    }

    /**
     * Returns the live list, so changes made through it affect this struct directly.
     */
    public List<UserOpInfo> getOperations() {
        return this.operations;
    }

    public SyncUserOpResult setOperations(List<UserOpInfo> operations) {
        this.operations = operations;
        return this;
    }

    public void unsetOperations() {
        this.operations = null;
    }

    /** Returns true if field operations is set (has been assigned a value) and false otherwise */
    public boolean isSetOperations() {
        return this.operations != null;
    }

    /**
     * Only false has an effect, and it clears the list. true cannot make a null list present,
     * because presence means non-null.
     */
    public void setOperationsIsSet(boolean value) {
        if (!value) {
            this.operations = null;
        }
    }

    public long getLatestOpSeq() {
        return this.latestOpSeq;
    }

    /**
     * Setting a value always marks it present, even when the value is 0.
     */
    public SyncUserOpResult setLatestOpSeq(long latestOpSeq) {
        this.latestOpSeq = latestOpSeq;
        setLatestOpSeqIsSet(true);
        return this;
    }

    /**
     * Only clears bit 0. latestOpSeq keeps its old value, which write still sends and equals still
     * compares.
     */
    public void unsetLatestOpSeq() {
        __isset_bit_vector.clear(__LATESTOPSEQ_ISSET_ID);
    }

    /**
     * Returns true if field latestOpSeq is set (has been assigned a value) and false otherwise
     */
    public boolean isSetLatestOpSeq() {
        return __isset_bit_vector.get(__LATESTOPSEQ_ISSET_ID);
    }

    public void setLatestOpSeqIsSet(boolean value) {
        __isset_bit_vector.set(__LATESTOPSEQ_ISSET_ID, value);
    }

    public boolean isIsLastPage() {
        return this.isLastPage;
    }

    public SyncUserOpResult setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
        setIsLastPageIsSet(true);
        return this;
    }

    /**
     * Like unsetLatestOpSeq, this clears only bit 1 and leaves the isLastPage value in place.
     */
    public void unsetIsLastPage() {
        __isset_bit_vector.clear(__ISLASTPAGE_ISSET_ID);
    }

    /**
     * Returns true if field isLastPage is set (has been assigned a value) and false otherwise
     */
    public boolean isSetIsLastPage() {
        return __isset_bit_vector.get(__ISLASTPAGE_ISSET_ID);
    }

    public void setIsLastPageIsSet(boolean value) {
        __isset_bit_vector.set(__ISLASTPAGE_ISSET_ID, value);
    }

    /**
     * Generic TBase setter. null unsets the field; any other value is cast to the field's type, so
     * a wrong type throws ClassCastException, and a Long or Boolean is unboxed into the primitive.
     */
    public void setFieldValue(_Fields field,
                              Object value) {
        switch (field) {
            case OPERATIONS: {
                if (value == null) {
                    unsetOperations();
                } else {
                    setOperations((List<UserOpInfo>) value);
                }
                break;
            }
            case LATEST_OP_SEQ: {
                if (value == null) {
                    unsetLatestOpSeq();
                } else {
                    setLatestOpSeq((Long) value);
                }
                break;
            }
            case IS_LAST_PAGE: {
                if (value == null) {
                    unsetIsLastPage();
                } else {
                    setIsLastPage((Boolean) value);
                }
            }
        }
    }

    /**
     * Primitives are boxed and returned even when their bits are clear, so only OPERATIONS can
     * yield null.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case OPERATIONS: return getOperations();
            case LATEST_OP_SEQ: return new Long(getLatestOpSeq());
            case IS_LAST_PAGE: return new Boolean(isIsLastPage());
        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // A null field is rejected up front. Switching on a null enum would otherwise throw
        // NullPointerException.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case OPERATIONS: return isSetOperations();
            case LATEST_OP_SEQ: return isSetLatestOpSeq();
            case IS_LAST_PAGE: return isSetIsLastPage();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that instanceof SyncUserOpResult) return this.equals((SyncUserOpResult) that);
        return false;
    }

    public boolean equals(SyncUserOpResult that) {
        if (that == null) return false;

        // The list is compared by presence first. Two unset lists are equal, and one unset with
        // one set are not. Two set lists are compared with List.equals, element by element.
        boolean this_present_operations = true && this.isSetOperations();
        boolean that_present_operations = true && that.isSetOperations();
        if (this_present_operations || that_present_operations) {
            if (!(this_present_operations && that_present_operations)) return false;
            if (!this.operations.equals(that.operations)) return false;
        }

        // For the primitives both presence flags are fixed at true, so the values are always
        // compared and the isset bits are ignored. For example, two structs with latestOpSeq 0,
        // one with bit 0 set and one without, are equal here.
        boolean this_present_latestOpSeq = true;
        boolean that_present_latestOpSeq = true;
        if (this_present_latestOpSeq || that_present_latestOpSeq) {
            if (!(this_present_latestOpSeq && that_present_latestOpSeq)) return false;
            if (this.latestOpSeq != that.latestOpSeq) return false;
        }

        boolean this_present_isLastPage = true;
        boolean that_present_isLastPage = true;
        if (this_present_isLastPage || that_present_isLastPage) {
            if (!(this_present_isLastPage && that_present_isLastPage)) return false;
            if (this.isLastPage != that.isLastPage) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by field id. For each field an unset value sorts before a set one, and values are
     * compared only when both sides are set. A null other throws NullPointerException at
     * other.getClass().
     */
    @Override
    public int compareTo(SyncUserOpResult other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison;

        // Boolean false compares below true. For example, if this has a list and other does not,
        // true is compared against false and a positive number is returned.
        lastComparison = Boolean.valueOf(isSetOperations()).compareTo(other.isSetOperations());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOperations()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.operations, other.operations);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLatestOpSeq()).compareTo(other.isSetLatestOpSeq());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLatestOpSeq()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.latestOpSeq, other.latestOpSeq);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIsLastPage()).compareTo(other.isSetIsLastPage());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsLastPage()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isLastPage, other.isLastPage);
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
     * Reads fields until a STOP marker and dispatches on the raw field id. A field with an unknown
     * id, or with a wire type other than the expected one, is skipped with TProtocolUtil.skip, so
     * a struct with extra fields still reads.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        // Everything, including the protocol exceptions thrown below, passes through the catch to
        // rethrow, which sends the original throwable on unchanged.
        try {
            org.apache.thrift.protocol.TField field;
            iprot.readStructBegin();
            while (true) {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                switch (field.id) {
                    case 1: // OPERATIONS
                        if (field.type == TType.LIST) {
                            {
                                org.apache.thrift.protocol.TList _list46 = iprot.readListBegin();
                                // Each occurrence of field 1 replaces the list with a new one
                                // sized from the list header, discarding anything read before.
                                this.operations = new ArrayList<UserOpInfo>(_list46.size);
                                for (int _i47 = 0; _i47 < _list46.size; ++_i47) {
                                    UserOpInfo _elem48; // required
                                    _elem48 = new UserOpInfo();
                                    // Each element parses itself from the same stream, which moves
                                    // the stream position past the whole nested struct.
                                    _elem48.read(iprot);
                                    this.operations.add(_elem48);
                                }
                                iprot.readListEnd();
                            }
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2: // LATEST_OP_SEQ
                        if (field.type == TType.I64) {
                            this.latestOpSeq = iprot.readI64();
                            setLatestOpSeqIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3: // IS_LAST_PAGE
                        if (field.type == TType.BOOL) {
                            this.isLastPage = iprot.readBool();
                            setIsLastPageIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // check for required fields of primitive type, which can't be checked in the
            // validate method
            if (!isSetLatestOpSeq()) {
                throw new org.apache.thrift.protocol.TProtocolException(
                        "Required field 'latestOpSeq' was not found in serialized data! Struct: "
                                + toString());
            }
            if (!isSetIsLastPage()) {
                throw new org.apache.thrift.protocol.TProtocolException(
                        "Required field 'isLastPage' was not found in serialized data! Struct: "
                                + toString());
            }

            // check for sub-struct validity
            validate();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // validate runs before anything is written, so a null list throws before any bytes reach
        // oprot.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // After validate this branch is always taken. The list header carries the element type
        // STRUCT and the current size, and each element then writes itself.
        if (this.operations != null) {
            oprot.writeFieldBegin(OPERATIONS_FIELD_DESC);
            {
                oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.operations.size()));
                for (UserOpInfo _iter49 : this.operations) {
                    _iter49.write(oprot);
                }
                oprot.writeListEnd();
            }
            oprot.writeFieldEnd();
        }
        // The primitives are written unconditionally, even when their bits are clear, so an unset
        // value goes out as its current contents (0 or false by default).
        oprot.writeFieldBegin(LATEST_OP_SEQ_FIELD_DESC);
        oprot.writeI64(this.latestOpSeq);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(IS_LAST_PAGE_FIELD_DESC);
        oprot.writeBool(this.isLastPage);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Prints every field, including unset primitives by value. The list is printed through its
        // own toString.
        StringBuilder sb = new StringBuilder("SyncUserOpResult(");
        sb.append("operations:");
        if (this.operations == null) {
            sb.append("null");
        } else {
            sb.append(this.operations);
        }
        sb.append(", ");
        sb.append("latestOpSeq:");
        sb.append(this.latestOpSeq);
        sb.append(", ");
        sb.append("isLastPage:");
        sb.append(this.isLastPage);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only the list can be checked for presence here; write depends on this call to stop before
     * sending a null list.
     */
    public void validate() {
        try {
            // check for required fields
            if (operations == null) {
                throw new org.apache.thrift.protocol.TProtocolException(
                        "Required field 'operations' was not present! Struct: " + toString());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, so callers need no throws clause.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at runtime and the original
        // throwable propagates. The RuntimeException return type lets callers write throw
        // rethrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }

}
