/*
 * Turns each NewPhotoClustered event into a stored local message and a notification. register
 * subscribes the single holder instance to the event bus. onScanMessageComing runs on a background
 * thread of the bus. It builds a ScanBatch from the group's SHA-1 values and saves it through
 * MessageTable. It then asks NotificationHelper to announce the album's records and logs which
 * album is current.
 */
package com.xiaomi.oga.scan.cluster;

import com.xiaomi.oga.event.EventBusUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.messagelist.MessageManager;
import com.xiaomi.oga.notification.NotificationHelper;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.scan.message.ScanBatch;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message arrive.
 */
public class NewPhotoListener {

    public static void register() {
        EventBusUtil.register(NewPhotoListenerHolder.instance);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onScanMessageComing(NewPhotoClustered newPhotoClustered) {
        // A null batch means the group held no photos; then nothing is stored, notified or logged.
        ScanBatch scanBatch = buildBatch(newPhotoClustered);
        if (scanBatch == null) {
            return;
        }
        MessageTable.insertOrUpdateLocalMessage(scanBatch);
        long albumId = newPhotoClustered.getAlbumId();
        // The notification uses the records MessageManager finds for the album, looked up after
        // the insert, rather than the event's own list.
        List<AlbumPhotoRecord> newlyAddedRecords = MessageManager.findRecordsByAlbum(albumId);
        NotificationHelper.getInstance().notifyLocalScan(newlyAddedRecords, albumId);
        logBabyAlbum(newPhotoClustered);
    }

    private ScanBatch buildBatch(NewPhotoClustered newPhotoClustered) {
        List<AlbumPhotoRecord> newlyAdded = newPhotoClustered.getPhotos();
        if (CollectionUtils.isEmpty(newlyAdded)) {
            Logger.debug(this, "Empty newly added photo list, return directly");
            return null;
        }
        long albumId = newPhotoClustered.getAlbumId();
        // A set, so photos sharing a SHA-1 collapse into one entry; three photos where two share a
        // hash yield two entries.
        Set<String> sha1Set = new HashSet<>();
        for (AlbumPhotoRecord newlyAdd : newlyAdded) {
            sha1Set.add(newlyAdd.getSha1());
        }
        ScanBatch scanBatch = new ScanBatch();
        scanBatch.setAlbumId(albumId);
        // New batches start unnotified, stamped with wall-clock milliseconds.
        scanBatch.setNotified(false);
        scanBatch.setCreatedAt(System.currentTimeMillis());
        scanBatch.setSha1Set(sha1Set);
        return scanBatch;
    }

    private void logBabyAlbum(NewPhotoClustered newPhotoClustered) {
        List<BabyAlbumRecord> albums = BabyAlbumTable.getAll();
        if (CollectionUtils.isEmpty(albums)) {
            return;
        }
        // -1 stands for no album marked current; the first current album in the list wins.
        long currentAlbumId = -1;
        for (BabyAlbumRecord album : albums) {
            if (album.getIsCurrent()) {
                currentAlbumId = album.getAlbumId();
                break;
            }
        }
        Logger.debug(this, "New Scanned Photo Message Arrive received %s, current album id %s", newPhotoClustered, currentAlbumId);
    }

    private static class NewPhotoListenerHolder {
        private static NewPhotoListener instance = new NewPhotoListener();
    }
}
