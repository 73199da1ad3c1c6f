// Stand-in for the private librestreaming fork's StreamLiveCameraView (camera preview, GL filter chain,
// face detection and MP4 recording; no registry serves it). Called members only. Without the engine no
// camera opens: the view stays empty, recording never starts (callbacks report failure), and a capture
// hands back a plain picture, one solid colour at a camera preview's size (640x480).
package me.lake.librestreaming.ws;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.callbacks.RecordCallback;
import camerastream.CameraStreamConfig;
import capture.ImageCaptureListener;
import facedetect.DetectionListener;
import rx.BaseFilter;

public class StreamLiveCameraView extends FrameLayout {

    public interface RecordStartListener {
        void onResult(boolean started);
    }

    private BaseFilter hardVideoFilter;

    public StreamLiveCameraView(Context context) {
        super(context);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** init(context, config, detection listener, vertical) */
    public void m(Context context, CameraStreamConfig config, DetectionListener listener, boolean needVertical) {
    }

    public void setHardVideoFilter(BaseFilter filter) {
        if (hardVideoFilter != null && hardVideoFilter != filter) {
            hardVideoFilter.release();
        }
        hardVideoFilter = filter;
    }

    public void setShowRect(boolean show) {
    }

    /** resume preview */
    public void g() {
    }

    /** clean */
    public void h() {
    }

    /** screen on */
    public void j() {
    }

    /** destroy */
    public void k() {
        setHardVideoFilter(null);
    }

    /** isRecording */
    public boolean o() {
        return false;
    }

    /** screen off */
    public void p() {
    }

    /** preview visible */
    public void q(boolean show) {
    }

    /** pause preview */
    public void r() {
    }

    /** startRecord(requestId, sessionId, needOriginAudio, detect, callback) */
    public void s(String requestId, String sessionId, boolean needOriginAudio, boolean detect, RecordCallback callback) {
    }

    /** startRecord(needOriginAudio, listener) */
    public void t(boolean needOriginAudio, RecordStartListener listener) {
        if (listener != null) {
            listener.onResult(false);
        }
    }

    /** stop face recognition */
    public void u() {
    }

    /** stopRecord: path of the recording */
    public String v() {
        return "";
    }

    /** switch camera */
    public void w() {
    }

    /** take picture: a plain one, one solid colour at a preview's size */
    public void x(ImageCaptureListener listener) {
        if (listener != null) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF2E8B57);
            listener.onImageCaptured(picture);
        }
    }
}
