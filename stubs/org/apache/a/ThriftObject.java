// Stands in for the shortened Thrift runtime's marker of a Thrift-encodable object (org.apache.a.ThriftObject).
package org.apache.a;

public interface ThriftObject {
}
