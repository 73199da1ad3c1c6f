package event;

/**
 * Signals that a long-running setting change has started.
 */
public class ProgressEvent {
}
