package app.wave.draw;

/**
 * Callers cooperatively cancel this thread by polling isStopRequested().
 */
public class StoppableThread extends Thread {

    /**
     * The field is volatile so that a stop requested from another thread is seen by the running
     * loop.
     */
    volatile boolean stopRequested = false;

    public StoppableThread(String name) {
        super(name);
    }

    /**
     * Checks if a stop has been requested for this thread.
     *
     * @return True if a stop has been requested, false otherwise.
     */
    public boolean isStopRequested() {
        return stopRequested;
    }

    /**
     * Requests that this thread be stopped.
     *
     * <b>Note:</b> This method does not stop the thread immediately, but rather
     * sets a flag indicating that the thread should stop. It is the responsibility
     * of the thread itself to inspect the flag and take appropriate action to
     * stop its execution.
     */
    public void requestStop() {
        stopRequested = true;
    }
}
