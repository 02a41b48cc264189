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

import org.apache.a.b.f;
import org.apache.a.c.b_2;
import org.apache.a.c.i;
import org.apache.a.c.j;
import org.apache.a.c.k;
import org.apache.a.c_2;
import org.apache.a.d_2;
import org.apache.a.g;

/**
 * Three optional fields; a field counts as set exactly when it is non-null. Equality, ordering,
 * write and toString all key off that.
 */
public class TagInternalSyncRecord implements Serializable, Cloneable, c_2<TagInternalSyncRecord, TagInternalSyncRecord._Fields>
{
    private static final k STRUCT_DESC = new k("TagInternalSyncRecord");
    private static final b_2 STO_ID_KEY_FIELD_DESC;
    private static final b_2 VERSION_SET_FIELD_DESC;
    private static final b_2 IMAGE_IDS_FIELD_DESC;
    public static final Map<_Fields, org.apache.a.b.b_2> metaDataMap;
    private String stoIdKey;
    private Set<String> versionSet;
    private Set<Long> imageIds;
    
    public TagInternalSyncRecord() {
    }
    
    /**
     * The two sets are copied into new HashSets, so later adds or removes on either object leave
     * the other alone. The String and Long elements are shared, which is harmless because both are
     * immutable.
     */
    public TagInternalSyncRecord(final TagInternalSyncRecord other) {
        if (other.isSetStoIdKey()) {
            this.stoIdKey = other.stoIdKey;
        }
        if (other.isSetVersionSet()) {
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
    
    public TagInternalSyncRecord deepCopy() {
        return new TagInternalSyncRecord(this);
    }
    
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
     * Passing true does nothing. Only a real value makes the field set.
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
     * Returns null, not an empty iterator, when the field is unset, although getVersionSetSize
     * reports 0 in that case.
     */
    public Iterator<String> getVersionSetIterator() {
        return (this.versionSet == null) ? null : this.versionSet.iterator();
    }
    
    public void addToVersionSet(final String elem) {
        if (this.versionSet == null) {
            this.versionSet = new HashSet<String>();
        }
        this.versionSet.add(elem);
    }
    
    /**
     * Returns the live set, so changes through it change this record.
     */
    public Set<String> getVersionSet() {
        return this.versionSet;
    }
    
    /**
     * Stores the caller's set itself rather than a copy.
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
     * Boxed to Long. Adding an id already present leaves the set unchanged.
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
        // A null value unsets the field. A value of the wrong type fails at the cast with
        // ClassCastException. There is no default case, and a null field throws
        // NullPointerException from the switch.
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
     * Unset only equals unset, so an empty set and an unset field are not equal.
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
        // A constant stays consistent with equals for any field values, but every record hashes to
        // the same bucket.
        return 0;
    }
    
    /**
     * Unset sorts before set, because false compares below true. Fields are compared in
     * declaration order and the first difference decides.
     */
    @Override
    public int compareTo(final TagInternalSyncRecord other) {
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(this.isSetStoIdKey()).compareTo(other.isSetStoIdKey());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetStoIdKey()) {
            lastComparison = d_2.a(this.stoIdKey, other.stoIdKey);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetVersionSet()).compareTo(other.isSetVersionSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetVersionSet()) {
            lastComparison = d_2.a(this.versionSet, other.versionSet);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(this.isSetImageIds()).compareTo(other.isSetImageIds());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetImageIds()) {
            lastComparison = d_2.a(this.imageIds, other.imageIds);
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
    public void read(final org.apache.a.c.f iprot) {
        iprot.i();
        while (true) {
            final b_2 field = iprot.k();
            // Field type 0 ends the loop.
            if (field.b == 0) {
                break;
            }
            // An id other than 1 to 3, or a known id arriving with a type code other than the one
            // declared for it in the static descriptors, goes to i.a with that type. The field is
            // then left unassigned.
            switch (field.c) {
                case 1: {
                    if (field.b == 11) {
                        this.stoIdKey = iprot.u();
                        break;
                    }
                    i.a(iprot, field.b);
                    break;
                }
                case 2: {
                    if (field.b == 14) {
                        final j _set0 = iprot.n();
                        // Capacity is twice the announced count. For example, 10 elements give a
                        // capacity of 20, which holds 15 entries at HashSet's default load factor
                        // without resizing. Duplicate elements collapse into one.
                        this.versionSet = new HashSet<String>(2 * _set0.b);
                        for (int _i1 = 0; _i1 < _set0.b; ++_i1) {
                            final String _elem2 = iprot.u();
                            this.versionSet.add(_elem2);
                        }
                        iprot.A();
                        break;
                    }
                    i.a(iprot, field.b);
                    break;
                }
                case 3: {
                    if (field.b == 14) {
                        final j _set0 = iprot.n();
                        // The incoming set replaces any existing one outright. A field absent from
                        // the input keeps whatever value this object already held, because read
                        // never clears fields first.
                        this.imageIds = new HashSet<Long>(2 * _set0.b);
                        for (int _i1 = 0; _i1 < _set0.b; ++_i1) {
                            final long _elem3 = iprot.s();
                            this.imageIds.add(_elem3);
                        }
                        iprot.A();
                        break;
                    }
                    i.a(iprot, field.b);
                    break;
                }
                default: {
                    i.a(iprot, field.b);
                    break;
                }
            }
            iprot.x();
        }
        iprot.j();
        // validate has an empty body, so any struct that parses is accepted.
        this.validate();
    }
    
    @Override
    public void write(final org.apache.a.c.f oprot) {
        // Only set fields are written, each under the id and type from its static descriptor.
        // HashSet order is unspecified, so two equal records may emit their elements in different
        // orders.
        this.validate();
        oprot.a(TagInternalSyncRecord.STRUCT_DESC);
        if (this.stoIdKey != null && this.isSetStoIdKey()) {
            oprot.a(TagInternalSyncRecord.STO_ID_KEY_FIELD_DESC);
            oprot.a(this.stoIdKey);
            oprot.g();
        }
        if (this.versionSet != null && this.isSetVersionSet()) {
            oprot.a(TagInternalSyncRecord.VERSION_SET_FIELD_DESC);
            // 11 is the same code that STO_ID_KEY_FIELD_DESC declares for the String field. It has
            // to agree with the element type stored in versionSet.
            oprot.a(new j((byte)11, this.versionSet.size()));
            for (final String _iter4 : this.versionSet) {
                oprot.a(_iter4);
            }
            oprot.f();
            oprot.g();
        }
        if (this.imageIds != null && this.isSetImageIds()) {
            oprot.a(TagInternalSyncRecord.IMAGE_IDS_FIELD_DESC);
            // 10 is the element code paired with Long in the IMAGE_IDS metadata entry, and
            // iprot.s() reads that element back as a long in read.
            oprot.a(new j((byte)10, this.imageIds.size()));
            for (final long _iter5 : this.imageIds) {
                oprot.a(_iter5);
            }
            oprot.f();
            oprot.g();
        }
        oprot.b();
        oprot.a();
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TagInternalSyncRecord(");
        boolean first = true;
        // Unset fields are left out entirely rather than printed as null.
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
        // The ids 1, 2 and 3 have to match the case labels in read and the _Fields constants.
        // Changing one of them breaks the exchange with data written under the old id.
        STO_ID_KEY_FIELD_DESC = new b_2("stoIdKey", (byte)11, (short)1);
        VERSION_SET_FIELD_DESC = new b_2("versionSet", (byte)14, (short)2);
        IMAGE_IDS_FIELD_DESC = new b_2("imageIds", (byte)14, (short)3);
        Map<_Fields, org.apache.a.b.b_2> tmpMap = new EnumMap<_Fields, org.apache.a.b.b_2>(_Fields.class);
        tmpMap.put(_Fields.STO_ID_KEY, new org.apache.a.b.b_2("stoIdKey", (byte)2, new org.apache.a.b.c_2((byte)11)));
        tmpMap.put(_Fields.VERSION_SET, new org.apache.a.b.b_2("versionSet", (byte)2, new f((byte)14, new org.apache.a.b.c_2((byte)11))));
        tmpMap.put(_Fields.IMAGE_IDS, new org.apache.a.b.b_2("imageIds", (byte)2, new f((byte)14, new org.apache.a.b.c_2((byte)10))));
        // The map is wrapped as unmodifiable before it is handed to org.apache.a.b.b_2.a.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.a.b.b_2.a(TagInternalSyncRecord.class, metaDataMap);
    }
    
    public enum _Fields implements g
    {
        STO_ID_KEY((short)1, "stoIdKey"), 
        VERSION_SET((short)2, "versionSet"), 
        IMAGE_IDS((short)3, "imageIds");
        
        private static final Map<String, _Fields> byName;
        private final short _thriftId;
        private final String _fieldName;
        
        /**
         * Returns null for an unknown id, and read relies on that to skip fields it does not know.
         */
        public static _Fields findByThriftId(final int fieldId) {
            switch (fieldId) {
                case 1: return TagInternalSyncRecord._Fields.STO_ID_KEY;
                case 2: return TagInternalSyncRecord._Fields.VERSION_SET;
                case 3: return TagInternalSyncRecord._Fields.IMAGE_IDS;
                default: return null;
            }
        }
        
        public static _Fields findByThriftIdOrThrow(final int fieldId) {
            final _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }
        
        /**
         * Returns null for a name that does not match any field.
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
            // Enum constants are built before this block runs, so EnumSet.allOf sees all three.
            byName = new HashMap<String, _Fields>();
            for (final _Fields field : EnumSet.allOf(_Fields.class)) {
                TagInternalSyncRecord._Fields.byName.put(field.getFieldName(), field);
            }
        }
    }
}
