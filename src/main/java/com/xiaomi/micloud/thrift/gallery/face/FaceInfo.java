/*
 * Holds one face record as a Thrift struct: a required string feature plus two optional nested
 * structs, where a null field means "not set". Instances move through a TProtocol by field id:
 * write checks validate first and then emits only non-null fields, and read accepts fields in any
 * order and checks validate last. The _Fields enum and metaDataMap describe the three fields, so
 * the generic accessors and Thrift tooling can address them by id or name. equals and compareTo
 * both check whether each field is set before comparing values.
 */
package com.xiaomi.micloud.thrift.gallery.face;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceInfo implements TBase<FaceInfo, FaceInfo._Fields>, Serializable, Cloneable {
	/**
	 * Name passed to writeStructBegin in write; read does not check it.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("FaceInfo");

	/**
	 * Each descriptor pairs a field name, wire type and id for write; read matches incoming fields
	 * on the numeric id and type instead of these objects.
	 */
	private static final TField FACE_FEATURE_FIELD_DESC = new TField("faceFeature", TType.STRING, (short) 1);
	private static final TField FACE_POS_FIELD_DESC = new TField("facePos", TType.STRUCT, (short) 2);
	private static final TField FACE_EXTRA_INFO_FIELD_DESC = new TField("faceExtraInfo", TType.STRUCT, (short) 3);

	private String faceFeature;
	private FacePosition facePos;
	private FaceExtraInfo faceExtraInfo;

	/**
	 * Ids 1 to 3 here must stay in step with the cases in findByThriftId and read, and with the
	 * descriptors above.
	 */
	public enum _Fields implements org.apache.thrift.TFieldIdEnum {
		FACE_FEATURE((short) 1, "faceFeature"), FACE_POS((short) 2, "facePos"), FACE_EXTRA_INFO((short) 3, "faceExtraInfo");

		/**
		 * Filled once in the static block from each constant's field name, so findByName returns
		 * null for any other string.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/**
		 * Any id outside 1 to 3 gives null, e.g. 4 returns null, and fieldForId passes that null
		 * through.
		 */
		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId) {
			case 1:
				return FACE_FEATURE;
			case 2:
				return FACE_POS;
			case 3:
				return FACE_EXTRA_INFO;
			default:
				return null;
			}
		}

		/**
		 * Turns the null from findByThriftId into an exception that names the missing id.
		 */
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
	 * Unmodifiable EnumMap that is also registered with FieldMetaData under FaceInfo.class, so it
	 * can be looked up by class once this class has loaded.
	 */
	public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
	static {
		// requirement byte: 1 = required, 2 = optional
		Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
		tmpMap.put(_Fields.FACE_FEATURE, new org.apache.thrift.meta_data.FieldMetaData("faceFeature", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
		tmpMap.put(_Fields.FACE_POS, new org.apache.thrift.meta_data.FieldMetaData("facePos", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, FacePosition.class)));
		tmpMap.put(_Fields.FACE_EXTRA_INFO, new org.apache.thrift.meta_data.FieldMetaData("faceExtraInfo", org.apache.thrift.TFieldRequirementType.OPTIONAL,
				new StructMetaData(TType.STRUCT, FaceExtraInfo.class)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceInfo.class, metaDataMap);
	}

	/**
	 * All fields start null, so validate fails until faceFeature is assigned.
	 */
	public FaceInfo() {
	}

	/**
	 * Sets only the required field, which is enough to pass validate.
	 */
	public FaceInfo(
			String faceFeature) {
		this();
		this.faceFeature = faceFeature;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public FaceInfo(FaceInfo other) {
		// The String is shared, which is harmless because strings are immutable; the nested
		// structs go through their own copy constructors.
		if (other.isSetFaceFeature()) {
			this.faceFeature = other.faceFeature;
		}
		if (other.isSetFacePos()) {
			this.facePos = new FacePosition(other.facePos);
		}
		if (other.isSetFaceExtraInfo()) {
			this.faceExtraInfo = new FaceExtraInfo(other.faceExtraInfo);
		}
	}

	@Override
	public FaceInfo deepCopy() {
		return new FaceInfo(this);
	}

	/**
	 * Leaves the object unset in every field, so a following write throws from validate.
	 */
	@Override
	public void clear() {
		this.faceFeature = null;
		this.facePos = null;
		this.faceExtraInfo = null;
	}

	public String getFaceFeature() {
		return this.faceFeature;
	}

	public FaceInfo setFaceFeature(String faceFeature) {
		this.faceFeature = faceFeature;
		return this;
	}

	public void unsetFaceFeature() {
		this.faceFeature = null;
	}

	/** Returns true if field faceFeature is set (has been assigned a value) and false otherwise */
	public boolean isSetFaceFeature() {
		return this.faceFeature != null;
	}

	/**
	 * Because a field counts as set when it is non-null, passing true changes nothing and only
	 * false clears the field.
	 */
	public void setFaceFeatureIsSet(boolean value) {
		if (!value) {
			this.faceFeature = null;
		}
	}

	public FacePosition getFacePos() {
		return this.facePos;
	}

	public FaceInfo setFacePos(FacePosition facePos) {
		this.facePos = facePos;
		return this;
	}

	public void unsetFacePos() {
		this.facePos = null;
	}

	/** Returns true if field facePos is set (has been assigned a value) and false otherwise */
	public boolean isSetFacePos() {
		return this.facePos != null;
	}

	public void setFacePosIsSet(boolean value) {
		if (!value) {
			this.facePos = null;
		}
	}

	public FaceExtraInfo getFaceExtraInfo() {
		return this.faceExtraInfo;
	}

	public FaceInfo setFaceExtraInfo(FaceExtraInfo faceExtraInfo) {
		this.faceExtraInfo = faceExtraInfo;
		return this;
	}

	public void unsetFaceExtraInfo() {
		this.faceExtraInfo = null;
	}

	/** Returns true if field faceExtraInfo is set (has been assigned a value) and false otherwise */
	public boolean isSetFaceExtraInfo() {
		return this.faceExtraInfo != null;
	}

	public void setFaceExtraInfoIsSet(boolean value) {
		if (!value) {
			this.faceExtraInfo = null;
		}
	}

	/**
	 * A null value unsets the field; a value of the wrong class fails the cast with
	 * ClassCastException, and a null field fails the switch with NullPointerException.
	 */
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case FACE_FEATURE:
			if (value == null) {
				unsetFaceFeature();
			} else {
				setFaceFeature((String) value);
			}
			break;

		case FACE_POS:
			if (value == null) {
				unsetFacePos();
			} else {
				setFacePos((FacePosition) value);
			}
			break;

		case FACE_EXTRA_INFO:
			if (value == null) {
				unsetFaceExtraInfo();
			} else {
				setFaceExtraInfo((FaceExtraInfo) value);
			}
			break;

		}
	}

	/**
	 * Returns null for an unset field; the final throw runs only if a constant has no case here.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case FACE_FEATURE:
			return getFaceFeature();

		case FACE_POS:
			return getFacePos();

		case FACE_EXTRA_INFO:
			return getFaceExtraInfo();

		}
		throw new IllegalStateException();
	}

	/** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	public boolean isSet(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case FACE_FEATURE:
			return isSetFaceFeature();
		case FACE_POS:
			return isSetFacePos();
		case FACE_EXTRA_INFO:
			return isSetFaceExtraInfo();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof FaceInfo)
			return this.equals((FaceInfo) that);
		return false;
	}

	/**
	 * Per field: both unset counts as equal, only one set returns false, and both set compares the
	 * values; e.g. two objects with feature "a" differ if only one has facePos.
	 */
	public boolean equals(FaceInfo that) {
		if (that == null)
			return false;

		boolean this_present_faceFeature = true && this.isSetFaceFeature();
		boolean that_present_faceFeature = true && that.isSetFaceFeature();
		if (this_present_faceFeature || that_present_faceFeature) {
			if (!(this_present_faceFeature && that_present_faceFeature))
				return false;
			if (!this.faceFeature.equals(that.faceFeature))
				return false;
		}

		boolean this_present_facePos = true && this.isSetFacePos();
		boolean that_present_facePos = true && that.isSetFacePos();
		if (this_present_facePos || that_present_facePos) {
			if (!(this_present_facePos && that_present_facePos))
				return false;
			if (!this.facePos.equals(that.facePos))
				return false;
		}

		boolean this_present_faceExtraInfo = true && this.isSetFaceExtraInfo();
		boolean that_present_faceExtraInfo = true && that.isSetFaceExtraInfo();
		if (this_present_faceExtraInfo || that_present_faceExtraInfo) {
			if (!(this_present_faceExtraInfo && that_present_faceExtraInfo))
				return false;
			if (!this.faceExtraInfo.equals(that.faceExtraInfo))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, which stays consistent with equals for any pair.
		return 0;
	}

	/**
	 * Fields are compared in id order. An unset field sorts before a set one, because false is
	 * less than true. Values are handed to TBaseHelper.compareTo only when both sides have the field set.
	 */
	public int compareTo(FaceInfo other) {
		// Objects of different runtime classes are ordered by class name rather than by field
		// values.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;
		FaceInfo typedOther = (FaceInfo) other;

		// If only this side has faceFeature, true.compareTo(false) gives 1 and this sorts after
		// the other object.
		lastComparison = Boolean.valueOf(isSetFaceFeature()).compareTo(typedOther.isSetFaceFeature());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFaceFeature()) {
			lastComparison = TBaseHelper.compareTo(this.faceFeature, typedOther.faceFeature);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetFacePos()).compareTo(typedOther.isSetFacePos());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFacePos()) {
			lastComparison = TBaseHelper.compareTo(this.facePos, typedOther.facePos);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetFaceExtraInfo()).compareTo(typedOther.isSetFaceExtraInfo());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFaceExtraInfo()) {
			lastComparison = TBaseHelper.compareTo(this.faceExtraInfo, typedOther.faceExtraInfo);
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
	 * Fields may arrive in any order, and a repeated id overwrites the earlier value. An unknown
	 * id, or a known id with an unexpected wire type, is passed to TProtocolUtil.skip with its type instead of
	 * being stored. If faceFeature never arrives, validate throws at the end, and fields already
	 * read stay on this object.
	 */
	public void read(TProtocol iprot) throws org.apache.thrift.TException {
		// Reads field headers until STOP; each case either consumes the value or skips it, so the
		// stream stays aligned for the next header.
		iprot.readStructBegin();
		while (true) {
			TField schemeField = iprot.readFieldBegin();
			// type 0 marks the end of the struct
			if (schemeField.type == TType.STOP) {
				break;
			}
			// field types: 11 = string, 12 = struct
			switch (schemeField.id) {
			case 1: // FACE_FEATURE
				if (schemeField.type == TType.STRING) {
					this.faceFeature = iprot.readString();
				} else {
					// A known id with the wrong wire type is discarded here rather than failing
					// the read.
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 2: // FACE_POS
				if (schemeField.type == TType.STRUCT) {
					// Each occurrence builds a fresh nested object, so a repeated id 2 replaces
					// the earlier position.
					this.facePos = new FacePosition();
					this.facePos.read(iprot);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 3: // FACE_EXTRA_INFO
				if (schemeField.type == TType.STRUCT) {
					this.faceExtraInfo = new FaceExtraInfo();
					this.faceExtraInfo.read(iprot);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			default:
				// Unknown ids are skipped, so data from writers with extra fields still reads.
				TProtocolUtil.skip(iprot, schemeField.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		// Checked only after the whole struct is consumed, so a missing feature throws with the
		// stream already past this struct.
		validate();
	}

	public void write(TProtocol oprot) throws org.apache.thrift.TException {
		// Runs before anything is emitted, so a missing faceFeature throws before writeStructBegin
		// and nothing from this struct reaches the output.
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		// Unset fields are left out of the output entirely, not written as empty values.
		if (this.faceFeature != null) {
			oprot.writeFieldBegin(FACE_FEATURE_FIELD_DESC);
			oprot.writeString(this.faceFeature);
			oprot.writeFieldEnd();
		}
		if (this.facePos != null) {
			// This repeats the null check just made, so it never changes the outcome.
			if (isSetFacePos()) {
				oprot.writeFieldBegin(FACE_POS_FIELD_DESC);
				this.facePos.write(oprot);
				oprot.writeFieldEnd();
			}
		}
		if (this.faceExtraInfo != null) {
			if (isSetFaceExtraInfo()) {
				oprot.writeFieldBegin(FACE_EXTRA_INFO_FIELD_DESC);
				this.faceExtraInfo.write(oprot);
				oprot.writeFieldEnd();
			}
		}
		// Ends the field list; read depends on this STOP marker to leave its loop.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	@Override
	public String toString() {
		// faceFeature is always printed, as "null" when unset, while the optional fields appear
		// only when set; e.g. only feature "abc" gives FaceInfo(faceFeature:abc).
		StringBuilder sb = new StringBuilder("FaceInfo(");
		boolean first = true;

		sb.append("faceFeature:");
		if (this.faceFeature == null) {
			sb.append("null");
		} else {
			sb.append(this.faceFeature);
		}
		// Cleared after the first field, so each optional field that follows is preceded by ", ".
		first = false;
		if (isSetFacePos()) {
			if (!first)
				sb.append(", ");
			sb.append("facePos:");
			if (this.facePos == null) {
				sb.append("null");
			} else {
				sb.append(this.facePos);
			}
			first = false;
		}
		if (isSetFaceExtraInfo()) {
			if (!first)
				sb.append(", ");
			sb.append("faceExtraInfo:");
			if (this.faceExtraInfo == null) {
				sb.append("null");
			} else {
				sb.append(this.faceExtraInfo);
			}
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Only faceFeature is required; the message embeds toString so the rest of the struct's
	 * content shows in the error.
	 */
	public void validate() throws org.apache.thrift.protocol.TProtocolException {
		if (faceFeature == null) {
			throw new org.apache.thrift.protocol.TProtocolException("Required field 'faceFeature' was not present! Struct: " + toString());
		}
	}

}
