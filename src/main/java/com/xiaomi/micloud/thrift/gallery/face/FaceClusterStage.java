/*
 * Holds three optional 64-bit values, a mapping id and a start and end feedback tag, as an Apache
 * Thrift struct, with one presence bit per field so an absent field differs from one set to zero.
 * Typed setters store a value and mark it present, while the unset methods clear only the bit.
 * read fills fields from a protocol stream and write emits only present fields. equals, compareTo
 * and toString likewise consider only present fields. The nested _Fields enum maps wire ids and
 * names to fields, and the generic setFieldValue, getFieldValue and isSet dispatch on it.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

@SuppressWarnings("serial")
public class FaceClusterStage
    implements Serializable, Cloneable, TBase<FaceClusterStage, FaceClusterStage._Fields> {
  /**
   * Wire descriptors used by write; the short ids 1 to 3 must match the cases in read and in
   * _Fields.findByThriftId, or written data would be skipped when read back.
   */
  private static final TStruct STRUCT_DESC = new TStruct("FaceClusterStage");
  private static final TField MAPPING_ID_FIELD_DESC = new TField("mappingId", TType.I64, (short) 1);
  private static final TField START_FEEDBACK_TAG_FIELD_DESC =
      new TField("startFeedbackTag", TType.I64, (short) 2);
  private static final TField END_FEEDBACK_TAG_FIELD_DESC =
      new TField("endFeedbackTag", TType.I64, (short) 3);

  private long mappingId;
  private long startFeedbackTag;
  private long endFeedbackTag;

  /**
   * Each constant pairs the numeric id used on the wire with the field name used in metadata and
   * name lookups.
   */
  public enum _Fields implements TFieldIdEnum {
    MAPPING_ID((short) 1, "mappingId"),
    START_FEEDBACK_TAG((short) 2, "startFeedbackTag"),
    END_FEEDBACK_TAG((short) 3, "endFeedbackTag");

    /**
     * Filled once in the static block below from every constant, so findByName returns null for
     * any name not listed here, including null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Returns null rather than throwing for ids 0, 4 and above, which lets read and fieldForId
     * treat unknown ids as skippable.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch (fieldId) {
      case 1:
        return MAPPING_ID;
      case 2:
        return START_FEEDBACK_TAG;
      case 3:
        return END_FEEDBACK_TAG;
      default:
        return null;
      }
    }

    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null)
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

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

  /**
   * Built in an EnumMap and then wrapped unmodifiable, so callers can read the per-field metadata
   * but not change it; the map is also registered against this class in Thrift's global struct
   * metadata table.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap =
        new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.MAPPING_ID,
        new org.apache.thrift.meta_data.FieldMetaData("mappingId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.START_FEEDBACK_TAG,
        new org.apache.thrift.meta_data.FieldMetaData("startFeedbackTag", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.END_FEEDBACK_TAG,
        new org.apache.thrift.meta_data.FieldMetaData("endFeedbackTag", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceClusterStage.class, metaDataMap);
  }

  /**
   * Bit positions in the presence vector; each field's isSet, unset and setIsSet methods all use
   * the same index, so adding a field needs a new distinct index and a larger BitSet.
   */
  private static final int __MAPPINGID_ISSET_ID = 0;
  private static final int __STARTFEEDBACKTAG_ISSET_ID = 1;
  private static final int __ENDFEEDBACKTAG_ISSET_ID = 2;
  private BitSet __isset_bit_vector = new BitSet(3);

  public FaceClusterStage() {
  }

  /**
   * Copies the presence bits by clearing and then OR-ing in the other's bits, so this object ends
   * with exactly the other's set fields; the three values are primitive longs, so the copy shares
   * no state with the source.
   */
  public FaceClusterStage(FaceClusterStage other) {
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    this.mappingId = other.mappingId;
    this.startFeedbackTag = other.startFeedbackTag;
    this.endFeedbackTag = other.endFeedbackTag;
  }

  public FaceClusterStage deepCopy() {
    return new FaceClusterStage(this);
  }

  @Override
  public void clear() {
    // Unlike the unset methods, this also zeroes each stored value, so a cleared object compares
    // equal to a freshly constructed one.
    setMappingIdIsSet(false);
    this.mappingId = 0;
    setStartFeedbackTagIsSet(false);
    this.startFeedbackTag = 0;
    setEndFeedbackTagIsSet(false);
    this.endFeedbackTag = 0;
  }

  public long getMappingId() {
    return this.mappingId;
  }

  /**
   * Returns this so calls can be chained, for example new
   * FaceClusterStage().setMappingId(7).setEndFeedbackTag(9), which leaves startFeedbackTag absent.
   */
  public FaceClusterStage setMappingId(long mappingId) {
    this.mappingId = mappingId;
    setMappingIdIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared; getMappingId still returns the old value afterwards, but
   * write, equals and toString ignore it.
   */
  public void unsetMappingId() {
    __isset_bit_vector.clear(__MAPPINGID_ISSET_ID);
  }

  public boolean isSetMappingId() {
    return __isset_bit_vector.get(__MAPPINGID_ISSET_ID);
  }

  public void setMappingIdIsSet(boolean value) {
    __isset_bit_vector.set(__MAPPINGID_ISSET_ID, value);
  }

  public long getStartFeedbackTag() {
    return this.startFeedbackTag;
  }

  public FaceClusterStage setStartFeedbackTag(long startFeedbackTag) {
    this.startFeedbackTag = startFeedbackTag;
    setStartFeedbackTagIsSet(true);
    return this;
  }

  public void unsetStartFeedbackTag() {
    __isset_bit_vector.clear(__STARTFEEDBACKTAG_ISSET_ID);
  }

  public boolean isSetStartFeedbackTag() {
    return __isset_bit_vector.get(__STARTFEEDBACKTAG_ISSET_ID);
  }

  public void setStartFeedbackTagIsSet(boolean value) {
    __isset_bit_vector.set(__STARTFEEDBACKTAG_ISSET_ID, value);
  }

  public long getEndFeedbackTag() {
    return this.endFeedbackTag;
  }

  public FaceClusterStage setEndFeedbackTag(long endFeedbackTag) {
    this.endFeedbackTag = endFeedbackTag;
    setEndFeedbackTagIsSet(true);
    return this;
  }

  public void unsetEndFeedbackTag() {
    __isset_bit_vector.clear(__ENDFEEDBACKTAG_ISSET_ID);
  }

  public boolean isSetEndFeedbackTag() {
    return __isset_bit_vector.get(__ENDFEEDBACKTAG_ISSET_ID);
  }

  public void setEndFeedbackTagIsSet(boolean value) {
    __isset_bit_vector.set(__ENDFEEDBACKTAG_ISSET_ID, value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case MAPPING_ID:
      if (value == null) {
        unsetMappingId();
      } else {
        setMappingId((Long) value);
      }
      break;

    case START_FEEDBACK_TAG:
      if (value == null) {
        unsetStartFeedbackTag();
      } else {
        setStartFeedbackTag((Long) value);
      }
      break;

    case END_FEEDBACK_TAG:
      if (value == null) {
        unsetEndFeedbackTag();
      } else {
        setEndFeedbackTag((Long) value);
      }
      break;
    }
  }

  @Override
  public Object getFieldValue(_Fields field) {
    Object result;
    switch (field) {
    case MAPPING_ID:
      result = new Long(getMappingId());
      break;

    case START_FEEDBACK_TAG:
      result = new Long(getStartFeedbackTag());
      break;

    case END_FEEDBACK_TAG:
      result = new Long(getEndFeedbackTag());
      break;

    default:
      throw new IllegalStateException();
    }
    return result;
  }

  @Override
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    boolean result;
    switch (field) {
    case MAPPING_ID:
      result = isSetMappingId();
      break;

    case START_FEEDBACK_TAG:
      result = isSetStartFeedbackTag();
      break;

    case END_FEEDBACK_TAG:
      result = isSetEndFeedbackTag();
      break;

    default:
      throw new IllegalStateException();
    }
    return result;
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    } else if (that instanceof FaceClusterStage) {
      return this.equals((FaceClusterStage) that);
    }
    return false;
  }

  /**
   * A field counts only when set on at least one side: set on one side alone means not equal, and
   * set on neither means the stored values are ignored. For example, two objects with mappingId
   * unset but holding 3 and 8 still compare equal.
   */
  public boolean equals(FaceClusterStage that) {
    if (that == null) {
      return false;
    }

    boolean thisPresentMappingId = this.isSetMappingId();
    boolean thatPresentMappingId = that.isSetMappingId();
    if (thisPresentMappingId || thatPresentMappingId) {
      if (!(thisPresentMappingId && thatPresentMappingId)) {
        return false;
      }
      if (this.mappingId != that.mappingId) {
        return false;
      }
    }

    boolean thisPresentStartFeedbackTag = this.isSetStartFeedbackTag();
    boolean thatPresentStartFeedbackTag = that.isSetStartFeedbackTag();
    if (thisPresentStartFeedbackTag || thatPresentStartFeedbackTag) {
      if (!(thisPresentStartFeedbackTag && thatPresentStartFeedbackTag)) {
        return false;
      }
      if (this.startFeedbackTag != that.startFeedbackTag) {
        return false;
      }
    }

    boolean thisPresentEndFeedbackTag = this.isSetEndFeedbackTag();
    boolean thatPresentEndFeedbackTag = that.isSetEndFeedbackTag();
    if (thisPresentEndFeedbackTag || thatPresentEndFeedbackTag) {
      if (!(thisPresentEndFeedbackTag && thatPresentEndFeedbackTag)) {
        return false;
      }
      if (this.endFeedbackTag != that.endFeedbackTag) {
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
  public int compareTo(FaceClusterStage other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetMappingId()).compareTo(other.isSetMappingId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMappingId()) {
      lastComparison = TBaseHelper.compareTo(this.mappingId, other.mappingId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison =
        Boolean.valueOf(isSetStartFeedbackTag()).compareTo(other.isSetStartFeedbackTag());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStartFeedbackTag()) {
      lastComparison = TBaseHelper.compareTo(this.startFeedbackTag, other.startFeedbackTag);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison =
        Boolean.valueOf(isSetEndFeedbackTag()).compareTo(other.isSetEndFeedbackTag());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEndFeedbackTag()) {
      lastComparison = TBaseHelper.compareTo(this.endFeedbackTag, other.endFeedbackTag);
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
    iprot.readStructBegin();
    while (true) {
      TField field = iprot.readFieldBegin();
      // type 0 marks the end of the struct, type 10 is a 64-bit integer
      if (field.type == TType.STOP) {
        break;
      }
      // Ids 1 to 3 are stored only when the wire type is I64; a mismatched type or an unknown id
      // is skipped so data written with other field layouts can still be read.
      switch (field.id) {
      case 1:
        if (field.type == TType.I64) {
          this.mappingId = iprot.readI64();
          setMappingIdIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2:
        if (field.type == TType.I64) {
          this.startFeedbackTag = iprot.readI64();
          setStartFeedbackTagIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 3:
        if (field.type == TType.I64) {
          this.endFeedbackTag = iprot.readI64();
          setEndFeedbackTagIsSet(true);
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      default:
        TProtocolUtil.skip(iprot, field.type);
      }
      // Every field, stored or skipped, must be closed with readFieldEnd before the next
      // readFieldBegin, keeping the protocol's position in step.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    if (isSetMappingId()) {
      oprot.writeFieldBegin(MAPPING_ID_FIELD_DESC);
      oprot.writeI64(this.mappingId);
      oprot.writeFieldEnd();
    }
    if (isSetStartFeedbackTag()) {
      oprot.writeFieldBegin(START_FEEDBACK_TAG_FIELD_DESC);
      oprot.writeI64(this.startFeedbackTag);
      oprot.writeFieldEnd();
    }
    if (isSetEndFeedbackTag()) {
      oprot.writeFieldBegin(END_FEEDBACK_TAG_FIELD_DESC);
      oprot.writeI64(this.endFeedbackTag);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("FaceClusterStage(");
    boolean first = true;

    if (isSetMappingId()) {
      sb.append("mappingId:");
      sb.append(this.mappingId);
      first = false;
    }
    if (isSetStartFeedbackTag()) {
      // The first flag keeps a separator from appearing before whichever field happens to be
      // printed first.
      if (!first)
        sb.append(", ");
      sb.append("startFeedbackTag:");
      sb.append(this.startFeedbackTag);
      first = false;
    }
    if (isSetEndFeedbackTag()) {
      if (!first)
        sb.append(", ");
      sb.append("endFeedbackTag:");
      sb.append(this.endFeedbackTag);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() {
  }

}
