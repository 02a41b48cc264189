/*
 * Holds one record of eight optional Thrift fields: an enum status, an int retryTime and six
 * 64-bit numbers. The record is read from and written to a TProtocol one field at a time. Each
 * primitive field's presence lives in a seven-bit BitSet, while status counts as present exactly
 * when it is non-null. Equality, ordering, toString and write all consult that presence, so a
 * field that holds a value but is unset is treated as absent. read stores fields by numeric id and
 * marks each one set, and write emits only set fields in ascending id order. The _Fields enum and
 * the static metaDataMap let callers address fields generically by id or by name.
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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class FaceTaggingConsumerRecord
		implements Serializable, Cloneable,
		TBase<FaceTaggingConsumerRecord, FaceTaggingConsumerRecord._Fields> {
	/**
	 * Struct descriptor passed to writeStructBegin in write; read never checks it against the
	 * incoming struct.
	 */
	private static final TStruct STRUCT_DESC = new TStruct(
			"FaceTaggingConsumerRecord");

	/**
	 * Each descriptor pairs a wire name, a type tag and a field id. Ids 1 to 8 must agree with the
	 * cases in read's switch and with _Fields, because peers match fields by id and type, not by
	 * name.
	 */
	private static final TField STATUS_FIELD_DESC = new TField(
			"status", TType.I32, (short) 1);
	private static final TField SCAN_MEDIA_ID_FIELD_DESC = new TField(
			"scanMediaId", TType.I64, (short) 2);
	private static final TField HANDLE_MEDIA_ID_FIELD_DESC = new TField(
			"handleMediaId", TType.I64, (short) 3);
	private static final TField PROCESSING_TIME_FIELD_DESC = new TField(
			"processingTime", TType.I64, (short) 4);
	private static final TField SUCCESS_TAG_FIELD_DESC = new TField(
			"successTag", TType.I64, (short) 5);
	private static final TField RETRY_TIME_FIELD_DESC = new TField(
			"retryTime", TType.I32, (short) 6);
	private static final TField MIN_SUCCESS_TAG_FIELD_DESC = new TField(
			"minSuccessTag", TType.I64, (short) 7);
	private static final TField START_SCAN_TIME_FIELD_DESC = new TField(
			"startScanTime", TType.I64, (short) 8);

	/**
	 * Bit positions in __isset_bit_vector, one per primitive field; status needs none because null
	 * marks it unset. The accessors below index the BitSet with the literals 0 to 6, so these
	 * positions and those literals must stay in step.
	 */
	private static final int __SCANMEDIAID_ISSET_ID = 0;
	private static final int __HANDLEMEDIAID_ISSET_ID = 1;
	private static final int __PROCESSINGTIME_ISSET_ID = 2;
	private static final int __SUCCESSTAG_ISSET_ID = 3;
	private static final int __RETRYTIME_ISSET_ID = 4;
	private static final int __MINSUCCESSTAG_ISSET_ID = 5;
	private static final int __STARTSCANTIME_ISSET_ID = 6;
	/**
	 * Sized for the seven primitive fields; a clear bit means the field is absent even if its
	 * stored value is nonzero.
	 */
	private BitSet __isset_bit_vector = new BitSet(7);

	/**
	 * Only reference-typed field; null means unset, and there is no presence bit for it.
	 */
	private FullHandleStatus status;
	private long scanMediaId;
	private long handleMediaId;
	private long processingTime;
	private long successTag;
	private int retryTime;
	private long minSuccessTag;
	private long startScanTime;
	/**
	 * Per-field metadata keyed by _Fields, filled once by the static block at the end of the class
	 * and unmodifiable afterwards.
	 */
	public static final Map<FaceTaggingConsumerRecord._Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

	/**
	 * Starts with every field unset: status null and all presence bits clear.
	 */
	public FaceTaggingConsumerRecord() {
	}

	/**
	 * Makes this record's bits an exact copy of other's by clearing them and then or-ing in
	 * other's bits. Primitive values are copied whether or not their bit is set, and status shares
	 * the same enum constant.
	 */
	public FaceTaggingConsumerRecord(FaceTaggingConsumerRecord other) {
		this.__isset_bit_vector.clear();
		this.__isset_bit_vector.or(other.__isset_bit_vector);
		if (other.isSetStatus()) {
			this.status = other.status;
		}
		this.scanMediaId = other.scanMediaId;
		this.handleMediaId = other.handleMediaId;
		this.processingTime = other.processingTime;
		this.successTag = other.successTag;
		this.retryTime = other.retryTime;
		this.minSuccessTag = other.minSuccessTag;
		this.startScanTime = other.startScanTime;
	}

	/**
	 * Delegates to the copy constructor, which gives the copy its own BitSet, so later set or
	 * unset calls on either record do not touch the other.
	 */
	public FaceTaggingConsumerRecord deepCopy() {
		return new FaceTaggingConsumerRecord(this);
	}

	/**
	 * Resets every field to unset and to its zero default, so a cleared record writes an empty
	 * struct and compares equal to a newly constructed one.
	 */
	public void clear() {
		this.status = null;
		this.setScanMediaIdIsSet(false);
		this.scanMediaId = 0L;
		this.setHandleMediaIdIsSet(false);
		this.handleMediaId = 0L;
		this.setProcessingTimeIsSet(false);
		this.processingTime = 0L;
		this.setSuccessTagIsSet(false);
		this.successTag = 0L;
		this.setRetryTimeIsSet(false);
		this.retryTime = 0;
		this.setMinSuccessTagIsSet(false);
		this.minSuccessTag = 0L;
		this.setStartScanTimeIsSet(false);
		this.startScanTime = 0L;
	}

	public FullHandleStatus getStatus() {
		return this.status;
	}

	/**
	 * Returns this so calls can be chained, e.g. new
	 * FaceTaggingConsumerRecord().setStatus(s).setRetryTime(3); passing null has the same effect
	 * as unsetStatus.
	 */
	public FaceTaggingConsumerRecord setStatus(FullHandleStatus status) {
		this.status = status;
		return this;
	}

	public void unsetStatus() {
		this.status = null;
	}

	public boolean isSetStatus() {
		return this.status != null;
	}

	/**
	 * Passing true does nothing here; status only becomes set by assigning a non-null value
	 * through setStatus or read.
	 */
	public void setStatusIsSet(boolean value) {
		if (!value) {
			this.status = null;
		}

	}

	public long getScanMediaId() {
		return this.scanMediaId;
	}

	/**
	 * Stores the value and sets bit 0, so even 0L counts as present; this differs from
	 * unsetScanMediaId, which leaves the stored value but marks it absent.
	 */
	public FaceTaggingConsumerRecord setScanMediaId(long scanMediaId) {
		this.scanMediaId = scanMediaId;
		this.setScanMediaIdIsSet(true);
		return this;
	}

	/**
	 * The old value stays in the field and getScanMediaId still returns it, but equals, compareTo,
	 * toString and write all skip it while bit 0 is clear.
	 */
	public void unsetScanMediaId() {
		this.__isset_bit_vector.clear(0);
	}

	public boolean isSetScanMediaId() {
		return this.__isset_bit_vector.get(0);
	}

	public void setScanMediaIdIsSet(boolean value) {
		this.__isset_bit_vector.set(0, value);
	}

	public long getHandleMediaId() {
		return this.handleMediaId;
	}

	/**
	 * Same pattern as scanMediaId, but using presence bit 1.
	 */
	public FaceTaggingConsumerRecord setHandleMediaId(long handleMediaId) {
		this.handleMediaId = handleMediaId;
		this.setHandleMediaIdIsSet(true);
		return this;
	}

	public void unsetHandleMediaId() {
		this.__isset_bit_vector.clear(1);
	}

	public boolean isSetHandleMediaId() {
		return this.__isset_bit_vector.get(1);
	}

	public void setHandleMediaIdIsSet(boolean value) {
		this.__isset_bit_vector.set(1, value);
	}

	public long getProcessingTime() {
		return this.processingTime;
	}

	/**
	 * Presence bit 2.
	 */
	public FaceTaggingConsumerRecord setProcessingTime(long processingTime) {
		this.processingTime = processingTime;
		this.setProcessingTimeIsSet(true);
		return this;
	}

	public void unsetProcessingTime() {
		this.__isset_bit_vector.clear(2);
	}

	public boolean isSetProcessingTime() {
		return this.__isset_bit_vector.get(2);
	}

	public void setProcessingTimeIsSet(boolean value) {
		this.__isset_bit_vector.set(2, value);
	}

	public long getSuccessTag() {
		return this.successTag;
	}

	/**
	 * Presence bit 3.
	 */
	public FaceTaggingConsumerRecord setSuccessTag(long successTag) {
		this.successTag = successTag;
		this.setSuccessTagIsSet(true);
		return this;
	}

	public void unsetSuccessTag() {
		this.__isset_bit_vector.clear(3);
	}

	public boolean isSetSuccessTag() {
		return this.__isset_bit_vector.get(3);
	}

	public void setSuccessTagIsSet(boolean value) {
		this.__isset_bit_vector.set(3, value);
	}

	public int getRetryTime() {
		return this.retryTime;
	}

	/**
	 * retryTime is the only int field. It uses presence bit 4 and is sent as I32, so boxed access
	 * goes through Integer rather than Long.
	 */
	public FaceTaggingConsumerRecord setRetryTime(int retryTime) {
		this.retryTime = retryTime;
		this.setRetryTimeIsSet(true);
		return this;
	}

	public void unsetRetryTime() {
		this.__isset_bit_vector.clear(4);
	}

	public boolean isSetRetryTime() {
		return this.__isset_bit_vector.get(4);
	}

	public void setRetryTimeIsSet(boolean value) {
		this.__isset_bit_vector.set(4, value);
	}

	public long getMinSuccessTag() {
		return this.minSuccessTag;
	}

	/**
	 * Presence bit 5.
	 */
	public FaceTaggingConsumerRecord setMinSuccessTag(long minSuccessTag) {
		this.minSuccessTag = minSuccessTag;
		this.setMinSuccessTagIsSet(true);
		return this;
	}

	public void unsetMinSuccessTag() {
		this.__isset_bit_vector.clear(5);
	}

	public boolean isSetMinSuccessTag() {
		return this.__isset_bit_vector.get(5);
	}

	public void setMinSuccessTagIsSet(boolean value) {
		this.__isset_bit_vector.set(5, value);
	}

	public long getStartScanTime() {
		return this.startScanTime;
	}

	/**
	 * Presence bit 6, the last one.
	 */
	public FaceTaggingConsumerRecord setStartScanTime(long startScanTime) {
		this.startScanTime = startScanTime;
		this.setStartScanTimeIsSet(true);
		return this;
	}

	public void unsetStartScanTime() {
		this.__isset_bit_vector.clear(6);
	}

	public boolean isSetStartScanTime() {
		return this.__isset_bit_vector.get(6);
	}

	public void setStartScanTimeIsSet(boolean value) {
		this.__isset_bit_vector.set(6, value);
	}

	/**
	 * Generic setter keyed by _Fields. Null unsets the field. Any other value must be the matching
	 * boxed type, or the cast throws ClassCastException: FullHandleStatus for status, Integer for
	 * retryTime and Long for the six other fields.
	 */
	public void setFieldValue(FaceTaggingConsumerRecord._Fields field,
			Object value) {
		switch (field) {
		case STATUS:
			if (value == null) {
				this.unsetStatus();
			} else {
				this.setStatus((FullHandleStatus) value);
			}
			break;
		case SCAN_MEDIA_ID:
			if (value == null) {
				this.unsetScanMediaId();
			} else {
				this.setScanMediaId(((Long) value).longValue());
			}
			break;
		case HANDLE_MEDIA_ID:
			if (value == null) {
				this.unsetHandleMediaId();
			} else {
				this.setHandleMediaId(((Long) value).longValue());
			}
			break;
		case PROCESSING_TIME:
			if (value == null) {
				this.unsetProcessingTime();
			} else {
				this.setProcessingTime(((Long) value).longValue());
			}
			break;
		case SUCCESS_TAG:
			if (value == null) {
				this.unsetSuccessTag();
			} else {
				this.setSuccessTag(((Long) value).longValue());
			}
			break;
		case RETRY_TIME:
			if (value == null) {
				this.unsetRetryTime();
			} else {
				this.setRetryTime(((Integer) value).intValue());
			}
			break;
		case MIN_SUCCESS_TAG:
			if (value == null) {
				this.unsetMinSuccessTag();
			} else {
				this.setMinSuccessTag(((Long) value).longValue());
			}
			break;
		case START_SCAN_TIME:
			if (value == null) {
				this.unsetStartScanTime();
			} else {
				this.setStartScanTime(((Long) value).longValue());
			}
		}

	}

	/**
	 * Returns a boxed value even for unset fields, e.g. an unset scanMediaId on a new record gives
	 * Long 0. Call isSet first to tell absent from zero. A null field makes the enum switch throw
	 * NullPointerException.
	 */
	public Object getFieldValue(FaceTaggingConsumerRecord._Fields field) {
		switch (field) {
		case STATUS:
			return this.getStatus();
		case SCAN_MEDIA_ID:
			return new Long(this.getScanMediaId());
		case HANDLE_MEDIA_ID:
			return new Long(this.getHandleMediaId());
		case PROCESSING_TIME:
			return new Long(this.getProcessingTime());
		case SUCCESS_TAG:
			return new Long(this.getSuccessTag());
		case RETRY_TIME:
			return new Integer(this.getRetryTime());
		case MIN_SUCCESS_TAG:
			return new Long(this.getMinSuccessTag());
		case START_SCAN_TIME:
			return new Long(this.getStartScanTime());
		default:
			throw new IllegalStateException();
		}
	}

	/**
	 * Unlike getFieldValue, rejects a null field explicitly with IllegalArgumentException before
	 * switching.
	 */
	public boolean isSet(FaceTaggingConsumerRecord._Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		} else {
			switch (field) {
			case STATUS:
				return this.isSetStatus();
			case SCAN_MEDIA_ID:
				return this.isSetScanMediaId();
			case HANDLE_MEDIA_ID:
				return this.isSetHandleMediaId();
			case PROCESSING_TIME:
				return this.isSetProcessingTime();
			case SUCCESS_TAG:
				return this.isSetSuccessTag();
			case RETRY_TIME:
				return this.isSetRetryTime();
			case MIN_SUCCESS_TAG:
				return this.isSetMinSuccessTag();
			case START_SCAN_TIME:
				return this.isSetStartScanTime();
			default:
				throw new IllegalStateException();
			}
		}
	}

	/**
	 * Returns false for null or for any object that is not a FaceTaggingConsumerRecord; otherwise
	 * defers to the typed overload.
	 */
	public boolean equals(Object that) {
		return that == null
				|| !(that instanceof FaceTaggingConsumerRecord) ? false : this
				.equals((FaceTaggingConsumerRecord) that);
	}

	/**
	 * Walks the fields in id order. If either side has a field set, both must have it set with
	 * equal values. If neither has it set, the stored values are ignored, so two records with
	 * scanMediaId unset but raw values 5 and 7 still compare equal.
	 */
	public boolean equals(
			FaceTaggingConsumerRecord that) {
		if (that == null) {
			return false;
		} else {
			boolean this_present_status = this.isSetStatus();
			boolean that_present_status = that.isSetStatus();
			if (this_present_status || that_present_status) {
				if (!this_present_status || !that_present_status) {
					return false;
				}

				// status is non-null on both sides here, because both presence checks passed and
				// presence for status means non-null.
				if (!this.status.equals(that.status)) {
					return false;
				}
			}

			boolean this_present_scanMediaId = this.isSetScanMediaId();
			boolean that_present_scanMediaId = that.isSetScanMediaId();
			if (this_present_scanMediaId || that_present_scanMediaId) {
				if (!this_present_scanMediaId || !that_present_scanMediaId) {
					return false;
				}

				if (this.scanMediaId != that.scanMediaId) {
					return false;
				}
			}

			boolean this_present_handleMediaId = this.isSetHandleMediaId();
			boolean that_present_handleMediaId = that.isSetHandleMediaId();
			if (this_present_handleMediaId || that_present_handleMediaId) {
				if (!this_present_handleMediaId || !that_present_handleMediaId) {
					return false;
				}

				if (this.handleMediaId != that.handleMediaId) {
					return false;
				}
			}

			boolean this_present_processingTime = this.isSetProcessingTime();
			boolean that_present_processingTime = that.isSetProcessingTime();
			if (this_present_processingTime || that_present_processingTime) {
				if (!this_present_processingTime || !that_present_processingTime) {
					return false;
				}

				if (this.processingTime != that.processingTime) {
					return false;
				}
			}

			boolean this_present_successTag = this.isSetSuccessTag();
			boolean that_present_successTag = that.isSetSuccessTag();
			if (this_present_successTag || that_present_successTag) {
				if (!this_present_successTag || !that_present_successTag) {
					return false;
				}

				if (this.successTag != that.successTag) {
					return false;
				}
			}

			boolean this_present_retryTime = this.isSetRetryTime();
			boolean that_present_retryTime = that.isSetRetryTime();
			if (this_present_retryTime || that_present_retryTime) {
				if (!this_present_retryTime || !that_present_retryTime) {
					return false;
				}

				if (this.retryTime != that.retryTime) {
					return false;
				}
			}

			boolean this_present_minSuccessTag = this.isSetMinSuccessTag();
			boolean that_present_minSuccessTag = that.isSetMinSuccessTag();
			if (this_present_minSuccessTag || that_present_minSuccessTag) {
				if (!this_present_minSuccessTag || !that_present_minSuccessTag) {
					return false;
				}

				if (this.minSuccessTag != that.minSuccessTag) {
					return false;
				}
			}

			boolean this_present_startScanTime = this.isSetStartScanTime();
			boolean that_present_startScanTime = that.isSetStartScanTime();
			if (this_present_startScanTime || that_present_startScanTime) {
				if (!this_present_startScanTime || !that_present_startScanTime) {
					return false;
				}

				if (this.startScanTime != that.startScanTime) {
					return false;
				}
			}

			return true;
		}
	}

	public int hashCode() {
		return 0;
	}

	/**
	 * Orders records field by field in id order. For each field, unset sorts before set because
	 * Boolean false is less than true; when both are set the values are compared, and the first
	 * nonzero result is returned. For example, a record without status sorts before one with
	 * status whatever the later fields hold. A null other throws NullPointerException at getClass.
	 */
	public int compareTo(FaceTaggingConsumerRecord other) {
		if (!this.getClass().equals(other.getClass())) {
			return this.getClass().getName().compareTo(other.getClass().getName());
		} else {
			FaceTaggingConsumerRecord typedOther = (FaceTaggingConsumerRecord) other;
			int lastComparison1 = Boolean.valueOf(this.isSetStatus()).compareTo(
					Boolean.valueOf(typedOther.isSetStatus()));
			if (lastComparison1 != 0) {
				return lastComparison1;
			} else {
				if (this.isSetStatus()) {
					// Compares the two enum constants through Comparable, which for enums means
					// declaration order in FullHandleStatus.
					lastComparison1 = TBaseHelper.compareTo(this.status,
							typedOther.status);
					if (lastComparison1 != 0) {
						return lastComparison1;
					}
				}

				lastComparison1 = Boolean.valueOf(this.isSetScanMediaId())
						.compareTo(Boolean.valueOf(typedOther.isSetScanMediaId()));
				if (lastComparison1 != 0) {
					return lastComparison1;
				} else {
					if (this.isSetScanMediaId()) {
						// Numeric fields compare by value, so scanMediaId 3 sorts before 10 once
						// both are set.
						lastComparison1 = TBaseHelper.compareTo(this.scanMediaId,
								typedOther.scanMediaId);
						if (lastComparison1 != 0) {
							return lastComparison1;
						}
					}

					lastComparison1 = Boolean.valueOf(this.isSetHandleMediaId())
							.compareTo(Boolean.valueOf(typedOther.isSetHandleMediaId()));
					if (lastComparison1 != 0) {
						return lastComparison1;
					} else {
						if (this.isSetHandleMediaId()) {
							lastComparison1 = TBaseHelper.compareTo(this.handleMediaId,
									typedOther.handleMediaId);
							if (lastComparison1 != 0) {
								return lastComparison1;
							}
						}

						lastComparison1 = Boolean.valueOf(this.isSetProcessingTime())
								.compareTo(Boolean.valueOf(typedOther.isSetProcessingTime()));
						if (lastComparison1 != 0) {
							return lastComparison1;
						} else {
							if (this.isSetProcessingTime()) {
								lastComparison1 = TBaseHelper.compareTo(this.processingTime,
										typedOther.processingTime);
								if (lastComparison1 != 0) {
									return lastComparison1;
								}
							}

							lastComparison1 = Boolean.valueOf(this.isSetSuccessTag())
									.compareTo(Boolean.valueOf(typedOther.isSetSuccessTag()));
							if (lastComparison1 != 0) {
								return lastComparison1;
							} else {
								if (this.isSetSuccessTag()) {
									lastComparison1 = TBaseHelper.compareTo(this.successTag,
											typedOther.successTag);
									if (lastComparison1 != 0) {
										return lastComparison1;
									}
								}

								lastComparison1 = Boolean.valueOf(this.isSetRetryTime())
										.compareTo(Boolean.valueOf(typedOther.isSetRetryTime()));
								if (lastComparison1 != 0) {
									return lastComparison1;
								} else {
									if (this.isSetRetryTime()) {
										lastComparison1 = TBaseHelper.compareTo(this.retryTime,
												typedOther.retryTime);
										if (lastComparison1 != 0) {
											return lastComparison1;
										}
									}

									lastComparison1 = Boolean.valueOf(this.isSetMinSuccessTag())
											.compareTo(Boolean.valueOf(typedOther.isSetMinSuccessTag()));
									if (lastComparison1 != 0) {
										return lastComparison1;
									} else {
										if (this.isSetMinSuccessTag()) {
											lastComparison1 = TBaseHelper.compareTo(this.minSuccessTag,
													typedOther.minSuccessTag);
											if (lastComparison1 != 0) {
												return lastComparison1;
											}
										}

										lastComparison1 = Boolean.valueOf(this.isSetStartScanTime())
												.compareTo(Boolean.valueOf(typedOther.isSetStartScanTime()));
										if (lastComparison1 != 0) {
											return lastComparison1;
										} else {
											if (this.isSetStartScanTime()) {
												lastComparison1 = TBaseHelper.compareTo(this.startScanTime,
														typedOther.startScanTime);
												if (lastComparison1 != 0) {
													return lastComparison1;
												}
											}

											return 0;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null for an unknown id instead of throwing; use _Fields.findByThriftIdOrThrow for
	 * the throwing form.
	 */
	public FaceTaggingConsumerRecord._Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	/**
	 * Reads fields until the STOP marker. An id from 1 to 8 with the expected type is stored and
	 * flagged set. A known id with an unexpected type, and any unknown id, is skipped, so the
	 * struct still parses when peers add or retype fields. read does not clear first: fields
	 * absent from the input keep their earlier values and flags, so reading into a reused record
	 * merges the two.
	 */
	public void read(TProtocol iprot) throws TException {
		iprot.readStructBegin();

		while (true) {
			TField schemeField = iprot.readFieldBegin();
			if (schemeField.type == TType.STOP) {
				iprot.readStructEnd();
				// validate runs only once the whole struct has been consumed, just before
				// returning.
				this.validate();
				return;
			}
			switch (schemeField.id) {
			case 1:
				if (schemeField.type == TType.I32) {
					// Converts the wire int into a FullHandleStatus constant. If findByValue
					// yields null for an unrecognised number, status simply stays unset.
					this.status = FullHandleStatus
							.findByValue(iprot.readI32());
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 2:
				if (schemeField.type == TType.I64) {
					this.scanMediaId = iprot.readI64();
					this.setScanMediaIdIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 3:
				if (schemeField.type == TType.I64) {
					this.handleMediaId = iprot.readI64();
					this.setHandleMediaIdIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 4:
				if (schemeField.type == TType.I64) {
					this.processingTime = iprot.readI64();
					this.setProcessingTimeIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 5:
				if (schemeField.type == TType.I64) {
					this.successTag = iprot.readI64();
					this.setSuccessTagIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 6:
				if (schemeField.type == TType.I32) {
					this.retryTime = iprot.readI32();
					this.setRetryTimeIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 7:
				if (schemeField.type == TType.I64) {
					this.minSuccessTag = iprot.readI64();
					this.setMinSuccessTagIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			case 8:
				if (schemeField.type == TType.I64) {
					this.startScanTime = iprot.readI64();
					this.setStartScanTimeIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			default:
				TProtocolUtil.skip(iprot, schemeField.type);
			}

			// Called after every field, skipped ones included, so the protocol stays aligned with
			// the field framing.
			iprot.readFieldEnd();
		}
	}

	/**
	 * Runs validate first and then writes each set field in ascending id order. Unset fields are
	 * left out entirely, so a reader sees them as absent rather than as zero.
	 */
	public void write(TProtocol oprot) throws TException {
		this.validate();
		oprot.writeStructBegin(STRUCT_DESC);
		if (this.status != null && this.isSetStatus()) {
			oprot.writeFieldBegin(STATUS_FIELD_DESC);
			// Status goes on the wire as its enum's int value from getValue, which read maps back
			// through findByValue.
			oprot.writeI32(this.status.getValue());
			oprot.writeFieldEnd();
		}

		if (this.isSetScanMediaId()) {
			oprot.writeFieldBegin(SCAN_MEDIA_ID_FIELD_DESC);
			oprot.writeI64(this.scanMediaId);
			oprot.writeFieldEnd();
		}

		if (this.isSetHandleMediaId()) {
			oprot.writeFieldBegin(HANDLE_MEDIA_ID_FIELD_DESC);
			oprot.writeI64(this.handleMediaId);
			oprot.writeFieldEnd();
		}

		if (this.isSetProcessingTime()) {
			oprot.writeFieldBegin(PROCESSING_TIME_FIELD_DESC);
			oprot.writeI64(this.processingTime);
			oprot.writeFieldEnd();
		}

		if (this.isSetSuccessTag()) {
			oprot.writeFieldBegin(SUCCESS_TAG_FIELD_DESC);
			oprot.writeI64(this.successTag);
			oprot.writeFieldEnd();
		}

		if (this.isSetRetryTime()) {
			oprot.writeFieldBegin(RETRY_TIME_FIELD_DESC);
			oprot.writeI32(this.retryTime);
			oprot.writeFieldEnd();
		}

		if (this.isSetMinSuccessTag()) {
			oprot.writeFieldBegin(MIN_SUCCESS_TAG_FIELD_DESC);
			oprot.writeI64(this.minSuccessTag);
			oprot.writeFieldEnd();
		}

		if (this.isSetStartScanTime()) {
			oprot.writeFieldBegin(START_SCAN_TIME_FIELD_DESC);
			oprot.writeI64(this.startScanTime);
			oprot.writeFieldEnd();
		}

		// The stop marker ends the field list; read's loop returns only when it meets this marker.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * Lists only set fields, separated by ", ", with first tracking whether a separator is needed.
	 * With only scanMediaId 5 and retryTime 2 set the result is
	 * "FaceTaggingConsumerRecord(scanMediaId:5, retryTime:2)", and with nothing set it is
	 * "FaceTaggingConsumerRecord()".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder(
				"FaceTaggingConsumerRecord(");
		boolean first = true;
		if (this.isSetStatus()) {
			sb.append("status:");
			if (this.status == null) {
				sb.append("null");
			} else {
				sb.append(this.status);
			}

			first = false;
		}

		if (this.isSetScanMediaId()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("scanMediaId:");
			sb.append(this.scanMediaId);
			first = false;
		}

		if (this.isSetHandleMediaId()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("handleMediaId:");
			sb.append(this.handleMediaId);
			first = false;
		}

		if (this.isSetProcessingTime()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("processingTime:");
			sb.append(this.processingTime);
			first = false;
		}

		if (this.isSetSuccessTag()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("successTag:");
			sb.append(this.successTag);
			first = false;
		}

		if (this.isSetRetryTime()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("retryTime:");
			sb.append(this.retryTime);
			first = false;
		}

		if (this.isSetMinSuccessTag()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("minSuccessTag:");
			sb.append(this.minSuccessTag);
			first = false;
		}

		if (this.isSetStartScanTime()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("startScanTime:");
			sb.append(this.startScanTime);
			first = false;
		}

		sb.append(")");
		return sb.toString();
	}

	public void validate() {
	}

	/**
	 * One constant per field, each pairing the Thrift id with the wire name. The ids must match
	 * the FIELD_DESC constants and read's switch.
	 */
	public enum _Fields implements TFieldIdEnum {
		STATUS((short) 1, "status"),
		SCAN_MEDIA_ID((short) 2, "scanMediaId"),
		HANDLE_MEDIA_ID((short) 3, "handleMediaId"),
		PROCESSING_TIME((short) 4, "processingTime"),
		SUCCESS_TAG((short) 5, "successTag"),
		RETRY_TIME((short) 6, "retryTime"),
		MIN_SUCCESS_TAG((short) 7, "minSuccessTag"),
		START_SCAN_TIME((short) 8, "startScanTime");

		/**
		 * Maps wire names to constants; filled by this enum's static block once every constant
		 * exists.
		 */
		private static final Map<String, FaceTaggingConsumerRecord._Fields> byName = new HashMap();

		/**
		 * Returns null for any id outside 1 to 8.
		 */
		public static FaceTaggingConsumerRecord._Fields findByThriftId(int fieldId) {
			switch (fieldId) {
			case 1:
				return STATUS;
			case 2:
				return SCAN_MEDIA_ID;
			case 3:
				return HANDLE_MEDIA_ID;
			case 4:
				return PROCESSING_TIME;
			case 5:
				return SUCCESS_TAG;
			case 6:
				return RETRY_TIME;
			case 7:
				return MIN_SUCCESS_TAG;
			case 8:
				return START_SCAN_TIME;
			default:
				return null;
			}
		}

		/**
		 * Throwing variant of findByThriftId: an id of 9, for example, raises
		 * IllegalArgumentException with "Field 9 doesn't exist!".
		 */
		public static FaceTaggingConsumerRecord._Fields findByThriftIdOrThrow(
				int fieldId) {
			FaceTaggingConsumerRecord._Fields fields = findByThriftId(fieldId);
			if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			} else {
				return fields;
			}
		}

		/**
		 * Looks up by wire name such as "scanMediaId", not by constant name such as SCAN_MEDIA_ID;
		 * an unknown name gives null.
		 */
		public static FaceTaggingConsumerRecord._Fields findByName(String name) {
			return byName.get(name);
		}

		private final short _thriftId;
		private final String _fieldName;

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
			// Registers every constant under its field name so findByName can resolve it.
			for (FaceTaggingConsumerRecord._Fields field : EnumSet
					.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}

		}
	}

	static {
		// Builds metadata for every field, all OPTIONAL: status as an ENUM of FullHandleStatus,
		// retryTime as I32, and the other six as I64.
		Map tmpMap = new EnumMap(
				_Fields.class);
		tmpMap
				.put(_Fields.STATUS, new org.apache.thrift.meta_data.FieldMetaData(
						"status",
						org.apache.thrift.TFieldRequirementType.OPTIONAL,
						new EnumMetaData(TType.ENUM,
								FullHandleStatus.class)));
		tmpMap.put(_Fields.SCAN_MEDIA_ID, new org.apache.thrift.meta_data.FieldMetaData(
				"scanMediaId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
						org.apache.thrift.protocol.TType.I64)));
		tmpMap
				.put(_Fields.HANDLE_MEDIA_ID, new org.apache.thrift.meta_data.FieldMetaData(
						"handleMediaId", org.apache.thrift.TFieldRequirementType.OPTIONAL,
						new org.apache.thrift.meta_data.FieldValueMetaData(
								org.apache.thrift.protocol.TType.I64)));
		tmpMap.put(_Fields.PROCESSING_TIME, new org.apache.thrift.meta_data.FieldMetaData(
				"processingTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
						org.apache.thrift.protocol.TType.I64)));
		tmpMap.put(_Fields.SUCCESS_TAG, new org.apache.thrift.meta_data.FieldMetaData(
				"successTag", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
						org.apache.thrift.protocol.TType.I64)));
		tmpMap.put(_Fields.RETRY_TIME, new org.apache.thrift.meta_data.FieldMetaData(
				"retryTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
						org.apache.thrift.protocol.TType.I32)));
		tmpMap
				.put(_Fields.MIN_SUCCESS_TAG, new org.apache.thrift.meta_data.FieldMetaData(
						"minSuccessTag", org.apache.thrift.TFieldRequirementType.OPTIONAL,
						new org.apache.thrift.meta_data.FieldValueMetaData(
								org.apache.thrift.protocol.TType.I64)));
		tmpMap.put(_Fields.START_SCAN_TIME, new org.apache.thrift.meta_data.FieldMetaData(
				"startScanTime", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(
						org.apache.thrift.protocol.TType.I64)));
		// Wraps the map so it cannot be modified and registers it with FieldMetaData, so generic
		// Thrift code can look up this class's fields by type.
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(
				FaceTaggingConsumerRecord.class, metaDataMap);
	}
}
