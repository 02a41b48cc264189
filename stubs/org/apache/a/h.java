// Stands in for org.apache.thrift.TServiceClient under its shortened name.
package org.apache.a;

import org.apache.a.c.f;

public interface h {
    f getInputProtocol();

    f getOutputProtocol();
}
