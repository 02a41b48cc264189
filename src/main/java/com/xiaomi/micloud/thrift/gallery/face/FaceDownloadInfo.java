/*
 * Holds seven optional values (a string key, three maps keyed by string, a binary buffer, a long
 * id and a date string) and converts them to and from a Thrift protocol stream. The nested _Fields
 * enum ties each wire id to a field name, and the static metaDataMap records each field's wire
 * type for generic Thrift tooling. Reference fields count as present when non-null, while the
 * primitive mappingId keeps its presence in a bit of __isset_bit_vector, so every setter, unset
 * and clear must keep that bit in step. read fills fields from a stream and write emits only
 * present ones in id order. The copy constructor, equals and compareTo all check presence before
 * comparing or copying values.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Implements TBase so Thrift protocols and helpers can read, write, copy and compare instances
 * without knowing the concrete fields.
 */
public class FaceDownloadInfo implements Serializable, Cloneable, TBase<FaceDownloadInfo, FaceDownloadInfo._Fields> {

  /**
   * Each constant pairs the numeric id used on the wire with the field name used in metadata and
   * name lookups; ids run 1 to 7 with no gaps.
   */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    STO_ID_KEY((short)1, "stoIdKey"),
    FACE_ID2_GROUP_ID((short)2, "faceId2GroupId"),
    FACE_ID2_POSITION((short)3, "faceId2Position"),
    IMAGE_DOWNLOAD_INFO((short)4, "imageDownloadInfo"),
    MAPPING_ID((short)5, "mappingId"),
    GROUP_ID2_BABY_INFO((short)6, "GroupId2BabyInfo"),
    DATE_TIME((short)7, "dateTime");

    /**
     * Filled once in the static block below from every constant, so findByName needs no switch; a
     * name is matched exactly, including the capital G of GroupId2BabyInfo.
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
      // Example: 5 returns MAPPING_ID, while 0 or 8 fall to the default branch and return null.
      switch(fieldId) {
        case 1: // STO_ID_KEY
          return STO_ID_KEY;
        case 2: // FACE_ID2_GROUP_ID
          return FACE_ID2_GROUP_ID;
        case 3: // FACE_ID2_POSITION
          return FACE_ID2_POSITION;
        case 4: // IMAGE_DOWNLOAD_INFO
          return IMAGE_DOWNLOAD_INFO;
        case 5: // MAPPING_ID
          return MAPPING_ID;
        case 6: // GROUP_ID2_BABY_INFO
          return GROUP_ID2_BABY_INFO;
        case 7: // DATE_TIME
          return DATE_TIME;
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
      // Example: an id of 8 throws with the message "Field 8 doesn't exist!" instead of returning
      // null.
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

  // isset id assignments
  private static final int __MAPPINGID_ISSET_ID = 0;
  /**
   * Only bit 0 is used, for mappingId; a long cannot be null, so this bit is the only way to tell
   * an unset id from an id set to 0.
   */
  private BitSet __isset_bit_vector = new BitSet(1);

  /**
   * Read-only view keyed by _Fields; every entry is OPTIONAL, so no field must be present for read
   * or write to succeed.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  static {
    // EnumMap keeps entries in enum order, which is wire-id order.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.STO_ID_KEY, new org.apache.thrift.meta_data.FieldMetaData("stoIdKey", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.FACE_ID2_GROUP_ID, new org.apache.thrift.meta_data.FieldMetaData("faceId2GroupId", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new MapMetaData(TType.MAP,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.FACE_ID2_POSITION, new org.apache.thrift.meta_data.FieldMetaData("faceId2Position", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new MapMetaData(TType.MAP,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
            new StructMetaData(TType.STRUCT, FacePosition.class))));
    // The binary field is declared with the STRING wire type because Thrift sends binary data as a
    // length-prefixed string.
    tmpMap.put(_Fields.IMAGE_DOWNLOAD_INFO, new org.apache.thrift.meta_data.FieldMetaData("imageDownloadInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.MAPPING_ID, new org.apache.thrift.meta_data.FieldMetaData("mappingId", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.GROUP_ID2_BABY_INFO, new org.apache.thrift.meta_data.FieldMetaData("GroupId2BabyInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new MapMetaData(TType.MAP,
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING),
            new StructMetaData(TType.STRUCT, BabyBaseInfo.class))));
    tmpMap.put(_Fields.DATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("dateTime", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Wrapping before publication stops callers from changing the shared metadata.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class so generic code can look up field metadata by class
    // alone.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceDownloadInfo.class, metaDataMap);
  }

  /**
   * Descriptors below carry the name, wire type and id written in front of each field; write uses
   * them and read matches incoming ids against the same numbers.
   */
  private static final TStruct STRUCT_DESC = new TStruct("FaceDownloadInfo");

