/*
 * Runs a full-screen camera screen that either records one video or takes one photo, as chosen by
 * the "shot" extra that onIntentEvent reads with the other launch extras. onCreate prepares the
 * window and asks for permissions, and only a grant leads to initViews, which builds the layout,
 * starts the preview and wires the click handlers. In video mode, clicking the record frame twice
 * starts and then stops recording; the duration timer and the output path are shared between those
 * steps, and deliverResult hands the path back to the caller. In photo mode, onImageCaptured
 * writes the JPEG through the media store and returns its path. Subclasses only decide whether a
 * captured photo has its width and height swapped, and RecordBuilder picks the subclass and packs
 * the extras.
 */
package com.melsanor.support.camera.record;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.library.util.LanguageUtil;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.ImageUtil2;
import com.melsanor.util.ThemeUtil;
import com.melsanor.util.WindowInsetsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import capture.ImageCaptureListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.BaseFilter;
import basefilter.BeautyFilterModel;
import rx.FilterList;

import app.holder.IndexHolder;

import me.lake.librestreaming.ws.StreamLiveCameraView;

import app.permission.PermissionRequester;
import app.permission.StoragePermissions;

import app.resource.LanguageResources;

import app.screen.ScreenStateMonitor;

import screenorientation.OrientationHelper;

import camerastream.CameraStreamConfig;

import app.dialog3.ClickThrottle;

import app.media4.DateTimeUtil;

import ux.FilterItemWrapper;

/**
 * 录像与拍照页面
 */
public abstract class BaseRecordActivity extends BaseActivity implements ImageCaptureListener {

