/*
 * Plays an explore album's background music in a bound service. onBind finds the explore for the
 * current baby album and for the type passed in the intent. The binder it returns turns play,
 * pause, resume and stop into messages, which run in order on one HandlerThread, so all
 * MediaPlayer work, including the blocking prepare, stays off the caller's thread. The handler and
 * the service share the player and the loaded URL. onDestroy drops pending messages and releases
 * the player on that thread.
 */
package com.xiaomi.oga.main.explore.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.ExploreDataManager;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import java.io.IOException;

public class ExploreMusicService extends Service {

    /**
     * Set in onBind; while it is null, play does nothing.
     */
    private ExploreDetailHolder currentExplore = null;
    private ExploreMusicHandler handler;
    private HandlerThread handlerThread;
    private MediaPlayer mediaPlayer = null;
    /**
     * URL of the track loaded into mediaPlayer; play compares it with the album's URL to decide
     * whether to reuse the player.
     */
    private String currentMusicUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.log("ExploreMusicService", "service: onCreate");

        // The thread must be started before getLooper, or no looper exists for the handler.
        handlerThread = new HandlerThread("ExploreMusicService");
        handlerThread.start();
        handler = new ExploreMusicHandler(handlerThread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {

        Logger.log("ExploreMusicService", "service: onBind");

        //get explore beans
        String exploreType = intent.getStringExtra("extra_key_explore_type");
        BabyAlbumRecord albumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        currentExplore = ExploreDataManager.getInstance().getExplorePhotoList(albumRecord.getAlbumId(), exploreType);
        // Each bind gets a new binder, but every binder posts to the same handler and player.
        return new ExploreMusicBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.log("ExploreMusicService", "service: onDestory");

        // Messages still queued are dropped. The player is stopped and freed on the handler
        // thread, after the message it may be running, and the looper quits once that is done.
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> handler.release());
        handlerThread.quitSafely();
    }

    public class ExploreMusicBinder extends Binder {
        /**
         * Binder calls only queue a message and return at once; the work runs later, in the order
         * the calls were made.
         */
        public void play() {
            handler.sendEmptyMessage(ExploreMusicHandler.MESSAGE_PLAY);

        }

        public void pause() {
            handler.sendEmptyMessage(ExploreMusicHandler.MESSAGE_PAUSE);
        }

        public void resume() {
            handler.sendEmptyMessage(ExploreMusicHandler.MESSAGE_RESUME);
        }

        public void stop() {
            handler.sendEmptyMessage(ExploreMusicHandler.MESSAGE_STOP);
        }
    }

    class ExploreMusicHandler extends Handler {

        public static final int MESSAGE_PLAY = 1;
        public static final int MESSAGE_STOP = 2;
        public static final int MESSAGE_PAUSE = 3;
        public static final int MESSAGE_RESUME = 4;

        public ExploreMusicHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_PLAY:
                    play();
                    break;

                case MESSAGE_STOP:
                    stop();
                    break;

                case MESSAGE_PAUSE:
                    pause();
                    break;

                case MESSAGE_RESUME:
                    resume();
                    break;
            }
        }

        /**
         * Needs a holder, an album and a non-empty music URL, or it does nothing. For the same URL
         * with a live player it only resumes a paused track. Otherwise it discards the old player
         * and prepares a new one synchronously.
         */
        public void play() {
            if (currentExplore == null) {
                return;
            }

            if (currentExplore.getAlbum() == null) {
                return;
            }

            String musicUrl = currentExplore.getAlbum().getMusicUrl();
            if (TextUtils.isEmpty(musicUrl)) {
                return;
            }

            if (mediaPlayer != null && TextUtils.equals(currentMusicUrl, musicUrl)) {

                if (!mediaPlayer.isPlaying()) {
                    resume();
                }

                return;
            }

            stop();

            mediaPlayer = new MediaPlayer();
            // Loops so the track repeats for as long as the explore is shown.
            mediaPlayer.setLooping(true);

            try {
                mediaPlayer.setDataSource(musicUrl);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The URL is recorded only after start succeeds.
                currentMusicUrl = musicUrl;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Logger.e("ExploreMusicService", "strange exception", e);
            }
        }

        /**
         * Release and nulling run even if stop throws, so the next play always builds a fresh
         * player.
         */
        void stop() {
            if (mediaPlayer == null) {
                return;
            }

            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Logger.e("ExploreMusicService", "strange exception", e);
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }

        /**
         * Ignored when there is no player or nothing is playing.
         */
        void pause() {
            if (mediaPlayer == null) {
                return;
            }

            if (!mediaPlayer.isPlaying()) {
                return;
            }

            mediaPlayer.pause();
        }

        /**
         * Without a player it falls back to play, which loads the URL. play calls resume only when
         * a player exists, and resume calls play only when none exists, so the two cannot call
         * each other endlessly.
         */
        void resume() {
            if (mediaPlayer == null) {
                play();
                return;
            }

            if (mediaPlayer.isPlaying()) {
                return;
            }

            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Logger.e("ExploreMusicService", "strange exception", e);
            }
        }

        /**
         * Called from onDestroy through a posted runnable, so it runs on the handler thread.
         */
        void release() {
            stop();
        }
    }
}
