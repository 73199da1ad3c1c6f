/*
 * Ties a CameraX camera, an OpenGL preview renderer and a media encoder together for recording.
 * PreviewRenderer receives this engine as its RecordingHost. Through that role the engine stores
 * the shared EGL context in the encoder's VideoConfig and forwards rendered textures to the
 * encoder while the recording flag is set. startCamera creates the camera, so it must run before
 * startRecording, pause and resume, which use the camera without a null check. startEncoding and
 * the two stop methods toggle the recording flag around the encoder, and release frees both the
 * encoder and the preview.
 */
package app.recording;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.support.camera.camerax.CameraController;
import com.melsanor.support.camera.camerax.CameraXController;
import com.melsanor.support.camera.camerax.FrameCallback;
import com.melsanor.support.media_encode.AudioParams;
import com.melsanor.support.media_encode.MediaEncoder;
import com.melsanor.support.media_encode.UiRecordCallback;
import com.melsanor.support.media_encode.VideoConfig;

import encode.FrameMode;
import preview.PreviewRenderer;

public class RecordEngine implements RecordingHost {
    private final PreviewRenderer previewHelper;
    /**
     * Encoder settings: the output path, the shared EGL context, and the sizes that
     * updateBufferSize writes.
     */
    private final VideoConfig session;
    private final AudioParams encoderConfig;
    private MediaEncoder encoder;
    private CameraXController camera;
    /**
     * Volatile because onEncodeFrame, which the renderer calls, reads the flag while the start and
     * stop methods write it.
     */
    private volatile boolean recording;
    private final Activity activity;

    @NonNull
    private final CameraTextureReadyListener listener;

    public RecordEngine(@NonNull Activity activity, @NonNull CameraTextureReadyListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.previewHelper = new PreviewRenderer(this);
        this.session = new VideoConfig();
        this.encoderConfig = new AudioParams();
    }

    @Override
    public void bindSharedContext(EGLContext shareContext) {
        session.setSharedContext(shareContext);
        Log.d("RecordEngine", "onBindSharedContext: ");
    }

    @Override
    public void onEncodeFrame(int gl_texture, long timestamp){
        // Frames that arrive before startEncoding, after a stop, or while the encoder is not yet
        // encoding are dropped.
        if(!recording || encoder == null || !encoder.isEncoding()){
            return;
        }
        // The frame is tagged CAMERA_UNAVAILABLE when there is no camera or when
        // camera.isRecording() returns true.
        encoder.encodeFrame(gl_texture, timestamp,
                isCameraUnavailable() ? FrameMode.CAMERA_UNAVAILABLE : FrameMode.CAMERA_AVAILABLE);
    }

    @NonNull
    @Override
    public Context getContext() {
        return activity;
    }


    // camera
    private void updateBufferSize() {
        int w;
        int h;
        // At 90 or 270 degrees the camera's width and height are swapped. For example, a 1280x720
        // camera at 90 degrees gives w=720 and h=1280.
        if (camera.getOrientation() == 90 || camera.getOrientation() == 270) {
            w = camera.getHeight();
            h = camera.getWidth();
        } else {
            w = camera.getWidth();
            h = camera.getHeight();
        }
        // The encoder gets half of each dimension, 360x640 in the example above, plus a fixed
        // third setting, while the preview buffer keeps the full size.
        session.setVideoConfig(w / 2, h / 2, 1382400);
        previewHelper.setBufferSize(w, h);
    }

    private boolean isCameraUnavailable() {
        return camera == null || camera.isRecording();
    }

    // 释放编码器与预览
    public void release() {
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        previewHelper.release();
    }

    public void setOutputPath(@NonNull String videoPath) {
        session.setOutputPath(videoPath);
    }

    @Nullable
    public Size getPreviewSize() {
        if (camera != null) {
            return new Size(camera.getWidth(), camera.getHeight());
        }
        return null;
    }

    /**
     * The preview is prepared before the camera exists. Each camera frame then requests a render,
     * and the texture-created callback hands the texture to the preview before notifying the
     * listener, which RecordManager uses to gate the camera start.
     */
    public void startCamera(@NonNull FrameCallback cb) {
        previewHelper.prepare();

        camera = new CameraXController(activity);
        camera.setFrameCallback(cb);
        camera.setListener((texture) -> previewHelper.requestRender());
        camera.setOnTextureCreatedListener(arg -> {
            previewHelper.setCameraTexture(arg);
            listener.onCameraTextureReady();
        });
    }

    public void startRecording() {
        camera.start();
    }

    public void startEncoding(@NonNull UiRecordCallback cb) {
        if (recording) {
            return;
        }
        // The encoder is created once and then reused, so a later startEncoding ignores its
        // callback until release clears the encoder.
        if (encoder == null) {
            encoder = new MediaEncoder(getContext(), cb);
        }
        encoder.start(session, encoderConfig);
        recording = true;
    }

    /**
     * Needs both the flag and an encoder that reports it is encoding, so it can be false right
     * after startEncoding if the encoder has not begun.
     */
    public boolean isRecording() {
        return recording && encoder != null && encoder.isEncoding();
    }

    /**
     * Ends the encoder with stop, whereas stopRecording uses cancel. Both clear the flag first, so
     * onEncodeFrame stops passing frames on.
     */
    public void stopEncoding() {
        if (recording) {
            recording = false;
            if (encoder != null) {
                encoder.stop();
            }
        }
    }

    public void stopRecording() {
        if (recording) {
            recording = false;
            if (encoder != null) {
                encoder.cancel();
            }
        }
    }

    public void pause() {
        previewHelper.onPause();
        camera.pause();
    }

    public void resume() {
        // Recomputes the preview and encode sizes from the camera's current width, height and
        // orientation after it resumes.
        camera.resume();
        updateBufferSize();
    }

    public void onSurfaceSizeChanged(int width, int height) {
        previewHelper.onSurfaceChanged(width, height);
    }

    public void onSurfaceTexture(SurfaceTexture surface) {
        previewHelper.onSurfaceCreated(surface);
    }

    public void onSurfaceDestroyed() {
        previewHelper.onSurfaceDestroyed();
    }
}
