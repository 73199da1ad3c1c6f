/*
 * Hands camera preview frames from the camera callback to a background worker through two
 * alternating YUV buffers. onPreviewFrame copies at most one frame per 80 ms into the current
 * buffer and signals the instance monitor. RecognizeThread waits on that monitor, swaps the buffer
 * index and passes the just-filled buffer, converted to RGBA on request, to the FrameListener.
 * Calls must come in the order attach, startRecognition, then enableRecognition; disconnect stops
 * and joins the worker and releases the buffers. Subclasses map results onto the draw view's
 * measured size, which is read on the UI thread.
 */
package facedetect;

import android.content.Context;
import android.hardware.Camera;

import com.melsanor.face.facedetect.DrawView;
import com.melsanor.support.media.UMULog;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import app.dialog3.ActivityResolver;

import app.density.ScreenUtil;

/**
 * 人脸识别基类，把和OpenCV直接相关的逻辑都放这里。
 */
public class FacialRecognition {
    protected Context context;
    protected DrawView drawView;
    protected DetectionListener listener;
    /**
     * drawView的宽高。不是屏幕宽高。
     */
    protected float viewWidth = 1280, viewHeight = 720;
    /**
     * 相机预览帧的宽高。
     */
    protected int previewWidth, previewHeight;
    /**
     * the camera facing.
     */
    protected int cameraFacing = -1000;
    /**
     * attach()时由ScreenUtil.isPortrait()得出，决定帧是否需要转置。
     */
    protected boolean mirrored;
    /**
     * Started by startRecognition; set to null by disconnect once joined.
     */
    private volatile RecognizeThread thread;
    /**
     * Checked first in onPreviewFrame; while off, frames are dropped before any copying.
     */
    private volatile boolean recognizeEnabled;
    /**
     * Index of the buffer the camera writes next; only the worker changes it, under the monitor.
     */
    private volatile int frameIndex = 0;
    private volatile Mat[] frames;
    /**
     * Set by the camera callback and cleared by the worker when it claims the buffer. Several
     * frames arriving before the worker wakes overwrite the same buffer, so only the latest is
     * processed.
     */
    private volatile boolean frameReady = false;
    private FrameBuffer[] frameBuffers;
    private FrameListener frameListener;

    public FacialRecognition() {
    }

    /**
     * invoke at start time.
     */
    public boolean startRecognition(int width, int height) {

        //关闭当前线程
        disconnect();

        //两份yuv帧交替使用，一份写入时另一份被处理
        previewWidth = width;
        previewHeight = height;
        // Restart from buffer 0 with nothing pending.
        frameIndex = 0;
        frames = new Mat[2];
        // 1.5 bytes per pixel: a 640x480 preview needs 720 rows of 640, i.e. 460,800 bytes, and
        // the camera's byte array is copied in as-is.
        frames[0] = new Mat(height + height / 2, width, CvType.CV_8UC1);
        frames[1] = new Mat(height + height / 2, width, CvType.CV_8UC1);

        this.frameBuffers = new FrameBuffer[2];
        this.frameBuffers[0] = new FrameBuffer(frames[0]);
        this.frameBuffers[1] = new FrameBuffer(frames[1]);

        frameReady = false;

        // Lets FaceDetector cache the model input size before the worker can deliver a frame.
        if (frameListener != null) {
            frameListener.onSizeChanged(width, height);
        }

        //开启处理线程
        thread = new RecognizeThread();
        thread.start();
        return true;
    }

    /**
     * Runs on the worker thread; onFrame does all detection there, so a slow frame delays the next
     * buffer swap.
     */
    public void deliverFrame(FrameSource fs) {
        if (frameListener != null) {
            UMULog.d("FacialRecognition", "deliverAndDrawFrame");
            frameListener.onFrame(fs);
        }
    }

    protected void disableRecognition() {
        UMULog.d("FacialRecognition", "disableRecognize mRecognizeEnabled: " + recognizeEnabled);
        recognizeEnabled = false;
    }

    /**
     * Also called at the start of every startRecognition, so FrameListener.onStopped fires there
     * too.
     */
    public void disconnect() {
        UMULog.d("FacialRecognition", "FaceRecognition: Disconnecting from camera");
        try {
            if (thread != null) {
                // The flag, plus notify under the monitor, wakes a worker blocked in wait so it
                // leaves its loop; join then waits for it to end.
                thread.stopRequested = true;
            }
            UMULog.d("FacialRecognition", "Notify thread");
            synchronized (this) {
                notify();
            }
            UMULog.d("FacialRecognition", "Wating for thread");
            if (thread != null)
                thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            UMULog.d("FacialRecognition", "e: " + e.getMessage());
        } finally {
            // Cleared even if join was interrupted, so the next start always creates a fresh
            // thread.
            thread = null;
        }

        synchronized (this) {
            if (frames != null) {
                frames[0].release();
                frames[1].release();
            }
            if (frameBuffers != null) {
                frameBuffers[0].release();
                frameBuffers[1].release();
            }
        }
        frameReady = false;
        if (frameListener != null) {
            frameListener.onStopped();
        }
    }

