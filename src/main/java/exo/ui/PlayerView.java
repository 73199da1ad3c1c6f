/*
 * Hosts an ExoPlayer's video output together with a shutter, artwork, a playback controller and
 * two subtitle displays, arranged according to the VideoUIType passed in. The constructor inflates
 * the layout and then either fills the content frame with a TextureView and a CustomSubtitleView
 * (plain and full video types) or builds a small corner window holding the TextureView, a portrait
 * image and a loading bar (portrait window type); edit mode builds only a logo. setPlayer binds
 * the texture view and the inner ComponentListener to the player, and player events then drive the
 * shutter, artwork, aspect ratio, texture rotation, controller visibility and cue-driven
 * subtitles. Touch, trackball and key input all reach maybeShowController, which weighs auto-show,
 * ad playback and the timeout. A SubtitleSyncManager filled by setCaptions supplies slide text to
 * the text switcher on seeks and, for the avatar type, on cues.
 */
package exo.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.StringResourceProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.melsanor.support.media.UMULog;

import exo.VideoUIType;
import exo.bean.CaptionsBean;
import exo.bean.CaptionsConfig;
import exo.bean.SubtitleEntity;
import exo.plugin.subtitle.view.CustomSubtitleView;

import util.LanguageTextLoader;
import player.PlayerTypeChecker;

import java.util.List;

import locator.ServiceLocator;
import app.subtitle2.SubtitleSyncManager;
import listener.AspectRatioListener;
import listener.LoopVideoListener;
import listener.PlayProgressListener;

public class PlayerView extends FrameLayout {
    /**
     * The one listener that setPlayer registers on the current player and removes when the player
     * changes; it is null in edit mode.
     */
    private final ComponentListener componentListener;
    private final AspectRatioFrameLayout contentFrame;
    private final FrameLayout subtitleContainer;
    /**
     * Made visible whenever a player is set or no video track is selected, and made invisible
     * again when the first frame renders, so it covers the surface until real video exists.
     */
    private final View shutter;
    private final ImageView bgImage;
    /**
     * Set to a TextureView whenever the content frame exists and to null otherwise; setPlayer
     * binds this view to the player.
     */
    private final View videoSurfaceView;
    private ExoPlayer player;
    private final ImageView artworkView;
    private final PlayerControlView controller;
    private final FrameLayout overlayFrameLayout;
    private final GalmeRoTextSwitcher subtitlesTextView;
    private final CustomSubtitleView customSubtitleView;
    private boolean controllerAutoShow;
    private boolean controllerHideDuringAds;
    private boolean controllerHideOnTouch;
    /**
     * Controller hide delay in milliseconds: 5000 when a controller exists and 0 otherwise. A
     * value of 0 sent to the controller means it stays shown.
     */
    private int controllerShowTimeoutMs;
    /**
     * Starts true only when a controller was found or built. setUseController refuses to enable it
     * without one, so a true value implies controller is non-null.
     */
    private boolean useController;
    @Nullable
    private Bitmap defaultArtwork;
    private boolean useArtwork;
    /**
     * Stays 0 except for the portrait window type, where it is 70 percent of the window width, so
     * the subtitle text sits above the corner window.
     */
    private int subtitleBottomMargin = 0;
    private View waterMarkView;
    /**
     * Makes addWaterMarkView take effect at most once per view.
     */
    private boolean waterMarkAdded;
    private boolean fullWindowMode;
    private LoopVideoListener loopVideoListener;
    private AspectRatioListener aspectRatioListener;

    private final VideoUIType uiType;
    /**
     * These three views are built only for the portrait window type and stay null for every other
     * type, which is why each setter that uses them checks for null.
     */
    private RelativeLayout portraitLayout = null;
    private ImageView portrait = null;
    private LinearLayout loadingView = null;

    /**
     * Holds the loaded caption list and maps playback positions or cue text to SubtitleEntity
     * slides for the text switcher.
     */
    private final SubtitleSyncManager subtitleManager = new SubtitleSyncManager();
    /**
     * Index of the slide last shown by seekSubtitle, or Integer.MIN_VALUE when there is none.
     * onCues compares against it to avoid showing the same slide twice and then resets it. It is
     * volatile because seeks and cue callbacks can come from different call sites.
     */
    private volatile long lastSubtitleIndex = Integer.MIN_VALUE;

    public PlayerView(Context context, int controllerType, VideoUIType uiType) {
        this(context, null, controllerType, uiType);
    }

    public PlayerView(Context context, AttributeSet attributeSet, int controllerType, VideoUIType uiType) {
        this(context,  attributeSet, 0, controllerType, uiType);
    }

