// Stands in for org.apache.thrift.transport.TNonblockingTransport under its shortened name.
package org.apache.a.d;

import org.apache.thrift.transport.TNonblockingTransport;

public abstract class e extends TNonblockingTransport {
}
