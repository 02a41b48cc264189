/*
 * Carries an optional target people id and an optional list of people id strings, and moves them
 * to and from an Apache Thrift protocol as struct fields 1 and 2; the second field is encoded as a
 * list of strings. read replaces each field it finds. write emits only the non-null fields.
 * validate checks nothing, so any mix of set and unset fields can be written and read back. A
 * field is set exactly when it is non-null. The list can be grown with addToRejectPeopleIds or
 * replaced whole with setRejectPeopleIds. The _Fields enum maps ids and names for the generic
 * accessors, and the static initializer registers both fields as OPTIONAL in metaDataMap.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The type parameters bind compareTo and the generic field methods to this class and its _Fields
 * enum.
 */
public class SetRejectPeopleOperation implements Serializable, Cloneable, TBase<SetRejectPeopleOperation, SetRejectPeopleOperation._Fields> {
   private static final TStruct STRUCT_DESC = new TStruct("SetRejectPeopleOperation");
   private static final TField TARGET_PEOPLE_ID_FIELD_DESC = new TField("targetPeopleId", TType.STRING, (short)1);
   /**
    * Declared as TType.LIST. write adds STRING as the element type in the list header, and read
    * pulls each element with readString.
    */
   private static final TField REJECT_PEOPLE_IDS_FIELD_DESC = new TField("rejectPeopleIds", TType.LIST, (short)2);
   private String targetPeopleId;
   /**
    * Null means unset. An empty list counts as set and is written as a list header with size 0.
    */
   private List<String> rejectPeopleIds;
   /**
    * Keyed by _Fields, filled once by the static initializer and read-only afterwards.
    */
   public static final Map<SetRejectPeopleOperation._Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

   public SetRejectPeopleOperation() {
   }

   /**
    * The list is rebuilt element by element into a new ArrayList, so adding to or removing from
    * the copy leaves other's list untouched. The String elements are shared, and because strings
    * are immutable the copy is still independent. other must not be null.
    */
   public SetRejectPeopleOperation(SetRejectPeopleOperation other) {
      if (other.isSetTargetPeopleId()) {
         this.targetPeopleId = other.targetPeopleId;
      }

      if (other.isSetRejectPeopleIds()) {
         ArrayList<String> __this__rejectPeopleIds = new ArrayList();

         for (String other_element : other.rejectPeopleIds) {
            __this__rejectPeopleIds.add(other_element);
         }

         this.rejectPeopleIds = __this__rejectPeopleIds;
      }

   }

   /**
    * The copy is made through the copy constructor, so the result owns a separate list.
    */
   @Override
   public SetRejectPeopleOperation deepCopy() {
      return new SetRejectPeopleOperation(this);
   }

   /**
    * After clearing, write still succeeds, because validate checks nothing, and it emits a struct
    * with no fields.
    */
   public void clear() {
      this.targetPeopleId = null;
      this.rejectPeopleIds = null;
   }

   public String getTargetPeopleId() {
      return this.targetPeopleId;
   }

   public SetRejectPeopleOperation setTargetPeopleId(String targetPeopleId) {
      this.targetPeopleId = targetPeopleId;
      return this;
   }

   public void unsetTargetPeopleId() {
      this.targetPeopleId = null;
   }

   public boolean isSetTargetPeopleId() {
      return this.targetPeopleId != null;
   }

   /**
    * Passing true does nothing, because the field only becomes set when a non-null value is
    * stored.
    */
   public void setTargetPeopleIdIsSet(boolean value) {
      if (!value) {
         this.targetPeopleId = null;
      }

   }

   /**
    * Returns 0 both for an unset list and for an empty one, so use isSetRejectPeopleIds to tell
    * them apart.
    */
   public int getRejectPeopleIdsSize() {
      return this.rejectPeopleIds == null?0:this.rejectPeopleIds.size();
   }

   /**
    * Returns null rather than an empty iterator when the list is unset, so callers must check
    * before iterating.
    */
   public Iterator<String> getRejectPeopleIdsIterator() {
      return this.rejectPeopleIds == null?null:this.rejectPeopleIds.iterator();
   }

   /**
    * Creates an ArrayList on first use, so adding to an unset field makes it set. Duplicates are
    * kept, and elements stay in the order they were added.
    */
   public void addToRejectPeopleIds(String elem) {
      if(this.rejectPeopleIds == null) {
         this.rejectPeopleIds = new ArrayList();
      }

      this.rejectPeopleIds.add(elem);
   }

   /**
    * Returns the held list itself, not a copy, so changes made through it change this object.
    */
   public List<String> getRejectPeopleIds() {
      return this.rejectPeopleIds;
   }

   /**
    * Stores the caller's list without copying it. Later changes to that list show up here and in
    * what write emits.
    */
   public SetRejectPeopleOperation setRejectPeopleIds(List<String> rejectPeopleIds) {
      this.rejectPeopleIds = rejectPeopleIds;
      return this;
   }

   public void unsetRejectPeopleIds() {
      this.rejectPeopleIds = null;
   }

