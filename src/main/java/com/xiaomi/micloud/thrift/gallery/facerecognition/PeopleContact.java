/*
 * Holds one person's contact details (phone numbers, emails, a map of social network addresses, a
 * birthday, contact addresses, two long ids and a nested PeopleRelationship) and moves them to and
 * from Thrift protocols. Every field is optional. Reference fields count as present when non-null,
 * while the two long ids keep their presence in a two-bit BitSet because a long cannot be null.
 * read and write walk the fields by the numeric ids 1 to 8 declared in the static block and the
 * _Fields enum, and both call validate. equals, compareTo and toString use the same presence
 * checks, so a set field and an unset one never compare equal.
 */
package com.xiaomi.micloud.thrift.gallery.facerecognition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class PeopleContact implements Serializable, Cloneable, TBase<PeopleContact, PeopleContact._Fields> {
    /**
     * Protocol descriptors built in the static block; each TField pairs a wire name, type code and
     * id, and write emits one before each present field's value.
     */
    private static final TStruct STRUCT_DESC;
    private static final TField PHONE_NUMBERS_FIELD_DESC;
    private static final TField EMAILS_FIELD_DESC;
    private static final TField SOCIAL_NETWORK_ADDRS_FIELD_DESC;
    private static final TField BIRTHDAY_FIELD_DESC;
    private static final TField CONTACT_ADDRS_FIELD_DESC;
    private static final TField CONTACT_ID_FIELD_DESC;
    private static final TField MI_USER_ID_FIELD_DESC;
    private static final TField RELATIONSHIP_FIELD_DESC;
    /**
     * Unmodifiable and keyed by enum constant; it is filled once in the static block and
     * registered with FieldMetaData so Thrift can look up this struct's field types by class.
     */
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    /**
     * Bit 0 of __isset_bit_vector records whether contactId holds a value, and bit 1 whether
     * miUserId does.
     */
    private static final int __CONTACTID_ISSET_ID = 0;
    private static final int __MIUSERID_ISSET_ID = 1;
    /**
     * Presence flags for the two primitive ids only; the id accessors, the copy constructor, read,
     * equals and compareTo all read or change it.
     */
    private BitSet __isset_bit_vector;
    /**
     * Reference fields have no separate flag: null means unset, which is why
     * setPhoneNumbersIsSet(true) and its siblings cannot mark them present.
     */
    private List<String> phoneNumbers;
    private List<String> emails;
    private Map<String, String> socialNetworkAddrs;
    private String birthday;
    private List<String> contactAddrs;
    /**
     * Primitive ids default to 0L, so a zero value alone doesn't show whether the id was ever set;
     * check isSetContactId or isSetMiUserId instead.
     */
    private long contactId;
    private long miUserId;
    private PeopleRelationship relationship;

    /**
     * Starts with every field unset: references are null, both bits are clear and both ids are 0.
     */
    public PeopleContact() {
        __isset_bit_vector = new BitSet(2);
    }

    /**
     * Copies the presence bits first by OR-ing the source vector into a fresh cleared one. It then
     * copies each present collection into a new ArrayList or HashMap, so later adds or puts on
     * either object don't affect the other; the String elements themselves are shared.
     */
    public PeopleContact(PeopleContact __this__copy) {
        __isset_bit_vector = new BitSet(2);
        __isset_bit_vector.clear();
        __isset_bit_vector.or(__this__copy.__isset_bit_vector);
        if(__this__copy.isSetPhoneNumbers()) {
            List<String> __this__phoneNumbers = new ArrayList<String>();
            String other_element;
            // The loop's update clause appends the element fetched in the body, so each pass reads
            // one element and then adds it, keeping the source order.
            for(Iterator<String> iter = __this__copy.phoneNumbers.iterator(); iter.hasNext(); __this__phoneNumbers.add(other_element))
                other_element = iter.next();

            phoneNumbers = __this__phoneNumbers;
        }
        if(__this__copy.isSetEmails()) {
            List<String> __this__emails = new ArrayList<String>();
            String other_element1;
            for(Iterator<String> iter = __this__copy.emails.iterator(); iter.hasNext(); __this__emails.add(other_element1))
                other_element1 = iter.next();

            emails = __this__emails;
        }
        if(__this__copy.isSetSocialNetworkAddrs()) {
            Map<String, String> __this__socialNetworkAddrs = new HashMap<String, String>();
            String other_element4;
            String other_element5;
            // The same pattern is used for the map: the body unpacks key and value, and the update
            // clause puts them, giving a HashMap with the same pairs.
            for(Iterator<Map.Entry<String, String>> iter = __this__copy.socialNetworkAddrs.entrySet().iterator(); iter.hasNext(); __this__socialNetworkAddrs.put(other_element4, other_element5)) {
                java.util.Map.Entry<String, String> other_element3 = iter.next();
                other_element4 = (String)other_element3.getKey();
                other_element5 = (String)other_element3.getValue();
            }

            socialNetworkAddrs = __this__socialNetworkAddrs;
        }
        if(__this__copy.isSetBirthday())
            birthday = __this__copy.birthday;
        if(__this__copy.isSetContactAddrs()) {
            List<String> __this__contactAddrs = new ArrayList<String>();
            String other_element6;
            for(Iterator<String> iter = __this__copy.contactAddrs.iterator(); iter.hasNext(); __this__contactAddrs.add(other_element6))
                other_element6 = iter.next();

            contactAddrs = __this__contactAddrs;
        }
        // Ids are copied unconditionally; the bits copied above already say whether they count.
        contactId = __this__copy.contactId;
        miUserId = __this__copy.miUserId;
        // The nested relationship goes through PeopleRelationship's copy constructor rather than
        // being shared by reference.
        if(__this__copy.isSetRelationship())
            relationship = new PeopleRelationship(__this__copy.relationship);
    }

    /**
     * Returns a new object built by the copy constructor, with its own collections and
     * relationship instance.
     */
    public PeopleContact deepCopy() {
        return new PeopleContact(this);
    }

    /**
     * Resets the object to its freshly constructed state, so a later read or set starts from
     * nothing present.
     */
    public void clear() {
        phoneNumbers = null;
        emails = null;
        socialNetworkAddrs = null;
        birthday = null;
        contactAddrs = null;
        setContactIdIsSet(false);
        contactId = 0L;
        setMiUserIdIsSet(false);
        miUserId = 0L;
        relationship = null;
    }

    /**
     * Reports 0 both for an unset list and for an empty one, so use isSetPhoneNumbers to tell them
     * apart.
     */
    public int getPhoneNumbersSize() {
        return phoneNumbers != null ? phoneNumbers.size() : 0;
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check
     * before iterating.
     */
    public Iterator<String> getPhoneNumbersIterator() {
        return phoneNumbers != null ? phoneNumbers.iterator() : null;
    }

    /**
     * Creates the list lazily, so the first add also makes phoneNumbers present; duplicates are
     * appended as given.
     */
    public void addToPhoneNumbers(String elem) {
        if(phoneNumbers == null)
            phoneNumbers = new ArrayList<String>();
        phoneNumbers.add(elem);
    }

    /**
     * Returns the live list, so changes made through it alter this object and appear in the next
     * write.
     */
    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * Stores the caller's list by reference without copying, and passing null unsets the field. It
     * returns this so setters can be chained.
     */
    public PeopleContact setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
        return this;
    }

    public void unsetPhoneNumbers() {
        phoneNumbers = null;
    }

    public boolean isSetPhoneNumbers() {
        return phoneNumbers != null;
    }

    /**
     * Only false has an effect; true cannot mark a null list present, because presence for this
     * field means non-null.
     */
    public void setPhoneNumbersIsSet(boolean value) {
        if(!value)
            phoneNumbers = null;
    }

    /**
     * Returns 0 for an unset list and for an empty one alike.
     */
    public int getEmailsSize() {
        return emails != null ? emails.size() : 0;
    }

    /**
     * Returns null when emails is unset, as getPhoneNumbersIterator does.
     */
    public Iterator<String> getEmailsIterator() {
        return emails != null ? emails.iterator() : null;
    }

    /**
     * Lazily creates the list, so the first address added also makes the field present.
     */
    public void addToEmails(String elem) {
        if(emails == null)
            emails = new ArrayList<String>();
        emails.add(elem);
    }

    public List<String> getEmails() {
        return emails;
    }

    /**
     * Keeps the caller's list by reference; null unsets the field.
     */
    public PeopleContact setEmails(List<String> emails) {
        this.emails = emails;
        return this;
    }

    public void unsetEmails() {
        emails = null;
    }

    public boolean isSetEmails() {
        return emails != null;
    }

    public void setEmailsIsSet(boolean value) {
        if(!value)
            emails = null;
    }

    /**
     * Counts the map entries, or gives 0 when the map is unset.
     */
    public int getSocialNetworkAddrsSize() {
        return socialNetworkAddrs != null ? socialNetworkAddrs.size() : 0;
    }

    /**
     * Creates a HashMap on first use; putting an existing key replaces its value, so the size
     * doesn't grow.
     */
    public void putToSocialNetworkAddrs(String key, String val) {
        if(socialNetworkAddrs == null)
            socialNetworkAddrs = new HashMap<String, String>();
        socialNetworkAddrs.put(key, val);
    }

    /**
     * Returns the live map, so puts made through it reach the next write.
     */
    public Map<String, String> getSocialNetworkAddrs() {
        return socialNetworkAddrs;
    }

    public PeopleContact setSocialNetworkAddrs(Map<String, String> socialNetworkAddrs) {
        this.socialNetworkAddrs = socialNetworkAddrs;
        return this;
    }

    public void unsetSocialNetworkAddrs() {
        socialNetworkAddrs = null;
    }

    public boolean isSetSocialNetworkAddrs() {
        return socialNetworkAddrs != null;
    }

    public void setSocialNetworkAddrsIsSet(boolean value) {
        if(!value)
            socialNetworkAddrs = null;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Stored as a plain string with no format check; null unsets it.
     */
    public PeopleContact setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public void unsetBirthday() {
        birthday = null;
    }

    public boolean isSetBirthday() {
        return birthday != null;
    }

    public void setBirthdayIsSet(boolean value) {
        if(!value)
            birthday = null;
    }

    public int getContactAddrsSize() {
        return contactAddrs != null ? contactAddrs.size() : 0;
    }

    public Iterator<String> getContactAddrsIterator() {
        return contactAddrs != null ? contactAddrs.iterator() : null;
    }

    /**
     * Lazily creates the list on the first add, which also makes contactAddrs present.
     */
    public void addToContactAddrs(String elem) {
        if(contactAddrs == null)
            contactAddrs = new ArrayList<String>();
        contactAddrs.add(elem);
    }

    public List<String> getContactAddrs() {
        return contactAddrs;
    }

    /**
     * Keeps the caller's list by reference; null unsets the field.
     */
    public PeopleContact setContactAddrs(List<String> contactAddrs) {
        this.contactAddrs = contactAddrs;
        return this;
    }

    public void unsetContactAddrs() {
        contactAddrs = null;
    }

    public boolean isSetContactAddrs() {
        return contactAddrs != null;
    }

    public void setContactAddrsIsSet(boolean value) {
        if(!value)
            contactAddrs = null;
    }

    /**
     * Returns the stored value even when unset: 0L on a fresh object, or the last value after
     * unsetContactId.
     */
    public long getContactId() {
        return contactId;
    }

    /**
     * Setting the value also sets bit 0, so setContactId(0L) still counts as present and will be
     * written.
     */
    public PeopleContact setContactId(long contactId) {
        this.contactId = contactId;
        setContactIdIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit and leaves the value in place. For example, after
     * setContactId(5) then unsetContactId(), getContactId() still returns 5, but write omits field
     * 6.
     */
    public void unsetContactId() {
        __isset_bit_vector.clear(0);
    }

    public boolean isSetContactId() {
        return __isset_bit_vector.get(0);
    }

    /**
     * Changes bit 0 without touching the value; read calls this right after readI64.
     */
    public void setContactIdIsSet(boolean value) {
        __isset_bit_vector.set(0, value);
    }

    public long getMiUserId() {
        return miUserId;
    }

    /**
     * Also sets bit 1, so a value of 0L is still written.
     */
    public PeopleContact setMiUserId(long miUserId) {
        this.miUserId = miUserId;
        setMiUserIdIsSet(true);
        return this;
    }

    /**
     * Clears bit 1 only; miUserId keeps its last value.
     */
    public void unsetMiUserId() {
        __isset_bit_vector.clear(1);
    }

    public boolean isSetMiUserId() {
        return __isset_bit_vector.get(1);
    }

    public void setMiUserIdIsSet(boolean value) {
        __isset_bit_vector.set(1, value);
    }

    public PeopleRelationship getRelationship() {
        return relationship;
    }

    /**
     * Stores the caller's instance by reference; null unsets the field.
     */
    public PeopleContact setRelationship(PeopleRelationship relationship) {
        this.relationship = relationship;
        return this;
    }

    public void unsetRelationship() {
        relationship = null;
    }

    public boolean isSetRelationship() {
        return relationship != null;
    }

    public void setRelationshipIsSet(boolean value) {
        if(!value)
            relationship = null;
    }

    /**
     * Generic setter keyed by _Fields. A null value unsets the field, and any other value is cast
     * to the field's type, so a value of the wrong type fails with ClassCastException. For
     * example, CONTACT_ID with Long 42 unboxes and calls setContactId(42), which also sets bit 0.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch(field) {
            default:
                break;

            case PHONE_NUMBERS:
                if(value == null)
                    unsetPhoneNumbers();
                else
                    setPhoneNumbers((List<String>)value);
                break;

            case EMAILS:
                if(value == null)
                    unsetEmails();
                else
                    setEmails((List<String>)value);
                break;

            case SOCIAL_NETWORK_ADDRS:
                if(value == null)
                    unsetSocialNetworkAddrs();
                else
                    setSocialNetworkAddrs((Map<String, String>)value);
                break;

            case BIRTHDAY:
                if(value == null)
                    unsetBirthday();
                else
                    setBirthday((String)value);
                break;

            case CONTACT_ADDRS:
                if(value == null)
                    unsetContactAddrs();
                else
                    setContactAddrs((List<String>)value);
                break;

            case CONTACT_ID:
                // A null value clears bit 0 but leaves the previous number in contactId.
                if(value == null)
                    unsetContactId();
                else
                    setContactId(((Long)value).longValue());
                break;

            case MI_USER_ID:
                if(value == null)
                    unsetMiUserId();
                else
                    setMiUserId(((Long)value).longValue());
                break;

            case RELATIONSHIP:
                if(value == null)
                    unsetRelationship();
                else
                    setRelationship((PeopleRelationship)value);
                break;
        }
    }

    /**
     * Boxes the two ids with Long.valueOf, and returns reference fields as stored, possibly null.
     * The ids come back whether or not they are marked set, so pair this with isSet.
     */
    public Object getFieldValue(_Fields field) {
        switch(field) {
            case PHONE_NUMBERS:
                return getPhoneNumbers();

            case EMAILS:
                return getEmails();

            case SOCIAL_NETWORK_ADDRS:
                return getSocialNetworkAddrs();

            case BIRTHDAY:
                return getBirthday();

            case CONTACT_ADDRS:
                return getContactAddrs();

            case CONTACT_ID:
                return Long.valueOf(getContactId());

            case MI_USER_ID:
                return Long.valueOf(getMiUserId());

            case RELATIONSHIP:
                return getRelationship();
        }
        // Reached only if the switch matched no case.
        throw new IllegalStateException();
    }

    /**
     * Rejects a null field with IllegalArgumentException before switching.
     */
    public boolean isSet(_Fields field) {
        if(field == null)
            throw new IllegalArgumentException();
        switch(field) {
            case PHONE_NUMBERS:
                return isSetPhoneNumbers();

            case EMAILS:
                return isSetEmails();

            case SOCIAL_NETWORK_ADDRS:
                return isSetSocialNetworkAddrs();

            case BIRTHDAY:
                return isSetBirthday();

            case CONTACT_ADDRS:
                return isSetContactAddrs();

            case CONTACT_ID:
                return isSetContactId();

            case MI_USER_ID:
                return isSetMiUserId();

            case RELATIONSHIP:
                return isSetRelationship();
        }
        throw new IllegalStateException();
    }

    /**
     * Routes PeopleContact instances to the typed overload; any other type gives false.
     */
    public boolean equals(Object that) {
        if(that == null)
            return false;
        if(that instanceof PeopleContact)
            return equals((PeopleContact)that);
        else
            return false;
    }

    /**
     * Compares field by field in id order. If exactly one side has a field set, the result is
     * false; if neither has it, the field is skipped; values are compared only when both have it.
     * Unset id values are therefore ignored, so two objects with contactId unset but different
     * stored numbers are still equal.
     */
    public boolean equals(PeopleContact that) {
        if(that == null)
            return false;
        boolean this_present_phoneNumbers = isSetPhoneNumbers();
        boolean that_present_phoneNumbers = that.isSetPhoneNumbers();
        if(this_present_phoneNumbers || that_present_phoneNumbers) {
            if(!this_present_phoneNumbers || !that_present_phoneNumbers)
                return false;
            if(!phoneNumbers.equals(that.phoneNumbers))
                return false;
        }
        boolean this_present_emails = isSetEmails();
        boolean that_present_emails = that.isSetEmails();
        if(this_present_emails || that_present_emails) {
            if(!this_present_emails || !that_present_emails)
                return false;
            if(!emails.equals(that.emails))
                return false;
        }
        boolean this_present_socialNetworkAddrs = isSetSocialNetworkAddrs();
        boolean that_present_socialNetworkAddrs = that.isSetSocialNetworkAddrs();
        if(this_present_socialNetworkAddrs || that_present_socialNetworkAddrs) {
            if(!this_present_socialNetworkAddrs || !that_present_socialNetworkAddrs)
                return false;
            if(!socialNetworkAddrs.equals(that.socialNetworkAddrs))
                return false;
        }
        boolean this_present_birthday = isSetBirthday();
        boolean that_present_birthday = that.isSetBirthday();
        if(this_present_birthday || that_present_birthday) {
            if(!this_present_birthday || !that_present_birthday)
                return false;
            if(!birthday.equals(that.birthday))
                return false;
        }
        boolean this_present_contactAddrs = isSetContactAddrs();
        boolean that_present_contactAddrs = that.isSetContactAddrs();
        if(this_present_contactAddrs || that_present_contactAddrs) {
            if(!this_present_contactAddrs || !that_present_contactAddrs)
                return false;
            if(!contactAddrs.equals(that.contactAddrs))
                return false;
        }
        boolean this_present_contactId = isSetContactId();
        boolean that_present_contactId = that.isSetContactId();
        if(this_present_contactId || that_present_contactId) {
            if(!this_present_contactId || !that_present_contactId)
                return false;
            // The primitive ids compare with !=, while the other fields use equals on the list,
            // map, string or nested struct.
            if(contactId != that.contactId)
                return false;
        }
        boolean this_present_miUserId = isSetMiUserId();
        boolean that_present_miUserId = that.isSetMiUserId();
        if(this_present_miUserId || that_present_miUserId) {
            if(!this_present_miUserId || !that_present_miUserId)
                return false;
            if(miUserId != that.miUserId)
                return false;
        }
        boolean this_present_relationship = isSetRelationship();
        boolean that_present_relationship = that.isSetRelationship();
        if(this_present_relationship || that_present_relationship) {
            if(!this_present_relationship || !that_present_relationship)
                return false;
            if(!relationship.equals(that.relationship))
                return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance, which keeps it consistent with equals because equal objects
     * always share a hash.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by class name when the classes differ, then field by field in id order. For each
     * field an unset value sorts before a set one, because Boolean false orders before true. When
     * both sides are set, TBaseHelper compares the values. For example, if this has no
     * phoneNumbers and other has some, FALSE.compareTo(TRUE) is negative and this sorts first
     * without checking further fields.
     */
    public int compareTo(PeopleContact other) {
        if(!getClass().equals(other.getClass()))
            return getClass().getName().compareTo(other.getClass().getName());
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(isSetPhoneNumbers()).compareTo(Boolean.valueOf(other.isSetPhoneNumbers()));
        if(lastComparison != 0)
            return lastComparison;
        if(isSetPhoneNumbers()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(phoneNumbers, other.phoneNumbers);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetEmails()).compareTo(Boolean.valueOf(other.isSetEmails()));
        if(lastComparison != 0)
            return lastComparison;
        if(isSetEmails()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(emails, other.emails);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetSocialNetworkAddrs()).compareTo(Boolean.valueOf(other.isSetSocialNetworkAddrs()));
        if(lastComparison != 0)
            return lastComparison;
        if(isSetSocialNetworkAddrs()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(socialNetworkAddrs, other.socialNetworkAddrs);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetBirthday()).compareTo(Boolean.valueOf(other.isSetBirthday()));
        if(lastComparison != 0)
            return lastComparison;
        if(isSetBirthday()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(birthday, other.birthday);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetContactAddrs()).compareTo(Boolean.valueOf(other.isSetContactAddrs()));
        if(lastComparison != 0)
            return lastComparison;
        if(isSetContactAddrs()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(contactAddrs, other.contactAddrs);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetContactId()).compareTo(Boolean.valueOf(other.isSetContactId()));
        if(lastComparison != 0)
            return lastComparison;
        if(isSetContactId()) {
            // The longs compare numerically; for example, contactId 3 against 7 gives a negative
            // result and ends the comparison.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(contactId, other.contactId);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetMiUserId()).compareTo(Boolean.valueOf(other.isSetMiUserId()));
        if(lastComparison != 0)
            return lastComparison;
        if(isSetMiUserId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(miUserId, other.miUserId);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = Boolean.valueOf(isSetRelationship()).compareTo(Boolean.valueOf(other.isSetRelationship()));
        if(lastComparison != 0)
            return lastComparison;
        if(isSetRelationship()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(relationship, other.relationship);
            if(lastComparison != 0)
                return lastComparison;
        }
        return 0;
    }

    /**
     * Delegates to the enum; ids outside 1 to 8 give null.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Reads fields until a STOP marker, dispatching on the field id. An unknown id, or a known id
     * with an unexpected wire type, is skipped with TProtocolUtil.skip instead of failing, so
     * input with extra fields still parses. Fields absent from the input are not reset, so reading
     * into a reused object keeps their earlier values unless clear is called first.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        do {
            TField schemeField = iprot.readFieldBegin();
            // STOP breaks out before readFieldEnd, since a stop marker has no field end of its
            // own.
            if(schemeField.type == TType.STOP)
                break;
            switch(schemeField.id) {
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;

                case 1:
                    if(schemeField.type == TType.LIST) {
                        org.apache.thrift.protocol.TList _list35 = iprot.readListBegin();
                        // Preallocates to the announced size; a repeated field 1 replaces the
                        // earlier list instead of appending to it.
                        phoneNumbers = new ArrayList<String>(_list35.size);
                        for(int _i36 = 0; _i36 < _list35.size; _i36++) {
                            String _elem37 = iprot.readString();
                            phoneNumbers.add(_elem37);
                        }

                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 2:
                    if(schemeField.type == TType.LIST) {
                        org.apache.thrift.protocol.TList _list38 = iprot.readListBegin();
                        emails = new ArrayList<String>(_list38.size);
                        for(int _i39 = 0; _i39 < _list38.size; _i39++) {
                            String _elem40 = iprot.readString();
                            emails.add(_elem40);
                        }

                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 3:
                    if(schemeField.type == TType.MAP) {
                        org.apache.thrift.protocol.TMap _map41 = iprot.readMapBegin();
                        // A capacity of twice the entry count keeps the map under the default load
                        // factor while filling; for example, 5 entries get capacity 10, so there
                        // is no rehash during the loop.
                        socialNetworkAddrs = new HashMap<String, String>(2 * _map41.size);
                        for(int _i42 = 0; _i42 < _map41.size; _i42++) {
                            // Each entry's key is read before its value, the order write emits
                            // them in; a repeated key keeps the last value read.
                            String _key43 = iprot.readString();
                            String _val44 = iprot.readString();
                            socialNetworkAddrs.put(_key43, _val44);
                        }

                        iprot.readMapEnd();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 4:
                    if(schemeField.type == TType.STRING)
                        birthday = iprot.readString();
                    else
                        TProtocolUtil.skip(iprot, schemeField.type);
                    break;

                case 5:
                    if(schemeField.type == TType.LIST) {
                        org.apache.thrift.protocol.TList _list45 = iprot.readListBegin();
                        contactAddrs = new ArrayList<String>(_list45.size);
                        for(int _i46 = 0; _i46 < _list45.size; _i46++) {
                            String _elem47 = iprot.readString();
                            contactAddrs.add(_elem47);
                        }

                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 6:
                    // Only an i64 is accepted here; a mistyped field 6 is skipped and leaves bit 0
                    // as it was.
                    if(schemeField.type == TType.I64) {
                        contactId = iprot.readI64();
                        setContactIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 7:
                    // Same rule as field 6, but for bit 1 and miUserId.
                    if(schemeField.type == TType.I64) {
                        miUserId = iprot.readI64();
                        setMiUserIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;

                case 8:
                    if(schemeField.type == TType.STRUCT) {
                        // A fresh PeopleRelationship reads its own fields from the same protocol,
                        // up to its own STOP marker.
                        relationship = new PeopleRelationship();
                        relationship.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
            }
            iprot.readFieldEnd();
        } while(true);
        iprot.readStructEnd();
        // validate has an empty body, so no field is required after reading.
        validate();
    }

    /**
     * Runs validate, then writes only the present fields in id order and ends with the field stop
     * marker that read looks for. For reference fields the != null test and isSet agree. The ids
     * are written only when their bit is set, whatever their value.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if(phoneNumbers != null && isSetPhoneNumbers()) {
            oprot.writeFieldBegin(PHONE_NUMBERS_FIELD_DESC);
            // The list header carries the element type and count ahead of the elements, so the
            // list must not change while it is being written.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, phoneNumbers.size()));
            String _iter48;
            // The update clause writes the element the body just fetched, so each element is
            // written once, in list order.
            for(Iterator<String> iter = phoneNumbers.iterator(); iter.hasNext(); oprot.writeString(_iter48))
                _iter48 = iter.next();

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if(emails != null && isSetEmails()) {
            oprot.writeFieldBegin(EMAILS_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, emails.size()));
            String _iter49;
            for(Iterator<String> iter = emails.iterator(); iter.hasNext(); oprot.writeString(_iter49))
                _iter49 = iter.next();

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if(socialNetworkAddrs != null && isSetSocialNetworkAddrs()) {
            oprot.writeFieldBegin(SOCIAL_NETWORK_ADDRS_FIELD_DESC);
            oprot.writeMapBegin(new org.apache.thrift.protocol.TMap(org.apache.thrift.protocol.TType.STRING, org.apache.thrift.protocol.TType.STRING, socialNetworkAddrs.size()));
            String _iter50;
            String _iter51;
            // Each entry writes its key in the body and its value in the update clause. This gives
            // key-then-value pairs in the map's iteration order, matching the order read expects.
            for(Iterator<Map.Entry<String, String>> iter = socialNetworkAddrs.entrySet().iterator(); iter.hasNext(); oprot.writeString(_iter51)) {
                java.util.Map.Entry<String, String> _iter52 = iter.next();
                _iter50 = (String)_iter52.getKey();
                oprot.writeString(_iter50);
                _iter51 = (String)_iter52.getValue();
            }

            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        if(birthday != null && isSetBirthday()) {
            oprot.writeFieldBegin(BIRTHDAY_FIELD_DESC);
            oprot.writeString(birthday);
            oprot.writeFieldEnd();
        }
        if(contactAddrs != null && isSetContactAddrs()) {
            oprot.writeFieldBegin(CONTACT_ADDRS_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, contactAddrs.size()));
            String _iter53;
            for(Iterator<String> iter = contactAddrs.iterator(); iter.hasNext(); oprot.writeString(_iter53))
                _iter53 = iter.next();

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if(isSetContactId()) {
            oprot.writeFieldBegin(CONTACT_ID_FIELD_DESC);
            // Written as an i64, the wire type read checks for field 6.
            oprot.writeI64(contactId);
            oprot.writeFieldEnd();
        }
        if(isSetMiUserId()) {
            oprot.writeFieldBegin(MI_USER_ID_FIELD_DESC);
            oprot.writeI64(miUserId);
            oprot.writeFieldEnd();
        }
        if(relationship != null && isSetRelationship()) {
            oprot.writeFieldBegin(RELATIONSHIP_FIELD_DESC);
            // The nested struct writes its own begin, fields and stop inside this field.
            relationship.write(oprot);
            oprot.writeFieldEnd();
        }
        // The stop marker ends the field list so a reader's loop terminates.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists only the present fields, separated by ", ". For example, a contact with emails [x] and
     * contactId 9 prints as PeopleContact(emails:[x], contactId:9).
     */
    public String toString() {
        boolean continuation = false;
        StringBuilder sb = new StringBuilder("PeopleContact(");
        // first turns false once a field has been written, so a separator goes only between
        // fields.
        boolean first = true;
        if(isSetPhoneNumbers()) {
            sb.append("phoneNumbers:");
            if(phoneNumbers == null)
                sb.append("null");
            else
                sb.append(phoneNumbers);
            first = false;
        }
        if(isSetEmails()) {
            if(!first)
                sb.append(", ");
            sb.append("emails:");
            if(emails == null)
                sb.append("null");
            else
                sb.append(emails);
            first = false;
        }
        if(isSetSocialNetworkAddrs()) {
            if(!first)
                sb.append(", ");
            sb.append("socialNetworkAddrs:");
            if(socialNetworkAddrs == null)
                sb.append("null");
            else
                sb.append(socialNetworkAddrs);
            first = false;
        }
        if(isSetBirthday()) {
            if(!first)
                sb.append(", ");
            sb.append("birthday:");
            if(birthday == null)
                sb.append("null");
            else
                sb.append(birthday);
            first = false;
        }
        if(isSetContactAddrs()) {
            if(!first)
                sb.append(", ");
            sb.append("contactAddrs:");
            if(contactAddrs == null)
                sb.append("null");
            else
                sb.append(contactAddrs);
            first = false;
        }
        if(isSetContactId()) {
            if(!first)
                sb.append(", ");
            sb.append("contactId:");
            sb.append(contactId);
            first = false;
        }
        // continuation stays false when miUserId was written, otherwise it carries whether nothing was written yet
        if(isSetMiUserId()) {
            if(!first)
                sb.append(", ");
            sb.append("miUserId:");
            sb.append(miUserId);
        } else {
            continuation = first;
        }
        // With miUserId written, continuation is false and a separator is added. With only
        // relationship set, continuation is true and the output is PeopleContact(relationship:...)
        // with no leading comma.
        if(isSetRelationship()) {
            if(!continuation)
                sb.append(", ");
            sb.append("relationship:");
            if(relationship == null) {
                sb.append("null");
            } else {
                sb.append(relationship);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Empty body, so read and write accept any combination of present fields.
     */
    public void validate() {
    }

    static {
        // The wire ids 1 to 8 here must agree with the case labels in read, the _Fields constants
        // and findByThriftId; changing one without the others breaks round trips.
        STRUCT_DESC = new TStruct("PeopleContact");
        PHONE_NUMBERS_FIELD_DESC = new TField("phoneNumbers", TType.LIST, (short)1);
        EMAILS_FIELD_DESC = new TField("emails", TType.LIST, (short)2);
        SOCIAL_NETWORK_ADDRS_FIELD_DESC = new TField("socialNetworkAddrs", TType.MAP, (short)3);
        BIRTHDAY_FIELD_DESC = new TField("birthday", TType.STRING, (short)4);
        CONTACT_ADDRS_FIELD_DESC = new TField("contactAddrs", TType.LIST, (short)5);
        CONTACT_ID_FIELD_DESC = new TField("contactId", TType.I64, (short)6);
        MI_USER_ID_FIELD_DESC = new TField("miUserId", TType.I64, (short)7);
        RELATIONSHIP_FIELD_DESC = new TField("relationship", TType.STRUCT, (short)8);
        // EnumMap keeps entries in the enum's declaration order. Every field is marked OPTIONAL,
        // in line with write omitting unset fields.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.PHONE_NUMBERS, new org.apache.thrift.meta_data.FieldMetaData("phoneNumbers", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        tmpMap.put(_Fields.EMAILS, new org.apache.thrift.meta_data.FieldMetaData("emails", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        tmpMap.put(_Fields.SOCIAL_NETWORK_ADDRS, new org.apache.thrift.meta_data.FieldMetaData("socialNetworkAddrs", org.apache.thrift.TFieldRequirementType.OPTIONAL, new MapMetaData(TType.MAP, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING), new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        tmpMap.put(_Fields.BIRTHDAY, new org.apache.thrift.meta_data.FieldMetaData("birthday", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.CONTACT_ADDRS, new org.apache.thrift.meta_data.FieldMetaData("contactAddrs", org.apache.thrift.TFieldRequirementType.OPTIONAL, new ListMetaData(TType.LIST, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
        tmpMap.put(_Fields.CONTACT_ID, new org.apache.thrift.meta_data.FieldMetaData("contactId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.MI_USER_ID, new org.apache.thrift.meta_data.FieldMetaData("miUserId", org.apache.thrift.TFieldRequirementType.OPTIONAL, new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I64)));
        tmpMap.put(_Fields.RELATIONSHIP, new org.apache.thrift.meta_data.FieldMetaData("relationship", org.apache.thrift.TFieldRequirementType.OPTIONAL, new StructMetaData(TType.STRUCT, com.xiaomi.micloud.thrift.gallery.facerecognition.PeopleRelationship.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class so Thrift's metadata lookup by class finds it.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(com.xiaomi.micloud.thrift.gallery.facerecognition.PeopleContact.class, metaDataMap);
    }

    /**
     * Maps each field to its wire id and name, for lookup by id (fieldForId) or by name.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        PHONE_NUMBERS((short)1, "phoneNumbers"),
        EMAILS((short)2, "emails"),
        SOCIAL_NETWORK_ADDRS((short)3, "socialNetworkAddrs"),
        BIRTHDAY((short)4, "birthday"),
        CONTACT_ADDRS((short)5, "contactAddrs"),
        CONTACT_ID((short)6, "contactId"),
        MI_USER_ID((short)7, "miUserId"),
        RELATIONSHIP((short)8, "relationship");

        /**
         * Switches over the id; anything outside 1 to 8, including 0 and negative ids, gives null.
         * Case order doesn't matter because each case breaks.
         */
        public static _Fields findByThriftId(int fieldId) {
            _Fields fields;
            switch(fieldId) {
                default:
                    fields = null;
                    break;

                case 2:
                    fields = EMAILS;
                    break;

                case 1:
                    fields = PHONE_NUMBERS;
                    break;

                case 3:
                    fields = SOCIAL_NETWORK_ADDRS;
                    break;

                case 4:
                    fields = BIRTHDAY;
                    break;

                case 5:
                    fields = CONTACT_ADDRS;
                    break;

                case 6:
                    fields = CONTACT_ID;
                    break;

                case 7:
                    fields = MI_USER_ID;
                    break;

                case 8:
                    fields = RELATIONSHIP;
                    break;
            }
            return fields;
        }

        /**
         * Same lookup, but an unknown id throws IllegalArgumentException; for example, 9 gives the
         * message "Field 9 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if(fields == null)
                throw new IllegalArgumentException((new StringBuilder()).append("Field ").append(fieldId).append(" doesn't exist!").toString());
            else
                return fields;
        }

        /**
         * Looks up by wire name, such as "birthday"; unknown names and null give null.
         */
        public static _Fields findByName(String name) {
            return (_Fields)byName.get(name);
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }

        private final short _thriftId;
        private final String _fieldName;
        private static final Map<String, _Fields> byName;

        static {
            // Filled once when the enum class initialises, from values(), so every constant can be
            // found by its name; the names are distinct, so no entry overwrites another.
            byName = new HashMap<String, _Fields>();
            for(_Fields field : values()) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Each constant stores its short wire id and its field name, both fixed for the constant's
         * lifetime.
         */
        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }
    }
}
