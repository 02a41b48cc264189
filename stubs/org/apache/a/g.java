// Stands in for org.apache.thrift.TFieldIdEnum under its shortened name.
package org.apache.a;

public interface g extends org.apache.thrift.TFieldIdEnum {
}
