/*
 * Holds one optional integer type code and four optional double scale values, and moves them to
 * and from an Apache Thrift protocol. Each value has a presence bit in a shared BitSet. Setters
 * raise that bit and unset methods lower it. Read, write, equals, compareTo and toString all
 * consult those bits before they touch a value. The nested _Fields enum maps Thrift field ids and
 * names to fields, and the static metadata map registers the same five fields as optional with the
 * Thrift runtime. Generic access goes through setFieldValue and getFieldValue, which dispatch on
 * _Fields to the typed accessors.
 */
package com.xiaomi.micloud.thrift.gallery.pet;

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

public class PetInfo implements Serializable, Cloneable, TBase<PetInfo, PetInfo._Fields> {

    /**
     * Struct name passed to writeStructBegin at the start of every write.
     */
    private static final TStruct STRUCT_DESC = new TStruct("PetInfo");

    /**
     * Field descriptors written before each present value. The id and type code here must agree
     * with the cases in read, or a round trip will skip the value on the way back in.
     */
    private static final TField TYPE_FIELD_DESC = new TField("type", TType.I32, (short) 1);
    private static final TField X_SCALE_FIELD_DESC = new TField("xScale", TType.DOUBLE, (short) 2);
    private static final TField Y_SCALE_FIELD_DESC = new TField("yScale", TType.DOUBLE, (short) 3);
    private static final TField W_SCALE_FIELD_DESC = new TField("wScale", TType.DOUBLE, (short) 4);
    private static final TField H_SCALE_FIELD_DESC = new TField("hScale", TType.DOUBLE, (short) 5);
    /**
     * Bit positions in __isset_bit_vector, one per field, equal to the field id minus one. The
     * accessors below use the same numbers as literals, so a change here must be matched there.
     */
    private static final int __TYPE_ISSET_ID = 0;
    private static final int __XSCALE_ISSET_ID = 1;
    private static final int __YSCALE_ISSET_ID = 2;
    private static final int __WSCALE_ISSET_ID = 3;
    private static final int __HSCALE_ISSET_ID = 4;
    /**
     * Filled once in the static block below and wrapped as unmodifiable, so callers can look up
     * but not change field metadata.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Bit n is true once the field with id n+1 has been given a value by a setter, by
     * setFieldValue with a non-null value, or by read. The primitive fields cannot be null, so
     * this vector is the only record of whether a 0 or 0.0 is a real value or just the default.
     */
    private BitSet __isset_bit_vector = new BitSet(5);
    private int type;
    private double xScale;
    private double yScale;
    private double wScale;
    private double hScale;

    /**
     * Links each field's Thrift id and wire name, so lookups can go from a numeric id (read path)
     * or from a name to the same constant.
     */
    public enum _Fields implements TFieldIdEnum {
        TYPE((short) 1, "type"),
        X_SCALE((short) 2, "xScale"),
        Y_SCALE((short) 3, "yScale"),
        W_SCALE((short) 4, "wScale"),
        H_SCALE((short) 5, "hScale");
        
        /**
         * Built once from getFieldName. For example, findByName("xScale") returns X_SCALE, and any
         * name not in the enum returns null.
         */
        private static final Map<String, _Fields> byName;
        private final String _fieldName;
        private final short _thriftId;

        static {
            byName = new HashMap<>();
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Ids outside 1 to 5 return null rather than throwing. For example, id 6 yields null,
         * which callers must check before use.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return TYPE;
                case 2:
                    return X_SCALE;
                case 3:
                    return Y_SCALE;
                case 4:
                    return W_SCALE;
                case 5:
                    return H_SCALE;
                default:
                    return null;
            }
        }

        /**
         * Variant for callers that treat an unknown id as an error, turning the null from
         * findByThriftId into an IllegalArgumentException.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields != null) {
                return fields;
            }
            throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        }

        public static _Fields findByName(String name) {
            return (_Fields) byName.get(name);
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
    }

    static {
        // EnumMap keeps the entries in declaration order. All five are registered as OPTIONAL,
        // which matches write emitting only the fields whose presence bit is set.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.TYPE, new org.apache.thrift.meta_data.FieldMetaData("type", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.X_SCALE, new org.apache.thrift.meta_data.FieldMetaData("xScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.Y_SCALE, new org.apache.thrift.meta_data.FieldMetaData("yScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.W_SCALE, new org.apache.thrift.meta_data.FieldMetaData("wScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.H_SCALE, new org.apache.thrift.meta_data.FieldMetaData("hScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map against this class so the Thrift runtime can find the field metadata
        // from the class alone.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(PetInfo.class, metaDataMap);
    }

    /**
     * Untyped form required by TBase; it returns the same fresh copy as deepCopyTyped.
     */
    public TBase deepCopy() {
        return deepCopyTyped();
    }

