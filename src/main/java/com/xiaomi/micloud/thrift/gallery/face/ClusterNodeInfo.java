/*
 * Holds one cluster record for Apache Thrift transport: ten optional fields covering a name, an
 * id, four string-keyed face maps, a list of recommendation structs, a type string, an int gender
 * and a set of face-info structs. read pulls fields from a TProtocol by numeric id until the STOP
 * marker, and write emits only the present fields, in id order 1 to 10, using the descriptors
 * declared at the top of the class. Object fields count as present when non-null, while the
 * primitive gender keeps its presence in one bit of __isset_bit_vector. equals, compareTo,
 * toString, the copying constructor and the generic field accessors all test presence through the
 * isSet methods rather than raw values. The _Fields enum and metaDataMap tie each id to its name
 * and wire type so library code can address fields generically.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every field is optional, so a freshly built instance has nothing set and writes as an empty
 * struct; instances are mutable, and the typed setters return this so calls chain, e.g. new
 * ClusterNodeInfo().setClusterId(id).setGender(1).
 */
public class ClusterNodeInfo implements org.apache.thrift.TBase<ClusterNodeInfo, ClusterNodeInfo._Fields>, java.io.Serializable, Cloneable {
    /**
     * Struct descriptor handed to writeStructBegin in write; the struct name comes from this
     * literal, not from the Java class name.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ClusterNodeInfo");

    /**
     * Wire descriptors used only by write; each pairs a field name with its Thrift type code and
     * numeric id, and those ids must stay equal to the case labels in read and the ids in _Fields,
     * or data written here lands in the wrong field or is skipped when read back.
     */
    private static final org.apache.thrift.protocol.TField CLUSTER_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("clusterName", org.apache.thrift.protocol.TType.STRING, (short)1);
    private static final org.apache.thrift.protocol.TField CLUSTER_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("clusterId", org.apache.thrift.protocol.TType.STRING, (short)2);
    /**
     * Ids 3 and 4 carry capitalized names, and the same spelling appears in _Fields and
     * metaDataMap, so findByName needs IncludeFace or RejectFace exactly as written.
     */
    private static final org.apache.thrift.protocol.TField INCLUDE_FACE_FIELD_DESC = new org.apache.thrift.protocol.TField("IncludeFace", org.apache.thrift.protocol.TType.MAP, (short)3);
    private static final org.apache.thrift.protocol.TField REJECT_FACE_FIELD_DESC = new org.apache.thrift.protocol.TField("RejectFace", org.apache.thrift.protocol.TType.MAP, (short)4);
    private static final org.apache.thrift.protocol.TField CLUSTER_RECOMMENDATIONS_FIELD_DESC = new org.apache.thrift.protocol.TField("clusterRecommendations", org.apache.thrift.protocol.TType.LIST, (short)5);
    private static final org.apache.thrift.protocol.TField CORE_FACE_FIELD_DESC = new org.apache.thrift.protocol.TField("coreFace", org.apache.thrift.protocol.TType.MAP, (short)6);
    private static final org.apache.thrift.protocol.TField AFFILIATED_FACE_FIELD_DESC = new org.apache.thrift.protocol.TField("affiliatedFace", org.apache.thrift.protocol.TType.MAP, (short)7);
    private static final org.apache.thrift.protocol.TField CLUSTER_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("clusterType", org.apache.thrift.protocol.TType.STRING, (short)8);
    private static final org.apache.thrift.protocol.TField GENDER_FIELD_DESC = new org.apache.thrift.protocol.TField("gender", org.apache.thrift.protocol.TType.I32, (short)9);
    /**
     * The only SET-typed field; its elements are ClusterFaceInfo structs, so membership in the set
     * depends on how that class defines equals and hashCode.
     */
    private static final org.apache.thrift.protocol.TField CORE_FACE_FEATURE_SET_FIELD_DESC = new org.apache.thrift.protocol.TField("coreFaceFeatureSet", org.apache.thrift.protocol.TType.SET, (short)10);

    /**
     * Object fields use null to mean not set and nothing else records their presence, so assigning
     * null through any setter has the same effect as unsetting the field.
     */
    private String clusterName; // optional
    private String clusterId; // optional
    private Map<String,String> IncludeFace; // optional
    private Map<String,String> RejectFace; // optional
    private List<ClusterNodeRecommendation> clusterRecommendations; // optional
    private Map<String,Integer> coreFace; // optional
    private Map<String,Integer> affiliatedFace; // optional
    private String clusterType; // optional
    /**
     * A primitive cannot be null, so whether gender is present lives in __isset_bit_vector; the
     * number alone says nothing, since 0 is both the default and an ordinary value.
     */
    private int gender; // optional
    private Set<ClusterFaceInfo> coreFaceFeatureSet; // optional

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        /**
         * Each constant carries the wire id and the wire name; findByThriftId maps ids back
         * through its own switch and byName maps names back, so a new field needs a constant here
         * and a new case in that switch.
         */
        CLUSTER_NAME((short)1, "clusterName"),
        CLUSTER_ID((short)2, "clusterId"),
        INCLUDE_FACE((short)3, "IncludeFace"),
        REJECT_FACE((short)4, "RejectFace"),
        CLUSTER_RECOMMENDATIONS((short)5, "clusterRecommendations"),
        CORE_FACE((short)6, "coreFace"),
        AFFILIATED_FACE((short)7, "affiliatedFace"),
        CLUSTER_TYPE((short)8, "clusterType"),
        GENDER((short)9, "gender"),
        CORE_FACE_FEATURE_SET((short)10, "coreFaceFeatureSet");

        /**
         * Name-to-constant index filled once by the static block below from each constant's
         * getFieldName; lookups are exact and case-sensitive.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            // EnumSet.allOf visits every constant, so each declared name is registered before any
            // lookup can run.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /** Find the _Fields constant that matches fieldId, or null if its not found. */
        public static _Fields findByThriftId(int fieldId) {
            // Ids 1 to 10 map one to one onto the constants; any other id, including 0 and
            // negatives, returns null. read does not call this method, it switches on the raw id
            // and routes unknown ids to its own default branch.
            switch(fieldId) {
                case 1:
                    return CLUSTER_NAME;
                case 2:
                    return CLUSTER_ID;
                case 3:
                    return INCLUDE_FACE;
                case 4:
                    return REJECT_FACE;
                case 5:
                    return CLUSTER_RECOMMENDATIONS;
                case 6:
                    return CORE_FACE;
                case 7:
                    return AFFILIATED_FACE;
                case 8:
                    return CLUSTER_TYPE;
                case 9:
                    return GENDER;
                case 10:
                    return CORE_FACE_FEATURE_SET;
                default:
                    return null;
            }
        }

