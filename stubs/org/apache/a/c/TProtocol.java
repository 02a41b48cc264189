// Stands in for org.apache.thrift.protocol.TProtocol under its real name in the shortened package.
package org.apache.a.c;

import java.nio.ByteBuffer;

public class TProtocol extends f {
    public TProtocol(org.apache.thrift.protocol.TProtocol p) {
        super(p);
    }

    public static TProtocol of(f p) {
        return p instanceof TProtocol ? (TProtocol) p : new TProtocol(p.unwrap());
    }

    public void readStructBegin() { i(); }
    public void readStructEnd() { j(); }
    public TField readFieldBegin() {
        b_2 fd = k();
        return new TField(fd.a, fd.b, fd.c);
    }
    public void readFieldEnd() { x(); }
    public String readString() { return u(); }
    public ByteBuffer readBinary() { return v(); }
    public long readI64() { return s(); }
    public void writeStructBegin(TStruct s) { a(s); }
    public void writeStructEnd() { a(); }
    public void writeFieldBegin(TField fd) { a(fd); }
    public void writeFieldEnd() { g(); }
    public void writeFieldStop() { b(); }
    public void writeString(String v) { a(v); }
    public void writeBinary(ByteBuffer v) { a(v); }
    public void writeI64(long v) { a(v); }
}
