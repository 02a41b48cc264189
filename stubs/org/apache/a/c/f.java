// Stands in for org.apache.thrift.protocol.TProtocol under its shortened name; each call goes to a real protocol.
package org.apache.a.c;

import java.nio.ByteBuffer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;

public class f {
    private final TProtocol p;

    public f(TProtocol p) {
        this.p = p;
    }

    public TProtocol unwrap() {
        return p;
    }

    interface Call<T> {
        T run() throws TException;
    }

    interface Step {
        void run() throws TException;
    }

    public static org.apache.a.f wrap(TException e) {
        return e instanceof TProtocolException ? new g(e) : new org.apache.a.f(e);
    }

    private static <T> T x(Call<T> c) {
        try {
            return c.run();
        } catch (TException e) {
            throw wrap(e);
        }
    }

    private static void x(Step s) {
        try {
            s.run();
        } catch (TException e) {
            throw wrap(e);
        }
    }

    public org.apache.a.d.f B() { return new org.apache.a.d.f(p.getTransport()); }

    public void a(e m) { x(() -> p.writeMessageBegin(new TMessage(m.a, m.b, m.c))); }
    public void c() { x(p::writeMessageEnd); }
    public void a(k s) { x(() -> p.writeStructBegin(new TStruct(s.a))); }
    public void a() { x(p::writeStructEnd); }
    public void a(b_2 fd) { x(() -> p.writeFieldBegin(new TField(fd.a, fd.b, fd.c))); }
    public void g() { x(p::writeFieldEnd); }
    public void b() { x(p::writeFieldStop); }
    public void a(c_2 l) { x(() -> p.writeListBegin(new TList(l.a, l.b))); }
    public void e() { x(p::writeListEnd); }
    public void a(d_2 m) { x(() -> p.writeMapBegin(new TMap(m.a, m.b, m.c))); }
    public void d() { x(p::writeMapEnd); }
    public void a(j s) { x(() -> p.writeSetBegin(new TSet(s.a, s.b))); }
    public void f() { x(p::writeSetEnd); }
    public void a(boolean v) { x(() -> p.writeBool(v)); }
    public void a(short v) { x(() -> p.writeI16(v)); }
    public void a(int v) { x(() -> p.writeI32(v)); }
    public void a(long v) { x(() -> p.writeI64(v)); }
    public void a(double v) { x(() -> p.writeDouble(v)); }
    public void a(String v) { x(() -> p.writeString(v)); }
    public void a(ByteBuffer v) { x(() -> p.writeBinary(v)); }

    public e h() {
        TMessage m = x(p::readMessageBegin);
        return new e(m.name, m.type, m.seqid);
    }
    public void w() { x(p::readMessageEnd); }
    public k i() { return new k(x(p::readStructBegin).name); }
    public void j() { x(p::readStructEnd); }
    public b_2 k() {
        TField fd = x(p::readFieldBegin);
        return new b_2(fd.name, fd.type, fd.id);
    }
    public void x() { x(p::readFieldEnd); }
    public d_2 l() {
        TMap m = x(p::readMapBegin);
        return new d_2(m.keyType, m.valueType, m.size);
    }
    public void y() { x(p::readMapEnd); }
    public c_2 m() {
        TList l = x(p::readListBegin);
        return new c_2(l.elemType, l.size);
    }
    public void z() { x(p::readListEnd); }
    public j n() {
        TSet s = x(p::readSetBegin);
        return new j(s.elemType, s.size);
    }
    public void A() { x(p::readSetEnd); }
    public boolean o() { return x(p::readBool); }
    public short q() { return x(p::readI16); }
    public int r() { return x(p::readI32); }
    public long s() { return x(p::readI64); }
    public double t() { return x(p::readDouble); }
    public String u() { return x(p::readString); }
    public ByteBuffer v() { return x(p::readBinary); }
}
