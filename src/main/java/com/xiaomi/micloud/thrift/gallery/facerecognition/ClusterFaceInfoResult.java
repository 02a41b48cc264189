/*
 * Holds an optional list of ClusterFaceInfo structs and moves it to and from a Thrift protocol.
 * read walks fields until STOP and rebuilds the list element by element through
 * ClusterFaceInfo.read. write emits the list only when it is non-null, writing each element
 * through ClusterFaceInfo.write. A null list is the only unset state, and isSet, equals,
 * compareTo, toString and write all decide by that null check. The static metaDataMap and the
 * nested _Fields enum describe the single field, id 1, so generic Thrift code can find it by id or
 * by name.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;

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
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class ClusterFaceInfoResult implements Serializable, Cloneable, TBase<ClusterFaceInfoResult, ClusterFaceInfoResult._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("ClusterFaceInfoResult");
  private static final TField CLUSTER_FACE_INFO_LIST_FIELD_DESC = new TField("clusterFaceInfoList", TType.LIST, (short)1);
  /**
   * Null means unset; an empty list counts as set and is written as a list of size 0.
   */
  private List<ClusterFaceInfo> clusterFaceInfoList;
  /**
   * Filled once in the static block below and read-only after that; it is also registered with
   * FieldMetaData under this class.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  public ClusterFaceInfoResult() {
  }

  /**
   * Builds a new ArrayList and copies each element through the ClusterFaceInfo copy constructor,
   * so the two results share neither the list nor its elements; if other is unset, this one stays
   * unset.
   */
  public ClusterFaceInfoResult(ClusterFaceInfoResult other) {
    if(other.isSetClusterFaceInfoList()) {
      ArrayList copiedList = new ArrayList();
      Iterator iterator = other.clusterFaceInfoList.iterator();

      while(iterator.hasNext()) {
        ClusterFaceInfo otherElement = (ClusterFaceInfo)iterator.next();
        copiedList.add(new ClusterFaceInfo(otherElement));
      }

      this.clusterFaceInfoList = copiedList;
    }

  }

  public ClusterFaceInfoResult deepCopy() {
    return new ClusterFaceInfoResult(this);
  }

  public void clear() {
    this.clusterFaceInfoList = null;
  }

  /**
   * Returns 0 both when the list is unset and when it is set but empty, so it cannot tell those
   * cases apart; isSetClusterFaceInfoList does.
   */
  public int getClusterFaceInfoListSize() {
    return this.clusterFaceInfoList == null?0:this.clusterFaceInfoList.size();
  }

  /**
   * Returns null rather than an empty iterator when unset, so callers must check before iterating.
   */
  public Iterator<ClusterFaceInfo> getClusterFaceInfoListIterator() {
    return this.clusterFaceInfoList == null?null:this.clusterFaceInfoList.iterator();
  }

  /**
   * The first add creates the list, which turns the field from unset to set.
   */
  public void addToClusterFaceInfoList(ClusterFaceInfo elem) {
    if(this.clusterFaceInfoList == null) {
      this.clusterFaceInfoList = new ArrayList();
    }

    this.clusterFaceInfoList.add(elem);
  }

  /**
   * Returns the stored list itself, so changes made through it change this result.
   */
  public List<ClusterFaceInfo> getClusterFaceInfoList() {
    return this.clusterFaceInfoList;
  }

  /**
   * Keeps the caller's reference; passing null has the same effect as unsetClusterFaceInfoList.
   */
  public ClusterFaceInfoResult setClusterFaceInfoList(List<ClusterFaceInfo> clusterFaceInfoList) {
    this.clusterFaceInfoList = clusterFaceInfoList;
    return this;
  }

  public void unsetClusterFaceInfoList() {
    this.clusterFaceInfoList = null;
  }

  public boolean isSetClusterFaceInfoList() {
    return this.clusterFaceInfoList != null;
  }

  /**
   * Only false has an effect and clears the list; true leaves the field unchanged, since there is
   * no separate flag to set.
   */
  public void setClusterFaceInfoListIsSet(boolean value) {
    if(!value) {
      this.clusterFaceInfoList = null;
    }

  }

  /**
   * A null value unsets the field; any other value is cast to List, so a non-list value throws
   * ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch(field) {
    case CLUSTER_FACE_INFO_LIST:
      if(value == null) {
        this.unsetClusterFaceInfoList();
      } else {
        this.setClusterFaceInfoList((List)value);
      }
    default:
    }
  }

  /**
   * Hands back the live list, or null when unset.
   */
  public Object getFieldValue(_Fields field) {
    switch(field) {
    case CLUSTER_FACE_INFO_LIST:
      return this.getClusterFaceInfoList();
    default:
      throw new IllegalStateException();
    }
  }

  public boolean isSet(_Fields field) {
    if(field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
      case CLUSTER_FACE_INFO_LIST:
        return this.isSetClusterFaceInfoList();
      default:
        throw new IllegalStateException();
      }
    }
  }

  public boolean equals(Object that) {
    return that != null?(that instanceof ClusterFaceInfoResult?this.equals((ClusterFaceInfoResult)that):false):false;
  }

  /**
   * Equal when both lists are unset, or when both are set and List.equals holds, which compares
   * elements in order; one set and one unset is never equal.
   */
  public boolean equals(ClusterFaceInfoResult that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_clusterFaceInfoList = this.isSetClusterFaceInfoList();
      boolean that_present_clusterFaceInfoList = that.isSetClusterFaceInfoList();
      return !this_present_clusterFaceInfoList && !that_present_clusterFaceInfoList || this_present_clusterFaceInfoList && that_present_clusterFaceInfoList && this.clusterFaceInfoList.equals(that.clusterFaceInfoList);
    }
  }

  public int hashCode() {
    return 0;
  }

  /**
   * Orders by class name first, then puts an unset list before a set one: this unset and other set
   * compares Boolean false to true, giving -1. Two set lists are then ordered by
   * TBaseHelper.compareTo.
   */
  public int compareTo(ClusterFaceInfoResult other) {
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = Boolean.valueOf(this.isSetClusterFaceInfoList()).compareTo(Boolean.valueOf(other.isSetClusterFaceInfoList()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetClusterFaceInfoList()) {
          lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterFaceInfoList, other.clusterFaceInfoList);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        return 0;
      }
    }
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Reads fields until a STOP marker, then calls validate, which checks nothing here, so a struct
   * with no list field reads back as unset.
   */
  public void read(TProtocol iprot) throws org.apache.thrift.TException {
    TField schemeField;
    iprot.readStructBegin();
    while(true) {
      schemeField = iprot.readFieldBegin();
      if(schemeField.type == TType.STOP) {
        iprot.readStructEnd();
        this.validate();
        return;
      }

      // Only id 1 with type 15 is stored. Other ids, or id 1 with another type, are passed to TProtocolUtil.skip
      // with their type and not kept.
      switch(schemeField.id) {
      case 1:
        if(schemeField.type == TType.LIST) {
          org.apache.thrift.protocol.TList list = iprot.readListBegin();
          // Sizes the list from the count in the list header before reading any element.
          this.clusterFaceInfoList = new ArrayList(list.size);

          for(int index = 0; index < list.size; ++index) {
            // Each element gets a fresh ClusterFaceInfo that reads its own struct from the same
            // stream, so the elements are consumed in full, one after another.
            ClusterFaceInfo elem = new ClusterFaceInfo();
            elem.read(iprot);
            this.clusterFaceInfoList.add(elem);
          }

          iprot.readListEnd();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      default:
        TProtocolUtil.skip(iprot, schemeField.type);
      }

      // Closes every field, whether stored or skipped, before the next readFieldBegin.
      iprot.readFieldEnd();
    }
  }

  public void write(TProtocol oprot) throws org.apache.thrift.TException {
    this.validate();
    oprot.writeStructBegin(STRUCT_DESC);
    // When unset, no field is written at all, only the STOP marker, so a reader sees the field as
    // absent rather than empty.
    if(this.clusterFaceInfoList != null && this.isSetClusterFaceInfoList()) {
      oprot.writeFieldBegin(CLUSTER_FACE_INFO_LIST_FIELD_DESC);
      // The header declares element type STRUCT and the current size, and the loop below writes
      // exactly that many elements.
      oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.clusterFaceInfoList.size()));
      Iterator iterator = this.clusterFaceInfoList.iterator();

      while(iterator.hasNext()) {
        ClusterFaceInfo element = (ClusterFaceInfo)iterator.next();
        element.write(oprot);
      }

      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }

    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * An unset list prints as ClusterFaceInfoResult() with no field name; a set list uses the list's
   * own toString.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("ClusterFaceInfoResult(");
    if(this.isSetClusterFaceInfoList()) {
      sb.append("clusterFaceInfoList:");
      if(this.clusterFaceInfoList == null) {
        sb.append("null");
      } else {
        sb.append(this.clusterFaceInfoList);
      }
    }

    sb.append(")");
    return sb.toString();
  }

  public void validate() {
  }

  static {
    EnumMap tmpMap = new EnumMap(_Fields.class);
    // Marks the field OPTIONAL, which matches write skipping it when null and validate not
    // requiring it.
    tmpMap.put(_Fields.CLUSTER_FACE_INFO_LIST, new org.apache.thrift.meta_data.FieldMetaData("clusterFaceInfoList", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, ClusterFaceInfo.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ClusterFaceInfoResult.class, metaDataMap);
  }

  public static enum _Fields implements org.apache.thrift.TFieldIdEnum {
    CLUSTER_FACE_INFO_LIST((short)1, "clusterFaceInfoList");

    /**
     * Filled by the static block at the end of the enum, keyed by field name.
     */
    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Only id 1 maps to a constant; any other id returns null, which fieldForId passes through.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return CLUSTER_FACE_INFO_LIST;
      default:
        return null;
      }
    }

    /**
     * Same lookup, but an unknown id throws IllegalArgumentException naming that id.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if(fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
      } else {
        return fields;
      }
    }

    /**
     * Returns null for any name other than clusterFaceInfoList.
     */
    public static _Fields findByName(String name) {
      return (_Fields)byName.get(name);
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

    static {
      Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

      while(iterator.hasNext()) {
        _Fields field = (_Fields)iterator.next();
        byName.put(field.getFieldName(), field);
      }

    }
  }
}