  private static final TField STO_ID_KEY_FIELD_DESC = new TField("stoIdKey", TType.STRING, (short)1);
  private static final TField FACE_ID2_GROUP_ID_FIELD_DESC = new TField("faceId2GroupId", TType.MAP, (short)2);
  private static final TField FACE_ID2_POSITION_FIELD_DESC = new TField("faceId2Position", TType.MAP, (short)3);
  private static final TField IMAGE_DOWNLOAD_INFO_FIELD_DESC = new TField("imageDownloadInfo", TType.STRING, (short)4);
  private static final TField MAPPING_ID_FIELD_DESC = new TField("mappingId", TType.I64, (short)5);
  private static final TField GROUP_ID2_BABY_INFO_FIELD_DESC = new TField("GroupId2BabyInfo", TType.MAP, (short)6);
  private static final TField DATE_TIME_FIELD_DESC = new TField("dateTime", TType.STRING, (short)7);

  private String stoIdKey;
  private Map<String,String> faceId2GroupId;
  private Map<String,FacePosition> faceId2Position;
  /**
   * Held as a ByteBuffer so a read can keep the protocol's buffer without copying; the byte[]
   * accessors wrap or unwrap it.
   */
  private ByteBuffer imageDownloadInfo;
  /**
   * Meaningless unless isSetMappingId() is true.
   */
  private long mappingId;
  private Map<String,BabyBaseInfo> GroupId2BabyInfo;
  private String dateTime;

