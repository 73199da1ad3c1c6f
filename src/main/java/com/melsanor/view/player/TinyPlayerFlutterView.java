/*
 * Hosts a tiny-course player in a vertical LinearLayout, either as a native TinyPlayerView or as a
 * FlutterTinyPlayerServiceImpl fragment placed in a FrameLayout over a loading bar.
 * switchPlayer(false) must run first to build rootFrame and the loading bar. applyParamsDelayed
 * then posts applyParams, which either reveals an already loaded player whose parameters are
 * unchanged, or stores the new ones and has createFlutterPlayer rebuild the fragment in a fresh
 * container. Playback calls go to whichever player exists, and touch handling near the bottom
 * control bar decides when the parent may scroll.
 */
package com.melsanor.view.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.melsanor.activity.common.photo.browse.PhotoBrowseActivity;
import com.melsanor.activity.session.tiny.edit.create.SessionCreateAudioActivity;
import com.melsanor.business.common.flutter.bean.callback.TinyPlayerCallback;
import com.melsanor.business.common.flutter.bean.tiny.TinyBgmBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyCourseImageUrlBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.support.ui.XProgressBar;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import app.image3.ImageUrlHelper;

import playback2.Playable;

import playback2.TimeListener;

import app.density.DensityUtil;
import app.density.ScreenUtil;

/**
 * Also serves as the TinyPlayerCallback of each fragment it creates, through setCallback(this), so
 * URL and navigation requests from the Flutter side are answered here.
 */
public class TinyPlayerFlutterView extends LinearLayout implements TinyPlayerCallback {

    /**
     * Created lazily by switchPlayer(true); while it is non-null, isPlaying reports its state
     * instead of the fragment's.
     */
    private TinyPlayerView nativePlayerView;

    /**
     * Replaced on each rebuild and set to null by destroyFlutterPlayer, so every use checks it for
     * null.
     */
    private FlutterTinyPlayerServiceImpl flutterPlayerService;
    /**
     * Both listeners are kept here so that a fragment created later still receives them in
     * createFlutterPlayer.
     */
    private TimeListener timeBarListener;
    private Playable playListener;
    /**
     * A new id is generated on each rebuild, so the posted replace always targets the container
     * created alongside it.
     */
    private int containerId;
    private FrameLayout flutterContainer;
    private Activity activity;
    private boolean showControls;
    private boolean loopPlay;
    private List<TinyCourseImageUrl> imageUrls;
    private List<TinyRecordAction> recordActions;
    private String courseId;
    private String unitId;
    private String lessonId;
    private int startIndex;
    private String title;
    private String subtitle;
    private XProgressBar loadingProgress;
    private FrameLayout rootFrame;
    /**
     * Set only after the posted fragment commit succeeds, and cleared by destroyFlutterPlayer;
     * applyParams skips a rebuild only while it is true.
     */
    private boolean flutterLoaded;
    /**
     * Becomes true on the first applyParams; until then createFlutterPlayer returns at once, so
     * reload only shows the loading bar.
     */
    private boolean hasPendingParams;

    public TinyPlayerFlutterView(Context context) {
        super(context);
        initView(context);
    }

