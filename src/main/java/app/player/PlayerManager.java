/*
 * Builds an ExoPlayer for each play call, binds it to a PlayerView and the shared
 * PlaybackController, and prepares a media source chosen from the URI's content type. The data
 * source factory is fixed at construction: a caching factory, or an HTTP factory whose request
 * properties the play methods can set. contentPosition and playWhenReady carry state across
 * players: releaseKeepingPosition saves them, seekTo and setPlayWhenReady set them, and each play
 * method applies them 400 ms after prepare. release resets them to C.TIME_UNSET and the autoPlay
 * value. Methods such as setMute or setPlayerListener act only on a player that already exists.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import exo.ui.PlayerControlView;
import exo.ui.PlayerView;

import cache.CacheReleaser;

import uv.CacheDataSourceFactory;

import java.util.Map;

public class PlayerManager implements PlayerControlView.ActivityStatusListener {
    private final DataSource.Factory sourceDataSourceFactory;
    private final DataSource.Factory mediaDataSourceFactory;
    /**
     * Stays null in cache mode, so request properties passed to playMerged or playLooped are then
     * ignored.
     */
    private DefaultHttpDataSource.Factory httpDataSourceFactory;
    private ExoPlayer exoPlayer;

    /**
     * Position applied by the delayed task after each play call; C.TIME_UNSET when nothing was
     * saved.
     */
    private long contentPosition = C.TIME_UNSET;
    private boolean playWhenReady;
    private boolean autoPlay;

    private Player.Listener playerListener;
    private Context context;
    private PlaybackController playbackController;
    /**
     * Reported to PlayerControlView through isActivityBack; starts true.
     */
    private boolean activityBack = true;
    private boolean hasSubtitles = false;

    /**
     * Cache mode passes 100 * 1024 * 1024 = 104,857,600 and 5 * 1024 * 1024 = 5,242,880 to
     * CacheDataSourceFactory. Otherwise it builds an HTTP factory with a user agent from
     * Util.getUserAgent and cross-protocol redirects allowed, wrapped with a bandwidth meter.
     */
    public PlayerManager(Context context, boolean cache) {
        this.context = context;
        playbackController = new PlaybackController();
        if (cache) {
            mediaDataSourceFactory = new CacheDataSourceFactory(context, 100 * 1024 * 1024, 5 * 1024 * 1024);
            sourceDataSourceFactory = mediaDataSourceFactory;
        } else {
            String load = Util.getUserAgent(context, "exoplayer");
            DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter.Builder(context).build();
            httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            httpDataSourceFactory.setUserAgent(load);
            httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
            mediaDataSourceFactory = new DefaultDataSourceFactory(context, bandwidthMeterA, httpDataSourceFactory);
            sourceDataSourceFactory = mediaDataSourceFactory;
        }
    }

    /**
     * Util.inferContentType works from the URI, so ".m3u8" gives HLS and ".mp4" gives TYPE_OTHER,
     * which is played progressively. SmoothStreaming and DASH use mediaDataSourceFactory for
     * chunks and sourceDataSourceFactory for manifests, which are the same factory here. Any other
     * type throws IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), sourceDataSourceFactory).
                        createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), sourceDataSourceFactory).
                        createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).
                        createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).
                        createMediaSource(MediaItem.fromUri(uri));
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @Override
    public boolean isActivityBack() {
        return activityBack;
    }

    /**
     * Resets the pending start flag to the autoPlay setting.
     */
    private void syncPlayWhenReady() {
        playWhenReady = autoPlay;
    }

    /**
     * A null listener or a missing player leaves everything unchanged. Each play method builds a
     * new player without re-adding the listener, so call this after each one.
     */
    public void setPlayerListener(Player.Listener listener) {
        if (listener != null) {
            if (exoPlayer != null) {
                if (playerListener != null) exoPlayer.removeListener(playerListener);
                this.playerListener = listener;
                exoPlayer.addListener(playerListener);
            }
        }
    }

    /**
     * Only acts after a play method has loaded a subtitle URL.
     */
    public void releaseSubtitleCache() {
        if (hasSubtitles && context != null) {
            CacheReleaser.release(context.getApplicationContext());
        }
    }


    /** Mutes or unmutes the current player. */
    public void setMute(boolean mute) {
        // Not remembered, so a player built by a later play call starts at full volume.
        if (exoPlayer != null) {
            exoPlayer.setVolume(mute ? 0f : 1f);
        }
    }

    public PlaybackController getPlaybackController() {
        return playbackController;
    }

    /**
     * With isMerged, the audio, video and optional SubRip subtitle sources are merged into one
     * timeline in that order. Without it, only videoUrl is played, and audioUrl and subtitleUrl
     * are ignored. A new player replaces the exoPlayer field on each call.
     */
    public void playMerged(Context context, PlayerView playerView,
                           String videoUrl, String audioUrl, String subtitleUrl,
                           Map<String, String> requestProperties, boolean isMerged) {
        if (httpDataSourceFactory != null && requestProperties != null) {
            httpDataSourceFactory.setDefaultRequestProperties(requestProperties);
        }
        exoPlayer = new ExoPlayer.Builder(context).build();

        playerView.setActivityStatusBack(this);
        playerView.setPlayer(exoPlayer);

        playbackController.setPlayer(exoPlayer);


        MediaSource mediaSource;

        if (isMerged) {
            MediaSource videoSource = buildMediaSource(Uri.parse(videoUrl));
            MediaSource audioSource = buildMediaSource(Uri.parse(audioUrl));
            SingleSampleMediaSource subtitleSource = null;
            if (!TextUtils.isEmpty(subtitleUrl)) {
                hasSubtitles = true;
                MediaItem.SubtitleConfiguration subtitle =
                        new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                                .setMimeType(MimeTypes.APPLICATION_SUBRIP) // The correct MIME type (required).
                                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT) // Selection flags for the track.
                                .build();
                subtitleSource = new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(subtitle, C.TIME_UNSET);
            }

            if (subtitleSource == null)
                mediaSource = new MergingMediaSource(audioSource, videoSource);
            else
                mediaSource = new MergingMediaSource(audioSource, videoSource, subtitleSource);

        } else {
            MediaSource videoSource = buildMediaSource(Uri.parse(videoUrl));
            mediaSource = new ConcatenatingMediaSource(videoSource);
        }

        exoPlayer.prepare(mediaSource);

        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
        // The null check covers a release within the 400 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(playWhenReady);
                    exoPlayer.seekTo(contentPosition);
                    Log.d("umuLog", "player.seekTo(contentPosition)");
                }
            }
        }, 400);

    }

    /**
     * Plays videoUrl alone, or merged with a SubRip subtitle track. No request properties are
     * applied here.
     */
    public void playWithSubtitle(Context context, PlayerView playerView,
                                 String videoUrl, String subtitleUrl) {
        exoPlayer = new ExoPlayer.Builder(context).build();

        playerView.setActivityStatusBack(this);
        playerView.setPlayer(exoPlayer);

        playbackController.setPlayer(exoPlayer);


        MediaSource videoSource = buildMediaSource(Uri.parse(videoUrl));
        MediaSource mediaSource;
        SingleSampleMediaSource subtitleSource = null;
        if (!TextUtils.isEmpty(subtitleUrl)) {
            hasSubtitles = true;
            MediaItem.SubtitleConfiguration subtitle =
                    new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                            .setMimeType(MimeTypes.APPLICATION_SUBRIP) // The correct MIME type (required).
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT) // Selection flags for the track.
                            .build();
            subtitleSource = new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(subtitle, C.TIME_UNSET);
        }

        if (subtitleSource == null) mediaSource = new ConcatenatingMediaSource(videoSource);
        else mediaSource = new MergingMediaSource(videoSource, subtitleSource);

        exoPlayer.prepare(mediaSource);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(playWhenReady);
                    exoPlayer.seekTo(contentPosition);
                    Log.d("umuLog", "player.seekTo(contentPosition)");
                }
            }
        }, 400);

    }

    /**
     * LoopingMediaSource repeats the video without end. The view's tag is set to name only once
     * the delayed start runs.
     */
    public void playLooped(Context context, PlayerView playerView,
                           String videoUrl, Map<String, String> requestProperties, String name) {
        if (httpDataSourceFactory != null && requestProperties != null) {
            httpDataSourceFactory.setDefaultRequestProperties(requestProperties);
        }

        exoPlayer = new ExoPlayer.Builder(context).build();

        playerView.setActivityStatusBack(this);
        playerView.setPlayer(exoPlayer);

        playbackController.setPlayer(exoPlayer);


        MediaSource videoSource = buildMediaSource(Uri.parse(videoUrl));
        MediaSource loopingSource = new LoopingMediaSource(videoSource);

        exoPlayer.prepare(loopingSource);
        new Handler().postDelayed(() -> {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(playWhenReady);
                exoPlayer.seekTo(contentPosition);
                playerView.setTag(name);
            }
        }, 400);
    }

    /**
     * Calls play on the player directly; the playWhenReady field is not changed.
     */
    public void restart() {
        if (exoPlayer != null) {
            exoPlayer.seekTo(0);
            exoPlayer.play();
        }
    }

    /**
     * Clears the saved position, so the next play call starts without a restored position, and
     * resets playWhenReady to autoPlay.
     */
    public void release() {
        contentPosition = C.TIME_UNSET;
        syncPlayWhenReady();
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Saves the content position and play flag so the next play call resumes there. Without a
     * player, earlier saved values are kept.
     */
    public void releaseKeepingPosition() {
        if (exoPlayer != null) {
            contentPosition = exoPlayer.getContentPosition();
            playWhenReady = exoPlayer.getPlayWhenReady();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    public void setActivityBack(boolean back) {
        activityBack = back;
    }

    /**
     * Also overwrites the pending playWhenReady with the new value.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        syncPlayWhenReady();
    }

    /**
     * Affects only the next delayed start, not a player that has already started.
     */
    public void setPlayWhenReady(boolean status) {
        playWhenReady = status;
    }

    /**
     * The position is stored even without a player, so the next play call seeks there.
     */
    public void seekTo(long position) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
        }
        contentPosition = position;
    }

    public void setPlaybackSpeed(float speed) {
        if (exoPlayer != null) {
            // Pitch stays at 1, and the speed is not kept for later players.
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
            exoPlayer.setPlaybackParameters(playbackParameters);
        }
    }
}
