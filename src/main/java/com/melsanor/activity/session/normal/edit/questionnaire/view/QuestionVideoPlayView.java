/*
 * A frame layout that shows a video's cover frame, duration and play button, and swaps to an
 * inline player when play is tapped. bindMedia stores the media and source values and enters the
 * stopped state. That state releases the player, fills the duration from a cached value or from
 * the ffmpeg service through VideoDurationCallback, and signs the cover URL, which
 * CoverLoadCallback then loads. The player's stop event returns the view to the cover state.
 * setVideoUseState switches between the playable look and an unavailable look whose play button
 * does nothing.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bridge.RequestDispatcher;
import app.callbacks.ValueCallback2;
import playback2.Playable;
import locator.ServiceLocator;
import app.source.auth.SourceServiceFactory;
import app.media4.DateTimeUtil;

import com.library.util.OS;
import com.mplayer.FullWindowPlayActivity;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.business.source.auth.VideoUrlTransformer;
import com.melsanor.model.CacheMediaObj;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.IFrameLayout;
import com.melsanor.view.player.VideoActionPlayer;

/**
 * 问题 且 视频 控件
 */
public class QuestionVideoPlayView extends IFrameLayout implements View.OnClickListener {

    private VideoActionPlayer videoPlayer;
    private TextView durationText;
    /**
     * Package-visible so that CoverLoadCallback and CoverFallbackTask can load the cover into it.
     */
    ImageView coverImage;
    private ImageView playButton;

    private RequestDispatcher ffmpegService;
    private boolean playerCacheEnabled;

    private MediaPlayStateListener playStateListener;
    /**
     * CoverLoadCallback reports true here after the cover load is requested; the stopped state
     * reports false when it cannot proceed.
     */
    ValueCallback2<Boolean> callback;
    /**
     * Replaced on every bind; VideoDurationCallback compares against it to drop answers that
     * arrive late.
     */
    CacheMediaObj mediaObj;
    private String sourceId;
    private String sourceType;
    private String sourceTag;
    /**
     * Read again by the delayed task in setVideoUseState, so a quick switch back to usable cancels
     * the grey-out.
     */
    private boolean videoUsable = true;

    public QuestionVideoPlayView(Context context) {
        super(context);
    }

    public QuestionVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Playing hides the cover, the button and the duration, and plays mediaObj.mediaUrl from the
     * start. Stopped restores them, releases the player and refreshes both the duration and the
     * cover.
     */
    private void updatePlayState(boolean isPlaying) {
        if (isPlaying) {
            playButton.setVisibility(GONE);
            coverImage.setVisibility(GONE);
            durationText.setVisibility(GONE);

            videoPlayer.setVisibility(VISIBLE);
            videoPlayer.playVideoFromStart(mediaObj.mediaUrl, null, null, true,
                    VideoUrlTransformer.VideoUrlParams.createBasic(sourceId, sourceType, sourceTag, mediaObj.mediaUrl));
        } else {
            playButton.setVisibility(VISIBLE);
            coverImage.setVisibility(VISIBLE);
            durationText.setVisibility(VISIBLE);

            videoPlayer.setVisibility(GONE);
            videoPlayer.releasePlayer();

            // With no context or URL, false is reported and the method returns; if no callback is
            // set, it carries on with the duration and cover steps.
            if (context == null || mediaObj.mediaUrl == null) {
                if (callback != null) {
                    callback.callback(false);
                    return;
                }
            }

            // 加载视频时长
            if (mediaObj.videoDuration != null) {
                setVideoTime(mediaObj.videoDuration);
            } else if (ffmpegService != null) {
                String mediaUrl = mediaObj.mediaUrl;
                SourceServiceFactory.create().getCookies(sourceId, "4", sourceTag, "", 0, mediaUrl, (cookies) -> ffmpegService.requestText(mediaUrl, cookies, new VideoDurationCallback(this)));
            }

            // 加载视频第一帧
            UMULog.d("mediaObj.videoCoverUrl: " + mediaObj.videoCoverUrl);
            UMULog.d("mediaObj.mediaUrl: " + mediaObj.mediaUrl);
            // Uses the explicit cover URL when it is non-empty, else the video URL itself.
            String rawUrl = !TextUtils.isEmpty(mediaObj.videoCoverUrl) ? mediaObj.videoCoverUrl : mediaObj.mediaUrl;
            UMULog.d("rawUrl: " + rawUrl);
            // The raw URL goes to CoverLoadCallback as well, so it can load that URL while signing
            // is still under way.
            SourceServiceFactory.create().signUrl(rawUrl, sourceId, "4", sourceTag, "", 0, "Pic", new CoverLoadCallback(this, rawUrl));
        }
    }

