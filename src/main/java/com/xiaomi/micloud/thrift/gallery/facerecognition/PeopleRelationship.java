/*
 * Carries an optional relation code and a free-text relation label for one face as a Thrift
 * struct, serialised to and from a Thrift protocol stream. Presence of either field is simply
 * whether its reference is non-null, and every accessor, equality, ordering, printing and writing
 * path uses that same test. read takes field 1 as an I32 relation and field 2 as a string and
 * skips anything else, while write emits the present fields and then a stop marker. _Fields and
 * metaDataMap expose the two fields by id and name to generic Thrift code.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import com.xiaomi.micloud.thrift.gallery.Relation;

import java.io.Serializable;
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

/**
 * 表示该张人脸里面的人物关系
 * 
 */

public class PeopleRelationship implements Serializable, Cloneable, TBase<PeopleRelationship, PeopleRelationship._Fields>{
  private static final TStruct STRUCT_DESC = new TStruct("PeopleRelationship");

  /**
   * Field 1 goes on the wire as an I32 holding the relation's integer value, and field 2 as a
   * string; read accepts each only with exactly these types.
   */
  private static final TField RELATION_FIELD_DESC = new TField("relation", TType.I32, (short)1);
  private static final TField RELATION_TEXT_FIELD_DESC = new TField("relationText", TType.STRING, (short)2);

  private Relation relation;
  /**
   * Null means unset; any non-null string counts as set and is written out.
   */
  private String relationText;

  /**
   * 该结构体中的field都是可选的。
   */
  public enum _Fields implements TFieldIdEnum {

    /**
     * 
     * @see Relation
     */
    RELATION((short)1, "relation"),
    RELATION_TEXT((short)2, "relationText");

    /**
     * Built once from every constant, keyed by wire name, so findByName("relationText") returns
     * RELATION_TEXT and any other spelling returns null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids other than 1 and 2 give null; read does not use this lookup and switches on the same
      // ids itself, so a new field needs a case in both places.
      switch(fieldId) {
        case 1: // RELATION
          return RELATION;
        case 2: // RELATION_TEXT
          return RELATION_TEXT;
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
      // For example, an id of 0 fails with the message "Field 0 doesn't exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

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

  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.RELATION, new org.apache.thrift.meta_data.FieldMetaData("relation", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, Relation.class)));
    // Unlike relation, which is described with enum metadata, relationText gets plain STRING value
    // metadata; both are OPTIONAL.
    tmpMap.put(_Fields.RELATION_TEXT, new org.apache.thrift.meta_data.FieldMetaData("relationText", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Publishes the read-only map in Thrift's per-class registry under PeopleRelationship.class.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PeopleRelationship.class, metaDataMap);
  }

  public PeopleRelationship() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PeopleRelationship(PeopleRelationship other) {
    // References are copied rather than cloned: the String is immutable, and the relation value is
    // shared with other.
    if (other.isSetRelation()) {
      this.relation = other.relation;
    }
    if (other.isSetRelationText()) {
      this.relationText = other.relationText;
    }
  }

  public PeopleRelationship deepCopy() {
    return new PeopleRelationship(this);
  }

  public void clear() {
    this.relation = null;
    this.relationText = null;
  }

  /**
   * 
   * @see Relation
   */
  public Relation getRelation() {
    return this.relation;
  }

  /**
   * 
   * @see Relation
   */
  public PeopleRelationship setRelation(Relation relation) {
    this.relation = relation;
    return this;
  }

  public void unsetRelation() {
    this.relation = null;
  }

  /** Returns true if field relation is set (has been assigned a value) and false otherwise */
  public boolean isSetRelation() {
    return this.relation != null;
  }

  public void setRelationIsSet(boolean value) {
    if (!value) {
      this.relation = null;
    }
  }

  public String getRelationText() {
    return this.relationText;
  }

  public PeopleRelationship setRelationText(String relationText) {
    this.relationText = relationText;
    return this;
  }

  public void unsetRelationText() {
    this.relationText = null;
  }

  /** Returns true if field relationText is set (has been assigned a value) and false otherwise */
  public boolean isSetRelationText() {
    return this.relationText != null;
  }

  /**
   * Passing true changes nothing, since a field only becomes set by assigning a non-null value;
   * false clears it.
   */
  public void setRelationTextIsSet(boolean value) {
    if (!value) {
      this.relationText = null;
    }
  }