    /**
     * Shows the time since startTime (for example 65000 ms after 65 seconds) and posts itself
     * again every 1000 ms; the loop ends once stopDurationTimer removes it and nulls timerHandler.
     */
    private final Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            // A null text view ends the loop here, because nothing is posted again.
            if (durationText != null) {
                durationText.setText(DateTimeUtil.formatMinutesSeconds(System.currentTimeMillis() - startTime));
                // re-post
                if (timerHandler != null) {
                    timerHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    protected StreamLiveCameraView previewView;
    protected ViewGroup controlsFrame;
    protected View videoFrame;
    protected ImageView videoIcon;
    protected View facingFrame;
    protected ImageView facingIcon;
    protected View cancelFrame;
    protected View beautyFrame;
    protected ImageView beautyIcon;
    protected TextView durationText;
    /**
     * recording is true only between a start click and the stop click; shot is fixed from the
     * intent for the whole screen.
     */
    private boolean recording, shot;
    private boolean beautyOn;
    private Handler timerHandler;
    private long startTime;
    /**
     * Starts as the intent's path or a newly generated one; stopRecording can replace it with the
     * path that previewView.v() returns.
     */
    private String outputPath;
    private boolean addBeautyFilter;
    /**
     * Comes from the "orientation" extra: 0 follows the device, 1 locks landscape, and any other
     * value locks portrait once recording starts.
     */
    private int orientation;

    /**
     * @return 拍照结果是否需要交换宽高
     */
    protected abstract boolean shouldRotatePreview();

    /**
     * The back key and the cancel frame both go through here, so neither one closes the screen
     * while a video is recording.
     */
    private void exitIfIdle() {
        if (!recording) {
            finish();
        }
    }

    /**
     * A photo needs two permissions (image storage and camera), while a video needs three because
     * audio is added. The views are built only after a grant, and a denial closes the screen.
     */
    private void requestCameraPermissions() {
        final String[] permissions = new String[shot ? 2 : 3];
        permissions[0] = shot ? StoragePermissions.getImagePermission() : StoragePermissions.getVideoPermission();
        permissions[1] = Manifest.permission.CAMERA;
        if (!shot) {
            permissions[2] = Manifest.permission.RECORD_AUDIO;
        }
        PermissionRequester.request(activity, permissions, new PermissionRequester.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    initViews();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * The config asks for facing 0. Beauty is switched on straight away when the "addBeautyFilter"
     * extra is true, which is also its default.
     */
    private void startPreview() {
        CameraStreamConfig config = new CameraStreamConfig();
        config.facing = 0;
        previewView.m(this, config, null, false);
        if (addBeautyFilter) {
            setBeautyEnabled(true);
        }
    }

    /**
     * Does nothing until initViews has found the views. Otherwise it stores the state, makes the
     * beauty frame visible, and either installs a one-item filter list wrapping BeautyFilterModel
     * or clears the filter with null.
     */
    private void setBeautyEnabled(boolean enabled) {
        if (beautyIcon == null || previewView == null) {
            return;
        }
        beautyOn = enabled;
        beautyFrame.setVisibility(View.VISIBLE);
        if (enabled) {
            setIconResource(beautyIcon, R.drawable.ic_beauty_on);
        } else {
            setIconResource(beautyIcon, R.drawable.ic_beauty_off);
        }

        if (enabled) {
            final List<BaseFilter> filters = new LinkedList<>();
            BeautyFilterModel beautyFilterModel = new BeautyFilterModel();
            final FilterItemWrapper beautyFilter = new FilterItemWrapper(beautyFilterModel);
            filters.add(beautyFilter);
            previewView.setHardVideoFilter(new FilterList(filters));
        } else {
            previewView.setHardVideoFilter(null);
        }
    }

    private void setIconResource(@NonNull ImageView icon, @DrawableRes int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Runs only after permissions are granted, so every view field stays null before that point.
     * Click listeners point at this activity's onClick, and the icon is set only after the views
     * have been found.
     */
    private void initViews() {
        setContentView(R.layout.activity_record);
        previewView = findViewById(R.id.previewView);
        controlsFrame = findViewById(R.id.controlsFrame);
        videoFrame = findViewById(R.id.fl_video);
        videoIcon = findViewById(R.id.iv_video);
        facingFrame = findViewById(R.id.fl_facing);
        facingIcon = findViewById(R.id.iv_facing);
        cancelFrame = findViewById(R.id.fl_cancel);
        beautyFrame = findViewById(R.id.fl_beauty);
        beautyIcon = findViewById(R.id.iv_beauty);
        setIconResource(facingIcon, R.drawable.ic_video_record_reverse);
        this.durationText = findViewById(R.id.recordDuration);
        this.durationText.setText(LanguageResources.getString(R.string.mcam_defaultDuration));
        // Photo mode has no duration, so the counter is hidden.
        if (shot) {
            this.durationText.setVisibility(View.GONE);
        }

        videoFrame.setOnClickListener(this);
        facingFrame.setOnClickListener(this);
        cancelFrame.setOnClickListener(this);
        beautyFrame.setOnClickListener(this);

        updateRecordIcon();

        // Keeps the controls clear of the system bars. For example, a 48 px bottom inset plus a
        // spacing_tiny of 8 px gives the controls a bottom margin of 56 px. The beauty frame takes
        // the top inset, and the duration text takes the top inset plus spacing_small.
        WindowInsetsUtil.setInsetsConsumer(findViewById(R.id.rootFrame), ins -> {
            ViewGroup.LayoutParams params = controlsFrame.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.leftMargin = ins.left;
                margin.rightMargin = ins.right;
                final int offset = getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_tiny);
                margin.bottomMargin = ins.bottom + offset;
                controlsFrame.setLayoutParams(params);
            }

            params = beautyFrame.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.leftMargin = ins.left;
                margin.rightMargin = ins.right;
                margin.topMargin = ins.top;
                beautyFrame.setLayoutParams(params);
            }

            params = durationText.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                final int offset = getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small);
                margin.topMargin = ins.top + offset;
                durationText.setLayoutParams(params);
            }
        });

        startPreview();
        // The controls are revealed 10 ms after the preview has been started.
        controlsFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                controlsFrame.setVisibility(View.VISIBLE);
            }
        }, 10L);
        // Sends the back key through exitIfIdle so that a recording in progress is not cut off.
        onKeyBack(new OnKeyBackListener() {
            @Override
            public void handle() {
                exitIfIdle();
            }
        });
    }

    /******
     * 开始录像
     *
     * @return true 成功开始录像
     */
    private boolean startRecording() {
        // The screen orientation is fixed at the moment recording starts, based on the launch
        // extra.
        if (this.orientation == 0) {
            setRequestedOrientation(OrientationHelper.getOrientation(this));
        } else if (this.orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The callback result is ignored, and the method always returns true, so the recording
        // flag is set whatever happens here.
        previewView.t(false, result -> {
        });
        startTime = System.currentTimeMillis();
        startDurationTimer();
        return true;
    }

    /******
     * 结束录像
     */
    private void stopRecording() {
        // onStop also calls this, so it can run when nothing is recording. outputPath is replaced
        // only when the preview exists and previewView.o() returns true.
        if (previewView != null && previewView.o()) {
            outputPath = previewView.v();
        }
        stopDurationTimer();
    }

    /**
     * Shows the photo icon in shot mode; otherwise it shows the stop icon while recording and the
     * start icon when idle.
     */
    private void updateRecordIcon() {
        setIconResource(videoIcon, shot ? R.drawable.ic_photograph : (recording ? R.drawable
                .ic_video_record_stop : R.drawable.ic_video_record_start));
    }

    /**
     * The Handler is created on the first call and bound to the calling thread's looper. Later
     * calls remove any pending tick first so that only one loop runs, and the immediate post shows
     * the elapsed time at once.
     */
    public final void startDurationTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler();
        } else {
            timerHandler.removeCallbacks(durationTicker);
        }

        timerHandler.post(durationTicker);
    }

    /**
     * Nulling the handler also makes the ticker's repost check fail.
     */
    public final void stopDurationTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(durationTicker);
            timerHandler = null;
        }
    }

    /******
     * 向客户端提交数据
     *
     * @param path: 返回视频所在绝对路径
     */
    public final void deliverResult(String path) {
        // A result is set only for a non-null path, reusing the launching intent with the path as
        // its data.
        if (path != null) {
            setResult(RESULT_OK, getIntent().setData(Uri.parse(path)));
        }
        // A photo finishes at once, while a video shows a progress bar for 800 ms before it
        // notifies that the media was saved and closes.
        if (shot) {
            ThemeUtil.notifyMediaAdded(this, path);
            finish();
            return;
        }
        showProgressBar();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgressBar();
                ThemeUtil.notifyMediaSaved(activity, path);
                finish();
            }
        }, 800L);
    }


    @Override
    protected boolean isOrientationLocked() {
        // 录像界面按原始方向，禁止屏幕自动旋转
        return true;
    }

    @Override
    public void onClick(View v) {
        // Every branch is throttled, so repeated taps within 1000 ms are dropped.
        final int id = v.getId();
        if (id == R.id.fl_facing) {
            if (ClickThrottle.allowOnceWithin(this, 1000)) {
                previewView.w();
            }
        } else if (id == R.id.fl_video) {
            if (!ClickThrottle.allowOnceWithin(this, 1000)) {
                return;
            }
            // In photo mode the call passes this activity and returns before the icon is updated.
            if (shot) {
                previewView.x(this);
                return;
            }
            // The second press stops recording, clears the flag and delivers outputPath. The first
            // press starts recording and hides the cancel and facing frames.
            if (recording) {
                stopRecording();
                recording = false;
                deliverResult(outputPath);
            } else {
                recording = startRecording();
                cancelFrame.setVisibility(View.INVISIBLE);
                facingFrame.setVisibility(View.INVISIBLE);
            }
            updateRecordIcon();
        } else if (id == R.id.fl_cancel) {
            if (ClickThrottle.allowOnceWithin(this, 1000)) {
                exitIfIdle();
            }
        } else if (id == R.id.fl_beauty) {
            // 美颜
            if (ClickThrottle.allowOnceWithin(this, 1000)) {
                setBeautyEnabled(!beautyOn);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Final, so subclasses cannot change the setup order: window flags first, then the
        // permission request, and the views are built later from the permission callback.
        super.onCreate(savedInstanceState);
        LanguageUtil.setDefaultLocale(activity);
        final int oVersion = Build.VERSION.SDK_INT;
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        // 状态栏与导航栏区域：内容延伸到全屏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Together with the layout flags, the transparent bars let the preview draw behind the
        // status and navigation bars.
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // From API 23 the light-status-bar bit is added on top of the flags that are already set.
        if (oVersion >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View
                    .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams
                .FLAG_FULLSCREEN);

        requestCameraPermissions();

        // Paired with the unregister in onDestroy; screen-state events arrive in
        // onScreenStatusChangeListener.
        EventBus.getDefault().register(this);
        // 息屏监听
        ScreenStateMonitor.getInstance().register();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first. previewView.k() is called only if the views were built.
        stopDurationTimer();
        if (previewView != null) {
            previewView.k();
        }
        LanguageUtil.setDefaultLocale(activity);
        // 息屏反注册监听
        ScreenStateMonitor.getInstance().unregister();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // Defaults when an extra is missing: beauty on, orientation 0 and video mode. An empty or
        // missing path is replaced by a new video or image path depending on shot.
        addBeautyFilter = intent.getBooleanExtra("addBeautyFilter", true);
        outputPath = intent.getStringExtra("outputPath");
        orientation = intent.getIntExtra("orientation", 0);
        shot = intent.getBooleanExtra("shot", false);
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = !shot ? AppFileUtil.newVideoPath(this) : AppFileUtil.newImagePath(this);
        }
    }

    @Subscribe
    public void onScreenStatusChangeListener(IndexHolder eventBean) {
        // 根据屏幕状态事件恢复或暂停相机
        switch (eventBean.index) {
            // Index 2 calls p() and index 3 calls j(), while other indexes are ignored. The null
            // checks cover events that arrive before permissions are granted.
            case 2:
                if (previewView != null) {
                    previewView.p();
                }
                break;
            case 3:
                if (previewView != null) {
                    previewView.j();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        // Runs on every stop, halting the timer and possibly refreshing outputPath; the recording
        // flag is left unchanged.
        stopRecording();
        LanguageUtil.setDefaultLocale(activity);
        super.onStop();
    }

    @Override
    public void onImageCaptured(Bitmap bitmap) {
        // A null bitmap is ignored. With the swap on, a 1920x1080 bitmap is scaled to 1080x1920
        // before it is compressed to JPEG at quality 100 in memory.
        if (bitmap != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                if (shouldRotatePreview()) {
                    bitmap = ImageUtil2.scaleBitmap(bitmap, bitmap.getHeight(), bitmap.getWidth());
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                // From Android 10 the media store adds ".jpg" to a name without it, so the name
                // carries it there too and the returned path names the written file.
                String displayName = "IMG_" + DateTimeUtil.formatFileTimestamp(System.currentTimeMillis()) +
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || TeacherConfig.hasPhotoWritePermission() ? ".jpg" : "");
                // The reported path sits under Pictures/Lumen on external storage, even from API
                // 29, where the file is placed through RELATIVE_PATH instead.
                String filePath = Environment.DIRECTORY_PICTURES + File.separator + "Lumen";
                final String path = new File(Environment.getExternalStorageDirectory(),
                        filePath + File.separator + displayName).getAbsolutePath();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // From API 29 the media store places the file; before that the folder is created
                // and the DATA column holds the absolute path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, filePath);
                } else {
                    new File(path).getParentFile().mkdirs();
                    values.put(MediaStore.MediaColumns.DATA, path);
                }
                ContentResolver resolver = getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // When the insert returns null nothing is written and the screen stays open, which
                // is also what happens after any exception, since it is only printed.
                if (uri != null) {
                    OutputStream outputStream = resolver.openOutputStream(uri);
                    outputStream.write(byteArrayOutputStream.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                    byteArrayOutputStream.close();

                    //保存相册
                    ThemeUtil.notifyMediaAdded(BaseRecordActivity.this, path);

                    // The path is returned in the "SYSTEM_CAMERA_IMAGE" extra, not as intent data
                    // as in deliverResult.
                    Intent intent = new Intent();
                    intent.putExtra("SYSTEM_CAMERA_IMAGE", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 集中处理录像参数
     */
    public static final class RecordBuilder {

        /**
         * The scene is kept as the orientation extra, and the target activity is fixed in the
         * constructor.
         */
        private final int orientation;
        private final Class<? extends BaseRecordActivity> targetActivity;
        /**
         * Cleared by launch, so each builder launches once.
         */
        private Activity activity;
        private String outputPath;
        private int requestCode;
        private boolean addBeautyFilter;
        private boolean shot;

        /**
         * @param caller: calling activity
         * @param scene:  camera scene, also passed on as the orientation
         */
        public RecordBuilder(Activity caller, int scene) {
            this.activity = caller;
            this.orientation = scene;
            this.shot = false;
            this.addBeautyFilter = true;

            // Scene 1 opens the horizontal screen and scene 2 the vertical one, and any other
            // value opens the auto screen. For example, scene 5 opens the auto screen, and because
            // 5 is neither 0 nor 1 the recording is locked to portrait.
            switch (scene) {
                case 1: {
                    targetActivity = RecordHorizontalActivity.class;
                    break;
                }
                case 2: {
                    targetActivity = RecordVerticalActivity.class;
                    break;
                }
                default:
                    // 适应模式
                    targetActivity = RecordAutoActivity.class;
            }
        }

        public RecordBuilder withRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Sends the four extras that onIntentEvent reads back. The request code stays 0 unless
         * withRequestCode was called.
         */
        public void launch() {
            activity.startActivityForResult(new Intent(activity, targetActivity)
                    .putExtra("addBeautyFilter", addBeautyFilter)
                    .putExtra("outputPath", outputPath)
                    .putExtra("orientation", orientation)
                    .putExtra("shot", shot), requestCode);
            activity = null;
        }

        /**
         * Photo mode asks for two permissions instead of three, hides the duration and shows the
         * photo icon.
         */
        public RecordBuilder withShot() {
            this.shot = true;
            return this;
        }
    }
}
