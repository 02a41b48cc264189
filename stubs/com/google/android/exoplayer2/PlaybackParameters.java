// Stand-in for ExoPlayer 2.5 (com.google.android.exoplayer2, not served by a registry): only the members the video player calls.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
