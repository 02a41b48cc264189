/*
 * Posts two kinds of system notifications through one shared instance. notifyLocalScan hands an
 * album id and its new photo records to an AlbumNotifyTask, which looks the album up in
 * BabyAlbumTable and then calls back into showLocalScanNotification with the album's name and the
 * photo count. showRecommendNotification builds its notification directly from a title and bitmap,
 * using a custom layout. Both paths get the app context from AppContextHolder, create channel
 * "oga" when needed and then post, doing nothing if the notification service is unavailable.
 */
package com.xiaomi.oga.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.newphoto.NewPhotoActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.List;

public class NotificationHelper {

    /**
     * Holder idiom: InstanceHolder is loaded, and the instance created, on the first call, and the
     * JVM's class initialization makes that creation happen only once.
     */
    public static NotificationHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }


    // Both notifications post to channel "oga", which has to exist from Android 8 on.
    private static void ensureChannel(Context context, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android allows creating a channel that already exists, so calling this before every
            // post is harmless.
            manager.createNotificationChannel(new NotificationChannel("oga",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private static class InstanceHolder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }

    /**
     * A null or empty list returns before any task is created, so the message never reports zero
     * new photos; otherwise the list is kept only for its size.
     */
    public void notifyLocalScan(List<AlbumPhotoRecord> albumPhotoRecords, long albumId) {
        if (CollectionUtils.isEmpty(albumPhotoRecords)) {
            return;
        }

        new AlbumNotifyTask(this, albumId, albumPhotoRecords).execute();
    }

    public void showRecommendNotification(String title, Bitmap bitmap) {
        Context context = AppContextHolder.getAppContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_recommend_push);
        remoteViews.setTextViewText(R.id.title, StringUtils.format(ResourceUtils.getString(R.string.recommend_push_title), title));
        remoteViews.setTextViewText(R.id.content, ResourceUtils.getString(R.string.recommend_push_content));
        remoteViews.setImageViewBitmap(R.id.image, bitmap);
        Intent intent = new Intent(context, OgaMainActivity.class);
        intent.putExtra("key_start_recommend", true);
        // FLAG_UPDATE_CURRENT with the fixed OgaMainActivity.requestCode means each new recommend
        // notification refreshes the extras of one shared PendingIntent rather than creating
        // another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, OgaMainActivity.requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "oga").setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews).setContentIntent(pendingIntent).setAutoCancel(true);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            ensureChannel(context, notificationManager);
            Logger.debug("SystemNotificationManager", "Test Notification : notify");
            // The id is the title's hash, so posting the same title twice replaces the first
            // notification, while different titles appear side by side.
            notificationManager.notify(title.hashCode(), builder.build());
        }
    }

    private void showLocalScanNotification(long currentAlbumId, String albumName, int numNewPhoto) {
        Context context = AppContextHolder.getAppContext();
        // The count comes before the album name in the format arguments, e.g. 3 new photos for
        // album "Lily".
        String msg = StringUtils.format(
                ResourceUtils.getString(R.string.message_local_scan_notification), numNewPhoto, albumName);
        Intent intent = new Intent(context, NewPhotoActivity.class).putExtra("remote", false)
                .putExtra("baby_album_id", currentAlbumId);
        // The request code is the album's id, so each album's notification keeps its own
        // PendingIntent and its own baby_album_id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) currentAlbumId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, "oga")
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        ensureChannel(context, notificationManager);
        // The notification id is the same album id, e.g. album 42 gets id 42, so a later scan of
        // the same album replaces its earlier notification.
        notificationManager.notify(Math.abs((int)currentAlbumId), notificationCompatBuilder.build());
    }

    /**
     * Splits the work into doInThread, which returns the album record, and onResult, which
     * receives a record and posts the notification through the host.
     */
    private static class AlbumNotifyTask extends HostBoundTask<NotificationHelper, BabyAlbumRecord> {

        private final long albumId;
        /**
         * Only its size is used, as the count shown in the message.
         */
        private final List<AlbumPhotoRecord> photoRecords;

        AlbumNotifyTask(NotificationHelper host, long albumId, List<AlbumPhotoRecord> photoRecords) {
            super(host);
            this.albumId = albumId;
            this.photoRecords = photoRecords;
        }

        @Override
        protected BabyAlbumRecord doInThread(NotificationHelper host) {
            return queryBabyAlbum(host);
        }

        protected BabyAlbumRecord queryBabyAlbum(NotificationHelper notificationHelper) {
            // A null record is handled later by sendLocalScanNotification, which then posts
            // nothing.
            return BabyAlbumTable.findById(albumId);
        }

        @Override
        protected void onResult(NotificationHelper host, BabyAlbumRecord result) {
            sendLocalScanNotification(host, result);
        }

        protected void sendLocalScanNotification(NotificationHelper host, BabyAlbumRecord result) {
            if (result == null) {
                Logger.debug(this, "Album doesn't exist, send local scan notification failed");
                return;
            }
            String albumName = result.getName();
            // An album with a null or empty name is shown with the generic R.string.baby text
            // instead.
            if (CollectionUtils.isEmpty(albumName)) {
                albumName = ResourceUtils.getString(R.string.baby);
            }

            host.showLocalScanNotification(albumId, albumName, CollectionUtils.size(photoRecords));
        }
    }
}
