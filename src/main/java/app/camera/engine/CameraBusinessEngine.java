/*
 * Ties a CameraX controller, a renderer, a face detector and a video recorder into one camera
 * engine driven by CameraPreviewProxy. openCamera must run before anything else that touches
 * cameraController, because that is where the controller is created and this engine is registered
 * as its frame, listener and texture callbacks. Each texture update goes to the renderer and then
 * back to the proxy through requestStart, which also starts face detection with the camera size.
 * Raw byte frames feed the face detector, while rendered texture frames reach the encoder only
 * while recording. onResume and onPause add and remove this engine as the frame and recorder
 * callbacks on the CameraConfig instance from getInstance.
 */
package app.camera.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.util.Log;

import androidx.annotation.NonNull;

import com.melsanor.bean.point.AIFaceGroupDetectResult;
import com.melsanor.bean.point.AIHandGroupDetectResult;
import com.melsanor.face.facedetect.DrawView;
import com.melsanor.support.camera.camerax.CameraConfig;
import com.melsanor.support.camera.camerax.CameraController;
import com.melsanor.support.camera.camerax.CameraXController;
import com.melsanor.support.camera.camerax.FrameCallback;
import com.melsanor.support.media_encode.AudioParams;
import com.melsanor.support.media_encode.UiRecordCallback;
import com.melsanor.support.media_encode.VideoConfig;
import com.melsanor.support.media_encode.VideoRecorder;

import java.util.List;

import app.camera.callback.BitmapCallback;
import app.camera.callback.FrameAvailableListener;
import app.camera.callback.TextureUpdateListener;
import app.camera.callback.ZoomCallback;
import app.camera.render.CameraRenderer;
import app.camera.state.CameraState;
import app.orientation.OrientationHelper;
import app.progress.ProgressListener;
import facedetect.DetectionListener;
import facedetect.FaceDetector;

