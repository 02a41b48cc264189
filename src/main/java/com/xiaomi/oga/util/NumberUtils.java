/*
 * Parses a long leniently with a fallback value, checks for a signed decimal string, and tests
 * whether a float is near zero.
 */
package com.xiaomi.oga.util;

import android.text.TextUtils;

import com.xiaomi.oga.log.Logger;

public class NumberUtils {
    public static long parseLongOr(String number,long defaultValue){
        if (TextUtils.isEmpty(number)){
            return defaultValue;
        }
        try {
            return Long.parseLong(number);
        } catch (Exception e){
            Logger.d("NumberUtils","failed to parse number %s for %s",number,e);
            return defaultValue;
        }
    }

    
    public static boolean isNumeric(String str){
        // Matches "-12.5" or "7", but not "+3" or ".5".
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isZero(float v){
        // Any magnitude below 1e-6 counts as zero.
        float e = 0.000001f;
        return Math.abs(v) < e;
    }
}
