package event;

/**
 * Tells a page waiting on a native task (upload, practice) that the task has finished.
 */
public class MainThreadEvent {
}