public class CameraBusinessEngine extends CameraEngineBase<CameraPreviewProxy>
        implements
        FrameCallback,
        BitmapCallback,
        ZoomCallback,
        TextureUpdateListener,
        FrameAvailableListener {

    /**
     * activity 引用置空
     */
    private Activity activity;
    /**
     * Volatile so that a listener set on one thread is seen by the detector callbacks; while it is
     * null, results and events are dropped.
     */
    private volatile DetectionListener faceListener;
    /**
     * Volatile because onFrame(int, long) reads it to decide whether to encode, and
     * startRecording/stopRecording write it.
     */
    private volatile boolean recording = false;
    /**
     * Created on the first startRecording and kept for later recordings until onDestroy releases
     * it and sets it to null.
     */
    private VideoRecorder encoder;
    private CameraController cameraController;
    private CameraConfig cameraConfig;
    //摄像头渲染层
    private final CameraRenderer overlayController;
    /**
     * Video settings (size, mirroring, filter, shared EGL context) that startRecording hands to
     * encoder.start together with encodeOptions.
     */
    private final VideoConfig sink;
    private final AudioParams encodeOptions;

    /**
     * Wraps the detector's results and events so they can be forwarded to whichever faceListener
     * is set at that moment, even when it is replaced after construction.
     */
    private FaceDetector faceDetector = new FaceDetector(new DetectionListener() {
        @Override
        public void onResultsReady(List<AIFaceGroupDetectResult> faceResult, List<AIHandGroupDetectResult> handResult) {
            if (faceListener != null) {
                faceListener.onResultsReady(faceResult, handResult);
            }
        }

        @Override
        public void onStopped() {
            if (faceListener != null) {
                faceListener.onStopped();
            }
        }

        @Override
        public void onSizeChanged(int w, int h) {
            if (faceListener != null) {
                faceListener.onSizeChanged(w, h);
            }

        }
    });

    public CameraBusinessEngine(CameraPreviewProxy proxy) {
        super(proxy);
        cameraConfig = CameraConfig.getInstance();
        overlayController = new CameraRenderer(this);
        sink = new VideoConfig();
        encodeOptions = new AudioParams();
    }

    /**
     * Swaps width and height when the camera reports 90 or 270 degrees, so sizes follow the
     * displayed orientation: a 1920x1080 camera at 90 gives width 1080 and height 1920.
     */
    private void adjustPreviewSize() {
        int width, height;

        if (cameraController.getOrientation() == 90 || cameraController.getOrientation() == 270) {
            width = cameraController.getHeight();
            height = cameraController.getWidth();
        } else {
            width = cameraController.getWidth();
            height = cameraController.getHeight();
        }

        // The recorder gets half the preview size in each direction (1080x1920 becomes 540x960,
        // using integer division), while the renderer gets the full size.
        sink.setSize(width / 2, height / 2);
        overlayController.setPreviewSize(width, height);
    }

    private void stopAnalysis() {
        cameraController.startRecording();
    }

    private boolean isCameraClosed() {
        return cameraController == null || cameraController.isRecording();
    }

    private void resetCamera() {
        cameraController.stopRecording();
        adjustPreviewSize();
    }

    public void setMirrored(boolean mirrored) {
        sink.setMirrored(mirrored);
        encodeOptions.setMirrored(mirrored);
    }

    public void setFaceDetectEnabled(boolean enabled) {
        faceDetector.setShowRect(enabled);
    }

    public void setAudioEnabled(boolean enabled) {
        encodeOptions.setHighQuality(enabled);
    }

    public void setFilterName(String name) {
        sink.setFilterName(name);
    }

    public void startPreview() {
        cameraController.switchCamera();
    }

    /**
     * The recording flag stops a second start while one is running; the encoder is built only when
     * none exists, so a callback passed in later calls is not used.
     */
    public void startRecording(UiRecordCallback callback) {
        if (recording) return;
        if (encoder == null) {
            encoder = new VideoRecorder(getContext(), callback);
        }
        encoder.start(sink, encodeOptions);
        recording = true;
    }

    public void stopRecording() {
        if (recording) {
            // The flag is cleared before encoder.stop() so onFrame(int, long) stops sending frames
            // to an encoder that is stopping.
            recording = false;
            if (encoder != null) {
                encoder.stop();
            }
        }
    }

    public void stopPreview() {
        cameraController.release();
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        faceDetector.onPreviewFrame(data, null);
    }

    @Override
    public void onZoomChanged(float ratio) {

    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {

    }

    @Override
    public void onTextureUpdated(@NonNull SurfaceTexture texture) {
        overlayController.updateTexture(texture);
        updatePreviewState();
    }

    @NonNull
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        faceDetector.destroy();
        // Releasing and nulling the encoder means a later startRecording would build a new one
        // with its callback.
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        activity = null;
        overlayController.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        overlayController.onPause();
        stopAnalysis();
        // Clearing both callbacks means the config keeps no reference to this engine while paused;
        // onResume sets them again.
        cameraConfig.frameCallback = null;
        cameraConfig.recorderCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        resetCamera();
        cameraConfig.frameCallback = this;
        cameraConfig.recorderCallback = this;
    }

    @Override
    public void onSharedContextBound(EGLContext context) {
        sink.setSharedContext(context);
        Log.d("CameraBusinessEngine", "onBindSharedContext: ");
    }

    @Override
    public void onFrame(int textureId, long stamp) {
        // Frames are encoded only when the flag is set, an encoder exists and it reports it has
        // started; otherwise they are dropped without error.
        if (recording && encoder != null && encoder.isStarted()) {
            encoder.encodeFrame(textureId, stamp, isCameraClosed() ? CameraState.CLOSED : CameraState.OPEN);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Log.d("CameraPreviewProxy", "onFrameAvailable");
        overlayController.requestRender();
    }

    public boolean isFaceDetecting() {
        return faceDetector.isShowRect();
    }

    /**
     * Asks the proxy to start preview, which waits until the surface is ready, then starts
     * detection with the camera's width and height as reported, with no swap for orientation, and
     * sets the camera id for facing.
     */
    public void updatePreviewState() {
        getEngine().requestStart();
        faceDetector.startRecognition(cameraController.getWidth(), cameraController.getHeight());
        faceDetector.setCameraFacing(cameraController.getCameraId());
        faceDetector.resume();
    }

    public void openCamera(Activity activity) {
        this.activity = activity;
        overlayController.init();
        cameraController = new CameraXController(this.activity);
        cameraController.setFrameCallback(this);
        cameraController.setListener(this);
        cameraController.setTextureUpdateListener(this);
        // targetRotation is set to -1 when getOrientation returns 1, otherwise to the activity's
        // rotation; CameraPreviewProxy.applyOrientation later reads it.
        if (OrientationHelper.getOrientation(this.activity) == 1) {
            cameraConfig.targetRotation = -1;
        } else {
            cameraConfig.targetRotation = OrientationHelper.getRotation(this.activity);
        }

        faceDetector.attach(activity);
        // Keeps detection running on every frame instead of stopping after one result.
        faceDetector.setOneShot(false);
    }

    public void setSurfaceSize(int width, int height) {
        overlayController.setSurfaceSize(width, height);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        overlayController.setSurfaceTexture(surfaceTexture);
    }

    public void releaseSurface() {
        overlayController.releaseSurface();
    }

    public void resetFaceDetect() {
        faceDetector.reset();
    }

    public void setOutputListener(ProgressListener listener) {
        // Does nothing until the first startRecording has created the encoder, so the listener
        // must be set after recording starts.
        if (encoder != null) {
            encoder.setOutputListener(listener);
        }
    }

    public void attachDrawView(DrawView drawView) {
        faceDetector.setDrawView(drawView);
    }

    public void setFaceListener(DetectionListener listener) {
        faceListener = listener;
    }
}
