package com.xiaomi.oga;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDaoManager;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppForegroundMonitor;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Shared by the shell tests: app context, waiting on worker threads, and a local HTTP host. */
public final class ShellTestSupport {
    private ShellTestSupport() {
    }

    /** Points AppContextHolder, the database and the foreground monitor at this test's
     *  application, as OgaApplication does (statics outlive a test) and gives
     *  the device an ANDROID_ID, as a phone has. */
    public static void appContext() {
        try {
            Field field = AppContextHolder.class.getDeclaredField("appContext");
            field.setAccessible(true);
            field.set(null, RuntimeEnvironment.getApplication());
            Field db = OgaDatabaseHelper.class.getDeclaredField("instance");
            db.setAccessible(true);
            db.set(null, null);
            AppForegroundMonitor monitor = AppForegroundMonitor.getInstance();
            Field callbacks = AppForegroundMonitor.class.getDeclaredField("callbacks");
            callbacks.setAccessible(true);
            callbacks.set(monitor, null);
            monitor.init(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TypedDaoManager.clearCache();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2c1e9a7b3d4c60");
    }

    /** Idles the main looper until the condition holds (worker threads run meanwhile). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A server on this machine that every host of the app is pointed at (oga.server). */
    public static class Host implements AutoCloseable {
        public final List<String> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;

        /** The handler maps "METHOD path?query" to a body (null gives 404). */
        public Host(Function<String, String> handler) throws Exception {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> {
                String query = ex.getRequestURI().getRawQuery();
                String key = ex.getRequestMethod() + " " + ex.getRequestURI().getPath()
                        + (query == null ? "" : "?" + query);
                requests.add(key);
                String body = handler.apply(key);
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            });
            server.start();
            System.setProperty("oga.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }

        @Override
        public void close() {
            System.clearProperty("oga.server");
            server.stop(0);
        }
    }
}