  public FaceDownloadInfo() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public FaceDownloadInfo(FaceDownloadInfo other) {
    // Clearing first and then OR-ing copies the other object's presence bits exactly, so mappingId
    // is marked set here only if it was set there.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetStoIdKey()) {
      this.stoIdKey = other.stoIdKey;
    }
    if (other.isSetFaceId2GroupId()) {
      // A new HashMap is built so later puts on either object do not affect the other; String keys
      // and values are immutable and can be shared.
      Map<String,String> __this__faceId2GroupId = new HashMap<String,String>();
      for (Map.Entry<String, String> other_element : other.faceId2GroupId.entrySet()) {

        String other_element_key = other_element.getKey();
        String other_element_value = other_element.getValue();

        String __this__faceId2GroupId_copy_key = other_element_key;

        String __this__faceId2GroupId_copy_value = other_element_value;

        __this__faceId2GroupId.put(__this__faceId2GroupId_copy_key, __this__faceId2GroupId_copy_value);
      }
      this.faceId2GroupId = __this__faceId2GroupId;
    }
    if (other.isSetFaceId2Position()) {
      Map<String,FacePosition> __this__faceId2Position = new HashMap<String,FacePosition>();
      for (Map.Entry<String, FacePosition> other_element : other.faceId2Position.entrySet()) {

        String other_element_key = other_element.getKey();
        FacePosition other_element_value = other_element.getValue();

        String __this__faceId2Position_copy_key = other_element_key;

        // Values are mutable structs, so each one is copied through its own copy constructor
        // rather than shared.
        FacePosition __this__faceId2Position_copy_value = new FacePosition(other_element_value);

        __this__faceId2Position.put(__this__faceId2Position_copy_key, __this__faceId2Position_copy_value);
      }
      this.faceId2Position = __this__faceId2Position;
    }
    if (other.isSetImageDownloadInfo()) {
      // The buffer is copied so the two objects do not share backing bytes.
      this.imageDownloadInfo = TBaseHelper.copyBinary(other.imageDownloadInfo);
    }
    // Copied unconditionally because the presence bit was already copied above; an unset id just
    // carries its stale value.
    this.mappingId = other.mappingId;
    if (other.isSetGroupId2BabyInfo()) {
      Map<String,BabyBaseInfo> __this__GroupId2BabyInfo = new HashMap<String,BabyBaseInfo>();
      for (Map.Entry<String, BabyBaseInfo> other_element : other.GroupId2BabyInfo.entrySet()) {

        String other_element_key = other_element.getKey();
        BabyBaseInfo other_element_value = other_element.getValue();

        String __this__GroupId2BabyInfo_copy_key = other_element_key;

        BabyBaseInfo __this__GroupId2BabyInfo_copy_value = new BabyBaseInfo(other_element_value);

        __this__GroupId2BabyInfo.put(__this__GroupId2BabyInfo_copy_key, __this__GroupId2BabyInfo_copy_value);
      }
      this.GroupId2BabyInfo = __this__GroupId2BabyInfo;
    }
    if (other.isSetDateTime()) {
      this.dateTime = other.dateTime;
    }
  }

  public FaceDownloadInfo deepCopy() {
    return new FaceDownloadInfo(this);
  }

  public void clear() {
    this.stoIdKey = null;
    this.faceId2GroupId = null;
    this.faceId2Position = null;
    this.imageDownloadInfo = null;
    // The bit is cleared as well as the value zeroed, so isSetMappingId() reports false
    // afterwards.
    setMappingIdIsSet(false);
    this.mappingId = 0;
    this.GroupId2BabyInfo = null;
    this.dateTime = null;
  }

  public String getStoIdKey() {
    return this.stoIdKey;
  }

  /**
   * Stores the reference as given; passing null has the same effect as unsetStoIdKey.
   */
  public FaceDownloadInfo setStoIdKey(String stoIdKey) {
    this.stoIdKey = stoIdKey;
    return this;
  }

  public void unsetStoIdKey() {
    this.stoIdKey = null;
  }

  /** Returns true if field stoIdKey is set (has been assigned a value) and false otherwise */
  public boolean isSetStoIdKey() {
    return this.stoIdKey != null;
  }

  /**
   * Passing true does nothing, because presence of a reference field comes only from a non-null
   * value.
   */
  public void setStoIdKeyIsSet(boolean value) {
    if (!value) {
      this.stoIdKey = null;
    }
  }

  public int getFaceId2GroupIdSize() {
    return (this.faceId2GroupId == null) ? 0 : this.faceId2GroupId.size();
  }

  /**
   * Creates the map on first use, so putting into an unset field makes it present; a repeated key
   * replaces the earlier value.
   */
  public void putToFaceId2GroupId(String key, String val) {
    if (this.faceId2GroupId == null) {
      this.faceId2GroupId = new HashMap<String,String>();
    }
    this.faceId2GroupId.put(key, val);
  }

  /**
   * Returns the live map, so changes made through it change this object and what write sends.
   */
  public Map<String,String> getFaceId2GroupId() {
    return this.faceId2GroupId;
  }

  /**
   * Keeps the caller's map itself, not a copy, so later edits by the caller show up here.
   */
  public FaceDownloadInfo setFaceId2GroupId(Map<String,String> faceId2GroupId) {
    this.faceId2GroupId = faceId2GroupId;
    return this;
  }

  public void unsetFaceId2GroupId() {
    this.faceId2GroupId = null;
  }

  /** Returns true if field faceId2GroupId is set (has been assigned a value) and false otherwise */
  public boolean isSetFaceId2GroupId() {
    return this.faceId2GroupId != null;
  }

  public void setFaceId2GroupIdIsSet(boolean value) {
    if (!value) {
      this.faceId2GroupId = null;
    }
  }

  public int getFaceId2PositionSize() {
    return (this.faceId2Position == null) ? 0 : this.faceId2Position.size();
  }

  public void putToFaceId2Position(String key, FacePosition val) {
    if (this.faceId2Position == null) {
      this.faceId2Position = new HashMap<String,FacePosition>();
    }
    this.faceId2Position.put(key, val);
  }

  public Map<String,FacePosition> getFaceId2Position() {
    return this.faceId2Position;
  }

  public FaceDownloadInfo setFaceId2Position(Map<String,FacePosition> faceId2Position) {
    this.faceId2Position = faceId2Position;
    return this;
  }

  public void unsetFaceId2Position() {
    this.faceId2Position = null;
  }

  /** Returns true if field faceId2Position is set (has been assigned a value) and false otherwise */
  public boolean isSetFaceId2Position() {
    return this.faceId2Position != null;
  }

  public void setFaceId2PositionIsSet(boolean value) {
    if (!value) {
      this.faceId2Position = null;
    }
  }

  /**
   * This stores whatever TBaseHelper.rightSize returns in place of the current buffer and then returns that
   * buffer's backing array. After this call, BufferForImageDownloadInfo returns the replacement,
   * not the buffer that was originally set.
   */
  public byte[] getImageDownloadInfo() {
    // Example: for an unset field, rightSize receives null, the field stays null and the method
    // returns null.
    setImageDownloadInfo(TBaseHelper.rightSize(imageDownloadInfo));
    return imageDownloadInfo == null ? null : imageDownloadInfo.array();
  }

  public ByteBuffer BufferForImageDownloadInfo() {
    return imageDownloadInfo;
  }

  public FaceDownloadInfo setImageDownloadInfo(byte[] imageDownloadInfo) {
    // ByteBuffer.wrap shares the given array, so later edits to that array change the stored
    // bytes; a null array throws NullPointerException.
    setImageDownloadInfo(ByteBuffer.wrap(imageDownloadInfo));
    return this;
  }

  /**
   * Storing a ByteBuffer keeps its position and limit, which write uses to decide which bytes are
   * sent.
   */
  public FaceDownloadInfo setImageDownloadInfo(ByteBuffer imageDownloadInfo) {
    this.imageDownloadInfo = imageDownloadInfo;
    return this;
  }

  public void unsetImageDownloadInfo() {
    this.imageDownloadInfo = null;
  }

  /** Returns true if field imageDownloadInfo is set (has been assigned a value) and false otherwise */
  public boolean isSetImageDownloadInfo() {
    return this.imageDownloadInfo != null;
  }

  public void setImageDownloadInfoIsSet(boolean value) {
    if (!value) {
      this.imageDownloadInfo = null;
    }
  }

  public long getMappingId() {
    return this.mappingId;
  }

  /**
   * The value and the presence bit must be set together, otherwise write and equals would ignore
   * the new id.
   */
  public FaceDownloadInfo setMappingId(long mappingId) {
    this.mappingId = mappingId;
    setMappingIdIsSet(true);
    return this;
  }

  /**
   * Only the bit is cleared; the old number stays in the field and getMappingId still returns it.
   */
  public void unsetMappingId() {
    __isset_bit_vector.clear(__MAPPINGID_ISSET_ID);
  }

  /** Returns true if field mappingId is set (has been assigned a value) and false otherwise */
  public boolean isSetMappingId() {
    return __isset_bit_vector.get(__MAPPINGID_ISSET_ID);
  }

  /**
   * Calling this with true after only assigning the field is how read marks the id present.
   */
  public void setMappingIdIsSet(boolean value) {
    __isset_bit_vector.set(__MAPPINGID_ISSET_ID, value);
  }

  public int getGroupId2BabyInfoSize() {
    return (this.GroupId2BabyInfo == null) ? 0 : this.GroupId2BabyInfo.size();
  }

  public void putToGroupId2BabyInfo(String key, BabyBaseInfo val) {
    if (this.GroupId2BabyInfo == null) {
      this.GroupId2BabyInfo = new HashMap<String,BabyBaseInfo>();
    }
    this.GroupId2BabyInfo.put(key, val);
  }

  public Map<String,BabyBaseInfo> getGroupId2BabyInfo() {
    return this.GroupId2BabyInfo;
  }

  public FaceDownloadInfo setGroupId2BabyInfo(Map<String,BabyBaseInfo> GroupId2BabyInfo) {
    this.GroupId2BabyInfo = GroupId2BabyInfo;
    return this;
  }

  public void unsetGroupId2BabyInfo() {
    this.GroupId2BabyInfo = null;
  }

  /** Returns true if field GroupId2BabyInfo is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupId2BabyInfo() {
    return this.GroupId2BabyInfo != null;
  }

  public void setGroupId2BabyInfoIsSet(boolean value) {
    if (!value) {
      this.GroupId2BabyInfo = null;
    }
  }

  public String getDateTime() {
    return this.dateTime;
  }

  public FaceDownloadInfo setDateTime(String dateTime) {
    this.dateTime = dateTime;
    return this;
  }

  public void unsetDateTime() {
    this.dateTime = null;
  }

  /** Returns true if field dateTime is set (has been assigned a value) and false otherwise */
  public boolean isSetDateTime() {
    return this.dateTime != null;
  }

  public void setDateTimeIsSet(boolean value) {
    if (!value) {
      this.dateTime = null;
    }
  }

  /**
   * A null value unsets the chosen field; any other value is cast to that field's Java type, so a
   * value of the wrong type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case STO_ID_KEY:
      if (value == null) {
        unsetStoIdKey();
      } else {
        setStoIdKey((String)value);
      }
      break;

    case FACE_ID2_GROUP_ID:
      if (value == null) {
        unsetFaceId2GroupId();
      } else {
        // The cast cannot check the map's key and value types, so a map of wrong types passes here
        // and fails later on use or write.
        setFaceId2GroupId((Map<String,String>)value);
      }
      break;

    case FACE_ID2_POSITION:
      if (value == null) {
        unsetFaceId2Position();
      } else {
        setFaceId2Position((Map<String,FacePosition>)value);
      }
      break;

    case IMAGE_DOWNLOAD_INFO:
      if (value == null) {
        unsetImageDownloadInfo();
      } else {
        // Expects a ByteBuffer; a byte[] here throws ClassCastException, although getFieldValue
        // returns byte[] for this field.
        setImageDownloadInfo((ByteBuffer)value);
      }
      break;

    case MAPPING_ID:
      if (value == null) {
        unsetMappingId();
      } else {
        // Unboxing requires a Long; an Integer throws ClassCastException instead of widening.
        setMappingId((Long)value);
      }
      break;

    case GROUP_ID2_BABY_INFO:
      if (value == null) {
        unsetGroupId2BabyInfo();
      } else {
        setGroupId2BabyInfo((Map<String,BabyBaseInfo>)value);
      }
      break;

    case DATE_TIME:
      if (value == null) {
        unsetDateTime();
      } else {
        setDateTime((String)value);
      }
      break;

    }
  }

  /**
   * Returns the field value whether it is set or not, so an unset mappingId comes back as its
   * stored number and callers should check isSet first.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case STO_ID_KEY:
      return getStoIdKey();

    case FACE_ID2_GROUP_ID:
      return getFaceId2GroupId();

    case FACE_ID2_POSITION:
      return getFaceId2Position();

    case IMAGE_DOWNLOAD_INFO:
      // Goes through getImageDownloadInfo, which replaces the stored buffer as a side effect.
      return getImageDownloadInfo();

    case MAPPING_ID:
      return Long.valueOf(getMappingId());

    case GROUP_ID2_BABY_INFO:
      return getGroupId2BabyInfo();

    case DATE_TIME:
      return getDateTime();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected here before the switch, which would otherwise throw
    // NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case STO_ID_KEY:
      return isSetStoIdKey();
    case FACE_ID2_GROUP_ID:
      return isSetFaceId2GroupId();
    case FACE_ID2_POSITION:
      return isSetFaceId2Position();
    case IMAGE_DOWNLOAD_INFO:
      return isSetImageDownloadInfo();
    case MAPPING_ID:
      return isSetMappingId();
    case GROUP_ID2_BABY_INFO:
      return isSetGroupId2BabyInfo();
    case DATE_TIME:
      return isSetDateTime();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof FaceDownloadInfo)
      return this.equals((FaceDownloadInfo)that);
    return false;
  }

  /**
   * For each field, both must lack it or both must have it with equal values; the first mismatch
   * returns false.
   */
  public boolean equals(FaceDownloadInfo that) {
    if (that == null)
      return false;

    boolean this_present_stoIdKey = true && this.isSetStoIdKey();
    boolean that_present_stoIdKey = true && that.isSetStoIdKey();
    if (this_present_stoIdKey || that_present_stoIdKey) {
      if (!(this_present_stoIdKey && that_present_stoIdKey))
        return false;
      if (!this.stoIdKey.equals(that.stoIdKey))
        return false;
    }

    boolean this_present_faceId2GroupId = true && this.isSetFaceId2GroupId();
    boolean that_present_faceId2GroupId = true && that.isSetFaceId2GroupId();
    if (this_present_faceId2GroupId || that_present_faceId2GroupId) {
      if (!(this_present_faceId2GroupId && that_present_faceId2GroupId))
        return false;
      if (!this.faceId2GroupId.equals(that.faceId2GroupId))
        return false;
    }

    boolean this_present_faceId2Position = true && this.isSetFaceId2Position();
    boolean that_present_faceId2Position = true && that.isSetFaceId2Position();
    if (this_present_faceId2Position || that_present_faceId2Position) {
      if (!(this_present_faceId2Position && that_present_faceId2Position))
        return false;
      if (!this.faceId2Position.equals(that.faceId2Position))
        return false;
    }

    boolean this_present_imageDownloadInfo = true && this.isSetImageDownloadInfo();
    boolean that_present_imageDownloadInfo = true && that.isSetImageDownloadInfo();
    if (this_present_imageDownloadInfo || that_present_imageDownloadInfo) {
      if (!(this_present_imageDownloadInfo && that_present_imageDownloadInfo))
        return false;
      // ByteBuffer.equals compares only the bytes between position and limit, so buffers of
      // different capacity can still be equal.
      if (!this.imageDownloadInfo.equals(that.imageDownloadInfo))
        return false;
    }

    boolean this_present_mappingId = true && this.isSetMappingId();
    boolean that_present_mappingId = true && that.isSetMappingId();
    if (this_present_mappingId || that_present_mappingId) {
      if (!(this_present_mappingId && that_present_mappingId))
        return false;
      // Stored ids are compared only when both sides mark them set, so stale values behind an
      // unset bit never matter.
      if (this.mappingId != that.mappingId)
        return false;
    }

    boolean this_present_GroupId2BabyInfo = true && this.isSetGroupId2BabyInfo();
    boolean that_present_GroupId2BabyInfo = true && that.isSetGroupId2BabyInfo();
    if (this_present_GroupId2BabyInfo || that_present_GroupId2BabyInfo) {
      if (!(this_present_GroupId2BabyInfo && that_present_GroupId2BabyInfo))
        return false;
      if (!this.GroupId2BabyInfo.equals(that.GroupId2BabyInfo))
        return false;
    }

    boolean this_present_dateTime = true && this.isSetDateTime();
    boolean that_present_dateTime = true && that.isSetDateTime();
    if (this_present_dateTime || that_present_dateTime) {
      if (!(this_present_dateTime && that_present_dateTime))
        return false;
      if (!this.dateTime.equals(that.dateTime))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance returns the same hash, which can never contradict equals, so hash-based
    // collections put all instances in the same bucket.
    return 0;
  }

  public int compareTo(FaceDownloadInfo other) {
    // Objects of different classes are ordered by class name; a null other throws
    // NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    FaceDownloadInfo typedOther = (FaceDownloadInfo)other;

    // Fields are compared in id order, presence first: Boolean false sorts before true, so an
    // object lacking stoIdKey sorts before one that has it, e.g. false.compareTo(true) is -1.
    lastComparison = Boolean.valueOf(isSetStoIdKey()).compareTo(other.isSetStoIdKey());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when both are present, since the presence check above already
    // returned if they differ.
    if (isSetStoIdKey()) {
      lastComparison = TBaseHelper.compareTo(this.stoIdKey, typedOther.stoIdKey);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceId2GroupId()).compareTo(other.isSetFaceId2GroupId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceId2GroupId()) {
      lastComparison = TBaseHelper.compareTo(this.faceId2GroupId, typedOther.faceId2GroupId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceId2Position()).compareTo(other.isSetFaceId2Position());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceId2Position()) {
      lastComparison = TBaseHelper.compareTo(this.faceId2Position, typedOther.faceId2Position);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetImageDownloadInfo()).compareTo(other.isSetImageDownloadInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetImageDownloadInfo()) {
      lastComparison = TBaseHelper.compareTo(this.imageDownloadInfo, typedOther.imageDownloadInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMappingId()).compareTo(other.isSetMappingId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMappingId()) {
      lastComparison = TBaseHelper.compareTo(this.mappingId, typedOther.mappingId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupId2BabyInfo()).compareTo(other.isSetGroupId2BabyInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupId2BabyInfo()) {
      lastComparison = TBaseHelper.compareTo(this.GroupId2BabyInfo, typedOther.GroupId2BabyInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDateTime()).compareTo(other.isSetDateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDateTime()) {
      lastComparison = TBaseHelper.compareTo(this.dateTime, typedOther.dateTime);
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
   * Fields present in the stream overwrite current values, and fields absent from it keep whatever
   * this object already held, so callers wanting a fresh result should read into a new or cleared
   * instance.
   */
  public void read(TProtocol iprot) throws org.apache.thrift.TException {
    iprot.readStructBegin();
    while (true)
    {
      TField field = iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (field.type == TType.STOP) {
        break;
      }
      // Dispatches on the wire id; a known id with an unexpected wire type is skipped, leaving
      // that field unchanged instead of failing.
      switch (field.id) {
        case 1: // STO_ID_KEY
          if (field.type == TType.STRING) {
            this.stoIdKey = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // FACE_ID2_GROUP_ID
          if (field.type == TType.MAP) {
            {
              org.apache.thrift.protocol.TMap _map0 = iprot.readMapBegin();
              // Capacity is twice the announced entry count, e.g. 3 entries give a capacity of 6,
              // which stays under the default load factor so no rehash happens while filling.
              this.faceId2GroupId = new HashMap<String,String>(2*_map0.size);
              for (int _i1 = 0; _i1 < _map0.size; ++_i1)
              {
                String _key2;
                String _val3;
                _key2 = iprot.readString();
                _val3 = iprot.readString();
                // If the stream repeats a key, the later value replaces the earlier one.
                this.faceId2GroupId.put(_key2, _val3);
              }
              iprot.readMapEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // FACE_ID2_POSITION
          if (field.type == TType.MAP) {
            {
              org.apache.thrift.protocol.TMap _map4 = iprot.readMapBegin();
              this.faceId2Position = new HashMap<String,FacePosition>(2*_map4.size);
              for (int _i5 = 0; _i5 < _map4.size; ++_i5)
              {
                String _key6;
                FacePosition _val7;
                _key6 = iprot.readString();
                // Each value is a nested struct that reads its own fields from the same protocol
                // before the next key is read.
                _val7 = new FacePosition();
                _val7.read(iprot);
                this.faceId2Position.put(_key6, _val7);
              }
              iprot.readMapEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // IMAGE_DOWNLOAD_INFO
          if (field.type == TType.STRING) {
            // readBinary returns a buffer that is stored directly, with no copy.
            this.imageDownloadInfo = iprot.readBinary();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // MAPPING_ID
          if (field.type == TType.I64) {
            this.mappingId = iprot.readI64();
            // The presence bit must be set by hand because assigning the primitive alone does not
            // mark it present.
            setMappingIdIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 6: // GROUP_ID2_BABY_INFO
          if (field.type == TType.MAP) {
            {
              org.apache.thrift.protocol.TMap _map8 = iprot.readMapBegin();
              this.GroupId2BabyInfo = new HashMap<String,BabyBaseInfo>(2*_map8.size);
              for (int _i9 = 0; _i9 < _map8.size; ++_i9)
              {
                String _key10;
                BabyBaseInfo _val11;
                _key10 = iprot.readString();
                _val11 = new BabyBaseInfo();
                _val11.read(iprot);
                this.GroupId2BabyInfo.put(_key10, _val11);
              }
              iprot.readMapEnd();
            }
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 7: // DATE_TIME
          if (field.type == TType.STRING) {
            this.dateTime = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        // Unknown ids are skipped by type, so a stream carrying extra fields still reads.
        default:
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      // Must follow every field, including skipped ones, to keep the protocol's framing in step.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs after the stop marker; its body is empty, so no field is required.
    validate();
  }

  public void write(TProtocol oprot) throws org.apache.thrift.TException {
    // Checked before anything is written, so a failure would leave the output untouched.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // The null test and isSetStoIdKey check the same condition; an absent field is left out
    // entirely rather than written as empty.
    if (this.stoIdKey != null) {
      if (isSetStoIdKey()) {
        oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
        oprot.writeString(this.stoIdKey);
        oprot.writeFieldEnd();
      }
    }
    if (this.faceId2GroupId != null) {
      if (isSetFaceId2GroupId()) {
        oprot.writeFieldBegin(FACE_ID2_GROUP_ID_FIELD_DESC);
        {
          oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRING, this.faceId2GroupId.size()));
          for (Map.Entry<String, String> _iter12 : this.faceId2GroupId.entrySet())
          {
            oprot.writeString(_iter12.getKey());
            oprot.writeString(_iter12.getValue());
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (this.faceId2Position != null) {
      if (isSetFaceId2Position()) {
        oprot.writeFieldBegin(FACE_ID2_POSITION_FIELD_DESC);
        {
          oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRUCT, this.faceId2Position.size()));
          for (Map.Entry<String, FacePosition> _iter13 : this.faceId2Position.entrySet())
          {
            oprot.writeString(_iter13.getKey());
            _iter13.getValue().write(oprot);
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (this.imageDownloadInfo != null) {
      if (isSetImageDownloadInfo()) {
        oprot.writeFieldBegin(IMAGE_DOWNLOAD_INFO_FIELD_DESC);
        oprot.writeBinary(this.imageDownloadInfo);
        oprot.writeFieldEnd();
      }
    }
    // Only the bit decides this field, so an id of 0 is written when set and nothing is written
    // when unset.
    if (isSetMappingId()) {
      oprot.writeFieldBegin(MAPPING_ID_FIELD_DESC);
      oprot.writeI64(this.mappingId);
      oprot.writeFieldEnd();
    }
    if (this.GroupId2BabyInfo != null) {
      if (isSetGroupId2BabyInfo()) {
        oprot.writeFieldBegin(GROUP_ID2_BABY_INFO_FIELD_DESC);
        {
          oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRUCT, this.GroupId2BabyInfo.size()));
          for (Map.Entry<String, BabyBaseInfo> _iter14 : this.GroupId2BabyInfo.entrySet())
          {
            oprot.writeString(_iter14.getKey());
            _iter14.getValue().write(oprot);
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    if (this.dateTime != null) {
      if (isSetDateTime()) {
        oprot.writeFieldBegin(DATE_TIME_FIELD_DESC);
        oprot.writeString(this.dateTime);
        oprot.writeFieldEnd();
      }
    }
    // The stop marker is what ends the loop in read; without it a reader would keep reading
    // fields.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // Example: with only stoIdKey "a" and mappingId 7 set, the result is
    // "FaceDownloadInfo(stoIdKey:a, mappingId:7)".
    StringBuilder sb = new StringBuilder("FaceDownloadInfo(");
    // Stays true until a field is printed, so a separator goes only between fields and never
    // before the first.
    boolean first = true;

    if (isSetStoIdKey()) {
      sb.append("stoIdKey:");
      if (this.stoIdKey == null) {
        sb.append("null");
      } else {
        sb.append(this.stoIdKey);
      }
      first = false;
    }
    if (isSetFaceId2GroupId()) {
      if (!first) sb.append(", ");
      sb.append("faceId2GroupId:");
      if (this.faceId2GroupId == null) {
        sb.append("null");
      } else {
        sb.append(this.faceId2GroupId);
      }
      first = false;
    }
    if (isSetFaceId2Position()) {
      if (!first) sb.append(", ");
      sb.append("faceId2Position:");
      if (this.faceId2Position == null) {
        sb.append("null");
      } else {
        sb.append(this.faceId2Position);
      }
      first = false;
    }
    if (isSetImageDownloadInfo()) {
      if (!first) sb.append(", ");
      sb.append("imageDownloadInfo:");
      if (this.imageDownloadInfo == null) {
        sb.append("null");
      } else {
        // Binary data goes through TBaseHelper.toString instead of being appended as an object.
        TBaseHelper.toString(this.imageDownloadInfo, sb);
      }
      first = false;
    }
    if (isSetMappingId()) {
      if (!first) sb.append(", ");
      sb.append("mappingId:");
      sb.append(this.mappingId);
      first = false;
    }
    if (isSetGroupId2BabyInfo()) {
      if (!first) sb.append(", ");
      sb.append("GroupId2BabyInfo:");
      if (this.GroupId2BabyInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.GroupId2BabyInfo);
      }
      first = false;
    }
    // The last field does not update first, since nothing is printed after it.
    if (isSetDateTime()) {
      if (!first) sb.append(", ");
      sb.append("dateTime:");
      if (this.dateTime == null) {
        sb.append("null");
      } else {
        sb.append(this.dateTime);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Called by both read and write; it accepts any combination of fields because every field is
   * optional.
   */
  public void validate() {
  }

}
