/*
 * Holds the core fields describing one image (a storage key, download URLs, secureKey, EXIF and
 * trace sub-structs, a call time and a set of process types) and converts them to and from the
 * Thrift wire format. Every field is optional: object fields count as present when non-null, while
 * the primitive callTime records presence in a bit vector, so setters, unsetters and isSet checks
 * must stay in step. read consumes fields by id until a STOP marker and skips unknown or mistyped
 * ones; write emits only present fields in id order. equals and compareTo look at presence first
 * and then at values, one field at a time.
 */
package com.xiaomi.micloud.thrift.gallery.storm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.SetMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * 用于描述一张图片的基础、核心元数据
 * 
 */
public class GalleryOriginDataInfo implements Serializable, Cloneable,
		TBase<GalleryOriginDataInfo, GalleryOriginDataInfo._Fields> 
{
  /**
   * Struct name passed to writeStructBegin at the start of every write.
   */
  private static final TStruct STRUCT_DESC = new TStruct(
      "GalleryOriginDataInfo");

  /**
   * Each descriptor carries the wire name, type code and numeric id of one field; the ids must
   * match the _Fields constants and the case labels in read, or written data would not be read
   * back into the same field.
   */
  private static final TField STO_ID_KEY_FIELD_DESC = new TField(
      "stoIdKey", TType.STRING, (short) 1);
  private static final TField DOWNLOAD_URL_LIST_FIELD_DESC = new TField(
      "downloadUrlList", TType.LIST, (short) 2);
  private static final TField SECURE_KEY_FIELD_DESC = new TField(
      "secureKey", TType.STRING, (short) 3);
  private static final TField EXIF_INFO_FIELD_DESC = new TField(
      "exifInfo", TType.STRUCT, (short) 4);
  private static final TField CALL_TIME_FIELD_DESC = new TField(
      "callTime", TType.I64, (short) 5);
  private static final TField DETECT_TRACE_INFO_FIELD_DESC = new TField(
      "detectTraceInfo", TType.STRUCT, (short) 6);
  private static final TField PROCESS_TYPES_FIELD_DESC = new TField(
      "processTypes", TType.SET, (short) 7);

  private String stoIdKey;
  private List<String> downloadUrlList;
  private String secureKey;
  private ImageExifInfo exifInfo;
  /**
   * A primitive cannot be null, so 0 does not mean absent; presence is kept in bit
   * __CALLTIME_ISSET_ID of __isset_bit_vector, and write and equals consult that bit rather than
   * the value.
   */
  private long callTime;
  private DetectTraceInfo detectTraceInfo;
  /**
   * Read from the wire as I32 codes and written back via getValue, so the wire order of elements
   * follows HashSet iteration, not insertion order.
   */
  private Set<ProcessType> processTypes;

  /**
   * The set of fields this struct contains, along with convenience methods for
   * finding and manipulating them.
   */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
	/**
	 * Each constant pairs the numeric field id used on the wire with the field name used by
	 * findByName and the metadata map.
	 */
	STO_ID_KEY((short) 1, "stoIdKey"),
    DOWNLOAD_URL_LIST((short) 2, "downloadUrlList"),
    SECURE_KEY((short) 3, "secureKey"),
    EXIF_INFO((short) 4, "exifInfo"),
    CALL_TIME((short) 5, "callTime"),
    DETECT_TRACE_INFO((short) 6, "detectTraceInfo"),
    PROCESS_TYPES((short) 7, "processTypes");

    /**
     * Filled once by the static block below from getFieldName of every constant, so it always
     * holds exactly the seven names.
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
      // Plain id lookup: for example 4 gives EXIF_INFO, while 0, 8 or any negative id gives null,
      // which read and fieldForId treat as an unknown field.
      switch (fieldId) {

    	case 1: // STO_ID_KEY
          return STO_ID_KEY;

        case 2: // DOWNLOAD_URL_LIST
          return DOWNLOAD_URL_LIST;

        case 3: // SECURE_KEY
          return SECURE_KEY;

        case 4: // EXIF_INFO
          return EXIF_INFO;

        case 5: // CALL_TIME
          return CALL_TIME;

        case 6: // DETECT_TRACE_INFO
          return DETECT_TRACE_INFO;

        case 7: // PROCESS_TYPES
          return PROCESS_TYPES;

        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception if
     * it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but an unknown id such as 9 ends in
      // IllegalArgumentException instead of a null result.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null)
        throw new IllegalArgumentException("Field " + fieldId
            + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // HashMap lookup with exact, case-sensitive keys: "callTime" gives CALL_TIME, while
      // "calltime" or null gives null.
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
  private static final int __CALLTIME_ISSET_ID = 0;
  /**
   * Only one bit is needed because callTime is the sole primitive field; the copy constructor
   * copies these bits and clear resets them.
   */
  private BitSet __isset_bit_vector = new BitSet(1);

  /**
   * Public, read-only description of every field, built in the static block and registered with
   * the Thrift library under this class.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap keyed by _Fields, so entries iterate in field-id order. It is wrapped as
    // unmodifiable before being handed to org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(
        _Fields.class);
    // Every entry is marked OPTIONAL, which is consistent with validate checking nothing and write
    // skipping absent fields.
    tmpMap.put(_Fields.STO_ID_KEY,
        new org.apache.thrift.meta_data.FieldMetaData("stoIdKey",
            org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
                org.apache.thrift.protocol.TType.STRING)));
    // Declared as a list of STRING elements, matching the TList of strings that read and write
    // handle.
    tmpMap.put(
        _Fields.DOWNLOAD_URL_LIST,
        new org.apache.thrift.meta_data.FieldMetaData("downloadUrlList",
            org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST,
                new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.SECURE_KEY,
        new org.apache.thrift.meta_data.FieldMetaData("secureKey",
            org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
                org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.EXIF_INFO,
        new org.apache.thrift.meta_data.FieldMetaData("exifInfo",
            org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(
                TType.STRUCT,
                ImageExifInfo.class)));
    tmpMap.put(_Fields.CALL_TIME,
        new org.apache.thrift.meta_data.FieldMetaData("callTime",
            org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
                org.apache.thrift.protocol.TType.I64)));
    tmpMap.put(_Fields.DETECT_TRACE_INFO,
        new org.apache.thrift.meta_data.FieldMetaData("detectTraceInfo",
            org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(
                TType.STRUCT,
                DetectTraceInfo.class)));
    // Declared as a set of enum values, which travel as I32 codes in read and write.
    tmpMap.put(_Fields.PROCESS_TYPES,
        new org.apache.thrift.meta_data.FieldMetaData("processTypes",
            org.apache.thrift.TFieldRequirementType.OPTIONAL, new SetMetaData(
                TType.SET,
                new EnumMetaData(TType.ENUM,
                    ProcessType.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registration lets Thrift code that only has the class find this field metadata.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
    		GalleryOriginDataInfo.class, metaDataMap);
  }

  /**
   * All fields start absent: references are null, callTime is 0 and its presence bit is clear.
   */
  public GalleryOriginDataInfo() 
  {
  }

  public GalleryOriginDataInfo(
      GalleryOriginDataInfo other) 
  {
    // Clearing and then OR-ing copies the other instance's presence bits exactly, so callTime
    // keeps the same set/unset state as the source.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetStoIdKey()) 
    {
      // Strings are immutable, so sharing the reference is enough.
      this.stoIdKey = other.stoIdKey;
    }
    if (other.isSetDownloadUrlList()) {
      // A fresh ArrayList means later adds or removals on either instance do not show in the
      // other; the String elements themselves are shared.
      List<String> __this__downloadUrlList = new ArrayList<String>();
      for (String other_element : other.downloadUrlList) {
        __this__downloadUrlList.add(other_element);
      }
      this.downloadUrlList = __this__downloadUrlList;
    }
    if (other.isSetSecureKey()) {
      this.secureKey = other.secureKey;
    }
    if (other.isSetExifInfo()) 
    {
      // Nested struct is duplicated through its own copy constructor rather than shared.
      this.exifInfo = new ImageExifInfo(
          other.exifInfo);
    }
    // Copied whether set or not; its presence state already came across with the bit vector above.
    this.callTime = other.callTime;
    if (other.isSetDetectTraceInfo()) {
      this.detectTraceInfo = new DetectTraceInfo(
          other.detectTraceInfo);
    }
    if (other.isSetProcessTypes()) {
      // A fresh HashSet keeps the two instances' sets independent; enum constants are shared as
      // they are singletons.
      Set<ProcessType> __this__processTypes = new HashSet<ProcessType>();
      for (ProcessType other_element : other.processTypes) {
        __this__processTypes.add(other_element);
      }
      this.processTypes = __this__processTypes;
    }
  }

  public GalleryOriginDataInfo deepCopy() 
  {
    // Delegates to the copy constructor, so the copy depth is whatever that constructor provides
    // for each field.
    return new GalleryOriginDataInfo(this);
  }

  public void clear() {
	this.stoIdKey=null;
    this.downloadUrlList = null;
    this.secureKey = null;
    this.exifInfo = null;
    // Both the bit and the value are reset, so after clear isSetCallTime is false and getCallTime
    // returns 0.
    setCallTimeIsSet(false);
    this.callTime = 0;
    this.detectTraceInfo = null;
    this.processTypes = null;
  }

  public String getStoIdKey() {
	    return this.stoIdKey;
	  }

	  /**
	   * Passing null here has the same effect as unsetStoIdKey; returning this allows chained
	   * setter calls.
	   */
	  public GalleryOriginDataInfo setStoIdKey(String stoIdKey) 
	  {
	    this.stoIdKey = stoIdKey;
	    return this;
	  }

	  public void unsetStoIdKey() {
	    this.stoIdKey = null;
	  }

	  /**
	   * Returns true if field stoIdKey is set (has been assigned a value) and
	   * false otherwise
	   */
	  public boolean isSetStoIdKey() {
	    return this.stoIdKey != null;
	  }

	  /**
	   * Only false has an effect for reference fields: true cannot make a null field present,
	   * since presence is simply non-null.
	   */
	  public void setStoIdKeyIsSet(boolean value) {
	    if (!value) {
	      this.stoIdKey = null;
	    }
	  }

  /**
   * Returns 0 both when the list is unset and when it is set but empty; isSetDownloadUrlList tells
   * the two apart.
   */
  public int getDownloadUrlListSize() {
    return (this.downloadUrlList == null) ? 0 : this.downloadUrlList.size();
  }

  public Iterator<String> getDownloadUrlListIterator() 
  {
    // Gives null, not an empty iterator, when the list is unset, so callers must check before
    // looping.
    return (this.downloadUrlList == null) ? null : this.downloadUrlList
        .iterator();
  }

  /**
   * Creates the list on first use, so a single add turns an unset field into a present one.
   */
  public void addToDownloadUrlList(String elem) {
    if (this.downloadUrlList == null) 
    {
      this.downloadUrlList = new ArrayList<String>();
    }
    this.downloadUrlList.add(elem);
  }

  /**
   * Returns the stored list itself, so changes made through it change this instance.
   */
  public List<String> getDownloadUrlList() {
    return this.downloadUrlList;
  }

  /**
   * Stores the caller's reference as is; later changes by the caller are visible here and in
   * write.
   */
  public GalleryOriginDataInfo setDownloadUrlList(
      List<String> downloadUrlList) {
    this.downloadUrlList = downloadUrlList;
    return this;
  }

  public void unsetDownloadUrlList() {
    this.downloadUrlList = null;
  }

  /**
   * Returns true if field downloadUrlList is set (has been assigned a value)
   * and false otherwise
   */
  public boolean isSetDownloadUrlList() {
    return this.downloadUrlList != null;
  }

  public void setDownloadUrlListIsSet(boolean value) {
    if (!value) {
      this.downloadUrlList = null;
    }
  }

  public String getSecureKey() {
    return this.secureKey;
  }

  public GalleryOriginDataInfo setSecureKey(String secureKey) {
    this.secureKey = secureKey;
    return this;
  }

  public void unsetSecureKey() {
    this.secureKey = null;
  }

  /**
   * Returns true if field secureKey is set (has been assigned a value) and
   * false otherwise
   */
  public boolean isSetSecureKey() {
    return this.secureKey != null;
  }

  public void setSecureKeyIsSet(boolean value) {
    if (!value) {
      this.secureKey = null;
    }
  }

  public ImageExifInfo getExifInfo() {
    return this.exifInfo;
  }

  public GalleryOriginDataInfo setExifInfo(
      ImageExifInfo exifInfo) {
    this.exifInfo = exifInfo;
    return this;
  }

  public void unsetExifInfo() {
    this.exifInfo = null;
  }

  /**
   * Returns true if field exifInfo is set (has been assigned a value) and false
   * otherwise
   */
  public boolean isSetExifInfo() {
    return this.exifInfo != null;
  }

  public void setExifInfoIsSet(boolean value) {
    if (!value) {
      this.exifInfo = null;
    }
  }

  public long getCallTime() {
    return this.callTime;
  }

  /**
   * Marks the field present even for 0: setCallTime(0) makes isSetCallTime true, unlike a fresh
   * instance that also holds 0.
   */
  public GalleryOriginDataInfo setCallTime(long callTime) {
    this.callTime = callTime;
    setCallTimeIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the old value stays, so getCallTime still returns it although
   * write and equals now ignore it.
   */
  public void unsetCallTime() {
    __isset_bit_vector.clear(__CALLTIME_ISSET_ID);
  }

  /**
   * Returns true if field callTime is set (has been assigned a value) and false
   * otherwise
   */
  public boolean isSetCallTime() {
    // Presence comes only from the bit, never from the value.
    return __isset_bit_vector.get(__CALLTIME_ISSET_ID);
  }

  public void setCallTimeIsSet(boolean value) 
  {
    __isset_bit_vector.set(__CALLTIME_ISSET_ID, value);
  }

  public DetectTraceInfo getDetectTraceInfo() 
  {
    return this.detectTraceInfo;
  }

  public GalleryOriginDataInfo setDetectTraceInfo(
      DetectTraceInfo detectTraceInfo) {
    this.detectTraceInfo = detectTraceInfo;
    return this;
  }

  public void unsetDetectTraceInfo() 
  {
    this.detectTraceInfo = null;
  }

  /**
   * Returns true if field detectTraceInfo is set (has been assigned a value)
   * and false otherwise
   */
  public boolean isSetDetectTraceInfo() 
  {
    return this.detectTraceInfo != null;
  }

  public void setDetectTraceInfoIsSet(boolean value) {
    if (!value) {
      this.detectTraceInfo = null;
    }
  }

  /**
   * Returns 0 for an unset set as well as an empty one.
   */
  public int getProcessTypesSize() {
    return (this.processTypes == null) ? 0 : this.processTypes.size();
  }

  /**
   * Null when the set is unset, matching getDownloadUrlListIterator.
   */
  public Iterator<ProcessType> getProcessTypesIterator() {
    return (this.processTypes == null) ? null : this.processTypes.iterator();
  }

  /**
   * Set is created on first add; adding a value already present leaves the size unchanged because
   * HashSet ignores duplicates.
   */
  public void addToProcessTypes(ProcessType elem) {
    if (this.processTypes == null) {
      this.processTypes = new HashSet<ProcessType>();
    }
    this.processTypes.add(elem);
  }

  /**
   * Returns the live set, not a copy.
   */
  public Set<ProcessType> getProcessTypes() {
    return this.processTypes;
  }

  public GalleryOriginDataInfo setProcessTypes(
      Set<ProcessType> processTypes) {
    this.processTypes = processTypes;
    return this;
  }

  public void unsetProcessTypes() {
    this.processTypes = null;
  }

  /**
   * Returns true if field processTypes is set (has been assigned a value) and
   * false otherwise
   */
  public boolean isSetProcessTypes() {
    return this.processTypes != null;
  }

  public void setProcessTypesIsSet(boolean value) {
    if (!value) {
      this.processTypes = null;
    }
  }

  /**
   * Generic setter keyed by _Fields: null unsets the field, any other value is cast to the field's
   * type, so a wrong type ends in ClassCastException.
   */
  public void setFieldValue(_Fields field,
      Object value) {
    switch (field) {
    case STO_ID_KEY:
        if (value == null) {
          unsetStoIdKey();
        } else {
          setStoIdKey((String) value);
        }
        break;
      
      case DOWNLOAD_URL_LIST:
        if (value == null) {
          unsetDownloadUrlList();
        } else {
          setDownloadUrlList((List<String>) value);
        }
        break;

      case SECURE_KEY:
        if (value == null) {
          unsetSecureKey();
        } else {
          setSecureKey((String) value);
        }
        break;

      case EXIF_INFO:
        if (value == null) {
          unsetExifInfo();
        } else {
          setExifInfo((ImageExifInfo) value);
        }
        break;

      case CALL_TIME:
        if (value == null) {
          unsetCallTime();
        } else {
          // The Long is unboxed and goes through setCallTime, so this path also sets the presence
          // bit.
          setCallTime((Long) value);
        }
        break;

      case DETECT_TRACE_INFO:
        if (value == null) {
          unsetDetectTraceInfo();
        } else {
          setDetectTraceInfo((DetectTraceInfo) value);
        }
        break;

      case PROCESS_TYPES:
        if (value == null) {
          unsetProcessTypes();
        } else {
          setProcessTypes((Set<ProcessType>) value);
        }
        break;

    }
  }

  /**
   * Generic getter keyed by _Fields; it returns the current value without checking presence.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case STO_ID_KEY:
        return getStoIdKey();
      
    case DOWNLOAD_URL_LIST:
        return getDownloadUrlList();

      case SECURE_KEY:
        return getSecureKey();

      case EXIF_INFO:
        return getExifInfo();

      case CALL_TIME:
        // Boxed even when unset, so an unset callTime comes back as its stored value (0 on a fresh
        // instance), not as null.
        return Long.valueOf(getCallTime());

      case DETECT_TRACE_INFO:
        return getDetectTraceInfo();

      case PROCESS_TYPES:
        return getProcessTypes();

    }
    throw new IllegalStateException();
  }

  /**
   * Returns true if field corresponding to fieldID is set (has been assigned a
   * value) and false otherwise
   */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case STO_ID_KEY:
        return isSetStoIdKey();
      
    case DOWNLOAD_URL_LIST:
        return isSetDownloadUrlList();
        
      case SECURE_KEY:
        return isSetSecureKey();
        
      case EXIF_INFO:
        return isSetExifInfo();
        
      case CALL_TIME:
        return isSetCallTime();
        
      case DETECT_TRACE_INFO:
        return isSetDetectTraceInfo();
        
      case PROCESS_TYPES:
        return isSetProcessTypes();
        
    }
    throw new IllegalStateException();
  }

  /**
   * Accepts any object; anything that is not a GalleryOriginDataInfo, including null, is unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GalleryOriginDataInfo)
      return this.equals((GalleryOriginDataInfo) that);
    return false;
  }

  /**
   * For each field: both absent counts as equal, one present and one absent is unequal, and both
   * present compares the values. For example, two instances with callTime unset but holding 5 and
   * 9 are still equal, since the values are compared only when both bits are set.
   */
  public boolean equals(
      GalleryOriginDataInfo that) {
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
    boolean this_present_downloadUrlList = true && this
        .isSetDownloadUrlList();
    boolean that_present_downloadUrlList = true && that
        .isSetDownloadUrlList();
    if (this_present_downloadUrlList || that_present_downloadUrlList) {
      if (!(this_present_downloadUrlList && that_present_downloadUrlList))
        return false;
      if (!this.downloadUrlList.equals(that.downloadUrlList))
        return false;
    }
    boolean this_present_secureKey = true && this.isSetSecureKey();
    boolean that_present_secureKey = true && that.isSetSecureKey();
    if (this_present_secureKey || that_present_secureKey) {
      if (!(this_present_secureKey && that_present_secureKey))
        return false;
      if (!this.secureKey.equals(that.secureKey))
        return false;
    }
    boolean this_present_exifInfo = true && this.isSetExifInfo();
    boolean that_present_exifInfo = true && that.isSetExifInfo();
    if (this_present_exifInfo || that_present_exifInfo) {
      if (!(this_present_exifInfo && that_present_exifInfo))
        return false;
      if (!this.exifInfo.equals(that.exifInfo))
        return false;
    }
    boolean this_present_callTime = true && this.isSetCallTime();
    boolean that_present_callTime = true && that.isSetCallTime();
    if (this_present_callTime || that_present_callTime) {
      if (!(this_present_callTime && that_present_callTime))
        return false;
      if (this.callTime != that.callTime)
        return false;
    }
    boolean this_present_detectTraceInfo = true && this
        .isSetDetectTraceInfo();
    boolean that_present_detectTraceInfo = true && that
        .isSetDetectTraceInfo();
    if (this_present_detectTraceInfo || that_present_detectTraceInfo) {
      if (!(this_present_detectTraceInfo && that_present_detectTraceInfo))
        return false;
      if (!this.detectTraceInfo.equals(that.detectTraceInfo))
        return false;
    }
    boolean this_present_processTypes = true && this
        .isSetProcessTypes();
    boolean that_present_processTypes = true && that
        .isSetProcessTypes();
    if (this_present_processTypes || that_present_processTypes) {
      if (!(this_present_processTypes && that_present_processTypes))
        return false;
      if (!this.processTypes.equals(that.processTypes))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() 
  {
    // A constant 0 for every instance is consistent with equals, because equal instances always
    // get the same hash.
    return 0;
  }

  /**
   * Orders first by class name, then field by field in id order: presence first (unset sorts
   * before set, since false < true), then the values via TBaseHelper. For example, an instance
   * with stoIdKey set compares greater than one without it, whatever the later fields hold.
   */
  @Override
  public int compareTo(
      GalleryOriginDataInfo other) {
    if (!getClass().equals(other.getClass())) 
    {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    // The class check above makes this cast hold for the rest of the method.
    GalleryOriginDataInfo typedOther = (GalleryOriginDataInfo) other;

    lastComparison = Boolean.valueOf(isSetStoIdKey()).compareTo(
        typedOther.isSetStoIdKey());
    
    if (lastComparison != 0) 
    {
      return lastComparison;
    }
    if (isSetStoIdKey()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.stoIdKey,
          typedOther.stoIdKey);
      
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetDownloadUrlList()).compareTo(
        typedOther.isSetDownloadUrlList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDownloadUrlList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.downloadUrlList,
          typedOther.downloadUrlList);
      if (lastComparison != 0) 
      {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetSecureKey()).compareTo(
        typedOther.isSetSecureKey());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSecureKey()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.secureKey,
          typedOther.secureKey);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetExifInfo()).compareTo(
        typedOther.isSetExifInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExifInfo()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.exifInfo,
          typedOther.exifInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetCallTime()).compareTo(
        typedOther.isSetCallTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallTime()) {
      // Both sides are known set here, because the presence comparison just above returned when
      // the bits differed.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.callTime,
          typedOther.callTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetDetectTraceInfo()).compareTo(
        typedOther.isSetDetectTraceInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDetectTraceInfo()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.detectTraceInfo,
          typedOther.detectTraceInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = Boolean.valueOf(isSetProcessTypes()).compareTo(
        typedOther.isSetProcessTypes());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProcessTypes()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.processTypes,
          typedOther.processTypes);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  /**
   * Same as _Fields.findByThriftId: an unknown id gives null.
   */
  public _Fields fieldForId(int fieldId) 
  {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Fields are assigned as they arrive; a field missing from the stream keeps whatever value this
   * instance already held, since nothing is cleared first. If the same id appears twice, the later
   * value wins.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException 
  {
    iprot.readStructBegin();
    while (true) 
    {
      TField field = iprot.readFieldBegin();
      // type 0 marks the end of the struct
      if (field.type == TType.STOP) {
        break;
      }
      // A field whose id is unknown, or whose type code differs from the expected one, is not
      // stored; it is handed to TProtocolUtil.skip with its type code instead.
      switch (field.id) {
      
      	case 1: // STO_ID_KEY
        	if (field.type != TType.STRING) 
        	{
        		TProtocolUtil.skip(iprot, field.type);
        	} 
        	else 
        	{
          		this.stoIdKey = iprot.readString();
        	}
       		break;
      
      	case 2: // DOWNLOAD_URL_LIST
        	if (field.type != TType.LIST) 
        	{
        		TProtocolUtil.skip(iprot, field.type);
        	} 
        	else 
        	{
          		org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
          		// The list is sized from the count declared in the list header, then filled by
          		// reading exactly that many strings.
          		this.downloadUrlList = new ArrayList<String>(_list0.size);
	          	for (int _i1 = 0; _i1 < _list0.size; ++_i1) 
    	      	{
        	    	String _elem2;
            		_elem2 = iprot.readString();
            		this.downloadUrlList.add(_elem2);
          		}
          		iprot.readListEnd();
        	}
	        break;

	      case 3: // SECURE_KEY
	        if (field.type != TType.STRING) 
	        {
	        	TProtocolUtil.skip(iprot, field.type);
	        } 
	        else 
	        {
	          	this.secureKey = iprot.readString();
	        }
	        break;
		
	      case 4: // EXIF_INFO
	        if (field.type != TType.STRUCT) 
	        {
	        	TProtocolUtil.skip(iprot, field.type);
	        } 
	        else 
	        {
	          	this.exifInfo = new ImageExifInfo();
	          	this.exifInfo.read(iprot);
	        }
	        break;
	      
	      case 5: // CALL_TIME
	        if (field.type != TType.I64) 
	        {
	        	TProtocolUtil.skip(iprot, field.type);
	        } 
	        else 
	        {
	          	// Setting the bit right after the value makes a callTime read from the wire count
	          	// as present, even when its value is 0.
	          	this.callTime = iprot.readI64();
	          	setCallTimeIsSet(true);
	        }
	        break;
	      
	      case 6: // DETECT_TRACE_INFO
	        if (field.type != TType.STRUCT) 
	        {
	        	TProtocolUtil.skip(iprot, field.type);
	        } 
	        else 
	        {
	          	this.detectTraceInfo = new DetectTraceInfo();
	          	this.detectTraceInfo.read(iprot);
	        }
	        break;
	      
	      case 7: // PROCESS_TYPES
	        if (field.type != TType.SET) 
	        {
	        	TProtocolUtil.skip(iprot, field.type);
	        } 
	        else 
	        {
	          	TSet _set3 = iprot.readSetBegin();
	          	// Initial capacity is twice the declared element count.
	          	this.processTypes = new HashSet<ProcessType>(2 * _set3.size);
	          	for (int _i4 = 0; _i4 < _set3.size; ++_i4) 
   		      	{
       		    	ProcessType _elem5;
           			// Each element arrives as an I32 code and is turned back into an enum constant
           			// by ProcessType.findByValue.
           			_elem5 = ProcessType.findByValue(iprot.readI32());
           			this.processTypes.add(_elem5);
         		}
         		iprot.readSetEnd();
        	}
        	break;
	
      default:
        TProtocolUtil.skip(iprot, field.type);
      
      }
      // Called after every field, including skipped ones, so the protocol stays balanced for the
      // next readFieldBegin.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate has an empty body, so reading performs no required-field checks.
    validate();
  }

  /**
   * Writes the present fields in id order 1 to 7, then a STOP marker; absent fields are left out
   * entirely, so a reader sees them as unset.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException 
  {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    
    if (this.stoIdKey != null && isSetStoIdKey()) 
    {
        oprot.writeFieldBegin(STO_ID_KEY_FIELD_DESC);
        oprot.writeString(this.stoIdKey);
      	oprot.writeFieldEnd();
    }
    
    if (this.downloadUrlList != null && isSetDownloadUrlList()) {
      oprot.writeFieldBegin(DOWNLOAD_URL_LIST_FIELD_DESC);
      {
        // The list header declares the STRING element type and the current size, and exactly that
        // many strings follow.
        oprot
            .writeListBegin(new org.apache.thrift.protocol.TList(
                org.apache.thrift.protocol.TType.STRING, this.downloadUrlList.size()));
        for (String _iter6 : this.downloadUrlList) 
        {
          oprot.writeString(_iter6);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    if (this.secureKey != null && isSetSecureKey()) {
      oprot.writeFieldBegin(SECURE_KEY_FIELD_DESC);
      oprot.writeString(this.secureKey);
      oprot.writeFieldEnd();
    }
    if (this.exifInfo != null && isSetExifInfo()) {
      oprot.writeFieldBegin(EXIF_INFO_FIELD_DESC);
      this.exifInfo.write(oprot);
      oprot.writeFieldEnd();
    }
    // Only the presence bit decides here: an unset callTime is not written even when its stored
    // value is non-zero.
    if (isSetCallTime()) 
    {
      oprot.writeFieldBegin(CALL_TIME_FIELD_DESC);
      oprot.writeI64(this.callTime);
      oprot.writeFieldEnd();
    }
    if (this.detectTraceInfo != null && isSetDetectTraceInfo()) {
      oprot.writeFieldBegin(DETECT_TRACE_INFO_FIELD_DESC);
      this.detectTraceInfo.write(oprot);
      oprot.writeFieldEnd();
    }
    if (this.processTypes != null && isSetProcessTypes()) {
      oprot.writeFieldBegin(PROCESS_TYPES_FIELD_DESC);
      {
        // Elements are written as I32 codes from getValue, the same encoding read decodes with
        // findByValue.
        oprot.writeSetBegin(new TSet(
            TType.I32, this.processTypes.size()));
        for (ProcessType _iter7 : this.processTypes) {
          oprot.writeI32(_iter7.getValue());
        }
        oprot.writeSetEnd();
      }
      oprot.writeFieldEnd();
    }
    // The STOP marker is what ends the loop in read; without it a reader would go on reading past
    // the struct.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Lists only present fields, separated by ", ", for example GalleryOriginDataInfo(stoIdKey:a,
   * callTime:5); an instance with nothing set prints as GalleryOriginDataInfo().
   */
  @Override
  public String toString() 
  {
    StringBuilder sb = new StringBuilder(
        "GalleryOriginDataInfo(");
    // Tracks whether a field has been written yet, so the separator goes only between entries and
    // never before the first.
    boolean first = true;

    if (isSetStoIdKey()) 
    {
      sb.append("stoIdKey:");
      if (this.stoIdKey == null) 
      {
        sb.append("null");
      } else {
        sb.append(this.stoIdKey);
      }
      first = false;
    }
    if (isSetDownloadUrlList()) 
    {
      if (!first) 
      {
        sb.append(", ");
      }
      sb.append("downloadUrlList:");
      if (this.downloadUrlList == null) {
        sb.append("null");
      } else {
        sb.append(this.downloadUrlList);
      }
      first = false;
    }
    if (isSetSecureKey()) {
      if (!first) 
      {
        sb.append(", ");
      }
      sb.append("secureKey:");
      if (this.secureKey == null) {
        sb.append("null");
      } else {
        sb.append(this.secureKey);
      }
      first = false;
    }
    if (isSetExifInfo()) {
      if (!first) 
      {
        sb.append(", ");
      }
      sb.append("exifInfo:");
      if (this.exifInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.exifInfo);
      }
      first = false;
    }
    if (isSetCallTime()) {
      if (!first) 
      {
        sb.append(", ");
      }
      sb.append("callTime:");
      // Printed only when its presence bit is set, so an unset callTime does not appear even if
      // its value is non-zero.
      sb.append(this.callTime);
      first = false;
    }
    if (isSetDetectTraceInfo()) {
      if (!first) 
      {
        sb.append(", ");
      }
      sb.append("detectTraceInfo:");
      if (this.detectTraceInfo == null) 
      {
        sb.append("null");
      } else {
        sb.append(this.detectTraceInfo);
      }
      first = false;
    }
    
    if (isSetProcessTypes()) {
      if (!first) 
      {
        sb.append(", ");
      }
      sb.append("processTypes:");
      if (this.processTypes == null) {
        sb.append("null");
      } else {
        sb.append(this.processTypes);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Called at the end of read and at the start of write; its body is empty, so neither one checks
   * for required fields.
   */
  public void validate() 
  {
  }

}
