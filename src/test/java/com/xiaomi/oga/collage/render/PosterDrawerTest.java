/*
 * Loads poster frame art from the app's assets through PosterDrawer.LoadTask at 300x400 and scale
 * 1, then draws it over a green canvas. With the frame poster, the corner pixel takes the frame's
 * color rgb(255,154,60) while the center stays green. With the plain poster, drawing leaves the
 * corner green.
 */
package com.xiaomi.oga.collage.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.xiaomi.oga.collage.resource.model.PosterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A poster's frame art from assets is drawn over the collage at the output size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterDrawerTest {
    @Test
    public void frameArtCoversTheBorderAndLeavesThePhotosVisible() {
        PosterModel poster = new PosterModel();
        poster.name = "frame";
        poster.relativePath = "collage/posters/frame";
        PosterDrawer drawer = new PosterDrawer();
        PosterDrawer.LoadTask task = new PosterDrawer.LoadTask(drawer, 300, 400, 1f,
                RuntimeEnvironment.getApplication().getResources());
        final boolean[] loaded = new boolean[1];
        // The listener records whether the load was reported as finished.
        task.setOnLoadedListener(() -> loaded[0] = true);
        task.loadPoster(poster);
        // Called directly, so the listener fires right away instead of after a background load.
        task.onLoadFinished(null);
        assertTrue(loaded[0]);

        Bitmap out = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.GREEN);
        drawer.draw(canvas);
        // (5,5) lies in the border, which the art covers. (150,200) is the center of the 300x400
        // canvas, where the green stays visible.
        assertEquals(Color.rgb(255, 154, 60), out.getPixel(5, 5));
        assertEquals(Color.GREEN, out.getPixel(150, 200));

        PosterModel plain = new PosterModel();
        plain.name = "plain";
        plain.relativePath = "collage/posters/plain";
        PosterDrawer none = new PosterDrawer();
        // This task is only asked to load and is never finished.
        new PosterDrawer.LoadTask(none, 300, 400, 1f, RuntimeEnvironment.getApplication().getResources()).loadPoster(plain);
        // Repaints green over the frame drawn above, so the next check sees only what the plain
        // drawer adds.
        canvas.drawColor(Color.GREEN);
        none.draw(canvas);
        assertEquals(Color.GREEN, out.getPixel(5, 5));
    }
}
