// Stand-in for ExoPlayer 2.5 (com.google.android.exoplayer2, not served by a registry): only the members the video player calls.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
