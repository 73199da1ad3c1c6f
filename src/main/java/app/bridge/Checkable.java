package app.bridge;

/**
 * Reports whether the implementer is ready.
 */
public interface Checkable {
    boolean isReady();
}
