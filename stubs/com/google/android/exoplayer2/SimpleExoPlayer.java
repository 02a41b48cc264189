// Stand-in for ExoPlayer 2.5 (com.google.android.exoplayer2, not served by a registry): only the members the video player calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays the source's uri with android.media.MediaPlayer and reports states to its listeners. */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private boolean prepared;
    private int state = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            setState(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        // MediaPlayer errors reach the listeners but leave the state unchanged, unlike ExoPlayer,
        // which falls back to STATE_IDLE on an error.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            ExoPlaybackException error = new ExoPlaybackException("MediaPlayer error " + what + "/" + extra);
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
            return true;
        });
    }

    /**
     * ExoPlayer takes any MediaSource; here anything but an ExtractorMediaSource fails the cast
     * and is reported to the listeners at once.
     */
    public void prepare(MediaSource source) {
        try {
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) source).getUri());
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            ExoPlaybackException error = new ExoPlaybackException(e.toString());
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setState(state);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    @Override public void release() {
        prepared = false;
        mediaPlayer.release();
        listeners.clear();
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }
}
