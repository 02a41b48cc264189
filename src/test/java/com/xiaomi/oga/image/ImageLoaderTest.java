/*
 * ImageLoaderTest covers two paths. A local photo record is loaded into an ImageView and through a
 * drawable listener, then again as a bitmap on a separate thread. A remote id's URL is served from
 * ImageUrlManager's memory cache and is stored in OgaImageUrlTable only after the sync thread's
 * delay has passed.
 */
package com.xiaomi.oga.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.image.callback.UrlLoadListener;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.repo.tables.OgaImageUrlTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Before
    public void setUp() {
        ShellTestSupport.appContext();
    }

    private static String writePhoto(int color) throws Exception {
        // A 40 x 30 solid colour image, so the width and any pixel show which file was decoded.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The colour value is part of the name, so each colour gets its own file and a repeated
        // colour overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void loadsALocalPhotoIntoAViewThroughGlide() throws Exception {
        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setLocalPath(writePhoto(Color.RED));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Gives the view a 40 x 30 size, matching the photo, without running a layout pass.
        view.layout(0, 0, 40, 30);
        AtomicReference<Drawable> loaded = new AtomicReference<>();
        ImageLoader.getInstance().loadRecord(RuntimeEnvironment.getApplication(), record, view,
                new DisplayOptions.Builder().setTransition(DisplayOptions.Transition.NONE).build());
        ImageLoader.getInstance().loadUrl(RuntimeEnvironment.getApplication(), record.getLocalPath(),
                new ImageResultListener() {
                    @Override
                    public void onUrlLoaded(String resUrl) {
                    }

                    @Override
                    public void onDrawableLoaded(Drawable drawable) {
                        loaded.set(drawable);
                    }
                });
        // Waits for both results: the listener's drawable and the drawable set on the view.
        ShellTestSupport.waitFor(() -> loaded.get() != null && view.getDrawable() != null);
        assertEquals(40, loaded.get().getIntrinsicWidth());

        AtomicReference<Bitmap> bitmap = new AtomicReference<>();
        // loadBitmap is called on its own thread, and the test waits for that thread to finish
        // before reading the result.
        Thread worker = new Thread(() -> bitmap.set(ImageLoader.getInstance().loadBitmap(
                RuntimeEnvironment.getApplication(), record, DisplayOptions.DEFAULT_OPTIONS)));
        worker.start();
        ShellTestSupport.waitFor(() -> !worker.isAlive());
        // Pixel (5, 5) lies inside the solid fill, so it must decode as exactly red.
        assertEquals(Color.RED, bitmap.get().getPixel(5, 5));
    }

    @Test
    public void remoteUrlsComeFromTheCacheAndAreSavedToTheUrlTable() throws Exception {
        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setRemoteId(77);
        ImageUrlManager.getInstance().cacheUrl(77, "http://127.0.0.1/thumb/77.jpg");
        AtomicReference<String> url = new AtomicReference<>();
        ImageUrlManager.getInstance().fetchUrl(RuntimeEnvironment.getApplication(), record, new UrlLoadListener() {
            @Override
            public void onUrlReady(String u, boolean fromCache) {
                url.set(u);
            }

            @Override
            public void onUrlFailed() {
            }
        });
        // The URL is checked right after fetchUrl with no waiting, so a cached URL must reach the
        // listener during the call.
        assertEquals("http://127.0.0.1/thumb/77.jpg", url.get());
        // An id with nothing cached gives an empty string, not null.
        assertEquals("", ImageUrlManager.getInstance().getCachedUrl(78));

        // The syncer saves queued urls in 10 s batches on its own thread.
        Looper syncer = null;
        // The sync thread is found by its name, and the cast assumes it is a HandlerThread so its
        // looper can be advanced.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("ImageUrlSyncService")) {
                syncer = ((android.os.HandlerThread) t).getLooper();
            }
        }
        assertNotNull(syncer);
        // Before the delay passes, the queued URL must not be in the table yet.
        assertNull(find(77));
        // Advancing the syncer's looper by 11 seconds passes one 10 second batch.
        shadowOf(syncer).idleFor(Duration.ofSeconds(11));
        assertTrue(find(77) != null && find(77).getImageUrl().endsWith("77.jpg"));
    }

    private static com.xiaomi.oga.repo.tables.definition.OgaImageUrlRecord find(long id) {
        // Scans every stored record and returns the first one with the id, or null if none
        // matches.
        for (com.xiaomi.oga.repo.tables.definition.OgaImageUrlRecord r : OgaImageUrlTable.getAllImageUrlRecords()) {
            if (r.getRemoteId() == id) {
                return r;
            }
        }
        return null;
    }
}
