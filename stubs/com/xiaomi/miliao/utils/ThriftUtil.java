// Stands in for Xiaomi's miliao Thrift helper: compact-protocol serialization by the real libthrift.
package com.xiaomi.miliao.utils;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;

public class ThriftUtil {
    public static byte[] convertThriftObjectToBytesCompact(TBase<?, ?> object) {
        try {
            return new TSerializer(new TCompactProtocol.Factory()).serialize(object);
        } catch (TException e) {
            throw new IllegalStateException(e);
        }
    }
}