    public TinyPlayerFlutterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TinyPlayerFlutterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int touchSlop;//最小移动距离才算是滑动
    private float touchDownX, touchDownY;//手指按下的位置
    /**
     * handleSize and controlBarHeight are pixel sizes taken from 32dp and 48dp in initView, and
     * they bound the bottom touch zone.
     */
    private int handleSize;
    private boolean isTouchingBottom;//手指是否按在底部
    private int controlBarHeight;
    private void initView(Context context) {
        // Fragment work later casts this activity to BaseActivity, so the host context must
        // resolve to one.
        activity = ThemeUtil.getActivity(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handleSize = DensityUtil.dp2px(context, 32);
        controlBarHeight = DensityUtil.dp2px(context, 48);
        this.setOrientation(VERTICAL);
    }

    /**
     * Returns 0 when no fragment exists, which is indistinguishable from the first image.
     */
    public int getImageIndex(){
        if (flutterPlayerService != null){
            return flutterPlayerService.getSelectedIndex();
        }
        return 0;
    }

    /**
     * Tears down any previous container and fragment, builds a new container, converts the stored
     * models into Flutter beans and creates the fragment. rootFrame must already exist, so
     * switchPlayer(false) has to run before the first applyParams.
     */
    private void createFlutterPlayer() {
        if (!hasPendingParams){
            return;
        }
        // The first block clears the old service; the second removes its fragment and then
        // sets flutterPlayerService to null.
        if (flutterContainer != null) {
            if (flutterPlayerService != null){
                flutterPlayerService.clear();
            }
            if (flutterPlayerService != null){
                FragmentManager fragmentManager = ((BaseActivity)activity).getSupportFragmentManager();
                fragmentManager.beginTransaction().remove(flutterPlayerService).commitAllowingStateLoss();
                flutterPlayerService = null;
            }

            rootFrame.removeView(flutterContainer);
            flutterContainer = null;
        }
        // The new container is added to rootFrame after the loading bar, so it draws above it.
        flutterContainer = new FrameLayout(activity);
        containerId = TeacherConfig.generateViewId();
        flutterContainer.setId(containerId);
        rootFrame.addView(flutterContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Null model lists become empty bean lists rather than being passed on as null.
        List<TinyCourseImageUrlBean> imageUrlSet = new ArrayList<>();
        List<TinyRecordActionBean> recordActionSet = new ArrayList<>();
        if (imageUrls != null){
            for (TinyCourseImageUrl i : imageUrls) {
                TinyCourseImageUrlBean deviceImageUrl = new TinyCourseImageUrlBean();
                deviceImageUrl.imageUrl = i.imageUrl;
                deviceImageUrl.thumbnail = i.thumbnail;
                deviceImageUrl.localImgUrl = i.getLocalFlutterPath(activity);
                imageUrlSet.add(deviceImageUrl);
            }
        }

        if (recordActions != null){
            for (TinyRecordAction a : recordActions) {
                // Null record entries are dropped, so the bean list can be shorter than
                // recordActions.
                if (a == null) continue;
                TinyRecordActionBean tinyRecordActionBean = new TinyRecordActionBean();
                tinyRecordActionBean.id = a.id;
                tinyRecordActionBean.a = a.a;
                tinyRecordActionBean.t = a.t;
                tinyRecordActionBean.idx = a.idx;
                recordActionSet.add(tinyRecordActionBean);
            }
        }
        flutterPlayerService = FlutterTinyPlayerServiceImpl
                .newInstance(activity, showControls, loopPlay, imageUrlSet, recordActionSet, courseId, unitId, lessonId, title, subtitle, startIndex);
        flutterPlayerService.setCallback(this);
        // Listeners that were registered before this fragment existed are handed over here.
        if (timeBarListener != null){
            flutterPlayerService.setAudioCallback(timeBarListener);
        }
        if (playListener != null){
            flutterPlayerService.setVideoCallback(playListener);
        }

        // The transaction is deferred to a later main-thread pass, after the container has been
        // added. If it throws, the trace is printed and flutterLoaded stays false, so the next
        // applyParams rebuilds even with equal parameters.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    FragmentManager fragmentManager = ((BaseActivity)activity).getSupportFragmentManager();
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, instead of throwing.
                    fragmentManager.beginTransaction().replace(containerId, flutterPlayerService).commitAllowingStateLoss();
                    showFlutterView();
                    flutterLoaded = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Every field is compared with null-safe equals, and the lists element by element through
     * List.equals. For example, a second call with equal values after a load only calls
     * showFlutterView. Changing just startIndex from 0 to 2, or calling before flutterLoaded is
     * set, stores every value and rebuilds the fragment.
     */
    private void applyParams(boolean showControls, boolean loopPlay,
                             List<TinyCourseImageUrl> imageUrls, List<TinyRecordAction> recordActions,
                             String courseId, String unitId, String lessonId, String title, String subtitle,
                             int startIndex){
        if (flutterLoaded &&
                this.showControls == showControls &&
                this.loopPlay == loopPlay &&
                (((this.imageUrls == null && imageUrls == null) || (this.imageUrls != null && this.imageUrls.equals(imageUrls))) &&
                ((this.recordActions == null &&  recordActions ==  null) || (this.recordActions != null && this.recordActions.equals(recordActions))) &&
                ((this.courseId == null && courseId == null) || (this.courseId != null && this.courseId.equals(courseId))) &&
                ((this.unitId == null && unitId == null) || (this.unitId != null && this.unitId.equals(unitId))) &&
                ((this.lessonId == null && lessonId == null) || (this.lessonId != null && this.lessonId.equals(lessonId))) &&
                ((this.title == null && title == null) || (this.title != null && this.title.equals(title))) &&
                ((this.subtitle == null && subtitle == null) || (this.subtitle != null && this.subtitle.equals(subtitle))) &&
                this.startIndex == startIndex)) {
            this.showFlutterView();
            return;
        }
        this.showControls = showControls;
        this.loopPlay = loopPlay;
        this.imageUrls = imageUrls;
        this.recordActions = recordActions;
        this.courseId = courseId;
        this.unitId = unitId;
        this.lessonId = lessonId;
        this.startIndex = startIndex;
        this.title = title;
        this.subtitle = subtitle;
        hasPendingParams = true;
        createFlutterPlayer();
    }

    //子视图中请求父视图不要拦截touch事件
    private void setParentScrollable(boolean scrollable) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(!scrollable);
    }

    /**
     * Reverses showLoading: the Flutter container is shown and the loading bar is removed from the
     * layout.
     */
    private void showFlutterView(){
        if (flutterContainer != null) {
            flutterContainer.setVisibility(View.VISIBLE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public String getRealNetUrl(String string, int widthPx) {
        // Delegates to ImageUrlHelper.appendWidth with the requested width in pixels.
        return ImageUrlHelper.appendWidth(string, widthPx);
    }

    @Override
    public void goPhotoBrowseActivity(Context context, ArrayList<String> urls, int index) {
        // The track group id is passed only when the host activity is a BaseActivity; otherwise it
        // is null.
        ActivityNavigator.openPhotoBrowse(context,
                urls, index, activity instanceof BaseActivity ? ((BaseActivity)activity).getTrackGroupId() : null);
    }

    @Override
    public void goSessionCreateAudioPhotoEditActivity(Activity activity) {
        // cloneId stays null unless the given activity is a SessionCreateAudioActivity, whose
        // intent bundle supplies parentId.
        String cloneId = null;
        if (activity instanceof SessionCreateAudioActivity) {
            cloneId = ((SessionCreateAudioActivity)activity).getIntentBundle().parentId;
        }
        ActivityNavigator.openAudioPhotoState(
                activity, cloneId, 100);
    }

    /**
     * The fragment is removed and flutterLoaded is reset, but flutterContainer is kept as it is.
     */
    public void destroyFlutterPlayer(){
        // Because flutterLoaded is cleared, the next applyParams rebuilds. createFlutterPlayer
        // then removes the kept container, since the service is already null.
        if (flutterPlayerService != null){
            FragmentManager fragmentManager = ((BaseActivity)activity).getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(flutterPlayerService).commitAllowingStateLoss();
            flutterPlayerService = null;
        }
        flutterLoaded = false;
    }

    /**
     * The native player takes precedence; the fragment is asked only when no native player exists.
     */
    public boolean isPlaying() {
        if (nativePlayerView != null){
            return nativePlayerView.isPlaybackActive();
        }
        if (flutterPlayerService != null){
            return flutterPlayerService.isTinyPlayerEnabled();
        }
        return false;
    }

    public void resume () {
        this.resumeDelayed(true);
    }

    public void resumeDelayed (boolean pause) {
        // Runs 100 ms later on the main thread through the view's handler.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is done while the photo browser opened from goPhotoBrowseActivity is on
                // top.
                if (XApplication.getInstance().getTopActivity() instanceof PhotoBrowseActivity) {
                    return;
                }
                if (flutterPlayerService != null) {
                    flutterPlayerService.pausePlayback();
                }
                if (pause) {
                    if (nativePlayerView != null && nativePlayerView.isPlaybackActive()) {
                        nativePlayerView.stopPlayback();
                    }
                    if (nativePlayerView != null) nativePlayerView.pauseVideo();
                }
            }
        }, 100);
    }

    public void pause() {
        if (nativePlayerView!= null && nativePlayerView.isPlaybackActive()) {
            nativePlayerView.stopPlayback();
        }
        if(flutterPlayerService != null) {
            flutterPlayerService.pausePlayback();
        }
    }

    /**
     * Only adjusts whether the parent may intercept; the interception result itself is left to the
     * LinearLayout default.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();

        switch (eventAction) {
            // 当手指触摸按下时
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // The bottom zone starts half a handle above the control bar's top edge, rounded.
                // For example, with a 600px height, a 144px bar and a 96px handle: 600 - (144 +
                // 48) = 408.
                isTouchingBottom = touchDownY >= (getHeight() - (controlBarHeight + (int) (handleSize / 2f + 0.5)));
                // Blocking the parent right at the down event keeps a gesture in the bottom zone
                // from being taken over before it is classified.
                if (isTouchingBottom) setParentScrollable(false);
                break;
            // 当手指移动时
            case MotionEvent.ACTION_MOVE:
                // Only gestures that began in the bottom zone are classified, and only once.
                if (isTouchingBottom) {
                    float offsetX = touchDownX - event.getX(), offsetY = touchDownY - event.getY();
                    // Movement shorter than touchSlop keeps the parent blocked; a longer move ends
                    // the classification by clearing isTouchingBottom.
                    if (!(Math.sqrt(offsetX * offsetX + offsetY * offsetY) < touchSlop)) {
                        isTouchingBottom = false;
                        // The parent is only released for down points at or above the band of bar
                        // height minus half a handle, and only when offsetX < offsetY, that is,
                        // when the finger's upward travel exceeds its leftward travel.
                        if (!(touchDownY > (getHeight() - (controlBarHeight - (int) (handleSize / 2f + 0.5)))) && offsetX < offsetY) {
                            setParentScrollable(true);
                        }
                    }
                }
                break;
            // 当手指松开或取消时
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up always give interception back to the parent, whatever zone the
                // gesture began in.
                setParentScrollable(true);
                break;
            case MotionEvent.ACTION_UP:
                setParentScrollable(true);
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Rebuilds from the stored parameters; if applyParams never ran, the loading bar stays up with
     * nothing behind it.
     */
    public void reload() {
        showLoading();
        createFlutterPlayer();
    }

    public void stop() {
        if (nativePlayerView != null) nativePlayerView.startPlayback();
        if(flutterPlayerService != null) flutterPlayerService.resumePlayback();
    }

    public void setTitle(String title) {
        if(flutterPlayerService != null) flutterPlayerService.sendImagePath(title);
    }

    /**
     * Returns nativePlayerView, which is null if the native branch was never taken. In the Flutter
     * branch the root frame and loading bar are built only once, while showLoading runs on every
     * call.
     */
    public TinyPlayerView switchPlayer(boolean old, boolean hideRightBottom) {
        if(old) {
            //老的原生playView
            if (nativePlayerView == null) {
                nativePlayerView = new TinyPlayerView(activity);
                addView(nativePlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            nativePlayerView.setFullScreenMode(old, hideRightBottom);
        } else {
            //新的Flutter playView
            if(rootFrame == null) {
                // On a long screen, the screen height is used as the width base.
                boolean longScreen = ScreenUtil.isLongScreen(activity);
                int screenWidth = longScreen ? ScreenUtil.getScreenHeight(activity) : ScreenUtil.getScreenWidth(activity);
                // The height is a 4:3 area plus a 48dp bar. For example, a 1080px width with 48dp
                // at 144px gives 810 + 144 = 954px.
                int height  = screenWidth * 3 / 4 + DensityUtil.dp2px(activity, 48);
                // getLayoutParams must not be null here, so the view needs layout params before
                // this call.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = height;
                setLayoutParams(params);

                rootFrame = new FrameLayout(activity);
                addView(rootFrame, new LayoutParams(LayoutParams.MATCH_PARENT, height));
                loadingProgress = new XProgressBar(getContext());
                rootFrame.addView(loadingProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            showLoading();
        }

        return nativePlayerView;
    }

    /**
     * Stored for future fragments and applied at once to the current fragment, if there is one.
     */
    public void setOnPlayListener(Playable listener) {
        this.playListener = listener;
        if(flutterPlayerService != null) {
            flutterPlayerService.setVideoCallback(listener);
        }
    }

    public void setTimeBarListener(TimeListener listener) {
        this.timeBarListener = listener;
        if(flutterPlayerService != null) {
            flutterPlayerService.setAudioCallback(listener);
        }
    }

    public void applyParamsDelayed(int delayMs, boolean showControls, boolean loopPlay,
                                   List<TinyCourseImageUrl> imageUrls, List<TinyRecordAction> recordActions,
                                   String courseId, String unitId, String lessonId, String title, String subtitle,
                                   int startIndex){
        // Runs after delayMs on the main thread. The values are captured now but compared with the
        // stored ones only when it runs.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(activity.isFinishing()){
                    return;//Activity 正在结束时不创建 Flutter 视图
                }
                applyParams(showControls, loopPlay, imageUrls, recordActions, courseId, unitId, lessonId, title, subtitle, startIndex);
            }
        }, delayMs);
    }

    public void showLoading(){
        if (flutterContainer != null) {
            // INVISIBLE keeps the container's size while the loading bar shows.
            flutterContainer.setVisibility(View.INVISIBLE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        // Only the Flutter fragment is stopped; the native player is left as it is.
        if (flutterPlayerService != null) flutterPlayerService.stopPlayback();
    }

    @Override
    public void saveMicroCourse(TinyBgmBean tinyBgmBean) {

    }
}