    public _Fields fieldForId(int fieldId) {
        return fieldForIdTyped(fieldId);
    }

    public PetInfo() {
    }

    /**
     * Copies the presence bits with clear followed by or, so the new vector ends up equal to the
     * other's. Every value field is a primitive, so the copy shares no state with other. A null
     * other throws NullPointerException at the first access.
     */
    public PetInfo(PetInfo other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.type = other.type;
        this.xScale = other.xScale;
        this.yScale = other.yScale;
        this.wScale = other.wScale;
        this.hScale = other.hScale;
    }

    public PetInfo deepCopyTyped() {
        return new PetInfo(this);
    }

    /**
     * Both lowers every presence bit and zeroes every value. After clear, write emits only the
     * stop marker, and isSet returns false for each field.
     */
    public void clear() {
        setTypeIsSet(false);
        this.type = 0;
        setXScaleIsSet(false);
        this.xScale = 0.0d;
        setYScaleIsSet(false);
        this.yScale = 0.0d;
        setWScaleIsSet(false);
        this.wScale = 0.0d;
        setHScaleIsSet(false);
        this.hScale = 0.0d;
    }

    /**
     * Returns 0 when the field was never set; call isSetType to tell that apart from a real 0.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Setters return this for chaining. For example, new PetInfo().setType(2).setXScale(0.5)
     * leaves bits 0 and 1 set and the other three clear.
     */
    public PetInfo setType(int type) {
        this.type = type;
        setTypeIsSet(true);
        return this;
    }

    /**
     * Lowers the bit without touching the stored number. After setType(7) then unsetType(),
     * getType still returns 7, but write, equals and compareTo treat the field as absent.
     */
    public void unsetType() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetType() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Passing false is the same as unsetType; passing true marks whatever number is currently
     * stored as present, even the default 0.
     */
    public void setTypeIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    /**
     * Like every scale getter, this returns 0.0 when the value is unset, so presence must be
     * checked separately.
     */
    public double getXScale() {
        return this.xScale;
    }

    public PetInfo setXScale(double xScale) {
        this.xScale = xScale;
        setXScaleIsSet(true);
        return this;
    }

    /**
     * Leaves xScale in place; only bit 1 changes.
     */
    public void unsetXScale() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetXScale() {
        return this.__isset_bit_vector.get(1);
    }

    public void setXScaleIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    public double getYScale() {
        return this.yScale;
    }

    public PetInfo setYScale(double _yScale) {
        this.yScale = _yScale;
        setYScaleIsSet(true);
        return this;
    }

    public void unsetYScale() {
        this.__isset_bit_vector.clear(2);
    }

    public boolean isSetYScale() {
        return this.__isset_bit_vector.get(2);
    }

    public void setYScaleIsSet(boolean value) {
        this.__isset_bit_vector.set(2, value);
    }

    public double getWScale() {
        return this.wScale;
    }

    public PetInfo setWScale(double wScale) {
        this.wScale = wScale;
        setWScaleIsSet(true);
        return this;
    }

    public void unsetWScale() {
        this.__isset_bit_vector.clear(3);
    }

    public boolean isSetWScale() {
        return this.__isset_bit_vector.get(3);
    }

    public void setWScaleIsSet(boolean value) {
        this.__isset_bit_vector.set(3, value);
    }

    public double getHScale() {
        return this.hScale;
    }

    public PetInfo setHScale(double hScale) {
        this.hScale = hScale;
        setHScaleIsSet(true);
        return this;
    }

    public void unsetHScale() {
        this.__isset_bit_vector.clear(4);
    }

    public boolean isSetHScale() {
        return this.__isset_bit_vector.get(4);
    }

    public void setHScaleIsSet(boolean value) {
        this.__isset_bit_vector.set(4, value);
    }

