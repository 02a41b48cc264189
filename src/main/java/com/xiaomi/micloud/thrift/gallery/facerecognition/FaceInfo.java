/*
 * Holds 23 optional numeric fields (eight 32-bit ints, seven 16-bit shorts and eight doubles) and
 * moves them to and from Thrift protocols. Primitives cannot be null, so one shared BitSet records
 * which fields are present. Typed setters and read() turn a field's bit on, and the unset methods
 * and clear() turn it off. write(), equals(), compareTo() and toString() only look at values whose
 * bit is on. The nested _Fields enum ties each field's wire id to its name, which lets the generic
 * setFieldValue, getFieldValue and isSet calls and the static metadata map reach a field without
 * per-field code. read() decodes into the existing object without resetting it, while write()
 * sends only the present fields in id order, then a stop marker.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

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

/**
 * 识别的人脸信息，包括性别，年龄，人脸坐标等。
 */
public class FaceInfo implements Serializable, Cloneable, TBase<FaceInfo, FaceInfo._Fields> {
    /**
     * Struct descriptor handed to writeStructBegin at the start of write(). read() ignores
     * whatever readStructBegin returns, so this name plays no part in decoding.
     */
    private static final TStruct STRUCT_DESC = new TStruct("FaceInfo");

    /**
     * One wire descriptor per field, pairing a name, a type code and the field id that write()
     * emits before each value. The id is the only link to read(), which dispatches on field.id.
     * Each id here must therefore equal the matching case in read(), the _Fields constant and the
     * findByThriftId case. Ids 1 to 23 are each used exactly once.
     */
    private static final TField FACE_X_FIELD_DESC = new TField("faceX", TType.I32, (short)1);
    private static final TField FACE_Y_FIELD_DESC = new TField("faceY", TType.I32, (short)2);
    private static final TField FACE_W_FIELD_DESC = new TField("faceW", TType.I32, (short)3);
    private static final TField FACE_H_FIELD_DESC = new TField("faceH", TType.I32, (short)4);
    private static final TField EYE_LEFT_X_FIELD_DESC = new TField("eyeLeftX", TType.I32, (short)5);
    private static final TField EYE_LEFT_Y_FIELD_DESC = new TField("eyeLeftY", TType.I32, (short)6);
    private static final TField EYE_RIGHT_X_FIELD_DESC = new TField("eyeRightX", TType.I32, (short)7);
    private static final TField EYE_RIGHT_Y_FIELD_DESC = new TField("eyeRightY", TType.I32, (short)8);
    /**
     * Ids 9 through 15 are 16-bit fields. write() sends them with writeI16, and read() stores them
     * only when the header carries type I16.
     */
    private static final TField GENDER_RESULT_FIELD_DESC = new TField("genderResult", TType.I16, (short)9);
    private static final TField GENDER_SCORE_FIELD_DESC = new TField("genderScore", TType.I16, (short)10);
    private static final TField AGE_FIELD_DESC = new TField("age", TType.I16, (short)11);
    private static final TField WITH_GLASSES_FIELD_DESC = new TField("withGlasses", TType.I16, (short)12);
    private static final TField POSE_YAW_FIELD_DESC = new TField("poseYaw", TType.I16, (short)13);
    private static final TField POSE_PITCH_FIELD_DESC = new TField("posePitch", TType.I16, (short)14);
    private static final TField POSE_ROLL_FIELD_DESC = new TField("poseRoll", TType.I16, (short)15);
    /**
     * Ids 16 through 23 are doubles, written with writeDouble and read back with readDouble.
     */
    private static final TField FACE_XSCALE_FIELD_DESC = new TField("faceXScale", TType.DOUBLE, (short)16);
    private static final TField FACE_YSCALE_FIELD_DESC = new TField("faceYScale", TType.DOUBLE, (short)17);
    private static final TField FACE_WSCALE_FIELD_DESC = new TField("faceWScale", TType.DOUBLE, (short)18);
    private static final TField FACE_HSCALE_FIELD_DESC = new TField("faceHScale", TType.DOUBLE, (short)19);
    private static final TField EYE_LEFT_XSCALE_FIELD_DESC = new TField("eyeLeftXScale", TType.DOUBLE, (short)20);
    private static final TField EYE_LEFT_YSCALE_FIELD_DESC = new TField("eyeLeftYScale", TType.DOUBLE, (short)21);
    private static final TField EYE_RIGHT_XSCALE_FIELD_DESC = new TField("eyeRightXScale", TType.DOUBLE, (short)22);
    private static final TField EYE_RIGHT_YSCALE_FIELD_DESC = new TField("eyeRightYScale", TType.DOUBLE, (short)23);

    /**
     * Raw field values. As primitives they always hold a number, 0 or 0.0 on a new instance, so
     * whether a value was actually supplied is tracked separately in __isset_bit_vector rather
     * than by null.
     */
    private int faceX;
    private int faceY;
    private int faceW;
    private int faceH;
    private int eyeLeftX;
    private int eyeLeftY;
    private int eyeRightX;
    private int eyeRightY;
    /**
     * Stored as Java short, so anything put here must fit in -32768 to 32767. A caller narrowing
     * an int such as (short) 40000 gets -25536 before it ever reaches the setter.
     */
    private short genderResult;
    private short genderScore;
    private short age;
    private short withGlasses;
    private short poseYaw;
    private short posePitch;
    private short poseRoll;
    /**
     * Double fields with ids 16 to 23, whose presence bits are 15 to 22.
     */
    private double faceXScale;
    private double faceYScale;
    private double faceWScale;
    private double faceHScale;
    private double eyeLeftXScale;
    private double eyeLeftYScale;
    private double eyeRightXScale;
    private double eyeRightYScale;

    /**
     * Bit positions in __isset_bit_vector, running 0 to 22 in field order, each one less than the
     * field's wire id (faceX is id 1 and bit 0, eyeRightYScale is id 23 and bit 22). Every
     * position must be distinct. If two fields shared a bit, setting one would make the other
     * report itself as set and be written by write().
     */
    private static final int __FACEX_ISSET_ID = 0;
    private static final int __FACEY_ISSET_ID = 1;
    private static final int __FACEW_ISSET_ID = 2;
    private static final int __FACEH_ISSET_ID = 3;
    private static final int __EYELEFTX_ISSET_ID = 4;
    private static final int __EYELEFTY_ISSET_ID = 5;
    private static final int __EYERIGHTX_ISSET_ID = 6;
    private static final int __EYERIGHTY_ISSET_ID = 7;
    private static final int __GENDERRESULT_ISSET_ID = 8;
    private static final int __GENDERSCORE_ISSET_ID = 9;
    private static final int __AGE_ISSET_ID = 10;
    private static final int __WITHGLASSES_ISSET_ID = 11;
    private static final int __POSEYAW_ISSET_ID = 12;
    private static final int __POSEPITCH_ISSET_ID = 13;
    private static final int __POSEROLL_ISSET_ID = 14;
    private static final int __FACEXSCALE_ISSET_ID = 15;
    private static final int __FACEYSCALE_ISSET_ID = 16;
    private static final int __FACEWSCALE_ISSET_ID = 17;
    private static final int __FACEHSCALE_ISSET_ID = 18;
    private static final int __EYELEFTXSCALE_ISSET_ID = 19;
    private static final int __EYELEFTYSCALE_ISSET_ID = 20;
    private static final int __EYERIGHTXSCALE_ISSET_ID = 21;
    private static final int __EYERIGHTYSCALE_ISSET_ID = 22;
    /**
     * Presence flags for all 23 fields. Every setter, unset method, read() and clear() changes
     * this one BitSet, and write(), equals(), compareTo() and toString() consult it. A field
     * therefore counts as present only when its bit is on, whatever number is stored. The initial
     * size 23 is the highest index, 22, plus one.
     */
    private BitSet __isset_bit_vector = new BitSet(23);

