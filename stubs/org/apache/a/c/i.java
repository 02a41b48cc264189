// Stands in for org.apache.thrift.protocol.TProtocolUtil under its shortened name.
package org.apache.a.c;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

public class i {
    /** skip */
    public static void a(f in, byte type) {
        try {
            TProtocolUtil.skip(in.unwrap(), type);
        } catch (TException e) {
            throw f.wrap(e);
        }
    }
}
