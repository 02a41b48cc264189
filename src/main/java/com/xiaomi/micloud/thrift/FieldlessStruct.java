package com.xiaomi.micloud.thrift;

import org.apache.a.c.b_2;
import org.apache.a.c.f;
import org.apache.a.c.i;
import org.apache.a.c.k;
import org.apache.a.c_2;
import org.apache.a.g;

/**
 * Base of the structs whose fields no caller here reads or sets: read skips every field, write
 * sends an empty struct, and all instances of one class are equal.
 */
public abstract class FieldlessStruct<T extends FieldlessStruct<T>> implements c_2<T, FieldlessStruct.NoField> {
    public enum NoField implements g {
        ;

        public short getThriftFieldId() { return 0; }

        public String getFieldName() { return null; }
    }

    public NoField fieldForId(int fieldId) { return null; }

    public boolean isSet(NoField field) { throw new IllegalArgumentException(); }

    public Object getFieldValue(NoField field) { throw new IllegalStateException(); }

    public void setFieldValue(NoField field, Object value) { throw new IllegalStateException(); }

    public void clear() {}

    public int compareTo(T other) {
        return getClass().getName().compareTo(other.getClass().getName());
    }

    public boolean equals(Object that) {
        return that != null && that.getClass() == getClass();
    }

    public int hashCode() {
        return 0;
    }

    public void read(f iprot) {
        iprot.i();
        for (b_2 field = iprot.k(); field.b != 0; field = iprot.k()) {
            i.a(iprot, field.b);
            iprot.x();
        }
        iprot.j();
    }

    public void write(f oprot) {
        oprot.a(new k(getClass().getSimpleName()));
        oprot.b();
        oprot.a();
    }

    public String toString() {
        return getClass().getSimpleName() + "()";
    }
}
