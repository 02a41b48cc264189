/*
 * Tests StatisUtil's reporting. The install report posts the app-open request to a local host and
 * records a startup event with status Anonymous and channel default. A collage template report
 * records a CollageTemplate event carrying its Type, both in c_2's event list and in
 * MobclickAgent's list. The lists outlive a single test, so setUp notes the size of c_2's list and
 * find() looks only past that point.
 */
package com.xiaomi.oga.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.stats.aidl.c_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisUtilTest {

    @Before
    public void setUp() {
        ShellTestSupport.appContext();
        before = c_2.getEvents().size();
    }

    // Events are kept for the whole run; only those after the test started count.
    private int before;

    /**
     * Walks from the newest event back to the index saved in setUp, so it returns the latest
     * matching event from this test. It returns null if there is none.
     */
    private c_2.Event find(String key) {
        List<c_2.Event> events = c_2.getEvents();
        for (int i = events.size() - 1; i >= before; i--) {
            if (events.get(i).key.equals(key)) {
                return events.get(i);
            }
        }
        return null;
    }

    @Test
    public void installPingsTheBackendAndReportsStartup() throws Exception {
        // Every request gets a success body with code 0 and empty data.
        try (ShellTestSupport.Host host = new ShellTestSupport.Host(r -> "{\"code\":0,\"data\":{}}")) {
            StatisUtil.getInstance().reportInstalled();
            // Both the ping and the event arrive asynchronously, so the wait needs both before
            // reading the event.
            ShellTestSupport.waitFor(() -> host.requests.contains("POST /mic/oga/public/v1/stab/app/open")
                    && find("startup") != null);
            c_2.Event startup = find("startup");
            assertEquals("Anonymous", startup.params.get("Status"));
            assertEquals("default", startup.params.get("Channel"));
        }
    }

    @Test
    public void eventsGoToMiStatAndUmeng() throws Exception {
        StatisUtil.getInstance().reportInstalled();
        StatisUtil.getInstance().reportCollageTemplate("grid");
        ShellTestSupport.waitFor(() -> find("CollageTemplate") != null);
        c_2.Event event = find("CollageTemplate");
        assertEquals("default", event.category);
        assertEquals("grid", event.params.get("Type"));
        // MobclickAgent's list holds each event as text of the form key{param=value}.
        assertTrue(com.umeng.analytics.MobclickAgent.getEvents().contains("CollageTemplate{Type=grid}"));
    }
}
