package praiserender;

/**
 * Frame loop thread that can be asked to stop; run() checks isStopped between frames.
 */
public class UpdateThread extends Thread {

    private volatile boolean stopped;

    public UpdateThread(String name) {
        super(name);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void requestStop() {
        stopped = true;
    }
}
