package com.xiaomi.oga.log;

import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void linesGoToTheLogFileWithTheirFormattedArguments() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        Logger.init(context);
        // a line that comes while another thread creates the file is dropped: let the file exist first
        Logger.info(this, "log file opened");
        File file = new File(Logger.getInstance().logFilePath);
        com.xiaomi.oga.ShellTestSupport.waitFor(file::exists);
        Logger.error(this, "upload of %s failed", "a.jpg", new IllegalStateException("boom"));
        // The writer flushes at most every 5 s; another thread's line may have flushed just before.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Logger.debug(this, "next line flushes the buffer");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("LoggerTest: upload of a.jpg failed"));
        assertTrue(text, text.contains("IllegalStateException: boom"));
    }

    @Test
    public void aLogFileDeletedWhileOpenIsWrittenAfresh() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        LogFileWriter writer = new LogFileWriter();
        writer.setLogDir(dir.getPath());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        writer.appendLog(dir.getPath(), "oga.log", "before the cleanup", false, System.currentTimeMillis());
        File file = new File(dir, "oga.log");
        assertTrue(file.delete());
        // the next line comes more than a minute later, when a missing file may be made again
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        writer.appendLog(dir.getPath(), "oga.log", "after the cleanup", true, System.currentTimeMillis());
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("after the cleanup"));
    }
}
