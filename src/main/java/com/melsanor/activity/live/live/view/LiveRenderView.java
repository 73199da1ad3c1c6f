/*
 * Hosts one live stream's surfaces, an audio-only volume wave, a closed-state hint and lazily
 * built control buttons, and picks what shows from two flags, showVideo and showAudio.
 * setLiveConfig must run first: it copies those flags from the config and, depending on role,
 * builds either a remote surface inside a background container or, for role 1 with a video form, a
 * local camera surface whose touches feed a gesture detector. The open, close, setAudioEnabled and
 * setVideoClosed calls each rewrite a flag and then run refreshLayout, which shows one layer and
 * refreshes the icons. openAudio and openVideo, and the close calls when asked to report, also
 * write the flag into the config and, for role 1, send a room permission message over the socket.
 * The view registers on the default EventBus when constructed and unregisters in release.
 */
package com.melsanor.activity.live.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.melsanor.R;
import com.melsanor.activity.live.live.LiveActivity;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.util.ActivityUtil;
import com.melsanor.widget.wave.VolumeWaveTextureView;

import app.density.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.holder.BoolHolderR;

import app.resource.LanguageResources;

import app.chat.message.RoomPermissionMessage;

import org.greenrobot.eventbus.ThreadMode;

import app.socket2.SocketFacade;

/**
 * Video container for live show, maybe includes the video view, mute text, open-close imageView, switch-camera imageView and full screen imageView, etc.
 */
public class LiveRenderView extends RelativeLayout implements View.OnClickListener, GestureDetector.OnGestureListener {
    /**
     * The callback for live operation
     */
    public interface LiveOperateCallback {
        /**
         * Called from onSingleTapUp with the tap position, which the detector reads from events
         * delivered to the camera surface.
         */
        void onSingleTap(float x, float y);

        /**
         * Called by the video button before this view toggles its own video state; without a
         * callback the button does nothing.
         */
        void onVideoToggle();

        /**
         * Called by the audio button before this view toggles its own audio state; without a
         * callback the button does nothing.
         */
        void onAudioToggle();

        /**
         * Called by the camera switch button; this view changes none of its own state for that
         * tap.
         */
        void onCameraSwitch();
    }

    /**
     * Local camera surface, created by setLiveConfig only for role 1 with a video form, and
     * removed and cleared by release.
     */
    @Nullable
    private SurfaceView cameraView;

    /**
     * Remote stream surface, created by setLiveConfig for any role other than 1 and sized by
     * adjustRemoteSize to keep the video's aspect ratio.
     */
    @Nullable
    private SurfaceView remoteView;

    /**
     * Full-size holder with the render background color; refreshLayout shows and hides it together
     * with cameraView.
     */
    @Nullable
    private RelativeLayout remoteContainer;

    /**
     * Created on the first showWaveView; it animates only while waveEnabled is true, audio is on
     * and video is off.
     */
    @Nullable
    private VolumeWaveTextureView volumeWaveView;

    /**
     * Resolved from the context in initView by a cast, so the context must belong to a
     * LiveActivity.
     */
    @Nullable
    private LiveActivity liveActivity;

    /**
     * Set by setLiveConfig; the icon and visibility rules read its role, showContent and
     * isLandscape.
     */
    @Nullable
    private LiveConfig liveConfig;

    /**
     * The view allowed switching the state of open / close the video
     */
    @Nullable
    private ImageView videoOpenView;

    /**
     * the view allowed switching the state of open / close the audio
     */
    @Nullable
    private ImageView audioOpenView;

    /**
     * The view to display full screen state.
     */
    @Nullable
    private ImageView fullScreenView;

    /**
     * the view to display whether mute the audio
     */
    @Nullable
    private TextView muteAudioTextView;

    /**
     * Row or column holding all four control buttons; built by getWidgetLinearLayout, horizontal
     * in landscape.
     */
    @Nullable
    private LinearLayout widgetLayout;

