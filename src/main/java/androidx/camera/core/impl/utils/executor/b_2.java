/*
 * Shuts down an executor and blocks until it terminates. It returns at once if the executor has
 * already terminated, or if it is the ForkJoinPool common pool on API levels above 23.
 */
package androidx.camera.core.impl.utils.executor;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class b_2 {

    public static void a(ExecutorService executor) {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }

        boolean shutdown = executor.isTerminated();
        if (shutdown) {
            return;
        }

        executor.shutdown();
        boolean interrupted = false;
        while (!shutdown) {
            try {
                shutdown = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    interrupted = true;
                    // Only the first interrupt escalates to shutdownNow. Later ones are swallowed
                    // and the wait resumes, and the thread's interrupt flag is set again once
                    // termination is seen.
                    executor.shutdownNow();
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
