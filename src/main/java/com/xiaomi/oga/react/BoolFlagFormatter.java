/*
 * Turns a boolean into the string flag "1" for true or "0" for false.
 */
package com.xiaomi.oga.react;

public class BoolFlagFormatter {
    public static String toFlag(boolean b) {
        return b ? "1" : "0";
    }
}
