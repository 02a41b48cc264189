/*
 * Gives Thrift structs without fields a complete TBase implementation, so they can be serialized,
 * compared and hashed like generated structs. The self type T lets compareTo take the concrete
 * subclass.
 */
package com.xiaomi.micloud.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Base of the structs whose fields no caller here reads or sets: read skips every field, write
 * sends an empty struct, and all instances of one class are equal.
 */
public abstract class FieldlessStruct<T extends FieldlessStruct<T>> implements TBase<T, FieldlessStruct.NoField> {
    /**
     * Has no constants, so no field id maps to a field. fieldForId returns null and the field
     * accessors throw.
     */
    public enum NoField implements TFieldIdEnum {
        ;

        public short getThriftFieldId() { return 0; }

        public String getFieldName() { return null; }
    }

    public NoField fieldForId(int fieldId) { return null; }

    public boolean isSet(NoField field) { throw new IllegalArgumentException(); }

    public Object getFieldValue(NoField field) { throw new IllegalStateException(); }

    public void setFieldValue(NoField field, Object value) { throw new IllegalStateException(); }

    public void clear() {}

    /**
     * Ordering by class name gives 0 for any two instances of one class, which matches equals.
     */
    public int compareTo(T other) {
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public boolean equals(Object that) {
        return that != null && that.getClass() == getClass();
    }

    /**
     * A constant hash agrees with equals, which treats every instance of one class as equal.
     */
    public int hashCode() {
        return 0;
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        // Reads field headers until the STOP marker and skips each value by its type. Fields sent
        // by a peer are consumed, and the protocol ends positioned after this struct.
        for (TField field = iprot.readFieldBegin(); field.type != TType.STOP; field = iprot.readFieldBegin()) {
            TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct(getClass().getSimpleName()));
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return getClass().getSimpleName() + "()";
    }
}
