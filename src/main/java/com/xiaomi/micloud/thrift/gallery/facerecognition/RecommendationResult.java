/*
 * Holds an optional list of RecommendPeople and moves it to and from a Thrift protocol stream:
 * read builds the list by calling RecommendPeople.read once per element, and write sends it as
 * field 1, a list of structs, followed by a stop marker. Whether the field is set depends only on
 * whether the list reference is non-null, so unset, clear and setRecommendPeoplesIsSet(false) all
 * just null it. The nested _Fields enum maps id 1 and the name "recommendPeoples" to this one
 * field for the generic accessors and the static metadata map. validate has no checks, so an
 * absent list passes both read and write.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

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

public class RecommendationResult implements Serializable, Cloneable, TBase<RecommendationResult, RecommendationResult._Fields> {
  private static final TStruct STRUCT_DESC = new TStruct("RecommendationResult");
  private static final TField RECOMMEND_PEOPLES_FIELD_DESC = new TField("recommendPeoples", TType.LIST, (short)1);
  private List<RecommendPeople> recommendPeoples;
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  public RecommendationResult() {
  }

  /**
   * Builds a fresh ArrayList and fills it with new RecommendPeople(element) for each element in
   * order, so adding to or removing from the copy's list leaves the source list as it was; an
   * unset source leaves this list null.
   */
  public RecommendationResult(RecommendationResult other) {
    if (other.isSetRecommendPeoples()) {
      List<RecommendPeople> __this__recommendPeoples = new ArrayList();
      Iterator iterator = other.recommendPeoples.iterator();

      while(iterator.hasNext()) {
        RecommendPeople other_element = (RecommendPeople)iterator.next();
        __this__recommendPeoples.add(new RecommendPeople(other_element));
      }

      this.recommendPeoples = __this__recommendPeoples;
    }

  }

  public RecommendationResult deepCopy() {
    return new RecommendationResult(this);
  }

  public void clear() {
    this.recommendPeoples = null;
  }

  /**
   * An unset list counts as size 0, so callers need no null check here.
   */
  public int getRecommendPeoplesSize() {
    return this.recommendPeoples == null?0:this.recommendPeoples.size();
  }

  /**
   * Returns null rather than an empty iterator when the list is unset, so callers must check
   * before calling hasNext.
   */
  public Iterator<RecommendPeople> getRecommendPeoplesIterator() {
    return this.recommendPeoples == null?null:this.recommendPeoples.iterator();
  }

  /**
   * Creates the list on first use, so the first call also marks the field as set.
   */
  public void addToRecommendPeoples(RecommendPeople elem) {
    if(this.recommendPeoples == null) {
      this.recommendPeoples = new ArrayList();
    }

    this.recommendPeoples.add(elem);
  }

  /**
   * Returns the stored list itself, not a copy, so changes made through it show up in this object
   * and in later writes.
   */
  public List<RecommendPeople> getRecommendPeoples() {
    return this.recommendPeoples;
  }

  /**
   * Stores the given reference without copying it; passing null unsets the field. Returns this so
   * setter calls can be chained.
   */
  public RecommendationResult setRecommendPeoples(List<RecommendPeople> recommendPeoples) {
    this.recommendPeoples = recommendPeoples;
    return this;
  }

  public void unsetRecommendPeoples() {
    this.recommendPeoples = null;
  }

  public boolean isSetRecommendPeoples() {
    return this.recommendPeoples != null;
  }

  /**
   * Passing true does nothing, because only a non-null list counts as set and there is no list to
   * create here.
   */
  public void setRecommendPeoplesIsSet(boolean value) {
    if(!value) {
      this.recommendPeoples = null;
    }

  }

  /**
   * The value is cast to List without checking its elements; null unsets the field instead of
   * storing it.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch(field) {
    case RECOMMEND_PEOPLES:
      if(value == null) {
        this.unsetRecommendPeoples();
      } else {
        this.setRecommendPeoples((List)value);
      }
    default:
    }
  }

  /**
   * Any constant other than RECOMMEND_PEOPLES gives IllegalStateException; a null field makes the
   * enum switch throw NullPointerException.
   */
  public Object getFieldValue(_Fields field) {
    switch(field) {
    case RECOMMEND_PEOPLES:
      return this.getRecommendPeoples();
    default:
      throw new IllegalStateException();
    }
  }

  public boolean isSet(_Fields field) {
    if(field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
      case RECOMMEND_PEOPLES:
        return this.isSetRecommendPeoples();
      default:
        throw new IllegalStateException();
      }
    }
  }

  public boolean equals(Object that) {
    return that == null?false:(that instanceof RecommendationResult?this.equals((RecommendationResult)that):false);
  }

  /**
   * Two unset lists are equal, and a set list never equals an unset one; when both are set,
   * List.equals compares the elements pairwise and in order.
   */
  public boolean equals(RecommendationResult that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_recommendPeoples = this.isSetRecommendPeoples();
      boolean that_present_recommendPeoples = that.isSetRecommendPeoples();
      return !this_present_recommendPeoples && !that_present_recommendPeoples?true:this_present_recommendPeoples && that_present_recommendPeoples?this.recommendPeoples.equals(that.recommendPeoples):false;
    }
  }

  /**
   * Every instance hashes to 0, which keeps hashCode consistent with equals for any pair of
   * instances.
   */
  public int hashCode() {
    return 0;
  }

  /**
   * Objects of different classes are ordered by class name. Otherwise an unset list sorts first,
   * because Boolean false is less than true: if this is unset and other is set,
   * false.compareTo(true) gives a negative result. When both are set, TBaseHelper.compareTo
   * decides on the lists.
   */
  public int compareTo(RecommendationResult other) {
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(this.isSetRecommendPeoples()).compareTo(Boolean.valueOf(other.isSetRecommendPeoples()));
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetRecommendPeoples()) {
          lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.recommendPeoples, other.recommendPeoples);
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
   * Reads field headers until the STOP marker, then runs validate. If field 1 appears twice, the
   * second list replaces the first, because each occurrence assigns a new ArrayList.
   */
  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();

    while(true) {
      TField schemeField = iprot.readFieldBegin();
      if(schemeField.type == TType.STOP) {
        iprot.readStructEnd();
        this.validate();
        return;
      }

      // Ids other than 1, and id 1 with a type code other than 15, are passed to TProtocolUtil.skip instead of
      // being stored.
      switch(schemeField.id) {
      case 1:
        if(schemeField.type == TType.LIST) {
          org.apache.thrift.protocol.TList list = iprot.readListBegin();
          // The list size from the header is used as the initial capacity, and the loop then reads
          // exactly that many elements.
          this.recommendPeoples = new ArrayList(list.size);

          for(int index = 0; index < list.size; ++index) {
            RecommendPeople element = new RecommendPeople();
            element.read(iprot);
            this.recommendPeoples.add(element);
          }

          iprot.readListEnd();
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        break;
      default:
        TProtocolUtil.skip(iprot, schemeField.type);
      }

      // readFieldEnd runs after every field, stored or skipped, so the stream stays aligned for
      // the next header.
      iprot.readFieldEnd();
    }
  }

  /**
   * Runs validate before writing anything. The list field is written only when non-null; the list
   * header gives the struct element type and the current size. The stop marker is always written,
   * so an unset instance encodes as a bare stop.
   */
  public void write(TProtocol oprot) throws TException {
    this.validate();
    oprot.writeStructBegin(STRUCT_DESC);
    if(this.recommendPeoples != null && this.isSetRecommendPeoples()) {
      oprot.writeFieldBegin(RECOMMEND_PEOPLES_FIELD_DESC);
      oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, this.recommendPeoples.size()));
      Iterator iterator = this.recommendPeoples.iterator();

      while(iterator.hasNext()) {
        RecommendPeople element = (RecommendPeople)iterator.next();
        element.write(oprot);
      }

      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }

    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * An unset list is left out completely, giving "RecommendationResult()"; a set list is printed
   * with List.toString inside the parentheses.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("RecommendationResult(");
    if(this.isSetRecommendPeoples()) {
      sb.append("recommendPeoples:");
      if(this.recommendPeoples == null) {
        sb.append("null");
      } else {
        sb.append(this.recommendPeoples);
      }
    }

    sb.append(")");
    return sb.toString();
  }

  public void validate() {
  }

  static {
    Map tmpMap = new EnumMap(_Fields.class);
    // Registers the field as OPTIONAL, holding a list of RecommendPeople structs. The map is
    // wrapped as unmodifiable and then registered under this class.
    tmpMap.put(_Fields.RECOMMEND_PEOPLES, new org.apache.thrift.meta_data.FieldMetaData("recommendPeoples", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, RecommendPeople.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(RecommendationResult.class, metaDataMap);
  }

  /**
   * Links the field's Thrift id and its name to one constant for the id-based and name-based
   * lookups.
   */
  public static enum _Fields implements org.apache.thrift.TFieldIdEnum {
    RECOMMEND_PEOPLES((short)1, "recommendPeoples");

    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Returns null for any id but 1, so the read loop can treat the field as unknown and skip it.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
      case 1:
        return RECOMMEND_PEOPLES;
      default:
        return null;
      }
    }

    /**
     * Like findByThriftId, but a missing id gives IllegalArgumentException, whose message names
     * the id.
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
     * Looks the name up in byName, which the static block fills; an unknown name gives null.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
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
      // Runs after the enum constants have been built, so EnumSet.allOf sees all of them when
      // filling byName.
      Iterator iterator = EnumSet.allOf(_Fields.class).iterator();

      while(iterator.hasNext()) {
        _Fields field = (_Fields)iterator.next();
        byName.put(field.getFieldName(), field);
      }

    }
  }
}
