/*
 * Works out when a photo or video was taken, in epoch milliseconds, with 0 meaning unknown. The
 * EXIF DateTime tag is tried first, against a list of patterns and then as a numeric seconds or
 * milliseconds value. Next the file name is matched against camera and screenshot patterns, and
 * last, if the caller allows, the modification time is used. The shared pattern lists are read
 * under the class lock, and each pattern is cloned before parsing, since a SimpleDateFormat keeps
 * mutable parse state.
 */
package com.xiaomi.oga.util;

import android.support.media.ExifInterface;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PhotoDates {
    /**
     * This is the lower bound for every parsed time; an earlier result counts as no date.
     */
    private static final Timestamp minValidTime = Timestamp.valueOf("1991-01-01 01:01:01");

    /**
     * Tried in order, and the first pattern that parses decides: a time below the minimum returns
     * 0 without trying the rest. parse reads only a leading match, so any text after the seconds
     * is ignored.
     */
    private static List<SimpleDateFormat> exifDateFormats = new ArrayList<SimpleDateFormat>();
    private static List<SimpleDateFormat> fileNameDateFormats;
    static {
        exifDateFormats.add(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("yyyy:MM:dd HH:mm::ss", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.US));
        exifDateFormats.add(new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US));

        fileNameDateFormats = new ArrayList<>();
        // The quoted literals must match exactly and the dot must follow the seconds. A name of
        // IMG_, 8 date digits, an underscore, 6 time digits and .jpg parses, and the extension is
        // ignored.
        fileNameDateFormats.add(new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss'.'", Locale.US));
        fileNameDateFormats.add(new SimpleDateFormat("'VID_'yyyyMMdd_HHmmss'.'", Locale.US));
        fileNameDateFormats.add(new SimpleDateFormat("'Screenshot_'yyyy'-'MM'-'dd'-'HH'-'mm'-'ss", Locale.US));
    }

    /**
     * File.lastModified gives 0 when the file does not exist or cannot be read, which callers
     * treat as unknown.
     */
    public static long getLastModified(String filePath) {
        File file = new File(filePath);
        return file.lastModified();
    }

    public static long getPhotoTime(String filePath) {
        return getPhotoTimeOrFallback(filePath, true);
    }

    /**
     * Formats the day as yyyyMMdd digits and parses them back, so the 9th of March of year Y
     * becomes Y * 10000 + 309.
     */
    public static int toDateInt(long time) {
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat dayFormat = DateUtils.newDateFormat("yyyyMMdd");
        return (int) Long.parseLong(dayFormat.format(date));
    }

    /**
     * File-name dates are tried only when the EXIF reader could be created; if it throws, only the
     * modification-time fallback remains. With fallback false, 0 means no date was found.
     */
    public static long getPhotoTimeOrFallback(String filePath, boolean fallback) {
        if (!FileUtils.isNonEmptyFilePath(filePath)) {
            Logger.d(PhotoDates.class, "file not existed %s", filePath);
            return 0;
        }

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException exp) {
            Logger.d(PhotoDates.class, "failed to get intf info for file %s", filePath);
        }

        long time = 0;
        if (exif != null) {
            time = parseExifDate(exif.getAttribute(ExifInterface.TAG_DATETIME));
            if (time == 0) {
                time = parseFileNameDate(FileUtils.getFileName(filePath));
            }
        }

        if (time == 0 && fallback) {
            time = getLastModified(filePath);
        }

        return time;
    }

    private static long parseExifDate(String dateStr) {
        if (StringUtils.isEmpty(dateStr)) {
            return 0;
        }

        synchronized (PhotoDates.class) {
            for (SimpleDateFormat format : exifDateFormats) {
                SimpleDateFormat dup = (SimpleDateFormat) format.clone();
                // Any of the caught exceptions counts as no match, and the next pattern is tried.
                try {
                    long time = dup.parse(dateStr).getTime();
                    if (time >= minValidTime.getTime()) {
                        return time;
                    } else {
                        return 0;
                    }
                } catch (ParseException | NumberFormatException | ArrayIndexOutOfBoundsException
                    | NullPointerException ignored) {
                }
            }

            // Fall back to a numeric timestamp
            Timestamp maxValidTime = new Timestamp(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10));
            try {
                long time = Long.parseLong(dateStr);
                // A value below the minimum as milliseconds but above it once multiplied by 1000
                // is read as seconds. Either way it must stay under now plus ten days. A value too
                // small in both readings reaches the final return 0.
                if (time > minValidTime.getTime() && time < maxValidTime.getTime()) {
                    // Value in milliseconds
                    return time;
                } else if (time * 1000 > minValidTime.getTime()) {
                    // Value in seconds
                    time = time * 1000;
                    if (time < maxValidTime.getTime()) {
                        return time;
                    } else {
                        return 0;
                    }
                }
            } catch (NumberFormatException e) {
                return 0;
            }

            return 0;
        }
    }

    private static long parseFileNameDate(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return 0;
        }
        synchronized (PhotoDates.class) {
            for (SimpleDateFormat format : fileNameDateFormats) {
                SimpleDateFormat dup = (SimpleDateFormat) format.clone();
                try {
                    long time = dup.parse(fileName).getTime();
                    // A file-name time must also be no later than now plus ten days; the first
                    // pattern that parses decides even when its time is out of range.
                    if (time >= minValidTime.getTime()) {
                        Timestamp maxValidTime = new Timestamp(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10));
                        if (time <= maxValidTime.getTime()) {
                            return time;
                        }
                    }
                    return 0;
                } catch (ParseException | NumberFormatException | ArrayIndexOutOfBoundsException
                    | NullPointerException ignored) {
                }
            }
        }
        return 0;
    }

    /**
     * Month and day each carry their resource suffix, and the year is prepended only when it
     * differs from the current year.
     */
    public static String formatDateText(long time) {
        long year = DateUtils.toDateParts(time).year;
        DateUtils.FormattedDate formattedDate = DateUtils.toFormattedDate(time);
        String dateText = formattedDate.month + ResourceUtils.getString(R.string.month_of_string)
            + formattedDate.day + ResourceUtils.getString(R.string.day_of_string);
        String yearAndDataText = formattedDate.year + ResourceUtils.getString(R.string.year_of_string)
            +dateText;
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.YEAR) == year) {
            return dateText;
        }else {
            return yearAndDataText;
        }
    }

    public static long getDayIndex(long time) {
        return DateUtils.toFormattedDate(time).timeMillis;
    }

}
