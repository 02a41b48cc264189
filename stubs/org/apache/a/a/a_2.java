// Stands in for org.apache.thrift.async.AsyncMethodCallback under its shortened name.
package org.apache.a.a;

public interface a_2<T> extends org.apache.thrift.async.AsyncMethodCallback<T> {
}