    /**
     * Builds the view tree in a fixed order: inflate the layout, resolve the content frame and
     * subtitle views, create the surface for the ui type, then resolve the controller and hide it.
     * Every final field is assigned on each path, including edit mode.
     */
    public PlayerView(Context context, AttributeSet attributeSet, int defStyleAttr, int controllerType, VideoUIType uiType) {
        super(context, attributeSet, defStyleAttr);
        this.uiType = uiType;
        // In the layout editor, no player views are created; all view fields are null and only a
        // logo image is added.
        if (isInEditMode()) {
            this.contentFrame = null;
            this.shutter = null;
            this.videoSurfaceView = null;
            this.artworkView = null;
            this.controller = null;
            this.componentListener = null;
            this.overlayFrameLayout = null;
            this.subtitleContainer = null;
            this.bgImage = null;
            this.subtitlesTextView = null;
            this.customSubtitleView = null;
            ImageView imageView = new ImageView(context);
            // From API 23, the theme-aware getDrawable and getColor overloads are used; older
            // levels take the legacy calls.
            if (Util.SDK_INT >= 23) {
                setEditModeLogo(getResources(), imageView);
            } else {
                setEditModeLogoLegacy(getResources(), imageView);
            }
            addView(imageView);
            return;
        }
        int layoutId = exo.ui.R.layout.custom_exo_player_view;
        LayoutInflater.from(context).inflate(layoutId, this);
        this.componentListener = new ComponentListener();
        // Lets the controller's child buttons take focus before this container does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        AspectRatioFrameLayout aspectRatioFrameLayout = findViewById(R.id.exo_content_frame);
        this.contentFrame = aspectRatioFrameLayout;
        this.subtitleContainer = findViewById(exo.ui.R.id.subtitle_container);
        if (aspectRatioFrameLayout != null) {
            // Video starts letterboxed inside the frame until setResizeMode changes the mode.
            applyResizeMode(aspectRatioFrameLayout, AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }

        this.bgImage = findViewById(exo.ui.R.id.bgImageView);
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.subtitlesTextView = findViewById(exo.ui.R.id.exo_subtitles_text);
        this.shutter = findViewById(R.id.exo_shutter);
        // The TextureView and CustomSubtitleView are created only when the inflated layout has a
        // content frame. If the ui type matches neither branch below, both are created but are
        // added to no parent.
        if (this.contentFrame != null) {
            TextureView textureView = new TextureView(context);
            this.videoSurfaceView = textureView;
            this.customSubtitleView = new CustomSubtitleView(context);
            Log.d("playerUiType", "playerUiType is " + uiType);
            // Plain and full video types: the texture fills the content frame and the custom
            // subtitle view fills the subtitle container, while the background image and the text
            // switcher are hidden.
            if (PlayerTypeChecker.isPlainVideoType(uiType) || PlayerTypeChecker.isFullVideoType(uiType)) {
                textureView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                customSubtitleView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                this.contentFrame.addView(textureView);

                subtitleContainer.addView(customSubtitleView);

                this.bgImage.setVisibility(GONE);
                this.subtitlesTextView.setVisibility(GONE);
            } else if (PlayerTypeChecker.isPortraitWindowType(uiType)) {
                // Video is shown in a small window in the bottom end corner
                RelativeLayout relativeLayout = new RelativeLayout(context);
                LanguageTextLoader.setCornerRadius(relativeLayout, LanguageTextLoader.dpToPx(context, 2.0F));
                portraitLayout = relativeLayout;
                // The corner window is a square 29 percent of the screen width, with 1.8 percent
                // margins to the end and bottom. For example, a 1080 px screen gives a 313 px side
                // and 19 px margins, because the float results 313.2 and 19.44 are truncated.
                int width = (int) (LanguageTextLoader.screenWidth * 29.0F / 100.0F);
                LayoutParams layoutParams = new LayoutParams(width, width);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                int marginEnd = (int) (LanguageTextLoader.screenWidth * 1.8F / 100.0F);
                layoutParams.setMarginEnd(marginEnd);
                layoutParams.bottomMargin = marginEnd;

                textureView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                portrait = new ImageView(context);
                portrait.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                portrait.setBackgroundResource(exo.ui.R.drawable.shape_grey_player_bg_eeeeee);
                // The loading bar is inflated without a parent and then given its own
                // RelativeLayout params: full width, 26 dp high, pinned to the window bottom.
                loadingView = (LinearLayout) LayoutInflater.from(context).inflate(exo.ui.R.layout.surface_loading, null);
                ((TextView)loadingView.findViewById(exo.ui.R.id.exo_surface_loading_tv)).setText(ServiceLocator.get(StringResourceProvider.class).resolveString(exo.ui.R.string.exo_surface_loading));
                RelativeLayout.LayoutParams loadingViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LanguageTextLoader.dpToPx(context, 26.0f));

                loadingViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                loadingView.setLayoutParams(loadingViewLayoutParams);
                relativeLayout.setLayoutParams(layoutParams);
                relativeLayout.addView(textureView);
                // Children are added in the order texture, portrait, loading, so the portrait
                // image and the loading bar draw over the video when they are shown. Both start
                // hidden.
                portrait.setVisibility(GONE);
                relativeLayout.addView(portrait);
                loadingView.setVisibility(GONE);
                relativeLayout.addView(loadingView);
                this.contentFrame.addView(relativeLayout);
                this.bgImage.setVisibility(VISIBLE);
                // With the 313 px window from the example above, the margin is 313 * 7 / 10 = 219
                // px, using integer division.
                subtitleBottomMargin = width * 7 / 10;
                // Applies that margin at once, because the corner window starts visible.
                setSubtitleLocation(true);
                this.subtitlesTextView.setVisibility(VISIBLE);
            }
        } else {
            // Without a content frame there is no video surface and no custom subtitle view, so
            // the subtitle setters skip their work.
            this.videoSurfaceView = null;
            this.customSubtitleView = null;
        }

        this.overlayFrameLayout = findViewById(R.id.exo_overlay);

        ImageView artworkView = findViewById(R.id.exo_artwork);
        this.artworkView = artworkView;
        // Artwork is on exactly when the layout provides an artwork view; setUseArtwork cannot
        // turn it on otherwise.
        this.useArtwork = artworkView != null;
        PlayerControlView playerControlView = findViewById(R.id.exo_controller);
        View controllerPlaceholder = findViewById(R.id.exo_controller_placeholder);

        // The controller is taken from the layout if present. Otherwise a new one replaces the
        // placeholder, reusing its layout params and child index so it lands in the same place and
        // z-order. If neither exists, there is no controller.
        if (playerControlView != null) {
            this.controller = playerControlView;
        } else if (controllerPlaceholder != null) {
            this.controller = new PlayerControlView(context, null, 0, attributeSet, controllerType);
            controller.setLayoutParams(controllerPlaceholder.getLayoutParams());
            ViewGroup parent = (ViewGroup) controllerPlaceholder.getParent();
            int controllerIndex = parent.indexOfChild(controllerPlaceholder);
            parent.removeView(controllerPlaceholder);
            parent.addView(controller, controllerIndex);
        } else {
            this.controller = null;
        }
        this.controllerShowTimeoutMs = this.controller != null ? 5000 : 0;
        this.controllerHideOnTouch = true;
        this.controllerAutoShow = true;
        this.controllerHideDuringAds = true;

        this.useController = this.controller != null;
        // The controller starts hidden; touch, key or player events bring it up later.
        hideController();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // While an ad plays, the overlay takes focus and the key goes to normal dispatch, so
        // neither the controller's media-key handling nor showing the controller takes place.
        if (player != null && player.isPlayingAd()) {
            overlayFrameLayout.requestFocus();
            return super.dispatchKeyEvent(keyEvent);
        }
        // A d-pad key that brings up a hidden controller is consumed
        boolean handled = isDpadKey(keyEvent.getKeyCode()) && useController && !controller.isVisible();
        // Runs for every key, forced, so any key press shows the controller or renews its timeout;
        // it still does nothing during ads when hide-during-ads is set.
        maybeShowController(true);
        if (!handled) {
            // Keys that did not just reveal the controller go first to the controller's media-key
            // handling and then to normal dispatch. The event counts as handled if either consumes
            // it.
            if (!handleControllerKey(keyEvent) && !super.dispatchKeyEvent(keyEvent)) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    public boolean handleControllerKey(KeyEvent keyEvent) {
        // Short-circuit evaluation means the controller is not touched when useController is
        // false, which also covers a null controller.
        return useController && controller.dispatchMediaKeyEvent(keyEvent);
    }

    public int getAddIndex() {
        // Gives the child index at which a caller can insert a view so it sits just below the
        // controller. Without a controller, the index is the child count, so an added view goes on
        // top.
        return controller != null ? indexOfChild(controller) : getChildCount();
    }

    public ImageView getBgImageView() {
        return bgImage;
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public CustomSubtitleView getCustomSubtitleView() {
        return customSubtitleView;
    }

    @Nullable
    public Bitmap getDefaultArtwork() {
        return defaultArtwork;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public ImageView getPortrait() {
        return portrait;
    }

    public GalmeRoTextSwitcher getSubtitlesTextView() {
        return subtitlesTextView;
    }

    public boolean getUseArtwork() {
        return useArtwork;
    }

    public boolean getUseController() {
        return useController;
    }

    public View getVideoSurfaceView() {
        return videoSurfaceView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN is acted on; other actions, a disabled controller or a missing player
        // return false so the event falls through. A tap shows a hidden controller, or hides a
        // visible one when hide-on-touch is set.
        if (!useController || player == null || motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (!controller.isVisible()) {
            maybeShowController(true);
        } else if (controllerHideOnTouch) {
            controller.hide();
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        if (!useController || player == null) {
            return false;
        }
        // Any trackball motion shows the controller, forced, when a player and controller are in
        // use.
        maybeShowController(true);
        return true;
    }

    public void setActivityStatusBack(PlayerControlView.ActivityStatusListener activityStatusListener) {
        if (controller != null) {
            controller.setActivityStatusBack(activityStatusListener);
        }
    }

    public void setControllerAutoShow(boolean autoShow) {
        controllerAutoShow = autoShow;
    }

    public void setControllerHideDuringAds(boolean hideDuringAds) {
        controllerHideDuringAds = hideDuringAds;
    }

    public void setControllerHideOnTouch(boolean hideOnTouch) {
        // Assertions.checkState throws IllegalStateException when there is no controller, so this
        // setter and the ones like it require a controller.
        Assertions.checkState(controller != null);
        this.controllerHideOnTouch = hideOnTouch;
    }

    public void setControllerShowTimeoutMs(int timeoutMs) {
        Assertions.checkState(controller != null);
        this.controllerShowTimeoutMs = timeoutMs;
        // A visible controller gets the new timeout at once; a hidden one picks it up the next
        // time it is shown.
        if (controller.isVisible()) {
            showControllerIfNeeded();
        }
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        Assertions.checkState(controller != null);
        controller.setVisibilityListener(listener);
    }

    public void setDefaultArtwork(@Nullable Bitmap bitmap) {
        // Compares by reference, so the artwork is recomputed only when a different bitmap object
        // is passed.
        if (defaultArtwork != bitmap) {
            defaultArtwork = bitmap;
            updateArtwork();
        }
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        Assertions.checkState(controller != null);
        controller.setFastForwardIncrementMs(fastForwardMs);
    }

    public void setFullVisibility(boolean visible) {
        if (controller != null) {
            controller.setFullVisibility(visible);
        }
    }

    public void setHasPlugSubtitle(boolean hasPlugSubtitle) {
        if (controller != null) {
            controller.setHasPlugSubtitle(hasPlugSubtitle);
        }
    }

    public void setOnLoopVideoListener(@NonNull LoopVideoListener loopVideoListener) {
        this.loopVideoListener = loopVideoListener;
    }

    public void setOnVideoAspectRatioChangedListener(AspectRatioListener aspectRatioListener) {
        this.aspectRatioListener = aspectRatioListener;
    }

    public void setOnclick(OnClickListener onClickListener) {
        if (onClickListener != null && controller != null) {
            controller.setOnclick(onClickListener);
        }
    }

    public void setOrientation(boolean isHorizontal){
        if(customSubtitleView != null){
            customSubtitleView.setOrientation(isHorizontal);
        }
    }

    public void setPlayOrPause(boolean playOrPause) {
        // Only the portrait window type drives the text switcher's play and pause; every other
        // type ignores the call.
        if(PlayerTypeChecker.isPortraitWindowType(uiType)){
            Log.d("PlayerViewCTL", "setPlayOrPause : " + playOrPause);
            if(subtitlesTextView != null) {
                if (playOrPause) {
                    subtitlesTextView.play();
                } else {
                    subtitlesTextView.pause();
                }
            }
        }
    }

    public void setPlayProgressListener(PlayProgressListener listener) {
        if (controller != null) {
            controller.setPlayProgressListener(listener);
        }
    }

    /**
     * Rebinds the view from one player to another in a fixed order: detach the old player's
     * listener and surface, store the new player, pass it to the controller, cover the surface
     * with the shutter, then bind the surface and listener to the new player. Passing the same
     * player does nothing.
     */
    public void setPlayer(@Nullable ExoPlayer exoPlayer) {
        Player player = this.player;
        if (player == exoPlayer) {
            return;
        }
        if (player != null) {
            player.removeListener(componentListener);
            View view = videoSurfaceView;
            if (view instanceof TextureView) {
                // Clears the surface from the old player so it stops rendering into this view
                // before the new player binds it.
                this.player.clearVideoTextureView((TextureView)view);
            } else if (view instanceof SurfaceView) {
                this.player.clearVideoSurfaceView((SurfaceView) view);
            }
        }
        this.player = exoPlayer;
        if (useController) {
            controller.setPlayer(exoPlayer);
        }
        View shutterView = shutter;
        if (shutterView != null) {
            // The shutter covers stale frames until onRenderedFirstFrame reports real output from
            // the new player.
            shutterView.setVisibility(VISIBLE);
        }
        if (exoPlayer != null) {
            View surfaceView = videoSurfaceView;
            if (surfaceView instanceof TextureView) {
                exoPlayer.setVideoTextureView((TextureView) surfaceView);
            } else if (surfaceView instanceof SurfaceView) {
                exoPlayer.setVideoSurfaceView((SurfaceView) surfaceView);
            }
            exoPlayer.addListener(componentListener);
            // Picks artwork for the new player's current tracks; a selected video track hides it.
            updateArtwork();
            return;
        }
        // With no player, the controller and artwork are hidden and the shutter stays visible.
        hideController();
        hideArtwork();
    }

    public void setRepeatToggleModes(int repeatToggleModes) {
        Assertions.checkState(controller != null);
        controller.setRepeatToggleModes(repeatToggleModes);
    }

    public void setResizeMode(int resizeMode) {
        Assertions.checkState(contentFrame != null);
        contentFrame.setResizeMode(resizeMode);
    }

    public void setRewindIncrementMs(int rewindMs) {
        Assertions.checkState(controller != null);
        controller.setRewindIncrementMs(rewindMs);
    }

    public void setShowMultiWindowTimeBar(boolean show) {
        Assertions.checkState(controller != null);
        controller.setShowMultiWindowTimeBar(show);
    }

    public void setShowShuffleButton(boolean show) {
        Assertions.checkState(controller != null);
        controller.setShowShuffleButton(show);
    }

    public void setShutterBackgroundColor(int color) {
        if (shutter != null) {
            shutter.setBackgroundColor(color);
        }
    }

    public void setSpeedText(String speedText) {
        if (controller != null) {
            controller.setSpeedText(speedText);
        }
    }

    public void setSpeedTextVisibility(boolean visible) {
        if (controller != null) {
            controller.setSpeedTextVisibility(visible);
        }
    }

    public void setSubtitleFullWindowMode(boolean fullWindow) {
        if (customSubtitleView != null) {
            customSubtitleView.setSubtitleFullWindowMode(fullWindow);
        }
    }

    public void setSubtitleSpeed(float rate) {
        Log.d("PlayerViewCTL", "setSubtitleSpeed : " + rate);
        if(subtitlesTextView != null) {
            subtitlesTextView.setRate(rate);
        }
    }

    public void setSubtitleVisibility(boolean visible) {
        if(customSubtitleView == null) {
            return;
        }
        customSubtitleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTimeBarListener(TimeBar.OnScrubListener onScrubListener) {
        if (controller != null) {
            controller.setTimeBarListener(onScrubListener);
        }
    }

    public void setUseArtwork(boolean enabled) {
        Assertions.checkState(!enabled || artworkView != null);
        if (useArtwork != enabled) {
            useArtwork = enabled;
            updateArtwork();
        }
    }

    public void setUseController(boolean enabled) {
        // Enabling requires a controller. Disabling hides the controller and detaches it from the
        // player, and enabling reattaches the current player, which may be null.
        Assertions.checkState(!enabled || controller != null);
        if(useController == enabled)return;
        this.useController = enabled;
        if (enabled) {
            controller.setPlayer(player);
            return;
        }
        if (controller != null) {
            controller.hide();
            controller.setPlayer(null);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Mirrors this view's visibility onto a SurfaceView output. For ui types other than plain
        // video, GONE or INVISIBLE is not passed on, so the surface stays as it was;
        // surfaceVisibility is true when the request is to hide.
        if (videoSurfaceView instanceof SurfaceView) {
            boolean surfaceVisibility = visibility == GONE || visibility == INVISIBLE;
            if (uiType != null && !PlayerTypeChecker.isPlainVideoType(uiType)){
                if(surfaceVisibility){
                    Log.e("Custom setVisibility", "return");
                    return;
                }
            }
            videoSurfaceView.setVisibility(visibility);
        }
    }

    public void setWaterMarkView(boolean visible) {
        View view = waterMarkView;
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setPortraitLayoutVisible(boolean visible) {
        if(portraitLayout != null) {
            portraitLayout.setVisibility(visible ? VISIBLE : GONE);
        }
        // Moves the subtitle text to sit above the corner window when it is shown and back to the
        // bottom when it is hidden.
        setSubtitleLocation(visible);
    }

    public void addWaterMarkView(View view) {
        // Adds the watermark at most once and only when a content frame exists. It is appended to
        // this view at full size, so it draws above the earlier children, and it starts hidden
        // until setWaterMarkView shows it.
        if (contentFrame != null && !waterMarkAdded && view != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            addView(view);
            this.waterMarkView = view;
            waterMarkAdded = true;
            setWaterMarkView(false);
        }
    }

    public boolean isSubtitleShown(){
        if(customSubtitleView == null) {
            return false;
        }
        return customSubtitleView.getVisibility() == VISIBLE;
    }

    public void showControllerIfNeeded() {
        // Shows the controller with no timeout when the player is idle, ended, paused or absent
        // (subject to auto-show), and with the configured timeout otherwise.
        showControllerWithTimeout(shouldShowControllerNow());
    }

    public void showInitSubtitle() {
        Log.d("showInitSubtitle", subtitlesTextView == null ? "null" : "notNull");
        if(subtitlesTextView != null) {
            // Shows the first caption text as a slide with zero delay and no preceding or
            // following text.
            subtitlesTextView.showSlides(0, null, null, subtitleManager.getFirstText());
        }
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? VISIBLE : View.GONE);
        }
    }

    public void setPortraitVisible(boolean visible){
        if(portrait != null) {
            // Inverted: passing true hides both the portrait image and the loading bar, and
            // passing false shows both.
            portrait.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if(loadingView != null){
            loadingView.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    public void setCaptions(List<CaptionsBean> captionsBeans) {
        subtitleManager.load(captionsBeans);
    }

    public void seekSubtitle(long ms){
        // A position with no caption entry leaves the displayed slide unchanged. Otherwise the
        // entry's index is recorded so that onCues does not redraw the same slide.
        SubtitleEntity entity = subtitleManager.getEntryAtPosition(ms);
        if(entity == null || subtitlesTextView == null){
            return;
        }
        lastSubtitleIndex = entity.index;
        subtitlesTextView.showSlides(entity.deltaTime, entity.preText, entity.lastText, entity.currText);
    }

    public void setSubtitleStyle(@NonNull CaptionsConfig config) {
        if(customSubtitleView != null) {
            customSubtitleView.setSetup(config);
        }
    }

    public void clearSubtitles() {
        if(subtitlesTextView != null) {
            subtitlesTextView.stop();
        }
    }

    private boolean isAdPlaybackActive() {
        // Counts as ad playback only while an ad is playing and playWhenReady is set; a paused ad
        // does not block the controller.
        return player != null && player.isPlayingAd() && player.getPlayWhenReady();
    }

    private boolean setArtworkFromMetadata(@NonNull Metadata metadata) {
        // Only the first ApicFrame in the metadata is used. If its bytes fail to decode, the
        // result is false and no later entries are tried, so updateArtwork goes on to the next
        // format.
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            if (entry instanceof ApicFrame) {
                byte[] pictureData = ((ApicFrame) entry).pictureData;
                return setArtworkBitmap(BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length));
            }
        }
        return false;
    }

    private static void setEditModeLogo(Resources resources, ImageView imageView) {
        imageView.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo, null));
        imageView.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color, null));
    }

    private void setSubtitleLocation(boolean isPortraitLayoutVisible){
        if(subtitlesTextView == null)return;
        // Builds fresh match-parent params on each call, replacing any earlier params on the text
        // switcher; only the bottom margin varies.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = isPortraitLayoutVisible ? subtitleBottomMargin : 0;
        subtitlesTextView.setLayoutParams(layoutParams);
    }

    private boolean shouldShowControllerNow() {
        // With no player, the controller is shown indefinitely. Otherwise it is shown indefinitely
        // only when auto-show is on and the player is idle, ended or not set to play.
        if (player == null) {
            return true;
        }
        int playbackState = player.getPlaybackState();
        return controllerAutoShow && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !player.getPlayWhenReady());
    }

    private boolean isDpadKey(int keyCode) {
        // Nine codes count as d-pad keys: the eight directions, diagonals included, plus center.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }

    private void maybeShowController(boolean isForced) {
        // Does nothing while an ad is active with hide-during-ads set, or when the controller is
        // unused.
        if ((!isAdPlaybackActive() || !controllerHideDuringAds) && useController) {
            // A controller already showing with timeout 0 is re-shown so its timeout is
            // re-evaluated. For example, a paused player that resumes gets the normal timeout
            // instead of staying up forever.
            boolean wasShowingIndefinitely = controller.isVisible() && controller.getShowTimeoutMs() <= 0;
            boolean shouldShowControllerNow = shouldShowControllerNow();
            // Unforced calls only re-show when the controller was pinned or the player state now
            // wants it pinned; forced calls always show it.
            if (isForced || wasShowingIndefinitely || shouldShowControllerNow) {
                showControllerWithTimeout(shouldShowControllerNow);
            }
        }
    }

    private void showControllerWithTimeout(boolean showIndefinitely) {
        if (!useController) {
            return;
        }
        // Timeout 0 pins the controller; otherwise controllerShowTimeoutMs, 5000 by default,
        // governs when it hides.
        controller.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
        controller.show();
    }

    private static void applyResizeMode(AspectRatioFrameLayout aspectRatioFrameLayout, int resizeMode) {
        aspectRatioFrameLayout.setResizeMode(resizeMode);
    }

    /**
     * The subtitle slide follows the requested position even when there is no player.
     */
    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
        seekSubtitle(positionMs);
    }

    /** Lets go of the player and the subtitles shown; the view can take a new player later. */
    public void release() {
        setPlayer(null);
        clearSubtitles();
    }

    public void showController() {
        maybeShowController(true);
    }

    public void setControllerShown(boolean shown) {
        if (shown) {
            showController();
        } else {
            hideController();
        }
    }

    /** The player fills the window: the subtitles take the full-window layout. */
    public void setFullWindowMode(boolean fullWindow) {
        this.fullWindowMode = fullWindow;
        setSubtitleFullWindowMode(fullWindow);
    }

    public boolean isFullScreen() {
        return fullWindowMode;
    }

    /** The cover image behind the video, hidden while it plays. */
    public void setBackgroundHidden(boolean hidden) {
        if (bgImage != null) {
            bgImage.setVisibility(hidden ? GONE : VISIBLE);
        }
    }

    public void hideController() {
        PlayerControlView playerControlView = controller;
        if (playerControlView != null) {
            playerControlView.hide();
        }
    }

    private void hideArtwork() {
        ImageView imageView = artworkView;
        if (imageView != null) {
            // Clears the image before hiding it. INVISIBLE keeps the view's layout space, unlike
            // GONE.
            imageView.setImageResource(android.R.color.transparent);
            artworkView.setVisibility(INVISIBLE);
        }
    }

    private static void applyTextureRotation(TextureView textureView, int rotation) {
        float width = textureView.getWidth();
        float height = textureView.getHeight();
        // A zero size means the view is not laid out yet, and zero rotation needs no transform;
        // both reset to the identity.
        if (width == 0.0f || height == 0.0f || rotation == 0) {
            textureView.setTransform(null);
            return;
        }
        Matrix matrix = new Matrix();
        float pivotX = width / 2.0f;
        float pivotY = height / 2.0f;
        // Rotates about the view center and then scales so the rotated bounds fill the view again.
        // For a 1920x1080 view at 90 degrees, the mapped rect is 1080 wide and 1920 high, giving
        // scale factors of 1920/1080 ≈ 1.78 on x and 1080/1920 = 0.5625 on y.
        matrix.postRotate(rotation, pivotX, pivotY);
        RectF originalRect = new RectF(0.0f, 0.0f, width, height);
        RectF rotatedRect = new RectF();
        matrix.mapRect(rotatedRect, originalRect);
        matrix.postScale(width / rotatedRect.width(), height / rotatedRect.height(), pivotX, pivotY);
        textureView.setTransform(matrix);
    }

    private boolean setArtworkBitmap(Bitmap bitmap) {
        // A null bitmap or one with a zero dimension returns false and leaves the view unchanged.
        // Otherwise the content frame takes the bitmap's shape, for example 600x400 giving 1.5. It
        // requires artworkView to be non-null, which callers ensure by running only when
        // useArtwork is true.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 0 && height > 0) {
                if (contentFrame != null) {
                    contentFrame.setAspectRatio(((float) width) / height);
                }
                artworkView.setImageBitmap(bitmap);
                artworkView.setVisibility(VISIBLE);
                return true;
            }
        }
        return false;
    }

    private static void setEditModeLogoLegacy(Resources resources, ImageView imageView) {
        imageView.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo));
        imageView.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color));
    }

    private void updateArtwork() {
        // Does nothing without a player. Track selections are indexed by renderer, so index i is
        // checked against getRendererType(i).
        ExoPlayer player = this.player;
        if (player != null) {
            TrackSelectionArray currentTrackSelections = player.getCurrentTrackSelections();
            // A selected video track means there is no artwork to show
            for (int i = 0; i < currentTrackSelections.length; i++) {
                if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO && currentTrackSelections.get(i) != null) {
                    hideArtwork();
                    return;
                }
            }
            // With no video track selected, the shutter stays up behind any artwork.
            if (shutter != null) {
                shutter.setVisibility(VISIBLE);
            }
            if (useArtwork) {
                // Searches every format of every selected track, in renderer order, for embedded
                // picture metadata; the first bitmap that decodes wins. The default artwork is the
                // fallback, and if that is missing too, the artwork is hidden.
                for (int i = 0; i < currentTrackSelections.length; i++) {
                    TrackSelection trackSelection = currentTrackSelections.get(i);
                    if (trackSelection != null) {
                        for (int j = 0; j < trackSelection.length(); j++) {
                            Metadata metadata = trackSelection.getFormat(j).metadata;
                            if (metadata != null && setArtworkFromMetadata(metadata)) {
                                return;
                            }
                        }
                    }
                }
                if (setArtworkBitmap(defaultArtwork)) {
                    return;
                }
            }
            hideArtwork();
        }
    }

    /**
     * Receives every player callback and, when rotation is pending, layout changes of the texture
     * view. Only a few callbacks do real work; the rest pass straight to the interface defaults.
     */
    private final class ComponentListener implements Player.Listener, OnLayoutChangeListener {
        /**
         * Last unapplied rotation in degrees. A non-zero value means this listener is registered
         * for layout changes on the surface, so the transform can be recomputed when the view
         * resizes.
         */
        private int videoRotation;

        /**
         * This and the following pass-through overrides call the Player.Listener defaults and have
         * no effect on this view.
         */
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
        }

        public void onAudioSessionIdChanged(int audioSessionId) {
            Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
        }

        public void onAvailableCommandsChanged(Player.Commands commands) {
            Player.Listener.super.onAvailableCommandsChanged(commands);
        }

        public void onCues(List<Cue> cues) {
            Player.Listener.super.onCues(cues);
        }

        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
        }

        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
        }

        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
        }

        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
        }

        public void onLoadingChanged(boolean isLoading) {
            Player.Listener.super.onLoadingChanged(isLoading);
        }

        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
            Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
        }

        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
        }

        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
        }

        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
        }

        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
        }

        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
        }

        public void onPlaybackSuppressionReasonChanged(int reason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
        }

        public void onPlayerError(PlaybackException playbackException) {
            Player.Listener.super.onPlayerError(playbackException);
        }

        public void onPlayerErrorChanged(@Nullable PlaybackException playbackException) {
            Player.Listener.super.onPlayerErrorChanged(playbackException);
        }

        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
        }

        public void onPositionDiscontinuity(int reason) {
            Player.Listener.super.onPositionDiscontinuity(reason);
        }

        public void onRepeatModeChanged(int repeatMode) {
            Player.Listener.super.onRepeatModeChanged(repeatMode);
        }

        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
            Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
        }

        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
            Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
        }

        /**
         * Left empty on purpose; seek completion needs no handling here.
         */
        public void onSeekProcessed() {
        }

        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
        }

        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
        }

        public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
            Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
        }

        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        private ComponentListener() {
        }

        /**
         * Only the VIDEO_AVATAR type uses cues. The first cue's text is matched to a caption
         * entry, and its slide is shown unless seekSubtitle just showed that same index. The index
         * is then reset, so the skip applies once: after a seek to slide 5, the first cue for
         * slide 5 is skipped and a later cue for slide 5 would redraw it.
         */
        public void onCues(@NonNull CueGroup cues) {
            if(uiType != null){
                List<Cue> cueList = cues.cues;
                switch (uiType){
                    case VIDEO_AVATAR:
                        if(cueList.isEmpty())return;
                        SubtitleEntity entity = subtitleManager.getEntryForText(cueList.get(0).text.toString());
                        if(lastSubtitleIndex != entity.index){
                            subtitlesTextView.showSlides(entity.deltaTime, entity.preText, entity.lastText, entity.currText);
                            Log.d("avatarSubtitle", entity.currText);
                        }
                        lastSubtitleIndex = Integer.MIN_VALUE;
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * When playing starts in the ready state, the controller is shown forcibly. While an ad
         * plays with hide-during-ads set, the controller is hidden instead.
         */
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            if (isAdPlaybackActive() && controllerHideDuringAds) {
                hideController();
                return;
            }
            if (playWhenReady) {
                // Ready state forces the controller to show. Other states while playing only
                // re-show it when it was pinned or the state calls for pinning.
                maybeShowController(playbackState == Player.STATE_READY);
            }
        }

        /**
         * Auto transitions, such as a loop back to the start, report this view's tag to the loop
         * listener, and seeks notify it. Other reasons go unreported. The controller is hidden if
         * an ad is now playing with hide-during-ads set.
         */
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
            UMULog.d("PlayerViewCTL", "onPositionDiscontinuity : " + reason +
                    " *** " + (player == null ? "null" : player.getCurrentWindowIndex()));
            if(loopVideoListener != null){
                if(reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION){
                    loopVideoListener.onAutoTransition(PlayerView.this.getTag());
                }else if(reason == Player.DISCONTINUITY_REASON_SEEK){
                    loopVideoListener.onSeek();
                }
            }
            if(isAdPlaybackActive() && controllerHideDuringAds){
                hideController();
            }
        }

        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The rotation transform depends on the view size, so every layout pass recomputes it;
            // this listener is registered only while the rotation is non-zero.
            applyTextureRotation((TextureView) view, videoRotation);
        }

        @Override
        public void onRenderedFirstFrame() {
            if (shutter != null) {
                // The first rendered frame means the surface shows real video, so the shutter is
                // made invisible.
                shutter.setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            if (videoSurfaceView instanceof TextureView) {
                applyTextureRotation((TextureView) videoSurfaceView, videoRotation);
            }
        }

        @Override
        public void onTracksChanged(@NonNull Tracks tracks) {
            // A track change can add or remove a video track, which decides between video and
            // artwork.
            updateArtwork();
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            if (contentFrame != null) {
                int width = videoSize.width;
                int height = videoSize.height;
                int unappliedRotationDegrees = videoSize.unappliedRotationDegrees;
                float pixelWidthHeightRatio = videoSize.pixelWidthHeightRatio;
                // The ratio applies pixel aspect and treats zero dimensions as square. For
                // example, 1280x720 with ratio 1 gives 1.778, and 720x576 with ratio 1.333 gives
                // 960/576 ≈ 1.667.
                float videoAspectRatio = (height == 0 || width == 0) ? 1.0f : (width * pixelWidthHeightRatio) / height;
                if (videoSurfaceView instanceof TextureView) {
                    // A 90 or 270 degree rotation swaps width and height, so 1.778 becomes 0.5625.
                    if (unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270) {
                        videoAspectRatio = 1.0f / videoAspectRatio;
                    }
                    // The old layout listener is removed before the new rotation is stored so it
                    // is never registered twice; it is added back only for a non-zero rotation.
                    if (videoRotation != 0) {
                        videoSurfaceView.removeOnLayoutChangeListener(this);
                    }
                    videoRotation = unappliedRotationDegrees;
                    if (unappliedRotationDegrees != 0) {
                        videoSurfaceView.addOnLayoutChangeListener(this);
                    }
                    applyTextureRotation((TextureView) videoSurfaceView, videoRotation);
                }
                // Only the plain and full video types resize the content frame and switch the
                // custom subtitles between horizontal (ratio at least 1) and vertical layout. The
                // portrait window keeps its fixed square.
                if(PlayerTypeChecker.isPlainVideoType(uiType) || PlayerTypeChecker.isFullVideoType(uiType)) {
                    contentFrame.setAspectRatio(videoAspectRatio);
                    if(customSubtitleView != null) {
                        customSubtitleView.setHorizontally(videoAspectRatio >= 1.0f);
                    }
                }
                // The listener receives the computed ratio for every ui type, including the
                // portrait window.
                if(aspectRatioListener != null){
                    aspectRatioListener.onAspectRatioChanged(videoAspectRatio);
                }
            }
        }
    }
}
