/*
 * Appends timestamped lines to a fixed-name log file inside a directory, and rolls it over to a
 * timestamped ".bak" copy once it grows past 8 MiB. On each rollover it deletes backups older than
 * ten days and keeps only the newest few backups. The writer and the path it writes to are shared
 * state guarded by the lock. appendLog opens, reuses or reopens the writer, and flush, close and
 * fillSessionInfo read or release the same state.
 */
package com.xiaomi.oga.log;

import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class LogFileWriter {
    private static final TimestampFormatter timestampFormat = TimestampFormatter.create("yyyy:MM:dd kk:mm:ss.SSS");;
    private static final TimestampFormatter fileSuffixFormat = TimestampFormatter.create("-MM-dd-kk-mm-ss");
    private static final long expireAge = TimeUnit.DAYS.toMillis(10);

    private volatile String logDir;
    private BufferedWriter writer;
    private String currentPath;
    private final Object lock = new Object();
    private long lastCreateTime;
    private int maxFileCount = 5;

    private long lastFlushTime = 0;

    public void setMaxFileCount(int maxFileCount) {
        // Stores the argument divided by 8, rounded up; for example, 20 gives (20 + 7) / 8 = 3
        // backups kept by trimBackupFiles.
        this.maxFileCount = (maxFileCount + 8 - 1 ) / 8;
    }

    public boolean setLogDir(String logDir) {
        if (logDir == null || 0 == logDir.length()) return false;
        this.logDir = logDir;
        // mkdirs also returns false when the directory already exists, so the warning can appear
        // for a usable directory; the result therefore comes from isDirectory instead.
        if (!new File(logDir).mkdirs()) {
            Log.w("Oga", "failed to mkdirs " + logDir);
        }
        return new File(logDir).isDirectory();
    }

    public String getLogDir() {
        return logDir;
    }

    /**
     * Delegates unchanged to appendLog.
     */
    public void writeLog(String path, String name, String message, boolean close,long now) throws IOException {
        appendLog(path, name, message, close, now);
    }

    public void appendLog(String path, String fileName, String message, boolean close,long now) throws IOException {
        if (path == null) return;
        File file = new File(path);
        if (!file.isDirectory() || !file.exists()) {
            Log.e("Oga", "Unexpected occasion, dir not exists, discard log:" + message);
            return;
        }
        boolean afresh = false;
        // The log name is fixed, so the same path is rebuilt on every call; only rollover changes
        // which file is current.
        File logFile = buildLogFile(path, fileName);
        if (!logFile.exists()) {
            // Creations less than one uptime minute apart drop the message instead of making a new
            // file.
            if (isCreatingTooFrequently()) {
                Log.w("Oga","discard log for frequently creating file leads to busy file");
                return;
            }
            try {
                lastCreateTime = currentUptime();
                if (!logFile.createNewFile()) {
                    Log.e("Oga","failed to create file " + logFile);
                    return;
                }
                // A newly created file means the previous writer points at a file that is gone or
                // moved, so it is released and afresh forces a new writer below.
                close();
                afresh = true;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Oga","failed to create file " + logFile, e);
                return;
            }
        } else if (logFile.length() >>> 20 > 8L) {
            deleteExpiredLogs();
            String suffix = fileSuffixFormat.format(now);
            //关闭当前写入文件准备另起一个
            close();
            // The suffix has no year and has one-second resolution, so two rollovers in the same
            // second build the same backup name.
            File backup = new File(path + File.separator + fileName + suffix + ".bak");
            if (!logFile.renameTo(backup)) {
                Log.e("Oga","failed to rename file " + logFile + " to " + backup);
            }
            //我们的日志文件名固定,这里要再新建一个
            logFile = buildLogFile(path, fileName);
            trimBackupFiles();
            afresh = true;
        }

        // The line is formatted outside the lock so that only the file work is serialized.
        String line = timestampFormat.format(now) + " " + message + '\n';
        synchronized (lock) {
            // Compares the path being written with the writer's path; any change closes the old
            // writer before a new append-mode writer with a 32 KiB buffer is opened.
            if (currentPath == null) {
                currentPath = logFile.getAbsolutePath();
                afresh = true;
            } else if (!isSamePath(currentPath, logFile.getAbsolutePath())) {
                if (writer != null) {
                    writer.close();
                }
                writer = null;
                currentPath = null;
                afresh = true;
            }
            if (afresh || writer == null) {
                currentPath = logFile.getAbsolutePath();
                writer = new BufferedWriter(new FileWriter(logFile, true), 32 * 1024);
            }
            writer.write(line);
            /* 降低刷日志频率
            */
            long now_elapsedTime = SystemClock.elapsedRealtime();
            // Buffered lines reach the file at most every 5 seconds of elapsed realtime, unless
            // close or flush is called, so recent lines can still sit in the buffer.
            if ((now_elapsedTime - lastFlushTime) >= 5000L) {
                writer.flush();
                lastFlushTime = now_elapsedTime;
            }
            // When the caller asks to close, the writer is released after this line, and the next
            // call reopens the file in append mode.
            if (close) {
                writer.close();
                currentPath = null;
                writer = null;
            }
        }
    }

    private long currentUptime() {
        return SystemClock.uptimeMillis();
    }

    private boolean isCreatingTooFrequently() {
        // Uses uptime, which does not advance during deep sleep, so sleeping time does not count
        // toward the one-minute gap.
        return currentUptime() - lastCreateTime < TimeUnit.MINUTES.toMillis(1);
    }

    private static File buildLogFile(String path, String fileName) {
        return new File((path.endsWith(File.separator) ? path : (path + File.separator)) + fileName);
    }

    private static boolean isSamePath(String a, String b) {
        if (a == null || b == null) {
            // Two nulls count as equal; one null never matches a path.
            return a == null && b == null;
        }
        return a.equals(b);
    }

    /**
     * Works on the configured log directory rather than the path passed to appendLog, and judges
     * age by wall-clock time against file modification times.
     */
    private void deleteExpiredLogs() {
        String path = getLogDir();
        File dir = new File(path);
        if (!dir.exists()) return;
        long now = System.currentTimeMillis();
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (isBackupFile(file.getName()) && now - file.lastModified() > expireAge) {
                if (!file.delete()) {
                    Log.e("Oga","failed to delete log file " + file);
                }
            }
        }
    }

    public boolean fillSessionInfo(Logger.LogStateInfo info, String fileName) {
        String path = getLogDir();
        if (path == null || fileName == null) return false;
        info.logDir = path;
        String currentPath;
        // Only the path is read under the lock; the directory scan below runs without it.
        synchronized (lock) {
            currentPath = this.currentPath;
        }
        if (currentPath == null) {
            // With no open writer, this reports the path the next write would use.
            currentPath = buildLogFile(path, fileName).getAbsolutePath();
        }
        info.currentPath = currentPath;
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            long maxLastModified = 0;
            String lastFile = null;
            for (File file : files) {
                String filePath = file.getAbsolutePath();
                // Picks the most recently modified ".bak" file; lastFile stays null when there is
                // none, and is left unchanged if the directory cannot be listed.
                if (isBackupFile(filePath) && file.lastModified() > maxLastModified) {
                    maxLastModified = file.lastModified();
                    lastFile = file.getAbsolutePath();
                }
            }
            info.lastFile = lastFile;
        }
        return true;
    }

    private static boolean isBackupFile(String name) {
        return name.endsWith(".bak");
    }

    private void trimBackupFiles() {
        String path = getLogDir();
        File dir = new File(path);
        if (!dir.exists()) return;
        File[] files = dir.listFiles();
        if (files == null) return;

        // Counts every entry, including the live log, so with maxFileCount 3 and three entries
        // nothing is trimmed.
        if (files.length <= Math.max(0, maxFileCount)) return;
        int backupCount = 0;
        for (File file : files) {
            if (isBackupFile(file.getName())) ++backupCount;
        }
        if (backupCount <= 0) return;
        File[] backups = new File[backupCount];
        int i = 0;
        // The second pass fills the array in listing order, and the bound check stops early if the
        // listing changed between the passes.
        for (File file : files) {
            if (i >= backups.length) {
                Log.e("Oga", "Unexpected case : index " + i + " out of bound " + backups.length);
                break;
            }
            if (isBackupFile(file.getName())) {
                backups[i] = file;
                ++i;
            }
        }
        deleteOldestFiles(backups);
    }

    private void deleteOldestFiles(File[] files) {
        if (files.length <= maxFileCount) return;
        // Sorts by last modification time in descending order so the newest backups come first and indices
        // from maxFileCount onward are deleted. For example, with maxFileCount 1 and 3 backups, 2
        // are removed.
        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFileNames((File) lhs, (File) rhs);
            }

            public int compareFileNames(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Indices below maxFileCount hold the newest backups, which are kept; a failed delete is
        // logged and the loop goes on.
        for (int i = maxFileCount, size = files.length; i < size; ++i) {
            File file = files[i];
            if (!file.delete()) {
                Log.e("Oga", "LogExternalStorage failed to delete file " + file);
            }
        }
    }

    public void flush() {
        synchronized (lock) {
            if (writer != null) {
                try {
                    // A flush failure is only printed, and the writer stays in place.
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close() {
        synchronized (lock) {
            if (writer != null) {
                try {
                    // The writer reference is kept after closing; clearing currentPath makes the
                    // next appendLog set afresh and open a new writer rather than write to the
                    // closed one.
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            currentPath = null;
        }
    }
}
