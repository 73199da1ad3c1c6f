/*
 * Callback with one no-argument method, onCancel, that carries no data.
 */
package app.callbacks;

public interface CancelCallback {
    void onCancel();
}
