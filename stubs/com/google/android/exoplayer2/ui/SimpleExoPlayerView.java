// Stand-in for ExoPlayer 2.5 (com.google.android.exoplayer2, not served by a registry): only the members the video player calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** A surface for the player's video. */
public final class SimpleExoPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike ExoPlayer's view, this one shows no playback controls and hands the surface to the
     * player only from surface callbacks.
     */
    public void setPlayer(final SimpleExoPlayer player) {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override public void surfaceCreated(SurfaceHolder holder) {
                player.setVideoSurfaceHolder(holder);
            }

            @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override public void surfaceDestroyed(SurfaceHolder holder) {
                player.setVideoSurfaceHolder(null);
            }
        });
    }
}