    protected void enableRecognition() {
        UMULog.d("FacialRecognition", "enableRecognize mRecognizeEnabled: " + recognizeEnabled);
        recognizeEnabled = true;
    }

    /**
     * Called on the camera callback's thread; startRecognition must have allocated frames before
     * recognition is enabled.
     */
    public void onPreviewFrame(byte[] frame, Camera camera) {
        //数据部分的yuv
        if (!recognizeEnabled)
            return;
        UMULog.d("PREVIEW", "onPreviewFrame");

        synchronized (this) {
            long current = System.currentTimeMillis();
            //两帧之间至少间隔80毫秒
            if (current - lastFrameTime < 80) {
                return;
            } else {
                lastFrameTime = current;
            }
            // Copies into the buffer the worker is not reading; notify wakes the waiting worker.
            frames[frameIndex].put(0, 0, frame);
            frameReady = true;
            notify();
        }
    }

    /**
     * Unlike setDrawView, updates the size without notifying the listener; the task runs on the
     * view's thread after pending layout.
     */
    public void measureView() {
        if (drawView != null) {
            FacialRecognition self = this;
            drawView.post(() -> {
                self.viewWidth = self.drawView.getMeasuredWidth();
                self.viewHeight = self.drawView.getMeasuredHeight();
            });
        }
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    public void attach(Context context) {
        this.context = context;
        // Portrait orientation sets mirrored, which FaceDetector uses to transpose frames and to
        // place the scaled image in the model input.
        mirrored = ScreenUtil.isPortrait(ActivityResolver.getActivity(context));
    }

    public void setDrawView(final DrawView faceView) {
        this.drawView = faceView;
        if (faceView != null) {
            // Posted so the measured size is read after layout; the listener gets it truncated to
            // int.
            faceView.post(() -> {
                this.viewWidth = faceView.getMeasuredWidth();
                this.viewHeight = faceView.getMeasuredHeight();
                if (this.listener != null) {
                    this.listener.onSizeChanged((int) viewWidth, (int) viewHeight);
                }
            });
        }
    }

    /**
     * Starts at 0, so the first frame always passes the 80 ms throttle.
     */
    private long lastFrameTime = 0;

    /**
     * 把yuv帧转成rgba帧提供出去。
     */
    private static class FrameBuffer implements FrameSource {
        private Mat yuvMat;
        private Mat rgbMat;
        private Mat spareMat;

        public FrameBuffer(Mat inputYUV) {
            yuvMat = inputYUV;
        }

        @Override
        public Mat getFrameMat() {
            if (rgbMat == null) {
                rgbMat = new Mat();
            }
            Imgproc.cvtColor(yuvMat, rgbMat, 96, 4);
            return rgbMat;
        }

        public void release() {
            if (yuvMat != null) {
                yuvMat.release();
            }
            if (spareMat != null) {
                spareMat.release();
            }
            if (rgbMat != null) {
                rgbMat.release();
            }
        }
    }

    public interface FrameListener {
        void onFrame(FrameSource fs);

        void onSizeChanged(int width, int height);

        void onStopped();
    }

    private class RecognizeThread extends Thread {
        public volatile boolean stopRequested;

        @Override
        public void run() {
            UMULog.d("FacialRecognition", "FaceRecognition: Finish processing thread");
            do {
                // wait until new frame is ready.
                boolean isShouldProcess = false;

                synchronized (FacialRecognition.this) {
                    try {
                        // The loop rechecks both flags after every wakeup, spurious or not.
                        while (!frameReady && !stopRequested) {
                            FacialRecognition.this.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        UMULog.d("FacialRecognition", "mStopThread: printStackTrace");
                    }
                    // E.g. the camera filled buffer 0, the index flips to 1, and the worker reads
                    // buffer 0 while the camera writes buffer 1.
                    if (frameReady) {
                        //切换写入的帧，处理刚写完的那一份
                        frameIndex = 1 - frameIndex;
                        frameReady = false;
                        isShouldProcess = true;
                    }
                }
                UMULog.d("FacialRecognition", "mStopThread: " + stopRequested);
                // A frame claimed just as stop was requested is dropped; empty() also skips
                // buffers that were released.
                if (!stopRequested && isShouldProcess) {
                    if (!frames[1 - frameIndex].empty()) {
                        deliverFrame(frameBuffers[1 - frameIndex]);
                    }
                }
            } while (!stopRequested);

        }
    }

}
