/*
 * Installs a process-wide RxJava error handler, but only when none is set and the plugins are not
 * locked down. Undeliverable, I/O, interrupted and unrecognised errors are only logged.
 * NullPointerException, IllegalArgumentException and IllegalStateException go to the current
 * thread's uncaught-exception handler instead.
 */
package app.cache;

import android.util.Log;

import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.io.IOException;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

//统一拦截rx异常
public class RxErrorHelper {
    public static void setupRxErrorHandler() {
        if (RxJavaPlugins.getErrorHandler() == null && !RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler(throwable -> {
                // The wrapper is matched as a whole and its cause is not examined, so an
                // undeliverable NullPointerException is only logged.
                if (throwable instanceof UndeliverableException) {

                    Log.e("RxErrorHelper", "UndeliverableException = " + throwable);
                } else if (throwable instanceof IOException) {

                    Log.e("RxErrorHelper", "IOException = " + throwable);

                } else if (throwable instanceof InterruptedException) {

                    Log.e("RxErrorHelper", "InterruptedException = " + throwable);

                } else if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
                    // These errors are handed to the thread's uncaught-exception handler rather
                    // than being logged. If that lookup returns null, the error is dropped.
                    Thread.UncaughtExceptionHandler currentHandler = Thread.currentThread().getUncaughtExceptionHandler();
                    if (currentHandler != null) {
                        currentHandler.uncaughtException(Thread.currentThread(), throwable);
                    }
                    return;
                } else if (throwable instanceof IllegalStateException) {
                    Thread.UncaughtExceptionHandler currentHandler = Thread.currentThread().getUncaughtExceptionHandler();
                    if (currentHandler != null) {
                        currentHandler.uncaughtException(Thread.currentThread(), throwable);
                    }
                    return;
                } else {
                    Log.e("RxErrorHelper", "setRxJavaErrorHandler unknown exception = " + throwable);
                }
            });
        } else {
            // A second call, or a handler set elsewhere beforehand, leaves the existing handler in
            // place.
            Log.d("RxErrorHelper", "RxJavaPlugins.getErrorHandler() != null || RxJavaPlugins.isLockdown()");
        }
    }
}
