// Stands in for org.apache.thrift.TFieldIdEnum under its real name in the shortened package.
package org.apache.a;

public interface TFieldIdEnum extends g {
}
