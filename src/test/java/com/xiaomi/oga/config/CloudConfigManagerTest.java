/*
 * Tests CloudConfigManager against a local host. The first fetch sends eTag=0, parses the
 * newline-separated key=value configs, tells listeners and stores the returned eTag in AppPrefs.
 * The second fetch sends the stored e42 and produces a second update. A host whose handler returns
 * null for every request makes the fetch report exactly one failure and no update. The listener
 * collects updates and counts failures, and the tests poll these with waitFor.
 */
package com.xiaomi.oga.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.annotation.NonNull;

import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigManagerTest {
    private final List<CloudConfig> updates = new ArrayList<>();
    private int failures;
    private final CloudConfigManager.CloudConfigListener listener = new CloudConfigManager.CloudConfigListener() {
        @Override
        public void onConfigUpdated(@NonNull CloudConfig config) {
            updates.add(config);
        }

        @Override
        public void onConfigFailed() {
            failures++;
        }
    };

    @Before
    public void setUp() {
        ShellTestSupport.appContext();
    }

    @Test
    public void fetchStoresTheETagAndTellsListeners() throws Exception {
        // The Java escape \\n becomes \n in the JSON text, so the parsed configs string has two
        // lines: collage_enabled=yes and scan_interval=30.
        String body = "{\"data\":{\"eTag\":\"e42\",\"modified\":true,\"timestamp\":1,"
                + "\"configs\":\"collage_enabled=yes\\nscan_interval=30\"}}";
        try (ShellTestSupport.Host host = new ShellTestSupport.Host(
                r -> r.startsWith("GET /api/public/v1/configs") ? body : null)) {
            CloudConfigManager manager = new CloudConfigManager();
            manager.addListener(listener);
            manager.fetch(RuntimeEnvironment.getApplication());
            ShellTestSupport.waitFor(() -> !updates.isEmpty());

            // The first config request from this manager, with eTag 0 because nothing has been
            // stored yet.
            assertEquals("GET /api/public/v1/configs?eTag=0&clientOs=0", configRequests(host).get(0));
            assertEquals("30", updates.get(0).getConfig("scan_interval"));
            // The text value yes is read back as true.
            assertTrue(manager.getBoolean("collage_enabled", false));
            assertEquals("e42", AppPrefs.getCloudConfig(RuntimeEnvironment.getApplication()).getETag());

            // The next fetch sends the stored eTag; "not modified" keeps the stored configs.
            manager.fetch(RuntimeEnvironment.getApplication());
            // The host serves the same body again, so the second fetch also reaches the listener.
            ShellTestSupport.waitFor(() -> updates.size() == 2);
            List<String> configs = configRequests(host);
            // The last config request, not the first one, because app start's own fetch may also
            // have reached this host.
            assertEquals("GET /api/public/v1/configs?eTag=e42&clientOs=0", configs.get(configs.size() - 1));
        }
    }

    /** App start's own requests (app-open ping, its configs fetch) may reach the host too. */
    private static List<String> configRequests(ShellTestSupport.Host host) {
        return host.requests.stream().filter(r -> r.startsWith("GET /api/public/v1/configs"))
                .collect(Collectors.toList());
    }

    @Test
    public void failureWithoutCacheReportsFailed() throws Exception {
        try (ShellTestSupport.Host host = new ShellTestSupport.Host(r -> null)) {
            CloudConfigManager manager = new CloudConfigManager();
            manager.addListener(listener);
            manager.fetch(RuntimeEnvironment.getApplication());
            // Exactly one failure callback, and no update for the listener.
            ShellTestSupport.waitFor(() -> failures == 1);
            assertTrue(updates.isEmpty());
        }
    }
}
