/*
 * Wraps one optional list of FaceFeatureContainer structs as Thrift field 1 and reads and writes
 * it through a TProtocol. The list counts as set when its reference is non-null, so an empty list
 * is set and is written as a zero-length list, whereas null writes nothing. read builds a new list
 * from the stream by having each element read itself, and write does the reverse, each element
 * writing itself after a list header. The _Fields enum, metadata map and generic accessors follow
 * the same pattern as FaceDataChangeOperation, with a single entry.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import com.xiaomi.micloud.thrift.gallery.face.FaceFeatureContainer;

import java.io.Serializable;
import java.util.ArrayList;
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

public class FaceDataResult implements Serializable, Cloneable, TBase<FaceDataResult, FaceDataResult._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("FaceDataResult");
    /**
     * Declares field 1 as TType.LIST; read accepts id 1 only when the incoming type code is LIST,
     * and the list header written by write names STRUCT as the element type.
     */
    private static final TField FACE_FEATURE_CONTAINER_LIST_FIELD_DESC = new TField("faceFeatureContainerList", TType.LIST, (short) 1);
    private List<FaceFeatureContainer> faceFeatureContainerList;

    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        FACE_FEATURE_CONTAINER_LIST((short) 1, "faceFeatureContainerList");
        
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (_Fields fields : EnumSet.allOf(_Fields.class)) {
                byName.put(fields.getFieldName(), fields);
            }
        }

        /**
         * Only id 1 maps to a field; every other id gives null, which findByThriftIdOrThrow turns
         * into IllegalArgumentException.
         */
        public static _Fields findByThriftId(int thriftId) {
            if (thriftId != 1) {
                return null;
            }
            return FACE_FEATURE_CONTAINER_LIST;
        }

        public static _Fields findByThriftIdOrThrow(int thriftId) {
            _Fields fields = findByThriftId(thriftId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + thriftId + " doesn't exist!");
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        _Fields(short thriftId, String fieldName) {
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

    /**
     * Registered with FieldMetaData in the static block; it records the field as OPTIONAL, a list
     * whose elements are FaceFeatureContainer structs.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> enumMap = new EnumMap<>(_Fields.class);
        enumMap.put(_Fields.FACE_FEATURE_CONTAINER_LIST, new org.apache.thrift.meta_data.FieldMetaData("faceFeatureContainerList", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, FaceFeatureContainer.class))));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceDataResult.class, metaDataMap);
    }

    public FaceDataResult() {
    }

    /**
     * A set list is rebuilt as a new ArrayList holding new FaceFeatureContainer(element) for each
     * element, so adding to or removing from the copy's list leaves other's list untouched. An
     * unset list stays null here.
     */
    public FaceDataResult(FaceDataResult other) {
        if (other.isSetFaceFeatureContainerList()) {
            List<FaceFeatureContainer> arrayList = new ArrayList<>();
            for (FaceFeatureContainer faceFeatureContainer : other.faceFeatureContainerList) {
                arrayList.add(new FaceFeatureContainer(faceFeatureContainer));
            }
            this.faceFeatureContainerList = arrayList;
        }
    }

    @Override // org.apache.thrift.TBase
    public FaceDataResult deepCopy() {
        return new FaceDataResult(this);
    }

    public void clear() {
        this.faceFeatureContainerList = null;
    }

    /**
     * Returns 0 for an unset list as well as an empty one; only isSetFaceFeatureContainerList
     * tells the two apart.
     */
    public int getFaceFeatureContainerListSize() {
        List<FaceFeatureContainer> list = this.faceFeatureContainerList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Unlike the size method, returns null rather than an empty iterator when the list is unset,
     * so callers must check before iterating.
     */
    public Iterator<FaceFeatureContainer> getFaceFeatureContainerListIterator() {
        List<FaceFeatureContainer> list = this.faceFeatureContainerList;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    /**
     * Creates the list on first use, which also marks the field as set; the element is appended as
     * given.
     */
    public void addToFaceFeatureContainerList(FaceFeatureContainer faceFeatureContainer) {
        if (this.faceFeatureContainerList == null) {
            this.faceFeatureContainerList = new ArrayList<>();
        }
        this.faceFeatureContainerList.add(faceFeatureContainer);
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<FaceFeatureContainer> getFaceFeatureContainerList() {
        return this.faceFeatureContainerList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes by the caller show
     * here; passing null unsets the field.
     */
    public FaceDataResult setFaceFeatureContainerList(List<FaceFeatureContainer> faceFeatureContainerList) {
        this.faceFeatureContainerList = faceFeatureContainerList;
        return this;
    }

    public void unsetFaceFeatureContainerList() {
        this.faceFeatureContainerList = null;
    }

    public boolean isSetFaceFeatureContainerList() {
        return this.faceFeatureContainerList != null;
    }

    /**
     * true leaves the list alone; false drops it, like unsetFaceFeatureContainerList.
     */
    public void setFaceFeatureContainerListIsSet(boolean value) {
        if (value) {
            return;
        }
        this.faceFeatureContainerList = null;
    }

    /**
     * null unsets the field; any other value is cast to a list without checking its elements, so a
     * wrong element type only surfaces when an element is used.
     */
    @Override // org.apache.thrift.TBase
    @SuppressWarnings("unchecked")
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case FACE_FEATURE_CONTAINER_LIST:
                if (value == null) {
                    unsetFaceFeatureContainerList();
                } else {
                    setFaceFeatureContainerList((List<FaceFeatureContainer>) value);
                }
                break;
            default:
                break;
        }
    }

    @Override // org.apache.thrift.TBase
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_FEATURE_CONTAINER_LIST:
                return getFaceFeatureContainerList();
            default:
                throw new IllegalStateException();
        }
    }

    @Override // org.apache.thrift.TBase
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case FACE_FEATURE_CONTAINER_LIST:
                    return isSetFaceFeatureContainerList();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof FaceDataResult)) {
            return false;
        }
        return equals((FaceDataResult) obj);
    }

    /**
     * Two unset lists count as equal and one set against one unset as unequal; two set lists go
     * through List.equals, element by element in order. So an empty list equals another empty list
     * but not an unset one.
     */
    public boolean equals(FaceDataResult other) {
        if (other == null) {
            return false;
        }
        boolean isSetFaceFeatureContainerList = isSetFaceFeatureContainerList();
        boolean isSetFaceFeatureContainerList2 = other.isSetFaceFeatureContainerList();
        if (!isSetFaceFeatureContainerList && !isSetFaceFeatureContainerList2) {
            return true;
        }
        return isSetFaceFeatureContainerList && isSetFaceFeatureContainerList2 && this.faceFeatureContainerList.equals(other.faceFeatureContainerList);
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return 0;
    }

    @Override // java.lang.Comparable
    public int compareTo(FaceDataResult other) {
        if (getClass().equals(other.getClass())) {
            // An unset list sorts before a set one. Two set lists are then compared by TBaseHelper.compareTo, and
            // objects of different classes are ordered by class name.
            int compareTo2 = Boolean.valueOf(isSetFaceFeatureContainerList()).compareTo(Boolean.valueOf(other.isSetFaceFeatureContainerList()));
            if (compareTo2 != 0) {
                return compareTo2;
            }
            if (isSetFaceFeatureContainerList()) {
                int compareTo = org.apache.thrift.TBaseHelper.compareTo(this.faceFeatureContainerList, other.faceFeatureContainerList);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    @Override // org.apache.thrift.TBase
    public _Fields fieldForId(int thriftId) {
        return _Fields.findByThriftId(thriftId);
    }

    /**
     * Reads fields until the STOP marker; any field other than id 1 with type LIST is skipped
     * without touching the stored list.
     */
    @Override // org.apache.thrift.TBase
    public void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            byte type = field.type;
            if (type == TType.STOP) {
                protocol.readStructEnd();
                validate();
                return;
            } else if (field.id != 1) {
                TProtocolUtil.skip(protocol, type);
            } else if (type == TType.LIST) {
                // The header's size sets both the initial capacity and the number of elements
                // read; the new list replaces any earlier one rather than adding to it.
                org.apache.thrift.protocol.TList list = protocol.readListBegin();
                this.faceFeatureContainerList = new ArrayList<>(list.size);
                for (int index = 0; index < list.size; index++) {
                    FaceFeatureContainer faceFeatureContainer = new FaceFeatureContainer();
                    faceFeatureContainer.read(protocol);
                    this.faceFeatureContainerList.add(faceFeatureContainer);
                }
                protocol.readListEnd();
            } else {
                TProtocolUtil.skip(protocol, type);
            }
            protocol.readFieldEnd();
        }
    }

    /**
     * Each element's own write is called in list order, so the list must not hold null elements;
     * the header size is taken from size() at the time of writing.
     */
    @Override // org.apache.thrift.TBase
    public void write(TProtocol protocol) throws TException {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        if (this.faceFeatureContainerList != null && isSetFaceFeatureContainerList()) {
            protocol.writeFieldBegin(FACE_FEATURE_CONTAINER_LIST_FIELD_DESC);
            protocol.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.faceFeatureContainerList.size()));
            for (FaceFeatureContainer faceFeatureContainer : this.faceFeatureContainerList) {
                faceFeatureContainer.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Prints the list through its own toString when set, and gives FaceDataResult() when the list
     * is unset.
     */
    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceDataResult(");
        if (isSetFaceFeatureContainerList()) {
            sb.append("faceFeatureContainerList:");
            List<FaceFeatureContainer> list = this.faceFeatureContainerList;
            if (list == null) {
                sb.append("null");
            } else {
                sb.append(list);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called at the start of write and the end of read; its body is empty, so the list is never
     * required.
     */
    public void validate() {
    }
}
