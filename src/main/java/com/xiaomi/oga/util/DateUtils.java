/*
 * Converts epoch millis to yyyyMMdd date ints, splits those ints into parts, and formats them for
 * display. toDisplayDate formats a date int through toFormattedDate and adds the year only when it
 * differs from the year cached at class load. Also formats durations as [hh:]mm:ss text.
 */
package com.xiaomi.oga.util;

import com.xiaomi.oga.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates are ints of the form yyyyMMdd. Dates in the current year are displayed
 * without the year; invalid dates fall back to 2016/01/01.
 */
public class DateUtils {

    /**
     * Read once at class load, so it keeps the launch year until the process restarts.
     */
    private static int currentYear;
    static {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }
    /**
     * The same shared instance is returned for every invalid date. Its timeMillis stays 0 because
     * nothing sets it.
     */
    private static final DateParts defaultDate = new DateParts();

    public static int toDateInt(long millis) {
        return PhotoDates.toDateInt(millis);
    }

    public static FormattedDate toFormattedDate(long date) {
        DateParts dateParts = toDateParts(date);
        FormattedDate formattedDate = new FormattedDate();
        formattedDate.month = StringUtils.format("%02d", dateParts.month);
        formattedDate.day = StringUtils.format("%02d", dateParts.day);
        // %4d pads with spaces, not zeros, so year 999 gives " 999".
        formattedDate.year = StringUtils.format("%4d", dateParts.year);
        formattedDate.timeMillis = dateParts.timeMillis;
        return formattedDate;
    }

    public static DateParts toDateParts(long date) {
        // sentinel date
        if (!isValidDate(date)) {
            return defaultDate;
        }
        DateParts result  = new DateParts();
        // Splits the int by decimal position: 20170315 gives year 2017, month (20170315 -
        // 20170000) / 100 = 3 and day 15. Month and day are not range-checked.
        result.year = (int)(date / 10000);
        result.month = (int)((date - result.year * 10000) / 100);
        result.day = (int)(date - result.year * 10000 - result.month * 100);
        // Calendar.getInstance starts at the current time and set changes only the date, so
        // timeMillis carries the current time of day. The Calendar month is zero-based, hence
        // month - 1, and a lenient Calendar rolls an out-of-range day such as 32 into the next
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(result.year, result.month - 1, result.day);
        result.timeMillis = calendar.getTimeInMillis();
        return result;
    }

    public static SimpleDateFormat newDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String formatDuration(long durationMillis) {
        // seconds
        long seconds = durationMillis / 1000;
        StringBuilder sb = new StringBuilder();
        long hours = seconds / 3600;
        if (hours > 0) {
            sb.append(StringUtils.format("%02d:", hours));
        }
        seconds = seconds % 3600;
        long minutes = seconds / 60;
        sb.append(StringUtils.format("%02d:", minutes));
        seconds = seconds % 60;
        sb.append(StringUtils.format("%02d", seconds));
        return sb.toString();
    }

    public static String formatDateText(long millis) {
        int dateInt = toDateInt(millis);
        return toDisplayDate(dateInt);
    }

    public static class FormattedDate {
        public String year;
        public String month = "01";
        public String day = "01";
        public long timeMillis;
    }

    public static class DateParts {
        public int year = 2016;
        public int month = 1;
        public int day = 1;
        long timeMillis;
    }

    public static String toDisplayDate(int dateInt) {
        FormattedDate formattedDate = toFormattedDate(dateInt);
        // Even for an invalid dateInt the year comes from the raw value. For example, 0 gives year
        // 0, so the 2016/01/01 default is shown with its year.
        int year = dateInt / 10000;
        if (currentYear == year) {
            return ResourceUtils.getFormattedString(R.string.month_x_day_x_string, formattedDate.month, formattedDate.day);
        } else {
            return ResourceUtils.getFormattedString(R.string.year_x_month_x_day_x_string, formattedDate.year, formattedDate.month, formattedDate.day);
        }
    }

    public static boolean isValidDate(long date) {
        // Checks only the numeric range, which covers years 1000 to 2999 in yyyyMMdd form.
        return date >= 10000000 && date < 30000000;
    }

}
