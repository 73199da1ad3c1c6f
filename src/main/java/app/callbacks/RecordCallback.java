/*
 * Two no-argument hooks, onStarted and onStopped, that carry no data.
 */
package app.callbacks;

public interface RecordCallback {
    void onStarted();

    void onStopped();
}
