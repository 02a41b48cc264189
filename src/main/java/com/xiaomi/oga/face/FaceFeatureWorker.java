/*
 * Processes images for FaceFeatureManager: each worker task polls paths from the manager's queue,
 * extracts faces, and posts a no-face or faces message to the manager's handler. It stops when the
 * queue is empty or the manager is over its thread limit. The native engine is kept per thread in
 * ThreadLocals, created on first use and reused for later images on the same thread. A flag marks
 * worker threads, so the static extractFeatures can also serve callers outside the pool and
 * release the engine after each such call.
 */
package com.xiaomi.oga.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.xiaomi.FaceFeature;
import com.xiaomi.oga.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Extract face features from input image via face detect lib.
 */

class FaceFeatureWorker extends Thread {
    private final FaceFeatureManager manager;
    private final Context context;

    private static final FaceResultParser resultParser = new FaceResultParser();
    /**
     * Engine object and its handle for the current pool thread; the two are always set and removed
     * together.
     */
    private static ThreadLocal<FaceFeature> featureEngines = new ThreadLocal<>();
    private static ThreadLocal<Long> engineHandles = new ThreadLocal<>();
    /**
     * TRUE only while run is active on this thread.
     */
    private static ThreadLocal<Boolean> workerThreads = new ThreadLocal<>();

    FaceFeatureWorker(Context context, FaceFeatureManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void run() {
        workerThreads.set(Boolean.TRUE);
        // A null or empty path, as when the queue is drained, ends the loop; TextUtils.isEmpty
        // treats null as empty.
        String path = manager.getPendingQueue().poll();
        while (!TextUtils.isEmpty(path)) {
            List<ImageFaceFeature> features = null;
            try {
                features = extractFeatures(context, path);
            } catch (ExecutionException e) {
                Logger.exception(this, e);
            } catch (InterruptedException e) {
                Logger.exception(this, e);
            }

            Handler handler = manager.getHandler();
            if (handler != null) {
                // An extraction exception leaves features null, so it is reported the same way as
                // an image with no faces.
                if (features == null || features.isEmpty()) {
                    Message message = handler.obtainMessage(FaceFeatureManager.MSG_NO_FACE_FOUND);
                    message.obj = path;
                    handler.sendMessage(message);
                } else {
                    Message message = handler.obtainMessage(FaceFeatureManager.MSG_FACES_DETECTED);
                    message.obj = features;
                    handler.sendMessage(message);
                }
            }

            if (manager.isOverThreadLimit()) {
                // The empty string ends the loop without taking another path, so the remaining
                // paths stay queued for other workers.
                path = "";
            } else {
                path = manager.getPendingQueue().poll();
            }
        }

        manager.onWorkerTerminated(context);
        releaseEngine();
        workerThreads.remove();
    }

    static List<ImageFaceFeature> extractFeatures(Context context,
                                                  String path) throws InterruptedException, ExecutionException {
        Log.d(FaceFeatureManager.TAG, "face feature process: " + path);
        List<ImageFaceFeature> result = new ArrayList<>();

        if (TextUtils.isEmpty(path)) {
            return result;
        }

        Bitmap bitmap = loadBitmap(context, path);
        if (bitmap == null) {
            return result;
        }

        FaceFeature ff = featureEngines.get();
        if (ff == null) {
            ff = new FaceFeature();
            long handle = ff.FaceInitilization(3, 0, "");
            featureEngines.set(ff);
            engineHandles.set(handle);
        }

        ff = featureEngines.get();
        long handle = engineHandles.get();
        // Room for ten blocks of the parser's 1100-float per-face layout.
        float[] featureBuffer = new float[11000];
        // Height is passed before width. The return value is taken as the face count, so zero or a
        // negative value yields an empty list.
        int ret = ff.FaceProcessing(handle, toRgbBytes(bitmap),
                bitmap.getHeight(), bitmap.getWidth(), featureBuffer);
        engineHandles.set(handle);
        if (!Boolean.TRUE.equals(workerThreads.get())) {
            // Outside a worker there is no exit to release the engine, so it goes with this call.
            ff.FaceTerminate(handle);
            featureEngines.remove();
            engineHandles.remove();
        }

        for (int i = 0; i < ret; i++) {
            ImageFaceFeature imageFeature = buildImageFeature(path,
                    featureBuffer, i);
            result.add(imageFeature);
        }
        return result;
    }

    private static ImageFaceFeature buildImageFeature(String imagePath,
                                                      float[] featureResult, int index) {
        ImageFaceFeature faceFeature = new ImageFaceFeature(imagePath);
        faceFeature.setFeature(resultParser.getFeature(featureResult, index));
        faceFeature.setFaceInfo(index, resultParser.getFaceX(featureResult, index),
                resultParser.getFaceY(featureResult, index),
                resultParser.getFaceWidth(featureResult, index),
                resultParser.getFaceHeight(featureResult, index));
        faceFeature.setAge(resultParser.getFaceAge(featureResult, index));
        faceFeature.setScore(resultParser.getFaceScore(featureResult, index));
        return faceFeature;
    }

    private static Bitmap loadBitmap(Context context,
                                     String path) throws InterruptedException, ExecutionException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only the size is read first. An image of up to 360*360 = 129600 pixels, such as 300x400
        // = 120000, loads at original size. A larger one, such as 400x400 = 160000, requests a
        // 360x360 target. An undecodable file reports -1 for both sides, and their product of 1
        // takes the original-size branch. get() blocks until Glide finishes.
        if (options.outWidth * options.outHeight <= 360 * 360) {
            return Glide.with(context.getApplicationContext())
                    .asBitmap().load(path).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } else {
            return Glide.with(context.getApplicationContext())
                    .asBitmap().load(path).submit(360, 360).get();
        }
    }

    private static byte[] toRgbBytes(Bitmap bitmap) {
        byte[] rgb = null;
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int pixelCount = w * h;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            rgb = new byte[pixelCount * 3];
            int pixelIndex = 0;
            // getPixels yields ARGB ints, so each pixel is written as blue, green, red with alpha
            // dropped: 0xFF112233 becomes 0x33, 0x22, 0x11.
            for (int pixel : pixels) {
                rgb[pixelIndex++] = (byte) (pixel & 0xFF);
                rgb[pixelIndex++] = (byte) ((pixel >> 8) & 0xFF);
                rgb[pixelIndex++] = (byte) ((pixel >> 16) & 0xFF);
            }
        } catch (Throwable e) {
            // Any Throwable, including failing to allocate the w*h*3 bytes, makes this return
            // null.
            Log.e(FaceFeatureManager.TAG, "exception %s", e);
            return null;
        }
        return rgb;
    }


    /**
     * Only the thread that created the engine can see it through the ThreadLocal, so this must run
     * on the worker's own thread, as run does.
     */
    private void releaseEngine() {
        FaceFeature ff = featureEngines.get();
        if (ff == null) {
            return;
        }
        ff.FaceTerminate(engineHandles.get());

        featureEngines.remove();
        engineHandles.remove();
    }

}