        /** Find the _Fields constant that matches fieldId, throwing an exception if it is not found. */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Wraps findByThriftId for callers that require a known id; e.g. id 11 throws
            // IllegalArgumentException with the message Field 11 doesn't exist!.
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /** Find the _Fields constant that matches name, or null if its not found. */
        public static _Fields findByName(String name) {
            // Returns null for names not registered in byName, e.g. includeFace with a lower-case
            // i, because the stored key is IncludeFace.
            return byName.get(name);
        }

        /**
         * Fixed per constant at construction and exposed through getThriftFieldId and
         * getFieldName, which the TFieldIdEnum interface requires.
         */
        private final short _thriftId;
        private final String _fieldName;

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
    private static final int __GENDER_ISSET_ID = 0;
    /**
     * Bit 0, named by __GENDER_ISSET_ID, records whether gender is set; gender is the only
     * primitive field, so one bit suffices. The copying constructor ORs the source's bits in, and
     * clear, setGender, unsetGender, setGenderIsSet and read change the bit.
     */
    private BitSet __isset_bit_vector = new BitSet(1);

    /**
     * Read-only field metadata keyed by _Fields and built once in the static block; every entry is
     * marked OPTIONAL, matching the presence checks that write performs.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        // An EnumMap iterates in constant declaration order, so walking metaDataMap visits the
        // fields in id order 1 to 10.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.CLUSTER_NAME, new org.apache.thrift.meta_data.FieldMetaData("clusterName", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.CLUSTER_ID, new org.apache.thrift.meta_data.FieldMetaData("clusterId", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.INCLUDE_FACE, new org.apache.thrift.meta_data.FieldMetaData("IncludeFace", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        tmpMap.put(_Fields.REJECT_FACE, new org.apache.thrift.meta_data.FieldMetaData("RejectFace", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        // List and set entries name their element struct class, which lets code that walks
        // metadata descend into ClusterNodeRecommendation and ClusterFaceInfo.
        tmpMap.put(_Fields.CLUSTER_RECOMMENDATIONS, new org.apache.thrift.meta_data.FieldMetaData("clusterRecommendations", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST,
                        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ClusterNodeRecommendation.class))));
        tmpMap.put(_Fields.CORE_FACE, new org.apache.thrift.meta_data.FieldMetaData("coreFace", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32))));
        tmpMap.put(_Fields.AFFILIATED_FACE, new org.apache.thrift.meta_data.FieldMetaData("affiliatedFace", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.MapMetaData(org.apache.thrift.protocol.TType.MAP,
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
                        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32))));
        tmpMap.put(_Fields.CLUSTER_TYPE, new org.apache.thrift.meta_data.FieldMetaData("clusterType", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.GENDER, new org.apache.thrift.meta_data.FieldMetaData("gender", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.CORE_FACE_FEATURE_SET, new org.apache.thrift.meta_data.FieldMetaData("coreFaceFeatureSet", org.apache.thrift.TFieldRequirementType.OPTIONAL,
                new org.apache.thrift.meta_data.SetMetaData(org.apache.thrift.protocol.TType.SET,
                        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ClusterFaceInfo.class))));
        // Wrapped unmodifiable before being published, so callers cannot add, replace or remove
        // entries.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class in the library's shared registry so it can be looked
        // up by class; this runs once, when the class is initialized.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ClusterNodeInfo.class, metaDataMap);
    }

    /**
     * Leaves every field unset: object fields null, gender 0 with its bit clear.
     */
    public ClusterNodeInfo() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ClusterNodeInfo(ClusterNodeInfo other) {
        // Bits are copied first so that isSetGender on the copy matches the source, because
        // gender's presence exists only in this vector and not in the value.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        // Strings are immutable, so sharing the reference gives an independent copy; the same
        // reasoning covers the string keys and values copied below.
        if (other.isSetClusterName()) {
            this.clusterName = other.clusterName;
        }
        if (other.isSetClusterId()) {
            this.clusterId = other.clusterId;
        }
        if (other.isSetIncludeFace()) {
            // A fresh HashMap is built so later changes to either object's map do not show in the
            // other; an empty source map yields an empty map that still counts as set.
            Map<String,String> __this__IncludeFace = new HashMap<String,String>();
            for (Map.Entry<String, String> other_element : other.IncludeFace.entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__IncludeFace_copy_key = other_element_key;

                String __this__IncludeFace_copy_value = other_element_value;

                __this__IncludeFace.put(__this__IncludeFace_copy_key, __this__IncludeFace_copy_value);
            }
            this.IncludeFace = __this__IncludeFace;
        }
        if (other.isSetRejectFace()) {
            Map<String,String> __this__RejectFace = new HashMap<String,String>();
            for (Map.Entry<String, String> other_element : other.RejectFace.entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__RejectFace_copy_key = other_element_key;

                String __this__RejectFace_copy_value = other_element_value;

                __this__RejectFace.put(__this__RejectFace_copy_key, __this__RejectFace_copy_value);
            }
            this.RejectFace = __this__RejectFace;
        }
        if (other.isSetClusterRecommendations()) {
            List<ClusterNodeRecommendation> __this__clusterRecommendations = new ArrayList<ClusterNodeRecommendation>();
            for (ClusterNodeRecommendation other_element : other.clusterRecommendations) {
                // Each element is rebuilt through ClusterNodeRecommendation's own copying
                // constructor, so the new list holds different element instances from the source
                // list.
                __this__clusterRecommendations.add(new ClusterNodeRecommendation(other_element));
            }
            this.clusterRecommendations = __this__clusterRecommendations;
        }
        if (other.isSetCoreFace()) {
            // Integer values are immutable, so copying the references still gives a map
            // independent of the source.
            Map<String,Integer> __this__coreFace = new HashMap<String,Integer>();
            for (Map.Entry<String, Integer> other_element : other.coreFace.entrySet()) {

                String other_element_key = other_element.getKey();
                Integer other_element_value = other_element.getValue();

                String __this__coreFace_copy_key = other_element_key;

                Integer __this__coreFace_copy_value = other_element_value;

                __this__coreFace.put(__this__coreFace_copy_key, __this__coreFace_copy_value);
            }
            this.coreFace = __this__coreFace;
        }
        if (other.isSetAffiliatedFace()) {
            Map<String,Integer> __this__affiliatedFace = new HashMap<String,Integer>();
            for (Map.Entry<String, Integer> other_element : other.affiliatedFace.entrySet()) {

                String other_element_key = other_element.getKey();
                Integer other_element_value = other_element.getValue();

                String __this__affiliatedFace_copy_key = other_element_key;

                Integer __this__affiliatedFace_copy_value = other_element_value;

                __this__affiliatedFace.put(__this__affiliatedFace_copy_key, __this__affiliatedFace_copy_value);
            }
            this.affiliatedFace = __this__affiliatedFace;
        }
        if (other.isSetClusterType()) {
            this.clusterType = other.clusterType;
        }
        // Copied without a presence check: when the source's gender is unset, the copy takes the
        // leftover number but also the cleared bit from above, so it still reads as unset.
        this.gender = other.gender;
        if (other.isSetCoreFaceFeatureSet()) {
            // Each element goes through ClusterFaceInfo's own copying constructor into a new
            // HashSet, so the copy shares no element objects with the source.
            Set<ClusterFaceInfo> __this__coreFaceFeatureSet = new HashSet<ClusterFaceInfo>();
            for (ClusterFaceInfo other_element : other.coreFaceFeatureSet) {
                __this__coreFaceFeatureSet.add(new ClusterFaceInfo(other_element));
            }
            this.coreFaceFeatureSet = __this__coreFaceFeatureSet;
        }
    }