  /**
   * Null unsets the chosen field; a value of the wrong class throws ClassCastException, for
   * example an Integer given for RELATION_TEXT.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case RELATION:
      if (value == null) {
        unsetRelation();
      } else {
        setRelation((Relation)value);
      }
      break;

    case RELATION_TEXT:
      if (value == null) {
        unsetRelationText();
      } else {
        setRelationText((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case RELATION:
      return getRelation();

    case RELATION_TEXT:
      return getRelationText();

    }
    // Reached only if a constant is added to _Fields without a matching case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected with IllegalArgumentException before the switch is reached.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case RELATION:
      return isSetRelation();
    case RELATION_TEXT:
      return isSetRelationText();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof PeopleRelationship)
      return this.equals((PeopleRelationship)that);
    return false;
  }

  /**
   * Each field must be unset in both objects or set in both with equal values; relationText uses
   * String.equals, so "a" and "A" make two objects unequal.
   */
  public boolean equals(PeopleRelationship that) {
    if (that == null)
      return false;

    boolean this_present_relation = true && this.isSetRelation();
    boolean that_present_relation = true && that.isSetRelation();
    if (this_present_relation || that_present_relation) {
      if (!(this_present_relation && that_present_relation))
        return false;
      if (!this.relation.equals(that.relation))
        return false;
    }

    boolean this_present_relationText = true && this.isSetRelationText();
    boolean that_present_relationText = true && that.isSetRelationText();
    if (this_present_relationText || that_present_relationText) {
      if (!(this_present_relationText && that_present_relationText))
        return false;
      if (!this.relationText.equals(that.relationText))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(PeopleRelationship other) {
    // Different runtime classes are ordered by class name, before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // An unset relation sorts before a set one because false orders before true; relationText is
    // compared only when relation ties, and lexicographically, so "aunt" sorts before "uncle".
    lastComparison = Boolean.valueOf(isSetRelation()).compareTo(other.isSetRelation());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRelation()) {
      lastComparison = TBaseHelper.compareTo(this.relation, other.relation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRelationText()).compareTo(other.isSetRelationText());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRelationText()) {
      lastComparison = TBaseHelper.compareTo(this.relationText, other.relationText);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (schemeField.type == TType.STOP) {
        break;
      }
      switch (schemeField.id) {
        case 1: // RELATION
          // A relation field with any wire type other than I32 is skipped instead of raising an
          // error, and the integer is mapped back through Relation.findByValue.
          if (schemeField.type == TType.I32) {
            this.relation = Relation.findByValue(iprot.readI32());
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // RELATION_TEXT
          // Likewise, a field 2 that does not arrive as a string is skipped and relationText stays
          // as it was.
          if (schemeField.type == TType.STRING) {
            this.relationText = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          // Unrecognised ids are skipped in full, so streams that carry additional fields still
          // decode.
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    // validate has an empty body, so both reading and writing accept any combination of set and
    // unset fields.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // A null field is omitted from the output rather than written as an empty value, and the
    // relation goes out as its integer value.
    if (this.relation != null) {
      if (isSetRelation()) {
        oprot.writeFieldBegin(RELATION_FIELD_DESC);
        oprot.writeI32(this.relation.getValue());
        oprot.writeFieldEnd();
      }
    }
    if (this.relationText != null) {
      if (isSetRelationText()) {
        oprot.writeFieldBegin(RELATION_TEXT_FIELD_DESC);
        oprot.writeString(this.relationText);
        oprot.writeFieldEnd();
      }
    }
    // Ends the struct with the stop marker that the loop in read uses to finish.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("PeopleRelationship(");
    boolean first = true;

    // Only set fields are printed, and the text is printed without quotes, so a relationText of
    // "aunt" alone gives PeopleRelationship(relationText:aunt).
    if (isSetRelation()) {
      sb.append("relation:");
      if (this.relation == null) {
        sb.append("null");
      } else {
        sb.append(this.relation);
      }
      first = false;
    }
    if (isSetRelationText()) {
      if (!first) sb.append(", ");
      sb.append("relationText:");
      if (this.relationText == null) {
        sb.append("null");
      } else {
        sb.append(this.relationText);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() {
  }

}
