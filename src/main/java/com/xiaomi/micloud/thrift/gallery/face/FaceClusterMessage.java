/*
 * Holds three 64-bit values (mappingId, maxImageTag and trigerClusterTime) as a Thrift struct and
 * moves them to and from a TProtocol. A BitSet records which fields have been assigned. Setters
 * and read set a field's bit, and the unset methods clear it. read takes fields in any order,
 * skips unknown ids or wrong types, and then insists on the first two fields. write always emits
 * the first two and emits the third only when its bit is set. The _Fields enum and metaDataMap let
 * generic Thrift code find fields by id or name and reach their values through setFieldValue and
 * getFieldValue.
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
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceClusterMessage implements Serializable, Cloneable, TBase<FaceClusterMessage, FaceClusterMessage._Fields>  {
  private static final TStruct STRUCT_DESC = new TStruct("FaceClusterMessage");
  
  /**
   * Each descriptor pairs a wire name with its type and id; write emits these ids and read's
   * switch matches the same numbers, so an id changed here must also change in read.
   */
  private static final TField
MAPPING_ID_FIELD_DESC = new TField("mappingId", TType.I64, (short)1);
private static final TField
MAX_IMAGE_TAG_FIELD_DESC = new TField("maxImageTag", TType.I64, (short)2);
private static final TField
TRIGER_CLUSTER_TIME_FIELD_DESC = new TField("trigerClusterTime", TType.I64, (short)3);

private long mappingId;

private long maxImageTag;

private long trigerClusterTime;

// isset id assignments
private static final int __MAPPINGID_ISSET_ID = 0;
private static final int __MAXIMAGETAG_ISSET_ID = 1;
private static final int __TRIGERCLUSTERTIME_ISSET_ID = 2;
/**
 * One bit per field, indexed by the three constants above; a primitive long cannot be null, so
 * this bit is what tells an assigned 0 apart from an untouched default 0.
 */
private BitSet __isset_bit_vector = new BitSet(3);

/** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
public enum _Fields implements TFieldIdEnum {
  MAPPING_ID((short)1, "mappingId"),
MAX_IMAGE_TAG((short)2, "maxImageTag"),
TRIGER_CLUSTER_TIME((short)3, "trigerClusterTime");

/**
 * Filled by the static block below from every constant, keyed by wire name such as "maxImageTag".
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
// Maps wire ids 1 to 3 to constants; fieldForId delegates here, and any other id yields null.
switch(fieldId) {
case 1: // MAPPING_ID
return MAPPING_ID;
case 2: // MAX_IMAGE_TAG
return MAX_IMAGE_TAG;
case 3: // TRIGER_CLUSTER_TIME
return TRIGER_CLUSTER_TIME;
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
// For example, id 4 finds no constant and throws with "Field 4 doesn't exist!".
if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
return fields;
}

/**
* Find the _Fields constant that matches name, or null if its not found.
*/
public static _Fields findByName(String name) {
// Lookup is by exact wire name; a name with different case or spelling returns null.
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
// mappingId and maxImageTag are marked REQUIRED and trigerClusterTime OPTIONAL, matching the
// required checks in read and the conditional write of field 3.
tmpMap.put(_Fields.MAPPING_ID, new org.apache.thrift.meta_data.FieldMetaData("mappingId", org.apache.thrift.TFieldRequirementType.REQUIRED, 
new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
tmpMap.put(_Fields.MAX_IMAGE_TAG, new org.apache.thrift.meta_data.FieldMetaData("maxImageTag", org.apache.thrift.TFieldRequirementType.REQUIRED, 
new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
tmpMap.put(_Fields.TRIGER_CLUSTER_TIME, new org.apache.thrift.meta_data.FieldMetaData("trigerClusterTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
metaDataMap = Collections.unmodifiableMap(tmpMap);
// Registers the map under this class so Thrift's FieldMetaData lookup by class can find it.
org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceClusterMessage.class, metaDataMap);
}

/**
 * All three bits start clear; write still emits mappingId and maxImageTag for such an object, as
 * 0.
 */
public FaceClusterMessage() {
}

/**
 * Sets both required fields and their bits, leaving trigerClusterTime unset.
 */
public FaceClusterMessage(
  long mappingId,
  long maxImageTag)
{
  this();
  this.mappingId = mappingId;
  setMappingIdIsSet(true);
  this.maxImageTag = maxImageTag;
  setMaxImageTagIsSet(true);
}

/**
* Performs a deep copy on <i>other</i>.
*/
public FaceClusterMessage(FaceClusterMessage other) {
// Clearing and then or-ing copies the other object's bits exactly; all fields are primitives, so
// plain assignment leaves no shared state.
__isset_bit_vector.clear();
__isset_bit_vector.or(other.__isset_bit_vector);
this.mappingId = other.mappingId;
this.maxImageTag = other.maxImageTag;
this.trigerClusterTime = other.trigerClusterTime;
}

public FaceClusterMessage deepCopy() {
return new FaceClusterMessage(this);
}

/**
 * Resets every value to 0 and every bit to unset, matching a freshly built object.
 */
public void clear() {
setMappingIdIsSet(false);
this.mappingId = 0;
setMaxImageTagIsSet(false);
this.maxImageTag = 0;
setTrigerClusterTimeIsSet(false);
this.trigerClusterTime = 0;
}

public long getMappingId() {
return this.mappingId;
}

/**
 * Returns this so setters chain, e.g. new FaceClusterMessage().setMappingId(5).setMaxImageTag(9).
 */
public FaceClusterMessage setMappingId(long mappingId) {
this.mappingId = mappingId;
setMappingIdIsSet(true);
return this;
}

/**
 * Only the bit is cleared; the stored value stays and getMappingId still returns it.
 */
public void unsetMappingId() {
__isset_bit_vector.clear(__MAPPINGID_ISSET_ID);
}

/** Returns true if field mappingId is set (has been assigned a value) and false otherwise */
public boolean isSetMappingId() {
return __isset_bit_vector.get(__MAPPINGID_ISSET_ID);
}

public void setMappingIdIsSet(boolean value) {
__isset_bit_vector.set(__MAPPINGID_ISSET_ID, value);
}

public long getMaxImageTag() {
return this.maxImageTag;
}

public FaceClusterMessage setMaxImageTag(long maxImageTag) {
this.maxImageTag = maxImageTag;
setMaxImageTagIsSet(true);
return this;
}

public void unsetMaxImageTag() {
__isset_bit_vector.clear(__MAXIMAGETAG_ISSET_ID);
}

/** Returns true if field maxImageTag is set (has been assigned a value) and false otherwise */
public boolean isSetMaxImageTag() {
return __isset_bit_vector.get(__MAXIMAGETAG_ISSET_ID);
}

public void setMaxImageTagIsSet(boolean value) {
__isset_bit_vector.set(__MAXIMAGETAG_ISSET_ID, value);
}

public long getTrigerClusterTime() {
return this.trigerClusterTime;
}

public FaceClusterMessage setTrigerClusterTime(long trigerClusterTime) {
this.trigerClusterTime = trigerClusterTime;
setTrigerClusterTimeIsSet(true);
return this;
}

public void unsetTrigerClusterTime() {
__isset_bit_vector.clear(__TRIGERCLUSTERTIME_ISSET_ID);
}

/** Returns true if field trigerClusterTime is set (has been assigned a value) and false otherwise */
public boolean isSetTrigerClusterTime() {
return __isset_bit_vector.get(__TRIGERCLUSTERTIME_ISSET_ID);
}

public void setTrigerClusterTimeIsSet(boolean value) {
__isset_bit_vector.set(__TRIGERCLUSTERTIME_ISSET_ID, value);
}

/**
 * A null value unsets the field; any non-null value must be a Long, or the cast throws
 * ClassCastException.
 */
public void setFieldValue(_Fields field, Object value) {
switch (field) {
case MAPPING_ID:
if (value == null) {
unsetMappingId();
} else {
setMappingId((Long)value);
}
break;

case MAX_IMAGE_TAG:
if (value == null) {
unsetMaxImageTag();
} else {
setMaxImageTag((Long)value);
}
break;

case TRIGER_CLUSTER_TIME:
if (value == null) {
unsetTrigerClusterTime();
} else {
setTrigerClusterTime((Long)value);
}
break;

}
}

@SuppressWarnings("unchecked")
public Object getFieldValue(_Fields field) {
switch (field) {
case MAPPING_ID:
return new Long(getMappingId());

case MAX_IMAGE_TAG:
return new Long(getMaxImageTag());

case TRIGER_CLUSTER_TIME:
return new Long(getTrigerClusterTime());

}
throw new IllegalStateException();
}

/** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
public boolean isSet(_Fields field) {
if (field == null) {
throw new IllegalArgumentException();
}

switch (field) {
case MAPPING_ID:
return isSetMappingId();
case MAX_IMAGE_TAG:
return isSetMaxImageTag();
case TRIGER_CLUSTER_TIME:
return isSetTrigerClusterTime();
}
throw new IllegalStateException();
}

@Override
public boolean equals(Object that) {
if (that == null)
return false;
if (that instanceof FaceClusterMessage)
return this.equals((FaceClusterMessage)that);
return false;
}

/**
 * mappingId and maxImageTag compare by value alone; trigerClusterTime counts only when either side
 * has it set, so two unset objects match even if their stored values differ.
 */
public boolean equals(FaceClusterMessage that) {
if (that == null)
return false;

if (this.mappingId != that.mappingId)
return false;

if (this.maxImageTag != that.maxImageTag)
return false;

boolean this_present_trigerClusterTime = this.isSetTrigerClusterTime();
boolean that_present_trigerClusterTime = that.isSetTrigerClusterTime();
if (this_present_trigerClusterTime || that_present_trigerClusterTime) {
if (!(this_present_trigerClusterTime && that_present_trigerClusterTime))
return false;
if (this.trigerClusterTime != that.trigerClusterTime)
return false;
}

return true;
}

@Override
public int hashCode() {
// The same 0 for every instance keeps hashCode consistent with equals.
return 0;
}

/**
 * Fields are compared in id order: an unset field sorts before a set one (false before true), then
 * the values decide; the first difference wins. Example: equal first two fields, this lacks
 * trigerClusterTime and other has it, giving a negative result.
 */
public int compareTo(FaceClusterMessage other) {
// Objects of different classes are ordered by class name instead.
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
lastComparison = Boolean.valueOf(isSetMaxImageTag()).compareTo(other.isSetMaxImageTag());
if (lastComparison != 0) {
return lastComparison;
}
if (isSetMaxImageTag()) {
lastComparison = TBaseHelper.compareTo(this.maxImageTag, other.maxImageTag);
if (lastComparison != 0) {
return lastComparison;
}
}
lastComparison = Boolean.valueOf(isSetTrigerClusterTime()).compareTo(other.isSetTrigerClusterTime());
if (lastComparison != 0) {
return lastComparison;
}
if (isSetTrigerClusterTime()) {
lastComparison = TBaseHelper.compareTo(this.trigerClusterTime, other.trigerClusterTime);
if (lastComparison != 0) {
return lastComparison;
}
}
return 0;
}

public _Fields fieldForId(int fieldId) {
return _Fields.findByThriftId(fieldId);
}

public void read(TProtocol iprot) throws org.apache.thrift.TException {
TField schemeField;
iprot.readStructBegin();
while (true)
{
// Each pass reads one field header, and a STOP header ends the loop.
schemeField = iprot.readFieldBegin();
if (schemeField.type == TType.STOP) { // STOP
break;
}
// A field is taken only when its id is known and its type byte is 10. Anything else goes to TProtocolUtil.skip,
// so later fields are still read.
switch (schemeField.id) {
case 1: // MAPPING_ID
if (schemeField.type == TType.I64) {
this.mappingId = iprot.readI64();
setMappingIdIsSet(true);
} else {
TProtocolUtil.skip(iprot, schemeField.type);
}
break;
case 2: // MAX_IMAGE_TAG
if (schemeField.type == TType.I64) {
this.maxImageTag = iprot.readI64();
setMaxImageTagIsSet(true);
} else {
TProtocolUtil.skip(iprot, schemeField.type);
}
break;
case 3: // TRIGER_CLUSTER_TIME
if (schemeField.type == TType.I64) {
this.trigerClusterTime = iprot.readI64();
setTrigerClusterTimeIsSet(true);
} else {
TProtocolUtil.skip(iprot, schemeField.type);
}
break;
default:
TProtocolUtil.skip(iprot, schemeField.type);
}
// readFieldEnd runs after every field, whether it was read or skipped.
iprot.readFieldEnd();
}
iprot.readStructEnd();

// check for required fields of primitive type, which can't be checked in the validate method
if (!isSetMappingId()) {
throw new org.apache.thrift.protocol.TProtocolException("Required field 'mappingId' was not found in serialized data! Struct: " + toString());
}
if (!isSetMaxImageTag()) {
throw new org.apache.thrift.protocol.TProtocolException("Required field 'maxImageTag' was not found in serialized data! Struct: " + toString());
}
validate();
}

public void write(TProtocol oprot) throws org.apache.thrift.TException {
// validate runs before any bytes are written, so a failing check would leave the protocol
// untouched.
validate();

oprot.writeStructBegin(STRUCT_DESC);
// Fields go out in id order 1, 2, 3, and the first two are emitted without checking their bits.
oprot.writeFieldBegin(MAPPING_ID_FIELD_DESC);
oprot.writeI64(this.mappingId);
oprot.writeFieldEnd();
oprot.writeFieldBegin(MAX_IMAGE_TAG_FIELD_DESC);
oprot.writeI64(this.maxImageTag);
oprot.writeFieldEnd();
// The optional field is written only when set, so a reader sees it as absent otherwise.
if (isSetTrigerClusterTime()) {
oprot.writeFieldBegin(TRIGER_CLUSTER_TIME_FIELD_DESC);
oprot.writeI64(this.trigerClusterTime);
oprot.writeFieldEnd();
}
// The STOP marker is what ends the field loop in read.
oprot.writeFieldStop();
oprot.writeStructEnd();
}

@Override
public String toString() {
// Prints both required values unconditionally and the optional one only when set, e.g.
// FaceClusterMessage(mappingId:5, maxImageTag:9).
StringBuilder sb = new StringBuilder("FaceClusterMessage(");
boolean first = true;

sb.append("mappingId:");
sb.append(this.mappingId);
first = false;
if (!first) sb.append(", ");
sb.append("maxImageTag:");
sb.append(this.maxImageTag);
first = false;
// The separator depends on first, which is already false here, so ", " always precedes
// trigerClusterTime.
if (isSetTrigerClusterTime()) {
if (!first) sb.append(", ");
sb.append("trigerClusterTime:");
sb.append(this.trigerClusterTime);
first = false;
}
sb.append(")");
return sb.toString();
}

public void validate() {
}
}
