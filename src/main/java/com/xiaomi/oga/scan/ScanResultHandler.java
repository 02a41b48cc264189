/*
 * Buffers per-path scan states that arrive through PhotoTable.ScanResultCallback and writes them
 * to PhotoTable when a message with what 1 reaches its looper. One lock guards the map for
 * callbacks, the flush and getPaths.
 */
package com.xiaomi.oga.scan;

import android.os.Handler;
import android.os.Message;

import com.xiaomi.oga.repo.tables.PhotoTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScanResultHandler extends Handler implements PhotoTable.ScanResultCallback {

    private Map<String, Integer> scanStates;

    private Object lock;

    ScanResultHandler() {
        scanStates = new HashMap<>();
        lock = new Object();
    }

    @Override
    public void handleMessage(Message msg) {
        // Passes the whole buffer to PhotoTable.updateScanStates with this handler as callback,
        // then clears it; both happen under the lock.
        if (msg.what == 1) {
            synchronized (lock) {
                PhotoTable.updateScanStates(scanStates, this);
                scanStates.clear();
            }
        }
    }

    @Override
    public void onResult(Map<String, Integer> resultMap) {
        synchronized (lock) {
            scanStates.putAll(resultMap);
        }
    }

    /**
     * Returns a copy, so the caller can iterate it after the lock is released.
     */
    public List<String> getPaths() {
        List<String> keyList = new ArrayList<>();
        synchronized (lock) {
            keyList.addAll(scanStates.keySet());
        }
        return keyList;
    }
}
