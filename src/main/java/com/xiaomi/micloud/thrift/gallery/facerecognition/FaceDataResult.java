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

import org.apache.a.b.d_2;
import org.apache.a.b.g;
import org.apache.a.c.b_2;
import org.apache.a.c.f;
import org.apache.a.c.i;
import org.apache.a.c.k;
import org.apache.a.c_2;

/**
 * Wraps one optional list of FaceFeatureContainer. A null list is unset, while an empty list
 * counts as set.
 */
public class FaceDataResult implements Serializable, Cloneable, c_2<FaceDataResult, FaceDataResult._Fields> {
    private static final k STRUCT_DESC = new k("FaceDataResult");
    private static final b_2 FACE_FEATURE_CONTAINER_LIST_FIELD_DESC = new b_2("faceFeatureContainerList", (byte) 15, (short) 1);
    private List<FaceFeatureContainer> faceFeatureContainerList;

    public enum _Fields implements org.apache.a.g {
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
         * Only id 1 maps to a constant, and every other id yields null.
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

    public static final Map<_Fields, org.apache.a.b.b_2> metaDataMap;

    static {
        Map<_Fields, org.apache.a.b.b_2> enumMap = new EnumMap<>(_Fields.class);
        enumMap.put(_Fields.FACE_FEATURE_CONTAINER_LIST, new org.apache.a.b.b_2("faceFeatureContainerList", (byte) 2, new d_2((byte) 15, new g((byte) 12, FaceFeatureContainer.class))));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        org.apache.a.b.b_2.a(FaceDataResult.class, metaDataMap);
    }

    public FaceDataResult() {
    }

    /**
     * Each element goes through the FaceFeatureContainer copy constructor, so the new list holds
     * none of other's element objects. An unset source leaves this list null.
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

    @Override // org.apache.a.c_2
    public FaceDataResult deepCopy() {
        return new FaceDataResult(this);
    }

    public void clear() {
        this.faceFeatureContainerList = null;
    }

    /**
     * Returns 0 for both an unset list and an empty one. Use isSetFaceFeatureContainerList to tell
     * them apart.
     */
    public int getFaceFeatureContainerListSize() {
        List<FaceFeatureContainer> list = this.faceFeatureContainerList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is unset.
     */
    public Iterator<FaceFeatureContainer> getFaceFeatureContainerListIterator() {
        List<FaceFeatureContainer> list = this.faceFeatureContainerList;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    /**
     * The first add creates the list, which marks the field as set.
     */
    public void addToFaceFeatureContainerList(FaceFeatureContainer faceFeatureContainer) {
        if (this.faceFeatureContainerList == null) {
            this.faceFeatureContainerList = new ArrayList<>();
        }
        this.faceFeatureContainerList.add(faceFeatureContainer);
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<FaceFeatureContainer> getFaceFeatureContainerList() {
        return this.faceFeatureContainerList;
    }

    /**
     * Stores the given reference as is, so later changes by the caller show up here.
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

    public void setFaceFeatureContainerListIsSet(boolean value) {
        if (value) {
            return;
        }
        this.faceFeatureContainerList = null;
    }

    @Override // org.apache.a.c_2
    @SuppressWarnings("unchecked")
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case FACE_FEATURE_CONTAINER_LIST:
                if (value == null) {
                    unsetFaceFeatureContainerList();
                } else {
                    // The cast is unchecked, so wrong element types surface only when the elements
                    // are used.
                    setFaceFeatureContainerList((List<FaceFeatureContainer>) value);
                }
                break;
            default:
                break;
        }
    }

    @Override // org.apache.a.c_2
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case FACE_FEATURE_CONTAINER_LIST:
                return getFaceFeatureContainerList();
            default:
                throw new IllegalStateException();
        }
    }

    @Override // org.apache.a.c_2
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

    public boolean equals(FaceDataResult other) {
        if (other == null) {
            return false;
        }
        boolean isSetFaceFeatureContainerList = isSetFaceFeatureContainerList();
        boolean isSetFaceFeatureContainerList2 = other.isSetFaceFeatureContainerList();
        // Two unset lists count as equal. Otherwise List.equals compares the elements pairwise in
        // order.
        if (!isSetFaceFeatureContainerList && !isSetFaceFeatureContainerList2) {
            return true;
        }
        return isSetFaceFeatureContainerList && isSetFaceFeatureContainerList2 && this.faceFeatureContainerList.equals(other.faceFeatureContainerList);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A constant stays consistent with equals, but all instances share one hash bucket.
        return 0;
    }

    @Override // java.lang.Comparable
    public int compareTo(FaceDataResult other) {
        if (getClass().equals(other.getClass())) {
            // An unset list sorts before a set one. Two set lists are then compared by d_2.a, and
            // objects of different classes are ordered by class name.
            int compareTo2 = Boolean.valueOf(isSetFaceFeatureContainerList()).compareTo(Boolean.valueOf(other.isSetFaceFeatureContainerList()));
            if (compareTo2 != 0) {
                return compareTo2;
            }
            if (isSetFaceFeatureContainerList()) {
                int compareTo = org.apache.a.d_2.a(this.faceFeatureContainerList, other.faceFeatureContainerList);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    @Override // org.apache.a.c_2
    public _Fields fieldForId(int thriftId) {
        return _Fields.findByThriftId(thriftId);
    }

    @Override // org.apache.a.c_2
    public void read(f protocol) {
        protocol.i();
        while (true) {
            b_2 field = protocol.k();
            byte type = field.b;
            if (type == 0) {
                protocol.j();
                validate();
                return;
            } else if (field.c != 1) {
                i.a(protocol, type);
            } else if (type == 15) {
                org.apache.a.c.c_2 list = protocol.m();
                // Replaces any existing list rather than appending, so elements from an earlier
                // read are dropped. Each element is read into a fresh FaceFeatureContainer.
                this.faceFeatureContainerList = new ArrayList<>(list.b);
                for (int index = 0; index < list.b; index++) {
                    FaceFeatureContainer faceFeatureContainer = new FaceFeatureContainer();
                    faceFeatureContainer.read(protocol);
                    this.faceFeatureContainerList.add(faceFeatureContainer);
                }
                protocol.z();
            } else {
                i.a(protocol, type);
            }
            protocol.x();
        }
    }

    @Override // org.apache.a.c_2
    public void write(f protocol) {
        validate();
        protocol.a(STRUCT_DESC);
        // A list that is set but empty is still written, with size() 0 passed along. An unset list
        // writes nothing for this field.
        if (this.faceFeatureContainerList != null && isSetFaceFeatureContainerList()) {
            protocol.a(FACE_FEATURE_CONTAINER_LIST_FIELD_DESC);
            // The count comes from size() before the loop, so the list must not change while it is
            // being written.
            protocol.a(new org.apache.a.c.c_2((byte) 12, this.faceFeatureContainerList.size()));
            for (FaceFeatureContainer faceFeatureContainer : this.faceFeatureContainerList) {
                faceFeatureContainer.write(protocol);
            }
            protocol.e();
            protocol.g();
        }
        protocol.b();
        protocol.a();
    }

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
     * Empty, so the list may be unset, empty or filled on both read and write.
     */
    public void validate() {
    }
}
