/*
 * Holds two strings, peopleId and peopleName, and moves them to and from an Apache Thrift protocol
 * as struct fields 1 and 2. read fills the fields from the stream and then calls validate. write
 * calls validate first and then emits both fields. validate throws TProtocolException unless both
 * strings are non-null. A field counts as set exactly when it is non-null, so clear, the unset
 * methods and setXIsSet(false) all just store null. The _Fields enum maps ids and names to fields
 * for the generic setFieldValue, getFieldValue and isSet, and the static initializer registers
 * both fields as REQUIRED strings in metaDataMap.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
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

/**
 * The type parameters bind compareTo and the generic field methods to this class and its own
 * _Fields enum.
 */
public class SetPeopleNameOperation implements Serializable, Cloneable, TBase<SetPeopleNameOperation, SetPeopleNameOperation._Fields> {
   private static final TStruct STRUCT_DESC = new TStruct("SetPeopleNameOperation");
   /**
    * Ids 1 and 2 here must match the case labels in read and the ids given to _Fields; write emits
    * exactly these two descriptors.
    */
   private static final TField PEOPLE_ID_FIELD_DESC = new TField("peopleId", TType.STRING, (short)1);
   private static final TField PEOPLE_NAME_FIELD_DESC = new TField("peopleName", TType.STRING, (short)2);
   /**
    * Null means unset for both fields, and no separate isset flags exist.
    */
   private String peopleId;
   private String peopleName;
   /**
    * Keyed by _Fields, filled once by the static initializer and read-only afterwards.
    */
   public static final Map<SetPeopleNameOperation._Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

   public SetPeopleNameOperation() {
   }

   /**
    * Stores the arguments as given, with no null check, so a null argument only surfaces as a
    * TProtocolException when validate runs, for example inside write.
    */
   public SetPeopleNameOperation(String peopleId, String peopleName) {
      this();
      this.peopleId = peopleId;
      this.peopleName = peopleName;
   }

   /**
    * Strings are immutable, so sharing the references gives an independent copy. other must not be
    * null.
    */
   public SetPeopleNameOperation(SetPeopleNameOperation other) {
      if (other.isSetPeopleId()) {
         this.peopleId = other.peopleId;
      }

      if (other.isSetPeopleName()) {
         this.peopleName = other.peopleName;
      }

   }

   /**
    * The copy is made through the copy constructor, so fields unset here stay unset in the result.
    */
   @Override
   public SetPeopleNameOperation deepCopy() {
      return new SetPeopleNameOperation(this);
   }

   /**
    * Leaves the object in the state the no-argument constructor creates, which validate rejects.
    */
   public void clear() {
      this.peopleId = null;
      this.peopleName = null;
   }

   public String getPeopleId() {
      return this.peopleId;
   }

   public SetPeopleNameOperation setPeopleId(String peopleId) {
      this.peopleId = peopleId;
      return this;
   }

   public void unsetPeopleId() {
      this.peopleId = null;
   }

   public boolean isSetPeopleId() {
      return this.peopleId != null;
   }

   /**
    * Passing true does nothing, because a field only becomes set when a non-null value is stored.
    */
   public void setPeopleIdIsSet(boolean value) {
      if (!value) {
         this.peopleId = null;
      }

   }

   public String getPeopleName() {
      return this.peopleName;
   }

   public SetPeopleNameOperation setPeopleName(String peopleName) {
      this.peopleName = peopleName;
      return this;
   }

   public void unsetPeopleName() {
      this.peopleName = null;
   }

   public boolean isSetPeopleName() {
      return this.peopleName != null;
   }

   public void setPeopleNameIsSet(boolean value) {
      if (!value) {
         this.peopleName = null;
      }

   }

   /**
    * A null value unsets the field. A value that is not a String throws ClassCastException, and a
    * null field makes the switch throw NullPointerException.
    */
   public void setFieldValue(SetPeopleNameOperation._Fields field, Object value) {
      switch(field) {
      case PEOPLE_ID:
         if (value == null) {
            this.unsetPeopleId();
         } else {
            this.setPeopleId((String)value);
         }
         break;
      case PEOPLE_NAME:
         if (value == null) {
            this.unsetPeopleName();
         } else {
            this.setPeopleName((String)value);
         }
      }

   }

