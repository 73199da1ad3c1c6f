/*
 * A RelativeLayout that shows a question's media as an image, an audio player or a video player,
 * chosen by mediaType 1, 2 or 3. bindMedia stores the media and source values. updateMediaViews
 * then creates the matching child on first need and hides the others, and refreshMediaState loads
 * the content: the image through QuestionViewBuilder, the audio after its duration is measured,
 * and the video only when mediaStatus marks it usable. bindExtendBean turns an ExtendBean into a
 * CacheMediaObj, and first asks the media list API when only a media id is known; the refresh
 * button on the video's waiting bar repeats that query. Results go out through the Boolean
 * callback and through StatusCallback.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callbacks.ValueCallback2;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.resource.LanguageResources;
import com.library.util.NumberUtil;
import com.melsanor.bean.resource.MediaResourceBean;
import com.melsanor.componentservice.R;
import com.melsanor.http.api.body.resource.ApiMediaListGet;
import com.melsanor.model.CacheMediaObj;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.NormalAudio;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.player.audio.AudioPlayManager;
import com.melsanor.view.player.audio.QuestionAudioPlayView;

import java.util.ArrayList;

import question.QuestionViewBuilder;

/**
 * 媒体控件：图片、视频、音频
 */
public class QuestionMediaWidget extends RelativeLayout implements MediaPlayStateListener, View.OnClickListener {

    /**
     * onLoadStart and onLoadEnd fire only for queries started with showProgress true, that is from
     * the refresh button. onVideoUseChanged fires on every video refresh.
     */
    public interface StatusCallback {
        void onVideoUseChanged(boolean isOk);

        void onLoadEnd();

        void onLoadStart();
    }

    protected Context context;
    private String sourceId;
    private String sourceType;
    /**
     * Gets true when content was handed to a child view, and false when the needed child is
     * missing. It is also passed to the video view and to the image loader.
     */
    private ValueCallback2<Boolean> callback;
    /**
     * The media currently bound. Every bindMedia with non-null media replaces it, and all refresh
     * steps read it.
     */
    protected CacheMediaObj mediaObj;
    /**
     * Set by bindExtendBean. The API callbacks update it in place, and bindExtendMedia reads its
     * media_type.
     */
    private ExtendBean extendBean;

    private QuestionVideoPlayView videoPlayView;
    private QuestionAudioPlayView audioPlayView;
    private ImageView imageView;
    /**
     * The waiting bar for videos that are not yet usable. It is created in the same block as
     * videoPlayView, so it is non-null whenever videoPlayView is; that is why the image and audio
     * cases hide it without a null check.
     */
    private RelativeLayout videoControlsLayout;

    private StatusCallback statusCallback;

    public QuestionMediaWidget(Context context) {
        super(context);
        initContext(context);
    }

