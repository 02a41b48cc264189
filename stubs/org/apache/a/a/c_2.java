// Stands in for org.apache.thrift.async.TAsyncClientManager under its shortened name.
package org.apache.a.a;

import java.io.IOException;

import org.apache.thrift.TException;
import org.apache.thrift.async.TAsyncClientManager;

public class c_2 extends TAsyncClientManager {
    public c_2() throws IOException {
        super();
    }

    /** call */
    public void a(d_2 method) {
        try {
            call(method);
        } catch (TException e) {
            throw org.apache.a.c.f.wrap(e);
        }
    }
}
