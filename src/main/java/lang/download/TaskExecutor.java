/*
 * Keeps one process-wide executor for download tasks, created lazily through Holder. start builds
 * a cached pool only when none is held, and shutdown interrupts running work and drops the pool,
 * so a later start builds a new one.
 */
package lang.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private ExecutorService executor;

    private ExecutorService resolveExecutor(ExecutorService executorService) {
        return (executorService != null) ? executorService
                : Executors.newCachedThreadPool();
    }

    public static TaskExecutor getInstance() {
        return Holder.instance;
    }

    public void shutdown() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public void submit(LangDownloadTask task) {
        // Tasks submitted before start or after shutdown are silently dropped.
        if (executor != null && !executor.isShutdown()) {
            executor.submit(task);
        }
    }

    public void start() {
        executor = resolveExecutor(executor);
    }

    private static class Holder {
        private static final TaskExecutor instance = new TaskExecutor();
    }

    private TaskExecutor() {

    }
}
