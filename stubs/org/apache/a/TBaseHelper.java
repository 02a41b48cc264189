// Stands in for org.apache.thrift.TBaseHelper under its real name in the shortened package.
package org.apache.a;

import java.nio.ByteBuffer;

public class TBaseHelper extends d_2 {
    public static int compareTo(long x, long y) { return a(x, y); }
    public static int compareTo(String x, String y) { return a(x, y); }
    public static int compareTo(Comparable x, Comparable y) { return a(x, y); }
    public static ByteBuffer copyBinary(ByteBuffer bb) { return d(bb); }
    public static ByteBuffer rightSize(ByteBuffer bb) { return c(bb); }
    /** TBaseHelper.toString(ByteBuffer, StringBuilder) */
    public static void appendBinary(ByteBuffer bb, StringBuilder sb) { a(bb, sb); }
}
