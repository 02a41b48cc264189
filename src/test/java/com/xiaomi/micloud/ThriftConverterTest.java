/*
 * Round-trips the example UserClusterInfo through the converter in Constants and through a generic
 * BinaryConverter, and checks how both treat bytes they cannot read.
 */
package com.xiaomi.micloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.micloud.example.MicloudExample;
import com.xiaomi.micloud.serializer.BinaryConverter;
import com.xiaomi.micloud.thrift.gallery.face.UserClusterInfo;
import com.xiaomi.micloud.util.Constants;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ThriftConverterTest {
    @Test
    public void nestedStructsListsMapsAndSetsSurviveTheRoundTrip() {
        UserClusterInfo info = MicloudExample.userClusters();
        byte[] bytes = Constants.USER_CLUSTER_INFO_TC.toBytes(info);
        assertEquals(info, Constants.USER_CLUSTER_INFO_TC.fromBytes(bytes));
    }

    @Test
    public void truncatedBytesReadAsNull() {
        byte[] bytes = Constants.USER_CLUSTER_INFO_TC.toBytes(MicloudExample.userClusters());
        // Half of the serialized bytes must come back as null, not as a partial struct or an
        // exception.
        assertNull(Constants.USER_CLUSTER_INFO_TC.fromBytes(Arrays.copyOf(bytes, bytes.length / 2)));
    }

    @Test
    public void binaryConverterReadsTheThriftStructsAndNoOtherClass() {
        BinaryConverter<Object> bc = new BinaryConverter<>();
        UserClusterInfo info = MicloudExample.userClusters();
        assertEquals(info, bc.fromBytes(bc.toBytes(info)));
        // The generic converter reads the Thrift struct back but returns null for a serialized
        // Date.
        assertNull(bc.fromBytes(bc.toBytes(new Date(0))));
    }
}
