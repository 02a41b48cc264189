/*
 * Renders a collage layout into a bitmap on the task's worker, writes it as a JPEG in the output
 * directory, and reports the path or an error to a callback. compute does the drawing and writing.
 * It hands the file, or null on failure, to onResult, which passes it to notifyCallback.
 * errorMessage carries the failure text from the worker step to the failure callback.
 */
package com.xiaomi.oga.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.format.DateFormat;

import com.xiaomi.oga.collage.render.CollageRenderer;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class SaveCollageResultTask extends SimpleTask {

    public interface ResultCallback {

        void onSaved(String path);

        void onSaveFailed(String error);
    }

    private ResultCallback callback;
    private String outputDir;
    private CollageRenderer.CollageLayoutData layout;
    private String errorMessage;

    public SaveCollageResultTask(CollageRenderer.CollageLayoutData layout, String outputDir, ResultCallback callback) {
       this.layout = layout;
       this.outputDir = outputDir;
       this.callback = callback;
    }

    @Override
    protected Object compute() {
        return saveCollage();
    }

    @Override
    protected void onResult(Object o) {
        notifyCallback((File) o);

    }

    protected File saveCollage() {
        Logger.info("SaveCollageResultTask", "Start saving collage photo");
        // RGB_565 has no alpha and uses two bytes per pixel, so a 1000x1000 layout needs 2000000
        // bytes.
        Bitmap bm = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        CollageRenderer.draw(canvas, layout);
        FileOutputStream out = null;
        // Names have one-second resolution (IMG_yyyyMMdd_HHmmss.jpg), so two saves in the same
        // second to one directory use the same name and the later one overwrites the earlier.
        CharSequence sTime = DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis());
        String fileName = String.format(Locale.US, "IMG_%s.jpg", sTime);
        File dir = new File(outputDir);
        if (!dir.exists()) {
            // mkdir creates only the last directory level. Its result is only logged, and a
            // failure surfaces when the stream is opened below.
            boolean res = dir.mkdir();
            Logger.info("SaveCollageResultTask", "Create directory for collage file: result %s",
                    res);
        }
        File file = new File(outputDir, fileName);
        try {
            out = new FileOutputStream(file);
            // JPEG quality is 70 out of 100.
            bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("SaveCollageResultTask", "Save collage file failed ", e);
            errorMessage = e.toString();
            // A null result tells notifyCallback to report errorMessage.
            return null;
        } finally {
            if (out != null) {
                StreamUtils.closeQuietly(out);
            }
        }
        Logger.info("SaveCollageResultTask", "Collage photo save finished");
        return file;
    }

    protected void notifyCallback(File saved) {
        // With no callback, the result is dropped silently.
        if (callback == null) {
            return;
        }
        if (saved != null) {
            callback.onSaved(saved.getAbsolutePath());
        } else {
            callback.onSaveFailed(errorMessage);
        }
    }
}
