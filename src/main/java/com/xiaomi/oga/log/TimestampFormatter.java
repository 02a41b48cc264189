/*
 * Formats epoch milliseconds with one fixed pattern and English month and day names. The single
 * SimpleDateFormat is shared by every caller and isn't thread-safe, which is why format is
 * synchronized.
 */
package com.xiaomi.oga.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampFormatter {
    private final SimpleDateFormat format;

    private TimestampFormatter(String pattern) {
        format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    public static TimestampFormatter create(String pattern) {
        return new TimestampFormatter(pattern);
    }

    public synchronized String format(long millis) {
        return format.format(new Date(millis));
    }
}
