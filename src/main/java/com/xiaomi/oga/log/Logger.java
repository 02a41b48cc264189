/*
 * Every logging method, under whichever name or level, goes through write. write resolves the tag,
 * formats the message, adds the stack trace of a trailing Throwable and prints to logcat. It then
 * appends the same line to the file through the shared LogFileWriter whenever that writer reports
 * a log folder, which init sets. Timing helpers return the elapsed-realtime clock so a later
 * logElapsed call can log the difference. All the public Formatter fields hold one shared
 * instance.
 */
package com.xiaomi.oga.log;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * The app's log: every line goes to logcat and, once init has named the folder, to oga.log there.
 * Tags are a String, a Class or the object that logs. A Throwable as the last argument is printed
 * with its stack trace.
 */
public class Logger {
    private static final String TAG = "Oga";
    private static final String LOG_FILE_NAME = "oga.log";
    private static final Logger instance = new Logger();
    /**
     * Shared by every thread that logs; write asks it for the folder on each line instead of
     * caching it.
     */
    private static final LogFileWriter writer = new LogFileWriter();

    public static final Gson gson = new Gson();
    public static final Formatter formatter = new Formatter();
    /**
     * These fields are aliases of formatter, not separate formatters.
     */
    public static final Formatter mapFormatter = formatter;
    public static final Formatter MapFormatter = formatter;
    public static final Formatter ListFormatter = formatter;
    public static final Formatter ArrayFormatter = formatter;
    public static final Formatter LogFormatter = formatter;

    /**
     * Set by init only when the writer accepts the folder; otherwise it keeps its earlier value.
     */
    public volatile String logFilePath;
    public volatile String anrLogFilePath = "/data/anr/traces.txt";

    /**
     * Turns a collection, map or array into text for a log line.
     */
    public static class Formatter {
        public String format(Object o) {
            // Only object arrays are expanded; a primitive array such as int[] is not an Object[]
            // and falls through to String.valueOf.
            if (o instanceof Object[]) {
                return Arrays.toString((Object[]) o);
            }
            return String.valueOf(o);
        }
    }

    public static class LogStateInfo {
        public String logDir;
        public String currentPath;
        public String lastFile;
    }

    public static Logger getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Prefers the app's external files folder and falls back to the internal files folder when
        // external storage gives null.
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        // The file path is recorded only when the writer accepts the folder.
        if (writer.setLogDir(dir.getAbsolutePath())) {
            instance.logFilePath = new File(dir, LOG_FILE_NAME).getAbsolutePath();
        }
    }

    public static void verbose(Object tag, String format, Object... args) {
        write(Log.VERBOSE, tag, format, args);
    }

    public static void debug(Object tag, String format, Object... args) {
        write(Log.DEBUG, tag, format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        write(Log.INFO, tag, format, args);
    }

    public static void warn(Object tag, String format, Object... args) {
        write(Log.WARN, tag, format, args);
    }

    /**
     * The message is passed with no arguments, so format returns it as it is and any % in it is
     * not treated as a format code.
     */
    public static void warn(String message) {
        write(Log.WARN, TAG, message);
    }

    public static void error(Object tag, String format, Object... args) {
        write(Log.ERROR, tag, format, args);
    }

    public static void v(Object tag, String format, Object... args) {
        write(Log.VERBOSE, tag, format, args);
    }

    public static void d(Object tag, String format, Object... args) {
        write(Log.DEBUG, tag, format, args);
    }

    public static void i(Object tag, String format, Object... args) {
        write(Log.INFO, tag, format, args);
    }

    public static void w(Object tag, String format, Object... args) {
        write(Log.WARN, tag, format, args);
    }

    public static void e(Object tag, String format, Object... args) {
        write(Log.ERROR, tag, format, args);
    }

    public static void a(Object tag, String format, Object... args) {
        write(Log.DEBUG, tag, format, args);
    }

    public static void log(Object tag, String format, Object... args) {
        write(Log.DEBUG, tag, format, args);
    }

    public static void trace(String message) {
        write(Log.DEBUG, TAG, message);
    }

    public static void exception(Object tag, Throwable t) {
        // "exception" has no format codes, so String.format ignores t as an argument; write still
        // finds it as the last argument and adds its stack trace.
        write(Log.ERROR, tag, "exception", t);
    }

    public static void report(String message) {
        // A new Throwable made here gives a stack trace of this call's caller, because no real
        // exception is involved.
        write(Log.ERROR, TAG, "report: %s", message, new Throwable(message));
    }

    public static void logStackTrace(StackTraceElement[] trace, String tag) {
        for (StackTraceElement element : trace) {
            write(Log.ERROR, tag, "    at %s", element);
        }
    }

    /**
     * elapsedRealtime counts from boot and is not changed when the wall clock is set, so
     * differences measure real durations.
     */
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static long startTiming() {
        return now();
    }

    public static long startTimer() {
        return now();
    }

    public static long startTime() {
        return now();
    }

    public static long startTrace(String message) {
        write(Log.DEBUG, TAG, message);
        return now();
    }

    public static void endTrace(long start, String message) {
        logElapsed(start, message);
    }

    public static void logTiming(long start, boolean debug, String message) {
        logElapsed(start, debug, message);
    }

    /**
     * Formats the label and adds the elapsed time; for example, start 1000 with now 1250 and
     * "load" logs "load took 250 ms" at DEBUG when debug is true and at INFO when it is false.
     */
    public static void logElapsed(long start, boolean debug, String format, Object... args) {
        write(debug ? Log.DEBUG : Log.INFO, TAG, format(format, args) + " took " + (now() - start) + " ms");
    }

    public static void logElapsed(long start, String format, Object... args) {
        logElapsed(start, true, format, args);
    }

    private static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        // A null tag falls back to the app tag; any other object is named by its class's simple
        // name.
        return tag == null ? TAG : tag.getClass().getSimpleName();
    }

    private static String format(String format, Object... args) {
        // With no arguments the format is returned as it is, and a null format becomes the text
        // "null".
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(Locale.ENGLISH, String.valueOf(format), args);
        } catch (RuntimeException e) {
            return format + " " + Arrays.toString(args);
        }
    }

    private static void write(int priority, Object tag, String format, Object... args) {
        String tagText = tagOf(tag);
        String message = format(format, args);
        // A trailing Throwable is also passed to String.format, where an unused extra argument is
        // ignored; for example, ("bad asset %s", path, e) gives "bad asset <path>" followed by e's
        // stack trace.
        Throwable t = args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        if (t != null) {
            message += '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tagText, message);
        // The folder is read for each line, so file output begins as soon as the writer holds one;
        // a failed append is reported to logcat only, so logging itself never throws an
        // IOException.
        String dir = writer.getLogDir();
        if (dir != null) {
            try {
                writer.appendLog(dir, LOG_FILE_NAME, tagText + ": " + message, false, System.currentTimeMillis());
            } catch (IOException e) {
                Log.w(TAG, "failed to write log file", e);
            }
        }
    }
}
