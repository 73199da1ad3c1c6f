package app.bridge;

/**
 * Exposes start and a running check only, with no stop method.
 */
public interface Stoppable {
    void start();
    boolean isRunning();
}
