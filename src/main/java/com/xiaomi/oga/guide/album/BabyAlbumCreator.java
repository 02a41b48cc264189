/*
 * Creates a baby album on the server. compute runs createAlbum, and onResult passes the resulting
 * record, or null, to the listener. Each attempt reads the stored watermark and sends a create
 * request. A non-null reply is saved locally and made the current album.
 */
package com.xiaomi.oga.guide.album;

import android.content.Context;
import android.support.annotation.Nullable;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.NetworkUtil;

public class BabyAlbumCreator extends SimpleTask {
    private Context context;

    private AlbumCreateListener listener;

    @Override
    protected void onResult(Object result) {
        notifyListener((BabyAlbumRecord) result);
    }

    @Override
    protected Object compute() {
        return createAlbum();
    }

    public interface AlbumCreateListener {
        void onAlbumCreated(@Nullable BabyAlbumRecord result);
    }

    public BabyAlbumCreator(Context context, AlbumCreateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected BabyAlbumRecord createAlbum() {
        int tryCount = 0;
        // Retries while the user stays logged in and online. Only exceptions count toward the
        // limit of six, so a null reply without an exception retries without using up an attempt.
        // Returns null once the loop ends.
        while (AppPrefs.isLoggedIn(context)
                && NetworkUtil.isNetworkConnected(context)
                && tryCount < 6) {
            // This is read again on every attempt, so the next request uses any value stored
            // between attempts.
            long watermark = AppPrefs.getLong(context, "baby_album_watermark", 0L);
            Logger.debug("OgaDynamic", "trying to create album %s", watermark);
            try {
                RequestParams params = RequestParams.forCreateAlbum(context, watermark);
                Logger.debug("OgaDynamic", "album create params " + params);
                BabyAlbumRecord record = HttpUtil.requestFromXiaomi(params, new AlbumParser());
                if (null != record) {
                    Logger.debug("OgaDynamic", "create new album %s", record);
                    BabyAlbumTable.save(record);
                    record.setIsCurrent(true);
                    BabyAlbumTable.setCurrentAlbum(record);
                    return record;
                }
            } catch (Exception e) {
                tryCount++;
                Logger.error("OgaDynamic", "ExceptionWhileCreateAlbum", e);
            }

            // sync albums before the next attempt
            OgaSyncService.syncAlbums(context);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.debug("OgaDynamic", "sleep is interrupted");
            }

            Logger.debug("OgaDynamic", "album create failed");
        }

        return null;
    }

    protected void notifyListener(BabyAlbumRecord result) {
        if (null != listener) {
            listener.onAlbumCreated(result);
        }
    }
}