    /**
     * A null value unsets the field. A non-null value must be the exact boxed type: Integer for
     * TYPE and Double for the four scales. Passing Integer 1 for X_SCALE throws
     * ClassCastException, since no numeric conversion is done. A null field throws
     * NullPointerException at the switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case TYPE:
                if (value == null) {
                    unsetType();
                    return;
                } else {
                    setType(((Integer) value).intValue());
                    return;
                }
            case X_SCALE:
                if (value == null) {
                    unsetXScale();
                    return;
                } else {
                    setXScale(((Double) value).doubleValue());
                    return;
                }
            case Y_SCALE:
                if (value == null) {
                    unsetYScale();
                    return;
                } else {
                    setYScale(((Double) value).doubleValue());
                    return;
                }
            case W_SCALE:
                if (value == null) {
                    unsetWScale();
                    return;
                } else {
                    setWScale(((Double) value).doubleValue());
                    return;
                }
            case H_SCALE:
                if (value == null) {
                    unsetHScale();
                    return;
                } else {
                    setHScale(((Double) value).doubleValue());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the boxed current value whether or not the field is set, so an unset field comes
     * back as 0 or 0.0. Call isSet first when presence matters.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TYPE:
                return new Integer(getType());
            case X_SCALE:
                return new Double(getXScale());
            case Y_SCALE:
                return new Double(getYScale());
            case W_SCALE:
                return new Double(getWScale());
            case H_SCALE:
                return new Double(getHScale());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * A null field is rejected here with IllegalArgumentException before the switch is reached.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TYPE:
                return isSetType();
            case X_SCALE:
                return isSetXScale();
            case Y_SCALE:
                return isSetYScale();
            case W_SCALE:
                return isSetWScale();
            case H_SCALE:
                return isSetHScale();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Anything that is not a PetInfo, including null, is unequal. Otherwise the typed overload
     * below decides.
     */
    public boolean equals(Object that) {
        if (that == null || !(that instanceof PetInfo)) {
            return false;
        }
        return equals((PetInfo) that);
    }

