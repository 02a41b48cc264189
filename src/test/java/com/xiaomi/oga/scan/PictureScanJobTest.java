/*
 * Checks the scheduling of the periodic background scan through PictureScanJobManager. Two
 * schedule calls must leave one request under the tag, with a four hour interval, and set the
 * AppPrefs flag. The second test marks the job as already scheduled and clears the JobManager
 * singleton, so the next schedule() runs as in a new process. The job creator must then still
 * build a job for the tag.
 */
package com.xiaomi.oga.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.xiaomi.oga.scan.job.PictureScanJobManager;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The periodic background scan is scheduled once: every 4 hours, under its tag. */
@RunWith(RobolectricTestRunner.class)
public class PictureScanJobTest {
    @Test
    public void scanJobIsScheduledOnceEveryFourHours() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(context);
        PictureScanJobManager.getInstance().schedule(context);
        // The second call must not add a second request under the tag.
        PictureScanJobManager.getInstance().schedule(context);
        assertTrue(AppPrefs.isJobScheduled(context));
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag("scan_picture_background");
        assertEquals(1, requests.size());
        assertEquals(TimeUnit.HOURS.toMillis(4), requests.iterator().next().getIntervalMs());
    }

    @Test
    public void aRestartedProcessCanStillCreateTheScanJob() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(context);
        // With the flag already set, schedule() runs as if the job were registered by an earlier
        // process.
        AppPrefs.markJobScheduled(context);
        // the new process starts without a job manager
        Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Sets the static singleton to null, so JobManager.instance() inside schedule() has to
        // create a manager again.
        instance.set(null, null);
        PictureScanJobManager.getInstance().schedule(context);
        Method holder = JobManager.class.getDeclaredMethod("getJobCreatorHolder");
        holder.setAccessible(true);
        // The job creator holder and its createJob are private, so they are reached by reflection;
        // a non-null job shows schedule() registered a creator for the tag.
        Object creators = holder.invoke(JobManager.instance());
        Method createJob = creators.getClass().getDeclaredMethod("createJob", String.class);
        createJob.setAccessible(true);
        assertNotNull(createJob.invoke(creators, "scan_picture_background"));
    }
}
