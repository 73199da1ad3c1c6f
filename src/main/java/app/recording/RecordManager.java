/*
 * Wraps RecordEngine with a texture view and starts the camera only after two events: the engine
 * reports its camera texture ready, and the view's SurfaceTexture becomes available. Each event
 * sets its own volatile flag and then calls the synchronized tryStartRecording, which starts the
 * camera once both flags are set and clears the pending flag. Most other public methods forward to
 * the engine. destroy cancels a recording that is still running before it releases the engine.
 */
package app.recording;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.util.Size;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.support.camera.camerax.FrameCallback;
import com.melsanor.support.camera.widget.UMUTextureView;
import com.melsanor.support.media_encode.UiRecordCallback;

public class RecordManager {

    @NonNull
    private final RecordEngine engine;
    @NonNull
    private final UMUTextureView textureView;

    /**
     * Cleared when the surface is destroyed, so a start that is still pending waits for a new
     * surface.
     */
    private volatile boolean surfaceReady = false;
    private volatile boolean recordPending = false;

    public RecordManager(@NonNull Activity activity, @NonNull FrameCallback cb) {
        engine = new RecordEngine(activity, () -> markRecordReady());
        engine.startCamera(cb);

        textureView = new UMUTextureView(activity);
        textureView.setSurfaceTextureListener(surfaceListener);
    }

    private void markRecordReady() {
        recordPending = true;
        tryStartRecording();
    }

    /**
     * Synchronized so that the two readiness callbacks, which can arrive in either order, cannot
     * both find the flags set and start the camera twice.
     */
    private synchronized void tryStartRecording() {
        if (surfaceReady && recordPending) {
            // SurfaceTexture 与相机均已就绪
            engine.startRecording();
            recordPending = false;
        }
    }

    public void setOutputPath(@NonNull String videoPath) {
        engine.setOutputPath(videoPath);
    }

    @Nullable
    public Size getPreviewSize() {
        return engine.getPreviewSize();
    }

    public void startEncoding(@NonNull UiRecordCallback cb) {
        engine.startEncoding(cb);
    }

    public UMUTextureView getTextureView() {
        return textureView;
    }

    public boolean isRecording() {
        return engine.isRecording();
    }

    // 取消录制
    public void cancelRecording() {
        engine.stopRecording();
    }

    public void stopEncoding() {
        engine.stopEncoding();
    }

    public void destroy() {
        // 若仍在录制，先取消本次录制
        if (engine.isRecording()) {
            Log.e("RecordManager", "onDestroy : cancelRecord");
            engine.stopRecording();
        }

        engine.release();
        Log.d("RecordManager", "onDestroy: ");
    }

    public void pause() {
        engine.pause();
        Log.d("RecordManager", "onPause: ");
    }

    public void resume() {
        engine.resume();
        Log.d("RecordManager", "onResume: ");
    }

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            engine.onSurfaceTexture(surface);
            engine.onSurfaceSizeChanged(width, height);
            Log.d("RecordManager", "onSurfaceTextureAvailable: ");
            // Set only after the engine has the surface and its size, so the camera never starts
            // before preview setup.
            surfaceReady = true;
            tryStartRecording();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            engine.onSurfaceSizeChanged(width, height);
            Log.d("RecordManager", "onSurfaceTextureSizeChanged: ");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            engine.onSurfaceDestroyed();
            Log.d("RecordManager", "onSurfaceTextureDestroyed: ");
            surfaceReady = false;
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };
}