   public boolean isSetRejectPeopleIds() {
      return this.rejectPeopleIds != null;
   }

   /**
    * Passing true does nothing; the list only becomes set when a non-null list is stored.
    */
   public void setRejectPeopleIdsIsSet(boolean value) {
      if (!value) {
         this.rejectPeopleIds = null;
      }

   }

   /**
    * A null value unsets the field. The list is stored through a raw List cast, so element types
    * are not checked here; a non-String element surfaces as ClassCastException when write iterates
    * the list.
    */
   public void setFieldValue(SetRejectPeopleOperation._Fields field, Object value) {
      switch(field) {
      case TARGET_PEOPLE_ID:
         if (value == null) {
            this.unsetTargetPeopleId();
         } else {
            this.setTargetPeopleId((String)value);
         }
         break;
      case REJECT_PEOPLE_IDS:
         if (value == null) {
            this.unsetRejectPeopleIds();
         } else {
            this.setRejectPeopleIds((List)value);
         }
      }

   }

   /**
    * Returns null for an unset field. For REJECT_PEOPLE_IDS it returns the held list itself.
    */
   public Object getFieldValue(SetRejectPeopleOperation._Fields field) {
      switch(field) {
      case TARGET_PEOPLE_ID:
         return this.getTargetPeopleId();
      case REJECT_PEOPLE_IDS:
         return this.getRejectPeopleIds();
      default:
         throw new IllegalStateException();
      }
   }

