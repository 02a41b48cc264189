// Stands in for org.apache.thrift.TApplicationException under its shortened name.
package org.apache.a;

import org.apache.thrift.TApplicationException;

public class b_2 extends f {
    private final int type;

    public b_2(int type, String message) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** read */
    public static b_2 a(org.apache.a.c.f in) {
        try {
            TApplicationException x = TApplicationException.read(in.unwrap());
            return new b_2(x.getType(), x.getMessage());
        } catch (org.apache.thrift.TException e) {
            throw org.apache.a.c.f.wrap(e);
        }
    }

    /** write */
    public void b(org.apache.a.c.f out) {
        try {
            new TApplicationException(type, getMessage()).write(out.unwrap());
        } catch (org.apache.thrift.TException e) {
            throw org.apache.a.c.f.wrap(e);
        }
    }
}
