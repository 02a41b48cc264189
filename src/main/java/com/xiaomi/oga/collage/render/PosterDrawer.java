package com.xiaomi.oga.collage.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.xiaomi.oga.collage.resource.model.PosterModel;
import com.xiaomi.oga.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Draws a poster's frame art (its poster.png asset) over a rendered collage.
 */
public class PosterDrawer {
    private Bitmap art;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public void draw(Canvas canvas) {
        if (art != null) {
            canvas.drawBitmap(art, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        }
    }

    /**
     * Loads the art at the output size off the main thread, then reports on the main thread.
     */
    public static class LoadTask extends AsyncTask<PosterModel, Void, Void> {
        public interface OnLoadedListener {
            void onLoaded();
        }

        private final PosterDrawer drawer;
        private final int width;
        private final int height;
        private final float scale;
        private final Resources resources;
        private OnLoadedListener listener;

        public LoadTask(PosterDrawer drawer, int width, int height, float scale, Resources resources) {
            this.drawer = drawer;
            this.width = width;
            this.height = height;
            this.scale = scale;
            this.resources = resources;
        }

        public void setOnLoadedListener(OnLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(PosterModel... posters) {
            loadPoster(posters[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoadFinished(result);
        }

        void loadPoster(PosterModel poster) {
            String path = poster.relativePath + File.separator + "poster.png";
            try (InputStream in = resources.getAssets().open(path)) {
                // kept at its own size: draw() scales it to the canvas
                drawer.art = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // a poster without frame art draws nothing over the photos
                Logger.debug("PosterDrawer", "no art for %s (%sx%s, scale %s)", poster.name, width, height, scale);
            }
        }

        void onLoadFinished(Void result) {
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }
}
