/*
 * Holds seven optional numeric attributes of a face record, four 16-bit values and three 32-bit
 * pose values, and moves them to and from a Thrift TProtocol. Each primitive field is paired with
 * one bit in a shared BitSet. Setters and read() turn the bit on, while the unset methods and
 * clear() turn it off. Only fields whose bit is on are written, printed, compared or checked by
 * equals. The nested _Fields enum maps wire ids 1 to 7 and field names to constants, and
 * setFieldValue, getFieldValue and isSet switch on it to reach the typed accessors. A static block
 * builds metadata for all seven fields and registers it with the Thrift library when the class is
 * loaded.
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

public class FaceExtraInfo implements Serializable, Cloneable, TBase<FaceExtraInfo, FaceExtraInfo._Fields> {
    /**
     * The struct name and the seven field descriptors below are what write() emits. Each pairs a
     * name with a wire type code and an id: ids 1 to 4 carry TType.I16 and ids 5 to 7 carry
     * TType.I32, and read() checks incoming type codes against the same choices.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceExtraInfo");
    private static final TField GENDER_RESULT_FIELD_DESC = new TField("genderResult", TType.I16, (short) 1);
    private static final TField GENDER_SCORE_FIELD_DESC = new TField("genderScore", TType.I16, (short) 2);
    private static final TField AGE_FIELD_DESC = new TField("age", TType.I16, (short) 3);
    private static final TField GLASS_FIELD_DESC = new TField("glass", TType.I16, (short) 4);
    private static final TField POSE_YAW_FIELD_DESC = new TField("poseYaw", TType.I32, (short) 5);
    private static final TField POSE_PITCH_FIELD_DESC = new TField("posePitch", TType.I32, (short) 6);
    private static final TField POSE_ROLL_FIELD_DESC = new TField("poseRoll", TType.I32, (short) 7);
    /**
     * Bit positions in __isset_bit_vector, one per field, each equal to the field's wire id minus
     * one. The accessor methods use the same numbers written as literals, so a new field needs a
     * matching index in both places.
     */
    private static final int __GENDERRESULT_ISSET_ID = 0;
    private static final int __GENDERSCORE_ISSET_ID = 1;
    private static final int __AGE_ISSET_ID = 2;
    private static final int __GLASS_ISSET_ID = 3;
    private static final int __POSEYAW_ISSET_ID = 4;
    private static final int __POSEPITCH_ISSET_ID = 5;
    private static final int __POSEROLL_ISSET_ID = 6;
    /**
     * Filled once in the static block with one entry per _Fields constant and made unmodifiable
     * there.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Records which fields hold a value: bit n is on when the field with id n+1 was set by a
     * setter, by read() or by setFieldValue. The primitive fields cannot show absence themselves,
     * since 0 is an ordinary value.
     */
    private BitSet __isset_bit_vector = new BitSet(7);
    /**
     * Each value keeps whatever was last stored even after its bit is cleared by an unset method;
     * only clear() also puts it back to 0.
     */
    private short age;
    private short genderResult;
    private short genderScore;
    private short glass;
    private int poseYaw;
    private int posePitch;
    private int poseRoll;

    /**
     * Starts with every bit off and every value 0, so nothing is written or printed until a setter
     * or read() runs.
     */
    public FaceExtraInfo() {
    }

    /**
     * Copies the isset bits by clearing this object's vector and OR-ing in the other's, then
     * copies the seven primitives, so the copy reports the same fields as set. Since every field
     * is a primitive, later changes to either object do not affect the other.
     */
    public FaceExtraInfo(FaceExtraInfo other) {
        this.__isset_bit_vector.clear();
        this.__isset_bit_vector.or(other.__isset_bit_vector);
        this.genderResult = other.genderResult;
        this.genderScore = other.genderScore;
        this.age = other.age;
        this.glass = other.glass;
        this.poseYaw = other.poseYaw;
        this.posePitch = other.posePitch;
        this.poseRoll = other.poseRoll;
    }

    /**
     * Returns an independent object built through the copy constructor.
     */
    public FaceExtraInfo deepCopy() {
        return new FaceExtraInfo(this);
    }

    /**
     * Resets every field to unset with value 0. Afterwards equals treats the object like a newly
     * built one, and write() emits only the stop marker.
     */
    public void clear() {
        setGenderResultIsSet(false);
        this.genderResult = 0;
        setGenderScoreIsSet(false);
        this.genderScore = 0;
        setAgeIsSet(false);
        this.age = 0;
        setGlassIsSet(false);
        this.glass = 0;
        setPoseYawIsSet(false);
        this.poseYaw = 0;
        setPosePitchIsSet(false);
        this.posePitch = 0;
        setPoseRollIsSet(false);
        this.poseRoll = 0;
    }

    /**
     * Returns the stored value whether or not its bit is set; check isSetGenderResult first to
     * tell an absent value from a real 0.
     */
    public short getGenderResult() {
        return this.genderResult;
    }

    /**
     * Stores the value and turns bit 0 on. Returning this lets calls chain, such as new
     * FaceExtraInfo().setAge((short) 30).setGlass((short) 1).
     */
    public FaceExtraInfo setGenderResult(short genderResult) {
        this.genderResult = genderResult;
        setGenderResultIsSet(true);
        return this;
    }

    /**
     * Clears bit 0 only. The old value stays in the field and getGenderResult still returns it,
     * but write, toString, equals and compareTo ignore it.
     */
    public void unsetGenderResult() {
        this.__isset_bit_vector.clear(0);
    }

    public boolean isSetGenderResult() {
        return this.__isset_bit_vector.get(0);
    }

    /**
     * Changes bit 0 without touching the value; setGenderResult and read() pass true, and clear()
     * passes false.
     */
    public void setGenderResultIsSet(boolean value) {
        this.__isset_bit_vector.set(0, value);
    }

    public short getGenderScore() {
        return this.genderScore;
    }

    /**
     * Same pattern as setGenderResult, using bit 1.
     */
    public FaceExtraInfo setGenderScore(short genderScore) {
        this.genderScore = genderScore;
        setGenderScoreIsSet(true);
        return this;
    }

    public void unsetGenderScore() {
        this.__isset_bit_vector.clear(1);
    }

    public boolean isSetGenderScore() {
        return this.__isset_bit_vector.get(1);
    }

    public void setGenderScoreIsSet(boolean value) {
        this.__isset_bit_vector.set(1, value);
    }

    public short getAge() {
        return this.age;
    }

    /**
     * Same pattern, using bit 2.
     */
    public FaceExtraInfo setAge(short age) {
        this.age = age;
        setAgeIsSet(true);
        return this;
    }

    public void unsetAge() {
        this.__isset_bit_vector.clear(2);
    }

    public boolean isSetAge() {
        return this.__isset_bit_vector.get(2);
    }

    public void setAgeIsSet(boolean value) {
        this.__isset_bit_vector.set(2, value);
    }

    public short getGlass() {
        return this.glass;
    }

    /**
     * Same pattern, using bit 3.
     */
    public FaceExtraInfo setGlass(short glass) {
        this.glass = glass;
        setGlassIsSet(true);
        return this;
    }

    public void unsetGlass() {
        this.__isset_bit_vector.clear(3);
    }

    public boolean isSetGlass() {
        return this.__isset_bit_vector.get(3);
    }

    public void setGlassIsSet(boolean value) {
        this.__isset_bit_vector.set(3, value);
    }

    public int getPoseYaw() {
        return this.poseYaw;
    }

    /**
     * The three pose setters take int values and use bits 4, 5 and 6.
     */
    public FaceExtraInfo setPoseYaw(int poseYaw) {
        this.poseYaw = poseYaw;
        setPoseYawIsSet(true);
        return this;
    }

    /**
     * As with the other unset methods, the stored poseYaw survives and getPoseYaw still returns
     * it.
     */
    public void unsetPoseYaw() {
        this.__isset_bit_vector.clear(4);
    }

    public boolean isSetPoseYaw() {
        return this.__isset_bit_vector.get(4);
    }

    public void setPoseYawIsSet(boolean value) {
        this.__isset_bit_vector.set(4, value);
    }

    public int getPosePitch() {
        return this.posePitch;
    }

    public FaceExtraInfo setPosePitch(int posePitch) {
        this.posePitch = posePitch;
        setPosePitchIsSet(true);
        return this;
    }

    public void unsetPosePitch() {
        this.__isset_bit_vector.clear(5);
    }

    public boolean isSetPosePitch() {
        return this.__isset_bit_vector.get(5);
    }

    public void setPosePitchIsSet(boolean value) {
        this.__isset_bit_vector.set(5, value);
    }

    public int getPoseRoll() {
        return this.poseRoll;
    }

    public FaceExtraInfo setPoseRoll(int poseRoll) {
        this.poseRoll = poseRoll;
        setPoseRollIsSet(true);
        return this;
    }

    public void unsetPoseRoll() {
        this.__isset_bit_vector.clear(6);
    }

    public boolean isSetPoseRoll() {
        return this.__isset_bit_vector.get(6);
    }

    public void setPoseRollIsSet(boolean value) {
        this.__isset_bit_vector.set(6, value);
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field; any other value is unboxed
     * and passed to the typed setter, which also sets the bit. The four 16-bit fields need a Short
     * and the three pose fields need an Integer, so passing Integer 30 for AGE throws
     * ClassCastException from the cast. A null field throws NullPointerException from the enum
     * switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case GENDER_RESULT:
                if (value == null) {
                    unsetGenderResult();
                    return;
                } else {
                    setGenderResult(((Short) value).shortValue());
                    return;
                }
            case GENDER_SCORE:
                if (value == null) {
                    unsetGenderScore();
                    return;
                } else {
                    setGenderScore(((Short) value).shortValue());
                    return;
                }
            case AGE:
                if (value == null) {
                    unsetAge();
                    return;
                } else {
                    setAge(((Short) value).shortValue());
                    return;
                }
            case GLASS:
                if (value == null) {
                    unsetGlass();
                    return;
                } else {
                    setGlass(((Short) value).shortValue());
                    return;
                }
            case POSE_YAW:
                if (value == null) {
                    unsetPoseYaw();
                    return;
                } else {
                    setPoseYaw(((Integer) value).intValue());
                    return;
                }
            case POSE_PITCH:
                if (value == null) {
                    unsetPosePitch();
                    return;
                } else {
                    setPosePitch(((Integer) value).intValue());
                    return;
                }
            case POSE_ROLL:
                if (value == null) {
                    unsetPoseRoll();
                    return;
                } else {
                    setPoseRoll(((Integer) value).intValue());
                    return;
                }
            // Not reached for any of the seven constants, since each has its own case.
            default:
                return;
        }
    }

    /**
     * Boxes the current value of the chosen field, as a Short for ids 1 to 4 and an Integer for
     * ids 5 to 7. The isset bit is not checked, so an unset field yields its stored value, which
     * is 0 after clear().
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case GENDER_RESULT:
                return new Short(getGenderResult());
            case GENDER_SCORE:
                return new Short(getGenderScore());
            case AGE:
                return new Short(getAge());
            case GLASS:
                return new Short(getGlass());
            case POSE_YAW:
                return new Integer(getPoseYaw());
            case POSE_PITCH:
                return new Integer(getPosePitch());
            case POSE_ROLL:
                return new Integer(getPoseRoll());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Reports the bit for the chosen field. A null field is rejected with IllegalArgumentException
     * before the switch is reached.
     */
    public boolean isSet(_Fields field) {
        if (field != null) {
            switch (field) {
                case GENDER_RESULT:
                    return isSetGenderResult();
                case GENDER_SCORE:
                    return isSetGenderScore();
                case AGE:
                    return isSetAge();
                case GLASS:
                    return isSetGlass();
                case POSE_YAW:
                    return isSetPoseYaw();
                case POSE_PITCH:
                    return isSetPosePitch();
                case POSE_ROLL:
                    return isSetPoseRoll();
                default:
                    throw new IllegalStateException();
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object that) {
        // Anything that is not a FaceExtraInfo, including null, is unequal; otherwise the typed
        // overload decides.
        if (that == null || !(that instanceof FaceExtraInfo)) {
            return false;
        }
        return equals((FaceExtraInfo) that);
    }

    /**
     * Compares fields in id order. A field matches when both sides have it unset, or both have it
     * set with the same value. Values behind cleared bits are never read, so an object whose age
     * was set to 40 and then unset equals a new object. The first mismatch returns false.
     */
    public boolean equals(FaceExtraInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_genderResult = isSetGenderResult();
        boolean that_present_genderResult = that.isSetGenderResult();
        // The first group is true when either side has the field; the second is then true when
        // only one side has it or when the values differ. Example: this has genderResult 1 set and
        // that has it unset, so false is returned.
        if ((this_present_genderResult || that_present_genderResult) && (!this_present_genderResult || !that_present_genderResult || this.genderResult != that.genderResult)) {
            return false;
        }
        boolean this_present_genderScore = isSetGenderScore();
        boolean that_present_genderScore = that.isSetGenderScore();
        if ((this_present_genderScore || that_present_genderScore) && (!this_present_genderScore || !that_present_genderScore || this.genderScore != that.genderScore)) {
            return false;
        }
        boolean this_present_age = isSetAge();
        boolean that_present_age = that.isSetAge();
        if ((this_present_age || that_present_age) && (!this_present_age || !that_present_age || this.age != that.age)) {
            return false;
        }
        boolean this_present_glass = isSetGlass();
        boolean that_present_glass = that.isSetGlass();
        if ((this_present_glass || that_present_glass) && (!this_present_glass || !that_present_glass || this.glass != that.glass)) {
            return false;
        }
        boolean this_present_poseYaw = isSetPoseYaw();
        boolean that_present_poseYaw = that.isSetPoseYaw();
        if ((this_present_poseYaw || that_present_poseYaw) && (!this_present_poseYaw || !that_present_poseYaw || this.poseYaw != that.poseYaw)) {
            return false;
        }
        boolean this_present_posePitch = isSetPosePitch();
        boolean that_present_posePitch = that.isSetPosePitch();
        if ((this_present_posePitch || that_present_posePitch) && (!this_present_posePitch || !that_present_posePitch || this.posePitch != that.posePitch)) {
            return false;
        }
        boolean this_present_poseRoll = isSetPoseRoll();
        boolean that_present_poseRoll = that.isSetPoseRoll();
        if ((this_present_poseRoll || that_present_poseRoll) && (!this_present_poseRoll || !that_present_poseRoll || this.poseRoll != that.poseRoll)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders fields in id order. For each field it compares presence first, with unset before set
     * because Boolean false sorts before true. When both sides have the field set, it compares
     * values through TBaseHelper.compareTo. The first nonzero result is returned. Objects of
     * different classes are ordered by class name instead.
     */
    @Override
    public int compareTo(FaceExtraInfo other) {
        if (getClass().equals(other.getClass())) {
            // Example: this has genderResult unset and other has it set, so FALSE compared with
            // TRUE is negative and this sorts first without looking at later fields.
            int lastComparison = Boolean.valueOf(isSetGenderResult()).compareTo(Boolean.valueOf(other.isSetGenderResult()));
            if (lastComparison == 0) {
                // Only this side needs checking, because lastComparison is 0 here and both sides
                // therefore agree on whether the field is set.
                if (isSetGenderResult()) {
                    lastComparison = TBaseHelper.compareTo(this.genderResult, other.genderResult);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }
                lastComparison = Boolean.valueOf(isSetGenderScore()).compareTo(Boolean.valueOf(other.isSetGenderScore()));
                if (lastComparison == 0) {
                    if (isSetGenderScore()) {
                        lastComparison = TBaseHelper.compareTo(this.genderScore, other.genderScore);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }
                    lastComparison = Boolean.valueOf(isSetAge()).compareTo(Boolean.valueOf(other.isSetAge()));
                    if (lastComparison == 0) {
                        if (isSetAge()) {
                            lastComparison = TBaseHelper.compareTo(this.age, other.age);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }
                        lastComparison = Boolean.valueOf(isSetGlass()).compareTo(Boolean.valueOf(other.isSetGlass()));
                        if (lastComparison == 0) {
                            if (isSetGlass()) {
                                lastComparison = TBaseHelper.compareTo(this.glass, other.glass);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }
                            lastComparison = Boolean.valueOf(isSetPoseYaw()).compareTo(Boolean.valueOf(other.isSetPoseYaw()));
                            if (lastComparison == 0) {
                                if (isSetPoseYaw()) {
                                    lastComparison = TBaseHelper.compareTo(this.poseYaw, other.poseYaw);
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    }
                                }
                                lastComparison = Boolean.valueOf(isSetPosePitch()).compareTo(Boolean.valueOf(other.isSetPosePitch()));
                                if (lastComparison == 0) {
                                    if (isSetPosePitch()) {
                                        lastComparison = TBaseHelper.compareTo(this.posePitch, other.posePitch);
                                        if (lastComparison != 0) {
                                            return lastComparison;
                                        }
                                    }
                                    lastComparison = Boolean.valueOf(isSetPoseRoll()).compareTo(Boolean.valueOf(other.isSetPoseRoll()));
                                    if (lastComparison == 0) {
                                        if (isSetPoseRoll()) {
                                            lastComparison = TBaseHelper.compareTo(this.poseRoll, other.poseRoll);
                                            if (lastComparison != 0) {
                                                return lastComparison;
                                            }
                                        }
                                        // All seven fields agree in presence and, where set, in
                                        // value.
                                        return 0;
                                    }
                                    // This return and the ones below pass on a nonzero presence
                                    // comparison from the level that opened the branch.
                                    return lastComparison;
                                }
                                return lastComparison;
                            }
                            return lastComparison;
                        }
                        return lastComparison;
                    }
                    return lastComparison;
                }
                return lastComparison;
            }
            return lastComparison;
        }
        return getClass().getName().compareTo(other.getClass().getName());
    }

    /**
     * Returns null for an id outside 1 to 7, as findByThriftId does.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Reads into this object without clearing it first. Fields missing from the input keep
        // their earlier value and bit, and a field id that appears twice keeps the later value.
        iprot.readStructBegin();
        while (true) {
            // Each pass handles one entry from iprot.readFieldBegin(); the loop has no other exit than the type
            // 0 check below, so the input has to end with that marker.
            TField field = iprot.readFieldBegin();
            // a field of type 0 marks the end of the struct
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            // A known id with the wrong type byte, and any id outside 1 to 7, go to TProtocolUtil.skip instead of
            // assigning. That field's value and isset bit stay as they were.
            switch (field.id) {
                case (short) 1:
                    if (field.type != TType.I16) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // The type check above ensures the wire value is a 16-bit integer before
                    // readI16 consumes it. The bit is set only after the read returns, so a
                    // TException from the protocol leaves this field's bit unchanged.
                    this.genderResult = iprot.readI16();
                    setGenderResultIsSet(true);
                    break;
                case (short) 2:
                    if (field.type != TType.I16) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.genderScore = iprot.readI16();
                    setGenderScoreIsSet(true);
                    break;
                case (short) 3:
                    if (field.type != TType.I16) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.age = iprot.readI16();
                    setAgeIsSet(true);
                    break;
                case (short) 4:
                    if (field.type != TType.I16) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.glass = iprot.readI16();
                    setGlassIsSet(true);
                    break;
                case (short) 5:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // Pose fields are checked against TType.I32 and read with readI32, matching
                    // the descriptors that write() uses.
                    this.poseYaw = iprot.readI32();
                    setPoseYawIsSet(true);
                    break;
                case (short) 6:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.posePitch = iprot.readI32();
                    setPosePitchIsSet(true);
                    break;
                case (short) 7:
                    if (field.type != TType.I32) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.poseRoll = iprot.readI32();
                    setPoseRollIsSet(true);
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Runs after every field, including skipped ones, so the protocol is positioned at the
            // next field header.
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Called before writeStructBegin, so any check it makes happens before output starts.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // Each field is written only when its bit is set, always in id order 1 to 7. Example: with
        // only age 30 and poseRoll -2 set, the output holds field 3 as I16 30 and field 7 as I32
        // -2, then the stop marker.
        if (isSetGenderResult()) {
            oprot.writeFieldBegin(GENDER_RESULT_FIELD_DESC);
            oprot.writeI16(this.genderResult);
            oprot.writeFieldEnd();
        }
        if (isSetGenderScore()) {
            oprot.writeFieldBegin(GENDER_SCORE_FIELD_DESC);
            oprot.writeI16(this.genderScore);
            oprot.writeFieldEnd();
        }
        if (isSetAge()) {
            oprot.writeFieldBegin(AGE_FIELD_DESC);
            oprot.writeI16(this.age);
            oprot.writeFieldEnd();
        }
        if (isSetGlass()) {
            oprot.writeFieldBegin(GLASS_FIELD_DESC);
            oprot.writeI16(this.glass);
            oprot.writeFieldEnd();
        }
        if (isSetPoseYaw()) {
            oprot.writeFieldBegin(POSE_YAW_FIELD_DESC);
            oprot.writeI32(this.poseYaw);
            oprot.writeFieldEnd();
        }
        if (isSetPosePitch()) {
            oprot.writeFieldBegin(POSE_PITCH_FIELD_DESC);
            oprot.writeI32(this.posePitch);
            oprot.writeFieldEnd();
        }
        if (isSetPoseRoll()) {
            oprot.writeFieldBegin(POSE_ROLL_FIELD_DESC);
            oprot.writeI32(this.poseRoll);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the loop in read(); without it a reader would keep reading
        // field headers past the struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Lists only set fields in id order, separated by a comma and a space, and first tracks
        // whether a separator is needed. Example: age 30 and poseYaw -5 set give
        // FaceExtraInfo(age:30, poseYaw:-5), and no set field gives FaceExtraInfo().
        boolean first = true;
        StringBuilder sb = new StringBuilder("FaceExtraInfo(");
        if (isSetGenderResult()) {
            sb.append("genderResult:");
            sb.append(this.genderResult);
            first = false;
        }
        if (isSetGenderScore()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("genderScore:");
            sb.append(this.genderScore);
            first = false;
        }
        if (isSetAge()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("age:");
            sb.append(this.age);
            first = false;
        }
        if (isSetGlass()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("glass:");
            sb.append(this.glass);
            first = false;
        }
        if (isSetPoseYaw()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("poseYaw:");
            sb.append(this.poseYaw);
            first = false;
        }
        if (isSetPosePitch()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("posePitch:");
            sb.append(this.posePitch);
            first = false;
        }
        // This last block does not update first, because no field follows it.
        if (isSetPoseRoll()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("poseRoll:");
            sb.append(this.poseRoll);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called from both read() and write(). Its body is empty, so neither path rejects any
     * combination of set and unset fields.
     */
    public void validate() {
    }

    static {
        // An EnumMap keyed by _Fields keeps entries in field order. It is wrapped as unmodifiable
        // before being stored in metaDataMap or passed to org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        // All seven fields are registered as OPTIONAL, with value types matching the wire types in
        // the field descriptors.
        tmpMap.put(_Fields.GENDER_RESULT, new org.apache.thrift.meta_data.FieldMetaData("genderResult", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.GENDER_SCORE, new org.apache.thrift.meta_data.FieldMetaData("genderScore", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.AGE, new org.apache.thrift.meta_data.FieldMetaData("age", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.GLASS, new org.apache.thrift.meta_data.FieldMetaData("glass", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.POSE_YAW, new org.apache.thrift.meta_data.FieldMetaData("poseYaw", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.POSE_PITCH, new org.apache.thrift.meta_data.FieldMetaData("posePitch", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.POSE_ROLL, new org.apache.thrift.meta_data.FieldMetaData("poseRoll", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registration happens while the class initializes, so the map is in place once
        // FaceExtraInfo is first used.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceExtraInfo.class, metaDataMap);
    }

    /**
     * Ties each field to its wire id and its name. The generic accessors switch on these
     * constants, and the declaration order follows ids 1 to 7.
     */
    public enum _Fields implements TFieldIdEnum {
        GENDER_RESULT((short) 1, "genderResult"),
        GENDER_SCORE((short) 2, "genderScore"),
        AGE((short) 3, "age"),
        GLASS((short) 4, "glass"),
        POSE_YAW((short) 5, "poseYaw"),
        POSE_PITCH((short) 6, "posePitch"),
        POSE_ROLL((short) 7, "poseRoll");

        /**
         * Filled in the static block below from every constant's name, so findByName is a single
         * map lookup.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();
        private final short _thriftId;
        private final String _fieldName;

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire id to its constant. Any other id, including 0 or a negative number, gives
         * null.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return GENDER_RESULT;
                case 2:
                    return GENDER_SCORE;
                case 3:
                    return AGE;
                case 4:
                    return GLASS;
                case 5:
                    return POSE_YAW;
                case 6:
                    return POSE_PITCH;
                case 7:
                    return POSE_ROLL;
                default:
                    return null;
            }
        }

        /**
         * Performs the same lookup, but an unknown id throws: for example, id 8 gives
         * IllegalArgumentException with the message Field 8 doesn't exist!
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields field = findByThriftId(fieldId);
            if (field == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return field;
        }

        /**
         * Matches names exactly and case-sensitively, such as genderResult or poseYaw; an unknown
         * name gives null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        _Fields(short thriftId, String fieldName) {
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
}
