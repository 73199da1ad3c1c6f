/*
 * Turns a stream of camera chunks into pose results using two frame buffers. The stream callback
 * writes each chunk into the current write buffer under the object lock. A background thread waits
 * for new data, flips the buffers, and runs feature extraction on the buffer just filled. Each
 * result goes, on the UI thread, to the listener and to the emitter of the latest subscribe call.
 * start must run before stop, because start creates the buffers, the extractor and the thread.
 */
package gesture.sampling;

import android.content.Context;

import androidx.annotation.UiThread;

import com.library.util.OS;
import com.melsanor.gesture.practice.analyzer.UnifyHelper;
import com.melsanor.util.OpenCvUtils;

import feature.FeatureExtractor;

import app.vision.frame.FrameProcessor;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import pose.PoseListener;
import pose.PoseResult;

import provider.StreamProvider;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import app.stream.ChunkSource;

public class GestureAnalyzer {

    // 双缓冲：一个用于写入，另一个用于分析
    private FrameProcessor[] strokes;
    /**
     * Only the analyzer thread flips this, and it does so under the lock, so run can read it
     * outside the lock.
     */
    private volatile int writeIndex = 0;

    // 特征提取器
    private FeatureExtractor featureExtractor;

    // 分析线程
    private AnalyzerThread analyzerThread;
    /**
     * Set again by every chunk and cleared on each flip, so several chunks arriving before one
     * flip lead to only one analysis.
     */
    private volatile boolean dataReady = false;

    private Disposable streamSubscription;

    /**
     * Holds the emitter of the latest subscription to pipeline; processStroke reads it on the UI
     * thread.
     */
    private ObservableEmitter<PoseResult> emitter;

    /**
     * Each stream() call builds a new Observable, and subscribing to it replaces the stored
     * emitter.
     */
    private StreamProvider<PoseResult> pipeline = () -> Observable
            .create(newEmitter -> emitter = newEmitter);

    private Disposable stopSubscription;
    /**
     * Once true, subscribe returns without subscribing.
     */
    private volatile boolean stopped = false;

    private PoseListener listener;

    static {
        // Runs once when the class loads, so it has run before any instance can call start.
        OpenCvUtils.init();
    }

    /**
     * 订阅数据源并启动分析线程
     * @param context
     * @param src 数据源
     */
    @UiThread
    public void start(Context context, ChunkSource src) {
        // 构造特征提取器
        featureExtractor = FeatureExtractor.create(context);

        strokes = new FrameProcessor[2];
        strokes[0] = new FrameProcessor();
        strokes[1] = new FrameProcessor();

        // Subscribes after the buffers exist, so a chunk delivered synchronously here has a slot.
        streamSubscription = src.stream()
                .subscribe(chunk -> {
                    synchronized (this) {
                        // Writing under the lock keeps the buffer from being swapped in the middle
                        // of a frame.
                        // A camera chunk is one NV21 frame: data, with the width in offset and the height in length.
                        strokes[writeIndex].onFrame(chunk.data, chunk.offset, chunk.length);
                        dataReady = true;
                        // 唤醒分析线程
                        notify();
                    }
                });

        // 分析任务线程和启动
        analyzerThread = new AnalyzerThread();
        analyzerThread.start();
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * 内部类-分析线程
     */
    private class AnalyzerThread extends Thread {
        private AtomicBoolean stopRequested = new AtomicBoolean(false);

        boolean isStopRequested() {
            return stopRequested.get() || this.isInterrupted();
        }

        void requestStop() {
            stopRequested.set(true); // 避免interrupted被清除后还能正常退出
            this.interrupt();
        }

        @Override public void run() {
            while (!isStopRequested()) {
                synchronized (GestureAnalyzer.this) {
                    try {
                        // The loop guards against spurious wakeups. An interrupt from requestStop
                        // ends the wait through the catch.
                        while (!dataReady) {
                            GestureAnalyzer.this.wait();
                        }
                    } catch (InterruptedException e) {
                        // 在wait中被中断
                    }
                    // False here only when the wait was interrupted, and in that case the buffers
                    // stay as they are.
                    if (dataReady) {
                        // Example: with writeIndex 0 the chunk went into buffer 0; the flip sends
                        // new chunks to buffer 1 while buffer 0 is analysed.
                        writeIndex = 1 - writeIndex;
                        dataReady = false;
                    }
                }

                // Checked after the flip, so a stop that arrives during the wait ends the loop
                // without another analysis.
                if (isStopRequested()) {
                    break;
                }

                // Runs outside the lock, so the stream callback can keep writing into the other
                // buffer in the meantime.
                processStroke(strokes[1 - writeIndex]);
            }
        }
    } // end of AnalyzerThread

    private void processStroke(FrameProcessor stroke) {
        // Extraction runs on the analyzer thread; only the delivery moves to the UI thread.
        float[] points = featureExtractor.extract(stroke.toBitmap(), 0);
        boolean unifiable = UnifyHelper.isUnifiable(points);
        PoseResult poseResult = new PoseResult(points, unifiable, stroke.lastFrameTime);

        // The listener and the emitter are read when the post runs on the UI thread, so the values
        // set by then are the ones used.
        OS.runOnUiThread(() -> {
            PoseListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onPose(poseResult);
            }
            ObservableEmitter<PoseResult> currentEmitter = emitter;
            if (currentEmitter != null && !currentEmitter.isDisposed()) {
                emitter.onNext(poseResult);
            }
        });
    }

    @UiThread
    public void stop() {
        if (streamSubscription != null) {
            streamSubscription.dispose();
        }
        // finish runs before the thread is asked to stop, so any subscribe call after this point
        // is rejected.
        finish();

        if (analyzerThread != null) {
            // The thread is not joined. An analysis already running completes and may still post
            // one result.
            analyzerThread.requestStop();
            analyzerThread = null;
        }
    }

    /**
     * @param listener
     */
    @UiThread
    public void setListener(PoseListener listener) {
        this.listener = listener;
    }

    public synchronized void subscribe(Consumer<PoseResult> consumer) {
        if (stopped) {
            return;
        }
        // Disposes any earlier subscription first, so only the newest one is live and tracked.
        cancelStop();
        // Subscribing runs the create lambda, which stores the new emitter in the field that
        // processStroke uses.
        stopSubscription = pipeline.stream()
                .subscribe(consumer);
    }

    public synchronized void cancelStop() {
        if (stopSubscription != null && !stopSubscription.isDisposed()) {
            stopSubscription.dispose();
        }
    }

    /**
     * Can also be called on its own; unlike stop, it leaves the stream subscription and the thread
     * running.
     */
    public synchronized void finish() {
        stopped = true;
        cancelStop();
    }
}
