/*
 * Process-wide singleton that tracks whether a recommendation page is running and reacts to
 * start-recommend events from the event bus. Its constructor gives the classify manager a popup
 * checker that reads the running flag. A start event that arrives while the app is in the
 * foreground and a recommendation is running opens the recommendation page directly. Otherwise a
 * background task loads the image of the event's face feature and posts a notification built from
 * the album name and that bitmap. register must be called for events to arrive.
 */
package com.xiaomi.oga.main.recommend;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.xiaomi.oga.R;
import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.classify.message.StartRecommendMessage;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.notification.NotificationHelper;
import com.xiaomi.oga.repo.ServerAddressHolder;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppForegroundMonitor;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendStartManager {

    /**
     * Field initializers run before the constructor body, so the checker exists when it is handed
     * to the classify manager; it reads the flag on each call.
     */
    private ClassifyManager.PopupChecker recommendingCheck = new ClassifyManager.PopupChecker() {
        @Override
        public boolean check() {
            return recommendRunning;
        }
    };

    /**
     * volatile so that a value set on one thread is seen by the checker and the event handler on
     * other threads.
     */
    private volatile boolean recommendRunning = false;

    public static RecommendStartManager getInstance() {
        return SingletonHolder.instance;
    }

    private RecommendStartManager() {
        ClassifyManager manager = ClassifyManager.getInstance();
        if (manager != null) {
            manager.setPopupChecker(recommendingCheck);
        }
    }

    public void register() {
        EventBus eventBus = EventBusProvider.getEventBus();
        // The isRegistered check makes repeated register calls harmless, since EventBus throws
        // when a subscriber that is already registered registers again.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void openRecommendActivity(boolean fromPush) {
        Context context = AppContextHolder.getAppContext();
        Intent intent = new Intent(context, RecommendBabyPhotoActivity.class);
        intent.putExtra("key_from_push", fromPush);
        // The page enters with a custom animation, and the zero exit resource means the current
        // screen gets no exit animation.
        CommonUtils.startActivity(context, intent, ActivityOptions.makeCustomAnimation(
                context, R.anim.racing_in_from_top, 0).toBundle());
    }

    public void setRecommending(boolean recommending) {
        this.recommendRunning = recommending;
    }

    public boolean isRecommending() {
        return recommendRunning;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("StaticFieldLeak")
    public void onStartMessageReceived(final StartRecommendMessage message) {
        Logger.debug("RecommendStartManager", "StartRecommendActivityMsg received");
        // Both conditions are needed: in the background, or with no recommendation running, the
        // user gets a notification instead of the page.
        if (AppForegroundMonitor.getInstance().isInForeground() && recommendRunning) {
            openRecommendActivity(false);
            return;
        }
        new SimpleTask() {
            private BabyAlbumRecord babyAlbum;
            private ImageFaceFeature feature;


            @Override
            protected Object compute() {
                return decodeCover();
            }

            @Override
            protected void onResult(Object bitmap) {
                notifyRecommend((Bitmap) bitmap);
            }

            @Override
            protected void onPreRun() {
                super.onPreRun();
                babyAlbum = message.getBabyAlbum();
                feature = message.getRecommendTask();
            }

            protected Bitmap decodeCover() {
                // A missing album or feature yields no bitmap, which ends in the error log below
                // and no notification.
                if (babyAlbum == null || feature == null) {
                    return null;
                }
                return ImageLoader.getInstance().loadBitmap(feature.getImagePath());
            }

            protected void notifyRecommend(Bitmap bitmap) {
                // A null bitmap covers both missing message data and a failed load; in either case
                // no notification is shown.
                if (bitmap == null) {
                    Logger.error(this, "failed to decode bitmap, so failed to recommend");
                    return;
                }
                NotificationHelper.getInstance().showRecommendNotification(
                        ServerAddressHolder.getInstance().resolveAddress(babyAlbum.getName()),
                        bitmap);
            }
        }.execute();
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it, per Java
     * class initialization.
     */
    private static final class SingletonHolder {
        private static RecommendStartManager instance = new RecommendStartManager();
    }
}