    /**
     * Per-field metadata keyed by _Fields. It is filled once in the static block below and then
     * exposed read-only.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // EnumMap iterates in _Fields declaration order, which is also id order. Every entry is
        // marked OPTIONAL, which agrees with write() omitting any field whose bit is off.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.FACE_X, new org.apache.thrift.meta_data.FieldMetaData("faceX", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.FACE_Y, new org.apache.thrift.meta_data.FieldMetaData("faceY", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.FACE_W, new org.apache.thrift.meta_data.FieldMetaData("faceW", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.FACE_H, new org.apache.thrift.meta_data.FieldMetaData("faceH", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.EYE_LEFT_X, new org.apache.thrift.meta_data.FieldMetaData("eyeLeftX", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.EYE_LEFT_Y, new org.apache.thrift.meta_data.FieldMetaData("eyeLeftY", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.EYE_RIGHT_X, new org.apache.thrift.meta_data.FieldMetaData("eyeRightX", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.EYE_RIGHT_Y, new org.apache.thrift.meta_data.FieldMetaData("eyeRightY", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
        tmpMap.put(_Fields.GENDER_RESULT, new org.apache.thrift.meta_data.FieldMetaData("genderResult", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.GENDER_SCORE, new org.apache.thrift.meta_data.FieldMetaData("genderScore", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.AGE, new org.apache.thrift.meta_data.FieldMetaData("age", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.WITH_GLASSES, new org.apache.thrift.meta_data.FieldMetaData("withGlasses", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.POSE_YAW, new org.apache.thrift.meta_data.FieldMetaData("poseYaw", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.POSE_PITCH, new org.apache.thrift.meta_data.FieldMetaData("posePitch", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        tmpMap.put(_Fields.POSE_ROLL, new org.apache.thrift.meta_data.FieldMetaData("poseRoll", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I16)));
        // The double fields are described with TType.DOUBLE here, as in their wire descriptors.
        // Each field's metadata type and descriptor type are meant to stay identical.
        tmpMap.put(_Fields.FACE_XSCALE, new org.apache.thrift.meta_data.FieldMetaData("faceXScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.FACE_YSCALE, new org.apache.thrift.meta_data.FieldMetaData("faceYScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.FACE_WSCALE, new org.apache.thrift.meta_data.FieldMetaData("faceWScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.FACE_HSCALE, new org.apache.thrift.meta_data.FieldMetaData("faceHScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.EYE_LEFT_XSCALE, new org.apache.thrift.meta_data.FieldMetaData("eyeLeftXScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.EYE_LEFT_YSCALE, new org.apache.thrift.meta_data.FieldMetaData("eyeLeftYScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.EYE_RIGHT_XSCALE, new org.apache.thrift.meta_data.FieldMetaData("eyeRightXScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        tmpMap.put(_Fields.EYE_RIGHT_YSCALE, new org.apache.thrift.meta_data.FieldMetaData("eyeRightYScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
        // Wrapping makes the public map read-only: a put() on metaDataMap throws
        // UnsupportedOperationException, while the entries built above stay reachable through
        // get().
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global metadata registry under FaceInfo.class, where it
        // can be looked up by class at run time. This runs once, when the class is initialized.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FaceInfo.class, metaDataMap);
    }

    /**
     * Starts with every presence bit off and every value at its Java default of 0 or 0.0.
     */
    public FaceInfo() {
    }

    /**
     * Copies both the presence bits and all 23 values from other. The copy owns its own BitSet, so
     * later set or unset calls on either object do not affect the other. A null other throws
     * NullPointerException at its first access.
     */
    public FaceInfo(FaceInfo other) {
        // Clearing first and then OR-ing leaves this object's bits exactly equal to other's. OR
        // alone would keep any bit that was already on.
        __isset_bit_vector.clear();
        __isset_bit_vector.or(other.__isset_bit_vector);
        // Values are copied even for unset fields. A field that was unset on other keeps its old
        // number here too and stays hidden only by its cleared bit.
        faceX = other.faceX;
        faceY = other.faceY;
        faceW = other.faceW;
        faceH = other.faceH;
        eyeLeftX = other.eyeLeftX;
        eyeLeftY = other.eyeLeftY;
        eyeRightX = other.eyeRightX;
        eyeRightY = other.eyeRightY;
        genderResult = other.genderResult;
        genderScore = other.genderScore;
        age = other.age;
        withGlasses = other.withGlasses;
        poseYaw = other.poseYaw;
        posePitch = other.posePitch;
        poseRoll = other.poseRoll;
        faceXScale = other.faceXScale;
        faceYScale = other.faceYScale;
        faceWScale = other.faceWScale;
        faceHScale = other.faceHScale;
        eyeLeftXScale = other.eyeLeftXScale;
        eyeLeftYScale = other.eyeLeftYScale;
        eyeRightXScale = other.eyeRightXScale;
        eyeRightYScale = other.eyeRightYScale;
    }

    /**
     * Returns an independent copy through the copy constructor. For example, a copy taken while
     * faceX is set to 10 still has faceX 10 after the source is cleared.
     */
    public FaceInfo deepCopy() {
        return new FaceInfo(this);
    }

    /**
     * Returns the object to the state of a fresh one: each bit is cleared and each value set to 0
     * or 0.0. The unset methods only drop a bit, whereas this also zeroes the stored values, so
     * getters afterward return 0 rather than the old numbers.
     */
    public void clear() {
        setFaceXIsSet(false);
        faceX = 0;
        setFaceYIsSet(false);
        faceY = 0;
        setFaceWIsSet(false);
        faceW = 0;
        setFaceHIsSet(false);
        faceH = 0;
        setEyeLeftXIsSet(false);
        eyeLeftX = 0;
        setEyeLeftYIsSet(false);
        eyeLeftY = 0;
        setEyeRightXIsSet(false);
        eyeRightX = 0;
        setEyeRightYIsSet(false);
        eyeRightY = 0;
        setGenderResultIsSet(false);
        genderResult = 0;
        setGenderScoreIsSet(false);
        genderScore = 0;
        setAgeIsSet(false);
        age = 0;
        setWithGlassesIsSet(false);
        withGlasses = 0;
        setPoseYawIsSet(false);
        poseYaw = 0;
        setPosePitchIsSet(false);
        posePitch = 0;
        setPoseRollIsSet(false);
        poseRoll = 0;
        setFaceXScaleIsSet(false);
        faceXScale = 0.0;
        setFaceYScaleIsSet(false);
        faceYScale = 0.0;
        setFaceWScaleIsSet(false);
        faceWScale = 0.0;
        setFaceHScaleIsSet(false);
        faceHScale = 0.0;
        setEyeLeftXScaleIsSet(false);
        eyeLeftXScale = 0.0;
        setEyeLeftYScaleIsSet(false);
        eyeLeftYScale = 0.0;
        setEyeRightXScaleIsSet(false);
        eyeRightXScale = 0.0;
        setEyeRightYScaleIsSet(false);
        eyeRightYScale = 0.0;
    }

    /**
     * Returns the stored value whether or not the field is set. After new FaceInfo() it returns 0,
     * so isSetFaceX() is the only way to tell an explicit 0 from an absent value.
     */
    public int getFaceX() {
        return faceX;
    }

