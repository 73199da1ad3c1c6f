/*
 * Shows a course video or an image-and-audio slideshow inside a vertical LinearLayout and routes
 * playback commands to whichever child exists. setFullScreenMode(true, ...) builds a black
 * container in which the cover, play button, status bar, duration label and VideoActionPlayer are
 * created lazily, while setFullScreenMode(false) adds an ImageActionView instead. Each data setter
 * turns its input into a VideoResourceUIBean and passes it through applyResourceData or
 * applyResourceInfo, which stores it, starts or pauses playback and then, through resolveStateText
 * and setCoverAndState, shows either a cover with a play button or a status bar with a refresh
 * action. Cover URLs and the media duration arrive asynchronously and are posted back through the
 * shared handler, whose pending work is dropped when the view is detached.
 */
package com.melsanor.view.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.bridge.RequestDispatcher;
import subtitle.load.CaptionsData;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import playback2.Playable;
import playback2.TimeListener;
import player.PlayerTypeChecker;
import app.resource.LanguageResources;
import locator.ServiceLocator;
import app.source.auth.SourceService;
import app.source.auth.SourceServiceFactory;

import com.library.base.XApplication;
import com.library.util.Res;
import com.library.util.ToastUtil;
import com.mplayer.FullWindowPlayActivity;
import com.melsanor.R;
import com.melsanor.activity.common.photo.browse.PhotoBrowseActivity;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.normal.PlayerSpeed;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.business.source.auth.VideoUrlTransformer;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.CourseNavigator;

