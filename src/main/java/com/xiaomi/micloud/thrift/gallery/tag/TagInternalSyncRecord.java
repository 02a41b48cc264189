/*
 * Holds a record of three optional values (a string key, a set of strings and a set of 64-bit ids)
 * and moves it to and from an Apache Thrift protocol stream. A value counts as present only while
 * its field is non-null, and the is-set checks, equals, compareTo, toString and write all test
 * presence that way. read consumes tagged fields until a STOP marker, matching field ids 1 to 3
 * against the descriptors built in the static block. write emits only the present fields, in id
 * order, and ends with STOP. The nested _Fields enum maps those ids and names to constants, and
 * the generic accessors setFieldValue, getFieldValue and isSet switch on those constants.
 */
package com.xiaomi.micloud.thrift.gallery.tag;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.SetMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class TagInternalSyncRecord implements Serializable, Cloneable, TBase<TagInternalSyncRecord, TagInternalSyncRecord._Fields>
{
    private static final TStruct STRUCT_DESC = new TStruct("TagInternalSyncRecord");
    private static final TField STO_ID_KEY_FIELD_DESC;
    private static final TField VERSION_SET_FIELD_DESC;
    private static final TField IMAGE_IDS_FIELD_DESC;
    /**
     * Field metadata keyed by _Fields, built once in the static block and registered with the
     * Thrift metadata registry when the class loads; every entry marks its field OPTIONAL.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Null means unset; there is no separate presence flag, so storing null is the same as
     * unsetting the field.
     */
    private String stoIdKey;
    private Set<String> versionSet;
    private Set<Long> imageIds;
    
    public TagInternalSyncRecord() {
    }
    
    /**
     * Copies each present field; fields absent in other stay null here, so presence carries over
     * exactly.
     */
    public TagInternalSyncRecord(final TagInternalSyncRecord other) {
        if (other.isSetStoIdKey()) {
            this.stoIdKey = other.stoIdKey;
        }
        if (other.isSetVersionSet()) {
            // A fresh HashSet keeps later adds or removes on either record from showing in the
            // other; the element Strings themselves are shared, and Strings are immutable.
            final Set<String> __this__versionSet = new HashSet<String>();
            final Iterator<String> versionSetIterator = other.versionSet.iterator();
            while (versionSetIterator.hasNext()) {
                final String other_element = versionSetIterator.next();
                __this__versionSet.add(other_element);
            }
            this.versionSet = __this__versionSet;
        }
        if (other.isSetImageIds()) {
            final Set<Long> __this__imageIds = new HashSet<Long>();
            final Iterator<Long> imageIdsIterator = other.imageIds.iterator();
            while (imageIdsIterator.hasNext()) {
                final Long other_element = imageIdsIterator.next();
                __this__imageIds.add(other_element);
            }
            this.imageIds = __this__imageIds;
        }
    }
    
    /**
     * Delegates to the copy constructor, so both sets are duplicated rather than shared.
     */
    public TagInternalSyncRecord deepCopy() {
        return new TagInternalSyncRecord(this);
    }
    
    /**
     * Returns every field to the unset state, the same state a record built with the no-argument
     * constructor starts in.
     */
    public void clear() {
        this.stoIdKey = null;
        this.versionSet = null;
        this.imageIds = null;
    }
    
    public String getStoIdKey() {
        return this.stoIdKey;
    }
    
    public TagInternalSyncRecord setStoIdKey(final String stoIdKey) {
        this.stoIdKey = stoIdKey;
        return this;
    }
    
    public void unsetStoIdKey() {
        this.stoIdKey = null;
    }
    
    public boolean isSetStoIdKey() {
        return this.stoIdKey != null;
    }
    
    /**
     * Passing true does nothing, because presence comes only from a non-null value; only false
     * clears the field.
     */
    public void setStoIdKeyIsSet(final boolean value) {
        if (!value) {
            this.stoIdKey = null;
        }
    }
    
    public int getVersionSetSize() {
        return (this.versionSet == null) ? 0 : this.versionSet.size();
    }
    
    /**
     * Unlike getVersionSetSize, which reports 0 for an unset field, this returns null, so callers
     * must check presence before iterating.
     */
    public Iterator<String> getVersionSetIterator() {
        return (this.versionSet == null) ? null : this.versionSet.iterator();
    }
    
    /**
     * Creates the set on first use, so adding one element to an unset field makes the field
     * present with size 1.
     */
    public void addToVersionSet(final String elem) {
        if (this.versionSet == null) {
            this.versionSet = new HashSet<String>();
        }
        this.versionSet.add(elem);
    }
    
    public Set<String> getVersionSet() {
        return this.versionSet;
    }
    
    /**
     * Stores the caller's set by reference, so later changes the caller makes to it change this
     * record; passing null unsets the field.
     */
    public TagInternalSyncRecord setVersionSet(final Set<String> versionSet) {
        this.versionSet = versionSet;
        return this;
    }
    
    public void unsetVersionSet() {
        this.versionSet = null;
    }
    
    public boolean isSetVersionSet() {
        return this.versionSet != null;
    }
    
    public void setVersionSetIsSet(final boolean value) {
        if (!value) {
            this.versionSet = null;
        }
    }
    
    public int getImageIdsSize() {
        return (this.imageIds == null) ? 0 : this.imageIds.size();
    }
    
    public Iterator<Long> getImageIdsIterator() {
        return (this.imageIds == null) ? null : this.imageIds.iterator();
    }
    
    /**
     * The primitive is boxed to Long on insert; adding an id that is already present leaves the
     * size unchanged.
     */
    public void addToImageIds(final long elem) {
        if (this.imageIds == null) {
            this.imageIds = new HashSet<Long>();
        }
        this.imageIds.add(elem);
    }
    
    public Set<Long> getImageIds() {
        return this.imageIds;
    }
    
    public TagInternalSyncRecord setImageIds(final Set<Long> imageIds) {
        this.imageIds = imageIds;
        return this;
    }
    
    public void unsetImageIds() {
        this.imageIds = null;
    }
    
    public boolean isSetImageIds() {
        return this.imageIds != null;
    }
    
    public void setImageIdsIsSet(final boolean value) {
        if (!value) {
            this.imageIds = null;
        }
    }
    
    @Override
    public void setFieldValue(final _Fields field, final Object value) {
        // A null field makes the enum switch throw NullPointerException. A null value unsets the
        // field. A value of the wrong class fails the cast with ClassCastException, although the
        // element types of the sets are not checked at runtime.
        switch (field) {
            case STO_ID_KEY: {
                if (value == null) {
                    this.unsetStoIdKey();
                    break;
                }
                this.setStoIdKey((String)value);
                break;
            }
            case VERSION_SET: {
                if (value == null) {
                    this.unsetVersionSet();
                    break;
                }
                this.setVersionSet((Set<String>)value);
                break;
            }
            case IMAGE_IDS: {
                if (value == null) {
                    this.unsetImageIds();
                    break;
                }
                this.setImageIds((Set<Long>)value);
                break;
            }
        }
    }
    
    @Override
    public Object getFieldValue(final _Fields field) {
        // Returns the stored objects themselves, not copies, so mutating a returned set mutates
        // this record.
        switch (field) {
            case STO_ID_KEY: {
                return this.getStoIdKey();
            }
            case VERSION_SET: {
                return this.getVersionSet();
            }
            case IMAGE_IDS: {
                return this.getImageIds();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }
    
    @Override
    public boolean isSet(final _Fields field) {
        // Rejects a null field explicitly, whereas setFieldValue and getFieldValue would fail on
        // the switch instead.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case STO_ID_KEY: {
                return this.isSetStoIdKey();
            }
            case VERSION_SET: {
                return this.isSetVersionSet();
            }
            case IMAGE_IDS: {
                return this.isSetImageIds();
            }
            default: {
                throw new IllegalStateException();
            }
        }
    }
    
    @Override
    public boolean equals(final Object that) {
        return that != null && that instanceof TagInternalSyncRecord && this.equals((TagInternalSyncRecord)that);
    }
    
    /**
     * For each field, both unset counts as a match, one set and one unset is a mismatch, and both
     * set compares values. An empty set is still set, so a record holding an empty versionSet does
     * not equal one whose versionSet is null.
     */
    public boolean equals(final TagInternalSyncRecord that) {
        if (that == null) {
            return false;
        }
        final boolean this_present_stoIdKey = this.isSetStoIdKey();
        final boolean that_present_stoIdKey = that.isSetStoIdKey();
        if (this_present_stoIdKey || that_present_stoIdKey) {
            if (!this_present_stoIdKey || !that_present_stoIdKey) {
                return false;
            }
            if (!this.stoIdKey.equals(that.stoIdKey)) {
                return false;
            }
        }
        final boolean this_present_versionSet = this.isSetVersionSet();
        final boolean that_present_versionSet = that.isSetVersionSet();
        if (this_present_versionSet || that_present_versionSet) {
            if (!this_present_versionSet || !that_present_versionSet) {
                return false;
            }
            if (!this.versionSet.equals(that.versionSet)) {
                return false;
            }
        }
        final boolean this_present_imageIds = this.isSetImageIds();
        final boolean that_present_imageIds = that.isSetImageIds();
        if (this_present_imageIds || that_present_imageIds) {
            if (!this_present_imageIds || !that_present_imageIds) {
                return false;
            }
            if (!this.imageIds.equals(that.imageIds)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return 0;
    }
    
    @Override
    public int compareTo(final TagInternalSyncRecord other) {
        // Records of different runtime classes are ordered by class name before any field is
        // compared.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        // Presence is compared first and an unset field sorts before a set one; for example, this
        // unset and other set gives Boolean false compared with true, which is -1.
        lastComparison = Boolean.valueOf(this.isSetStoIdKey()).compareTo(other.isSetStoIdKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetStoIdKey()) {
            lastComparison = TBaseHelper.compareTo(this.stoIdKey, other.stoIdKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetVersionSet()).compareTo(other.isSetVersionSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetVersionSet()) {
            // Reached only when both sides are set, since the presence comparison above already
            // returned on any mismatch; the value ordering itself is left to TBaseHelper.
            lastComparison = TBaseHelper.compareTo(this.versionSet, other.versionSet);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetImageIds()).compareTo(other.isSetImageIds());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetImageIds()) {
            lastComparison = TBaseHelper.compareTo(this.imageIds, other.imageIds);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }
    
    @Override
    public _Fields fieldForId(final int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }
    
    @Override
    public void read(final org.apache.thrift.protocol.TProtocol iprot) throws TException {
        // Fields are assigned only when they appear in the stream and nothing is cleared first, so
        // reading into a reused record keeps any earlier value whose field is missing from the
        // input.
        iprot.readStructBegin();
        while (true) {
            final TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // An id other than 1 to 3, or a known id arriving with a type code other than the one
            // declared for it in the static descriptors, goes to TProtocolUtil.skip with that type. The field is
            // then left unassigned.
            switch (field.id) {
                case 1: {
                    if (field.type == TType.STRING) {
                        this.stoIdKey = iprot.readString();
                        break;
                    }
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                case 2: {
                    if (field.type == TType.SET) {
                        final TSet _set0 = iprot.readSetBegin();
                        // Sized at twice the announced element count; a header of 5 strings gives
                        // an initial capacity of 10. Duplicate strings in the stream collapse into
                        // one entry.
                        this.versionSet = new HashSet<String>(2 * _set0.size);
                        for (int _i1 = 0; _i1 < _set0.size; ++_i1) {
                            final String _elem2 = iprot.readString();
                            this.versionSet.add(_elem2);
                        }
                        iprot.readSetEnd();
                        break;
                    }
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                case 3: {
                    if (field.type == TType.SET) {
                        final TSet _set0 = iprot.readSetBegin();
                        // Replaces any existing imageIds set outright rather than merging into it.
                        this.imageIds = new HashSet<Long>(2 * _set0.size);
                        for (int _i1 = 0; _i1 < _set0.size; ++_i1) {
                            final long _elem3 = iprot.readI64();
                            this.imageIds.add(_elem3);
                        }
                        iprot.readSetEnd();
                        break;
                    }
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
                default: {
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
            }
            // Called after every field, read or skipped, so the protocol stays positioned at the
            // next field header.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Validation runs only after the STOP marker and the struct end have been consumed.
        this.validate();
    }
    
    @Override
    public void write(final org.apache.thrift.protocol.TProtocol oprot) throws TException {
        // Validation runs before any bytes are written, so a failing check leaves the output
        // untouched.
        this.validate();
        oprot.writeStructBegin(TagInternalSyncRecord.STRUCT_DESC);
        // Unset fields are omitted from the stream entirely, which matches their OPTIONAL
        // metadata; a reader then sees no header for that id.
        if (this.stoIdKey != null && this.isSetStoIdKey()) {
            oprot.writeFieldBegin(TagInternalSyncRecord.STO_ID_KEY_FIELD_DESC);
            oprot.writeString(this.stoIdKey);
            oprot.writeFieldEnd();
        }
        if (this.versionSet != null && this.isSetVersionSet()) {
            oprot.writeFieldBegin(TagInternalSyncRecord.VERSION_SET_FIELD_DESC);
            // The header carries the element type and the current size, and the loop must emit
            // exactly that many strings; the order is whatever the set's iterator yields.
            oprot.writeSetBegin(new TSet(TType.STRING, this.versionSet.size()));
            for (final String _iter4 : this.versionSet) {
                oprot.writeString(_iter4);
            }
            oprot.writeSetEnd();
            oprot.writeFieldEnd();
        }
        if (this.imageIds != null && this.isSetImageIds()) {
            oprot.writeFieldBegin(TagInternalSyncRecord.IMAGE_IDS_FIELD_DESC);
            // 10 is the element code paired with Long in the IMAGE_IDS metadata entry, and
            // iprot.readI64() reads that element back as a long in read.
            oprot.writeSetBegin(new TSet(TType.I64, this.imageIds.size()));
            for (final long _iter5 : this.imageIds) {
                oprot.writeI64(_iter5);
            }
            oprot.writeSetEnd();
            oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the field loop in read; without it a reader would go on
        // taking the following bytes as field headers.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
    
    @Override
    public String toString() {
        // Unset fields are left out and commas go only between printed fields; with only imageIds
        // holding 7 the result is TagInternalSyncRecord(imageIds:[7]).
        final StringBuilder sb = new StringBuilder("TagInternalSyncRecord(");
        boolean first = true;
        if (this.isSetStoIdKey()) {
            sb.append("stoIdKey:");
            if (this.stoIdKey == null) {
                sb.append("null");
            }
            else {
                sb.append(this.stoIdKey);
            }
            first = false;
        }
        if (this.isSetVersionSet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("versionSet:");
            if (this.versionSet == null) {
                sb.append("null");
            }
            else {
                sb.append(this.versionSet);
            }
            first = false;
        }
        if (this.isSetImageIds()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("imageIds:");
            if (this.imageIds == null) {
                sb.append("null");
            }
            else {
                sb.append(this.imageIds);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() {
    }
    
    static {
        // The ids 1, 2 and 3 must stay the same as read's case labels and the ids in _Fields, or
        // written fields would be read back under the wrong field or skipped.
        STO_ID_KEY_FIELD_DESC = new TField("stoIdKey", TType.STRING, (short)1);
        VERSION_SET_FIELD_DESC = new TField("versionSet", TType.SET, (short)2);
        IMAGE_IDS_FIELD_DESC = new TField("imageIds", TType.SET, (short)3);
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.STO_ID_KEY, new org.apache.thrift.meta_data.FieldMetaData("stoIdKey", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        // The outer type is SET and the element type is STRING, which matches the element header
        // write emits for versionSet.
        tmpMap.put(_Fields.VERSION_SET, new org.apache.thrift.meta_data.FieldMetaData("versionSet", org.apache.thrift.TFieldRequirementType.OPTIONAL, new SetMetaData(TType.SET, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        tmpMap.put(_Fields.IMAGE_IDS, new org.apache.thrift.meta_data.FieldMetaData("imageIds", org.apache.thrift.TFieldRequirementType.OPTIONAL, new SetMetaData(TType.SET, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64))));
        // The map is wrapped as unmodifiable before it is handed to org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(TagInternalSyncRecord.class, metaDataMap);
    }
    
    public enum _Fields implements TFieldIdEnum
    {
        STO_ID_KEY((short)1, "stoIdKey"), 
        VERSION_SET((short)2, "versionSet"), 
        IMAGE_IDS((short)3, "imageIds");
        
        /**
         * Lookup table from wire field name to constant, filled by the enum's static block.
         */
        private static final Map<String, _Fields> byName;
        private final short _thriftId;
        private final String _fieldName;
        
        /**
         * Returns null for any id outside 1 to 3; fieldForId passes that null straight back to its
         * caller.
         */
        public static _Fields findByThriftId(final int fieldId) {
            switch (fieldId) {
                case 1: return TagInternalSyncRecord._Fields.STO_ID_KEY;
                case 2: return TagInternalSyncRecord._Fields.VERSION_SET;
                case 3: return TagInternalSyncRecord._Fields.IMAGE_IDS;
                default: return null;
            }
        }
        
        /**
         * Same lookup as findByThriftId, but turns an unknown id into an IllegalArgumentException
         * that names the id.
         */
        public static _Fields findByThriftIdOrThrow(final int fieldId) {
            final _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }
        
        /**
         * Returns null for an unknown name, matched exactly and case-sensitively against the wire
         * names.
         */
        public static _Fields findByName(final String name) {
            return TagInternalSyncRecord._Fields.byName.get(name);
        }
        
        private _Fields(final short thriftId, final String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }
        
        @Override
        public short getThriftFieldId() {
            return this._thriftId;
        }
        
        @Override
        public String getFieldName() {
            return this._fieldName;
        }
        
        static {
            // Runs after all three constants are constructed, because enum constants initialise
            // before the rest of the enum's static state, so every constant is available to index
            // by its wire name.
            byName = new HashMap<String, _Fields>();
            for (final _Fields field : EnumSet.allOf(_Fields.class)) {
                TagInternalSyncRecord._Fields.byName.put(field.getFieldName(), field);
            }
        }
    }
}
