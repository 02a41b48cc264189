/*
 * Reads screen size and converts dp to pixels using the application's display metrics, fetched
 * again on each call.
 */
package com.xiaomi.oga.util;

import android.util.TypedValue;

public class DisplayUtils {
    public static int getScreenHeight() {
        return ResourceUtils.getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return ResourceUtils.getDisplayMetrics().widthPixels;
    }

    public static float dpToPx(float dp) {
        // Scales by display density, so 16 dp at density 2.0 gives 32.0 px. The result is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ResourceUtils.getDisplayMetrics());
    }
}
