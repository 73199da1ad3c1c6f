/*
 * Groups messages into batches on one background HandlerThread that all instances share. enqueue
 * posts each message to that thread. The first message opens a window, and later ones are added to
 * pending. A delayed check calls onBatch 100 ms after a message if no newer message has arrived,
 * and a message that fails the interval or 1000 ms window test flushes the batch at once. onBatch
 * here only resets the window, so subclasses that deliver batches must call super.
 */
package app.live.msg;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageBatcher<T> {
    private final long intervalMs = 100;
    private final long maxWindowMs = 1000;

    /**
     * 0 means that no window is open; onBatch sets it back to 0.
     */
    private long windowStart;
    private long lastTime;
    private List<T> pending = new ArrayList<>();
    /**
     * Every read and write of the window fields and of pending happens in runnables posted to this
     * handler on the single worker thread.
     */
    private Handler handler;
    private static HandlerThread sharedThread;

    protected void onBatch(List<T> msgs) {
        windowStart = 0;
        lastTime = 0;
    }

    private void startWorker() {
        handler = new Handler(workerLooper());
    }

    /**
     * Synchronized so that two instances constructed at the same time still start only one thread.
     */
    private static synchronized Looper workerLooper() {
        // All instances share one background thread, started on first use.
        if (sharedThread == null) {
            sharedThread = new HandlerThread("receieveNew", Process.THREAD_PRIORITY_BACKGROUND);
            sharedThread.start();
        }
        // 获取到handlerThread中的Looper对象
        return sharedThread.getLooper();
    }

    public MessageBatcher() {
        startWorker();
    }

    public final void enqueue(T msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each message captures its own time. Only the timer of the newest message still
                // matches lastTime: with messages at 0 and 40 ms, the first timer (at 100) skips,
                // and the second (at 140) flushes both.
                long now = System.currentTimeMillis();
                if (windowStart == 0) {
                    windowStart = now;
                    lastTime = now;
                    pending = new ArrayList<>();
                    pending.add(msg);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 是最新时间，触发回调
                            if (now == lastTime) {
                                // pending is handed over by reference; the next window starts a
                                // fresh list instead of clearing this one.
                                onBatch(pending);
                            }
                        }
                    }, 100);
                    return;
                }
                long diff = lastTime - now;
                boolean intervalOk = diff < intervalMs;
                // Example: with a window opened at 0 ms, a message at 1000 ms fails this test, is
                // added and is flushed immediately.
                boolean windowOk = now - windowStart < maxWindowMs;
                if (intervalOk && windowOk) {
                    lastTime = now;
                    pending.add(msg);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 是最新时间，触发回调
                            if (now == lastTime) {
                                onBatch(pending);
                            }
                        }
                    }, 100);
                } else {
                    pending.add(msg);
                    // The flush includes this message. Because onBatch sets lastTime back to 0,
                    // the timers still pending from this window no longer match.
                    onBatch(pending);
                }
            }
        });
    }
}