    /**
     * Converts milliseconds to whole seconds by truncation before formatting; for example, 125400
     * ms becomes 125 s. An empty formatted string clears the label. Does nothing before findViews
     * has run.
     */
    final void setVideoTime(long timeMillis) {
        if (durationText == null) {
            return;
        }
        String totalTime = DateTimeUtil.formatShortDuration((int) (timeMillis / 1000));
        if (!TextUtils.isEmpty(totalTime)) {
            durationText.setText(totalTime);
        } else {
            durationText.setText("");
        }
    }

    public void stopPlayer() {
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    /**
     * Releases the player and then resets it, leaving it without media.
     */
    public void resetPlayer() {
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer.resetPlayer2();
        }
    }

    public void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListeners() {
        playButton.setOnClickListener(this);
        // The player's pause hook starts playback with a data warning, and isPaused always reports
        // true. The stop hook notifies the listener, returns to the cover state, and pauses the
        // player if it is still playing or buffering.
        videoPlayer.setOnPlayListener(new Playable() {
            @Override
            public void pause() {
                UMULog.d("onPlayStart");
                videoPlayer.startPlaybackWithDataWarning();
            }

            @Override
            public boolean isPaused() {
                return true;
            }

            @Override
            public void stop() {
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(false);
                }
                updatePlayState(false);
                if (videoPlayer.isPlayingOrBuffering()) {
                    videoPlayer.getPlayerControl().pause();
                    videoPlayer.pausePlayback2();
                }
            }
        });
    }

    @Override
    protected void findViews() {
        videoPlayer = findViewById(R.id.player_view);
        coverImage = findViewById(R.id.iv_frame);
        playButton = findViewById(R.id.iv_play);
        durationText = findViewById(R.id.tv_time);
        // May be null, in which case durations appear only when already cached on the media.
        ffmpegService = ServiceLocator.get(RequestDispatcher.class, "/ffmpeg_service");
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.widget_media_video_window;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the play button starts playback; setVideoUseState removes this listener while the
        // video is unusable.
        if (id == R.id.iv_play) {
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(true);
            }
            updatePlayState(true);
        }
    }

    public void setCallback(ValueCallback2<Boolean> callback) {
        this.callback = callback;
    }

    public void setMediaPlayState(MediaPlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setPlayerCacheState(boolean enabled) {
        this.playerCacheEnabled = enabled;
    }

    /**
     * The unusable look swaps the play icon, drops its click handler and hides the duration. After
     * 200 ms, if the view is still unusable, the cover becomes a plain light box with no image.
     */
    public void setVideoUseState(boolean useState) {
        videoUsable = useState;
        if (useState) {
            coverImage.setBackground(null);
            playButton.setImageResource(R.drawable.icon_tiny_video_play);
            playButton.setVisibility(VISIBLE);
            playButton.setOnClickListener(this);
            durationText.setVisibility(VISIBLE);
        } else {
            playButton.setImageResource(R.drawable.icon_video_code);
            playButton.setVisibility(VISIBLE);
            playButton.setOnClickListener(null);
            durationText.setVisibility(GONE);
            OS.delayRun(() -> {
                if (videoUsable) {
                    return;
                }
                coverImage.setBackgroundColor(Color.parseColor("#E8E8E8"));
                coverImage.setImageDrawable(null);
                coverImage.setVisibility(VISIBLE);
            }, 200L);
        }
    }

    /**
     * True once the player holds a URI, whether or not it is currently playing.
     */
    public boolean isPlaying() {
        return videoPlayer != null && videoPlayer.hasUri();
    }

    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    /**
     * A null media is ignored and the previous binding stays; otherwise, the view always returns
     * to the stopped cover state.
     */
    public void bindMedia(CacheMediaObj media, String sourceId, String sourceType, String sourceTag) {
        if (media != null) {
            this.mediaObj = media;
            this.sourceId = sourceId;
            this.sourceType = sourceType;
            this.sourceTag = sourceTag;

            updatePlayState(false);
        }
    }

    /**
     * Reads playerCacheEnabled now, so setPlayerCacheState must come before this call to take
     * effect. The full-screen button opens a landscape player at the current position with the
     * same source values, and it does nothing while no media is bound.
     */
    public void initPlayer() {
        if (videoPlayer != null) {
            videoPlayer.setPlayerCacheState(playerCacheEnabled);
            videoPlayer.createPlayerControl();
            videoPlayer.setFullEnterScreen(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaObj == null) {
                        return;
                    }
                    new FullWindowPlayActivity.Builder(context)
                            .setUrl(mediaObj.mediaUrl)
                            .setUniqueHashCode(videoPlayer.getUniqueHashCode())
                            .setAutoPlay(true)
                            .setPosition(videoPlayer.getPlayerControl().getCurrentPosition())
                            .setLandscape(true)
                            .setSourceId(sourceId)
                            .setSourceType(sourceType)
                            .setSourceTag(sourceTag)
                            .setDuration(videoPlayer.getPlayerControl().getDuration())
                            .setLooping(false)
                            .start();
                }
            });
        }
    }
}
