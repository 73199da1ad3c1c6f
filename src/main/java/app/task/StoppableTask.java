package app.task;

public abstract class StoppableTask implements Runnable {

    /**
     * Not volatile, so a stop from another thread is not guaranteed to be seen by the running task
     * at once.
     */
    private boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