    /**
     * Holds only the audio and video buttons; its visibility also follows BoolHolderR events.
     */
    @Nullable
    private LinearLayout libWidgetLayout;

    /**
     * Shown when both the audio and the video are closed.
     */
    @Nullable
    private LinearLayout closeHintLayout;

    /**
     * the video width, used to calculate the size of the remote view
     */
    private int videoWidth;

    /**
     * the video height, used to calculate the size of the remote view
     */
    private int videoHeight;

    /**
     * Whether the video is opened
     */
    private boolean showVideo;

    /**
     * Whether the audio is opened or not
     */
    private boolean showAudio;

    /**
     * Whether the control widgets are visible
     */
    private boolean controlsVisible;

    /**
     * Whether the wave enabled.
     */
    private boolean waveEnabled = true;

    /**
     * When null, taps on the audio and video buttons change nothing.
     */
    @Nullable
    private LiveOperateCallback operateCallback;

    /**
     * Told about every click on this view and every single tap on the camera surface, before the
     * controls toggle.
     */
    @Nullable
    private OnClickListener clickListener;

    /**
     * Every constructor ends in initView, so each instance resolves its activity and registers on
     * the EventBus.
     */
    public LiveRenderView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LiveRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LiveRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Builds the hint once, inserting it at index 0 so it is drawn behind later children, and
     * afterwards only shows it again. Its content is fixed at build time: with showContent 1 it is
     * a 38dp-wide icon alone, otherwise a wrap-size icon followed by a text line. A later config
     * change does not rebuild it.
     */
    private void showCloseHint() {
        if (closeHintLayout==null){
            Context context = getContext();
            closeHintLayout = new LinearLayout(context);
            closeHintLayout.setOrientation(LinearLayout.VERTICAL);
            closeHintLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(closeHintLayout, 0, lp);

            boolean isContentShown = liveConfig != null && liveConfig.showContent == 1;

            ImageView closeHintImageView = new ImageView(context);
            closeHintImageView.setImageResource(R.drawable.ic_live_video_audio_close);
            LinearLayout.LayoutParams lpHint;
            if (isContentShown) {
                lpHint = new LinearLayout.LayoutParams(DensityUtil.dp(liveActivity, 38), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                lpHint = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            lpHint.bottomMargin = DensityUtil.dp(context, 4);
            closeHintLayout.addView(closeHintImageView, lpHint);

            if (!isContentShown) {
                TextView hintText = new TextView(context);
                hintText.setGravity(Gravity.CENTER);
                hintText.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2));
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_14));
                hintText.setText(LanguageResources.getString(R.string.live_video_audio_close));
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                p.setMarginStart(DensityUtil.dp(context, 16));
                p.setMarginEnd(DensityUtil.dp(context, 16));
                closeHintLayout.addView(hintText, p);
            }
        }else {
            closeHintLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows both surface holders; whichever one setLiveConfig did not create stays null and is
     * skipped.
     */
    private void openVideoContainer() {
        if (remoteContainer != null) {
            remoteContainer.setVisibility(VISIBLE);
        }

        if (cameraView != null) {
            cameraView.setVisibility(VISIBLE);
        }
    }

    /**
     * On first use adds the wave full size at index 0, behind the widgets; in every case it then
     * syncs the animation, which still stays stopped while the wave is disabled.
     */
    private void showWaveView() {
        if (volumeWaveView == null) {
            Context context = getContext();
            volumeWaveView = new VolumeWaveTextureView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(volumeWaveView, 0, lp);
        } else {
            volumeWaveView.setVisibility(VISIBLE);
        }

        updateWaveAnimation();
    }

    /**
     * Closing passes true, so a close from the button reports the new state just as openAudio
     * always does.
     */
    @UiThread
    private void toggleAudio() {
        if (showAudio) {
            closeAudio(true);
        } else {
            openAudio();
        }
    }

    /**
     * Only role 1 toggles controls, and only when the screen is landscape or showContent is not 1,
     * and never in full model. Each toggle cancels the pending hide task and a show posts a new
     * one. Example: a tap at 0 s shows the controls and schedules a hide at 5 s; a second tap at 2
     * s hides them and cancels that hide.
     */
    private void toggleControls() {
        LiveConfig config = liveConfig;
        if (config == null){
            return;
        }

        if (config.role != 1) return;

        if (config.isLandscape || config.showContent != 1) {
            if (!config.isFullModel) {
                controlsVisible = !controlsVisible;
                updateWidgetVisibility();

                removeCallbacks(hideControlsTask);
                if (controlsVisible) {
                    postDelayed(hideControlsTask, 5000);
                }
            }
        }
    }

    @UiThread
    private void toggleVideo() {
        if (showVideo) {
            closeVideo(true);
        } else {
            openVideo();
        }
    }

    /**
     * Picks one of four icons: audio on or off, in white when isVideoOnly holds and in black
     * otherwise.
     */
    private void updateAudioOpenIcon() {
        if (audioOpenView != null) {
            boolean isVideoOnly = isVideoOnly();
            int resId = showAudio ? isVideoOnly ? R.drawable.ic_live_audio_open_white : R.drawable.ic_live_audio_open_black : isVideoOnly ? R.drawable.ic_live_audio_close_white : R.drawable.ic_live_audio_close_black;
            audioOpenView.setImageResource(resId);
        }
    }

    /**
     * With video on, the icon is white over video-only or showContent 1 and black otherwise. In
     * landscape with showContent 1 the visibility is left to updateWidgetVisibility, which shows
     * and hides this button with the controls. With video off the button is always hidden.
     */
    private void updateCameraSwitchIcon() {
        if (cameraSwitchView != null) {
            if (showVideo) {
                int resId = isVideoOnly() || liveConfig.showContent == 1 ? R.drawable.ic_live_video_reverse_white : R.drawable.ic_live_video_reverse_black;
                cameraSwitchView.setImageResource(resId);

                if (liveConfig != null && liveConfig.isLandscape
                        && liveConfig.showContent == 1) {
                    // keep the current visibility
                } else {
                    updateCameraSwitchVisibility(true);
                }
            } else {
                updateCameraSwitchVisibility(false);
            }
        }
    }

    /**
     * Role 3, portrait, or showContent other than 1 show and hide the whole widget row. Otherwise,
     * that is landscape with showContent 1 and another role, only the full-screen and
     * camera-switch buttons follow controlsVisible, and each still stays hidden while video is
     * off.
     */
    private void updateWidgetVisibility() {
        if (liveConfig.role == 3 || !liveConfig.isLandscape || liveConfig.showContent != 1) {
            if (widgetLayout != null) {
                widgetLayout.setVisibility(controlsVisible ? VISIBLE : GONE);
            }
        } else {
            if (fullScreenView != null) {
                setFullScreenVisible(controlsVisible);
            }

            if (cameraSwitchView != null) {
                updateCameraSwitchVisibility(controlsVisible);
            }
        }
    }

    /**
     * Same colour and visibility rules as updateCameraSwitchIcon, applied to the full-screen
     * button.
     */
    private void updateFullScreenIcon() {
        if (fullScreenView != null) {
            if (showVideo) {
                int resId = isVideoOnly() || liveConfig.showContent == 1 ? R.drawable.ic_live_full_screen_white : R.drawable.ic_live_full_screen_black;
                fullScreenView.setImageResource(resId);

                if (liveConfig != null && liveConfig.isLandscape
                        && liveConfig.showContent == 1) {
                    // keep the current visibility
                } else {
                    setFullScreenVisible(true);
                }
            } else {
                setFullScreenVisible(false);
            }
        }
    }

    /**
     * Refreshes the video button, then the camera-switch and full-screen buttons, whose icons and
     * visibility also depend on showVideo.
     */
    private void updateIcons() {
        if (videoOpenView != null) {
            boolean isVideoOnly = isVideoOnly();
            int resId = showVideo ? isVideoOnly ? R.drawable.ic_live_video_open_white : R.drawable.ic_live_video_open_black : isVideoOnly ? R.drawable.ic_live_video_close_white : R.drawable.ic_live_video_close_black;
            videoOpenView.setImageResource(resId);
        }

        updateCameraSwitchIcon();
        updateFullScreenIcon();
    }

    /**
     * The wave animates only in the audio-only state; disabling it, opening video or turning audio
     * off each stop it.
     */
    private void updateWaveAnimation() {
        if (volumeWaveView == null) return;

        if (!waveEnabled || showVideo || !showAudio) {
            volumeWaveView.stop();
        } else {
            volumeWaveView.start();
        }
    }

    private void hideCloseHint() {
        if (closeHintLayout != null) {
            closeHintLayout.setVisibility(GONE);
        }
    }

    private void hideCameraViews() {
        if (remoteContainer != null) {
            remoteContainer.setVisibility(GONE);
        }

        if (cameraView != null) {
            cameraView.setVisibility(GONE);
        }
    }

    /**
     * Stops as well as hides, so no animation keeps running while the wave is not visible.
     */
    private void hideWaveView() {
        if (volumeWaveView != null) {
            volumeWaveView.setVisibility(GONE);
            volumeWaveView.stop();
        }
    }

    /**
     * Posted by toggleControls five seconds after a show. Once the activity is finishing it
     * returns early and leaves controlsVisible as it is.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (liveActivity!=null && liveActivity.isFinishing()){
                return;
            }

            controlsVisible = false;
            updateWidgetVisibility();
        }
    };

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Cast: ActivityUtil must return a LiveActivity for this view's context.
        liveActivity = (LiveActivity) ActivityUtil.getActivity(context);
        setBackgroundResource(R.drawable.shape_live_render_view);

        // This registration is paired with the unregister in release; until release is called the
        // view keeps receiving BoolHolderR events.
        EventBus.getDefault().register(this);

        // A plain click on this view takes the same path as a single tap on the camera surface.
        setOnClickListener(this::onControlsClick);
    }

    private boolean isContentShown() {
        return liveConfig != null && liveConfig.showContent == 1;
    }

    /**
     * True when video is on and showContent is not 1; this selects the white icon set.
     */
    private boolean isVideoOnly() {
        return !isContentShown() && showVideo;
    }

    /**
     * Exactly one layer shows. With video on, the surfaces show regardless of audio; with only
     * audio on, the wave shows; with both off, the close hint shows. Example: showVideo false and
     * showAudio true hide the hint and the surfaces and start the wave if it is enabled.
     */
    private void refreshLayout() {
        if (showVideo || showAudio) {
            if (showVideo) {
                // Show the video.
                hideCloseHint();
                hideWaveView();
                openVideoContainer();
            } else {
                // Open the audio, close the video
                hideCloseHint();
                showWaveView();
                hideCameraViews();
            }
        } else {
            showCloseHint();
            hideWaveView();
            hideCameraViews();
        }

        // The mute text and all icons are refreshed after every state change so they match the new
        // flags.
        updateMuteText();
        updateAudioOpenIcon();
        updateIcons();
        updateCameraSwitchIcon();
        updateFullScreenIcon();
    }

    /**
     * Camera switch button, created on demand by getCameraSwitchView and visible only while video
     * is on.
     */
    @Nullable
    private ImageView cameraSwitchView;

    /**
     * Writes the new state into the shared config for every role, but only role 1 sends a
     * RoomPermissionMessage for the config's moduleId with showAudio set to "1" or "0". Needs
     * setLiveConfig to have run.
     */
    private void reportAudioState(boolean audioClosed) {
        LiveConfig config = liveConfig;
        config.isShowAudio = !audioClosed;
        if (config.role == 1) {
            RoomPermissionMessage msg = new RoomPermissionMessage(config.moduleId);
            msg.showAudio = audioClosed ? "0" : "1";
            SocketFacade.sendMessage(msg.toSendBean());
        }
    }

    /**
     * Same as reportAudioState, for the video flag and showVideo.
     */
    private void reportVideoState(boolean videoClosed) {
        LiveConfig config = liveConfig;
        config.isShowVideo = !videoClosed;
        if (config.role == 1) {
            RoomPermissionMessage msg = new RoomPermissionMessage(config.moduleId);
            msg.showVideo = videoClosed ? "0" : "1";
            SocketFacade.sendMessage(msg.toSendBean());
        }
    }

    /**
     * Clears the flag, then toggles. For role 1 in a layout that toggles, this ends with the
     * controls shown and a fresh five-second hide. Otherwise the flag stays false and widget
     * visibility is not touched.
     */
    public void resetControlsVisible() {
        controlsVisible = false;
        toggleControls();
    }

    /**
     * A request to show succeeds only while video is on; with video off the button is always
     * hidden.
     */
    public void setFullScreenVisible(boolean visible) {
        if (fullScreenView!=null) {
            if (showVideo && visible) {
                fullScreenView.setVisibility(VISIBLE);
            } else {
                fullScreenView.setVisibility(GONE);
            }
        }
    }

    /**
     * The wave animates again only if the audio-only state also holds.
     */
    public void enableWave() {
        waveEnabled = true;
        updateWaveAnimation();
    }

    /**
     * Open the audio
     */
    @UiThread
    public void openAudio() {
        // Always reports, passing false as the closed flag.
        showAudio = true;
        refreshLayout();
        reportAudioState(!showAudio);
    }

    /**
     * Open the video
     */
    @UiThread
    public void openVideo() {
        // Always reports, passing false as the closed flag, just as openAudio does.
        showVideo = true;
        refreshLayout();
        reportVideoState(!showVideo);
    }

    /**
     * Stops the animation at once if it is running; the wave stays visible.
     */
    public void disableWave() {
        waveEnabled = false;
        updateWaveAnimation();
    }

    /**
     * Close the audio
     *
     * @param callback whether to report the new state
     */
    @UiThread
    public void closeAudio(boolean callback) {
        // With callback false the flag and layout change, but neither the config nor the room is
        // told.
        showAudio = false;
        refreshLayout();
        if (callback) {
            reportAudioState(!showAudio);
        }
    }

    /**
     * Close the video
     *
     * @param callback whether to report the new state
     */
    @UiThread
    public void closeVideo(boolean callback) {
        // With callback false the flag and layout change, but neither the config nor the room is
        // told.
        showVideo = false;
        refreshLayout();
        if (callback) {
            reportVideoState(!showVideo);
        }
    }

    /**
     * Update the state of mute
     */
    public void updateMuteText() {
        // The mute label is visible exactly while audio is off.
        if (muteAudioTextView != null) {
            muteAudioTextView.setVisibility(showAudio ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Letterboxes the remote surface by comparing the layout and video aspect ratios and filling
     * the limiting side. Example: a 1080x1920 layout (0.5625) and 640x480 video (1.33): the layout
     * is relatively narrower, so width 1080 and height 1080*480/640 = 810. If any size is zero, as
     * happens before measuring or before setVideoSize, it falls back to match-parent.
     */
    public void adjustRemoteSize() {
        if (remoteView==null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = remoteView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        int layoutWidth = getMeasuredWidth();
        int layoutHeight = getMeasuredHeight();
        if (layoutWidth == 0 || layoutHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
        } else {
            // Fit the video into the layout, keeping its aspect ratio
            if ((layoutWidth * 1.0f) / layoutHeight > (videoWidth * 1.0f) / videoHeight) {
                // Layout is relatively wider, so the height fills and the width shrinks; integer
                // division truncates.
                layoutParams.width = layoutHeight * videoWidth / videoHeight;
                layoutParams.height = layoutHeight;
            } else {
                layoutParams.width = layoutWidth;
                layoutParams.height = layoutWidth * videoHeight / videoWidth;
            }
        }

        remoteView.setLayoutParams(layoutParams);
    }

    /**
     * Get the audio open imageView, will create if the instance is null
     */
    public ImageView getAudioOpenView() {
        // Built once and cached, so both widget layouts get this same instance. A click notifies
        // the callback first and then toggles the audio itself.
        if (audioOpenView == null) {
            Context context = getContext();
            audioOpenView = new ImageView(context);
            int padding = DensityUtil.dp(context, 8);
            audioOpenView.setPaddingRelative(padding, padding, padding, padding);
            audioOpenView.setId(R.id.iv_live_audio_open);
            audioOpenView.setOnClickListener(v->{
                if (operateCallback != null) {
                    operateCallback.onAudioToggle();
                    toggleAudio();
                }
            });
            audioOpenView.setBackgroundResource(R.drawable.ripple_black_oval);
            updateAudioOpenIcon();
        }
        return audioOpenView;
    }

    /**
     * Get the camera switch view, will create if the instance is null
     */
    public ImageView getCameraSwitchView() {
        // Built once and cached; a click only notifies the callback.
        if (cameraSwitchView == null) {
            Context context = getContext();
            cameraSwitchView = new ImageView(context);
            int padding = DensityUtil.dp(context, 8);
            cameraSwitchView.setPaddingRelative(padding, padding, padding, padding);
            cameraSwitchView.setId(R.id.iv_live_camera_switch);
            cameraSwitchView.setOnClickListener(v->{
                if (operateCallback != null) {
                    operateCallback.onCameraSwitch();
                }
            });
            cameraSwitchView.setBackgroundResource(R.drawable.ripple_black_oval);
            updateCameraSwitchIcon();
        }
        return cameraSwitchView;
    }

    /**
     * Get the local camera view
     */
    public SurfaceView getCameraView() {
        return cameraView;
    }

    /**
     * Get the instance of full screen imageView, will create if the instance is null
     */
    public ImageView getFullScreenView() {
        // Clicks go to onClick, which matches this button's id and asks the activity to enter full
        // screen.
        if (fullScreenView == null) {
            Context context = getContext();
            fullScreenView = new ImageView(context);
            int padding = DensityUtil.dp(context, 8);
            fullScreenView.setPaddingRelative(padding, padding, padding, padding);
            fullScreenView.setId(R.id.iv_live_video_full_screen);
            fullScreenView.setBackgroundResource(R.drawable.ripple_black_oval);
            updateFullScreenIcon();
            fullScreenView.setOnClickListener(this);
        }
        return fullScreenView;
    }

    /**
     * Returns the cached row of audio and video buttons, building it on the first call.
     */
    public LinearLayout getLibWidgetLinearLayout() {
        if (libWidgetLayout == null) {
            Context context = getContext();
            libWidgetLayout = new LinearLayout(context);
            libWidgetLayout.setOrientation(LinearLayout.HORIZONTAL);
            libWidgetLayout.setGravity(Gravity.CENTER);
            libWidgetLayout.addView(getAudioOpenView());
            libWidgetLayout.addView(getVideoOpenView());
        }
        return libWidgetLayout;
    }

    /**
     * Get the text view to display whether mute the audio
     */
    public TextView getMuteAudioTextView() {
        // Its initial visibility comes from updateMuteText, so it starts visible only if audio is
        // off.
        if (muteAudioTextView == null) {
            Context context = getContext();
            muteAudioTextView = new TextView(context);
            muteAudioTextView.setId(R.id.tv_live_mute_audio);
            muteAudioTextView.setText(LanguageResources.getString(R.string.silent_mode));
            muteAudioTextView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.White));
            muteAudioTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_12));
            muteAudioTextView.setBackgroundResource(R.drawable.shape_mute_audio);
            int pY = DensityUtil.dp(context, 3);
            int pX = DensityUtil.dp(context, 6);
            muteAudioTextView.setPaddingRelative(pX, pY, pX, pY);
            updateMuteText();
            muteAudioTextView.setOnClickListener(this);
        }
        return muteAudioTextView;
    }

    /**
     * Get the remote view
     */
    @Nullable
    public SurfaceView getRemoteView() {
        return remoteView;
    }

    /**
     * Get the video open imageView, will create if the instance is null
     */
    public ImageView getVideoOpenView() {
        // Built once and cached. updateIcons here also refreshes the camera-switch and full-screen
        // buttons if they already exist.
        if (videoOpenView == null) {
            Context context = getContext();
            videoOpenView = new ImageView(context);
            int padding = DensityUtil.dp(context, 8);
            videoOpenView.setPaddingRelative(padding, padding, padding, padding);
            videoOpenView.setId(R.id.iv_live_video_open);
            videoOpenView.setOnClickListener(v->{
                if (operateCallback != null) {
                    operateCallback.onVideoToggle();
                    toggleVideo();
                }
            });
            videoOpenView.setBackgroundResource(R.drawable.ripple_black_oval);
            updateIcons();
        }
        return videoOpenView;
    }

    /**
     * Returns null until setLiveConfig has run; the orientation is fixed from isLandscape on the
     * first build.
     */
    public LinearLayout getWidgetLinearLayout() {
        if (liveConfig==null){
            return null;
        }
        if (widgetLayout == null) {
            Context context = getContext();
            widgetLayout = new LinearLayout(context);
            widgetLayout.setOrientation(liveConfig.isLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            widgetLayout.setGravity(Gravity.CENTER);
            widgetLayout.addView(getAudioOpenView());
            widgetLayout.addView(getVideoOpenView());
            widgetLayout.addView(getCameraSwitchView());
            widgetLayout.addView(getFullScreenView());
        }
        return widgetLayout;
    }

    /**
     * Used to release resources
     */
    public void release() {
        // Ends the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);

        if (volumeWaveView != null) {
            volumeWaveView.stop();

            volumeWaveView = null;
        }

        if (cameraView != null) {
            // Drops the gesture listener before removing the camera surface, so the detector is no
            // longer fed.
            cameraView.setOnTouchListener(null);
            removeView(cameraView);

            cameraView = null;
        }
    }

    public void hideLibWidget() {
        if (libWidgetLayout != null) {
            libWidgetLayout.setVisibility(GONE);
        }
    }

    /**
     * Clearing the flag keeps toggleControls in step, so the next toggle shows the row again.
     */
    public void hideWidget() {
        controlsVisible = false;

        if (widgetLayout != null) {
            widgetLayout.setVisibility(GONE);
        }
    }

    /**
     * Whether the audio is opened now ?
     */
    public boolean isAudioShown() {
        return showAudio;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_live_video_full_screen) {
            LiveActivity liveActivity = (LiveActivity) ActivityUtil.getActivity(getContext());
            liveActivity.enterFullScreen();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The surface's touch listener returns true on its own, so returning false here does not
        // stop the detector from receiving the rest of the gesture.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Re-fits the remote surface after every measure, because adjustRemoteSize reads the
        // measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustRemoteSize();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Reached through the camera surface's gesture detector. It notifies the callback with the
        // tap position, then handles the tap like a click on this view; the touch listener ignores
        // the return value.
        if (operateCallback != null) {
            operateCallback.onSingleTap(e.getX(), e.getY());
        }
        onControlsClick(this);
        return false;
    }

    /**
     * Whether the video is opened currently?
     */
    public boolean isVideoShown() {
        return showVideo;
    }

    /**
     * Set the audio state; {@code true} closes the audio
     */
    @UiThread
    public void setAudioEnabled(boolean isClosed) {
        // Unlike openAudio and closeAudio, it changes only the view and never writes the config or
        // sends a message.
        showAudio = !isClosed;
        refreshLayout();
    }

    public void setClickCallback(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Seeds both flags from the config and builds the surfaces, each added at index 0 so they sit
     * behind the widgets. Each call adds new surfaces, so it is called once per view.
     */
    public void setLiveConfig(LiveConfig entity) {
        this.liveConfig = entity;
        showVideo = entity.isShowVideo;
        showAudio = entity.isShowAudio;

        Context context = getContext();
        if (entity.role != 1) {
            remoteContainer = new RelativeLayout(context);
            remoteContainer.setBackgroundColor(ContextCompat.getColor(liveActivity, R.color.live_render_background));
            LayoutParams lpContainer = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(remoteContainer, 0, lpContainer);

            remoteView = new SurfaceView(context);
            LayoutParams remoteLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            remoteLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            remoteContainer.addView(remoteView, remoteLp);
        } else {
            if (entity.isVideoForm()) {
                cameraView = new SurfaceView(context);
                // Drawing cache and self-drawing are turned off; the surface shows the frames from
                // its own buffer.
                cameraView.setWillNotCacheDrawing(true);
                cameraView.setDrawingCacheEnabled(false);
                cameraView.setWillNotDraw(true);

                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(cameraView, 0, lp);

                GestureDetectorCompat detectorCompat = new GestureDetectorCompat(getContext(), this);
                cameraView.setOnTouchListener((view, event) -> {
                    detectorCompat.onTouchEvent(event);

                    // consume every touch so the gesture detector sees the whole sequence
                    return true;
                });
            }
        }

        // Applies the seeded flags to the newly built surfaces.
        refreshLayout();
    }

    public void setLiveOperateHandler(LiveOperateCallback operateCallback) {
        this.operateCallback = operateCallback;
    }

    /**
     * Has an effect only for roles other than 1, which have a container; the next refreshLayout
     * resets it from showVideo.
     */
    public void setRemoteVisible(boolean visible) {
        if (remoteContainer!=null) {
            remoteContainer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Set wave state according to volume hints.
     */
    @UiThread
    public void setVolume(float amplitude) {
        // Amplitudes that arrive while the wave is not the visible layer are dropped, not stored.
        if (!showVideo && showAudio) {
            // Only update the volume animation when only the audio is opened
            VolumeWaveTextureView volumeWaveView = LiveRenderView.this.volumeWaveView;
            if (volumeWaveView!=null) {
                volumeWaveView.setAmplitude(amplitude);
            }
        }
    }

    @UiThread
    public void setVideoClosed(boolean isClosed) {
        // Like setAudioEnabled it never reports. Closing video also asks the activity to leave
        // full screen, whether or not it is in full screen.
        showVideo = !isClosed;
        refreshLayout();
        if (showVideo==false){
            liveActivity.exitFullScreen();
        }
    }

    /**
     * The outside listener is told before the controls toggle.
     */
    public void onControlsClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        toggleControls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLibWidgetVisible(BoolHolderR holder) {
        if (libWidgetLayout != null) {
            libWidgetLayout.setVisibility(holder.value ? VISIBLE : GONE);
        }
    }

    /**
     * Set video width and height
     *
     * @param width  video width
     * @param height video height
     */
    public void setVideoSize(int width, int height) {
        // Stores the source size, then re-fits at once; a 0 for either side restores match-parent
        // sizing.
        videoWidth = width;
        videoHeight = height;

        adjustRemoteSize();
    }

    /**
     * Same rule as setFullScreenVisible: shown only when requested and while video is on.
     */
    public void updateCameraSwitchVisibility(boolean visible) {
        if (cameraSwitchView != null) {
            if (showVideo && visible) {
                cameraSwitchView.setVisibility(VISIBLE);
            } else {
                cameraSwitchView.setVisibility(GONE);
            }
        }
    }
}
