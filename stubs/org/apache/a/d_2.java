// Stands in for org.apache.thrift.TBaseHelper under its shortened name.
package org.apache.a;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TBaseHelper;

public class d_2 {
    public static int a(boolean x, boolean y) { return TBaseHelper.compareTo(x, y); }
    public static int a(byte x, byte y) { return TBaseHelper.compareTo(x, y); }
    public static int a(short x, short y) { return TBaseHelper.compareTo(x, y); }
    public static int a(int x, int y) { return TBaseHelper.compareTo(x, y); }
    public static int a(long x, long y) { return TBaseHelper.compareTo(x, y); }
    public static int a(double x, double y) { return TBaseHelper.compareTo(x, y); }
    public static int a(String x, String y) { return TBaseHelper.compareTo(x, y); }
    public static int a(byte[] x, byte[] y) { return TBaseHelper.compareTo(x, y); }
    public static int a(Comparable x, Comparable y) { return TBaseHelper.compareTo(x, y); }
    public static int a(List x, List y) { return TBaseHelper.compareTo(x, y); }
    public static int a(Set x, Set y) { return TBaseHelper.compareTo(x, y); }
    public static int a(Map x, Map y) { return TBaseHelper.compareTo(x, y); }

    /** toString */
    public static void a(ByteBuffer bb, StringBuilder sb) { TBaseHelper.toString(bb, sb); }

    /** rightSize */
    public static ByteBuffer c(ByteBuffer bb) { return TBaseHelper.rightSize(bb); }

    /** copyBinary */
    public static ByteBuffer d(ByteBuffer bb) { return TBaseHelper.copyBinary(bb); }
}
