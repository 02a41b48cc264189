/*
 * Runs face extraction over queued image paths and reports each result to one listener.
 * requestFeatures appends paths to a shared concurrent queue, and startWorkers submits
 * FaceFeatureWorker tasks until runningThreads reaches threadCount. Each worker drains the queue,
 * posts one message per image to a Handler on its own HandlerThread, and calls onWorkerTerminated
 * when it stops, which may start a replacement. A lower target set through setLevel takes effect
 * as workers check isOverThreadLimit and exit.
 */
package com.xiaomi.oga.face;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.xiaomi.oga.log.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FaceFeatureManager {
    static final String TAG = "FaceFeature";
    static final int MSG_FACES_DETECTED = 1;
    static final int MSG_NO_FACE_FOUND = 2;

    private FaceFeatureListener listener;
    /**
     * Target number of concurrent workers; volatile because workers read it through
     * isOverThreadLimit without holding the lock.
     */
    private volatile int threadCount = 4;
    private volatile int runningThreads = 0;

    /**
     * Sized once from threadCount's initial 4; setLevel never sets a target above 4.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(threadCount);
    private final ConcurrentLinkedQueue<String> pendingPaths = new ConcurrentLinkedQueue<>();

    private Handler handler;
    /**
     * Result messages are handled on this thread's looper, so listener callbacks run off the main
     * thread.
     */
    private HandlerThread handlerThread = new HandlerThread(FaceFeatureManager.TAG);

    static {
        try {
            System.loadLibrary("XMFD_FaceDetect");
            System.loadLibrary("XMFF_FaceFeature");
        } catch (UnsatisfiedLinkError e) {
            // no native libraries: com.xiaomi.FaceFeature is the Java stand-in
            Logger.exception(TAG, e);
        }
    }

    private static class SingletonHolder {
        private static FaceFeatureManager instance = new FaceFeatureManager();
    }

    private FaceFeatureManager() {
        handlerThread.start();
        handler = new MessageHandler(handlerThread.getLooper());
    }

    public static FaceFeatureManager getInstance() {
        return FaceFeatureManager.SingletonHolder.instance;
    }

    public void setListener(FaceFeatureListener listener) {
        this.listener = listener;
    }

    /**
     * Level 1 targets min(4, CPU count), so a two-core device gets 2. Level 2 targets 1, and any
     * other level keeps the old target. Starting workers at once applies a raised target. A
     * lowered one applies only as running workers finish an image and find themselves over the
     * limit.
     */
    public void setLevel(Context context, int level) {
        if (level == 1) {
            threadCount = 4;
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            if (availableProcessors < threadCount) {
                threadCount = availableProcessors;
            }
        } else if (level == 2) {
            threadCount = 1;
        } else {
            Logger.error(this, "setLevel error!");
        }
        Logger.verbose(this, "target running thread count: " + threadCount);
        startWorkers(context);
    }

    /**
     * Runs one image synchronously on the caller's thread, without the queue or listener. It
     * returns null if loading throws ExecutionException or InterruptedException, and an empty list
     * when no face is found. The caller is not a worker thread, so the engine is created and
     * terminated within the call.
     */
    public List<ImageFaceFeature> extractFeatures(Context context, String path) {
        try {
            return FaceFeatureWorker.extractFeatures(context, path);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void requestFeatures(Context context, List<String> paths) {
        Log.d(TAG, "request");
        for (String path : paths) {
            pendingPaths.offer(path);
        }
        startWorkers(context);
    }

    public boolean hasPendingPaths() {
        return !pendingPaths.isEmpty();
    }

    private synchronized void startWorkers(Context context) {
        Log.d(TAG, "checkRunningThread");
        if (pendingPaths.isEmpty()) {
            return;
        }

        while (runningThreads < threadCount) {
            FaceFeatureWorker worker = new FaceFeatureWorker(context,
                    this);
            executor.execute(worker);
            runningThreads++;
        }
    }

    /**
     * Strictly greater: with a target of 1 and 4 running, workers exit one at a time after their
     * current image until runningThreads reaches 1, and the last one keeps going.
     */
    boolean isOverThreadLimit() {
        return runningThreads > threadCount;
    }

    /**
     * Decrementing first lets startWorkers replace this worker if paths were queued after it found
     * the queue empty.
     */
    synchronized void onWorkerTerminated(Context context) {
        Log.d(TAG, "notifyThreadTerminated");
        runningThreads--;
        startWorkers(context);
    }

    Handler getHandler() {
        return handler;
    }

    ConcurrentLinkedQueue<String> getPendingQueue() {
        return pendingPaths;
    }

    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Workers post this only for a non-empty list whose entries share one image path,
                // so the path is read from the first entry.
                case MSG_FACES_DETECTED: {
                    if (listener != null) {
                        List<ImageFaceFeature> features = (List<ImageFaceFeature>) msg.obj;
                        String imagePath = features.get(0).getImagePath();
                        listener.onFacesDetected(imagePath, features);
                    }
                    break;
                }
                case MSG_NO_FACE_FOUND: {
                    if (listener != null) {
                        listener.onNoFaceFound((String) msg.obj);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

}