   /**
    * Returns null for an unset field. A null field makes the switch throw NullPointerException,
    * whereas isSet checks for null and throws IllegalArgumentException.
    */
   public Object getFieldValue(SetPeopleNameOperation._Fields field) {
      switch(field) {
      case PEOPLE_ID:
         return this.getPeopleId();
      case PEOPLE_NAME:
         return this.getPeopleName();
      default:
         throw new IllegalStateException();
      }
   }

   public boolean isSet(SetPeopleNameOperation._Fields field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case PEOPLE_ID:
            return this.isSetPeopleId();
         case PEOPLE_NAME:
            return this.isSetPeopleName();
         default:
            throw new IllegalStateException();
         }
      }
   }

   @Override
   public boolean equals(Object that) {
      // Null and objects of any other type compare unequal.
      return that != null && that instanceof SetPeopleNameOperation?this.equals((SetPeopleNameOperation)that):false;
   }

   /**
    * Each field must be unset on both sides, or set on both sides and equal by String.equals. For
    * example, peopleId "a" with no name equals another object with peopleId "a" and no name, but
    * not one whose peopleName is "x".
    */
   public boolean equals(SetPeopleNameOperation that) {
      if(that == null) {
         return false;
      } else {
         boolean this_present_peopleId = this.isSetPeopleId();
         boolean that_present_peopleId = that.isSetPeopleId();
         if(this_present_peopleId || that_present_peopleId) {
            if(!this_present_peopleId || !that_present_peopleId) {
               return false;
            }

            if(!this.peopleId.equals(that.peopleId)) {
               return false;
            }
         }

         boolean this_present_peopleName = this.isSetPeopleName();
         boolean that_present_peopleName = that.isSetPeopleName();
         if(this_present_peopleName || that_present_peopleName) {
            if(!this_present_peopleName || !that_present_peopleName) {
               return false;
            }

            if(!this.peopleName.equals(that.peopleName)) {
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
    * Instances of a different class are ordered by class name. Within this class an unset field
    * sorts before a set one, and set values are compared with TBaseHelper.compareTo. peopleId decides before
    * peopleName. other must not be null.
    */
   public int compareTo(SetPeopleNameOperation other) {
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         // Boolean false sorts before true. If this peopleId is unset and other's is set,
         // false.compareTo(true) is negative and that value is returned at once.
         lastComparison = Boolean.valueOf(this.isSetPeopleId()).compareTo(Boolean.valueOf(other.isSetPeopleId()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetPeopleId()) {
               lastComparison = TBaseHelper.compareTo(this.peopleId, other.peopleId);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetPeopleName()).compareTo(Boolean.valueOf(other.isSetPeopleName()));
            if(lastComparison != 0) {
               return lastComparison;
            } else {
               if(this.isSetPeopleName()) {
                  lastComparison = TBaseHelper.compareTo(this.peopleName, other.peopleName);
                  if(lastComparison != 0) {
                     return lastComparison;
                  }
               }

               return 0;
            }
         }
      }
   }

   /**
    * Returns null for any id other than 1 or 2.
    */
   public SetPeopleNameOperation._Fields fieldForId(int fieldId) {
      return SetPeopleNameOperation._Fields.findByThriftId(fieldId);
   }

   /**
    * Nothing is cleared first, so fields absent from the input keep their earlier values. A field
    * id other than 1 or 2, or a known id whose schemeField.type is not 11, goes to TProtocolUtil.skip and is not
    * stored.
    */
   public void read(TProtocol iprot) throws org.apache.thrift.TException {
      iprot.readStructBegin();

      while(true) {
         TField schemeField = iprot.readFieldBegin();
         // A schemeField.type of 0 ends the loop. validate runs only then, so input missing either
         // field throws after the whole struct has been consumed.
         if(schemeField.type == TType.STOP) {
            iprot.readStructEnd();
            this.validate();
            return;
         }

         switch(schemeField.id) {
         case 1:
            if(schemeField.type == TType.STRING) {
               // A repeated field id overwrites the earlier value, so the last occurrence in the
               // stream wins.
               this.peopleId = iprot.readString();
            } else {
               TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
         case 2:
            if(schemeField.type == TType.STRING) {
               this.peopleName = iprot.readString();
            } else {
               TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
         default:
            TProtocolUtil.skip(iprot, schemeField.type);
         }

         // readFieldEnd runs for skipped and stored fields alike, which keeps the protocol's field
         // framing balanced.
         iprot.readFieldEnd();
      }
   }

   public void write(TProtocol oprot) throws org.apache.thrift.TException {
      // Validation happens before writeStructBegin, so a missing field throws without emitting
      // anything.
      this.validate();
      oprot.writeStructBegin(STRUCT_DESC);
      if(this.peopleId != null) {
         oprot.writeFieldBegin(PEOPLE_ID_FIELD_DESC);
         oprot.writeString(this.peopleId);
         oprot.writeFieldEnd();
      }

      if(this.peopleName != null) {
         oprot.writeFieldBegin(PEOPLE_NAME_FIELD_DESC);
         oprot.writeString(this.peopleName);
         oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   /**
    * Unset fields print as the word null. This text is also embedded in validate's exception
    * messages.
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("SetPeopleNameOperation(");
      sb.append("peopleId:");
      if(this.peopleId == null) {
         sb.append("null");
      } else {
         sb.append(this.peopleId);
      }

      sb.append(", ");

      sb.append("peopleName:");
      if(this.peopleName == null) {
         sb.append("null");
      } else {
         sb.append(this.peopleName);
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * peopleId is checked first, so when both fields are missing the message names only peopleId.
    */
   public void validate() throws org.apache.thrift.protocol.TProtocolException {
      if(this.peopleId == null) {
         throw new org.apache.thrift.protocol.TProtocolException("Required field \'peopleId\' was not present! Struct: " + this.toString());
      } else if(this.peopleName == null) {
         throw new org.apache.thrift.protocol.TProtocolException("Required field \'peopleName\' was not present! Struct: " + this.toString());
      }
   }

   static {
      // The map is wrapped as unmodifiable before it is published and passed to FieldMetaData.addStructMetaDataMap.
      EnumMap tmpMap = new EnumMap(SetPeopleNameOperation._Fields.class);
      // Both entries are declared REQUIRED with STRING values, which matches what validate
      // enforces.
      tmpMap.put(SetPeopleNameOperation._Fields.PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("peopleId", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(SetPeopleNameOperation._Fields.PEOPLE_NAME, new org.apache.thrift.meta_data.FieldMetaData("peopleName", org.apache.thrift.TFieldRequirementType.REQUIRED, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(SetPeopleNameOperation.class, metaDataMap);
   }

   public static enum _Fields implements TFieldIdEnum {
      PEOPLE_ID((short)1, "peopleId"),
      PEOPLE_NAME((short)2, "peopleName");

      /**
       * Filled by the enum's static block, which runs after all constants exist. findByName
       * returns null for an unknown name.
       */
      private static final Map<String, SetPeopleNameOperation._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      public static SetPeopleNameOperation._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return PEOPLE_ID;
         case 2:
            return PEOPLE_NAME;
         default:
            return null;
         }
      }

      /**
       * For example, findByThriftIdOrThrow(3) throws IllegalArgumentException with the message
       * Field 3 doesn't exist!
       */
      public static SetPeopleNameOperation._Fields findByThriftIdOrThrow(int fieldId) {
         SetPeopleNameOperation._Fields fields = findByThriftId(fieldId);
         if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
         } else {
            return fields;
         }
      }

      public static SetPeopleNameOperation._Fields findByName(String name) {
         return (SetPeopleNameOperation._Fields)byName.get(name);
      }

      private _Fields(short thriftId, String fieldName) {
         this._thriftId = thriftId;
         this._fieldName = fieldName;
      }

      /**
       * Returns the wire id, 1 or 2, that read and write use for this field.
       */
      public short getThriftFieldId() {
         return this._thriftId;
      }

      public String getFieldName() {
         return this._fieldName;
      }

      static {
         for (SetPeopleNameOperation._Fields field : EnumSet.allOf(SetPeopleNameOperation._Fields.class)) {
            byName.put(field.getFieldName(), field);
         }

      }
   }
}