   public boolean isSet(SetRejectPeopleOperation._Fields field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case TARGET_PEOPLE_ID:
            return this.isSetTargetPeopleId();
         case REJECT_PEOPLE_IDS:
            return this.isSetRejectPeopleIds();
         default:
            throw new IllegalStateException();
         }
      }
   }

   @Override
   public boolean equals(Object that) {
      // Null and objects of any other type compare unequal.
      return that != null && that instanceof SetRejectPeopleOperation?this.equals((SetRejectPeopleOperation)that):false;
   }

   /**
    * Lists are compared with List.equals, so order and duplicates matter: [a, b] does not equal
    * [b, a]. An unset list also differs from an empty one, because only one side is set.
    */
   public boolean equals(SetRejectPeopleOperation that) {
      if(that == null) {
         return false;
      } else {
         boolean this_present_targetPeopleId = this.isSetTargetPeopleId();
         boolean that_present_targetPeopleId = that.isSetTargetPeopleId();
         if(this_present_targetPeopleId || that_present_targetPeopleId) {
            if(!this_present_targetPeopleId || !that_present_targetPeopleId) {
               return false;
            }

            if(!this.targetPeopleId.equals(that.targetPeopleId)) {
               return false;
            }
         }

         boolean this_present_rejectPeopleIds = this.isSetRejectPeopleIds();
         boolean that_present_rejectPeopleIds = that.isSetRejectPeopleIds();
         if(this_present_rejectPeopleIds || that_present_rejectPeopleIds) {
            if(!this_present_rejectPeopleIds || !that_present_rejectPeopleIds) {
               return false;
            }

            if(!this.rejectPeopleIds.equals(that.rejectPeopleIds)) {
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
    * Different classes are ordered by class name, and an unset field sorts before a set one.
    * targetPeopleId decides before rejectPeopleIds, and set values are compared with TBaseHelper.compareTo. other
    * must not be null.
    */
   public int compareTo(SetRejectPeopleOperation other) {
      if(!this.getClass().equals(other.getClass())) {
         return this.getClass().getName().compareTo(other.getClass().getName());
      } else {
         int lastComparison = 0;
         // Boolean false sorts before true. If this targetPeopleId is unset and other's is set,
         // false.compareTo(true) is negative and is returned at once.
         lastComparison = Boolean.valueOf(this.isSetTargetPeopleId()).compareTo(Boolean.valueOf(other.isSetTargetPeopleId()));
         if(lastComparison != 0) {
            return lastComparison;
         } else {
            if(this.isSetTargetPeopleId()) {
               lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.targetPeopleId, other.targetPeopleId);
               if(lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = Boolean.valueOf(this.isSetRejectPeopleIds()).compareTo(Boolean.valueOf(other.isSetRejectPeopleIds()));
            if(lastComparison != 0) {
               return lastComparison;
            } else {
               if(this.isSetRejectPeopleIds()) {
                  lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.rejectPeopleIds, other.rejectPeopleIds);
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
   public SetRejectPeopleOperation._Fields fieldForId(int fieldId) {
      return SetRejectPeopleOperation._Fields.findByThriftId(fieldId);
   }

   /**
    * Nothing is cleared first, so fields absent from the input keep their earlier values. An
    * unknown id, or a known id whose schemeField.type does not match the declared type, goes to TProtocolUtil.skip
    * and is not stored.
    */
   public void read(TProtocol iprot) throws TException {
      iprot.readStructBegin();

      while(true) {
         TField schemeField = iprot.readFieldBegin();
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
               this.targetPeopleId = iprot.readString();
            } else {
               TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
         case 2:
            if(schemeField.type == TType.LIST) {
               org.apache.thrift.protocol.TList _list18 = iprot.readListBegin();
               // The list is presized from the header's element count and replaces any list
               // already held, instead of appending to it.
               this.rejectPeopleIds = new ArrayList(_list18.size);

               // The loop makes exactly one readString call per element in the header; for a size
               // of 3, three strings are read before readListEnd.
               for(int _i19 = 0; _i19 < _list18.size; ++_i19) {
                  String _elem20 = iprot.readString();
                  this.rejectPeopleIds.add(_elem20);
               }

               iprot.readListEnd();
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

   public void write(TProtocol oprot) throws TException {
      // validate is empty, so write never rejects. Unset fields are simply left out of the output.
      this.validate();
      oprot.writeStructBegin(STRUCT_DESC);
      if(this.targetPeopleId != null && this.isSetTargetPeopleId()) {
         oprot.writeFieldBegin(TARGET_PEOPLE_ID_FIELD_DESC);
         oprot.writeString(this.targetPeopleId);
         oprot.writeFieldEnd();
      }

      if(this.rejectPeopleIds != null && this.isSetRejectPeopleIds()) {
         oprot.writeFieldBegin(REJECT_PEOPLE_IDS_FIELD_DESC);
         // The header records the list's current size, so the list must not change between this
         // call and the loop below; otherwise the element count written would not match the
         // header.
         oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, this.rejectPeopleIds.size()));

         for (String _iter21 : this.rejectPeopleIds) {
            oprot.writeString(_iter21);
         }

         oprot.writeListEnd();
         oprot.writeFieldEnd();
      }

      oprot.writeFieldStop();
      oprot.writeStructEnd();
   }

   /**
    * Unset fields are left out, and first places the separator only between two printed fields.
    * With only rejectPeopleIds set to [a, b], the result is
    * SetRejectPeopleOperation(rejectPeopleIds:[a, b]). With nothing set, it is
    * SetRejectPeopleOperation().
    */
   public String toString() {
      StringBuilder sb = new StringBuilder("SetRejectPeopleOperation(");
      boolean first = true;
      if(this.isSetTargetPeopleId()) {
         sb.append("targetPeopleId:");
         if(this.targetPeopleId == null) {
            sb.append("null");
         } else {
            sb.append(this.targetPeopleId);
         }

         first = false;
      }

      if(this.isSetRejectPeopleIds()) {
         if(!first) {
            sb.append(", ");
         }

         sb.append("rejectPeopleIds:");
         if(this.rejectPeopleIds == null) {
            sb.append("null");
         } else {
            sb.append(this.rejectPeopleIds);
         }
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Checks nothing, in line with both fields being OPTIONAL in metaDataMap, so read and write
    * accept any combination of set and unset fields.
    */
   public void validate() {
   }

   static {
      // The map is wrapped as unmodifiable before it is published and passed to FieldMetaData.addStructMetaDataMap.
      EnumMap tmpMap = new EnumMap(SetRejectPeopleOperation._Fields.class);
      tmpMap.put(SetRejectPeopleOperation._Fields.TARGET_PEOPLE_ID, new org.apache.thrift.meta_data.FieldMetaData("targetPeopleId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      // ListMetaData describes the field as a list whose elements are STRING values.
      tmpMap.put(SetRejectPeopleOperation._Fields.REJECT_PEOPLE_IDS, new org.apache.thrift.meta_data.FieldMetaData("rejectPeopleIds", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(SetRejectPeopleOperation.class, metaDataMap);
   }

   public static enum _Fields implements TFieldIdEnum {
      TARGET_PEOPLE_ID((short)1, "targetPeopleId"),
      REJECT_PEOPLE_IDS((short)2, "rejectPeopleIds");

      /**
       * Filled by the enum's static block after all constants exist. findByName returns null for a
       * name it does not hold.
       */
      private static final Map<String, SetRejectPeopleOperation._Fields> byName = new HashMap();
      private final short _thriftId;
      private final String _fieldName;

      public static SetRejectPeopleOperation._Fields findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return TARGET_PEOPLE_ID;
         case 2:
            return REJECT_PEOPLE_IDS;
         default:
            return null;
         }
      }

      /**
       * For example, findByThriftIdOrThrow(5) throws IllegalArgumentException with the message
       * Field 5 doesn't exist!
       */
      public static SetRejectPeopleOperation._Fields findByThriftIdOrThrow(int fieldId) {
         SetRejectPeopleOperation._Fields fields = findByThriftId(fieldId);
         if(fields == null) {
            throw new IllegalArgumentException("Field " + fieldId + " doesn\'t exist!");
         } else {
            return fields;
         }
      }

      public static SetRejectPeopleOperation._Fields findByName(String name) {
         return (SetRejectPeopleOperation._Fields)byName.get(name);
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
         for (SetRejectPeopleOperation._Fields field : EnumSet.allOf(SetRejectPeopleOperation._Fields.class)) {
            byName.put(field.getFieldName(), field);
         }

      }
   }
}
