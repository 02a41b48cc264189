/*
 * Plays one video whose path arrives in the "video_path" intent extra. The activity closes itself
 * if the path fails to parse, if playback ends or if the player reports an error. onCreate builds
 * an ExoPlayer with an adaptive track selector and prepares an extractor-based media source. The
 * lifecycle callbacks then start, pause and release that shared player, each guarded against the
 * null player left by the early exit.
 */
package com.xiaomi.oga.main.video;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.xiaomi.oga.R;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UriUtil;
import com.xiaomi.oga.widget.DefaultActivity;

public class VideoPlayerActivity extends DefaultActivity {
    private SimpleExoPlayer player;
    /**
     * Feeds bandwidth estimates to the adaptive track selection in createPlayer; preparePlayer
     * builds a separate meter for the data source.
     */
    private BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    @BindView(R.id.player)SimpleExoPlayerView playerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before createPlayer(), which hands the player to playerView.
        ButterKnife.bind(this);
        Uri uri = UriUtil.parseUri(getIntent().getStringExtra("video_path"));
        // A null result shows a toast and finishes without creating a player, so player stays null
        // and the null checks in the lifecycle methods matter.
        if (uri == null) {
            ToastUtils.showToast(R.string.error_loading_video);
            finish();
            return;
        }
        Log.d("VideoPlayerActivity", StringUtils.format("uri is %s", uri.toString()));
        // createPlayer() creates player and must run before preparePlayer(), which uses it.
        createPlayer();
        preparePlayer(uri);
    }

    private void createPlayer() {
        // Adaptive selection lets the selector choose among track variants using estimates from
        // bandwidthMeter.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
    }

    private void preparePlayer(Uri uri) {
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        // The user agent is built from the app name string, and the factory resolves both local
        // and network URIs.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, ResourceUtils.getString(R.string.app_name)), bandwidthMeterA);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The two nulls are the event handler and listener, so load problems surface only through
        // the player listener added below.
        ExtractorMediaSource videoSource = new ExtractorMediaSource(uri,
                dataSourceFactory, extractorsFactory, null, null);
        player.prepare(videoSource);
        player.addListener(new PlayerListenerAdapter(){

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                // Only STATE_ENDED closes the screen; idle, buffering and ready states are
                // ignored.
                if(playbackState==Player.STATE_ENDED){
                    finish();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
                // Any playback error closes the activity without showing a message.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // Playback runs only while the activity is in the foreground, so the first resume
            // after onCreate starts the video.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        // release frees the player's resources, but the field is not cleared, so the instance must
        // not be used afterwards.
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