    public QuestionMediaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public QuestionMediaWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * Each child is created once and then kept, so later calls only toggle visibility; switching
     * from video to image leaves the video player alive but GONE. An unknown mediaType changes no
     * child but still makes the widget visible.
     */
    private void updateMediaViews() {

        setVisibility(VISIBLE);
        switch (mediaObj.mediaType) {
            case 1: // 图片
                if (imageView == null) {
                    imageView = createImageView();
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads mediaObj at click time, so the click follows any later
                            // binding.
                            CourseNavigator.goUploadUrl(context, mediaObj.mediaUrl);
                        }
                    });
                    addView(imageView);
                }
                imageView.setVisibility(VISIBLE);
                if (videoPlayView != null) {
                    videoPlayView.setVisibility(GONE);
                    videoControlsLayout.setVisibility(GONE);
                }
                if (audioPlayView != null) {
                    audioPlayView.setVisibility(GONE);
                }
                break;
            case 2: // 音频
                if (audioPlayView == null) {
                    audioPlayView = createAudioView();
                    // The widget receives the audio child's play state changes, though
                    // onPlayStateChanged ignores them.
                    audioPlayView.setMediaPlayState(this);
                    addView(audioPlayView);
                }
                audioPlayView.setVisibility(VISIBLE);
                if (videoPlayView != null) {
                    videoPlayView.setVisibility(GONE);
                    videoControlsLayout.setVisibility(GONE);
                }
                if (imageView != null) {
                    imageView.setVisibility(GONE);
                }
                break;
            case 3: // 视频
                if (videoPlayView == null) {
                    videoPlayView = createVideoView();
                    // Prepares the player control and the full-screen handler once, right after
                    // the view is created.
                    videoPlayView.initPlayer();
                    videoPlayView.setMediaPlayState(this);

                    addView(videoPlayView);

                    // 控制栏
                    int p16 = DensityUtil.dpToPx(context, 16.0F);
                    int p13 = DensityUtil.dpToPx(context, 13.0F);
                    int p4 = DensityUtil.dpToPx(context, 4.0F);
                    RelativeLayout.LayoutParams om = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Pins the bar to the widget's bottom edge, over the lower part of the video.
                    om.addRule(ALIGN_PARENT_BOTTOM);
                    videoControlsLayout = new RelativeLayout(context);
                    videoControlsLayout.setPaddingRelative(p16, p13, p16, p13);
                    videoControlsLayout.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.transparent_40));
                    videoControlsLayout.setLayoutParams(om);

                    om = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    om.addRule(CENTER_VERTICAL);
                    om.addRule(ALIGN_PARENT_END);
                    TextView refresh = new TextView(context);
                    // 刷新控件
                    int id = com.melsanor.R.id.video_status_refresh;
                    refresh.setId(id);
                    refresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_14));
                    refresh.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.White));
                    refresh.setLayoutParams(om);
                    refresh.setText(LanguageResources.getString(R.string.refresh));
                    refresh.setGravity(Gravity.CENTER_VERTICAL);
                    Drawable drawable = getResources().getDrawable(com.melsanor.R.drawable.ic_refresh_white);
                    // setCompoundDrawablesRelative uses the drawable's own bounds, so the bounds
                    // must be set first or the icon draws with no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    refresh.setCompoundDrawablesRelative(drawable, null, null, null);
                    refresh.setCompoundDrawablePadding(p4);
                    refresh.setOnClickListener(this);
                    videoControlsLayout.addView(refresh);

                    // 内容提示：等待文本
                    om = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    om.addRule(CENTER_VERTICAL);
                    // The wait text fills the space on the start side of the refresh button.
                    om.addRule(START_OF, id);
                    TextView waitHint = new TextView(context);
                    waitHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_14));
                    waitHint.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.White));
                    waitHint.setLayoutParams(om);
                    waitHint.setText(LanguageResources.getString(com.melsanor.R.string.video_transform_wait));
                    videoControlsLayout.addView(waitHint);
                    // Added after the video, so it draws on top of it; refreshMediaState later
                    // decides whether it is shown.
                    addView(videoControlsLayout);
                }
                videoPlayView.setVisibility(VISIBLE);
                if (audioPlayView != null) {
                    audioPlayView.setVisibility(GONE);
                }
                if (imageView != null) {
                    imageView.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeats the media query with progress reporting, so the caller can show loading.
        if (id == com.melsanor.R.id.video_status_refresh) {
            fetchMediaResource(true);
        }
    }

    /**
     * Queries the media list API for extendBean.media_id alone and binds whatever the answer
     * allows. showProgress only decides whether statusCallback hears start and end. The method
     * does nothing when no bean is bound.
     */
    private void fetchMediaResource(boolean showProgress) {
        if (extendBean != null) {
            ApiMediaListGet apiObj = new ApiMediaListGet();
            apiObj.mediaIdList = new ArrayList<>();
            apiObj.mediaIdList.add(extendBean.media_id);
            ApiAgent.request(apiObj.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                    if (showProgress && statusCallback != null) {
                        statusCallback.onLoadStart();
                    }
                }

                @Override
                public void end() {
                    if (showProgress && statusCallback != null) {
                        statusCallback.onLoadEnd();
                    }
                }

                @Override
                public void failure(String code, String message, String body) {
                    // On failure, the bean's current URL is bound as unusable, so a video shows
                    // the waiting bar with refresh.
                    bindExtendMedia(extendBean.getMediaUrl(), false);
                }

                @Override
                public void success(String code, String message, ApiObj obj) {
                    // A missing or empty result list binds nothing and leaves the display as it
                    // was.
                    if (apiObj.mediaResourceBeans != null && !apiObj.mediaResourceBeans.isEmpty()) {
                        extendBean.mediaResourceBean = apiObj.mediaResourceBeans.get(0);
                        // Once the resource is in use, its transcoded URL becomes the bean's only
                        // media_url, media_id is cleared, and that URL is bound as usable.
                        if (extendBean.mediaResourceBean.isInUseStatus()) {
                            String videoUrl = extendBean.mediaResourceBean.transcodingUrl;
                            extendBean.media_url = new ArrayList<>();
                            extendBean.media_url.add(videoUrl);
                            extendBean.media_id = null;
                            bindExtendMedia(videoUrl, true);
                        } else {
                            // The resource is not in use yet, so the current URL is bound in the
                            // waiting state.
                            bindExtendMedia(extendBean.getMediaUrl(), false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    /**
     * Screen width minus this widget's start and end margins. The casts require MarginLayoutParams
     * to be set on the widget and an Activity context, so the video view can be created only after
     * layout params exist.
     */
    private int getRootViewWidth() {
        MarginLayoutParams om = (MarginLayoutParams) getLayoutParams();
        return ScreenUtil.getScreenWidth((Activity) context) - om.getMarginStart() - om.getMarginEnd();
    }

    private void initContext(Context context) {
        this.context = context;
    }

    public CacheMediaObj getMediaObj() {
        return mediaObj;
    }

    protected QuestionAudioPlayView createAudioView() {
        QuestionAudioPlayView audioPlayView = new QuestionAudioPlayView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        audioPlayView.setLayoutParams(lp);
        return audioPlayView;
    }

    protected ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    protected QuestionVideoPlayView createVideoView() {
        QuestionVideoPlayView videoPlayView = new QuestionVideoPlayView(context);
        videoPlayView.setBackgroundColor(getResources().getColor(com.melsanor.support.ui.R.color.black));
        // The height is 9/16 of the usable width with integer division; for example, 360 px wide
        // gives 360 * 9 / 16 = 202 px.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getRootViewWidth() * 9 / 16);
        videoPlayView.setLayoutParams(lp);
        return videoPlayView;
    }

    /**
     * True only when media is bound and its mediaStatus is set; bindExtendMedia sets that flag
     * from the resource's in-use state.
     */
    public boolean isMediaReady() {
        return mediaObj != null && mediaObj.mediaStatus;
    }

    /**
     * Relies on updateMediaViews having run first, because each case reads the child views it may
     * create.
     */
    private void refreshMediaState() {
        switch (mediaObj.mediaType) {
            case 1: // 图片
                loadImage();
                break;
            case 2: // 音频
                // Duration is measured once by preparing a MediaPlayer and cached in
                // audioDuration; a null player stores 0. Later refreshes of the same object bind
                // straight away.
                if (mediaObj.audioDuration == null) {
                    ActivityUtil.prepareMediaPlayer(mediaObj.mediaUrl, new ValueCallback2<MediaPlayer>() {
                        @Override
                        public void callback(MediaPlayer mediaPlayer) {
                            long duration = 0;
                            if (mediaPlayer != null) {
                                duration = mediaPlayer.getDuration();
                            }
                            mediaObj.audioDuration = duration;
                            bindAudio(mediaObj);
                            if (callback != null) {
                                callback.callback(true);
                            }
                        }
                    });
                } else {
                    bindAudio(mediaObj);
                    if (callback != null) {
                        callback.callback(true);
                    }
                }
                break;
            case 3: // 视频
                // Stops any audio or video that is playing before the video is rebound or
                // disabled.
                pauseVideoPlayer();

                boolean videoUse = isMediaReady();
                // An unusable video is not bound and the callback is not called; instead, the
                // waiting bar shows and the video view switches to its unavailable look.
                if (videoUse) {
                    bindVideo();
                }
                if (videoControlsLayout != null) {
                    videoControlsLayout.setVisibility(videoUse ? GONE : VISIBLE);
                }
                if (videoPlayView != null) {
                    videoPlayView.setVideoUseState(videoUse);
                }
                if (statusCallback != null) {
                    statusCallback.onVideoUseChanged(videoUse);
                }
                break;
            default:
                break;
        }
    }

    protected void bindAudio(NormalAudio mediaObj) {
        if (audioPlayView != null) {
            audioPlayView.setData(mediaObj);
        }
    }

    /**
     * Without an image view the callback gets false at once; otherwise, reporting is left to the
     * image loader.
     */
    protected void loadImage() {
        if (imageView != null) {
            QuestionViewBuilder.showImageWithCallback(ActivityUtil.getActivity(context),
                    imageView, mediaObj.mediaUrl, callback);
        } else {
            if (callback != null) {
                callback.callback(false);
            }
        }
    }

    /**
     * Three cases. A bean that already holds its resource is bound directly, usable by the
     * resource's in-use status. A bean with only a media id is first queried without progress. Any
     * other bean is bound as usable at once. A null bean is ignored.
     */
    public void bindExtendBean(ExtendBean bean) {
        if (bean != null) {
            this.extendBean = bean;
            MediaResourceBean resource = bean.mediaResourceBean;
            if (resource != null) {
                bindExtendMedia(bean.getMediaUrl(), resource.isInUseStatus());
                return;
            }
            if (!TextUtils.isEmpty(bean.media_id)) {
                fetchMediaResource(false);
                return;
            }
            bindExtendMedia(bean.getMediaUrl(), true);
        }
    }

    /** Binds url as the extend bean's media type; inUse false shows the waiting state. */
    private void bindExtendMedia(String url, boolean inUse) {
        // A new CacheMediaObj is built on every call, with only type, URL and status set here.
        CacheMediaObj mediaObj = new CacheMediaObj();
        // The parsed number picks the child view in updateMediaViews and refreshMediaState.
        mediaObj.mediaType = NumberUtil.parseInt(extendBean.media_type);
        mediaObj.mediaUrl = url;
        mediaObj.mediaStatus = inUse;
        // Reuses the source id and type from the last bindMedia call, since an ExtendBean carries
        // neither.
        bindMedia(mediaObj, sourceId, sourceType);
    }

    protected void bindVideo() {
        if (videoPlayView != null) {
            videoPlayView.setCallback(callback);
            // Passes an empty source tag, and the video view keeps it for playback, cover signing
            // and full screen.
            videoPlayView.bindMedia(mediaObj, sourceId, "", sourceType);
        } else { // 视频播放控件没有，直接回调
            if (callback != null) {
                callback.callback(false);
            }
        }
    }

    /**
     * Pauses the shared audio player and fully resets the video player.
     */
    public void stopAllPlayback() {
        AudioPlayManager.getInstance().pause(true);
        if (videoPlayView != null) {
            videoPlayView.resetPlayer();
        }
    }

    /**
     * Forwards to the video view, which calls the player's onPause.
     */
    public void releaseVideoPlayer() {
        if (videoPlayView != null) {
            videoPlayView.releasePlayer();
        }
    }

    public void setCallback(ValueCallback2<Boolean> callback) {
        this.callback = callback;
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * Pauses only the video; audio keeps playing, unlike pauseVideoPlayer.
     */
    public void stopVideoPlayer() {
        if (videoPlayView != null) {
            videoPlayView.pausePlayer();
        }
    }

    /**
     * Pauses audio and rebinds the current video, which puts the video view back in its cover
     * state; playback itself starts only from the play button.
     */
    public void playMedia() {
        AudioPlayManager.getInstance().pause(true);
        bindVideo();
    }

    /**
     * A null media is ignored and keeps the previous binding; otherwise the views are updated before
     * the state is refreshed, because refreshMediaState needs the child views to exist.
     */
    public void bindMedia(CacheMediaObj media, String sourceId, String sourceType) {
        if (media != null) {
            this.mediaObj = media;
            this.sourceId = sourceId;
            this.sourceType = sourceType;
            updateMediaViews();
            refreshMediaState();
        }
    }

    /**
     * Pauses both the shared audio player and the video player.
     */
    public void pauseVideoPlayer() {
        AudioPlayManager.getInstance().pause(true);
        if (videoPlayView != null) {
            videoPlayView.pausePlayer();
        }
    }
}
