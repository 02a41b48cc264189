/*
 * Android service that owns one FeatureScanner for its lifetime: onCreate starts its threads,
 * onStartCommand queues a part scan for the INCREMENT action unless a full scan is running, and
 * onDestroy stops it. The static helpers send the start and stop intents, and a static weak
 * reference lets isFullScanRunning ask the latest scanner without binding.
 */
package com.xiaomi.oga.scan;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.xiaomi.oga.log.Logger;

import java.lang.ref.WeakReference;

public class FileObserverService extends Service {

    private FeatureScanner scanner;
    private LocalBinder binder;

    /**
     * Points to the scanner of the most recently constructed service; being weak, it does not keep
     * a destroyed service's scanner alive.
     */
    private static WeakReference<FeatureScanner> scannerRef;

    public FileObserverService() {
        scanner = new FeatureScanner();
        binder = new LocalBinder();
        scannerRef = new WeakReference<>(scanner);
    }

    public FeatureScanner getScanner() {
        return scanner;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void stop(Context context) {
        Logger.info(FileObserverService.class, "stop file observer service");
        Logger.trace("stopFileObserver");
        context.stopService(new Intent(context, FileObserverService.class));
    }

    public static boolean isFullScanRunning() {
        if (scannerRef == null) {
            return false;
        }
        FeatureScanner scanner = scannerRef.get();
        return scanner != null && scanner.isFullScanInProgress();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // start() returns early while the scanner's threads exist, so the repeated call in
        // onStartCommand does not create new threads.
        scanner.start();
    }

    /**
     * Returned from onBind so clients in the same process can reach the service and its scanner.
     */
    public class LocalBinder extends Binder {
        public FileObserverService getService() {
            return FileObserverService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        Logger.debug(this, "ACTION %s, flags %s", action, flags);

        // While a full scan runs every command, INCREMENT included, is ignored; otherwise start is
        // a no-op when the threads already exist.
        if (isFullScanRunning()) {
            Logger.warn(this,"already being full scan, ignore this command %s, %s", scanner.isRunning(), scanner.getScanMode());
        } else {
            scanner.start();
            if ("com.xiaomi.oga.INCREMENT".equals(action)) {
                if (scanner.isFullScanInProgress()) {
                    return START_NOT_STICKY;
                }

                scanner.startPartScan();
            }
        }

        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.debug(this, "observer service is destroyed");
        super.onDestroy();
        scanner.stop();
    }

    public static void start(Context context) {
        Logger.info(FileObserverService.class, "start file observer service");
        context.startService(new Intent(context, FileObserverService.class));
    }

    /**
     * Stops the service, so the next start builds a new scanner without the paths scanned so far.
     */
    public static void reset(Context context) {
        Logger.info(FileObserverService.class, "reset file observer service");
        stop(context);
    }

    public static void startIncrementScan(Context context) {
        Logger.info(FileObserverService.class, "start file observer increment scan");
        Intent intent = new Intent(context, FileObserverService.class);
        intent.setAction("com.xiaomi.oga.INCREMENT");
        context.startService(intent);
    }

}