    /**
     * Same result as the copying constructor, returned with the concrete type the TBase interface
     * expects.
     */
    public ClusterNodeInfo deepCopy() {
        return new ClusterNodeInfo(this);
    }

    /**
     * Returns the instance to the state of the no-argument constructor: references null, gender's
     * bit cleared and its number reset to 0, so a later getGender does not return the old value.
     */
    public void clear() {
        this.clusterName = null;
        this.clusterId = null;
        this.IncludeFace = null;
        this.RejectFace = null;
        this.clusterRecommendations = null;
        this.coreFace = null;
        this.affiliatedFace = null;
        this.clusterType = null;
        setGenderIsSet(false);
        this.gender = 0;
        this.coreFaceFeatureSet = null;
    }

    public String getClusterName() {
        return this.clusterName;
    }

    /**
     * Stores the argument as given; passing null is the same as unsetClusterName. Returns this for
     * chaining.
     */
    public ClusterNodeInfo setClusterName(String clusterName) {
        this.clusterName = clusterName;
        return this;
    }

    public void unsetClusterName() {
        this.clusterName = null;
    }

    /** Returns true if field clusterName is set (has been assigned a value) and false otherwise */
    public boolean isSetClusterName() {
        return this.clusterName != null;
    }

    /**
     * Passing true does nothing, because presence of an object field follows from its reference
     * being non-null; only false has an effect, and it discards the value.
     */
    public void setClusterNameIsSet(boolean value) {
        if (!value) {
            this.clusterName = null;
        }
    }

    public String getClusterId() {
        return this.clusterId;
    }

    public ClusterNodeInfo setClusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public void unsetClusterId() {
        this.clusterId = null;
    }

    /** Returns true if field clusterId is set (has been assigned a value) and false otherwise */
    public boolean isSetClusterId() {
        return this.clusterId != null;
    }

    public void setClusterIdIsSet(boolean value) {
        if (!value) {
            this.clusterId = null;
        }
    }

    /**
     * Returns 0 both for an unset map and for a set but empty one; isSetIncludeFace tells the two
     * apart.
     */
    public int getIncludeFaceSize() {
        return (this.IncludeFace == null) ? 0 : this.IncludeFace.size();
    }