    /**
     * Stores the value, marks the field present and returns this so setters can be chained. For
     * example, new FaceInfo().setFaceX(10).setFaceY(20) leaves exactly two fields set.
     */
    public FaceInfo setFaceX(int faceX) {
        this.faceX = faceX;
        setFaceXIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit and leaves faceX's number in place. getFaceX() still returns
     * that number, but write(), equals(), compareTo() and toString() treat the field as absent.
     */
    public void unsetFaceX() {
        __isset_bit_vector.clear(__FACEX_ISSET_ID);
    }

    /**
     * True after setFaceX, after a read() that received id 1 with type I32, or after
     * setFaceXIsSet(true). False after construction, clear() or unsetFaceX().
     */
    public boolean isSetFaceX() {
        return __isset_bit_vector.get(__FACEX_ISSET_ID);
    }

    /**
     * Sets or clears the bit without touching the value. Calling setFaceXIsSet(true) on a new
     * object creates an explicit faceX of 0 that write() will send.
     */
    public void setFaceXIsSet(boolean value) {
        __isset_bit_vector.set(__FACEX_ISSET_ID, value);
    }

    /**
     * faceY uses id 2 and bit 1 and holds a 32-bit int. Its setter, unset and isSet methods behave
     * exactly like faceX's.
     */
    public int getFaceY() {
        return faceY;
    }

    public FaceInfo setFaceY(int faceY) {
        this.faceY = faceY;
        setFaceYIsSet(true);
        return this;
    }

    public void unsetFaceY() {
        __isset_bit_vector.clear(__FACEY_ISSET_ID);
    }

    public boolean isSetFaceY() {
        return __isset_bit_vector.get(__FACEY_ISSET_ID);
    }

    public void setFaceYIsSet(boolean value) {
        __isset_bit_vector.set(__FACEY_ISSET_ID, value);
    }

    /**
     * faceW uses id 3 and bit 2. Its getter returns 0 when nothing was ever stored, the same as an
     * explicit 0.
     */
    public int getFaceW() {
        return faceW;
    }

    public FaceInfo setFaceW(int faceW) {
        this.faceW = faceW;
        setFaceWIsSet(true);
        return this;
    }

    public void unsetFaceW() {
        __isset_bit_vector.clear(__FACEW_ISSET_ID);
    }

    public boolean isSetFaceW() {
        return __isset_bit_vector.get(__FACEW_ISSET_ID);
    }

    public void setFaceWIsSet(boolean value) {
        __isset_bit_vector.set(__FACEW_ISSET_ID, value);
    }

    /**
     * faceH uses id 4 and bit 3. It is the last of the four int fields that write() emits first,
     * in order faceX, faceY, faceW, faceH.
     */
    public int getFaceH() {
        return faceH;
    }

    public FaceInfo setFaceH(int faceH) {
        this.faceH = faceH;
        setFaceHIsSet(true);
        return this;
    }

    public void unsetFaceH() {
        __isset_bit_vector.clear(__FACEH_ISSET_ID);
    }

    public boolean isSetFaceH() {
        return __isset_bit_vector.get(__FACEH_ISSET_ID);
    }

    public void setFaceHIsSet(boolean value) {
        __isset_bit_vector.set(__FACEH_ISSET_ID, value);
    }

    /**
     * eyeLeftX uses id 5 and bit 4 and is a 32-bit int like the face fields. The chained setter
     * returns this.
     */
    public int getEyeLeftX() {
        return eyeLeftX;
    }

    public FaceInfo setEyeLeftX(int eyeLeftX) {
        this.eyeLeftX = eyeLeftX;
        setEyeLeftXIsSet(true);
        return this;
    }

    public void unsetEyeLeftX() {
        __isset_bit_vector.clear(__EYELEFTX_ISSET_ID);
    }

    public boolean isSetEyeLeftX() {
        return __isset_bit_vector.get(__EYELEFTX_ISSET_ID);
    }

    public void setEyeLeftXIsSet(boolean value) {
        __isset_bit_vector.set(__EYELEFTX_ISSET_ID, value);
    }

    /**
     * eyeLeftY uses id 6 and bit 5. An unsetEyeLeftY() call keeps the old number visible through
     * this getter.
     */
    public int getEyeLeftY() {
        return eyeLeftY;
    }

    public FaceInfo setEyeLeftY(int eyeLeftY) {
        this.eyeLeftY = eyeLeftY;
        setEyeLeftYIsSet(true);
        return this;
    }

    public void unsetEyeLeftY() {
        __isset_bit_vector.clear(__EYELEFTY_ISSET_ID);
    }

    public boolean isSetEyeLeftY() {
        return __isset_bit_vector.get(__EYELEFTY_ISSET_ID);
    }

    public void setEyeLeftYIsSet(boolean value) {
        __isset_bit_vector.set(__EYELEFTY_ISSET_ID, value);
    }

    /**
     * eyeRightX uses id 7 and bit 6 and follows the same set, unset and isSet rules as the other
     * int fields.
     */
    public int getEyeRightX() {
        return eyeRightX;
    }

    public FaceInfo setEyeRightX(int eyeRightX) {
        this.eyeRightX = eyeRightX;
        setEyeRightXIsSet(true);
        return this;
    }

    public void unsetEyeRightX() {
        __isset_bit_vector.clear(__EYERIGHTX_ISSET_ID);
    }

    public boolean isSetEyeRightX() {
        return __isset_bit_vector.get(__EYERIGHTX_ISSET_ID);
    }

    public void setEyeRightXIsSet(boolean value) {
        __isset_bit_vector.set(__EYERIGHTX_ISSET_ID, value);
    }

    /**
     * eyeRightY uses id 8 and bit 7 and is the last 32-bit field. Ids after it switch to 16-bit
     * values.
     */
    public int getEyeRightY() {
        return eyeRightY;
    }

    public FaceInfo setEyeRightY(int eyeRightY) {
        this.eyeRightY = eyeRightY;
        setEyeRightYIsSet(true);
        return this;
    }

    public void unsetEyeRightY() {
        __isset_bit_vector.clear(__EYERIGHTY_ISSET_ID);
    }

    public boolean isSetEyeRightY() {
        return __isset_bit_vector.get(__EYERIGHTY_ISSET_ID);
    }

    public void setEyeRightYIsSet(boolean value) {
        __isset_bit_vector.set(__EYERIGHTY_ISSET_ID, value);
    }

    /**
     * genderResult uses id 9 and bit 8 and is the first 16-bit field. Its getter returns a short,
     * which getFieldValue boxes as Short.
     */
    public short getGenderResult() {
        return genderResult;
    }

    /**
     * Takes a short, so an int variable has to be narrowed by the caller. Values outside the short
     * range wrap before they arrive here.
     */
    public FaceInfo setGenderResult(short genderResult) {
        this.genderResult = genderResult;
        setGenderResultIsSet(true);
        return this;
    }

    public void unsetGenderResult() {
        __isset_bit_vector.clear(__GENDERRESULT_ISSET_ID);
    }

    public boolean isSetGenderResult() {
        return __isset_bit_vector.get(__GENDERRESULT_ISSET_ID);
    }

    public void setGenderResultIsSet(boolean value) {
        __isset_bit_vector.set(__GENDERRESULT_ISSET_ID, value);
    }

    /**
     * genderScore uses id 10 and bit 9 and is sent with writeI16. Its presence is independent of
     * genderResult, so either can be set without the other.
     */
    public short getGenderScore() {
        return genderScore;
    }

    public FaceInfo setGenderScore(short genderScore) {
        this.genderScore = genderScore;
        setGenderScoreIsSet(true);
        return this;
    }

    public void unsetGenderScore() {
        __isset_bit_vector.clear(__GENDERSCORE_ISSET_ID);
    }

    public boolean isSetGenderScore() {
        return __isset_bit_vector.get(__GENDERSCORE_ISSET_ID);
    }

    public void setGenderScoreIsSet(boolean value) {
        __isset_bit_vector.set(__GENDERSCORE_ISSET_ID, value);
    }

    /**
     * age uses id 11 and bit 10. A value stored through setAge((short) 30) is written under id 11
     * and printed by toString() as age:30.
     */
    public short getAge() {
        return age;
    }

    public FaceInfo setAge(short age) {
        this.age = age;
        setAgeIsSet(true);
        return this;
    }

    public void unsetAge() {
        __isset_bit_vector.clear(__AGE_ISSET_ID);
    }

    public boolean isSetAge() {
        return __isset_bit_vector.get(__AGE_ISSET_ID);
    }

    public void setAgeIsSet(boolean value) {
        __isset_bit_vector.set(__AGE_ISSET_ID, value);
    }

    /**
     * withGlasses uses id 12 and bit 11 and is a 16-bit value read back only from an I16 header.
     */
    public short getWithGlasses() {
        return withGlasses;
    }

    public FaceInfo setWithGlasses(short withGlasses) {
        this.withGlasses = withGlasses;
        setWithGlassesIsSet(true);
        return this;
    }

    public void unsetWithGlasses() {
        __isset_bit_vector.clear(__WITHGLASSES_ISSET_ID);
    }

    public boolean isSetWithGlasses() {
        return __isset_bit_vector.get(__WITHGLASSES_ISSET_ID);
    }

    public void setWithGlassesIsSet(boolean value) {
        __isset_bit_vector.set(__WITHGLASSES_ISSET_ID, value);
    }

    /**
     * poseYaw uses id 13 and bit 12. Like every short field, it can be stored negative, for
     * example (short) -15.
     */
    public short getPoseYaw() {
        return poseYaw;
    }

    public FaceInfo setPoseYaw(short poseYaw) {
        this.poseYaw = poseYaw;
        setPoseYawIsSet(true);
        return this;
    }

    public void unsetPoseYaw() {
        __isset_bit_vector.clear(__POSEYAW_ISSET_ID);
    }

    public boolean isSetPoseYaw() {
        return __isset_bit_vector.get(__POSEYAW_ISSET_ID);
    }

    public void setPoseYawIsSet(boolean value) {
        __isset_bit_vector.set(__POSEYAW_ISSET_ID, value);
    }

    /**
     * posePitch uses id 14 and bit 13 and follows the same presence rules as poseYaw.
     */
    public short getPosePitch() {
        return posePitch;
    }

    public FaceInfo setPosePitch(short posePitch) {
        this.posePitch = posePitch;
        setPosePitchIsSet(true);
        return this;
    }

    public void unsetPosePitch() {
        __isset_bit_vector.clear(__POSEPITCH_ISSET_ID);
    }

    public boolean isSetPosePitch() {
        return __isset_bit_vector.get(__POSEPITCH_ISSET_ID);
    }

    public void setPosePitchIsSet(boolean value) {
        __isset_bit_vector.set(__POSEPITCH_ISSET_ID, value);
    }

    /**
     * poseRoll uses id 15 and bit 14 and is the last 16-bit field. Ids 16 and up are doubles.
     */
    public short getPoseRoll() {
        return poseRoll;
    }

    public FaceInfo setPoseRoll(short poseRoll) {
        this.poseRoll = poseRoll;
        setPoseRollIsSet(true);
        return this;
    }

    public void unsetPoseRoll() {
        __isset_bit_vector.clear(__POSEROLL_ISSET_ID);
    }

    public boolean isSetPoseRoll() {
        return __isset_bit_vector.get(__POSEROLL_ISSET_ID);
    }

    public void setPoseRollIsSet(boolean value) {
        __isset_bit_vector.set(__POSEROLL_ISSET_ID, value);
    }

    /**
     * faceXScale uses id 16 and bit 15 and is the first double field. It reads 0.0 until something
     * is stored.
     */
    public double getFaceXScale() {
        return faceXScale;
    }

    /**
     * Stores any double, including NaN or infinities, and marks the field present. Nothing here
     * limits the range.
     */
    public FaceInfo setFaceXScale(double faceXScale) {
        this.faceXScale = faceXScale;
        setFaceXScaleIsSet(true);
        return this;
    }

    public void unsetFaceXScale() {
        __isset_bit_vector.clear(__FACEXSCALE_ISSET_ID);
    }

    public boolean isSetFaceXScale() {
        return __isset_bit_vector.get(__FACEXSCALE_ISSET_ID);
    }

    public void setFaceXScaleIsSet(boolean value) {
        __isset_bit_vector.set(__FACEXSCALE_ISSET_ID, value);
    }

    /**
     * faceYScale uses id 17 and bit 16 and is written with writeDouble.
     */
    public double getFaceYScale() {
        return faceYScale;
    }

    public FaceInfo setFaceYScale(double faceYScale) {
        this.faceYScale = faceYScale;
        setFaceYScaleIsSet(true);
        return this;
    }

    public void unsetFaceYScale() {
        __isset_bit_vector.clear(__FACEYSCALE_ISSET_ID);
    }

    public boolean isSetFaceYScale() {
        return __isset_bit_vector.get(__FACEYSCALE_ISSET_ID);
    }

    public void setFaceYScaleIsSet(boolean value) {
        __isset_bit_vector.set(__FACEYSCALE_ISSET_ID, value);
    }

    /**
     * faceWScale uses id 18 and bit 17. Its presence bit is separate from faceW's, so the int and
     * the double can be set independently.
     */
    public double getFaceWScale() {
        return faceWScale;
    }

    public FaceInfo setFaceWScale(double faceWScale) {
        this.faceWScale = faceWScale;
        setFaceWScaleIsSet(true);
        return this;
    }

    public void unsetFaceWScale() {
        __isset_bit_vector.clear(__FACEWSCALE_ISSET_ID);
    }

    public boolean isSetFaceWScale() {
        return __isset_bit_vector.get(__FACEWSCALE_ISSET_ID);
    }

    public void setFaceWScaleIsSet(boolean value) {
        __isset_bit_vector.set(__FACEWSCALE_ISSET_ID, value);
    }

    /**
     * faceHScale uses id 19 and bit 18 and follows the same rules as the other double fields.
     */
    public double getFaceHScale() {
        return faceHScale;
    }

    public FaceInfo setFaceHScale(double faceHScale) {
        this.faceHScale = faceHScale;
        setFaceHScaleIsSet(true);
        return this;
    }

    public void unsetFaceHScale() {
        __isset_bit_vector.clear(__FACEHSCALE_ISSET_ID);
    }

    public boolean isSetFaceHScale() {
        return __isset_bit_vector.get(__FACEHSCALE_ISSET_ID);
    }

    public void setFaceHScaleIsSet(boolean value) {
        __isset_bit_vector.set(__FACEHSCALE_ISSET_ID, value);
    }

    /**
     * eyeLeftXScale uses id 20 and bit 19. An unset field still returns its last stored number
     * here.
     */
    public double getEyeLeftXScale() {
        return eyeLeftXScale;
    }

    public FaceInfo setEyeLeftXScale(double eyeLeftXScale) {
        this.eyeLeftXScale = eyeLeftXScale;
        setEyeLeftXScaleIsSet(true);
        return this;
    }

    public void unsetEyeLeftXScale() {
        __isset_bit_vector.clear(__EYELEFTXSCALE_ISSET_ID);
    }

    public boolean isSetEyeLeftXScale() {
        return __isset_bit_vector.get(__EYELEFTXSCALE_ISSET_ID);
    }

    public void setEyeLeftXScaleIsSet(boolean value) {
        __isset_bit_vector.set(__EYELEFTXSCALE_ISSET_ID, value);
    }

    /**
     * eyeLeftYScale uses id 21 and bit 20 and is a double, read back only from a DOUBLE header.
     */
    public double getEyeLeftYScale() {
        return eyeLeftYScale;
    }

    public FaceInfo setEyeLeftYScale(double eyeLeftYScale) {
        this.eyeLeftYScale = eyeLeftYScale;
        setEyeLeftYScaleIsSet(true);
        return this;
    }

    public void unsetEyeLeftYScale() {
        __isset_bit_vector.clear(__EYELEFTYSCALE_ISSET_ID);
    }

    public boolean isSetEyeLeftYScale() {
        return __isset_bit_vector.get(__EYELEFTYSCALE_ISSET_ID);
    }

    public void setEyeLeftYScaleIsSet(boolean value) {
        __isset_bit_vector.set(__EYELEFTYSCALE_ISSET_ID, value);
    }

    /**
     * eyeRightXScale uses id 22 and bit 21 and follows the same set, unset and isSet rules.
     */
    public double getEyeRightXScale() {
        return eyeRightXScale;
    }

    public FaceInfo setEyeRightXScale(double eyeRightXScale) {
        this.eyeRightXScale = eyeRightXScale;
        setEyeRightXScaleIsSet(true);
        return this;
    }

    public void unsetEyeRightXScale() {
        __isset_bit_vector.clear(__EYERIGHTXSCALE_ISSET_ID);
    }

    public boolean isSetEyeRightXScale() {
        return __isset_bit_vector.get(__EYERIGHTXSCALE_ISSET_ID);
    }

    public void setEyeRightXScaleIsSet(boolean value) {
        __isset_bit_vector.set(__EYERIGHTXSCALE_ISSET_ID, value);
    }

    /**
     * eyeRightYScale uses id 23 and bit 22. It is the highest id and the last field written,
     * compared and printed.
     */
    public double getEyeRightYScale() {
        return eyeRightYScale;
    }

    public FaceInfo setEyeRightYScale(double eyeRightYScale) {
        this.eyeRightYScale = eyeRightYScale;
        setEyeRightYScaleIsSet(true);
        return this;
    }

    public void unsetEyeRightYScale() {
        __isset_bit_vector.clear(__EYERIGHTYSCALE_ISSET_ID);
    }

    public boolean isSetEyeRightYScale() {
        return __isset_bit_vector.get(__EYERIGHTYSCALE_ISSET_ID);
    }

    public void setEyeRightYScaleIsSet(boolean value) {
        __isset_bit_vector.set(__EYERIGHTYSCALE_ISSET_ID, value);
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field instead of storing anything.
     * A non-null value is unboxed through a cast that must match the field's Java type: Integer
     * for ids 1 to 8, Short for 9 to 15 and Double for 16 to 23. A mismatch throws
     * ClassCastException before the field or its bit changes. A null field throws
     * NullPointerException when the switch evaluates it.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case FACE_X:
            // A null value only clears faceX's bit, exactly as unsetFaceX() does, so the previous
            // number stays stored.
            if (value == null) {
                unsetFaceX();
            } else {
                setFaceX((Integer)value);
            }
            break;

        case FACE_Y:
            if (value == null) {
                unsetFaceY();
            } else {
                setFaceY((Integer)value);
            }
            break;

        case FACE_W:
            if (value == null) {
                unsetFaceW();
            } else {
                setFaceW((Integer)value);
            }
            break;

        case FACE_H:
            if (value == null) {
                unsetFaceH();
            } else {
                setFaceH((Integer)value);
            }
            break;

        case EYE_LEFT_X:
            if (value == null) {
                unsetEyeLeftX();
            } else {
                setEyeLeftX((Integer)value);
            }
            break;

        case EYE_LEFT_Y:
            if (value == null) {
                unsetEyeLeftY();
            } else {
                setEyeLeftY((Integer)value);
            }
            break;

        case EYE_RIGHT_X:
            if (value == null) {
                unsetEyeRightX();
            } else {
                setEyeRightX((Integer)value);
            }
            break;

        case EYE_RIGHT_Y:
            if (value == null) {
                unsetEyeRightY();
            } else {
                setEyeRightY((Integer)value);
            }
            break;

        case GENDER_RESULT:
            if (value == null) {
                unsetGenderResult();
            } else {
                setGenderResult((Short)value);
            }
            break;

        case GENDER_SCORE:
            if (value == null) {
                unsetGenderScore();
            } else {
                setGenderScore((Short)value);
            }
            break;

        case AGE:
            if (value == null) {
                unsetAge();
            } else {
                // Short fields need a Short. setFieldValue(_Fields.AGE, 30) passes an autoboxed
                // Integer and fails this cast, while (short) 30 is accepted.
                setAge((Short)value);
            }
            break;

        case WITH_GLASSES:
            if (value == null) {
                unsetWithGlasses();
            } else {
                setWithGlasses((Short)value);
            }
            break;

        case POSE_YAW:
            if (value == null) {
                unsetPoseYaw();
            } else {
                setPoseYaw((Short)value);
            }
            break;

        case POSE_PITCH:
            if (value == null) {
                unsetPosePitch();
            } else {
                setPosePitch((Short)value);
            }
            break;

        case POSE_ROLL:
            if (value == null) {
                unsetPoseRoll();
            } else {
                setPoseRoll((Short)value);
            }
            break;

        case FACE_XSCALE:
            if (value == null) {
                unsetFaceXScale();
            } else {
                // Double fields need a Double. An autoboxed 1 is an Integer and fails the cast, so
                // 1.0 must be passed instead.
                setFaceXScale((Double)value);
            }
            break;

        case FACE_YSCALE:
            if (value == null) {
                unsetFaceYScale();
            } else {
                setFaceYScale((Double)value);
            }
            break;

        case FACE_WSCALE:
            if (value == null) {
                unsetFaceWScale();
            } else {
                setFaceWScale((Double)value);
            }
            break;

        case FACE_HSCALE:
            if (value == null) {
                unsetFaceHScale();
            } else {
                setFaceHScale((Double)value);
            }
            break;

        case EYE_LEFT_XSCALE:
            if (value == null) {
                unsetEyeLeftXScale();
            } else {
                setEyeLeftXScale((Double)value);
            }
            break;

        case EYE_LEFT_YSCALE:
            if (value == null) {
                unsetEyeLeftYScale();
            } else {
                setEyeLeftYScale((Double)value);
            }
            break;

        case EYE_RIGHT_XSCALE:
            if (value == null) {
                unsetEyeRightXScale();
            } else {
                setEyeRightXScale((Double)value);
            }
            break;

        case EYE_RIGHT_YSCALE:
            if (value == null) {
                unsetEyeRightYScale();
            } else {
                setEyeRightYScale((Double)value);
            }
            break;

        }
    }

