/*
 * Plays video or audio in a FrameLayout that wraps a PlayerView and a PlayerManager. playVideo
 * stores the request and asks the source service for a play URL; a callback posts executeRealPlay
 * on handler, which stores the uris and rebuilds the player through playWithProgress and initPlay,
 * reapplying speed, watermark and listener. createPlayerControl must run first, because every play
 * path skips its work while playerCore is null. onPause and onResume use the released flag and
 * stored uri fields to tear down and rebuild playback. Playback errors show a tap-to-retry
 * overlay, and EventBus speed events are matched to this view by hashCode.
 */
package com.melsanor.view.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.bridge.StringResourceProvider;

import app.source.auth.SourceServiceFactory;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.TimeBar;
import com.library.util.NumberUtil;
import com.melsanor.bean.normal.PlayerSpeed;
import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfig;
import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfigProvider;
import com.melsanor.business.source.auth.VideoUrlTransformer;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.text.watermark.TextWaterMarkView;

import app.subtitle.SubtitleSettingsPresenter;

import exo.VideoUIType;
import exo.bean.CaptionsBean;
import exo.bean.CaptionsConfig;
import exo.ui.PlayerControlView;
import exo.ui.PlayerView;

import app.density.ScreenUtil;

import player.PlayerTypeChecker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.PlayerSpeedHolder;

import app.player.PlaybackController;
import app.player.PlayerManager;

import app.dralefen.DraleFenManager;

import app.dialog3.ClickThrottle;

import locator.ServiceLocator;

import playback2.Playable;
import playback2.TimeListener;

import listener.AspectRatioListener;
import listener.LoopVideoListener;

import subtitle.load.CaptionsData;

public class VideoMediaPlayer extends FrameLayout implements View.OnClickListener {
    protected PlaybackController playerControl;
    private PlayerManager playerCore;
    private PlayerView playerView;
    private View.OnClickListener fullScreenClickListener;
    private RelativeLayout errorView;
    /**
     * Set by release and onPause and cleared by onResume, which rebuilds playback only when it
     * finds this true.
     */
    public volatile boolean released = false;
    /**
     * Read only when createPlayerControl builds the PlayerManager, so setPlayerCacheState must be
     * called before that to have effect.
     */
    private boolean playerCacheEnabled;
    /**
     * The resolved uri now loaded. It is null after release or stopPlayback, which makes hasUri
     * false and turns a later onResume rebuild into a no-op.
     */
    protected volatile String uriString;
    protected volatile String audioUri;
    protected volatile String subtitleUri;
    /**
     * Guards against registering with EventBus twice, and lets release unregister only what was
     * registered.
     */
    private volatile boolean eventBusRegistered = false;
    /**
     * Created in initViews; all resolved-URL callbacks and audio starts are posted here.
     */
    PlayerHandler handler;
    /**
     * The unresolved request (flag, source uri, params) kept so the error overlay can replay it
     * from the start.
     */
    private boolean playWhenReadyFlag;
    private String sourceUri;
    private VideoUrlTransformer.VideoUrlParams urlInfo;
    /**
     * configId, instanceId and instanceTypeId come from the latest executeRealPlay; initPlay uses
     * the instance ids to fetch the enterprise config.
     */
    protected String configId;
    private String instanceId;
    private String instanceTypeId;

    private TextWaterMarkView watermarkView;
    /**
     * Only replaced when setExoSpeed runs with a live playerCore; each rebuild reapplies it.
     */
    private PlayerSpeed playSpeed = PlayerSpeed.X10;
    private Context context;
    private Playable playListener;
    private TimeListener timeBarListener;
    /**
     * Shared by the settings dialog and the subtitle progress listener, which reads its selected
     * languages on every tick.
     */
    private CaptionsConfig captionsConfig;

    public VideoMediaPlayer(@NonNull Context context, int playerLayoutId, VideoUIType playerUiType) {
        super(context);
        initViews(context, playerLayoutId, playerUiType);
    }