    /**
     * Creates the map on first use, which also makes the field count as set; a repeated key
     * replaces the earlier value, as with any HashMap put.
     */
    public void putToIncludeFace(String key, String val) {
        if (this.IncludeFace == null) {
            this.IncludeFace = new HashMap<String,String>();
        }
        this.IncludeFace.put(key, val);
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this object and what
     * write later sends.
     */
    public Map<String,String> getIncludeFace() {
        return this.IncludeFace;
    }

    /**
     * Keeps the caller's map object itself, so later changes by the caller are visible here; null
     * unsets the field.
     */
    public ClusterNodeInfo setIncludeFace(Map<String,String> IncludeFace) {
        this.IncludeFace = IncludeFace;
        return this;
    }

    public void unsetIncludeFace() {
        this.IncludeFace = null;
    }

    /** Returns true if field IncludeFace is set (has been assigned a value) and false otherwise */
    public boolean isSetIncludeFace() {
        return this.IncludeFace != null;
    }

    public void setIncludeFaceIsSet(boolean value) {
        if (!value) {
            this.IncludeFace = null;
        }
    }

    /**
     * Same rule as the IncludeFace size: 0 for both an unset and an empty map.
     */
    public int getRejectFaceSize() {
        return (this.RejectFace == null) ? 0 : this.RejectFace.size();
    }

    /**
     * Lazily creates the map on first put, marking the field set; a duplicate key overwrites the
     * earlier value.
     */
    public void putToRejectFace(String key, String val) {
        if (this.RejectFace == null) {
            this.RejectFace = new HashMap<String,String>();
        }
        this.RejectFace.put(key, val);
    }

    public Map<String,String> getRejectFace() {
        return this.RejectFace;
    }

    public ClusterNodeInfo setRejectFace(Map<String,String> RejectFace) {
        this.RejectFace = RejectFace;
        return this;
    }

    public void unsetRejectFace() {
        this.RejectFace = null;
    }

    /** Returns true if field RejectFace is set (has been assigned a value) and false otherwise */
    public boolean isSetRejectFace() {
        return this.RejectFace != null;
    }

    public void setRejectFaceIsSet(boolean value) {
        if (!value) {
            this.RejectFace = null;
        }
    }

    public int getClusterRecommendationsSize() {
        return (this.clusterRecommendations == null) ? 0 : this.clusterRecommendations.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check
     * before iterating.
     */
    public java.util.Iterator<ClusterNodeRecommendation> getClusterRecommendationsIterator() {
        return (this.clusterRecommendations == null) ? null : this.clusterRecommendations.iterator();
    }

    /**
     * Creates an ArrayList on first add, marking the field set; elements keep insertion order,
     * which is also the order write sends them in.
     */
    public void addToClusterRecommendations(ClusterNodeRecommendation elem) {
        if (this.clusterRecommendations == null) {
            this.clusterRecommendations = new ArrayList<ClusterNodeRecommendation>();
        }
        this.clusterRecommendations.add(elem);
    }

    public List<ClusterNodeRecommendation> getClusterRecommendations() {
        return this.clusterRecommendations;
    }

    /**
     * Keeps the caller's list by reference, so later changes by the caller show here; null unsets
     * the field.
     */
    public ClusterNodeInfo setClusterRecommendations(List<ClusterNodeRecommendation> clusterRecommendations) {
        this.clusterRecommendations = clusterRecommendations;
        return this;
    }

    public void unsetClusterRecommendations() {
        this.clusterRecommendations = null;
    }

    /** Returns true if field clusterRecommendations is set (has been assigned a value) and false otherwise */
    public boolean isSetClusterRecommendations() {
        return this.clusterRecommendations != null;
    }

    public void setClusterRecommendationsIsSet(boolean value) {
        if (!value) {
            this.clusterRecommendations = null;
        }
    }

    public int getCoreFaceSize() {
        return (this.coreFace == null) ? 0 : this.coreFace.size();
    }

    /**
     * The int is boxed into an Integer for the map; write unboxes it again with intValue.
     */
    public void putToCoreFace(String key, int val) {
        if (this.coreFace == null) {
            this.coreFace = new HashMap<String,Integer>();
        }
        this.coreFace.put(key, val);
    }

    public Map<String,Integer> getCoreFace() {
        return this.coreFace;
    }

    public ClusterNodeInfo setCoreFace(Map<String,Integer> coreFace) {
        this.coreFace = coreFace;
        return this;
    }

    public void unsetCoreFace() {
        this.coreFace = null;
    }

    /** Returns true if field coreFace is set (has been assigned a value) and false otherwise */
    public boolean isSetCoreFace() {
        return this.coreFace != null;
    }

    public void setCoreFaceIsSet(boolean value) {
        if (!value) {
            this.coreFace = null;
        }
    }

    public int getAffiliatedFaceSize() {
        return (this.affiliatedFace == null) ? 0 : this.affiliatedFace.size();
    }

    /**
     * Same lazy creation and boxing as putToCoreFace, on the separate affiliatedFace map.
     */
    public void putToAffiliatedFace(String key, int val) {
        if (this.affiliatedFace == null) {
            this.affiliatedFace = new HashMap<String,Integer>();
        }
        this.affiliatedFace.put(key, val);
    }

    public Map<String,Integer> getAffiliatedFace() {
        return this.affiliatedFace;
    }

    public ClusterNodeInfo setAffiliatedFace(Map<String,Integer> affiliatedFace) {
        this.affiliatedFace = affiliatedFace;
        return this;
    }

    public void unsetAffiliatedFace() {
        this.affiliatedFace = null;
    }

    /** Returns true if field affiliatedFace is set (has been assigned a value) and false otherwise */
    public boolean isSetAffiliatedFace() {
        return this.affiliatedFace != null;
    }

    public void setAffiliatedFaceIsSet(boolean value) {
        if (!value) {
            this.affiliatedFace = null;
        }
    }

    public String getClusterType() {
        return this.clusterType;
    }

    public ClusterNodeInfo setClusterType(String clusterType) {
        this.clusterType = clusterType;
        return this;
    }

    public void unsetClusterType() {
        this.clusterType = null;
    }

    /** Returns true if field clusterType is set (has been assigned a value) and false otherwise */
    public boolean isSetClusterType() {
        return this.clusterType != null;
    }

    public void setClusterTypeIsSet(boolean value) {
        if (!value) {
            this.clusterType = null;
        }
    }

    /**
     * Returns the stored number whether or not the field is set: after unsetGender it still
     * returns the previous value, and on a fresh instance it returns 0, so check isSetGender
     * first.
     */
    public int getGender() {
        return this.gender;
    }

    /**
     * Assigns the value and then sets bit 0, so even setGender(0) makes the field present and
     * write will send it.
     */
    public ClusterNodeInfo setGender(int gender) {
        this.gender = gender;
        setGenderIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit and leaves the number in place; equals, compareTo, write and
     * toString all ignore it afterwards because each tests isSetGender first.
     */
    public void unsetGender() {
        __isset_bit_vector.clear(__GENDER_ISSET_ID);
    }

    /** Returns true if field gender is set (has been assigned a value) and false otherwise */
    public boolean isSetGender() {
        return __isset_bit_vector.get(__GENDER_ISSET_ID);
    }

    /**
     * Flips the bit without touching the value; e.g. setGenderIsSet(true) on a fresh instance
     * makes gender present with the value 0.
     */
    public void setGenderIsSet(boolean value) {
        __isset_bit_vector.set(__GENDER_ISSET_ID, value);
    }

    public int getCoreFaceFeatureSetSize() {
        return (this.coreFaceFeatureSet == null) ? 0 : this.coreFaceFeatureSet.size();
    }

    /**
     * Returns null when the set is unset, like the recommendations iterator; HashSet iteration
     * order is not fixed.
     */
    public java.util.Iterator<ClusterFaceInfo> getCoreFaceFeatureSetIterator() {
        return (this.coreFaceFeatureSet == null) ? null : this.coreFaceFeatureSet.iterator();
    }

    /**
     * Creates a HashSet on first add; adding an element equal to one already held leaves the set
     * unchanged, so the size can stay the same after a call.
     */
    public void addToCoreFaceFeatureSet(ClusterFaceInfo elem) {
        if (this.coreFaceFeatureSet == null) {
            this.coreFaceFeatureSet = new HashSet<ClusterFaceInfo>();
        }
        this.coreFaceFeatureSet.add(elem);
    }

    public Set<ClusterFaceInfo> getCoreFaceFeatureSet() {
        return this.coreFaceFeatureSet;
    }

    public ClusterNodeInfo setCoreFaceFeatureSet(Set<ClusterFaceInfo> coreFaceFeatureSet) {
        this.coreFaceFeatureSet = coreFaceFeatureSet;
        return this;
    }

    public void unsetCoreFaceFeatureSet() {
        this.coreFaceFeatureSet = null;
    }

    /** Returns true if field coreFaceFeatureSet is set (has been assigned a value) and false otherwise */
    public boolean isSetCoreFaceFeatureSet() {
        return this.coreFaceFeatureSet != null;
    }

    public void setCoreFaceFeatureSetIsSet(boolean value) {
        if (!value) {
            this.coreFaceFeatureSet = null;
        }
    }

    /**
     * Generic setter for code that addresses fields through _Fields: null unsets the field, and
     * any other value is cast to the field's Java type and passed to the typed setter. A value of
     * the wrong class throws ClassCastException; the map, list and set casts are unchecked, so
     * element types are not verified at this point.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case CLUSTER_NAME:
                if (value == null) {
                    unsetClusterName();
                } else {
                    setClusterName((String)value);
                }
                break;

            case CLUSTER_ID:
                if (value == null) {
                    unsetClusterId();
                } else {
                    setClusterId((String)value);
                }
                break;

            case INCLUDE_FACE:
                if (value == null) {
                    unsetIncludeFace();
                } else {
                    setIncludeFace((Map<String,String>)value);
                }
                break;

            case REJECT_FACE:
                if (value == null) {
                    unsetRejectFace();
                } else {
                    setRejectFace((Map<String,String>)value);
                }
                break;

            case CLUSTER_RECOMMENDATIONS:
                if (value == null) {
                    unsetClusterRecommendations();
                } else {
                    setClusterRecommendations((List<ClusterNodeRecommendation>)value);
                }
                break;

            case CORE_FACE:
                if (value == null) {
                    unsetCoreFace();
                } else {
                    setCoreFace((Map<String,Integer>)value);
                }
                break;

            case AFFILIATED_FACE:
                if (value == null) {
                    unsetAffiliatedFace();
                } else {
                    setAffiliatedFace((Map<String,Integer>)value);
                }
                break;

            case CLUSTER_TYPE:
                if (value == null) {
                    unsetClusterType();
                } else {
                    setClusterType((String)value);
                }
                break;

            // The value is cast to Integer and unboxed, so passing a Long or Short throws
            // ClassCastException; setGender also marks the field set.
            case GENDER:
                if (value == null) {
                    unsetGender();
                } else {
                    setGender((Integer)value);
                }
                break;

            case CORE_FACE_FEATURE_SET:
                if (value == null) {
                    unsetCoreFaceFeatureSet();
                } else {
                    setCoreFaceFeatureSet((Set<ClusterFaceInfo>)value);
                }
                break;

        }
    }

    /**
     * Returns the raw field, or null for an unset object field; collections come back as the live
     * objects held by this instance.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case CLUSTER_NAME:
                return getClusterName();

            case CLUSTER_ID:
                return getClusterId();

            case INCLUDE_FACE:
                return getIncludeFace();

            case REJECT_FACE:
                return getRejectFace();

            case CLUSTER_RECOMMENDATIONS:
                return getClusterRecommendations();

            case CORE_FACE:
                return getCoreFace();

            case AFFILIATED_FACE:
                return getAffiliatedFace();

            case CLUSTER_TYPE:
                return getClusterType();

            case GENDER:
                // Always boxes the stored int, so an unset gender yields its leftover number, 0 on
                // a fresh instance, instead of null; isSet(GENDER) tells whether it is present.
                return new Integer(getGender());

            case CORE_FACE_FEATURE_SET:
                return getCoreFaceFeatureSet();

        }
        // Reached only when no case above matches the constant, so adding a _Fields constant
        // requires a matching case here.
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // A null field is rejected with IllegalArgumentException before the switch, which would
        // otherwise throw NullPointerException when switching on a null enum.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case CLUSTER_NAME:
                return isSetClusterName();
            case CLUSTER_ID:
                return isSetClusterId();
            case INCLUDE_FACE:
                return isSetIncludeFace();
            case REJECT_FACE:
                return isSetRejectFace();
            case CLUSTER_RECOMMENDATIONS:
                return isSetClusterRecommendations();
            case CORE_FACE:
                return isSetCoreFace();
            case AFFILIATED_FACE:
                return isSetAffiliatedFace();
            case CLUSTER_TYPE:
                return isSetClusterType();
            case GENDER:
                return isSetGender();
            case CORE_FACE_FEATURE_SET:
                return isSetCoreFaceFeatureSet();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // Accepts only ClusterNodeInfo instances, including subclasses, and delegates to the typed
        // overload; any other object or null gives false.
        if (that == null)
            return false;
        if (that instanceof ClusterNodeInfo)
            return this.equals((ClusterNodeInfo)that);
        return false;
    }

    /**
     * Compares field by field in id order: a field absent on both sides counts as equal, present
     * on one side only returns false, and present on both compares values. For example, two
     * instances with the same clusterId and gender unset on both are equal even if their stored
     * gender numbers differ.
     */
    public boolean equals(ClusterNodeInfo that) {
        if (that == null)
            return false;

        boolean this_present_clusterName = true && this.isSetClusterName();
        boolean that_present_clusterName = true && that.isSetClusterName();
        if (this_present_clusterName || that_present_clusterName) {
            if (!(this_present_clusterName && that_present_clusterName))
                return false;
            // Both references are non-null here, because presence for an object field means a
            // non-null reference, so calling equals on this side cannot fail.
            if (!this.clusterName.equals(that.clusterName))
                return false;
        }

        boolean this_present_clusterId = true && this.isSetClusterId();
        boolean that_present_clusterId = true && that.isSetClusterId();
        if (this_present_clusterId || that_present_clusterId) {
            if (!(this_present_clusterId && that_present_clusterId))
                return false;
            if (!this.clusterId.equals(that.clusterId))
                return false;
        }

        boolean this_present_IncludeFace = true && this.isSetIncludeFace();
        boolean that_present_IncludeFace = true && that.isSetIncludeFace();
        if (this_present_IncludeFace || that_present_IncludeFace) {
            if (!(this_present_IncludeFace && that_present_IncludeFace))
                return false;
            if (!this.IncludeFace.equals(that.IncludeFace))
                return false;
        }

        boolean this_present_RejectFace = true && this.isSetRejectFace();
        boolean that_present_RejectFace = true && that.isSetRejectFace();
        if (this_present_RejectFace || that_present_RejectFace) {
            if (!(this_present_RejectFace && that_present_RejectFace))
                return false;
            if (!this.RejectFace.equals(that.RejectFace))
                return false;
        }

        boolean this_present_clusterRecommendations = true && this.isSetClusterRecommendations();
        boolean that_present_clusterRecommendations = true && that.isSetClusterRecommendations();
        if (this_present_clusterRecommendations || that_present_clusterRecommendations) {
            if (!(this_present_clusterRecommendations && that_present_clusterRecommendations))
                return false;
            // List equality depends on order and uses ClusterNodeRecommendation's equals for each
            // pair of elements.
            if (!this.clusterRecommendations.equals(that.clusterRecommendations))
                return false;
        }

        boolean this_present_coreFace = true && this.isSetCoreFace();
        boolean that_present_coreFace = true && that.isSetCoreFace();
        if (this_present_coreFace || that_present_coreFace) {
            if (!(this_present_coreFace && that_present_coreFace))
                return false;
            if (!this.coreFace.equals(that.coreFace))
                return false;
        }

        boolean this_present_affiliatedFace = true && this.isSetAffiliatedFace();
        boolean that_present_affiliatedFace = true && that.isSetAffiliatedFace();
        if (this_present_affiliatedFace || that_present_affiliatedFace) {
            if (!(this_present_affiliatedFace && that_present_affiliatedFace))
                return false;
            if (!this.affiliatedFace.equals(that.affiliatedFace))
                return false;
        }

        boolean this_present_clusterType = true && this.isSetClusterType();
        boolean that_present_clusterType = true && that.isSetClusterType();
        if (this_present_clusterType || that_present_clusterType) {
            if (!(this_present_clusterType && that_present_clusterType))
                return false;
            if (!this.clusterType.equals(that.clusterType))
                return false;
        }

        // Gender's presence comes from the bit vector, so a leftover number behind an unset gender
        // is never compared.
        boolean this_present_gender = true && this.isSetGender();
        boolean that_present_gender = true && that.isSetGender();
        if (this_present_gender || that_present_gender) {
            if (!(this_present_gender && that_present_gender))
                return false;
            if (this.gender != that.gender)
                return false;
        }

        boolean this_present_coreFaceFeatureSet = true && this.isSetCoreFaceFeatureSet();
        boolean that_present_coreFaceFeatureSet = true && that.isSetCoreFaceFeatureSet();
        if (this_present_coreFaceFeatureSet || that_present_coreFaceFeatureSet) {
            if (!(this_present_coreFaceFeatureSet && that_present_coreFaceFeatureSet))
                return false;
            // Set equality ignores order but relies on ClusterFaceInfo's equals and hashCode to
            // match elements.
            if (!this.coreFaceFeatureSet.equals(that.coreFaceFeatureSet))
                return false;
        }

        return true;
    }

    /**
     * Returns the same constant for every instance, which stays consistent with equals because any
     * two equal instances always share a hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders instances field by field in id order: for each field the presence flags are compared
     * first, absent before present, and values are compared only when both sides have the field.
     * For example, if this has a clusterName and other does not, Boolean true compared to false
     * gives 1 and the method returns at once.
     */
    public int compareTo(ClusterNodeInfo other) {
        // Instances of different runtime classes are ordered by class name, so fields are compared
        // only between objects of exactly the same class.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetClusterName()).compareTo(other.isSetClusterName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Reached only after the presence flags matched, so when isSetClusterName is true here it
        // is also true for other.
        if (isSetClusterName()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterName, other.clusterName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClusterId()).compareTo(other.isSetClusterId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusterId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterId, other.clusterId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIncludeFace()).compareTo(other.isSetIncludeFace());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIncludeFace()) {
            // Map, list and set values are handed to TBaseHelper.compareTo, so how two collections
            // order against each other is defined by that library rather than by this class.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.IncludeFace, other.IncludeFace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRejectFace()).compareTo(other.isSetRejectFace());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRejectFace()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.RejectFace, other.RejectFace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClusterRecommendations()).compareTo(other.isSetClusterRecommendations());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusterRecommendations()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterRecommendations, other.clusterRecommendations);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCoreFace()).compareTo(other.isSetCoreFace());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCoreFace()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.coreFace, other.coreFace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAffiliatedFace()).compareTo(other.isSetAffiliatedFace());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAffiliatedFace()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.affiliatedFace, other.affiliatedFace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClusterType()).compareTo(other.isSetClusterType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusterType()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterType, other.clusterType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGender()).compareTo(other.isSetGender());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGender()) {
            // Gender values are compared as plain ints, so 1 sorts before 2.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.gender, other.gender);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCoreFaceFeatureSet()).compareTo(other.isSetCoreFaceFeatureSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCoreFaceFeatureSet()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.coreFaceFeatureSet, other.coreFaceFeatureSet);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero only when every field has the same presence on both sides and, where present,
        // compares equal by the steps above.
        return 0;
    }

    /**
     * Lets library code resolve a wire id to a constant; returns null for ids outside 1 to 10.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads into this instance without clearing it, so fields missing from the input keep whatever
     * they held before; call clear first to read into a blank object. Fields may arrive in any
     * order, and a repeated id overwrites the earlier value.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField field;
        iprot.readStructBegin();
        while (true)
        {
            // Each pass reads one field header, and the loop exits only when the STOP type code
            // appears.
            field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == org.apache.thrift.protocol.TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1: // CLUSTER_NAME
                    if (field.type == org.apache.thrift.protocol.TType.STRING) {
                        this.clusterName = iprot.readString();
                    } else {
                        // A known id arriving with a different type code is handed to
                        // org.apache.thrift.protocol.TProtocolUtil.skip with that code and is not stored. The field keeps its
                        // previous value.
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // CLUSTER_ID
                    if (field.type == org.apache.thrift.protocol.TType.STRING) {
                        this.clusterId = iprot.readString();
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: // INCLUDE_FACE
                    if (field.type == org.apache.thrift.protocol.TType.MAP) {
                        {
                            // The requested capacity of 2*size fits every entry without a rehash;
                            // e.g. 5 entries request capacity 10, which HashMap rounds up to a
                            // 16-slot table with a resize threshold of 12.
                            org.apache.thrift.protocol.TMap _map16 = iprot.readMapBegin();
                            // Replaces any previous map instead of merging into it, so entries
                            // held before this read are dropped.
                            this.IncludeFace = new HashMap<String,String>(2*_map16.size);
                            for (int _i17 = 0; _i17 < _map16.size; ++_i17)
                            {
                                String _key18;
                                String _val19;
                                // Key then value for each entry, the same order write uses; a key
                                // repeated on the wire keeps its last value.
                                _key18 = iprot.readString();
                                _val19 = iprot.readString();
                                this.IncludeFace.put(_key18, _val19);
                            }
                            iprot.readMapEnd();
                        }
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4: // REJECT_FACE
                    if (field.type == org.apache.thrift.protocol.TType.MAP) {
                        {
                            org.apache.thrift.protocol.TMap _map20 = iprot.readMapBegin();
                            this.RejectFace = new HashMap<String,String>(2*_map20.size);
                            for (int _i21 = 0; _i21 < _map20.size; ++_i21)
                            {
                                String _key22;
                                String _val23;
                                _key22 = iprot.readString();
                                _val23 = iprot.readString();
                                this.RejectFace.put(_key22, _val23);
                            }
                            iprot.readMapEnd();
                        }
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5: // CLUSTER_RECOMMENDATIONS
                    if (field.type == org.apache.thrift.protocol.TType.LIST) {
                        {
                            // The list is sized to the announced count, and each element is read
                            // by a fresh ClusterNodeRecommendation consuming its own nested struct
                            // from the same protocol.
                            org.apache.thrift.protocol.TList _list24 = iprot.readListBegin();
                            this.clusterRecommendations = new ArrayList<ClusterNodeRecommendation>(_list24.size);
                            for (int _i25 = 0; _i25 < _list24.size; ++_i25)
                            {
                                ClusterNodeRecommendation _elem26;
                                _elem26 = new ClusterNodeRecommendation();
                                _elem26.read(iprot);
                                this.clusterRecommendations.add(_elem26);
                            }
                            iprot.readListEnd();
                        }
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6: // CORE_FACE
                    if (field.type == org.apache.thrift.protocol.TType.MAP) {
                        {
                            org.apache.thrift.protocol.TMap _map27 = iprot.readMapBegin();
                            this.coreFace = new HashMap<String,Integer>(2*_map27.size);
                            for (int _i28 = 0; _i28 < _map27.size; ++_i28)
                            {
                                String _key29;
                                int _val30;
                                _key29 = iprot.readString();
                                // Values arrive as 32-bit ints and are boxed on put, mirroring the
                                // intValue call in write.
                                _val30 = iprot.readI32();
                                this.coreFace.put(_key29, _val30);
                            }
                            iprot.readMapEnd();
                        }
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 7: // AFFILIATED_FACE
                    if (field.type == org.apache.thrift.protocol.TType.MAP) {
                        {
                            org.apache.thrift.protocol.TMap _map31 = iprot.readMapBegin();
                            this.affiliatedFace = new HashMap<String,Integer>(2*_map31.size);
                            for (int _i32 = 0; _i32 < _map31.size; ++_i32)
                            {
                                String _key33;
                                int _val34;
                                _key33 = iprot.readString();
                                _val34 = iprot.readI32();
                                this.affiliatedFace.put(_key33, _val34);
                            }
                            iprot.readMapEnd();
                        }
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 8: // CLUSTER_TYPE
                    if (field.type == org.apache.thrift.protocol.TType.STRING) {
                        this.clusterType = iprot.readString();
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 9: // GENDER
                    if (field.type == org.apache.thrift.protocol.TType.I32) {
                        // Setting the bit right after the value is what lets write, equals and
                        // toString see the field; without it the number would be stored but
                        // treated as absent.
                        this.gender = iprot.readI32();
                        setGenderIsSet(true);
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 10: // CORE_FACE_FEATURE_SET
                    if (field.type == org.apache.thrift.protocol.TType.SET) {
                        {
                            org.apache.thrift.protocol.TSet _set35 = iprot.readSetBegin();
                            // Elements equal under ClusterFaceInfo's equals merge on add, so the
                            // resulting set can be smaller than the announced count.
                            this.coreFaceFeatureSet = new HashSet<ClusterFaceInfo>(2*_set35.size);
                            for (int _i36 = 0; _i36 < _set35.size; ++_i36)
                            {
                                ClusterFaceInfo _elem37;
                                _elem37 = new ClusterFaceInfo();
                                _elem37.read(iprot);
                                this.coreFaceFeatureSet.add(_elem37);
                            }
                            iprot.readSetEnd();
                        }
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // An id outside 1 to 10 is passed to org.apache.thrift.protocol.TProtocolUtil.skip with its type code and
                    // dropped, so input carrying extra fields still reads.
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            }
            // Closes every field, including skipped ones, before the next header is read.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // Runs after the whole struct is consumed; since all fields are optional, any combination
        // of present fields passes.
        validate();
    }

    /**
     * Writes only present fields, in id order 1 to 10, followed by a STOP marker; an instance with
     * nothing set produces just the struct begin, the STOP and the struct end.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        // Checked before anything is written, so a failing validate leaves the output protocol
        // untouched.
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // For object fields the null test and the isSet test are the same condition; together they
        // decide whether the field is written at all.
        if (this.clusterName != null) {
            if (isSetClusterName()) {
                oprot.writeFieldBegin(CLUSTER_NAME_FIELD_DESC);
                oprot.writeString(this.clusterName);
                oprot.writeFieldEnd();
            }
        }
        if (this.clusterId != null) {
            if (isSetClusterId()) {
                oprot.writeFieldBegin(CLUSTER_ID_FIELD_DESC);
                oprot.writeString(this.clusterId);
                oprot.writeFieldEnd();
            }
        }
        if (this.IncludeFace != null) {
            if (isSetIncludeFace()) {
                oprot.writeFieldBegin(INCLUDE_FACE_FIELD_DESC);
                {
                    // The header announces size() entries before the loop writes them, so the map
                    // must not change between the two. Entries go out in HashMap iteration order,
                    // which is not fixed, so two equal instances can produce different bytes.
                    oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRING, this.IncludeFace.size()));
                    for (Map.Entry<String, String> _iter38 : this.IncludeFace.entrySet())
                    {
                        oprot.writeString(_iter38.getKey());
                        oprot.writeString(_iter38.getValue());
                    }
                    oprot.writeMapEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (this.RejectFace != null) {
            if (isSetRejectFace()) {
                oprot.writeFieldBegin(REJECT_FACE_FIELD_DESC);
                {
                    oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRING, this.RejectFace.size()));
                    for (Map.Entry<String, String> _iter39 : this.RejectFace.entrySet())
                    {
                        oprot.writeString(_iter39.getKey());
                        oprot.writeString(_iter39.getValue());
                    }
                    oprot.writeMapEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (this.clusterRecommendations != null) {
            if (isSetClusterRecommendations()) {
                oprot.writeFieldBegin(CLUSTER_RECOMMENDATIONS_FIELD_DESC);
                {
                    // Elements are written in list order, each as a nested struct through its own
                    // write method.
                    oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.clusterRecommendations.size()));
                    for (ClusterNodeRecommendation _iter40 : this.clusterRecommendations)
                    {
                        _iter40.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (this.coreFace != null) {
            if (isSetCoreFace()) {
                oprot.writeFieldBegin(CORE_FACE_FIELD_DESC);
                {
                    oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.I32, this.coreFace.size()));
                    for (Map.Entry<String, Integer> _iter41 : this.coreFace.entrySet())
                    {
                        oprot.writeString(_iter41.getKey());
                        // Each boxed value is unboxed with intValue and written as a 32-bit int,
                        // matching readI32 in read.
                        oprot.writeI32(_iter41.getValue().intValue());
                    }
                    oprot.writeMapEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (this.affiliatedFace != null) {
            if (isSetAffiliatedFace()) {
                oprot.writeFieldBegin(AFFILIATED_FACE_FIELD_DESC);
                {
                    oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.I32, this.affiliatedFace.size()));
                    for (Map.Entry<String, Integer> _iter42 : this.affiliatedFace.entrySet())
                    {
                        oprot.writeString(_iter42.getKey());
                        oprot.writeI32(_iter42.getValue().intValue());
                    }
                    oprot.writeMapEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        if (this.clusterType != null) {
            if (isSetClusterType()) {
                oprot.writeFieldBegin(CLUSTER_TYPE_FIELD_DESC);
                oprot.writeString(this.clusterType);
                oprot.writeFieldEnd();
            }
        }
        // Written only when bit 0 is set, so setGender(0) sends id 9 with 0 while a fresh instance
        // sends nothing for id 9.
        if (isSetGender()) {
            oprot.writeFieldBegin(GENDER_FIELD_DESC);
            oprot.writeI32(this.gender);
            oprot.writeFieldEnd();
        }
        if (this.coreFaceFeatureSet != null) {
            if (isSetCoreFaceFeatureSet()) {
                oprot.writeFieldBegin(CORE_FACE_FEATURE_SET_FIELD_DESC);
                {
                    oprot.writeSetBegin(new org.apache.thrift.protocol.TSet(org.apache.thrift.protocol.TType.STRUCT, this.coreFaceFeatureSet.size()));
                    for (ClusterFaceInfo _iter43 : this.coreFaceFeatureSet)
                    {
                        _iter43.write(oprot);
                    }
                    oprot.writeSetEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        // The STOP marker is what ends the field loop in read on the receiving side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Lists only present fields, comma separated, in id order; e.g. clusterId x and gender 1
        // give ClusterNodeInfo(clusterId:x, gender:1), and an empty instance gives
        // ClusterNodeInfo().
        StringBuilder sb = new StringBuilder("ClusterNodeInfo(");
        // Tracks whether a field has been printed yet, so the separator goes only between fields
        // and never before the first one.
        boolean first = true;

        if (isSetClusterName()) {
            sb.append("clusterName:");
            if (this.clusterName == null) {
                sb.append("null");
            } else {
                sb.append(this.clusterName);
            }
            first = false;
        }
        if (isSetClusterId()) {
            if (!first) sb.append(", ");
            sb.append("clusterId:");
            if (this.clusterId == null) {
                sb.append("null");
            } else {
                sb.append(this.clusterId);
            }
            first = false;
        }
        if (isSetIncludeFace()) {
            if (!first) sb.append(", ");
            sb.append("IncludeFace:");
            if (this.IncludeFace == null) {
                sb.append("null");
            } else {
                sb.append(this.IncludeFace);
            }
            first = false;
        }
        if (isSetRejectFace()) {
            if (!first) sb.append(", ");
            sb.append("RejectFace:");
            if (this.RejectFace == null) {
                sb.append("null");
            } else {
                sb.append(this.RejectFace);
            }
            first = false;
        }
        if (isSetClusterRecommendations()) {
            if (!first) sb.append(", ");
            sb.append("clusterRecommendations:");
            if (this.clusterRecommendations == null) {
                sb.append("null");
            } else {
                // Collections print through their own toString, so nested structs appear in their
                // classes' text form and map and set contents follow HashMap and HashSet iteration
                // order.
                sb.append(this.clusterRecommendations);
            }
            first = false;
        }
        if (isSetCoreFace()) {
            if (!first) sb.append(", ");
            sb.append("coreFace:");
            if (this.coreFace == null) {
                sb.append("null");
            } else {
                sb.append(this.coreFace);
            }
            first = false;
        }
        if (isSetAffiliatedFace()) {
            if (!first) sb.append(", ");
            sb.append("affiliatedFace:");
            if (this.affiliatedFace == null) {
                sb.append("null");
            } else {
                sb.append(this.affiliatedFace);
            }
            first = false;
        }
        if (isSetClusterType()) {
            if (!first) sb.append(", ");
            sb.append("clusterType:");
            if (this.clusterType == null) {
                sb.append("null");
            } else {
                sb.append(this.clusterType);
            }
            first = false;
        }
        if (isSetGender()) {
            if (!first) sb.append(", ");
            sb.append("gender:");
            // Printed as the raw int; no null branch is needed because the field is primitive.
            sb.append(this.gender);
            first = false;
        }
        if (isSetCoreFaceFeatureSet()) {
            if (!first) sb.append(", ");
            sb.append("coreFaceFeatureSet:");
            if (this.coreFaceFeatureSet == null) {
                sb.append("null");
            } else {
                sb.append(this.coreFaceFeatureSet);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called at the end of read and the start of write; with every field optional it has no
     * condition to enforce.
     */
    public void validate() {
        // check for required fields
    }

}