    /**
     * Two objects are equal when, field by field, both lack the value or both have it with the
     * same number; the stored value of an unset field is ignored. For example, after
     * setXScale(1.0) then unsetXScale(), the object still equals a fresh PetInfo. Doubles are
     * compared with ==, so 0.0 equals -0.0 and NaN never equals NaN.
     */
    public boolean equals(PetInfo that) {
        boolean this_present_yScale;
        boolean that_present_yScale;
        boolean equal = true;
        if (that == null) {
            return false;
        }
        boolean this_present_type = isSetType();
        boolean that_present_type = that.isSetType();
        if ((this_present_type || that_present_type) && !(this_present_type && that_present_type && this.type == that.type)) {
            return false;
        }
        boolean this_present_xScale = isSetXScale();
        boolean that_present_xScale = that.isSetXScale();
        if ((this_present_xScale || that_present_xScale) && !(this_present_xScale && that_present_xScale && this.xScale == that.xScale)) {
            return false;
        }
        this_present_yScale = isSetYScale();
        that_present_yScale = that.isSetYScale();
        if ((this_present_yScale || that_present_yScale) && (!this_present_yScale || !that_present_yScale || this.yScale != that.yScale)) {
            return false;
        }
        boolean this_present_wScale = isSetWScale();
        boolean that_present_wScale = that.isSetWScale();
        if ((this_present_wScale || that_present_wScale) && (!this_present_wScale || !that_present_wScale || this.wScale != that.wScale)) {
            return false;
        }
        // The yScale locals are reused here to hold the hScale presence flags.
        this_present_yScale = isSetHScale();
        that_present_yScale = that.isSetHScale();
        if (!(!this_present_yScale && !that_present_yScale) && (!this_present_yScale || !that_present_yScale || this.hScale != that.hScale)) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders by fields in id order. For each field, an unset value sorts before a set one, because
     * Boolean false compares below true. Values are compared only when both are set. For example,
     * an object without type sorts before one with type 3, whatever their scales. Objects of
     * different classes are ordered by class name.
     */
    public int compareTo(PetInfo other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetType()).compareTo(Boolean.valueOf(other.isSetType()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetType()) {
            lastComparison = TBaseHelper.compareTo(this.type, other.type);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetXScale()).compareTo(Boolean.valueOf(other.isSetXScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetXScale()) {
            lastComparison = TBaseHelper.compareTo(this.xScale, other.xScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetYScale()).compareTo(Boolean.valueOf(other.isSetYScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetYScale()) {
            lastComparison = TBaseHelper.compareTo(this.yScale, other.yScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWScale()).compareTo(Boolean.valueOf(other.isSetWScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWScale()) {
            lastComparison = TBaseHelper.compareTo(this.wScale, other.wScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetHScale()).compareTo(Boolean.valueOf(other.isSetHScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHScale()) {
            lastComparison = TBaseHelper.compareTo(this.hScale, other.hScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Same lookup as _Fields.findByThriftId, including null for an unknown id.
     */
    public _Fields fieldForIdTyped(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields in whatever order the stream gives until the stop marker, then calls validate.
     * Fields absent from the stream keep their current values and presence bits, so reading into a
     * reused object can mix old and new data; call clear first to get a fresh result. If the same
     * id appears twice, the later value wins.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // a field of type 0 marks the end of the struct
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            // A field is stored only when both its id and its type code match the descriptors
            // above. Otherwise it goes to TProtocolUtil.skip and its presence bit is left as it was.
            switch (field.id) {
                case 1:
                    if (field.type == TType.I32) {
                        this.type = iprot.readI32();
                        setTypeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == TType.DOUBLE) {
                        this.xScale = iprot.readDouble();
                        setXScaleIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == TType.DOUBLE) {
                        this.yScale = iprot.readDouble();
                        setYScaleIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == TType.DOUBLE) {
                        this.wScale = iprot.readDouble();
                        setWScaleIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == TType.DOUBLE) {
                        this.hScale = iprot.readDouble();
                        setHScaleIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Called after every field, whether stored or skipped, so the protocol's field framing
            // stays in step before the next readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    /**
     * Calls validate first, then writes only the present fields, in id order, and ends with the
     * stop marker that read waits for. For example, with only type=2 and hScale=1.5 set, the
     * output is two fields followed by the stop.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (isSetType()) {
            oprot.writeFieldBegin(TYPE_FIELD_DESC);
            oprot.writeI32(this.type);
            oprot.writeFieldEnd();
        }
        if (isSetXScale()) {
            oprot.writeFieldBegin(X_SCALE_FIELD_DESC);
            oprot.writeDouble(this.xScale);
            oprot.writeFieldEnd();
        }
        if (isSetYScale()) {
            oprot.writeFieldBegin(Y_SCALE_FIELD_DESC);
            oprot.writeDouble(this.yScale);
            oprot.writeFieldEnd();
        }
        if (isSetWScale()) {
            oprot.writeFieldBegin(W_SCALE_FIELD_DESC);
            oprot.writeDouble(this.wScale);
            oprot.writeFieldEnd();
        }
        if (isSetHScale()) {
            oprot.writeFieldBegin(H_SCALE_FIELD_DESC);
            oprot.writeDouble(this.hScale);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only the set fields, separated by ", ". firstField is true while nothing has been
     * printed yet. For example, with type=1 and yScale=0.5 set the result is PetInfo(type:1,
     * yScale:0.5), and with nothing set it is PetInfo().
     */
    public String toString() {
        boolean firstField;
        StringBuilder sb = new StringBuilder("PetInfo(");
        boolean first = false;
        if (isSetType()) {
            sb.append("type:");
            sb.append(this.type);
            firstField = false;
        } else {
            firstField = true;
        }
        if (isSetXScale()) {
            if (!firstField) {
                sb.append(", ");
            }
            sb.append("xScale:");
            sb.append(this.xScale);
            firstField = false;
        }
        if (isSetYScale()) {
            if (!firstField) {
                sb.append(", ");
            }
            sb.append("yScale:");
            sb.append(this.yScale);
            firstField = false;
        }
        // When wScale is printed, first stays false so hScale gets a separator. Otherwise first
        // copies firstField, so it is true only when no earlier field was printed. With only
        // hScale=1.5 set the output is PetInfo(hScale:1.5).
        if (isSetWScale()) {
            if (!firstField) {
                sb.append(", ");
            }
            sb.append("wScale:");
            sb.append(this.wScale);
        } else {
            first = firstField;
        }
        if (isSetHScale()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("hScale:");
            sb.append(this.hScale);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks. Since all five fields are optional, read and write accept any mix of
     * present and absent fields.
     */
    public void validate() {
    }
}