    public VideoMediaPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout-inflated constructor: reads the player layout id and the UI type from XML attributes,
     * defaulting both to 0.
     */
    public VideoMediaPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int playerLayoutId = 0;
        int playerUiType;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
            // A second TypedArray is needed because the UI type lives in a separate styleable.
            TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs, exo.ui.R.styleable.MyPlayerType, 0, 0);
            try {
                playerLayoutId = a.getResourceId(com.google.android.exoplayer2.R.styleable.PlayerView_player_layout_id, 0);
                playerUiType = typeArray.getInt(exo.ui.R.styleable.MyPlayerType_player_ui_type, 0);
                Log.e("playerUiType4", "" + playerUiType);
            } finally {
                // Recycled in finally so both arrays are returned even if reading an attribute
                // throws.
                a.recycle();
                typeArray.recycle();
            }
        } else {
            playerUiType = 0;
        }
        // The attribute is used as an ordinal; 0, also used when no attributes are given, selects
        // the first VideoUIType. Values outside the enum's range throw.
        initViews(context, playerLayoutId, VideoUIType.values()[playerUiType]);
    }

    /**
     * Builds the black overlay with a play icon and message once, inserting it into playerView.
     * Later calls only make it visible again, so their errorMsg is not shown.
     */
    private void showErrorView(String errorMsg) {
        if (errorView == null) {
            errorView = new RelativeLayout(context);
            errorView.setBackgroundColor(Color.BLACK);
            LinearLayout errorViewLayout = new LinearLayout(context);
            RelativeLayout.LayoutParams errorViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            errorViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            errorViewLayout.setLayoutParams(errorViewLayoutParams);
            errorViewLayout.setOrientation(LinearLayout.VERTICAL);
            errorViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            errorView.addView(errorViewLayout);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setImageResource(exo.ui.R.drawable.exo_controls_play);
            errorViewLayout.addView(imageView);
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(errorMsg);
            textView.setTextColor(Color.WHITE);
            textView.setPaddingRelative(0, context.getResources().getDimensionPixelOffset(com.melsanor.support.ui.R.dimen.spacing_small), 0, 0);
            errorViewLayout.addView(textView);
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMULog.d("errorView click");
                    // A tap is ignored while a Playable is set and reports that it is not paused.
                    if (playListener != null && !playListener.isPaused()) {
                        return;
                    }
                    errorView.setVisibility(GONE);
                    // Replays the stored request from position 0, which resolves the URL again.
                    // play() is then sent to the current controller right away, before that
                    // resolution completes.
                    playVideoFromStart(sourceUri, audioUri, subtitleUri, playWhenReadyFlag, urlInfo);
                    getPlayerControl().play();
                }
            });
            ViewGroup.MarginLayoutParams params = new MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inserted at the index playerView reports, so it stacks where PlayerView places added
            // children, not simply on top.
            playerView.addView(errorView, playerView.getAddIndex(), params);
        } else {
            errorView.setVisibility(VISIBLE);
        }
    }

    private void showSpeedDialog(PlayerSpeed playerSpeed, boolean showSubtitleSetting) {
        // The subtitle-visibility callback is passed only when the dialog should offer that
        // toggle. Speed and caption choices come back through setExoSpeed and setCaptionsConfig.
        new SubtitleSettingsPresenter(context,
                showSubtitleSetting ? this::setSubtitleVisibility : null,
                isFullScreen(),
                this::setExoSpeed,
                playerSpeed,
                this::setCaptionsConfig,
                captionsConfig,
                null).show();
    }

    private void setCaptionsConfig(@NonNull CaptionsConfig config) {
        // Stored even when playerView is gone, so a later subtitle listener still sees the chosen
        // languages.
        this.captionsConfig = config;
        if (playerView != null) {
            playerView.setSubtitleStyle(captionsConfig);
        }
    }

    private void cancelPendingCallbacks() {
        if (handler != null) {
            // A null token removes every pending post, including executeRealPlay calls queued by
            // URL callbacks.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on handler after URL resolution. An empty uri leaves all state untouched. params must
     * be non-null; playVideo guarantees this by building one from the uri when none is given.
     */
    final void executeRealPlay(String uri, String audioUri, String subtitleUri, String configId, boolean playWhenReady, long progress, VideoUrlTransformer.VideoUrlParams params) {
        UMULog.d("executeRealPlay: " + uri);
        UMULog.d("executeRealPlay this.uriString: " + this.uriString);
        UMULog.d("configId: " + configId);
        if (!TextUtils.isEmpty(uri)) {
            if (playerCore != null) {
                playerCore.setAutoPlay(playWhenReady);
            }
            // The fields are written before playWithProgress so initPlay, and any later onResume,
            // rebuild from this request.
            this.uriString = uri;
            this.audioUri = audioUri;
            this.subtitleUri = subtitleUri;
            this.configId = configId;
            this.instanceId = params.name;
            this.instanceTypeId = params.parentType;
            UMULog.d("nextPlay: " + this.uriString);
            playWithProgress(progress);
        }
    }

    /**
     * Audio-only path: the audio uri doubles as the main uri, and the seek is applied here after
     * the player is released and rebuilt.
     */
    private void executeAudioPlay(String uri, String subtitleUri, boolean playWhenReady, long progress) {
        UMULog.d("executeRealPlay this.uriString: " + this.uriString);
        if (!TextUtils.isEmpty(uri)) {
            if (playerCore != null) {
                playerCore.setAutoPlay(playWhenReady);
            }
            this.uriString = uri;
            this.audioUri = uri;
            this.subtitleUri = subtitleUri;
            UMULog.d("nextPlay: " + this.uriString);
            // Unlike the video path, the seek here comes after the player is rebuilt, not between
            // release and rebuild.
            playAudioWithProgress();
            if (playerCore != null) {
                playerCore.seekTo(progress);
            }
        }
    }

    /**
     * Needs playerCore, playerView and a non-null context; after release clears context, this
     * returns without playing.
     */
    private void initPlay(String uri, String audioUri, String subtitleUri, String configId, String instanceId, String instanceTypeId) {
        UMULog.d("initPlay: " + uri);
        if (!TextUtils.isEmpty(uri))
            if (playerCore != null && playerView != null && !TextUtils.isEmpty(uri) && context != null) {
                // The final argument is true only when a separate audio uri is present, so video
                // and audio are merged just in that case.
                playerCore.playMerged(context, playerView, uri, audioUri, subtitleUri, SourceServiceFactory.create().getSourceInfo(uri), !TextUtils.isEmpty(audioUri));
                // The rebuilt player starts at its own speed, so the stored speed is pushed again;
                // the same happens in the audio and local paths.
                setExoSpeed(getExoSpeed());

                // With a watermark already configured it is applied now. Otherwise, for uris
                // starting with "http", the enterprise config is fetched and EnterpriseCallback
                // later calls updateWaterMark, which rechecks the provider.
                if (isWaterMarkEnabled()) {
                    updateWaterMark();
                } else if (uri.startsWith("http")) {
                    // fetch the enterprise config, then refresh the water mark
                    DraleFenManager.fetchEnterpriseConfig(instanceId, instanceTypeId, new EnterpriseCallback(this));
                }
                // A fresh listener is attached after each rebuild.
                playerCore.setPlayerListener(new PlayerListener());
            }
    }

    private void initPlayAudio(String audioUri, String subtitleUri) {
        UMULog.d("initPlayAudio : " + audioUri);
        if (!TextUtils.isEmpty(audioUri)) {
            if (playerCore != null && playerView != null && !TextUtils.isEmpty(audioUri) && context != null) {
                playerCore.playWithSubtitle(context, playerView, audioUri, subtitleUri);
                setExoSpeed(getExoSpeed());
                playerCore.setPlayerListener(new PlayerListener());
            }
        }
    }

    private boolean isWaterMarkEnabled() {
        return WaterMarkConfigProvider.getInstance().hasWatermark();
    }

    private void playWithProgress(long progress) {
        // Reads playerCore once into a local. If it is null nothing plays, though executeRealPlay
        // has already stored the uri for a later onResume.
        PlayerManager player = playerCore;
        if (player != null) {
            player.release();
            // The seek is issued after release and before initPlay rebuilds the player.
            player.seekTo(progress);
            initPlay(uriString, audioUri, subtitleUri, configId, instanceId, instanceTypeId);
        }
    }

    private void playAudioWithProgress() {
        PlayerManager player = playerCore;
        if (player != null) {
            player.release();
            // No seek is issued here; executeAudioPlay seeks after this returns.
            initPlayAudio(audioUri, subtitleUri);
        }
    }

    private void initViews(Context context, int playerLayoutId, VideoUIType playerUiType) {
        this.context = context;
        // The handler binds to the Looper of the thread constructing the view, normally the main
        // thread.
        handler = new PlayerHandler();
        playerView = new PlayerView(context, playerLayoutId, playerUiType);
        FrameLayout.LayoutParams lpPlayerview = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(playerView, lpPlayerview);
        // Custom-seek UI types seek only when scrubbing stops; start and move are ignored.
        if (PlayerTypeChecker.isCustomSeekType(playerUiType)) {
            playerView.setTimeBarListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {

                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {

                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    Log.e("VideoMediaPlayer", "onScrubStop : " + position);
                    playerView.seekTo(position);
                }
            });
        }
        setUseController(true);
        // Control clicks inside playerView are routed to onClick below.
        setOnclick(this);
    }

    public void release() {
        // With released true and uriString null, a later onResume calls initPlay with a null uri,
        // which returns at its empty check.
        released = true;
        uriString = null;
        configId = null;
        if (playerCore != null) {
            playerCore.release();
            playerCore.releaseSubtitleCache();
        }
        // Clearing context also blocks initPlay and initPlayAudio, which require it.
        this.context = null;

        if (playerView != null) {
            playerView.release();
        }
        if (watermarkView != null) {
            watermarkView.release();
            watermarkView = null;
        }
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }

    public void onPause() {
        // Marking released makes the next onResume rebuild from the stored uris;
        // releaseKeepingPosition is used instead of release here.
        this.released = true;
        if (playerCore != null) {
            playerCore.setActivityBack(false);
            playerCore.releaseKeepingPosition();
        }

    }

    /**
     * Remembers the unresolved request for the error overlay, then resolves the play URL
     * asynchronously; playback starts only when the callback posts executeRealPlay.
     */
    public void playVideo(String uriString, String audioUri, String subtitleUri, boolean playWhenReady, long progress, VideoUrlTransformer.VideoUrlParams params) {
        this.sourceUri = uriString;
        this.playWhenReadyFlag = playWhenReady;
        if (params == null) {
            // A null params is replaced by one built from the uri, so executeRealPlay can always
            // read name and parentType.
            params = VideoUrlTransformer.VideoUrlParams.createWithName(this.sourceUri);
        }
        this.urlInfo = params;
        // A non-empty extra selects the extra-aware fetch with PlayUrlCallback; otherwise the
        // plain fetch with LoggingUrlCallback is used. Both pass "Video" as the type.
        if (!TextUtils.isEmpty(urlInfo.extra)) {
            SourceServiceFactory.create().fetchPlayUrlWithExtra(
                    uriString,
                    params.name,
                    params.parentType,
                    params.description,
                    params.url,
                    params.resourceType,
                    params.extra,
                    "Video",
                    new PlayUrlCallback(this, audioUri, subtitleUri, playWhenReady, progress, params, uriString));
            return;
        }

        UMULog.d("onPlay: uriString" + uriString + "   instance.id: " + params.name
                + "  instance.typeId：" + params.parentType
                + "  instance.sourceId： " + params.url + "   instance.sourceType： " + params.resourceType);
        SourceServiceFactory.create().fetchPlayUrl(uriString,
                params.name,
                params.parentType,
                params.description,
                params.url,
                params.resourceType,
                "Video",
                new LoggingUrlCallback(this, audioUri, subtitleUri, playWhenReady, progress, params, uriString));
    }

    public void playVideoFromStart(String uriString, String audioUri, String subtitleUri, boolean playWhenReady, VideoUrlTransformer.VideoUrlParams params) {
        playVideo(uriString, audioUri, subtitleUri, playWhenReady, 0, params);
    }

    public void playAudio(String uriString, String subtitleUri, boolean playWhenReady) {
        playAudioAt(uriString, subtitleUri, playWhenReady, 0);
    }

    public void playAudioAt(String uriString, String subtitleUri, boolean playWhenReady, long progress) {
        this.sourceUri = uriString;
        this.playWhenReadyFlag = playWhenReady;
        // The audio path skips URL resolution but is still posted, so it runs on the handler
        // thread and is dropped on detach like video starts.
        this.handler.post(() -> {
            executeAudioPlay(uriString, subtitleUri, playWhenReady, progress);
        });
    }

    @UiThread
    public void playLocal(String uriString, boolean playWhenReady, String configId) {
        if (!TextUtils.isEmpty(uriString)) {
            if (playerCore != null) {
                this.sourceUri = uriString;
                this.playWhenReadyFlag = playWhenReady;
                this.urlInfo = VideoUrlTransformer.VideoUrlParams.createWithName(sourceUri);
                playerCore.setAutoPlay(playWhenReady);
                this.uriString = uriString;
                playerCore.release();
                playerCore.seekTo(0);
                // configId goes straight to the player here; the configId field is not updated.
                playerCore.playLooped(context, playerView, uriString, SourceServiceFactory.create().getSourceInfo(uriString), configId);
                setExoSpeed(getExoSpeed());
                playerCore.setPlayerListener(new PlayerListener());
            }
        }
    }

    public void createPlayerControl() {
        // Builds the player with the current cache setting and exposes its controller; every play
        // method depends on this having run.
        playerCore = new PlayerManager(context, playerCacheEnabled);
        playerControl = playerCore.getPlaybackController();
        // Routed through the override below, so it sets keep-screen-on on playerView rather than
        // on this layout.
        this.setKeepScreenOn(true);
        if (!eventBusRegistered) {
            eventBusRegistered = true;
            EventBus.getDefault().register(this);
        }
    }

    public void onResume() {
        // Rebuilds only after release or onPause. It reuses the last stored uris, config id and
        // instance ids, so after release or stopPlayback the cleared uri makes this a no-op.
        if (released) {
            released = false;
            if (playerCore != null) {
                playerCore.setActivityBack(true);
            }
            // resume playback
            initPlay(uriString, audioUri, subtitleUri, configId, instanceId, instanceTypeId);
        }

    }

    public void pausePlayback() {
        if (playerControl != null) {
            playerControl.pause();
        }
    }

    public void startPlayback() {
        if (playerControl != null) {
            playerControl.play();
        }
    }

    public void stopNetwork() {
        if (playerCore != null) {
            // Delegates to the player's restart; no uri or flag state changes here.
            playerCore.restart();
        }
    }

    public void stopPlayback() {
        // playerControl is used without a null check, so createPlayerControl must have run.
        // Clearing uriString makes hasUri false.
        playerControl.pause();
        uriString = null;
        configId = null;
        if (playerCore != null) {
            playerCore.setPlayWhenReady(false);
        }
    }

    public void setSubtitleProvider(@Nullable CaptionsData subtitleProvider, @Nullable CaptionsConfig config) {
        if (playerView == null) {
            return;
        }

        // Both arguments are needed to show subtitles. On each progress tick the provider is asked
        // for the subtitles at that position in the languages selected in captionsConfig, so later
        // dialog changes apply without reinstalling the listener.
        if (subtitleProvider != null && config != null) {
            setCaptionsConfig(config);
            playerView.setPlayProgressListener(playProgress -> {
                playerView.getCustomSubtitleView().setSubtitles(subtitleProvider.getSubtitles(playProgress, this.captionsConfig.getSelectedLangs()));
            });
        } else {
            // Otherwise subtitles are hidden and the progress listener removed.
            playerView.setSubtitleVisibility(false);
            playerView.setPlayProgressListener(null);
        }
    }

    public void showControls() {
        if (playerView != null)
            playerView.showController();
    }

    public void setControllerShown(boolean show) {
        if (playerView != null)
            playerView.setControllerShown(show);
    }

    public void setFullWindowMode(boolean full) {
        if (playerView != null) {
            playerView.setFullWindowMode(full);
        }
    }

    /**
     * Creates the text watermark view on first use and reconfigures the same view afterwards. It
     * hides the watermark when the feature is off or no config exists.
     */
    public void updateWaterMark() {
        boolean enabled = WaterMarkConfigProvider.getInstance().hasWatermark();
        if (enabled) {
            WaterMarkConfig waterMarkConfig = WaterMarkConfigProvider.getInstance().getConfig();
            if (waterMarkConfig != null) {
                if (watermarkView == null) {
                    watermarkView = new TextWaterMarkView(context);
                    // Offsets fall back to 0 when empty and otherwise go through Integer.parseInt,
                    // which throws on non-numeric text. For example, "" gives 0 and "12" gives 12.
                    // Screen size is read fresh on each call.
                    watermarkView.init()
                            .setRotate(NumberUtil.parseFloat(waterMarkConfig.watermark.style.rotate))
                            .setTransparency(NumberUtil.parseFloat(waterMarkConfig.watermark.style.trasparency))
                            .setColor(waterMarkConfig.watermark.style.color)
                            .setFontSize(NumberUtil.parseInt(waterMarkConfig.watermark.style.size))
                            .setWaterMarkText(waterMarkConfig.watermark.text)
                            .setOffsetX(TextUtils.isEmpty(waterMarkConfig.watermark.style.offsetX) ? 0 : Integer.parseInt(waterMarkConfig.watermark.style.offsetX))
                            .setOffsetY(TextUtils.isEmpty(waterMarkConfig.watermark.style.offsetY) ? 0 : Integer.parseInt(waterMarkConfig.watermark.style.offsetY))
                            .setScreenWidth(ScreenUtil.getScreenWidth())
                            .setScreenHeight(ScreenUtil.getScreenHeight())
                            .setMalOffset(NumberUtil.parseFloat(waterMarkConfig.watermark.style.mal_offset))
                            .apply();
                    // Added only on creation; later updates reuse the view already in playerView.
                    playerView.addWaterMarkView(watermarkView);
                } else {
                    watermarkView.setRotate(NumberUtil.parseFloat(waterMarkConfig.watermark.style.rotate))
                            .setTransparency(NumberUtil.parseFloat(waterMarkConfig.watermark.style.trasparency))
                            .setColor(waterMarkConfig.watermark.style.color)
                            .setFontSize(NumberUtil.parseInt(waterMarkConfig.watermark.style.size))
                            .setWaterMarkText(waterMarkConfig.watermark.text)
                            .setOffsetX(TextUtils.isEmpty(waterMarkConfig.watermark.style.offsetX) ? 0 : Integer.parseInt(waterMarkConfig.watermark.style.offsetX))
                            .setOffsetY(TextUtils.isEmpty(waterMarkConfig.watermark.style.offsetY) ? 0 : Integer.parseInt(waterMarkConfig.watermark.style.offsetY))
                            .setScreenWidth(ScreenUtil.getScreenWidth())
                            .setScreenHeight(ScreenUtil.getScreenHeight())
                            .setMalOffset(NumberUtil.parseFloat(waterMarkConfig.watermark.style.mal_offset))
                            .apply();
                }
                playerView.setWaterMarkView(true);
            } else {
                playerView.setWaterMarkView(false);
            }
        } else {
            //water mark function disabled
            playerView.setWaterMarkView(false);
        }
    }

    protected void setCaptions(List<CaptionsBean> captions) {
        if (playerView != null) {
            playerView.setCaptions(captions);
        }
    }

    public void resetPlayer() {
        if (playerCore != null) {
            playerCore.release();
        }
    }

    /**
     * Return Current Activity Status.
     *
     * @return activity status, true when no player has been created
     */
    public boolean getActivityStatus() {
        if (playerCore != null) {
            return playerCore.isActivityBack();
        }
        // Without a player there is no background state to report, so true is returned.
        return true;
    }

    protected ImageView getBgImageView() {
        if (playerView != null) {
            return playerView.getBgImageView();
        }
        return null;
    }

    /**
     * Synchronized with setExoSpeed so a reader never sees a speed half way through being set.
     */
    public synchronized PlayerSpeed getExoSpeed() {
        return playSpeed;
    }

    public void setMute(boolean mute) {
        if (playerCore != null) {
            playerCore.setMute(mute);
        }
    }

    public PlaybackController getPlayerControl() {
        return playerControl;
    }

    protected ImageView getPortrait() {
        if (playerView != null) {
            return playerView.getPortrait();
        }
        return null;
    }

    public int getUniqueHashCode() {
        // Identity used to match EventBus events to this view through their position field.
        return hashCode();
    }

    public void setBackgroundHidden(boolean hideBg) {
        if (playerView != null)
            playerView.setBackgroundHidden(hideBg);
    }

    @Override
    public void onClick(View v) {
        // Clicks are throttled under one fixed key.
        if (!ClickThrottle.allowOnce("VideoMediaPlayer")) {
            return;
        }

        int id = v.getId();
        if (id == exo.ui.R.id.play_speed_small) {
            showSpeedDialog(getExoSpeed(), false);
        } else if (id == exo.ui.R.id.exo_full_enter_screen) {
            // Enter and exit both call the same listener, since both setters write the same field.
            if (fullScreenClickListener != null) {
                fullScreenClickListener.onClick(v);
            }
        } else if (id == exo.ui.R.id.exo_full_exit_screen) {
            if (fullScreenClickListener != null) {
                fullScreenClickListener.onClick(v);
            }
        } else if (id == exo.ui.R.id.play_speed_full) {
            showSpeedDialog(getExoSpeed(), false);
        } else if (id == exo.ui.R.id.player_setting) {
            // Only the settings button offers the subtitle toggle in the dialog.
            showSpeedDialog(getExoSpeed(), true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending URL callbacks are dropped so a resolution that finishes after detach cannot
        // start playback.
        cancelPendingCallbacks();
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerSpeedHolder event) {
        if (playerCore != null) {
            // Events for other players are ignored. A match applies play state, position and, when
            // present, speed.
            if (event.position == getUniqueHashCode()) {
                playerCore.setPlayWhenReady(event.playing);
                playerCore.seekTo(event.time);
                PlayerSpeed playSpeedValue = event.speed;
                if (playSpeedValue != null) {
                    UMULog.d("MediaPlayBus", "playSpeedValue : " + playSpeedValue.speedValue);
                    setExoSpeed(playSpeedValue);
                }
            }
        }
    }

    public void setActivityStatus(boolean active) {
        if (playerCore != null) {
            playerCore.setActivityBack(active);
        }
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        if (playerView != null && listener != null)
            playerView.setControllerVisibilityListener(listener);
    }

    public synchronized void setExoSpeed(@NonNull PlayerSpeed playSpeedValue) {
        // Without playerCore nothing changes, including playSpeed, so a speed chosen before
        // createPlayerControl is not remembered.
        if (playerCore != null) {
            playerCore.setPlaybackSpeed(playSpeedValue.speedValue);
            playSpeed = playSpeedValue;
            if (playerView != null) {
                playerView.setSpeedText(playSpeedValue.speedText);
                playerView.setSubtitleSpeed(playSpeedValue.speedValue);
            }
        }
    }

    public void setFullEnterScreen(View.OnClickListener clickListener) {
        // Shares its field with setFullExitScreen; whichever is called last handles both buttons.
        this.fullScreenClickListener = clickListener;
    }

    public void setFullExitScreen(View.OnClickListener clickListener) {
        this.fullScreenClickListener = clickListener;
    }

    public void setFullVisibility(boolean visible) {
        if (playerView != null)
            playerView.setFullVisibility(visible);
    }

    public void setHasPlugSubtitle(boolean hasPlugSubtitle) {
        if (playerView != null)
            playerView.setHasPlugSubtitle(hasPlugSubtitle);
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        // Overridden to forward to playerView instead of calling super.
        if (playerView != null)
            playerView.setKeepScreenOn(keepScreenOn);
    }

    public void setOnLoopVideoListener(@NonNull final LoopVideoListener loopVideoListener) {
        if (playerView != null)
            playerView.setOnLoopVideoListener(loopVideoListener);
    }
    public void setOnPlayListener(Playable playListener) {
        this.playListener = playListener;
    }

    public void setOnVideoAspectRatioChangedListener(AspectRatioListener listener) {
        if (playerView != null) {
            playerView.setOnVideoAspectRatioChangedListener(listener);
        }
    }

    public void setOnclick(OnClickListener exoPlayInflatedListener) {
        if (playerView != null)
            playerView.setOnclick(exoPlayInflatedListener);
    }

    public void setOrientation(boolean orientation) {
        if (playerView != null)
            playerView.setOrientation(orientation);
    }

    public void setPlayerCacheState(boolean canPlayerCache) {
        this.playerCacheEnabled = canPlayerCache;
    }

    public void setSpeedTextVisibility(boolean visibility) {
        if (playerView != null)
            playerView.setSpeedTextVisibility(visibility);
    }

    public void setSubtitleFullWindowMode(boolean full) {
        if (playerView != null) {
            playerView.setSubtitleFullWindowMode(full);
        }
    }

    public void setSubtitleVisibility(boolean visible) {
        if (playerView != null) {
            playerView.setSubtitleVisibility(visible);
        }
    }

    public void setTimeBarListener(final TimeListener listener) {
        // The scrub listener installed here forwards scrub start as onDurationChanged and scrub
        // stop as onSeek with the cancel flag.
        this.timeBarListener = listener;
        if (listener != null && playerView != null)
            playerView.setTimeBarListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    listener.onDurationChanged(position);
                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {
                    // Moves are reported only while play-when-ready is set. playerControl is used
                    // without a null check, so it must exist before scrubbing.
                    if (playerControl.isPlayWhenReady()) {
                        listener.onTimeChanged(position);
                    }
                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    listener.onSeek(position, canceled);
                }
            });
    }

    public void setUseController(boolean useController) {
        if (null != playerView) {
            playerView.setUseController(useController);
        }
    }

    /**
     * check if a uri is set
     *
     * @return true when a uri is set
     */
    public boolean hasUri() {
        return !TextUtils.isEmpty(uriString);
    }

    public boolean isPlaying()  {
        return playerControl != null && playerControl.isPlaying();
    }

    public boolean isPlayingOrBuffering() {
        // Returns play-when-ready rather than the actual state, so buffering with play requested
        // also counts.
        return playerControl != null && playerControl.isPlayWhenReady();
    }

    public boolean isFullScreen() {
        if (playerView == null) {
            return false;
        } else {
            return playerView.isFullScreen();
        }
    }

    static class PlayerHandler extends Handler {
    }

    /**
     * Keeps screen-on, the play/pause button and the Playable in step with player state. It is
     * created anew each time the player is rebuilt.
     */
    private class PlayerListener implements Player.Listener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            UMULog.d("VideoMediaPlayer", "playbackState: " + playbackState);
            UMULog.d("VideoMediaPlayer", "playWhenReady: " + playWhenReady);
            // Screen stays on exactly while playback is requested.
            playerView.setKeepScreenOn(playWhenReady);
            // When this player becomes ready with play requested, the Playable's pause() is
            // called.
            if (playWhenReady && playbackState == Player.STATE_READY && playListener != null) {
                playListener.pause();
            }
            if (playbackState == Player.STATE_READY) {
                playerView.setPlayOrPause(playWhenReady);
            }
            // At the end, the screen is allowed to sleep and the Playable's stop() is called.
            if (playbackState == Player.STATE_ENDED) {
                playerView.setKeepScreenOn(false);
                if (playListener != null) {
                    playListener.stop();
                }
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            UMULog.d("VideoMediaPlayer", "error: " + error.getMessage());
            playerView.setKeepScreenOn(false);
            // Shows the tap-to-retry overlay with the resolved error string; only the first
            // error's text appears, since the overlay is built once.
            showErrorView(ServiceLocator.get(StringResourceProvider.class).resolveString(com.melsanor.exo_business_module.R.string.video_error));
        }
    }
}
