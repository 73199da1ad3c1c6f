package app.task;

public abstract class StoppableTask implements Runnable {

    /**
     * Volatile, so a stop from another thread is seen by the running task.
     */
    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
