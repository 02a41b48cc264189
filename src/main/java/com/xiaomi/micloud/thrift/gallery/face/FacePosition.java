/*
 * Keeps sixteen optional numeric values, eight int and eight double, each paired with a presence
 * bit in one shared BitSet, and moves them to and from an Apache Thrift TProtocol stream. Every
 * typed setter stores a value and raises its bit, while the unset and IsSet methods change only
 * the bit, and read fills values and bits from the stream field by field. write, equals, compareTo
 * and toString consult the bits first, so a field whose bit is clear is left out of output and
 * comparisons whatever number it holds. The nested _Fields enum maps Thrift ids and names to
 * fields for the generic setFieldValue, getFieldValue and isSet accessors. A static block
 * registers per-field metadata when the class loads.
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

/**
 * Implementing TBase lets generic Thrift code read, write, deep-copy and compare instances through
 * _Fields without knowing the concrete fields.
 */
public class FacePosition
implements Serializable, Cloneable, TBase<FacePosition, FacePosition._Fields>
{
  /**
   * Each constant is the index of one presence bit in __isset_bit_vector and equals the field's
   * Thrift id minus one, e.g. faceWScale has id 11 and bit 10. The constants are declared
   * alphabetically, not by index. Every index must stay distinct: two fields sharing an index
   * would let setting or unsetting one change the other's presence.
   */
  private static final int __EYELEFTXSCALE_ISSET_ID = 12;
  private static final int __EYELEFTX_ISSET_ID = 4;
  private static final int __EYELEFTYSCALE_ISSET_ID = 13;
  private static final int __EYELEFTY_ISSET_ID = 5;
  private static final int __EYERIGHTXSCALE_ISSET_ID = 14;
  private static final int __EYERIGHTX_ISSET_ID = 6;
  private static final int __EYERIGHTYSCALE_ISSET_ID = 15;
  private static final int __EYERIGHTY_ISSET_ID = 7;
  private static final int __FACEHSCALE_ISSET_ID = 11;
  private static final int __FACEH_ISSET_ID = 2;
  private static final int __FACEWSCALE_ISSET_ID = 10;
  private static final int __FACEW_ISSET_ID = 3;
  private static final int __FACEXSCALE_ISSET_ID = 8;
  private static final int __FACEX_ISSET_ID = 0;
  private static final int __FACEYSCALE_ISSET_ID = 9;
  private static final int __FACEY_ISSET_ID = 1;
  /**
   * Struct descriptor handed to writeStructBegin at the start of write; read ignores the struct
   * header it finds and does not check a name.
   */
  private static final TStruct STRUCT_DESC = new TStruct("FacePosition");
  /**
   * Each descriptor carries the name, wire type and id written before a value in write. read
   * dispatches on the id alone and then checks the type, so an id or type changed here without the
   * matching case in read would make read skip the value this class itself wrote.
   */
  private static final TField FACE_X_FIELD_DESC = new TField("faceX", TType.I32, (short)1);
  private static final TField FACE_Y_FIELD_DESC = new TField("faceY", TType.I32, (short)2);
  private static final TField FACE_H_FIELD_DESC = new TField("faceH", TType.I32, (short)3);
  private static final TField FACE_W_FIELD_DESC = new TField("faceW", TType.I32, (short)4);
  private static final TField EYE_LEFT_X_FIELD_DESC = new TField("eyeLeftX", TType.I32, (short)5);
  private static final TField EYE_LEFT_Y_FIELD_DESC = new TField("eyeLeftY", TType.I32, (short)6);
  private static final TField EYE_RIGHT_X_FIELD_DESC = new TField("eyeRightX", TType.I32, (short)7);
  private static final TField EYE_RIGHT_Y_FIELD_DESC = new TField("eyeRightY", TType.I32, (short)8);
  /**
   * Ids 9 to 16 carry doubles and ids 1 to 8 carry ints; write pairs each descriptor with
   * writeDouble or writeI32 to match.
   */
  private static final TField FACE_XSCALE_FIELD_DESC = new TField("faceXScale", TType.DOUBLE, (short)9);
  private static final TField FACE_YSCALE_FIELD_DESC = new TField("faceYScale", TType.DOUBLE, (short)10);
  private static final TField FACE_WSCALE_FIELD_DESC = new TField("faceWScale", TType.DOUBLE, (short)11);
  private static final TField FACE_HSCALE_FIELD_DESC = new TField("faceHScale", TType.DOUBLE, (short)12);
  private static final TField EYE_LEFT_XSCALE_FIELD_DESC = new TField("eyeLeftXScale", TType.DOUBLE, (short)13);
  private static final TField EYE_LEFT_YSCALE_FIELD_DESC = new TField("eyeLeftYScale", TType.DOUBLE, (short)14);
  private static final TField EYE_RIGHT_XSCALE_FIELD_DESC = new TField("eyeRightXScale", TType.DOUBLE, (short)15);
  private static final TField EYE_RIGHT_YSCALE_FIELD_DESC = new TField("eyeRightYScale", TType.DOUBLE, (short)16);
  
  /**
   * Presence flags for all sixteen fields, shared by every setter, unset, IsSet and isSet method
   * and copied by the copy constructor. A new BitSet starts with every bit clear, so a fresh
   * instance reports no field as set and write emits an empty struct.
   */
  private BitSet __isset_bit_vector = new BitSet(16);
  
  /**
   * The stored int defaults to 0, which cannot be told apart from a sent 0 unless the presence bit
   * is checked; equals, compareTo, write and toString look at the bit first.
   */
  private int faceX;
  private int faceY;
  private int faceH;
  private int faceW;
  private int eyeLeftX;
  private int eyeLeftY;
  private int eyeRightX;
  private int eyeRightY;
  /**
   * Doubles default to 0.0; no setter or read path checks their range, so negative, infinite or
   * NaN values are stored as given.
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
   * Read-only map from each _Fields constant to its name, requirement and value type, assigned
   * once by the static block at the end of the class.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  
  /**
   * Leaves every value at 0 or 0.0 and every presence bit clear.
   */
  public FacePosition() {}
  
  /**
   * Copies the presence bits and all sixteen values, including values of fields whose bit is
   * clear, so the copy equals other and its getters return the same numbers. Passing null throws
   * NullPointerException at the first access to other.
   */
  public FacePosition(FacePosition other) {
    // On a freshly built BitSet the clear changes nothing; together with the or it leaves exactly
    // other's bits set.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    faceX = other.faceX; faceY = other.faceY; faceH = other.faceH; faceW = other.faceW; eyeLeftX = other.eyeLeftX; eyeLeftY = other.eyeLeftY; eyeRightX = other.eyeRightX; eyeRightY = other.eyeRightY; faceXScale = other.faceXScale; faceYScale = other.faceYScale; faceWScale = other.faceWScale; faceHScale = other.faceHScale; eyeLeftXScale = other.eyeLeftXScale; eyeLeftYScale = other.eyeLeftYScale; eyeRightXScale = other.eyeRightXScale; eyeRightYScale = other.eyeRightYScale;
  }
  
  /**
   * All state is primitive or a per-instance BitSet filled by the copy constructor, so the result
   * shares nothing mutable with this instance and can be changed independently.
   */
  public FacePosition deepCopy()
  {
    return new FacePosition(this);
  }
  
  /**
   * Clears every presence bit and zeros every value, so afterwards the object equals a new
   * FacePosition() and toString yields FacePosition().
   */
  public void clear()
  {
    setFaceXIsSet(false);faceX = 0;setFaceYIsSet(false);faceY = 0;setFaceHIsSet(false);faceH = 0;setFaceWIsSet(false);faceW = 0;setEyeLeftXIsSet(false);eyeLeftX = 0;setEyeLeftYIsSet(false);eyeLeftY = 0;setEyeRightXIsSet(false);eyeRightX = 0;setEyeRightYIsSet(false);eyeRightY = 0;setFaceXScaleIsSet(false);faceXScale = 0.0D;setFaceYScaleIsSet(false);faceYScale = 0.0D;setFaceWScaleIsSet(false);faceWScale = 0.0D;setFaceHScaleIsSet(false);faceHScale = 0.0D;setEyeLeftXScaleIsSet(false);eyeLeftXScale = 0.0D;setEyeLeftYScaleIsSet(false);eyeLeftYScale = 0.0D;setEyeRightXScaleIsSet(false);eyeRightXScale = 0.0D;setEyeRightYScaleIsSet(false);eyeRightYScale = 0.0D;
  }
  
  /**
   * Returns the stored number whether or not faceX is set; a 0 here can mean an explicit 0 or an
   * absent field, so callers check isSetFaceX to tell them apart.
   */
  public int getFaceX() {
    return faceX; }
  
  /**
   * Stores the value and raises its bit, then returns this so calls chain, e.g. new
   * FacePosition().setFaceX(10).setFaceY(20) yields an object with exactly faceX and faceY set.
   */
  public FacePosition setFaceX(int faceX) {
    this.faceX = faceX;
    setFaceXIsSet(true);
    return this;
  }
  
  /**
   * Only clears the bit; the number stays, so after setFaceX(5) and unsetFaceX() getFaceX() still
   * returns 5 while isSetFaceX() is false and write omits the field.
   */
  public void unsetFaceX()
  {
    __isset_bit_vector.clear(__FACEX_ISSET_ID);
  }
  
  public boolean isSetFaceX()
  {
    return __isset_bit_vector.get(__FACEX_ISSET_ID);
  }
  
  /**
   * Changes the bit without touching the value; setFaceXIsSet(true) on a new object marks faceX
   * present with its default 0, so write then sends faceX as 0.
   */
  public void setFaceXIsSet(boolean value)
  {
    __isset_bit_vector.set(__FACEX_ISSET_ID, value);
  }
  
  public int getFaceY() {
    return faceY; }
  
  public FacePosition setFaceY(int faceY) {
    this.faceY = faceY;
    setFaceYIsSet(true);
    return this;
  }
  
  public void unsetFaceY()
  {
    __isset_bit_vector.clear(__FACEY_ISSET_ID);
  }
  
  public boolean isSetFaceY()
  {
    return __isset_bit_vector.get(__FACEY_ISSET_ID);
  }
  
  public void setFaceYIsSet(boolean value)
  {
    __isset_bit_vector.set(__FACEY_ISSET_ID, value);
  }
  
  /**
   * faceH comes before faceW in both id and bit (id 3, bit 2 versus id 4, bit 3), while the scale
   * pair puts faceWScale at id 11 ahead of faceHScale at id 12; code that maps ids to fields must
   * follow each field's own constants rather than a name pattern.
   */
  public int getFaceH() {
    return faceH; }
  
  public FacePosition setFaceH(int faceH) {
    this.faceH = faceH;
    setFaceHIsSet(true);
    return this;
  }
  
  public void unsetFaceH()
  {
    __isset_bit_vector.clear(__FACEH_ISSET_ID);
  }
  
  public boolean isSetFaceH()
  {
    return __isset_bit_vector.get(__FACEH_ISSET_ID);
  }
  
  public void setFaceHIsSet(boolean value)
  {
    __isset_bit_vector.set(__FACEH_ISSET_ID, value);
  }
  
  public int getFaceW() {
    return faceW; }
  
  public FacePosition setFaceW(int faceW) {
    this.faceW = faceW;
    setFaceWIsSet(true);
    return this;
  }
  
  public void unsetFaceW()
  {
    __isset_bit_vector.clear(__FACEW_ISSET_ID);
  }
  
  public boolean isSetFaceW()
  {
    return __isset_bit_vector.get(__FACEW_ISSET_ID);
  }
  
  public void setFaceWIsSet(boolean value)
  {
    __isset_bit_vector.set(__FACEW_ISSET_ID, value);
  }
  
  public int getEyeLeftX() {
    return eyeLeftX; }
  
  public FacePosition setEyeLeftX(int eyeLeftX) {
    this.eyeLeftX = eyeLeftX;
    setEyeLeftXIsSet(true);
    return this;
  }
  
  public void unsetEyeLeftX()
  {
    __isset_bit_vector.clear(__EYELEFTX_ISSET_ID);
  }
  
  public boolean isSetEyeLeftX()
  {
    return __isset_bit_vector.get(__EYELEFTX_ISSET_ID);
  }
  
  public void setEyeLeftXIsSet(boolean value)
  {
    __isset_bit_vector.set(__EYELEFTX_ISSET_ID, value);
  }
  
  public int getEyeLeftY() {
    return eyeLeftY; }
  
  public FacePosition setEyeLeftY(int eyeLeftY) {
    this.eyeLeftY = eyeLeftY;
    setEyeLeftYIsSet(true);
    return this;
  }
  
  public void unsetEyeLeftY()
  {
    __isset_bit_vector.clear(__EYELEFTY_ISSET_ID);
  }
  
  public boolean isSetEyeLeftY()
  {
    return __isset_bit_vector.get(__EYELEFTY_ISSET_ID);
  }
  
  public void setEyeLeftYIsSet(boolean value)
  {
    __isset_bit_vector.set(__EYELEFTY_ISSET_ID, value);
  }
  
  public int getEyeRightX() {
    return eyeRightX; }
  
  public FacePosition setEyeRightX(int eyeRightX) {
    this.eyeRightX = eyeRightX;
    setEyeRightXIsSet(true);
    return this;
  }
  
  public void unsetEyeRightX()
  {
    __isset_bit_vector.clear(__EYERIGHTX_ISSET_ID);
  }
  
  public boolean isSetEyeRightX()
  {
    return __isset_bit_vector.get(__EYERIGHTX_ISSET_ID);
  }
  
  public void setEyeRightXIsSet(boolean value)
  {
    __isset_bit_vector.set(__EYERIGHTX_ISSET_ID, value);
  }
  
  public int getEyeRightY() {
    return eyeRightY; }
  
  public FacePosition setEyeRightY(int eyeRightY) {
    this.eyeRightY = eyeRightY;
    setEyeRightYIsSet(true);
    return this;
  }
  
  public void unsetEyeRightY()
  {
    __isset_bit_vector.clear(__EYERIGHTY_ISSET_ID);
  }
  
  public boolean isSetEyeRightY()
  {
    return __isset_bit_vector.get(__EYERIGHTY_ISSET_ID);
  }
  
  public void setEyeRightYIsSet(boolean value)
  {
    __isset_bit_vector.set(__EYERIGHTY_ISSET_ID, value);
  }
  
  /**
   * Same contract as the int accessors: the value is returned even when unset, and the setter
   * below raises bit 8 for id 9.
   */
  public double getFaceXScale() {
    return faceXScale; }
  
  public FacePosition setFaceXScale(double faceXScale) {
    this.faceXScale = faceXScale;
    setFaceXScaleIsSet(true);
    return this;
  }
  
  public void unsetFaceXScale()
  {
    __isset_bit_vector.clear(__FACEXSCALE_ISSET_ID);
  }
  
  public boolean isSetFaceXScale()
  {
    return __isset_bit_vector.get(__FACEXSCALE_ISSET_ID);
  }
  
  public void setFaceXScaleIsSet(boolean value)
  {
    __isset_bit_vector.set(__FACEXSCALE_ISSET_ID, value);
  }
  
  public double getFaceYScale() {
    return faceYScale; }
  
  public FacePosition setFaceYScale(double faceYScale) {
    this.faceYScale = faceYScale;
    setFaceYScaleIsSet(true);
    return this;
  }
  
  public void unsetFaceYScale()
  {
    __isset_bit_vector.clear(__FACEYSCALE_ISSET_ID);
  }
  
  public boolean isSetFaceYScale()
  {
    return __isset_bit_vector.get(__FACEYSCALE_ISSET_ID);
  }
  
  public void setFaceYScaleIsSet(boolean value)
  {
    __isset_bit_vector.set(__FACEYSCALE_ISSET_ID, value);
  }
  
  public double getFaceWScale() {
    return faceWScale; }
  
  public FacePosition setFaceWScale(double faceWScale) {
    this.faceWScale = faceWScale;
    setFaceWScaleIsSet(true);
    return this;
  }
  
  public void unsetFaceWScale()
  {
    __isset_bit_vector.clear(__FACEWSCALE_ISSET_ID);
  }
  
  public boolean isSetFaceWScale()
  {
    return __isset_bit_vector.get(__FACEWSCALE_ISSET_ID);
  }
  
  public void setFaceWScaleIsSet(boolean value)
  {
    __isset_bit_vector.set(__FACEWSCALE_ISSET_ID, value);
  }
  
  public double getFaceHScale() {
    return faceHScale; }
  
  public FacePosition setFaceHScale(double faceHScale) {
    this.faceHScale = faceHScale;
    setFaceHScaleIsSet(true);
    return this;
  }
  
  public void unsetFaceHScale()
  {
    __isset_bit_vector.clear(__FACEHSCALE_ISSET_ID);
  }
  
  public boolean isSetFaceHScale()
  {
    return __isset_bit_vector.get(__FACEHSCALE_ISSET_ID);
  }
  
  public void setFaceHScaleIsSet(boolean value)
  {
    __isset_bit_vector.set(__FACEHSCALE_ISSET_ID, value);
  }
  
  public double getEyeLeftXScale() {
    return eyeLeftXScale; }
  
  public FacePosition setEyeLeftXScale(double eyeLeftXScale) {
    this.eyeLeftXScale = eyeLeftXScale;
    setEyeLeftXScaleIsSet(true);
    return this;
  }
  
  public void unsetEyeLeftXScale()
  {
    __isset_bit_vector.clear(__EYELEFTXSCALE_ISSET_ID);
  }
  
  public boolean isSetEyeLeftXScale()
  {
    return __isset_bit_vector.get(__EYELEFTXSCALE_ISSET_ID);
  }
  
  public void setEyeLeftXScaleIsSet(boolean value)
  {
    __isset_bit_vector.set(__EYELEFTXSCALE_ISSET_ID, value);
  }
  
  public double getEyeLeftYScale() {
    return eyeLeftYScale; }
  
  public FacePosition setEyeLeftYScale(double eyeLeftYScale) {
    this.eyeLeftYScale = eyeLeftYScale;
    setEyeLeftYScaleIsSet(true);
    return this;
  }
  
  public void unsetEyeLeftYScale()
  {
    __isset_bit_vector.clear(__EYELEFTYSCALE_ISSET_ID);
  }
  
  public boolean isSetEyeLeftYScale()
  {
    return __isset_bit_vector.get(__EYELEFTYSCALE_ISSET_ID);
  }
  
  public void setEyeLeftYScaleIsSet(boolean value)
  {
    __isset_bit_vector.set(__EYELEFTYSCALE_ISSET_ID, value);
  }
  
  public double getEyeRightXScale() {
    return eyeRightXScale; }
  
  public FacePosition setEyeRightXScale(double eyeRightXScale) {
    this.eyeRightXScale = eyeRightXScale;
    setEyeRightXScaleIsSet(true);
    return this;
  }
  
  public void unsetEyeRightXScale()
  {
    __isset_bit_vector.clear(__EYERIGHTXSCALE_ISSET_ID);
  }
  
  public boolean isSetEyeRightXScale()
  {
    return __isset_bit_vector.get(__EYERIGHTXSCALE_ISSET_ID);
  }
  
  public void setEyeRightXScaleIsSet(boolean value)
  {
    __isset_bit_vector.set(__EYERIGHTXSCALE_ISSET_ID, value);
  }
  
  public double getEyeRightYScale() {
    return eyeRightYScale; }
  
  public FacePosition setEyeRightYScale(double eyeRightYScale) {
    this.eyeRightYScale = eyeRightYScale;
    setEyeRightYScaleIsSet(true);
    return this;
  }
  
  public void unsetEyeRightYScale()
  {
    __isset_bit_vector.clear(__EYERIGHTYSCALE_ISSET_ID);
  }
  
  public boolean isSetEyeRightYScale()
  {
    return __isset_bit_vector.get(__EYERIGHTYSCALE_ISSET_ID);
  }
  
  public void setEyeRightYScaleIsSet(boolean value)
  {
    __isset_bit_vector.set(__EYERIGHTYSCALE_ISSET_ID, value);
  }
  
  /**
   * Generic setter used through _Fields: a non-null value is unboxed and passed to the typed
   * setter, which raises the bit, and null clears only the bit. A null field throws
   * NullPointerException from the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case FACE_X: 
      // null means absent, so only the bit is cleared and the previous number remains in the
      // field.
      if (value == null) {
        unsetFaceX();
      } else {
        // The cast requires an Integer: passing a Long or Double for an int field throws
        // ClassCastException before anything is stored.
        setFaceX(((Integer)value).intValue());
      }
      
      break;
    
    case FACE_Y: 
      if (value == null) {
        unsetFaceY();
      } else {
        setFaceY(((Integer)value).intValue());
      }
      
      break;
    
    case FACE_H: 
      if (value == null) {
        unsetFaceH();
      } else {
        setFaceH(((Integer)value).intValue());
      }
      
      break;
    
    case FACE_W: 
      if (value == null) {
        unsetFaceW();
      } else {
        setFaceW(((Integer)value).intValue());
      }
      
      break;
    
    case EYE_LEFT_X: 
      if (value == null) {
        unsetEyeLeftX();
      } else {
        setEyeLeftX(((Integer)value).intValue());
      }
      
      break;
    
    case EYE_LEFT_Y: 
      if (value == null) {
        unsetEyeLeftY();
      } else {
        setEyeLeftY(((Integer)value).intValue());
      }
      
      break;
    
    case EYE_RIGHT_X: 
      if (value == null) {
        unsetEyeRightX();
      } else {
        setEyeRightX(((Integer)value).intValue());
      }
      
      break;
    
    case EYE_RIGHT_Y: 
      if (value == null) {
        unsetEyeRightY();
      } else {
        setEyeRightY(((Integer)value).intValue());
      }
      
      break;
    
    case FACE_XSCALE: 
      if (value == null) {
        unsetFaceXScale();
      } else {
        // Double fields require a Double box; an Integer such as 1 throws ClassCastException, so
        // callers pass 1.0 instead.
        setFaceXScale(((Double)value).doubleValue());
      }
      
      break;
    
    case FACE_YSCALE: 
      if (value == null) {
        unsetFaceYScale();
      } else {
        setFaceYScale(((Double)value).doubleValue());
      }
      
      break;
    
    case FACE_WSCALE: 
      if (value == null) {
        unsetFaceWScale();
      } else {
        setFaceWScale(((Double)value).doubleValue());
      }
      
      break;
    
    case FACE_HSCALE: 
      if (value == null) {
        unsetFaceHScale();
      } else {
        setFaceHScale(((Double)value).doubleValue());
      }
      
      break;
    
    case EYE_LEFT_XSCALE: 
      if (value == null) {
        unsetEyeLeftXScale();
      } else {
        setEyeLeftXScale(((Double)value).doubleValue());
      }
      
      break;
    
    case EYE_LEFT_YSCALE: 
      if (value == null) {
        unsetEyeLeftYScale();
      } else {
        setEyeLeftYScale(((Double)value).doubleValue());
      }
      
      break;
    
    case EYE_RIGHT_XSCALE: 
      if (value == null) {
        unsetEyeRightXScale();
      } else {
        setEyeRightXScale(((Double)value).doubleValue());
      }
      
      break;
    
    case EYE_RIGHT_YSCALE: 
      if (value == null) {
        unsetEyeRightYScale();
      } else {
        setEyeRightYScale(((Double)value).doubleValue());
      }
      
      break;
    }
  }
  
  /**
   * Returns the stored value boxed even when the field's bit is clear, so an absent faceX reads
   * back as 0; isSet tells presence. A null field throws NullPointerException from the switch.
   */
  public Object getFieldValue(_Fields field)
  {
    switch (field) {
    case FACE_X: 
      // A new box is created on each call, so results are compared with equals, not ==.
      return new Integer(getFaceX());
    
    case FACE_Y: 
      return new Integer(getFaceY());
    
    case FACE_H: 
      return new Integer(getFaceH());
    
    case FACE_W: 
      return new Integer(getFaceW());
    
    case EYE_LEFT_X: 
      return new Integer(getEyeLeftX());
    
    case EYE_LEFT_Y: 
      return new Integer(getEyeLeftY());
    
    case EYE_RIGHT_X: 
      return new Integer(getEyeRightX());
    
    case EYE_RIGHT_Y: 
      return new Integer(getEyeRightY());
    
    case FACE_XSCALE: 
      return new Double(getFaceXScale());
    
    case FACE_YSCALE: 
      return new Double(getFaceYScale());
    
    case FACE_WSCALE: 
      return new Double(getFaceWScale());
    
    case FACE_HSCALE: 
      return new Double(getFaceHScale());
    
    case EYE_LEFT_XSCALE: 
      return new Double(getEyeLeftXScale());
    
    case EYE_LEFT_YSCALE: 
      return new Double(getEyeLeftYScale());
    
    case EYE_RIGHT_XSCALE: 
      return new Double(getEyeRightXScale());
    
    case EYE_RIGHT_YSCALE: 
      return new Double(getEyeRightYScale());
    }
    
    // Reached only if _Fields has a constant with no case above; every current constant returns
    // earlier.
    throw new IllegalStateException();
  }
  
  /**
   * Generic presence check that hands each field to its typed isSet method.
   */
  public boolean isSet(_Fields field)
  {
    // null is rejected with IllegalArgumentException here, before the switch, unlike getFieldValue
    // and setFieldValue.
    if (field == null) {
      throw new IllegalArgumentException();
    }
    
    switch (field) {
    case FACE_X: 
      return isSetFaceX();
    
    case FACE_Y: 
      return isSetFaceY();
    
    case FACE_H: 
      return isSetFaceH();
    
    case FACE_W: 
      return isSetFaceW();
    
    case EYE_LEFT_X: 
      return isSetEyeLeftX();
    
    case EYE_LEFT_Y: 
      return isSetEyeLeftY();
    
    case EYE_RIGHT_X: 
      return isSetEyeRightX();
    
    case EYE_RIGHT_Y: 
      return isSetEyeRightY();
    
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
   * Anything that is not a FacePosition, including null, is unequal; otherwise the typed overload
   * decides.
   */
  public boolean equals(Object that)
  {
    if ((that == null) || 
      (!(that instanceof FacePosition))) {
      return false;
    }
    return equals((FacePosition)that);
  }
  
  /**
   * Two instances are equal when each of the sixteen fields is either unset in both or set in both
   * with the same number; the number held by an unset field is never compared.
   */
  public boolean equals(FacePosition that)
  {
    if (that == null) {
      return false;
    }
    
    boolean this_present_faceX = isSetFaceX();
    boolean that_present_faceX = that.isSetFaceX();
    // For each field: both unset skips the field, one set and one unset returns false, and both
    // set compares values. Example: this has faceX unset holding 5 and that has faceX unset
    // holding 9, so faceX is skipped; had that held faceX set to 5, the method would return false
    // at the presence test.
    if ((this_present_faceX) || (that_present_faceX)) {
      if ((!this_present_faceX) || (!that_present_faceX))
        return false;
      if (faceX != that.faceX)
        return false;
    }
    boolean this_present_faceY = isSetFaceY();
    boolean that_present_faceY = that.isSetFaceY();
    if ((this_present_faceY) || (that_present_faceY)) {
      if ((!this_present_faceY) || (!that_present_faceY))
        return false;
      if (faceY != that.faceY)
        return false;
    }
    boolean this_present_faceH = isSetFaceH();
    boolean that_present_faceH = that.isSetFaceH();
    if ((this_present_faceH) || (that_present_faceH)) {
      if ((!this_present_faceH) || (!that_present_faceH))
        return false;
      if (faceH != that.faceH)
        return false;
    }
    boolean this_present_faceW = isSetFaceW();
    boolean that_present_faceW = that.isSetFaceW();
    if ((this_present_faceW) || (that_present_faceW)) {
      if ((!this_present_faceW) || (!that_present_faceW))
        return false;
      if (faceW != that.faceW)
        return false;
    }
    boolean this_present_eyeLeftX = isSetEyeLeftX();
    boolean that_present_eyeLeftX = that.isSetEyeLeftX();
    if ((this_present_eyeLeftX) || (that_present_eyeLeftX)) {
      if ((!this_present_eyeLeftX) || (!that_present_eyeLeftX))
        return false;
      if (eyeLeftX != that.eyeLeftX)
        return false;
    }
    boolean this_present_eyeLeftY = isSetEyeLeftY();
    boolean that_present_eyeLeftY = that.isSetEyeLeftY();
    if ((this_present_eyeLeftY) || (that_present_eyeLeftY)) {
      if ((!this_present_eyeLeftY) || (!that_present_eyeLeftY))
        return false;
      if (eyeLeftY != that.eyeLeftY)
        return false;
    }
    boolean this_present_eyeRightX = isSetEyeRightX();
    boolean that_present_eyeRightX = that.isSetEyeRightX();
    if ((this_present_eyeRightX) || (that_present_eyeRightX)) {
      if ((!this_present_eyeRightX) || (!that_present_eyeRightX))
        return false;
      if (eyeRightX != that.eyeRightX)
        return false;
    }
    boolean this_present_eyeRightY = isSetEyeRightY();
    boolean that_present_eyeRightY = that.isSetEyeRightY();
    if ((this_present_eyeRightY) || (that_present_eyeRightY)) {
      if ((!this_present_eyeRightY) || (!that_present_eyeRightY))
        return false;
      if (eyeRightY != that.eyeRightY)
        return false;
    }
    boolean this_present_faceXScale = isSetFaceXScale();
    boolean that_present_faceXScale = that.isSetFaceXScale();
    if ((this_present_faceXScale) || (that_present_faceXScale)) {
      if ((!this_present_faceXScale) || (!that_present_faceXScale))
        return false;
      // Doubles use !=, so 0.0 and -0.0 count as equal and a set NaN on both sides makes the
      // objects unequal.
      if (faceXScale != that.faceXScale)
        return false;
    }
    boolean this_present_faceYScale = isSetFaceYScale();
    boolean that_present_faceYScale = that.isSetFaceYScale();
    if ((this_present_faceYScale) || (that_present_faceYScale)) {
      if ((!this_present_faceYScale) || (!that_present_faceYScale))
        return false;
      if (faceYScale != that.faceYScale)
        return false;
    }
    boolean this_present_faceWScale = isSetFaceWScale();
    boolean that_present_faceWScale = that.isSetFaceWScale();
    if ((this_present_faceWScale) || (that_present_faceWScale)) {
      if ((!this_present_faceWScale) || (!that_present_faceWScale))
        return false;
      if (faceWScale != that.faceWScale)
        return false;
    }
    boolean this_present_faceHScale = isSetFaceHScale();
    boolean that_present_faceHScale = that.isSetFaceHScale();
    if ((this_present_faceHScale) || (that_present_faceHScale)) {
      if ((!this_present_faceHScale) || (!that_present_faceHScale))
        return false;
      if (faceHScale != that.faceHScale)
        return false;
    }
    boolean this_present_eyeLeftXScale = isSetEyeLeftXScale();
    boolean that_present_eyeLeftXScale = that.isSetEyeLeftXScale();
    if ((this_present_eyeLeftXScale) || (that_present_eyeLeftXScale)) {
      if ((!this_present_eyeLeftXScale) || (!that_present_eyeLeftXScale))
        return false;
      if (eyeLeftXScale != that.eyeLeftXScale)
        return false;
    }
    boolean this_present_eyeLeftYScale = isSetEyeLeftYScale();
    boolean that_present_eyeLeftYScale = that.isSetEyeLeftYScale();
    if ((this_present_eyeLeftYScale) || (that_present_eyeLeftYScale)) {
      if ((!this_present_eyeLeftYScale) || (!that_present_eyeLeftYScale))
        return false;
      if (eyeLeftYScale != that.eyeLeftYScale)
        return false;
    }
    boolean this_present_eyeRightXScale = isSetEyeRightXScale();
    boolean that_present_eyeRightXScale = that.isSetEyeRightXScale();
    if ((this_present_eyeRightXScale) || (that_present_eyeRightXScale)) {
      if ((!this_present_eyeRightXScale) || (!that_present_eyeRightXScale))
        return false;
      if (eyeRightXScale != that.eyeRightXScale)
        return false;
    }
    boolean this_present_eyeRightYScale = isSetEyeRightYScale();
    boolean that_present_eyeRightYScale = that.isSetEyeRightYScale();
    if ((this_present_eyeRightYScale) || (that_present_eyeRightYScale)) {
      if ((!this_present_eyeRightYScale) || (!that_present_eyeRightYScale))
        return false;
      if (eyeRightYScale != that.eyeRightYScale) {
        return false;
      }
    }
    return true;
  }
  

  /**
   * Returns the same value for every instance, so objects that equals treats as equal always share
   * a hash code, whatever their fields hold.
   */
  public int hashCode()
  {
    return 0;
  }
  

  /**
   * Orders field by field in id order 1 to 16, presence first and value second, and returns at the
   * first difference; 0 means every field has the same presence and, where set, the same value. A
   * null other throws NullPointerException at other.getClass().
   */
  public int compareTo(FacePosition other)
  {
    // Differs only when other is a subclass instance; then the class names decide the order,
    // compared as strings.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    int lastComparison = 0;
    FacePosition typedOther = other;
    
    // Boolean.FALSE sorts before TRUE, so an instance missing a field sorts before one that has
    // it: this with faceX unset against other with faceX set gives a negative result without
    // looking at values.
    lastComparison = Boolean.valueOf(isSetFaceX()).compareTo(Boolean.valueOf(typedOther.isSetFaceX()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when both bits are set, so unset fields never affect the order, in
    // line with equals.
    if (isSetFaceX()) {
      lastComparison = TBaseHelper.compareTo(faceX, typedOther.faceX);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceY()).compareTo(Boolean.valueOf(typedOther.isSetFaceY()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceY()) {
      lastComparison = TBaseHelper.compareTo(faceY, typedOther.faceY);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceH()).compareTo(Boolean.valueOf(typedOther.isSetFaceH()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceH()) {
      lastComparison = TBaseHelper.compareTo(faceH, typedOther.faceH);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceW()).compareTo(Boolean.valueOf(typedOther.isSetFaceW()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceW()) {
      lastComparison = TBaseHelper.compareTo(faceW, typedOther.faceW);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEyeLeftX()).compareTo(Boolean.valueOf(typedOther.isSetEyeLeftX()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEyeLeftX()) {
      lastComparison = TBaseHelper.compareTo(eyeLeftX, typedOther.eyeLeftX);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEyeLeftY()).compareTo(Boolean.valueOf(typedOther.isSetEyeLeftY()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEyeLeftY()) {
      lastComparison = TBaseHelper.compareTo(eyeLeftY, typedOther.eyeLeftY);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEyeRightX()).compareTo(Boolean.valueOf(typedOther.isSetEyeRightX()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEyeRightX()) {
      lastComparison = TBaseHelper.compareTo(eyeRightX, typedOther.eyeRightX);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEyeRightY()).compareTo(Boolean.valueOf(typedOther.isSetEyeRightY()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEyeRightY()) {
      lastComparison = TBaseHelper.compareTo(eyeRightY, typedOther.eyeRightY);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceXScale()).compareTo(Boolean.valueOf(typedOther.isSetFaceXScale()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceXScale()) {
      lastComparison = TBaseHelper.compareTo(faceXScale, typedOther.faceXScale);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceYScale()).compareTo(Boolean.valueOf(typedOther.isSetFaceYScale()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceYScale()) {
      lastComparison = TBaseHelper.compareTo(faceYScale, typedOther.faceYScale);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceWScale()).compareTo(Boolean.valueOf(typedOther.isSetFaceWScale()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceWScale()) {
      lastComparison = TBaseHelper.compareTo(faceWScale, typedOther.faceWScale);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFaceHScale()).compareTo(Boolean.valueOf(typedOther.isSetFaceHScale()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFaceHScale()) {
      lastComparison = TBaseHelper.compareTo(faceHScale, typedOther.faceHScale);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEyeLeftXScale()).compareTo(Boolean.valueOf(typedOther.isSetEyeLeftXScale()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEyeLeftXScale()) {
      lastComparison = TBaseHelper.compareTo(eyeLeftXScale, typedOther.eyeLeftXScale);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEyeLeftYScale()).compareTo(Boolean.valueOf(typedOther.isSetEyeLeftYScale()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEyeLeftYScale()) {
      lastComparison = TBaseHelper.compareTo(eyeLeftYScale, typedOther.eyeLeftYScale);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEyeRightXScale()).compareTo(Boolean.valueOf(typedOther.isSetEyeRightXScale()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEyeRightXScale()) {
      lastComparison = TBaseHelper.compareTo(eyeRightXScale, typedOther.eyeRightXScale);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEyeRightYScale()).compareTo(Boolean.valueOf(typedOther.isSetEyeRightYScale()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEyeRightYScale()) {
      lastComparison = TBaseHelper.compareTo(eyeRightYScale, typedOther.eyeRightYScale);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  /**
   * Maps a wire id to its _Fields constant for generic callers; ids outside 1 to 16 give null.
   */
  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }
  
  /**
   * Fills fields from the stream until its STOP marker. Fields absent from the stream keep the
   * value and bit this object already had, so only a new or cleared instance ends up holding
   * exactly the fields present. A duplicate id overwrites the earlier value, and a TException from
   * the protocol leaves the fields read so far in place.
   */
  public void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();
    // Only the STOP field ends the loop; known ids, unknown ids and mismatched types all continue
    // it.
    for (;;) {
      TField field = iprot.readFieldBegin();
      // field.type is the field type, field.id the field id; type 0 marks the end of the struct
      if (field.type == TType.STOP) {
        break;
      }
      // Dispatch uses the numeric id alone; any field name the protocol carries is not consulted.
      switch (field.id) {
      // Each case stores the value and sets its flag only when the type code matches the field's
      // own code: 8 for ids 1–8, 4 for ids 9–16. A mismatched code goes to TProtocolUtil.skip with that code and
      // leaves this field's value and flag as they were.
      case 1: 
        if (field.type == TType.I32) {
          // The value is read before the bit is raised, so if readI32 throws, neither faceX nor
          // its bit changes.
          faceX = iprot.readI32();
          setFaceXIsSet(true);
        }
        else {
          // skip consumes the unexpected value so the next readFieldBegin starts at the following
          // field header; without it the stream position would be wrong for the rest of the
          // struct.
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 2: 
        if (field.type == TType.I32) {
          faceY = iprot.readI32();
          setFaceYIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 3: 
        if (field.type == TType.I32) {
          faceH = iprot.readI32();
          setFaceHIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 4: 
        if (field.type == TType.I32) {
          faceW = iprot.readI32();
          setFaceWIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 5: 
        if (field.type == TType.I32) {
          eyeLeftX = iprot.readI32();
          setEyeLeftXIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 6: 
        if (field.type == TType.I32) {
          eyeLeftY = iprot.readI32();
          setEyeLeftYIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 7: 
        if (field.type == TType.I32) {
          eyeRightX = iprot.readI32();
          setEyeRightXIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 8: 
        if (field.type == TType.I32) {
          eyeRightY = iprot.readI32();
          setEyeRightYIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 9: 
        if (field.type == TType.DOUBLE) {
          faceXScale = iprot.readDouble();
          setFaceXScaleIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 10: 
        if (field.type == TType.DOUBLE) {
          faceYScale = iprot.readDouble();
          setFaceYScaleIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 11: 
        if (field.type == TType.DOUBLE) {
          faceWScale = iprot.readDouble();
          setFaceWScaleIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 12: 
        if (field.type == TType.DOUBLE) {
          faceHScale = iprot.readDouble();
          setFaceHScaleIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 13: 
        if (field.type == TType.DOUBLE) {
          eyeLeftXScale = iprot.readDouble();
          setEyeLeftXScaleIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 14: 
        if (field.type == TType.DOUBLE) {
          eyeLeftYScale = iprot.readDouble();
          setEyeLeftYScaleIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 15: 
        if (field.type == TType.DOUBLE) {
          eyeRightXScale = iprot.readDouble();
          setEyeRightXScaleIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      
      case 16: 
        if (field.type == TType.DOUBLE) {
          eyeRightYScale = iprot.readDouble();
          setEyeRightYScaleIsSet(true);
        }
        else {
          TProtocolUtil.skip(iprot, field.type);
        }
        
        break;
      // An id outside 1 to 16, such as 17, is consumed by its own type and dropped, so extra
      // fields in the input do not stop the read.
      default: 
        TProtocolUtil.skip(iprot, field.type);
      }
      
      // Called after every field, whether it was stored or passed to TProtocolUtil.skip.
      iprot.readFieldEnd();
    }
    

    iprot.readStructEnd();
    // Runs after the whole struct is consumed; with its empty body no field is required, so an
    // empty struct reads as an object with nothing set.
    validate();
  }
  
  /**
   * Emits only fields whose bit is set, in id order 1 to 16, between struct begin and the stop
   * marker. Example: with faceX=10 and faceHScale=0.5 set, the stream holds field 1 as an int,
   * then field 12 as a double, then stop.
   */
  public void write(TProtocol oprot) throws TException
  {
    // Called before any output, so a check added to validate would stop a write before anything
    // reaches the protocol.
    validate();
    
    oprot.writeStructBegin(STRUCT_DESC);
    // A clear bit omits the field entirely rather than writing 0, so the reader's bit also stays
    // clear.
    if (isSetFaceX()) {
      oprot.writeFieldBegin(FACE_X_FIELD_DESC);
      oprot.writeI32(faceX);
      oprot.writeFieldEnd();
    }
    if (isSetFaceY()) {
      oprot.writeFieldBegin(FACE_Y_FIELD_DESC);
      oprot.writeI32(faceY);
      oprot.writeFieldEnd();
    }
    if (isSetFaceH()) {
      oprot.writeFieldBegin(FACE_H_FIELD_DESC);
      oprot.writeI32(faceH);
      oprot.writeFieldEnd();
    }
    if (isSetFaceW()) {
      oprot.writeFieldBegin(FACE_W_FIELD_DESC);
      oprot.writeI32(faceW);
      oprot.writeFieldEnd();
    }
    if (isSetEyeLeftX()) {
      oprot.writeFieldBegin(EYE_LEFT_X_FIELD_DESC);
      oprot.writeI32(eyeLeftX);
      oprot.writeFieldEnd();
    }
    if (isSetEyeLeftY()) {
      oprot.writeFieldBegin(EYE_LEFT_Y_FIELD_DESC);
      oprot.writeI32(eyeLeftY);
      oprot.writeFieldEnd();
    }
    if (isSetEyeRightX()) {
      oprot.writeFieldBegin(EYE_RIGHT_X_FIELD_DESC);
      oprot.writeI32(eyeRightX);
      oprot.writeFieldEnd();
    }
    if (isSetEyeRightY()) {
      oprot.writeFieldBegin(EYE_RIGHT_Y_FIELD_DESC);
      oprot.writeI32(eyeRightY);
      oprot.writeFieldEnd();
    }
    if (isSetFaceXScale()) {
      oprot.writeFieldBegin(FACE_XSCALE_FIELD_DESC);
      oprot.writeDouble(faceXScale);
      oprot.writeFieldEnd();
    }
    if (isSetFaceYScale()) {
      oprot.writeFieldBegin(FACE_YSCALE_FIELD_DESC);
      oprot.writeDouble(faceYScale);
      oprot.writeFieldEnd();
    }
    if (isSetFaceWScale()) {
      oprot.writeFieldBegin(FACE_WSCALE_FIELD_DESC);
      oprot.writeDouble(faceWScale);
      oprot.writeFieldEnd();
    }
    if (isSetFaceHScale()) {
      oprot.writeFieldBegin(FACE_HSCALE_FIELD_DESC);
      oprot.writeDouble(faceHScale);
      oprot.writeFieldEnd();
    }
    if (isSetEyeLeftXScale()) {
      oprot.writeFieldBegin(EYE_LEFT_XSCALE_FIELD_DESC);
      oprot.writeDouble(eyeLeftXScale);
      oprot.writeFieldEnd();
    }
    if (isSetEyeLeftYScale()) {
      oprot.writeFieldBegin(EYE_LEFT_YSCALE_FIELD_DESC);
      oprot.writeDouble(eyeLeftYScale);
      oprot.writeFieldEnd();
    }
    if (isSetEyeRightXScale()) {
      oprot.writeFieldBegin(EYE_RIGHT_XSCALE_FIELD_DESC);
      oprot.writeDouble(eyeRightXScale);
      oprot.writeFieldEnd();
    }
    if (isSetEyeRightYScale()) {
      oprot.writeFieldBegin(EYE_RIGHT_YSCALE_FIELD_DESC);
      oprot.writeDouble(eyeRightYScale);
      oprot.writeFieldEnd();
    }
    // field stop, then struct end
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  /**
   * Lists only set fields in id order, separated by ", ". Example: faceY=3 and faceHScale=0.5 set
   * gives FacePosition(faceY:3, faceHScale:0.5); with nothing set it gives FacePosition().
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("FacePosition(");
    // first stays true until the first set field is appended, so a separator goes only between
    // entries, never before the first.
    boolean first = true;
    
    if (isSetFaceX()) {
      sb.append("faceX:");
      sb.append(faceX);
      first = false;
    }
    if (isSetFaceY()) {
      if (!first) sb.append(", ");
      sb.append("faceY:");
      sb.append(faceY);
      first = false;
    }
    if (isSetFaceH()) {
      if (!first) sb.append(", ");
      sb.append("faceH:");
      sb.append(faceH);
      first = false;
    }
    if (isSetFaceW()) {
      if (!first) sb.append(", ");
      sb.append("faceW:");
      sb.append(faceW);
      first = false;
    }
    if (isSetEyeLeftX()) {
      if (!first) sb.append(", ");
      sb.append("eyeLeftX:");
      sb.append(eyeLeftX);
      first = false;
    }
    if (isSetEyeLeftY()) {
      if (!first) sb.append(", ");
      sb.append("eyeLeftY:");
      sb.append(eyeLeftY);
      first = false;
    }
    if (isSetEyeRightX()) {
      if (!first) sb.append(", ");
      sb.append("eyeRightX:");
      sb.append(eyeRightX);
      first = false;
    }
    if (isSetEyeRightY()) {
      if (!first) sb.append(", ");
      sb.append("eyeRightY:");
      sb.append(eyeRightY);
      first = false;
    }
    if (isSetFaceXScale()) {
      if (!first) sb.append(", ");
      sb.append("faceXScale:");
      sb.append(faceXScale);
      first = false;
    }
    if (isSetFaceYScale()) {
      if (!first) sb.append(", ");
      sb.append("faceYScale:");
      sb.append(faceYScale);
      first = false;
    }
    if (isSetFaceWScale()) {
      if (!first) sb.append(", ");
      sb.append("faceWScale:");
      sb.append(faceWScale);
      first = false;
    }
    if (isSetFaceHScale()) {
      if (!first) sb.append(", ");
      sb.append("faceHScale:");
      sb.append(faceHScale);
      first = false;
    }
    if (isSetEyeLeftXScale()) {
      if (!first) sb.append(", ");
      sb.append("eyeLeftXScale:");
      sb.append(eyeLeftXScale);
      first = false;
    }
    if (isSetEyeLeftYScale()) {
      if (!first) sb.append(", ");
      sb.append("eyeLeftYScale:");
      sb.append(eyeLeftYScale);
      first = false;
    }
    if (isSetEyeRightXScale()) {
      if (!first) sb.append(", ");
      sb.append("eyeRightXScale:");
      sb.append(eyeRightXScale);
      first = false;
    }
    // The last block leaves first alone because no later field needs a separator.
    if (isSetEyeRightYScale()) {
      if (!first) sb.append(", ");
      sb.append("eyeRightYScale:");
      sb.append(eyeRightYScale);
    }
    // The closing parenthesis is appended in every case, including when no field is set.
    sb.append(")");
    return sb.toString();
  }
  /**
   * Has an empty body, so nothing is enforced; read calls it after parsing and write before
   * output, and any check placed here runs at both points.
   */
  public void validate() {}
  
  /**
   * Maps each field to its Thrift id and name; the constants are listed in id order, which EnumMap
   * and EnumSet iteration follow.
   */
  public static enum _Fields implements TFieldIdEnum {
    FACE_X((short)1, "faceX"), 
    FACE_Y((short)2, "faceY"), 
    FACE_H((short)3, "faceH"), 
    FACE_W((short)4, "faceW"), 
    EYE_LEFT_X((short)5, "eyeLeftX"), 
    EYE_LEFT_Y((short)6, "eyeLeftY"), 
    EYE_RIGHT_X((short)7, "eyeRightX"), 
    EYE_RIGHT_Y((short)8, "eyeRightY"), 
    FACE_XSCALE((short)9, "faceXScale"), 
    FACE_YSCALE((short)10, "faceYScale"), 
    FACE_WSCALE((short)11, "faceWScale"), 
    FACE_HSCALE((short)12, "faceHScale"), 
    EYE_LEFT_XSCALE((short)13, "eyeLeftXScale"), 
    EYE_LEFT_YSCALE((short)14, "eyeLeftYScale"), 
    EYE_RIGHT_XSCALE((short)15, "eyeRightXScale"), 
    EYE_RIGHT_YSCALE((short)16, "eyeRightYScale");
    
    /**
     * Name lookup table filled by the static block below; the keys are the exact, case-sensitive
     * names also used in the TField descriptors.
     */
    private static final Map<String, _Fields> byName = new HashMap<>();
    private final short _thriftId;
    private final String _fieldName;
    
    /**
     * Runs after the constants are built and after byName is initialized, because byName is
     * declared above this block; moving the block above the declaration would make put run on a
     * null map.
     */
    static
    {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
    
    /**
     * Switch from wire id to constant; 0, negative ids and ids above 16 return null.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch (fieldId) {
        case 1:  return FACE_X;
        case 2:  return FACE_Y;
        case 3:  return FACE_H;
        case 4:  return FACE_W;
        case 5:  return EYE_LEFT_X;
        case 6:  return EYE_LEFT_Y;
        case 7:  return EYE_RIGHT_X;
        case 8:  return EYE_RIGHT_Y;
        case 9:  return FACE_XSCALE;
        case 10:  return FACE_YSCALE;
        case 11:  return FACE_WSCALE;
        case 12:  return FACE_HSCALE;
        case 13:  return EYE_LEFT_XSCALE;
        case 14:  return EYE_LEFT_YSCALE;
        case 15:  return EYE_RIGHT_XSCALE;
        case 16:  return EYE_RIGHT_YSCALE;
        default:  return null;
      }
    }
    
    /**
     * Same lookup but fails fast: id 17 throws IllegalArgumentException with the message Field 17
     * doesn't exist!.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }
    
    /**
     * Exact match on the field name, e.g. findByName("faceX") gives FACE_X while "facex" or any
     * unknown name gives null.
     */
    public static _Fields findByName(String name) { return (_Fields)byName.get(name); }
    
    /**
     * Stores the id and name each constant was declared with; getThriftFieldId and getFieldName
     * return them unchanged.
     */
    private _Fields(short thriftId, String fieldName)
    {
      _thriftId = thriftId;_fieldName = fieldName;
    }
    
    public short getThriftFieldId() { return _thriftId; }
    
    public String getFieldName() {
      return _fieldName;
    }
  }
  
  /**
   * Builds per-field metadata in _Fields order and wraps it read-only. It then passes the map,
   * together with the class, to org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap once at class load.
   */
  static
  {
    // EnumMap keeps entries in _Fields declaration order, so iterating metaDataMap visits fields
    // by id from 1 to 16.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(_Fields.class);
    
    // Every field is marked OPTIONAL with a plain I32 or DOUBLE value type, consistent with write
    // omitting unset fields and validate requiring nothing.
    tmpMap.put(_Fields.FACE_X, new org.apache.thrift.meta_data.FieldMetaData("faceX", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.FACE_Y, new org.apache.thrift.meta_data.FieldMetaData("faceY", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.FACE_H, new org.apache.thrift.meta_data.FieldMetaData("faceH", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.FACE_W, new org.apache.thrift.meta_data.FieldMetaData("faceW", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.EYE_LEFT_X, new org.apache.thrift.meta_data.FieldMetaData("eyeLeftX", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.EYE_LEFT_Y, new org.apache.thrift.meta_data.FieldMetaData("eyeLeftY", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.EYE_RIGHT_X, new org.apache.thrift.meta_data.FieldMetaData("eyeRightX", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.EYE_RIGHT_Y, new org.apache.thrift.meta_data.FieldMetaData("eyeRightY", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.FACE_XSCALE, new org.apache.thrift.meta_data.FieldMetaData("faceXScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.FACE_YSCALE, new org.apache.thrift.meta_data.FieldMetaData("faceYScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.FACE_WSCALE, new org.apache.thrift.meta_data.FieldMetaData("faceWScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.FACE_HSCALE, new org.apache.thrift.meta_data.FieldMetaData("faceHScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.EYE_LEFT_XSCALE, new org.apache.thrift.meta_data.FieldMetaData("eyeLeftXScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.EYE_LEFT_YSCALE, new org.apache.thrift.meta_data.FieldMetaData("eyeLeftYScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.EYE_RIGHT_XSCALE, new org.apache.thrift.meta_data.FieldMetaData("eyeRightXScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.EYE_RIGHT_YSCALE, new org.apache.thrift.meta_data.FieldMetaData("eyeRightYScale", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // FieldMetaData keeps this map under FacePosition.class, so
    // FieldMetaData.getStructMetaDataMap(FacePosition.class) returns it once the class is
    // initialized.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FacePosition.class, metaDataMap);
  }
}
