/*
 * Moves work between threads: a Handler on the main looper runs tasks on the UI thread at once or
 * after a delay, and one shared cached thread pool runs background tasks, which
 * LocalDocumentChooseActivity pairs with runOnUiThread to return results.
 */
package com.library.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程切换：主线程执行、延时执行、后台执行
 */
public class OS {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The cached pool adds a thread per concurrent task and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static boolean isInUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 已在主线程时立即执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isInUiThread()) {
            // Runs synchronously in the caller, so the task has finished before runOnUiThread
            // returns.
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 在主线程延时执行，可用 cancelDelayTask 取消
     */
    public static void delayRun(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void cancelDelayTask(Runnable runnable) {
        // Removes only pending posts of that same Runnable instance, so callers must keep the
        // reference they passed to delayRun.
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    public static void async(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
