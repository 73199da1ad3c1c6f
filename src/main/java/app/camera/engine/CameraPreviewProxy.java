/*
 * Owns the camera engine and the preview views, and passes lifecycle and settings calls on to the
 * engine. The constructor creates the engine and opens the camera at once, so the activity must be
 * valid then. Preview starts only when both conditions hold: the TextureView surface is available
 * (surfaceReady) and the engine has asked to start (pendingStart). The conditions can be met in
 * either order, so tryStartPreview is called from both paths. It is synchronized and clears
 * pendingStart, so each request starts the preview at most once.
 */
package app.camera.engine;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsanor.face.facedetect.DrawView;
import com.melsanor.support.camera.camerax.CameraConfig;
import com.melsanor.support.camera.widget.UMUTextureView;
import com.melsanor.support.media_encode.UiRecordCallback;

import app.orientation.OrientationHelper;
import app.progress.ProgressListener;
import facedetect.DetectionListener;

/**
 * 摄像头管理类
 */
public class CameraPreviewProxy {

    //引用持有
    private Activity activity;
    private CameraBusinessEngine engine;
    private UMUTextureView previewView;
    private CameraConfig cameraConfig;
    // 状态标志
    private volatile boolean surfaceReady = false;
    /**
     * Set by requestStart and cleared once the preview has been started; volatile because the
     * surface callback and the engine both read it.
     */
    private volatile boolean pendingStart = false;

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Texture and size go to the engine before surfaceReady is set, so the renderer has a
            // surface by the time the preview can start.
            engine.setSurfaceTexture(surface);
            engine.setSurfaceSize(width, height);
            Log.d("CameraPreviewProxy", "onSurfaceTextureAvailable: ");

            // 标记 Surface 就绪
            surfaceReady = true;
            // 尝试启动预览
            tryStartPreview();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            engine.setSurfaceSize(width, height);
            Log.d("CameraPreviewProxy", "onSurfaceTextureSizeChanged: ");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            engine.releaseSurface();
            Log.d("CameraPreviewProxy", "onSurfaceTextureDestroyed: ");

            // 标记 Surface 不就绪
            surfaceReady = false;

            // Returning true tells TextureView to release the SurfaceTexture itself, so nothing
            // may render to it after this.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public CameraPreviewProxy(Activity activity) {
        cameraConfig = CameraConfig.getInstance();
        // The engine receives this proxy and later calls requestStart on it through getEngine().
        engine = new CameraBusinessEngine(this);
        this.activity = activity;
        engine.openCamera(activity);

        Log.e("CameraPreviewProxy", "onCreate: ");
    }

    /**
     * 处理横屏逻辑
     */
    private void applyOrientation() {
        // Uses 255 instead of the configured targetRotation when debugEnabled is set.
        int rotate = cameraConfig.debugEnabled
                ? 255
                : cameraConfig.targetRotation;
        OrientationHelper.setOrientation(activity, rotate);
    }

    /**
     * 尝试启动预览
     */
    private synchronized void tryStartPreview() {
        // Both flags must be true; if the surface is not ready, pendingStart stays set and the
        // check runs again when onSurfaceTextureAvailable fires.
        if (surfaceReady && pendingStart) {
            engine.startPreview();
            pendingStart = false;
        }
    }

    /**
     * 关闭预览界面
     */
    public void destroy() {
        engine.onDestroy();
        Log.e("CameraPreviewProxy", "onDestroy: ");
    }

    public void addPreviewTo(ViewGroup viewGroup) {
        previewView = new UMUTextureView(activity);
        previewView.setSurfaceTextureListener(surfaceListener);
        DrawView drawView = new DrawView(activity);
        // MATCH_PARENT in both directions, so the overlay covers the whole container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The preview is added before the DrawView, so the DrawView is drawn on top of the camera
        // image.
        viewGroup.addView(previewView);
        viewGroup.addView(drawView, layoutParams);
        // The engine hands the overlay to the face detector, which draws into it.
        engine.attachDrawView(drawView);
    }

    public boolean isDetecting() {
        return engine.isFaceDetecting();
    }

    public void requestStart() {
        pendingStart = true;
        tryStartPreview();
    }

    /**
     * 暂停摄像头画面
     */
    public void pause() {
        engine.onPause();
        Log.e("CameraPreviewProxy", "onPause: ");
    }

    /**
     * 恢复摄像头画面
     */
    public void resume() {
        // Orientation is applied before the engine resumes, using the targetRotation that
        // openCamera stored.
        applyOrientation();
        engine.onResume();
        Log.e("CameraPreviewProxy", "onResume: ");
    }

    /**
     * 音视频合成监听
     */
    public void setOutputListener(ProgressListener listener) {
        engine.setOutputListener(listener);
    }

    public void setFaceListener(DetectionListener listener) {
        engine.setFaceListener(listener);
    }

    public void setMirrored(boolean mirrored) {
        engine.setMirrored(mirrored);
    }

    public void setFaceDetectEnabled(boolean enabled) {
        // Enabling resets the detector first so detection starts fresh; disabling only hides the
        // rectangles and leaves detector state as it is.
        if (enabled) {
            engine.resetFaceDetect();
        }
        engine.setFaceDetectEnabled(enabled);
    }

    public void setAudioEnabled(boolean enabled) {
        engine.setAudioEnabled(enabled);
    }

    public void setFilterName(String name) {
        engine.setFilterName(name);
    }

    public void startRecording(UiRecordCallback recordCallback) {
        engine.startRecording(recordCallback);
    }

    public void stopRecording() {
        engine.stopRecording();
    }

    public void stopPreview() {
        engine.stopPreview();
    }
}