    /**
     * Boxes the current value of the requested field without checking its bit. An unset field
     * therefore comes back as a boxed 0 or 0.0 rather than null, so pair this with isSet() to tell
     * the cases apart.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
        case FACE_X:
            return Integer.valueOf(getFaceX());

        case FACE_Y:
            return Integer.valueOf(getFaceY());

        case FACE_W:
            return Integer.valueOf(getFaceW());

        case FACE_H:
            return Integer.valueOf(getFaceH());

        case EYE_LEFT_X:
            return Integer.valueOf(getEyeLeftX());

        case EYE_LEFT_Y:
            return Integer.valueOf(getEyeLeftY());

        case EYE_RIGHT_X:
            return Integer.valueOf(getEyeRightX());

        case EYE_RIGHT_Y:
            return Integer.valueOf(getEyeRightY());

        case GENDER_RESULT:
            return Short.valueOf(getGenderResult());

        case GENDER_SCORE:
            return Short.valueOf(getGenderScore());

        case AGE:
            return Short.valueOf(getAge());

        case WITH_GLASSES:
            return Short.valueOf(getWithGlasses());

        case POSE_YAW:
            return Short.valueOf(getPoseYaw());

        case POSE_PITCH:
            return Short.valueOf(getPosePitch());

        case POSE_ROLL:
            return Short.valueOf(getPoseRoll());

        case FACE_XSCALE:
            return Double.valueOf(getFaceXScale());

        case FACE_YSCALE:
            return Double.valueOf(getFaceYScale());

        case FACE_WSCALE:
            return Double.valueOf(getFaceWScale());

        case FACE_HSCALE:
            return Double.valueOf(getFaceHScale());

        case EYE_LEFT_XSCALE:
            return Double.valueOf(getEyeLeftXScale());

        case EYE_LEFT_YSCALE:
            return Double.valueOf(getEyeLeftYScale());

        case EYE_RIGHT_XSCALE:
            return Double.valueOf(getEyeRightXScale());

        case EYE_RIGHT_YSCALE:
            return Double.valueOf(getEyeRightYScale());

        }
        // Reached only if the field matches no case. Every _Fields constant has a case above, and
        // a null field fails earlier with NullPointerException at the switch.
        throw new IllegalStateException();
    }

    /**
     * Dispatches to the per-field isSet method. Unlike getFieldValue and setFieldValue, it checks
     * for a null field itself and throws IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case FACE_X:
            return isSetFaceX();
        case FACE_Y:
            return isSetFaceY();
        case FACE_W:
            return isSetFaceW();
        case FACE_H:
            return isSetFaceH();
        case EYE_LEFT_X:
            return isSetEyeLeftX();
        case EYE_LEFT_Y:
            return isSetEyeLeftY();
        case EYE_RIGHT_X:
            return isSetEyeRightX();
        case EYE_RIGHT_Y:
            return isSetEyeRightY();
        case GENDER_RESULT:
            return isSetGenderResult();
        case GENDER_SCORE:
            return isSetGenderScore();
        case AGE:
            return isSetAge();
        case WITH_GLASSES:
            return isSetWithGlasses();
        case POSE_YAW:
            return isSetPoseYaw();
        case POSE_PITCH:
            return isSetPosePitch();
        case POSE_ROLL:
            return isSetPoseRoll();
        case FACE_XSCALE:
            return isSetFaceXScale();
        case FACE_YSCALE:
            return isSetFaceYScale();
        case FACE_WSCALE:
            return isSetFaceWScale();
        case FACE_HSCALE:
            return isSetFaceHScale();
        case EYE_LEFT_XSCALE:
            return isSetEyeLeftXScale();
        case EYE_LEFT_YSCALE:
            return isSetEyeLeftYScale();
        case EYE_RIGHT_XSCALE:
            return isSetEyeRightXScale();
        case EYE_RIGHT_YSCALE:
            return isSetEyeRightYScale();
        }
        throw new IllegalStateException();
    }

    /**
     * Accepts any object. Null or anything that is not a FaceInfo gives false, and a FaceInfo goes
     * on to the typed overload below.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that instanceof FaceInfo) {
            return this.equals((FaceInfo)that);
        }
        return false;
    }

    /**
     * Walks the fields in id order and returns false at the first difference. For each field the
     * two presence bits must agree, and the values are compared only when both are set; when both
     * are unset, the stored numbers are ignored. Example: a has faceX set to 5 and b has faceX
     * unset but holding 5, so they differ. If both are unset, one holding 5 and the other 7, that
     * field still counts as equal.
     */
    public boolean equals(FaceInfo that) {
        if (that == null) {
            return false;
        }

        // Each presence flag is just the field's bit; the leading true does not change it.
        boolean this_present_faceX = true && this.isSetFaceX();
        boolean that_present_faceX = true && that.isSetFaceX();
        // Entered when at least one side has the field. The inner test then returns false if only
        // one of them does.
        if (this_present_faceX || that_present_faceX) {
            if (!(this_present_faceX && that_present_faceX)) {
                return false;
            }
            if (!(this.faceX == that.faceX)) {
                return false;
            }
        }

        boolean this_present_faceY = true && this.isSetFaceY();
        boolean that_present_faceY = true && that.isSetFaceY();
        if (this_present_faceY || that_present_faceY) {
            if (!(this_present_faceY && that_present_faceY)) {
                return false;
            }
            if (!(this.faceY == that.faceY)) {
                return false;
            }
        }

        boolean this_present_faceW = true && this.isSetFaceW();
        boolean that_present_faceW = true && that.isSetFaceW();
        if (this_present_faceW || that_present_faceW) {
            if (!(this_present_faceW && that_present_faceW)) {
                return false;
            }
            if (!(this.faceW == that.faceW)) {
                return false;
            }
        }

        boolean this_present_faceH = true && this.isSetFaceH();
        boolean that_present_faceH = true && that.isSetFaceH();
        if (this_present_faceH || that_present_faceH) {
            if (!(this_present_faceH && that_present_faceH)) {
                return false;
            }
            if (!(this.faceH == that.faceH)) {
                return false;
            }
        }

        boolean this_present_eyeLeftX = true && this.isSetEyeLeftX();
        boolean that_present_eyeLeftX = true && that.isSetEyeLeftX();
        if (this_present_eyeLeftX || that_present_eyeLeftX) {
            if (!(this_present_eyeLeftX && that_present_eyeLeftX)) {
                return false;
            }
            if (!(this.eyeLeftX == that.eyeLeftX)) {
                return false;
            }
        }

        boolean this_present_eyeLeftY = true && this.isSetEyeLeftY();
        boolean that_present_eyeLeftY = true && that.isSetEyeLeftY();
        if (this_present_eyeLeftY || that_present_eyeLeftY) {
            if (!(this_present_eyeLeftY && that_present_eyeLeftY)) {
                return false;
            }
            if (!(this.eyeLeftY == that.eyeLeftY)) {
                return false;
            }
        }

        boolean this_present_eyeRightX = true && this.isSetEyeRightX();
        boolean that_present_eyeRightX = true && that.isSetEyeRightX();
        if (this_present_eyeRightX || that_present_eyeRightX) {
            if (!(this_present_eyeRightX && that_present_eyeRightX)) {
                return false;
            }
            if (!(this.eyeRightX == that.eyeRightX)) {
                return false;
            }
        }

        boolean this_present_eyeRightY = true && this.isSetEyeRightY();
        boolean that_present_eyeRightY = true && that.isSetEyeRightY();
        if (this_present_eyeRightY || that_present_eyeRightY) {
            if (!(this_present_eyeRightY && that_present_eyeRightY)) {
                return false;
            }
            if (!(this.eyeRightY == that.eyeRightY)) {
                return false;
            }
        }

        boolean this_present_genderResult = true && this.isSetGenderResult();
        boolean that_present_genderResult = true && that.isSetGenderResult();
        if (this_present_genderResult || that_present_genderResult) {
            if (!(this_present_genderResult && that_present_genderResult)) {
                return false;
            }
            if (!(this.genderResult == that.genderResult)) {
                return false;
            }
        }

        boolean this_present_genderScore = true && this.isSetGenderScore();
        boolean that_present_genderScore = true && that.isSetGenderScore();
        if (this_present_genderScore || that_present_genderScore) {
            if (!(this_present_genderScore && that_present_genderScore)) {
                return false;
            }
            if (!(this.genderScore == that.genderScore)) {
                return false;
            }
        }

        boolean this_present_age = true && this.isSetAge();
        boolean that_present_age = true && that.isSetAge();
        if (this_present_age || that_present_age) {
            if (!(this_present_age && that_present_age)) {
                return false;
            }
            if (!(this.age == that.age)) {
                return false;
            }
        }

        boolean this_present_withGlasses = true && this.isSetWithGlasses();
        boolean that_present_withGlasses = true && that.isSetWithGlasses();
        if (this_present_withGlasses || that_present_withGlasses) {
            if (!(this_present_withGlasses && that_present_withGlasses)) {
                return false;
            }
            if (!(this.withGlasses == that.withGlasses)) {
                return false;
            }
        }

        boolean this_present_poseYaw = true && this.isSetPoseYaw();
        boolean that_present_poseYaw = true && that.isSetPoseYaw();
        if (this_present_poseYaw || that_present_poseYaw) {
            if (!(this_present_poseYaw && that_present_poseYaw)) {
                return false;
            }
            if (!(this.poseYaw == that.poseYaw)) {
                return false;
            }
        }

        boolean this_present_posePitch = true && this.isSetPosePitch();
        boolean that_present_posePitch = true && that.isSetPosePitch();
        if (this_present_posePitch || that_present_posePitch) {
            if (!(this_present_posePitch && that_present_posePitch)) {
                return false;
            }
            if (!(this.posePitch == that.posePitch)) {
                return false;
            }
        }

        boolean this_present_poseRoll = true && this.isSetPoseRoll();
        boolean that_present_poseRoll = true && that.isSetPoseRoll();
        if (this_present_poseRoll || that_present_poseRoll) {
            if (!(this_present_poseRoll && that_present_poseRoll)) {
                return false;
            }
            if (!(this.poseRoll == that.poseRoll)) {
                return false;
            }
        }

        boolean this_present_faceXScale = true && this.isSetFaceXScale();
        boolean that_present_faceXScale = true && that.isSetFaceXScale();
        if (this_present_faceXScale || that_present_faceXScale) {
            if (!(this_present_faceXScale && that_present_faceXScale)) {
                return false;
            }
            // Doubles are compared with ==, so NaN on both sides counts as a mismatch, while 0.0
            // and -0.0 count as equal.
            if (!(this.faceXScale == that.faceXScale)) {
                return false;
            }
        }

        boolean this_present_faceYScale = true && this.isSetFaceYScale();
        boolean that_present_faceYScale = true && that.isSetFaceYScale();
        if (this_present_faceYScale || that_present_faceYScale) {
            if (!(this_present_faceYScale && that_present_faceYScale)) {
                return false;
            }
            if (!(this.faceYScale == that.faceYScale)) {
                return false;
            }
        }

        boolean this_present_faceWScale = true && this.isSetFaceWScale();
        boolean that_present_faceWScale = true && that.isSetFaceWScale();
        if (this_present_faceWScale || that_present_faceWScale) {
            if (!(this_present_faceWScale && that_present_faceWScale)) {
                return false;
            }
            if (!(this.faceWScale == that.faceWScale)) {
                return false;
            }
        }

        boolean this_present_faceHScale = true && this.isSetFaceHScale();
        boolean that_present_faceHScale = true && that.isSetFaceHScale();
        if (this_present_faceHScale || that_present_faceHScale) {
            if (!(this_present_faceHScale && that_present_faceHScale)) {
                return false;
            }
            if (!(this.faceHScale == that.faceHScale)) {
                return false;
            }
        }

        boolean this_present_eyeLeftXScale = true && this.isSetEyeLeftXScale();
        boolean that_present_eyeLeftXScale = true && that.isSetEyeLeftXScale();
        if (this_present_eyeLeftXScale || that_present_eyeLeftXScale) {
            if (!(this_present_eyeLeftXScale && that_present_eyeLeftXScale)) {
                return false;
            }
            if (!(this.eyeLeftXScale == that.eyeLeftXScale)) {
                return false;
            }
        }

        boolean this_present_eyeLeftYScale = true && this.isSetEyeLeftYScale();
        boolean that_present_eyeLeftYScale = true && that.isSetEyeLeftYScale();
        if (this_present_eyeLeftYScale || that_present_eyeLeftYScale) {
            if (!(this_present_eyeLeftYScale && that_present_eyeLeftYScale)) {
                return false;
            }
            if (!(this.eyeLeftYScale == that.eyeLeftYScale)) {
                return false;
            }
        }

        boolean this_present_eyeRightXScale = true && this.isSetEyeRightXScale();
        boolean that_present_eyeRightXScale = true && that.isSetEyeRightXScale();
        if (this_present_eyeRightXScale || that_present_eyeRightXScale) {
            if (!(this_present_eyeRightXScale && that_present_eyeRightXScale)) {
                return false;
            }
            if (!(this.eyeRightXScale == that.eyeRightXScale)) {
                return false;
            }
        }

        boolean this_present_eyeRightYScale = true && this.isSetEyeRightYScale();
        boolean that_present_eyeRightYScale = true && that.isSetEyeRightYScale();
        if (this_present_eyeRightYScale || that_present_eyeRightYScale) {
            if (!(this_present_eyeRightYScale && that_present_eyeRightYScale)) {
                return false;
            }
            if (!(this.eyeRightYScale == that.eyeRightYScale)) {
                return false;
            }
        }

        // Reached only when every field has matching presence and, where present, matching values.
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders instances field by field in id order. For each field the presence bits are compared
     * first, and unset sorts before set because Boolean false orders before true. Only when both
     * sides are set are the values compared, with TBaseHelper.compareTo. The first nonzero result
     * is returned. Example: a with faceX 3 and b with faceX 7 gives a negative result; a with
     * faceX unset and b with it set is negative whatever the numbers are.
     */
    @Override
    public int compareTo(FaceInfo other) {
        // An other whose runtime class differs, such as a subclass, is ordered by class name
        // instead of by fields. A null other throws NullPointerException here.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // The Boolean comparison gives a negative number when this side is unset and other is set,
        // and a positive one in the reverse case.
        lastComparison = Boolean.valueOf(isSetFaceX()).compareTo(Boolean.valueOf(other.isSetFaceX()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Both sides agree on presence by this point, so checking this side alone tells whether
        // both are set.
        if (isSetFaceX()) {
            lastComparison = TBaseHelper.compareTo(this.faceX, other.faceX);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceY()).compareTo(Boolean.valueOf(other.isSetFaceY()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceY()) {
            lastComparison = TBaseHelper.compareTo(this.faceY, other.faceY);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceW()).compareTo(Boolean.valueOf(other.isSetFaceW()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceW()) {
            lastComparison = TBaseHelper.compareTo(this.faceW, other.faceW);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceH()).compareTo(Boolean.valueOf(other.isSetFaceH()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceH()) {
            lastComparison = TBaseHelper.compareTo(this.faceH, other.faceH);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEyeLeftX()).compareTo(Boolean.valueOf(other.isSetEyeLeftX()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEyeLeftX()) {
            lastComparison = TBaseHelper.compareTo(this.eyeLeftX, other.eyeLeftX);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEyeLeftY()).compareTo(Boolean.valueOf(other.isSetEyeLeftY()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEyeLeftY()) {
            lastComparison = TBaseHelper.compareTo(this.eyeLeftY, other.eyeLeftY);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEyeRightX()).compareTo(Boolean.valueOf(other.isSetEyeRightX()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEyeRightX()) {
            lastComparison = TBaseHelper.compareTo(this.eyeRightX, other.eyeRightX);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEyeRightY()).compareTo(Boolean.valueOf(other.isSetEyeRightY()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEyeRightY()) {
            lastComparison = TBaseHelper.compareTo(this.eyeRightY, other.eyeRightY);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGenderResult()).compareTo(Boolean.valueOf(other.isSetGenderResult()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGenderResult()) {
            lastComparison = TBaseHelper.compareTo(this.genderResult, other.genderResult);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGenderScore()).compareTo(Boolean.valueOf(other.isSetGenderScore()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGenderScore()) {
            lastComparison = TBaseHelper.compareTo(this.genderScore, other.genderScore);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAge()).compareTo(Boolean.valueOf(other.isSetAge()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAge()) {
            lastComparison = TBaseHelper.compareTo(this.age, other.age);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetWithGlasses()).compareTo(Boolean.valueOf(other.isSetWithGlasses()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetWithGlasses()) {
            lastComparison = TBaseHelper.compareTo(this.withGlasses, other.withGlasses);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPoseYaw()).compareTo(Boolean.valueOf(other.isSetPoseYaw()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPoseYaw()) {
            lastComparison = TBaseHelper.compareTo(this.poseYaw, other.poseYaw);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPosePitch()).compareTo(Boolean.valueOf(other.isSetPosePitch()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPosePitch()) {
            lastComparison = TBaseHelper.compareTo(this.posePitch, other.posePitch);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPoseRoll()).compareTo(Boolean.valueOf(other.isSetPoseRoll()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPoseRoll()) {
            lastComparison = TBaseHelper.compareTo(this.poseRoll, other.poseRoll);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceXScale()).compareTo(Boolean.valueOf(other.isSetFaceXScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceXScale()) {
            lastComparison = TBaseHelper.compareTo(this.faceXScale, other.faceXScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceYScale()).compareTo(Boolean.valueOf(other.isSetFaceYScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceYScale()) {
            lastComparison = TBaseHelper.compareTo(this.faceYScale, other.faceYScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceWScale()).compareTo(Boolean.valueOf(other.isSetFaceWScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceWScale()) {
            lastComparison = TBaseHelper.compareTo(this.faceWScale, other.faceWScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFaceHScale()).compareTo(Boolean.valueOf(other.isSetFaceHScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFaceHScale()) {
            lastComparison = TBaseHelper.compareTo(this.faceHScale, other.faceHScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEyeLeftXScale()).compareTo(Boolean.valueOf(other.isSetEyeLeftXScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEyeLeftXScale()) {
            lastComparison = TBaseHelper.compareTo(this.eyeLeftXScale, other.eyeLeftXScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEyeLeftYScale()).compareTo(Boolean.valueOf(other.isSetEyeLeftYScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEyeLeftYScale()) {
            lastComparison = TBaseHelper.compareTo(this.eyeLeftYScale, other.eyeLeftYScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEyeRightXScale()).compareTo(Boolean.valueOf(other.isSetEyeRightXScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEyeRightXScale()) {
            lastComparison = TBaseHelper.compareTo(this.eyeRightXScale, other.eyeRightXScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEyeRightYScale()).compareTo(Boolean.valueOf(other.isSetEyeRightYScale()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEyeRightYScale()) {
            lastComparison = TBaseHelper.compareTo(this.eyeRightYScale, other.eyeRightYScale);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // All 23 fields tie on presence and on every set value.
        return 0;
    }

    /**
     * Maps a wire id to its _Fields constant and returns null for any id outside 1 to 23.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Decodes one struct from iprot into this object. Each field header's id selects the target,
     * and the matching read call stores the value and turns on its bit. Headers may arrive in any
     * order, and an id seen twice keeps the later value. The object is not cleared first, so
     * fields missing from the input keep the values and bits they had before; call clear() or use
     * a new instance for a fresh decode.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        // Consumes the struct header. The descriptor it returns is not used.
        iprot.readStructBegin();
        // Runs once per field header and ends only at the stop marker. Input that never sends one
        // keeps the loop reading until the protocol throws.
        while (true) {
            TField field = iprot.readFieldBegin();
            // field.type is the wire type (0 marks the end of the struct), field.id the field id
            if (field.type == TType.STOP) {
                break;
            }
            // A known id that arrives with a different type code is not stored. It goes to TProtocolUtil.skip
            // just like an unknown id, and that field's value and set bit stay as they were.
            switch (field.id) {
            case 1:
                // The type code checked for each id must match the code in that field's descriptor
                // constant. The int fields use 8, the short fields 6 and the double fields 4.
                // Changing only one side makes read() pass the field to TProtocolUtil.skip instead of storing it.
                if (field.type == TType.I32) {
                    // The bit is set only after readI32 succeeds. A TException from the read
                    // leaves both faceX and its bit as they were and ends the whole decode.
                    faceX = iprot.readI32();
                    setFaceXIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 2:
                if (field.type == TType.I32) {
                    faceY = iprot.readI32();
                    setFaceYIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 3:
                if (field.type == TType.I32) {
                    faceW = iprot.readI32();
                    setFaceWIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 4:
                if (field.type == TType.I32) {
                    faceH = iprot.readI32();
                    setFaceHIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 5:
                if (field.type == TType.I32) {
                    eyeLeftX = iprot.readI32();
                    setEyeLeftXIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 6:
                if (field.type == TType.I32) {
                    eyeLeftY = iprot.readI32();
                    setEyeLeftYIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 7:
                if (field.type == TType.I32) {
                    eyeRightX = iprot.readI32();
                    setEyeRightXIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 8:
                if (field.type == TType.I32) {
                    eyeRightY = iprot.readI32();
                    setEyeRightYIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 9:
                if (field.type == TType.I16) {
                    genderResult = iprot.readI16();
                    setGenderResultIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 10:
                if (field.type == TType.I16) {
                    genderScore = iprot.readI16();
                    setGenderScoreIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 11:
                if (field.type == TType.I16) {
                    age = iprot.readI16();
                    setAgeIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 12:
                if (field.type == TType.I16) {
                    withGlasses = iprot.readI16();
                    setWithGlassesIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 13:
                if (field.type == TType.I16) {
                    poseYaw = iprot.readI16();
                    setPoseYawIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 14:
                if (field.type == TType.I16) {
                    posePitch = iprot.readI16();
                    setPosePitchIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 15:
                if (field.type == TType.I16) {
                    poseRoll = iprot.readI16();
                    setPoseRollIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 16:
                if (field.type == TType.DOUBLE) {
                    faceXScale = iprot.readDouble();
                    setFaceXScaleIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 17:
                if (field.type == TType.DOUBLE) {
                    faceYScale = iprot.readDouble();
                    setFaceYScaleIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 18:
                if (field.type == TType.DOUBLE) {
                    faceWScale = iprot.readDouble();
                    setFaceWScaleIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 19:
                if (field.type == TType.DOUBLE) {
                    faceHScale = iprot.readDouble();
                    setFaceHScaleIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 20:
                if (field.type == TType.DOUBLE) {
                    eyeLeftXScale = iprot.readDouble();
                    setEyeLeftXScaleIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 21:
                if (field.type == TType.DOUBLE) {
                    eyeLeftYScale = iprot.readDouble();
                    setEyeLeftYScaleIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 22:
                if (field.type == TType.DOUBLE) {
                    eyeRightXScale = iprot.readDouble();
                    setEyeRightXScaleIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 23:
                if (field.type == TType.DOUBLE) {
                    eyeRightYScale = iprot.readDouble();
                    setEyeRightYScaleIsSet(true);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            // Ids outside 1 to 23, such as 0 or 24, are consumed whole, whatever their type, so
            // the stream stays positioned at the next field header.
            default:
                TProtocolUtil.skip(iprot, field.type);
                break;
            }
            // Closes every field, including skipped ones, before the next header is read.
            iprot.readFieldEnd();
        }
        // Closes the struct after the stop marker. validate() runs last, once every received field
        // has been stored.
        iprot.readStructEnd();
        validate();
    }

    /**
     * Encodes this object onto oprot. Only fields whose bit is on are written, each as header,
     * value and field end, in ascending id order, then a stop marker. A field explicitly set to 0
     * is still written, while an unset one holding 5 is left out, so a decoder using read() on a
     * fresh object ends up with the same presence bits. Example: with only faceX=10 and age=30
     * set, two fields with ids 1 and 11 go out, then the stop.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (isSetFaceX()) {
            oprot.writeFieldBegin(FACE_X_FIELD_DESC);
            oprot.writeI32(this.faceX);
            oprot.writeFieldEnd();
        }
        if (isSetFaceY()) {
            oprot.writeFieldBegin(FACE_Y_FIELD_DESC);
            oprot.writeI32(this.faceY);
            oprot.writeFieldEnd();
        }
        if (isSetFaceW()) {
            oprot.writeFieldBegin(FACE_W_FIELD_DESC);
            oprot.writeI32(this.faceW);
            oprot.writeFieldEnd();
        }
        if (isSetFaceH()) {
            oprot.writeFieldBegin(FACE_H_FIELD_DESC);
            oprot.writeI32(this.faceH);
            oprot.writeFieldEnd();
        }
        if (isSetEyeLeftX()) {
            oprot.writeFieldBegin(EYE_LEFT_X_FIELD_DESC);
            oprot.writeI32(this.eyeLeftX);
            oprot.writeFieldEnd();
        }
        if (isSetEyeLeftY()) {
            oprot.writeFieldBegin(EYE_LEFT_Y_FIELD_DESC);
            oprot.writeI32(this.eyeLeftY);
            oprot.writeFieldEnd();
        }
        if (isSetEyeRightX()) {
            oprot.writeFieldBegin(EYE_RIGHT_X_FIELD_DESC);
            oprot.writeI32(this.eyeRightX);
            oprot.writeFieldEnd();
        }
        if (isSetEyeRightY()) {
            oprot.writeFieldBegin(EYE_RIGHT_Y_FIELD_DESC);
            oprot.writeI32(this.eyeRightY);
            oprot.writeFieldEnd();
        }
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
        if (isSetWithGlasses()) {
            oprot.writeFieldBegin(WITH_GLASSES_FIELD_DESC);
            oprot.writeI16(this.withGlasses);
            oprot.writeFieldEnd();
        }
        if (isSetPoseYaw()) {
            oprot.writeFieldBegin(POSE_YAW_FIELD_DESC);
            oprot.writeI16(this.poseYaw);
            oprot.writeFieldEnd();
        }
        if (isSetPosePitch()) {
            oprot.writeFieldBegin(POSE_PITCH_FIELD_DESC);
            oprot.writeI16(this.posePitch);
            oprot.writeFieldEnd();
        }
        if (isSetPoseRoll()) {
            oprot.writeFieldBegin(POSE_ROLL_FIELD_DESC);
            oprot.writeI16(this.poseRoll);
            oprot.writeFieldEnd();
        }
        if (isSetFaceXScale()) {
            oprot.writeFieldBegin(FACE_XSCALE_FIELD_DESC);
            oprot.writeDouble(this.faceXScale);
            oprot.writeFieldEnd();
        }
        if (isSetFaceYScale()) {
            oprot.writeFieldBegin(FACE_YSCALE_FIELD_DESC);
            oprot.writeDouble(this.faceYScale);
            oprot.writeFieldEnd();
        }
        if (isSetFaceWScale()) {
            oprot.writeFieldBegin(FACE_WSCALE_FIELD_DESC);
            oprot.writeDouble(this.faceWScale);
            oprot.writeFieldEnd();
        }
        if (isSetFaceHScale()) {
            oprot.writeFieldBegin(FACE_HSCALE_FIELD_DESC);
            oprot.writeDouble(this.faceHScale);
            oprot.writeFieldEnd();
        }
        if (isSetEyeLeftXScale()) {
            oprot.writeFieldBegin(EYE_LEFT_XSCALE_FIELD_DESC);
            oprot.writeDouble(this.eyeLeftXScale);
            oprot.writeFieldEnd();
        }
        if (isSetEyeLeftYScale()) {
            oprot.writeFieldBegin(EYE_LEFT_YSCALE_FIELD_DESC);
            oprot.writeDouble(this.eyeLeftYScale);
            oprot.writeFieldEnd();
        }
        if (isSetEyeRightXScale()) {
            oprot.writeFieldBegin(EYE_RIGHT_XSCALE_FIELD_DESC);
            oprot.writeDouble(this.eyeRightXScale);
            oprot.writeFieldEnd();
        }
        if (isSetEyeRightYScale()) {
            oprot.writeFieldBegin(EYE_RIGHT_YSCALE_FIELD_DESC);
            oprot.writeDouble(this.eyeRightYScale);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the field loop in read(). Without it, a reader would take
        // the following bytes as another field header.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only set fields, in id order, as name:value pairs separated by a comma and a space.
     * Example: with faceX 10 and age 30 set, the result is FaceInfo(faceX:10, age:30); with
     * nothing set it is FaceInfo().
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FaceInfo(");
        boolean first = true;

        if (isSetFaceX()) {
            sb.append("faceX:");
            sb.append(this.faceX);
            first = false;
        }
        if (isSetFaceY()) {
            // The first flag adds the separator only once something has been printed, so whichever
            // field turns out to be first, not necessarily faceX, gets no leading comma.
            if (!first) sb.append(", ");
            sb.append("faceY:");
            sb.append(this.faceY);
            first = false;
        }
        if (isSetFaceW()) {
            if (!first) sb.append(", ");
            sb.append("faceW:");
            sb.append(this.faceW);
            first = false;
        }
        if (isSetFaceH()) {
            if (!first) sb.append(", ");
            sb.append("faceH:");
            sb.append(this.faceH);
            first = false;
        }
        if (isSetEyeLeftX()) {
            if (!first) sb.append(", ");
            sb.append("eyeLeftX:");
            sb.append(this.eyeLeftX);
            first = false;
        }
        if (isSetEyeLeftY()) {
            if (!first) sb.append(", ");
            sb.append("eyeLeftY:");
            sb.append(this.eyeLeftY);
            first = false;
        }
        if (isSetEyeRightX()) {
            if (!first) sb.append(", ");
            sb.append("eyeRightX:");
            sb.append(this.eyeRightX);
            first = false;
        }
        if (isSetEyeRightY()) {
            if (!first) sb.append(", ");
            sb.append("eyeRightY:");
            sb.append(this.eyeRightY);
            first = false;
        }
        if (isSetGenderResult()) {
            if (!first) sb.append(", ");
            sb.append("genderResult:");
            sb.append(this.genderResult);
            first = false;
        }
        if (isSetGenderScore()) {
            if (!first) sb.append(", ");
            sb.append("genderScore:");
            sb.append(this.genderScore);
            first = false;
        }
        if (isSetAge()) {
            if (!first) sb.append(", ");
            sb.append("age:");
            sb.append(this.age);
            first = false;
        }
        if (isSetWithGlasses()) {
            if (!first) sb.append(", ");
            sb.append("withGlasses:");
            sb.append(this.withGlasses);
            first = false;
        }
        if (isSetPoseYaw()) {
            if (!first) sb.append(", ");
            sb.append("poseYaw:");
            sb.append(this.poseYaw);
            first = false;
        }
        if (isSetPosePitch()) {
            if (!first) sb.append(", ");
            sb.append("posePitch:");
            sb.append(this.posePitch);
            first = false;
        }
        if (isSetPoseRoll()) {
            if (!first) sb.append(", ");
            sb.append("poseRoll:");
            sb.append(this.poseRoll);
            first = false;
        }
        if (isSetFaceXScale()) {
            if (!first) sb.append(", ");
            sb.append("faceXScale:");
            // Doubles are appended in Java's default text form, so 0.5 prints as 0.5 and a whole
            // number such as 1 prints as 1.0.
            sb.append(this.faceXScale);
            first = false;
        }
        if (isSetFaceYScale()) {
            if (!first) sb.append(", ");
            sb.append("faceYScale:");
            sb.append(this.faceYScale);
            first = false;
        }
        if (isSetFaceWScale()) {
            if (!first) sb.append(", ");
            sb.append("faceWScale:");
            sb.append(this.faceWScale);
            first = false;
        }
        if (isSetFaceHScale()) {
            if (!first) sb.append(", ");
            sb.append("faceHScale:");
            sb.append(this.faceHScale);
            first = false;
        }
        if (isSetEyeLeftXScale()) {
            if (!first) sb.append(", ");
            sb.append("eyeLeftXScale:");
            sb.append(this.eyeLeftXScale);
            first = false;
        }
        if (isSetEyeLeftYScale()) {
            if (!first) sb.append(", ");
            sb.append("eyeLeftYScale:");
            sb.append(this.eyeLeftYScale);
            first = false;
        }
        if (isSetEyeRightXScale()) {
            if (!first) sb.append(", ");
            sb.append("eyeRightXScale:");
            sb.append(this.eyeRightXScale);
            first = false;
        }
        if (isSetEyeRightYScale()) {
            if (!first) sb.append(", ");
            sb.append("eyeRightYScale:");
            sb.append(this.eyeRightYScale);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

    /**
     * Names each field by its wire id and its name, so generic code such as metaDataMap,
     * getFieldValue, setFieldValue and isSet can address a field without a per-field method. The
     * constants are declared in id order, so each ordinal plus one equals the id, and EnumMap and
     * EnumSet iteration follow that order.
     */
    public enum _Fields
            implements TFieldIdEnum {
        FACE_X((short) 1, "faceX"),
        FACE_Y((short) 2, "faceY"),
        FACE_W((short) 3, "faceW"),
        FACE_H((short) 4, "faceH"),
        EYE_LEFT_X((short) 5, "eyeLeftX"),
        EYE_LEFT_Y((short) 6, "eyeLeftY"),
        EYE_RIGHT_X((short) 7, "eyeRightX"),
        EYE_RIGHT_Y((short) 8, "eyeRightY"),
        GENDER_RESULT((short) 9, "genderResult"),
        GENDER_SCORE((short) 10, "genderScore"),
        AGE((short) 11, "age"),
        WITH_GLASSES((short) 12, "withGlasses"),
        POSE_YAW((short) 13, "poseYaw"),
        POSE_PITCH((short) 14, "posePitch"),
        POSE_ROLL((short) 15, "poseRoll"),
        FACE_XSCALE((short) 16, "faceXScale"),
        FACE_YSCALE((short) 17, "faceYScale"),
        FACE_WSCALE((short) 18, "faceWScale"),
        FACE_HSCALE((short) 19, "faceHScale"),
        EYE_LEFT_XSCALE((short) 20, "eyeLeftXScale"),
        EYE_LEFT_YSCALE((short) 21, "eyeLeftYScale"),
        EYE_RIGHT_XSCALE((short) 22, "eyeRightXScale"),
        EYE_RIGHT_YSCALE((short) 23, "eyeRightYScale");

        /**
         * Name-to-constant index, filled once by the static block below and read by findByName.
         */
        private static final Map<String, _Fields> byName = new HashMap();

        static {
            // Keys are the field names exactly as in the descriptors, for example faceXScale.
            // Lookups are case-sensitive, so facexscale finds nothing.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Wire id stored as a short, equal to the id in the field's descriptor and the case number
         * in read().
         */
        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }


        /**
         * Switch from id to constant. Any id outside 1 to 23, including 0 and negatives, returns
         * null rather than throwing.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return FACE_X;
                case 2:
                    return FACE_Y;
                case 3:
                    return FACE_W;
                case 4:
                    return FACE_H;
                case 5:
                    return EYE_LEFT_X;
                case 6:
                    return EYE_LEFT_Y;
                case 7:
                    return EYE_RIGHT_X;
                case 8:
                    return EYE_RIGHT_Y;
                case 9:
                    return GENDER_RESULT;
                case 10:
                    return GENDER_SCORE;
                case 11:
                    return AGE;
                case 12:
                    return WITH_GLASSES;
                case 13:
                    return POSE_YAW;
                case 14:
                    return POSE_PITCH;
                case 15:
                    return POSE_ROLL;
                case 16:
                    return FACE_XSCALE;
                case 17:
                    return FACE_YSCALE;
                case 18:
                    return FACE_WSCALE;
                case 19:
                    return FACE_HSCALE;
                case 20:
                    return EYE_LEFT_XSCALE;
                case 21:
                    return EYE_LEFT_YSCALE;
                case 22:
                    return EYE_RIGHT_XSCALE;
                case 23:
                    return EYE_RIGHT_YSCALE;
            }
            return null;
        }

        /**
         * Same lookup as findByThriftId, but an unknown id throws. For example, 24 gives an
         * IllegalArgumentException with the message Field 24 doesn't exist!
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Returns null for any name not in byName, and also for a null name.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * The id that read() switches on and write() emits for this field.
         */
        public short getThriftFieldId() {
            return _thriftId;
        }

        /**
         * The same name used as the byName key and in the matching wire descriptor and metadata
         * entry.
         */
        public String getFieldName() {
            return _fieldName;
        }
    }
}
