/*
 * Turns a birth date into localized age text, and a timestamp into localized "updated" or
 * relative-time text. getBabyAge does its own calendar arithmetic with day and month borrowing,
 * and has special texts for the birth day, one month and one hundred days. The other age methods
 * share formatPeriod, which measures a Joda year-month-day period between the two dates at
 * midnight and uses a bit mask to pick which units to print. Dates before the birthday give the
 * pregnancy text. The two time-text methods sort the elapsed minutes into just now, minutes,
 * hours, up to three days, then an absolute date.
 */
package com.xiaomi.oga.util;

import android.content.Context;

import com.xiaomi.oga.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Instant;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class AgeFormatter {

    /**
     * Only the year, month and day fields are read, so the time of day is ignored, and today is
     * cloned rather than changed. From one year up the text is years plus any months, and leftover
     * days are dropped. Under a year it is one month plus days, or from two months on whole months
     * only (or the hundred-day text). Under a month it is days alone.
     */
    public static String getBabyAge(Context context, Calendar birthday, Calendar today) {
        int birthYear = birthday.get(Calendar.YEAR);
        int birthMonth = birthday.get(Calendar.MONTH);
        int birthDay = birthday.get(Calendar.DATE);
        // Length of the birth month, used to borrow days when today's day of month is before the
        // birth day.
        int birthMaxDay = birthday.getActualMaximum(Calendar.DAY_OF_MONTH);

        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DATE);
        StringBuilder ageString = new StringBuilder();
        int daysDiff = todayDay-birthDay;
        // Borrowing one month: born 20 March, today 5 May gives 5 - 20 = -15, plus 31 = 16 days,
        // and the month steps back to April, so the result is 1 month 16 days. After borrowing,
        // daysDiff is at least 1, because birthDay never exceeds birthMaxDay.
        if (daysDiff < 0) {
            todayMonth--;
            daysDiff = daysDiff+birthMaxDay;//daysDiff为负数，这个为天数之差
        }
        int monthsDiff = (todayYear-birthYear)*12+(todayMonth-birthMonth);
        // Java's / and % keep the sign of monthsDiff, so a future birthday makes years or months
        // negative and the next check catches it; for example -12 gives years -1 and months 0.
        int years = monthsDiff/12;

        int months = monthsDiff % 12;

        //months由于天数的处理后应该>=0，years由于月数的负数处理应该>=0
        if (months < 0 || years < 0) {
            return ResourceUtils.getString(R.string.pregnancy);
        } else if (months == 0 && daysDiff == 0){
            if (years != 0) {
                ageString.append(years);
                ageString.append(context.getString(R.string.year_age));
            }else {
                ageString.append(context.getString(R.string.day_of_birth));
            }
        } else if (years != 0) {
            ageString.append(years);
            ageString.append(context.getString(R.string.year_age));
            if (months != 0) {
                ageString.append(months);
                ageString.append(context.getString(R.string.month_age));
            }
        } else if (months != 0) {
            // From two months up, the lengths of the months before today are added back to get a
            // total day count, so exactly 100 days shows the hundred-day text. Example: born 20
            // Jan, today 30 Apr in a non-leap year gives 10 + 31 + 28 + 31 = 100. The months are
            // stepped on a copy of today set to the first day; on a lenient calendar a negative
            // month rolls back a year.
            if (months != 1) {
                Calendar monthCursor = (Calendar) today.clone();
                // Day 1 keeps a day such as 31 from overflowing into the following month when the
                // month field is changed below.
                monthCursor.set(Calendar.DATE, 1);
                for (int i = 1; i <= months; i++) {
                    // Steps back from todayMonth, which already reflects any day borrow, and adds
                    // each earlier month's actual length.
                    monthCursor.set(Calendar.MONTH, todayMonth - i);
                    daysDiff += monthCursor.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
                if (daysDiff == 100) {
                    ageString.append(context.getString(R.string.hundred_day));
                } else {
                    ageString.append(months);
                    ageString.append(context.getString(R.string.month_age));
                }
            } else if (daysDiff == 0) {
                ageString.append(context.getString(R.string.one_month));
            } else {
                ageString.append(months);
                ageString.append(context.getString(R.string.month_age));
                ageString.append(daysDiff);
                ageString.append(context.getString(R.string.day_age));
            }
        } else if (daysDiff != 0) {
            ageString.append(daysDiff);
            ageString.append(context.getString(R.string.day_age));
        }
        return ageString.toString();
    }

    // flags: 4 = years, 2 = months, 1 = days
    private static String formatPeriod(Calendar birthday, Calendar today, int flags) {
        Instant birthDay = new Instant(
                new DateTime(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH) + 1,
                        birthday.get(Calendar.DAY_OF_MONTH), 0, 0));

        Instant todayDay =
                new Instant(new DateTime(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                        today.get(Calendar.DAY_OF_MONTH), 0, 0));
        Period period = new Period(birthDay.getMillis(), todayDay.getMillis(), PeriodType.yearMonthDay());
        StringBuilder ageString = new StringBuilder();

        int years = period.getYears();
        int months = period.getMonths();
        int days = period.getDays();

        // A start date later than the end date gives a negative period, shown as the pregnancy
        // text.
        if (years < 0 || months < 0 || days < 0) {
            return ResourceUtils.getString(R.string.pregnancy);
        }
        if (years > 0 && (flags & 4) != 0) {
            ageString.append(years);
            ageString.append(ResourceUtils.getString(R.string.year_age));
        }
        if (months > 0 && (flags & 2) != 0) {
            ageString.append(months);
            ageString.append(ResourceUtils.getString(R.string.month_age));

        }
        if (days > 0 && (flags & 1) != 0) {
            ageString.append(days);
            ageString.append(ResourceUtils.getString(R.string.day_age));
        }
        // When no unit was printed, for example a 5-day period with flags 6 or the same day, the
        // birth-day text is used.
        if (CollectionUtils.isEmpty(ageString)) {
            ageString.append(ResourceUtils.getString(R.string.day_of_birth));
        }
        return ageString.toString();
    }

    public static String getAge(Calendar birthday) {
        return formatPeriod(birthday, Calendar.getInstance(), 7);
    }

    public static String getAgeYearsMonths(Calendar birthday) {
        // 6 prints years and months only, so an age under one month falls back to the birth-day
        // text.
        return formatPeriod(birthday, Calendar.getInstance(), 6);
    }

    /**
     * Both millisecond values go into default-zone calendars, so the age is counted between their
     * local dates.
     */
    public static String getAgeBetween(long startDate, long now) {
        Calendar calendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate);
        todayCalendar.setTimeInMillis(now);
        return formatPeriod(calendar, todayCalendar, 7);
    }

    /**
     * Minutes use integer division: 150 minutes gives 2 hours, and 95 hours gives 3 days. A time
     * in the future gives negative minutes and therefore the just-now text.
     */
    public static String getUpdateTimeText(long timeInMillis) {
        StringBuilder stringBuilder = new StringBuilder();
        long nowMillis = System.currentTimeMillis();
        Calendar updateCalendar = Calendar.getInstance();
        updateCalendar.setTimeInMillis(timeInMillis);
        int year = updateCalendar.get(Calendar.YEAR);
        // A year before 2000 is not treated as a real time, and the current time is formatted in
        // its place.
        if (year < 2000) {
            updateCalendar.setTimeInMillis(System.currentTimeMillis());
            String format = "yyyy-MM-dd HH:mm";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
            stringBuilder.append(String.format(ResourceUtils
                            .getString(R.string.update_date),
                    simpleDateFormat.format(updateCalendar.getTime())));
            return stringBuilder.toString();
        }
        long minutes = (nowMillis - timeInMillis) / 60000l;
        if (minutes < 1) {
            stringBuilder.append(ResourceUtils.getString(R.string.update_just_now));
        } else if (minutes < 60) {
            stringBuilder.append(String.format(ResourceUtils.getString(R.string.update_minute),
                    String.valueOf(minutes)));
        } else {
            long hours = minutes / 60;
            if (hours < 24) {
                stringBuilder.append(String.format(ResourceUtils.getString(R.string.update_hour),
                        String.valueOf(hours)));
            } else {
                long days = hours / 24;
                // Up to 3 days covers 24 to 95 elapsed hours; from 96 hours on, the absolute date
                // is shown.
                if (days <= 3) {
                    stringBuilder.append(String.format(ResourceUtils.getString(R.string.update_day),
                            String.valueOf(days)));
                } else {
                    String format = "yyyy-MM-dd HH:mm";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
                    stringBuilder.append(String.format(ResourceUtils
                                    .getString(R.string.update_date),
                            simpleDateFormat.format(updateCalendar.getTime())));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Uses the same buckets and year rule as getUpdateTimeText, but with relative-time strings and
     * bare dates.
     */
    public static String getRelativeTimeText(long timeInMillis) {
        StringBuilder stringBuilder = new StringBuilder();
        long nowMillis = System.currentTimeMillis();
        Calendar updateCalendar = Calendar.getInstance();
        updateCalendar.setTimeInMillis(timeInMillis);
        int year = updateCalendar.get(Calendar.YEAR);
        if(year < 2000) {
            updateCalendar.setTimeInMillis(System.currentTimeMillis());
            String format = "MM-dd HH:mm";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,Locale.CHINA);
            stringBuilder.append(simpleDateFormat.format(updateCalendar.getTime()));
            return stringBuilder.toString();
        }
        long minutes = (nowMillis - timeInMillis) / 60000l;
        if (minutes < 1) {
            stringBuilder.append(ResourceUtils.getString(R.string.just_now));
        } else if (minutes < 60) {
            stringBuilder.append(String.format(ResourceUtils.getString(R.string.minutes_ago),
                    String.valueOf(minutes)));
        } else {
            long hours = minutes / 60;
            if (hours < 24) {
                stringBuilder.append(String.format(ResourceUtils.getString(R.string.hours_ago),
                        String.valueOf(hours)));
            } else {
                long days = hours / 24;
                if (days <= 3) {
                    stringBuilder.append(String.format(ResourceUtils.getString(R.string.days_ago),
                            String.valueOf(days)));
                } else {
                    Calendar now = Calendar.getInstance();
                    String format;
                    // The year is left out when the time falls in the current calendar year.
                    if (updateCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                        format = "MM-dd HH:mm";
                    } else {
                        format = "yyyy-MM-dd HH:mm";
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,Locale.CHINA);
                    stringBuilder.append(simpleDateFormat.format(updateCalendar.getTime()));
                }
            }
        }
        return stringBuilder.toString();
    }

}
