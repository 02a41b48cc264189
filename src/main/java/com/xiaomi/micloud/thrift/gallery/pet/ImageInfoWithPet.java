/*
 * Holds one image's record (an optional version string, a pet count, a binary feature blob and a
 * list of PetInfo entries) and moves it to and from a Thrift protocol. All four fields are
 * optional. version, imageFeature and petInfos count as set when non-null, while petNum, a
 * primitive, keeps its presence in a bit of __isset_bit_vector that its setter, read, clear and
 * the copy constructor maintain. read fills fields by id until a STOP marker, write emits only the
 * set ones, and equals, compareTo, toString and the copy constructor all rely on the same presence
 * checks. The _Fields enum and metaDataMap let generic Thrift code address the fields by id or
 * name.
 */
package com.xiaomi.micloud.thrift.gallery.pet;

import java.io.Serializable;
import java.nio.ByteBuffer;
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
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class ImageInfoWithPet implements Serializable, Cloneable, TBase<ImageInfoWithPet, ImageInfoWithPet._Fields>
{

  /**
   * These descriptors fix the name, type code and id written for each field; read's switch repeats
   * ids 1 to 4 and the type codes as literals, so a change here must be matched there.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ImageInfoWithPet");
  private static final TField VERSION_FIELD_DESC = new TField("version", TType.STRING,
      (short) 1);
  private static final TField PET_NUM_FIELD_DESC = new TField("petNum", TType.I32,
      (short) 2);
  private static final TField IMAGE_FEATURE_FIELD_DESC = new TField(
      "imageFeature", TType.STRING, (short) 3);
  private static final TField PET_INFOS_FIELD_DESC = new TField("petInfos",
      TType.LIST, (short) 4);
  /**
   * version, imageFeature and petInfos use null to mean unset; petNum cannot be null, so its
   * presence lives in __isset_bit_vector instead.
   */
  private String version;
  private int petNum;
  private ByteBuffer imageFeature;
  private List<PetInfo> petInfos;
  /**
   * One bit suffices because petNum is the only primitive field; it sits at index
   * __PETNUM_ISSET_ID, which is 0.
   */
  private BitSet __isset_bit_vector = new BitSet(1);
  /**
   * Marks every field OPTIONAL and records its wire type, with petInfos described as a list of
   * PetInfo structs; the map is unmodifiable once built.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap = Collections.unmodifiableMap(new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(
      _Fields.class) {

    {
      put(_Fields.VERSION, new org.apache.thrift.meta_data.FieldMetaData("version",
          org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      put(_Fields.PET_NUM, new org.apache.thrift.meta_data.FieldMetaData("petNum",
          org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
      put(_Fields.IMAGE_FEATURE,
          new org.apache.thrift.meta_data.FieldMetaData("imageFeature", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
              org.apache.thrift.protocol.TType.STRING)));
      put(_Fields.PET_INFOS, new org.apache.thrift.meta_data.FieldMetaData(
          "petInfos", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST,
              new StructMetaData(TType.STRUCT, PetInfo.class))));
    }
  });

  static {
    // Registers the map against this class so FieldMetaData lookups by class can find the field
    // descriptions.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ImageInfoWithPet.class,
        metaDataMap);
  }

  /**
   * The set of fields this struct contains, along with convenience methods for
   * finding and manipulating them.
   */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant pairs the numeric id with the field name; both must agree with the TField
     * descriptors above.
     */
    VERSION((short) 1, "version"), PET_NUM((short) 2, "petNum"), IMAGE_FEATURE(
        (short) 3, "imageFeature"), PET_INFOS((short) 4, "petInfos");

    /**
     * Filled once from every constant in the static block below, so findByName is a single map
     * lookup and an unknown name yields null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : java.util.EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    private final short _thriftId;

    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // An unknown id such as 5 returns null rather than throwing; fieldForId passes this result
      // straight through.
      switch (fieldId) {
        case 1: // VERSION
          return VERSION;
        case 2: // PET_NUM
          return PET_NUM;
        case 3: // IMAGE_FEATURE
          return IMAGE_FEATURE;
        case 4: // PET_INFOS
          return PET_INFOS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception if it
     * is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId for callers that need a constant, e.g. id 7 raises
      // IllegalArgumentException with "Field 7 doesn't exist!".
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

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __PETNUM_ISSET_ID = 0;

  public ImageInfoWithPet() {
  }

  /**
   * Makes an independent copy: the feature buffer is copied through copyBinary, and each PetInfo
   * is rebuilt with its own copy constructor, so the new list holds no element objects of other.
   */
  public ImageInfoWithPet(ImageInfoWithPet other) {
    // Clearing and then OR-ing copies other's bits exactly, so petNum's presence matches even
    // though its value is copied unconditionally below.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetVersion()) {
      this.version = other.version;
    }
    this.petNum = other.petNum;
    if (other.isSetImageFeature()) {
      imageFeature = org.apache.thrift.TBaseHelper.copyBinary(other.imageFeature);
    }
    if (other.isSetPetInfos()) {
      List<PetInfo> __this__petInfos = new ArrayList<PetInfo>();
      for (PetInfo other_element : other.petInfos) {
        __this__petInfos.add(new PetInfo(other_element));
      }
      this.petInfos = __this__petInfos;
    }
  }

  public ImageInfoWithPet deepCopy() {
    return new ImageInfoWithPet(this);
  }

  /**
   * Resets all four fields; petNum returns to 0 and loses its bit, so it reads as unset rather
   * than as a set zero.
   */
  public void clear() {
    this.version = null;
    setPetNumIsSet(false);
    this.petNum = 0;
    this.imageFeature = null;
    this.petInfos = null;
  }

  public String getVersion() {
    return this.version;
  }

  public ImageInfoWithPet setVersion(String version) {
    this.version = version;
    return this;
  }

  public void unsetVersion() {
    this.version = null;
  }

  /**
   * Returns true if field version is set (has been asigned a value) and false
   * otherwise
   */
  public boolean isSetVersion() {
    return this.version != null;
  }

  /**
   * Passing true has no effect because version's presence follows the reference alone; only false
   * changes state, by nulling the field. The ImageFeature and PetInfos variants behave the same
   * way.
   */
  public void setVersionIsSet(boolean value) {
    if (!value) {
      this.version = null;
    }
  }

  public int getPetNum() {
    return this.petNum;
  }

  /**
   * Sets the presence bit as well, so setPetNum(0) counts as set, unlike the 0 left by clear.
   */
  public ImageInfoWithPet setPetNum(int petNum) {
    this.petNum = petNum;
    setPetNumIsSet(true);
    return this;
  }

  /**
   * Clears only the bit and leaves the old number in petNum; getPetNum still returns it, but
   * write, equals, compareTo and toString ignore it.
   */
  public void unsetPetNum() {
    __isset_bit_vector.clear(__PETNUM_ISSET_ID);
  }

  /**
   * Returns true if field petNum is set (has been asigned a value) and false
   * otherwise
   */
  public boolean isSetPetNum() {
    return __isset_bit_vector.get(__PETNUM_ISSET_ID);
  }

  public void setPetNumIsSet(boolean value) {
    __isset_bit_vector.set(__PETNUM_ISSET_ID, value);
  }

  /**
   * rightSize yields a buffer whose backing array holds exactly the remaining bytes; storing it
   * back through the setter means array() returns just the feature bytes, so this getter also
   * replaces the stored buffer. The null check covers an unset field.
   */
  public byte[] getImageFeature() {
    setImageFeature(org.apache.thrift.TBaseHelper.rightSize(imageFeature));
    return imageFeature == null ? null : imageFeature.array();
  }

  /**
   * Returns the held buffer as is, without the resizing that getImageFeature performs.
   */
  public ByteBuffer BufferForImageFeature() {
    return this.imageFeature;
  }

  public ImageInfoWithPet setImageFeature(byte[] imageFeature) {
    // ByteBuffer.wrap does not copy, so later changes to the caller's array show through in this
    // field.
    setImageFeature(ByteBuffer.wrap(imageFeature));
    return this;
  }

  public ImageInfoWithPet setImageFeature(ByteBuffer imageFeature) {
    this.imageFeature = imageFeature;
    return this;
  }

  public void unsetImageFeature() {
    this.imageFeature = null;
  }

  /**
   * Returns true if field imageFeature is set (has been asigned a value) and
   * false otherwise
   */
  public boolean isSetImageFeature() {
    return this.imageFeature != null;
  }

  public void setImageFeatureIsSet(boolean value) {
    if (!value) {
      this.imageFeature = null;
    }
  }

  /**
   * Yields 0 both when the list is unset and when it is empty, so isSetPetInfos is the only way to
   * tell those cases apart.
   */
  public int getPetInfosSize() {
    return (this.petInfos == null) ? 0 : this.petInfos.size();
  }

  public Iterator<PetInfo> getPetInfosIterator() {
    // Returns null rather than an empty iterator when the list is unset.
    return (this.petInfos == null) ? null : this.petInfos.iterator();
  }

  public void addToPetInfos(PetInfo elem) {
    // Creates the list on first use, so adding one element also marks the field as set.
    if (this.petInfos == null) {
      this.petInfos = new ArrayList<PetInfo>();
    }
    this.petInfos.add(elem);
  }

  public List<PetInfo> getPetInfos() {
    return this.petInfos;
  }

  public ImageInfoWithPet setPetInfos(List<PetInfo> petInfos) {
    this.petInfos = petInfos;
    return this;
  }

  public void unsetPetInfos() {
    this.petInfos = null;
  }

  /**
   * Returns true if field petInfos is set (has been asigned a value) and false
   * otherwise
   */
  public boolean isSetPetInfos() {
    return this.petInfos != null;
  }

  public void setPetInfosIsSet(boolean value) {
    if (!value) {
      this.petInfos = null;
    }
  }

  /**
   * A null value unsets the field; otherwise the value is cast to the field's type, so a value of
   * the wrong type throws ClassCastException. PET_NUM expects an Integer, which is unboxed and
   * marked set.
   */
  @Override
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
      case VERSION:
        if (value == null) {
          unsetVersion();
        } else {
          setVersion((String) value);
        }
        break;

      case PET_NUM:
        if (value == null) {
          unsetPetNum();
        } else {
          setPetNum((Integer) value);
        }
        break;

      case IMAGE_FEATURE:
        if (value == null) {
          unsetImageFeature();
        } else {
          setImageFeature((ByteBuffer) value);
        }
        break;

      case PET_INFOS:
        if (value == null) {
          unsetPetInfos();
        } else {
          setPetInfos((List<PetInfo>) value);
        }
        break;

    }
  }

  /**
   * petNum is boxed and returned even when unset. IMAGE_FEATURE goes through getImageFeature, so
   * it returns a byte[] rather than the ByteBuffer that setFieldValue accepts, and it resizes the
   * stored buffer.
   */
  @Override
  public Object getFieldValue(_Fields field) {
    switch (field) {
      case VERSION:
        return getVersion();

      case PET_NUM:
        return new Integer(getPetNum());

      case IMAGE_FEATURE:
        return getImageFeature();

      case PET_INFOS:
        return getPetInfos();

    }
    throw new IllegalStateException();
  }

  /**
   * Returns true if field corresponding to fieldID is set (has been asigned a
   * value) and false otherwise
   */
  @Override
  public boolean isSet(_Fields field) {
    // A null field is rejected explicitly here, before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
      case VERSION:
        return isSetVersion();
      case PET_NUM:
        return isSetPetNum();
      case IMAGE_FEATURE:
        return isSetImageFeature();
      case PET_INFOS:
        return isSetPetInfos();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that_object) {
    if (that_object == null) return false;
    if (that_object instanceof ImageInfoWithPet) return equals((ImageInfoWithPet) that_object);
    return false;
  }

  /**
   * Compares field by field. If both sides lack a field, that field matches; if only one has it,
   * the result is false; if both have it, the values are compared. ByteBuffer.equals compares only
   * the remaining bytes, and the list comparison goes element by element through PetInfo.equals.
   */
  public boolean equals(ImageInfoWithPet that) {
    if (that == null) return false;

    boolean this_present_version = true && this.isSetVersion();
    boolean that_present_version = true && that.isSetVersion();
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version)) return false;
      if (!this.version.equals(that.version)) return false;
    }

    boolean this_present_petNum = true && this.isSetPetNum();
    boolean that_present_petNum = true && that.isSetPetNum();
    if (this_present_petNum || that_present_petNum) {
      if (!(this_present_petNum && that_present_petNum)) return false;
      if (this.petNum != that.petNum) return false;
    }

    boolean this_present_imageFeature = true && this.isSetImageFeature();
    boolean that_present_imageFeature = true && that.isSetImageFeature();
    if (this_present_imageFeature || that_present_imageFeature) {
      if (!(this_present_imageFeature && that_present_imageFeature))
        return false;
      if (!this.imageFeature.equals(that.imageFeature)) return false;
    }

    boolean this_present_petInfos = true && this.isSetPetInfos();
    boolean that_present_petInfos = true && that.isSetPetInfos();
    if (this_present_petInfos || that_present_petInfos) {
      if (!(this_present_petInfos && that_present_petInfos)) return false;
      if (!this.petInfos.equals(that.petInfos)) return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders field by field in id order, and the first nonzero result decides. An unset field sorts
   * before a set one because false compares below true. For example, if this has a version and
   * other does not, Boolean.TRUE.compareTo(false) gives 1, so this sorts after other.
   */
  @Override
  public int compareTo(ImageInfoWithPet other) {
    // Objects of different classes are ordered by class name instead of by content.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    ImageInfoWithPet typedOther = (ImageInfoWithPet) other;

    lastComparison = Boolean.valueOf(isSetVersion()).compareTo(
        typedOther.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVersion()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.version,
          typedOther.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPetNum()).compareTo(
        typedOther.isSetPetNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPetNum()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.petNum,
          typedOther.petNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetImageFeature()).compareTo(
        typedOther.isSetImageFeature());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImageFeature()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imageFeature,
          typedOther.imageFeature);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPetInfos()).compareTo(
        typedOther.isSetPetInfos());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPetInfos()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.petInfos,
          typedOther.petInfos);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol iprot) throws org.apache.thrift.TException {
    org.apache.thrift.protocol.TField field;
    iprot.readStructBegin();
    while (true) {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      switch (field.id) {
        case 1: // VERSION
          // The value is assigned only when the type code matches the one in VERSION_FIELD_DESC;
          // otherwise the field is passed to TProtocolUtil.skip and stays unset.
          if (field.type == TType.STRING) {
            this.version = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // PET_NUM
          // The presence bit is set only when a value of the matching type was actually read.
          if (field.type == TType.I32) {
            this.petNum = iprot.readI32();
            setPetNumIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // IMAGE_FEATURE
          if (field.type == TType.STRING) {
            this.imageFeature = iprot.readBinary();
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // PET_INFOS
          if (field.type == TType.LIST) {
            {
              // The list is sized from the header and replaces any existing one. Each element is a
              // fresh PetInfo that reads itself from the same protocol, so element data must
              // follow the header in order.
              org.apache.thrift.protocol.TList _list23 = iprot.readListBegin();
              this.petInfos = new ArrayList<PetInfo>(_list23.size);
              for (int _i24 = 0; _i24 < _list23.size; ++_i24) {
                PetInfo _elem25;
                _elem25 = new PetInfo();
                _elem25.read(iprot);
                this.petInfos.add(_elem25);
              }
              iprot.readListEnd();
            }
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      // readFieldEnd runs after every field, including skipped and unknown ones, keeping the
      // protocol's field framing balanced.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate has no checks, so read accepts a record with any subset of fields present.
    validate();
  }

  @Override
  public void write(TProtocol oprot) throws org.apache.thrift.TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // For version, imageFeature and petInfos the null check and the isSet check test the same
    // condition, so a field is written exactly when it is non-null.
    if (this.version != null) {
      if (isSetVersion()) {
        oprot.writeFieldBegin(VERSION_FIELD_DESC);
        oprot.writeString(this.version);
        oprot.writeFieldEnd();
      }
    }
    // An unset petNum is omitted entirely rather than written as 0.
    if (isSetPetNum()) {
      oprot.writeFieldBegin(PET_NUM_FIELD_DESC);
      oprot.writeI32(this.petNum);
      oprot.writeFieldEnd();
    }
    if (this.imageFeature != null) {
      if (isSetImageFeature()) {
        oprot.writeFieldBegin(IMAGE_FEATURE_FIELD_DESC);
        oprot.writeBinary(this.imageFeature);
        oprot.writeFieldEnd();
      }
    }
    if (this.petInfos != null) {
      if (isSetPetInfos()) {
        oprot.writeFieldBegin(PET_INFOS_FIELD_DESC);
        {
          // The list header carries the STRUCT element type and the element count, then each
          // PetInfo writes itself in list order.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(
              org.apache.thrift.protocol.TType.STRUCT, this.petInfos.size()));
          for (PetInfo _iter26 : this.petInfos) {
            _iter26.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    // The STOP marker ends the struct; it is what read's loop waits for before it leaves.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // Lists only set fields, and first decides whether a ", " separator is needed. For example, a
    // record with only petNum 2 prints "ImageInfoWithPet(petNum:2)".
    StringBuilder sb = new StringBuilder("ImageInfoWithPet(");
    boolean first = true;

    if (isSetVersion()) {
      sb.append("version:");
      if (this.version == null) {
        sb.append("null");
      } else {
        sb.append(this.version);
      }
      first = false;
    }
    if (isSetPetNum()) {
      if (!first) sb.append(", ");
      sb.append("petNum:");
      sb.append(this.petNum);
      first = false;
    }
    if (isSetImageFeature()) {
      if (!first) sb.append(", ");
      sb.append("imageFeature:");
      if (this.imageFeature == null) {
        sb.append("null");
      } else {
        // TBaseHelper.toString appends the buffer's bytes rather than the ByteBuffer object's own
        // description.
        org.apache.thrift.TBaseHelper.toString(this.imageFeature, sb);
      }
      first = false;
    }
    if (isSetPetInfos()) {
      if (!first) sb.append(", ");
      sb.append("petInfos:");
      if (this.petInfos == null) {
        sb.append("null");
      } else {
        // The list prints through its own toString, which in turn uses each PetInfo's toString.
        sb.append(this.petInfos);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks because every field is optional; read calls it after parsing and write calls it
   * before output.
   */
  public void validate() {
  }

}