import exo.VideoUIType;
import exo.bean.CaptionsBean;
import exo.bean.CaptionsConfig;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TinyPlayerView extends LinearLayout implements View.OnClickListener {


    /**
     * Kind of the resource last applied, copied from VideoResourceUIBean.videoKind by the apply
     * methods before resolveStateText copies it into the VideoStatusBean.
     */
    private int videoType;

    /**
     * Activity resolved from the constructing context; used for image loading, the refresh
     * progress indicator and launching the full-window player.
     */
    private Activity activity;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * view; the cover and duration callbacks post their view work through it.
     */
    static class PlayerHandler extends Handler {}

    /**
     * Package-visible so DurationCallback can fill it; its tag is "1" while a cover with a play
     * button is shown and "0" after the cover is hidden, which decides whether a late duration
     * result is displayed.
     */
    TextView durationView;

    PlayerHandler handler;

    private Disposable requestDisposable;

    /**
     * Looked up by path in init; when the lookup yields null, showCoverWithPlay skips the duration
     * request.
     */
    private RequestDispatcher ffmpegService;

    /**
     * Slideshow child created by setFullScreenMode(false); playback commands are forwarded to it
     * as well as to videoPlayer.
     */
    private ImageActionView actionView;

    /**
     * Video area created by setFullScreenMode(true); every lazily built video view is added to it,
     * so it must exist before any video data, cover or overlay is applied.
     */
    private RelativeLayout container;

    private View extraStatusView;

    /**
     * Created on the first ensureViews call and reused for every later resource; null until video
     * data is applied.
     */
    private VideoActionPlayer videoPlayer = null;

    private ImageView coverView;

    private ImageView playButton;

    private String videoUrl;

    private String audioUrl;

    /**
     * Three states: null until resource data is applied, then whether the resource is valid and
     * transcoded; onClick uses it to ignore, reject or start a play tap.
     */
    private Boolean validFlag;

    /**
     * Caption URLs and config are kept here so the full-window player receives them, even when
     * they were set before the inline player existed.
     */
    private Map<String, String> captionMap;

    private CaptionsConfig subtitleConfig;

    private RelativeLayout statusBar;

    private TextView statusText;

    /**
     * True after setFullScreenMode(true); decides whether listeners, position and duration go to
     * videoPlayer or to actionView.
     */
    private boolean fullScreen;

    private TextView refreshView;

    /**
     * Last applied resource; read by the full-screen launcher, playVideoUrl and the refresh
     * action, which updates it in place and reapplies it.
     */
    private VideoResourceUIBean videoResourceBean;

    /**
     * Listeners are stored so children created later receive them: the play and time-bar listeners
     * reach both child kinds, the duration listener only the action view.
     */
    private Playable playListener;

    private TimeListener timeBarListener;

    private ProgressCallback durationListener;

    private VideoStateCallback stateCallback;

    /**
     * Read only when videoPlayer is created, so later changes through the setters do not reach an
     * existing player.
     */
    private boolean fullVisibility = true;

    private boolean speedVisibility = true;

    /**
     * Receives the refreshed request for kind 22 resources, in place of the view reapplying the
     * data itself.
     */
    private ResourceCallback refreshListener = null;

    /**
     * Parent context from the last apply call, reused when the refresh action reapplies updated
     * data.
     */
    private String parentId;

    private String parentType;

    public TinyPlayerView(Context context) {
        super(context);
        init(context);
    }

    public TinyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TinyPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Display decision built by resolveStateText: valid selects the cover with a play button,
     * otherwise statusText goes into the status bar, and videoKind 21 picks the live status icon.
     */
    public static class VideoStatusBean {

        public boolean valid;

        public String coverUrl;

        public String statusText;

        public int videoKind;
    }

    /**
     * Common description of a video, live or audio resource that the data setters build or receive
     * before it is applied.
     */
    public static class VideoResourceUIBean {

        /**
         * Whether playback may start; decides between loading and pausing, and in resolveStateText
         * between the cover and a status text.
         */
        public boolean validTransformSuccess;
        public String resourceId;
        public @Res.ResourceType
        int resourceType;
        public String videoDuration;
        public String videoUrl;
        public String audioUrl;
        public String subtitleUrl;
        public String videoCoverUrl;
        /**
         * Numeric kind (11, 12, 13, 14, 21 or 22 in this class) that selects the branch in
         * resolveStateText and the resource_type sent by the refresh action.
         */
        public int videoKind;

        public String transcodingStatus;
        public String liveStatus;
        public boolean isValid;
        public boolean isLiveOpened;

        public String elementId;
        public String elementType;
        /**
         * Passed on as parentType by setVideoResourceData and setAudioResourceData.
         */
        public String type2;

        // 视频样式
        public VideoUIType style = VideoUIType.VIDEO_NORMAL;
        // 播放器背景图片
        public String bgImageUrl;
        // 不需要设置封面
        public boolean notNeedSetCover;
        public boolean autoPlay;
        public boolean isGoneCoverFrame;
        /**
         * When not empty, replaces the computed status text in setCoverAndState.
         */
        public String errorMessage;
        // 不显示内部自带刷新按钮
        public boolean hideRefresh;
        @Override
        public String toString() {
            return "VideoResourceUIBean{" +
                    "isVideoValidAndTransformSuccess=" + validTransformSuccess +
                    ", resourceId='" + resourceId + '\'' +
                    ", resourceType=" + resourceType +
                    ", videoDuration='" + videoDuration + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", audioUrl='" + audioUrl + '\'' +
                    ", subtitleUrl='" + subtitleUrl + '\'' +
                    ", videoCoverUrl='" + videoCoverUrl + '\'' +
                    ", videoType=" + videoKind +
                    ", transcodingStatus='" + transcodingStatus + '\'' +
                    ", liveStatus='" + liveStatus + '\'' +
                    ", isValid=" + isValid +
                    ", isLiveOpened=" + isLiveOpened +
                    ", elementId='" + elementId + '\'' +
                    ", elementType='" + elementType + '\'' +
                    ", type2='" + type2 + '\'' +
                    ", style=" + style +
                    ", bgImgUrl='" + bgImageUrl + '\'' +
                    ", notNeedSetCover=" + notNeedSetCover +
                    ", autoPlay=" + autoPlay +
                    ", isGoneCoverFrame=" + isGoneCoverFrame +
                    '}';
        }
    }

    /**
     * 释放所有资源
     */
    public void clearPlayer() {
        // Releases both children when present; neither reference is cleared, so both stay attached
        // to this view.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (actionView != null) {
            actionView.releaseResources();
        }
    }

    // 停止播放
    public void stopPlayback() {
        if (videoPlayer != null) {
            videoPlayer.pausePlayback2();
        }
        if (actionView != null) {
            actionView.pause();
        }
    }

    // 开始播放
    public void startPlayback() {
        // Starts whichever children exist; the video player goes through its data-usage warning
        // path.
        if (videoPlayer != null)
            videoPlayer.startPlaybackWithDataWarning();
        if (actionView != null)
            actionView.play();
    }

    public void setAudioResourceData(@Nullable VideoResourceUIBean videoResourceBean) {
        // A null bean is ignored and the current state is kept.
        if (videoResourceBean == null) {
            return;
        }
        UMULog.d("setAudioResourceData: " + videoResourceBean.audioUrl);
        // Uses the audio path with an empty parent id and type2 as parent type, so the cover is
        // fetched through the unparented transformUrl call.
        applyResourceInfo(videoResourceBean, "", videoResourceBean.type2);
    }

    // 重置播放器
    public void resetPlayer() {
        if (videoPlayer != null) {
            videoPlayer.resetPlayer();
        }
    }

    public void startPlayer() {
        if (videoPlayer != null) {
            // Only shows the player controls; it does not start playback.
            videoPlayer.showControls();
        }
    }

    public void removeExtraStatusView() {
        if (extraStatusView != null && container != null) {
            container.removeView(extraStatusView);
        }
    }

    public synchronized void setFullScreenMode(boolean isFullScreen, boolean isSmallScreen) {
        this.fullScreen = isFullScreen;
        // Container height follows the screen width: on a 1080 px wide screen, 1080 * 3 / 4 = 810
        // px when isSmallScreen, else 1080 * 9 / 16 = 607 px after integer division.
        if (isFullScreen) {
            // Built once, so a later call with a different isSmallScreen keeps the first height.
            if (container == null) {
                Context context = getContext();
                container = new RelativeLayout(context);
                container.setBackgroundColor(getResources().getColor(com.melsanor.support.ui.R.color.black));
                int screenWidth = ScreenUtil.getScreenWidth();
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isSmallScreen ? screenWidth * 3 / 4 : screenWidth * 9 / 16);
                container.setLayoutParams(params);
                addView(container);
            }
        } else {
            // The slideshow is built once and receives any listeners stored before it existed,
            // including the duration listener, which has no other way to reach it.
            if (actionView == null) {
                Context context = getContext();
                actionView = new ImageActionView(context);
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                actionView.setLayoutParams(params);
                addView(actionView);
                if (timeBarListener != null) {
                    actionView.setTimeBarListener(timeBarListener);
                }
                if (playListener != null) {
                    actionView.setOnPlayListener(playListener);
                }
                if (durationListener != null) {
                    actionView.setOnDurationChangeListener(durationListener);
                }
            }
        }
    }

    public void setCaptions(@NonNull CaptionsData captions, @NonNull CaptionsConfig config) {
        // The map and config are kept for the full-window launcher, which reads them even when no
        // inline player exists yet.
        this.captionMap = captions.getUrlMap();
        this.subtitleConfig = config;
        if (videoPlayer != null) {
            videoPlayer.setSubtitleProvider(captions, config);
            videoPlayer.setHasPlugSubtitle(true);
        }
    }

    /**
     * Final step of resolveStateText and also public; a non-empty errorMessage overrides the
     * status text, and an empty cover URL falls back to videoUrl, so a local file from
     * setLocalVideoInfo serves as its own cover.
     */
    public void setCoverAndState(@NonNull VideoStatusBean videoStatusBean, @NonNull VideoResourceUIBean videoResourceUIBean, String parentId, String parentType) {
        // 优先加错误码信息
        if (!TextUtils.isEmpty(videoResourceUIBean.errorMessage)) {
            videoStatusBean.statusText = videoResourceUIBean.errorMessage;
        }

        boolean valid = videoStatusBean.valid;
        String coverUrl = videoStatusBean.coverUrl;
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = videoResourceUIBean.videoUrl;
        }
        UMULog.d("setVideoCoverAndState coverUrl: " + coverUrl);
        // Does nothing until ensureCoverViews has built the cover and the play button.
        if (coverView != null && playButton != null) {
            // The play button is made visible in both outcomes; only the cover frame can be hidden
            // through isGoneCoverFrame.
            coverView.setVisibility(videoResourceUIBean.isGoneCoverFrame ? GONE : VISIBLE);
            playButton.setVisibility(VISIBLE);
            if (valid) {
                showCoverWithPlay(coverUrl, parentId, parentType, videoResourceUIBean);
                return;
            }
            showStatusView(videoStatusBean, videoResourceUIBean);
        }
    }

    /**
     * Maps a homework video to kind 13 and keeps the caller's parent id, so a non-empty parentId
     * sends the cover through transformUrlWithParent.
     */
    public void setHomeworkVideo(@NonNull ResourceVideoBean model, String parentId, String parentType) {
        VideoResourceUIBean videoResourceUIBean = new VideoResourceUIBean();
        videoResourceUIBean.resourceId = model.resource_id;
        videoResourceUIBean.videoKind = 13;
        videoResourceUIBean.videoUrl = model.getUrl();
        videoResourceUIBean.videoCoverUrl = model.getThumbFirst();
        videoResourceUIBean.videoDuration = model.file_duration;
        videoResourceUIBean.isLiveOpened = model.isLiveOpened();
        videoResourceUIBean.isValid = model.isValid();
        videoResourceUIBean.transcodingStatus = model.status;
        // Playable only when the resource is valid and transcoded; otherwise resolveStateText
        // picks the reason from isValid and status.
        videoResourceUIBean.validTransformSuccess = model.isValid() && model.isTransformSuccess();
        videoResourceUIBean.elementId = model.elementId;
        videoResourceUIBean.elementType = "4";
        videoResourceUIBean.errorMessage = model.error_message;
        UMULog.d("setVideoHomeworkInfo");
        applyResourceData(videoResourceUIBean, parentId, parentType);
    }

    public void clearCaptions() {
        this.captionMap = null;
        this.subtitleConfig = null;
        if (videoPlayer != null) {
            // Clearing the stored map and config also keeps them out of the next full-window
            // launch.
            videoPlayer.setSubtitleProvider(null, null);
            videoPlayer.setHasPlugSubtitle(false);
        }
    }

    /**
     *
     * @param coverUrl 封面图片url
     */
    public void setScormCover(String coverUrl) {
        // Needs the container to exist; builds only the cover and play button, not the status bar
        // or player.
        ensureCoverViews(VideoUIType.VIDEO_NORMAL);
        SourceService sourceService = SourceServiceFactory.create();
        // Falls back to the current resource's video URL when coverUrl is empty, and to null when
        // no resource has been applied; the same drawable serves as placeholder and error image.
        sourceService.loadImage(activity, TextUtils.isEmpty(coverUrl) ? videoResourceBean == null ? null : videoResourceBean.videoUrl : coverUrl, R.drawable.icon_video_position, R.drawable.icon_video_position, coverView);
    }

    /**
     * With aboveStatusBar the play button is centered in the space above the status bar; an anchor
     * of 0 drops the ABOVE rule so it centers over the whole container.
     */
    private void setVideoPlayViewLocation(boolean aboveStatusBar) {
        if (playButton != null && statusBar != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, aboveStatusBar ? R.id.video_status_bar : 0);
            playButton.setLayoutParams(params);
        }
    }

    /**
     * Turns the video area into a state display: hides the player, greys the cover, detaches the
     * play click, picks the icon by kind and shows the status bar with its text and refresh
     * action.
     */
    private void showStatusView(VideoStatusBean videoStatusBean, VideoResourceUIBean videoResourceUIBean) {
        int videoKind = videoStatusBean.videoKind;
        if (this.videoPlayer != null) {
            videoPlayer.setVisibility(GONE);
        }
        coverView.setBackgroundColor(Color.parseColor("#E8E8E8"));
        //调整位置
        setVideoPlayViewLocation(true);
        //不处理播放事件，因为只显示状态
        playButton.setOnClickListener(null);
        //icon 资源用程序方式设置，不在layout中设置
        if (videoKind == 21) {
            playButton.setImageResource(R.drawable.icon_live_code);
            // For live resources the cover image is cleared 200 ms later through the shared
            // handler, so detaching the view first cancels it; other kinds clear it at once.
            handler.postDelayed(() -> coverView.setImageDrawable(null), 200L);
        } else {
            playButton.setImageResource(R.drawable.icon_video_code);
            coverView.setImageDrawable(null);
        }
        if (statusText != null) {
            statusText.setVisibility(VISIBLE);
            // An empty status text leaves the previous text in place, as happens when
            // resolveStateText sets none, for example for an unlisted transcoding status.
            if (!TextUtils.isEmpty(videoStatusBean.statusText)) {
                statusText.setText(videoStatusBean.statusText);
            }
        }
        if (durationView != null) {
            durationView.setVisibility(GONE);
        }
        if (videoResourceUIBean!=null && refreshView!=null){
            // INVISIBLE keeps the refresh view's space, so the status text laid out START_OF it
            // keeps the same width.
            refreshView.setVisibility(videoResourceUIBean.hideRefresh ? INVISIBLE : VISIBLE);
        }
        if (statusBar != null) {
            statusBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Maps the kind and validity to a VideoStatusBean and hands it to setCoverAndState. Kinds 11
     * and 14 only tell playable from waiting; 12 and 13 also consult isValid and
     * transcodingStatus; 22 shows the raw status; 21 consults the live status. Any other kind
     * returns early and leaves the cover and status views unchanged.
     */
    private void resolveStateText(VideoResourceUIBean info, boolean isVideoValidAndTransformSuccess, String parentId, String parentType) {
        VideoStatusBean videoStatusBean = new VideoStatusBean();
        int videoType = info.videoKind;
        switch (videoType) {
            case 11:
            case 14:
                if (isVideoValidAndTransformSuccess) {
                    videoStatusBean.valid = true;
                    // this.videoType was set from info.videoKind by the apply methods just before
                    // this call, so both hold the same kind.
                    videoStatusBean.videoKind = this.videoType;
                    videoStatusBean.coverUrl = info.videoCoverUrl;
                    UMULog.d("videoStatusBean.coverUrl: " + videoStatusBean.coverUrl);
                } else {
                    videoStatusBean.valid = false;
                    videoStatusBean.videoKind = this.videoType;
                    videoStatusBean.statusText = LanguageResources.getString(R.string.video_transform_wait);
                }
                break;
            case 12:
            case 13:
                if (isVideoValidAndTransformSuccess) {
                    videoStatusBean.valid = true;
                    videoStatusBean.videoKind = this.videoType;
                    videoStatusBean.coverUrl = info.videoCoverUrl;
                } else {
                    videoStatusBean.valid = false;
                    videoStatusBean.videoKind = this.videoType;
                    // Example: kind 13, not playable, isValid true and status "audit_fail" give
                    // the failure text; isValid false gives the deleted text whatever the status
                    // is.
                    if (!info.isValid) {
                        videoStatusBean.statusText = LanguageResources.getString(R.string.video_state_delete);
                    } else {
                        // A null transcodingStatus is treated like an unknown status.
                        switch (info.transcodingStatus == null ? "" : info.transcodingStatus) {
                            case "wait_audit":
                            case "wait_transcoding":
                                // 转码中，审核中
                                videoStatusBean.statusText = LanguageResources.getString(R.string.video_transform_wait);
                                break;
                            case "transcoding_fail":
                            case "audit_fail":
                                // 转码失败
                                videoStatusBean.statusText = LanguageResources.getString(R.string.video_transform_failure);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case 22:
                if (isVideoValidAndTransformSuccess) {
                    videoStatusBean.valid = true;
                    videoStatusBean.videoKind = this.videoType;
                    videoStatusBean.coverUrl = info.videoCoverUrl;
                    UMULog.d("videoStatusBean.coverUrl: " + videoStatusBean.coverUrl);
                } else {
                    videoStatusBean.valid = false;
                    videoStatusBean.videoKind = this.videoType;
                    // Kind 22 shows the status string itself rather than a translated message; a
                    // null status leaves the previous text shown.
                    videoStatusBean.statusText = info.transcodingStatus;
                }
                break;
            case 21:
                if (isVideoValidAndTransformSuccess) {
                    videoStatusBean.valid = true;
                    videoStatusBean.videoKind = this.videoType;
                    videoStatusBean.coverUrl = info.videoCoverUrl;
                } else {
                    videoStatusBean.valid = false;
                    videoStatusBean.videoKind = this.videoType;
                    // Example: "PAUSED" with a null transcodingStatus gives the failure text,
                    // "PAUSED" with "wait_transcoding" the live waiting text, and any unlisted
                    // live status the deleted text.
                    if (info.liveStatus == null) {
                        // 资源被移除
                        videoStatusBean.statusText = LanguageResources.getString(R.string.video_state_delete);
                    } else {
                        switch (info.liveStatus) {
                            case "PAUSED":
                                if (info.transcodingStatus == null) {
                                    videoStatusBean.statusText = LanguageResources.getString(R.string.video_transform_failure);
                                } else {
                                    switch (info.transcodingStatus) {
                                        case "wait_audit":
                                        case "wait_transcoding":
                                            // 转码中，审核中
                                            videoStatusBean.statusText = LanguageResources.getString(R.string.live_transform_wait);
                                            break;
                                        case "transcoding_fail":
                                        case "audit_fail":
                                            // 转码失败
                                            videoStatusBean.statusText = LanguageResources.getString(R.string.video_transform_failure);
                                            break;
                                        default:
                                            // ignore
                                            break;
                                    }
                                }
                                break;
                            case "ONGOING":
                                // 直播中
                                videoStatusBean.statusText = LanguageResources.getString(R.string.meeting_state_being);
                                break;
                            case "READY":
                                // 预约开课
                                videoStatusBean.statusText = LanguageResources.getString(R.string.meeting_state_before);
                                break;
                            default:
                                videoStatusBean.statusText = LanguageResources.getString(R.string.video_state_delete);
                        }
                    }
                }
                break;
            default:
                return;
        }
        // Reached for every handled kind once the switch has filled the bean.
        setCoverAndState(videoStatusBean, info, parentId, parentType);
    }

    /**
     * Sets up the playable state: shows the player below the cover, requests the cover through the
     * URL transformer, re-anchors and rewires the play button, hides the status bar and, where
     * supported, starts a duration lookup.
     */
    private void showCoverWithPlay(String coverUrl, String parentId, String parentType, VideoResourceUIBean info) {
        if (videoPlayer != null) {
            videoPlayer.setVisibility(VISIBLE);
        }
        coverView.setBackgroundColor(Color.BLACK);
        // A parent id selects the parented transformation; both callbacks first load the
        // untransformed URL and then the transformed one, each posted through the handler.
        if (!TextUtils.isEmpty(parentId)) {
            SourceServiceFactory.create().transformUrlWithParent(coverUrl, info.elementId, info.elementType, parentType, info.resourceId, info.resourceType, parentId, "Pic", new CoverUrlCallback(this, coverUrl));
        } else {
            UMULog.d("UMULog", "not auth url: " + coverUrl);
            SourceServiceFactory.create().transformUrl(coverUrl, info.elementId, info.elementType, parentType, info.resourceId, info.resourceType, "Pic", new AuthUrlCallback(this, coverUrl));
        }
        setVideoPlayViewLocation(false);
        playButton.setOnClickListener(this);
        //icon 资源用程序方式设置，不在layout中设置
        playButton.setImageResource(R.drawable.icon_tiny_video_play);
        if (statusText != null) {
            statusText.setVisibility(GONE);
        }
        if (durationView != null) {
            durationView.setVisibility(GONE);
            // Tag "1" lets a later DurationCallback result show the label; hideCover and a play
            // tap reset it to "0".
            durationView.setTag("1");
            // Runs only when the dispatcher was found, info is present and the player style is
            // supported; the request is sent with headers fetched for the same resource and URL.
            if (ffmpegService != null && info != null && PlayerTypeChecker.isSupported(info.style)) {
                // 通过ffmpeg服务获取视频时长
                String mediaUrl = info.videoUrl;
                SourceServiceFactory.create().getRequestHeaders(info.elementId, info.elementType, parentType, info.resourceId, info.resourceType, mediaUrl,
                        headers -> ffmpegService.requestText(mediaUrl, headers, new DurationCallback(this)));
            }
        }
        if (statusBar != null) {
            statusBar.setVisibility(GONE);
        }
    }

    private void cancelHandlerCallbacks() {
        if (handler != null) {
            // A null token removes every pending post, including cover loads, duration updates and
            // the delayed cover clear.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void cancelRequest() {
        // Disposes at most once and drops the reference, so a second call does nothing.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending handler work is dropped before the superclass detaches, so work already posted
        // does not run against detached views.
        cancelHandlerCallbacks();
        cancelRequest();
        super.onDetachedFromWindow();
    }


    /**
     * Shared by all constructors: sets vertical orientation, resolves the activity, looks up the
     * dispatcher by path and creates the handler; no child views are created here.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        activity = ActivityUtil.getActivity(context);
        ffmpegService =
                ServiceLocator.get(RequestDispatcher.class, "/ffmpeg_service");
        handler = new PlayerHandler();
    }

    /**
     * Creates the cover and play button together, guarded only by coverView; both fill the
     * container, and the button is added second so it is drawn above the cover.
     */
    private void ensureCoverViews(VideoUIType videoUIType) {
        if (coverView == null) {
            Context context = getContext();
            coverView = new ImageView(context);
            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(coverView, params);

            //添加可点击的播放按钮
            playButton = new ImageView(context);
            playButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            playButton.setImageResource(R.drawable.icon_tiny_video_play);

            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(playButton, params);
        }
    }

    /**
     * Builds the remaining video views once each, in an order that fixes their drawing order in
     * the container: cover, play button, status bar, duration label, with the player inserted at
     * index 0 beneath them all.
     */
    private void ensureViews(VideoUIType videoUIType) {
        Context context = getContext();
        ensureCoverViews(videoUIType);
        if (statusBar == null) {
            int padding16 = DensityUtil.dpToPx(context, 16F);
            int padding13 = DensityUtil.dpToPx(context, 13F);
            int padding4 = DensityUtil.dpToPx(context, 4F);
            //创建视频状态框架
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            statusBar = new RelativeLayout(context);
            // This id anchors the play button's ABOVE rule in setVideoPlayViewLocation.
            statusBar.setId(R.id.video_status_bar);
            statusBar.setPaddingRelative(padding16, padding13, padding16, padding13);
            statusBar.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text3));
            statusBar.setLayoutParams(layoutParams);

            // 视频不可用点击刷新
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            refreshView = new TextView(context);
            // The id lets statusText sit START_OF the refresh view and lets onClick recognize
            // refresh taps.
            refreshView.setId(R.id.video_status_refresh);
            refreshView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_14));
            refreshView.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.White));
            refreshView.setLayoutParams(params);
            refreshView.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.refresh));
            refreshView.setGravity(Gravity.CENTER_VERTICAL);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_refresh_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refreshView.setCompoundDrawablePadding(padding4);
            refreshView.setCompoundDrawablesRelative(drawable, null, null, null);
            refreshView.setOnClickListener(this);
            statusBar.addView(refreshView);

            //视频不可用提示语
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.START_OF, R.id.video_status_refresh);
            statusText = new TextView(context);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_14));
            statusText.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.White));
            statusText.setLayoutParams(params);
            statusBar.addView(statusText);

            layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(statusBar, layoutParams);
        }

        if (durationView == null) {
            durationView = new TextView(context);
            // The label starts hidden for unsupported styles; showCoverWithPlay also skips the
            // duration lookup for them.
            if (!PlayerTypeChecker.isSupported(videoUIType)) {
                durationView.setVisibility(GONE);
            }
            durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_14));
            durationView.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.White));
            int lr = DensityUtil.dpToPx(context, 6F);
            int tb = DensityUtil.dpToPx(context, 1F);
            durationView.setPaddingRelative(lr, tb, lr, tb);
            durationView.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.transparent_70));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = DensityUtil.dpToPx(context, 10F);
            params.setMarginEnd(DensityUtil.dpToPx(context, 10F));
            container.addView(durationView, params);
        }

        if (videoPlayer == null) {
            // The style of the first applied resource fixes the player's UI type; later resources
            // with another style reuse the same player.
            videoPlayer = new VideoActionPlayer(context, videoUIType);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoPlayer.setLayoutParams(params);
            // The visibility flags are read only here, at creation.
            videoPlayer.setFullVisibility(fullVisibility);
            videoPlayer.setSpeedTextVisibility(speedVisibility);
            videoPlayer.setVisibility(GONE);
            // Index 0 places the player beneath the cover, play button and labels; it stays GONE
            // until a valid resource or a play tap shows it.
            container.addView(videoPlayer, 0);
            videoPlayer.createPlayerControl();
            // Launches the full-window screen with the current URLs, position, speed, captions and
            // resource identity, with the element type fixed to "4" and playing set to true.
            videoPlayer.setFullEnterScreen(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new FullWindowPlayActivity.Builder(activity)
                            .setVideoUrl(videoUrl)
                            .setAudioUrl(audioUrl)
                            .setPlayerHashCode(videoPlayer.getUniqueHashCode())
                            .setPlaying(true)
                            .setPosition(videoPlayer.getPlayerControl().getCurrentPosition())
                            .setShowLoading(true)
                            .setElementId(videoResourceBean == null ? "" : videoResourceBean.elementId)
                            .setElementType("4")
                            .setResourceId(videoResourceBean != null ? videoResourceBean.resourceId : "")
                            .setResourceType(videoResourceBean == null ? 0 : videoResourceBean.resourceType)
                            .setSpeed(videoPlayer.getExoSpeed().speedValue)
                            .setShowCover(false)
                            .setCaptions(captionMap, subtitleConfig)
                            .setFullScreen(isPlayerFullscreen())
                            .setSpeedName(videoPlayer.getExoSpeed().name())
                            .start();
                }
            });


            // Listeners stored before the player existed are attached here; the duration listener
            // is not passed to the video player.
            if (timeBarListener != null) {
                videoPlayer.setTimeBarListener(timeBarListener);
            }
            if (playListener != null) {
                videoPlayer.setOnPlayListener(playListener);
            }
        }

    }

    /**
     * Called by the URL callbacks on the handler thread; each call loads into the same coverView
     * with cookies looked up for that URL, so the transformed URL targets the view after the
     * untransformed one. configId is only logged, and both listener methods return false.
     */
    final void loadCover(String url, String configId) {
        UMULog.d("loadCover url: " + url);
        UMULog.d("String configId: " + configId);
        SourceService sourceService = SourceServiceFactory.create();
        sourceService.loadInto(
                new ImageRequestBuilder()
                .activity(activity)
                .load(url)
                .cookies(SourceServiceFactory.create().getCookieMap(url))
                .into(coverView)
                .listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(Exception e, String model) {
                        UMULog.d("onException url： " + model);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, String model) {
                        UMULog.d("onResourceReady： " + model);
                        UMULog.d("onResourceReady url： " + model);
                        return false;
                    }
                }));
    }



    /**
     * Notified by each apply call with validTransformSuccess, before playback or the cover state
     * is set up.
     */
    public interface VideoStateCallback {

        /**
         * 视频是否正常
         * @param isValid 是否正常
         */
        void onValidChanged(boolean isValid);
    }



    //隐藏封面
    public void hideCover() {
        // Hides the cover, play button, duration label and status bar without changing the
        // player's visibility.
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
        if (playButton != null) {
            // durationView is missing when only the cover views were built.
            if (durationView != null) {
                durationView.setTag("0");
            }
            playButton.setVisibility(GONE);
        }
        if (durationView != null) {
            durationView.setVisibility(GONE);
        }
        if (statusBar != null) {
            statusBar.setVisibility(GONE);
        }
    }

    public boolean isVideoPlaying() {
        if (videoPlayer != null) {
            return videoPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Prefers the video player when both children exist; the action view is asked only when no
     * video player was created.
     */
    public boolean isPlaybackActive() {
        if (videoPlayer != null) {
            return videoPlayer.isPlayingOrBuffering();
        }
        if (actionView != null) {
            return actionView.isPlaying();
        }
        return false;
    }

    public boolean isPlayerFullscreen() {
        if (videoPlayer == null) {
            return false;
        }
        return videoPlayer.isFullScreen();
    }

    public void resetAfterBrowse() {
        // After 100 ms, playback is left alone if the top activity is the photo browser; otherwise
        // both children are stopped and the video player paused.
        postDelayed(() -> {
            if (XApplication.getInstance().getTopActivity() instanceof PhotoBrowseActivity) {
                return;
            }
            stopPlayback();
            pauseVideo();
        }, 100L);
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    public void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    public void setControlsVisible(boolean visible) {
        if (videoPlayer != null) {
            videoPlayer.setFullWindowMode(visible);
        }
    }

    public void setMuteState(boolean mute) {
        if (videoPlayer != null) {
            videoPlayer.setMute(mute);
        }
    }

    public void setCaptionList(List<CaptionsBean> list) {
        if (videoPlayer != null) {
            videoPlayer.setCaptions(list);
        }
    }

    /**
     * Audio path: stores the URL as audioUrl, leaving videoUrl unchanged, and does nothing for an
     * empty URL or before the player exists.
     */
    private void prepareVideoUrl(String url, String subtitleUrl,boolean autoPlay) {
        if (!TextUtils.isEmpty(url)) {
            audioUrl = url;
            if (videoPlayer != null) {
                videoPlayer.playAudio(url, subtitleUrl, autoPlay);
            }
        }
    }

    /**
     * Audio variant of applyResourceData with the same storing, view building, callback and cover
     * steps, except that a playable resource goes to playAudio with its audioUrl. Needs the
     * container to exist, since ensureViews adds views to it.
     */
    private void applyResourceInfo(@NonNull VideoResourceUIBean videoResourceUIBean, String parentId, String parentType) {
        this.parentId = parentId;
        this.parentType = parentType;
        this.videoResourceBean = videoResourceUIBean;
        videoType = videoResourceUIBean.videoKind;
        validFlag = videoResourceUIBean.validTransformSuccess;
        ensureViews(videoResourceUIBean.style);
        boolean isVideoValidAndTransformSuccess = videoResourceUIBean.validTransformSuccess;
        if (stateCallback != null) {
            stateCallback.onValidChanged(isVideoValidAndTransformSuccess);
        }
        if (isVideoValidAndTransformSuccess) {
            UMULog.d("isUse");
            if (!videoPlayer.getActivityStatus()) {
                videoPlayer.setActivityStatus(true);
            }
            prepareVideoUrl(videoResourceUIBean.audioUrl, videoResourceUIBean.subtitleUrl,videoResourceUIBean.autoPlay);
        } else {
            UMULog.d("onPause");
            // A resource that cannot play pauses any earlier playback instead of leaving it
            // running.
            pauseVideo();
        }
        // notNeedSetCover skips resolveStateText, leaving the cover, play button and status bar as
        // they were.
        if (!videoResourceUIBean.notNeedSetCover) {
            resolveStateText(videoResourceUIBean, videoResourceUIBean.validTransformSuccess, parentId, parentType);
        }
    }

    /**
     * Loads into the player's background image only when the player exists and the URL is not
     * empty, with a grey shape as the error image.
     */
    public void setBgImage(String url) {
        if (videoPlayer != null) {
            ImageView imageView = videoPlayer.getBgImageView();
            if (imageView != null && !TextUtils.isEmpty(url)) {
                SourceService sourceService = SourceServiceFactory.create();
                sourceService.loadImage(activity, url, 0, R.drawable.shape_grey_eeeeee, imageView);
            }
        }
    }

    /**
     * Same loading rules as setBgImage, for the player's portrait image.
     */
    public void setPortrait(String url) {
        if (videoPlayer != null) {
            ImageView imageView = videoPlayer.getPortrait();
            if (imageView != null && !TextUtils.isEmpty(url)) {
                SourceService sourceService = SourceServiceFactory.create();
                sourceService.loadImage(activity, url, 0, R.drawable.shape_grey_eeeeee, imageView);
            }
        }
    }

    /**
     * Builds a kind 12 resource from an element's extended video info; a missing element, extend
     * or video info does nothing.
     */
    public void setVideoElementInfo(ElementDataBean elementDataBean) {
        if (elementDataBean != null) {
            ElementExtendBean extend = elementDataBean.extend;
            if (extend != null) {
                ResourceVideoBean videoResourceInfo = extend.videoResourceInfoE;
                if (videoResourceInfo != null) {
                    // A missing status is written back into the source bean as "transcoding_fail",
                    // so a valid but unplayable resource shows the failure text instead of none.
                    if (videoResourceInfo.status == null) {
                        videoResourceInfo.status = "transcoding_fail";
                    }
                    // 优先使用封面图，否则取第一张非空缩略图
                    String coverUrl = null;
                    ResourceImageBean coverBean = extend.resourceImageCoverBean;
                    // The cover bean wins even if it yields an empty URL; thumbs are scanned only
                    // without it, so ["", "a.jpg"] gives "a.jpg", and setCoverAndState later falls
                    // back to videoUrl when the result is empty.
                    if (coverBean != null) {
                        coverUrl = coverBean.getUrl(activity);
                    } else if (videoResourceInfo.thumb_info != null) {
                        for (String thumb : videoResourceInfo.thumb_info) {
                            if (!TextUtils.isEmpty(thumb)) {
                                coverUrl = thumb;
                                break;
                            }
                        }
                    }
                    VideoResourceUIBean videoResourceUIBean = new VideoResourceUIBean();
                    videoResourceUIBean.resourceId = videoResourceInfo.resource_id;
                    videoResourceUIBean.videoKind = 12;
                    videoResourceUIBean.videoUrl = videoResourceInfo.getUrl();
                    videoResourceUIBean.videoCoverUrl = coverUrl;
                    videoResourceUIBean.videoDuration = videoResourceInfo.file_duration;
                    videoResourceUIBean.isLiveOpened = videoResourceInfo.isLiveOpened();
                    videoResourceUIBean.isValid = videoResourceInfo.isValid();
                    videoResourceUIBean.transcodingStatus = videoResourceInfo.status;
                    videoResourceUIBean.validTransformSuccess = videoResourceInfo.isValid() && videoResourceInfo.isTransformSuccess();
                    videoResourceUIBean.elementId = elementDataBean.elementId;
                    videoResourceUIBean.elementType = "4";
                    // type2 becomes the parentType passed on by setVideoResourceData.
                    videoResourceUIBean.type2 = String.valueOf(11);
                    setVideoResourceData(videoResourceUIBean);
                }
            }
        }
    }

    /**
     * Applies with an empty parent id and type2 as parent type, so covers go through the
     * unparented transformUrl call.
     */
    public void setVideoResourceData(@NonNull VideoResourceUIBean videoResourceUIBean) {
        UMULog.d("setVideoResourceData1: " + videoResourceUIBean.videoCoverUrl);
        applyResourceData(videoResourceUIBean, "", videoResourceUIBean.type2);
    }

    /**
     * Central video path: records the resource and parent context, builds the views for its style,
     * reports validity, then either starts loading the video or pauses, and finally lets
     * resolveStateText choose cover or status. Needs the container from setFullScreenMode(true,
     * ...), since ensureViews adds every view to it.
     */
    private void applyResourceData(@NonNull VideoResourceUIBean videoResourceUIBean, String parentId, String parentType) {
        UMULog.d("setVideoResourceData2 " + videoResourceUIBean.videoCoverUrl);
        this.parentId = parentId;
        this.parentType = parentType;
        this.videoResourceBean = videoResourceUIBean;
        videoType = videoResourceUIBean.videoKind;
        validFlag = videoResourceUIBean.validTransformSuccess;
        ensureViews(videoResourceUIBean.style);
        boolean isVideoValidAndTransformSuccess = videoResourceUIBean.validTransformSuccess;
        if (stateCallback != null) {
            stateCallback.onValidChanged(isVideoValidAndTransformSuccess);
        }
        if (isVideoValidAndTransformSuccess) {
            UMULog.d("isUse");
            // ensureViews has just created the player if it was missing, so it is present here.
            if (!videoPlayer.getActivityStatus()) {
                videoPlayer.setActivityStatus(true);
            }
            UMULog.d("isUse type: " + videoResourceUIBean.elementType);
            // playVideoUrl builds its URL parameters from videoResourceBean, which was stored
            // above.
            playVideoUrl(videoResourceUIBean.videoUrl, videoResourceUIBean.audioUrl, videoResourceUIBean.subtitleUrl, videoResourceUIBean.autoPlay, parentId, parentType);
        } else {
            UMULog.d("onPause");
            pauseVideo();
        }
        if (!videoResourceUIBean.notNeedSetCover) {
            resolveStateText(videoResourceUIBean, videoResourceUIBean.validTransformSuccess, parentId, parentType);
        }
    }

    /**
     * Stores the URLs for the full-window launcher and starts the inline player from the beginning
     * with parameters from the stored resource plus parentId; an empty url leaves everything
     * unchanged.
     */
    private void playVideoUrl(String url, String audioUrl, String subtitleUrl, boolean autoPlay, String parentId, String parentType) {
        if (!TextUtils.isEmpty(url)) {
            this.videoUrl = url;
            this.audioUrl = audioUrl;
            if (videoPlayer != null) {
                UMULog.d("this.videoResourceUIBean.elementId: " + videoResourceBean.elementId);
                UMULog.d("this.videoResourceUIBean.elementType: " + videoResourceBean.elementType);
                UMULog.d("this.videoResourceUIBean.resourceId: " + videoResourceBean.resourceId);
                UMULog.d("this.videoResourceUIBean.resourceType: " + videoResourceBean.resourceType);
                UMULog.d("videoUrl: " + url);
                VideoResourceUIBean info = videoResourceBean;
                VideoUrlTransformer.VideoUrlParams videoUrlParams = VideoUrlTransformer.VideoUrlParams.createFull(info.elementId, info.elementType, parentType, info.resourceId, info.resourceType, url);
                videoUrlParams.parentId = parentId;
                videoPlayer.playVideoFromStart(url, audioUrl, subtitleUrl, autoPlay, videoUrlParams);
            }
        }
    }

    /**
     * Converts each entry to its display URL; a null list sends an empty list, and nothing happens
     * without an action view.
     */
    public void setImgArr(List<TinyCourseImageUrl> tinyCourseImageUrls) {
        if (actionView != null) {
            ArrayList<String> imgUrlArr = new ArrayList<>();
            if (tinyCourseImageUrls != null) {
                for (TinyCourseImageUrl imageUrl : tinyCourseImageUrls) {
                    imgUrlArr.add(imageUrl.getDisplayUrl(activity));
                }
            }
            actionView.setImgUrls(imgUrlArr);
        }
    }

    public void setNetAudioUrl(String audioUrl) {
        if (actionView != null) {
            actionView.setNetAudioUrl(audioUrl);
        }
    }

    /**
     * 设置本地音频路径
     *
     * @param path
     */
    public void setLocalAudioUrl(String path) {
        if (actionView != null) {
            actionView.setLocalAudioUrl(path);
        }
    }

    public void setAudioViewState(int pause) {
        if (actionView != null) {
            actionView.setState(pause);
        }
    }

    /**
     * @param duration 秒
     */
    public void setDuration(float duration) {
        // Seconds to milliseconds: 12.5 becomes 12500.
        if (actionView != null) {
            actionView.setDuration(duration * 1000);
        }
    }

    /**
     * Stored for children created later and forwarded now only to the child of the current mode;
     * the other child receives it when it is created.
     */
    public void setOnPlayListener(Playable listener) {
        this.playListener = listener;
        if (fullScreen) {
            if (videoPlayer != null) {
                videoPlayer.setOnPlayListener(listener);
            }
        } else {
            if (actionView != null) {
                actionView.setOnPlayListener(listener);
            }
        }
    }

    /**
     * Same storing and forwarding rule as setOnPlayListener.
     */
    public void setTimeBarListener(TimeListener listener) {
        this.timeBarListener = listener;
        if (fullScreen) {
            if (videoPlayer != null) {
                videoPlayer.setTimeBarListener(listener);
            }
        } else {
            if (actionView != null) {
                actionView.setTimeBarListener(listener);
            }
        }
    }

    /**
     * Only stored; it reaches the action view when setFullScreenMode(false) creates it, so it must
     * be set before that call.
     */
    public void setOnDurationChangeListener(ProgressCallback listener) {
        this.durationListener = listener;
    }

    public void setSubtitleVisibility(boolean visibility) {
        if (videoPlayer != null) {
            videoPlayer.setSubtitleVisibility(visibility);
        }
    }

    /**
     * In slideshow mode the live resource becomes a duration, an audio URL and a single cover
     * image; in video mode it becomes a kind 21 resource, playable only when the live session has
     * finished and transcoding succeeded.
     */
    public void setLiveNewResourceInfo(ResourceInfoBean resourceInfoBean) {
        if (resourceInfoBean == null) {
            return;
        }
        if (!fullScreen) {
            // video_duration is passed as seconds here and stringified as videoDuration in the
            // video branch.
            setDuration(resourceInfoBean.video_duration);
            setNetAudioUrl(resourceInfoBean.transcoding_url);
            ArrayList<TinyCourseImageUrl> list = new ArrayList<>();
            TinyCourseImageUrl postImage = new TinyCourseImageUrl();
            postImage.imageUrl = resourceInfoBean.coverUrl;
            list.add(postImage);
            setImgArr(list);
        } else {
            VideoResourceUIBean videoResourceUIBean = new VideoResourceUIBean();
            videoResourceUIBean.resourceId = resourceInfoBean.resource_id;
            videoResourceUIBean.videoKind = 21;
            videoResourceUIBean.videoUrl = resourceInfoBean.getUrl();
            videoResourceUIBean.videoDuration = String.valueOf(resourceInfoBean.video_duration);
            videoResourceUIBean.videoCoverUrl = resourceInfoBean.coverUrl;
            videoResourceUIBean.validTransformSuccess = resourceInfoBean.isLiveFinished() && resourceInfoBean.isTranscodeSuccess();
            videoResourceUIBean.transcodingStatus = resourceInfoBean.transcoding_status;
            videoResourceUIBean.liveStatus = resourceInfoBean.live_status;
            videoResourceUIBean.elementId = resourceInfoBean.elementId;
            videoResourceUIBean.resourceType = resourceInfoBean.resource_type;
            videoResourceUIBean.elementType = "4";
            videoResourceUIBean.type2 = String.valueOf(18);
            UMULog.d("setLiveNewResourceInfo");
            setVideoResourceData(videoResourceUIBean);
        }
    }

    /**
     * Local file path as kind 14, always treated as playable; with no cover URL, setCoverAndState
     * uses the path itself as the cover.
     */
    public void setLocalVideoInfo(String path) {
        VideoResourceUIBean videoResourceUIBean = new VideoResourceUIBean();
        videoResourceUIBean.videoKind = 14;
        videoResourceUIBean.videoUrl = path;
        videoResourceUIBean.validTransformSuccess = true;
        UMULog.d("setLocalVideoInfo localPath" + path);
        setVideoResourceData(videoResourceUIBean);
    }

    /**
     * Network recording as kind 11 with its transcoded URL; validity comes only from the
     * transformation result, and no element id is set.
     */
    public void setNetVideoInfo(ResourceVideoBean videoRecordBean) {
        VideoResourceUIBean videoResourceUIBean = new VideoResourceUIBean();
        videoResourceUIBean.resourceId = videoRecordBean.id;
        videoResourceUIBean.videoKind = 11;
        videoResourceUIBean.videoUrl = videoRecordBean.transcoding_url;
        videoResourceUIBean.videoDuration = videoRecordBean.getDuration();
        videoResourceUIBean.videoCoverUrl = videoRecordBean.getThumbFirst();
        videoResourceUIBean.resourceType = videoRecordBean.resource_type;
        videoResourceUIBean.type2 = String.valueOf(11);
        videoResourceUIBean.validTransformSuccess = videoRecordBean.isTransformSuccess();
        UMULog.d("setNetVideoInfo");
        setVideoResourceData(videoResourceUIBean);
    }

    /**
     * Takes effect only for a player created after this call.
     */
    public void setFullVisibilityState(boolean visibility) {
        this.fullVisibility = visibility;
    }

    public void setSpeedVisibilityState(boolean visibility) {
        this.speedVisibility = visibility;
    }

    public void setActions(List<TinyRecordAction> actionList) {
        if (actionView != null) {
            actionView.setActions(actionList);
        }
    }

    public void setCallback(VideoStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void setOnRefreshListener(ResourceCallback listener) {
        this.refreshListener = listener;
    }

    public void setBottomBarBackgroundColor(int tag) {
        if (actionView != null) {
            actionView.setBottomBarBackgroundColor(tag);
        }
    }

    public void hideImageActions() {
        if (actionView != null) {
            actionView.stopPlayback();
        }
    }

    /**
     * Reads from the child of the current mode; returns 0 when that child does not exist, even if
     * the other one does.
     */
    public long getCurrentPosition() {
        if (fullScreen) {
            if (videoPlayer != null) {
                return videoPlayer.getCurrentPosition();
            }
        } else {
            if (actionView != null) {
                return actionView.getCurrentPosition();
            }
        }
        return 0L;
    }

    /**
     * Same mode rule and 0 fallback as getCurrentPosition.
     */
    public long getDuration() {
        if (fullScreen) {
            if (videoPlayer != null) {
                return videoPlayer.getDuration();
            }
        } else {
            if (actionView != null) {
                return actionView.getDuration();
            }
        }
        return 0L;
    }

    public VideoResourceUIBean getVideoResourceUIBean() {
        return videoResourceBean;
    }

    public void setPlaying(boolean isPlaying) {
        if (videoPlayer != null) {
            videoPlayer.setBackgroundHidden(isPlaying);
        }
    }

    /**
     * Maps the float to a PlayerSpeed value before applying it; synchronized on this view, like
     * setFullScreenMode.
     */
    public synchronized void setExoSpeed(float speed) {
        if (videoPlayer != null) {
            videoPlayer.setExoSpeed(PlayerSpeed.speedValueOf(speed));
        }
    }

    /**
     * Adds the overlay last so it covers the other container views, replacing any earlier overlay;
     * nothing happens without a container or view.
     */
    public void setExtraStatusView(View extraView) {
        if (container != null && extraView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (extraStatusView == null) {
                container.addView(extraView, params);
            } else {
                container.removeView(extraStatusView);
                container.addView(extraView, params);
            }
            this.extraStatusView = extraView;
        }
    }

    @Override
    public void onClick(View v) {
        // Play taps are ignored while a play listener reports that playback is not paused.
        if (v == playButton) {
            if (playListener != null && !playListener.isPaused()) {
                return;
            }
            if (validFlag == null) {
                //未setVideoResourceData
                return;
            }
            if (!validFlag) {
                ToastUtil.showText(LanguageResources.getString(R.string.video_state_delete));
            } else {
                if (coverView != null) {
                    coverView.setVisibility(GONE);
                }
                if (playButton != null) {
                    durationView.setTag("0");
                    playButton.setVisibility(GONE);
                }

                if (durationView != null) {
                    durationView.setVisibility(GONE);
                }

                if (statusBar != null) {
                    statusBar.setVisibility(GONE);
                }
                if (videoPlayer != null) {
                    videoPlayer.setVisibility(VISIBLE);
                    videoPlayer.startPlaybackWithDataWarning();
                }
            }
        } else if (v.getId() == R.id.video_status_refresh) {
            //刷新资源
            if (videoResourceBean!=null && !TextUtils.isEmpty(videoResourceBean.resourceId)) {
                ApiResourceGet request = new ApiResourceGet();
                request.resource_id = videoResourceBean.resourceId;
                // The request's resource type follows the kind: 21 sends 3, 22 sends 16, every
                // other kind sends 1.
                int kind = videoResourceBean.videoKind;
                if (kind == 21) {
                    request.resource_type = String.valueOf(3);
                } else if (kind == 22) {
                    request.resource_type = String.valueOf(16);
                } else {
                    request.resource_type = String.valueOf(1);
                }
                // Progress is shown on start and hidden on end; a failure leaves the resource and
                // views unchanged.
                ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                    @Override
                    public void end() {
                        CourseNavigator.hideProgress(activity);
                    }

                    @Override
                    public void failure(String errorMsg, String apiName, String rawData) {

                    }

                    @Override
                    protected void start() {
                        CourseNavigator.showActivityProgressBar(activity);
                    }

                    @Override
                    public void success(String apiName, String rawData, ApiObj object) {
                        // Kind 22 hands the loaded request to refreshListener and returns without
                        // updating the bean.
                        if (videoResourceBean.videoKind == 22) {
                            if (refreshListener != null) {
                                refreshListener.onResourceLoaded(request);
                            }
                            return;
                        }
                        if (videoResourceBean.videoKind == 21) {
                            // Live resources are playable once finished and transcoded, others
                            // once valid and transcoded; the bean is then updated in place and
                            // reapplied with the stored parent context, rerunning playback and
                            // cover selection.
                            videoResourceBean.validTransformSuccess = request.resourceInfo.isLiveFinished() && request.resourceInfo.isTranscodeSuccess();
                        } else {
                            videoResourceBean.validTransformSuccess = request.resourceInfo.isValid() && request.resourceInfo.isTranscodeSuccess();
                        }
                        videoResourceBean.transcodingStatus = request.resourceInfo.transcoding_status;
                        videoResourceBean.videoUrl = request.resourceInfo.transcoding_url;
                        videoResourceBean.videoDuration = String.valueOf(request.resourceInfo.video_duration);
                        videoResourceBean.videoCoverUrl = request.resourceInfo.coverUrl;
                        videoResourceBean.liveStatus = request.resourceInfo.live_status;
                        videoResourceBean.isLiveOpened = request.resourceInfo.isLiveOpened();
                        videoResourceBean.isValid = request.resourceInfo.isValid();
                        applyResourceData(videoResourceBean, TinyPlayerView.this.parentId, TinyPlayerView.this.parentType);
                    }
                });
            }
        }
    }
}
